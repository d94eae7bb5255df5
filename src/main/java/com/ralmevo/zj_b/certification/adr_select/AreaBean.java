/*
 * Holds a two-level list of cities, each with its districts. Both levels implement CN by returning
 * their display name from chinese(), which lets the pinyin search utilities match them. The flag
 * on a city marks the one that matches the current location.
 */
package com.ralmevo.zj_b.certification.adr_select;

import com.ralmevo.zj_b.utils.search_pinyin.CN;

import java.util.List;

public class AreaBean {

    private List<CityList> cityList;

    public void setCityList(List<CityList> cityList) {
        this.cityList = cityList;
    }

    public List<CityList> getCityList() {
        return cityList;
    }

    public static class CityList implements CN {

        private List<AreaBeanList> areaBeanList;
        private String city_code;
        private String city_name;
        /**
         * Marks the city that matches the located position. It defaults to false until setGPSCity
         * is called.
         */
        private boolean isGPSCity;

        public void setAreaBeanList(List<AreaBeanList> areaBeanList) {
            this.areaBeanList = areaBeanList;
        }

        public List<AreaBeanList> getAreaBeanList() {
            return areaBeanList;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public boolean isGPSCity() {
            return isGPSCity;
        }

        public void setGPSCity(boolean GPSCity) {
            isGPSCity = GPSCity;
        }

        /**
         * Returns the city name unchanged, so a null name gives the pinyin search nothing to
         * match.
         */
        @Override
        public String chinese() {
            return city_name;
        }

        /**
         * An inner (non-static) class, so creating one directly needs an enclosing CityList
         * instance.
         */
        public class AreaBeanList implements CN {

            private String area_code;
            private String area_name;

            public void setArea_code(String area_code) {
                this.area_code = area_code;
            }

            public String getArea_code() {
                return area_code;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getArea_name() {
                return area_name;
            }

            @Override
            public String chinese() {
                return area_name;
            }
        }
    }
}
