/*
 * Chart for the drill-down whose legend entries link out, with one URL per curve built by the
 * owning RacHistCCCDrillAreaChart.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;

public class RacHistCCCDrillEventChart extends ClusterWaitDrillEventChart
{

	    
	    public RacHistCCCDrillEventChart(WaitDetailsAreaChartJspBean chartBean)
	    {
			super(chartBean);
	    }
	    
	    
	    public EmChartImageMapDataSource getLegendLinks(){
	    	EmChartImageMapItem [] array = new EmChartImageMapItem[getCurveCount()];
	        for (int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++) {
	        	// The chart bean must be a RacHistCCCDrillAreaChart, or this cast throws.
	        	String url = ((RacHistCCCDrillAreaChart)m_chartBean).getURL(getCurveLegend(curveIndex)); 
	        	array[curveIndex] = new EmChartImageMapItem("",url );
	        }
	        
	        EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
	        imageMap.setLegendItems(array);
	        return imageMap;	  
	      } 


	    

}
