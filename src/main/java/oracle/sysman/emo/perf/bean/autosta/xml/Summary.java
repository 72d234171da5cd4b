/*
 * Models a summary element whose single accepted child is statistics, stored through setStatistics
 * when addSubElement receives it. Attributes and character data are ignored, and any other child
 * is logged and dropped.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Summary
  implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance( "emo.perf.bean.autosta.xml" );

  static final String TAGNAME    = "summary";

  // child elements
  private Statistics m_statistics= null;


  /* methods from XmlParseable interface */
  public void init(Attributes atts)
    throws SAXException
  {
  }


  /* setters and getters */
  public void setStatistics(Statistics statistics) {m_statistics = statistics;}
  /**
   * Returns null if no statistics child was parsed.
   */
  public Statistics getStatistics() {return m_statistics;}


  public String   getTagName() {return TAGNAME;}


  /*
   * methods to handle child types
   */
  public Map childTypes()
  {
    // Only the statistics tag is listed here, matching the one type addSubElement accepts.
    HashMap ctmap = new HashMap();
    ctmap.put("statistics", "oracle.sysman.emo.perf.bean.autosta.xml.Statistics");
    return ctmap;
  }

  public void addSubElement(XmlParseable child)
    throws SAXException
  {
    if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.Statistics)
    {
      // A later statistics child overwrites an earlier one.
      this.setStatistics((Statistics)child);
    }
    else
    {
      m_log.warn("Cannot add object of type " + child.getClass().getName() + " under " + TAGNAME);
    }
  }

  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
  }
}
