/*
 * Models a summary element that gathers up to four sections: Workload, Impacts, Statements and
 * Errors. It reads no attributes and no text. addSubElement puts each parsed child into its slot
 * by runtime type, and a getter returns null for any section the document lacked.
 */
package oracle.sysman.emo.perf.bean.spia.xml;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class Summary implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance("emo.perf.bean.spia.xml");

  static final String TAGNAME = "summary";

  private Workload m_workload = null;
  private Impacts m_impacts = null;
  private Statements m_statements = null;
  private Errors m_errors = null;

  /**
   * No attributes are read, so any on the summary tag are ignored.
   */
  public void init(Attributes atts) throws SAXException {
  } // init()

  public void setWorkload(Workload workload) {
    m_workload = workload;
  } // setWorkload()

  public Workload getWorkload() {
    return m_workload;
  } // getWorkload()

  public void setImpacts(Impacts impacts) {
    m_impacts = impacts;
  } // setImpacts()

  public Impacts getImpacts() {
    return m_impacts;
  } // getImpacts()

  public void setStatements(Statements statements) {
    m_statements = statements;
  } // setStatements()

  public Statements getStatements() {
    return m_statements;
  } // getStatements()

  public void setErrors(Errors errors) {
    m_errors = errors;
  } // setErrors()

  public Errors getErrors() {
    return m_errors;
  } // getErrors()

  public String getTagName() {
	return TAGNAME;
  } // getTagName()

  /**
   * Each section tag maps to a fully qualified class name; a new map is returned on each call, so
   * changes to it do not persist.
   */
  public Map childTypes() {
    HashMap ctmap = new HashMap();
    ctmap.put("workload", "oracle.sysman.emo.perf.bean.spia.xml.Workload");
    ctmap.put("impacts", "oracle.sysman.emo.perf.bean.spia.xml.Impacts");
    ctmap.put("statements", "oracle.sysman.emo.perf.bean.spia.xml.Statements");
    ctmap.put("errors", "oracle.sysman.emo.perf.bean.spia.xml.Errors");
    return ctmap;
  } // childTypes()

  /**
   * Each section holds one object, so a repeated section element replaces the one read before it;
   * unmatched types are logged and dropped.
   */
  public void addSubElement(XmlParseable child) throws SAXException {
    if (child instanceof Workload) {
      setWorkload((Workload) child);
    }
    else if (child instanceof Impacts) {
      setImpacts((Impacts) child);
    }
    else if (child instanceof Statements) {
      setStatements((Statements) child);
    }
    else if (child instanceof Errors) {
      setErrors((Errors) child);
    }
    else {
      m_log.warn("Cannot add object of type " + child.getClass().getName() + "under " + TAGNAME);
    }
  } // addSubElement()

  public void characters(char[] ch, int start, int length) throws SAXException {
  } // characters()

} // Summary
