/*
 * Holds chart data pushed in through setters and answers the chart base class's per-curve and
 * per-point queries from it. All curves share one list of times, so the x value and the point
 * count never depend on the curve. Y values sit in one flat list, grouped by time point, and
 * setCurveCount supplies the stride used to pick a curve's value out of each group. Legends come
 * from the names list, and colours come from the shared GenericChart table. The no-data text is
 * either set explicitly or looked up in the DBMsg bundle using the page bean's locale.
 */
package oracle.sysman.emo.perf.bean.emergperf;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.smap.BaseSVGChart;
import oracle.sysman.emo.smap.GenericChart;

public class EmergPerfGenericChartBean extends BaseSVGChart {
    
    /**
     * X values shared by every curve; getBeginTime and getEndTime cast elements to Long, so they
     * must be Long when those are called.
     */
    ArrayList m_times = new ArrayList();
    
    /**
     * Flat list of y values with one group of m_curveCount entries per time point, so its size
     * should be times size multiplied by curve count.
     */
    protected ArrayList m_values = new ArrayList();
    
    protected ArrayList m_names = new ArrayList();
    
    /**
     * Stride into m_values; left at 0, getCurvePointY returns the same element (pointIndex) for
     * every curve.
     */
    protected int m_curveCount = 0;
    
    protected String m_chartName = "defaultName";
    
    /**
     * Explicit no-data text; while null, getNoDataAltText falls back to the localized loading
     * message when m_instance is set.
     */
    protected String m_noDataAltText = null;
    
    /**
     * Page bean that supplies the locale for resource lookups; the host and IO chart constructors
     * set it.
     */
    protected EmergPerfPageBean m_instance;
    
    public void setTimes(ArrayList times) {
        m_times = times;
    }
    
    public void setValues(ArrayList values) {
        m_values = values;
    }
    
    public void setNames(ArrayList names) {
        m_names = names;
    }
    
    public void setCurveCount(int count) {
        m_curveCount = count;
    }
   
    public int getCurveCount() {
        return m_curveCount;
    }
    
    /**
     * Curve color.
     * @param curveIndex index of the curve
     */
    public Color getCurveColor( int curveIndex ) {
        // Colour comes from the shared GenericChart default table by position, so curveIndex must
        // be below that table's size or ArrayList.get throws.
        return (Color) defaultTable.get(curveIndex);
    }

    /**
     * Get the legend of the curve.
     * @param curveIndex  index of the curve.
     */
    public String getCurveLegend( int curveIndex ) {
        // An index past the names list yields no legend; details are logged only when some names
        // exist, so a chart with no names at all stays quiet.
        if (curveIndex >= m_names.size()) {
            if (m_names.size() > 0)
            {
                s_log.fine("curveindex " + curveIndex);
                logChartDetails();
            }
            return null;
        } else {
           return (String) m_names.get(curveIndex);
        }
    }
    
    @Override
    public Format getYAxisLabelFormat() {
       // Y-axis labels show whole numbers only, e.g. 12.6 is labelled "13".
       return new DecimalFormat("#0");
    }
    
    public int getPointCount( int curveIndex ) {
        // curveIndex is ignored because every curve is plotted against the same time list.
        return m_times.size();
    }

    
    public ArrayList getChartLegend() {
        return m_names;
    }

    public Object getCurvePointX( int curveIndex, int pointIndex ) {
        return m_times.get(pointIndex);
    }
    
    public long getBeginTime() {
        // Needs at least one time point; an empty m_times makes get(0) throw.
        return ((Long)getCurvePointX(0,0)).longValue();
    }
    public long getEndTime() {
        // Last time point; with 5 times this reads index 4.
        return ((Long)getCurvePointX(0, getPointCount(0)-1)).longValue();
    }
    
    public String getChartName()
    {
      return m_chartName; 
    }
    
    public String getCurveTooltip( int curveIndex ) {
        return " ";
    }

    public Object getCurvePointY( int curveIndex, int pointIndex ) {
        // Values are grouped by time point, e.g. with 3 curves, point 2 of curve 1 is at index
        // 2*3+1 = 7.
        return m_values.get(pointIndex*m_curveCount+curveIndex);
    }
    
    public static ArrayList getPickerColors() {
        // The static and instance variants return the same PerfColorUtil list, so either form can
        // be used from a page.
        return PerfColorUtil.getPickerColors();
    }
    
    public ArrayList getNonStaticPickerColors() {
        return PerfColorUtil.getPickerColors();
    }

    public ArrayList getWaitsColorTable() {
        // A new empty list on each call.
        return new ArrayList();
    }
    
    public String getNoDataAltText()
    {
        // An explicit text wins; otherwise CHART_LOADING from the DBMsg bundle in the page bean's
        // locale; null when neither a text nor a page bean is present.
        if(m_noDataAltText == null && m_instance != null)
        {
            return ResourceBundle.getBundle(DBMsg.class.getName(),  m_instance.getLocale()).getString("CHART_LOADING");
        }
        else if(m_noDataAltText != null)
        {
            return m_noDataAltText;
        }
        else 
        {
            return null;
        }
    }

    public void setNoDataAltText(String text)
    {
        m_noDataAltText = text;
    }
    
    /**
     * Fine-level dump of list sizes, for spotting a mismatch between names, times, values and
     * curve count.
     */
    protected void logChartDetails()
    {
        s_log.fine("chart name " + m_chartName);
        s_log.fine("number of names " + m_names.size());
        s_log.fine("number of times " + m_times.size());
        s_log.fine("number of values " + m_values.size());
        s_log.fine("curve count " + m_curveCount);
    }

    /**
     * Same list object as GenericChart.defaultTable, not a copy, so any change to it shows in both
     * classes.
     */
    public static ArrayList defaultTable = GenericChart.defaultTable;
    
    private static Logger s_log = Logger.getLogger(EmergPerfGenericChartBean.class);
    public void setChartName(String m_chartName) {
        this.m_chartName = m_chartName;
    }
}
