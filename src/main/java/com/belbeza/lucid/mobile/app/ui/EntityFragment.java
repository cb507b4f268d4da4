package com.belbeza.lucid.mobile.app.ui;

public class EntityFragment extends android.support.v4.app.Fragment {
    public static EntityFragment newInstance(int entityId) { EntityFragment f = new EntityFragment(); f.setArguments(new android.os.Bundle()); return f; }
}
