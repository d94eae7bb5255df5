/*
 * Lets the user pick an address by panning a Baidu map. Each time the map stops moving, its centre
 * is reverse-geocoded and the nearby points of interest are shown in a sliding bottom panel. The
 * starting position comes from the intent extras when editing an address, otherwise from the
 * cached fix in Constants, otherwise from a location request that goes through the permission
 * dispatcher. The shared fields tie the callbacks together: ll holds the last known point,
 * isFirstLoc lets only one location fix recentre the map, and GPRS_num caps location retries. A
 * city chosen in CitySelectActivity runs a suggestion search, and the first suggested point
 * becomes the new map centre.
 */
package com.ralmevo.zj_b.certification.adr_select;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Constants;
import com.ralmevo.zj_b.utils.PermissionUtils;
import com.ralmevo.zj_b.utils.map.LocationUtil;
import com.ralmevo.zj_b.utils.map.MapUtils;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.DailogUtils;
import com.ralmevo.zj_b.utils.view.StatusBarUtil2;

import java.util.List;

public class AdrSelectByMapActivity extends AppCompatActivity implements LocationUtil.LocationCallback, DailogUtils.DialogCallback, View.OnClickListener {

    private TextView adrDesc;
    private TextView tvCity;
    private MapView mapView;
    private RecyclerView recyclerView;
    private SlidingUpPanelLayout sliding_layout;
    private LinearLayout title_bar;
    private LinearLayout adrListLay;
    private AdrSelectAdapter adrSelectAdapter;
    private String GPSCity = "";
    /**
     * True while no position has been applied yet, so that only the first valid location fix moves
     * the map. It is set to false whenever a cached or received position is used, and set back to
     * true before each retry.
     */
    private boolean isFirstLoc = true;
    /**
     * Last known point, taken from the cached fix, a location fix or a suggestion result. It stays
     * null on the edit path and while a fix is still pending.
     */
    private LatLng ll;
    private BaiduMap baiduMap;
    private SuggestionSearch mSuggestionSearch;
    private GeoCoder geocoder;
    private Dialog permDialog;

