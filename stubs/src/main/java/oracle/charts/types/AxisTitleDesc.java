// Stand-in for the class oracle.charts.types.AxisTitleDesc of the charting library (the framework is not available here): holds the axis title and font set on it.
package oracle.charts.types;

import java.awt.Font;

public class AxisTitleDesc {
    private String title;
    private Font font;

    public AxisTitleDesc() {}

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public Font getFont() { return font; }
    public void setFont(Font font) { this.font = font; }
}
