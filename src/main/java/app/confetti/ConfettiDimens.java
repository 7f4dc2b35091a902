/*
 * Holds dimension resource ids for confetti size, three velocity levels, default elevation and
 * explosion radius; each is a compile-time constant copied into code that reads it.
 */
package app.confetti;

/**
 * Dimension resource ids.
 */
public final class ConfettiDimens {
    public static final int default_confetti_size = 2131165976;
    public static final int default_velocity_slow = 2131165980;
    public static final int default_velocity_normal = 2131165979;
    public static final int default_velocity_fast = 2131165978;
    public static final int big_confetti_size = 2131165921;
    public static final int confetti_default_elevation = 2131165975;
    public static final int default_explosion_radius = 2131165977;
}
