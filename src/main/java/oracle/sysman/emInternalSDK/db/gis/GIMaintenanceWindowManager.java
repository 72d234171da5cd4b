package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.ppc.job.PpcInternalJobManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMaintenanceWindowManager
{

	/**
	 * Every statement in this class runs on this connection. Statements are closed here, but the
	 * connection itself is never committed or closed.
	 */
	private Connection	                            mConnection	                = null;
	private static final Logger	        s_log	                    = Logger.getLogger(GIMaintenanceWindowManager.class);
	private ProcedureManagerFactory m_factory = null;
	
    /**
     * When non-null, this replaces the generated prefix_user name for submitted procedures.
     */
    private String procedureInstanceName = null;

	// Constant(s)
	private final String LONG_PATTERN_DATE_INSTANCE_NAME        = "MM_dd_yyyy_HH_mm_ss_SSS_aaa";
	private final String SHORT_PATTERN_DATE_INSTANCE_NAME       = "SSS";

	// Maximum length of characters that can be used in instance name before appending timestamp
	private final int MAX_CHARS_PREFIX            = 28;
	private final int MAX_CHARS_EMUSER            = 8;
	private final int MAX_CHARS_INSTANCE_NAME_IN_DB = 64;
	/**
	 * Longest name kept before the timestamp: 28 prefix chars, one underscore and 8 user chars, 37
	 * in all.
	 */
	private final int MAX_CHARS_INSTANCE = MAX_CHARS_PREFIX + 1 + MAX_CHARS_EMUSER;
	
	/**
	 * The constructor.
	 * @param conn
	 */
	public GIMaintenanceWindowManager(Connection conn)
	{
		mConnection = conn;
	}

	/**
	 * Create the maintenance window and submit the maintenance procedure. This invokes
	 * the PLSQL procedure to create the maintenance window structures.
	 * 
	 * Note that the input parameter contains details regarding the maintenance window
	 * to be created.
	 * @param maintWindowSlots
	 * @throws SQLException
	 * @throws PAFException
	 */
	public String createMaintenanceWindow(List<GIMaintenanceWindowsDefObj> maintWindowSlots,
												  Schedule startSchedule,
												  Schedule endSchedule) throws SQLException, PAFException
	{
	    return createMaintenanceWindow(maintWindowSlots, startSchedule, endSchedule, true);
	}


	/**
	 * Overloaded method. Create maintenance window and add targets to it.
	 * @param maintWindowSlots
	 * @param startSchedule
	 * @param endSchedule
	 * @param submitProc
	 * @param targets
	 * @throws SQLException
	 * @throws PAFException
	 */
    public String createMaintenanceWindow(List<GIMaintenanceWindowsDefObj> maintWindowSlots,
                                        Schedule startSchedule,
                                        Schedule endSchedule,
                                        boolean submitProc,
                                        List<GIMaintenanceWindowTarget> targets) throws SQLException, PAFException
    {
        // The window is always created without submission here. When requested, submission happens
        // once below so that its execution guid can be stamped on each target before the targets
        // are inserted.
        String maintWindId = createMaintenanceWindow(maintWindowSlots, startSchedule, endSchedule, false);
        String execGuid = "";
        if (submitProc) {
            execGuid = submitMaintenanceAction(maintWindId, startSchedule, endSchedule);

            for (GIMaintenanceWindowTarget target : targets) {
                target.setmMaintenanceWindowId(maintWindId);
                target.setmJobId(execGuid);
            }
        }
        else {
            for (GIMaintenanceWindowTarget target : targets) {
                target.setmMaintenanceWindowId(maintWindId);
            }
        }
        // Runs in both branches. Every target gets the new window id, and
        // addTargetToMaintenanceWindow also sets each target's status to SCHEDULED. An empty list
        // still makes the call with an empty array.
        addTargetToMaintenanceWindow(targets);
        return maintWindId;
    }

	/**
	 * Creates a new maintenance window in the Gold Image Framework schema.
	 * 
	 * @param maintWindowSlots
	 * @param startSchedule
	 * @param endSchedule
	 * @param submitProcedure
	 * @return The maintenance window id
	 * @throws SQLException
	 * @throws PAFException
	 */
	public String createMaintenanceWindow(	List<GIMaintenanceWindowsDefObj> maintWindowSlots,
											Schedule startSchedule,
											Schedule endSchedule, boolean submitProcedure) throws SQLException, PAFException
	{
		String maintenanceWindowId = null;
		OracleCallableStatement cstmt = null;
		try
		{
			// The descriptor name must match the database collection type expected by
			// create_maint_window.
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_MAINT_DEF_OBJ_ARRAY", mConnection);
			STRUCT[] maintWindowStructs = new STRUCT[maintWindowSlots.size()];

			int idx = 0;
			for (GIMaintenanceWindowsDefObj obj : maintWindowSlots)
			{
			    // Set start/end schedule to the creation date if not already set
				if(obj.getmStartSchedule() == null || "".equals(obj.getmStartSchedule().trim()))
					obj.setmStartSchedule(obj.getmDateCreated());
				if(obj.getmEndSchedule() == null || "".equals(obj.getmEndSchedule().trim()))
					obj.setmEndSchedule(obj.getmDateCreated());
				obj.setmStatus("PREPARATION");
				
				// Convert to db struct
				maintWindowStructs[idx++] = GIMaintenanceWindowsDefObj.toStruct(mConnection, obj);
			}

			// Create maintenance-window-def ARRAY parameter
			ARRAY array = new ARRAY(typeArrayDesc, mConnection, maintWindowStructs);

			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.create_maint_window(?, ?); END;");
			cstmt.setARRAY(1, array);
			cstmt.registerOutParameter(2, java.sql.Types.VARCHAR);
			// The window id is generated by the database procedure and returned through OUT
			// parameter 2.
			cstmt.execute();
			// Get generated maintenance window id
			maintenanceWindowId = cstmt.getString(2);
			
			// The execution guid from this submission is not returned. Callers that need it must
			// pass false and call submitMaintenanceAction themselves.
			if (submitProcedure)
			    submitMaintenanceAction(maintenanceWindowId, startSchedule, endSchedule);
		}
		catch (SQLException se)
		{
			// Log exception and throw back
			s_log.severe("Error in Creating  maintenance window. " + se.getMessage(), new Object[] {});
			throw se;
		}
		catch (PAFException pe)
		{
			// Log exception and throw back
			s_log.severe("Error in Creating  maintenance window. " + pe.getMessage(), new Object[] {});
			throw pe;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return maintenanceWindowId;
	}

	/**
	 * Add targets to maintenance window atomically.
	 * @param targets
	 * @throws SQLException
	 */
	public void addTargetToMaintenanceWindow(List<GIMaintenanceWindowTarget> targets) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_MAINT_TGTS_OBJ_ARRAY", mConnection);
			STRUCT[] maintTargetStructs = new STRUCT[targets.size()];

			int idx = 0;
			for (GIMaintenanceWindowTarget obj : targets)
			{
				// Overwrites whatever status the caller set; targets always enter the window as
				// SCHEDULED.
				obj.setmStatus("SCHEDULED");
				maintTargetStructs[idx++] = GIMaintenanceWindowTarget.toStruct(mConnection, obj);
			}

			// Create maintenance-window-target ARRAY parameter
			ARRAY array = new ARRAY(typeArrayDesc, mConnection, maintTargetStructs);

			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.add_tgts_to_maint_window(?); END;");
			cstmt.setARRAY(1, array);
			cstmt.execute();
		}
		catch (SQLException se)
		{
			// Log exception and throw back
			s_log.severe("Error in Adding targets to the maintenance window. " + se.getMessage(), new Object[] {});
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}
	
	/**
	 * Upsert LCM history records atomically
	 * @param lcmRecords
	 * @throws SQLException
	 */
	public void upsertLCMHistory(List<GITargetLCMObject> lcmRecords) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_TGT_LCM_HIS_OBJ_ARRAY", mConnection);
			STRUCT[] lcmStructs = new STRUCT[lcmRecords.size()];
			
			int idx = 0;
			for (GITargetLCMObject obj : lcmRecords)
			{
				lcmStructs[idx++] = obj.toStruct(mConnection);
			}

			// Create lcm history ARRAY parameter
			ARRAY array = new ARRAY(typeArrayDesc, mConnection, lcmStructs);

			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_database_lcm_records(?); END;");
			cstmt.setARRAY(1, array);
			cstmt.execute();
		}
		catch (SQLException se)
		{
			// Log exception and throw back
			s_log.severe("Error in updating LCM history. " + se.getMessage(), new Object[] {});
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		
	}

	/**
	 * Update target state in maintenance window
	 * @param targets
	 * @throws SQLException
	 */
	public void updateMaintenanceWindowTargets(List<GIMaintenanceWindowTarget> targets) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_MAINT_TGTS_OBJ_ARRAY", mConnection);
			STRUCT[] maintTargetStructs = new STRUCT[targets.size()];

			int idx = 0;
			for (GIMaintenanceWindowTarget obj : targets)
			{
				maintTargetStructs[idx++] = GIMaintenanceWindowTarget.toStruct(mConnection, obj);
			}

			// Create maintenance-window-target ARRAY parameter
			ARRAY array = new ARRAY(typeArrayDesc, mConnection, maintTargetStructs);

			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_tgts_to_maint_window(?); END;");
			cstmt.setARRAY(1, array);
			cstmt.execute();
		}
		catch (SQLException se)
		{
			// Log exception and throw back
			s_log.severe("Error in updating targets to the maintenance window. " + se.getMessage(), new Object[] {});
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		
	}

    /**
     * Submit a maintenance action to Procedure
     * @param maintenanceWindowId
     */
    public String submitMaintenanceAction(String maintenanceWindowId) throws SQLException, PAFException
    {
        // Submits without a schedule: a null start schedule is passed to the configuration.
        return submitMaintenanceAction(maintenanceWindowId, null, null);
    }

    /**
     * Submit a maintenance action to Procedure
     * @param maintenanceWindowId
     * @param startSchedule   maintenance job start schedule
     * @param endSchedule     maintenance job end schedule
     */
    public String submitMaintenanceAction(String maintenanceWindowId, Schedule startSchedule, Schedule endSchedule) throws SQLException, PAFException
    {
        String execGUID = null;
        String guid = null;

        try {
            // Get the default procedure configuration
            ProcedureConfiguration maintConfiguration = getMaintProcedureConfiguration();
            ConfigData maintConfData = maintConfiguration.getConfigData();
            // set the maintenence window id as the global input
            setStringValueToDPVariable(maintConfData, "MAINTENANCE_WINDOW_ID", maintenanceWindowId, false);

            // set schedule
            maintConfiguration.setSchedule(startSchedule);

            // set the instance name
            String defaultInstanceName = this.getDefaultInstanceName("FleetMaintenance");
            // When the name is too long even with the short suffix, nothing is submitted, the
            // window status is left unchanged, and null is returned.
            if (isValidInstanceName(defaultInstanceName)) {
                guid = m_factory.getManager().submitProcedure(maintConfiguration,this.getNameWithTimestamp(defaultInstanceName));

                //get the execution info of this submission
                ProcedureExecutionManager pem = m_factory.getExecutionManager();
                // The first execution of the submission is treated as this job's execution. An
                // empty list would throw here.
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                execGUID = execInfo.getGUID();

                // The callback is registered against the submission guid, not the execution guid
                // returned to the caller.
                PpcInternalJobManager.registerJobDPCallback(
                        this.mConnection,
                        guid,
                        "EM_GOLD_IMAGE.DP_STATUS_CHANGE_UPDATE");

                // The status is set to SCHEDULED only after submission and callback registration
                // succeed. If an earlier step throws, the window keeps the status written at
                // creation.
                updateMaintenanceWindowStatus(maintenanceWindowId, "SCHEDULED");

            }

        } catch (SQLException se) {
            // Log exception and throw back
            s_log.severe("Error in submitting  to the maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        } catch (PAFException pe) {
            // Log exception and throw back
            s_log.severe("Error in submitting  to the maintenance window. " + pe.getMessage(), new Object[] {});
            throw pe;
        }

        return execGUID;

    }
    
    /**
     * Clean up the maintenance window actions. Currently performs no action.
     *  
     * @param maintenanceWindowId
     * @param targets
     */
    public void cleanupMaintenanceAction(String maintenanceWindowId, GIMaintenanceWindowTarget[] targets)
    {
    	
    }
    
    /**
     * Retry the maintenance window action. Currently performs no action.
     * @param maintenanceWindowId
     * @param targets
     */
    public void retryMaintenanceAction(String maintenanceWindowId, GIMaintenanceWindowTarget[] targets)
    {
    	
    }
    
    /**
     * Set variable for Deployment procedure
     *
     * @param configData
     * @param variableName
     * @param value
     * @param lock
     * @throws LockedVariableException
     */
    private void setStringValueToDPVariable( ConfigData configData,
                                             String variableName,
                                             String value,
                                             boolean lock) throws LockedVariableException
    {
        // This silently does nothing when the config, the name, the variable or its value is
        // missing. In that case the submitted procedure keeps its default value.
        if (null != configData && null != variableName) {
            Variable dpVar = configData.getVar(variableName);
            if (null != dpVar && null != dpVar.getValue()) {
                ScalarValue scalarVal = (ScalarValue)dpVar.getValue();
                if (null != scalarVal) {
                	// The variable is unlocked before writing, because setting a value on a locked
                	// variable throws LockedVariableException.
                	dpVar.unlock();
                    scalarVal.setActualValue(value);
                    if (lock) {
                        dpVar.lock();
                    } else {
                    	dpVar.unlock();
                    }
                }
            }
        }
    }

    /**
     * This method gets the maintenance procedure
     * using the procedure manager
     *
     * @return
     * @throws PAFException
     */
    private ProcedureConfiguration getMaintProcedureConfiguration( ) throws PAFException
    {
        ProcedureConfiguration maintConfiguration = null;
        // Replaces the shared factory on every call. submitMaintenanceAction relies on this
        // running first, because m_factory starts as null.
        m_factory = ProcedureManagerFactory.instance(mConnection);
        ProcedureMetadataManager metadataMgr = m_factory.getMetadataManager();
        try {
            Procedure profileProcedure =
                metadataMgr.getLatestOOBProcByName("FLEET_MAINT_NAME");
            maintConfiguration =
                    m_factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
            return maintConfiguration;
        } catch (PAFException e) {
            s_log.fine("Unable to fetch the maintenance deployment procedure. " +
                    e.getMessage(), e);
            throw e;
        }
        
    }

    /**
     * This method is used to construct the default name without timestamp,
     * unless a procedure instance name has been set.
     *
     * @param prefix - The prefix of the name.
     * @return
     */
    private String getDefaultInstanceName(String prefix)
    {

        if (null == prefix) {
            prefix = "";
        }

        //Default instance name
        return this.getProcedureInstanceName() != null ? this.getProcedureInstanceName() :
                this.getNameWithoutTimestamp(prefix,
                                             EMExecutionContext.getExecutionContext().getEMUser());
    }

    /**
     * Returns an empty string if either part is null or empty. That empty name still gets a
     * timestamp appended later.
     */
    private String getNameWithoutTimestamp(String prefix, String emUser)
    {
        if (null != prefix && !prefix.isEmpty() && null != emUser &&
            !emUser.isEmpty()) {
            String defaultNameWithoutTimestamp = prefix + "_" + emUser;
            // Only one side is over its cap, so that side alone is shortened by the overflow.
            // Example: prefix "FleetMaintenance" (16 chars) and a 25-char user give 42 chars, 5
            // over 37, so the user is cut to 20 chars and the result is exactly 37.
            if (defaultNameWithoutTimestamp.length() > MAX_CHARS_INSTANCE) {
                int diff = defaultNameWithoutTimestamp.length() - MAX_CHARS_INSTANCE;
                // When both prefix and user exceed their caps, each is cut to its own cap, which
                // yields exactly 28 + 1 + 8 = 37 characters.
                if (prefix.length() > MAX_CHARS_PREFIX && emUser.length() >
                    MAX_CHARS_EMUSER) {
                    defaultNameWithoutTimestamp = prefix.substring(0, MAX_CHARS_PREFIX) + "_" + emUser.substring(0,
                                                                                                                 MAX_CHARS_EMUSER);
                } else if (prefix.length() > MAX_CHARS_PREFIX) {
                    int max_possible_length = prefix.length() - diff;
                    defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
                } else if (emUser.length() > MAX_CHARS_EMUSER) {
                    int max_possible_length = emUser.length() - diff;
                    defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
                }
            }
            return defaultNameWithoutTimestamp;
        }
        return "";
    }

    /**
     * Appends the long timestamp pattern, which formats to 26 characters plus one underscore. A
     * name of up to 37 characters therefore fits within 64. If it does not fit, only the
     * milliseconds are appended, and an oversized result is logged and still returned.
     */
    private String getNameWithTimestamp( String name)
    {
        SimpleDateFormat format =
            new SimpleDateFormat(LONG_PATTERN_DATE_INSTANCE_NAME, Locale.ENGLISH);
        String strTimeStamp = format.format(new Date()).toString();
        String preCheckName = name + "_" + strTimeStamp;

        //Name length <= 64 characters
        if (preCheckName.length() > MAX_CHARS_INSTANCE_NAME_IN_DB) {
            format =
                    new SimpleDateFormat(SHORT_PATTERN_DATE_INSTANCE_NAME, Locale.ENGLISH);
            preCheckName = name + "_" + format.format(new Date()).toString();

            if (preCheckName.length() > MAX_CHARS_INSTANCE_NAME_IN_DB) {
                s_log.warning("Provided custom name for job name can not be greater than 64 characters.",
                              new Object[] {  });
                s_log.warning("Invalid length name: " + preCheckName +
                              " [" + preCheckName.length() + "].",
                              new Object[] {  });
            }
        }
        return preCheckName;
    }

    /**
     * A new timestamp is formatted here, and another when the name is submitted. The check depends
     * only on length, and both suffixes have a fixed width, so the result does not change.
     */
    public boolean isValidInstanceName(String nameToValidate) {
        String instanceName = getNameWithTimestamp(nameToValidate);
        if (instanceName.length() > MAX_CHARS_INSTANCE_NAME_IN_DB){
            return false;
        }
        return true;
    }

    /**
     * Updated the status of the specified maintenance window
     * @param maintenanceWindowId
     * @param newStatus
     * @throws SQLException
     */
    public void updateMaintenanceWindowStatus(String maintenanceWindowId, String newStatus) throws SQLException
    {
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.update_maint_window_status(?, ?); END;");
			cstmt.setString(1, maintenanceWindowId);
			cstmt.setString(2, newStatus);
			cstmt.execute();
		}
		catch (SQLException se)
		{
			// Log exception and throw back
			s_log.severe("Error in updating status of maintenance window. " + se.getMessage(), new Object[] {});
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
    }

    /**
     * Get all the definitions(slots) of the maintenance window
     * @return
     * @throws SQLException
     */
	public List<GIMaintenanceWindowsDefObj> getMaintenanceWindowDefinitions(String maintenanceWindowId) throws SQLException
	{
		List<GIMaintenanceWindowsDefObj> maintenanceDefinitions = new ArrayList<GIMaintenanceWindowsDefObj>();
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_maint_window_def(?,?); END;");

			cstmt.setString(1, maintenanceWindowId);
			cstmt.registerOutParameter(2, OracleTypes.ARRAY, "DB_GI_MAINT_DEF_OBJ_ARRAY");
			cstmt.execute();

			// Each element of the returned collection is expected to be a STRUCT of the definition
			// type. A null OUT array would throw here.
			Object[] data = (Object[])((ARRAY)cstmt.getObject(2)).getArray();

			for (Object tmp: data)
			{
				STRUCT row = (STRUCT)tmp;
				maintenanceDefinitions.add(GIMaintenanceWindowsDefObj.toObject(row));
			}
		}
		catch (SQLException se)
		{
			// Log exception and throw back
			s_log.severe("Error in getting maintenance window. " + se.getMessage(), new Object[] {});
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return maintenanceDefinitions;
	}

	/**
	 * Get all the definitions(slots) of the maintenance window, filtered by target guid and image version
	 */
	public List<GIMaintenanceWindowsDefObj> getMaintenanceWindowDefinitions(String targetGuid, String versionId) throws SQLException
	{
		List<GIMaintenanceWindowsDefObj> maintenanceDefinitions = new ArrayList<>();
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_maint_window_defs(?,?,?); END;");

			// Parameter 1 takes the version id and parameter 2 takes the target guid, which is the
			// reverse of this method's argument order.
			cstmt.setString(2, targetGuid);
			cstmt.setString(1, versionId);
			cstmt.registerOutParameter(3, OracleTypes.ARRAY, "DB_GI_MAINT_DEF_OBJ_ARRAY");
			cstmt.execute();

			Object[] data = (Object[])((ARRAY)cstmt.getObject(3)).getArray();

			for (Object tmp: data)
			{
				STRUCT row = (STRUCT)tmp;
				maintenanceDefinitions.add(GIMaintenanceWindowsDefObj.toObject(row));
			}
		}
		catch (SQLException se)
		{
			// Log exception and throw back
			s_log.severe("Error in getting maintenance window. " + se.getMessage(), new Object[] {});
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return maintenanceDefinitions;
	}

	/**
     * Get all the targets of the maintenance window with the specified slot number
     * @return
     * @throws SQLException
     */
	public List<GIMaintenanceWindowTarget> getMaintenanceWindowTargets(String maintenanceWindowId, int slotNumber) throws SQLException
	{
		List<GIMaintenanceWindowTarget> maintenanceTargets = new ArrayList<GIMaintenanceWindowTarget>();
		OracleCallableStatement cstmt = null;
		
		try
		{
			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_maint_tgts(?,?,?); END;");
			cstmt.setString(1, maintenanceWindowId);
			cstmt.setInt(2, slotNumber);
			cstmt.registerOutParameter(3, OracleTypes.ARRAY, "DB_GI_MAINT_TGTS_OBJ_ARRAY");
			cstmt.execute();

			Object[] data = (Object[])((ARRAY)cstmt.getObject(3)).getArray();

			for (Object tmp: data)
			{
				STRUCT row = (STRUCT)tmp;
				maintenanceTargets.add(GIMaintenanceWindowTarget.toObject(row));
			}
		}
		catch (SQLException se)
		{
			// Log exception and throw back
			s_log.severe("Error in getting targets of the maintenance window. " + se.getMessage(), new Object[] {});
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return maintenanceTargets;
	}

	/**
     * Get the target type of the specified maintenance window
     * @return
     * @throws SQLException
     */
	public String getMaintenanceWindowTargetType(String maintenanceWindowId) throws SQLException
	{
		String maintenanceWindowTargetType = null;
		OracleCallableStatement cstmt = null;
		
		try
		{
			cstmt = (OracleCallableStatement)mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.get_maint_tgt_type(?,?); END;");
			cstmt.setString(1, maintenanceWindowId);
			cstmt.registerOutParameter(2, java.sql.Types.VARCHAR);
			cstmt.execute();

			maintenanceWindowTargetType = cstmt.getString(2);
		}
		catch (SQLException se)
		{
			// Log exception and throw back
			s_log.severe("Error in getting target type of the maintenance window. " + se.getMessage(), new Object[] {});
			throw se;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return maintenanceWindowTargetType;
	}

	/**
	 * Get the current date.
	 */
	private static java.sql.Date getCurrentDate()
	{
		java.util.Date today = new java.util.Date();
		return new java.sql.Date(today.getTime());
	}

    private String getFormattedDateCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date now = new java.util.Date();
        return dateFormat.format(now);
    }

    public void setProcedureInstanceName(String procedureInstanceName)
    {
        this.procedureInstanceName = procedureInstanceName;
    }

    public String getProcedureInstanceName()
    {
        return procedureInstanceName;
    }

}
