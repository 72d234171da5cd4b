package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DiskActivityIOinOps;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * The disk operations of the appliance per second from the "io.ops" analytics dataset (the
 * average of the last minute); null when the dataset is not there.
 */
public class ZfssaDiskActivityOpsPerSec extends AbstractZfssaAnalyticsHelper<DiskActivityIOinOps>
{
  private static final int READ_SIZE = 60;

  public ZfssaDiskActivityOpsPerSec(Properties requestEnv)
  {
    super(requestEnv, "io.ops", READ_SIZE);
  }

  @Override
  protected DiskActivityIOinOps getAnalytics(Result result)
  {
    Double ops = ZfssaAnalyticsAverages.averageTotalReading(result);
    return ops == null ? null : new DiskActivityIOinOps(Math.round(ops));
  }
}
