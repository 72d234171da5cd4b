// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartRenderer (the server is not available here).
package oracle.sysman.emSDK.chart;

/** Draws a chart into an image file; the charting library that draws is not available here. */
public class ChartRenderer {
    private final Object m_chart;
    private final String m_fileName;
    public ChartRenderer() { this(null, null); }
    ChartRenderer(Object chart, String fileName) { m_chart = chart; m_fileName = fileName; }
    public java.io.ByteArrayOutputStream getChartGIF() {
        throw new UnsupportedOperationException("The chart " + m_fileName + " can't be drawn: the charting library is not available here");
    }
    /** The chip image of the color, which the console's chart servlet draws (named by the color's RGB value). */
    public static String getColorChip(java.awt.Color a0) {
        return String.format("/em/dynamicImage/chip%06x.gif", a0.getRGB() & 0xffffff);
    }
}
