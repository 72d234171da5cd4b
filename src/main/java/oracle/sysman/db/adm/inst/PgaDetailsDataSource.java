/*
 * Supplies the stacked column graph that breaks down estimated work-area executions by size range
 * for one PGA target factor. populate runs the histogram query with the factor as its only bind
 * value and keeps the five-column rows. Each row becomes one category, labeled on two lines from
 * its begin and end size texts. Three series stack the optimal, one-pass and multi-pass counts
 * read through getExecutions, and each series gets a fixed pastel hue from getCoolColor. Until
 * populate succeeds there are no categories.
 */
package oracle.sysman.db.adm.inst;

import java.awt.Color;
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

import oracle.sysman.db.adm.util.StackedColumnDataSource;
import oracle.sysman.db.rsc.inst.MemoryMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Data source for the stacked column graph of the PGA advice histogram.
 * 
 */
class PgaDetailsDataSource extends StackedColumnDataSource
{
    // Column indexes of the execution counts in the result set
    private static final int INDEX_OPTIMAL_EXECUTIONS = 2;
    /**
     * Columns 0 and 1 hold the size-range labels used by getCategoryLabelLine1 and
     * getCategoryLabelLine2.
     */
    private static final int INDEX_ONEPASS_EXECUTIONS = 3;
    private static final int INDEX_MULTIPASS_EXECUTIONS = 4;

    /**
     * One shared instance, returned by every getXAxisFormat call.
     */
    private static final DecimalFormat xAxisFormat = new DecimalFormat("####.#");

    /**
     * Null until a query succeeds. While null, getRowCount reports 0 and isAdviceAvailable returns
     * false.
     */
    private List result = null;
    private float physicalReadFactor = 1.0f;

    // localized message bundle
    // for each error message and dialog label
    private ResourceBundle msgBundle;
    
    // constants for coloring
    static final float SATURATION = 0.4f;
    static final float BRIGHTNESS = 0.90f;
    
    public PgaDetailsDataSource(Locale locale)
    {
        msgBundle = ResourceBundle.getBundle(MemoryMsg.class.getName(),
                                             locale);
    }

    /**
     * Replaces the rows with the histogram for pgaTargetFactor, for example the text
     * getPgaTargetFactorAt returns for one advice row. On SQLException the previous rows stay and
     * the error is logged.
     */
    void populate(EMConnection c, String pgaTargetFactor)
    {
        try
        {
            // The query keeps a bucket only if two things hold. First, some bucket at or below it
            // has executions (sum_backward). Second, it or a larger bucket has executions
            // (sum_forward), or it directly follows the last bucket that has them (sum_with_prev).
            // Empty buckets at both ends are thus dropped, except one trailing bucket. The first
            // kept row starts at 0, and that trailing row ends at the largest high size. Bounds
            // are labeled in KB, MB, GB or TB by magnitude, e.g. 524288 bytes gives 512 KB.
            result = c.executeQuery(sql, new String[]{pgaTargetFactor}, 5);
        }
        catch (SQLException e)
        {
            logStackTrace(e);
        }
    }
    
    public boolean isAdviceAvailable()
    {
        return getRowCount() > 0;
    }
    
    public int getRowCount()
    {
        return result == null ? 0 : result.size();
    }

    @Override
    public int getSeriesCount()
    {
        // Fixed at three series: optimal, one-pass and multi-pass.
        return 3;
    }

    @Override
    public int getCategoryCount()
    {
        return getRowCount();
    }

    /**
     * Maps series 0, 1 and 2 to result columns 2, 3 and 4; any other series index leaves column at
     * -1 and the array access throws. Text that Long.valueOf cannot parse, including null, is
     * printed to standard error and counted as 0.
     */
    public long getExecutions(int categoryIndex, int seriesIndex)
    {
        int column = -1;
        switch (seriesIndex)
        {
            case 0:
                column = INDEX_OPTIMAL_EXECUTIONS;
                break;
            case 1:
                column = INDEX_ONEPASS_EXECUTIONS;
                break;
            case 2:
                column = INDEX_MULTIPASS_EXECUTIONS;
                break;
        }
        String[] row = (String[]) result.get(categoryIndex);
        String s = row[column];
        long l = 0;
        try
        {
            l = Long.valueOf(s).longValue();
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }

        return l;
    }
    
    @Override
    public float getValue(int categoryIndex, int seriesIndex)
    {
        // The long count is widened to float for the graph.
        return getExecutions(categoryIndex, seriesIndex);
    }
    
    @Override
    public Color getSeriesColor(int seriesIndex)
    {
        // The hues are 2/9, 5/9 and 0/9 of the color wheel, about 80, 200 and 0 degrees. Any other
        // index gives null.
        switch (seriesIndex)
        {
            case 0:
                return getCoolColor(2, 9);
            case 1:
                return getCoolColor(5, 9);
            case 2:
                return getCoolColor(0, 9);
        }
        
        return null;
    }
    
    public Color getHighlightColor()
    {
        return Color.magenta;
    }
    
    @Override
    public Format getXAxisFormat()
    {
        return xAxisFormat;
    }

