package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsed "error" element. This class shadows java.lang.Error throughout this package.
 */
public class Error implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "error";
  private static final String ATTR_OBJECT_ID = "object_id";
  private static final String ATTR_SQL_ID = "sql_id";

  private String m_objectId = null;
  private String m_sqlId = null;
  private String m_message = null;

  /**
   * Perform any initialization required.
   *
   * @param atts A list of attributes for this element.
   *
   * @exception SAXException Error initializing this element.
   */
  public void init(Attributes atts) throws SAXException
  {
    // Both attributes are optional here, so either id may stay null.
    setObjectId(atts.getValue(ATTR_OBJECT_ID));
    setSqlId(atts.getValue(ATTR_SQL_ID));
  }

  /**
   * Returns the object id.
   *
   * @return: The object id.
   */
  public String getObjectId()
  {
    return(m_objectId);
  }

  /**
   * Sets the object id.
   *
   * @param objectId The object id.
   * @exception SAXException Error setting the object id.
   */
  public void setObjectId(String objectId)
    throws SAXException
  {
    m_objectId = objectId;
  }

  /**
   * Returns the sql id
   *
   * @return: The sql id.
   */
  public String getSqlId()
  {
    return(m_sqlId);
  }

  /**
   * Sets the sql id.
   *
   * @param sqlId The sql id.
   * @exception SAXException Error setting the sql id.
   */
  public void setSqlId(String sqlId)
    throws SAXException
  {
    m_sqlId = sqlId;
  }

  /**
   * Returns the message.
   *
   * @return: The message.
   */
  public String getMessage()
  {
    return(m_message);
  }

  /**
   * Sets the message.
   *
   * @param message The message.
   * @exception SAXException Error setting the message.
   */
  public void setMessage(String message)
    throws SAXException
  {
    m_message = message;
  }

  public String getTagName()
  {
    return TAGNAME;
  }

  public Map childTypes()
  {
    return null;
  }

  public void addSubElement(XmlParseable child) throws SAXException {
  }

  public void characters(char[] ch, int start, int length) throws SAXException {
    // SAX may deliver the text in several chunks. Each call replaces the message, so only the last
    // chunk is kept.
    setMessage(new String(ch, start, length));
  }
}
