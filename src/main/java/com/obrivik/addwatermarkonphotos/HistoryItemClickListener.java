/*
 * Opens a saved image from the History list in PreviewShareActivity and shows an interstitial
 * first when one is loaded. AdMob is tried before Facebook. When an ad is shown, the ad's close or
 * dismiss listener starts the prepared intent; otherwise it starts at once.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final History history;
    HistoryItemClickListener(History a){
        history = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes history.files, so that list must be in the same order as the adapter
        // behind the list view.
        Intent intent = new Intent().setClass(history, PreviewShareActivity.class);

        // The absolute path goes under the "file3" key.
        intent.putExtra("file3", history.files.get(position).getAbsolutePath());
        Log.e("file3", history.files.get(position).getAbsolutePath());
        if (history.adMobAd != null && history.adMobAd.isLoaded()) {
            history.adMobAd.show();
            history.adMobAd.setAdListener(new AdClosedStartActivityListener(HistoryItemClickListener.this, intent));
        } else {
            if (history.facebookAd != null && history.facebookAd.isAdLoaded()) {
                history.facebookAd.show();
                history.facebookAd.setAdListener(new InterstitialDismissStartListener(HistoryItemClickListener.this, intent));
            } else {
                history.startActivity(intent);
            }
        }
    }
}
