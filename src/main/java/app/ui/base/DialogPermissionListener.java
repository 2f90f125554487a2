package app.ui.base;

import app.phrase.permission.PermissionListener;

/**
 * Reacts to the permission dialog for a BaseFragment. Confirming requests storage permission
 * through that fragment, and cancelling does nothing.
 */
public final class DialogPermissionListener implements PermissionListener {

    public final BaseFragment<?> owner;

    public DialogPermissionListener(BaseFragment<?> owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        BaseFragment.requestStoragePermission(this.owner);
    }
}
