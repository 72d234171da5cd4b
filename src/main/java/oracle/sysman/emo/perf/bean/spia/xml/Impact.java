/*
 * Holds one impact element of a scan report. init copies the type, sql_count and plan_change_count
 * attributes, and characters stores the element's text as the value. The type is required, so a
 * missing or empty type attribute stops the parse with a SAXException. The two counts may be
 * absent and are then read back as empty strings. The element takes no children: childTypes
 * returns null and addSubElement ignores whatever it is given.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.Map;

import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Impact is to hold data related to impact of a scan .
 */
public class Impact implements XmlParseable
{

    //--------------------------------------------------------------------------
    //                              static data 
    //--------------------------------------------------------------------------

    static final String TAGNAME = "impact";
    /**
     * Attribute names that init reads from the impact element.
     */
    private static final String ATTR_TYPE = "type";
    private static final String ATTR_SQLCOUNT = "sql_count";
    private static final String ATTR_PLAN_CHANGE_COUNT = "plan_change_count";

    //-------------------------------------------------------------------------
    //                             instance data
    //-------------------------------------------------------------------------
    
    private String   m_type  = null;
    private String   m_sqlCount   = null;      // e.g. SQL count
    private String   m_planChangeCount   = null;      // e.g. Plan change count
    private String   m_value = null;

    //--------------------------------------------------------------------------
    //                          public instance data 
    //--------------------------------------------------------------------------

    /** Impact type - overall */
    public static final String IMPACT_TYPE_OVERALL = "overall";    
    
    /** Impact type - improve */
    public static final String IMPACT_TYPE_IMPROVE = "improve";    
    
    /** Impact type - regress */
    public static final String IMPACT_TYPE_REGRESS = "regress";    
   
    /** Impact type - unchange */
    public static final String IMPACT_TYPE_UNCHANGE = "unchange";
    
    /**
     * Further impact type values. Impacts.getImpact compares them against the type attribute,
     * ignoring case.
     */
    public static final String IMPACT_TYPE_ERRORS = "errors";

    public static final String IMPACT_TYPE_MISSING = "missing";

    public static final String IMPACT_TYPE_NEW = "newsql";

    //--------------------------------------------------------------------------
    //                           public methods
    //--------------------------------------------------------------------------



    // from XmlParseable interface 
    public void init(Attributes atts ) throws SAXException
    {
        // setType runs first and throws on a missing type, so for an invalid element the counts
        // are never read.
        setType(atts.getValue(ATTR_TYPE));
        setSqlCount(atts.getValue(ATTR_SQLCOUNT));
        setPlanChangeCount(atts.getValue(ATTR_PLAN_CHANGE_COUNT));
    }

    public String getType()
    {
        return m_type;
    }

    public void setType(String type) throws SAXException
    {
        // Rejects both null (attribute absent) and the empty string; when this throws, m_type
        // keeps its previous value.
        if(type==null || type.equals(""))
            throw new SAXException("Invalid value for type in impact");

        this.m_type = type; 
    }

    public String getSqlCount()
    {
        // A null count, from an absent sql_count attribute, comes back as "" so callers can print
        // it without a null check.
        return (m_sqlCount ==null)?"":m_sqlCount ;
    }

    public void setSqlCount(String sqlCount) throws SAXException
    {
        this.m_sqlCount = sqlCount;
    }

    public String getPlanChangeCount()
    {
        // Same rule as getSqlCount: an absent plan_change_count attribute reads as "".
        return (m_planChangeCount ==null)?"":m_planChangeCount ;
    }

    public void setPlanChangeCount(String planChangeCount) throws SAXException
    {
        this.m_planChangeCount = planChangeCount;
    }

    public String getValue()
    {
        return m_value;
    }

    /**
     * Declared to throw SAXException but accepts any value, including null.
     */
    public void setValue(String value) throws SAXException
    {
        m_value = value;
    }

    // methods from XmlParseable 
    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        // Null here means the impact element declares no child element types.
        return null;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {  
        // no subelements under impact
    }

    public void characters(char[] ch, int start, int length) 
                    throws SAXException
    {
        // Stores the text slice as the value, replacing any value set by an earlier call.
        setValue(new String(ch, start, length));
    }
}
