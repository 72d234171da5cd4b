/*
 * Runs as a job compute step. Argument 0 must be the destination Target and argument 1 the
 * ConfigData that holds the shard host list. It reads the listener selection, name and port from
 * the target's properties and resolves the final name and port against the destination host
 * through remote calls. It then writes them back to the same properties and puts the port into one
 * shard host's add shard script. The instance fields carry the chosen name, port and selection
 * between these stages.
 */
package oracle.sysman.ha.gds.ui.lcm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.ha.ShardLCMMsg;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.netconfig.ListenersBean;
import oracle.sysman.emo.config.netconfig.LsnrBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbclone.func.HAAbstractComputeStep;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Finds the listener to use for the database default service: the running Grid Infrastructure listener, a database home
 * listener already running on the given port, or otherwise a free port starting from the given one. The chosen port is then
 * written into the add shard script of the matching shard host.
 */
public class AutoConfigListener extends HAAbstractComputeStep
{

	/**
	 * Keys of properties read from and written back to the destination target; dest_host_cred
	 * names a credential, not a property.
	 */
	private static final String LISTENER_NAME_PROP = "dest_listener_name";
	private static final String LISTENER_PORT_PROP = "dest_listener_port";
	private static final String LISTENER_SELECTION_PROP = "dest_listener_selection";
	private static final String LISTENER_REGISTER_WITH_GI_PROP = "register_standby_with_gi_listener";
	private static final String DEST_ORACLE_HOME_PROP = "dest_oracle_home";
	private static final String DEST_HOST_NAME_PROP = "dest_host_name";
	private static final String DEST_HOST_CRED = "dest_host_cred";

	/**
	 * Known values of the selection property. An unset or other value gets the 1521 default like
	 * GRID_INFRA but skips the Grid Infrastructure search.
	 */
	private static final String LISTENER_SELECTION_GRID_INFRA = "GRID_INFRA";
	private static final String LISTENER_SELECTION_DB_HOME = "DEST_DB_HOME";

	private static final String ADD_SHARD_SCRIPT = "ADD_SHARD_SCRIPT";
	/**
	 * Token in the add shard script that is replaced by the chosen port; replaceAll treats it as a
	 * regular expression, which matches it literally since it has no special characters.
	 */
	private static final String LISTENER_PORT_PLACEHOLDER = "__LISTENER_PORT__";

	private String m_listenerName = "";
	private String m_listenerPort = "";

	private String m_listenerSelection = "";

	private static final Category mo_logger = Category.getInstance("em.jobs.shard");

	private Locale m_locale = NLSUtil.getClientLocale();
	private ResourceBundle m_dbShardRB;
	/**
	 * Set whenever the Grid Infrastructure listener is not used, so the target is switched to the
	 * database home selection and marked for registration with the Grid Infrastructure listener.
	 */
	private boolean switchToDBListenerType = false;

	public AutoConfigListener()
	{
	}

