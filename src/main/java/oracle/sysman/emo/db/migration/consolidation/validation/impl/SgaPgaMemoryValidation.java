/*
 * Checks that each destination host has enough memory for the databases consolidated onto it.
 * validate opens a connection to every source that is not marked to ignore prerequisites and reads
 * its sga_target plus pga_aggregate_target. It adds these up per destination host name.
 * validateMemoryAtDestination then compares each host's sum with the MEM value the repository
 * holds for that host. It throws ConsolidationValidationException for the first host that falls
 * short.
 */
package oracle.sysman.emo.db.migration.consolidation.validation.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.DestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.SourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.ConsolidationException;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;

import org.apache.log4j.Category;

public class SgaPgaMemoryValidation {
	private static final Category s_log = Category
			.getInstance(SgaPgaMemoryValidation.class);

	public static void validate(List<ConsolidationData> consolidationDatas, Connection repoCon)
			throws ConsolidationValidationException {
		// When ExecutionUtils.isEmpty reports the list empty, nothing is checked and no connection
		// is opened.
		if (ExecutionUtils.isEmpty(consolidationDatas)) {
			return;
		}
		
		Map<String,Double> memoryForHost = new HashMap<String,Double>();
		for (ConsolidationData consolidationData : consolidationDatas) {
			// Entries with ignorePreReq set add nothing to any host total, and their source
			// database is never contacted.
			if(consolidationData.getConfigData().isIgnorePreReq()){
				continue;
			}
			DestinationData destinationData = consolidationData.getDestinationData();
			SourceData sourceData = consolidationData.getSourceData();
			Double totalMemory = getTotalUsedMemoryByDB(sourceData.getDbTargetName(), sourceData.getDbTargetType(), sourceData.getDbSysCredName(), consolidationData.getEmUser(), repoCon);
			// For example, sources of 2048 and 1024 going to the same host leave that host at
			// 3072; the host's first entry starts from 0.0.
			Double temp = memoryForHost.get(destinationData.getDestHostTargetName());
			if(temp == null){
				temp = 0.0;
			}
			temp += totalMemory;
			memoryForHost.put(destinationData.getDestHostTargetName(), temp);
		}
		
		validateMemoryAtDestination(memoryForHost, repoCon);
	}

	private static void validateMemoryAtDestination(
			Map<String, Double> memoryForHost, Connection repoCon) {
		// HashMap iteration order is unspecified, so when several hosts are short, which one is
		// reported is not fixed.
		for (Map.Entry<String, Double> entry : memoryForHost.entrySet()) {
			String hostName = entry.getKey();
			Double requiredMem = entry.getValue();
			Double availableMem = getAvailableMemoryAtHost(hostName,
					repoCon);
			if(requiredMem > availableMem ){
				throw new ConsolidationValidationException(ConsValidationUtils.getMessage("NOT_ENOUGH_MEMORY", hostName ,
						requiredMem, availableMem));
			}		
		}
	}


	private static Double getAvailableMemoryAtHost(String hostName,
			Connection repoCon) {
		PreparedStatement stmt = null;
		// Starting at Double.MAX_VALUE means a host with no row, or whose query fails and is only
		// logged, passes the comparison instead of failing it.
		Double memorySize = Double.MAX_VALUE;
		ResultSet result = null;
		try {
			String memSizeQuery = "SELECT MEM FROM MGMT$OS_HW_SUMMARY WHERE target_name=? AND target_type='host'";
			stmt = repoCon.prepareStatement(memSizeQuery);
			stmt.setString(1, hostName);
			 
			result = stmt.executeQuery();
			if(result.next())
			{
				memorySize = result.getDouble(1);
			}
		} catch (Exception e) {
			s_log.error("Error while computing host memory for host: "+hostName, e);
		}
		finally{
			JDBCUtil.close(stmt, result);
		}
		return memorySize;
	}
	
	private static Double getTotalUsedMemoryByDB(String dbTargetName, String dbTargetType,
			String dbNamedCreds, String emUser, Connection repoCon) {
		EMConnection targetConnection = null;
		try {
			// A failed connection is wrapped in ConsolidationException, with the database target
			// and credential names passed for the message.
			targetConnection = ExecutionUtils.getTargetConnection(repoCon, dbTargetName, dbTargetType, dbNamedCreds, emUser);
		} catch (Exception e1) {
			throw new ConsolidationException(StorageValidation.getErrorMessageWithException("ERROR_CONNECTION_SOURCE_DB",e1, dbTargetName, dbNamedCreds),e1);
		}
		
		Statement statement = null;
		ResultSet rs = null;
		Double requiredMemory = 0.0;
		try {
			statement = targetConnection.createStatement();
			// Adds sga_target and pga_aggregate_target in MB, as 1073741824 bytes becomes 1024; a
			// failed query aborts validation.
			rs = statement.executeQuery(" select sum(value/(1024*1024)) as mem from v$parameter where name in('sga_target','pga_aggregate_target')");
			// A SQL NULL sum, as when neither parameter matches, reads as 0.0 through getDouble,
			// so that source adds nothing to its host.
			if (rs.next()) {
				requiredMemory = rs.getDouble("mem");
			}
		} catch (SQLException e) {
			s_log.error("Error occurred while geting memory for source db.", e);
			throw new ConsolidationException("Error occurred while geting memory for source db: " + dbTargetName, e);
		}
		finally{
			JDBCUtil.close(statement, rs);
			// The target connection opened above is closed here whether or not the query
			// succeeded.
			JDBCUtil.close(targetConnection);
		}
		return requiredMemory;
	}
}
