/*
 * Adds a monitored target from a command-line request and reports the outcome as an integer return
 * code. execute first has getInputParams turn the raw options into a TargetOpsParameters object,
 * resolves the requested type against the TargetOpsConstants.TargetType enum, and then hands the
 * parameters to a multi-agent or single-agent TargetOps implementation. A created entity is then
 * waited on through waitForPromote before the success message is printed. Every failure is turned
 * into a localized message on the error stream plus a distinct return code, and the repository
 * connection given to the constructor is shared by all of these steps.
 */
package oracle.sysman.db.conf;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.targetopscore.MultiAgentTargetOps;
import oracle.sysman.db.conf.targetopscore.TargetOps;
import oracle.sysman.db.conf.targetopscore.TargetOpsConstants;
import oracle.sysman.db.conf.targetopscore.TargetOpsException;
import oracle.sysman.db.conf.targetopscore.TargetOpsFactory;
import oracle.sysman.db.conf.targetopscore.TargetOpsParameters;
import oracle.sysman.db.conf.targetopscore.TargetOpsUtil;
import oracle.sysman.db.conf.targetopscore.TargetValidationException;
import oracle.sysman.db.conf.targetopscore.ValidationError;
import oracle.sysman.db.conf.targetopscore.rsc.TargetDataMsg;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.target.TargetBrokenException;
import oracle.sysman.emSDK.core.target.TimedOutException;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;
import oracle.sysman.emSDK.emCLI.verb.SQLError;
import oracle.sysman.emSDK.emCLI.verb.TargetParseUtils;
import oracle.sysman.emSDK.emCLI.verb.TargetTypeMap;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.util.logging.Logger;

public class AddDBPluginTargetVerb implements Verb
{
	/**
	 * Repository connection used for the type lookups, the add call and the promotion wait. It is
	 * not opened or closed in this class.
	 */
	private Connection m_repConn = null;
	private String m_userName = null;
	// Logger for this verb
	private Logger m_log = Logger.getLogger(AddDBPluginTargetVerb.class);
	/**
	 * Turns any SQLException other than ORA-20503 into a return code.
	 */
	private SQLError m_sqlError = new SQLError();
	
	/**
	 * Leaves m_userName null.
	 */
	public AddDBPluginTargetVerb(Connection reposConn)
	{
		this.m_repConn = reposConn;
	}

	public AddDBPluginTargetVerb(Connection reposConn, String userName ) 
	{
		this.m_repConn = reposConn;
		this.m_userName = userName;
	}


