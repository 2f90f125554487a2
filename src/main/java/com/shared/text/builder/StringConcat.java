/*
 * Appends the server_url resource and a path to the caller's StringBuilder and returns the joined
 * address.
 */
package com.shared.text.builder;

import ru.dorvevik.filmsbestphrases.App;
import ru.dorvevik.filmsbestphrases.R;

/**
 * Builds the addresses of the backend from its base URL, the setting R.string.server_url.
 */
public final class StringConcat {

    public static String build(StringBuilder sb, String path) {
        // No separator is added, and earlier builder content is kept in front of the address.
        return sb.append(App.getAppContext().getString(R.string.server_url)).append(path).toString();
    }
}
