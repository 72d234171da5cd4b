/*
 * Subclass of RacTopActHistChartMetric whose two overrides only delegate to the parent, so it
 * collects and prepares data exactly as the chart metric does.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

public class RacTopActHistDrillMetric extends RacTopActHistChartMetric
{

	
	 protected boolean prePopulate()
	 {	
	 	return super.prePopulate(); 
	 }
			  
	 protected MetricResult getData(Date startTime, Object subEntityHandle) throws Exception
	 {
	 	return super.getData(startTime,subEntityHandle); 	
	 }
	 
}
