/*
 * A Fragment that inflates the layout whose resource id it was created with. newInstance keeps the
 * id in the argument bundle rather than in a field, so it survives the framework recreating the
 * fragment, and onCreateView reads it back from there.
 */
package com.melvelor.zartosht;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An intro slide showing one layout.
 */
public class MySlide extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    public static MySlide newInstance(int layoutResId) {
        MySlide slide = new MySlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getArguments().getInt(ARG_LAYOUT_RES_ID), container, false);
    }
}
