package com.belbeza.lucid.mobile.app.ui;

public class SplashScreenActivity extends android.support.v7.app.AppCompatActivity {
}
