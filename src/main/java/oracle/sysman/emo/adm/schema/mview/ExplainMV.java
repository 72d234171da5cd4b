/*
 * Holds one row of materialized view capability results: a Boolean flag, the capability name, its
 * explanation and related information, read field by field by ExplainMVDataSource.
 */
package oracle.sysman.emo.adm.schema.mview;

class ExplainMV
{

    public ExplainMV(Boolean disabled, String capability, String explanation,
                    String relatedInfo)
    {
        m_disabled = disabled;
        m_capability = capability;
        m_explanation = explanation;
        m_relatedInfo = relatedInfo;
    }

    public Boolean m_disabled;
    public String m_capability;
    public String m_explanation;
    public String m_relatedInfo;
}
