/*
 * Builds iSCSI byte statistics from dataset "iscsi.bytes", taking totalreading from the rows.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SANIOStatistics;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class ZfssaISCSIBytesPerSec extends
AbstractZfssaAnalyticsHelper<SANIOStatistics> {
public ZfssaISCSIBytesPerSec(Properties requestEnv) {
  super(requestEnv, "iscsi.bytes", 900);
}

@Override
protected SANIOStatistics getAnalytics(Result result) {
  long diskBytesrSecond = 0;
  // A missing result leaves the value at 0; otherwise the last row's totalreading wins.
  if(result!=null){
    for(Result.Row row:result){
      diskBytesrSecond = Long.parseLong(row.getColumnValue("totalreading"));
    }
  }
  // The reading fills only the seventh argument; all other slots are null.
  return new SANIOStatistics("ISCSI", null, null, null, null, null, diskBytesrSecond);
}
}