    /**
     * Formats Y-axis ticks. Values up to 99999 print as rounded whole numbers, e.g. 99999 stays
     * 99999. Larger values print in thousands with a K suffix, e.g. 250400 becomes 250K. The
     * argument must be a Double, and parseObject returns null, so only output is supported.
     */
    class YAxisFormat extends Format
    {
        DecimalFormat f = new DecimalFormat("#0");
        @Override
        public StringBuffer format(Object number, StringBuffer toAppendTo, FieldPosition pos)
        {
            double d = (Double)number;
            if (d > (99999))
            {
                final DecimalFormat f2 = new DecimalFormat("######");
                // Math.round yields a long, which the pattern prints without decimals. Like
                // f.format, this call appends to toAppendTo before the K is added.
                StringBuffer s = f2.format(Math.round(d/1000.0), toAppendTo, pos);
                return new StringBuffer(s.append("K").toString());
            }
            else
                return new StringBuffer(f.format(number, toAppendTo, pos).toString());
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
        return new YAxisFormat();
    }
    
    @Override
    public String getChartTitle()
    {
        return msgBundle.getString("PGA_CHART_TITLE");
    }
    
    @Override
    public String getXAxisTitle()
    {
        return msgBundle.getString("PGA_XAXIS_TITLE");
    }
    
    @Override
    public String getYAxisTitle()
    {
        return msgBundle.getString("PGA_YAXIS_TITLE");
    }

    @Override
    public String getSeriesLegend(int seriesIndex)
    {
        switch (seriesIndex)
        {
            case 0:
                return msgBundle.getString("PGA_LEGEND_OPTIMAL");
            case 1:
                return msgBundle.getString("PGA_LEGEND_ONEPASS");
            case 2:
                return msgBundle.getString("PGA_LEGEND_MULTIPASS");
        }
        
        return null;
    }

    @Override
    public String getCategoryLabelLine1(int categoryIndex)
    {
        String[] row = (String[]) result.get(categoryIndex);
        String s = row[0];
        return s.trim() + "-";
    }

    @Override
    public String getCategoryLabelLine2(int categoryIndex)
    {
        String[] row = (String[]) result.get(categoryIndex);
        String s = row[1];
        return s.trim() + " ";
    }

    /**
     * Total estimated executions in one size range, summed over every series; e.g. 120 optimal, 5
     * one-pass and 0 multi-pass give 125.
     */
    public long getCategorySum(int categoryIndex)
    {
        long sum = 0;
        int seriesCount = getSeriesCount();
        for (int i=0; i<seriesCount; i++)
            sum += getExecutions(categoryIndex, i);
        return sum;
    }
    
    /**
     * Builds a color whose hue is colorIndex divided by totalColors on the HSB wheel, with the
     * class's fixed saturation 0.4 and brightness 0.9; e.g. 5 of 9 gives hue 0.556.
     */
    static Color getCoolColor(int colorIndex, int totalColors)
    {
        float hue = (float)colorIndex / (float)totalColors;
        return new Color(Color.HSBtoRGB(hue, SATURATION, BRIGHTNESS));
    }
    
    // Estimated optimal, one-pass and multi-pass executions per work area
    // size range for one PGA target factor.
    private static String sql =
    "select case" +
    "          when LOW < 1024*1024" +
    "          then round(LOW/1024) || ' KB'" +
    "          when LOW < 1024*1024*1024" +
    "          then round(LOW/1024/1024) || ' MB'" +
    "          when LOW < 1024*1024*1024*1024" +
    "          then round(LOW/1024/1024/1024) || ' GB'" +
    "          else round(LOW/1024/1024/1024/1024) || ' TB'" +
    "        end size_range_begin," +
    "       case" +
    "          when HIGH < 1024*1024" +
    "          then round(HIGH/1024) || ' KB'" +
    "          when HIGH < 1024*1024*1024" +
    "          then round(HIGH/1024/1024) || ' MB'" +
    "          when HIGH < 1024*1024*1024*1024" +
    "          then round(HIGH/1024/1024/1024) || ' GB'" +
    "          else round(HIGH/1024/1024/1024/1024) || ' TB'" +
    "        end size_range_end," +
    "   optimal," +
    "   onepass," +
    "   multipasses" +
    " from" +
    "   (select decode(rownum, 1, 0, low_optimal_size) low," +
    "         decode(sum_forward, 0, max_high_size, high_optimal_size) high," +
    "         optimal," +
    "         onepass," +
    "         multipasses" +
    "    from" +
    "      (select" +
    "            low_optimal_size," +
    "            high_optimal_size+1 high_optimal_size," +
    "            estd_optimal_executions optimal," +
    "            estd_onepass_executions onepass," +
    "            estd_multipasses_executions multipasses," +
    "            sum(estd_total_executions)" +
    "              over (order by high_optimal_size desc) sum_forward," +
    "            sum(estd_total_executions)" +
    "              over (order by high_optimal_size) sum_backward," +
    "            sum(estd_total_executions)" +
    "              over (order by high_optimal_size rows 1 preceding) sum_with_prev," +
    "            max(high_optimal_size) over () max_high_size" +
    "       from v$pga_target_advice_histogram" +
    "       where PGA_TARGET_FACTOR = ? )" +
    "    where (sum_forward != 0 or" +
    "          (sum_forward = 0 and sum_with_prev != 0))" +
    "          and sum_backward != 0)" +
    "    order by low";
    
    private static Log4jLogger s_log =
      Log4jLogger.getInstance("em.db.perf.sga");

    /**
     * Writes the full stack trace to s_log as one error entry. getExecutions does not use this and
     * prints its trace instead.
     */
    protected static final void logStackTrace(Throwable t)
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }
    
}
