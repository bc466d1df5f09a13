/*
 * Gathers the app's string resource ids from R under names that callers use. Each value is an int
 * id, turned into text through a Context or Resources for the current locale. The names come in
 * two styles, upper case and camel or snake case, and each maps to the R entry made of the same
 * words. A new constant therefore needs its string resource to exist first.
 */
package res;

import com.belbera.apps.countereasy.R;

/** The app's strings. */
public final class AppStrings {
    public static final int BACK_PRESS_HINT = R.string.back_press_hint;
    public static final int CONFIRM = R.string.confirm;
    public static final int COUNTER_NAME_HINT = R.string.counter_name_hint;
    public static final int COUNTER_NAME_TITLE = R.string.counter_name_title;
    public static final int EDIT_COUNTER_EVENT = R.string.edit_counter_event;
    public static final int HISTORY_EVENT = R.string.history_event;
    public static final int HISTORY_MENU_EVENT = R.string.history_menu_event;
    public static final int LAP_LABEL = R.string.lap_label;
    public static final int LIMIT_LABEL = R.string.limit_label;
    public static final int NO = R.string.no;
    public static final int PANEL_EVENT = R.string.panel_event;
    public static final int RESET_COUNTER_EVENT = R.string.reset_counter_event;
    /**
     * These RESET_COUNTER ids point at different resources from resetTitle and resetMessage
     * further down.
     */
    public static final int RESET_COUNTER_MESSAGE = R.string.reset_counter_message;
    public static final int RESET_COUNTER_TITLE = R.string.reset_counter_title;
    /**
     * Resetting the timer has its own title and message pair.
     */
    public static final int RESET_TIMER_MESSAGE = R.string.reset_timer_message;
    public static final int RESET_TIMER_TITLE = R.string.reset_timer_title;
    public static final int SAVE = R.string.save;
    public static final int SETTINGS_EVENT = R.string.settings_event;
    public static final int SHARE_EVENT = R.string.share_event;
    public static final int STORE_PAGE_EVENT = R.string.store_page_event;
    public static final int TAP_FEEDBACK = R.string.tap_feedback;
    public static final int THEME_EVENT = R.string.theme_event;
    public static final int WEBSITE_EVENT = R.string.website_event;
    /**
     * From here on the names switch from upper case to camel and snake case.
     */
    public static final int shareText = R.string.share_text;
    public static final int cancel = R.string.cancel;
    /**
     * Both delete messages share the single title deleteTitle.
     */
    public static final int deleteAllMessage = R.string.delete_all_message;
    public static final int deleteCounterMessage = R.string.delete_counter_message;
    public static final int deleteTitle = R.string.delete_title;
    public static final int historyTitle = R.string.history_title;
    public static final int infoMessage = R.string.info_message;
    public static final int infoTitle = R.string.info_title;
    public static final int invalidTime = R.string.invalid_time;
    public static final int invalid_limit_message = R.string.invalid_limit_message;
    public static final int labelCount = R.string.label_count;
    public static final int labelNumber = R.string.label_number;
    public static final int labelRepeat = R.string.label_repeat;
    public static final int labelTime = R.string.label_time;
    public static final int limit_dialog_hint = R.string.limit_dialog_hint;
    public static final int limit_dialog_title = R.string.limit_dialog_title;
    public static final int manualModeHint = R.string.manual_mode_hint;
    public static final int notificationTitle = R.string.notification_title;
    public static final int open_settings = R.string.open_settings;
    public static final int permission_dialog_message = R.string.permission_dialog_message;
    public static final int permission_dialog_title = R.string.permission_dialog_title;
    public static final int resetMessage = R.string.reset_message;
    public static final int resetTitle = R.string.reset_title;
    public static final int settings_title = R.string.settings_title;
    public static final int sortByCount = R.string.sort_by_count;
    public static final int sortByCreated = R.string.sort_by_created;
    public static final int sortByName = R.string.sort_by_name;
    public static final int sortByUpdated = R.string.sort_by_updated;
    public static final int tapModeHint = R.string.tap_mode_hint;
    public static final int tapTimeRecorded = R.string.tap_time_recorded;
    /**
     * Unlocking a theme uses three strings: a title, a message and a button label.
     */
    public static final int unlock_theme_button = R.string.unlock_theme_button;
    public static final int unlock_theme_message = R.string.unlock_theme_message;
    public static final int unlock_theme_title = R.string.unlock_theme_title;
    public static final int yes = R.string.yes;
    public static final int featureText = R.string.feature_text;

    private AppStrings() {
    }
}
