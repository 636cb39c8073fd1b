// Stands for the Baidu map SDK's SuggestionResult (place-name suggestions); only its entry type
// SuggestionInfo (key = place name, city, district) is used, by SuggestionAdapter.
package com.baidu.mapapi.search.sug;

public class SuggestionResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
    }
}