	/**
	 * Returns 0 when the add finishes, including when no entity comes back. Otherwise it returns
	 * the code of the failing step: 7 for unreadable options or missing properties, 1 for an
	 * unsupported type, 9 for a type that is not multi-agent, and other codes from the catch
	 * blocks below.
	 */
	public int execute(Command command, PrintStream out, PrintStream err)
	{
		if(m_log.isFinerEnabled())
			m_log.entering(getClass().getName(), "execute", new Object[] {out, err});
		TargetOpsConstants.TargetType targetType = null;
		String name = null;
		String type = null;
		// The command's locale selects the message bundle here and is also passed to option
		// parsing.
		Locale locale = command.getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(TargetDataMsg.class.getName(), locale);
		try
		{
			// getInputParams returns null only when reading the options reports a nonzero code.
			TargetOpsParameters params = getInputParams(command, locale, err);
			if(params == null)
			{
				m_log.severe("No Input Parameters could be fetched. params = null");
				return 7;
			}
			m_log.info("Input Params Fetched");
			name = params.getName();
			type = params.getType();
			List<NVPair> instances = params.getInstances();
			int monitorMode = params.getMonitor_mode();
			// The enum constant name is compared, ignoring case, with the requested type plus
			// "_EMCLI". For example, type "abc" would select a constant named ABC_EMCLI. If
			// nothing matches, targetType stays null.
			for(TargetOpsConstants.TargetType tType : TargetOpsConstants.TargetType.values())
			{
				if(String.valueOf(tType).equalsIgnoreCase(type + "_EMCLI"))
				{
					targetType = tType;
				}
			}
			if(m_log.isFinestEnabled())
				m_log.finest("TargetType selected = " + (targetType == null ? "null" : targetType.toString()));

			// A relationship value of 1 is rejected in the same way as an unmatched type, giving
			// return code 1.
			int typeRelationShip  = TargetOpsUtil.getTypeRelationship(m_repConn, type);				
			if(targetType == null || typeRelationShip == 1)
			{
				err.print(MessageUtil.getMessage(rb, "TARGET_TYPE_NOT_APPLICABLE") + "\n");
				m_log.severe("paramMap = null");
				return 1;
			}
			ManageableEntity me = null;
			// The multi-agent path is taken only when monitor_mode is positive and the instances
			// list is non-null. All other cases, including the default monitor_mode of 0, use the
			// single-agent path.
			if(monitorMode > 0 && instances != null)
			{
				// The repository must list the type as a multi-agent type, otherwise the verb
				// returns 9 before any target is created.
				if(!TargetOpsUtil.checkMultiAgentTarget(m_repConn, type))
				{					
					err.print(MessageUtil.getMessage(rb, "TARGET_TYPE_IS_NOT_MAT_ERR") + "\n");
					return 9;
				}
				MultiAgentTargetOps targetOps = TargetOpsFactory.getMultiAgentInstance(targetType);
				// An empty array leaves me null, so there is no promotion wait and no success
				// message, but execute still returns 0.
				ManageableEntity result[] = targetOps.addTarget(m_repConn, params);
				if(result.length > 0)
				{
					// Index 1 is read when the array has at least two elements; a single-element
					// result uses index 0.
					me = result.length > 1 ? result[1] : result[0];
				}
			}
			else
			{
				// Single-agent implementation for the resolved type, receiving the same
				// parameters.
				TargetOps targetOps = TargetOpsFactory.getSingleAgentInstance(targetType);
				me = targetOps.addTarget(m_repConn,params);
			}
			if(me != null)
			{					
				// The timeout is already in milliseconds. If it runs out, only a warning is
				// printed and the success message still follows.
				waitForPromote(m_repConn, me, params.getTimeout(), out, rb);
				out.print(MessageUtil.getMessage(rb, "ADD_TARGET_SUCCESS", new String [] {name + ":" + TargetTypeMap.toExternal(type)}) + "\n");
			}
			m_log.info("Execute method in Custom AddTargetVerb completed ");
			m_log.info("Result = " + me);
			if(m_log.isFinerEnabled())
				m_log.exiting(getClass().getName(), "addTarget", new Object[] {me});
		}
		catch(SQLException e)
		{
			// For error 20503 the message is split on "ORA-20503: " and the third piece is used,
			// so the marker must occur at least twice. For example, "ORA-20503: a\nORA-20503:
			// detail\nmore" gives pieces "", "a\n" and "detail\nmore", and "detail" is printed.
			if(e.getErrorCode() == 20503)
			{
				String[] splitMsg = e.getMessage().split("ORA-"+ e.getErrorCode() + ": ");
				String[] msg = splitMsg[2].split("\n");
				err.print(msg[0]+"\n");	
				m_log.severe("AddTargetVerb failed", e);
				return 25;
			}
			else
				return m_sqlError.dispatchException(e, locale);
		}
		catch(TargetValidationException e)
		{
			// An error code of 0 means the specific reason is in the attached ValidationError.
			// Codes not listed in this switch fall through to the shared return -1 below.
			if(e.getErrorCode() == 0)
			{
				ValidationError error = e.getValidationError();
				switch(error.getErrorCode())
				{
					// Same outcome as the outer -5 case: 223.
					case -5 :
						m_log.severe("AddTargetVerb failed - ClusterName null");
						err.print(MessageUtil.getMessage(rb,"CLUSTER_INPUT_ERR") + "\n");
						return 223;

					case -6 :
						m_log.severe("AddTargetVerb failed - OracleHome Check Error");
						err.print(MessageUtil.getMessage(rb,"ORACLEHOME_CHK_ERR") + "\n");
						return -1;
						
					case -7 :
						m_log.severe("AddTargetVerb failed - TimeZone Check Error");
						err.print(MessageUtil.getMessage(rb,"TIMEZONE_CHK_ERR") + "\n");
						return -1;
						
					case -8 :
						m_log.severe("AddTargetVerb failed - Multi Cluster Check Error");
						err.print(MessageUtil.getMessage(rb,"MULTI_CLUSTER_CHK_ERR") + "\n");
						return -1;
						
					case -9 :
						m_log.severe("AddTargetVerb failed - Cluster Mismatch Check Error");
						err.print(MessageUtil.getMessage(rb,"CLUSTER_MISMATCH_CHK_ERR") + "\n");
						return -1;
						
					case -10 :
						m_log.severe("AddTargetVerb failed - Invalid Host Cluster Association Check Error");
						err.print(MessageUtil.getMessage(rb,"INVALID_HOST_CLUSTER_ASSOC_ERR") + "\n");
						return -1;
						
					case -11 :
						m_log.severe("AddTargetVerb failed - Host Clust Association Failed");
						err.print(MessageUtil.getMessage(rb, "HOST_CLUSTER_ASSOC_FAILED") + "\n");
						return -1;
						
					case -12 :
						m_log.severe("AddTargetVerb failed - Cluster Name does not exist");
						// The message parameters are read by position from the validation error,
						// so the error must carry as many entries as each case reads (one here,
						// two for -17).
						err.print(MessageUtil.getMessage(rb, "CLUSTER_NAME_NOT_EXIST_ERR", new Object[]{error.getErrorParams().get(0)}) + "\n");
						return -1;
						
					case -17 :
						m_log.severe("AddTargetVerb failed - Host already a part of the cluster");
						err.print(MessageUtil.getMessage(rb, "HOST_ALREADY_PART_OF_CLUSTER_ERR", new Object[] {error.getErrorParams().get(0),error.getErrorParams().get(1)}) + "\n");
						return -1;
						
					case -18 :
						m_log.severe("AddTargetVerb failed - User has insufficient monitoring credentials");
						err.print(MessageUtil.getMessage(rb, "INSUFFICIENT_MNTR_CREDS_ERR", new Object[] {error.getErrorParams().get(0)})+"\n");
						return -1;

					case -19 :
						m_log.severe("AddTargetVerb failed - Id attributes match for given targets");
						err.print(MessageUtil.getMessage(rb, "ID_ATTRS_MATCH_ERR", new Object[] {error.getErrorParams().get(0)}) + "\n");
						return -1;  

					// Returns -1 without printing or logging anything.
					case -2 :
						return -1;
						
					// Missing properties map to 7, the same code used when the options cannot be
					// read.
					case -1: 
						m_log.severe("AddTargetVerb failed - Missing Properties");
						err.print(MessageUtil.getMessage(rb, "MISSING_PROPERTY_ERR", new String [] {error.constructErrorString()}) + "\n");
						return 7;
				}
			}
			else
			{
				// Nonzero codes carry their details on the exception itself. Cases -4 and -15 each
				// read two error parameters.
				switch(e.getErrorCode())
				{
					case -4 :
						m_log.severe("AddTargetVerb failed - Agent URL null", e);
						m_log.severe((String)e.getErrorParams().get(0) + " " + (String)e.getErrorParams().get(1));
						err.print(MessageUtil.getMessage(rb, "INSTANCE_TARGET_ERR", new Object[] {e.getErrorParams().get(0),e.getErrorParams().get(1)}) + "\n");	
						return 223;

					case -5 :
							m_log.severe("AddTargetVerb failed - ClusterName null", e);
							err.print(MessageUtil.getMessage(rb,"CLUSTER_INPUT_ERR") + "\n");
							return 223;

					case -1 :
							m_log.severe("AddTargetVerb failed - Missing Properties", e);
							err.print(MessageUtil.getMessage(rb, "MISSING_PROPERTY_ERR", new String [] {e.constructErrorString()}) + "\n");
							return 7;
							
					case -15:
						m_log.severe("AddTargetVerb failed - Target doesn't exist", e);
						m_log.severe((String)e.getErrorParams().get(0) + " " + (String)e.getErrorParams().get(1));
						err.print(MessageUtil.getMessage(rb, "INSTANCE_TARGET_ERR", new Object[] {e.getErrorParams().get(0),e.getErrorParams().get(1)}) + "\n");
						return 25;

					case -16:
						err.print(MessageUtil.getMessage(rb, "CREDENTIAL_SET_ERR") + "\n");
						return -1;
				}				
			}
			// Shared result for any validation code not handled above.
			return -1;
		}
		catch(OperationException e)
		{
			// This also catches the OperationException that waitForPromote raises for a broken or
			// invalid target, so those cases return 21.
			err.print(MessageUtil.getMessage(rb, "CANNOT_SAVE_TO_AGENT_ERR") + "\n" 
					+ e.getMessage() + "\n");
			return 21;
		}
		catch(CommException e)
		{
			// Communication failures print the raw exception message and return 20.
			err.print(e.getMessage() + "\n");	
			return 20;
		}
		catch(InsufficientPrivilegesException e)
		{
			err.print(MessageUtil.getMessage(rb, "INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR")+ "\n");
			return 219;
		}
		catch(EntityException e)
		{
			String errMsg = null;
			// Codes 20621 and 20500 get their own messages. Any other nonzero code is cut out of
			// the text after "ORA-<code>: ": for code 20600 and message "ORA-20600: bad
			// host\n...", errMsg becomes "bad host". With code 0, the whole message is used.
			if(e.getErrorCode() == 20621)
			{
				err.print(MessageUtil.getMessage(rb, "ASSOC_ALREADY_EXISTS_ERR")+ "\n");
				return 25;
			}
			else if(e.getErrorCode() == 20500){
				err.print("Error: " + e.getMessage()+ "\n");
				return 25;
			}
			else if(e.getErrorCode() != 0)
			{
				String[] splitMsg = e.getMessage().split("ORA-" + e.getErrorCode() + ": ");
				String[] msg = splitMsg[1].split("\n");
				errMsg = msg[0];
			}
			else
			{
				errMsg = e.getMessage();
			}
			err.print(MessageUtil.getMessage(rb, "CANNOT_SAVE_TO_AGENT_ERR") + "\n" 
					+ errMsg+ "\n");
			return 25;
		}
		catch(Exception ex)
		{
			// Catch-all for any other exception: the message includes the name and type read so
			// far (either may be null), then the stack trace is printed to err and 135 is
			// returned.
			err.println(MessageUtil.getMessage(rb, "ADD_TARGET_VERB_FAILURE", new String [] {name, type}) + " : " + ex.toString());
			ex.printStackTrace(err);
			m_log.severe("AddTargetVerb failed", ex);
			return 135;
		}
		return 0;
	}

