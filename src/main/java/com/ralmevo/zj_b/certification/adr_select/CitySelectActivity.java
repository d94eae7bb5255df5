/*
 * Runs a city picker that returns the chosen city to its caller with result code 2001 and then
 * finishes. The full city list is parsed from the bundled citys_data.json asset. It is shown two
 * ways: as a pinyin-sorted list with a letter index and sticky headers, and as substring search
 * results in a popup. A grid of recent cities is rebuilt from the first usable location fix plus
 * the history saved in SharedPreferences under "city_history". Every pick made from the list or
 * the search popup goes through runAndSaveData, which updates that saved history before returning
 * the result.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.GetJsonDataUtil;
import com.ralmevo.zj_b.utils.ItemClickSupport;
import com.ralmevo.zj_b.utils.PermissionUtils;
import com.ralmevo.zj_b.utils.StatusBarUtil;
import com.ralmevo.zj_b.utils.map.LocationUtil;
import com.ralmevo.zj_b.utils.search_pinyin.CNPinyin;
import com.ralmevo.zj_b.utils.search_pinyin.CNPinyinFactory;
import com.ralmevo.zj_b.utils.search_pinyin.CharIndexView;
import com.ralmevo.zj_b.utils.search_pinyin.StickyHeaderDecoration;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as callback for the search popup (resultOnClick), the settings dialog
 * (onConfirm/onCancel) and location results (GPSSuccess/GPSFail).
 */
