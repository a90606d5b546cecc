/*
 * Lets the user pick a province, city and district from a three-level picker filled from the
 * bundled city.json, type a street detail, and return both to the caller as an AddressEvent under
 * the extra key school_address_obj. An AddressEvent passed in under the same key prefills the
 * names, the picker positions and the detail text. Tapping the address field or its container
 * parses the JSON, fills three parallel lists and opens the picker. The picker's selection sets
 * the shared name and position fields, which confirm then packs into the result.
 */
package com.obranor.train.android.moudle.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dou361.ijkplayer.R;
import com.google.gson.Gson;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.moudle.school.bean.AddressEvent;
import com.obranor.train.android.moudle.school.bean.LocationBean;
import com.obranor.train.android.utils.EditTextUtil;
import com.obranor.train.android.utils.GetProvinceJsonDataUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.widget.CustomTextWatcher;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;

/**
 * 文件作用描述：设置学校所在省市区Activity
 */
public class AddressSelectActivity extends BaseActivity {

    /**
     * Prefill from the caller; getSerializableExtra gives null when the intent carries no
     * school_address_obj, and then both inputs start empty.
     */
    private AddressEvent addressEvent;

    @Bind(R.id.btn_back)
    ImageView mBtnBack;
    @Bind(R.id.master_title)
    TextView mTitle;
    @Bind(R.id.select_set_address_txt)
    EditText mSelectSetAddressTxt;
    @Bind(R.id.select_container)
    RelativeLayout mSelectContainer;
    @Bind(R.id.select_detail_txt)
    EditText mSelectDetailTxt;
    @Bind(R.id.btn_confirm)
    TextView mBtnConfirm;
    /**
     * Parallel picker levels: options2Items.get(p) holds the cities of province p and
     * options3Items.get(p).get(c) the districts of city c, so their shapes must follow
     * options1Items.
     */
    private ArrayList<LocationBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private String mProvince = "";
    private String mCity = "";
    private String mRegion = "";
    /**
     * Positions of the last choice, with -1 meaning none; they are only handed to the picker when
     * all three are set.
     */
    private int proIndex = -1;
    private int cityIndex = -1;
    private int regionIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select);
        addressEvent = (AddressEvent) getIntent().getSerializableExtra("school_address_obj");
        if (addressEvent != null) {
            mProvince = addressEvent.getProvince();
            mCity = addressEvent.getCity();
            mRegion = addressEvent.getRegion();
            proIndex = addressEvent.getProIndex();
            cityIndex = addressEvent.getCityIndex();
            regionIndex = addressEvent.getRegionIndex();
            // A prefilled address marks both inputs as filled and makes confirm clickable at once.
            initBtnAndListener(true, true, true);
            // When province and city have the same name it is shown once: province "A", city "A",
            // region "B" shows "AB", not "AAB".
            if (mProvince.equals(mCity)) {
                mSelectSetAddressTxt.setText(mCity + mRegion);
            } else {
                mSelectSetAddressTxt.setText(mProvince + mCity + mRegion);
            }
            // The detail text is only set when present, even though the call above marked it
            // filled.
            if (addressEvent.getAddressDetail() != null) {
                mSelectDetailTxt.setText(addressEvent.getAddressDetail());
            }
        } else {
            initBtnAndListener(false, false, false);
        }
        mTitle.setText(getResources().getString(R.string.string_set_school_address));
    }

    /**
     * 设置按钮状态和添加监听
     */
    private void initBtnAndListener(boolean btnFlag, boolean isAddressFilled, boolean isDetailFilled) {
        mBtnConfirm.setClickable(btnFlag);
        // Both watchers share this one map, keyed by view id and seeded from the two flags, and
        // both are given the confirm button.
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mSelectSetAddressTxt.getId(), isAddressFilled);
        mEditTextIsFillMap.put(mSelectDetailTxt.getId(), isDetailFilled);
        mSelectSetAddressTxt.addTextChangedListener(new CustomTextWatcher(this,
                mSelectSetAddressTxt.getId(),
                mEditTextIsFillMap,
                mBtnConfirm));
        mSelectDetailTxt.addTextChangedListener(new CustomTextWatcher(this,
                mSelectDetailTxt.getId(),
                mEditTextIsFillMap,
                mBtnConfirm));
    }

    /**
     * 显示省市区的Dialog
     */
    private void showPickerView() {// 弹出选择器

        // The callback gets the three chosen positions and resolves them against the parallel
        // lists. It keeps both the names and the positions, so confirm can return them and the
        // next opening can start there.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvince = options1Items.get(options1).getPickerViewText();
                mCity = options2Items.get(options1).get(options2);
                mRegion = options3Items.get(options1).get(options2).get(options3);
                proIndex = options1;
                cityIndex = options2;
                regionIndex = options3;
                String tx;
                if (mProvince.equals(mCity)) {
                    tx = mCity + mRegion;
                } else {
                    tx = mProvince + mCity + mRegion;
                }
                mSelectSetAddressTxt.setText(tx);

            }
        })
                .setTitleText(getString(R.string.string_select_city))
                .setDividerColor(getResources().getColor(R.color.main_color))
                .setTextColorCenter(getResources().getColor(R.color.main_color)) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // A first pick, with no stored positions, opens at the picker's default selection.
        if (proIndex != -1 && cityIndex != -1 && regionIndex != -1) {
            pvOptions.setSelectOptions(proIndex, cityIndex, regionIndex);
        }
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
        // Turns the address triggers back on after onViewClicked turned them off, so another tap
        // can reopen the picker.
        mSelectSetAddressTxt.setEnabled(true);
        mSelectContainer.setEnabled(true);
    }

    /**
     * Turns JSON array text into LocationBean objects, one element at a time with Gson. Any
     * exception is printed, and the elements read before it are returned, so bad or null input
     * gives a partial or empty list instead of throwing.
     */
    public ArrayList<LocationBean> parseData(String result) {//Gson 解析
        ArrayList<LocationBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                LocationBean entity = gson.fromJson(data.optJSONObject(i).toString(), LocationBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Reads city.json through GetProvinceJsonDataUtil, parses it, and builds the city and district
     * levels in step with the provinces before opening the picker.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetProvinceJsonDataUtil().getJson(this, "city.json");


        ArrayList<LocationBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份

            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCities().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCities().get(c).getAreaName();
                cityList.add(cityName);//添加城市
                ArrayList<String> cityAreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCities().get(c).getCounties() == null
                        || jsonBean.get(i).getCities().get(c).getCounties().size() == 0) {
                    cityAreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCities().get(c).getCounties().size(); d++) {//该城市对应地区所有数据
                        String areaName = jsonBean.get(i).getCities().get(c).getCounties().get(d).getAreaName();

                        cityAreaList.add(areaName);//添加该城市所有地区数据
                    }
                }
                // Each city adds exactly one district list, so provinceAreaList.get(c) lines up
                // with cityList.get(c).
                provinceAreaList.add(cityAreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(provinceAreaList);
        }
        // Every parse goes straight on to open the picker.
        showPickerView();
    }

    @OnClick({R.id.btn_back, R.id.select_container, R.id.btn_confirm, R.id.select_set_address_txt})
    public void onViewClicked(View view) {
        // One handler serves every bound click and branches on the clicked view's id.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.select_container:
            case R.id.select_set_address_txt:
                // Both address triggers are turned off and the keyboard closed before the parse
                // and picker setup; showPickerView turns them on again.
                mSelectSetAddressTxt.setEnabled(false);
                mSelectContainer.setEnabled(false);
                SystemUtil.closeKeyBoard(this);
                initJsonData();
                break;
            case R.id.btn_confirm:
                // The result is only built when judgeIsEmpty reports neither input empty; each
                // check is given its own tip string.
                if (!EditTextUtil.judgeIsEmpty(mSelectSetAddressTxt, getResources().getString(R.string.select_address_item_tip))
                        && !EditTextUtil.judgeIsEmpty(mSelectDetailTxt, getResources().getString(R.string.input_address_detail))) {
                    Intent intent = new Intent();
                    // The positions travel with the names, so feeding this object back in later
                    // reopens the picker at the same choice.
                    AddressEvent addressEvent = new AddressEvent(
                            mProvince,
                            mCity,
                            mRegion,
                            mSelectDetailTxt.getText().toString(),
                            proIndex,
                            cityIndex,
                            regionIndex
                    );
                    intent.putExtra("school_address_obj", addressEvent);
                    // RESULT_OK together with the AddressEvent under school_address_obj is what
                    // the calling screen reads back.
                    setResult(RESULT_OK, intent);
                    AddressSelectActivity.this.finish();
                }
                break;
        }
    }
}
