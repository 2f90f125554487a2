/*
 * Describes the share targets offered for a phrase: each SharedApp pairs a display name, an
 * AppType, a dotted package id and a drawable resource. getAll builds the fixed set of three
 * entries, one per AppType constant, and findByType scans that set for a given type. equals and
 * hashCode use all four fields, so entries rebuilt by separate getAll calls compare equal even
 * though they are distinct objects.
 */
package app.model.sharing;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

import ru.dorvevik.filmsbestphrases.R;

public final class SharedApp {
    /**
     * Third constructor argument; getAll fills it with a dotted package id.
     */
    public final String appName;
    public final int resourceIcon;
    public final String name;
    public final AppType type;

    public enum AppType {
        APP_TELEGRAM,
        APP_WHATSAPP,
        APP_VIBER
    }

    /**
     * Arguments come in the order name, type, appName, icon. A null for any of the three
     * references throws through Intrinsics with that parameter's name, so no instance holds a null
     * reference field.
     */
    public SharedApp(String str, AppType appType, String str2, int i) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(str, "name");
            throw null;
        } else if (appType == null) {
            Intrinsics.checkNotNullParameter(appType, "type");
            throw null;
        } else if (str2 != null) {
            this.name = str;
            this.type = appType;
            this.appName = str2;
            this.resourceIcon = i;
        } else {
            Intrinsics.checkNotNullParameter(str2, "appName");
            throw null;
        }
    }

    /**
     * Returns a new fixed-size list on every call, in enum order; set works on it, but add or
     * remove throws UnsupportedOperationException.
     */
    public static final List<SharedApp> getAll() {
        SharedApp[] sharedAppArr = new SharedApp[3];
        sharedAppArr[0] = new SharedApp("Telegram", AppType.APP_TELEGRAM, "org.telegram.messenger", R.drawable.ic_telegram_icon);
        sharedAppArr[1] = new SharedApp("WhatsApp", AppType.APP_WHATSAPP, "com.whatsapp", R.drawable.ic_whatsapp_icon);
        sharedAppArr[2] = new SharedApp("Viber", AppType.APP_VIBER, "com.viber.voip", R.drawable.ic_viber_icon);
        List<SharedApp> asList = Arrays.asList(sharedAppArr);
        Intrinsics.checkExpressionValueIsNotNull(asList, "ArraysUtilJVM.asList(this)");
        return asList;
    }

    public static final SharedApp findByType(AppType appType) {
        if (appType != null) {
            // Each AppType constant has exactly one entry in getAll, so none of the three values
            // reaches the NoSuchElementException below; a null type is rejected first.
            for (SharedApp sharedApp : getAll()) {
                if (sharedApp.type == appType) {
                    return sharedApp;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        Intrinsics.checkNotNullParameter(appType, "type");
        throw null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SharedApp(name=");
        builder.append(this.name);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", appName=");
        builder.append(this.appName);
        builder.append(", resourceIcon=");
        builder.append(this.resourceIcon);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        String str = this.name;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        AppType appType = this.type;
        // Enum hashCode is identity-based, so this hash stays consistent within one process but
        // can differ between runs.
        int hashCode2 = (hashCode + (appType != null ? appType.hashCode() : 0)) * 31;
        String str2 = this.appName;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return ((hashCode2 + i) * 31) + this.resourceIcon;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SharedApp)) {
            return false;
        }
        SharedApp sharedApp = (SharedApp) obj;
        if (!Intrinsics.areEqual((Object) this.name, (Object) sharedApp.name) || !Intrinsics.areEqual(this.type, sharedApp.type) || !Intrinsics.areEqual((Object) this.appName, (Object) sharedApp.appName) || this.resourceIcon != sharedApp.resourceIcon) {
            return false;
        }
        return true;
    }
}
