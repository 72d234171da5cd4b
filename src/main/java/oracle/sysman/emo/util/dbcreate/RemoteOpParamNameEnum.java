/*
 * Enumerates parameter names for a remote operation; each constant carries a string value
 * identical to its own constant name.
 */
package oracle.sysman.emo.util.dbcreate;

public enum RemoteOpParamNameEnum {

	SOURCE_DB_INFO("SOURCE_DB_INFO"), VAL_TASK_ID_LIST("VAL_TASK_ID_LIST"), CUSTOM_OPTIONS(
			"CUSTOM_OPTIONS"), PARAM_MAP("PARAM_MAP"), INFO_ID_LIST(
			"INFO_ID_LIST"), INFO_HANDLER_MAP("INFO_HANDLER_MAP");

	private final String value;

	RemoteOpParamNameEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

}
