/*
 * Renders a clustered-database wait chart in one of four kinds chosen by the type code in m_type,
 * and supplies everything a renderer asks for per curve and per point: drill-down URLs, colors,
 * y-axis format, a CPU max-level line, action icons and an XML dump of the series. A caller
 * constructs it with a data source and type code, may call populate to add ADDM icons before the
 * inherited population, then calls getChart, which asks the data source for the concrete chart and
 * sets its header and y-axis title. getChart also stores the servlet context and request, which
 * getCurveURL and getActionIconURLs later use to resolve instance targets and build links. Almost
 * every method branches on m_type, so it must be set before any of them runs.
 */
package oracle.sysman.db.rac.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.rac.RacDB;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.WaitsAreaChart;

import org.apache.log4j.Category;

public class RacWaitsSVGChart extends RacGenericChart
{
    private static Category s_log = Category.getInstance("db.rac"); 
    /**
     * Type codes compared with m_type.equals; a type outside these four gets no header in
     * getChart, an empty curve URL and the one-decimal y format.
     */
    public static final String WAIT_CHART = "1";
    public static final String WAIT_DETAIL_CHART = "2";
    public static final String CCC_DRILL_DOWN = "4";
    public static final String WAIT_DETAIL_MINMAXAVG_CHART = "3";
    private String[] m_iconsURLs;
    /**
     * Set through setIconPositions; getIconTypes sizes its result from this array, so it must be
     * set before that call.
     */
    protected Long[] m_iconPositions = null;
    private ServletContext m_context;
    private HttpServletRequest m_request;
    private RacDB m_racBean;
    private ResourceBundle m_rb;
    private ArrayList waitColors = null;
    
    public int getLeftMargin()
    {
        // Only the summary chart and the CCC drill-down use the inherited left margin; both detail
        // kinds return -1.
        if ( m_type.equals(WAIT_CHART) || m_type.equals(CCC_DRILL_DOWN) )
            return super.getLeftMargin();
        else 
            return -1;

    }

