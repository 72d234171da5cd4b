package oracle.sysman.emo.util.dbclone;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.netconfig.EMDNetContextProvider;
import oracle.sysman.emo.config.netconfig.ListenersBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

import org.apache.log4j.Category;

/**
 * ConfigureListenerStep.java - configure listener step for the Database Clone family of jobs
 *
 */
public class ConfigureListenerStep implements CommandExecutor, LongRunningCommand
{
	private static final Category s_log = Category.getInstance ("em.jobs");

	// Variables used for Command Execution
	private CommandManager m_manager = null;
	private Connection m_repConn = null;
	private ResourceBundle m_bundle = null;

	private String m_host;
	private EMCredentialReference m_destHostCredRef;
	private String m_hostPassword;
	private String m_destListenerFile;
	private String m_destDbName;
	private String m_omsPerlPath;
	private String m_oracleHome;
	private String m_sid;
	private String m_tempListenerName;
	private String m_listenerHost;

	/**
	 * Serves two commands: createTempLsnr builds and starts a temporary listener; any other name
	 * stops and deletes the one named by tempListenerName.
	 */
	public int[] executeCommand (String commandName, HashMap commandParameters,
							     CommandManager manager)
	{
		String[] output = new String[1];
		m_manager = manager;
		m_bundle = NLSUtil.getBundle (DBCloneCommonMsg.class.getName(),
			null);

		// Validation runs before the try block, but the early return still goes through finally,
		// which closes the repository connection.
		int errCode = validateRuntimeParameters (manager, commandParameters, output, commandName);

		try
		{
			m_repConn = m_manager.getConnection();
			if (errCode > 0)
			{
				CommandHelper.writeOutput (m_manager, output[0]);
				return new int[]
				{ 3, errCode };
			}
			// Remote listener work depends on the OMS Perl path; without it the step fails with
			// code 2 before any host is touched.
			m_omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(m_manager.getServletContext(), null);
			if (m_omsPerlPath == null)
			{
				CommandHelper.writeOutput (m_manager, m_bundle.getString ("OMS_PERL_PATH_NOT_FOUND_ERROR"));
				return new int[]{3, 2};
			}

			RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient (m_repConn,
					m_host,
					"host");
			// The listener configuration directory is the parent of the destination listener file,
			// also used as TNS_ADMIN.
			String netConfigFileLoc = oracle.sysman.db.util.dbclone.DBCloneUtil.getDirAboveLeaf(m_destListenerFile);

			if (commandName.equalsIgnoreCase("createTempLsnr"))
			{
				String port = EMDNetContextProvider.getFreePort(remoteCtrl, m_destHostCredRef, m_omsPerlPath) ;
				// get the Oracle home config from the repository, falling back to the host
				ROOHConfig roohConfig = ConfigUtil.getROOHConfigFromReposForOH(m_repConn, m_oracleHome, m_host);
				// Repository config is used only if base, base home and base config are all set;
				// otherwise it is read from the host.
				if(roohConfig == null || ConfigUtil.isEmptyOrNull(roohConfig.getOracleBase()) 
					|| ConfigUtil.isEmptyOrNull(roohConfig.getOracleBaseHome()) 
					|| ConfigUtil.isEmptyOrNull(roohConfig.getOracleBaseConfig()))
				{
					roohConfig = ConfigUtil.getROOHConfig(null, m_host, m_destHostCredRef, m_omsPerlPath, m_oracleHome); 
				}

				ListenersBean lsnrBean =
					new ListenersBean(s_log, Locale.getDefault());
				lsnrBean.setOmsPerlPath (m_omsPerlPath);
				lsnrBean.setHost (m_listenerHost);
				lsnrBean.setListenerHost (m_listenerHost);
				lsnrBean.setOracleHome (m_oracleHome);
				lsnrBean.setOracleBaseHome (roohConfig.getOracleBaseHome());
				lsnrBean.setHostCredsRef(m_destHostCredRef);
				lsnrBean.setTnsAdmin(netConfigFileLoc); 

				Hashtable errors = null;
				int loopCount=0;
				// Tries at most 1000 times; each failed validation moves to the next port and
				// picks a new random name LISTENER_DBCLONE_0 to LISTENER_DBCLONE_998. If every try
				// fails, the last port and name are used anyway.
				while (loopCount++ < 1000)
				{
					errors = new Hashtable();
					m_tempListenerName = new StringBuffer ("LISTENER_DBCLONE_").append
						(Integer.toString ((int) (Math.random () * 999))).toString();
					lsnrBean.setListenerName (m_tempListenerName);
					lsnrBean.setListenerPort (port);
					if (s_log.isDebugEnabled())
						s_log.debug ("ConfigureListenerStep.executeCommand: Testing port " + port);
					lsnrBean.validate (errors, remoteCtrl);
					if (errors.isEmpty () == true)
					{
						break;
					}else{
						// A non-numeric port would throw NumberFormatException here, which the
						// general handler turns into code 5.
						port = String.valueOf(Integer.parseInt(port)+1);
					}
				}
				if (s_log.isDebugEnabled())
					s_log.debug ("ConfigureListenerStep.executeCommand: Using port " + port);

				EMDNetContextProvider.createNewTCPListenerAndRegisterDB(remoteCtrl, m_host, m_listenerHost, m_destHostCredRef, 
		            	netConfigFileLoc, m_tempListenerName, port, m_omsPerlPath, m_sid, m_oracleHome, m_destDbName, true, false);
				EMDNetContextProvider.startListener(remoteCtrl, m_destHostCredRef, m_oracleHome, m_sid, m_tempListenerName, netConfigFileLoc, m_omsPerlPath);

				MessageFormat msgFmt = new MessageFormat (m_bundle.getString
					("LISTENER_CREATED_AND_STARTED"));
				Object[] arg =
				{ m_tempListenerName };
				String msg = msgFmt.format (arg);
				CommandHelper.writeOutput (m_manager, msg);
				if (s_log.isDebugEnabled ())
					s_log.debug ("Listener created and started successfully");

				// Name, port and protocol are stored as job parameters so a later deleteTempLsnr
				// step can find this listener.
				Parameter[] params = new Parameter[3];
				params[0] = new Parameter("tempListenerName", m_tempListenerName);
				params[1] = new Parameter("tempListenerPort", port);
				params[2] = new Parameter("tempListenerProtocol", "TCP");
				m_manager.addJobParams (params);
			} else {
				// Cleanup is best-effort: a stop or delete failure is logged at debug level and
				// the step still succeeds.
				try {
					EMDNetContextProvider.stopListener(remoteCtrl, m_destHostCredRef, m_oracleHome, m_sid, m_tempListenerName, netConfigFileLoc, m_omsPerlPath);
					EMDNetContextProvider.deleteListener(remoteCtrl, m_destHostCredRef, netConfigFileLoc, m_tempListenerName, m_omsPerlPath);
				} catch (Exception e) { 
					if (s_log.isDebugEnabled ())
						s_log.debug ("ConfigureListenerStep.executeCommand: deleteTempLsnr: " 
								+ "Exception occurred: " + e.getMessage());
					// ignore exception while deleting
				}
			}
		} catch (SQLException ex)
		{
			// SQL failures return code 7, separate from the generic code 5 for other exceptions.
			if (s_log.isInfoEnabled())
				s_log.info ("ConfigureListenerStep.executeCommand()", ex);
			CommandHelper.writeOutput (m_manager, ex.getMessage());
			return new int[]
			{ 3, 7 };
		} catch (Exception ex)
		{
			if (s_log.isInfoEnabled())
				s_log.info ("ConfigureListenerStep.executeCommand()", ex);
			CommandHelper.writeOutput (m_manager, ex.getMessage());
			return new int[]
			{ 3, 5 };
		}
		finally
		{
			// The connection from the manager is closed on every path, including the
			// validation-failure return.
			JDBCUtil.close(m_repConn);
		}

		return new int[]{5, 0};
	}

