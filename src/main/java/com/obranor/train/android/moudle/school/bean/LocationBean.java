package com.obranor.train.android.moudle.school.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * One province of the asset city.json, read by Gson: its name, its cities and their counties.
 * The picker shows the province by its name.
 */
public class LocationBean implements IPickerViewData, Serializable {

    private String areaName;
    private List<CityBean> cities;

    public List<CityBean> getCities() {
        return cities;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }

    public static class CityBean implements Serializable {
        private String areaName;
        /**
         * Null or empty for a city without counties.
         */
        private List<CountyBean> counties;

        public String getAreaName() {
            return areaName;
        }

        public List<CountyBean> getCounties() {
            return counties;
        }
    }

    public static class CountyBean implements Serializable {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
