/*
 * A PhraseViewModelBase subclass with no state of its own; its constructor passes the application
 * to the base and then rejects null.
 */
package app.ui.viewmodel;

import android.app.Application;

import app.ui.base.PhraseViewModelBase;

import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModelFactory extends PhraseViewModelBase {
    public SearchViewModelFactory(Application application) {
        super(application);
        if (application != null) {
        } else {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
    }
}
