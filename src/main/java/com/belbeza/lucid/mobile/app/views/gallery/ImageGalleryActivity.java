package com.belbeza.lucid.mobile.app.views.gallery;

public class ImageGalleryActivity extends android.support.v7.app.AppCompatActivity {
}
