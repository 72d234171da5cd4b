// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.ui.ConsoleHandler (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.ui;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;

/**
 * The provisioning console's questions about the current user's rights, answered from the grants in the repository
 * (MGMT_PRIV_GRANTS: a role or system privilege granted to the user, or a privilege on a procedure, job or
 * configuration by its GUID); SYSMAN, the repository's owner, is the super administrator and holds every right.
 */
public class ConsoleHandler
{
    private static final ThreadLocal<Connection> s_depot = new ThreadLocal<>();

    public static void setPAFDepotConnection(Connection conn) { s_depot.set(conn); }

    /** The user the context acts for. */
    private static String user()
    {
        String user = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMUser();
        return user != null ? user : oracle.sysman.emSDK.sec.authz.EMAuthzService.signedInUser();
    }

    /** Whether the user was granted the privilege or role: on the object (its GUID) or on all, or with no object for none. */
    private static boolean granted(String privilege, String guid)
    {
        if (isSuperUser())
            return true;
        try (Connection repos = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection())
        {
            if (repos == null)
                throw new IllegalStateException("No repository connection: the grants of " + user() + " can't be read");
            try (java.sql.PreparedStatement ps = repos.prepareStatement(guid == null
                    ? "SELECT 1 FROM MGMT_PRIV_GRANTS WHERE UPPER(GRANTEE) = UPPER(?) AND PRIV_NAME = ? AND GUID IS NULL"
                    : "SELECT 1 FROM MGMT_PRIV_GRANTS WHERE UPPER(GRANTEE) = UPPER(?) AND PRIV_NAME = ? AND (GUID IS NULL OR GUID = ?)"))
            {
                ps.setString(1, user());
                ps.setString(2, privilege);
                if (guid != null)
                    ps.setString(3, guid);
                try (java.sql.ResultSet rs = ps.executeQuery())
                {
                    return rs.next();
                }
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException("Can't read the grants of " + user() + ": " + e.getMessage(), e);
        }
    }

    public static boolean isSuperUser() { return oracle.sysman.emSDK.sec.authz.EMAuthzService.isSuperAdministrator(user()); }
    /** Holds the provisioning designer role. */
    public static boolean isPAFDesigner() { return granted("EM_PROVISIONING_DESIGNER", null); }
    /** Holds the provisioning operator role. */
    public static boolean isPAFOperator() { return granted("EM_PROVISIONING_OPERATOR", null); }
    public static boolean isObjectOwner(String owner) { return owner != null && owner.equalsIgnoreCase(user()); }
    public static boolean hasPrivilege(String privilege, String objectGuid) { return granted(privilege, objectGuid); }
    public static boolean hasFullJobPermission(String guid) { return granted("FULL_JOB", guid); }
    public static boolean hasFullDPPermission(String guid) { return granted("FULL_DP", guid); }
    /** Full rights on a procedure include launching it. */
    public static boolean hasLaunchDPPermission(String familyGuid) { return granted("LAUNCH_DP", familyGuid) || granted("FULL_DP", familyGuid); }

    /** Whether the user may edit the object's privileges (its owner or the super administrator), and whether only in restricted mode (the owner). */
    public static boolean[] canEditPrivileges(String owner, boolean isProcedure)
    {
        boolean edit = isSuperUser() || isObjectOwner(owner);
        return new boolean[] { edit, edit && !isSuperUser() };
    }

    /** The family of the procedure (the GUID its versions share, GC$PAF_PROCEDURES); refused for a procedure the repository doesn't hold or gives none. */
    public static String getFamilyGUID(String procedureGuid) throws PAFException
    {
        String family = procedureColumn(procedureGuid, "FAMILY_GUID");
        if (family == null)
            throw new PAFException("The repository gives the procedure " + procedureGuid + " no family");
        return family;
    }

    /** Whether the repository marks the procedure broken (GC$PAF_PROCEDURES.IS_BROKEN 1); refused for one it doesn't hold. */
    public static boolean isDPBroken(String procedureGuid) throws PAFException
    {
        return "1".equals(procedureColumn(procedureGuid, "IS_BROKEN"));
    }

    /** Whether the repository marks the procedure deprecated (GC$PAF_PROCEDURES.IS_DEPRECATED 1); refused for one it doesn't hold. */
    public static boolean isDPDeprecated(String procedureGuid) throws PAFException
    {
        return "1".equals(procedureColumn(procedureGuid, "IS_DEPRECATED"));
    }

    /** The column (FAMILY_GUID, IS_BROKEN or IS_DEPRECATED) of the procedure of that GUID; refused for one the repository doesn't hold. */
    private static String procedureColumn(String procedureGuid, String column) throws PAFException
    {
        try (Connection repos = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
             java.sql.PreparedStatement ps = repos.prepareStatement("SELECT " + column + " FROM GC$PAF_PROCEDURES WHERE PROCEDURE_GUID = ?"))
        {
            ps.setString(1, procedureGuid);
            try (java.sql.ResultSet rs = ps.executeQuery())
            {
                if (!rs.next())
                    throw new PAFException("The repository holds no procedure " + procedureGuid);
                return rs.getString(1);
            }
        }
        catch (SQLException e)
        {
            throw new PAFException("Can't read the procedure " + procedureGuid + ": " + e.getMessage(), e);
        }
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
