/*
 * Shows the images saved in the Watermark folder on external storage as a grid, newest first.
 * onCreate sets up fullscreen, a banner, an interstitial with its listener, and the close and
 * item-click listeners. It then lists the folder, sorts the files by modification time and copies
 * them in reverse into files. populateGrid hands that list to HistoryGridAdapter. When listFiles
 * returns null, the grid is hidden and the no-image text is shown instead.
 */
package com.obrivik.addwatermarkonphotos;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.obrivik.addwatermarkonphotos.utils.AdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class History extends AppCompatActivity {
    GridView gridView;
    ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdHelper.showBanner(this,(LinearLayout)findViewById(R.id.adMobAdSpace));

        adMobAd = AdHelper.loadInterstitial(this);
        adMobAd.setAdListener(new HistoryAdFailedListener(this));

        ImageView close = (ImageView)findViewById(R.id.close_button);
        close.setOnClickListener(new HistoryCloseClickListener(this));

        gridView = (GridView)findViewById(R.id.gridView);

        String path = Environment.getExternalStorageDirectory().getPath()+"/Watermark";
        File directory = new File(path);
        File[] fileArray = directory.listFiles();
        TextView noImageText = (TextView)findViewById(R.id.noImageText);
        // listFiles gives null when the path is not a readable directory. An existing but empty
        // folder gives an empty array, which takes the else branch and shows an empty grid rather
        // than the no-image text.
        if(fileArray==null){
            noImageText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            if (fileArray.length > 0) {
                // Sorting is ascending by lastModified, so the loop below walks backwards. For
                // times 10, 30 and 20, the sorted order is 10, 20, 30, and files ends up as 30,
                // 20, 10.
                Arrays.sort(fileArray, Comparator.comparingLong(File::lastModified));
                // newest files first
                for(int k=fileArray.length-1;k>=0;k--){
                    files.add(fileArray[k]);
                }
            }
            noImageText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            populateGrid();
        }

        // Set in both branches. It is only reached through items when the grid has files.
        gridView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    void populateGrid(){
        // The adapter gets the same list object, so files must be filled before this is called.
        HistoryGridAdapter adapter = new HistoryGridAdapter(this, files);
        gridView.setAdapter(adapter);
    }

    InterstitialAd facebookAd;
    com.google.android.gms.ads.InterstitialAd  adMobAd;
}
