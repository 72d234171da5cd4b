/*
 * Extracts per-plan test results from an XML report through the inherited XPath support of
 * AutoSTAParser and shapes them for charts. getTestingResults builds a map from each plan's type
 * attribute to a map of stat and info names to their text. The static helpers then pull one named
 * value from the original and profile plans.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.io.Reader;
import java.util.HashMap;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import oracle.sysman.emo.perf.bean.autosta.AutoSTAParser;

import org.w3c.dom.NodeList;

public class ProfileTestingResults  extends AutoSTAParser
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

  public ProfileTestingResults(Reader r)
  {
    super(r);

  }

  public HashMap getTestingResults()
  {
    String exp = "/report/plan";
    String expression = "./*/stat[@name]|./*/info[@name]";
    HashMap hm = null;
    HashMap al = new HashMap();
    try {
    NodeList sql = (NodeList)this.getXPath().evaluate(exp,this.d,XPathConstants.NODESET);
    // Maps each plan's "type" attribute to its named stat/info values
    for(int i=0; i< sql.getLength();i++){
      hm = new HashMap();
      NodeList attr = (NodeList)xpath.evaluate(expression, sql.item(i),XPathConstants.NODESET); 
      // A plan missing the type attribute, or a child missing name, gives a NullPointerException,
      // and the whole result becomes null; a repeated type replaces the earlier plan's map.
      al.put(sql.item(i).getAttributes().getNamedItem("type").getNodeValue(),hm);
      for(int j=0; j< attr.getLength();j++)
      {
          hm.put(attr.item(j).getAttributes().getNamedItem("name").getNodeValue(),attr.item(j).getTextContent());
         
      }
    }
    }
    catch(XPathExpressionException e){ }
    catch(NullPointerException npe){return null;}
    // No plans matched, so callers get null rather than an empty map.
    if(al.size()==0) return null;
    return al;
  }


  public static Object[][] getChartDataFor(HashMap chartDataList, String chartName)
  {
   HashMap originalPlan =  (HashMap)chartDataList.get(ORIGINAL_PLAN);
   HashMap newPlan =  (HashMap)chartDataList.get(NEW_PLAN);
   // One bar row: an empty first cell, then the original and profile values; for {original:{cpu
   // time:12}, profile:{cpu time:4}} and "cpu time" it is {{null, 12, 4}}. Both plans must be
   // present.
   Object[][] barRows =  new Object[1][3];
   barRows[0][0] = null;
   barRows[0][1] = originalPlan.get(chartName);
   barRows[0][2] = newPlan.get(chartName);
   
   return  barRows;
   
  } 
  public static double[] getCigarChartDataFor(HashMap chartDataList, String chartName)
  {
   if(chartName== null)
    return null;
   HashMap originalPlan =  (HashMap)chartDataList.get(ORIGINAL_PLAN);
   HashMap newPlan =  (HashMap)chartDataList.get(NEW_PLAN);
   double[] barRows =  new double[2];
   // Values are parsed from their string form, so "12.5" becomes 12.5; a missing value throws
   // NullPointerException and non-numeric text throws NumberFormatException.
   barRows[0] = Double.parseDouble(originalPlan.get(chartName).toString());
   barRows[1] = Double.parseDouble(newPlan.get(chartName).toString());
   
   return  barRows;
   
  } 
  
  public static Object getChartDataFor(HashMap chartDataList, String chartName, String planName)
  {
   HashMap planMap =  (HashMap)chartDataList.get(planName);
   return  planMap.get(chartName);
   
  }
  
}
