/*
 * Shows a title and a message with an OK view that dismisses the dialog. newInstance stores both
 * strings in the arguments Bundle, and createContentView reads them back by the same keys when the
 * view is inflated.
 */
package com.cynetor.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynetor.R;

/**
 * @description Show a title and a message
 */
public class TextDialog extends BaseDialogFragment {

    public static TextDialog newInstance(String title, String message) {
        TextDialog dialog = new TextDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflator, ViewGroup container) {
        View mContentView = inflator.inflate(R.layout.dialog_text, container, false);

        TextView tvTitle = (TextView) mContentView.findViewById(R.id.tv_title);
        TextView tvMessage = (TextView) mContentView.findViewById(R.id.tv_message);
        // Expects the Bundle set by newInstance; a TextDialog built another way has no arguments
        // and the getString calls would throw.
        Bundle bundle = getArguments();

        String title = bundle.getString("title");
        String message = bundle.getString("message");

        tvTitle.setText(title);
        tvMessage.setText(message);

        View tvOkay = mContentView.findViewById(R.id.tv_btnOkay);
        // DismissClickListener keeps this dialog and calls dismiss on it when OK is tapped.
        tvOkay.setOnClickListener(new DismissClickListener(this));

        return mContentView;
    }
}