	/**
	 * Method to process command line arguments and construct a TargetOpsParameters object. 
	 * @param command
	 * @param locale
	 * @param err
	 * @return the parameters, or null if the options could not be read
	 * @throws oracle.sysman.db.conf.targetopscore.TargetOpsException
	 * @throws SQLException
	 */
	private TargetOpsParameters getInputParams(Command command, Locale locale, PrintStream err) throws TargetOpsException, SQLException
	{
		if(m_log.isFinerEnabled())
			m_log.entering(getClass().getName(), "getInputParams", new Object[]{locale});
		// Defaults used when the options are absent: monitor_mode 0 selects the single-agent path,
		// and timeout is 1200 seconds.
		HashMap defaultArgs = new HashMap();
		defaultArgs.put("monitor_mode", new Integer(0));
		
		defaultArgs.put("timeout", new Integer(1200));
		// Only the option names declared in this spec are read below. Anything else is kept
		// through allowUnrecognizedArgs.
		CommandOptions opt = new CommandOptions("name=s,type=s,host=s," +
				"agent_url:s,credentials:s," +
				"properties:sm,groups:sm,instances:sm," +
				"display_name:s,timezone_region:s,separator:sm," +
				"subseparator:sm,monitor_mode:i,timeout:i," +
				"force!",defaultArgs);
		
		ResourceBundle rb = ResourceBundle.getBundle(TargetDataMsg.class.getName(), locale);
		ParseUtils pu = new ParseUtils(err, rb, opt);
		TargetParseUtils tpu = new TargetParseUtils(err, rb, opt);
		// Separators are allowed for groups, instances and properties, the three multi-valued
		// lists parsed by the keyed overload.
		opt.allowSeparators("groups");
		opt.allowSeparators("instances");
		opt.allowSeparators("properties");		
		// Unrecognized arguments are later returned by getUnrecognizedArgs as the map that
		// checkFileBasedCreds uses to swap credential values.
		opt.allowUnrecognizedArgs();
		// Any nonzero result makes this method return null, which execute reports as code 7.
		int errCode = opt.readOptions(command.getOptions(), locale);
		if (errCode !=0)
		{
			m_log.severe("Error while fetching input params");
			m_log.severe("Error Code while reading options = " + errCode);
			return null;
		}

		//Fetching All arguments from options
		//TARGET_NAME, TARGET_TYPE, HOST, AGENT URL, DISPLAY NAME, 
		//TIME ZONE REGION, MONITORING MODE, TIME OUT, FORCE, 
		//PROPERTIES, CREDENTIALS, GROUPS, INSTANCES
		String tName = opt.getStringArg("name");
		String tType = opt.getStringArg("type");
		String tHost = opt.getStringArg("host");
		String tDisplayName = opt.getStringArg("display_name");
		String tAgentUrl = opt.getStringArg("agent_url");
		String tTzRegion = opt.getStringArg("timezone_region");
		int tMonitorMode = opt.getIntegerArg("monitor_mode");
		// Converts seconds to milliseconds in int arithmetic, so the default 1200 becomes
		// 1,200,000. A value above 2,147,483 seconds goes beyond the int range when multiplied.
		int tTimeOut = opt.getIntegerArg("timeout")*1000;// timeout in milliseconds
		boolean tForce = opt.getBooleanArg("force");
			
		String props = opt.getMultipleStringArg("properties");
		String creds = opt.getStringArg ("credentials");
		String groups = opt.getMultipleStringArg("groups");
		String instances = opt.getMultipleStringArg ("instances");
		Map mappedCredVals = opt.getUnrecognizedArgs();

		//parsing of input params using emcli specific utility methods
		//which return list of nvPairs	
		List <NVPair> propsList = parseEmcliInputParams(pu, "properties", props);
		// For these three types, a Protocol property of TCP is added unless one is already given.
		// The name check is case-sensitive, so "protocol" would not count.
		if((tType != null) && (tType.equals("oracle_database") || 
				tType.equals("oracle_listener") || 
				tType.equals("oracle_pdb")))
		{			
			boolean protocolPropExists = false;
			//Check if Protocol is present in proplist
			for (NVPair p: propsList)
			{
				if ("Protocol".equals(p.getName()))
				{
					protocolPropExists = true;
					break;
				}
			}
			if (!protocolPropExists)
			{
				//Default the Protocol property to TCP
				propsList.add(new NVPair("Protocol", "TCP"));
			}
		}
		List <NVPair> groupsList = parseEmcliInputParams(pu, "groups", groups);
		// Instances are parsed with the target-specific parser, passed in where a ParseUtils is
		// expected.
		List <NVPair> instancesList = parseEmcliInputParams(tpu, "instances", instances);
		// Credentials use the overload without a key, since they come from a single-valued option.
		List <NVPair> credsList = parseEmcliInputParams(pu, creds);
		// Runs after parsing so that substitution sees the final name/value pairs.
		credsList = checkFileBasedCreds(credsList, mappedCredVals);

		//constructing TargetOpsParameters object containing all input parameters
		// to be passed by the target specific addTarget methods 
		TargetOpsParameters params = TargetOpsUtil.constructTargetOpsInstance(tName, tType, tHost, 
				tDisplayName, tAgentUrl, tTzRegion, 
				tMonitorMode, tTimeOut, tForce,
				propsList, groupsList, credsList, instancesList);

		// Detailed logging of every list. Credential pairs whose name contains "password" in any
		// case are left out of the per-pair lines.
		if(m_log.isFinestEnabled())
		{
			m_log.finest("Input Params - ");
			m_log.finest("Name = " + params.getName());
			m_log.finest("Type = " + params.getType());
			m_log.finest("Host = " + params.getHost());
			m_log.finest("Agent URL = " + params.getAgent_url());
			m_log.finest("Display Name = " + params.getDisplay_name());
			m_log.finest("TZ Region = " + params.getTz_region());
			m_log.finest("Monitor Mode = " + params.getMonitor_mode());
			m_log.finest("Timeout = " + params.getTimeout());
			m_log.finest("Force = " + params.isForce());
			m_log.finest("Properties List = " + propsList);
			if(propsList != null && propsList.size() > 0)
			{
				for(NVPair pair : propsList)
					m_log.finest("Key = " + pair.getName() + " Value = " 
											+ pair.getValue());
			}
			m_log.finest("Credential List = " + credsList);
			if(credsList != null && credsList.size() > 0)
			{
				for(NVPair pair : credsList)
					if(pair.getName() != null && !pair.getName().toLowerCase().contains("password"))
						m_log.finest("Key = " + pair.getName() + " Value = " 
											+ pair.getValue());
			}
			m_log.finest("Groups List = " + groupsList);
			if(groupsList != null && groupsList.size() > 0)
			{
				for(NVPair pair : groupsList)
					m_log.finest("Key = " + pair.getName() + " Value = " 
											+ pair.getValue());
			}
			m_log.finest("Instances List = " + instancesList);
			if(instancesList != null && instancesList.size() > 0)
			{
				for(NVPair pair : instancesList)
					m_log.finest("Key = " + pair.getName() + " Value = " 
											+ pair.getValue());
			}
		}
		if(m_log.isFinerEnabled())
			m_log.exiting(getClass().getName(), "getInputParams", new Object[] {params});
		return params;
	}

