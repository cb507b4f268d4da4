package com.belbeza.lucid.mobile.app.views.welcome;

public class WelcomeActivity extends android.support.v7.app.AppCompatActivity {
}
