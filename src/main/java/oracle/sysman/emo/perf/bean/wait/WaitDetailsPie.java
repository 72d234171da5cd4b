/*
 * Serves as the abstract base for wait-detail pie charts. It holds the ASH rows, the total sample
 * count and an optional remainder of samples not covered by the rows. setData stores the rows and
 * derives the remainder only when the row count equals the requested top count. getPieDataSource
 * turns the rows into label and percentage pairs and fills the inherited image map with one item
 * per row, using the subclass hooks getKeyDisplayValue and getUrlForKey.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshData;

public abstract class WaitDetailsPie extends WaitDetailsPieJspBean
{
    public WaitDetailsPie(DBMonitoringObject parentBean)
    {
        m_parentBean = parentBean;
    }

    /**
     * This package-level variant never sets a remainder and leaves m_topCount unchanged.
     */
    void setData (AshData[] ashData, int sampleCount)
    {
        m_pieData = ashData;
        m_sampleCount = sampleCount;
        m_otherCount = 0;
    }

    public void setData (AshData[] ashData, int sampleCount, int topCount)
    {
      m_pieData = ashData;
      m_sampleCount = sampleCount;
      m_topCount = topCount;

      // For example, with topCount 5 and five rows counting 40, 30, 10, 5 and 5 out of 120
      // samples, m_otherCount is 120 minus 90, or 30; fewer rows than topCount give 0.
      if (ashData.length == topCount)
      {
          int dataCount = 0;
          for (int i = 0; i < m_pieData.length; ++i)
              dataCount += m_pieData[i].getCount();
          m_otherCount = m_sampleCount - dataCount;
      }
      else
      {
          m_otherCount = 0;
      }
    }

    public void reset ()
    {
        // The base reset zeroes the sample and remainder counts; only then are the rows dropped,
        // and the top count and image map are kept.
        super.reset ();
        m_pieData = null;
    }

    public ChartDataSource getPieDataSource () throws Exception
    {
        // With no rows, an empty source is returned and the image map is left as it was.
        if (m_pieData == null || m_pieData.length == 0)
            return new SimpleChartDataSource (new String[0][0]);

        boolean dataAvailable = false;

        int numSlices = (m_otherCount > 0 ? m_pieData.length + 1 : m_pieData.length);
        String[][] dataRows = new String[numSlices][2];
        // The image map has one item per data row and none for the remainder slice.
        EmChartImageMapItem[][] urlMap = new EmChartImageMapItem[1][m_pieData.length];

        for (int i = 0; i < m_pieData.length; ++i)
        {
            dataRows[i][0] = getKeyDisplayValue (i);
            // The percentage is computed in double as 100 times count over samples, so 30 of 120
            // gives "25.0".
            dataRows[i][1] = String.valueOf (100.0 * m_pieData[i].getCount() / m_sampleCount);
            urlMap[0][i] = new EmChartImageMapItem (getKeyDisplayValue (i), getUrlForKey (i));
            if (!dataAvailable)
                dataAvailable = true;
        }
        m_imageMap.setDataItems (urlMap);

        if (m_otherCount > 0)
        {
            dataRows[m_pieData.length][0] = getBundle().getString ("ALL_OTHERS");
            dataRows[m_pieData.length][1] = String.valueOf (100.0 * m_otherCount / m_sampleCount);
        }

        if (dataAvailable)
            return new SimpleChartDataSource (dataRows);
        return new SimpleChartDataSource (new String[0][0]);
    }

    /**
     * Loaded lazily in the parent's locale and then kept for this bean's lifetime.
     */
    protected ResourceBundle getBundle()
    {
        if(m_resBundle == null)
            m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());

        return m_resBundle;
    }

    protected String getSampleCountMessageId ()
    {
        return "TOTAL_SAMPLE_COUNT";
    }

    private ResourceBundle m_resBundle = null;
    protected AshData [] m_pieData;

    protected boolean _isDataAvailable ()
    {
        return (m_pieData != null);
    }

    protected DBMonitoringObject m_parentBean = null;
}
