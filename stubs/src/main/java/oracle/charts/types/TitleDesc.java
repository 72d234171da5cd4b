// Stand-in for the title description of an oracle.charts chart of the charting library (the framework is not available here): holds the text and font set on it.
package oracle.charts.types;

import java.awt.Font;

public class TitleDesc {
    private String text;
    private Font font;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public Font getFont() { return font; }
    public void setFont(Font font) { this.font = font; }
}
