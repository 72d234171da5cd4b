// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata (the server is not available here).
package oracle.sysman.emSDK.agent.client.config;

import oracle.sysman.emSDK.agent.TargetID;

/** The agents of the targets, as the repository records them; the plug-ins' metadata is deployed to none here. */
public class TMClientPluginMetadata {
    public TMClientPluginMetadata() {
    }

    /** The agent that monitors the target: its URL, as the repository records it (MGMT_TARGETS); a target it doesn't hold is refused. */
    public String getAgentId(TargetID target) {
        try (java.sql.Connection repos = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection()) {
            if (repos == null) {
                throw new IllegalStateException("No repository connection: the agent of " + target.getName() + " can't be read");
            }
            try (java.sql.PreparedStatement ps = repos.prepareStatement("SELECT EMD_URL FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?")) {
                ps.setString(1, target.getName());
                ps.setString(2, target.getTypeName());
                try (java.sql.ResultSet rs = ps.executeQuery()) {
                    if (!rs.next() || rs.getString(1) == null) {
                        throw new IllegalArgumentException("No agent monitors " + target.getName() + " (" + target.getTypeName() + ") in the repository");
                    }
                    return rs.getString(1);
                }
            }
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException("Can't read the agent of " + target.getName() + ": " + e.getMessage(), e);
        }
    }

    public String getTargetTypeMetadata(String targetType, String agentId) throws oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException {
        throw new oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException("The metadata of " + targetType + " is its plug-in's, which no agent here has");
    }

    public String getTargetMetadata(TargetID target) throws oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException {
        throw new oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException("The metadata of " + target.getName() + " is its plug-in's, which no agent here has");
    }
}
