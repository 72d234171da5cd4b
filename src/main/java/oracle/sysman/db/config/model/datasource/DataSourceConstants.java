/*
 * Identifiers for the add-data-source provisioning flow: the flow id, two state ids and the fully
 * qualified state class names. DATA_MGMT_CLASS_NAME must match AddDSDataManagementState's package
 * and name if that class moves.
 */
package oracle.sysman.db.config.model.datasource;

public class DataSourceConstants {

	public static final String SELECT_DATABSE_CLASS_NAME = "oracle.sysman.db.config.model.datasource.SelectDatabaseState";
	public static final String DATA_MGMT_CLASS_NAME = "oracle.sysman.db.config.model.datasource.AddDSDataManagementState";

	public static final String SELECT_DATABASE_STATE = "SELECT_DATABASE_STATE";
	public static final String DATA_MGMT_STATE = "DATA_MGMT_STATE";

	public static final String ADD_DATASOURCE_FLOW_ID = "ADD_DATASOURCE_FLOW_ID";
}
