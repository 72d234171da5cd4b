/*
 * Contract for promoting discovered entity configs through a connection, with monitoring
 * credentials grouped by entity type.
 */
package oracle.sysman.emo.rac.discovery.promote;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emo.rac.discovery.EntityConfig;

public interface IAutoPromote {
	public void promote(Connection connection, List<EntityConfig> entityConfigList,  final HashMap<String, HashMap<String, EMCredential>> monitoringCredentials) throws Exception;
}
