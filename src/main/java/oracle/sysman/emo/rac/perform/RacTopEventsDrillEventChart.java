/*
 * Area chart for the events drill-down whose legend entries become links. Each curve's legend, an
 * instance name, is passed to the owning RacTopEventsDrillAreaChart's getURL. The chart bean given
 * to the constructor must be a RacTopEventsDrillAreaChart, or the cast in getLegendLinks throws
 * ClassCastException.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;

public class RacTopEventsDrillEventChart extends RacTopActivityDrillEventChart {

  public RacTopEventsDrillEventChart(WaitDetailsAreaChartJspBean chartBean){
    super(chartBean);   
  }

  @Override
  public EmChartImageMapDataSource getLegendLinks(){
  
    EmChartImageMapItem[]                   array = new EmChartImageMapItem[getCurveCount() ];
    String                                  url   = null;  
    
    // One map item per curve, in curve order, each carrying an empty label and the instance's
    // link.
    for( int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++ ){
      url = ((RacTopEventsDrillAreaChart)(this.m_chartBean)).getURL( getCurveLegend(curveIndex) );
      array[curveIndex] = new EmChartImageMapItem("", url);
    }
    
    EmChartImageMapDataSource               imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(array);
    
    return imageMap;
  }
}
