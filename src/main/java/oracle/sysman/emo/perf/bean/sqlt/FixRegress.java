/*
 * Reads alternate-plan and parallel-execution statistics out of an XML document handled by
 * AutoSTAParser, evaluating XPath against the inherited d and xpath members. getPlanTable and
 * getPXDetails each turn matching elements into a list of HashMaps from attribute name to value.
 * getDefaultPXDetails builds a blank list of the same shape, and getChartDataFor picks one value
 * out of a map of per-plan maps.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import oracle.sysman.emo.perf.bean.autosta.AutoSTAParser;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FixRegress  extends AutoSTAParser
{

  public static final String ELAPSED_TIME = "elapsed time";
  public static final String CPU_TIME = "cpu time";
  public static final String USER_IO_TIME = "user io time";
  public static final String BUFFER_GETS = "buffer gets";
  public static final String DISK_READS = "disk reads";
  public static final String DIRECT_WRITES = "direct writes";
  public static final String ROWS_PROCESSED = "rows processed";
  public static final String FETCHES = "fetches";
  public static final String EXECUTIONS = "executions";
  public static final String STATUS = "status";

  private Object[][] barRows = new Object[][] { { null, null, new Double(6000) }};

  public static final String ORIGINAL_PLAN = "original";
  public static final String NEW_PLAN = "profile";
  
  public FixRegress(Reader r)
  {
    super(r);
  }

  public ArrayList getPlanTable()
  {
    String exp = "/alternate_plans_info_group/plan_info";
    String expression = "./*/stat|./*/info";
    HashMap hm = null;
    ArrayList al = new ArrayList();
    try{
    Node n;
    NodeList sql = (NodeList)this.getXPath().evaluate(exp,this.d,XPathConstants.NODESET);
    // One map per plan: the plan's first attribute plus the first attribute of each stat/info child
    for(int i=0; i< sql.getLength();i++){
      hm = new HashMap();
      // Takes whichever attribute the DOM lists first on the plan_info element; an element with no
      // attributes gives null here, the resulting NullPointerException is caught below, and the
      // list keeps only the maps built before it.
      n = sql.item(i).getAttributes().item(0);
      hm.put(n.getNodeName(),n.getNodeValue());
      NodeList attr = (NodeList)xpath.evaluate(expression, sql.item(i),XPathConstants.NODESET); 
      // The map joins the list before its children are read, so an exception in the inner loop
      // still leaves this partly filled map in the result.
      al.add(hm);
      for(int j=0; j< attr.getLength();j++)
      {
          n = attr.item(j).getAttributes().item(0);
          // Children sharing an attribute name overwrite each other, the later one winning.
          hm.put(n.getNodeName(),n.getNodeValue());
         
      }
    }
    }catch(Exception e){ }
    return al;
  }

  public ArrayList getPXDetails()
  {
    String exp = "/px_stats";
    String expression = "./stat";
    HashMap hm = null;
    ArrayList al = new ArrayList();
    try{
    Node n;
    NodeList sql = (NodeList)this.getXPath().evaluate(exp,this.d,XPathConstants.NODESET);
    for(int i=0; i< sql.getLength();i++){
      hm = new HashMap();
      // Unlike getPlanTable, only direct stat children of px_stats are read and the element's own
      // attributes are not stored.
      NodeList attr = (NodeList)xpath.evaluate(expression, sql.item(i),XPathConstants.NODESET); 
      al.add(hm);
      for(int j=0; j< attr.getLength();j++)
      {
          n = attr.item(j).getAttributes().item(0);
          hm.put(n.getNodeName(),n.getNodeValue());
         
      }
    }
    }catch(Exception e){ }
    return al;
  }
  
  public ArrayList getDefaultPXDetails()
  {
    HashMap hm = new HashMap();
    ArrayList al = new ArrayList();
    al.add(hm);
    hm.put("dop","");
    hm.put("response_time","");
    hm.put("resource","");
    hm.put("sql_exec_cnt","");
    hm.put("activity_rate","");
    hm.put("activity_rate_over_2cpu","");
    hm.put("db_time_before","");
    hm.put("db_time_after","");
    return al;
  }

  /**
   * chartDataList must hold planName; a missing plan makes planMap null and the get call throws
   * NullPointerException.
   */
  public static Object getChartDataFor(HashMap chartDataList, String chartName, String planName)
  {
   HashMap planMap =  (HashMap)chartDataList.get(planName);
   return  planMap.get(chartName);
   
  }  
}
