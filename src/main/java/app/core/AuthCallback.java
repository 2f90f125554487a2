/*
 * Forwards each boolean result into the view model's authState LiveData, replacing the previous
 * value.
 */
package app.core;

import app.net2.BooleanCallback;

public final class AuthCallback implements BooleanCallback {

    public final MainViewModel viewModel;

    public AuthCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResult(boolean val) {
        viewModel.authState.setValue(val);
    }
}
