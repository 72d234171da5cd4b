/*
 * Builds SMB statistics from dataset "smb.ops", which the helper reads through its iscsi/smb
 * branch returning totalreading.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NASIOStatistics;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class SMBTotalOpsStats extends
    AbstractZfssaAnalyticsHelper<NASIOStatistics> {
  private static final String SMB = "SMB";

  public SMBTotalOpsStats(Properties requestEnv) {
    super(requestEnv, "smb.ops", 900);
  }

  @Override
  protected NASIOStatistics getAnalytics(Result result) {
    long totalOpsPerSecond = 0;
    // A missing result leaves ops at 0; otherwise the last row's totalreading wins.
    if(result!=null){
      for(Result.Row row:result){
        totalOpsPerSecond = Long.parseLong(row.getColumnValue("totalreading"));
      }
    }
    // Only the ops slot is filled; the bytes slot stays null, unlike the NFS classes.
    return new NASIOStatistics(SMB, null, null, totalOpsPerSecond, null, null, null);
  }
}
