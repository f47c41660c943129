/*
 * Turns a quote response JSON into ShareQuotesSetter objects and reads single result fields.
 * getJson stores the booking number and result in static fields shared by every instance, then
 * puts the parsed list under the key list2. getRegJson reads only result.
 */
package com.draralix.utils;

import android.util.Log;

import com.draralix.setter.ShareQuotesSetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    ShareQuotesSetter logSetter;
    ArrayList<ShareQuotesSetter> first;
    Map<String,ArrayList<ShareQuotesSetter>> map;
    /**
     * These are static, so the latest getJson call on any instance overwrites them, and they keep
     * their old values if parsing fails before reaching them.
     */
    public static String contactno,status;

    public Map<String, ArrayList<ShareQuotesSetter>> getJson(String response) {

        if (map != null) {
            map.clear();
        }
        if (first != null) {
            first.clear();
        }

        // The clear calls above empty the map and list returned by the previous call, and new ones
        // are built here.
        map = new HashMap<>();
        first = new ArrayList<>();

        // A missing key or invalid JSON stops parsing. The map then comes back empty, because
        // list2 is put only after the loop.
        try {
            JSONObject jobj = new JSONObject(response);
                contactno=jobj.getString("ForBookingNo");
            Log.d("booki no...11111111111111",contactno);
                    status=jobj.getString("result");
            Log.d("result of status is...",status);
            JSONArray jArray = jobj.getJSONArray("Bralania_Details");
            Log.d("Tag", "Jarray of bralania" + jArray.toString());
            for (int i = 0; i < jArray.length(); i++) {
                String intTable = jArray.getJSONObject(i).getString("InTable");
                String produt_name = jArray.getJSONObject(i).getString("ProductName");
                String sell = jArray.getJSONObject(i).getString("sell");
                String datastatus = jArray.getJSONObject(i).getString("status");


                logSetter = new ShareQuotesSetter(produt_name, sell, intTable,datastatus);
                first.add(logSetter);
            }
            map.put("list2", first);

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return map;
    }

    // Returns the "result" field of a registration response.
    public String getRegJson(String response) {

        // This stays null when the response is not JSON or has no result key.
        String value = null;

        try {
            JSONObject jsonObject = new JSONObject(response);
            value = jsonObject.getString("result");

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return value;
    }
}
