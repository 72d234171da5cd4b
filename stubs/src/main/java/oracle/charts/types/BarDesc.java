// Stand-in for the class oracle.charts.types.BarDesc of the charting library (the framework is not available here): holds the bar style and label font set on it.
package oracle.charts.types;

import java.awt.Font;

public class BarDesc {
    private int barStyle;
    private Font pointLabelFont;

    public BarDesc() {}

    public int getBarStyle() { return barStyle; }
    public void setBarStyle(int barStyle) { this.barStyle = barStyle; }

    public Font getPointLabelFont() { return pointLabelFont; }
    public void setPointLabelFont(Font font) { pointLabelFont = font; }
}
