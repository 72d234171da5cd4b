/*
 * Historic counterpart of the runnable-process host chart, taking CPU data and locale from a
 * HistPerfPageBean instead of a DBInstance. The first max-level line is at the bean's CPU count,
 * labeled as cores or maximum CPU depending on hyperthreading. A second line at the thread count
 * is given only when the bean reports hyperthreading; otherwise null. Strings come from a resource
 * bundle cached on first use.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;

public class Host112HistoricChart extends GenericChart
{
    private ResourceBundle m_rb;
    private HistPerfPageBean m_bean;
    public Host112HistoricChart(HistPerfPageBean bean)
    {
        m_bean = bean;
      
    }
    
    private ResourceBundle getBundle()
    {
      // Loaded lazily with the bean's locale and cached for later calls.
      if(m_rb == null)
         m_rb = ResourceBundle.getBundle(DBMsg.class.getName(),
																 m_bean.getLocale());
      return m_rb;
    }
    
    public String getChartHeader()
    {
      return getBundle().getString("HOST_HEADER_112");
    }
    
    public String getCurveURL(int curveIndex)
    {
        return null;
    }

    public String getYAxisTitle()
    {
        return getBundle().getString("RUNNABLE_PROCESSES");
    }

    public Object getMaxLevelValue()
    {
        return new Integer(m_bean.m_cpuCount); 
    }

    public String getMaxLevelLabel()
    {
        if(m_bean.m_hyperThreaded)
    	    return   getBundle().getString("CPU_CORES");
        return   getBundle().getString("MAX_CPU");
    }

    // CPU Threads - if hyperthreaded
    public String getMaxLevel2Label()
    {
        if(m_bean.m_hyperThreaded)
            return   getBundle().getString("CPU_THREADS");
        return null;
    }
    public Object getMaxLevel2Value()
    {
        // Null without hyperthreading, so no second max-level line has a value.
        if(m_bean.m_hyperThreaded)
            return new Integer(m_bean.m_cpuThreads);
        else 
            return null;
    }
    public Color getMaxLevelColor()
    {
        return Color.red;
    }
}
