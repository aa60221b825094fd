package com.melvelor.zartosht;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The screen Info leads to: opens the favourites and the list of all words.
 */
public class Menu extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);
    }

    /**
     * IntroMenuTest expects the menu layout's second control to open Fav.
     */
    public void openfav(View view) {
        startActivity(new Intent(this, Fav.class));
    }

    /**
     * Expected on the layout's first control, before the favourites.
     */
    public void openlist(View view) {
        startActivity(new Intent(this, ListSen.class));
    }
}
