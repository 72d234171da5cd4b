/*
 * Models a statement_stats element whose only accepted child is counts: childTypes maps that tag
 * to the Counts class, and addSubElement stores the matching object. Attributes and text are
 * ignored.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StatementStats
  implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance( "emo.perf.bean.autosta.xml" );

  static final String TAGNAME    = "statement_stats";

  // child elements
  private Counts m_counts = null;


  /* methods from XmlParseable interface */
  public void init(Attributes atts)
    throws SAXException
  {
  }


  /* setters and getters */
  public void setCounts(Counts counts) {m_counts = counts;}
  /**
   * Null until a Counts child is added; a second counts child replaces the first.
   */
  public Counts getCounts() {return m_counts;}

  public String   getTagName() {return TAGNAME;}


  /*
   * methods to handle child types
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put("counts", "oracle.sysman.emo.perf.bean.autosta.xml.Counts");
    return ctmap;
  }

  public void addSubElement(XmlParseable child)
    throws SAXException
  {
    if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.Counts)
    {
      this.setCounts((Counts)child);
    }
    else
    {
      // Any other child type is logged and dropped without raising SAXException.
      m_log.warn("Cannot add object of type " + child.getClass().getName() + " under " + TAGNAME);
    }
  }

  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
  }
}
