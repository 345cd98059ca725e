/*
 * Gives each string name a fixed int id, declared in ascending order with no value used twice.
 * Four fields are blank finals filled in by the static block, so unlike the rest they are not
 * compile-time constants and are read from this class at run time.
 */
package app.resources.ids;

/**
 * String resource ids.
 */
public final class StringIds {
    /**
     * From here to abc_font_family_title_material the values run 2131623936 through 2131623955,
     * one per line. abc_search_hint then jumps to 2131623966, skipping ten numbers.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    /**
     * The mr_ entries run consecutively from 2131624077 to 2131624097, 21 values in all, including
     * the four set in the static block.
     */
    public static final int mr_button_content_description = 2131624077;
    public static final int mr_cast_button_connected = 2131624078;
    public static final int mr_cast_button_connecting = 2131624079;
    public static final int mr_cast_button_disconnected = 2131624080;
    public static final int mr_chooser_searching = 2131624081;
    public static final int mr_chooser_title = 2131624082;
    public static final int mr_controller_album_art = 2131624083;
    public static final int mr_controller_casting_screen = 2131624084;
    public static final int mr_controller_close_description = 2131624085;
    /**
     * A blank final with no compile-time value, so it cannot be a switch case label. The static
     * block gives it 2131624086, between mr_controller_close_description and
     * mr_controller_disconnect.
     */
    public static final int mr_controller_collapse_group;
    public static final int mr_controller_disconnect = 2131624087;
    public static final int mr_controller_expand_group;
    public static final int mr_controller_no_info_available = 2131624089;
    public static final int mr_controller_no_media_selected = 2131624090;
    public static final int mr_controller_pause = 2131624091;
    public static final int mr_controller_play = 2131624092;
    public static final int mr_controller_stop = 2131624093;
    public static final int mr_controller_stop_casting = 2131624094;
    public static final int mr_controller_volume_slider = 2131624095;
    /**
     * This field and the next are also set in the static block, to 2131624096 and 2131624097, the
     * two numbers after mr_controller_volume_slider.
     */
    public static final int mr_system_route_name;
    public static final int mr_user_route_category_name;
    /**
     * Jumps to 2131624156 after the mr_ run. The next field takes 2131624157, the highest id here.
     */
    public static final int search_menu_title = 2131624156;
    public static final int status_bar_notification_info_overflow = 2131624157;

    static {
        // Assigns all four blank finals when the class is initialized. Each must be set exactly
        // once here or the class will not compile, and a read of any of them from another class
        // first runs this block.
        mr_controller_collapse_group = 2131624086;
        mr_controller_expand_group = 2131624088;
        mr_system_route_name = 2131624096;
        mr_user_route_category_name = 2131624097;
    }
}
