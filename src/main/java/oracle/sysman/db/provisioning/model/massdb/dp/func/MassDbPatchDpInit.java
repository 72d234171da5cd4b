/*
 * Computes the patch plan mapping for a maintenance window run. execute reads the window ID from
 * the job variables and asks GIMaintenanceWindowManager for the window's target type and the
 * purpose of its first definition. When that purpose is one of seven update or rollback kinds, it
 * pairs the first database target GUID with its patch plan ID from DB_GI_TGT_LCM_HISTORY. The pair
 * is stored in the targetToPlanGuid job variable as a one-element list. The fields are filled in
 * order during execute, so the purpose lookup depends on mMaintenanceWindowId having been read
 * first.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class MassDbPatchDpInit extends DbProvCommonComputeStep 
{

   /**
    * Read from the MAINTENANCE_WINDOW_ID job variable and used as the key for every window lookup
    * that follows.
    */
   private String mMaintenanceWindowId = null;
   private String mMaintenanceWindowTargetType = null;
   private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
   private GIManager mGIManager = null;
   /**
    * Purpose string from the first window definition; set by setMaintenanceWindowsPurpose and
    * compared case-insensitively in execute.
    */
   private String mMaintenanceWindowPurpose;
	
	
    public Object execute() throws ProcedureException 
    {
        try{
	  giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
	  mGIManager = new GIManager(getConn());
			
	  writeDebugMsgToJobLog("\nStarting post procesessing routine...");
			
	  // get Maintenance window details
	  writeDebugMsgToJobLog("\n\t Getting Maintenance window ID...");
	  mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
	  writeDebugMsgToJobLog("\n\t \t Maintenance window ID = " + mMaintenanceWindowId);

          writeDebugMsgToJobLog("\n\t Getting Maintenance window target type...");
          mMaintenanceWindowTargetType = giMaintenanceWindowManager.getMaintenanceWindowTargetType(mMaintenanceWindowId);
          writeDebugMsgToJobLog("\n\t \t Maintenance window target type = " + mMaintenanceWindowTargetType);			

          writeDebugMsgToJobLog("\n\t Getting Maintenance purpose...");
          setMaintenanceWindowsPurpose();
          
          // Only update and rollback purposes for DB, RAC database, SIHA or GI build a plan
          // mapping; any other purpose skips this block and the step ends without setting
          // targetToPlanGuid.
          if (  mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB") 
        		|| mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB") 
        		|| mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB") 
        		|| mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB")
        		|| mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")
        		|| mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")
        	    || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI")             )
          {
              try 
        	  {
                    List<String> targetToPlanGuidList = new ArrayList<String>();
                    String str_targetList = getVariableValueAsString("DATABASE_TARGET_LIST"); 
                    List<String> targetList = DbProvCommonUtil.explodeString(str_targetList, ",");	   
                    // Only the first entry of the exploded list is mapped; if the list has no
                    // entries, get(0) throws and the catch below turns that into a
                    // ProcedureException.
                    String targetGuid = targetList.get(0);
                    // Each entry has the form GUID#planId, so target g1 with plan p7 becomes
                    // "g1#p7".
                    targetToPlanGuidList.add(targetGuid + "#" + getPlanId(targetGuid));
	   				setListValuetoDPVariable("targetToPlanGuid", targetToPlanGuidList, getExecData());
        		} 
              catch(Exception e) 
        	  {
                	// Any failure while building or storing the mapping, including a
                	// ProcedureException from getPlanId, is rewrapped so the step fails with this
                	// message.
                	writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + e.getMessage());
                  throw new ProcedureException("\n Error Setting the Computed Variables", e);
              }
         }  
          
	} catch (SQLException e) {
	   	   // SQLExceptions from the window target type and definition lookups surface here and
	   	   // fail the step.
	   	   writeDebugMsgToJobLog("\n\n Error in getting plan Id" + e.getMessage());
		   throw new ProcedureException("\n Error in getting plan Id", e);
	}
	
	return null;
    }

    private void setMaintenanceWindowsPurpose() throws SQLException {
		// Only the first definition returned for the window is consulted; the cast reads that
		// element as GIMaintenanceWindowsDefObj to reach its purpose.
		mMaintenanceWindowPurpose = ((GIMaintenanceWindowsDefObj) giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0)).getmPurpose();
		writeDebugMsgToJobLog("\n\t \t Maintenance window purpose = "  + mMaintenanceWindowPurpose);
	}

    /**
     * Looks up the patch plan ID for one target. If several rows match, the last one read wins; if
     * none match, the initial placeholder string is returned unchanged.
     */
    private String getPlanId(String targetGuid) throws ProcedureException
	{
    	PreparedStatement stmt = null;
	    ResultSet rs = null;
	    String planId = "NO_VAL_PROBABLY_WAS_NEVER_NEEDED";

    	try {
    			stmt = getConn().prepareStatement("SELECT PATCH_PLAN_ID FROM DB_GI_TGT_LCM_HISTORY WHERE TARGET_GUID = ? "  );
    			stmt.clearParameters();
    			stmt.setString(1, targetGuid);
    			rs = stmt.executeQuery();

    			while (rs.next()) {
    				planId = rs.getString(1);
    			  }
    	}
    	catch (SQLException e)
        									{
    	                 					 writeDebugMsgToJobLog("\nError in retrieving patch plan id");
                							  throw new ProcedureException ("Error in retrieving patch plan id\"");
        									}
		 	                            	  finally
		 	                            							 {
		 	                            	                      // Result set and statement are closed on success and
		 	                            	                      // on failure; the connection from getConn is not
		 	                            	                      // closed here.
		 	                            	                      JDBCUtil.close(rs);
		 	                            	                      JDBCUtil.close(stmt);
		 	                            								}

    	

      
		return planId;
	}

}
