/*
 * Creates a SYSDBA credential for the standby database on the first RAC node of the standby site,
 * then registers that database as an entry of the pool target's db_target_list. execute reads the
 * first node from the current pool target and has createSysCreds store a sys/sysdba credential
 * under a timestamped name. It attaches a reference to that credential to the node target, then
 * passes the owner-qualified name and the node name to prepareTargetList. prepareTargetList picks
 * the host credential, copies SID and Oracle home from the database target instance, sets the RAC
 * node list and ends by logging every list entry through printData. Checked failures end as
 * ProcedureException, with the cause logged.
 */
package oracle.sysman.db.provisioning.model.standby.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class StandbyPrepareRACConfigJob extends DbProvCommonComputeStep
{
	private static final Logger s_logger = Logger.getLogger(StandbyPrepareRACConfigJob.class);

	/**
	 * Default ctor.
	 */
	public StandbyPrepareRACConfigJob()
	{}

	/**
	 * Returns null on success; the result of the step is the credential it stores and the target
	 * data it attaches. A ProcedureException thrown by the helpers passes through unchanged. Each
	 * of the four checked types caught below is logged with its cause and replaced by one generic
	 * ProcedureException, so the job log shows only the fixed message.
	 */
	@Override
	public Object execute() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n===================Start of Standby PrapareRAC Config Job Step ======================");
		Target poolTarget = getExecutionContext().getCurrentTarget();
		try
		{
			// SYS creds are created for the first RAC node at the standby site
			TargetList targetList = (TargetList) poolTarget.getProperty("first_rac_node_at_standby_site");

			// Only the first value is used; with an empty list get(0) throws
			// IndexOutOfBoundsException, which none of the catch blocks below handle.
			Target target = targetList.getValues().get(0);

			String standbyDbTargetName = getStringTargetProperty(target, "DB_TARGET_NAME");

			// The nanoTime suffix makes credential names from separate runs differ. Example:
			// target name stby and timestamp 12345 give stby_SYS_12345.
			long timestamp = System.nanoTime();
			String standbyDbTargetType = "oracle_database";
			String credName = standbyDbTargetName + "_SYS_" + timestamp;
			// The credential is stored before any reference to it is built from credName.
			createSysCreds(standbyDbTargetName, standbyDbTargetType, credName);

			EMCredentialReference sysDBACredRef = null;
			// From here credName carries a colon and the current EM user after the base name, for
			// example stby_SYS_12345:admin. The same qualified name is reused for the list entry
			// in prepareTargetList.
			credName = credName + ":" + EMExecutionContext.getExecutionContext().getEMUser();
			sysDBACredRef = RMANModelUtil.getCredentialReference(credName, standbyDbTargetName, standbyDbTargetType, "DBCredsSYSDBA");
			writeDebugMsgToJobLog("\n\tDB Cred Ref fetched:" + sysDBACredRef);
			writeDebugMsgToJobLog("\n\tAdding db creds ref to target");
			// The node target gets this reference under the usage key sysDBACreds, and
			// prepareTargetList attaches a second reference under the same key to the new list
			// entry.
			addEMCredRefToTarget(target, "sysDBACreds", sysDBACredRef, true);

			// The node target's name is passed as the host name, so the Oracle home credential
			// lookup later runs against the first standby RAC node.
			prepareTargetList(standbyDbTargetName, credName, target.getName());
		}
		catch (SQLException e)
		{
			s_logger.severe("ERROR:: Error setting standby configuration", e);
			writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
			throw new ProcedureException("Error:: Error setting standby configuration");
		}
		catch (PAFException e)
		{
			s_logger.severe("ERROR:: Error setting standby configuration", e);
			writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
			throw new ProcedureException("Error:: Error setting standby configuration");
		}
		catch (EMCredentialException e)
		{
			s_logger.severe("ERROR:: Error setting standby configuration", e);
			writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
			throw new ProcedureException("Error:: Error setting standby configuration");
		}
		catch (CredentialException e)
		{
			s_logger.severe("ERROR:: Error setting standby configuration", e);
			writeDebugMsgToJobLog("\n ERROR:: Error setting standby configuration");
			throw new ProcedureException("Error:: Error setting standby configuration");
		}

		writeDebugMsgToJobLog("\n===================End of Standby Prepare RAC Config Job Step ======================\n");
		return null;
	}

	/**
	 * Stores an instance-scoped credential in the TARGETS stripe for the given database target. It
	 * holds user sys, role sysdba and the password from the DB_PASSWORD job variable, packed as a
	 * DBCreds credential of the target's type. Any exception is written to the job log and
	 * rethrown as a ProcedureException that carries only its message.
	 */
	public void createSysCreds(String dbTargetName, String dbTargetType, String credName) throws ProcedureException
	{
		String userName = "sys";
		String role = "sysdba";
		String password = getVariableValueAsString("DB_PASSWORD");
		try
		{
			writeDebugMsgToJobLog("\n\tCreating CRED  Set");
			List<EMCredentialAttribute> atts = new ArrayList<EMCredentialAttribute>();
			atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
			atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
			atts.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));
			EMCredential ec = EMCredentialObjectFactory.createCredential(dbTargetType, "DBCreds", atts);
			EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
			eci.setStripeName("TARGETS");
			eci.setCredName(credName);
			eci.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
			eci.setTargetName(dbTargetName);
			eci.setTargetType(dbTargetType);
			EMSecurityContext.getSecurityContext();
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			cs.createCredential(this.getConn(), eci, ec);
			// Committing right away keeps the stored credential even if a later part of execute
			// fails.
			this.getConn().commit();
		}
		catch (Exception e)
		{
			writeDebugMsgToJobLog("\nError saving creds for target\n");
			writeDebugMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage());
		}

	}

	// Adds the standby database target with its credentials and properties to the pool's db target list
	private void prepareTargetList(String targetName, String credName, String hostName) throws ProcedureException
	{
		try
		{
			EMCredentialReference hostCredRef = null;
			writeDebugMsgToJobLog("\n**** Preparing DB Target List ***");

			// read pool targets
			Target poolTarget = this.getExecutionContext().getCurrentTarget();
			// printData later reads this same list back from the pool target.
			TargetList tgtList = (TargetList) poolTarget.getProperty("db_target_list");

			// IS_RAC_ONE is copied unchanged to the new entry and also decides below whether the
			// node list is widened.
			String isRACOne = getStringTargetProperty(poolTarget, "IS_RAC_ONE");
			writeDebugMsgToJobLog("\n\tHost:" + hostName);

			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(poolTarget.getName(), poolTarget.getType());
			// This value comes from the pool's target instance, not from the job target
			// properties. It is either the marker pref_creds or the GUID of a stored credential.
			String guid = tgtInst.getProperty("host_credential_guid");

			// With preferred credentials, the host credential is derived from the database's Oracle home
			if (guid.equalsIgnoreCase("pref_creds"))
			{
				TargetManager tgtMgr = TargetManager.getInstance();
				TargetInstance targetInstance = null;
				targetInstance = tgtMgr.getTargetInstance(targetName, "oracle_database");
				TargetProperties props = targetInstance.getProperties();
				writeDebugMsgToJobLog("\n\tFetching target props");
				String oracleHome = props.getValue("OracleHome");
				String standbyDbTargetName = targetName;
				String standbyDbTargetType = "oracle_database";
				// Finds the credential associated with that Oracle home on the first standby node,
				// then builds a host credential reference for the standby database from it.
				EMCredentialReference credRef = DbProvCommonUtil.getAssocCredNameForOracleHome(hostName, oracleHome);
				hostCredRef = DbProvCommonUtil.createHostCred(standbyDbTargetName, standbyDbTargetType, credRef);
			}
			else
			{
				// Any value other than pref_creds is treated as a credential GUID and resolved
				// directly.
				hostCredRef = EMSecurityContext.getCredentialService().getCredentialReference(guid);
			}

			// The entry is named after the standby database target and typed oracle_database;
			// every credential and property below is set on it.
			Target tgt = tgtList.createTarget(targetName, "oracle_database");

			EMCredentialReference sysDBACredRef = null;

			writeDebugMsgToJobLog("\n\tHost Cred Ref fetched :" + hostCredRef);

			// credName already includes the owner suffix added in execute.
			sysDBACredRef = RMANModelUtil.getCredentialReference(credName, targetName, "oracle_database", "DBCredsSYSDBA");

			writeDebugMsgToJobLog("\n\tDB Cred Ref fetched:" + sysDBACredRef);
			writeDebugMsgToJobLog("\n\tAdding db creds ref to target");

			addEMCredRefToTarget(tgt, "sysDBACreds", sysDBACredRef);

			writeDebugMsgToJobLog("\n\tAdding host creds to target");
			tgt.addCredential("dbHostCreds", hostCredRef);

			TargetManager tgtMgr = TargetManager.getInstance();
			TargetInstance targetInstance = null;
			// The database target instance is fetched again here because the earlier fetch happens
			// only in the preferred-credentials branch.
			targetInstance = tgtMgr.getTargetInstance(targetName, "oracle_database");
			TargetProperties props = targetInstance.getProperties();
			writeDebugMsgToJobLog("\n\tFetching target props");
			String sid = props.getValue("SID");
			writeDebugMsgToJobLog("\n\tSID:" + sid);

			String oracleHome = props.getValue("OracleHome");
			writeDebugMsgToJobLog("\n\tOracle Home:" + oracleHome);

			String hostList = getStringTargetProperty(poolTarget, "HOST_LIST");
			writeDebugMsgToJobLog("\n\tRAC Node list:" + hostList);

			// HOST_LIST is comma-separated; only its first node is used for the RAC One Node
			// lookup.
			List<String> selectedNodes = DbProvCommonUtil.explodeString(hostList, ",");
			// For a RAC One Node database the list is replaced by every cluster member found from
			// the first node. Example: HOST_LIST n1 with members n1, n2, n3 gives n1,n2,n3. A null
			// or empty result keeps HOST_LIST as it is.
			if ("Y".equalsIgnoreCase(isRACOne))
			{
				List<String> members = DbProvCommonTargetUtil.getRACNodesListFromNode(getConn(), selectedNodes.get(0));
				if (members != null && members.size() > 0)
				{
					hostList = DbProvCommonUtil.implodeList(members, ",");
					writeDebugMsgToJobLog("\n\tSince this RAC One Node database selection, revising the RAC Node list as : " + hostList);
				}
			}

			// printData logs all of these properties except RAC_NODE_LIST.
			setTargetPropertyForStringVal(tgt, "ORACLE_HOME", oracleHome);
			setTargetPropertyForStringVal(tgt, "DATABASE_SID", sid);
			setTargetPropertyForStringVal(tgt, "DB_TARGET_NAME", targetName);
			setTargetPropertyForStringVal(tgt, "RAC_NODE_LIST", hostList);
			setTargetPropertyForStringVal(tgt, "IS_RAC_ONE", isRACOne);
			writeDebugMsgToJobLog("\n");

			printData();
		}
		catch (SQLException e)
		{
			// logError always throws, so each of these catches ends the step with a
			// ProcedureException carrying the original message.
			logError(e.getMessage(), e);
		}
		catch (EMCredentialException e)
		{
			logError(e.getMessage(), e);
		}
		catch (CredentialException e)
		{
			logError(e.getMessage(), e);
		}
		catch (TargetException e)
		{
			logError(e.getMessage(), e);
		}
	}

	/**
	 * Writes every entry of the pool's db_target_list to the job debug log: name, type, four
	 * string properties and each credential usage. A missing list, an empty list or a null
	 * credential map only skips that part.
	 */
	private void printData()
	{
		writeDebugMsgToJobLog("\n\n Printing Target List Data\n");
		// read pool targets
		Target poolTarget = this.getExecutionContext().getCurrentTarget();
		TargetList tgtList = (TargetList) poolTarget.getProperty("db_target_list");
		if (null != tgtList)
		{
			List<Target> tgts = tgtList.getValues();
			if (null != tgts && tgts.size() > 0)
			{
				for (Target tgt : tgts)
				{
					writeDebugMsgToJobLog("\n\tName : " + tgt.getName() + "\n");
					writeDebugMsgToJobLog("\n\tType : " + tgt.getType() + "\n");
					writeDebugMsgToJobLog("\n\tTarget name : " + getStringTargetProperty(tgt, "DB_TARGET_NAME") + "\n");
					writeDebugMsgToJobLog("\n\tSID : " + getStringTargetProperty(tgt, "DATABASE_SID") + "\n");
					writeDebugMsgToJobLog("\n\tHome : " + getStringTargetProperty(tgt, "ORACLE_HOME") + "\n");
					writeDebugMsgToJobLog("\n\tRAC One Node Standby Database? (Y/N) : " + getStringTargetProperty(tgt, "IS_RAC_ONE") + "\n");

					Map<String, EMCredentialReference> credMap = tgt.getCredentials();
					if (null != credMap)
					{
						Set set = credMap.entrySet();
						Iterator iter = set.iterator();
						while (iter.hasNext())
						{
							Map.Entry entry = (Map.Entry) iter.next();
							EMCredentialReference ref = (EMCredentialReference) entry.getValue();
							EMCredentialReference.CredReferenceType type = ref.getCredReferenceType();
							// Name references print as name:owner and set references print only
							// the set name; any other reference type is not logged.
							if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME))
							{
								writeDebugMsgToJobLog("\n\tCredential usage : " + entry.getKey() + " , Credential name : "
										+ ((EMCredentialReferenceForCredName) ref).getCredName() + ":"
										+ ((EMCredentialReferenceForCredName) ref).getCredOwner() + "\n");
							}
							else if (type.equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
							{
								writeDebugMsgToJobLog("\n\tCredential usage : " + entry.getKey() + " , Credential name : "
										+ ((EMCredentialReferenceForCredSet) ref).getCredSetName());
							}
						}
					}
				}
			}
		}
		writeDebugMsgToJobLog("\n");
	}

	/**
	 * Logs the message with its stack trace, writes it to the job error log and then throws, so it
	 * never returns normally.
	 */
	private void logError(String msg, Throwable e) throws ProcedureException
	{
		s_logger.severe(msg, e);
		writeErrMsgToJobLog(msg);
		throw new ProcedureException(msg);
	}
}
