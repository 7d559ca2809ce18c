/*
 * Parses text as a JSON array and discards it; a parse error only prints a stack trace.
 */
package com.ralnetec.Net;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonParse {
    public void getJsonData(String jsondata){
        try {
            new JSONArray(jsondata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