	protected int validateRuntimeParameters (CommandManager manager,
			HashMap commandParameters, String[] output, String commandName)
	{
		if ((m_host =
			CommandHelper.getStringParam (commandParameters, "destHost", output)) == null)
		{
			return 1;
		}
		//listenerHost is null, set it as destHost
		if ((m_listenerHost =
			CommandHelper.getStringParam (commandParameters, "listenerHost", output)) == null)
		{
			m_listenerHost = m_host;
		}


		// A credential lookup failure is logged and fails validation with its message.
		try
		{
			Target destHost = new Target(m_host,
					"host");
			m_destHostCredRef = m_manager.getCredentialReference(
					"defaultHostCred", destHost);
			oracle.sysman.db.util.dbclone.DBCloneUtil.updateCredRef(m_destHostCredRef, m_host);

		} catch (SQLException e)
		{
			s_log.error("ConfigureListenerStep: destHostCredentialReference: SQLException: " + e);
			output[0] = "Error reading destination host credential: " + e.getMessage();
			return 1;
		} catch (CredentialException e)
		{
			s_log.error("ConfigureListenerStep: destHostCredentialReference: CredentialException: " + e);
			output[0] = "Error reading destination host credential: " + e.getMessage();
			return 1;
		} catch (EMCredentialException e)
		{
			s_log.error("ConfigureListenerStep: destHostCredentialReference: EMCredentialException: " + e);
			output[0] = "Error reading destination host credential: " + e.getMessage();
			return 1;
		}

		if ((m_destListenerFile =
			CommandHelper.getStringParam (commandParameters, "destListenerFile",
				output)) == null)
		{
			return 1;
		}

		if ((m_destDbName =
				CommandHelper.getStringParam (commandParameters, "destDbName",
					output)) == null)
		{
			return 1;
		}

		if ((m_oracleHome =
			CommandHelper.getStringParam (commandParameters, "destOracleHome",
				output)) == null)
		{
			return 1;
		}

		if ((m_sid =
			CommandHelper.getStringParam (commandParameters, "destOracleSid",
				output)) == null)
		{
			return 1;
		}

		// tempListenerName is required only for deleteTempLsnr; createTempLsnr generates its own.
		if ((commandName != null) && commandName.equalsIgnoreCase("deleteTempLsnr"))
		{
		if ((m_tempListenerName =
			CommandHelper.getStringParam (commandParameters, "tempListenerName",
				output)) == null)
		{
			return 1;
		}
		}

		return 0;
	}
}
