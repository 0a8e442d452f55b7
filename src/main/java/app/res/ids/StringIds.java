/*
 * Holds int constants naming string entries, declared like the other id classes as inlined
 * compile-time constants with no methods or instance data. Values rise strictly from 2131951621 to
 * 2131953551, above every drawable and layout value. An id from here therefore can't be confused
 * with one from those classes by value alone.
 */
package app.res.ids;

public final class StringIds {
    /**
     * Twenty-seven consecutive values, 2131951621 to 2131951647, running through
     * abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 2131951621;
    public static final int abc_action_bar_up_description = 2131951622;
    public static final int abc_action_menu_overflow_description = 2131951623;
    public static final int abc_action_mode_done = 2131951624;
    public static final int abc_activity_chooser_view_see_all = 2131951625;
    public static final int abc_activitychooserview_choose_application = 2131951626;
    public static final int abc_capital_off = 2131951627;
    public static final int abc_capital_on = 2131951628;
    /**
     * The nine abc_menu_*_shortcut_label names sit back to back from 2131951629 to 2131951637,
     * ordered alphabetically by their middle word.
     */
    public static final int abc_menu_alt_shortcut_label = 2131951629;
    public static final int abc_menu_ctrl_shortcut_label = 2131951630;
    public static final int abc_menu_delete_shortcut_label = 2131951631;
    public static final int abc_menu_enter_shortcut_label = 2131951632;
    public static final int abc_menu_function_shortcut_label = 2131951633;
    public static final int abc_menu_meta_shortcut_label = 2131951634;
    public static final int abc_menu_shift_shortcut_label = 2131951635;
    public static final int abc_menu_space_shortcut_label = 2131951636;
    public static final int abc_menu_sym_shortcut_label = 2131951637;
    public static final int abc_prepend_shortcut_label = 2131951638;
    public static final int abc_search_hint = 2131951639;
    public static final int abc_searchview_description_clear = 2131951640;
    public static final int abc_searchview_description_query = 2131951641;
    public static final int abc_searchview_description_search = 2131951642;
    public static final int abc_searchview_description_submit = 2131951643;
    public static final int abc_searchview_description_voice = 2131951644;
    public static final int abc_shareactionprovider_share_with = 2131951645;
    public static final int abc_shareactionprovider_share_with_application = 2131951646;
    public static final int abc_toolbar_collapse_description = 2131951647;
    /**
     * Leaves the first run with a step of 1860 (2131953507 - 2131951647). The last value is 44
     * higher still.
     */
    public static final int search_menu_title = 2131953507;
    public static final int status_bar_notification_info_overflow = 2131953551;

    /**
     * The constructor is public and empty, and instances carry no data.
     */
    public StringIds() {
    }
}
