/*
 * Lets the user pick a province, then a city, then a district from a region tree downloaded once
 * at start, and returns the chosen ids and names to the caller. initProvince fills provincelist,
 * the name-to-id map prov and the name list pName. Tapping a province hides its list and builds
 * the city map and lists from that entry, and tapping a city builds the district map and list from
 * citylist in the same way. Each level's name list and map must exist before its click handler
 * runs, because the handlers look ids up by name. The district tap puts six values on the launch
 * intent and finishes with result 0.
 */
package com.aldetra.cattle.my.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.my.entity.City;
import com.aldetra.cattle.my.entity.District;
import com.aldetra.cattle.my.entity.ProvinceEntity;
import com.aldetra.cattle.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectAreaActivity extends BaseActivity {

	private ListView lv_province, lv_city, lv_area;
	/**
	 * Name-to-id maps, one per level; if a name repeats, only its last id is kept.
	 */
	private Map<String, String> prov;
	private Map<String, String> cit;
	private Map<String, String> district;
	private SelectAreaAdapter selectAreaAdapter;
	private LinearLayout citylLayout, arealLayout;
	/**
	 * Display names for the city and district lists, in the same row order as their adapters.
	 */
	private List<String> cName, tName;
	private List<String> pName;
	ArrayList<ProvinceEntity> provincelist = new ArrayList<ProvinceEntity>();
	ArrayList<City> citylist = new ArrayList<City>();

	private TextView citytv, provincetv;
	/**
	 * Names and keys chosen at earlier levels, held until the district tap returns them together.
	 */
	private String Province, mCity, Area, city_key, prov_key;// 联动界面显示
	private ProvinceEntity provinceEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_select_areal);
		initView();
		initProvince();
	}

	private void initProvince() {
		prov = new HashMap<String, String>();
		pName = new ArrayList<String>();

		String url = "http://mall.example/Mobile/index.php?m=M_order&a=region";
		HttpRequest request = new HttpRequest.Builder(SelectAreaActivity.this, url).
				isShowAnimation(true).
				builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String dataStr) {
				Gson gson = new Gson();
				try {
					// The body must be a JSON array of province objects. Each element is turned
					// back into text and mapped by Gson; if parsing fails, the trace is printed
					// and no adapter is set.
					JSONArray jsonArray = new JSONArray(dataStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						provinceEntity = gson.fromJson(jsonArray.get(i).toString(),
								ProvinceEntity.class);
						prov.put(provinceEntity.getRegion_name(),
								provinceEntity.getRegion_id());
						pName.add(provinceEntity.getRegion_name());
						provincelist.add(provinceEntity);
					}

					selectAreaAdapter = new SelectAreaAdapter(
							SelectAreaActivity.this, pName);
					lv_province.setAdapter(selectAreaAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void initCity(int position) {
		cit = new HashMap<String, String>();
		cName = new ArrayList<String>();
		// Cleared so cities from an earlier province go away; initDistrict indexes this list by
		// the tapped city row, which follows the order of cName.
		citylist.clear();

		ProvinceEntity provinceEntity = provincelist.get(position);
		for (int i = 0; i < provinceEntity.getCity().size(); i++) {
			cit.put(provinceEntity.getCity().get(i).getRegion_name(),
					provinceEntity.getCity().get(i).getRegion_id());
			cName.add(provinceEntity.getCity().get(i).getRegion_name());
			citylist.addAll(provinceEntity.getCity());
		}
		selectAreaAdapter = new SelectAreaAdapter(this, cName);
		lv_city.setAdapter(selectAreaAdapter);
	}

	private void initDistrict(int position) {
		district = new HashMap<String, String>();
		tName = new ArrayList<String>();
		City city = citylist.get(position);
		for (int i = 0; i < city.getDistrict().size(); i++) {
			district.put(city.getDistrict().get(i).getRegion_name(), city
					.getDistrict().get(i).getRegion_id());
			tName.add(city.getDistrict().get(i).getRegion_name());
		}
		selectAreaAdapter = new SelectAreaAdapter(this, tName);
		lv_area.setAdapter(selectAreaAdapter);
	}

	private void initView() {

		lv_province = (ListView) findViewById(R.id.province_list);
		lv_city = (ListView) findViewById(R.id.city_list);
		lv_area = (ListView) findViewById(R.id.area_list);
		citylLayout = (LinearLayout) findViewById(R.id.city_layout);
		arealLayout = (LinearLayout) findViewById(R.id.area_layout);
		provincetv = (TextView) findViewById(R.id.province_name);
		citytv = (TextView) findViewById(R.id.city_name);
		lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The row position indexes pName, which has the same order as provincelist, so
				// initCity receives the matching entry.
				prov_key = prov.get(pName.get(position));
				Province = pName.get(position);
				lv_province.setVisibility(View.GONE);
				initCity(position);
				citylLayout.setVisibility(View.VISIBLE);
				provincetv.setText(Province);
			}
		});
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				city_key = cit.get(cName.get(position));
				mCity = cName.get(position);
				citylLayout.setVisibility(View.GONE);
				initDistrict(position);
				arealLayout.setVisibility(View.VISIBLE);

				// The header joins the province and city names with no separator.
				citytv.setText(Province + mCity);
			}
		});
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// Looks up the district id by its displayed name in the map built by initDistrict.
				String area_key = district.get(tName.get(position));
				LogUtils.e("TAG", area_key);
				Area = tName.get(position);
				Intent intent = getIntent();
				intent.putExtra("areakey", area_key);
				intent.putExtra("citykey", city_key);
				intent.putExtra("provkey", prov_key);
				// The names travel under the keys address, address_id and consignee, which
				// AddOrEditAddressActivity reads back as province, city and district.
				intent.putExtra("address", Province);
				intent.putExtra("address_id", mCity);
				intent.putExtra("consignee", Area);
				// Result code 0 is the value the caller checks together with request code 0.
				setResult(0, intent);

				finishCurrentActivity();
			}
		});

	}

}
