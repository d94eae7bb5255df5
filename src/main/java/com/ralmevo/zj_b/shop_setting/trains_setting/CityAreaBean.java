/*
 * Holds the city and district list read from a bundled JSON file: a list of cities, each with its
 * code, its name and its districts. Both levels implement CN, and chinese() returns the name. So
 * the pinyin search utilities can sort and index cities and districts alike. Field names keep the
 * file's snake_case keys, because the parser matches fields to keys by name.
 */
package com.ralmevo.zj_b.shop_setting.trains_setting;

import com.ralmevo.zj_b.utils.search_pinyin.CN;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the asset city_area_data.json:
 * {"cityList":[{"city_code":"..","city_name":"..","areaBeanList":[{"area_code":"..","area_name":".."}]}]}.
 */
public class CityAreaBean implements Serializable {

    /**
     * Null if the file lacks the cityList key.
     */
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * One city with its districts. chinese() gives city_name.
     */
    public static class CityListBean implements Serializable, CN {

        private String city_code;
        private String city_name;
        /**
         * Null when a city has no areaBeanList key, so loops over the districts need a check.
         */
        private List<AreaBeanListBean> areaBeanList;

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public List<AreaBeanListBean> getAreaBeanList() {
            return areaBeanList;
        }

        public void setAreaBeanList(List<AreaBeanListBean> areaBeanList) {
            this.areaBeanList = areaBeanList;
        }

        @Override
        public String chinese() {
            // Returns null when city_name is missing from the JSON.
            return city_name;
        }

        /**
         * One district. chinese() gives area_name.
         */
        public static class AreaBeanListBean implements Serializable, CN {

            private String area_code;
            private String area_name;

            public String getArea_code() {
                return area_code;
            }

            public void setArea_code(String area_code) {
                this.area_code = area_code;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            @Override
            public String chinese() {
                // Like the city version, returns null when area_name is missing.
                return area_name;
            }
        }
    }
}
