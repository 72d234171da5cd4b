package oracle.sysman.emo.util.dbclone;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * AddEMTarget.java - add new EM Target step for the Database Clone family of jobs
 *
 */
public class AddEMTarget implements CommandExecutor, LongRunningCommand
{
	/**
	 * Fields are filled by verifyInputParameters and read by execute, so one instance serves one
	 * command run at a time.
	 */
	private String sourceTargetName;
	private String sourceTargetType;
	private String targetName;
	private String targetHost;
	private String targetPort;
	private String targetProtocol;
	private String targetSID;
	private String targetOracleHome;
	private String targetDisplayName;
	private CommandManager manager;


	private static final Category s_log = Category.getInstance (AddEMTarget.class);
	private ResourceBundle cloneRb = NLSUtil.getBundle (DBCloneCommonMsg.class.getName(),
		null);

	/**
	 * Returns a pair: {3, errCode} on failure, where 1 is a missing parameter and 5 is any
	 * exception from execute; {5, 0} on success.
	 */
	public int[] executeCommand (String commandName, HashMap commandParameters,
							     CommandManager manager)
	{
		String[] output = new String[1];
		this.manager = manager;
		try
		{
			//========================================================
			//	Verify Input Parameters
			//========================================================
			int errCode = verifyInputParameters (commandParameters, output);
			// On a missing parameter output[0] already holds the message set by getStringParam,
			// which is written to the job output here.
			if (errCode != 0)
			{
				CommandHelper.writeOutput (manager, output[0]);
				if (s_log.isDebugEnabled())
					s_log.debug ("AddEMTarget.java.executeCommand() Aborting, insufficient params");
				return new int[]
				{ 3, errCode };
			}

			execute ();
		} 
		catch (Exception e)
		{
			CommandHelper.writeOutput (manager, "Exception: " + e.getMessage());
			s_log.error ("AddEMTarget.java: Exception: " + e.getMessage());
			return new int[]
			{ 3, 5 };
		}

		return new int[]
		{ 5, 0 };
	}

	/*
	   Verify Input Parameters
			Get and verify all of the required input parameters
		Parameters
			commandParameters	A HashMap containing runtime parameters passed to the command
			output		String array that returns the information about the command executed.
		Returns
			Error code
	*/
	public int verifyInputParameters (HashMap commandParameters, String[] output)
	{
		String stringVal = null;

		// The checks run in order and stop at the first missing parameter, so later fields may
		// stay unset or keep values from an earlier run.
		if ((sourceTargetName = CommandHelper.getStringParam (commandParameters, "sourceDBTargetName", output))
			== null) return 1;

		if ((sourceTargetType = CommandHelper.getStringParam (commandParameters, "sourceDBTargetType", output))
			== null) return 1;

		if ((targetName = CommandHelper.getStringParam (commandParameters, "em_target_name", output))
			== null) return 1;

		if ((targetHost = CommandHelper.getStringParam (commandParameters, "destHost", output))
			== null) return 1;

		if ((targetPort = CommandHelper.getStringParam (commandParameters, "destPort", output))
			== null) return 1;

		if ((targetProtocol = CommandHelper.getStringParam (commandParameters, "destProtocol", output))
			== null) return 1;

		if ((targetSID = CommandHelper.getStringParam (commandParameters, "destOracleSid", output))
			== null) return 1;

		if ((targetOracleHome = CommandHelper.getStringParam (commandParameters, "destOracleHome", output))
			== null) return 1;
		
		// The display name is optional; a null result does not fail validation.
		targetDisplayName = CommandHelper.getStringParam (commandParameters,"em_target_display_name",output);

		return 0;
	}

	/*
		Execute creates the EM Target for the cloned database
	*/
	public void execute() throws Exception
	{
		EMDClient destEmdClient =
			EMDClient.createRemoteEMDClient(targetHost,
				"host");

		/*
		 * Get Properties from the target to be cloned
		 */
		ManageableEntity sourceTargetInst =
		new ManageableEntity (sourceTargetType, sourceTargetName);
		EntityManager mgr = EntityManager.instance ();
		TargetProperty[] props =
		mgr.getProperties (manager.getConnection(), sourceTargetInst);

        ArrayList newTargetProps = new ArrayList();
        // Source properties that identify where the database runs are dropped, so the clone does
        // not inherit the source's host, port, SID, home, protocol or service name.
        for (int i=0; i<props.length; i++)
		{
			TargetProperty property = props[i];
			String propertyName = property.getName();
			if (propertyName.equals("MachineName") ||
				propertyName.equals("Port") ||
				propertyName.equals("SID") ||
				propertyName.equals("OracleHome") ||
				propertyName.equals("Protocol") ||
				propertyName.equals("ServiceName"))
			{
				continue;
			}
			newTargetProps.add (property);
		}

		// The dropped location properties are replaced with the destination values; ServiceName is
		// dropped but never re-added.
		TargetProperty prop = new TargetProperty("MachineName", targetHost);
		newTargetProps.add (prop);
		prop = new TargetProperty("Port", targetPort);
		newTargetProps.add (prop);
		prop = new TargetProperty("Protocol", targetProtocol);
		newTargetProps.add (prop);
		prop = new TargetProperty("SID", targetSID);
		newTargetProps.add (prop);
		prop = new TargetProperty("OracleHome", targetOracleHome);
		newTargetProps.add (prop);

		TargetProperty[] destTgtProps =
			new TargetProperty[newTargetProps.size ()];
		newTargetProps.toArray (destTgtProps);

		ManageableEntity[] targetinst =
			new ManageableEntity[1];
		// The new target is always registered as type oracle_database, whatever the source type
		// was.
		targetinst[0] =
			new ManageableEntity ("oracle_database",
				targetName);

		targetinst[0].setHostName (targetHost);
		// The agent URL comes from the host-level EMD client on the destination host, binding the
		// new target to that agent.
		targetinst[0].setAgent (destEmdClient.getEMDUrl ());
		targetinst[0].setProperties (destTgtProps);
		// An empty display name is treated like a missing one, leaving the default.
		if(null!=targetDisplayName && !targetDisplayName.isEmpty()){
			targetinst[0].setDisplayName(targetDisplayName);
		}
		
		/*
		 * Retrieve the monitoring credentials from source DB and add to topology.
		 */
		EMCredential emCred = oracle.sysman.db.util.dbclone.DBCloneUtil.getMonCreds (manager.getConnection(), sourceTargetName, sourceTargetType);
        // Without source monitoring credentials the target is still created, only without them.
        if (emCred != null)
        {
    	    HashMap<String,EMCredential> credMap = new HashMap<String,EMCredential>();
    	    credMap.put ("DBCredsMonitoring",emCred);
    	    targetinst[0].setMonitoringCredentials(credMap);
        }

		//	add association FROM_LIVE_DATABASE to denote the source database
		DBCloneUtil.addCloneFromAssoc(targetinst[0], sourceTargetInst, "FROM_LIVE_DATABASE", manager.getJobOwner(), null, null);

		// The association is attached to the entity before this call, so target, properties,
		// credentials and association are created together.
		mgr.createEntities (manager.getConnection(), targetinst);

		MessageFormat msgFmt = new MessageFormat (cloneRb.getString
			("TARGET_CREATE_SUC"));
		Object[] arg =
		{ targetName };
		String msg = msgFmt.format (arg);
		CommandHelper.writeOutput (manager, msg);
	}
}
