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
 * Parsed "findings" element. Unlike in Errors, the count attribute is optional here.
 */
public class Findings implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "findings";
  private static final String ATTR_COUNT = "count";

  private String m_count = null;
  private ArrayList m_fnds;

  /**
   * Constructor.
   */
  public Findings()
  {
    m_fnds = new ArrayList();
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
    setCount(atts.getValue(ATTR_COUNT));
  }

  /**
   * Returns the number of findings.
   *
   * @return Count of findings. An empty string if the count is not present in SPIA XML.
   */
  public String getCount()
  {
    // A missing count is returned as an empty string rather than null.
    return (m_count == null ? "" : m_count );
  }

  /**
   * Sets the count attribute for findings element.
   *
   * @param count The count value
   * @exception SAXException Error setting the count value.
   */
  public void setCount(String count)
    throws SAXException
  {
      m_count = count;
  }

  /**
   * Adds a finding.
   *
   * @param fnd A finding.
   */
  public void addFnd(Fnd fnd)
  {
    m_fnds.add(fnd);
  }


  /**
   * Returns list of findings.
   *
   * @return: A list of findings.
   */
  public ArrayList getFnds()
  {
    return(m_fnds);
  }

  /**
   * Returns list of findings of specific type.
   *
   * @return: A list of findings of specific type.
   */
  public ArrayList getFnds(String type)
  {
    // Returns a new list each time, keeping document order. An empty list means no finding
    // matched. A finding with a null type throws NullPointerException.
    ArrayList fnds = new ArrayList();
    Fnd fnd;
    Iterator itr = m_fnds.iterator();
    while (itr.hasNext()) 
    {
      fnd = (Fnd)itr.next();
      if (fnd.getType().equalsIgnoreCase(type)) {
        fnds.add(fnd);
      }
    }
    return(fnds);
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
   * Returns all the children for the Findings element.
   *
   * @return A map of children for the Findings element.
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put("fnd",
              "oracle.sysman.emo.perf.bean.spia.xml.Fnd");
    return ctmap;
  }

  /**
   * Adds the passed child element to the Findings element.
   *
   * @param child The XmlParseable child element.
   *
   * @exception SAXException Error adding the child element.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
    if (child instanceof Fnd) {
      addFnd((Fnd)child);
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
