package oracle.sysman.db.provisioning.model.datapump.beans;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Bean to set the parameters for Export Dump component
 *
 */
public class ExportDataComponentProperties {

	/**
	 * The lists and maps are stored as given, and the getters return those same instances.
	 */
	private List<Map<String, String>> m_dumpFileDetails = null;
	private List<Map<String, String>> m_schemaDetails = null;
	private List<Map<String, Object>> m_tableSpaceDetails = null;
	private String m_totalDumpSize = null;
	private Map<String, String> m_dumpTimeDetails = null;
	/**
	 * Not set by the constructor, so this stays null until setJobId is called; the same holds for
	 * jobOwner, credRef and dumpFileNameRegex.
	 */
	private String jobId = null;
	private String jobOwner = null;    
	private String m_exportType = null;
	private EMCredentialReference credRef = null;
	/**
	 * Held as a String rather than a boolean, so callers must agree on its textual values.
	 */
	private String m_areSchemasDependent;
	/**
	 * A Boolean that starts as FALSE, but the setter accepts null, so readers of
	 * getExportColumnEncrypted must handle null.
	 */
	private Boolean m_exportColumnEncrypted = Boolean.FALSE;
	private String dumpFileNameRegex = null;

	public ExportDataComponentProperties(List<Map<String, String>> schemaDetails,
			List<Map<String, Object>> tbspDetails, List<Map<String, String>> dumpFileDetails,
			Map<String, String> dumpTimeDetails, String totalSize, String exportType, String areSchemasDependent) {
		this.m_schemaDetails = schemaDetails;
		this.m_tableSpaceDetails = tbspDetails;
		this.m_dumpFileDetails = dumpFileDetails;
		this.m_dumpTimeDetails = dumpTimeDetails;
		this.m_totalDumpSize = totalSize;
		this.m_exportType = exportType;
		this.m_areSchemasDependent = areSchemasDependent;

	}


	public List<Map<String, String>> getDumpFileDetails() {
		return this.m_dumpFileDetails;
	}

	public Map<String, String> getDumpTimeDetails() {
		return this.m_dumpTimeDetails;
	}

	public List<Map<String, String>> getSchemaDetails() {
		return this.m_schemaDetails;
	}

	public List<Map<String, Object>> getTableSpaceDetails() {
		return m_tableSpaceDetails;
	}

	public String getTotalDumpSize(){
		return m_totalDumpSize;
	}

	public String getJobId(){
		return jobId;
	}

	/**
	 * @param jobId the jobId to set
	 */
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}


	/**
	 * @return the jobOwner
	 */
	public String getJobOwner() {
		return jobOwner;
	}


	/**
	 * @param jobOwner the jobOwner to set
	 */
	public void setJobOwner(String jobOwner) {
		this.jobOwner = jobOwner;
	}


	/**
	 * @return the credRef
	 */
	public EMCredentialReference getCredRef() {
		return credRef;
	}


	/**
	 * @param credRef the credRef to set
	 */
	public void setCredRef(EMCredentialReference credRef) {
		this.credRef = credRef;
	}


	/**
	 * @param m_exportType the m_exportType to set
	 */
	public void setExportType(String m_exportType) {
		this.m_exportType = m_exportType;
	}


	/**
	 * @return the m_exportType
	 */
	public String getExportType() {
		return m_exportType;
	}

	/**
	 * @param m_areSchemasDependent whether or not schemas and tables selected are dependent on each other
	 */
	public void setAreSchemasDependent(String m_areSchemasDependent) {
		this.m_areSchemasDependent = m_areSchemasDependent;
	}


	/**
	 * @return whether schemas and tables are dependent
	 */
	public String getAreSchemasDependent() {
		return m_areSchemasDependent;
	}


	/**
	 * @param m_exportColumnEncrypted the m_exportColumnEncrypted to set
	 */
	public void setExportColumnEncrypted(Boolean m_exportColumnEncrypted) {
		this.m_exportColumnEncrypted = m_exportColumnEncrypted;
	}


	/**
	 * @return the m_exportColumnEncrypted
	 */
	public Boolean getExportColumnEncrypted() {
		return m_exportColumnEncrypted;
	}


	/**
	 * @param dumpFileNameRegex the dumpFileNameRegex to set
	 */
	public void setDumpFileNameRegex(String dumpFileNameRegex) {
		this.dumpFileNameRegex = dumpFileNameRegex;
	}

	/**
	 * @return the dumpFileNameRegex
	 */
	public String getDumpFileNameRegex() {
		return dumpFileNameRegex;
	}
}
