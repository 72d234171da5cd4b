package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.rt.DbModuleSummary;
import oracle.sysman.emo.smap.GenericChart;
import oracle.sysman.emo.smap.MetricUIAdaptor;

/**
 * Builds top module chart data from the MODULE_METRIC history of one service.
 */
public class TopModulesChartInitializer 
{
  /*
   * This method gets the ArrayList of {module, date, value} entries
   * for rendering the top modules chart for a Service 
   */
  public static ArrayList initializeModulesGIF(ServiceDetails attribute,
                                               EMConnection con)
  {
    Exception ex = null;
    String errMsg = "";
    
    String targetName = attribute.getTargetName();
    String targetType = attribute.getTargetType();
    Vector v = new Vector(); 

    ArrayList results = new ArrayList();

    try{
         // Metrics are got from repository 
        v  = DBUtil.getMetricHistory(attribute.getServletRequest(),
                                     targetName, 
                                     targetType,
                                     "MODULE_METRIC",
                                     attribute.getService());
    }
    catch(Exception e)
    {
      ex = e;
    }
    
    // On any failure to read the history the result is an empty list rather than an exception.
    if(ex==null)
    {
      try
      {
        ArrayList adaptors = new ArrayList(270);
        HashSet keySet = new HashSet(15);
  
        int numResults;
        
        //Factory method for extracting top modules Data
        //From the metricHistory Collection
        createMetricAdaptors(v, adaptors, DbModuleSummary.COL_MODULE_NAME, keySet);
        numResults = adaptors.size();

        for (int hist = 0; hist < numResults; hist++) 
        {
          MetricUIAdaptor adaptor = (MetricUIAdaptor) adaptors.get(hist);
          
          // Every known module is emitted for every sample, so each curve has one point per
          // compute time even where a module was absent.
          Iterator iter = keySet.iterator();
          
          while(iter.hasNext())
          {
            String key = (String) iter.next();

            Date date = new Date(adaptor.getComputeTime());
            Object histValues[] = new Object[3];
            histValues[0] = key;
            histValues[1] = date;
            float f = adaptor.getValue(key, DbModuleSummary.COL_MODULE_TIME);
            histValues[2] = new Float(f);

            results.add(histValues);
          }

        }
      }
      catch(Exception e)
      {
        ex = e;
        errMsg = "init problems";
      }
    }
    if(ex!=null)
      Logger.getLogger(TopModulesChartInitializer.class.getName()).log(Level.WARNING, errMsg, ex);
    return results;
  }


  /*
   * This method just populates the data into the Generic Chart. 
   */
  public static void initializeModules(ServiceDetails attribute, EMConnection con)
  {
    Exception ex = null;
    String errMsg = "";

    String targetName = attribute.getTargetName();
    String targetType = attribute.getTargetType();
    Vector v = new Vector(); 

    GenericChart chart = attribute.getModuleDetails().getTopModulesChart();
    ArrayList values = new ArrayList();
    float maxValue = -1;
    ArrayList names = new ArrayList();
    ArrayList times = new ArrayList();
    
    chart.setCurveCount(1);
    
    try{
         // Metrics are got from repository 
        v  = DBUtil.getMetricHistory(attribute.getServletRequest(),
                                     targetName, 
                                     targetType,
                                     "MODULE_METRIC",
                                     attribute.getService());
    }
    catch(Exception e)
    {
      ex = e;
    }
    
    if(ex==null)
    {
      try
      {
        ArrayList adaptors = new ArrayList(270);
        HashSet keySet = new HashSet(15);
  
        int numResults;
        
        //Factory method for extracting top modules Data
        //From the metricHistory Collection
        createMetricAdaptors(v, adaptors, DbModuleSummary.COL_MODULE_NAME, keySet);
        numResults = adaptors.size();
        
        //reset the number of modules = maximum number of modules in the history
        chart.setCurveCount(keySet.size());
        
        for (int hist = 0; hist < numResults; hist++) 
        {
          MetricUIAdaptor adaptor = (MetricUIAdaptor) adaptors.get(hist);
          
          // Names and values must follow the same iteration order of the same key set, which is
          // not modified inside this loop.
          Iterator iter = keySet.iterator();
          float colValue = 0;
          
          while(iter.hasNext())
          {
            String key = (String) iter.next();
            if (hist == 0)
              names.add(key);
            float val = adaptor.getValue(key, DbModuleSummary.COL_MODULE_TIME);
            colValue = colValue + val;
            values.add(new Float(val));
          }
          // Max is the largest stacked total across modules at one sample, not the largest single
          // value.
          maxValue = colValue > maxValue ? colValue : maxValue;
          times.add(new Long(adaptor.getComputeTime()));
        }
     
        int cpuCount = con.getDatabaseParameterInt("cpu_count");
        // The scale is raised to at least cpu_count so the chart shows CPU capacity as a
        // reference.
        maxValue = cpuCount > maxValue ? cpuCount : maxValue;
      }
      catch(Exception e)
      {
        ex = e;
        errMsg = "init problems";
      }
    }
    if(ex!=null)
      Logger.getLogger(TopModulesChartInitializer.class.getName()).log(Level.WARNING, errMsg, ex);
    // The chart is always set, even on failure, and then holds whatever was gathered before the
    // error.
    chart.setNames(names);
    chart.setTimes(times);
    chart.setValues(values);
    chart.setChartName("modules");
    chart.setMaxValue(maxValue);
  }
  
  /**
   * Static Method used to extract Data for top modules chart
   * from metricHistory Collection.
   * This returns data for all curves , present in the MetricHistory collection
   * @param metricHistory  - Metric History collection
   * @param adaptorList - receives one adaptor per entry of the metric history
   * @param keyColumn - e.g. COL_MODULE_NAME
   * @param keySet - WorkSpace Variable that stores the Unique Keys for maintaining time data
   * consistency accross curves 
   */
  public static void createMetricAdaptors(Vector metricHistory, 
                                          ArrayList adaptorList,
                                          String keyColumn,
                                          Set keySet)
  {
    for (int hist = 0; hist < metricHistory.size(); hist++) {
      MetricResult rs = (MetricResult) metricHistory.elementAt(hist);
      Vector rows = rs.getValueRows();
      MetricUIAdaptor adaptor;
      
      //gather adaptors for all known tags for later strip chart generation
      adaptor = new MetricUIAdaptor(rs, keyColumn);
      for (int rowNum=0;rowNum<rows.size();rowNum++) 
      {
        ValueRow row = (ValueRow) rows.elementAt(rowNum);
        String key = row.getValue(keyColumn);
        
        // Null or empty module names are left out of the key set and so get no curve.
        if((key!=null)&&(!"".equals(key)))
          keySet.add(key);
      }      
      adaptorList.add(adaptor);
    }
  }
  
}
