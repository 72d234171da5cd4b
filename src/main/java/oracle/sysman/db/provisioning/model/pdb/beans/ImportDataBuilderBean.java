/*
 * Builds the job configuration for the latest out-of-box IMPORT_DB_DATA procedure, pointed at one
 * PDB target. The constructor only stores its inputs. The first getConfigData call looks up the
 * procedure and creates its configuration through the given connection. It then writes the target
 * name and type, three list variables, parallelism, credentials, working directory and profile URN
 * into that configuration. Each stored value is read back and echoed to the logger and the
 * supplied writer, and later calls return the same cached ConfigData.
 */
package oracle.sysman.db.provisioning.model.pdb.beans;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImportDataBuilderBean {
	private TargetInstance m_targetPDBInstance = null;
	private Writer m_writer = null;
	List<String> m_schemaList = null;
	List<String> m_tableSpaceList = null;
	List<String> m_dumpFileList = null;
	private ConfigData m_importDataConfigData = null;
	private Map<String, String> m_importDataMap = null;
	private static final Logger s_logger = Logger.getLogger(ImportDataBuilderBean.class);

	/**
	 * importDataMap is read for DEGREE_OF_PARALLELISM, HOSTCRED, DBCRED, WORKING_DIRECTORY and
	 * PROFILE_URN; the three lists must be non-null because both setListValue and printList
	 * iterate them.
	 */
	public ImportDataBuilderBean(TargetInstance pdbTgtInst, Writer writer, Map<String, String> importDataMap,
			List<String> schemaList, List<String> tableSpaceList, List<String> dumpFileList) {
		m_targetPDBInstance = pdbTgtInst;
		m_writer = writer;
		m_importDataMap = importDataMap;
		this.m_schemaList = schemaList;
		this.m_tableSpaceList = tableSpaceList;
		this.m_dumpFileList = dumpFileList;
	}

	public ConfigData getConfigData(Connection conn) throws PAFException, SQLException, EntityException, IOException,
			CredentialException, TargetException, EMCredentialException {
		// The configuration is built only on the first call, so a connection passed on any later
		// call is not used.
		if (null == m_importDataConfigData) {
			buildCreatePDBDPData(conn);
		}
		return m_importDataConfigData;
	}

	private void buildCreatePDBDPData(Connection conn) throws PAFException, SQLException, EntityException, IOException,
			CredentialException, TargetException, EMCredentialException {
		Procedure proc = ProcedureManagerFactory.instance(conn).getMetadataManager()
				.getLatestOOBProcByName("IMPORT_DB_DATA");
		ProcedureConfiguration config = ProcedureManagerFactory.instance(conn).getConfigurationManager()
				.createProcedureConfiguration(proc);
		// The field is assigned before the setters run because each setter and read-back reads
		// m_importDataConfigData rather than taking the config as a parameter.
		m_importDataConfigData = config.getConfigData();
		setImportDataVariableValues();
	}

	private void setImportDataVariableValues() throws LockedVariableException, SQLException, EntityException,
			IOException, TargetException, EMCredentialException {
		setStringValueToDPVariable(m_importDataConfigData, "DESTINATION_TARGET",
				m_targetPDBInstance.getName());
		setStringValueToDPVariable(m_importDataConfigData, "DESTINATION_TARGET_TYPE",
				m_targetPDBInstance.getType());
		setListValue(m_importDataConfigData,
				"REMAP_SCHEMA_LIST", m_schemaList);
		setListValue(m_importDataConfigData,
				"REMAP_TABLESPACE_LIST", m_tableSpaceList);
		setListValue(m_importDataConfigData,
				"DUMP_FILE_LIST", m_dumpFileList);
		setStringValueToDPVariable(m_importDataConfigData, "DEGREE_OF_PARALLELISM",
				m_importDataMap.get("DEGREE_OF_PARALLELISM"));	
		// HOSTCRED and DBCRED hold credential GUIDs, which are stored as "name:owner"; a
		// credential named HC1 owned by ADMIN becomes "HC1:ADMIN".
		setStringValueToDPVariable(m_importDataConfigData, "HOST_NAMED_CREDENTIAL",
				getCredNameAndOwner(m_importDataMap.get("HOSTCRED")));
		setStringValueToDPVariable(m_importDataConfigData, "DATABASE_CREDENTIAL",
				getCredNameAndOwner(m_importDataMap.get("DBCRED")));
		setStringValueToDPVariable(m_importDataConfigData, "WORKING_DIRECTORY",
				m_importDataMap.get("WORKING_DIRECTORY"));
		setStringValueToDPVariable(m_importDataConfigData, "PROFILE_ENTITY_URN",
				m_importDataMap.get("PROFILE_URN"));
		
		// The echoed values are read back from the config data, so they show what was actually
		// stored; a variable skipped by setStringValueToDPVariable shows its old value.
		writeMessage("\n Degree of parallelism is set to " + getImportDataDPStringValue("DEGREE_OF_PARALLELISM"));
		writeMessage("\n Host Named Credentials is set to " + getImportDataDPStringValue("HOST_NAMED_CREDENTIAL"));
		writeMessage("\n Database credentials is set to " + getImportDataDPStringValue("DATABASE_CREDENTIAL"));
		writeMessage("\n Working directory is set to " + getImportDataDPStringValue("WORKING_DIRECTORY"));
		writeMessage("\n Profile Entity Urn is set to " + getImportDataDPStringValue("PROFILE_ENTITY_URN"));
		writeMessage("\n Schemas : ");
		printList(m_schemaList);
		writeMessage("\n Tablespaces : ");
		printList(m_tableSpaceList);
		writeMessage("\n Dump Files : ");
		printList(m_dumpFileList);
	}

	private void printList(List<String> listValue) throws IOException {
		// Each entry goes on its own line in list order, and an empty list prints only the
		// heading.
		for (String value : listValue) {
			writeMessage("\n" + value);
		}
	}

	private void writeMessage(String message) throws IOException {
		// The writer is flushed after each message so progress is visible as soon as it is
		// written, not only when the writer is closed.
		s_logger.fine(message);
		m_writer.write(message);
		m_writer.flush();
	}

	private String getImportDataDPStringValue(String varName) throws LockedVariableException {
		return DbProvCommonProcedureUtil.getVariableValueAsString(m_importDataConfigData, varName);
	}
	
	// Resolves a credential GUID to the "name:owner" form.
	private String getCredNameAndOwner(String guid) throws LockedVariableException, EMCredentialException {
		// The cast assumes the GUID resolves to a named-credential reference; any other reference
		// type throws ClassCastException.
		EMCredentialReferenceForCredName namedcred = (EMCredentialReferenceForCredName) EMSecurityContext
				.getCredentialService().getCredentialReference(guid);
		return namedcred.getCredName() + ":" + namedcred.getCredOwner();
	}

	private void setStringValueToDPVariable(ConfigData configData, String variableName, String value)
			throws LockedVariableException {
		// A null config or variable name is silently ignored.
		if ((null != configData) && (null != variableName)) {
			Variable<?> dpVar = configData.getVar(variableName);
			// Only a variable that already holds a scalar value is updated, in place; one with no
			// value is left unset.
			if (null != dpVar.getValue()) {
				ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
				if (null != scalarVal) {
					// The variable is unlocked first so the new actual value can be written.
					dpVar.unlock();
					scalarVal.setActualValue(value);
				}
			}
		}
	}

	private void setListValue(ConfigData configData, String varName, List<String> listvalues)
			throws LockedVariableException, SQLException {
		// The value objects come from a configuration manager obtained through the security
		// context's connection, not the connection passed to getConfigData.
		ProcedureConfigurationManager procConfigManager = ProcedureManagerFactory
				.instance(EMSecurityContext.getConnection()).getConfigurationManager();
		ListValue listValue = procConfigManager.createListValue();
		// Each string becomes one scalar element, keeping list order, and an empty input yields an
		// empty ListValue.
		for (String dir : listvalues) {
			ScalarValue value = procConfigManager.createScalarValue();
			value.setActualValue(dir);
			listValue.add(value);
		}
		if (listValue != null) {
			// Unlike the scalar setter, this replaces the variable's whole value with the new
			// list.
			configData.getVar(varName).setValue(listValue);
		}
	}
}
