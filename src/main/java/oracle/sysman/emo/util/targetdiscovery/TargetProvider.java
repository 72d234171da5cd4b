/*
 * Contract for creating a repository target from a map of named parameters.
 */
package oracle.sysman.emo.util.targetdiscovery;

import java.sql.Connection;
import java.util.Map;

public interface TargetProvider {
    public void createTarget(Connection reposConnection, Map<String, Object> params)
        throws Exception;
}
