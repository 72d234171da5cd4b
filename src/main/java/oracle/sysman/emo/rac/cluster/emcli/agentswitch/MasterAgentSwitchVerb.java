/*
 * Implements the switch_cluster_agent command: createVerbDefinition declares the verb with its
 * cluster, host and debug options and help texts, and execute carries out one request. execute
 * reads the options from opt, rejects an empty cluster or host, reports a connection error kept by
 * the constructor, then calls emd_rac.switch_cluster_agent over the repository connection and
 * prints a localized outcome to the given stream. It returns 0 for success and 1 for any failure.
 * m_out, rb, debugMode and errCode are set during execute, so output happens only once it runs.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.io.PrintStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class MasterAgentSwitchVerb implements Verb
{

	public static final String AGENT_SWITCH_CLUSTER_KEY="cluster";
	public static final String AGENT_SWITCH_HOST_KEY="host";
	public static final String DEBUG = "debug";	
	//the debugMode
	Boolean debugMode = false;
	
	private PrintStream m_out = null;
	/**
	 * Parameter 1 is the function's VARCHAR result; 2 is the cluster target name and 3 the host
	 * target name, bound in that order in execute.
	 */
	private static final String SWITCH_AGENT_SQL = "begin ? := emd_rac.switch_cluster_agent(?,?); end; ";
	private Connection m_repConn;
	private Exception m_connErr = null;
	private ResourceBundle rb;
	@VerbContext
	CommandOptions opt = null;
	
	/**
	 * Starts at SUCCESS, and each failure path in execute sets it to FAILURE; execute returns this
	 * value.
	 */
	private int errCode = 0;
	private final int FAILURE = 1;
	private final int SUCCESS = 0;	
	
	 private static String VERB_USAGE_ERROR = "Usage error..\n"+ 
     "          emcli switch_cluster_agent\n" + 
     "                -cluster=\"cluster_target_name\"\n" + 
     "                -host=\"host_target_name\"\n" + 
     "                [-debug]\n" + 
     "\n" + 
     "Please run 'emcli help switch_cluster_agent' for further examples.\n ";
	
	
	private Logger m_log = Logger.getLogger(MasterAgentSwitchVerb.class);
	
	/**
	 * If the connection cannot be obtained, m_repConn stays null and the cause is kept and reported
	 * by execute. At this point debugMode is still false and m_out is still null,
	 * so the message here is never printed.
	 */
	public MasterAgentSwitchVerb()
	{
		try
		{
			m_repConn = EMExecutionContext.getExecutionContext().getConnection();
	
		} catch (Exception e)
		{
			m_connErr = e;
			if (debugMode)
				m_out.println("Connection couldn't be obtained: "
						+ e.getMessage());
		}
			
	}	
	
	/**
	 * Uses the given connection and leaves m_connErr null, so execute's early connection-error
	 * return does not apply to objects built this way.
	 */
	public MasterAgentSwitchVerb(Connection con)
	{
		m_repConn = con;
	}	
	
	public static VerbDefinition createVerbDefinition()
	{
		VerbDefinition verbDefinition = VerbDefinition.create(new VerbKey("em",
				"switch_cluster_agent", "12.1.0.4.0.0"),
				VerbDefinition.VerbState.PUBLIC, MasterAgentSwitchVerb.class);
		
		// Must be the fully qualified name of the bundle class so that the NLSKey help entries
		// resolve.
		String msgclass="oracle.sysman.emo.rac.cluster.emcli.agentswitch.MasterAgentSwitchOMSSideMsg";
        verbDefinition.addHelpGroup("agentSwitch");
		
		
		verbDefinition.addExample(new NLSKey[] {new NLSKey(msgclass, MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_EXAMPLE)});
		verbDefinition.addDescription(new NLSKey[] {new NLSKey(msgclass, MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_VERB_DESCR)});
		//add options for the switch_cluster_agent verb
		verbDefinition.addOption(VerbOption.create(AGENT_SWITCH_CLUSTER_KEY,VerbOption.OPTION_DATA_TYPE.STRING,true,false,"cluster",
						new NLSKey(msgclass, MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_CLUSTER_KEY_OPTION)));
		verbDefinition.addOption(VerbOption.create(AGENT_SWITCH_HOST_KEY,VerbOption.OPTION_DATA_TYPE.STRING,true,false,"host",
						new NLSKey(msgclass, MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_HOST_KEY_OPTION)));		
		// DEBUG is a FLAG option, which execute reads with getBooleanArg into debugMode.
		verbDefinition.addOption(VerbOption.create(DEBUG,VerbOption.OPTION_DATA_TYPE.FLAG,false,false,"debug",
				new NLSKey(msgclass, MasterAgentSwitchOMSSideMsgID.DEBUG_OPTION)));
		return verbDefinition;
	}	
	
	
	
	// Runs emd_rac.switch_cluster_agent for the given cluster and host and prints the outcome
	public int execute(Command command, PrintStream out, PrintStream err) 
	{
		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(),"execute",new Object[]{out,err});
		
		// get the locale
		Locale locale = command.getLocale();	
		// The bundle is loaded for the command's locale on each call, before any message is
		// printed, since every output path below reads rb.
		rb = ResourceBundle.getBundle(MasterAgentSwitchOMSSideMsg.class.getName(),locale);	
		m_out = out;
		//get the options
		String clusterName = null;
		clusterName = (String)opt.getStringArg(AGENT_SWITCH_CLUSTER_KEY);
		String hostName = null;
		hostName = (String)opt.getStringArg(AGENT_SWITCH_HOST_KEY);
		debugMode = opt.getBooleanArg(DEBUG);
		
		// Cluster is checked before host, so when both are missing only the cluster message is
		// printed; an empty string counts as missing.
		if (clusterName == null || clusterName.length()==0)
		{
			m_out.println(MessageUtil.getMessage(rb,MasterAgentSwitchOMSSideMsgID.CLUSTER_NAME_SHOULD_BE_PASSED));
			errCode = FAILURE;			
			return errCode;			
		}	
		
		if (hostName == null || hostName.length()==0)
		{
			m_out.println(MessageUtil.getMessage(rb,MasterAgentSwitchOMSSideMsgID.HOST_NAME_SHOULD_BE_PASSED));
			errCode = FAILURE;			
			return errCode;			
		}			
		
		// The constructor kept the cause when getConnection failed; its message is printed here
		// and the database call is not attempted.
		if (m_repConn == null && m_connErr != null)
		{
			errCode = FAILURE;
			m_out.println(MessageUtil.getMessage(rb,MasterAgentSwitchOMSSideMsgID.FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER) + " exception : " + m_connErr.getMessage());
			return errCode;
		}
		
		CallableStatement stmt = null;
		try
		{
			// The steps follow JDBC's order: the out parameter and the two inputs are bound before
			// execute, and the result is read from index 1 only after it.
			m_repConn.setAutoCommit(false);
			stmt = m_repConn.prepareCall(SWITCH_AGENT_SQL);

			stmt.clearParameters();
			stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			stmt.setString(2, clusterName);
			stmt.setString(3, hostName);
			stmt.execute();
			
			String result = stmt.getString(1);
			
			// There are three outcomes. Exactly "SUCCESS" (case-sensitive) prints the success
			// text. Any other non-empty string is used as a bundle key, so
			// "HOST_NAME_NOT_CLUSTER_MEMBER" prints the not-a-member text followed by the usage. A
			// null or empty result prints the generic processing failure.
			if (result != null && result.length() != 0)
			{
				if (result.equals("SUCCESS") )
				{
					m_out.println(MessageUtil.getMessage(rb,MasterAgentSwitchOMSSideMsgID.AGENT_SWITCH_SUCCESSFUL));
				}
				else
				{
					errCode = FAILURE;
					m_out.println(MessageUtil.getMessage(rb,result));
					m_out.println(VERB_USAGE_ERROR);
				}
			}
			else
			{
				errCode = FAILURE;
				// uable to run the EMCLI command, check the EM logs
				m_out.println(MessageUtil.getMessage(rb,MasterAgentSwitchOMSSideMsgID.FAILED_EMCLI_PROCESSING_SWITCH_CLUSTER_MASTER));
				m_out.println(VERB_USAGE_ERROR);
			}
			
		} catch (Exception e)
		{
			//in case of error, report it on the console
			errCode = FAILURE;
			// uable to run the EMCLI command due to some exceptional conditions , check the EM logs
			m_out.println(MessageUtil.getMessage(rb,MasterAgentSwitchOMSSideMsgID.FAILED_EMCLI_EXCEPTION_SWITCH_CLUSTER_MASTER) + " exception : " + e.getMessage());			
			m_out.println(VERB_USAGE_ERROR);
			
			// debugMode holds the -debug flag read above, so this extra line appears only when the
			// flag was given.
			if (debugMode)
				m_out.println("Exception in emcli during switching cluster monitorintg agent :"+e.getMessage());
		}
		finally
		{
			// Once the try block is entered, the statement is closed on every path; a failure here
			// also marks the run as failed, even after a success message was printed.
			try
			{
				// close the statement
				stmt.close();
			} catch (Exception e)
			{
				errCode = FAILURE;
				m_out.println(MessageUtil.getMessage(rb,MasterAgentSwitchOMSSideMsgID.FAILED_EMCLI_SWITCH_CLUSTER_MASTER_STMT_CLOSE) + " exception : " + e.getMessage());
				m_out.println(VERB_USAGE_ERROR);				
			}
		}			
		
		// Logs the final code at finer level, matching the entry log at the start of execute.
		if (m_log.isFinerEnabled())
			m_log.exiting(this.getClass().getName(),"execute",new Object[]{errCode});
		
		return errCode;
	}
}
