/*
 * Walks certification end to end. A logged-in seeded account fills the personal or enterprise
 * form, picks an address on the map, through search or from a city list, adds photos through the
 * gallery result, and submits. Each test then reads the certificate row the server stored, and
 * some flip its review state with CertApi.review to watch the state screen follow. The helpers
 * build on each other: personForm and enterpriseForm log in and reach a form, mapFrom opens the
 * map from it, and row, pick and find reach views inside lists, pickers and windows.
 */
package com.ralmevo.zj_b.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.certification.adr_select.AdrSearchActivity;
import com.ralmevo.zj_b.certification.adr_select.AdrSelectByMapActivity;
import com.ralmevo.zj_b.certification.adr_select.CitySelectActivity;
import com.ralmevo.zj_b.certification.examine_state.ExamineResultActivity;
import com.ralmevo.zj_b.certification.examine_state.ExplainActivity;
import com.ralmevo.zj_b.certification.examine_state.ShopExamineResultActivity;
import com.ralmevo.zj_b.shop_setting.shop_info.ShopInfoActivity;
import com.ralmevo.zj_b.utils.Constants;
import com.baidu.location.LocationClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import apistub.CertApi;
import apistub.Store;

/** N1–N5: shop-opening and enterprise certification, their review state, the explanation page, and the address pickers. */
public class CertificationTest extends AppTestBase {

