/*
 * Holds one entry of an impact listing (message type, severity, two texts, an object type code and
 * a name) and orders entries by object type, then name, severity, message type and first text.
 */
package oracle.sysman.emo.trb.eng;

import oracle.sysman.emo.cmu.CMUtilComparableObject;

public class TREngImpactEntry extends CMUtilComparableObject
{
    protected String m_messageType = null;
    protected String m_severity    = null;
    protected String m_firstText   = null;
    protected String m_secondText  = null;
    protected int    m_vxxObjectType;
    /**
     * The name is the only field with a setter, so an entry can be renamed after it is built,
     * which changes where it sorts.
     */
    protected String m_name        = null;

    //--------------------------------------------------------------------------
    public TREngImpactEntry(String messageType, String severity, String firstText,
                            String secondText, int vxxObjectType, String name)
    {
        m_messageType    = messageType;
        m_severity       = severity;
        m_firstText      = firstText;
        m_secondText     = secondText;
        m_vxxObjectType  = vxxObjectType;
        m_name           = name;
    }

    //--------------------------------------------------------------------------
    public String getMessageType()
    {
        return m_messageType;
    }

    //--------------------------------------------------------------------------
    public String getSeverity()
    {
        return m_severity;
    }

    //--------------------------------------------------------------------------
    public String getFirstText()
    {
        return m_firstText;
    }

    //--------------------------------------------------------------------------
    public String getSecondText()
    {
        return m_secondText;
    }

    //--------------------------------------------------------------------------
    public int getObjectType()
    {
        return m_vxxObjectType;
    }

    //--------------------------------------------------------------------------
    public String getName()
    {
        return m_name;
    }

    //--------------------------------------------------------------------------
    public void setName(String n)
    {
        m_name = n;
    }

    //--------------------------------------------------------------------------
    @Override
    public int compareTo(CMUtilComparableObject other)
    {
        // Expects the other object to be a TREngImpactEntry; anything else fails the cast with
        // ClassCastException.
        TREngImpactEntry ie = (TREngImpactEntry)other;

        int ret=0;

        // Each key is tried only when all earlier keys tie, and the first non-zero result is
        // returned. For example, types 3 and 5 give -2, so type 3 sorts first whatever the names.
        // The second text is never compared, so entries differing only there compare equal. Every
        // compared string must be non-null.
        if ((ret = m_vxxObjectType - ie.m_vxxObjectType) == 0 &&
            (ret = m_name.compareTo(ie.m_name))          == 0 &&
            (ret = m_severity.compareTo(ie.m_severity))  == 0 &&
            (ret = m_messageType.compareTo(ie.m_messageType)) == 0)
        {
            ret = m_firstText.compareTo(ie.m_firstText);
        }

        return ret;
    }
}
