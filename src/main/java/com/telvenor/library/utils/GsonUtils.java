/*
 * Wraps one shared Gson instance, created in the static initializer, for object-to-JSON and
 * JSON-to-object conversion, plus two parsers built on org.json that fill flat maps of booleans or
 * integers. gson is private and assigned only in the static block, so once the class has loaded
 * the null checks in these methods always pass.
 */
package com.telvenor.library.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson Utils for json to type or type to json.
 *
 * Use TypeToken to parse type to Map
 */
public class GsonUtils {
    /**
     * Never reassigned after the static block, so every method shares this one instance.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private GsonUtils() {
    }

    /**
     * Returns Gson's JSON text for object; a null object serializes to "null".
     */
    public static String toJson(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * Gson returns null for null or empty input, so callers get null rather than an exception in
     * those cases.
     */
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * Parses in two passes: the whole array into a list of JsonObject, then each element into cls with a
     * fresh Gson. Returns null when the input parses to null; an empty array gives an empty list.
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        if (gson != null) {
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjs = new Gson().fromJson(json, type);
            if (jsonObjs != null) {
                ArrayList<T> list = new ArrayList<>();
                for (JsonObject jsonObj : jsonObjs) {
                    list.add(new Gson().fromJson(jsonObj, cls));
                }
                return list;
            }
        }
        return null;
    }

    public static <T> List<Map<String, T>> fromJsonListOfMaps(String json) {
        if (gson != null) {
            // T here is the method's own type variable, not the caller's concrete type, so the
            // returned cast to the requested map type is unchecked.
            Type type = new TypeToken<List<Map<String, T>>>() {
            }.getType();
            return (List<Map<String, T>>) gson.fromJson(json, type);
        }
        return null;
    }

    public static <T> HashMap<String, T> fromJsonMap(String json) {
        if (gson != null) {
            Type type = new TypeToken<HashMap<String, T>>() {
            }.getType();
            return (HashMap<String, T>) gson.fromJson(json, type);
        }
        return null;
    }

    /**
     * Null or empty input gives an empty map, and malformed JSON is printed and also yields an
     * empty map, because parsing fails before any key is added. Every value must be a JSON true or
     * false, otherwise the Boolean cast throws ClassCastException, which is not caught.
     */
    public static HashMap<String, Boolean> parseBooleanMap(String json) {
        HashMap<String, Boolean> dataMap = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    dataMap.put(key, (Boolean) obj.get(key));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataMap;
    }

    /**
     * Same flow as parseBooleanMap; each value must be held by JSONObject as an Integer, otherwise
     * the cast throws.
     */
    public static HashMap<String, Integer> parseIntegerMap(String json) {
        HashMap<String, Integer> dataMap = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    dataMap.put(key, (Integer) obj.get(key));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dataMap;
    }
}
