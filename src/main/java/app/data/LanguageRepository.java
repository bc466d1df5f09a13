package app.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.counter.model.CountLimit;
import app.dialogs.LanguageListDialog;

/**
 * Fixed data of the app: the counters stored on the first run and the languages the language
 * dialog offers ("default" follows the system language, see LocaleHelper).
 */
public final class LanguageRepository {
    public static final LanguageRepository instance = new LanguageRepository();

    // The lap limit of a new counter, the same default as the settings' CURRENT_LIMIT.
    private static final int DEFAULT_LIMIT = 33;

    private LanguageRepository() {
    }

    // Fresh objects on every call; the first one becomes the current counter.
    public ArrayList<CountLimit> getDefaultCounters() {
        ArrayList<CountLimit> counters = new ArrayList<>();
        for (String name : new String[]{"Counter 1", "Counter 2", "Counter 3"}) {
            CountLimit counter = new CountLimit();
            counter.setName(name);
            counter.setLimit(DEFAULT_LIMIT);
            counters.add(counter);
        }
        return counters;
    }

    // Each entry is (English name, name shown in the list, language code): the languages the app
    // has texts for.
    public static List<LanguageListDialog.LanguageData> getLanguages() {
        return Arrays.asList(
                new LanguageListDialog.LanguageData("Default", "System default", "default"),
                new LanguageListDialog.LanguageData("English", "English", "en"),
                new LanguageListDialog.LanguageData("Spanish", "Español", "es"));
    }
}
