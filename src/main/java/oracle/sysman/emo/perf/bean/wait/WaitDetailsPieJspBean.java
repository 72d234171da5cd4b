/*
 * Holds the shared state and page-facing getters for the wait-detail pie beans: sample count,
 * remainder count, top count and an image map created with each bean. Subclasses supply the data
 * check, labels, URLs, bundle and message id through abstract hooks.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;

public abstract class WaitDetailsPieJspBean
{
    protected int m_sampleCount;
    protected int m_otherCount;
    protected int m_topCount;
    protected EmChartImageMapDataSource m_imageMap = new EmChartImageMapDataSource ();

    public WaitDetailsPieJspBean ()
    {
    }

    /**
     * The message is chosen by _isDataAvailable and is fixed English text, not taken from the
     * bundle.
     */
    public String getNoDataMessage ()
    {
        if (!_isDataAvailable ())
        {
            return "Data for the chosen interval is not available.";
        }
        return "No activity of the relevant type occurred in the chosen interval.";
    }

    public abstract ChartDataSource getPieDataSource () throws Exception;

    public int getTopCount()
    {
      return m_topCount;
    }

    public void setTopCount(int topCount)
    {
      m_topCount = topCount;
    }

    public EmChartImageMapDataSource getImageMap ()
    {
        return m_imageMap;
    }

    /**
     * Only the counts are zeroed; the top count and image map keep their values.
     */
    void reset ()
    {
        m_sampleCount = 0;
        m_otherCount = 0;
    }

    int getSampleCount ()
    {
        return m_sampleCount;
    }

    /**
     * Formats the bundle message named by getSampleCountMessageId, with the sample count as its
     * only argument.
     */
    public String getSampleCountMessage()
    {
        return MessageFormat.format(getBundle().getString(getSampleCountMessageId()), new Integer(m_sampleCount));
    }
    protected abstract boolean _isDataAvailable ();

    protected abstract String getKeyDisplayValue (int rowIndex);

    protected abstract String getUrlForKey (int rowIndex);

    protected abstract ResourceBundle getBundle();

    public String getHeader ()
    {
        return null;
    }

    protected abstract String getSampleCountMessageId ();
}