    /**
     * Clears the GPS values that a previous test left in the static Constants fields, sets the
     * position LocationClient reports, and grants fine location so the map can ask for a fix.
     */
    @Before
    public void deviceAt() {
        // A fresh app process knows no earlier fix; the device stands by the Huanglong stadium in Hangzhou.
        Constants.GPS_latitude = 0;
        Constants.GPS_longitude = 0;
        Constants.GPS_city = "";
        LocationClient.setDevicePosition(30.2741, 120.1418);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    // ---- the hands of the user ----

    /** The row of a list as shown on screen (laid out at the screen's 720 × 1280 pixels, its listeners attached). */
    static View row(RecyclerView rv, int position) {
        // 720 × 1280 is the 360dp × 640dp of the @Config qualifiers times the factor of two for
        // xhdpi.
        return row(rv, position, 720, 1280);
    }

    static int rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns 0 while no adapter is set, so waitFor can poll a list before it exists.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Chooses the row of the picker laid over the screen and confirms it. */
    static void pick(Activity a, int index) {
        View decor = a.getWindow().getDecorView();
        // Takes the first WheelView in tree order, so on a picker with several wheels only the
        // first one is turned.
        com.contrarywind.view.WheelView wheel = find(decor, com.contrarywind.view.WheelView.class);
        wheel.setCurrentItem(index);
        // The submit button is found by its tag, btnSubmit, the same way pickerRoot finds it.
        tap(decor.findViewWithTag("btnSubmit"));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> cls) {
        // Searches depth first, the parent before its children, and returns the first match or
        // null.
        if (cls.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The user leaves the screen for a while and comes back to it. */
    static void comeBackTo(Activity a) {
        // Pause followed by resume runs onPause and onResume without stopping the activity. The
        // tests rely on this to make the state screen ask the server again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        settle();
    }

    JsonObject certOf(String phone) {
        JsonObject acc = server.store.find("accounts", "phone", phone);
        // Certificates are keyed by userId, so the account row is looked up first. The result is
        // null when the account has no certificate, which the test checks after a refused submit.
        return server.store.find("certs", "userId", Store.str(acc, "userId"));
    }

    // ---- the screens ----

    /** The first certification step of the registered account 13800000003, as after opening the shop. */
    private PersonCertificationActivity personForm() {
        loggedInAs("13800000003");
        PersonCertificationActivity form = start(PersonCertificationActivity.class);
        // Every field is typed with a valid value; the check test then overwrites one field at a
        // time.
        type(form, R.id.phones, "13900001111");
        type(form, R.id.idCards, "33010619900101123X");
        type(form, R.id.unitName, "湖畔书店");
        type(form, R.id.bossName, "周湖");
        type(form, R.id.shopVoucher_num, "91330106MA2000001");
        type(form, R.id.licenceAdr, "浙江省杭州市西湖区黄龙路1号");
        type(form, R.id.licenceAdr_remark, "一楼");
        return form;
    }

    /** The map opened from the form's address row, its list filled around the device. */
    private Activity mapFrom(Activity form) {
        // The address row has the id R.id.shopName; tapping it opens the map screen.
        tap(form, R.id.shopName);
        Activity map = next();
        assertTrue(map instanceof AdrSelectByMapActivity);
        // The list of nearby places fills asynchronously, so the rows are polled until at least
        // one appears.
        waitFor(() -> rows(map, R.id.recyclerView) > 0);
        return map;
    }

    @Test
    public void shopOpeningCertificationIsSubmittedAndWaitsForReview() {
        PersonCertificationActivity form = personForm();
        Activity map = mapFrom(form);
        // Taking the first place finishes the map and writes the place into the form's address
        // row.
        tap(row(map.findViewById(R.id.recyclerView), 0));
        assertTrue(map.isFinishing());
        assertEquals("黄龙体育中心 - 浙江省杭州市西湖区黄龙路1号", text(form, R.id.shopName));

        tap(form, R.id.saleContent);
        // Index 1 of the category wheel; its label then shows in the row.
        pick(form, 1);
        assertEquals("餐饮美食", text(form, R.id.saleContent));
        tap(form, R.id.agree_btn);
        tap(form, R.id.nextBtn);
        Activity photos = next();
        assertTrue(photos instanceof PersonCertificationTwoActivity);
        int[] slots = {R.id.doorway_btn, R.id.outdoor_btn, R.id.IDtrue_btn, R.id.IDfalse_btn, R.id.licence_btn};
        int[] previews = {R.id.doorway_img2, R.id.outdoor_img2, R.id.IDtrue_img2, R.id.IDfalse_img2, R.id.licence_img2};
        // Each photo goes through the gallery result. The preview turning VISIBLE marks the slot
        // as filled before the next one is picked.
        for (int i = 0; i < slots.length; i++) {
            choosePhoto(photos, slots[i]);
            int preview = previews[i];
            waitFor(() -> photos.findViewById(preview).getVisibility() == View.VISIBLE);
        }
        tap(photos, R.id.submitBtn);
        Activity state = next();
        assertTrue(state instanceof ExamineResultActivity);
        // The state screen fetches the review state from the server, so its text is awaited.
        waitFor(() -> text(state, R.id.state_text).equals("资料审核中"));
        assertEquals("店铺名称：湖畔书店", text(state, R.id.shopName));

        // Checks the stored row field by field: the status is the under-review value, the codes
        // come from the picked place and category, and each of the five photo paths names a file
        // the server stored.
        JsonObject cert = certOf("13800000003");
        assertEquals(1, cert.get("zjStatus").getAsInt());
        assertEquals("711", Store.str(cert, "typeIds"));
        assertEquals("330106", Store.str(cert, "counCode"));
        assertEquals("330100", Store.str(cert, "cityCode"));
        assertEquals("30.2732", Store.str(cert, "latitude"));
        for (String path : new String[]{"storeFrontPath", "inStorePath", "idAPah", "idBPah", "permitPath"}) {
            assertTrue(path, storedFile(Store.str(cert, path)) != null);
        }
    }

    @Test
    public void certificationFormChecksPhoneIdCardAgreementAndPhotos() {
        PersonCertificationActivity form = personForm();
        // Ten digits, one short of a phone number, so the phone check fails first.
        type(form, R.id.phones, "1390000111");
        tap(form, R.id.nextBtn);
        expectToast("您输入的手机号不符合规则");
        type(form, R.id.phones, "13900001111");
        // The same eighteen characters with a different last character, which the id check
        // rejects.
        type(form, R.id.idCards, "330106199001011231");
        tap(form, R.id.nextBtn);
        expectToast("您输入的身份证件号不符合规则");
        type(form, R.id.idCards, "33010619900101123X");
        // With valid fields and an address filled in, only the agreement is missing.
        tap(row(mapFrom(form).findViewById(R.id.recyclerView), 0));
        tap(form, R.id.nextBtn);
        // String.valueOf turns a missing toast into the text "null", so startsWith never meets a
        // null.
        waitFor(() -> String.valueOf(toastText()).startsWith("请先阅读并同意"));
        assertTrue(nothingStarted());

        tap(form, R.id.agree_btn);
        tap(form, R.id.nextBtn);
        Activity photos = next();
        // Only the front id photo is added, so submitting stops at the back photo and no
        // certificate row is stored.
        choosePhoto(photos, R.id.IDtrue_btn);
        waitFor(() -> photos.findViewById(R.id.IDtrue_img2).getVisibility() == View.VISIBLE);
        tap(photos, R.id.submitBtn);
        expectToast("请先上传身份证反面照片");
        assertTrue(nothingStarted());
        assertEquals(null, certOf("13800000003"));
    }

    @Test
    public void reviewStateFollowsTheReviewerAndARejectedApplicationIsSentAgain() {
        // This seeded account already has a certificate under review.
        loggedInAs("13800000004");
        Activity state = start(ExamineResultActivity.class);
        waitFor(() -> text(state, R.id.state_text).equals("资料审核中"));
        assertEquals(View.GONE, state.findViewById(R.id.resetbtn).getVisibility());

        // Changes the stored row directly, as a reviewer would; false rejects it with the given
        // reason.
        assertTrue(CertApi.review(server.store, "13800000004", false, "门头照片不清晰"));
        // The screen learns of the change only when it resumes.
        comeBackTo(state);
        waitFor(() -> text(state, R.id.state_text).equals("申请被驳回"));
        assertEquals("驳回原因：门头照片不清晰", text(state, R.id.backReason));

        tap(state, R.id.resetbtn);
        Activity form = next();
        assertTrue(form instanceof PersonCertificationActivity);
        // The form opened again is filled from the stored certificate, and step two shows the
        // earlier photos without new picks.
        assertEquals("张记粮油", text(form, R.id.unitName));
        tap(form, R.id.agree_btn);
        tap(form, R.id.nextBtn);
        Activity photos = next();
        assertEquals(View.VISIBLE, photos.findViewById(R.id.doorway_img2).getVisibility());
        tap(photos, R.id.submitBtn);
        assertTrue(next() instanceof ExamineResultActivity);
        JsonObject cert = certOf("13800000004");
        assertEquals(1, cert.get("zjStatus").getAsInt());
        // Resubmitting empties the rejection feedback and keeps the earlier district code.
        assertEquals("", Store.str(cert, "feedback"));
        assertEquals("440105", Store.str(cert, "counCode"));

        // Once approved, a fresh password login of the same account reaches MainActivity.
        assertTrue(CertApi.review(server.store, "13800000004", true, null));
        loginWith("13800000004", "abc123");
        assertTrue(next() instanceof MainActivity);
    }

    /** The enterprise certification of the seeded shop 13800000002, from its shop info. */
    private Activity enterpriseForm() {
        // The enterprise form is reached through the shop tab, shop info and its certification
        // row, whose state text must load before the row is tapped.
        loggedInAs("13800000002");
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.tab_shop);
        tap(main, R.id.shopInfoSet);
        Activity info = next();
        assertTrue(info instanceof ShopInfoActivity);
        waitFor(() -> text(info, R.id.cf_state).equals("待完善"));
        tap(info, R.id.cf_stateLay);
        // Uses nextOf, which skips other starts already queued and builds only
        // CompanyCertificationActivity.
        Activity form = nextOf(CompanyCertificationActivity.class);
        // The form is filled from the server, so the unit name is awaited.
        waitFor(() -> text(form, R.id.unitName).equals("街角咖啡"));
        return form;
    }

    private Activity nextOf(Class<? extends Activity> cls) {
        // nextIntent throws an AssertionError after ten seconds if no start of this class turns
        // up.
        Intent intent = nextIntent(cls);
        return start(cls, intent);
    }

    @Test
    public void enterpriseCertificationIsSubmittedFromShopInfoAndReviewed() {
        Activity form = enterpriseForm();
        tap(form, R.id.agree_btn);
        tap(form, R.id.nextBtn);
        Activity photos = next();
        assertTrue(photos instanceof CompanyCertification2Activity);
        // Submitting with no photos stops at the first missing one, the hand-held id photo, and
        // starts nothing.
        tap(photos, R.id.submitBtn);
        expectToast("请先上传手持身份证照片");
        assertTrue(nothingStarted());

        choosePhoto(photos, R.id.IDhold_btn);
        waitFor(() -> photos.findViewById(R.id.IDhold_img2).getVisibility() == View.VISIBLE);
        tap(photos, R.id.submitBtn);
        expectToast("请先上传开户证件");
        choosePhoto(photos, R.id.open_btn);
        waitFor(() -> photos.findViewById(R.id.open_img2).getVisibility() == View.VISIBLE);
        tap(photos, R.id.submitBtn);
        Activity state = next();
        assertTrue(state instanceof ShopExamineResultActivity);
        waitFor(() -> text(state, R.id.state_text).equals("资料审核中"));

        JsonObject cert = certOf("13800000002");
        // The enterprise review is tracked in adapayStatus, not in zjStatus.
        assertEquals(1, cert.get("adapayStatus").getAsInt());
        assertTrue(storedFile(Store.str(cert, "holdPath")) != null);
        assertTrue(storedFile(Store.str(cert, "bankPath")) != null);

        assertTrue(CertApi.review(server.store, "13800000002", false, "开户许可证不清晰"));
        comeBackTo(state);
        waitFor(() -> text(state, R.id.state_text).equals("申请被驳回"));
        assertEquals("驳回原因：开户许可证不清晰", text(state, R.id.backReason));
        tap(state, R.id.resetbtn);
        Intent again = nextIntent(CompanyCertificationActivity.class);
        // The form is asked for again with the extra type set to 2; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(2, again.getIntExtra("type", -1));
    }

    @Test
    public void enterpriseFormNeedsTheAgreement() {
        Activity form = enterpriseForm();
        tap(form, R.id.nextBtn);
        waitFor(() -> String.valueOf(toastText()).startsWith("请先阅读并同意"));
        assertTrue(nothingStarted());
    }

    @Test
    public void explanationPageOpensFromTheCertificationForm() {
        PersonCertificationActivity form = personForm();
        tap(form, R.id.tv_explain);
        Activity explain = next();
        assertTrue(explain instanceof ExplainActivity);
        // The WebView is found by class anywhere in the window, and its shadow reports the last
        // URL it was asked to load.
        WebView web = find(explain.getWindow().getDecorView(), WebView.class);
        assertEquals("http://shop.example/app/bweb/index.html#/OpenShop", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mapLocatesTheDeviceAndListsThePlacesAround() {
        // Set before personForm, so the map's first fix uses this position. The city label, the
        // stored GPS values and the first place all follow from it.
        LocationClient.setDevicePosition(39.9890, 116.3230);
        PersonCertificationActivity form = personForm();
        Activity map = mapFrom(form);
        assertEquals("北京市", text(map, R.id.tvCity));
        assertEquals("北京市", Constants.GPS_city);
        // A tolerance of 1e-9 means the reported latitude must come through unchanged.
        assertEquals(39.9890, Constants.GPS_latitude, 1e-9);
        View first = row(map.findViewById(R.id.recyclerView), 0);
        assertEquals("中关村", ((TextView) first.findViewById(R.id.adrName)).getText().toString());
    }

    @Test
    public void searchedPlaceOfTheCityIsTakenAndBothPickersClose() {
        PersonCertificationActivity form = personForm();
        Activity map = mapFrom(form);
        tap(map, R.id.adrDesc);
        Activity search = next();
        assertTrue(search instanceof AdrSearchActivity);
        // Typing runs the search and settle lets the results arrive. Two places match, and row 1
        // is taken.
        type(search, R.id.search_key, "广场");
        settle();
        assertEquals(2, rows(search, R.id.recyclerView));
        tap(row(search.findViewById(R.id.recyclerView), 1));
        // Taking a result finishes both the search screen and the map below it, then fills the
        // form's address row.
        waitFor(search::isFinishing);
        assertTrue(map.isFinishing());
        assertEquals("西湖文化广场 - 浙江省杭州市拱墅区中山北路581号", text(form, R.id.shopName));

        tap(form, R.id.agree_btn);
        tap(form, R.id.nextBtn);
        Intent two = nextIntent(PersonCertificationTwoActivity.class);
        // The form hands its data to step two as a Serializable CompanyCfBean, which carries the
        // district and province codes of the searched place.
        CompanyCfBean bean = (CompanyCfBean) two.getSerializableExtra("data");
        assertEquals(330105, bean.getCounCode());
        assertEquals(330000, bean.getProvCode());
    }

    @Test
    public void cityIsChosenByNameAndRememberedAndTheMapMovesThere() {
        LocationClient.setDevicePosition(31.2459, 121.4967);
        PersonCertificationActivity form = personForm();
        Activity map = mapFrom(form);
        assertEquals("上海市", text(map, R.id.tvCity));
        tap(map, R.id.tvCity);
        // Keeps the for-result request so the city screen's answer can be passed back to the map
        // by hand below.
        ShadowActivity.IntentForResult cityIntent = shadowOf(map).getNextStartedActivityForResult();
        Activity cities = next();
        assertTrue(cities instanceof CitySelectActivity);
        // Both lists of the city screen must load before the search text is typed.
        waitFor(() -> rows(cities, R.id.citys_recycler) == 16 && rows(cities, R.id.used_recycler) == 1);

        type(cities, R.id.edit_key, "杭州");
        // Looked up from the decor view, so a result list shown over the content is found too.
        RecyclerView found = cities.getWindow().getDecorView().findViewById(R.id.recyclerView);
        assertNotNull(found);
        tap(row(found, 0));
        assertTrue(cities.isFinishing());
        assertEquals(2001, shadowOf(cities).getResultCode());
        // The chosen city is also written to the city_history preferences.
        assertTrue(SPUtils.getInstance("city_history").getString("city_history").contains("杭州市"));

        // Hands the city screen's result code and data back to the map, as the system would.
        shadowOf(map).receiveResult(cityIntent.intent, 2001, shadowOf(cities).getResultIntent());
        assertEquals("杭州市", text(map, R.id.tvCity));
        // The map's list refills for the new city; a first place whose description names the city
        // shows the refill has arrived.
        waitFor(() -> "杭州市".equals(firstPlaceCity(map)));
    }

    private static String firstPlaceCity(Activity map) {
        View first = row(map.findViewById(R.id.recyclerView), 0);
        // Returns the city or an empty string, so waitFor can keep polling with equals while the
        // list still shows the old city.
        return ((TextView) first.findViewById(R.id.adrDesc)).getText().toString().contains("杭州市") ? "杭州市" : "";
    }
}