	/**
	 * Parses the string input params and constructs a corresponding list of NVPair objects.
	 * @param pu
	 * @param param
	 * @return
	 * @throws oracle.sysman.db.conf.targetopscore.TargetOpsException
	 */
	private List<NVPair> parseEmcliInputParams(ParseUtils pu, String param) 
																throws TargetOpsException
	{
		if(m_log.isFinerEnabled())
			m_log.entering(getClass().getName(), "parseEmcliInputParams", new Object[] {pu});
		try
		{
			List<NVPair> result = new ArrayList<NVPair>();
			if((param == null) || (param.length() == 0))
			{
				return result;
			}
			List<oracle.sysman.emSDK.emCLI.NVPair> list = pu.getNVPairList(param);
			for(oracle.sysman.emSDK.emCLI.NVPair pair : list)
			{
				NVPair nv = new NVPair(pair.getName(), pair.getValue());				
				result.add(nv);
			}
			
			if(m_log.isFinerEnabled())
				m_log.exiting(getClass().getName(), "parseEmcliInputParams", new Object[] {result});			
			return result;
		}
		catch(Exception e)
		{
			throw new TargetOpsException(e.getMessage(), e);
		}
	}
	
	/**
	 * Parses the string input params and constructs a corresponding list of NVPair objects.
	 * @param pu
	 * @param key
	 * @param param
	 * @return
	 * @throws oracle.sysman.db.conf.targetopscore.TargetOpsException
	 */
	private List<NVPair> parseEmcliInputParams(ParseUtils pu, String key, String param) throws TargetOpsException
	{
		if(m_log.isFinerEnabled())
			m_log.entering(getClass().getName(), "parseEmcliInputParams", new Object[] {pu, key, param});
		try
		{
			List<NVPair> result = new ArrayList<NVPair>();
			
			if((param == null) || (param.length() == 0))
			{
				return result;
			}		
			List<oracle.sysman.emSDK.emCLI.NVPair> list = pu.getNVPairList(key, param);
			for(oracle.sysman.emSDK.emCLI.NVPair pair : list)
			{
				NVPair nv = new NVPair(pair.getName(), pair.getValue());
				result.add(nv);
			}
			
			if(m_log.isFinerEnabled())
				m_log.exiting(getClass().getName(), "parseEmcliInputParams", new Object[] {result});			
			return result;
		}
		catch(Exception e)
		{
			throw new TargetOpsException(e.getMessage(), e);
		}
	}
	
