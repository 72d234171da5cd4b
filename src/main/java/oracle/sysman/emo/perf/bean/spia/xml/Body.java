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
 * Parsed "body" element that keeps its child "object" elements in document order. The Object here
 * is the SPIA element class from this package, not java.lang.Object.
 */
public class Body implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  /** The XML tag for this element */
  static final String TAGNAME = "body";

  /** The SPIA objects array */
  private ArrayList m_objects;

  /**
   * Constructor.
   */
  public Body()
  {
    m_objects = new ArrayList();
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
  }

  /**
   * Adds a SPIA object.
   *
   * @param object A SPIA object.
   */
  public void addObject(Object object)
  {
    m_objects.add(object);
  }


  /**
   * Returns a list of SPIA objects.
   *
   * @return: A list of SPIA objects.
   */
  public ArrayList getObjects()
  {
    return(m_objects);
  }

  /**
   * Returns SPIA object with specific id
   *
   * @return: SPIA object.
   */
  public Object getObjectById(String id)
  {
    // This is a linear scan that returns the first match, so for duplicate ids the earliest object
    // wins. An object with a null id throws NullPointerException.
    Object o;
    Iterator itr = m_objects.iterator();
    while (itr.hasNext()) 
    {
      o = (Object)itr.next();
      if (o.getId().equals(id)) {
        return(o);
      }
    }
    return(null);
  }

  /**
   * Returns SPIA object associated with a given SQL id 
   *
   * @param sqlId - SQL id for the object to be returned.
   * @return: SPIA object.
   */
  public Object getObjectBySqlId(String sqlId)
  {
    Object obj;
    Sql sql;
    Iterator itr = m_objects.iterator();
    while (itr.hasNext()) 
    {
      obj = (Object)itr.next();
      // Every object must have a Sql child, or this throws NullPointerException. A null sqlId
      // never matches and gives null.
      sql = obj.getSql();
      if (sql.getId().equals(sqlId)) {
        return(obj);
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
   * Returns all the children for the Body element.
   *
   * @return A map of children for the Body element.
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put("object",
              "oracle.sysman.emo.perf.bean.spia.xml.Object");
    return ctmap;
  }

  /**
   * Adds the passed child element to the Body element.
   *
   * @param child The XmlParseable child element.
   *
   * @exception SAXException Error adding the child element.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
    // Object resolves to the package's SPIA element class, so this test rejects other parsed
    // elements. Anything else is only logged, not added.
    if (child instanceof Object) {
      addObject((Object)child);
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
