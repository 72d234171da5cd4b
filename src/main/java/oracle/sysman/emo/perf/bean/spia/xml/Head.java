package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parsed "head" element. Task, sqlset and compare each stay null until their child element is
 * parsed.
 */
public class Head implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "head";
  private Task    m_task;
  private Sqlset  m_sqlset;
  private Compare m_compare;

  /**
   * Constructor.
   */
  public Head()
  {
    m_task    = null;
    m_sqlset  = null;
    m_compare = null;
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
   * Sets the task.
   *
   * @param task The task.
   */
  public void setTask(Task task)
  {
    m_task = task;
  }

  /**
   * Sets the sqlset.
   *
   * @param sqlset The sqlset.
   */
  public void setSqlset(Sqlset sqlset)
  {
    m_sqlset = sqlset;
  }

  /**
   * Sets the compare.
   *
   * @param compare The compare.
   */
  public void setCompare(Compare compare)
  {
    m_compare = compare;
  }

  /**
   * Returns the task.
   *
   * @return: The task.
   */
  public Task getTask()
  {
    return(m_task);
  }

  /**
   * Returns the sqlset.
   *
   * @return: The sqlset.
   */
  public Sqlset getSqlset()
  {
    return(m_sqlset);
  }

  /**
   * Returns the compare object.
   *
   * @return: The compare object.
   */
  public Compare getCompare()
  {
    return(m_compare);
  }

  /**
   * Returns the XML element name.
   *
   * @return The element tag name.
   */
  public String getTagName()
  {
    return(TAGNAME);
  }

  /**
   * Returns all the children for the Head element.
   *
   * @return A map of children for the Head element.
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put("task",
              "oracle.sysman.emo.perf.bean.spia.xml.Task");
    ctmap.put("sqlset",
              "oracle.sysman.emo.perf.bean.spia.xml.Sqlset");
    ctmap.put(Compare.TAGNAME,
              "oracle.sysman.emo.perf.bean.spia.xml.Compare");
    return ctmap;
  }

  /**
   * Adds the passed child element to the Head element.
   *
   * @param child The XmlParseable child element.
   *
   * @exception SAXException Error adding the child element.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
    // Each child type is single-valued, so a repeated child replaces the earlier one. Unknown
    // children are only logged.
    if (child instanceof Task) {
      setTask((Task)child);
    }
    else if (child instanceof Sqlset) {
      setSqlset((Sqlset)child);
    }
    else if (child instanceof Compare) {
      setCompare((Compare)child);
    }
    else {
      m_log.warn("Cannot add object of type " +
                 child.getClass().getName() +
                 "under " + TAGNAME);
    }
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
