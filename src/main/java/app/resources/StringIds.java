/*
 * Lists integer ids for string resources: casting labels and dialog text, play-services prompts,
 * sign-in button text, notification channel labels, place search text, preview-dialog text and
 * several short-named entries. All fields are literal static final ints, so their values are
 * copied into reading classes at compile time, and values rise strictly down the list.
 */
package app.resources;

public final class StringIds {
    /**
     * The cast_ strings are 41 consecutive ids; several share trailing words with drawable names
     * in DrawableIds, such as cast_pause and cast_ic_notification_pause, but no field links a
     * string to a drawable.
     */
    public static final int cast_ad_label = 2131755060;
    public static final int cast_casting_to_device = 2131755061;
    public static final int cast_closed_captions = 2131755062;
    public static final int cast_closed_captions_unavailable = 2131755063;
    public static final int cast_connecting_to_device = 2131755064;
    public static final int cast_disconnect = 2131755065;
    public static final int cast_expanded_controller_ad_image_description = 2131755066;
    public static final int cast_expanded_controller_ad_in_progress = 2131755067;
    public static final int cast_expanded_controller_background_image = 2131755068;
    public static final int cast_expanded_controller_live_stream_indicator = 2131755069;
    public static final int cast_expanded_controller_loading = 2131755070;
    public static final int cast_expanded_controller_skip_ad_label = 2131755071;
    /**
     * Forward and rewind labels exist plain and with _10 and _30, matching the three forward and
     * three rewind notification icon variants by name.
     */
    public static final int cast_forward = 2131755072;
    public static final int cast_forward_10 = 2131755073;
    public static final int cast_forward_30 = 2131755074;
    public static final int cast_intro_overlay_button_text = 2131755075;
    public static final int cast_invalid_stream_duration_text = 2131755076;
    public static final int cast_invalid_stream_position_text = 2131755077;
    /**
     * Mute and unmute are separate labels, while the cast_ drawables carry only mute icons.
     */
    public static final int cast_mute = 2131755078;
    public static final int cast_notification_connected_message = 2131755079;
    public static final int cast_notification_connecting_message = 2131755080;
    public static final int cast_notification_default_channel_name = 2131755081;
    public static final int cast_notification_disconnect = 2131755082;
    public static final int cast_pause = 2131755083;
    public static final int cast_play = 2131755084;
    public static final int cast_rewind = 2131755085;
    public static final int cast_rewind_10 = 2131755086;
    public static final int cast_rewind_30 = 2131755087;
    public static final int cast_seek_bar = 2131755088;
    public static final int cast_skip_next = 2131755089;
    /**
     * The label is cast_skip_prev, matching the mini-controller and notification spelling rather
     * than skip_previous.
     */
    public static final int cast_skip_prev = 2131755090;
    public static final int cast_stop = 2131755091;
    public static final int cast_stop_live_stream = 2131755092;
    /**
     * Seven track-chooser dialog strings cover audio, subtitles, closed captions, a default track
     * name, a none choice and the ok and cancel buttons.
     */
    public static final int cast_tracks_chooser_dialog_audio = 2131755093;
    public static final int cast_tracks_chooser_dialog_cancel = 2131755094;
    public static final int cast_tracks_chooser_dialog_closed_captions = 2131755095;
    public static final int cast_tracks_chooser_dialog_default_track_name = 2131755096;
    public static final int cast_tracks_chooser_dialog_none = 2131755097;
    public static final int cast_tracks_chooser_dialog_ok = 2131755098;
    public static final int cast_tracks_chooser_dialog_subtitles = 2131755099;
    public static final int cast_unmute = 2131755100;
    /**
     * Enable, install and update each have a _button, _text and _title string; the remaining
     * play-services ids are a notification channel name, a ticker, updating and wear-update text,
     * and unknown-issue and unsupported messages.
     */
    public static final int common_google_play_services_enable_button = 2131755129;
    public static final int common_google_play_services_enable_text = 2131755130;
    public static final int common_google_play_services_enable_title = 2131755131;
    public static final int common_google_play_services_install_button = 2131755132;
    public static final int common_google_play_services_install_text = 2131755133;
    public static final int common_google_play_services_install_title = 2131755134;
    public static final int common_google_play_services_notification_channel_name = 2131755135;
    public static final int common_google_play_services_notification_ticker = 2131755136;
    public static final int common_google_play_services_unknown_issue = 2131755137;
    public static final int common_google_play_services_unsupported_text = 2131755138;
    public static final int common_google_play_services_update_button = 2131755139;
    public static final int common_google_play_services_update_text = 2131755140;
    public static final int common_google_play_services_update_title = 2131755141;
    public static final int common_google_play_services_updating_text = 2131755142;
    public static final int common_google_play_services_wear_update_text = 2131755143;
    /**
     * Together with the play-services strings above, these form 18 consecutive ids ending at the
     * long sign-in button text.
     */
    public static final int common_open_on_phone = 2131755144;
    public static final int common_signin_button_text = 2131755145;
    public static final int common_signin_button_text_long = 2131755146;
    /**
     * The fcm_ and gcm_ fallback channel labels are two distinct ids, so changing the value of one
     * field leaves the other unchanged.
     */
    public static final int fcm_fallback_notification_channel_label = 2131755153;
    public static final int gcm_fallback_notification_channel_label = 2131755162;
    /**
     * Clear-button and search-hint text pair by name with the places_ic_clear and places_ic_search
     * drawables.
     */
    public static final int place_autocomplete_clear_button = 2131755208;
    public static final int place_autocomplete_search_hint = 2131755209;
    public static final int s1 = 2131755215;
    public static final int s2 = 2131755216;
    public static final int s3 = 2131755217;
    public static final int s4 = 2131755218;
    public static final int s5 = 2131755219;
    public static final int s6 = 2131755220;
    public static final int s7 = 2131755221;
    /**
     * Button, message and title strings for the preview dialog, held as three consecutive ids.
     */
    public static final int tagmanager_preview_dialog_button = 2131755229;
    public static final int tagmanager_preview_dialog_message = 2131755230;
    public static final int tagmanager_preview_dialog_title = 2131755231;
    public static final int wallet_buy_button_place_holder = 2131755241;
}
