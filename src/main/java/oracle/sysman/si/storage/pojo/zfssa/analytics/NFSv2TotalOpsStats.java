/*
 * Builds NFSv2 statistics from dataset "nfs2" read over 900 seconds, taking totalops and
 * totalbytes from the rows.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NASIOStatistics;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class NFSv2TotalOpsStats extends
    AbstractZfssaAnalyticsHelper<NASIOStatistics> {
  private static final String NFSV2 = "NFSv2";

  public NFSv2TotalOpsStats(Properties requestEnv) {
    super(requestEnv, "nfs2", 900);
  }

  @Override
  protected NASIOStatistics getAnalytics(Result result) {
    long totalNumOfBytes = 0;
    long totalOpsPerSecond = 0;
    // With no result both totals stay 0; with several rows only the last row's values survive, and
    // a non-numeric value makes Long.parseLong throw NumberFormatException.
    if(result!=null){
      for(Result.Row row:result){
        totalOpsPerSecond = Long.parseLong(row.getColumnValue("totalops"));
        totalNumOfBytes = Long.parseLong(row.getColumnValue("totalbytes"));
      }
    }
    // Ops go in the fourth argument and bytes in the seventh; the other slots are null.
    return new NASIOStatistics(NFSV2, null, null, totalOpsPerSecond, null, null, totalNumOfBytes);
  }
}
