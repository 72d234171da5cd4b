/*
 * Reads an automatic SQL tuning report, already parsed into a DOM by the parent class, and
 * flattens parts of it into string maps. getDetails walks each child of /report/sql_task_objects
 * and builds one map per object. getSQLCount reads the full_count attribute of that element, and
 * getFilterInfo gathers the info entries under /report/filter. All three query the document and
 * XPath object set up by the parent constructor, so they only give results after that parsing
 * succeeded.
 */
package oracle.sysman.emo.perf.bean.autosta;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class AutoSTADetails
 *
 * 
 */
public class AutoSTADetails extends AutoSTAParser
{
  //
  // Constants
  //
  public  static final String SQL_TEXT        = "sql_simple_info_sql_text";        
  /**
   * Keys in the getDetails maps are the enclosing group's name, an underscore, then the entry's
   * name, and these constants take that form; for example an info named sql_text inside a group
   * named sql_simple_info yields sql_simple_info_sql_text, the value of SQL_TEXT.
   */
  public  static final String PARSING_SCHEMA  = "sql_simple_info_parsing_schema";  
  public  static final String SQL_ID          = "sql_simple_info_sql_id";        
  public  static final String PDB_NAME        = "sql_simple_info_con_name";        
  public  static final String STATISTICS      = "findings_statistics";
  public  static final String PROFILE         = "findings_profile";
  public  static final String INDEX           = "findings_index";
  public  static final String RESTRUCTURE     = "findings_restructure";
  public  static final String MISC            = "findings_misc";
  public  static final String ERROR           = "findings_error";
  public  static final String TIMEOUT         = "findings_timeout";
  public  static final String EXEC_DATE       = "advfmwk_ids_exec_date";
  public  static final String TYPE            = "profile_type";
  public  static final String OBJECT_ID       = "advfmwk_ids_object_id";
  public  static final String CUMUL_SQL_DBTIME= "benefits_cumul_sql_dbtime_saved";
  public  static final String PEREXEC_PERCENTAGE = "benefits_perexec_percentage";
  public  static final String BENEFIT_PROFILE = "benefits_profile";
  public  static final String BENEFIT_INDEX   = "benefits_index";
  public  static final String BENEFIT_VERIFIED= "profile_benefit_verified";
  public  static final int    DEFAULT_ROW_SIZE= 200; 


  //
  //Constructors
  //
  public AutoSTADetails(Reader r)
  {
    super(r);
  }

  /**
   * This method gets the info_group and's corresponding info data.
   * Each info_group is mapped to HashMap 
   * and HashMap is added to an ArrayList.
   * Each HashMap contains
   *       attribute - - Value
   *
   * @return ArrayList
   */
   public ArrayList getDetails()
   {
     String exp = "/report/sql_task_objects/*";
     // Selects info and stat elements that carry a name and sit two levels below the task object;
     // the union returns them in document order.
     String expression = "*/*/info[@name]|*/*/stat[@name]";
     ArrayList al = new ArrayList();
     try {
       NodeList sql = (NodeList)getXPath().evaluate(exp, d, XPathConstants.NODESET);
       for (int i =0; i < sql.getLength(); i++) {
         NodeList attr = (NodeList)xpath.evaluate(expression, sql.item(i), XPathConstants.NODESET);
         HashMap hm = new HashMap();
         // The map is added before it is filled, so the list has one map per object even when an
         // object has no matching entries.
         al.add(hm);
         for (int j =0; j < attr.getLength(); j++) {
           Node parentNode = attr.item(j).getParentNode().getAttributes().getNamedItem("name");
           StringBuffer sb = new StringBuffer();
           // When the parent element has no name attribute, the key is just the entry's own name,
           // with no prefix or underscore.
           if (parentNode != null) {
             sb.append(parentNode.getNodeValue());
             sb.append("_");
           }
           sb.append(attr.item(j).getAttributes().getNamedItem("name").getNodeValue());
           // A repeated key within one object overwrites the earlier value.
           hm.put( sb.toString(), attr.item(j).getTextContent());
         }
       }
     } catch (XPathExpressionException e) {
     }
     return al;
  }
  /**
   * This method returns the count of all SQLs returned by the filter
   *
   * @return String the count of sqls
   *
   */

  public String getSQLCount()
  {
    String exp = "/report/sql_task_objects[@full_count]";
    String sqlCount = "0";
    try {
      Node sql = (Node)getXPath().evaluate(exp, d, XPathConstants.NODE);
      // If the element or its full_count attribute is absent, the resulting exception is caught
      // and the count stays "0".
      sqlCount = sql.getAttributes().getNamedItem("full_count").getNodeValue();
    }
    catch(Exception e) { }
    return sqlCount;
  }
  /**
   * This method gets the Filter Information
   *
   * @return HashMap filter info
   */
  public HashMap<String, String> getFilterInfo()
  {
    String exp = "/report/filter/*";
    String expression = "info[@name]";
    HashMap<String, String> hm = new HashMap<String,String>();
    try {
      NodeList sql = (NodeList)getXPath().evaluate(exp, d, XPathConstants.NODESET);
      for (int i =0; i < sql.getLength(); i++) {
        NodeList attr = (NodeList)xpath.evaluate(expression, sql.item(i), XPathConstants.NODESET);
        for (int j =0; j < attr.getLength(); j++) {
          // All filter groups feed one map without a group prefix, so a name appearing in two
          // groups keeps the value from the later one.
          hm.put( attr.item(j).getAttributes().getNamedItem("name").getNodeValue(), attr.item(j).getTextContent());
        }
      }
    } catch (XPathExpressionException xpe) {
      xpe.printStackTrace(System.out);
    }
    return hm;
  }
}
