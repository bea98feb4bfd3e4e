/*
 * Reads two string lists, imageTypes and steps, from a JSON object and keeps them as serializable
 * ArrayLists. Entries that are not strings are dropped, so ["a", 3, "b"] becomes [a, b]. A list
 * stays null when its key is absent, and a null JSON object leaves both lists null. Callers of the
 * getters must therefore handle null.
 */
package com.ali.money.shield.plugin.info;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentityProcessInfo implements Serializable {

    private ArrayList<String> imageTypes;
    private ArrayList<String> steps;

    public ArrayList<String> getImageTypes() {
        return imageTypes;
    }

    public void setImageTypes(ArrayList<String> imageTypes) {
        this.imageTypes = imageTypes;
    }

    public ArrayList<String> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<String> steps) {
        this.steps = steps;
    }

    public IdentityProcessInfo(JSONObject json) {
        if (json != null) {
            try {
                // optJSONArray returns null when imageTypes is missing or is not an array, so
                // steps is still read. getJSONArray for steps throws in that case and is caught.
                JSONArray json_imageTypes = json.optJSONArray("imageTypes");
                if (json_imageTypes != null) {
                    ArrayList<String> temp = new ArrayList<String>();
                    for (int i = 0; i < json_imageTypes.length(); i++) {
                        // get cannot fail here, because the loop bound keeps the index inside the
                        // array.
                        Object item = json_imageTypes.get(i);
                        if (item instanceof String) {
                            String str = (String) item;
                            temp.add(str);
                        }
                    }
                    setImageTypes(temp);
                }
                JSONArray json_steps = json.getJSONArray("steps");
                if (json_steps != null) {
                    ArrayList<String> temp = new ArrayList<String>();
                    for (int i = 0; i < json_steps.length(); i++) {
                        Object item = json_steps.get(i);
                        if (item instanceof String) {
                            String str = (String) item;
                            temp.add(str);
                        }
                    }
                    setSteps(temp);
                }
            } catch (JSONException e) {
            }
        }
    }
}
