package com.ralmevo.zj_b.certification.adr_select;

import com.ralmevo.zj_b.utils.search_pinyin.CN;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the city list (asset citys_data.json and the cached city history):
 * {"data":[{"city_code":"...","city_name":"..."}]}.
 */
public class CityBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One city. chinese() gives city_name, so the pinyin index sorts by the city name.
     */
    public static class DataBean implements Serializable, CN {

        private String city_code;
        private String city_name;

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

        @Override
        public String chinese() {
            return city_name;
        }
    }
}
