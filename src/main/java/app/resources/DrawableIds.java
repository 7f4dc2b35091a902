/*
 * Lists integer ids for drawable resources named for casting controls and notifications, sign-in
 * buttons, place search and a set of media-control icons. Every field is a static final int set
 * from a literal, so javac copies the value into each class that reads it, and a changed value
 * only reaches those classes after they are recompiled. Ids rise strictly from top to bottom and
 * are consecutive inside each name-prefix group.
 */
package app.resources;

public final class DrawableIds {
    /**
     * The cast_ entries form one unbroken run of 54 ids, from
     * cast_abc_scrubber_control_off_mtrl_alpha to cast_skip_ad_label_border, each value one above
     * the one before.
     */
    public static final int cast_abc_scrubber_control_off_mtrl_alpha = 2131230840;
    public static final int cast_abc_scrubber_control_to_pressed_mtrl_000 = 2131230841;
    public static final int cast_abc_scrubber_control_to_pressed_mtrl_005 = 2131230842;
    public static final int cast_abc_scrubber_primary_mtrl_alpha = 2131230843;
    /**
     * Album art placeholders exist as a default and a _large id; nothing in this class relates the
     * two values beyond their being adjacent.
     */
    public static final int cast_album_art_placeholder = 2131230844;
    public static final int cast_album_art_placeholder_large = 2131230845;
    /**
     * Expanded-controller drawables cover two gradient backgrounds, a seek-bar thumb and track,
     * and nine control icons from closed caption to stop.
     */
    public static final int cast_expanded_controller_actionbar_bg_gradient_light = 2131230846;
    public static final int cast_expanded_controller_bg_gradient_light = 2131230847;
    public static final int cast_expanded_controller_seekbar_thumb = 2131230848;
    public static final int cast_expanded_controller_seekbar_track = 2131230849;
    public static final int cast_ic_expanded_controller_closed_caption = 2131230850;
    public static final int cast_ic_expanded_controller_forward30 = 2131230851;
    public static final int cast_ic_expanded_controller_mute = 2131230852;
    public static final int cast_ic_expanded_controller_pause = 2131230853;
    public static final int cast_ic_expanded_controller_play = 2131230854;
    public static final int cast_ic_expanded_controller_rewind30 = 2131230855;
    public static final int cast_ic_expanded_controller_skip_next = 2131230856;
    /**
     * The expanded controller spells the previous-track icon skip_previous, while the
     * mini-controller and notification icons use skip_prev, so a search by name needs both
     * spellings.
     */
    public static final int cast_ic_expanded_controller_skip_previous = 2131230857;
    public static final int cast_ic_expanded_controller_stop = 2131230858;
    /**
     * Mini-controller icons mirror the expanded set apart from the skip naming, and add _large
     * variants for pause, play and stop only; forward30, rewind30, mute and closed caption have a
     * single id each.
     */
    public static final int cast_ic_mini_controller_closed_caption = 2131230859;
    public static final int cast_ic_mini_controller_forward30 = 2131230860;
    public static final int cast_ic_mini_controller_mute = 2131230861;
    public static final int cast_ic_mini_controller_pause = 2131230862;
    public static final int cast_ic_mini_controller_pause_large = 2131230863;
    public static final int cast_ic_mini_controller_play = 2131230864;
    public static final int cast_ic_mini_controller_play_large = 2131230865;
    public static final int cast_ic_mini_controller_rewind30 = 2131230866;
    public static final int cast_ic_mini_controller_skip_next = 2131230867;
    public static final int cast_ic_mini_controller_skip_prev = 2131230868;
    public static final int cast_ic_mini_controller_stop = 2131230869;
    public static final int cast_ic_mini_controller_stop_large = 2131230870;
    /**
     * The _0, _1 and _2 notification icons are three distinct ids whose values are consecutive.
     */
    public static final int cast_ic_notification_0 = 2131230871;
    public static final int cast_ic_notification_1 = 2131230872;
    public static final int cast_ic_notification_2 = 2131230873;
    public static final int cast_ic_notification_connecting = 2131230874;
    public static final int cast_ic_notification_disconnect = 2131230875;
    /**
     * Forward and rewind notification icons each exist plain, with 10 and with 30 in the name, six
     * ids in all.
     */
    public static final int cast_ic_notification_forward = 2131230876;
    public static final int cast_ic_notification_forward10 = 2131230877;
    public static final int cast_ic_notification_forward30 = 2131230878;
    public static final int cast_ic_notification_on = 2131230879;
    public static final int cast_ic_notification_pause = 2131230880;
    public static final int cast_ic_notification_play = 2131230881;
    public static final int cast_ic_notification_rewind = 2131230882;
    public static final int cast_ic_notification_rewind10 = 2131230883;
    public static final int cast_ic_notification_rewind30 = 2131230884;
    public static final int cast_ic_notification_skip_next = 2131230885;
    public static final int cast_ic_notification_skip_prev = 2131230886;
    public static final int cast_ic_notification_small_icon = 2131230887;
    public static final int cast_ic_notification_stop_live_stream = 2131230888;
    /**
     * Stop-circle icons come in grey600 and white versions as two adjacent ids.
     */
    public static final int cast_ic_stop_circle_filled_grey600 = 2131230889;
    public static final int cast_ic_stop_circle_filled_white = 2131230890;
    /**
     * The last three cast_ ids cover the mini-controller gradient and progress drawables and the
     * skip-ad label border.
     */
    public static final int cast_mini_controller_gradient_light = 2131230891;
    public static final int cast_mini_controller_progress_drawable = 2131230892;
    public static final int cast_skip_ad_label_border = 2131230893;
    /**
     * The common_ group is 19 consecutive ids: one open-on-phone image followed by nine icon and
     * nine text sign-in button entries.
     */
    public static final int common_full_open_on_phone = 2131230931;
    /**
     * Icon and text button sets share one layout: dark and light each have a plain, _focused,
     * _normal and _normal_background id, plus one _disabled entry with no dark or light split.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230932;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230933;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230934;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230935;
    public static final int common_google_signin_btn_icon_disabled = 2131230936;
    public static final int common_google_signin_btn_icon_light = 2131230937;
    public static final int common_google_signin_btn_icon_light_focused = 2131230938;
    public static final int common_google_signin_btn_icon_light_normal = 2131230939;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230940;
    /**
     * Text button ids follow the same order as the icon ids above, each value nine higher than its
     * icon counterpart, so common_google_signin_btn_icon_dark 2131230932 pairs with
     * common_google_signin_btn_text_dark 2131230941.
     */
    public static final int common_google_signin_btn_text_dark = 2131230941;
    public static final int common_google_signin_btn_text_dark_focused = 2131230942;
    public static final int common_google_signin_btn_text_dark_normal = 2131230943;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230944;
    public static final int common_google_signin_btn_text_disabled = 2131230945;
    public static final int common_google_signin_btn_text_light = 2131230946;
    public static final int common_google_signin_btn_text_light_focused = 2131230947;
    public static final int common_google_signin_btn_text_light_normal = 2131230948;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230949;
    /**
     * The googleg_ pair holds disabled and standard color variants as two adjacent ids.
     */
    public static final int googleg_disabled_color_18 = 2131230982;
    public static final int googleg_standard_color_18 = 2131230983;
    /**
     * Four off_client images in medium, small, standard and tall forms, with consecutive values.
     */
    public static final int ic_plusone_medium_off_client = 2131231203;
    public static final int ic_plusone_small_off_client = 2131231204;
    public static final int ic_plusone_standard_off_client = 2131231205;
    public static final int ic_plusone_tall_off_client = 2131231206;
    /**
     * Clear and search icons for place input come first, followed by dark and light attribution
     * images; the four values are consecutive.
     */
    public static final int places_ic_clear = 2131231340;
    public static final int places_ic_search = 2131231341;
    public static final int powered_by_google_dark = 2131231342;
    public static final int powered_by_google_light = 2131231343;
    /**
     * The quantum_ group is 41 consecutive ids; each name ends in a color word, grey600 or white,
     * and a number, and only some action, color and number combinations are present.
     */
    public static final int quantum_ic_art_track_grey600_48 = 2131231346;
    public static final int quantum_ic_bigtop_updates_white_24 = 2131231347;
    public static final int quantum_ic_cast_connected_white_24 = 2131231348;
    public static final int quantum_ic_cast_white_36 = 2131231349;
    public static final int quantum_ic_clear_white_24 = 2131231350;
    public static final int quantum_ic_closed_caption_grey600_36 = 2131231351;
    public static final int quantum_ic_closed_caption_white_36 = 2131231352;
    /**
     * forward_10 and replay_10 exist only as white_24, whereas forward_30 and replay_30 each have
     * grey600_36, white_24 and white_36, so there is no grey 10-second icon id here.
     */
    public static final int quantum_ic_forward_10_white_24 = 2131231353;
    public static final int quantum_ic_forward_30_grey600_36 = 2131231354;
    public static final int quantum_ic_forward_30_white_24 = 2131231355;
    public static final int quantum_ic_forward_30_white_36 = 2131231356;
    public static final int quantum_ic_keyboard_arrow_down_white_36 = 2131231357;
    /**
     * Circle-filled pause and play icons exist only with 36 in the name, in grey600 and white.
     */
    public static final int quantum_ic_pause_circle_filled_grey600_36 = 2131231358;
    public static final int quantum_ic_pause_circle_filled_white_36 = 2131231359;
    /**
     * Pause, play_arrow and stop each have grey600_36, grey600_48 and white_24 forms; skip_next
     * and skip_previous instead pair grey600_36 with white_24 and white_36.
     */
    public static final int quantum_ic_pause_grey600_36 = 2131231360;
    public static final int quantum_ic_pause_grey600_48 = 2131231361;
    public static final int quantum_ic_pause_white_24 = 2131231362;
    public static final int quantum_ic_play_arrow_grey600_36 = 2131231363;
    public static final int quantum_ic_play_arrow_grey600_48 = 2131231364;
    public static final int quantum_ic_play_arrow_white_24 = 2131231365;
    public static final int quantum_ic_play_circle_filled_grey600_36 = 2131231366;
    public static final int quantum_ic_play_circle_filled_white_36 = 2131231367;
    public static final int quantum_ic_refresh_white_24 = 2131231368;
    public static final int quantum_ic_replay_10_white_24 = 2131231369;
    public static final int quantum_ic_replay_30_grey600_36 = 2131231370;
    public static final int quantum_ic_replay_30_white_24 = 2131231371;
    public static final int quantum_ic_replay_30_white_36 = 2131231372;
    public static final int quantum_ic_replay_white_24 = 2131231373;
    public static final int quantum_ic_skip_next_grey600_36 = 2131231374;
    public static final int quantum_ic_skip_next_white_24 = 2131231375;
    public static final int quantum_ic_skip_next_white_36 = 2131231376;
    public static final int quantum_ic_skip_previous_grey600_36 = 2131231377;
    public static final int quantum_ic_skip_previous_white_24 = 2131231378;
    public static final int quantum_ic_skip_previous_white_36 = 2131231379;
    public static final int quantum_ic_stop_grey600_36 = 2131231380;
    public static final int quantum_ic_stop_grey600_48 = 2131231381;
    public static final int quantum_ic_stop_white_24 = 2131231382;
    /**
     * Volume off and volume up each have only grey600_36 and white_36, and these four are the
     * highest ids in the class.
     */
    public static final int quantum_ic_volume_off_grey600_36 = 2131231383;
    public static final int quantum_ic_volume_off_white_36 = 2131231384;
    public static final int quantum_ic_volume_up_grey600_36 = 2131231385;
    public static final int quantum_ic_volume_up_white_36 = 2131231386;
}
