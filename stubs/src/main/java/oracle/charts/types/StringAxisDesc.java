// Stand-in for the string (category) axis description of an oracle.charts chart of the charting library (the framework is not available here): holds the font set on it.
package oracle.charts.types;

import java.awt.Font;

public class StringAxisDesc {
    private Font font;

    public Font getFont() { return font; }
    public void setFont(Font font) { this.font = font; }
}