	/**
	 * Replaces credential values that have a mapped value with that mapped value.
	 * @param creds
	 * @param mappedCredVals
	 * @return
	 */
	private List<NVPair> checkFileBasedCreds(List<NVPair> creds, Map mappedCredVals)
	{
		if(m_log.isFinerEnabled())
			m_log.entering(getClass().getName(), "checkFileBasedCreds", new Object[] {creds, mappedCredVals});
		int size = creds.size();
		HashSet credNames = new HashSet();
		for (int i = 0; i < size; i++)
		{
			NVPair pair = creds.get(i);
			credNames.add(pair.getName());
			String val = pair.getValue();

			String mapVal = (String)mappedCredVals.get(val);
			if(mapVal != null)
			{
				creds.set(i, new NVPair(pair.getName(), mapVal));
			}
		}
		if(m_log.isFinerEnabled())
			m_log.exiting(getClass().getName(), "checkFileBasedCreds", new Object[] {creds});
		return creds;
	}

	/**
	 * Waits for the target to be promoted.
	 * @param conn Repository DB Connection
	 * @param me Target Manageable Entity
	 * @param timeOut Timeout in milliseconds
	 * @param out PrintStream to which messages are printed for the user.
	 * @param rb Message bundle containing error messages
	 * @throws OperationException if the target is broken or invalid
	 * @throws SQLException
	 */
	private static void waitForPromote(Connection conn, ManageableEntity me, long timeOut, PrintStream out, ResourceBundle rb) throws OperationException, SQLException
	{

		try
		{
			EntityManager.waitForPromote(conn, me,timeOut);
		}
		catch(TimedOutException e)
		{
			out.print(MessageUtil.getMessage(rb, "WAIT_FOR_PROMOTE_TIME_OUT_ERR")+"\n");
		}
		catch(TargetBrokenException e)
		{
			throw new OperationException(1, e.getMessage());
		}
		catch(InvalidEntityException e)
		{
			throw new OperationException(1, e.getMessage());
		}
	}
}
