/*
 * Shows a city list for the mailing service, grouped by each entry's pinyin first letter, with a
 * side letter index that jumps the list and a label showing the touched letter, plus a text line
 * with the device's current city and district. City data comes from a bundled JSON asset; it is
 * turned into pinyin entries and sorted on an IO thread, then appended on the main thread to
 * contactList, the same list object the adapter displays. Location is requested on every resume
 * through the permission dispatcher. Failed fixes are counted and retried until the third failure,
 * and isFirstLoc lets only one valid fix per attempt update the label.
 */
package com.ralmevo.zj_b.shop_setting.trains_setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.GetJsonDataUtil;
import com.ralmevo.zj_b.utils.ItemClickSupport;
import com.ralmevo.zj_b.utils.PermissionUtils;
import com.ralmevo.zj_b.utils.map.LocationUtil;
import com.ralmevo.zj_b.utils.search_pinyin.CNPinyin;
import com.ralmevo.zj_b.utils.search_pinyin.CNPinyinFactory;
import com.ralmevo.zj_b.utils.search_pinyin.CharIndexView;
import com.ralmevo.zj_b.utils.search_pinyin.StickyHeaderDecoration;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邮寄服务----选择城市
 */
public class AdrSelectActivity extends BaseActivity implements View.OnClickListener, DailogUtils.DialogCallback, LocationUtil.LocationCallback {

    /**
     * Overlay label for the index letter being touched; it is hidden when the index reports null.
     */
    private TextView tv_index;
    private TextView gps_city;

    private CharIndexView charIndexView;
    /**
     * The adapter keeps a reference to contactList itself, so appending to contactList and calling
     * notifyDataSetChanged is how rows appear.
     */
    private CitysSelectAdapter2 adapter;
    private RecyclerView recyclerView;

    /**
     * Sorted city entries whose positions match adapter positions one to one, which the letter
     * index relies on when it scrolls.
     */
    private ArrayList<CNPinyin<CityAreaBean.CityListBean>> contactList = new ArrayList<>();
    /**
     * Filled by getPinyinList2 with the sorted areas of one city; results are appended, never
     * cleared.
     */
    private ArrayList<CNPinyin<CityAreaBean.CityListBean.AreaBeanListBean>> areaList = new ArrayList<>();

    /**
     * Handle for the city-list load, unsubscribed in onDestroy so its main-thread callback cannot
     * reach views of a destroyed activity.
     */
    private Subscription subscription;//数据 1
    private Subscription subscription2;//数据  2
    /**
     * Parsed on the main thread in initView; the background load parses the asset again rather
     * than reading this field.
     */
    private List<CityAreaBean.CityListBean> dataBeanList = new ArrayList<>();

