/*
 * Blacks out a listener target and the databases it serves, ahead of migrating that listener.
 * execute reads the maintenance window variables and takes the listener name and host name from
 * its two arguments. getRequiredTarget then finds the listener's entry in the
 * DEST_TARGET_LIST_FOR_LISTENER_UPGRADE list. One blackout is started for the listener, then up to
 * two for its databases: one for single-instance databases and one for RAC databases. Each
 * returned blackout GUID is stored as a property on that listener entry. The fields set in execute
 * must be filled before the helpers run, because naming and lookup read them.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func.listener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

public class StartListenerBlackout extends DbProvCommonComputeStep {
	
	/**
	 * Read from the MAINTENANCE_WINDOW_ID job variable in execute and used to fetch the window
	 * definition whose name starts each blackout name.
	 */
	private String mMaintenanceWindowId = null;
	
	/**
	 * Purpose text from MAINTENANCE_PURPOSE; it follows the definition name in every blackout
	 * name.
	 */
	private String mMaintenanceWindowPurpose = null;
	
	private static Logger					mLogger						= Logger.getLogger(StartListenerBlackout.class);
	
	private String LSNR_BLACKOUT_DESC = "Listener Target Blackout";
	
	private String DATABASE_BLACKOUT_DESC = "Database Target Blackout";
	
	private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	
	private String lsnrTargetName = null;
	
	/**
	 * Name of the first maintenance window definition; it stays empty if the lookup throws
	 * SQLException, so blackout names then begin with an underscore.
	 */
	private String maintDefName = "";
	
	/**
	 * Host name from the second step argument; getRequiredTarget uses it to pick the host entry.
	 */
	String hostName = null;
	

	@SuppressWarnings("deprecation")
    public Object execute() throws ProcedureException {

        Object[] arguments = getArguments();

        // Two arguments are required: index 0 is the listener target name and index 1 the host
        // name.
        if (arguments.length < 2) {
            throw new ProcedureException("\nProper arguments are not passed for the step..");
        }
        
        mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        mMaintenanceWindowPurpose = getVariableValueAsString("MAINTENANCE_PURPOSE");
        giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
        
        try {
            // Only the first definition returned for the window id is used.
            maintDefName = ((GIMaintenanceWindowsDefObj)giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0)).getmName();
        } catch(SQLException e) {
            mLogger.warning("Error in gettin maintenance definition name ", e);
        }
        
        lsnrTargetName = (String)arguments[0];
        hostName = (String)arguments[1];
        
        // Resolved only after both arguments are stored, because the lookup matches on hostName
        // and lsnrTargetName.
        Target lsntTarget = getRequiredTarget();
        
        writeDebugMsgToJobLog("\nBlacking out target listener  for migration : - " + lsnrTargetName);
        // The listener is blacked out before its databases; a failure here throws and ends the
        // step, so no database blackout is started.
        startBlackoutForListeners(lsntTarget);
        
        writeDebugMsgToJobLog("\nBlacking out databases for listener migration");
        startBlackoutForDatabases(lsntTarget);
        
        return null;
    }
    
    /**
     * Starts a single blackout covering only the named listener and records its GUID on the
     * listener entry as LSNR_TARGET_BLACKOUT_GUID.
     */
    private void startBlackoutForListeners(Target lsntTarget) throws ProcedureException
    {
        try {
        	
           // A null entry means getRequiredTarget found no matching listener; this exception is
           // caught below and rethrown wrapped in a new ProcedureException.
           if (lsntTarget == null) {
               throw new ProcedureException("\nNo listener entry found in target list for listener : " + lsnrTargetName);
           }
        	
           //Preparing listener target name for blackout naming
           String blackOutName = createBlackoutNameForListeners(lsnrTargetName).toString();
        	
           writeDebugMsgToJobLog("\n Creating blackout of listener target with black out name : " + blackOutName);
           String blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), Arrays.asList(new String[] { lsnrTargetName }), 
                                    "oracle_listener", "1", 
                                     "0", 
                                    blackOutName, 
                                    LSNR_BLACKOUT_DESC);
           
           writeDebugMsgToJobLog("\nBlackout Step:: Start Blackout: Guid: " 
                                                 + blackoutGuid);
            
            setTargetPropertyForStringVal(lsntTarget, "LSNR_TARGET_BLACKOUT_GUID", blackoutGuid);
        } 
        catch (Exception e) {
            mLogger.severe("Error starting blackout for target " + e.getMessage(), e);
            throw new ProcedureException(e.toString());
        }
    }
    
    
    /**
     * Finds the databases tied to the listener through its target GUID and starts one blackout per
     * database type, storing each GUID on the listener entry.
     */
    private void startBlackoutForDatabases(Target lsntTarget) throws ProcedureException
    {
    	try {
    		
    		String lsnrTargetGuid = DbProvCommonUtil.getTargetGuid(lsnrTargetName, "oracle_listener");
    		
    		Map<String, String> tgtNames = DbProvCommonUtil.getDatabasesForListener(Arrays.asList(new String[] { lsnrTargetGuid }));
            // No databases means nothing to black out; the step returns normally rather than
            // failing.
            if(tgtNames == null || tgtNames.size() <= 0) {
            	writeDebugMsgToJobLog("\nNo database targets available for black out");
                return;
            }
            
            List<String> siDBList = new ArrayList<String>();
            List<String> racDBList = new ArrayList<String>();
            // Keys are target names and values are target types; entries of any type other than
            // oracle_database or rac_database are ignored.
            for (Map.Entry<String, String> target : tgtNames.entrySet()) {
            	if (target.getValue().equalsIgnoreCase("oracle_database")) {
            		siDBList.add(target.getKey());
            	} else if (target.getValue().equalsIgnoreCase("rac_database")) {
            		racDBList.add(target.getKey());
            	}
            }
            
            if (siDBList.size() > 0)
            {
            	 writeDebugMsgToJobLog("\nStarting blackout of Single Instance Databases");
            	 // The name is built from the first database only, while the blackout covers every
            	 // database in the list.
            	 String blackOutName = createBlackoutNameForListeners(siDBList.get(0)).toString();
            	 
            	 writeDebugMsgToJobLog("\n Creating blackout of Single Instance Database target with black out name : " + blackOutName);
                 String siDBblackoutGuid = DbProvisioningUtil.startBlackout(getConn(), siDBList,
                                             "oracle_database", "1", 
                                             "0", 
                                             blackOutName, 
                                             DATABASE_BLACKOUT_DESC);
                 writeDebugMsgToJobLog("\nBlackout Step:: Start Blackout of Single Database: Guid: " 
                          + siDBblackoutGuid);
                 setTargetPropertyForStringVal(lsntTarget, "SIDB_TARGET_BLACKOUT_GUID", siDBblackoutGuid);
            } 
            
            if (racDBList.size() > 0) {
            	
            	 writeDebugMsgToJobLog("\nStarting blackout of RAC Databases");
            	 String blackOutName = createBlackoutNameForListeners(racDBList.get(0)).toString();
                 
            	 writeDebugMsgToJobLog("\n Creating blackout of RAC  Database targets with black out name : " + blackOutName);
                 String racDBblackoutGuid = DbProvisioningUtil.startBlackout(getConn(), racDBList,
                                            "rac_database", "1",
                                            "0", 
                                            blackOutName, 
                                            DATABASE_BLACKOUT_DESC);
                 writeDebugMsgToJobLog("\nBlackout Step:: Start Blackout of RAC Databases: Guid: " 
                                        + racDBblackoutGuid);
                 setTargetPropertyForStringVal(lsntTarget, "RACDB_TARGET_BLACKOUT_GUID", racDBblackoutGuid);
            }
        }
        catch (Exception e) {
            mLogger.severe("Error starting blackout for target " + e.getMessage(), e);
            throw new ProcedureException(e.toString());
        }
    }
    
    /**
     * Builds definition_purpose__target_D_M_Y_H:M:S_ms_AM or PM from the current time in the
     * execution context locale. For example, definition MW1, purpose UPGRADE and target LSNR1 at
     * 3:05:09.042 PM on day 7 of month field 2 give MW1_UPGRADE__LSNR1_7_3_Y_3:5:9_42_PM; no field
     * is zero-padded.
     */
    private StringBuffer createBlackoutNameForListeners(String target)
    {
    	Calendar calendar = new GregorianCalendar(EMExecutionContext.getExecutionContext().getLocale());
        
        StringBuffer name = new StringBuffer(maintDefName + "_" + mMaintenanceWindowPurpose
                        + "__" + target 
                        + "_");
        // Calendar fields: 5 is day of month, 2 is month (zero-based, hence the +1), 1 is year, 10
        // is the 12-hour-clock hour (noon shows 0), 12 is minute, 13 is second and 14 is
        // millisecond.
        name.append(calendar.get(5)).append("_").append(calendar.get(2)+1).append("_").append(calendar.get(1))
            .append("_").append(calendar.get(10))
            .append(":").append(calendar.get(12))
            .append(":").append(calendar.get(13))
            .append("_").append(calendar.get(14))
            .append("_");

        // Field 9 is AM_PM; the suffix is needed because the hour above is on a 12-hour clock.
        if(calendar.get(9) == calendar.AM)
            name.append("AM");
        else
            name.append("PM");
        
        return name;
    }
    
    /**
     * Two-level search. It first takes the host entry whose name matches hostName, then, within
     * that host's DEST_TARGET_FOR_LISTENER_UPGRADE list, the entry whose LSNR_TARGET_NAME matches
     * lsnrTargetName. Both comparisons ignore case and the first match wins. It returns null when
     * no listener entry matches.
     */
    private Target getRequiredTarget()
    {
        TargetList targetList = getTargetList("DEST_TARGET_LIST_FOR_LISTENER_UPGRADE");
        
        //Fetching the passed host target
        
        Target reqHostTarget = null;
        Target reqLsnrTarget = null;

        for (Target target : targetList.getValues()) {
            if (target.getName().equalsIgnoreCase(hostName))
            {
            	reqHostTarget = target;
            	break;
            }
         }
         
         //Fetching the passed listener target
         TargetList lsnrTargetList = (TargetList)reqHostTarget
                             .getProperty("DEST_TARGET_FOR_LISTENER_UPGRADE");
         
         for (Target target : lsnrTargetList.getValues()) {
             String lsnrTarget = getStringTargetProperty(target, "LSNR_TARGET_NAME");
             if (lsnrTarget.equalsIgnoreCase(lsnrTargetName)) {
                 reqLsnrTarget = target;
                 break;
             }
         }
         return reqLsnrTarget;
    }

}