	@Override
	public Object executeComputeStep() throws ProcedureException
	{
		// Must be loaded before any getMsgString call, since those read this bundle directly.
		m_dbShardRB = ResourceBundle.getBundle(ShardLCMMsg.class.getName(), m_locale);

		ConfigData data = null;

		Target tgt = null;

		try
		{
			Object[] args = getArguments();
			// check all arguments not null
			checkNullArguments();

			// Both arguments are required in this order; a missing or wrongly typed one goes to
			// throwInsufficientArgs.
			if (args[0] != null && args[0] instanceof Target)
			{
				tgt = (Target) args[0];
			}
			else
			{
				throwInsufficientArgs();
			}

			if (args[1] != null && args[1] instanceof ConfigData)
			{
				data = (ConfigData) args[1];
			}
			else
			{
				throwInsufficientArgs();
			}

			String destHostName = getStringTargetProperty(tgt, DEST_HOST_NAME_PROP);
			String destOracleHome = null;

			ValueObject property = tgt.getProperty(DEST_ORACLE_HOME_PROP);
			if (property != null && property instanceof ScalarValue)
			{
				destOracleHome = ((ScalarValue) property).getActualValue();
			}

			property = tgt.getProperty(LISTENER_SELECTION_PROP);
			if (property != null && property instanceof ScalarValue)
			{
				m_listenerSelection = ((ScalarValue) property).getActualValue();
			}

			// Only the database home selection takes port and name from the target. Every other
			// selection starts from port 1521. For example, GRID_INFRA with its listener down
			// keeps 1521 and falls through to the database listener search on that port.
			if (m_listenerSelection.equals(LISTENER_SELECTION_DB_HOME))
			{

				property = tgt.getProperty(LISTENER_PORT_PROP);
				if (property != null && property instanceof ScalarValue)
				{
					m_listenerPort = ((ScalarValue) property).getActualValue();
				}

				property = tgt.getProperty(LISTENER_NAME_PROP);
				if (property != null && property instanceof ScalarValue)
				{
					m_listenerName = ((ScalarValue) property).getActualValue();
				}
			}
			else
			{
				m_listenerPort = "1521";
			}

			String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null);

			EMCredentialReference credRef = (EMCredentialReference) tgt.getCredentials().get(DEST_HOST_CRED);

			String giHome = "";
			boolean isDefaultGiListenerUp = false;

			writeDebugMsgToJobLog(getMsgString("INIT_CONFIG_LISTENER_PROP"));
			writeDebugMsgToJobLog("\n" + "--------------------------------------------------------------" + "\n" + "\n"
					+ "\n");

			// log that we are trying to connect
			// to grid infrastructure OHome lsnr
			if (LISTENER_SELECTION_GRID_INFRA.equals(m_listenerSelection))
			{
				writeDebugMsgToJobLog(getMsgString("LSNR_TYPE_GI"));
			}

			// log which database home listener
			// we are going to allocate
			if (LISTENER_SELECTION_DB_HOME.equals(m_listenerSelection))
			{
				writeDebugMsgToJobLog(getMsgString("LSNR_TYPE_DB"));
				writeDebugMsgToJobLog(getMsgString("SELECT_LSNR_NAME", m_listenerName));
				writeDebugMsgToJobLog(getMsgString("SELECT_LSNR_PORT", m_listenerPort));
			}

			if (LISTENER_SELECTION_GRID_INFRA.equals(m_listenerSelection))
			{
				writeDebugMsgToJobLog(getMsgString("SEARCHING_GI_LSNR"));

				// The Grid Infrastructure home is found first because the running check and the
				// later name and port fetches all run against it.
				giHome = ConfigUtil.getGridInfrastructureHome((EMConnection) getNormalRepConn(), destHostName, credRef, omsPerlPath,
						destOracleHome);
				isDefaultGiListenerUp = DBVerifyRemoteOp.isDefaultListenerInGridInfraRunning(getNormalRepConn(), destHostName,
						"host", credRef, giHome, m_locale, omsPerlPath);

				writeDebugMsgToJobLog(getMsgString("GI_LSNR_FOUND", giHome));

				if (isDefaultGiListenerUp)
				{

					writeDebugMsgToJobLog(getMsgString("GI_LSNR_UP"));
				}
				else
				{
					writeDebugMsgToJobLog(getMsgString("GI_LSNR_DOWN"));
				}
			}

			boolean isDbHomeListenerUp = false;
			String newDbListenerName = "";
			// A running Grid Infrastructure listener wins: its name and port replace the defaults,
			// each only when the fetch returns a value.
			if (LISTENER_SELECTION_GRID_INFRA.equals(m_listenerSelection) && isDefaultGiListenerUp)
			{
				writeDebugMsgToJobLog(getMsgString("FETCHING_GI_LSRN_NAME_PORT"));

				String lsnrName = DBVerifyRemoteOp.fetchListenerName(getNormalRepConn(), destHostName, "host", credRef, giHome,
						m_locale, getOmsPerlConfigCommon());
				if (lsnrName != null)
				{
					m_listenerName = lsnrName;
					writeDebugMsgToJobLog(getMsgString("FOUND_GI_LSNR", m_listenerName));
				}

				//Get port no and protocol type
				ArrayList<String> lsnrProps = DBVerifyRemoteOp.fetchPortNumAndProtocolForGridInfraLsnr(getNormalRepConn(),
						destHostName, "host", credRef, giHome, getOmsPerlConfigCommon(), m_locale);
				// Element 0 of the returned list is the port; a null or empty entry keeps the
				// current port, e.g. 1521.
				if (lsnrProps.get(0) != null && !"".equals(lsnrProps.get(0)))
				{
					m_listenerPort = lsnrProps.get(0);
					writeDebugMsgToJobLog(getMsgString("GI_LSNR_ON_PORT", m_listenerPort));
				}

				writeDebugMsgToJobLog(getMsgString("FINAL_GI_LSNR_MSG", m_listenerName, m_listenerPort));
			}
			else
			{
				// Checking if there is a listener with the user specified
				// port number already running or not.
				if (!"".equals(m_listenerPort))
				{
					writeDebugMsgToJobLog(getMsgString("FETCHING_DB_LSNR", m_listenerPort));

					RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(getNormalRepConn(), destHostName, "host");
					ListenersBean listenersBean = new ListenersBean(mo_logger, m_locale);

					Vector destHostLsnrs = listenersBean.getListeners(remoteCtrl);

					// Takes the first listener on the host whose port string equals the chosen
					// one, and records its name only when it differs from the requested name.
					for (int i = 0; i < destHostLsnrs.size(); i++)
					{
						LsnrBean lsnrBean = (LsnrBean) destHostLsnrs.get(i);

						if (!m_listenerPort.equals(lsnrBean.getPort()))
						{
							continue;
						}

						//if the running listener name is different than the listener
						//name which user set for database default service, then find the new
						//running listener name for database default service
						if (!m_listenerName.equals(lsnrBean.getName()))
						{
							newDbListenerName = lsnrBean.getName();
						}

						// There is already a listener using the user specified port
						isDbHomeListenerUp = true;
						break;
					}

					if (!"".equals(newDbListenerName))
					{
						writeDebugMsgToJobLog(getMsgString("FOUND_DB_LSNR", newDbListenerName, m_listenerPort));
					}
					else
					{
						writeDebugMsgToJobLog(getMsgString("NO_DB_LSNR_FOUND", m_listenerPort));
					}
				}

				if (isDbHomeListenerUp)
				{
					switchToDBListenerType = true;
					// keep the user's listener name when the running listener already has it
					if (!"".equals(newDbListenerName))
					{
						m_listenerName = newDbListenerName;
					}
					writeDebugMsgToJobLog(getMsgString("DB_LSNR_UP", m_listenerName, m_listenerPort));
				}
				else
				{
					// Now search for a free listener port on the user specified
					// port or greater

					switchToDBListenerType = true;

					writeDebugMsgToJobLog(getMsgString("SEARCHING_FREE_PORT", m_listenerPort));

					// Index 2 of the result holds the error text and index 3 the free port found
					// at or above the starting port; non-empty error text aborts the step.
					ArrayList params = DBCloneVerify.getFreePortAfterStartingPort(getNormalRepConn(), destHostName, "host",
							credRef, m_listenerPort, getOmsPerlPath(), m_locale);
					String exitVal = (String) params.get(0);
					String severity = (String) params.get(1);
					String errMsg = (String) params.get(2);

					if (errMsg.length() != 0)
					{
						if (mo_logger.isEnabledFor(Priority.ERROR))
						{
							mo_logger.error("AutoConfigListener.executeComputeStep(): Error: " + errMsg);
						}
						throw new ProcedureException(m_dbShardRB.getString("CANNOT_FIND_FREE_PORT") + errMsg);
					}

					m_listenerPort = (String) params.get(3);

					// The found port fills both message arguments.
					writeDebugMsgToJobLog(getMsgString("FOUND_FREE_PORT", m_listenerPort, m_listenerPort));
				}
			}

			// Reached only after every lookup has succeeded, so a failure leaves the target
			// properties unchanged.
			setTargetPropertyForStringVal(tgt, LISTENER_NAME_PROP, m_listenerName);
			setTargetPropertyForStringVal(tgt, LISTENER_PORT_PROP, m_listenerPort);
			if (switchToDBListenerType)
			{
				setTargetPropertyForStringVal(tgt, LISTENER_SELECTION_PROP, LISTENER_SELECTION_DB_HOME);
				setTargetPropertyForStringVal(tgt, LISTENER_REGISTER_WITH_GI_PROP, "Yes");
			}
		}

