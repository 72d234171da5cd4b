/*
 * Finds the database target behind a schema cleanup job and writes its details into job variables
 * for later steps. execute runs three steps in a fixed order. parseSubmissionData fills the dbTgt
 * fields, either from DB_TARGET_NAME and DB_TARGET_TYPE or by following the service target's
 * association in setConnectString, which also writes DB_CONNECT_STRING. fetchAndSetProfiles uses
 * the resulting GUID to search the software library for matching DbProfile components and writes
 * their internal paths to DB_PROFILE_LIST. setHostDetails then writes HOST_NAME and
 * HOST_NAMED_CRED, using the DBHostCreds preferred credential set when no named credential was
 * given.
 */
package oracle.sysman.db.provisioning.model.datapump.cleanup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class SchemaCleanupInitializeDP extends AbstractSchemaCleanupComputeStep
{
	/**
	 * Shared state for the three steps: parseSubmissionData or setConnectString set these, and
	 * fetchAndSetProfiles and setHostDetails read them. Each stays null if target resolution does
	 * not reach its assignment.
	 */
	private String dbTgtGuid = null;

	private String dbTgtName = null;

	private String dbTgtType = null;

	private String dbTgtHost = null;

	private TargetInstance dbTgtInstance = null;

	/**
	 * Credential set name that getCredNameForDbHost looks up against dbTgtType and dbTgtName. It
	 * is resolved through the database target, not a host target.
	 */
	private static final String PREF_CRED_SET_DB_HOST = "DBHostCreds";


	/**
	 * The order matters. Profile search needs dbTgtGuid from parsing, and host details need
	 * dbTgtHost, dbTgtName and dbTgtType.
	 */
	public Object execute() throws ProcedureException
	{
		parseSubmissionData();
		fetchAndSetProfiles();
		setHostDetails();

		// Results go out only through job variables, so the return value carries nothing.
		return null;
	}




	/**
	 * Set the host credentials and host name for the DB host
	 * Needed to remotely delete the profile and log files
	 * @throws ProcedureException
	 */
	private void setHostDetails() throws ProcedureException
	{
		try
		{
			// Written unconditionally, so HOST_NAME is null if neither resolution path set
			// dbTgtHost.
			setVariableValue("HOST_NAME", dbTgtHost);
			// A non-empty caller-supplied HOST_NAMED_CRED takes precedence, and only a null or
			// empty value triggers the preferred-credential lookup.
			String dbHostCredName = getVariableValueAsString("HOST_NAMED_CRED");
			//Get the credentials to delete the profile on the host.
			if(dbHostCredName == null || dbHostCredName.isEmpty())
				dbHostCredName = getCredNameForDbHost();
			writeDebugMsgToJobLog("\nDB host creds name :" + dbHostCredName);
			// Written back even when it came from the variable unchanged, so the variable always
			// holds the name that was logged.
			setVariableValue("HOST_NAMED_CRED", dbHostCredName);
		}
		catch (LockedVariableException e)
		{
			logError("Error setting host details to DP variable. " + e.getMessage() + "\n", e);
		}
		catch (EMCredentialException e)
		{
			logError("Error getting host credentials for the database. " + e.getMessage() + "\n", e);
		}
	}

	/**
	 * Collect and verify the input submission data
	 * @throws ProcedureException
	 */
	private void parseSubmissionData() throws ProcedureException
	{
		/*
		 * retrieving the target name.
		 */
		String targetName = getVariableValueAsString("TARGET_NAME");

		if (DbProvCommonUtil.isNullOrEmpty(targetName))
			logError("Target name is empty. You must specify a valid database service target(TARGET_NAME).");

		//The target name which we get here is name of database service target.
		writeDebugMsgToJobLog("Database Service target name is: " + targetName + "\n");

		// The credential name is only checked and logged here. Nothing else in this step uses it.
		String credName = getVariableValueAsString("DATABASE_CREDS");

		if (DbProvCommonUtil.isNullOrEmpty(credName))
		{
			logError("Database credential name is empty. You must specify a valid database credential name(DATABASE_CREDS).");
		}

		writeDebugMsgToJobLog("Database credential name is: " + credName + "\n");

		dbTgtName = getVariableValueAsString("DB_TARGET_NAME");
		dbTgtType = getVariableValueAsString("DB_TARGET_TYPE");

		// Both name and type must be non-empty to take this path. For example, a name without a
		// type falls through to the service-association lookup using TARGET_NAME.
		if(dbTgtName != null && !dbTgtName.isEmpty() && dbTgtType != null && !dbTgtType.isEmpty())
		{
			//If the db target name and type are passed in, no need to setConnectString.
			writeDebugMsgToJobLog("\nDB Target Name : " + dbTgtName);
			writeDebugMsgToJobLog("\nDB Target Type : " + dbTgtType);

			try
			{
				// The host comes from the target instance, and the GUID comes separately from the
				// entity repository through the execution context's connection.
				dbTgtInstance = TargetManager.getInstance().getTargetInstance(dbTgtName, dbTgtType);
				dbTgtHost = dbTgtInstance.getHost();
				writeDebugMsgToJobLog("\nDB target Host: " + dbTgtHost);

				ManageableEntity me = new ManageableEntity(dbTgtType, dbTgtName);
				EntityManager em = EntityManager.instance();

				dbTgtGuid = em.getEntityGuid(getExecutionContext().getContextConnection(), me);
				writeDebugMsgToJobLog("\nDB target GUID: " + dbTgtGuid);
				
				// On this path the connect string is only read and logged, not computed.
				// DB_CONNECT_STRING must already hold a value if later steps need one.
				String connectionString = getVariableValueAsString("DB_CONNECT_STRING");
				writeDebugMsgToJobLog("\nConnection string is: " + connectionString + ".\n");
			}
			catch (InvalidEntityException e)
			{
				logError("Error fetching the Database target info. " + e.getMessage() + "\n", e);
			}
			catch (TargetException e)
			{
				logError("Error fetching the Database target info. " + e.getMessage() + "\n", e);
			}
			catch (SQLException e)
			{
				logError("Error fetching the Database target info. " + e.getMessage() + "\n", e);
			}		
		}
		else
		{
			//Otherwise, setConnectString.
				setConnectString(targetName);

		}
	}

	private void setConnectString(String targetName) throws ProcedureException
	{
		// The TARGET_NAME value is treated as an entity of type oracle_dbsvc, and its
		// relies_on_key_component associations lead to the database target.
		ManageableEntity me = new ManageableEntity("oracle_dbsvc", targetName);
		EntityManager em = EntityManager.instance();

		writeDebugMsgToJobLog("Fetching associations for the Database Service target.\n");

		try
		{
			List <AssocInstance> assocs = em.getAssociations(getExecutionContext().getContextConnection(), me,
					"relies_on_key_component");
			// With no associations, none of the dbTgt fields or DB_CONNECT_STRING is set.
			// fetchAndSetProfiles then returns early because dbTgtGuid is still null.
			if (assocs != null && assocs.size() != 0)
			{
				// Only the first association's destination is used, and any further ones are
				// ignored.
				me = assocs.get(0).getDestination();
				writeDebugMsgToJobLog("Found the association.\n");

				// dbTgtName is the name of DB target associated with DB service target.
				dbTgtName = me.getName();
				writeDebugMsgToJobLog("DB target name: " + dbTgtName + ".\n");
				//dbTgtType is the type of DB target associated with DB service target.
				dbTgtType = me.getType();
				writeDebugMsgToJobLog("DB target type: " + dbTgtType + ".\n");

				//Note that dbTgtGuid is the GUID of DB target associated with DB service target.
				dbTgtGuid = em.getEntityGuid(getExecutionContext().getContextConnection(), me);
				writeDebugMsgToJobLog("DB target GUID: " + dbTgtGuid + ".\n");

				//dbTgtInstance is the entity instance of DB target associated with DB service target.
				dbTgtInstance = TargetManager.getInstance().getTargetInstance(dbTgtName, dbTgtType);

				//Note that dbTgtHost is the host name of DB target associated with DB service target.
				dbTgtHost = dbTgtInstance.getHost();
				writeDebugMsgToJobLog("DB target Host: " + dbTgtHost + ".\n");
	
				// The descriptor for DB_CONNECT_STRING comes from a remote connection built from
				// the resolved target name and type.
				RemoteDatabaseConnection rConn = ExportDataFactory.instance().getRemoteDatabaseConnection(
						dbTgtName, dbTgtType, null);
				
				String descriptor = rConn.getConnectionDescriptor();
				writeDebugMsgToJobLog("Connection string is: " + descriptor + ".\n");
				setVariableValue("DB_CONNECT_STRING", descriptor);				
			}
		}
		catch (SQLException e)
		{
			logError("Error fetching connection. " + e.getMessage() + "\n", e);
		}
		catch (EntityException e)
		{
			logError("Error fetching the Database Service target info. " + e.getMessage() + "\n", e);
		}
		catch (TargetException e)
		{
			logError("Error fetching the Database target info. " + e.getMessage() + "\n", e);
		}
		catch (LockedVariableException e)
		{
			logError("Error setting connection string to DP variable. " + e.getMessage() + "\n", e);
		}
	}

	private void fetchAndSetProfiles() throws ProcedureException
	{
		writeDebugMsgToJobLog("Trying to fetch profiles created from DB target with GUID: " + dbTgtGuid + "\n");

		// Without a GUID there is nothing to filter on, so DB_PROFILE_LIST is left untouched.
		if (DbProvCommonUtil.isNullOrEmpty(dbTgtGuid))
			return;

		ComponentManager compMgr = null;
		try
		{
			// The provisioning context is set with the job owner before any software library
			// search manager or component manager is obtained.
			DbProfileSwlibUtil.setProvisioningContext(getConn(), getExecutionContext().getJobOwner());

			SearchManager smgr = ComponentManagerFactory.getInstance().getSearchManager();

			List <ComponentSubtype> subtypesList = new ArrayList <ComponentSubtype>();
			// Restricts the search to the component subtype with internal name SUB_DbProfile.
			subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));
			Filter subtypeFilter = smgr.createSubTypeFilter(subtypesList);

			SearchProperty guidProp = smgr.createEntityPropertySearchProperty("TARGET_GUID");
			// Matches only profiles whose TARGET_GUID equals the resolved database target's GUID.
			Filter dbTgtGuidFilter = smgr.createEqualsFilter(guidProp, dbTgtGuid);

			SearchProperty uiProp = smgr.createEntityPropertySearchProperty("USER_INITIATED");
			// The value compared is the string "true" produced by String.valueOf, so only
			// user-initiated profiles qualify.
			Filter userFilter = smgr.createMatchesFilter(uiProp, String.valueOf(true), false);

			SearchProperty dataProp = smgr.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
			Filter dataFilter = smgr.createMatchesFilter(dataProp, "EXPORT", false);

			// All four filters must match: subtype, target GUID, user-initiated flag and EXPORT
			// data content mode.
			ANDFilter andFilter = smgr.createANDFilter();
			andFilter.addFilter(subtypeFilter);
			andFilter.addFilter(dbTgtGuidFilter);
			andFilter.addFilter(userFilter);
			andFilter.addFilter(dataFilter);

			ComponentSummary[] summaryList = smgr.search(andFilter, true);
			compMgr = ComponentManagerFactory.getInstance().getComponentManager();
			// A null result leaves DB_PROFILE_LIST unset, while an empty array writes an empty
			// list.
			if (null != summaryList) //profiles found
			{
				List <String> profiles = new ArrayList <String>(summaryList.length);
				for (ComponentSummary summary : summaryList)
				{
					URN urn = summary.getUrn();
					// Each result's URN is mapped to the component's internal path, and that path
					// is what gets stored.
					String profilePath = compMgr.getComponentInternalPath(urn);
					writeDebugMsgToJobLog("A profile obtained from search: " + profilePath + "\n");
					profiles.add(profilePath);
				}
				// The paths are stored in the order the search returned them.
				setListValuetoDPVariable("DB_PROFILE_LIST", profiles, getExecData());
			}
		}
		catch (ComponentException e)
		{
			logError("Error while fetching/deleting the Profile. " + e.getMessage() + "\n", e);
		}
		catch (EntitySearchException e)
		{
			logError("Error while searching profiles. " + e.getMessage() + "\n", e);
		}
	}
	/**
	 * Get the host credentials to get the credentials associated with the DBHostCreds
	 * credential set.
	 * @return the Host credentials associated with the DBHostCreds preferred credentials.
	 * @throws EMCredentialException
	*/
	private String getCredNameForDbHost() throws EMCredentialException
	{
		//First check if preferred credential exists on Host for deleting the log file on remote host. 
		EMCredentialReferenceForCredSet credRef =
				EMCredentialObjectFactory.createCredentialReferenceUsingSetName(dbTgtType, PREF_CRED_SET_DB_HOST, null,EMCredentialObjectFactory.createDefaultActivity());
		// The reference is narrowed to the resolved database target before the associated named
		// credential is requested.
		credRef.setTargetName(dbTgtName);

		EMCredentialReferenceForCredName namedCred =credRef.getAssociatedNamedCredentialReference(dbTgtName, dbTgtType);
		// The result is formatted as name and owner joined by a colon. For example, credential
		// HOSTCRED owned by OPS becomes "HOSTCRED:OPS", the same form HOST_NAMED_CRED carries when
		// supplied by the caller.
		String credName =  namedCred.getCredName()+":"+namedCred.getCredOwner();
		writeDebugMsgToJobLog("Host credential that will be used to delete files: " + credName + "\n");
		return credName;
	}
}
