/*
 * Models a task_stats element with two optional children, counts and top_profiles. childTypes maps
 * each tag to its class, and addSubElement routes a parsed child by runtime class into the
 * matching field. Attributes and text are ignored.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TaskStats
  implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance( "emo.perf.bean.autosta.xml" );

  static final String TAGNAME    = "task_stats";

  // child elements
  private Counts m_counts = null;
  /**
   * Both child fields stay null when their element is missing from the input.
   */
  private TopProfiles m_topProfiles = null;


  /* methods from XmlParseable interface */
  public void init(Attributes atts)
    throws SAXException
  {
  }


  /* setters and getters */
  public void setCounts(Counts counts) {m_counts = counts;}
  public Counts getCounts() {return m_counts;}
  public void setTopProfiles(TopProfiles topProfiles) {m_topProfiles = topProfiles;}
  public TopProfiles getTopProfiles() {return m_topProfiles;}

  public String   getTagName() {return TAGNAME;}


  /*
   * methods to handle child types
   */
  public Map childTypes()
  {
    // Uses the same counts tag and Counts class as StatementStats, so both sections share one
    // counts model.
    HashMap ctmap = new HashMap();
    ctmap.put("counts", "oracle.sysman.emo.perf.bean.autosta.xml.Counts");
    ctmap.put("top_profiles", "oracle.sysman.emo.perf.bean.autosta.xml.TopProfiles");
    return ctmap;
  }

  public void addSubElement(XmlParseable child)
    throws SAXException
  {
    if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.Counts)
    {
      this.setCounts((Counts)child);
    }
    else if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.TopProfiles)
    {
      // Repeating a child element replaces the earlier object, since each setter overwrites its
      // field.
      this.setTopProfiles((TopProfiles)child);
    }
    else
    {
      // Anything else is logged and discarded; no SAXException is thrown.
      m_log.warn("Cannot add object of type " + child.getClass().getName() + " under " + TAGNAME);
    }
  }

  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
  }
}
