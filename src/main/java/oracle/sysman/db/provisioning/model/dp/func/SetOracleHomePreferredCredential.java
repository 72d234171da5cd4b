/*
 * Registers preferred credentials on newly installed Oracle Home targets after a provisioning
 * deploy. execute reads DEPLOY_MODE to choose the grid infrastructure home, the database home, or
 * both, and calls setPreferredCredentialForOracleHome once for each chosen home, passing that
 * home's host target list and home location variable. That method resolves each host's Oracle Home
 * target name, reads the host's normal and privileged credential references, and writes three
 * preferred credential sets through the shared credential service field. The connection is
 * committed only once, in execute, after every home has been handled.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class SetOracleHomePreferredCredential extends DbProvCommonComputeStep {

	private static Logger m_log = Logger
			.getLogger(SetOracleHomePreferredCredential.class);
	/**
	 * Assigned in execute before setPreferredCredentialForOracleHome runs, and that method depends
	 * on it being set first.
	 */
	private EMCredentialService cs;

	/**
	 * Preferred credential set names written for each Oracle Home: the first two both receive the
	 * normal host credential and the third receives the privileged one.
	 */
	private final String oracleHomeCredssetName = "OHCreds";
	private final String normalCredSetName = "HostCredsNormal";
	private final String rootCredSetName = "HostCredsPriv";
	private String type = "";
	private static final String CRED_SEP = ":";

	@Override
	public Object execute() throws ProcedureException {

		writeDebugMsgToJobLog("\nStart setting preferred credential for Oracle Home");
		m_log.info(
				"\n***Begin SetOracleHomePreferredCredential.execute()",
				new Object[] {});
		try {
			EMSecurityContext
					.getSecurityContext();
			cs = EMSecurityContext.getCredentialService();

			boolean deployGI = false;
			boolean deployDB = false;

			// Matched case-insensitively: DEPLOY_BOTH sets both flags, DEPLOY_GI sets only
			// deployGI and DEPLOY_DB sets only deployDB; a null, empty or other value leaves both
			// false, so only the commit runs.
			String deployMode = getVariableValueAsString("DEPLOY_MODE");

			if (!DbProvCommonUtil.isNullOrEmpty(deployMode)
					&& (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0 || deployMode
							.compareToIgnoreCase("DEPLOY_GI") == 0)) {
				deployGI = true;
			}

			m_log.info("\ndeployGI:" + deployGI, new Object[] {});

			if (!DbProvCommonUtil.isNullOrEmpty(deployMode)
					&& (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0 || deployMode
							.compareToIgnoreCase("DEPLOY_DB") == 0)) {
				deployDB = true;
			}

			m_log.info("\ndeployDB:" + deployDB, new Object[] {});

			// The grid home is handled before the database home; both read the same os_creds and
			// root_creds usages from each host target but use different target lists and home
			// location variables.
			if (deployGI) {
				writeDebugMsgToJobLog("\nBegin to set preferred credential for grid infrastructure home");
				setPreferredCredentialForOracleHome("giHostsForInstall",
						"GI_ORACLE_HOME_LOC", "os_creds", "root_creds");
				writeDebugMsgToJobLog("\nEnd to set preferred credential for grid infrastructure home");
			}

			if (deployDB) {
				writeDebugMsgToJobLog("\nBegin to set preferred credential for database home");
				setPreferredCredentialForOracleHome("hostsForInstall",
						"DB_ORACLE_HOME_LOC", "os_creds", "root_creds");
				writeDebugMsgToJobLog("\nEnd to set preferred credential for database home");
			}

			// This one commit covers the preferred credential writes for both homes; if any
			// earlier call throws, control jumps to a catch and nothing is committed here.
			super.getConn().commit();

			writeDebugMsgToJobLog("\nEnd setting preferred credential for Oracle Home");
		} catch (EMCredentialException e) {
			// Failures of every kind are logged to the job log and the server log rather than
			// rethrown, so execute still returns null.
			writeDebugMsgToJobLog("\nError occured while set preferred credential for oracle homes"
					+ e.getMessage() + "\n");
			m_log.severe(
					"\nError occured while set preferred credential for oracle homes"
							+ e.getMessage() + "\n", new Object[] {});
		} catch (SQLException e) {
			writeErrMsgToJobLog("\n\n Exception occured while connect to database "
					+ e.getMessage());
			m_log.severe("\n\n Exception occured while connect to database "
					+ e.getMessage(), new Object[] {});
		} catch (Exception e) {
			writeDebugMsgToJobLog("\nUnexpected exception occured,"
					+ e.getMessage());
			m_log.severe("\nUnexpected exception occured," + e.getMessage(),
					new Object[] {});
		}

		m_log.info("\n***End SetOracleHomePreferredCredential.execute()",
				new Object[] {});
		return null;
	}

	public void setPreferredCredentialForOracleHome(String targetListName,
			String oracleHomeLocationKey, String normalCredUsage,
			String rootCredUsage) throws SQLException, EMCredentialException {

		// For each host: resolve the Oracle Home target name and the
		// credential references, then set the preferred credentials

		TargetList tgtList = getTargetList(targetListName);
		// One home location is read for the whole list, so every host is looked up with the same
		// path.
		String oracleHomeLocation = getVariableValueAsString(oracleHomeLocationKey);

		for (Target tgt : tgtList.getValues()) {

			String hostName = tgt.getName();

			// The Oracle Home target is found from the host name plus the install path, using the
			// step's shared repository connection.
			String oracleHomeName = DbProvCommonTargetUtil
					.getOracleHomeTargetName(super.getConn(), hostName,
							oracleHomeLocation);

			// The host target's credentials map is keyed by usage name, and each entry is cast to
			// EMCredentialReference before it is split into name and owner.
			EMCredentialReference normalCredRef = (EMCredentialReference) tgt
					.getCredentials().get(normalCredUsage);
			EMCredentialReference rootCredRef = (EMCredentialReference) tgt
					.getCredentials().get(rootCredUsage);

			String credName = getCredName(normalCredRef, hostName);
			String credOwner = getCredOwner(normalCredRef, hostName);
			String privCredName = getCredName(rootCredRef, hostName);
			String privCredOwner = getCredOwner(rootCredRef, hostName);

			writeDebugMsgToJobLog("\ncredName:" + credName + " credOwner:"
					+ credOwner + " oracleHomeName:" + oracleHomeName
					+ " privCredName:" + privCredName + " privCredOwner:"
					+ privCredOwner);

			writeDebugMsgToJobLog("\nSet the preferred credential for the new oracle home");

			m_log.info("\ncredName:" + credName + " credOwner:" + credOwner
					+ " oracleHomeName:" + oracleHomeName + " privCredName:"
					+ privCredName + " privCredOwner:" + privCredOwner,
					new Object[] {});

			m_log.info(
					"\nSet the preferred credential for the new oracle home",
					new Object[] {});

			// Three writes per host on the oracle_home target type, all uncommitted until execute
			// commits; for example with two hosts in the list, six preferred credentials are set.
			cs.setPreferredCredential(super.getConn(), oracleHomeName,
					"oracle_home", oracleHomeCredssetName, credOwner, credName);
			cs.setPreferredCredential(super.getConn(), oracleHomeName,
					"oracle_home", normalCredSetName, credOwner, credName);
			cs.setPreferredCredential(super.getConn(), oracleHomeName,
					"oracle_home", rootCredSetName, privCredOwner, privCredName);

			m_log.info(
					"\n***End SetOracleHomePreferredCredential.setPreferredCredentialForOracleHome()",
					new Object[] {});
		}
	}
}
