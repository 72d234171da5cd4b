// Stand-in for the management server SDK class oracle.sysman.emSDK.core.blackout.EMBlackoutService (the server is not available here).
package oracle.sysman.emSDK.core.blackout;

/**
 * The server's blackouts: a blackout is recorded in the repository with its targets (MGMT_BLACKOUTS,
 * MGMT_BLACKOUT_TARGETS) and committed, as the server does; the agents that hold the targets' monitoring off are
 * not here, so nothing else happens.
 */
public class EMBlackoutService {

    /** Records the blackout, started at its schedule's start (now for one that starts immediately), for its targets. */
    public void createBlackout(java.sql.Connection connection, oracle.sysman.emSDK.core.blackout.model.EMBlackout eMBlackout) throws java.sql.SQLException {
        String guid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase(java.util.Locale.ROOT);
        oracle.sysman.emSDK.sch.Schedule schedule = eMBlackout.getBlackoutSchedule();
        String owner = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getSecurityContext().getEMUser();
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "INSERT INTO MGMT_BLACKOUTS (BLACKOUT_GUID, BLACKOUT_NAME, CREATED_BY, DESCRIPTION, JOBS_ALLOWED, START_TIME, END_TIME, TIMEZONE_REGION, STATUS) "
                 + "VALUES (?, ?, ?, ?, ?, NVL(?, CURRENT_TIMESTAMP), ?, ?, 'Started')")) {
            stmt.setString(1, guid);
            stmt.setString(2, eMBlackout.getBlackoutName());
            stmt.setString(3, owner != null ? owner : connection.getMetaData().getUserName());
            stmt.setString(4, eMBlackout.getBlackoutDescription());
            stmt.setInt(5, eMBlackout.isJobsAllowed() ? 1 : 0);
            stmt.setTimestamp(6, schedule == null ? null : schedule.getStartTime());
            stmt.setTimestamp(7, schedule == null || schedule.getEndTime() == null ? null : new java.sql.Timestamp(schedule.getEndTime().getTime()));
            stmt.setString(8, schedule == null || schedule.getTimeZoneInfo() == null ? null : schedule.getTimeZoneInfo().getJavaTimeZone().getID());
            stmt.executeUpdate();
        }
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "INSERT INTO MGMT_BLACKOUT_TARGETS (BLACKOUT_GUID, TARGET_NAME, TARGET_TYPE, INCLUDE_MEMBERS) VALUES (?, ?, ?, ?)")) {
            for (oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity target : eMBlackout.getSelectedTargetList()) {
                stmt.setString(1, guid);
                stmt.setString(2, target.getTargetName());
                stmt.setString(3, target.getTargetType());
                stmt.setInt(4, target.isIncludeMembers() ? 1 : 0);
                stmt.executeUpdate();
            }
        }
        if (!connection.getAutoCommit()) {
            connection.commit();
        }
    }

    public oracle.sysman.emSDK.core.blackout.model.EMBlackout createBlackoutInstance() {
        return new oracle.sysman.emSDK.core.blackout.model.EMBlackout();
    }

    public oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity createSelectedEntityInstance() {
        return new oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity();
    }

    public static oracle.sysman.emSDK.core.blackout.EMBlackoutService getInstance() {
        return new EMBlackoutService();
    }

    /** Ends the user's blackout of that name that is going on (recorded as stopped, now); refused for none. */
    public void stopBlackout(java.sql.Connection connection, String str, String str2, Object value) throws java.sql.SQLException {
        try (java.sql.PreparedStatement stmt = connection.prepareStatement(
                 "UPDATE MGMT_BLACKOUTS SET STATUS = 'Stopped', END_TIME = CURRENT_TIMESTAMP WHERE BLACKOUT_NAME = ? AND CREATED_BY = ? AND STATUS = 'Started'")) {
            stmt.setString(1, str);
            stmt.setString(2, str2);
            if (stmt.executeUpdate() == 0) {
                throw new java.sql.SQLException("No blackout " + str + " of " + str2 + " is going on");
            }
        }
        if (!connection.getAutoCommit()) {
            connection.commit();
        }
    }
}
