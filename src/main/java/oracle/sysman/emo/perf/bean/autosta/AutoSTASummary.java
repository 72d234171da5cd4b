/*
 * Extracts the summary sections of an automatic SQL tuning report from the DOM built by the parent
 * class. getChartData packs chart inputs into a four-slot list and calls getTopProfiles for the
 * last slot. The finding-summary methods each turn one report section into a list of name-to-text
 * maps. getManualTaskAttributes merges task settings and SQL set identity into a single map. XPath
 * errors are caught silently, so each method returns whatever it had built when the error
 * occurred.
 */
package oracle.sysman.emo.perf.bean.autosta;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class AutoSTASummary
 *
 *
 */
public class AutoSTASummary extends AutoSTAParser
{
  //
  // Constants
  //
  public  static final String OBJECT_ID       = "object_id";        
  public  static final String HASH            = "hash";        
  public  static final String TABLE_OBJECT_ID = "table_object_id";        
  public  static final String OBJECT_NAME     = "object_name";        
  public  static final String OBJECT_TYPE     = "object_type";        
  public  static final String SCHEMA          = "schema";        
  public  static final String PROBLEM         = "problem";        
  public  static final String COUNT           = "count";        
  public  static final String TABLE_NAME      = "table_name";        
  public  static final String INDEX_NAME      = "index_name";        
  public  static final String COLUMN_LIST     = "columns";        
  public  static final String COMMAND         = "command";        
  public  static final String CREATE_INDEX    = "CREATE INDEX";
  public  static final String REBUILD_INDEX   = "REBUILD INDEX";

  //
  //Constructors
  //
  public AutoSTASummary(Reader r)
  {
    super(r);
  }

  /**
   * This method gets Summary data for Charts.
   *
   * @return ArrayList
   *
   */
   public ArrayList getChartData()
   {
     // Callers depend on slot positions: slots 0 and 1 hold the same empty two-dimensional array,
     // slot 2 the stat map, and slot 3 the top profile list added last.
     ArrayList charts = new ArrayList();
     HashMap<String,String> dataMap = new HashMap<String,String>();
     Object[][] dummy = new Object[0][0];
     charts.add(dummy);
     charts.add(dummy);
     charts.add(dataMap);
     // Matches stat elements anywhere in the document, so stats from every section land in one
     // map, keyed by parent name and stat name joined with an underscore, as in
     // AutoSTADetails.getDetails.
     String exp = "//stat";
     try {
       NodeList sql = (NodeList)getXPath().evaluate(exp, getDocument(), XPathConstants.NODESET);
       for (int i =0; i < sql.getLength(); i++) {
         Node parentNode = sql.item(i).getParentNode().getAttributes().getNamedItem("name");
         StringBuffer sb = new StringBuffer();
         if (parentNode != null) {
           sb.append(parentNode.getNodeValue());
           sb.append("_");
         }
         sb.append(sql.item(i).getAttributes().getNamedItem("name").getNodeValue());
         // A later stat with the same joined key replaces the earlier value.
         dataMap.put( sb.toString(), sql.item(i).getTextContent());
       }
     } catch (XPathExpressionException e) {
     }
     charts.add(getTopProfiles());
     return charts;
  }
  /**
   * This method gets the Summary Information
   *
   * @return ArrayList of HashMaps with info data
   */
  public ArrayList<HashMap> getStatFindingSummary()
  {
    ArrayList<HashMap> stats = new ArrayList<HashMap>();
    // Each child of each object under stat_finding_summary becomes its own map of info names to
    // text.
    String exp = "//stat_finding_summary/object/*";
    String expression = "info[@name]";
    try {
      NodeList sql = (NodeList)xpath.evaluate(exp, d, XPathConstants.NODESET);
      for (int i =0; i < sql.getLength(); i++) {
        HashMap<String,String> hm = new HashMap<String,String>();
        stats.add(hm);
        NodeList attr = (NodeList)xpath.evaluate(expression, sql.item(i), XPathConstants.NODESET);
        for (int j =0; j < attr.getLength(); j++) {
          hm.put( attr.item(j).getAttributes().getNamedItem("name").getNodeValue(), attr.item(j).getTextContent());
        }
      }
    } catch (XPathExpressionException e) {
    }
    return stats;
  }

  /**
   * This method gets the Summary Information
   *
   * @return ArrayList of HashMaps with info data
   */
  public ArrayList<HashMap> getIndexFindingSummary()
  {
    ArrayList<HashMap> stats = new ArrayList<HashMap>();
    String exp = "//index_finding_summary/*";
    // Takes info elements from the grandchildren of each index_finding_summary child, keyed by
    // their name attribute.
    String expression = "*/info";
    try {
      NodeList sql = (NodeList)xpath.evaluate(exp, d, XPathConstants.NODESET);
      for (int i =0; i < sql.getLength(); i++) {
        HashMap<String,String> hm = new HashMap<String,String>();
        stats.add(hm);
        NodeList attr = (NodeList)xpath.evaluate(expression, sql.item(i), XPathConstants.NODESET);
        for (int j =0; j < attr.getLength(); j++) {
          hm.put( attr.item(j).getAttributes().getNamedItem("name").getNodeValue(), attr.item(j).getTextContent());
        }
      }
    } catch (XPathExpressionException e) {
    }
    return stats;
  }

  private Vector<String> getTopProfiles() {
    Vector<String> topProfiles = new Vector<String>();
    // Returns the text of every obj_id element in document order; duplicates are kept.
    String exp = "//obj_id";
    try {
      NodeList sql = (NodeList)xpath.evaluate(exp, d, XPathConstants.NODESET);
      for (int i =0; i < sql.getLength(); i++) {
          topProfiles.add(sql.item(i).getTextContent());
      }
    } catch (XPathExpressionException e) {
    }
    return topProfiles;
  }
  
  public ArrayList<HashMap> getManualTaskAttributes() {
    ArrayList<HashMap> stats = new ArrayList<HashMap>();
    String expression = "//sql_task/info_group/info[@name]";
    try {
      // One map is wrapped in a list, so the result always has exactly one element, even when
      // nothing matches.
      HashMap<String,String> hm = new HashMap<String,String>();
      stats.add(hm);
      NodeList attr = (NodeList)xpath.evaluate(expression, d, XPathConstants.NODESET);
      for (int j =0; j < attr.getLength(); j++) {
        hm.put( attr.item(j).getAttributes().getNamedItem("name").getNodeValue(), attr.item(j).getTextContent());
      }
      // SQL set entries are keyed by element name, name or owner, and are put second, so they
      // replace any task info with the same name.
      String exp = "//sqlset_info/name|//sqlset_info/owner";
      attr = (NodeList)xpath.evaluate(exp, d, XPathConstants.NODESET);
      for (int j = 0; j < attr.getLength(); j++) {
          hm.put(attr.item(j).getNodeName(), attr.item(j).getTextContent());
      }
    } catch (XPathExpressionException e) {
    }
    return stats;
  }  

}
