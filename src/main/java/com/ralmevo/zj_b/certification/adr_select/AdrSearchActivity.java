/*
 * Lets the user search for an address by keyword within one city and return the chosen suggestion
 * to earlier screens. Each non-empty edit of the search box sends a Baidu suggestion request. The
 * listener keeps only results whose city matches the current city in resultList, which
 * AdrSelectAdapter4 displays. A row tap records the suggestion and starts an AreaCodeUtils lookup
 * on its coordinates; the adCodeSucess callback posts an EventMapAdrData on EventBus and closes
 * screens. The city can be changed through CitySelectActivity, and onResume clears the box and the
 * list.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.utils.AreaCodeUtils;
import com.ralmevo.zj_b.utils.ItemClickSupport;
import com.ralmevo.zj_b.utils.view.ButtonUtils;
import com.ralmevo.zj_b.utils.view.StatusBarUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdrSearchActivity extends AppCompatActivity implements View.OnClickListener, AreaCodeUtils.Callback {
	private RecyclerView recyclerView;
	private EditText search_key;
	private GeoCoder mCoder;
	private String city = "";

	private AdrSelectAdapter4 adapter;

	private LinearLayout title_bar;

	private TextView tvCity;

	/**
	 * Only the value 1 is tested in adCodeSucess; any other value, including the default 0, also
	 * closes AdrSelectByMapActivity.
	 */
	private int type;//0 外部获取路径，1，一级页面获取路径、
	// 搜索相关
	private SuggestionSearch mSuggestionSearch;
	/**
	 * The same list object is handed to the adapter, so clearing and refilling it here changes
	 * what the adapter shows once it is notified.
	 */
	private List<SuggestionResult.SuggestionInfo> resultList = new ArrayList<SuggestionResult.SuggestionInfo>();

	//地址详细位置
	private int position;
	// The suggestion tapped when the area-code lookup started
	private SuggestionResult.SuggestionInfo selectedInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adr_search);
		initView();
	}

	private void initView() {
		// If no "city" extra is given, city is null; the label then keeps its layout text and no
		// suggestion passes the equals check in the listener.
		city = getIntent().getStringExtra("city");
		type = getIntent().getIntExtra("type", 0);
		title_bar = findViewById(R.id.title_bar);
		recyclerView = findViewById(R.id.recyclerView);
		search_key = findViewById(R.id.search_key);
		findViewById(R.id.rl_left_imageview).setOnClickListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		tvCity = findViewById(R.id.tvCity);

		//透明状态栏需要标题栏设置topmargin为负值
		StatusBarUtil2.immersive(this);
		StatusBarUtil2.setPaddingSmart(this, title_bar);

		if (!StringUtils.isEmpty(city)) {
			tvCity.setText(city);
		}


		tvCity.setOnClickListener(this);

		// Row taps are handled here through ItemClickSupport; the click listener AdrSelectAdapter4
		// sets on each row does nothing.
		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(onItemClickListener);

		search_key.addTextChangedListener(textChanged);

		// 初始化建议搜索模块，注册建议搜索事件监听
		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(listener);
		adapter = new AdrSelectAdapter4(this);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_left_imageview:
				finish();
				break;
			case R.id.tvCity:
				// When isFastClick reports true, the tap is ignored, so a quick second tap does
				// not open another picker.
				if (ButtonUtils.isFastClick()) {
					break;
				}
				Intent intent = new Intent(this, CitySelectActivity.class);
				intent.putExtra("city", city);
				// Request code 1001 is matched in onActivityResult, which also requires result
				// code 2001 before reading the returned city.
				ActivityUtils.startActivityForResult(this, intent, 1001);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a newly picked city reaches the adapter here.
		// Clearing the text fires onTextChanged, but an empty keyword sends no request.
		search_key.setText("");
		resultList.clear();
		adapter.setdata(resultList, city);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mCoder is set only after a row tap starts a lookup, so it may still be null here.
		mSuggestionSearch.destroy();
		if (null != mCoder) {
			mCoder.destroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == 2001) {
			// The new city becomes the filter for later requests and results; the current list is
			// not refiltered until the next result arrives.
			city = data.getStringExtra("city");
			tvCity.setText(city);
		}
	}

	private void getAreaCode() {
		// Holding the tapped suggestion keeps the asynchronous callback reading it even if a new
		// result refills resultList meanwhile.
		selectedInfo = resultList.get(position);
		// Each tap starts a new lookup, and mCoder keeps only the latest GeoCoder for onDestroy to
		// release.
		mCoder = new AreaCodeUtils().getInstance()
				.setCallback(this)
				.getAreaCodeByLatLng(new LatLng(selectedInfo.getPt().latitude,
						selectedInfo.getPt().longitude));
	}

	@Override
	public void adCodeSucess(String areaCode) {
		// Every field is read from the suggestion that was tapped when the lookup started.
		EventBus.getDefault()
				.post(new EventMapAdrData().setLatitude(selectedInfo.getPt().latitude)
						.setLongitude(selectedInfo.getPt().longitude)
						.setAdrContent(selectedInfo.getAddress())
						.setAdrName(selectedInfo.getKey())
						.setCity(selectedInfo.getCity())
						.setAreaCode(areaCode)
						.setTypeCode(303));
		// Type 1 closes only this screen; otherwise the map selection screen is closed too, so
		// both give way to the page below.
		if (type == 1) {
			//一级页面
			finish();
		} else {
			//二级详情页
			ActivityUtils.finishActivity(AdrSelectByMapActivity.class);
			finish();
		}
	}

	TextWatcher textChanged = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String keyWord = search_key.getText().toString();
			if (!StringUtils.isEmpty(keyWord)) {
				// Every keystroke that leaves non-empty text sends a request; whichever result
				// arrives last replaces the list.
				mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(keyWord));
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};


	ItemClickSupport.OnItemClickListener onItemClickListener = new ItemClickSupport.OnItemClickListener() {
		@Override
		public void onItemClicked(RecyclerView recyclerView, int pos, View v) {
			// pos comes from the tapped row, which AdrSelectAdapter4 draws from this same list.
			if (resultList != null && resultList.size() > 0) {
				position = pos;
				getAreaCode();
			} else {
				ToastUtils.showShort("数据异常，请重新选择");
			}
		}
	};


	OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {

		@Override
		public void onGetSuggestionResult(SuggestionResult res) {
			// 获取在线建议检索结果
			List<SuggestionResult.SuggestionInfo> list = res.getAllSuggestions();
			// A null or empty result returns early, so the previous suggestions stay on screen.
			if (list == null || list.size() <= 0) {
				return;
			}

			// 只保留当前城市的建议
			resultList.clear();
			for (int i = 0; i < list.size(); i++) {
				// The match is exact: with city "Hangzhou", a suggestion whose getCity() is
				// "Hangzhou" is kept and any other string is dropped.
				if (list.get(i).getCity().equals(city)) {
					resultList.add(list.get(i));
				}
			}
			//获取搜索建议数据
			adapter.setdata(resultList, city);
			adapter.notifyDataSetChanged();

		}
	};


}
