/*
 * Replaces the shared static ExitActivity.appList with one ItemModel per entry of a successful
 * JSON reply.
 */
package com.obrivik.addwatermarkonphotos;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.obrivik.addwatermarkonphotos.models.ItemModel;
import com.obrivik.addwatermarkonphotos.moreapps.ExitActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Fills ExitActivity.appList from the more-apps reply: {"apps": [{"name", "package", "icon"}, ...]}.
 */
class MoreAppsCallback extends JsonHttpResponseHandler {

    final HomeActivity activity;

    MoreAppsCallback(HomeActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        JSONArray apps = response.optJSONArray("apps");
        // A reply without an apps array leaves the previous list untouched.
        if (apps == null) {
            return;
        }
        // Cleared first so repeated replies do not add duplicates.
        ExitActivity.appList.clear();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            // optString gives an empty string for a missing key, so an entry without icon still
            // yields an item.
            ExitActivity.appList.add(new ItemModel(app.optString("name"), app.optString("package"), app.optString("icon")));
        }
    }
}
