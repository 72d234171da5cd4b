// Stand-in for the management server SDK class oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper (the server is not available here).
package oracle.sysman.emSDK.sec.targetauth;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class EMTargetInfoHelper {

    /** The target's login information: its properties from the repository; null for a target the repository doesn't hold. */
    public static oracle.sysman.emSDK.sec.targetauth.EMTargetInfo getTargetInfo(String str, String str2, java.sql.Connection connection) {
        Map<String, String> properties = new HashMap<>();
        try (PreparedStatement stmt = connection.prepareStatement(
                 "SELECT t.TARGET_GUID, p.PROPERTY_NAME, p.PROPERTY_VALUE FROM MGMT_TARGETS t "
                 + "LEFT JOIN MGMT_TARGET_PROPERTIES p ON p.TARGET_GUID = t.TARGET_GUID WHERE t.TARGET_NAME = ? AND t.TARGET_TYPE = ?")) {
            stmt.setString(1, str);
            stmt.setString(2, str2);
            boolean found = false;
            try (ResultSet rs = stmt.executeQuery()) {
                while (rs.next()) {
                    found = true;
                    if (rs.getString(2) != null) {
                        properties.put(rs.getString(2), rs.getString(3));
                    }
                }
            }
            return found ? new EMTargetInfo(str, str2, str, str2, properties) : null;
        } catch (SQLException e) {
            throw new IllegalStateException("Can't read the target " + str + " (" + str2 + "): " + e.getMessage(), e);
        }
    }
}