    public RacWaitsSVGChart()
    {
        // Loads the DBMsg bundle for the data source's locale, or for NLSUtil's client locale when
        // the data source has none; m_rb feeds the header, axis title, max-level label and ADDM
        // tip.
        if (m_chartDS.getLocale() != null)
            m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_chartDS.getLocale());
        else
            m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(null));
    }

    /**
     * Leaves m_racBean null, so getChart passes a null bean to the data source, populate adds no
     * ADDM icons and every action-icon method returns null.
     */
    public RacWaitsSVGChart(RacChartDataSource waitChart, String type)
    {
        m_chartDS = waitChart;
        m_type = type;
        if (m_chartDS.getLocale() != null)
            m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_chartDS.getLocale());
        else
            m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(null));
    }

    public RacWaitsSVGChart(RacDB racBean, RacChartDataSource waitChart, String type)
    {
        m_chartDS = waitChart;
        m_racBean = racBean;
        m_type = type;
        if (m_chartDS.getLocale() != null)
            m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_chartDS.getLocale());
        else
            m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(null));
    }

    public RacGenericChart getChart(ServletContext context, HttpServletRequest request)
            throws Exception
    {
        RacWaitsSVGChart chart = null;
        // Kept for getCurveURL and getActionIconURLs, which resolve instance target names and
        // build links from them.
        m_context = context;
        m_request = request;
        // get Resource bundles here
        Locale locale = m_chartDS.getLocale();
        if (locale == null)
            locale = NLSUtil.getClientLocale(null);
        // Only the CCC drill-down header reads this bundle; the other headers come from m_rb.
        ResourceBundle racrb = java.util.ResourceBundle.getBundle(RacCommonMsg.class.getName(), locale);
        // /////////////////////////////////////////////////////////////////
        // - Average Active Sessions Chart
        if (m_type.equals(WAIT_CHART))
        {
            chart = m_chartDS.getWaitsSVGChart(context, request, m_racBean);
            
            // Only the summary and CCC kinds get a header here; both detail kinds keep whatever
            // header the data source gave them.
            chart.setChartHeader(m_rb.getString("AVERAGE_ACTIVE_SESSIONS"));
        }
        // /////////////////////////////////////////////////////////////////
        // - Average Active Session Details Chart
        else if (m_type.equals(WAIT_DETAIL_CHART))
        {
            chart = m_chartDS.getWaitDetailsSVGChart(context, request, m_racBean);
        }
        else if( m_type.equals(CCC_DRILL_DOWN) ) // for CCC Call times drill down
        {
            chart = m_chartDS.getClusterDrillDownSVGChart(context, request);
            chart.setChartHeader(racrb.getString("TOP_CHART_HDR"));
        }

        // /////////////////////////////////////////////////////////////////
        // - Average Active Session Details Chart (min, max, avg)
        else if (m_type.equals(WAIT_DETAIL_MINMAXAVG_CHART))
            chart = m_chartDS.getWaitDetailsMinMaxAvgSVGChart();
        
        // Uses this object's m_showYAxisTitle flag, not the returned chart's, and clears the title
        // when the flag is off.
        if(m_showYAxisTitle)    
            chart.setYAxisTitle(m_rb.getString("ACTIVE_SESSIONS"));
        else
            chart.setYAxisTitle(null);
        return chart;

    }

    /**
     * Treats each curve name in m_cNames as an instance name and resolves it to an oracle_database
     * target, then stores the target list and the display-name list on the RAC bean in the same
     * order. m_racBean must be non-null.
     */
    private void getAllLegendsURL(ArrayList names)
    {

        ArrayList instTgtName = new ArrayList();
        
        String rac_target =  m_chartDS.getRacTargetName();
        for (int i=0; i<m_cNames.size(); i++)
        {
            String instName = (String)m_cNames.get(i);
            // The lookup key joins the cluster target name, "_[INST]" and the instance name; for
            // cluster "db1" and instance "db12" it is "db1_[INST]db12".
            String target = RacTargetUtil.getRacInstTargetName(m_context, m_request, rac_target + "_[INST]" + instName, "oracle_database");
            instTgtName.add(target);
        }

         m_racBean.setInstTgtNames(instTgtName);
         m_racBean.setInstdispNames(m_cNames);
        
        
    }
    
    /**
     * Builds the drill-down link for one curve; what the curve names mean depends on the chart
     * kind. In the summary chart they are wait class names and link to cluster performance
     * details. In the detail and CCC kinds they are instance names and link to that instance's
     * wait details or wait histogram. The min/max/avg kind returns null and an unknown type
     * returns an empty string.
     */
    public String getCurveURL(int curveIndex)
    {
        String target = m_chartDS.getRacTargetName();
        String type = m_chartDS.getRacTargetType();
        String url = "";
        if (m_type.equals(WAIT_CHART))
        {
            String waitName  = (String)m_cNames.get(curveIndex) ;
            Hashtable params = new Hashtable();
            params.put("target", target);
            params.put("type", type);
            params.put("wait", waitName);
            params.put("drillDown", "wait");
            params.put("event", "doLoad");

            url = URLUtil.getURL("/em/console/rac/racPerfDetails", params);
        }
        else if (m_type.equals(WAIT_DETAIL_CHART))
        {
            String waitClass = m_chartDS.getMetricName();
            String instName;
            
            instName = (String)m_cNames.get(curveIndex) ;
            Locale locale = m_chartDS.getLocale();
            // Unlike the constructors, which pass null, this fallback asks NLSUtil for the locale
            // of the stored request.
            if (locale == null)
                locale = NLSUtil.getClientLocale(m_request);
            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
            String allOthers = rb.getString("ALL_OTHERS");
            
            // The aggregated "all others" curve stands for no single instance, so it gets no link.
            if (instName.equals(allOthers))
                return null;
            // When getChart has not stored a context and request, the raw "_[INST]" key is used as
            // the target name instead of a resolved one.
            if ((m_context == null) && (m_request == null))
                target = target + "_[INST]" + instName;
            else
                target = RacTargetUtil.getRacInstTargetName(m_context, m_request, target + "_[INST]" + instName, "oracle_database");

            
            Hashtable params = new Hashtable();
            params.put("target", target);
            params.put("type", "oracle_database");
            params.put("waitClass", waitClass);
            params.put("event", "doLoad");

            url= URLUtil.getURL("/em/console/database/instance/waitDetails", params);

        }
        else if (m_type.equals( WAIT_DETAIL_MINMAXAVG_CHART))
        {
            url = null;
        }
        else if( m_type.equals(CCC_DRILL_DOWN) )
        {
            String waitClass = m_chartDS.getMetricName();
            // The wait event to drill into comes from the data source and is the same for every
            // curve; only the instance target changes with curveIndex.
            String m_event = m_chartDS.getEvent();  
            String instName = (String)m_cNames.get(curveIndex);

            if ((m_context == null) && (m_request == null))
                target = target + "_[INST]" + instName;
            else
                target = RacTargetUtil.getRacInstTargetName(m_context, m_request, target + "_[INST]" + instName, "oracle_database");

            Hashtable params = new Hashtable();
            params.put("target", target);
            params.put("type", "oracle_database");
            params.put("waitEvent", m_event);
            params.put("event", "doLoad");
            params.put("fromCCC", "true");
            url= URLUtil.getURL("/em/console/database/instance/waitHistogram", params);
        }

        return url;

    }

    public java.text.Format getYAxisLabelFormat()
    {
        // Detail values are shown with two decimals, e.g. 0.0473 as "0.05"; summary and CCC values
        // get one, e.g. "0.0".
        if (m_type.equals(WAIT_DETAIL_CHART) || m_type.equals(WAIT_DETAIL_MINMAXAVG_CHART))
            return new java.text.DecimalFormat("#0.00");
        else
            return new java.text.DecimalFormat("#0.0");

    }

    public String getCurveLegendURL(int curveIndex)
    {
        // Legend entries link to the same page as their curve, including null for the "all others"
        // and min/max/avg curves.
        return getCurveURL(curveIndex);
    }

    public java.awt.Color getCurveColor(int curveIndex)
    {
        java.awt.Color legendCol = null;
        try
        {
          
           // Colors are matched to curves by index in PerfColorUtil's wait color list, so curve
           // order must follow that list's order. An index past its end, or any other failure,
           // falls back to the CPU wait color.
           legendCol = (java.awt.Color) PerfColorUtil.getWaitColorsList(true).get(curveIndex);
      
        }
        catch (IndexOutOfBoundsException exp)
        {
            legendCol = PerfColorUtil.CPU_WAIT_COLOR;
        }
        catch (Exception e)
        {
            legendCol = PerfColorUtil.CPU_WAIT_COLOR;
        }
        return legendCol;
    }

    public Object getMaxLevelValue()
    {
        // A max level set on the superclass takes precedence; otherwise the data source's CPU
        // count is used, and -1 from it means no max level, returned as null.
        if (super.getMaxLevelValue() != null) return super.getMaxLevelValue();
        if (m_chartDS.getMaxCpu() == -1) 
            return null;
        else 
            return new Integer(m_chartDS.getMaxCpu());
    }

    public String getMaxLevelLabel()
    {
        // Hyper-threaded clusters label the line as CPU cores; otherwise, including with no bean,
        // it is labelled as max CPU.
        if(m_racBean != null && m_racBean.m_hyperThreaded )
            return m_rb.getString("CPU_CORES");
        
        return m_rb.getString("MAX_CPU");
    }
    public java.awt.Color getMaxLevelColor()
    {
        return java.awt.Color.red;
    }

    public Object getMaxLevelPointX(int pointIndex)
    {
        Object obj = new Long(0);
        // Uses the first curve's time list as the x positions for the max-level line and returns 0
        // when there are no curves or pointIndex is past its end.
        if (m_cNames.size() == 0)
            return obj;
        String name = (String)m_cNames.get(0);
        ArrayList times = (ArrayList)m_xTimes.get(name);
        if (pointIndex < times.size()) obj = times.get(pointIndex);
        return obj;
    }

     public Color getDynamicMaxLevelColor(int curveIndex)
        { 
                return getMaxLevelColor();
        }

    /**
     * Gives the max-level y value at one point. If the superclass has a fixed max level, every
     * point returns null and the constant value is used instead. For the summary chart, the CPU
     * count is looked up per point by time in the data source's TreeMap. Other kinds return the
     * constant from getMaxLevelValue.
     */
    public Object getMaxLevelPointY(int curveIndex, int pointIndex)
    {
        if (super.getMaxLevelValue() != null) return null;
        Object obj = getMaxLevelValue();
        if (m_type.equals(WAIT_CHART))
        {
            if (m_cNames.size() == 0) return null;
            String theName = "";
            // find the first curve that points count equals to xpoint count
            for (int i = 0; i < getCurveCount(); i++)
            {
                // The x times are taken from the first curve with a full set of points, e.g. the
                // first of several curves that have all 60 of 60 points, so that every pointIndex
                // can be looked up.
                if (getPointCount(i) == getPointCount())
                {
                    theName = getCurveLegend(i);
                    break;
                }
            }
            TreeMap cpus = m_chartDS.getMaxCpus();
            ArrayList times = (ArrayList)m_xTimes.get(theName);
            if (pointIndex < times.size() && cpus != null)
            {
                // look up the cpu count at this point's time
                obj = cpus.get(times.get(pointIndex));
                // no value recorded for the current point's time
                if (obj == null)
                {
                    // Check the next time
                    if (pointIndex != times.size() - 1) obj = cpus.get(times.get(pointIndex + 1));
                    // If neither this time nor the next one is a key, the nearest key wins.
                    // Example: times [100, 160, 220] and keys {90: 4, 230: 8}. At index 1 there is
                    // no entry at 160 or 220. Keys 90 and 230 are both 70 away, and because the
                    // test below is strict and a TreeMap iterates in ascending order, the earlier
                    // key wins and the result is 4.
                    if (obj == null)
                    {
                        // fall back to the closest recorded time
                        long minDiff = -1;
                        Long theTime = (Long)times.get(pointIndex);
                        Set keys = cpus.keySet();
                        Iterator it = keys.iterator();
                        while (it.hasNext())
                        {
                            Long time = (Long)it.next();
                            // Get the difference between the
                            // two.
                            long diff = Math.abs(theTime.longValue() - time.longValue());
                            // -1 marks that no key has been compared yet, so the first key always
                            // sets minDiff.
                            if (minDiff == -1 || minDiff > diff)
                            {
                                minDiff = diff;
                                obj = cpus.get(time);
                            }
                        }
                    }
                    // Returns the fallback result here; an exact hit skips this block and is
                    // returned by the final statement.
                    return obj;
                }
            }
        }
        return obj;
    }

    public String[] getIconURLs()
    {
        return m_iconsURLs;
    }
    public void setIconURLs(String[] urls)
    {
        m_iconsURLs = urls;
    }

    public Object[] getIconPositions()
    {
        return m_iconPositions;
    }
    public void setIconPositions(Long[] positions)
    {
        m_iconPositions = positions;
    }

    public String[] getIconTypes()
    {
        // Every positioned icon gets the HDM run type, one per entry of m_iconPositions.
        String[] iconTypes = new String[m_iconPositions.length];
        for (int i = 0; i < iconTypes.length; i++)
            iconTypes[i] = ICON_HDM_RUN;
        return iconTypes;
    }
    
    /**
     * We are going to show a single icon that performs the action
     * of clicking "Run ADDM Now"
     * 
     * @return URLs for each action icon
     */
    public String[] getActionIconURLs()
    {
        if ( m_racBean == null )
        {
            return null;
        }
        // The URL, type and tip methods apply the same three checks, so the arrays they return
        // stay parallel: null, null, null or one entry each.
        if ( !m_racBean.isSvrMan() )
        {
            return null;
        }
        // run button
        ArrayList<String> actionIconURLs = new ArrayList<String>(1);
        // A server-managed bean without ADDM support yields an empty array rather than null.
        if ( m_racBean.getRunADDMSupported() )
        {
            actionIconURLs.add(
                RacLinkingUtil.getRunADDMNowURL(m_racBean.getContextPath(),
                    m_racBean.getTargetName(), m_racBean.getTargetType(),
                    m_request));
        }
        return (String[]) actionIconURLs.toArray(
            new String[actionIconURLs.size()]);
    }

    /**
     * We return the icon type that corresponds to the URL above
     * 
     * @return icon types
     */
    public String[] getActionIconTypes()
    {
        // Same guards as getActionIconURLs, so the type lines up with the URL at the same index.
        if( m_racBean == null)
        {
            return null;
        }
        
        if( !m_racBean.isSvrMan() )
        {
            return null;
        }

        ArrayList<String> actionIconTypes = new ArrayList<String>(1);
        if ( m_racBean.getRunADDMSupported() )
        {
            actionIconTypes.add(WaitsAreaChart.ICON_RUN_ADDM_NOW);
        }
        return (String[]) actionIconTypes.toArray(
            new String[actionIconTypes.size()]);
    }

    public void populate(ServletContext context, HttpServletRequest request)
        throws Exception
    {
        // ADDM icons are added through a real-time connection to the bean's target before the
        // inherited population runs; without a bean or ADDM support, only the inherited step
        // happens.
        if( m_racBean != null &&
            m_racBean.getRunADDMSupported() )
        {
            EMConnection RTConn = m_chartDS.getRTConnection(context, request, m_racBean.getTargetName(), 
                    m_racBean.getTargetType());
            
            DBInstanceInitializer.addAddmIcons(m_racBean, RTConn, request, context);
        }

        super.populate(context, request );
    }

    /**
     * Returns the array of tips for each action URL
     * 
     * @return tips for each action icon
     */
    public String[] getActionIconTips()
    {
        // Same guards as the URL and type methods, keeping the tip at the same index as its icon.
        if( m_racBean == null)
        {
            return null;
        }
        if( !m_racBean.isSvrMan() )
        {
            return null;
        }
        // run button
        ArrayList<String> actionIconTips = new ArrayList<String>(1);
        if ( m_racBean.getRunADDMSupported() )
        {
            actionIconTips.add(m_rb.getString("ADDM_REPORT"));
        }

        return (String[]) actionIconTips.toArray(
            new String[actionIconTips.size()] );
    }

    /**
     * Writes one element per point of curve 0, holding its time and each curve's value under
     * single letters. Example: legends [User I/O, CPU Wait, Other] give tags a, w, b. This is
     * because "CPU Wait" always uses w and does not use up a letter.
     */
    public void outputXML(String pointName, StringBuffer buffer)
    {
        try
        {

            // loop through each point
            if (getPointCount(0) > 0)
            {
                for (int pointIndex = 0; pointIndex < getPointCount(0); pointIndex++)
                {
                    buffer.append(" <" + pointName + ">\n");
                    buffer.append("  <time>"
                            + ((Long)getCurvePointX(0, pointIndex)).toString() + "</time>\n");
                    // The letter sequence restarts at 'a' for every point, so a given curve keeps
                    // the same tag across points.
                    char startChar = 'a';
                    
                    // loop through every curve to get the point
                    for (int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++)
                    {
                        Number val = (Number)getCurvePointY(curveIndex, pointIndex);
                        if("CPU Wait".equals(getCurveLegend(curveIndex)))
                        {
                          buffer.append("  <w>"
                                          + _format2Dec(val) + "</w>\n");
                        }
                        else
							{
                        buffer.append("  <" + startChar + ">"
                                + _format2Dec(val) + "</" + startChar + ">\n");
                        startChar++;
							}
                    }
                    // check the max level
                    Number baselineVal;
                    // Floats and doubles are written only when not NaN; the Integer case covers
                    // the CPU count from the data source; null or other types write no y.
                    baselineVal = (Number)getMaxLevelPointY(0, pointIndex);
                    if (baselineVal instanceof Float)
                    {
                        if (baselineVal != null && !Float.isNaN(((Float)baselineVal).floatValue()))
                            buffer.append("  <y>" + _format2Dec(baselineVal) + "</y>\n");
                    }
                    else if (baselineVal instanceof Double)
                    {
                        if (baselineVal != null && !Double.isNaN(((Double)baselineVal).doubleValue()))
                            buffer.append("  <y>" + _format2Dec(baselineVal) + "</y>\n");
                    }
                    else if (baselineVal instanceof Integer)
                    {
                        buffer.append("  <y>" + _format2Dec(baselineVal) + "</y>\n");
                    }
                    
                    // check the max level2
                    baselineVal = (Number)getMaxLevelPointY(1, pointIndex);
                    if (baselineVal instanceof Float)
                    {
                        if (baselineVal != null && !Float.isNaN(((Float)baselineVal).floatValue()))
                            buffer.append("  <z>" + _format2Dec(baselineVal) + "</z>\n");
                    }
                    else if (baselineVal instanceof Double)
                    {
                        if (baselineVal != null && !Double.isNaN(((Double)baselineVal).doubleValue()))
                            buffer.append("  <z>" + _format2Dec(baselineVal) + "</z>\n");
                    }

                    // add max level and max level2
                    if (pointIndex == 0 || pointIndex == getPointCount(0) - 1)
                    {
                        if (getMaxLevelValue() != null)
                            buffer.append("  <maxVal>"
                                    + getMaxLevelValue().toString() + "</maxVal>\n");
                        if (getMaxLevel2Value() != null)
                            buffer.append("  <maxVal2>"
                                    + getMaxLevel2Value().toString() + "</maxVal2>\n");
                    }
                    buffer.append(" </" + pointName + ">\n");
                    
                }
                // Metadata
                outputXMLMetadata(pointName, buffer);
            }
        }
        catch (Exception e)
        {
            // A failure stops output partway through; the buffer keeps what was already appended
            // and no metadata is added.
            e.printStackTrace();
        }
    }

    /**
     * Describes the series written by outputXML: y-axis title (empty if null), max-level
     * visibility and labels, then all legends followed by all colors, both in curve order, so a
     * reader pairs them by position.
     */
    protected void outputXMLMetadata(String pointName, StringBuffer buffer)
    {
        try
        {
            buffer.append(" <" + pointName + "Metadata>\n");
            String yAxisTitle = getYAxisTitle();
            if(yAxisTitle == null)
                yAxisTitle = "";
            buffer.append("  <yAxisTitle>" + yAxisTitle + "</yAxisTitle>");
            // The flag is the inverse of hideMaxLevel, and the max label is written only when the
            // line is shown.
            buffer.append("<maxValRendered>" +  !hideMaxLevel() + "</maxValRendered>");
            if (!hideMaxLevel() && getMaxLevelLabel() != null)
                buffer.append(" <maxValLabel>" + getMaxLevelLabel() + "</maxValLabel>\n");
            if (getMaxLevel2Label() != null)
            {
                buffer.append(" <maxVal2Label>" + getMaxLevel2Label()
                        + "</maxVal2Label>\n");
                buffer.append(" <maxVal2Rendered>true</maxVal2Rendered>\n");
            }
            // lines properties
            buffer.append(" <lineCount>" + getCurveCount() + "</lineCount>\n");
            for (int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++)
            {
                    buffer.append(" <legend>" + getCurveLegend(curveIndex) + "</legend>\n");
                   
            }
            for (int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++)
            {
                java.awt.Color color = getCurveColor(curveIndex);
                buffer.append(" <color>"
                        + _getFlexColor(color) + "</color>");
            }
            // Colors
            if (getMaxLevelValue() != null && getMaxLevelColor() != null)
            {
                buffer.append(" <maxValColor>"
					+ _getFlexColor(getMaxLevelColor()) + "</maxValColor>");
            }
            if (getMaxLevel2Value() != null && getMaxLevel2Color() != null)
            {
               buffer.append(" <maxVal2Color>"
					+ _getFlexColor(getMaxLevel2Color()) + "</maxVal2Color>");
            }
            buffer.append(" </" + pointName + "Metadata>\n");
        }
        catch (Exception e)
        {
            // Errors are only printed, so the metadata element may be left unclosed in the buffer.
            e.printStackTrace();
        }
    }

}
