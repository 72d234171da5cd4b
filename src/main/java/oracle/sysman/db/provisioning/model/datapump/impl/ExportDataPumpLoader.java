/*
 * Copies input parameters supplied by the user into the configuration variables of a deployment
 * procedure. Each copy follows a fixed mapping from an input key to a variable name. loadData
 * stores the input map and the configuration, then calls setStringValue once for each mapping. No
 * two mappings write the same variable, so the order of the calls does not change the result.
 * Values are cast to String, so an input that is not a String raises ClassCastException.
 */
package oracle.sysman.db.provisioning.model.datapump.impl;

import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.api.ProfileDataProvisioningLoader;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public class ExportDataPumpLoader implements ProfileDataProvisioningLoader
{
	private ConfigData m_configData = null;
	private Map<String, Object> m_inputParam = null;

	@Override
	public void loadData(Map<String, Object> inputParam, ConfigData configData) throws ProvAppMissingDataException, LockedVariableException
	{

		// Only configData is checked. A null inputParam makes the first setStringValue call throw
		// NullPointerException.
		if (configData == null) {
			throw new ProvAppMissingDataException("Procedure configuration object is null.");
		}

		m_configData = configData;
		m_inputParam = inputParam;

		// The mappings below let the user's choices of source database, node, content and
		// credentials drive the export variables.
		setStringValue("REFERENCE_DATABASE", "SOURCE_TARGET");
		setStringValue("REFERENCE_DATABASE_TYPE", "SOURCE_TARGET_TYPE"); 
		setStringValue("REF_NODE_SELECTED", "REF_NODE_SELECTED");
		setStringValue("DATA_CONTENT", "EXPORT_CONTENT_TYPE");
		setStringValue("REF_HOST_CREDENTIALS", "HOST_NAMED_CREDENTIAL");
		setStringValue("REF_DB_CREDENTIALS", "DATABASE_CREDENTIAL");

		setStringValue("WORKING_DIRECTORY", "WORKING_DIRECTORY");

		// Following parameters are for storing the profile data
		setStringValue("DATA_GOLD_IMAGE_ENTITY_NAME", "ENTITY_NAME");
		setStringValue("DATA_GOLD_IMAGE_ENTITY_NAME", "ENTITY_DESC");
		setStringValue("PROFILE_LOCATION", "ENTITY_LOCATION");
		setStringValue("STORAGE_TYPE_FOR_DATA", "STORAGE_TYPE");
		setStringValue("STORAGE_NAME_FOR_DATA", "STORAGE_NAME");	
		setStringValue("NFS_LOCAL_MOUNT_POINT_FOR_DATA", "NFS_MOUNTED_LOCATION");
		
		setStringValue("DATA_GOLD_IMAGE_ENTITY_URN", "EXPORT_ENTITY_URN");

	}

	/**
	 * Null or empty inputs are skipped, leaving the variable's existing value. The lock flag is
	 * looked up by the target variable name.
	 */
	private void setStringValue( String paramVariableName , String exportVariableName) throws LockedVariableException {
		if(!DbProvCommonUtil.isNullOrEmpty((String) m_inputParam.get(paramVariableName))) {
			DbProvCommonProcedureUtil.setStringValueToDPVariable(m_configData, exportVariableName, (String) m_inputParam.get(paramVariableName), m_configData.isVariableLocked(exportVariableName));
		}
	}
}
