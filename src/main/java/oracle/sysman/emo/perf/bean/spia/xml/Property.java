/*
 * Holds one property element: a required name attribute and the element text as its value. init
 * passes the name to setName, which throws a SAXException when the name is missing or empty.
 * characters stores the text, and getValue returns "" when no text was seen. Sqlset collects these
 * objects and looks them up by name.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.Map;

import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Property 
 * Getting informations from Property Tag in SPIA XML Report
 */
public class Property implements XmlParseable
{
    
    //--------------------------------------------------------------------------
    //                              static data
    //--------------------------------------------------------------------------
    
    static final String TAGNAME = "property";

    private static final String ATTR_NAME = "name";

    //--------------------------------------------------------------------------
    //                            instance data
    //-------------------------------------------------------------------------
    
    private String m_name = null;
    private String m_value = null;

    //--------------------------------------------------------------------------
    //                            public methods
    //-------------------------------------------------------------------------

    // from XmlParseable interface
    public void init(Attributes atts) throws SAXException
    {
        setName(atts.getValue(ATTR_NAME));
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name) throws SAXException
    {
        // Both an absent attribute (null) and an empty name are rejected, and the name field stays
        // unchanged.
        if(name==null || name.equals(""))
            throw new SAXException("Invalid value for name in property");

        this.m_name = name;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    public String getValue()
    {
        // If characters is never called, for example for an empty property element, this returns
        // "" rather than null.
        return (m_value==null)?"":m_value;
    }

    // methods from XmlParseable
    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        return null;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {
        // no subelements under property
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // Stores the text slice as the value, replacing any value set by an earlier call.
        setValue(new String(ch, start, length));
    }
}
