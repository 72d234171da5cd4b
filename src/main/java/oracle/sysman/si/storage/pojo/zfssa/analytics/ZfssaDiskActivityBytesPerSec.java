package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.DiskActivityIOinBytes;
import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * The disk throughput of the appliance, bytes per second, from the "io.bytes" analytics
 * dataset (the average of the last minute); null when the dataset is not there.
 */
public class ZfssaDiskActivityBytesPerSec extends AbstractZfssaAnalyticsHelper<DiskActivityIOinBytes>
{
  private static final int READ_SIZE = 60;

  public ZfssaDiskActivityBytesPerSec(Properties requestEnv)
  {
    super(requestEnv, "io.bytes", READ_SIZE);
  }

  @Override
  protected DiskActivityIOinBytes getAnalytics(Result result)
  {
    Double bytes = ZfssaAnalyticsAverages.averageTotalReading(result);
    return bytes == null ? null : new DiskActivityIOinBytes(Math.round(bytes));
  }
}
