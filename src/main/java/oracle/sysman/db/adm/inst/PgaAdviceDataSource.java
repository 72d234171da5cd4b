/*
 * Supplies the single-curve line graph of estimated PGA cache hit percentage against candidate PGA
 * target sizes. populate must run first: it loads the rows of v$pga_target_advice into result,
 * sorted by target size, then reads the current pga_aggregate_target and records it as the
 * original highlight point. The graph takes X from the size column and Y from the hit-percentage
 * column through getCurveX and getCurveY, for rows 0 to lastRowForGraph only. setHighlightPoint
 * moves the highlighted point. The row accessors let callers such as PgaLineGraph read each row's
 * overflow count and target factor.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.LineGraphDataSource;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * DataSource for the PGA advice line graph
 *
 */
class PgaAdviceDataSource extends LineGraphDataSource
{
    /**
     * Rows of the advice query, each a String[] in the column order of the index constants below.
     * It stays null until a query succeeds, and while null getRowCount reports 0.
     */
    private List   result = null;
    private int    db_block_size = 0;
    private long   pgaSizeMB = 0;
    private long   originalPgaSizeMB = 0;
    private float  percentCached = 0;
    /**
     * Index of the last row drawn. getPointCount returns it plus one, and getHighlightPoint uses
     * the X value of that row as the upper end of its range check.
     */
    private int    lastRowForGraph;
    private Vector overflowRows;
    private Vector regularRows;
    private ResourceBundle msgBundle;

    // constants for the columns in the result set.
    static final int SIZE_FOR_ESTIMATE = 0;
    static final int ESTD_PERCENT_CACHE_SIZE = 1;
    /**
     * This index holds estd_overalloc_count, which PgaLineGraph reads to color overflowing points
     * and segments red.
     */
    static final int ESTD_OVERFLOW_COUNT = 2;
    static final int TARGET_FACTOR = 3;

    PgaAdviceDataSource(Locale locale)
    {
        msgBundle = ResourceBundle.getBundle(MemoryMsg.class.getName(),
                                             locale);
    }

     /*
     * Retrieve the current (aka "original value") PGA_AGGREGATE_TARGET.
     * Convert it to megabytes.
     */
    private void initCacheSize(EMConnection c)
    {
        String pgaTargetStr; 
        long pgaTarget;

        // Reset first so that a failed parameter read leaves the size at 0 rather than an older
        // value.
        pgaSizeMB = 0;
        
        try
        {
            pgaTargetStr = c.getDatabaseParameter("pga_aggregate_target");
            pgaTarget = Long.parseLong(pgaTargetStr);
            // The parameter is in bytes and integer division truncates, e.g. 2147483648 bytes
            // becomes 2048 MB and 1500000 bytes becomes 1 MB.
            pgaSizeMB = pgaTarget / 1024 / 1024;
        }
        catch (SQLException e)
        {
            logStackTrace(e);
        }

        // Kept apart from pgaSizeMB because setHighlightPoint later overwrites pgaSizeMB.
        originalPgaSizeMB = pgaSizeMB;
    }

    // PGA original value (PGA_AGGREGATE_TARGET) in MB
    long getOriginalPgaSizeMB()
    {
       return originalPgaSizeMB;
    }

