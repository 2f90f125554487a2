/*
 * Handles both buttons of PermissionDialogFragment, with index choosing the action: 0 cancels and
 * 1 confirms. Each click notifies the fragment's listener if one is set, logs the button to the
 * stats tracker, and then dismisses the dialog.
 */
package app.phrase.permission;

import android.view.View;

import ru.dorvevik.filmsbestphrases.App;

public final class PermissionClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Typed as Object but cast to PermissionDialogFragment on every click, so any other type
     * throws ClassCastException.
     */
    public final Object fragment;

    public PermissionClickListener(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch(index) {
            case 0:
                PermissionListener cancelListener = ((PermissionDialogFragment)this.fragment).listener;
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                App.statsTracker.sendButtonClick("negative");
                ((PermissionDialogFragment)this.fragment).dismiss();
                return;
            case 1:
                PermissionListener confirmListener = ((PermissionDialogFragment)this.fragment).listener;
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                App.statsTracker.sendButtonClick("positive");
                ((PermissionDialogFragment)this.fragment).dismiss();
                return;
        }
        // Any index other than 0 or 1 reaches this line and throws a NullPointerException.
        throw null;
    }
}
