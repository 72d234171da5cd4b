/*
 * Page segment handler registered under DBUIProvider.PERF_CHART_SEG_ID that builds a new
 * PerfChartView each time createView is called.
 */
package oracle.sysman.dbTarget.swb.console.db;


import oracle.sysman.emSDK.swb.console.SwbPageSegmentHandlerBase;
import oracle.sysman.emSDK.swb.console.SwbPageSegmentViewBase;

public class PerfChartController extends SwbPageSegmentHandlerBase
{
    public PerfChartController()
    {
        super(DBUIProvider.PERF_CHART_SEG_ID);
    }
    
    public SwbPageSegmentViewBase createView()
    {
        return(new PerfChartView());
    }
}
