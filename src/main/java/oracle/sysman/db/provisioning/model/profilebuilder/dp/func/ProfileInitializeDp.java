/*
 * Initializes a profile-builder job. It logs the job's input variables, then uses a pair of
 * OPERATION and CREATE flags for each of the Grid Infrastructure, database and database template
 * parts. These flags decide whether a new software library component will be built, or whether an
 * existing one must already be ready. checkComponentState resolves a component from its internal
 * path and either demands the READY state or marks it INCOMPLETE and saves its URN to a job
 * variable. When a template is to be created, createDbTarget fills the dbTarget list with the
 * database and its credentials; createRefHost runs last and fills the refHost list with the host
 * and the credentials each selected creation needs. Any credential or component failure is logged
 * and rethrown as a ProcedureException, which ends the step.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

/**
 * The step's work happens in execute; job variables, target lists, credential lookups and job log
 * writes all go through inherited methods.
 */
public class ProfileInitializeDp extends DbProvCommonComputeStep {

	private ResourceBundle resBundle;
	/**
	 * Base name of the message bundle, resolved in execute against the locale of the current
	 * execution context.
	 */
	private static final String resBundleName = "oracle.sysman.db.provisioning.ui.rb.profilebuilder.ProfileBuilderMsg";
	private static final String FALSE = "false";
	/**
	 * Flags are compared with String.equals, so only the exact lowercase value "true" selects a
	 * branch; "TRUE" or "True" count as not selected.
	 */
	private static final String TRUE = "true";

