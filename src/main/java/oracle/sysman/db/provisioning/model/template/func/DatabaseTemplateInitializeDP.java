/*
 * Prepares job variables for building a database template from a reference database, as one
 * compute step whose phases run in a fixed order. It looks up the source target named by
 * SOURCE_TARGET and SOURCE_TARGET_TYPE and copies its Oracle home, SID, global name and host into
 * job variables. It then adds a target entry with host and database credential references to
 * REF_HOST_TARGET_LIST, derives TEMPLATE_TYPE, BLACKOUT_TARGET and CONVERT_TO_OFA, and finally
 * checks the required variables. Every validation failure and every caught exception goes through
 * logError, which throws, so the first problem ends the step.
 */
package oracle.sysman.db.provisioning.model.template.func;

import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DatabaseTemplateInitializeDP extends DbProvCommonComputeStep {

	private static final Logger s_logger = Logger.getLogger(DatabaseTemplateInitializeDP.class);
	
	/**
	 * The result is carried in the job variables this step sets, not in the return value. Order
	 * matters: verifyMandatoryInputs reads DB_ORACLE_HOME, DB_SID and REF_HOST_NAME, which
	 * parseSourceData writes, and TEMPLATE_TYPE, BLACKOUT_TARGET and CONVERT_TO_OFA, which
	 * deriveData writes.
	 */
	@Override
	public Object execute() throws ProcedureException {

		
		writeDebugMsgToJobLog("\n\n Database Template Creation -  Initialize DP - Start \n");
		
		//Retrieve the source target name and type and set Oracle Home
		parseSourceData();
		
		//Generate the target list
		generateTargetList();

		//Deriving Data from other variables				
		deriveData();		
		
		
		// Runs last so that it checks the values the earlier phases derived as well as the raw
		// inputs.
		verifyMandatoryInputs();
		writeDebugMsgToJobLog("\n\n Database Template Creation -  Initialize DP - End \n");
		
		return null;

	}

	/**
	 * Retrieve the source target details
	 * 
	 * @throws ProcedureException
	 */
	private void parseSourceData() throws ProcedureException {

		writeDebugMsgToJobLog("\n\nSource Target Details\n");
		writeDebugMsgToJobLog("---------------------\n");
		//Retrieve Source Database Information

		
		
		String targetName = this.getVariableValueAsString("SOURCE_TARGET");
		// logError throws, so an empty name or type stops the step before the repository lookup is
		// attempted.
		if(DbProvCommonUtil.isNullOrEmpty(targetName)){			
				logError("Target name is empty. " + "You must specify a valid referece target(" + "SOURCE_TARGET" + ").");
		}
		writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");		
		
		String targetType = this.getVariableValueAsString("SOURCE_TARGET_TYPE");
		if(DbProvCommonUtil.isNullOrEmpty(targetType)){			
				logError("Target type is empty. " + "You must specify a valid reference target type(" + "SOURCE_TARGET_TYPE" + ").");
		}			
	
		writeDebugMsgToJobLog("\tSource target type is: " + targetType + "\n");		
		
		
		try {					
			writeDebugMsgToJobLog("\n\tAbout to fetch the source database details from Enterprise Manager Repository.");
			// A lookup failure arrives as TargetException and is turned into a job error by the
			// first catch below.
			TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			writeDebugMsgToJobLog("\n\tFetched the source database from from Enterprise Manager Repository successfully.");
			String value= null;
			
			// Each property is checked before it is stored, so an empty collected value stops the
			// step and the variable is never written.
			value = targetInstance.getProperty("OracleHome");
			if(DbProvCommonUtil.isNullOrEmpty(value)){
				logError("Unable to fetch the oracle home location for the database. "
						+ "This might be related to collection issue. "
						+ "Please run the collection again for the selected database and retry this step.");
			}			
			// setVariableValue can throw LockedVariableException, which the second catch below
			// reports as an error.
			this.setVariableValue("DB_ORACLE_HOME",value);	
			writeDebugMsgToJobLog("\n\tOracle home location of the database is: " + value);	
			
			
			value = targetInstance.getProperty("SID");
			if(DbProvCommonUtil.isNullOrEmpty(value)){
				logError("Unable to fetch the SID for the database. "
						+ "This might be related to collection issue. "
						+ "Please run the collection again for the selected database and retry this step.");
			}
			this.setVariableValue("DB_SID",value);
			writeDebugMsgToJobLog("\n\tSID of the database is: " + value);					
			
			value = targetInstance.getProperty("DBName");
			if(DbProvCommonUtil.isNullOrEmpty(value)){
				logError("Unable to fetch the global database name. "
						+ "This might be related to collection issue. "
						+ "Please run the collection again for the selected database and retry this step.");
			}
			this.setVariableValue("SRC_GDB_NAME",value);
			writeDebugMsgToJobLog("\n\tGlobal database name of the database is: " + value);		
						
			// The host comes from the target instance itself, not from a property.
			// generateTargetList logs it, and verifyMandatoryInputs checks it again.
			value = targetInstance.getHost();
			if(DbProvCommonUtil.isNullOrEmpty(value)){
				logError("Unable to get the reference host for the database.");
			}
			this.setVariableValue("REF_HOST_NAME",value);
			writeDebugMsgToJobLog("\n\tReference Host of the database is: " + value);		
			writeDebugMsgToJobLog("\n");
		} catch (TargetException e) {
			logError("Unable to find the target in EM." + e.getMessage());
		}
		catch(LockedVariableException e){
			logError("Unable to set the target property value. " + e.getMessage());
		}
	}
	
	/**
	 * log an error message in debug the logger and job activity log
	 * 
	 * @param message
	 * @throws ProcedureException
	 */
	private void logError(String message) throws ProcedureException
	{
		// The message goes to the server log, then to the job log, and then a ProcedureException
		// is thrown. The method therefore never returns normally, and no caller code after a
		// logError call runs.
		s_logger.severe(message, new Object[0]);

		this.writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}

	/**
	 * Method to return EMCredentialReference using credentialName or credSet
	 * 
	 * @param credName
	 * @param targetName
	 * @param credSetName
	 * @return EMCredentialReference
	 * @throws EMCredentialException
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
			throws EMCredentialException {
		// An explicit credName takes precedence: the credential set is used only when credName is
		// empty. For example, an empty credName with set "DBHostCreds" and type "oracle_database"
		// gives a set-based reference. If both credName and credSetName are empty, null is
		// returned and nothing is saved.
		EMCredentialReference emCredRef = null;
		String prefCredSetName = null;
		if (DbProvCommonUtil.isNullOrEmpty(credName)) {
			prefCredSetName = credSetName;
		}
		
		if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
			if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
				// With a set name but no target type, null is returned early and the save below is
				// skipped.
				return emCredRef;
			} else {
				EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
						.createCredentialReferenceUsingSetName(targetType, prefCredSetName, null, EMCredentialObjectFactory
								.createDefaultActivity());
				// Without a target name, the reference is identified only by the target type and
				// the set name.
				if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
					credRefForCredSet.setTargetName(targetName);
				}
				emCredRef = credRefForCredSet;
			}
		} else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
			String sCredName = null;
			String sCredOwner = null;

			// A value such as "name:owner" is split into name and owner. Without a colon the
			// current EM user becomes the owner.
			if (credName.indexOf(":") != -1) {
				List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
				sCredName = credList.get(0);
				sCredOwner = credList.get(1);
			} else {
				sCredName = credName;
				sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
			}
			emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
					EMCredentialObjectFactory.createDefaultActivity());

		}
		// Only a non-null reference is saved through the credential service, on this step's
		// connection, before it is returned.
		if (null != emCredRef) {
			EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(), emCredRef);
		}
		return emCredRef;
	}

	/**
	 * Method to generate target list
	 * 
	 * @throws ProcedureException
	 */
	private void generateTargetList() throws ProcedureException {
		writeDebugMsgToJobLog("\n\nGenerating target list\n");
		writeDebugMsgToJobLog("----------------------\n");
		// The list is fetched before any credential work, so a credential failure below leaves it
		// without the new entry.
		TargetList destTgtList = this.getTargetList("REF_HOST_TARGET_LIST");
		String refHostName = this.getVariableValueAsString("REF_HOST_NAME");
		String targetName = this.getVariableValueAsString("SOURCE_TARGET");
		String targetType = this.getVariableValueAsString("SOURCE_TARGET_TYPE");		
		
		
		Target target = createTarget(destTgtList);
		EMCredentialReference credRef = null;
		EMCredentialReference dbCredRef = null;

		// The entry carries the source database's name and type. REF_HOST_NAME is only logged
		// here.
		target.setName(targetName);
		target.setType(targetType);		
		
		writeDebugMsgToJobLog("\n\tTarget name: " + target.getName());
		writeDebugMsgToJobLog("\n\tTarget type: " + target.getType());
		try
		{	
			writeDebugMsgToJobLog("\n\tCreate host target :" + refHostName);
			
			writeDebugMsgToJobLog("\n\tHost Credential specified: " + this.getVariableValueAsString("HOST_NAMED_CREDENTIAL"));
			writeDebugMsgToJobLog("\n\tHost Credential specified: " + this.getVariableValueAsString("DATABASE_CREDENTIAL"));
			
			// Uses the HOST_NAMED_CREDENTIAL value when it is set. Otherwise it uses the
			// "DBHostCreds" preferred set for the source target.
			credRef = getCredentialReference(this.getVariableValueAsString("HOST_NAMED_CREDENTIAL"), targetName, targetType,
					"DBHostCreds");
			this.addEMCredRefToTarget(target, "DB_HOST_CREDS", credRef, true);
			writeDebugMsgToJobLog("\n\tHost credentials set successfully.\n");

			// Uses the DATABASE_CREDENTIAL value when it is set. Otherwise it falls back to the
			// "DBCredsSYSDBA" preferred set.
			dbCredRef = getCredentialReference(this.getVariableValueAsString("DATABASE_CREDENTIAL"), targetName, targetType, "DBCredsSYSDBA");
			this.addEMCredRefToTarget(target, "DB_CREDS", dbCredRef);
			writeDebugMsgToJobLog("\n\tDatabase credentials set successfully.\n");

			// The target is added only after both credential references have been attached.
			destTgtList.add(target);
			
		}
		catch (EMCredentialException e)
		{
			logError("Exception occured while fetching the host credentials. " + e.getMessage());
		}
		catch (CredentialException e)
		{
			logError("Exception occured while setting credentials. " + e.getMessage());
		}
	}
	
	/**
	 * Maps TEMPLATE_CONTENT_TYPE to TEMPLATE_TYPE: "METADATA_AND_DATA" becomes "Structure and
	 * Data" and "METADATA_ONLY" becomes "Structure". It also fills in defaults that
	 * verifyMandatoryInputs later requires.
	 */
	private void deriveData() throws ProcedureException{
		writeDebugMsgToJobLog("\n\n Deriving Data from other variables\n");
		writeDebugMsgToJobLog("----------------------------------\n");
		try{
			String tmplContentType = this.getVariableValueAsString("TEMPLATE_CONTENT_TYPE");
			// A null TEMPLATE_CONTENT_TYPE reaches the "Invalid/Empty" branch. The comparison
			// ignores case, so "metadata_only" also matches.
			if("METADATA_AND_DATA".equalsIgnoreCase(tmplContentType)){
				this.setVariableValue("TEMPLATE_TYPE", "Structure and Data");
			}
			else if("METADATA_ONLY".equalsIgnoreCase(tmplContentType)){
				this.setVariableValue("TEMPLATE_TYPE", "Structure");
			}
			else{
				logError("Invalid/Empty Template Content Type value. " + "TEMPLATE_CONTENT_TYPE should be either METADATA_ONLY or METADATA_AND_DATA");
			}
			writeDebugMsgToJobLog("\n\t Template Content Type: " + tmplContentType + "\n");
			writeDebugMsgToJobLog("\n\t Template Type: " + this.getVariableValueAsString("TEMPLATE_TYPE") + "\n");
			writeDebugMsgToJobLog("\n\t Is Destination RAC One Node Database (Y/N)? : " + this.getVariableValueAsString("IS_RAC_ONE") + "\n");

			
			// An empty value defaults to "true". A non-empty value is kept as given, and its
			// content is not checked.
			String blackout = this.getVariableValueAsString("BLACKOUT_TARGET");
			if(DbProvCommonUtil.isNullOrEmpty(blackout)){
				blackout = "true";
				setVariableValue("BLACKOUT_TARGET", blackout);
			}
			writeDebugMsgToJobLog("\n\t Blackout target: " + this.getVariableValueAsString("BLACKOUT_TARGET") + "\n");
			
			// CONVERT_TO_OFA is always set to "true", overwriting any value supplied as input.
			String ofaFiles = "true";
			this.setVariableValue("CONVERT_TO_OFA", ofaFiles);
			writeDebugMsgToJobLog("\n\t Convert files to OFA structure: " + this.getVariableValueAsString("CONVERT_TO_OFA"));
		
		}
		catch(LockedVariableException e){
			logError(e.getMessage());
		}								
	}

	/**
	 * Method to Verify Mandatory Inputs
	 * 
	 * @throws ProcedureException
	 */
	private void verifyMandatoryInputs() throws ProcedureException
	{

		writeDebugMsgToJobLog("\n\nVerifing mandatory inputs\n");
		writeDebugMsgToJobLog("-------------------------\n");

		String value;
		// The checks run in this order, and the first empty value stops the step, so the variables
		// after it are neither checked nor logged. ENTITY_LOCATION and ENTITY_NAME are the only
		// values checked here that no phase of this step writes.
		value = this.getVariableValueAsString("ENTITY_LOCATION");
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			logError("Entity location is empty");
		}
		writeDebugMsgToJobLog("\n\t Entity Location: " + value);
		
		value = this.getVariableValueAsString("DB_ORACLE_HOME");
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			logError("Oracle Home is empty");
		}
		writeDebugMsgToJobLog("\n\t Oracle Home: " + value);

		value = this.getVariableValueAsString("REF_HOST_NAME");
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			logError("Reference Host Name is empty");
		}
		writeDebugMsgToJobLog("\n\t Reference Host Name: " + value);

		value = this.getVariableValueAsString("DB_SID");
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			logError("Database SID is empty");
		}
		writeDebugMsgToJobLog("\n\t Database SID: " + value);
		
		value = this.getVariableValueAsString("SOURCE_TARGET_TYPE");
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			logError("Source Target Type is empty");
		}
		writeDebugMsgToJobLog("\n\t Source Target Type: " + value);

		// TEMPLATE_TYPE is never empty after a successful deriveData, because an unrecognized
		// content type already stopped the step.
		value = this.getVariableValueAsString("TEMPLATE_TYPE");
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			logError("Template Type is empty");
		}
		writeDebugMsgToJobLog("\n\t Template Type: " + value);

		value = this.getVariableValueAsString("ENTITY_NAME");
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			logError("Entity Name is empty");
		}
		writeDebugMsgToJobLog("\n\t Entity Name: " + value);

		value = this.getVariableValueAsString("CONVERT_TO_OFA");
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			logError("Convert to OFA is empty");
		}
		writeDebugMsgToJobLog("\n\t Convert to OFA: " + value);

		value = this.getVariableValueAsString("BLACKOUT_TARGET");
		if (DbProvCommonUtil.isNullOrEmpty(value)) {
			logError("Blackout Target is empty");
		}
		writeDebugMsgToJobLog("\n\t Blackout Target: " + value);

		writeDebugMsgToJobLog("\n\t Target List Data\n");
		// The list entries are only logged here. An empty list passes verification.
		TargetList tl = this.getTargetList("REF_HOST_TARGET_LIST");
		List<Target> tgts = tl.getValues();
		for (Target tgt : tgts) {
			writeDebugMsgToJobLog("\n\t\t Target Name: " + tgt.getName());
			writeDebugMsgToJobLog("\n\t\t Target Type: " + tgt.getType());
		}
		writeDebugMsgToJobLog("\n");
	}
}
