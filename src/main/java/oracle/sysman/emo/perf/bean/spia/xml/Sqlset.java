/*
 * Holds a sqlset element: a required id attribute and its property children. init rejects a
 * missing or empty id with a SAXException. addSubElement appends each Property in document order
 * and logs anything else. getPropertyValue finds a property by name, ignoring case. The
 * SQLSET_PROPERTY constants name properties that can be looked up that way.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Class Sqlset 
 * Getting informations from Sqlset Tag in SPIA XML Report
 */
public class Sqlset implements XmlParseable 
{
     
    // -------------------------------------------------------------------------
    // /static data 
    // ------------------------------------------------------------------------

    private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

    static final String TAGNAME = "sqlset";

    private static final String ATTR_ID = "id";

    private String m_id = null;
    /**
     * Created in the constructor so that getPropertyValue works on a sqlset element with no
     * properties.
     */
    private ArrayList  m_properties;

    // -------------------------------------------------------------------------
    // /public static data 
    // ------------------------------------------------------------------------

    /** Property name - name */
    public static final String SQLSET_PROPERTY_NAME = "name";

    /** Property name - owner */
    public static final String SQLSET_PROPERTY_OWNER = "owner";

    /** Property name - sql_count */
    public static final String SQLSET_PROPERTY_SQLCOUNT = "sql_count";

    // -------------------------------------------------------------------------
    // /constructor
    // ------------------------------------------------------------------------
  
    /**
     * Default constructor 
     */

    public Sqlset()
    {
        m_properties = new ArrayList();
    }

    // -------------------------------------------------------------------------
    // /public methods
    // ------------------------------------------------------------------------

    // from XmlParseable interface 
    public void init(Attributes atts ) throws SAXException
    {
        setId(atts.getValue(ATTR_ID));
    }

    public void setId(String id) throws SAXException
    {
        // Rejects both an absent attribute (null) and an empty id; when this throws, m_id keeps
        // its previous value.
        if (id == null || id.equals(""))
            throw new SAXException("Invalid value for id in sqlset");

        this.m_id = id;
    }

    public String getId()
    {
        return m_id;
    }

    public void addProperty(Property property)
    {
        m_properties.add(property);
    }

    public ArrayList getProperties()
    {
        // Returns the live list, not a copy, so changes made by the caller affect later lookups.
        return m_properties;
    }

    public String getPropertyValue(String name)
    {
        Iterator itr = m_properties.iterator();
        while(itr.hasNext())
        {
            Property p = (Property)itr.next();
            // Properties built through init never have a null name, because setName rejects one.
            // The first match wins, so with two "owner" properties the earlier value is returned.
            if(p.getName().equalsIgnoreCase(name))
            {
                return p.getValue();
            }
        }
        // Returns null, not "", when no property has that name; a matching property with no text
        // gives "".
        return null;
    }


    // methods from XmlParseable 
    public String getTagName()
    {
        return TAGNAME;
    }

    public Map childTypes()
    {
        HashMap ctmap = new HashMap();

        // Maps the property tag to the Property class name held as a string, which must stay in
        // step with the Property class.
        ctmap.put(Property.TAGNAME, "oracle.sysman.emo.perf.bean.spia.xml.Property");

        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {  
        if(child instanceof Property)
        {
            addProperty((Property)child);
        }

        else
        {
            // Any other child is logged and discarded, and parsing continues.
            m_log.warn("Cannot add object of type " + 
                            child.getClass().getName() + 
                            "under " + getTagName());
        }
    }

    /**
     * Text that sits directly inside a sqlset element is ignored.
     */
    public void characters(char[] ch, int start, int length) 
                    throws SAXException
    {
    }

}
