/*
 * Turns the JSON string from a live face check into the compact object that
 * UploadLiveFaceDataHelper.upload reads. It parses the outer object, then parses its
 * "resultMessage" string a second time as JSON. If a failure image was saved, it returns only
 * failed, key and that image's path. Otherwise it returns key, the raw bigImage string and two
 * movement objects, each holding an action name and two image paths. Null input or any
 * JSONException gives null.
 */
package com.ali.money.shield.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseLiveFaceDataHelper {
    public static JSONObject getLiveFaceActionInfo(String data) {
        if (data == null)
            return null;
        String[] name = new String[2];
        String[] image_1 = new String[2];
        String[] image_2 = new String[2];
        JSONObject result = new JSONObject();

        try {
            JSONObject tempObject = new JSONObject(data);
            if (tempObject != null) {
                String strResultMessage = tempObject.optString("resultMessage");
                // "resultMessage" holds JSON text rather than an object. If it is missing,
                // optString yields "", which new JSONObject rejects, so the method returns null.
                JSONObject resultMessage = new JSONObject(strResultMessage);

                String key = resultMessage.optString("key");

                JSONObject failImage = resultMessage
                        .optJSONObject("failImage");
                if (failImage != null) {
                    boolean isSaved = failImage.optBoolean("isSaved");
                    if (isSaved) {
                        result.put("failed", true);
                        result.put("key", key);
                        // get throws when "path" is absent; the catch below then makes the method
                        // return null.
                        result.put("bigImage", failImage.get("path"));
                        return result;
                    }
                }

                // Kept as the raw string; upload later parses it as JSON to read its "path".
                String bigImage = resultMessage.optString("bigImage");
                JSONObject behavior = resultMessage.optJSONObject("behavior");
                if (behavior != null) {
                    JSONArray tasks = behavior.optJSONArray("tasks");
                    // With more than two tasks no names are read, and both types stay null.
                    if (tasks != null && tasks.length() <= 2) {
                        for (int i = 0; i < tasks.length(); i++) {
                            JSONObject task = tasks.getJSONObject(i);
                            if (task != null) {
                                name[i] = task.optString("name");
                            }
                        }
                    }
                }

                JSONArray liveImages = resultMessage.optJSONArray("liveImages");
                // Used only when there are exactly two entries. An entry that is not saved leaves
                // its slot null.
                if (liveImages != null && liveImages.length() == 2) {
                    JSONObject j = liveImages.getJSONObject(0);
                    if (j != null) {
                        boolean isSaved = j.optBoolean("isSaved");
                        if (isSaved) {
                            image_1[0] = j.optString("path");
                        }
                    }

                    j = liveImages.getJSONObject(1);
                    if (j != null) {
                        boolean isSaved = j.optBoolean("isSaved");
                        if (isSaved) {
                            image_2[0] = j.optString("path");
                        }
                    }

                }

                JSONArray qualityImages = resultMessage
                        .optJSONArray("qualityImages");
                if (qualityImages != null && qualityImages.length() == 2) {
                    JSONObject j = qualityImages.getJSONObject(0);
                    if (j != null) {
                        boolean isSaved = j.optBoolean("isSaved");
                        if (isSaved) {
                            image_1[1] = j.optString("path");
                        }
                    }

                    j = qualityImages.getJSONObject(1);
                    if (j != null) {
                        boolean isSaved = j.optBoolean("isSaved");
                        if (isSaved) {
                            image_2[1] = j.optString("path");
                        }
                    }
                }

                result.put("key", key);
                result.put("bigImage", bigImage);

                // Pairing by index: movement_1 gets both live images (entries 0 and 1) and
                // movement_2 gets both quality images, while the types come from tasks 0 and 1.
                // org.json's put with a null value removes the key, so an unset slot is simply
                // absent and optString later returns "" for it.
                JSONObject movement_1 = new JSONObject();
                movement_1.put("type", name[0]);
                movement_1.put("image_1", image_1[0]);
                movement_1.put("image_2", image_2[0]);

                JSONObject movement_2 = new JSONObject();
                movement_2.put("type", name[1]);
                movement_2.put("image_1", image_1[1]);
                movement_2.put("image_2", image_2[1]);

                result.put("movement_1", movement_1);
                result.put("movement_2", movement_2);
                return result;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after a JSONException from any of the parses or gets above.
        return null;
    }
}