public class CitySelectActivity extends AppCompatActivity implements View.OnClickListener, CitySearchResultShow.SearchCallBack, DailogUtils.DialogCallback, LocationUtil.LocationCallback {
    private CharIndexView charIndexView;
    private RecyclerView citys_recycler, used_recycler;
    private TextView tv_index;
    private CitysSelectAdapter adapter;
    private Subscription subscription;
    /**
     * Pinyin-wrapped cities sorted by first char; the same list object is handed to
     * CitysSelectAdapter, so positions here match list rows.
     */
    private ArrayList<CNPinyin<CityBean.DataBean>> contactList = new ArrayList<>();
    /**
     * Flat city list used only for search; filled once in initView.
     */
    private List<CityBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Recent picks, newest first when reordered, capped at 8 by runAndSaveData; loaded lazily from
     * SharedPreferences.
     */
    private List<CityBean.DataBean> cityHistoryList = new ArrayList<>();
    /**
     * Current search hits; the popup is built on this same list, so resultOnClick positions index
     * into it.
     */
    private List<CityBean.DataBean> citySearchList = new ArrayList<>();
    private LinearLayout searchView;
    private EditText edit_key;
    private TextView tvCity;
    AdrSelectAdapter2 adapter2;
    /**
     * Names behind the recent-city grid, kept equal to what adapter2 was given so a grid position
     * maps back to a name.
     */
    private List<String> usedCityNames = new ArrayList<>();
    /**
     * Set once history has been read (or replaced by GPSSuccess), so the saved history is merged
     * into cityHistoryList only once.
     */
    private boolean historyLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setContentView(R.layout.activity_city_select);
        initView();
    }

    private void initView() {
        charIndexView = (CharIndexView) findViewById(R.id.charIndexView);
        citys_recycler = (RecyclerView) findViewById(R.id.citys_recycler);
        used_recycler = (RecyclerView) findViewById(R.id.used_recycler);
        tv_index = (TextView) findViewById(R.id.tv_index);
        searchView = findViewById(R.id.searchView);
        edit_key = findViewById(R.id.edit_key);
        tvCity = findViewById(R.id.tvCity);
        // Parsed on the main thread for search; getPinyinList parses the asset again on its own.
        dataBeanList = getList();
        edit_key.addTextChangedListener(textWatcher);
        // The caller's current city is only displayed, never used for selection.
        String city = getIntent().getStringExtra("city");

        tvCity.setText(city);
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);

        used_recycler.setLayoutManager(new GridLayoutManager(this, 3));

        adapter2 = new AdrSelectAdapter2(this);

        used_recycler.setAdapter(adapter2);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        citys_recycler.setLayoutManager(manager);

        charIndexView.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char charIndex) {
                // Linear scan for the first entry with that letter; since contactList is sorted,
                // that is the top of the letter's section, e.g. pressing 'C' scrolls to the first
                // C city with zero offset.
                for (int i = 0; i < contactList.size(); i++) {
                    if (contactList.get(i).getFirstChar() == charIndex) {
                        manager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }

            }

            @Override
            public void onCharIndexSelected(String charIndex) {
                // A null index means the finger left the bar, so the floating letter is hidden.
                if (charIndex == null)
                    tv_index.setVisibility(View.INVISIBLE);
                else {
                    tv_index.setVisibility(View.VISIBLE);
                    tv_index.setText(charIndex);
                }

            }
        });

        // Starts empty; getPinyinList fills contactList later and refreshes the adapter.
        adapter = new CitysSelectAdapter(this, contactList);
        citys_recycler.setAdapter(adapter);
        citys_recycler.addItemDecoration(new StickyHeaderDecoration(adapter));
        getPinyinList();

        ItemClickSupport.addTo(citys_recycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Ignores taps that ButtonUtils.isFastClick flags, so one pick is not saved twice.
                if (ButtonUtils.isFastClick()) {
                    return;
                }

                runAndSaveData(contactList.get(position).data);


            }
        });
        ItemClickSupport.addTo(used_recycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Maps the grid position to a name, then takes the first history bean with that
                // name to get its code; unlike list picks, this path returns cityCode and does not
                // touch saved history.
                String name = usedCityNames.get(position);
                CityBean.DataBean picked = null;
                for (CityBean.DataBean bean : cityHistoryList) {
                    if (StringUtils.equals(name, bean.getCity_name())) {
                        picked = bean;
                        break;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("city", picked.getCity_name());
                intent.putExtra("cityCode", picked.getCity_code());
                setResult(2001, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from app settings after granting permission retries
        // location.
        CitySelectActivityPermissionsDispatcher.getLoacationWithPermissionCheck(CitySelectActivity.this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_left_imageview) {
            finish();
        }

    }

    /**
     * Reads the asset and returns its data list; called both here and from the background thread
     * in getPinyinList.
     */
    private List<CityBean.DataBean> getList() {
        String json = new GetJsonDataUtil().getJson(this, "citys_data.json");
        Gson gson = new Gson();
        CityBean data = gson.fromJson(json, CityBean.class);
        return data.getData();
    }

    /**
     * Builds and sorts the pinyin list on an io thread and delivers it on the main thread. The
     * subscription is kept so onDestroy can stop delivery to a finished activity.
     */
    private void getPinyinList() {
        subscription = Observable.create(new Observable.OnSubscribe<List<CNPinyin<CityBean.DataBean>>>() {

            @Override
            public void call(Subscriber<? super List<CNPinyin<CityBean.DataBean>>> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // Raw types are used because createCNPinyinList's element type must match the
                // subscriber's generic list.
                ArrayList mCNPinyinList = CNPinyinFactory.createCNPinyinList(getList());
                Collections.sort(mCNPinyinList);
                ((Subscriber) subscriber).onNext(mCNPinyinList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CNPinyin<CityBean.DataBean>>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CNPinyin<CityBean.DataBean>> cnPinyins) {
                // contactList is the list the adapter already holds, so addAll plus notify is what
                // makes the rows appear.
                contactList.addAll(cnPinyins);
                adapter.setCnPinyinList(contactList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // An emptied field shows nothing new and leaves the previous hits in citySearchList.
            if (StringUtils.isEmpty(edit_key.getText().toString())) {
                return;
            }
            // Each change clears and refills the hits before a new popup is shown over searchView.
            citySearchList.clear();
            getSearchList();
        }
    };

    private void getSearchList() {
        String key = edit_key.getText().toString();
        for (int i = 0; i < dataBeanList.size(); i++) {
            // Plain String.contains, so a key matches a name containing it anywhere.
            if (dataBeanList.get(i).getCity_name().contains(key)) {
                citySearchList.add(dataBeanList.get(i));
            }
        }
        showsearch();
    }

    private void showsearch() {
        new XPopup.Builder(this)
                .atView(searchView)
                .autoOpenSoftInput(true)
                .dismissOnTouchOutside(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                    }
                })
                .asCustom(new CitySearchResultShow(CitySelectActivity.this, citySearchList, this, 3001)).show();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void resultOnClick(int position, int cmType) {
        runAndSaveData(citySearchList.get(position));
    }

    /**
     * Matches by city_code; on a hit the old entry is removed and the new bean inserted at index
     * 0, and true is returned so the caller adds nothing more.
     */
    private boolean dealRepeatData(CityBean.DataBean cityBean) {
        boolean repate = false;
        for (int i = 0; i < cityHistoryList.size(); i++) {
            if (cityBean.getCity_code().equals(cityHistoryList.get(i).getCity_code())) {
                cityHistoryList.remove(i);
                cityHistoryList.add(0, cityBean);
                repate = true;
                break;
            }
        }
        return repate;
    }

    /**
     * Records the pick in history, persists the whole list as JSON, and returns only the city name
     * with code 2001.
     */
    private void runAndSaveData(CityBean.DataBean cityBean) {
        if (!historyLoaded) {
            String cache = SPUtils.getInstance("city_history").getString("city_history");
            if (!CheckUtil.IsEmpty(cache)) {
                List<CityBean.DataBean> cacheCityList = GsonUtils.fromJson(cache, new TypeToken<List<CityBean.DataBean>>() {
                }.getType());
                cityHistoryList.addAll(cacheCityList);
            }
            historyLoaded = true;
        }
        // Three cases keep at most 8 entries. A repeat is moved to the front. Under 8 entries, the
        // new city is appended at the end. At 8, it is inserted at index 0 and index 8 is dropped,
        // so the size stays 8.
        if (dealRepeatData(cityBean)) {
            // Already in history and moved to the front.
        } else if (cityHistoryList.size() < 8) {
            cityHistoryList.add(cityBean);

        } else {
            cityHistoryList.add(0, cityBean);
            cityHistoryList.remove(cityHistoryList.size() - 1);

        }

        SPUtils.getInstance("city_history").put("city_history", GsonUtils.toJson(cityHistoryList));
        Intent intent = new Intent();
        intent.putExtra("city", cityBean.getCity_name());
        setResult(2001, intent);
        finish();
    }

    /**
     * Reached only through the permission dispatcher once fine location is held.
     */
    public void getLoacation() {
        LocationUtil.initLocationOption(this, 5000);
    }

    /**
     * Shown when location was denied and the system will not ask again; "设置" leads to onConfirm.
     */
    public void noLocation() {
        new DailogUtils().setContent("您已拒绝获取位置权限,部分功能受到限制,请前往手机设置手动开启!").setLeftBtnText("取消").setRightBtnText("设置").setTitle("提示").dialog(this, 2001, this).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CitySelectActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onConfirm(int requestCode) {
        // Opens this app's settings page whatever requestCode is.
        PermissionUtils.toAppSetting(this);
    }

    @Override
    public void onCancel(int requestCode) {

    }

    /**
     * Counts failed fixes across this activity's life: the first and second failures retry, the
     * third and later only show a toast.
     */
    private int GPRS_num = 0;

    /**
     * 定位失败
     */
    @Override
    public void GPSFail(BDLocation bdLocation) {
        GPRS_num++;
        if (GPRS_num > 2) {
            ToastUtils.showLong("获取位置失败");
        } else {
            isFirstLoc = true;
            CitySelectActivityPermissionsDispatcher.getLoacationWithPermissionCheck(CitySelectActivity.this);
        }
    }

    /**
     * Lets only the first usable fix rebuild the recent grid; failures set it back to true before
     * retrying.
     */
    private boolean isFirstLoc = true;

    /**
     * 定位成功回调
     */
    @Override
    public void GPSSuccess(BDLocation bdLocation) {
        // A zero latitude is treated like a failed fix and goes through the same retry count as
        // GPSFail.
        if (bdLocation == null || bdLocation.getLatitude() == 0) {
            GPRS_num++;
            if (GPRS_num > 2) {
                ToastUtils.showLong("获取位置失败");
            } else {
                isFirstLoc = true;
                CitySelectActivityPermissionsDispatcher.getLoacationWithPermissionCheck(CitySelectActivity.this);
            }
        } else {
            if (isFirstLoc) {
                if (!StringUtils.isEmpty(bdLocation.getCity())) {
                    isFirstLoc = false;
                    CityBean.DataBean dataBean = new CityBean.DataBean();
                    dataBean.setCity_name(bdLocation.getCity());
                    dataBean.setCity_code(bdLocation.getAdCode());
                    // Replaces any in-memory history with the located city at index 0, then
                    // appends the saved history. historyLoaded is set so runAndSaveData will not
                    // merge the saved list a second time.
                    cityHistoryList.clear();
                    historyLoaded = true;
                    cityHistoryList.add(0, dataBean);
                    String cache = SPUtils.getInstance("city_history").getString("city_history");

                    List<String> cityNameList = new ArrayList<>();
                    if (CheckUtil.IsEmpty(cache)) {
                        for (int i = 0; i < cityHistoryList.size(); i++) {
                            cityNameList.add(cityHistoryList.get(i).getCity_name());
                        }
                        // The HashSet drops repeated names, but it does not keep list order, so
                        // the grid order may differ from the history order.
                        Set<String> set = new HashSet<>();
                        List<String> listAllData = new ArrayList<>(); //这个最后得到的listAllData是去重后的String集合。
                        set.addAll(cityNameList);
                        listAllData.addAll(set);
                        adapter2.setdata(listAllData);
                        // Kept as the same list given to adapter2 so the grid click handler reads
                        // the shown names.
                        usedCityNames = listAllData;
                        return;
                    }

                    List<CityBean.DataBean> cacheCityList = GsonUtils.fromJson(cache, new TypeToken<List<CityBean.DataBean>>() {
                    }.getType());

                    cityHistoryList.addAll(cacheCityList);

                    for (int i = 0; i < cityHistoryList.size(); i++) {
                        cityNameList.add(cityHistoryList.get(i).getCity_name());
                    }
                    Set<String> set = new HashSet<>();
                    List<String> listAllData = new ArrayList<>(); //这个最后得到的listAllData是去重后的String集合。
                    set.addAll(cityNameList);
                    listAllData.addAll(set);
                    adapter2.setdata(listAllData);
                    usedCityNames = listAllData;
                }


            }

        }
    }
}
