/*
 * Holds one tablespace's summary for the shrink advisor: its name, segment space management
 * setting, several sizes, a recommendation text and a recommendation count. All fields start null
 * and the setters store values unchecked, so any getter can return null until its setter has run.
 * The sizes and the count are Float objects, so callers must pass Float values.
 */
package oracle.sysman.emo.util.shrinkAdv;

public class TablespaceTotalInfo
{
    private String    m_tablespaceName = null;
    private String    m_segSpaceMgmt = null;
    /**
     * Size fields keep null as "not set" instead of a zero default.
     */
    private Float     m_tablespaceSize = null;
    private Float     m_evaluatedSize = null;
    private Float     m_totalSegmentsSize = null;
    private Float     m_reclaimableSize = null;
    private String    m_recommendation = null;
    private Float     m_recCount = null;

    public String getTablespaceName()
    {
        return m_tablespaceName;
    }

    public void setTablespaceName(String tablespaceName)
    {
        this.m_tablespaceName = tablespaceName;
    }

    public String getSegSpaceMgmt()
    {
        return m_segSpaceMgmt;
    }

    public void setSegSpaceMgmt(String segSpaceMgmt)
    {
      this.m_segSpaceMgmt = segSpaceMgmt;
    }

    public Float getTablespaceSize()
    {
        return m_tablespaceSize;
    }

    public void setTablespaceSize(Float tablespaceSize)
    {
      this.m_tablespaceSize = tablespaceSize;
    }

    public Float getEvaluatedSize()
    {
        return m_evaluatedSize;
    }

    public void setEvaluatedSize(Float evaluatedSize)
    {
      this.m_evaluatedSize = evaluatedSize;
    }

    public Float getRecCount()
    {
        return m_recCount;
    }

    public void setRecCount(Float recCount)
    {
      this.m_recCount = recCount;
    }

    public Float getReclaimableSize()
    {
        return m_reclaimableSize;
    }

    public void setReclaimableSize(Float reclaimableSize)
    {
      this.m_reclaimableSize = reclaimableSize;
    }
    public Float getTotalSegmentsSize()
    {
        return m_totalSegmentsSize;
    }

    public void setTotalSegmentsSize(Float totalSegmentsSize)
    {
      this.m_totalSegmentsSize = totalSegmentsSize;
    }

    public String getRecommendation()
    {
        return m_recommendation;
    }

    /**
     * This setter is named setRec, so JavaBeans introspection sees a write-only property "rec" and
     * a read-only "recommendation".
     */
    public void setRec(String recommendation)
    {
      this.m_recommendation = recommendation;
    }
}
