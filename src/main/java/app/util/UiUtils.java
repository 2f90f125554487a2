/*
 * Reads drawables, colours and configuration flags through the application context that App
 * supplies, so callers need no Context of their own. isTablet is the exception and uses the
 * context passed in.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import ru.dorvevik.filmsbestphrases.App;

/**
 * Resources and device facts read through the application context.
 */
public final class UiUtils {

    public static Drawable getDrawable(int resId) {
        // ContextCompat.getDrawable may return null, so callers must handle a missing drawable.
        return ContextCompat.getDrawable(App.getAppContext(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.getAppContext(), resId);
    }

    /**
     * True for a debuggable build of the app.
     */
    public static boolean isDebug() {
        // CoreTest's debug test sets this same flag on the live ApplicationInfo to switch the app
        // into debug behaviour.
        return (App.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * A tablet has a smallest width of at least 600dp.
     */
    public static boolean isTablet(Context context) {
        // Example: a smallest width of 600 counts as a tablet, and 599 does not.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isNightMode() {
        int uiMode = App.getAppContext().getResources().getConfiguration().uiMode;
        // Only the night bits are compared, so an undefined night mode counts as day.
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
