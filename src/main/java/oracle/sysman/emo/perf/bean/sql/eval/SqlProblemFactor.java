/*
 * Records one reason a problem was flagged: the indicator object (an SQL statement or plan step,
 * as passed by SqlProblemClass), the attribute name, and importance and confidence labels. The
 * shorter constructors chain to the four-argument one with default labels.
 */
package oracle.sysman.emo.perf.bean.sql.eval;

/** The SqlProblemFactor class represents important attributes of a SQL statement or
 *  its components that indicate a problem or need fixing.
 */
public class SqlProblemFactor
{
    private Object m_indicator = null;
    private String m_attribute = "";
    private String m_importance = "";
    private String m_confidence = "";
    
    public SqlProblemFactor(Object indicator, String attribute, String importance, String confidence)
    {
        m_indicator = indicator;
        m_attribute = attribute;
        m_importance = importance;
        m_confidence = confidence;
    }
    
    /**
     * Confidence defaults to "PROBLEMATIC"; the plan checks use this form for scan, join and view
     * steps.
     */
    public SqlProblemFactor(Object indicator, String attribute, String importance)
    {
        this(indicator, attribute, importance, "PROBLEMATIC");
    }
    
    /**
     * Used for unanalyzed-object steps, whose impact has no measured value, hence "NOTICE" and
     * "UNMEASURABLE".
     */
    public SqlProblemFactor(Object indicator, String attribute)
    {
        this(indicator, attribute, "NOTICE", "UNMEASURABLE");
    }
    
    public Object getIndicator()
    {
        return m_indicator;
    }

    public String getAttribute()
    {
        return m_attribute;
    }

    public String getImportance()
    {
        return m_importance;
    }

    /**
     * Only importance and confidence can change after construction; indicator and attribute stay
     * fixed.
     */
    public void setImportance(String importance)
    {
        m_importance = importance;
    }

    public String getConfidence()
    {
        return m_confidence;
    }

    public void setConfidence(String confidence)
    {
        m_confidence = confidence;
    }

}
