/*
 * Host chart that takes its header and y-axis title from the DBMsg bundle in the page bean's
 * locale and draws CPU threshold lines. The first line's value comes from the page bean's max CPU
 * string, and its label switches to cores on hyperthreaded hosts. A second threads line appears
 * only when the host is hyperthreaded and a thread count is known.
 */
package oracle.sysman.emo.perf.bean.emergperf;

import java.awt.Color;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;

public class EmergPerfHostChartBean extends EmergPerfGenericChartBean {
    
    /**
     * Loaded on first use and then kept, so a later locale change on the page bean does not reach
     * this chart.
     */
    private ResourceBundle m_rb;
    
    public EmergPerfHostChartBean(EmergPerfPageBean instance)
    {
        // The page bean must be non-null, since the bundle lookup and every max-level getter
        // dereference it.
        m_instance =  instance;
    }

    private ResourceBundle getBundle()
    {
        if(m_rb == null)
        {
            m_rb =  ResourceBundle.getBundle(DBMsg.class.getName(),  m_instance.getLocale());
        }
        return m_rb ;
    }
    
    
    public String getChartHeader() {
        return getBundle().getString("HOST_HEADER_112");
    }
    
    public String getCurveURL( int curveIndex ) {
        return null;
    }

    public String getYAxisTitle() {
        return getBundle().getString("RUNNABLE_PROCESSES");
    }
    
    /*
     * Returns the max CPU data for host.
     */
    public Object getMaxLevelValue()
    {
        String maxCpu = ((m_instance.getMaxCpu()));
        if(maxCpu == null)
        {
            return null;
        }
        // The string is parsed as an integer, e.g. "8" becomes 8; text that is not a whole number
        // makes the Integer constructor throw NumberFormatException.
        return new Integer(maxCpu);
    }
    
    public String getMaxLevelLabel() {
        if(getMaxLevelValue() == null)
        {
            return null;
        }
        // On hyperthreaded hosts the first line is labelled as cores, because the threads count
        // gets its own second line.
        if(m_instance.isHyperThreaded())
        {
            return  getBundle().getString("CPU_CORES");
        }
        else
        {
            return getBundle().getString("MAX_CPU");
        }
    }
    
    /*
     * Returns the label for the number of CPU threads.
     */
    public String getMaxLevel2Label()
    {
        /*
         * No data present - return null
         */
        if(getMaxLevel2Value() == null)
        {
            return null;
        }
        /*
         * Data present, is instance hyperthreaded - return label
         */
        if(m_instance.isHyperThreaded())
        {
            return getBundle().getString("CPU_THREADS");
        }
        /*
         * non hyperthreaded instance, return null
         */
        else
        {
           return null;     
        }
    }
    
    public Object getMaxLevel2Value()
    {
        String maxCpuThreads = (m_instance.getMaxCpuThreads());
        // Both conditions are required, so a non-hyperthreaded host never shows a second line even
        // when a thread count is known.
        if(m_instance.isHyperThreaded() && maxCpuThreads != null)
        {
            return new Integer(maxCpuThreads);
        }
        else
        {
            return null;
        }
    }
    
    public Color getMaxLevelColor()
    {
        return Color.red;
    }
    
    
}