    /**
     * Once the map has loaded, reverse-geocodes ll so the list fills without the user panning
     * first. When ll is still null (edit path, or no fix yet), nothing is requested here.
     */
    BaiduMap.OnMapLoadedCallback mOnMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            if (ll != null) {
                geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            }
        }
    };


    BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        // Only the end of a pan, zoom or animation is used. Each move therefore triggers one
        // reverse geocode of the new centre, and the list follows wherever the map settles.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            geocoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
        }
    };


    OnGetGeoCoderResultListener geoCoderlistener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult geoCodeResult) {
            // A null or failed result is ignored, so the previous list and panel state stay as
            // they were.
            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                //检索结果正常返回
                if (geoCodeResult.getPoiList() != null && geoCodeResult.getPoiList().size() > 0) {
                    adrListLay.setVisibility(View.VISIBLE);
                    // The collapsed panel takes a quarter of the screen. For example, a screen
                    // height of 2000 px gives a panel height of 500 px.
                    int screenHeight = ScreenUtils.getAppScreenHeight();
                    //设置SlidinguPanel打开时最小上拉距离
                    sliding_layout.setPanelHeight(screenHeight / 4);
                    // Tells the sliding panel that the list is its scrolling child, so drags
                    // inside the list scroll the items rather than fighting the panel.
                    sliding_layout.setScrollableView(recyclerView);
                    adrSelectAdapter.setdata(geoCodeResult.getPoiList());
                    Log.e("TAG", "onGetReverseGeoCodeResult: " + geoCodeResult.getPoiList());
                } else {
                    adrListLay.setVisibility(View.GONE);
                    ToastUtils.showShort("暂无准确位置信息");
                }
            }
        }
    };

    /**
     * Counts failed fixes from both GPSFail and invalid GPSSuccess data, and is never reset.
     * Failures 1 to 10 retry. The 11th (count 11 > 10) shows a toast and stops retrying.
     */
    private int GPRS_num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adr_select_by_map);
        initView();
    }

    /**
     * initMap must run before the intent extras are read, because MapUtils.setGPS is given
     * baiduMap. The edit branch returns early, which leaves ll null and isFirstLoc true.
     */
    private void initView() {
        sliding_layout = findViewById(R.id.sliding_layout);
        title_bar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recyclerView);
        mapView = findViewById(R.id.mapView);
        adrListLay = findViewById(R.id.adrListLay);
        tvCity = findViewById(R.id.tvCity);
        StatusBarUtil2.immersive(this);
        StatusBarUtil2.darkMode(this);
        StatusBarUtil2.setPaddingSmart(this, title_bar);

        tvCity.setOnClickListener(this);
        findViewById(R.id.rl_left_imageview).setOnClickListener(this);
        findViewById(R.id.gpsBtn).setOnClickListener(this);
        adrDesc = findViewById(R.id.adrDesc);
        adrDesc.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adrSelectAdapter = new AdrSelectAdapter(this);
        recyclerView.setAdapter(adrSelectAdapter);
        initMap();

        String address = getIntent().getStringExtra("address");
        String latitude = getIntent().getStringExtra("latitude");
        String longitude = getIntent().getStringExtra("longitude");
        String city = getIntent().getStringExtra("city");
        // Editing an existing address: latitude and longitude must then both be numeric strings,
        // since Double.parseDouble throws NumberFormatException otherwise.
        if (!CheckUtil.IsEmpty(latitude)) {
            //编辑地址信息
            tvCity.setText(city);
            MapUtils.setGPS(Double.parseDouble(latitude), Double.parseDouble(longitude), baiduMap);
            adrDesc.setHint(address);
            return;
        }

        // A longitude of exactly 0 is treated as "no cached fix". That case falls through to a
        // permission-checked location request.
        if (Constants.GPS_longitude != 0) {
            //使用已定位的城市
            tvCity.setText(Constants.GPS_city);
            isFirstLoc = false;
            MapUtils.setGPS(Constants.GPS_latitude, Constants.GPS_longitude, baiduMap);
            ll = new LatLng(Constants.GPS_latitude, Constants.GPS_longitude);
        } else {
            AdrSelectByMapActivityPermissionsDispatcher.getLoacationWithPermissionCheck(this);
        }
    }

    private void initMap() {

        geocoder = GeoCoder.newInstance();
        // The listener is attached before any reverse-geocode request can be made by the map
        // callbacks registered below.
        geocoder.setOnGetGeoCodeResultListener(geoCoderlistener);

        baiduMap = mapView.getMap();
        // 对地图状态的变化进行监听
        baiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);

        //地图初始化完成后的回调  判断地图是否在初始化时要做某些事的时候，可以通过给地图绑定地图加载完成监听事件完成。
        baiduMap.setOnMapLoadedCallback(mOnMapLoadedCallback);

        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15));//设置地图的缩放级别
        mapView.showZoomControls(false);//隐藏缩放控件

        View child = mapView.getChildAt(1); // 缩放按钮
        if ((child != null) && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);//是否显示比例尺缩放控件
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);//是否允许旋转手势
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//是否允许俯视手势


        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
    }

    /**
     * Picks the first suggestion that carries a coordinate and animates the map there. When that
     * animation ends, onMapStatusChangeFinish reverse-geocodes the new centre and refreshes the
     * list. If no suggestion has a point, ll keeps its earlier value.
     */
    OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            List<SuggestionResult.SuggestionInfo> allSuggestions = res.getAllSuggestions();
            if (allSuggestions != null && allSuggestions.size() > 0) {
                for (int i = 0; i < allSuggestions.size(); i++) {
                    if (allSuggestions.get(i).getPt() != null) {
                        ll = allSuggestions.get(i).getPt();
                        break;
                    }
                }
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(ll);
                baiduMap.animateMapStatus(mapStatusUpdate);

            }
        }
    };

    /**
     * Reached only through the dispatcher once the location permission is held. Results come back
     * through GPSSuccess or GPSFail, because this activity is passed as the callback.
     */
    public void getLoacation() {
        //定位
        LocationUtil.initLocationOption(this, 5000);
    }

    /**
     * The guard stops a second dialog from stacking on one that is still showing. The dialog
     * reports back to onCancel/onConfirm with id 2001.
     */
    public void noLocation() {
        if (permDialog == null || !permDialog.isShowing()) {
            permDialog = new DailogUtils()
                    .setTitle("提示")
                    .setContent("您已拒绝获取位置权限,部分功能受到限制,请前往手机设置手动开启!")
                    .setLeftBtnText("取消")
                    .setRightBtnText("设置")
                    .setLefBtnColor(getResources().getColor(R.color.text_999999))
                    .setRightBtnColor(getResources().getColor(R.color.blue_2B86FE))
                    .dialog(this, 2001, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Delegates to the dispatcher, which either starts location or shows the settings dialog.
        AdrSelectByMapActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Resets isFirstLoc before retrying, so the next good fix will recentre the map.
     */
    @Override
    public void GPSFail(BDLocation bdLocation) {
        //定位失败
        GPRS_num++;
        if (GPRS_num > 10) {
            ToastUtils.showLong("获取位置失败");
        } else {
            isFirstLoc = true;
            AdrSelectByMapActivityPermissionsDispatcher.getLoacationWithPermissionCheck(this);
        }
    }

    @Override
    public void GPSSuccess(BDLocation bdLocation) {
        // A fix counts as valid only with a non-zero latitude and a non-empty city. Anything else
        // is counted and retried exactly like GPSFail.
        if (bdLocation != null && mapView != null && bdLocation.getLatitude() != 0
                && !CheckUtil.IsEmpty(bdLocation.getCity())) {
            // Later callbacks are ignored once a fix has been applied, so the map does not jump
            // back while the user is panning.
            if (isFirstLoc) {
                Log.e("DFDFDF", "GPSSuccess: ");
                tvCity.setText(bdLocation.getCity());
                isFirstLoc = false;
                //设置坐标
                MapUtils.setGPS(bdLocation.getLatitude(),
                        bdLocation.getLongitude(), baiduMap);
                ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            }
        } else {
            GPRS_num++;
            if (GPRS_num > 10) {
                ToastUtils.showLong("获取位置失败");
            } else {
                isFirstLoc = true;
                AdrSelectByMapActivityPermissionsDispatcher.getLoacationWithPermissionCheck(this);
            }
        }
    }


    @Override
    public void onCancel(int id) {

    }

    @Override
    public void onConfirm(int id) {
        // Ignores id, since the only dialog raised here uses 2001. Confirming opens the app's
        // system settings page.
        PermissionUtils.toAppSetting(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the search objects and the map view before the superclass tears the activity
        // down.
        if (geocoder != null) {
            geocoder.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 matches the request made when tvCity is tapped. Only result code 2001 is handled,
        // and it reads the chosen name from the "city" extra.
        if (requestCode == 1002 && resultCode == 2001) {
            String city = data.getStringExtra("city");
            tvCity.setText(city);
            // Both the city and the keyword are set to the city name, so the suggestion search
            // looks up the city itself and recentres the map on it.
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .city(city)
                    .keyword(city));
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ButtonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tvCity:
                ActivityUtils.startActivityForResult(this, new Intent(this, CitySelectActivity.class)
                        .putExtra("city", tvCity.getText().toString()), 1002);
                break;
            case R.id.rl_left_imageview:
                finish();
                break;
            case R.id.gpsBtn:
                // Same choice as at startup: use the cached fix if its longitude is non-zero,
                // otherwise request location through the permission check.
                if (Constants.GPS_longitude != 0) {
                    //使用已定位的城市
                    tvCity.setText(Constants.GPS_city);
                    isFirstLoc = false;
                    MapUtils.setGPS(Constants.GPS_latitude, Constants.GPS_longitude, baiduMap);
                    ll = new LatLng(Constants.GPS_latitude, Constants.GPS_longitude);
                } else {
                    AdrSelectByMapActivityPermissionsDispatcher.getLoacationWithPermissionCheck(this);
                }
                break;
            case R.id.adrDesc:
                // Opens the search screen as a plain start, with no result requested, passing
                // along the city currently shown.
                ActivityUtils.startActivity(new Intent(this, AdrSearchActivity.class).putExtra("city", tvCity.getText().toString()));
                break;
        }
    }
}
