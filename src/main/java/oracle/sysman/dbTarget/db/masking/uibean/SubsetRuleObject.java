/*
 * Holds one subset rule: its guid, its order, a condition string and an optional postUDF value.
 * The fields are public and also exposed through getters; the three-argument constructor leaves
 * postUDF null until setPostUDF is called, while the four-argument one sets all four fields at
 * once.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

public class SubsetRuleObject
{
    public String m_condition;
    public int m_order;
    public String m_guid;
    public String m_postUDF;

    public SubsetRuleObject (String guid, int order, String condition)
    {
        m_guid = guid;
        m_order = order;
        m_condition = condition;
    }

    public SubsetRuleObject (String guid, int order, String condition, String postUDF)
    {
        m_guid = guid;
        m_order = order;
        m_condition = condition;
        m_postUDF = postUDF;
    }

    public void setPostUDF(String postUDF)
    {
       m_postUDF = postUDF;
    }

    public String getCondition()
    {
        return m_condition;
    }

    public int  getOrder()
    {
        return m_order;
    }

    public String getGuid()
    {
        return m_guid;
    }

    public String getPostUDF()
    {
        return m_postUDF;
    }
}