    /**
     * Failed location attempts, counted by both failure paths and never reset; once it passes 2,
     * each further failure only shows a toast.
     */
    private int GPRS_num = 0;
    /**
     * True while the next valid fix should update gps_city; set back to true before each retry.
     */
    private boolean isFirstLoc = true; // 是否首次定位


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adr_select);
        // initView looks up views, so it must run after setContentView has inflated the layout.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar();
        tv_index = (TextView) findViewById(R.id.tv_index);
        gps_city = ((TextView) findViewById(R.id.gps_city));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        charIndexView = (CharIndexView) findViewById(R.id.charIndexView);
        dataBeanList = getList();

        findViewById(R.id.rl_left_imageview).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This second manager replaces the first one and is kept in a local because the letter
        // index scrolls through it.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // 滑动检索列表
        charIndexView.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char c) {
                // Linear scan for the first entry with the touched letter. If the first city
                // starting with 'B' sits at position 5, position 5 is scrolled to the top with
                // zero offset; if no entry has the letter, nothing scrolls.
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getFirstChar() == c) {
                        manager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String index) {
                // A null index means the touch ended, so the overlay label is hidden.
                if (index == null) {
                    tv_index.setVisibility(View.INVISIBLE);
                } else {
                    tv_index.setVisibility(View.VISIBLE);
                    tv_index.setText(index);
                }
            }
        });


        // contactList is still empty here; rows appear once the background load appends to it.
        adapter = new CitysSelectAdapter2(this, contactList);
        recyclerView.setAdapter(adapter);
        // The decoration takes header ids and header views from the adapter, which keys them on
        // each entry's first letter.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));

        getPinyinList();//获取城市数据！

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v) {
            }
        });

    }

    /**
     * Reads city_area_data.json from assets and maps it with Gson onto CityAreaBean, returning its
     * city list. If the asset text is null, fromJson returns null and getCityList throws.
     */
    private List<CityAreaBean.CityListBean> getList() {
        String citys = new GetJsonDataUtil().getJson(this, "city_area_data.json");//获取assets目录下的json文件数据
        Gson gson = new Gson();
        CityAreaBean provinceBean = gson.fromJson(citys, CityAreaBean.class);
        return provinceBean.getCityList();
    }

    /**
     * Builds and sorts the pinyin entries on an IO thread, then appends them to contactList and
     * refreshes the adapter on the main thread. Each call appends another full copy, because
     * nothing clears the list first.
     */
    private void getPinyinList() {
        subscription = Observable.create(new Observable.OnSubscribe<List<CNPinyin<CityAreaBean.CityListBean>>>() {
            @Override
            public void call(Subscriber<? super List<CNPinyin<CityAreaBean.CityListBean>>> subscriber) {
                // Skips the work if the subscriber has already unsubscribed, as happens after
                // onDestroy.
                if (!subscriber.isUnsubscribed()) {
                    // getList runs again here, so the JSON is parsed on the IO thread rather than
                    // on the main thread.
                    ArrayList<CNPinyin<CityAreaBean.CityListBean>> cnPinyinList = CNPinyinFactory.createCNPinyinList(getList());
                    Collections.sort(cnPinyinList);
                    subscriber.onNext(cnPinyinList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CNPinyin<CityAreaBean.CityListBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CNPinyin<CityAreaBean.CityListBean>> cnPinyinList) {
                // Appends instead of assigning a new list, because the adapter holds this exact
                // list object.
                contactList.addAll(cnPinyinList);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The same pipeline for the areas of the city at pos, appending the sorted result to areaList.
     * pos must be a valid index into contactList, which is filled only after getPinyinList
     * delivers.
     */
    private void getPinyinList2(int pos) {
        // The area list is read on the calling thread before the background work starts.
        final List<CityAreaBean.CityListBean.AreaBeanListBean> listBeans = contactList.get(pos).data.getAreaBeanList();

        subscription2 = Observable.create(new Observable.OnSubscribe<List<CNPinyin<CityAreaBean.CityListBean.AreaBeanListBean>>>() {
            @Override
            public void call(Subscriber<? super List<CNPinyin<CityAreaBean.CityListBean.AreaBeanListBean>>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    ArrayList<CNPinyin<CityAreaBean.CityListBean.AreaBeanListBean>> cnPinyinList = CNPinyinFactory.createCNPinyinList(listBeans);
                    Collections.sort(cnPinyinList);
                    subscriber.onNext(cnPinyinList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CNPinyin<CityAreaBean.CityListBean.AreaBeanListBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CNPinyin<CityAreaBean.CityListBean.AreaBeanListBean>> cnPinyinList) {
                areaList.addAll(cnPinyinList);
                adapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    protected void onDestroy() {
        if (null != subscription) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings screen checks the permission
        // again and starts location if it is now granted.
        AdrSelectActivityPermissionsDispatcher.getLoacationWithPermissionCheck(this);
    }

    /**
     * 获取定位信息
     */
    public void getLoacation() {
        // Passes this activity, which implements LocationUtil.LocationCallback and receives
        // results in GPSSuccess and GPSFail, together with 5 * 1000 = 5000.
        LocationUtil.initLocationOption(AdrSelectActivity.this, 5 * 1000);
    }

    /**
     * Called by the dispatcher when the permission is denied and the system will not show a
     * rationale. The dialog answers through onConfirm and onCancel of this activity, with request
     * code 2001.
     */
    public void noLocation() {
        new DailogUtils().setContent("您已拒绝获取位置权限,部分功能受到限制,请前往手机设置手动开启!")
                .setLeftBtnText("取消")
                .setRightBtnText("设置")
                .setTitle("提示").dialog(AdrSelectActivity.this, 2001, this).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // NOTE: delegate the permission handling to generated method
        AdrSelectActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onConfirm(int requestCode) {
        // Every confirm, whatever its request code, opens the system settings page so the
        // permission can be granted by hand.
        PermissionUtils.toAppSetting(this);
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void GPSFail(BDLocation location) {
            // The first and second failures set isFirstLoc again and request location once more;
            // from the third failure on, only a toast is shown.
            GPRS_num++;
            if (GPRS_num > 2) {
                ToastUtils.showLong("获取位置失败");
            } else {
                isFirstLoc = true;
                AdrSelectActivityPermissionsDispatcher.getLoacationWithPermissionCheck(this);
            }

    }

    @Override
    public void GPSSuccess(BDLocation location) {

        // A null location, or a latitude of exactly 0, counts as a failure and takes the same
        // retry path as GPSFail.
        if (null == location || location.getLatitude() == 0) {// 定位失败
            GPRS_num++;
            if (GPRS_num > 2) {
                ToastUtils.showLong("获取位置失败");
            } else {
                // 更新失败后再次更新
                isFirstLoc = true;
                AdrSelectActivityPermissionsDispatcher.getLoacationWithPermissionCheck(this);
            }
            return;
        }

        else {
            // Only the first valid fix after start or after a retry updates the label; later fixes
            // are ignored. The text is the city, an underscore, then the district.
            if (isFirstLoc) {// 可以直接更新数据了，
                isFirstLoc = false;
                String city = location.getCity();
                String  district =  location.getDistrict();
                gps_city.setText(city+"_"+district);
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Only the action-bar back button is handled, and it closes the screen.
        switch (v.getId()) {

            case R.id.rl_left_imageview:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adr_select;
    }
}
