/*
 * Builds a plain ListView in code from the names in the static appList. On a tap, it starts an
 * ACTION_VIEW intent for the store details page of the tapped entry's package, which is taken from
 * the entry's path.
 */
package com.obrivik.addwatermarkonphotos.moreapps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrivik.addwatermarkonphotos.models.ItemModel;

import java.util.ArrayList;

/**
 * The more-apps screen: lists appList (name and package of each app); a tap opens that app's
 * store page.
 */
public class ExitActivity extends AppCompatActivity {

    /**
     * Static and shared. It must be filled before this screen is created, because the names are
     * copied once in onCreate.
     */
    public static ArrayList<ItemModel> appList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        for (ItemModel app : appList) {
            names.add(app.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The click reads appList at tap time, so positions match the shown names only while
        // appList keeps the order and size it had in onCreate.
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(position).getPath()))));
        setContentView(listView);
    }
}
