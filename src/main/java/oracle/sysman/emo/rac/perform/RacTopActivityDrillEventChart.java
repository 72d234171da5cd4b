package oracle.sysman.emo.rac.perform;

import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;

/**
 * Chart of the RAC Top Activity drilldown page whose legend entries link to
 * the wait details of each instance
 * 
 */
public class RacTopActivityDrillEventChart extends ClusterWaitDrillEventChart {

    /**
     * Constructor
     * 
     * @param chartBean
     *            The parent bean
     */

    public RacTopActivityDrillEventChart(WaitDetailsAreaChartJspBean chartBean) {
        super(chartBean);
    }// constructor

    /**
     * @return the EmChartImageMapDataSource object.
     */
    @Override
    public EmChartImageMapDataSource getLegendLinks() {
        // Legend links follow the curve count, one per selected instance.
        EmChartImageMapItem[] items = new EmChartImageMapItem[getCurveCount()];

        for (int i = 0; i < getCurveCount(); i++) {
            String param_name = getCurveLegend(i);

            // The parent bean must be a RacTopActivityDrillChart, or this cast fails. Each legend
            // label is an instance name and is passed on as the instance for the URL.
            String url = ((RacTopActivityDrillChart) m_chartBean)
                    .getURL(param_name);
            items[i] = new EmChartImageMapItem("", url);
        }

        EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
        imageMap.setLegendItems(items);

        return imageMap;
    }
}
