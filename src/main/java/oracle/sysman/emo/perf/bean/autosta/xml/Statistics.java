/*
 * Models a statistics element holding up to three child sections: task_stats, statement_stats and
 * finding_stats. childTypes names the class for each tag, and addSubElement routes each parsed
 * child by its runtime class to the matching setter. Attributes and text content are ignored.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Statistics
  implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance( "emo.perf.bean.autosta.xml" );

  static final String TAGNAME    = "statistics";

  // child elements
  private TaskStats m_taskStats = null;
  /**
   * Each section field stays null when its element is absent, so readers should check before use.
   */
  private StatementStats m_statementStats = null;
  /**
   * Set and read through setFindingStats and getFindingStats.
   */
  private FindingStats m_findStats = null;


  /* methods from XmlParseable interface */
  public void init(Attributes atts)
    throws SAXException
  {
  }


  /* setters and getters */
  public void setTaskStats(TaskStats taskStats) {m_taskStats = taskStats;}
  public TaskStats getTaskStats() {return m_taskStats;}
  public void setStatementStats(StatementStats statementStats) {m_statementStats = statementStats;}
  public StatementStats getStatementStats() {return m_statementStats;}
  public void setFindingStats(FindingStats findStats) {m_findStats = findStats;}
  public FindingStats getFindingStats() {return m_findStats;}

  public String   getTagName() {return TAGNAME;}


  /*
   * methods to handle child types
   */
  public Map childTypes()
  {
    // Keys are element tag names; values are fully qualified class names for those tags.
    HashMap ctmap = new HashMap();
    ctmap.put("task_stats", "oracle.sysman.emo.perf.bean.autosta.xml.TaskStats");
    ctmap.put("statement_stats", "oracle.sysman.emo.perf.bean.autosta.xml.StatementStats");
    ctmap.put("finding_stats", "oracle.sysman.emo.perf.bean.autosta.xml.FindingStats");
    return ctmap;
  }

  public void addSubElement(XmlParseable child)
    throws SAXException
  {
    // The first matching instanceof wins; a repeated section replaces the earlier one because the
    // setters overwrite.
    if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.TaskStats)
    {
      this.setTaskStats((TaskStats)child);
    }
    else if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.StatementStats)
    {
      this.setStatementStats((StatementStats)child);
    }
    else if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.FindingStats)
    {
      this.setFindingStats((FindingStats)child);
    }
    else
    {
      // Unexpected children are only logged, so the parse continues.
      m_log.warn("Cannot add object of type " + child.getClass().getName() + " under " + TAGNAME);
    }
  }

  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
  }
}
