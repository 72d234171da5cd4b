/*
 * Prepares job variables for creating a CDB template before later steps run. execute runs three
 * stages in a fixed order: each mandatory input must be non-empty, MODE defaults to CREATE, and
 * the template entity's name, description, location and internal path are filled in, followed by
 * the storage location. The first missing mandatory input stops the step before any variable is
 * written. The TEMPLATE_INTERNAL_PATH set here is the same variable CDBTemplateCleanup reads to
 * find the template it deletes.
 */
package oracle.sysman.db.provisioning.model.template.func;

import java.util.Iterator;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;

/**
 * This is a compute Step for CDB Template to create the Template.
 */
public class CDBTemplateInitializeDP extends DbProvCommonComputeStep {

	public Object execute() throws ProcedureException {

		//check for Mandatory inputs
		verifyMandatoryInputs();

		//set and verify the mode
		checkAndSetMode();

		//now check for default values for the Entity / template
		setDefaultEntityDetails();

		writeDebugMsgToJobLog("\n");

		// Returns no value; everything is passed on through job variables.
		return null;

	}

	/**
     * This Routine sets some default entity details for the template. If provided,
     * those are used, otherwise defaults are set in plugin variables.
	 * 
	 * @exception ProcedureException
     */

	private void setDefaultEntityDetails() throws ProcedureException {

		writeDebugMsgToJobLog("\n-------------------------------------");
		writeDebugMsgToJobLog("\nSetting default to Entities");
		writeDebugMsgToJobLog("\n-------------------------------------");

		// Read before any default is written, so the branches below act on what was supplied.
		String existingEntityName = (String) getVariableValueAsString(DatabaseTemplateDPConstants.ENTITY_NAME);
		String existingEntityLocation = (String) getVariableValueAsString(DatabaseTemplateDPConstants.ENTITY_LOCATION);
		// Generated every time but kept only when no name was supplied.
		String defaultEntityName = DbProvCommonUtil.getDefaultInstanceNameWithSeconds("CDBTemplate_");

		// Built from the SOURCE_TARGET value in the execution data; it replaces any description
		// already set.
		final String defaultDesc = "CDB Template created for " + getVariableValueAsString(DatabaseTemplateDPConstants.SOURCE_TARGET, getExecData());
		final String defaultLocation = "Database Templates/Container Databases/";

		try {
			/*
             * No template name given: use a generated name with the
             * CDBTemplate_ prefix.
             */
			if (DbProvCommonUtil.isNullOrEmpty(existingEntityName)) {
				// CREATE_ENTITY records whether the name was generated (Y) or supplied (N).
				setVariableValue(DatabaseTemplateDPConstants.ENTITY_NAME, defaultEntityName, getExecData());
				setVariableValue("CREATE_ENTITY", "Y", getExecData());

			} else {
				/*
                 * Template name  present no need to create , but we have an
                 * Entity that we'll add the template to.
                 */
				defaultEntityName = existingEntityName;
				setVariableValue("CREATE_ENTITY", "N", getExecData());

			}

			setVariableValue(DatabaseTemplateDPConstants.ENTITY_DESC, defaultDesc, getExecData());

			// With no location the default, which ends in "/", is stored; a supplied location
			// loses one trailing "/", so "A/B/" is written back as "A/B", while "A/B" is kept and
			// not rewritten.
			if (DbProvCommonUtil.isNullOrEmpty(existingEntityLocation)) {
				setVariableValue(DatabaseTemplateDPConstants.ENTITY_LOCATION, defaultLocation, getExecData());
			} else {
				if (existingEntityLocation.endsWith("/")) {
					existingEntityLocation = existingEntityLocation.substring(0, existingEntityLocation.length() - 1);
					setVariableValue(DatabaseTemplateDPConstants.ENTITY_LOCATION, existingEntityLocation, getExecData());
				}
			}

			// Example: location "Templates/CDB" and name "T1" give "Templates/CDB/T1". The default
			// location already ends in "/", so no separator is added, as in ".../Container Databases/T1".
			String entityLocation = (String) getVariableValueAsString(DatabaseTemplateDPConstants.ENTITY_LOCATION);
			setVariableValue("TEMPLATE_INTERNAL_PATH", entityLocation + (entityLocation.endsWith("/") ? "" : "/") + defaultEntityName, getExecData());

			writeDebugMsgToJobLog("\nThe Entity name is set to " + getVariableValueAsString(DatabaseTemplateDPConstants.ENTITY_NAME, getExecData()));
			writeDebugMsgToJobLog("\nThe Entity desc is set to " + getVariableValueAsString(DatabaseTemplateDPConstants.ENTITY_DESC, getExecData()));
			writeDebugMsgToJobLog("\nThe Entity location is set to " + getVariableValueAsString(DatabaseTemplateDPConstants.ENTITY_LOCATION, getExecData()));
			writeDebugMsgToJobLog("\nThe Entity Internal Path is set to " + getVariableValueAsString("TEMPLATE_INTERNAL_PATH", getExecData()));

			StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
			StoragePlugin plugin = null;

			plugin = smgr.getStoragePlugin(StoragePluginType.fromCode(0));

			// Only the first storage location returned is stored in STORAGE_LOCATION; if the
			// plugin lists none the variable is left as it was. getAllStorageLocations is called
			// again for each check.
			if (plugin.getAllStorageLocations() != null) {

				if (plugin.getAllStorageLocations().iterator().hasNext()) {
					Iterator itr = plugin.getAllStorageLocations().iterator();
					if (itr.hasNext()) {
						String storageLocation = (String) itr.next();

						setVariableValue(DatabaseTemplateDPConstants.STORAGE_LOCATION, storageLocation, getExecData());
						writeDebugMsgToJobLog("\nThe Storage location is set to " + getVariableValueAsString(DatabaseTemplateDPConstants.STORAGE_LOCATION, getExecData()));

					}
				}

			}
		} catch (LockedVariableException e) {

			// Both a locked variable and a storage lookup failure stop the step.
			throw new ProcedureException(e.getMessage(), e);
		} catch (StorageException e) {
			throw new ProcedureException(e.getMessage(), e);
		}

		writeDebugMsgToJobLog("\n");

	}
	
