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
 * Parsed "compare" element holding the executions, a single metric and the thresholds used for
 * comparison.
 */
public class Compare implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  /** The XML tag for this element */
  static final String TAGNAME = "compare";

  /** The executions list */
  private ArrayList m_executions;

  /** The metric */
  private Metric m_metric;

  /** The thresholds list */
  private ArrayList m_thresholds;

  /**
   * Constructor.
   */
  public Compare()
  {
    m_executions = new ArrayList();
    // The metric starts as an empty Metric, so getMetric is not null even when the XML has no
    // metric child. A later metric child replaces it.
    m_metric     = new Metric();
    m_thresholds = new ArrayList();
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
   * Adds an execution.
   *
   * @param execution An execution.
   */
  public void addExecution(Execution execution)
  {
    m_executions.add(execution);
  }


  /**
   * Returns list of executions.
   *
   * @return: A list of executions.
   */
  public ArrayList getExecutions()
  {
    return(m_executions);
  }

  /**
   * Sets the metric.
   *
   * @param metric The metric.
   */
  public void setMetric(Metric metric)
  {
    m_metric = metric;
  }

  /**
   * Returns the metric.
   *
   * @return: The metric.
   */
  public Metric getMetric()
  {
    return(m_metric);
  }

  /**
   * Adds a threshold.
   *
   * @param threshold A threshold.
   */
  public void addThreshold(Threshold threshold)
  {
    m_thresholds.add(threshold);
  }


  /**
   * Returns list of thresholds.
   *
   * @return: A list of thresholds.
   */
  public ArrayList getThresholds()
  {
    return(m_thresholds);
  }

  /**
   * Returns value of specific threshold
   *
   * @return: A threshold value.
   */
  public String getThresholdValue(String type)
  {
    Threshold t;
    Iterator itr = m_thresholds.iterator();
    while (itr.hasNext()) 
    {
      t = (Threshold)itr.next();
      // Types are matched case-insensitively and the first match wins. A threshold with a null
      // type throws NullPointerException.
      if (t.getType().equalsIgnoreCase(type)) {
        return(t.getValue());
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
    return(TAGNAME);
  }

  /**
   * Returns all the children for the Compare element.
   *
   * @return A map of children for the Compare element.
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put(Execution.TAGNAME,
              "oracle.sysman.emo.perf.bean.spia.xml.Execution");
    ctmap.put("metric",
              "oracle.sysman.emo.perf.bean.spia.xml.Metric");
    ctmap.put("threshold",
              "oracle.sysman.emo.perf.bean.spia.xml.Threshold");
    return(ctmap);
  }

  /**
   * Adds the passed child element to the Compare element.
   *
   * @param child The XmlParseable child element.
   *
   * @exception SAXException Error adding the child element.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
    // Executions and thresholds accumulate in document order. A repeated metric child overwrites
    // the earlier one.
    if (child instanceof Execution) {
      addExecution((Execution)child);
    }
    else if (child instanceof Metric) {
      setMetric((Metric)child);
    }
    else if (child instanceof Threshold) {
      addThreshold((Threshold)child);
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
