/*
 * Publishes short posts and long articles through the workbench's editors and checks three things:
 * the editor's screen, the record the stubbed server stores in messages, and the new post in the
 * refreshed home feed. Picture and video files are created in the app's cache. Video sizes are
 * registered with Robolectric's media retriever so the app can read them. The picker, album and
 * camera activities are answered with those files through ShadowActivity results. openPublish
 * leads from the workbench to an editor, saleInfo fills the goods popup, and chooseVideo walks the
 * album flow. Publishing then goes directly or through a preview screen.
 */
package com.ralmevo.zj_b.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.home.release_goods.MoodReleaseActivity;
import com.ralmevo.zj_b.home.release_goods.longcontent.LongContentActivity;
import com.ralmevo.zj_b.home.release_goods.preview.PreviewLongContentActivity;
import com.ralmevo.zj_b.home.release_goods.preview.PreviewMoodActivity;
import com.ralmevo.zj_b.utils.activity.VideoPlayActivity;
import com.ralmevo.zj_b.video.activity.VideoAlbumActivity;
import com.ralmevo.zj_b.video.activity.VideoCameraActivity;
import com.ralmevo.zj_b.workbench.WorkBenchActivityFragment;
import android.media.MediaMetadataRetriever;
import cn.jzvd.JzvdStd;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import apistub.Store;

/** Publishing a short post and a long article with pictures and video. */
public class PublishTest extends HomeTests {

    /** A small real picture in the app's cache, as a gallery would hand it back. */
    static File picture(String name, int w, int h) throws IOException {
        // Writes a real PNG so the app can decode it the way it would a gallery picture.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Each pixel gets a colour from its coordinates, masked to 24 bits, so the image is not
        // one flat colour.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, (x * 7 + y * 13) & 0xffffff);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Answers the picker the activity started last with the given picture. */
    static void pick(Activity a, File picture) {
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult asked = sa.getNextStartedActivityForResult();
        // Checks that the app asked for an image type, then returns the file's Uri as the result's
        // data.
        assertTrue(asked.intent.getType().startsWith("image/"));
        sa.receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** MainActivity → 工作台 → 议价 → "+" → the given kind (短文/长文). */
    Activity openPublish(MainActivity main, String kind) {
        main.findViewById(R.id.tab_workbench).performClick();
        settle();
        waitPastClickGuard();
        fragment(main, WorkBenchActivityFragment.class).getView().findViewById(R.id.yijiaBtn).performClick();
        // The yijiaBtn tap starts an activity, which next builds; its title's right button then
        // opens the menu offering the kinds.
        Activity disscus = next();
        waitPastClickGuard();
        disscus.findViewById(R.id.title_right_textview).performClick();
        settle();
        findText(disscus, kind).performClick();
        return next();
    }

    /** Fills the goods popup (stock, price, 自提) and confirms it. */
    static void saleInfo(Activity a, String stock, String price) {
        waitPastClickGuard();
        a.findViewById(R.id.goods_btn).performClick();
        settle();
        // The popup's fields are looked up under the decor view, so the popup must live in the
        // activity's window.
        View dialog = a.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.stock_num)).setText(stock);
        ((EditText) dialog.findViewById(R.id.price)).setText(price);
        dialog.findViewById(R.id.deliver_type).performClick();
        settle();
        // The deliver_type tap shows the choices, and findText picks 自提 by its shown text before
        // the popup is submitted.
        findText(a, "自提").performClick();
        dialog.findViewById(R.id.submitBtn).performClick();
        settle();
    }