		catch (Exception ex)
		{
			// Any failure above, including a ProcedureException thrown inside, is rewrapped with
			// only its message.
			throw new ProcedureException(ex.getMessage());
		}

		// Now update add_shard_script property according to the listener
		// port number fetched above.

		TargetList shardHostList = null;
		// Runs outside the try block, so exceptions here are not rewrapped.
		shardHostList = data.getTargetList("shardHostList");
		// Only the shard host whose name equals the destination host name is updated, and the loop
		// stops at the first match; with no match, no script changes.
		for (Target shardHost : shardHostList.getValues())
		{
			String destHostName = null;
			ValueObject property = tgt.getProperty(DEST_HOST_NAME_PROP);
			// Re-read on each pass from the destination target and assumed to be a ScalarValue.
			destHostName = ((ScalarValue) property).getActualValue();
			if (!destHostName.equals(shardHost.getName()))
			{
				continue;
			}

			ValueObject gdsctlScriptProperty = shardHost.getProperty(ADD_SHARD_SCRIPT);
			String addShardScript = ((ScalarValue) gdsctlScriptProperty).getActualValue();

			// Replace the placeholder with the actual port number
			addShardScript = addShardScript.replaceAll(LISTENER_PORT_PLACEHOLDER, m_listenerPort);

			setTargetPropertyForStringVal(shardHost, ADD_SHARD_SCRIPT, addShardScript);

			writeDebugMsgToJobLog(getMsgString("ADD_SHARD_COMMAND_UPDATED", m_listenerPort));
			break;
		}

		return null;
	}

	/**
	 * Builds config/config_common.pl under the Perl path with the platform separator, e.g.
	 * /oms/perl becomes /oms/perl/config/config_common.pl.
	 */
	private String getOmsPerlConfigCommon()
	{
		String omsPerlPath = getOmsPerlPath();

		return new StringBuffer(omsPerlPath).append(System.getProperty("file.separator")).append("config")
				.append(System.getProperty("file.separator")).append("config_common.pl").toString();
	}

	private String getOmsPerlPath()
	{
		return DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null);
	}

	private String getMsgString(String msgId)
	{
		return m_dbShardRB.getString(msgId);
	}

	/**
	 * MessageFormat fills {0}, and {1} in the two-argument form, of the bundle pattern.
	 */
	private String getMsgString(String msgId, String arg1)
	{
		return MessageFormat.format(m_dbShardRB.getString(msgId), arg1);
	}

	private String getMsgString(String msgId, String arg1, String arg2)
	{
		return MessageFormat.format(m_dbShardRB.getString(msgId), arg1, arg2);
	}
}
