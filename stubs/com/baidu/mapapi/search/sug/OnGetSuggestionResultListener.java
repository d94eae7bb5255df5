// Stand-in for the Baidu search service (com.baidu.mapapi.search), not served here: only the
// members this project calls.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
