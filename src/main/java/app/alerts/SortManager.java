/*
 * Holds the sort options for the counter list, tracks which are selected, and saves the selection
 * in AppSettings as a comma-separated string of ids. restoreSortOrder reads that string back,
 * resetSortOrder and setSortOrder write it, and CounterManager turns getActiveSortOptions into the
 * ordering string for its list query. The option list is static and shared, and getSortOptions
 * hands out the live list, so changing a Filter's selected flag anywhere changes the sort here.
 */
package app.alerts;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.prefs.AppSettings;
import res.AppStrings;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ui.theme.Filter;

public final class SortManager {
    public static final SortManager instance = new SortManager();
    /**
     * The ids 1-4 are the persisted values, and id 3 (createdAt DESC) is the default. The last
     * string is the ordering that buildOrderByClause appends after the key.
     */
    private static List sortOptions = CollectionsKt.listOf(new Filter[]{new Filter(1, false, "name", AppStrings.sortByName, "COLLATE NOCASE ASC"), new Filter(2, false, "count", AppStrings.sortByCount, "DESC"), new Filter(3, false, "createdAt", AppStrings.sortByCreated, "DESC"), new Filter(4, false, "updatedAt", AppStrings.sortByUpdated, "DESC")});

    private SortManager() {
    }

    /**
     * Writes the selected ids in list order, each followed by a comma, e.g. ids 1 and 3 give
     * "1,3,"; none selected gives an empty string.
     */
    private final void persistSortOrder() {
        StringBuilder ids = new StringBuilder();
        for (Filter sortOption : (List<Filter>) sortOptions) {
            if (sortOption.isSelected()) {
                ids.append(sortOption.getId());
                ids.append(",");
            }
        }
        AppSettings settings = AppSettings.provider.getInstance();
        String joined = ids.toString();
        Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
        settings.setSelectedFilter(joined);
    }

    public final List<Filter> getSortOptions() {
        return sortOptions;
    }

    public final List getActiveSortOptions() {
        Iterable options = sortOptions;
        Collection selectedOptions = new ArrayList();
        for (Object element : options) {
            Filter option = (Filter) element;
            if (option.isSelected()) {
                selectedOptions.add(element);
            }
        }
        List list = (List) selectedOptions;
        if (!list.isEmpty()) {
            return list;
        }
        // Nothing selected: fall back to the option with id 3
        Iterable allOptions = sortOptions;
        Collection fallbackOptions = new ArrayList();
        for (Object element : allOptions) {
            Filter option = (Filter) element;
            // The fallback marks option 3 selected in memory but does not persist it; if the list
            // has no id 3, e.g. after setSortOrder with other options, the result is empty.
            if (option.getId() == 3) {
                option.setSelected(true);
            }

            if (option.getId() == 3) {
                fallbackOptions.add(element);
            }
        }
        return (List) fallbackOptions;
    }

    public final void restoreSortOrder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            String filterString = AppSettings.provider.getInstance().getSelectedFilter();
            if (filterString != null) {
                // The empty piece left by the trailing comma is skipped by the length check below.
                Iterable selectedIds = StringsKt.split(filterString, new String[]{","}, false, 0);
                for (Object idElement : selectedIds) {
                    String id = (String) idElement;
                    if (id.length() > 0) {
                        Iterable options = sortOptions;
                        for (Object optionElement : options) {
                            Filter option = (Filter) optionElement;
                            // Only sets flags and never clears them, so options already selected
                            // stay selected. A non-numeric piece throws NumberFormatException,
                            // which the catch prints, leaving later ids unapplied.
                            if (option.getId() == Integer.parseInt(id)) {
                                option.setSelected(true);
                            }
                        }
                    }
                }
            } else {

                // No saved string yet: select only id 3.
                for (Filter sortOption : (List<Filter>) sortOptions) {
                    sortOption.setSelected(sortOption.getId() == 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetSortOrder() {
       for (Filter sortOption : (List<Filter>) sortOptions) {
         // Leaves id 3 alone selected, so the string persisted next is "3,".
         sortOption.setSelected(sortOption.getId() == 3);
        }
        persistSortOrder();
    }

    public final void setSortOrder(ArrayList sortList) {
        Intrinsics.checkNotNullParameter(sortList, "sortList");
        // Takes the caller's list itself as the shared list, then saves its selected ids.
        sortOptions = sortList;
        persistSortOrder();
    }
}
