// Stand-in for the Baidu search service (com.baidu.mapapi.search), not served here: only the
// members this project calls. Suggestions are the places of PlaceTable in the city whose name or
// address contains the keyword, delivered on the main thread.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        String keyword = option.keyword.trim().toLowerCase(Locale.ROOT);
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.all()) {
            // Places outside the option's city are always dropped here, whereas the SDK narrows
            // suggestions to the city only when citylimit is set on the option.
            if (PlaceTable.inCity(place, option.city)
                    && (place.name.toLowerCase(Locale.ROOT).contains(keyword)
                    || place.address.toLowerCase(Locale.ROOT).contains(keyword))) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.district = place.district;
                info.address = place.address;
                info.pt = place.location();
                found.add(info);
            }
        }
        final SuggestionResult result = new SuggestionResult();
        result.suggestions = found;
        result.error = found.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        PlaceTable.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }
}
