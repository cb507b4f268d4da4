package com.belbeza.lucid.mobile.app.ui;

public class MainActivity extends android.support.v7.app.AppCompatActivity {
}