    /**
     * Loads the advice rows, draws all of them, and fixes the original highlight point;
     * db_block_size is read alongside. If a query throws, result keeps its previous value and the
     * error is only logged.
     */
    void populate(EMConnection c)
    {
        // Grab the rows estimating the range of PGA sizes we might
        // want set PGA_AGGREGATE_TARGET to.
        final String sql =
            "SELECT round(pga_target_for_estimate/1024/1024) estim_target_mb, " +
            "estd_pga_cache_hit_percentage, " +
            "estd_overalloc_count, " +
            "pga_target_factor " +
            "FROM v$pga_target_advice " +
            "ORDER BY 1";
        
        String temp;

        try
        {
            temp = c.getDatabaseParameter("db_block_size");
            db_block_size = Integer.valueOf(temp).intValue();
            // The four selected columns map to the index constants. ORDER BY 1 sorts rows by
            // target size ascending, and getHighlightPoint depends on that order for its range
            // check.
            result = c.executeQuery(sql, 4);

            overflowRows = new Vector();
            regularRows = new Vector();
        }
        catch (SQLException e)
        {
            logStackTrace(e);
        }

        // Show every row of the result set on the graph.
        lastRowForGraph = getRowCount() - 1;

        // remember the current PGA target as the original highlight point
        initCacheSize(c);
        // initCacheSize must run before this so that getHighlightPoint sees the current target.
        // The Y value comes from percentCached, which is 0 until setHighlightPoint sets it. The
        // stored point is null when the current target lies outside the advice range.
        setOriginalHighlightPoint (getHighlightPoint());
    }
    /*
     * Determine if we have advice data to display in this dialog 
     * @return true if we have estimated advice/hit percentage; false if none
     */
    public boolean isAdviceAvailable()
    {
        // Returns false on zero rows, or as soon as any one row has a null or empty hit
        // percentage.
        int rowCount = getRowCount();

        if (rowCount == 0)
            return false;

        for(int i=0; i<rowCount; i++)
        {
            String[] row = (String[])result.get(i);
            String s = row[ESTD_PERCENT_CACHE_SIZE];

            if (s == null || s.equals(""))
                return false;
        }

        return true;
    }
    
    public int getRowCount()
    {
        return result == null ? 0 : result.size();
    }

    /** Get the target size of record by SIZE_FOR_ESTIMATE
     */
    public long getTargetSize(int rowIndex)
    {
        String[] row = (String[]) result.get(rowIndex);
        String s = row[SIZE_FOR_ESTIMATE];
        long size = 0;

        // Text that cannot be parsed is logged and the method returns 0.
        try
        {
            size = Long.parseLong(s);
        }
        catch (NumberFormatException e)
        {
            logStackTrace(e);
        }

        return size;
    }

    public float getEstPercentCacheSize(int rowIndex)
    {
        String[] row = (String[]) result.get(rowIndex);
        String s = row[ESTD_PERCENT_CACHE_SIZE];
        // Unlike getCurveY, this does not catch a NumberFormatException, so a non-numeric value
        // reaches the caller.
        return Float.valueOf(s).floatValue();
    }

    /* get PGA TARGET FACTOR */
    public String getPgaTargetFactorAt(int rowIndex)
    {
        String[] row = (String[]) result.get(rowIndex);
        // Returned as raw text, which is the form PgaDetailsDataSource.populate takes to select
        // the histogram for that factor.
        return row[TARGET_FACTOR];
    }

    public long getOverflowCountAt(int rowIndex)
    {
        String[] row = (String[]) result.get(rowIndex);
        String s = row[ESTD_OVERFLOW_COUNT];
        // Parse errors propagate to the caller. PgaLineGraph calls this for every marker and
        // segment it draws.
        return Long.parseLong(s);
    }

    public long getPgaSizeMbAt(int rowIndex)
    {
        String[] row = (String[]) result.get(rowIndex);
        String s = row[SIZE_FOR_ESTIMATE];
        // Reads the same column as getTargetSize, but a parse error propagates instead of yielding
        // 0.
        return Long.parseLong(s);
    }

    @Override
    public int getCurveCount()
    {
        return 1;
    }

    @Override
    public int getPointCount(int curveIndex)
    {
        // curveIndex is ignored because there is one curve. After setLastRowForGraph(4), only the
        // first five rows are drawn.
        return lastRowForGraph + 1;
    }

    @Override
    public float getCurveX(int curveIndex, int pointIndex)
    {
        String[] row = (String[]) result.get(pointIndex);
        String s = row[SIZE_FOR_ESTIMATE];
        float f = 0;

        try
        {
            // A NumberFormatException leaves the X value at 0.
            f = Float.valueOf(s).floatValue();
        }
        catch(NumberFormatException e)
        {
            // OK; ignore.
        }

        return f;
    }

    @Override
    public float getCurveY(int curveIndex, int pointIndex)
    {
        String[] row = (String[]) result.get(pointIndex);
        String s = row[ESTD_PERCENT_CACHE_SIZE];
        float f = 0;

        try
        {
            f = Float.valueOf(s).floatValue();
        }
        catch(NumberFormatException e)
        {
            // OK; ignore.
        }

        return f;

    }

