/*
 * Intro screen of three slides built from the info, info1 and info2 layouts, with the skip button
 * hidden and the progress button disabled. Done and back both open Menu and finish this activity.
 */
package com.melvelor.zartosht;

import android.content.Intent;
import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;

public class Info extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        addSlide(MySlide.newInstance(R.layout.info));
addSlide(MySlide.newInstance(R.layout.info1));
addSlide(MySlide.newInstance(R.layout.info2));


        showStatusBar(true);
        setVibrate(true);
        setVibrateIntensity(30);
        setZoomAnimation();
        showSkipButton(false);
        setProgressButtonEnabled(false);



    }

    public void onPressed() {

        callMain();
    }


    @Override
    public void onNextPressed() {
    }

    @Override
    public void onDonePressed() {
        callMain();

    }

    @Override
    public void onSlideChanged() {
    }

    public  void callMain()
    {

        Intent i = new Intent(this, Menu.class);
        startActivity(i);

        finish();

    }

    /**
     * callMain already finishes the activity after starting Menu; super.onBackPressed then runs on
     * the finishing activity.
     */
    @Override
    public void onBackPressed() {
        callMain();
        super.onBackPressed();
    }
}
