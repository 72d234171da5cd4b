/*
 * Ends up to three monitoring blackouts, then checks and repairs the Oracle Home associations of a
 * listener and of the listeners associated with it. execute stops each blackout whose GUID
 * argument is non-empty and aborts the step with a ProcedureException on the first failure. It
 * then calls validateOHAssocs, which collects the targets to check and asks getOhWrongAssoc for
 * mismatches. It runs the correction procedure for each mismatched target and calls
 * getOhWrongAssoc again to confirm. All queries use the one connection from getConn, and errors in
 * the association phase are only logged.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.listener;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class GISMigrateListenerPostProcessing extends DbProvCommonComputeStep{

	/**
	 * Returns the distinct name and type of every target associated with the bound source target
	 * name. The '#' is replaced by text with an IN list before preparing, so the only bind is the
	 * source name.
	 */
	private static final String SQL_GET_TARGET_ASSOCS_PER_TYPE = "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM" +
		" MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME=? AND ASSOC_TARGET_TYPE IN (#)" ;
	
	/**
	 * Anonymous PL/SQL block with a single bind, the target name; it is run through prepareCall
	 * once for each mismatched target.
	 */
	public static final String SQL_CORRECT_OH_ASSOCIATION = " BEGIN\n" +
			"   EM_DERIV.CORRECT_OH_ASSOCIATION(" +
			"             P_TARGET_NAME => ?);" + 
			" \n  END;";
	
	/**
	 * Reports targets whose installed_at oracle_home association has an INSTALL_LOCATION that
	 * differs from their OracleHome property, ignoring case and trailing slashes or backslashes.
	 * It also reports targets with no associated home, where the left joins leave P.TARGET_GUID
	 * null. For example, '/u01/db/' and '/U01/DB' compare equal and are not reported. Because P1
	 * is an inner join, targets without an OracleHome property never appear. '#' becomes the type
	 * placeholders and '%' the name placeholders.
	 */
	public static final String GET_OH_ASSOCS = "SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID , A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE TARGET_OH_LOCATION "
	        + ", P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID "
	        + "FROM MGMT_TARGETS T "
	        + " LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME AND A.ASSOCIATION_TYPE = 'installed_at' "
	        + " LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME AND P.PROPERTY_NAME = 'INSTALL_LOCATION'  " 
	        + " JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME AND P1.PROPERTY_NAME = 'OracleHome'"
			+ " WHERE T.TARGET_TYPE IN (#) "
			+ "AND (A.ASSOC_TARGET_TYPE = 'oracle_home' OR A.ASSOC_TARGET_TYPE IS NULL) AND T.TARGET_NAME IN (%) "
			+ " AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) OR P.TARGET_GUID IS NULL)";
			
	@Override
	public Object execute() throws ProcedureException {
		
		//===============================================================
		// Stop blackout on listeners
		//===============================================================				
		writeDebugMsgToJobLog("\nStop black out for listener target after switch....");
		
		// Expected layout: [0] listener blackout GUID, [1] single instance blackout GUID, [2] RAC
		// blackout GUID, [3] listener target name. Every element is cast to String.
		Object arguments[] = getArguments(); 
		
		String lsnrTargetBlackoutGuid = (String)arguments[0];
		
	    if (DbProvCommonUtil.isNullOrEmpty(lsnrTargetBlackoutGuid)) {
	    	writeDebugMsgToJobLog("\nStopping blackout is not needed for any  listener targets");
	    } else {
					
		    writeDebugMsgToJobLog("\n Stopping black out for listener targets with blakout guid : " + lsnrTargetBlackoutGuid);
	        
	        // Stop black out for listener targets
	        try {
				// The caught exception's cause is dropped. Throwing here skips the single instance
				// and RAC blackouts, which stay active.
				DbProvisioningUtil.stopBlackout(getConn(), lsnrTargetBlackoutGuid);
			} catch (Exception e) {
				writeErrMsgToJobLog("\nError in stopping blackout for  listener targets with blackout guid " + lsnrTargetBlackoutGuid);
				throw new ProcedureException("Error in stopping blackout for listener targets with blackout guid " + lsnrTargetBlackoutGuid);
			}
	    }
        
        
        //===============================================================
        // Stop blackout on SIDB after migration 
        //===============================================================
        
        writeDebugMsgToJobLog("\nStop black out for database targets after migration....");
        
        String sidbTargetBlackoutGuid = (String)arguments[1];
		
	    if (DbProvCommonUtil.isNullOrEmpty(sidbTargetBlackoutGuid)) {
	    	writeDebugMsgToJobLog("\nStopping blackout is not needed for any  Single Instance database targets");
	    } else {	
		
		    writeDebugMsgToJobLog("\n Stopping black out for database targets with blakout guid : " + sidbTargetBlackoutGuid);
	        
	        // Stop black out for single instance database targets
	        try {
				DbProvisioningUtil.stopBlackout(getConn(), sidbTargetBlackoutGuid);
			} catch (Exception e) {
				writeErrMsgToJobLog("\nError in stopping blackout for single instance database targets with blackout guid " + sidbTargetBlackoutGuid);
				throw new ProcedureException("Error in stopping blackout for single instance database targets with blackout guid " + sidbTargetBlackoutGuid);
			}
	    }
         
        
        //===============================================================
        // Stop blackout on RAC databases 
        //===============================================================
        
       
        String racDBTargetBlackOutGuid = (String)arguments[2];
        
        if (DbProvCommonUtil.isNullOrEmpty(racDBTargetBlackOutGuid)) {
            writeDebugMsgToJobLog("\nStopping blackout is not needed for any  RAC Instance database targets");
   	    } else { 
  			
  		    writeDebugMsgToJobLog("\n Stopping black out for database targets with blakout guid : " + racDBTargetBlackOutGuid);
  	        
  	        // Stop black out for RAC database targets
  	        try {
  				DbProvisioningUtil.stopBlackout(getConn(), racDBTargetBlackOutGuid);
  			} catch (Exception e) {
  				writeErrMsgToJobLog("\nError in stopping blackout for RAC instance database targets with blackout guid " + racDBTargetBlackOutGuid);
  				throw new ProcedureException("Error in stopping blackout for RAC instance database targets with blackout guid " + racDBTargetBlackOutGuid);
  			}
  	    }
		
		//===============================================================
        // Check and correct the Oracle Home associations of the listener 
        //===============================================================

		try{
			// Any exception from the association phase is only logged, and the return code of
			// validateOHAssocs is ignored, so unresolved mismatches never fail the step.
			String lsnrTargetName = (String)arguments[3];
			if(DbProvCommonUtil.isNullOrEmpty(lsnrTargetName)){
				writeDebugMsgToJobLog("\nNo Target passed to confirm associations\n");
			}else{
				writeDebugMsgToJobLog("\nAssociation checks for target " + lsnrTargetName + "\n");
				validateOHAssocs(lsnrTargetName);
			}
		}catch(Exception ex){ writeErrMsgToJobLog("\nError: " + ex.getMessage());}
		
		return null;
	}
	
	/**
	 * Returns 0 when no mismatch exists or all were corrected, and -1 on a query error or on
	 * mismatches that remain. The map is keyed by target name, so duplicate names collapse, and
	 * the given listener is always included with type oracle_listener.
	 */
	private int validateOHAssocs(String listener_target_name){
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = getConn();
		HashMap<String,String> analyzeTargets = new HashMap<String, String>();
		HashMap<String,String> failedTargets = new HashMap<String, String>();
		
		String mainTargetType = "oracle_listener";
		String mainTargetName = listener_target_name;
		writeDebugMsgToJobLog("\nChecking OH Associations...");
		
		analyzeTargets.put(mainTargetName, mainTargetType);
		String repQry = null;

		try{
			//Search for all targets to analyze
			repQry = SQL_GET_TARGET_ASSOCS_PER_TYPE.replace("#", "'oracle_listener'");
			stmt = conn.prepareStatement(repQry);
			stmt.clearParameters();
			stmt.setString(1, mainTargetName);
			rs = stmt.executeQuery();
			// isBeforeFirst is false when there are no rows; then only the given listener is
			// checked.
			if(rs != null && rs.isBeforeFirst()) {
				
				while (rs.next()) {
					String assocTarg = rs.getString(1);
					String assocTargType = rs.getString(2);
					analyzeTargets.put(assocTarg, assocTargType);
				}	
			}
		}catch(Exception se){
			writeDebugMsgToJobLog("\nError in Oracle Home Association details. Check OMS logs for more details.");
			// When the lookup fails, no correction is attempted.
			return -1;
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);	
		}
		//Check if the target associates with Oracle Home is the same as the target.oracle_home_names
		try{
			// First pass; each key is a target name and each value its type.
			failedTargets = getOhWrongAssoc(analyzeTargets);
			if (failedTargets.size() > 0){
				//Triying to correct Oracle Home assocs on failed targets
				for (Map.Entry<String, String> entry : failedTargets.entrySet()){
					writeDebugMsgToJobLog("\nCorrecting association for the target " + entry.getKey() + ", " + entry.getValue());
					
					// The previous statement is closed before stmt is reassigned; the last one is
					// closed in the finally block.
					JDBCUtil.close(stmt);
					stmt = conn.prepareCall(SQL_CORRECT_OH_ASSOCIATION);
					stmt.clearParameters();
					stmt.setString(1,entry.getKey());
					stmt.execute();
				}
					// The check reruns over the same target set, so targets the procedure fixed
					// drop out of the result.
					failedTargets = getOhWrongAssoc(analyzeTargets);
						if (failedTargets.size() == 0) {
							writeDebugMsgToJobLog("\nAssociations with were Oracle Home fully corrected");
							return 0;
						}else{
							writeDebugMsgToJobLog("\nERROR: The following targets where not able to correct their Oracle Home associations");
							//Print not corrected targets
							for (Map.Entry<String, String> entry : failedTargets.entrySet()){
								// Each line shows a target name followed by its target type.
								writeDebugMsgToJobLog(entry.getKey() + ", " + entry.getValue());
							}
						}
				
				return -1;
			}else{
				return 0;
			}
		}catch(Exception se){
			writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			return -1;
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}
	

	/**
	 * Builds one '?' per map entry for types and one for names, with both lists filled in the same
	 * entry order. With two entries, "?,?," is trimmed to "?,?", giving TARGET_TYPE IN (?,?) and
	 * TARGET_NAME IN (?,?) with four binds: type1, type2, name1, name2. Repeated types in the IN
	 * list do not change the result. Throws after logging, so the caller turns a failure into -1.
	 */
	private HashMap<String, String> getOhWrongAssoc(
			HashMap<String, String> analyzeTargets) throws Exception {
		String anaTargNames = "";
		String anaTargTypes = "";
		PreparedStatement stmt = null;
		HashMap<String,String> failedTargets = new HashMap<String, String>();
		ResultSet rs = null;
		Connection conn = getConn();
		List<String> anaTargNameList = new ArrayList<String>();
		List<String> anaTargTypeList = new ArrayList<String>();
		
		//Build bind placeholders for the names and types of the targets to analyze
		for (Map.Entry<String, String> entry : analyzeTargets.entrySet()){
					  anaTargNames = anaTargNames + "?,";
					  anaTargTypes = anaTargTypes + "?,";
					  anaTargNameList.add(entry.getKey());
					  anaTargTypeList.add(entry.getValue());
		}
		 // Strips only the final trailing comma; an empty map would leave empty IN lists, but
		 // validateOHAssocs always supplies at least the listener.
		 anaTargNames = anaTargNames.replaceAll(",$","");
		 anaTargTypes = anaTargTypes.replaceAll(",$","");
	
		try{
			String repQry = GET_OH_ASSOCS.replace("#",anaTargTypes);
			repQry = repQry.replace("%", anaTargNames);
			stmt = conn.prepareStatement(repQry);
			stmt.clearParameters();
			//Types come first in the query, then names
			int paramIndex = 1;
			// Types are bound first because the '#' list comes before the '%' list in the query
			// text.
			for (String anaTargType : anaTargTypeList){
				stmt.setString(paramIndex++, anaTargType);
			}
			for (String anaTargName : anaTargNameList){
				stmt.setString(paramIndex++, anaTargName);
			}
			rs = stmt.executeQuery();
			if (rs!= null && rs.isBeforeFirst()){
				while(rs.next()){
					// A target that returns several rows, for example one per associated home, is
					// kept once; the row seen last sets the type.
					failedTargets.put(rs.getString(2), rs.getString(3));
					// Column 7 is OH_CONFIGURED, the target's own OracleHome property, and column
					// 5 is the associated home target's name.
					String OHConfPath = rs.getString(7);
					String OHTargetAssoc = rs.getString(5);
					writeDebugMsgToJobLog("WARN: The target has an Oracle Home associated missing/different/extra from the one configured:" + rs.getString(2) + "\n");
					writeDebugMsgToJobLog("WARN: Oracle Home Configured: " + OHConfPath + "\n");
					writeDebugMsgToJobLog("WARN: Oracle Home Target Associated: " + OHTargetAssoc + "\n");
				}
			}
		}catch (Exception e) {
			writeDebugMsgToJobLog("\nError in Oracle Home Association details. Check OMS logs for more details.");
			writeDebugMsgToJobLog(e.getMessage());
			throw e;
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);			
		}
		return failedTargets;
	}

}
