/*
 * Holds the region tree read from a bundled JSON file, with provinces holding cities and cities
 * holding areas. The three levels nest as static classes, so a picker walks provinceList, then a
 * province's cityList, then a city's areaList. Each level is a list that Gson leaves null if its
 * key is missing.
 */
package com.ralmevo.zj_b.workbench.order.order_detail;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the asset area.json:
 * {"provinceList":[{"provinceName":"..","cityList":[{"cityName":"..","areaList":[{"areaName":".."}]}]}]}.
 */
public class AreaDataBean implements Serializable {

    /**
     * Null when the file has no provinceList key, so the whole picker has nothing to show.
     */
    private List<ProvinceListBean> provinceList;

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceListBean> provinceList) {
        this.provinceList = provinceList;
    }

    public static class ProvinceListBean implements Serializable {

        private String provinceName;
        /**
         * With indices i and j, provinceList.get(i).getCityList().get(j) picks a city. A province
         * without a cityList key gives null here, not an empty list.
         */
        private List<CityListBean> cityList;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        public static class CityListBean implements Serializable {

            private String cityName;
            /**
             * Same shape one level down; a city without an areaList key gives null.
             */
            private List<AreaListBean> areaList;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public List<AreaListBean> getAreaList() {
                return areaList;
            }

            public void setAreaList(List<AreaListBean> areaList) {
                this.areaList = areaList;
            }

            public static class AreaListBean implements Serializable {

                private String areaName;

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }
            }
        }
    }
}
