/*
 * IO chart whose chart name picks one of three presentations: throughput in MB per second, request
 * rate in IOs per second, or otherwise single-block read latency in milliseconds. Texts come from
 * the DBMsg bundle in the page bean's locale, and curve colours come from the page bean's IO
 * colour list instead of the generic table.
 */
package oracle.sysman.emo.perf.bean.emergperf;

import java.awt.Color;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;

public class EmergPerfIOChartBean extends EmergPerfGenericChartBean{
    
    /**
     * Loaded once on first use and reused afterwards.
     */
    private ResourceBundle m_rb;

    public EmergPerfIOChartBean(EmergPerfPageBean instance)
    {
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
    
    public String getCurveURL( int curveIndex ) 
    {
        return null;
    }
    
    public String getChartHeader() {
        // Any name other than the throughput or rate constants, including the default
        // "defaultName", gets the latency header.
        if (EmergPerfPageBeanInitializer.CHART_NAME_IO_THROUGHPUT.equals(getChartName()))
        {
            return getBundle().getString("EMERGPERF_IO_THROUGHPUT_CHART_HDR");
        }
        else if (EmergPerfPageBeanInitializer.CHART_NAME_IO_RATE.equals(getChartName()))
        {
            return getBundle().getString("EMERGPERF_IO_RATE_CHART_HDR");
        }
        else
        {
            return getBundle().getString("LATENCY_SINGLE_BLOCK_READS");
        }
    }
    
    public Object getCurvePointY( int curveIndex, int pointIndex ) 
    {
        // Same grouped layout as the parent, e.g. 2 curves, point 3, curve 0 reads index 6.
        return m_values.get(pointIndex*m_curveCount+curveIndex);
    }

    /*
     * Override default table.
     */
    public Color getCurveColor( int curveIndex ) 
    {
      // curveIndex must be within the IO colour list's size.
      return (Color) EmergPerfPageBean.getIOColors().get(curveIndex);
    }

    public String getYAxisTitle() {
        if (EmergPerfPageBeanInitializer.CHART_NAME_IO_THROUGHPUT.equals(getChartName()))
        {
            return getBundle().getString("MB_PER_SECOND");
        }
        else if (EmergPerfPageBeanInitializer.CHART_NAME_IO_RATE.equals(getChartName()))
        {
            return getBundle().getString("IO_PER_SECOND");
        }
        else
        {
            return getBundle().getString("MS");
        }
    }
}
