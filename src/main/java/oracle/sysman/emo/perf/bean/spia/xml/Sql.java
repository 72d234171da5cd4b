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
 * Class Sql
 * Getting informations from Sql Tag in SPIA XML Report: the SQL id of the statement of an object
 * and its properties (for example its text, parsing schema and execution frequency).
 */
public class Sql implements XmlParseable
{
    private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

    static final String TAGNAME = "sql";

    private static final String ATTR_ID = "id";

    private String m_id = null;
    private ArrayList m_properties;

    /**
     * Default constructor
     */
    public Sql()
    {
        m_properties = new ArrayList();
    }

    // from XmlParseable interface
    public void init(Attributes atts) throws SAXException
    {
        setId(atts.getValue(ATTR_ID));
    }

    public void setId(String id) throws SAXException
    {
        // A statement without an SQL id stops the parse.
        if (id == null || id.equals(""))
            throw new SAXException("Invalid value for id in sql");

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
        return m_properties;
    }

    /**
     * The value of the property of the given name (matched ignoring case, first match wins):
     * "" for a property with no text, null for a missing property.
     */
    public String getPropertyValue(String name)
    {
        Iterator itr = m_properties.iterator();
        while (itr.hasNext())
        {
            Property p = (Property)itr.next();
            if (p.getName().equalsIgnoreCase(name))
            {
                return p.getValue();
            }
        }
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

        ctmap.put(Property.TAGNAME, "oracle.sysman.emo.perf.bean.spia.xml.Property");

        return ctmap;
    }

    public void addSubElement(XmlParseable child) throws SAXException
    {
        if (child instanceof Property)
        {
            addProperty((Property)child);
        }
        else
        {
            m_log.warn("Cannot add object of type " +
                       child.getClass().getName() +
                       "under " + getTagName());
        }
    }

    public void characters(char[] ch, int start, int length)
        throws SAXException
    {
    }
}
