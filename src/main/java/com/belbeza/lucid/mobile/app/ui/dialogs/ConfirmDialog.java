/*
 * Builds a two-button confirmation dialog from the fragment arguments and forwards the tapped
 * button to the hosting activity. newInstance packs the request id and message into a Bundle, and
 * onCreateDialog reads them back, so the values survive when the system recreates the fragment.
 */
package com.belbeza.lucid.mobile.app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.belbeza.lucid.mobile.app.listener.DialogListener;

/**
 * Asks a question with two buttons and reports the answer to the activity's DialogListener.
 */
public class ConfirmDialog extends AppCompatDialogFragment
{
	public static ConfirmDialog newInstance(int requestId, String message)
	{
		Bundle args = new Bundle();
		args.putInt("_request_id", requestId);
		args.putString("_message", message);
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Bundle args = getArguments();
		// The dialog can be cancelled unless the arguments set "_cancelable" to false, because
		// getBoolean returns true when the key is absent.
		setCancelable(args.getBoolean("_cancelable", true));

		// which is Dialog.BUTTON_POSITIVE or Dialog.BUTTON_NEGATIVE
		DialogInterface.OnClickListener listener = (dialog, which) ->
		{
			// The result is dropped when the host activity does not implement DialogListener. The
			// request id tells an activity which of its dialogs answered.
			if (getActivity() instanceof DialogListener)
			{
				((DialogListener) getActivity()).onDialogResult(args.getInt("_request_id"), which, null);
			}
		};
		return new AlertDialog.Builder(getActivity())
				.setMessage(args.getString("_message"))
				.setPositiveButton(args.getString("_positive_text"), listener)
				.setNegativeButton(args.getString("_negative_text"), listener)
				.create();
	}
}
