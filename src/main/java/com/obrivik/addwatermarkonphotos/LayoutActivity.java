/*
 * Shows the layout_activity layout and nothing else; it holds no state and handles no input.
 */
package com.obrivik.addwatermarkonphotos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LayoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity);
    }
}
