// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.ChartColorTable (the server is not available here).
package oracle.sysman.emSDK.chart;

public class ChartColorTable {
    // The colors a chart gives its series in turn; the default table is the one the console's look would
    // supply, which is not available here, so it is empty.
    private final java.util.List<Object> m_colors = new java.util.ArrayList<>();
    private int m_next;
    public ChartColorTable() {}
    public ChartColorTable(java.util.List colors) { if (colors != null) m_colors.addAll(colors); }
    private static java.awt.Color toColor(Object o) {
        return o instanceof java.awt.Color ? (java.awt.Color) o : o == null ? null : getColorFromString(o.toString());
    }
    public synchronized java.awt.Color get() {
        if (m_colors.isEmpty()) return null;
        return toColor(m_colors.get(m_next++ % m_colors.size()));
    }
    /** The chip image of the color (a color or its "#rrggbb" text), as the chart servlet serves it. */
    public String getColorChip(Object a0) {
        java.awt.Color c = toColor(a0);
        if (c == null) throw new IllegalArgumentException("Not a color: " + a0);
        return ChartRenderer.getColorChip(c);
    }
    // "#rrggbb" or a number; a named color of the console's look is not known here.
    public static java.awt.Color getColorFromString(String s) {
        try { return s == null ? null : java.awt.Color.decode(s.trim()); } catch (NumberFormatException e) { return null; }
    }
    public static ChartColorTable getCustom(java.util.List colors) { return new ChartColorTable(colors); }
    public static ChartColorTable getDefault() { return new ChartColorTable(); }
    public java.awt.Color peek(int index) { return index >= 0 && index < m_colors.size() ? toColor(m_colors.get(index)) : null; }
}
