/*
 * Applies a list of initialization parameters to a pluggable database, restarts it from its parent
 * container, and opens its wallet when a wallet password is given. execute resolves the container
 * and pluggable database targets into the two fields. alterPdbInitParams then runs three phases in
 * order: the parsed map is applied through PdbRemoteTargetModel on a PDB connection, the same
 * model object restarts the PDB on a container connection, and WalletManager opens the wallet.
 * Each phase catches and logs its own exceptions.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provisioning.model.pdb.beans.PdbRemoteTargetModel;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PDBSetInitParams extends PdbAbstractComputeStep
{

	/**
	 * Set by fetchDbDetails; its name and type open the container connection and look up the
	 * wallet, and its type decides how the wallet is opened.
	 */
	private TargetInstance m_targetCDBInstance = null;

	/**
	 * Set by fetchDbDetails; its name picks the PDB connection and is the target whose wallet is
	 * opened.
	 */
	private TargetInstance m_targetPDBInstance = null;

	private static final Logger s_logger = Logger.getLogger(PDBSetInitParams.class);

	@Override
	public Object execute() throws ProcedureException
	{
		fetchDbDetails();
		alterPdbInitParams();
		return null;
	}

	private void alterPdbInitParams() throws ProcedureException
	{
		PdbRemoteTargetModel pdbRemoteTargetModel = null;
		Connection targetPdbConn = null;
		// Entries look like name=value and are parsed by convertInitListToMap.
		List initParamList = getVariableValueAsList("INIT_PARAMS");
		HashMap<String, String> initParamMap = convertInitListToMap(initParamList);
		String walletPwd = null;

		try
		{
			// If the model cannot be built here, the step fails before the restart below.
			pdbRemoteTargetModel = new PdbRemoteTargetModel(getExecutionContext().getOutputWriter(getConn()));
			targetPdbConn = super.getTargetPdbConnection(m_targetPDBInstance.getName());
			pdbRemoteTargetModel.alterInitParamsForPdb(initParamMap, targetPdbConn);
		}
		catch (SQLException e)
		{
			s_logger.severe("Error while altering initialization parameters: " + e.getLocalizedMessage(), e);
			logError("Error while altering initialization parameters: " + e.getLocalizedMessage());
		}
		catch (IOException e)
		{
			s_logger.severe("Error while altering initialization parameters: " + e.getLocalizedMessage(), e);
			logError("Error while altering initialization parameters: " + e.getLocalizedMessage());
		}
		finally
		{
			// The PDB connection is closed before the restart, which uses a separate container
			// connection.
			JDBCUtil.close(targetPdbConn);
		}

		// Upper-cased with the root locale so the result does not depend on the JVM default
		// locale.
		String pdbName = getVariableValueAsString("PDB_SERVICE_TARGET_NAME").toUpperCase(Locale.ROOT);
		//Normalize PDB name
		pdbName = SQLCheckUtil.SimpleSQLName(pdbName);
		Connection targetCdbConn = null;
		try
		{
			targetCdbConn = super.getTargetCdbConnection(m_targetCDBInstance.getName(), m_targetCDBInstance.getType());

			pdbRemoteTargetModel.restartPDB(targetCdbConn, m_targetCDBInstance, pdbName);
		}
		catch (SQLException e)
		{
			s_logger.severe("Error while restarting PDB: " + e.getLocalizedMessage(), e);
			logError("Error while restarting PDB: " + e.getLocalizedMessage());
		}
		catch (IOException e)
		{
			// Unlike a SQL failure, an IOException from the restart goes only to the server log,
			// not to logError.
			s_logger.severe("Error while restarting PDB: " + e.getLocalizedMessage(), e);
		}
		finally
		{
			JDBCUtil.close(targetCdbConn);
		}

		//Open the wallet
		walletPwd = getVariableValueAsString("WALLET_PASSWORD");

		// A null, empty or blank password skips the wallet phase.
		if (walletPwd != null && !"".equals(walletPwd.trim()))
		{
			writeDebugMsgToJobLog("\n\nWallet Password: ********\n");
			EMCredentialReference cdbCredReference = null;
			try
			{
				// DBCRED names the parent container's stored credential, used both to read the
				// wallet and to open it.
				cdbCredReference = EMSecurityContext.getCredentialService().getCredentialReference(getVariableValueAsString("DBCRED"));
				WalletBean walletBean = WalletManager.getWallet(m_targetCDBInstance.getName(), m_targetCDBInstance.getType(), cdbCredReference.getCredential());
				writeDebugMsgToJobLog("Wallet Type: " + walletBean.getWalletType().getValue() + "\n");
				// Only a password wallet is opened; for any other type only the type is logged.
				if (WalletBean.WalletTypes.PASSWORD.equals(walletBean.getWalletType()))
				{
					// A container of type oracle_database opens the wallet directly; any other
					// type is handled as a cluster database that needs a reference instance.
					if ("oracle_database".equals(m_targetCDBInstance.getType()))
					{
						writeDebugMsgToJobLog("Opening the wallet...\n");
						WalletManager.openWallet(walletPwd, m_targetPDBInstance.getName(), "oracle_pdb", cdbCredReference.getCredential());
					}
					else
					{
						writeDebugMsgToJobLog("The parent CDB is a RAC. Computing its reference Database Instance...\n");
						String referenceInst = null;
						Hashtable instancesTable = null;
						try
						{
							// The instance map comes from the repository connection, with the
							// cluster type fixed to rac_database.
							instancesTable = RacDatabaseUtil.getInstNamesMap(EMSecurityContext.getConnection(), m_targetCDBInstance.getName(), "rac_database");
						}
						catch (SQLException e)
						{
							s_logger.severe("Error getting the reference Database Instance: " + e.getLocalizedMessage(), e);
						}

						// If the lookup failed or found no instances, the wallet is not opened and
						// the job log gets no message.
						if (instancesTable != null && !instancesTable.isEmpty())
						{
							Enumeration enumeration = instancesTable.keys();
							// Hashtable key order follows hashing, not insertion, so which
							// instance is taken is not fixed by this code.
							if (enumeration.hasMoreElements())
							{
								referenceInst = (String) enumeration.nextElement();
							}
							writeDebugMsgToJobLog("Reference Database Instance: " + referenceInst + "\n");
							writeDebugMsgToJobLog("Opening the wallet...\n");
							WalletManager.openWallet(walletPwd, m_targetPDBInstance.getName(), "oracle_pdb", referenceInst,
								cdbCredReference.getCredential());
						}
					}
				}
			}
			catch (EMCredentialException e)
			{
				s_logger.severe("Error getting the parent CDB credentials: " + e.getLocalizedMessage(), e);
				logError("Error getting the parent CDB credentials: " + e.getLocalizedMessage());
			}
			catch (WalletException e)
			{
				s_logger.severe("Error opening the wallet: " + e.getLocalizedMessage(), e);
				logError("Error opening the wallet: " + e.getLocalizedMessage());
			}
		}

	}

	/**
	 * The PDB target name comes from constructPDBEMTargetName in the base step and its type is
	 * fixed to oracle_pdb.
	 */
	private void fetchDbDetails() throws ProcedureException
	{
		String cdbTargetName = getVariableValueAsString("DB_TARGET_NAME");
		String cdbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		String pdbTargetName = constructPDBEMTargetName();

		try
		{
			m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
			m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");

		}
		catch (TargetException e)
		{
			s_logger.severe("Exception while fetching target data: " + e.getMessage(), e);
			logError("Unable to fetch target data from repository: " + e.getMessage());
		}
	}

	/**
	 * Splits each entry at every equals sign and keeps the first two pieces, the name as is and
	 * the value trimmed. Examples: "*.sessions= 200 " gives 200; "*.x=NULL", "*.x=" and "*.x" all
	 * give null, because split drops trailing empty pieces; in "a=b=c" the c is lost; a lone "="
	 * splits to nothing and is skipped. A repeated name keeps the last value.
	 */
	private HashMap<String, String> convertInitListToMap(List<String> paramList)
	{
		String param = null;
		String[] strTokens = null;
		String name = null;
		String value = null;

		HashMap<String, String> initParamMap = new HashMap();

		//Initialize the map with size = size of list
		initParamMap = new HashMap(paramList.size());
		Iterator<String> i1 = paramList.iterator();

		while (i1.hasNext())
		{
			param = (String) i1.next();
			strTokens = param.split("=");
			if (strTokens.length > 0)
			{
				name = strTokens[0];
				value = null;
				if (strTokens.length > 1)
				{
					value = strTokens[1];
					if (value != null)
					{
						value = value.trim();
					}
					// If using string literal "null" in the initialization value in input, we should actually use null to represent it
					if ("null".equalsIgnoreCase(value))
					{
						value = null;
					}
				}
				initParamMap.put(name, value);
			}
		}
		return initParamMap;
	}
}
