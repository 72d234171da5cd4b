package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.metric.rt.DbModuleSummary;
import oracle.sysman.emo.smap.GenericChart;
import oracle.sysman.emo.smap.MetricUIAdaptor;

/**
 * Builds the top modules chart data from the historical service metrics.
 */
public class HistTopModulesChartInitializer
{

	/**
	 * Returns one {module, Date, Float} row for each compute time and each module; on any failure
	 * it returns what was collected so far, which may be empty.
	 */
	public static ArrayList initializeModulesGIF(HistServiceModuleBean m_bean,
											 EMConnection con) {
	  Exception ex = null;
	  String errMsg = "";
	  HistoricalDataService ds = m_bean.getInstance().getHistoricalDataService();

	  Vector v = null; //we don't initialize
	  ArrayList results = new ArrayList();
	  
	  // A query failure leaves v null and skips the block below, so an empty list is returned.
	  try { v =(Vector )
									 ds.getData("SERVICE_TOP_MODULE_HIST",
												m_bean.getParentBean().getService(),
												m_bean.getInstance().getDbId(),
												m_bean.getInstance().getInstanceNumber(),
												m_bean.getTimeInterval().getInterval()); }
	  catch(Exception e) { ex = e; }

	  // .. rest of init
	  if (ex == null) {
		/* This block collects the module chart rows */
		try {

		  // Use the most convenient collection class for rows, then convert to what we need.
		  ArrayList adaptors  = new ArrayList(270);
		  // Module names across all results, so every time point gets a value for every module
		  // seen anywhere.
		  HashSet  keySet = new HashSet(15);
		 

		  /////////////////////////////////////
		  // Create a MetricUIAdaptor for each metric result, then put it in the end list

		  createMetricAdaptors(v,
							   adaptors,
							   DbModuleSummary.COL_MODULE_NAME,
							   keySet);
		  
		  for(int hist=0; hist<adaptors.size(); hist++){
		  	MetricUIAdaptor adaptor = (MetricUIAdaptor) adaptors.get(hist);
			 //add the values to an array list
		  		
			 for(Iterator iter = keySet.iterator(); iter.hasNext();)
			 {
				String key = (String)iter.next();
				// With 3 snapshots and 2 modules this yields 6 rows.
				Date date = new Date(adaptor.getComputeTime());
				
				Object[] histValues = new Object[3];
				histValues[0] = key;
				histValues[1] = date;
				float f = adaptor.getValue(key, DbModuleSummary.COL_MODULE_TIME);
                histValues[2] = new Float(f);

				results.add(histValues);
			  }
			 
		  }//end for histories
		  
		} 
		catch (Exception e)
		{
			ex = e;
		  errMsg = "init problems";
		}
	  }
	  if (ex != null)
		Logger.getLogger(HistTopModulesChartInitializer.class.getName()).log(Level.WARNING, errMsg, ex);
	  
	  return results;
	}
  
  public static void initializeModules(HistServiceModuleBean m_bean, EMConnection con) {

    Exception ex = null;
    String errMsg = "";

    Vector v = new Vector();
    GenericChart chart = m_bean.getTopModulesChart();

    // ----------------------------------------------------------------//
    //         Arraylist of Object arrays                              //
    // ----------------------------------------------------------------//

    // There may be a time component in this case, so we use the
    // more complicated ArrayList for values
    ArrayList values = new ArrayList();
    // Starts below zero so the first snapshot total always replaces it.
    float maxValue = -1f;
    ArrayList names = new ArrayList();

    ArrayList times = new ArrayList();
    
    // A single curve stays set if the query or processing fails.
    chart.setCurveCount(1);
    
    HistoricalDataService ds = m_bean.getInstance().getHistoricalDataService();

	try {
	  v =(Vector )ds.getData("SERVICE_TOP_MODULE_HIST",
								 m_bean.getParentBean().getService(),
								 m_bean.getInstance().getDbId(),
								 m_bean.getInstance().getInstanceNumber(),
								 m_bean.getTimeInterval().getInterval());
	}
	catch(Exception e) { ex = e; }

    // .. rest of init
    if (ex == null) {
      // This block initializes the modules chart
      try {
        // Use the most convenient collection class for rows, then convert to what we need.
        ArrayList adaptors  = new ArrayList(270);
        HashSet  keySet = new HashSet(15);

        /////////////////////////////////////
        // Create a MetricUIAdaptor for each metric result, then put it in the end list

        createMetricAdaptors(v,
						   adaptors,
						   DbModuleSummary.COL_MODULE_NAME,
						   keySet);
        	  
		  // One curve per distinct module.
		  chart.setCurveCount(keySet.size());
		  
		  for(int hist=0; hist<adaptors.size(); hist++){
		  	MetricUIAdaptor adaptor = (MetricUIAdaptor) adaptors.get(hist);
		  	
			 float colValue = 0;
			 for(Iterator iter = keySet.iterator(); iter.hasNext();)
			 {
				String key = (String)iter.next();
				// Names are taken on the first snapshot only; HashSet iteration gives the same
				// order each pass, so values line up with names.
				if(hist==0)
					names.add(key);

				float val = adaptor.getValue(key,DbModuleSummary.COL_MODULE_TIME);
				colValue += val;
				// Values are laid out by snapshot, then by module: snapshot h, module k is at
				// h*names+k.
				values.add(new Float(val));
			  }
			 // The maximum is the largest total per snapshot, e.g. modules at 1.5 and 2.0 give
			 // 3.5.
			 maxValue = (colValue>maxValue)?colValue:maxValue;
			 times.add(new Long(adaptor.getComputeTime()));
		  }//end for histories

		  int ccc = con.getDatabaseParameterInt("cpu_count");
		  
		  
		  // The axis is at least cpu_count high, e.g. 4 CPUs with a peak of 3.5 give 4.
		  maxValue = (ccc>maxValue)? ccc:maxValue;
      } catch (Exception e) {
        ex = e;
        errMsg = "init problems";
      }
    }
    if (ex != null)
      Logger.getLogger(HistTopModulesChartInitializer.class.getName()).log(Level.WARNING, errMsg, ex);
	  

    // The chart is filled even after a failure, with whatever lists were built so far.
    chart.setNames(names);
    chart.setTimes(times);
    chart.setValues(values);
    chart.setChartName("modules");
    chart.setMaxValue(maxValue);
    
  }

  //create the MetricUIAdaptor object for each metric result and
  //collect the set of possible keys
  public static void createMetricAdaptors(Vector metricHistory,
  								   ArrayList adaptorList,
  								   String keyColumn,
								   Set keySet)
  {	
  	//for each MetricResult in the metric history vector,
  	//create an adaptor for it and add it to the list
	for(int hist=0; hist<metricHistory.size(); hist++){
		MetricResult rs = (MetricResult) metricHistory.elementAt(hist);
		Vector rows = rs.getValueRows();
		MetricUIAdaptor adaptor = new MetricUIAdaptor(rs, keyColumn);
		for(int rowNum=0; rowNum< rows.size(); rowNum++)
		{
			ValueRow row = (ValueRow) rows.elementAt(rowNum);
		    String key = row.getValue(keyColumn);
			// Null or empty module names never become curves.
			if(key != null && !"".equals(key))
			{
				keySet.add(key);
			}		
			
		 }
		adaptorList.add(adaptor);		
	}	
  }
}
