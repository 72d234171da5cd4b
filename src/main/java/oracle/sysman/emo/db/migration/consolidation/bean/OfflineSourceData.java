/*
 * Source settings for the OFFLINE and ONLINE_TTS flows, added to the inherited source database and
 * host fields. They cover the export working directory, type, parallelism, data content mode and
 * dump size, and the reference node and phase. The bean also holds separate schema lists for
 * export and import, a tablespace list, PDB name and admin details, and SPA task, tuning set and
 * staging schema names. Every scalar field is a plain String with no parsing; only the two list
 * getters add logic.
 */
package oracle.sysman.emo.db.migration.consolidation.bean;

import java.util.ArrayList;
import java.util.List;

public class OfflineSourceData extends SourceData {

	/*
	 * we need following parameter for exp/impdp before proceed 1 Source
	 * working directory 2 export type 3 degree of parallelism 4 data content
	 * mode 5 export dump file size
	 */

	private String workingDirectory;
	private String exportType;
	private String degreeOfParallelism;
	private String dataContentMode;
	private String refNodeSelected;
	/**
	 * Export and import schema lists are kept separately and are never derived from each other.
	 */
	private List<String> schemaListToBeExported;
	private List<String> schemaListToBeImported;
	/**
	 * Tablespaces are a single String, unlike the schema lists, so any separator format is left to
	 * callers.
	 */
	private String tableSpaceList;
	private String phase;

	private String pdbName;
	private String pdbAdminName;
	private String pdbAdminPwd;

	private String spaTaskName;
	private String sqlTuningSetName;
	private String spaStagingSchemaName;
	private String expdumpsize;

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public String getWorkingDirectory() {
		return workingDirectory;
	}

	public void setExportType(String exportType) {
		this.exportType = exportType;
	}

	public String getExportType() {
		return exportType;
	}

	public void setDegreeOfParallelism(String degreeOfParallelism) {
		this.degreeOfParallelism = degreeOfParallelism;
	}

	public String getDegreeOfParallelism() {
		return degreeOfParallelism;
	}

	public void setDataContentMode(String dataContentMode) {
		this.dataContentMode = dataContentMode;
	}

	public String getDataContentMode() {
		return dataContentMode;
	}

	/**
	 * Stores the caller's list by reference, so later changes by the caller show through the
	 * getter; passing null makes the next get create a fresh empty list.
	 */
	public void setSchemaListToBeExported(List<String> schemaListToBeExported) {
		this.schemaListToBeExported = schemaListToBeExported;
	}

	public List<String> getSchemaListToBeExported() {
		// Creates an ArrayList on first read when the field is null, so the getter never returns
		// null and callers can add schemas directly to the returned list, which is the bean's own
		// field.
		if (schemaListToBeExported == null) {
			schemaListToBeExported = new ArrayList<String>();
		}
		return schemaListToBeExported;
	}

	public void setSchemaListToBeImported(List<String> schemaListToBeImported) {
		this.schemaListToBeImported = schemaListToBeImported;
	}

	public List<String> getSchemaListToBeImported() {
		// Same lazy creation as the export list: the getter never returns null, and additions to
		// the returned list change this bean.
		if (schemaListToBeImported == null) {
			schemaListToBeImported = new ArrayList<String>();
		}
		return schemaListToBeImported;
	}

	public String getRefNodeSelected() {
		return refNodeSelected;
	}

	public void setRefNodeSelected(String refNodeSelected) {
		this.refNodeSelected = refNodeSelected;
	}

	public void setTableSpaceList(String tableSpaceList) {
		this.tableSpaceList = tableSpaceList;
	}

	public String getTableSpaceList() {
		return tableSpaceList;
	}

	/**
	 * The phase is stored as given; nothing here restricts it to particular values.
	 */
	public void setPhase(String phase) {
		this.phase = phase;
	}

	public String getPhase() {
		return phase;
	}

	public void setPdbName(String pdbName) {
		this.pdbName = pdbName;
	}

	public String getPdbName() {
		return pdbName;
	}

	public void setPdbAdminName(String pdbAdminName) {
		this.pdbAdminName = pdbAdminName;
	}

	public String getPdbAdminName() {
		return pdbAdminName;
	}

	public void setPdbAdminPwd(String pdbAdminPwd) {
		// SPA task name here is separate from ConfigData's spaTaskName, and nothing in these beans
		// keeps the two in step.
		this.pdbAdminPwd = pdbAdminPwd;
	}

	public String getPdbAdminPwd() {
		return pdbAdminPwd;
	}

	/**
	 * @return the spaTaskName
	 */
	public String getSpaTaskName() {
		return spaTaskName;
	}

	/**
	 * @param spaTaskName
	 *            the spaTaskName to set
	 */
	public void setSpaTaskName(String spaTaskName) {
		this.spaTaskName = spaTaskName;
	}

	/**
	 * @return the sqlTuningSetName
	 */
	public String getSqlTuningSetName() {
		return sqlTuningSetName;
	}

	/**
	 * @param sqlTuningSetName
	 *            the sqlTuningSetName to set
	 */
	public void setSqlTuningSetName(String sqlTuningSetName) {
		this.sqlTuningSetName = sqlTuningSetName;
	}

	/**
	 * @return the spaStagingSchemaName
	 */
	public String getSpaStagingSchemaName() {
		return spaStagingSchemaName;
	}

	/**
	 * @param spaStagingSchemaName
	 *            the spaStagingSchemaName to set
	 */
	public void setSpaStagingSchemaName(String spaStagingSchemaName) {
		this.spaStagingSchemaName = spaStagingSchemaName;
	}

	/**
	 * Dump size is a String, and its units and format are left to callers.
	 */
	public void setExpdumpsize(String expdumpsize) {
		this.expdumpsize = expdumpsize;
	}

	public String getExpdumpsize() {
		return expdumpsize;
	}

}
