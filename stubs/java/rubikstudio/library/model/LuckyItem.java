// Local stand-in for the LuckyWheel library's item model (not served by the registries).
package rubikstudio.library.model;

/** One sector of a {@link rubikstudio.library.LuckyWheelView}. */
public class LuckyItem {
    /** Text drawn in the sector. */
    public String topText;
    /** Drawable resource id of the sector's icon (kept, not drawn). */
    public int icon;
    /** ARGB colour of the sector. */
    public int color;
}
