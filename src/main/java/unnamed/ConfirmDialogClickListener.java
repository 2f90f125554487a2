/*
 * Handles a click on either button of a bottom-sheet question dialog by setting a shared
 * AtomicBoolean to true, dismissing the dialog, then calling the negative or positive callback
 * chosen by kind.
 */
package unnamed;

import android.view.View;

import app.dialog.QuestionListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/* Click listener for the two buttons of a question dialog. */
public final class ConfirmDialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch, with 0 for the negative button and 1 for the positive one.
     */
    public final int kind;
    public final Object flag;
    public final Object dialog;
    public final Object callback;

    public ConfirmDialogClickListener(int kind, Object flag, Object dialog,
            Object callback) {
        this.kind = kind;
        this.flag = flag;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((AtomicBoolean) flag).set(true);
                ((BottomSheetDialog) dialog).dismiss();
                // A null callback still leaves the flag set and the dialog dismissed.
                if (callback != null) ((QuestionListener) callback).onNegative();
                break;

            case 1:
                ((AtomicBoolean) flag).set(true);
                ((BottomSheetDialog) dialog).dismiss();
                if (callback != null) ((QuestionListener) callback).onPositive();
                break;

            default:
                // Any other kind throws a NullPointerException when clicked, not when constructed.
                throw null;
        }
    }
}
