/*
 * Builds the chart data for a histogram of one wait event, whose name is set with setWaitEvent
 * before the header or data are requested. getHistogramDataSource fetches the WAIT_EVENT_HISTOGRAM
 * metric result for the current target, retrying once, and turns each value row into a label and
 * count pair. getDurationLabel shortens large bucket values with K and M suffixes. The header text
 * comes from a locale bundle that is loaded once and cached.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;

public class WaitEventHistogram extends DBMonitoringObject {
  /**
   * Starts true; this class only stores it for callers through the getter and setter.
   */
  private boolean     m_manualRefresh = true;    

  private static final Log4jLogger   m_log = Log4jLogger.getInstance("em.db.perf.waits");

  /**
   * Holds the last result fetched by getHistogramDataSource and is replaced on every call.
   */
  private MetricResult    m_metricResult;
  private String              m_waitEvent;
  public void setWaitEvent  (String waitEvent)    { m_waitEvent = waitEvent;                  }
  public String getWaitEvent()                    { return m_waitEvent;                       }


    /**
     * We'll customize our heading based on the wait event specified for viewing
     *
     * @see DBMonitoringObject#getHeader
     */
    public String getHeader()
    {
        String[] args = new String[] {m_waitEvent};
        // The wait event name fills the first placeholder of the localized header pattern.
        return MessageFormat.format(getBundle().getString("WAIT_HISTOGRAM_HEADER"), args);
    }

    /**
     * We don't do any DB tasks here
     */
    protected void init(EMConnection conn) throws Exception
    {
        return;
    }

    /**
     * Get the data retrieval time as a formatted string
     */
    public String getRetrievalTime()
    {
        Date date = new Date();
        // Formats the current time at the moment of the call, not a time stored with the metric
        // result.
        return NLSUtil.getFormattedDate(getLocale(), date);
    }
     
    /**
     * Get Histogram chart data source object based on the data values and additional data required for the chart
     * @return SimpleChartDataSource object
     */
    public SimpleChartDataSource getHistogramDataSource() throws Exception
    {
        Vector valueRows   = new Vector();
        getBajaContext();
        String target      = getTargetName();
        String type        = getTargetType();

        m_metricResult = DBUtil.getMetricResult(getServletRequest(), target, type,
            "WAIT_EVENT_HISTOGRAM", m_waitEvent);
        // retry once if the metric result is not yet available
        if (m_metricResult == null) {
            // The request thread sleeps one second before the single retry.
            Thread.sleep(1000);
            // A second null here means the metric is still unavailable, and the method returns an
            // empty data source.
            m_metricResult = DBUtil.getMetricResult(getServletRequest(), target, type,
                "WAIT_EVENT_HISTOGRAM", m_waitEvent);
        }
        if (m_metricResult == null)
        {
            return new SimpleChartDataSource(new String[0][0]);
        }

        valueRows = m_metricResult.getValueRows();
        if (valueRows == null)
        {
            return new SimpleChartDataSource(new String[0][0]);
        }
        boolean dataAvailable = false;
        // Each row has two columns: the duration label for the chart axis and the raw count
        // string.
        String[][] dataRows   = new String[valueRows.size()][2];
        for (int i = 0; i < valueRows.size(); ++i)
        {
            ValueRow valuesRow = (ValueRow) valueRows.elementAt(i);
            dataRows [i][0] = getDurationLabel(valuesRow.getValue("duration"));
            dataRows [i][1] = valuesRow.getValue("count");
            
            if (dataAvailable == false)
            {
            	dataAvailable = true;
            }
        }

        // The flag is set on the first row, so it is true exactly when valueRows was not empty,
        // and an empty metric gives an empty source.
        if (dataAvailable)
        {
        	return new SimpleChartDataSource(dataRows);
        }
        else
        {
        	return new SimpleChartDataSource(new String[0][0]);
        }
        
    }

    /**
     * Used to get the larger durations in K and M
     */
    private String getDurationLabel(String duration)
    {
        String label = duration;
        // A value that is not a whole number makes parseLong throw, and the exception leaves
        // getHistogramDataSource.
        long durationMsec  = Long.parseLong(duration);
        // Integer division truncates: 4096 gives "4K", 1536 gives "1K", 1048576 gives "1M", and
        // anything above 2097152 gives ">2M". Values below 1024 keep the original string.
        if (durationMsec > 2097152){
            label = ">2M";
        }
        else if (durationMsec >= (1024*1024)){
            durationMsec = durationMsec / (1024*1024);
            label = String.valueOf(durationMsec) + "M";
        }
        else if (durationMsec >= 1024)
        {
            durationMsec = durationMsec / 1024;
            label = String.valueOf(durationMsec) + "K";
        }
        return label;
    }

    private ResourceBundle m_resBundle   = null;
    private ResourceBundle getBundle()
    {
        // Loaded on first use with the locale current at that moment and cached for the life of
        // the bean.
        if (m_resBundle == null)
            m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        return m_resBundle;
    }

    public void setManualRefresh(boolean bManualRefresh){
        m_manualRefresh = bManualRefresh;
    }
    
    public boolean getManualRefresh(){
        return m_manualRefresh;
    }
}