    public int[] getTargetCacheSizes()
    {
        int rowCount = getRowCount();
        int[] targetSizes = new int[rowCount];
        try {
            // If a row fails to parse, the loop stops there and that row and every later entry
            // stay 0. For example, a failure at row 3 of 10 leaves indexes 3 to 9 at 0. Sizes
            // above Integer.MAX_VALUE MB also fail here.
            for (int i=0; i<rowCount; i++)
            {
                String[] row = (String[]) result.get(i);
                String s = row[SIZE_FOR_ESTIMATE];
                int val = Integer.parseInt(s);
                targetSizes[i] = val;
            }
        }
        catch (NumberFormatException e)
        {
           logStackTrace(e);
        }
        
        return targetSizes;
    }


    /**
     * Narrows both the drawn curve and the range getHighlightPoint accepts. Values of
     * getRowCount() or more make getCurveX read past the end of result.
     */
    public void setLastRowForGraph(int lastRow)
    {
        lastRowForGraph = lastRow;
    }

    @Override
    public Color getCurveColor(int curveIndex)
    {
        return Color.blue;
    }

    @Override
    public java.awt.geom.Point2D getHighlightPoint()
    {
        if (getRowCount() == 0)
            return null;

        float firstX = getCurveX(0,0);
        // Rows are sorted by size, so the first and last drawn X values bound the graph. For
        // example, with rows from 128 to 2048 MB, a current target of 4096 MB gives null and no
        // highlight.
        float lastX = getCurveX(0,getPointCount (0) - 1);

        if ((pgaSizeMB < firstX) || (pgaSizeMB > lastX))
        {
          // don't display the point if the current pga value is
          // out of the range of this graph
          return null;
        }

        return new Point2D.Float (pgaSizeMB, percentCached);
    }


     public long getPgaSizeMB()
     {
        return pgaSizeMB;
     }

     public void setHighlightPoint(float x, float y)
     {
        // The cast drops the fraction, e.g. x = 1023.7 stores 1023 MB.
        pgaSizeMB = (long)x;
        percentCached = y;
     }


    @Override
    public Color getHighlightColor()
    {
        return Color.green;
    }

    @Override
    public Format getXAxisFormat()
    {
        // A new formatter is built on each call. The pattern prints at most one decimal digit and
        // drops a zero fraction, e.g. 512.0 prints as 512.
        return new java.text.DecimalFormat("####.#");
    }

    /**
     * Formats Y-axis ticks as whole percentages: the #0 pattern rounds the value and a % suffix is
     * added, e.g. 87.6 becomes 88%. Ticks above 100 return null. The argument must be a Double,
     * and parseObject returns null, so only output is supported.
     */
    class PercentageFormat extends Format
    {
        DecimalFormat f = new DecimalFormat("#0");

        @Override
        public StringBuffer format(Object number, StringBuffer toAppendTo, FieldPosition pos)
        {
            if ((Double)number > 100.0)
                return null;
            // f.format appends into toAppendTo, so the new buffer holds any text already there,
            // then the number, then %.
            return new StringBuffer(f.format(number, toAppendTo, pos) + "%");
        }

        @Override
        public Object parseObject(String source, ParsePosition status)
        {
            return null;
        }
    }

    @Override
    public Format getYAxisFormat()
    {
        return new PercentageFormat();
    }

    @Override
    public String getChartTitle()
    {
        return null;
    }

    @Override
    public String getXAxisTitle()
    {
        return msgBundle.getString("PGA_ADVICE_XAXIS_TITLE");
    }

    @Override
    public String getYAxisTitle()
    {
        return msgBundle.getString("PGA_ADVICE_YAXIS_TITLE");
    }

    @Override
    public String getCurveLegend(int curveIndex)
    {
        return msgBundle.getString("PGA_ADVICE_CURVE_LEGEND");
    }

    @Override
    public String getHighlightPointLegend()
    {
        return msgBundle.getString("PGA_ADVICE_HIGHLTPT_LEGEND");
    }

    private static Log4jLogger s_log =
      Log4jLogger.getInstance("em.db.perf.sga");

    /**
     * Captures the full stack trace into a string and writes it to s_log as one error entry.
     */
    protected static final void logStackTrace(Throwable t)
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }

};
