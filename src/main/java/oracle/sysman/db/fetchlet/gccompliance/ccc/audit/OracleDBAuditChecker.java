package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRuleType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage.WarningMessageType;

/**
 * This class is used to get/generate audit configuration settings related violations
 * 
 */
public class OracleDBAuditChecker {
	/**
	 * This function is used to get instance specific audit configuration settings related violations
	 * 
	 * @param connection A valid DB connection
	 * @param cccRules The CCC Rules for checking
	 * @param dbVersion The DB Version
	 * @param warningMessages The result warnings
	 * @throws CCCException
	 * @throws SQLException
	 */
	public static void checkAuditSettings(Connection connection, List<CCCRuleType> cccRules,
										  String dbVersion, List<WarningMessageType> warningMessages) 
										  throws CCCException, SQLException {
		// Rules are processed in list order and all append to the same warningMessages list. The
		// first exception stops the loop, and any warnings added before it stay in the list.
		for (int i = 0; i < cccRules.size(); i ++) {
			CCCRuleType cccRuleType = cccRules.get(i);
			String entityType = cccRuleType.getEntityType();
			// This gets a fresh checker for each rule, chosen by its entity type.
			OracleDatabaseAuditChecker auditChecker = OracleDatabaseAuditFactory.createAuditChecker(entityType);
			auditChecker.checkAuditing(cccRuleType, dbVersion, connection, warningMessages);
		}
	}
}
