package com.belbeza.lucid.mobile.app.ui;

public class FeatureFragment extends android.support.v4.app.Fragment {
    public static FeatureFragment newInstance(int featureId) { return new FeatureFragment(); }
}
