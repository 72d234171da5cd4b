/*
 * Turns an iSCSI analytics result, fetched by the superclass under the key iscsi, into a
 * SANIOStatistics labelled ISCSI that carries total operations and total bytes.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.SANIOStatistics;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class ISCSITotalOpsStats
extends AbstractZfssaAnalyticsHelper<SANIOStatistics> {
	
	
	
	public ISCSITotalOpsStats(final Properties requestEnv) {
		super(requestEnv, "iscsi");


		}

	@Override
	protected SANIOStatistics getAnalytics(Result result) {
		long totalNumOfBytes = 0;
		long totalOpsPerSecond = 0;
		
		// Only the last row's totalops and totalbytes are kept, and non-numeric values make
		// Long.parseLong throw.
		for(Result.Row analytic :result ) {
			totalOpsPerSecond = Long.parseLong(analytic.getColumnValue("totalops"));
		    totalNumOfBytes = Long.parseLong(analytic.getColumnValue("totalbytes"));
		   
							}
		
	return new SANIOStatistics("ISCSI",null, null, totalOpsPerSecond, null,null, totalNumOfBytes);
			
	}
	
		
	}
