/*
 * Runnable-process chart for a host that reads its CPU limits from a live DBInstance. One
 * max-level line sits at the maximum CPU count, labeled as cores when the host is hyperthreaded. A
 * second line at the thread count appears only with hyperthreading; otherwise its label and value
 * are null. Localized strings come from a lazily created bundle for the instance's locale, and
 * curves carry no links.
 */
package oracle.sysman.emo.smap;

import java.awt.Color;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;

public class Host112Chart extends GenericChart
{
    private ResourceBundle m_rb;
    public Host112Chart(DBInstance instance)
    {
        m_instance = instance;
      
    }
    
    private ResourceBundle getBundle()
    {
      // The bundle is loaded on first use and cached for this chart, so m_instance must already be
      // set.
      if(m_rb == null)
         m_rb = ResourceBundle.getBundle(DBMsg.class.getName(),
																 m_instance.getLocale());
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
        return new Integer(m_instance.m_maxCpu); 
    }

    public String getMaxLevelLabel()
    {
        if(m_instance.m_hyperThreaded)
    	    return   getBundle().getString("CPU_CORES");
        return   getBundle().getString("MAX_CPU");
    }

    // CPU Threads - if hyperthreaded
    public String getMaxLevel2Label()
    {
        if(m_instance.m_hyperThreaded)
            return   getBundle().getString("CPU_THREADS");
        return null;
    }
    public Object getMaxLevel2Value()
    {
        // Returns null without hyperthreading, matching the null label from getMaxLevel2Label.
        if(m_instance.m_hyperThreaded)
            return new Integer(m_instance.m_cpuThreads);
        else 
            return null;
    }
    public Color getMaxLevelColor()
    {
        return Color.red;
    }
}
