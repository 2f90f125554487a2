package app.phrase.permission;

/**
 * Receives the user's choice from the permission dialog: cancel or confirm.
 */
public interface PermissionListener {

        void onCancel();

        void onConfirm();
}
