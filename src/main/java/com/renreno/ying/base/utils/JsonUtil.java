/*
 * Converts org.json objects into plain maps and checks whether text parses as a JSON object.
 */
package com.renreno.ying.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtil {

    /**
     * Nested objects become Maps, so SignOSUtils flattens them; other values are kept as they are.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only JSONObject values are converted; arrays and JSONObject.NULL are stored as they
            // are. For example {"a":{"b":1},"c":[1]} gives a→{b→1} and c→the original JSONArray.
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                value = jsonToMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Returns true only for text that parses as a JSON object; a JSON array such as "[1]" gives
     * false.
     */
    public static boolean validateJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
