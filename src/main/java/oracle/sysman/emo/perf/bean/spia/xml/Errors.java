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
 * Parsed "errors" element. Its count and order_by attributes are required.
 */
public class Errors implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "errors";
  private static final String ATTR_COUNT    = "count";
  private static final String ATTR_ORDER_BY = "order_by";

  private String    m_count;
  private String    m_orderBy;
  private ArrayList m_errors;


  /**
   * Constructor.
   */
  public Errors()
  {
    m_count = null;
    m_orderBy = null;
    m_errors = new ArrayList();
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
    // Parsing fails here if either count or order_by is missing or empty.
    setCount(atts.getValue(ATTR_COUNT));
    setOrderBy(atts.getValue(ATTR_ORDER_BY));
  }

  /**
   * Returns error for specified sql id.
   * @param sqlId A SQL id.
   * @return: the error.
   */
  public Error getErrorBySqlId(String sqlId)
  {
    Error e;
    Iterator itr = m_errors.iterator();
    while (itr.hasNext()) 
    {
      e = (Error)itr.next();
      // An error without a sql_id attribute throws NullPointerException here. The first error with
      // a matching id is returned.
      if (e.getSqlId().equals(sqlId)) {
        return(e);
      }
    }
    return(null);
  }

  /**
   * Returns the number of errors.
   *
   * @return: The number of errors.
   */
  public String getCount()
  {
    return(m_count);
  }

  /**
   * Sets the number of errors.
   *
   * @param count The number of errors.
   * @exception SAXException Error setting the count value.
   */
  public void setCount(String count)
    throws SAXException
  {
    // A missing or empty count is rejected. The value is kept as a string and is not checked to be
    // numeric.
    if (count == null || count.equals("")) {
      throw new SAXException("Invalid value for " +
                             ATTR_COUNT +
                             " in " +
                             TAGNAME);
    }
    else {
      m_count = count;
    }
  }

  /**
   * Returns the type of sorting applied to errors.
   *
   * @return: The type of sorting applied to errors.
   */
  public String getOrderBy()
  {
    return(m_orderBy);
  }

  /**
   * Sets the type of sorting applied to errors.
   *
   * @param orderBy The type of sorting applied to errors.
   * @exception SAXException Error setting the order_by value.
   */
  public void setOrderBy(String orderBy)
    throws SAXException
  {
    if (orderBy == null || orderBy.equals("")) {
      throw new SAXException("Invalid value for " +
                             ATTR_ORDER_BY +
                             " in " +
                             TAGNAME);
    }
    else {
      m_orderBy = orderBy;
    }
  }

  /**
   * Adds an error.
   *
   * @param error An error.
   */
  public void addError(Error error)
  {
    m_errors.add(error);
  }


  /**
   * Returns list of errors.
   *
   * @return: A list of errors.
   */
  public ArrayList getErrors()
  {
    return(m_errors);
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
   * Returns all the children for the Errors element.
   *
   * @return A map of children for the Errors element.
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put(Error.TAGNAME,
              "oracle.sysman.emo.perf.bean.spia.xml.Error");
    return ctmap;
  }

  /**
   * Adds the passed child element to the Errors element.
   *
   * @param child The XmlParseable child element.
   *
   * @exception SAXException Error adding the child element.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
    if (child instanceof Error) {
      addError((Error)child);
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