    /** A short video file in the app's cache, with the size the device's media framework reports for it. */
    static File video(String name, int w, int h) throws IOException {
        File f = videoWithoutSize(name);
        // Robolectric's media retriever reports only metadata registered for a path, so the width
        // and height come from these two calls, not from the file.
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + w);
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + h);
        return f;
    }

    /** A short video file in the app's cache whose size the device's media framework can't read. */
    static File videoWithoutSize(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The content is 2048 zero bytes and nothing is registered for the path, so no width or
        // height can be read.
        java.nio.file.Files.write(f.toPath(), new byte[2048]);
        return f;
    }

    /** On the short-post screen, chooses the video from the album; the player once it shows. */
    static JzvdStd chooseVideo(Activity a, File video) {
        // Granted up front so that no permission request stops the album flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        a.findViewById(R.id.radioBtn).performClick();
        settle();
        findText(a, "从相册中选择").performClick();
        Activity album = next();
        assertTrue(album instanceof VideoAlbumActivity);
        // VideoAlbumActivity in turn asks for a result. Answering it with the video's Uri must
        // finish the album and show the player on the editor.
        ShadowActivity.IntentForResult asked = shadowOf(album).getNextStartedActivityForResult();
        shadowOf(album).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertTrue(album.isFinishing());
        JzvdStd player = a.findViewById(R.id.jzvd);
        waitFor(() -> player.getVisibility() == View.VISIBLE);
        return player;
    }

    @Test
    public void publishAShortPostWithAVideoAndPlayItFromTheFeed() throws Exception {
        MainActivity main = openMain();
        Activity a = openPublish(main, "短文");
        ((EditText) a.findViewById(R.id.content_edit)).setText("制茶过程视频");
        JzvdStd player = chooseVideo(a, video("tea-making.mp4", 640, 360));
        // The player's URL ends with the registered width and height, 640x360 here.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("_640x360.mp4"));
        saleInfo(a, "2", "30");
        waitPastClickGuard();
        a.findViewById(R.id.btn_preview).performClick();
        Activity preview = next();
        assertTrue(preview instanceof PreviewMoodActivity);
        assertEquals("制茶过程视频", text(preview.getWindow().getDecorView(), R.id.mood_text));
        // A video post's preview shows the text and an empty picture grid.
        assertEquals(0, ((RecyclerView) preview.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        preview.findViewById(R.id.btn_publish).performClick();
        // Publishing from the preview must finish both the preview and the editor.
        waitFor(() -> preview.isFinishing() && a.isFinishing());

        RecyclerView feed = list(fragment(main, HomeFragment.class));
        main.findViewById(R.id.tab_home).performClick();
        // Drags downward to refresh the home feed so that the new post is fetched.
        drag(fragment(main, HomeFragment.class).getView().findViewById(R.id.refreshLay), false);
        waitFor(() -> feedTexts(feed).contains("制茶过程视频"));
        // The row marks the video with video_play. A tap on video_lay starts VideoPlayActivity
        // with the URL, while a tap elsewhere on the row opens the detail, whose player must also
        // show.
        assertEquals(View.VISIBLE, feedRow(feed, "制茶过程视频").findViewById(R.id.video_play).getVisibility());
        feedRow(feed, "制茶过程视频").findViewById(R.id.video_lay).performClick();
        Intent play = nextIntent(VideoPlayActivity.class);
        assertTrue(play.getStringExtra("video_url").endsWith(".mp4"));
        start(VideoPlayActivity.class, play);

        waitPastClickGuard();
        feedRow(feed, "制茶过程视频").performClick();
        Activity detail = next();
        JzvdStd detailPlayer = detail.findViewById(R.id.jzvd);
        waitFor(() -> detailPlayer.getVisibility() == View.VISIBLE);
        assertTrue(detailPlayer.jzDataSource.getCurrentUrl().toString().endsWith(".mp4"));
    }

    @Test
    public void aVideoWhoseSizeCannotBeReadStillShowsInThePost() throws Exception {
        Activity a = openPublish(openMain(), "短文");
        JzvdStd player = chooseVideo(a, videoWithoutSize("no-size.mp4"));
        // When no size can be read, the URL carries 720x1280 instead.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("_720x1280.mp4"));
    }

    @Test
    public void publishAShortPostWithAPictureAndSaleInfoAndSeeItInTheFeed() throws Exception {
        MainActivity main = openMain();
        Activity a = openPublish(main, "短文");
        assertTrue(a instanceof MoodReleaseActivity);
        ((EditText) a.findViewById(R.id.content_edit)).setText("新到的白茶饼，限量出售");
        a.findViewById(R.id.cameraBtn).performClick();
        settle();
        findText(a, "从相册中选择").performClick();
        settle();
        pick(a, picture("white-tea.png", 40, 30));
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        waitPastClickGuard();
        a.findViewById(R.id.title_right_textview).performClick();
        settle();
        // Publishing before the goods popup is filled is refused with a toast, and the editor
        // stays open.
        assertEquals("请设置价格等信息", toastText());
        saleInfo(a, "3", "18.8");

        waitPastClickGuard();
        a.findViewById(R.id.title_right_textview).performClick();
        waitFor(a::isFinishing);
        settle();
        assertEquals("发布成功", toastText());
        JsonObject m = server.store.first("messages", o -> Store.str(o, "articleContent").equals("新到的白茶饼，限量出售"));
        assertEquals(1, m.getAsJsonArray("images").size());
        // The price typed as 18.8 is stored as 1880, the amount times one hundred; 2.10 becomes
        // 210 the same way in the long-article test.
        assertEquals("1880", Store.str(m, "price"));
        assertEquals("3", Store.str(m, "stock"));
        assertEquals("1", Store.str(m, "isTalk"));

        main.findViewById(R.id.tab_home).performClick();
        RecyclerView feed = list(fragment(main, HomeFragment.class));
        drag(fragment(main, HomeFragment.class).getView().findViewById(R.id.refreshLay), false);
        waitFor(() -> feedTexts(feed).contains("新到的白茶饼，限量出售"));
    }

    @Test
    public void aTouchOnTheWordOfTheLongArticlesPictureButtonOpensThePictureChooser() {
        Activity a = openPublish(openMain(), "长文");
        View decor = a.getWindow().getDecorView();
        TextView word = findText(a, "图片");
        int[] at = new int[2], origin = new int[2];
        word.getLocationOnScreen(at);
        decor.getLocationOnScreen(origin);
        // The word's centre is converted from screen to decor coordinates, so the touch lands
        // where a finger would hit the label instead of being a performClick on one view.
        float x = at[0] - origin[0] + word.getWidth() / 2f, y = at[1] - origin[1] + word.getHeight() / 2f;
        // The chooser must be absent before the touch, so that the final findText, which throws
        // when nothing shows the text, proves the touch opened it.
        assertTrue(findText(decor, "从相册中选择") == null);
        waitPastClickGuard();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        findText(a, "从相册中选择");
    }

    @Test
    public void longArticleNeedsAPictureThenPublishesPictureAndVideoThroughThePreview() throws Exception {
        MainActivity main = openMain();
        Activity a = openPublish(main, "长文");
        assertTrue(a instanceof LongContentActivity);
        ((EditText) a.findViewById(R.id.edit_name)).setText("茶具上新");
        RecyclerView blocks = a.findViewById(R.id.recyclerView);
        ((EditText) row(blocks, 0).findViewById(R.id.edit)).setText("手工粗陶茶杯");
        saleInfo(a, "5", "2.10");
        waitPastClickGuard();
        a.findViewById(R.id.title_right_textview).performClick();
        settle();
        // Without a picture the article is refused with a toast, and nothing is stored under its
        // title.
        assertEquals("最少选择一张图片", toastText());
        assertTrue(server.store.where("messages", o -> Store.str(o, "articleTitle").equals("茶具上新")).isEmpty());

        waitPastClickGuard();
        a.findViewById(R.id.pic_btn).performClick();
        settle();
        findText(a, "从相册中选择").performClick();
        settle();
        pick(a, picture("cups.png", 30, 40));
        waitFor(() -> blocks.getAdapter().getItemCount() == 3);
        // and a video recorded with the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO", "android.permission.CAMERA");
        waitPastClickGuard();
        a.findViewById(R.id.video_btn).performClick();
        settle();
        findText(a, "拍照").performClick();
        Activity camera = next();
        assertTrue(camera instanceof VideoCameraActivity);
        ShadowActivity.IntentForResult asked = shadowOf(camera).getNextStartedActivityForResult();
        // The camera's result is a portrait video registered as 360x640, and that size must later
        // show in the stored articleContent.
        shadowOf(camera).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video("cups.mp4", 360, 640))));
        waitFor(() -> blocks.getAdapter().getItemCount() == 4);

        waitPastClickGuard();
        a.findViewById(R.id.btn_preview).performClick();
        Activity preview = next();
        assertTrue(preview instanceof PreviewLongContentActivity);
        assertEquals("茶具上新", text(preview.getWindow().getDecorView(), R.id.title));
        preview.findViewById(R.id.title_right_textview).performClick();
        waitFor(() -> preview.isFinishing() && a.isFinishing());
        JsonObject m = server.store.first("messages", o -> Store.str(o, "articleTitle").equals("茶具上新"));
        // The stored record must carry articleType 2, the text block's content, two images, the
        // video size and the price 210 typed as 2.10.
        assertEquals("2", Store.str(m, "articleType"));
        assertEquals("手工粗陶茶杯", Store.str(m, "articleText"));
        assertEquals(2, m.getAsJsonArray("images").size());
        assertTrue(Store.str(m, "articleContent").contains("_360x640.mp4"));
        assertEquals("210", Store.str(m, "price"));

        main.findViewById(R.id.tab_home).performClick();
        RecyclerView feed = list(fragment(main, HomeFragment.class));
        drag(fragment(main, HomeFragment.class).getView().findViewById(R.id.refreshLay), false);
        waitFor(() -> feedTexts(feed).contains("茶具上新"));
    }
}
