// Stand-in for the class oracle.viz.iview.types.GlyphAttribute of the visualization library (the framework is not available here): a glyph attribute key with its named values.
package oracle.viz.iview.types;

public final class GlyphAttribute {
    public static final GlyphAttribute GLYPH = new GlyphAttribute("GLYPH");
    public static final Integer GLYPH_NONE = Integer.valueOf(0);
    public static final Integer GLYPH_PLUS = Integer.valueOf(1);
    public static final Integer GLYPH_MINUS = Integer.valueOf(2);

    private final String name;

    private GlyphAttribute(String name) { this.name = name; }

    public String toString() { return name; }
}