	@Override
	public Object execute() throws ProcedureException {

		writeDebugMsgToJobLog("\n	******* Profile Builder Initialize Compute Step Start *******");

		// Loaded on each run using the locale taken from the execution context.
		resBundle = ResourceBundle.getBundle(resBundleName, EMExecutionContext
				.getExecutionContext().getLocale());

		writeDebugMsgToJobLog("\n\n* Reference Host Name: "
				+ getVariableValueAsString("REF_HOST_NAME"));

		writeDebugMsgToJobLog("\n* Work Directory Location: "
				+ getVariableValueAsString("WORK_DIR_LOC"));
		
		writeDebugMsgToJobLog("\n* Profile Component Location: "+ getVariableValueAsString("PROFILE_COMP_LOC"));
		
	    writeDebugMsgToJobLog("\n* Software Library Storage Type: " + getVariableValueAsString("STORAGE_TYPE"));
		
		writeDebugMsgToJobLog("\n* Software Library Storage Location: "+ getVariableValueAsString("STORAGE_LOC"));

		// Each part follows the same pattern: the OPERATION flag selects the part at all, and the
		// CREATE flag chooses between preparing the destination component (stateParam false) and
		// verifying an existing image path (stateParam true). For example, GI_OPERATION "true"
		// with CREATE_GI_GOLD_IMAGE "false" only checks that EXISTING_GRID_GOLD_IMAGE_PATH is
		// READY.
		if (getVariableValueAsString("GI_OPERATION").equals(TRUE)) {
	
			if (getVariableValueAsString("CREATE_GI_GOLD_IMAGE").equals(TRUE)) {
	
				writeDebugMsgToJobLog("\n\n**** Grid Infrastructure gold image component will be created as part of this instance execution ****");
				
				// Marks the destination component INCOMPLETE and records its URN in
				// GRID_GOLD_IMAGE_COMPONENT_URN before the image is built.
				checkComponentState(getVariableValueAsString("GRID_GOLD_IMAGE_COMPONENT_LOC"),
						false, "grid");
	
				writeDebugMsgToJobLog("\n* Grid Infrastructure Oracle Home Location: "
						+ getVariableValueAsString("GRID_ORACLE_HOME"));
	
				
			writeDebugMsgToJobLog("\n* Exclude Pattern for Grid Gold Image creation: "
						+ getVariableValueAsString("EXCLUDE_GRID_FILE_LIST"));
	
			} else {
				
				writeDebugMsgToJobLog("\nCreation of Grid gold image is not required. Checking the component status of Grid Infrastructure gold image in software library.. ");
	
				// Throws a ProcedureException, ending the step, if the existing grid image is not
				// READY.
				checkComponentState(getVariableValueAsString("EXISTING_GRID_GOLD_IMAGE_PATH"),
						true, "grid");
			}
		} else {
	
			writeDebugMsgToJobLog("\n\n**** Grid Infrastructure gold image operation is not selected. So Profile will not contain the details of Grid Infrastructure Home ****");
	
		}

		if (getVariableValueAsString("DB_OPERATION").equals(TRUE)) {
			if (getVariableValueAsString("CREATE_DB_GOLD_IMAGE").equals(TRUE)) {
			
				writeDebugMsgToJobLog("\n\n**** Database gold image component will be created as part of this instance execution ****");
				// Marks the destination component INCOMPLETE and records its URN in
				// DB_GOLD_IMAGE_COMPONENT_URN.
				checkComponentState(getVariableValueAsString("DB_GOLD_IMAGE_COMPONENT_LOC"),
						false, "db");
	
				writeDebugMsgToJobLog("\n* Database Oracle Home Location: "
						+ getVariableValueAsString("DB_ORACLE_HOME"));
	
				writeDebugMsgToJobLog("\n* Exclude Pattern for DB Gold Image creation: "
						+ getVariableValueAsString("EXCLUDE_DB_FILE_LIST"));
	
			} else {
	
				writeDebugMsgToJobLog("\nCreation of database gold image is not required. Checking the component status of database gold image in software library.. ");
				checkComponentState(getVariableValueAsString("EXISTING_DB_GOLD_IMAGE_PATH"),
						true, "db");
			}
	
		} else {
	
			writeDebugMsgToJobLog("\n\n**** Database gold image operation is not selected. So Profile will not contain the details of Database Home ****");
	
		}

		// Unlike the other two parts, creating a template checks no component; it registers the
		// database as a target instead, so its credentials are attached to that target.
		if (getVariableValueAsString("DB_TEMPLATE_OPERATION").equals(TRUE)) {
			if (getVariableValueAsString("CREATE_DB_TEMPLATE").equals(TRUE)) {
	
				writeDebugMsgToJobLog("\n\n**** Database Template component will be created as part of this instance execution ****");
				writeDebugMsgToJobLog("\n* Global Database Name: "
						+ getVariableValueAsString("ORACLE_SID"));
				writeDebugMsgToJobLog("\n* Database Type: " + getVariableValueAsString("DB_HOME_TYPE"));
				
				writeDebugMsgToJobLog("\n* Database Template Component Location: "
						+ getVariableValueAsString("DB_TEMPLATE_COMPONENT_LOC"));
				
				writeDebugMsgToJobLog("\n* Database Template Name: "
						+ getVariableValueAsString("TEMPLATE_NAME"));
				
				writeDebugMsgToJobLog("\n* Database Template Type: "
						+ getVariableValueAsString("TEMPLATE_TYPE"));
	
				createDbTarget(getVariableValueAsString("ORACLE_SID"));
	
			} else {
	
				writeDebugMsgToJobLog("\n**** Creation of DB Template is not required. Checking the component status of DB template in software library.. ****");
				// With stateParam true no URN variable is written, so the "dbtemplate" type only
				// labels the call.
				checkComponentState(getVariableValueAsString("EXISTING_DB_TEMPLATE_PATH"), true,
						"dbtemplate");
	
			}
		} else {
			writeDebugMsgToJobLog("\n\n**** Database template operation is not selected. So Profile will not contain the details of Database Template ****");
	
		}
		
		// Called whatever parts were selected; which credentials it attaches depends on the CREATE
		// flags, which it reads again.
		createRefHost(getVariableValueAsString("REF_HOST_NAME"));

		writeDebugMsgToJobLog("\n	***** Profile Builder Initialize Compute Step End *****\n\n");

		// The step returns no value; its outputs are the job variables and target lists it filled.
		return null;
	}

