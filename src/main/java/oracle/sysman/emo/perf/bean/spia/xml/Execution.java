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
 * Parsed "execution" element. Its label attribute is required, and the LABEL and PROPERTY
 * constants name the expected label and property values.
 */
public class Execution implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "execution";
  private static final String ATTR_LABEL = "label";

  private Sqlset     m_sqlset;
  private String     m_label;
  private ArrayList  m_properties;

  public static final String EXECUTION_LABEL_BEFORE = "before";
  public static final String EXECUTION_LABEL_AFTER = "after";
  public static final String EXECUTION_LABEL_CURRENT = "current";

  public static final String EXECUTION_PROPERTY_NAME = "name";
  public static final String EXECUTION_PROPERTY_TYPE = "type";
  public static final String EXECUTION_PROPERTY_STATUS = "status";
  public static final String EXECUTION_PROPERTY_DESC = "desc";
  public static final String EXECUTION_PROPERTY_START = "start";
  public static final String EXECUTION_PROPERTY_MODIF = "modif";
  public static final String EXECUTION_PROPERTY_END = "end";
  public static final String EXECUTION_PROPERTY_ERR_COUNT = "err_count";
  public static final String EXECUTION_PROPERTY_MODE = "mode";
  public static final String EXECUTION_PROPERTY_TIME_LIMIT = "time_limit";
  public static final String EXECUTION_PROPERTY_LOCAL_TIME_LIMIT = "local_time_limit";
  public static final String EXECUTION_PROPERTY_DBLINK = "dblink";

  /**
   * Constructor.
   */
  public Execution()
  {
    m_label = null;
    m_sqlset = null;
    m_properties = new ArrayList();
  }

  /**
   * Perform any initialization required.
   *
   * @param atts A list of attributes for this element.
   *
   * @exception SAXException Error initializing this element.
   */
  public void init(Attributes atts) throws SAXException
  {
    setLabel(atts.getValue(ATTR_LABEL));
  }

  /**
   * Returns the execution label.
   *
   * @return: The execution label.
   */
  public String getLabel()
  {
    return(m_label);
  }

  /**
   * Sets the execution label.
   *
   * @param label The execution label.
   * @exception SAXException Error setting the label.
   */
  public void setLabel(String label)
    throws SAXException
  {
    // A missing or empty label aborts parsing with a SAXException.
    if (label == null || label.equals("")) {
      throw new SAXException("Invalid value for " +
                             ATTR_LABEL +
                             " in " +
                             TAGNAME);
    }
    else {
      m_label = label;
    }
  }

  /**
   * Returns an execution sqlset.
   *
   * @return: An execution sqlset.
   */
  public Sqlset getSqlset()
  {
    return(m_sqlset);
  }

  /**
   * Sets the execution sqlset.
   *
   * @param sqlset An execution sqlset.
   */
  public void setSqlset(Sqlset sqlset)
  {
    m_sqlset = sqlset;
  }

  /**
   * Adds a property.
   *
   * @param property An execution property.
   */
  public void addProperty(Property property)
  {
    m_properties.add(property);
  }


  /**
   * Returns list of properties.
   *
   * @return: A list of properties.
   */
  public ArrayList getProperties()
  {
    return(m_properties);
  }

  /**
   * Returns execution specific property
   *
   * @return: The value for a property.
   */
  public String getPropertyValue(String name)
  {
    Property p;
    Iterator itr = m_properties.iterator();
    while (itr.hasNext()) 
    {
      p = (Property)itr.next();
      // Property names are matched case-insensitively and the first match wins. A property with a
      // null name throws NullPointerException.
      if (p.getName().equalsIgnoreCase(name)) {
        return(p.getValue());
      }
    }
    return(null);
  }

  /**
   * Returns the XML element name.
   *
   * @return The element tag name.
   */
  public String getTagName()
  {
    return TAGNAME;
  }

  /**
   * Returns all the children for the Execution element.
   *
   * @return A map of children for the Execution element.
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put("property",
              "oracle.sysman.emo.perf.bean.spia.xml.Property");
    ctmap.put("sqlset",
              "oracle.sysman.emo.perf.bean.spia.xml.Sqlset");
    return ctmap;
  }

  /**
   * Adds the passed child element to the Execution element.
   *
   * @param child The XmlParseable child element.
   *
   * @exception SAXException Error adding the child element.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
    if (child instanceof Property) {
      addProperty((Property)child);
    }
    else if (child instanceof Sqlset) {
      // Only one sqlset is kept. A repeated sqlset child replaces the earlier one.
      setSqlset((Sqlset)child);
    }
    else
      m_log.warn("Cannot add object of type " +
                 child.getClass().getName() +
                 "under " + TAGNAME);
  }

  /**
   * Saves character data (if any) encountered during parsing.
   *
   * @param ch An array containing the characters.
   * @param start The starting character position.
   * @param length The number of characters to extract.
   *
   * @exception SAXException Error saving the character data.
   */
  public void characters(char[] ch, int start, int length) throws SAXException {
  }
}
