package com.belbeza.lucid.mobile.app.views.why_discarded;

public class WhyDiscardedFragment extends android.support.v7.app.AppCompatDialogFragment {
}
