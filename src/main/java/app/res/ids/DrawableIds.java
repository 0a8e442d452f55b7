/*
 * Holds named int constants that other code uses as identifiers for drawable entries, with no
 * methods and no state beyond these static finals. Each value is a literal, so javac treats it as
 * a compile-time constant and copies the number into every class that reads it. A changed value
 * therefore reaches callers only after they are recompiled too. Values strictly increase in
 * declaration order, so no two names here share a number. The whole span, 2131230839 to
 * 2131231670, lies below every value in LayoutIds and StringIds, so a drawable id never equals one
 * from those classes.
 */
package app.res.ids;

/**
 * Declared final so it cannot be subclassed. Because every field is a constant expression, any of
 * these names can serve as a case label in a switch over an int id.
 */
public final class DrawableIds {
    /**
     * First of a run of 86 names numbered one apart, from 2131230839 here up to abc_vector_test at
     * 2131230924. Since 2131230839 + 85 = 2131230924, the run has no holes.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230839;
    public static final int abc_action_bar_item_background_material = 2131230840;
    public static final int abc_btn_borderless_material = 2131230841;
    public static final int abc_btn_check_material = 2131230842;
    public static final int abc_btn_check_material_anim = 2131230843;
    /**
     * Suffixes such as _000 and _015 are only part of the names. The two values differ by one, not
     * by fifteen, so a value can't be computed from the suffix and the matching constant must be
     * used.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230844;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230845;
    public static final int abc_btn_colored_material = 2131230846;
    public static final int abc_btn_default_mtrl_shape = 2131230847;
    public static final int abc_btn_radio_material = 2131230848;
    public static final int abc_btn_radio_material_anim = 2131230849;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230850;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230851;
    /**
     * Same pattern as above: the _00001 and _00012 names sit at 2131230852 and 2131230853, one
     * apart despite the suffixes.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230852;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230853;
    public static final int abc_cab_background_internal_bg = 2131230854;
    public static final int abc_cab_background_top_material = 2131230855;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230856;
    public static final int abc_control_background_material = 2131230857;
    public static final int abc_dialog_material_background = 2131230858;
    public static final int abc_edit_text_material = 2131230859;
    public static final int abc_ic_ab_back_material = 2131230860;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230861;
    public static final int abc_ic_clear_material = 2131230862;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230863;
    public static final int abc_ic_go_search_api_material = 2131230864;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230865;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230866;
    public static final int abc_ic_menu_overflow_material = 2131230867;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230868;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230869;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230870;
    public static final int abc_ic_search_api_material = 2131230871;
    public static final int abc_ic_star_black_16dp = 2131230872;
    public static final int abc_ic_star_black_36dp = 2131230873;
    public static final int abc_ic_star_black_48dp = 2131230874;
    public static final int abc_ic_star_half_black_16dp = 2131230875;
    public static final int abc_ic_star_half_black_36dp = 2131230876;
    public static final int abc_ic_star_half_black_48dp = 2131230877;
    public static final int abc_ic_voice_search_api_material = 2131230878;
    public static final int abc_item_background_holo_dark = 2131230879;
    public static final int abc_item_background_holo_light = 2131230880;
    public static final int abc_list_divider_material = 2131230881;
    public static final int abc_list_divider_mtrl_alpha = 2131230882;
    public static final int abc_list_focused_holo = 2131230883;
    public static final int abc_list_longpressed_holo = 2131230884;
    public static final int abc_list_pressed_holo_dark = 2131230885;
    public static final int abc_list_pressed_holo_light = 2131230886;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230887;
    public static final int abc_list_selector_background_transition_holo_light = 2131230888;
    public static final int abc_list_selector_disabled_holo_dark = 2131230889;
    public static final int abc_list_selector_disabled_holo_light = 2131230890;
    public static final int abc_list_selector_holo_dark = 2131230891;
    public static final int abc_list_selector_holo_light = 2131230892;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230893;
    public static final int abc_popup_background_mtrl_mult = 2131230894;
    public static final int abc_ratingbar_indicator_material = 2131230895;
    public static final int abc_ratingbar_material = 2131230896;
    public static final int abc_ratingbar_small_material = 2131230897;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230898;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230899;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230900;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230901;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230902;
    public static final int abc_seekbar_thumb_material = 2131230903;
    public static final int abc_seekbar_tick_mark_material = 2131230904;
    public static final int abc_seekbar_track_material = 2131230905;
    public static final int abc_spinner_mtrl_am_alpha = 2131230906;
    public static final int abc_spinner_textfield_background_material = 2131230907;
    public static final int abc_switch_thumb_material = 2131230908;
    public static final int abc_switch_track_mtrl_alpha = 2131230909;
    public static final int abc_tab_indicator_material = 2131230910;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230911;
    public static final int abc_text_cursor_material = 2131230912;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230913;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230914;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230915;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230916;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230917;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230918;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230919;
    public static final int abc_textfield_default_mtrl_alpha = 2131230920;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230921;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230922;
    public static final int abc_textfield_search_material = 2131230923;
    /**
     * Last of the first run. The next value jumps by 80 to 2131231004, so code must not assume the
     * ids in this class are consecutive or walk them by counting up from the first.
     */
    public static final int abc_vector_test = 2131230924;
    /**
     * Eight consecutive values, 2131231004 through 2131231011, assigned in the order the names
     * appear, with each animation name numbered between its neighbours.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231004;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231005;
    public static final int btn_checkbox_unchecked_mtrl = 2131231006;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231007;
    public static final int btn_radio_off_mtrl = 2131231008;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231009;
    public static final int btn_radio_on_mtrl = 2131231010;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231011;
    /**
     * A run of eleven consecutive values, 2131231484 through 2131231494, ending at
     * notification_tile_bg.
     */
    public static final int notification_action_background = 2131231484;
    public static final int notification_bg = 2131231485;
    public static final int notification_bg_low = 2131231486;
    public static final int notification_bg_low_normal = 2131231487;
    public static final int notification_bg_low_pressed = 2131231488;
    public static final int notification_bg_normal = 2131231489;
    public static final int notification_bg_normal_pressed = 2131231490;
    public static final int notification_icon_background = 2131231491;
    public static final int notification_template_icon_bg = 2131231492;
    public static final int notification_template_icon_low_bg = 2131231493;
    public static final int notification_tile_bg = 2131231494;
    /**
     * Skips 2131231495, so this is the only value in the class with no neighbour exactly one above
     * or below it (2131231494 before, 2131231669 after).
     */
    public static final int notify_panel_notification_icon_bg = 2131231496;
    /**
     * The two highest values in the class. 2131231670 is still 326730 below the lowest layout
     * value, 2131558400.
     */
    public static final int tooltip_frame_dark = 2131231669;
    public static final int tooltip_frame_light = 2131231670;

    /**
     * The constructor is public and empty, and the class has no instance members, so an instance
     * gives nothing the static fields don't already provide.
     */
    public DrawableIds() {
    }
}
