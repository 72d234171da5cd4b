/*
 * Job command that registers a GSM target with the repository on the agent of a named host.
 * executeCommand takes the job owner's connection, readParameters copies eight required string
 * parameters into fields, and addTarget builds the entity with properties and agent URL and
 * commits. The connection is closed when the command ends, whatever the outcome.
 */
package oracle.sysman.emo.gds;

import java.io.Writer;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Fields are written during executeCommand, so each instance serves one command run.
 */
public class AddGsmTargetInAgentCommand implements CommandExecutor, LongRunningCommand {

	// parameter names
	private static final String GSM_NAME_PARAM   		= "gsmName";
	private static final String GSM_TARGET_NAME_PARAM  	= "gsmTargetName";
	private static final String GSM_TARGET_TYPE_PARAM  	= "gsmTargetType";
	private static final String ORACLE_HOME_PARAM 		= "oracleHome";
	private static final String HOST_NAME_PARAM 		= "hostName";

	private static final String CLOUD_NAME_PARAM 		= "cloudName";
	private static final String CLOUD_TARGET_NAME_PARAM = "cloudTargetName";
	private static final String CLOUD_TARGET_TYPE_PARAM = "cloudTargetType";
	
	private static final String SD_TARGET_TYPE 		     = "gds_shard_director";
	
	private static final String GDS_GSM_DISC_OPT_OUT = "1";

	// variables from parameters
	private String m_gsmName;
	private String m_gsmTargetName;
	private String m_gsmTargetType;
	private String m_oracleHome;
	private String m_hostName;
	
	private String m_cloudName;
	private String m_cloudTargetName;
	private String m_cloudTargetType;
	
	private Connection m_repConn = null;
	private CommandManager m_manager = null;
	
	private static final Logger s_log = Logger.getLogger(AddGsmTargetInAgentCommand.class);

	/**
	 * When a parameter is missing it returns {3, errCode}. Every other path returns {5, 0},
	 * including one where addTarget threw and only the exception message was written to output.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
		
		try {
			
			m_manager = manager;
			m_repConn = m_manager.getJobOwnerConnection();
			
			String[] output = new String[1];
			// output is passed to CommandHelper and then written to the job output when a
			// parameter is missing.
			int errCode = readParameters(commandParameters, output);
			if (errCode > 0) {
				writeOutput(m_manager, output[0]);
				s_log.severe("AddGsmTargetInAgentCommand.executeCommand() Aborting, insufficient params");
				return new int[] {3, errCode};
			}
			
			addTarget();
			
		} catch (Throwable ex) {			
			writeOutput(m_manager, ex.getMessage());
		} finally {
			// Closes the job owner connection on every path, after addTarget has already
			// committed.
			JDBCUtil.close(m_repConn);
		}
		
		return new int[] {5, 0};
	}
	
	/**
	 * Stops at the first parameter for which CommandHelper returns null and returns 1; fields
	 * after that one keep their earlier values.
	 */
	protected int readParameters(HashMap commandParameters, String[] output)
	{
		if ((m_gsmName = CommandHelper.getStringParam(commandParameters, GSM_NAME_PARAM, output)) == null)
			return 1;

		if ((m_gsmTargetName = CommandHelper.getStringParam(commandParameters, GSM_TARGET_NAME_PARAM, output)) == null)
			return 1;

		if ((m_gsmTargetType = CommandHelper.getStringParam(commandParameters, GSM_TARGET_TYPE_PARAM, output)) == null)
			return 1;

		if ((m_oracleHome = CommandHelper.getStringParam(commandParameters, ORACLE_HOME_PARAM, output)) == null)
			return 1;

		if ((m_hostName = CommandHelper.getStringParam(commandParameters, HOST_NAME_PARAM, output)) == null)
			return 1;
		
		if ((m_cloudName = CommandHelper.getStringParam(commandParameters, CLOUD_NAME_PARAM, output)) == null)
			return 1;

		if ((m_cloudTargetName = CommandHelper.getStringParam(commandParameters, CLOUD_TARGET_NAME_PARAM, output)) == null)
			return 1;
		
		if ((m_cloudTargetType = CommandHelper.getStringParam(commandParameters, CLOUD_TARGET_TYPE_PARAM, output)) == null)
			return 1;
		
		return 0;
	}
	
	
	/**
	 * Failures to write are logged rather than thrown, so output problems never change the
	 * command's result.
	 */
	public static void writeOutput (CommandManager manager, String msg)
	{
		Writer writer = null;
		try {
			manager.writeOutput(msg);
		} catch (Exception e) {
			s_log.severe("Could not write ouput: ", e);
		} 
	}

	private void addTarget() throws Exception
	{
		EntityManager mgr = EntityManager.instance();		
		
		ManageableEntity[] gsmInst = new ManageableEntity[1];
		// Name and type come straight from the parameters, so this command can register whichever
		// GSM target type the caller passes.
		gsmInst[0] = new ManageableEntity(m_gsmTargetType, m_gsmTargetName);

		ArrayList<TargetProperty> tgtProps = new ArrayList<TargetProperty>();
		tgtProps.add(new TargetProperty("GsmName", m_gsmName));
		tgtProps.add(new TargetProperty("HostName", m_hostName));
		tgtProps.add(new TargetProperty("OracleHome", m_oracleHome));	
		tgtProps.add(new TargetProperty("CloudTargetName", m_cloudTargetName));			
		tgtProps.add(new TargetProperty("CloudTargetType", m_cloudTargetType));			
		tgtProps.add(new TargetProperty("CloudName", m_cloudName));			

        TargetProperty[] newTgtProps = new TargetProperty[tgtProps.size()];
        tgtProps.toArray(newTgtProps);
		gsmInst[0].setProperties(newTgtProps);
		// The host target's agent becomes the GSM target's agent; getEmdURL gives null if no host
		// target with that name exists.
		gsmInst[0].setAgent(AbstractGdsDP.getEmdURL(m_hostName, "host", m_repConn));
		gsmInst[0].setHostName(m_hostName);
			
		// The repository changes become visible only after the commit that follows.
		mgr.createNYMEntities(m_repConn, gsmInst, false);
		m_repConn.commit();
	}
}
