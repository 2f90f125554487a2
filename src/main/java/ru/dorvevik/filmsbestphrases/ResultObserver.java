/*
 * Turns Boolean LiveData values from MainActivity into dialogs, choosing the branch by the id
 * fixed at construction. owner must be a MainActivity for both ids, because each branch casts it.
 * Each value must be a non-null Boolean, since it is unboxed directly.
 */
package ru.dorvevik.filmsbestphrases;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.Observer;

import app.dialog.ExitOnCancelListener;

import kotlin.reflect.KProperty;

// Shared observer: id 0 toggles the network error dialog, id 1 shows the new version dialog
public final class ResultObserver<T> implements Observer {
	public final int id;
	public final Object owner;

	@Override
	public final void onChanged(Object value) {
		Dialog dialog;
		switch (this.id) {
		case 0:
			MainActivity activity = (MainActivity) this.owner;
			// True cancels the dialog and false shows it; both paths reuse the single lazily built
			// dialog.
			if ((Boolean) value) {
				dialog = (Dialog) activity.errorNetworkDialog.getValue();
				KProperty dialogProperty = MainActivity.properties[1];
				dialog.cancel();
			} else {
				dialog = (Dialog) activity.errorNetworkDialog.getValue();
				KProperty dialogProperty = MainActivity.properties[1];
				dialog.show();
			}
			break;
		case 1:
			if ((Boolean) value) {
				Context context = (MainActivity) this.owner;
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.huray).setMessage(context.getString(R.string.new_version_app)).setCancelable(false).setPositiveButton(R.string.new_version_app_btn, new ExitOnCancelListener(context)).setIcon(R.mipmap.ic_launcher);
				dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
			break;
		default:
			// Any other id ends here, because throw null throws a NullPointerException.
			throw null;
		}

	}

	public ResultObserver(int id, Object owner) {
		this.id = id;
		this.owner = owner;
	}
}
