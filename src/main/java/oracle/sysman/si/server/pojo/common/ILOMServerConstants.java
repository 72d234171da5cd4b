package oracle.sysman.si.server.pojo.common;

/**
 * Class to hold constants that are specific for a server.
 */
public class ILOMServerConstants {

	/**
	 * Roles of an ILOM client.
	 */
	public enum ClientRoles {
		ADMIN,
		USER_MANAGEMENT,
		CONSOLE,
		RESET_AND_HOST_CONTROL,
		READ_ONLY,
		SERVICE
	}
}
