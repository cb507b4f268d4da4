package com.belbeza.lucid.mobile.app.views.feedback;

public class FeedbackActivity extends android.support.v7.app.AppCompatActivity {
}
