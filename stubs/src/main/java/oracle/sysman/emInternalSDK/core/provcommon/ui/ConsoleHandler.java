// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.ui.ConsoleHandler (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.ui;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

/**
 * The provisioning console's questions about the current user's rights and the procedures in the
 * repository. Without the management server no right is granted, and the repository is not reachable.
 */
public class ConsoleHandler
{
    private static final ThreadLocal<Connection> s_depot = new ThreadLocal<>();

    public static void setPAFDepotConnection(Connection conn) { s_depot.set(conn); }

    public static boolean isSuperUser() { return false; }
    public static boolean isPAFDesigner() { return false; }
    public static boolean isPAFOperator() { return false; }
    public static boolean isObjectOwner(String owner) { return false; }
    public static boolean hasPrivilege(String privilege, String objectGuid) { return false; }
    public static boolean hasFullJobPermission(String guid) { return false; }
    public static boolean hasFullDPPermission(String guid) { return false; }
    public static boolean hasLaunchDPPermission(String familyGuid) { return false; }

    /** Whether privileges may be edited, and whether only in restricted mode: neither without the server. */
    public static boolean[] canEditPrivileges(String owner, boolean isProcedure) { return new boolean[] { false, false }; }

    public static String getFamilyGUID(String procedureGuid) throws PAFException
    {
        throw new PAFException("Procedure " + procedureGuid + " cannot be looked up: the management repository is not reachable");
    }

    public static boolean isDPBroken(String procedureGuid) throws PAFException
    {
        throw new PAFException("Procedure " + procedureGuid + " cannot be looked up: the management repository is not reachable");
    }

    public static boolean isDPDeprecated(String procedureGuid) throws PAFException
    {
        throw new PAFException("Procedure " + procedureGuid + " cannot be looked up: the management repository is not reachable");
    }

    public static void deleteProcedure(String procedureGuid) throws SQLException
    {
        throw new SQLException("Procedure " + procedureGuid + " cannot be deleted: the management repository is not reachable");
    }

    public static void deleteConfiguration(String configurationGuid) throws SQLException
    {
        throw new SQLException("Configuration " + configurationGuid + " cannot be deleted: the management repository is not reachable");
    }
}
