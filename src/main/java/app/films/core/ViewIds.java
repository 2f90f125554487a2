/*
 * Republishes a dozen R.id values under the same names, so code in other packages can look views
 * up without the app's R class. Each field equals the R.id field of its name, so both lookups find
 * the same view.
 */
package app.films.core;

import ru.dorvevik.filmsbestphrases.R;

/**
 * The ids of the views that the adapters, dialogs and fragments look up.
 */
public final class ViewIds {
    public static final int name = R.id.name;
    public static final int icon = R.id.icon;
    public static final int description = R.id.description;
    public static final int enter_zone = R.id.enter_zone;
    public static final int message = R.id.message;
    public static final int list_search = R.id.list_search;
    public static final int search_string = R.id.search_string;
    public static final int loading_bar = R.id.loading_bar;
    public static final int enter_search_string = R.id.enter_search_string;
    public static final int nothing_is_find = R.id.nothing_is_find;
    public static final int list_favorite = R.id.list_favorite;
    public static final int text_empty_list = R.id.text_empty_list;
}
