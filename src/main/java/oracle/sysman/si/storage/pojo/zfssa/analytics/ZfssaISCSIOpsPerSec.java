/*
 * Builds iSCSI operation statistics from dataset "iscsi.ops", taking totalreading from the rows.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SANIOStatistics;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class ZfssaISCSIOpsPerSec extends
    AbstractZfssaAnalyticsHelper<SANIOStatistics> {
  public ZfssaISCSIOpsPerSec(Properties requestEnv) {
    super(requestEnv, "iscsi.ops", 900);
  }

  @Override
  protected SANIOStatistics getAnalytics(Result result) {
    long diskIOperSecond = 0;
    // A missing result leaves the value at 0; otherwise the last row's totalreading wins.
    if(result!=null){
      for(Result.Row row:result){
        diskIOperSecond = Long.parseLong(row.getColumnValue("totalreading"));
      }
    }
    // The reading fills only the fourth argument, where ZfssaISCSIBytesPerSec uses the seventh.
    return new SANIOStatistics("ISCSI", null, null, diskIOperSecond, null, null, null);
  }
}
