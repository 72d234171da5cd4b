package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.CpuUsage;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * The CPU utilization of the appliance from the "cpu.utilization" analytics dataset: one row
 * (CPU 0, all CPUs) with the average utilization of the last minute and the idle rest.
 */
public class ZfssaCPUUsage extends AbstractZfssaAnalyticsHelper<List<CpuUsage>>
{
  private static final int READ_SIZE = 60;

  public ZfssaCPUUsage(Properties requestEnv)
  {
    super(requestEnv, "cpu.utilization", READ_SIZE);
  }

  @Override
  protected List<CpuUsage> getAnalytics(Result result)
  {
    List<CpuUsage> list = new ArrayList<CpuUsage>();
    Double utilized = ZfssaAnalyticsAverages.averageTotalReading(result);
    if (utilized != null)
    {
      list.add(new CpuUsage(0L, 100d - utilized, utilized));
    }
    return list;
  }
}
