package pitb.gov.pk.amis.utils;

/**
 * The splash logo's glyphs (SVG path data), their colours and the viewport they are drawn in.
 * The logo is a placeholder: one solid square.
 */
public enum SVG {

    LOGO(new String[]{"M64,64 L448,64 L448,448 L64,448 Z"}, new int[]{0xFF2E7D32}, 512, 512);

    public final String[] glyphs;
    public final int[] colors;
    public final float width;
    public final float height;

    SVG(String[] glyphs, int[] colors, float width, float height) {
        this.glyphs = glyphs;
        this.colors = colors;
        this.width = width;
        this.height = height;
    }
}
