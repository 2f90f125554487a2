/*
 * On a dialog button click, cancels the dialog, passes App.prefs and the context to
 * PrefsStore.openStore, then finishes the context, which must be an Activity.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import app.prefs.PrefsStore
import ru.dorvevik.filmsbestphrases.App

class ExitOnCancelListener(private val context: Context?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        PrefsStore.openStore(App.prefs, context, null, 2)
        (context as Activity).finish()
    }
}
