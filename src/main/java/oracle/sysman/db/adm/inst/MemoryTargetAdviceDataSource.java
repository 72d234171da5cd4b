/*
 * Builds a one-curve line graph of estimated DB time saved, in percent, against total memory size,
 * from the rows of v$memory_target_advice. Call populate before anything else: it loads the rows,
 * reads memory_target and memory_max_target converted to MB, and records the starting highlight
 * point. The highlight point (memory target MB, time saved) can then be moved with
 * setHighlightPoint. A second, red marker for memory_max_target is placed on the curve by
 * getCurvePointFromX, which finds the y value by matching or interpolating between the loaded
 * rows. Axis titles and legends come from the MemoryMsg bundle for the given locale.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.LineGraphDataSource;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

class MemoryTargetAdviceDataSource extends LineGraphDataSource {
	/**
	 * Loaded rows, each a String[] of (memory size, percent saved) in ascending size order; stays
	 * null if the query never succeeds.
	 */
	private List result = null;
	private float memoryMaxTargetMB = 0;
	private float memoryTargetMB = 0;
	/**
	 * Value of memory_target as first read; setHighlightPoint does not change it, unlike
	 * memoryTargetMB.
	 */
	private float originalMemoryTargetMB = 0;
	/**
	 * Y of the highlight point; it starts at 0, so the highlight recorded in populate sits at
	 * (memory target, 0).
	 */
	private float timeSavedFactor = 0;
	private ResourceBundle msgBundle;

	/**
	 * Column positions within each row, matching the SELECT list in populate.
	 */
	private final static int MEMORY_SIZE = 0;
	private final static int ESTD_DB_TIME_FACTOR = 1;

	MemoryTargetAdviceDataSource(Locale locale)
	{
		msgBundle = ResourceBundle.getBundle( MemoryMsg.class.getName(), locale); 
	}
	
	/**
	 * The field is reset to 0 first, so a SQLException leaves it at 0; bytes become MB, e.g.
	 * 1073741824 / 1048576 = 1024.
	 */
	private void initMemoryTarget(EMConnection connection) {
		memoryTargetMB = 0.0F;
		try {
			String temp = connection.getDatabaseParameter("memory_target"); //$NON-NLS-1$
			long memoryTarget = Long.parseLong(temp);
			memoryTargetMB = memoryTarget / 1048576F;
		} catch (SQLException e) { //do nothing
		}
		// Taken even after a failed read, in which case the original is 0.
		originalMemoryTargetMB=memoryTargetMB;
	}

	float getOriginalMemoryTargetMB()
	{
		return originalMemoryTargetMB; 
	}
	
	/**
	 * The order matters: the highlight snapshot reads memoryTargetMB, so it must follow
	 * initMemoryTarget. A failed query is ignored and leaves result as it was.
	 */
	void populate(EMConnection connection) {
		// The second column turns the time factor into percent saved: factor 0.9 gives 10, 1.2
		// gives -20. Ordering by size is what getCurvePointFromX relies on.
		String sql = 
			"SELECT memory_size, (1-estd_db_time_factor)*100 " + //$NON-NLS-1$
			"FROM v$memory_target_advice order by 1"; //$NON-NLS-1$
		try {
			result = connection.executeQuery(sql, 2);
		} catch (SQLException e) {
		}
		initMemoryTarget(connection);
		initMemoryMaxTarget(connection);
		setOriginalHighlightPoint(getHighlightPoint());
	}

	/**
	 * Advice counts as present only with at least one row and a non-empty percent column in every
	 * row; the size column is not checked.
	 */
	public boolean isAdviceAvailable()
	{
		int rowCount = getRowCount();
		if (rowCount == 0)
		{
			return false;
		}
		for (int i = 0; i < rowCount; ++i)
		{
			String[] row = (String[])result.get(i);
			String s = row[ESTD_DB_TIME_FACTOR];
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
		String s = row[MEMORY_SIZE];
		// An unparsable size is plotted at x 0.
		float f = 0.0F;
		try {
			f = Float.valueOf(s).floatValue();
		} catch (NumberFormatException e) {
		}
		return f;
	}

	public float getCurveY(int curveIndex, int pointIndex) {
		// This local hides the field, so reading the curve never moves the highlight point.
		float timeSavedFactor = 0.0F;
		String[] row = (String[])result.get(pointIndex);
		String s = row[ESTD_DB_TIME_FACTOR];
		try {
			timeSavedFactor = Float.valueOf(s).floatValue();
		} catch (NumberFormatException e) {
		}
		return timeSavedFactor;
	}

	public Color getCurveColor(int curveIndex) {
		return Color.blue;
	}

	public Point2D getHighlightPoint() {
		return new Point2D.Float(memoryTargetMB, timeSavedFactor);
	}

	public void setHighlightPoint(float x, float y) {
		memoryTargetMB = x;
		timeSavedFactor = y;
	}

	public Color getHighlightColor() {
		return Color.green;
	}

	public Format getXAxisFormat() {
		return new DecimalFormat("####.#"); //$NON-NLS-1$
	}

	/**
	 * Uses the bundle locale's number symbols, whereas the X format uses the JVM default locale.
	 */
	public Format getYAxisFormat() {
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(msgBundle.getLocale());
		df.applyPattern("####.#"); //$NON-NLS-1$
		return df;
	}

	public String getXAxisTitle() {
		return msgBundle.getString("TOTAL_MEMORY_SIZE_MB"); //$NON-NLS-1$
	}

	public String getYAxisTitle() {
		return msgBundle.getString("MEMORY_TARGE_ADVICE_CHART_Y_AXIS"); //$NON-NLS-1$
	}

	public String getCurveLegend(int curveIndex) {
		return msgBundle.getString("MEMORY_TARGE_ADVICE_CURVE_LEGEND"); //$NON-NLS-1$
	}

	public String getHighlightPointLegend() {
		return msgBundle.getString("TOTAL_MEMORY_SIZE"); //$NON-NLS-1$
	}

	/**
	 * Returns the curve point at x. An exact size match uses that row's y. An x above the largest
	 * size, or a table of one row, uses the last row's y. Anything else interpolates linearly
	 * between neighbouring rows. Example with rows (1000, 0) and (2000, 10), x = 1500: the loop
	 * stops at i = 1, so y = 10 + (1500 - 2000) * (10 / 1000) = 5.
	 */
	private Point2D getCurvePointFromX(float x) {
		int totalRow = getRowCount();
		if (totalRow == 0)
		{
			return new Point2D.Float(x, 0);
		}
		try {
			int i = 0;
			float yVal = 0.0F;
			for (; i < totalRow; ++i) {
				String[] row = (String[])result.get(i);
				String xPoint = row[MEMORY_SIZE];
				float xVal = Float.valueOf(xPoint).floatValue();
				// Exact float equality, so only a size parsed to the same float counts as a match.
				if (x == xVal) {
					String yPoint = row[ESTD_DB_TIME_FACTOR];
					yVal = Float.valueOf(yPoint).floatValue();
					return new Point2D.Float(x, yVal);
				} else if (x > xVal) {
				} else {
					// Rows ascend, so the first larger size ends the search and i points at the
					// upper neighbour.
					break;
				}
			}
			float x1;
			float y1;
			float x2;
			float y2;
			if (i == totalRow || totalRow == 1) { //outside range, or only one value
				String[] row = (String[])result.get(totalRow - 1);
				String yPoint = row[ESTD_DB_TIME_FACTOR];
				yVal = Float.valueOf(yPoint).floatValue();
				return new Point2D.Float(x, yVal);
			} else {
				String[] row = (String[])result.get(i);
				String xP2 = row[MEMORY_SIZE];
				String yP2 = row[ESTD_DB_TIME_FACTOR];
				// When x lies below every row, the current highlight x with y 0 stands in as the
				// lower neighbour.
				if (i == 0) {
					// 1st point in the graph: fabricate x1 and y1
					x1 = memoryTargetMB;
					y1 = 0;
				} else {
					i--;
					row = (String[])result.get(i);
					String xP1 = row[MEMORY_SIZE];
					String yP1 = row[ESTD_DB_TIME_FACTOR];
					x1 = Float.valueOf(xP1).floatValue();
					y1 = Float.valueOf(yP1).floatValue();
				}
				x2 = Float.valueOf(xP2).floatValue();
				y2 = Float.valueOf(yP2).floatValue();
			}

			if ((x2 - x1) < 1.0E-7) {
				return new Point2D.Float(x, y2);
			} else {
				yVal = y2 + (x - x2) * ((y2 - y1) / (x2 - x1));
				return new Point2D.Float(x, yVal);
			}
		} catch (NumberFormatException e) {
			// Any unparsable size or percent in the rows puts the point at y 0.
			return new Point2D.Float(x, 0);
		}
	}

	/**
	 * Same conversion and failure handling as initMemoryTarget, with no original copy kept.
	 */
	private void initMemoryMaxTarget(EMConnection connection){
		this.memoryMaxTargetMB = 0.0F;
		try{
			String temp = connection.getDatabaseParameter("memory_max_target");//$NON-NLS-1$
			long memMaxTarget = Long.parseLong(temp);
			memoryMaxTargetMB = memMaxTarget / 1048576F;
		}
		catch(SQLException e){
			//ignore
		}
	}
	
	public Point2D getMemoryMaxTargetHighlightPoint(){
		return getCurvePointFromX(memoryMaxTargetMB); 
	}
	
	public Color getMemoryMaxTargetHighlightColor(){
		return Color.red;
	}
	
	public String getMemoryMaxTargetLegend(){
		return msgBundle.getString("MEMORY_MAX_TARGE_LEGEND"); //$NON-NLS-1$
	}
	
	/**
	 * The order is reversed from a usual compare. With a max of 2048, 3000 gives -1, 2048 gives 0
	 * and 1000 gives 1.
	 */
	public int compareMemoryMaxTarget(float selectedValue){
		if(selectedValue > memoryMaxTargetMB)
			return -1;
		else if(selectedValue == memoryMaxTargetMB)
			return 0;
		else
			return 1;
	}

    public String getChartTitle()
    {
        return null;
    }
}
