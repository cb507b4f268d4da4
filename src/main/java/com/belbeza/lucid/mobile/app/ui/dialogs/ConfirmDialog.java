package com.belbeza.lucid.mobile.app.ui.dialogs;

public class ConfirmDialog extends android.support.v7.app.AppCompatDialogFragment {
    public static ConfirmDialog newInstance(int requestId, String message) { ConfirmDialog f = new ConfirmDialog(); f.setArguments(new android.os.Bundle()); return f; }
}
