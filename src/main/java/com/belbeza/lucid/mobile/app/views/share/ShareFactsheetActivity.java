package com.belbeza.lucid.mobile.app.views.share;

public class ShareFactsheetActivity extends android.support.v7.app.AppCompatActivity {
}
