// Stand-in for the Baidu search service (com.baidu.mapapi.search), not served here: only the
// members this project calls.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public String address;
        public LatLng pt;

        public String getKey() {
            return key;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public LatLng getPt() {
            return pt;
        }
    }

    List<SuggestionInfo> suggestions;

    /**
     * Nothing here fills suggestions, so this stub returns null, unlike SDK search results.
     */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
