/*
 * Base for the custom dialogs. It builds a title-less dialog with a transparent window background,
 * inflates a shared frame layout and puts the subclass's createContentView result inside
 * fl_container. A listener set with setDismissCallback runs on dismiss and is then dropped. Both
 * that listener and the cached frame view are cleared when the view or the fragment is destroyed.
 */
package com.cynetor.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.cynetor.R;

public abstract class BaseDialogFragment extends DialogFragment {
    private View contentView;
    private DialogInterface.OnDismissListener dismissListener;

    private void clearReferences() {
        this.dismissListener = null;
        this.contentView = null;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public void setDismissCallback(DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.dialog_base_custom, container, false);
        View contentLayout = createContentView(inflater, container);

        // A subclass may return null, in which case the empty frame is shown alone.
        if(contentLayout != null) {
            LinearLayout contentWrapper = (LinearLayout) contentView.findViewById(R.id.fl_container);
            contentWrapper.addView(contentLayout);
        }

        // Touches outside the dialog do not close it; this call leaves the back button's behavior
        // as it was.
        getDialog().setCanceledOnTouchOutside(false);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        clearReferences();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        clearReferences();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Clearing after the call means one setDismissCallback yields at most one notification,
        // even if onDismiss runs again.
        if(dismissListener != null) dismissListener.onDismiss(dialog);
        dismissListener = null;
    }
}
