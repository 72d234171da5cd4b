/*
 * Builds a one-curve line graph of estimated total I/O factor against MTTR target from
 * v$mttr_target_advice. populate loads eight columns per row, ordered by target, and logs any
 * query failure with its stack trace. The curve reads only the target and total I/O factor
 * columns. The highlight point is the desired MTTR and its I/O factor, set through setDesiredMttr
 * or setHighlightPoint. Titles and legends come from the MemoryMsg bundle.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.LineGraphDataSource;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

class MttrAdviceDataSource extends LineGraphDataSource {
    private List result = null;
    private int desiredMttr;
    /**
     * Starts at 1.0, so the highlight y is 1 until a caller sets it.
     */
    private float totalIOFactor = 1.0f;

    private ResourceBundle msgBundle;
    /**
     * Positions in the eight-column SELECT list; columns 1 to 6 are loaded but not read by this
     * class.
     */
    private final static int TARGET_FOR_ESTIMATE = 0;
    private final static int TOTAL_IO_FACTOR = 7;

    MttrAdviceDataSource(Locale locale)
    {
	msgBundle = ResourceBundle.getBundle( MemoryMsg.class.getName(), locale); 
    }

    void populate(EMConnection connection) {
	String sql = 
        "SELECT mttr_target_for_estimate, dirty_limit, " +
        "estd_cache_writes, estd_cache_write_factor, " +
        "estd_total_writes, estd_total_write_factor, " +
        " estd_total_ios, estd_total_io_factor " +
        "FROM v$mttr_target_advice " +  
        " ORDER BY mttr_target_for_estimate" ;  //$NON-NLS-1$
	try {
	    result = connection.executeQuery(sql, 8);
	} catch (SQLException e) {
            logStackTrace(e);
	}
    }

    public void setDesiredMttr(int desiredMttr, float totalIOFactor)
    {
        this.desiredMttr = desiredMttr;
        this.totalIOFactor = totalIOFactor;
    }

    public boolean isAdviceAvailable()
    {
	int rowCount = getRowCount();
	// Needs at least two rows, a stricter minimum than the memory target advice, and a non-empty
	// I/O factor in every row.
	if (rowCount < 2)
	{
	    return false;
	}
	for (int i = 0; i < rowCount; ++i)
	{
	    String[] row = (String[])result.get(i);
	    String s = row[TOTAL_IO_FACTOR];
	    if (s == null || s.equals(""))
	    {
		return false;
	    }
	}
	return true;
    }
	
    public int getRowCount() {
	return result == null ? 0 : result.size();
    }

    public int getCurveCount() {
	return 1;
    }

    public int getPointCount(int curveIndex) {
	return getRowCount();
    }

    public float getCurveX(int curveIndex, int pointIndex) {
	String[] row = (String[])result.get(pointIndex);
	String s = row[TARGET_FOR_ESTIMATE];
	float f = 0.0F;
	try {
	    f = Float.valueOf(s).floatValue();
	} catch (NumberFormatException e) {
	}
	return f;
    }

    public float getCurveY(int curveIndex, int pointIndex) {
        String[] row = (String[])result.get(pointIndex);
        String s = row[TOTAL_IO_FACTOR];
        float f = 0.0F;
        try {
          f = Float.valueOf(s).floatValue();
        } catch (NumberFormatException e) {
        }
        return f;
    }

    public Color getCurveColor(int curveIndex) {
	return Color.blue;
    }

    public Point2D getHighlightPoint() {
        return new Point2D.Float(this.desiredMttr, totalIOFactor);
    }

    public void setHighlightPoint(float x, float y) 
    {
        // Truncation after adding 0.5: 12.5 gives 13, 12.49 gives 12, and a negative x such as
        // -0.7 gives 0, since the cast truncates toward zero.
        this.desiredMttr = (int)(x + 0.5); // round up from .5 or higher
        this.totalIOFactor = y;
    }

    public Color getHighlightColor() {
	return Color.magenta;
    }

    public Format getXAxisFormat() {
	return new DecimalFormat("####.#"); //$NON-NLS-1$
    }

    public Format getYAxisFormat() {
	DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(msgBundle.getLocale());
	// Always shows two decimals, e.g. 1 becomes "1.00", using the bundle locale's symbols.
	df.applyPattern("#0.00"); //$NON-NLS-1$
	return df;
    }

    public String getChartTitle() {
	return msgBundle.getString("MTTRADVICE_CHART_TITLE"); 
    }

    public String getXAxisTitle() {
	return msgBundle.getString("MTTRADVICE_XAXIS_TITLE"); 
    }

    public String getYAxisTitle() {
	return  msgBundle.getString("MTTRADVICE_YAXIS_TITLE");
    }

    public String getCurveLegend(int curveIndex) {
	return msgBundle.getString("MTTRADVICE_CURVE_LEGEND"); //$NON-NLS-1$
    }

    public String getHighlightPointLegend() {
	return msgBundle.getString("MTTRADVICE_HIGHLTPT_LEGEND"); //$NON-NLS-1$
    }

    // Log the exception stack trace
    private static Log4jLogger s_log = Log4jLogger.getInstance(
           "em.db.perf.sga");  //$NON-NLS-1$
    /**
     * Writes the full stack trace into a string and logs it as one error message on the shared
     * em.db.perf.sga logger.
     */
    protected static final void logStackTrace(Throwable t)
    {
        // 1000 is only the starting buffer size; it grows for longer traces.
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));

        s_log.error(stack.toString());
    }
}
