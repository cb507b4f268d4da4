package com.belbeza.lucid.mobile.app.views.settings.downloads;

public class DownloadsActivity extends android.support.v7.app.AppCompatActivity {
}