	/**
     * This will verify and set the Deploy Mode.
	 * 
	 * @exception ProcedureException
     */
	private void checkAndSetMode() throws ProcedureException {
		writeDebugMsgToJobLog("\n-------------------------------------");
		writeDebugMsgToJobLog("\nVerifying the MODE");
		writeDebugMsgToJobLog("\n-------------------------------------");

		final String defMode = "CREATE";
		// A MODE already supplied is kept as it is and only logged; its value is not checked
		// against CREATE or any list.
		String userDefMode = (String) getVariableValueAsString("MODE");

		if (DbProvCommonUtil.isNullOrEmpty(userDefMode)) {
			writeDebugMsgToJobLog("\nThe Deploy mode is not set. Setting it to CREATE");
			try {
				setVariableValue("MODE", defMode, getExecData());
			} catch (LockedVariableException e) {
				throw new ProcedureException(e.getMessage(), e);
			}
			// Read back so the log shows the value as stored.
			userDefMode = (String) getVariableValueAsString("MODE");
		}
		writeDebugMsgToJobLog("\nThe mode is set as " + userDefMode);
		writeDebugMsgToJobLog("\n");

	}

	/**
	 * Walks CDBDPConstants.templateMandatoryInputs in order and stops at the first name whose
	 * value is null or empty, logging it as an error and throwing; each value that is present is
	 * logged in full.
	 */
	private void verifyMandatoryInputs() throws ProcedureException {
		writeDebugMsgToJobLog("\n-------------------------------------");
		writeDebugMsgToJobLog("\nVerifying Mandatory Inputs");
		writeDebugMsgToJobLog("\n-------------------------------------");
		for (String varName : CDBDPConstants.templateMandatoryInputs) {
			writeDebugMsgToJobLog("\nChecking for variable " + varName);
			String varValue = (String) getVariableValueAsString(varName);
			if (DbProvCommonUtil.isNullOrEmpty(varValue)) {
				writeErrMsgToJobLog("\n Value for variable " + varName + " not set.");
				throw new ProcedureException("Value for " + varName + " cannot be empty or null");
			} else {
				writeDebugMsgToJobLog("\n\tValue set to : " + varValue);
			}

		}
		writeDebugMsgToJobLog("\n");
	}
}
