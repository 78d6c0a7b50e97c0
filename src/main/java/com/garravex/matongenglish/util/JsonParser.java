/*
 * Reads fields from HTTP response bodies that are JSON objects with 'code', 'message' and 'data'
 * members, plus one reader for a top-level 'RECORDS' array. Each method parses the whole string
 * with org.json and picks the part it needs. For typed results it turns that part back into text
 * for Gson to map onto the TypeToken's type. A JSONException is printed and the method returns its
 * default: 404, an empty string, null, -1 or false. Only JSONException is caught, so an exception
 * from Gson goes to the caller.
 */
package com.garravex.matongenglish.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * 解析状态码，解析失败返回404
     */
    public static int parseCode(String result) {
        int code = 404;
        try {
            JSONObject json = new JSONObject(result);
            code = json.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 解析http 返回的message字段
     */
    public static String parseMessage(String result) {
        // A null or empty body returns "" without parsing, and a body with no 'message' also ends
        // with "".
        String message = "";
        if (TextUtils.isEmpty(result)) {
            return message;
        }
        try {
            JSONObject json = new JSONObject(result);
            message = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * 解析http 返回的data数组
     */
    public static <T> T parseDataArray(String result, TypeToken<T> type) {
        T data = null;
        try {
            JSONObject json = new JSONObject(result);

            // getJSONArray throws when 'data' is missing or is not an array, so both cases return
            // null.
            JSONArray array = json.getJSONArray("data");

            Gson gson = new Gson();

            // An empty array returns null, not an empty collection, so callers have to check for
            // null.
            if (!array.toString().equals("[]")) {
                data = gson.fromJson(array.toString(), type.getType());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 解析http 返回的data对象中指定key的数组
     */
    public static <T> T parseDataArrayByKey(String result, String key,
                                            TypeToken<T> type) {
        T data = null;

        // A body that is exactly "[]" is not parsed and returns null.
        if (!result.equals("[]")) {
            try {
                JSONObject json = new JSONObject(result);
                // 'data' has to be an object, but a missing key inside it returns null through
                // optJSONArray instead of an exception.
                JSONObject jsonData = json.getJSONObject("data");
                JSONArray array = jsonData.optJSONArray(key);

                if (array != null) {
                    Gson gson = new Gson();


                    if (!array.toString().equals("[]")) {
                        data = gson.fromJson(array.toString(), type.getType());
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public static <T> T parseRecords(String result, TypeToken<T> type) {
        T data = null;
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                // Looks for 'RECORDS' at the top level, not inside 'data'; a missing key returns
                // null.
                JSONArray array = json.optJSONArray("RECORDS");

                if (array != null) {
                    Gson gson = new Gson();
                    if (!array.toString().equals("[]")) {
                        data = gson.fromJson(array.toString(), type.getType());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * 解析http 返回的Json对象数据
     */
    public static <T> T parseDataObject(String result, TypeToken<T> type) {
        T data = null;
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                // A missing or non-object 'data' returns null; unlike the array readers, an empty
                // object is still passed to Gson.
                JSONObject dataJson = json.optJSONObject("data");

                if (dataJson != null) {
                    Gson gson = new Gson();
                    data = gson.fromJson(dataJson.toString(), type.getType());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public static <T> T parseNestedObject(String result, String key,
                                          TypeToken<T> type) {
        T data = null;
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                // Both levels use getJSONObject, so a missing 'data' or a missing key throws, is
                // caught and returns null.
                JSONObject dataJson = json.getJSONObject("data");
                JSONObject keyJson = dataJson.getJSONObject(key);

                Gson gson = new Gson();
                data = gson.fromJson(keyJson.toString(), type.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 解析access_token
     */
    public static String parseAccessToken(String result) {
        String token = "";
        try {
            // A null body returns null, while a body without data.access_token returns "".
            if (null == result)
                return null;

            JSONObject jsonObject = new JSONObject(result);

            token = jsonObject.getJSONObject("data").getString("access_token");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

    public static String getDataString(String result, String name) {
        String str = null;
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                JSONObject dataJSON = json.optJSONObject("data");
                if (dataJSON != null) {
                    // optString gives "" for a missing name, so null here means a null body,
                    // unparsable JSON or no 'data' object.
                    str = dataJSON.optString(name);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public static int getDataInt(String result, String name) {

        // -1 means unparsable JSON or no 'data' object; a missing name inside 'data' gives 0 from
        // optInt.
        int value = -1;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject dataJSON = json.optJSONObject("data");
            if (dataJSON != null) {
                value = dataJSON.optInt(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static long getDataLong(String result, String name) {
        // Same defaults as getDataInt: -1 without a 'data' object, 0 for a missing name.
        long value = -1;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject dataJSON = json.optJSONObject("data");
            if (dataJSON != null) {
                value = dataJSON.optLong(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static boolean getDataBoolean(String result, String name) {
        // false covers a missing field, false data and a failed parse alike.
        boolean value = false;
        try {
            JSONObject json = new JSONObject(result);
            JSONObject dataJSON = json.optJSONObject("data");
            if (dataJSON != null) {
                value = dataJSON.optBoolean(name, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

}