	private void createDbTarget(String dbName) throws ProcedureException {

		writeDebugMsgToJobLog("\n\n	****  DATABASE TARGET LIST CREATION START **** ");

		String dbtargetListName = "dbTarget";
		TargetList dbtgtList = getTargetList(dbtargetListName);

		// The list is filled only when it exists and is still empty, so a list already holding a
		// target is left unchanged and no duplicate is added; a null database name also skips it.
		if (null != dbtgtList && dbtgtList.getValues().size() == 0 && null != dbName) {
			Target dbtgt = dbtgtList.createTarget();
			dbtgt.setName(dbName);
			writeDebugMsgToJobLog("\n* Target Name: "+dbName);
			
			String hostTarget = getVariableValueAsString("REF_HOST_NAME");
			// The target type comes from DB_HOME_TYPE rather than a fixed value, and the same
			// value is used for the database preferred credential lookup below.
			String dbTargetType =  getVariableValueAsString("DB_HOME_TYPE");
			dbtgt.setType(dbTargetType);
			writeDebugMsgToJobLog("\n* Target Type: "+dbTargetType);
			// The target is added before any credential is resolved, so it stays in the list even
			// if a lookup below throws.
			dbtgtList.add(dbtgt);

			try {
				
				String dbHostPrefcredName = getVariableValueAsString("DB_REFHOST_PREF_CREDNAME");
				// A non-empty preferred credential set name wins over the named credential. The
				// set is resolved on the reference host to the named credential behind it, so
				// db_host_creds carries a named credential reference in both branches.
				if (!DbProvCommonUtil.isNullOrEmpty(dbHostPrefcredName)) {
					addEMCredRefToTarget(dbtgt, "db_host_creds", extractNamedFromPrefCred("host", dbHostPrefcredName,hostTarget),true);
					writeDebugMsgToJobLog("\n* Host Preferred Credential for database template creation: "+dbHostPrefcredName);

				} else {
					String dbHomecredName = getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");
					addEMCredRefToTarget(dbtgt, "db_host_creds", getNamedCredentials(dbHomecredName),true);
					writeDebugMsgToJobLog("\n* Host Named Credential for database template creation: "+dbHomecredName);

				}	
				
				String dbPrefcredName = getVariableValueAsString("DB_PREF_CREDNAME");
				if (!DbProvCommonUtil.isNullOrEmpty(dbPrefcredName)) {
					// Database preferred credentials are looked up for the database target itself,
					// by its name and DB_HOME_TYPE, not for the host.
					addEMCredRefToTarget(dbtgt, "db_creds",getPreferredCredentials(dbName, dbTargetType, dbPrefcredName));
					writeDebugMsgToJobLog("\n* Database Preferred Credential for database template creation : "+dbPrefcredName);

				} else {
					String dbcredName = getVariableValueAsString("DB_NORMAL_CREDNAME");
					addEMCredRefToTarget(dbtgt, "db_creds", getNamedCredentials(dbcredName));
					writeDebugMsgToJobLog("\n* Database Named Credential for database template creation : "+dbcredName);


				}	
					
			} catch (CredentialException e) {
				// Both credential failure types are logged and rethrown with the same localized
				// message, so an unresolvable credential stops the step.
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			} catch (EMCredentialException e) {
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
		}
		writeDebugMsgToJobLog("\n	****  DATABASE TARGET LIST CREATION END **** ");
	}

	private void createRefHost(String hostName) throws ProcedureException {

		writeDebugMsgToJobLog("\n\n	****  REFERENCE HOST TARGET LIST CREATION START **** ");

		String targetListName = "refHost";
		TargetList tgtList = getTargetList(targetListName);

		// Same guard as the database list: an existing, empty list and a non-null name; host
		// targets always get the type "host".
		if (null != tgtList && tgtList.getValues().size() == 0 && null != hostName) {
			Target tgt = tgtList.createTarget();
			tgt.setName(hostName);
			writeDebugMsgToJobLog("\n* Target Name: "+hostName);
			
			tgt.setType("host");
			writeDebugMsgToJobLog("\n* Target Type: host");
			tgtList.add(tgt);

			try {
				
				// Only the CREATE flags are read here, not GI_OPERATION or DB_OPERATION, so each
				// credential is attached whenever its CREATE flag is exactly "true".
				if (getVariableValueAsString("CREATE_GI_GOLD_IMAGE").equals(TRUE)) {
					String gridHomePrefcredName = getVariableValueAsString("GRID_REFHOST_PREF_CREDNAME");
					if (!DbProvCommonUtil.isNullOrEmpty(gridHomePrefcredName)) {
						addEMCredRefToTarget(tgt, "gihome_creds", getPreferredCredentials(hostName, "host", gridHomePrefcredName));
						writeDebugMsgToJobLog("\n* Preferred Credential for grid infrastructure home: "+gridHomePrefcredName);

					} else {
						String gridHomecredName = getVariableValueAsString("GRID_REFHOST_NORMAL_CREDNAME");
						addEMCredRefToTarget(tgt, "gihome_creds", getNamedCredentials(gridHomecredName));
						writeDebugMsgToJobLog("\n* Named Credential for grid infrastructure home: "+gridHomecredName);

					}	
				}
				
				if (getVariableValueAsString("CREATE_DB_GOLD_IMAGE").equals(TRUE)) {
					String dbHomePrefcredName = getVariableValueAsString("DB_REFHOST_PREF_CREDNAME");
					if (!DbProvCommonUtil.isNullOrEmpty(dbHomePrefcredName)) {
						addEMCredRefToTarget(tgt, "dbhome_creds", getPreferredCredentials(hostName, "host", dbHomePrefcredName));
						writeDebugMsgToJobLog("\n* Preferred Credential for database home: "+dbHomePrefcredName);

					} else {
						String dbHomecredName = getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");
						addEMCredRefToTarget(tgt, "dbhome_creds", getNamedCredentials(dbHomecredName));
						writeDebugMsgToJobLog("\n* Named Credential for database home: "+dbHomecredName);

					}
					
				}
				
				// host_creds takes one source only: grid credentials when a grid image is created;
				// otherwise database credentials when a DB image or template is created; none when
				// nothing is created. For example, with both images created, gihome_creds and
				// host_creds come from the GRID_ variables and dbhome_creds from the DB_ ones.
				if (getVariableValueAsString("CREATE_GI_GOLD_IMAGE").equals(TRUE)) {
					String hostPrefcredName = getVariableValueAsString("GRID_REFHOST_PREF_CREDNAME");
					if (!DbProvCommonUtil.isNullOrEmpty(hostPrefcredName)) {
						addEMCredRefToTarget(tgt, "host_creds", getPreferredCredentials(hostName, "host", hostPrefcredName));
						writeDebugMsgToJobLog("\n* Host Preferred Credential for Introspection of Product Configuration: "+hostPrefcredName);

					} else {
						String hostcredName = getVariableValueAsString("GRID_REFHOST_NORMAL_CREDNAME");
						addEMCredRefToTarget(tgt, "host_creds", getNamedCredentials(hostcredName));
						writeDebugMsgToJobLog("\n* Host Named Credential for Introspection of Product Configuration: "+hostcredName);

					}
				}
				
				 else if(getVariableValueAsString("CREATE_DB_GOLD_IMAGE").equals(TRUE) || getVariableValueAsString("CREATE_DB_TEMPLATE").equals(TRUE)) {
					String hostPrefcredName = getVariableValueAsString("DB_REFHOST_PREF_CREDNAME");
					if (!DbProvCommonUtil.isNullOrEmpty(hostPrefcredName)) {
						addEMCredRefToTarget(tgt, "host_creds", getPreferredCredentials(hostName, "host", hostPrefcredName));
						writeDebugMsgToJobLog("\n* Host Preferred Credential for Introspection of Product Configuration: "+hostPrefcredName);

					} else {
						String hostcredName = getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");
						addEMCredRefToTarget(tgt, "host_creds", getNamedCredentials(hostcredName));
						writeDebugMsgToJobLog("\n* Host Named Credential for Introspection of Product Configuration: "+hostcredName);

					}
				}
				
				
			} catch (CredentialException e) {

				// Handled as in createDbTarget: the message is logged, then rethrown so the step
				// fails.
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			} catch (EMCredentialException e) {
				writeErrMsgToJobLog("\n" + e.getLocalizedMessage());

				throw new ProcedureException(e.getLocalizedMessage());
			}
		}
		writeDebugMsgToJobLog("\n	**** REFERENCE HOST TARGET LIST CREATION END ****\n");
	}

	private boolean isWindows() {

		return !Boolean.getBoolean(getVariableValueAsString("NOT_WINDOWS"));
	}

	/**
	 * Resolves a preferred credential set on one target to the named credential it is bound to. It
	 * builds a set reference from the target type and set name, binds it to targetName, takes the
	 * associated named credential's GUID, and asks the credential service for the reference with
	 * that GUID. Parameters run type, set name, then target name.
	 */
	private EMCredentialReference extractNamedFromPrefCred(
			String targetType, String credentialSet, String targetName)
			throws EMCredentialException {


		EMCredentialReference emCredRef = null;
		EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(targetType,
							credentialSet, null, null);
		ref.setTargetName(targetName);

		EMCredentialReferenceForCredName nameref = ref
					.getAssociatedNamedCredentialReference(targetName);
		EMCredentialInfo credinfo = nameref.getCredentialInfo();
		EMCredentialService cs = EMSecurityContext
					.getCredentialService();
		emCredRef = cs.getCredentialReference(credinfo
					.getCredentialGuid());

		return emCredRef;

	}
	
	// stateParam true: the existing component must be READY; false: mark it INCOMPLETE and store its URN
	private void checkComponentState(String path, Boolean stateParam, String Target_Type) throws ProcedureException {


		ComponentManager compMgr = null;

		try {

			// The provisioning context, built from this step's connection and login user, is set
			// before the component manager is obtained and used for the lookups below.
			ProvisioningRequest
					.setContext(new DbProvSwlibProvisionContext(
							getConn(), getLoginUserName()));

			compMgr = ComponentManagerFactory.getInstance()
					.getComponentManager();

			// The internal software library path is translated into a URN, which is used both for
			// the component lookup and for the stored job variable.
			URN compURN = compMgr.getURNForInternalPath(path);
			 
			writeDebugMsgToJobLog("\n* Component Path: "+path);
			
			Component component = compMgr.getComponent(compURN);

			StateType stateType = component.getStateType();

			// An existing component in any state other than READY fails the step; the message
			// names a gold image even when a template path is checked.
			if (stateParam && !StateType.READY.equals(stateType)) {

				throw new ProcedureException(
						"Gold Image Component is not in ready state");
			}

			// For a component about to be built, the state is set to INCOMPLETE and the URN is
			// saved; a Target_Type other than "grid" or "db" saves nothing.
			if (stateParam == false) {
				compMgr.setState(new ComponentState(component),
						StateType.INCOMPLETE);

				if (Target_Type.equals("grid")) {
					setVariableValue("GRID_GOLD_IMAGE_COMPONENT_URN", compURN.toString());
				}
				if (Target_Type.equals("db")) {
					setVariableValue("DB_GOLD_IMAGE_COMPONENT_URN", compURN.toString());
				}
				
			}

		} catch (ComponentException e) {
			// A failed lookup or state change ends the step with the software library's localized
			// message.
			writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		} catch (LockedVariableException e) {
			// A locked variable is only logged, so the step continues rather than failing.
			writeErrMsgToJobLog("\n" + e.getLocalizedMessage());
		}

	}

}
