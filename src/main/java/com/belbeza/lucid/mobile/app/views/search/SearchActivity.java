package com.belbeza.lucid.mobile.app.views.search;

public class SearchActivity extends android.support.v7.app.AppCompatActivity {
}
