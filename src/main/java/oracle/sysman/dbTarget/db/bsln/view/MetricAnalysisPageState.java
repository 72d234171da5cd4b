/*
 * Holds the chart choices for the metric analysis page: trend style, which of five statistic
 * series appear, and the normalization type. Defaults are raw trends showing the median and 99th
 * percentile, with statistical normalization.
 */
package oracle.sysman.dbTarget.db.bsln.view;

class MetricAnalysisPageState extends BaselinePageState
{
    public MetricAnalysisPageState()
    {
        setTrendStyle("raw");
        setDisplayPctiles(true, true, false, false, false);
        setNormalizationType("statistical");
    }

    public String getTrendStyle()
    {
        return m_trendStyle;
    }

    public void setTrendStyle(String trendStyle)
    {
        // Any value other than "normalized", including null, is stored as "raw", so readers only
        // ever see those two styles.
        m_trendStyle = "normalized".equals(trendStyle) ? trendStyle : "raw";
    }

    public boolean getDisplayMedian()
    {
        return m_displayMedian;
    }

    public boolean getDisplay99Pctile()
    {
        return m_display99Pctile;
    }

    public boolean getDisplay999Pctile()
    {
        return m_display999Pctile;
    }

    public boolean getDisplay9999Pctile()
    {
        return m_display9999Pctile;
    }

    public boolean getDisplayMaximum()
    {
        return m_displayMaximum;
    }

    /**
     * All five flags are replaced together, so a caller must pass every choice each time.
     */
    public void setDisplayPctiles(boolean displayMedian,
                                  boolean display99Pctile,
                                  boolean display999Pctile,
                                  boolean display9999Pctile,
                                  boolean displayMaximum)
    {
        m_displayMedian = displayMedian;
        m_display99Pctile = display99Pctile;
        m_display999Pctile = display999Pctile;
        m_display9999Pctile = display9999Pctile;
        m_displayMaximum = displayMaximum;
    }

    public String getNormalizationType()
    {
        return m_normalizationType;
    }

    public void setNormalizationType(String normalizationType)
    {
        // Stored without any check, unlike the trend style.
        m_normalizationType = normalizationType;
    }

    private String  m_trendStyle;
    private boolean m_displayMedian;
    private boolean m_display99Pctile;
    private boolean m_display999Pctile;
    private boolean m_display9999Pctile;
    private boolean m_displayMaximum;
    private String  m_normalizationType;
}
