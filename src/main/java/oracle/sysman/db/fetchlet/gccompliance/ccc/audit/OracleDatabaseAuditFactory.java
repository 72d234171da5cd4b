/*
 * Maps an entity type string to a newly built audit checker, one class per supported database
 * object kind, with no state shared between calls. Each call creates a fresh instance, and any
 * string outside the listed types ends in a CCCException rather than a null result.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.audit;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;

/**
 *  OracleDatabaseAuditFactory is a factory class to support creating audit observation
 *  checkers for different object types.
 */
public class OracleDatabaseAuditFactory {
	
	/**
	 * Public constructor, though the only factory method is static and needs no instance.
	 */
	public OracleDatabaseAuditFactory() {
	}
	
	/**
	 * Create an audit checker based on the entity type.
	 */
	@Deprecated
	public static OracleDatabaseAuditChecker createAuditChecker(String entityType) 
	throws CCCException {
		// Starts as null, but every branch below either assigns it or throws, so the method never
		// returns null.
		OracleDatabaseAuditChecker auditChecker = null;
		// The comparison is exact and case-sensitive. The literal is on the left, so a null
		// entityType fails every test and reaches the final else instead of throwing a
		// NullPointerException.
		if ( "oracle_database_table".equals(entityType) ) {
			auditChecker = new OracleTableAuditChecker();
		}
		else if ( "oracle_database_view".equals(entityType) ) {
			auditChecker = new OracleViewAuditChecker();
		}
		else if ( "oracle_database_matview".equals(entityType) ) {
			auditChecker = new OracleMaterializedViewAuditChecker();
		}
		else if ( "oracle_database_index".equals(entityType) ) {
			auditChecker = new OracleIndexAuditChecker();
		}
		else if ( "oracle_database_sequence".equals(entityType) ) {
			auditChecker = new OracleSequenceAuditChecker();
		}
		else if ( "oracle_database_procedure".equals(entityType) ) {
			auditChecker = new OracleProcedureAuditChecker();
		}
		else if ( "oracle_database_function".equals(entityType) ) {
			auditChecker = new OracleFunctionAuditChecker();
		}
		else if ( "oracle_database_package".equals(entityType) ) {
			auditChecker = new OraclePackageAuditChecker();
		}
		else if ( "oracle_database_library".equals(entityType) ) {
			auditChecker = new OracleLibraryAuditChecker();
		}
		else if ( "oracle_database_trigger".equals(entityType) ) {
			auditChecker = new OracleTriggerAuditChecker();
		}
		else if ( "oracle_database_tablespace".equals(entityType) ) {
			auditChecker = new OracleTablespaceAuditChecker();
		}
		else if ( "oracle_database_cluster".equals(entityType) ) {
			auditChecker = new OracleClusterAuditChecker();
		}
		else if ( "oracle_database_link".equals(entityType) ) {
			auditChecker = new OracleDatabaseLinkAuditChecker();
		}
		else if ( "oracle_database_dimension".equals(entityType) ) {
			auditChecker = new OracleDimensionAuditChecker();
		}
		else if ( "oracle_database_profile".equals(entityType) ) {
			auditChecker = new OracleProfileAuditChecker();
		}
		else if ( "oracle_database_pubdblink".equals(entityType) ) {
			auditChecker = new OraclePublicDatabaseLinkAuditChecker();
		}
		else if ( "oracle_database_pubsynonym".equals(entityType) ) {
			auditChecker = new OraclePublicSynonymAuditChecker();
		}
		else if ( "oracle_database_segment".equals(entityType) ) {
			// The type "oracle_database_segment" maps to the rollback segment checker, not to a
			// general segment checker.
			auditChecker = new OracleRollbackSegmentAuditChecker();
		}
		else if ( "oracle_database_synonym".equals(entityType) ) {
			auditChecker = new OracleSynonymAuditChecker();
		}
		else if ( "oracle_database_type".equals(entityType) ) {
			auditChecker = new OracleTypeAuditChecker();
		}
		else if ( "oracle_database_role".equals(entityType) ) {
			auditChecker = new OracleRoleAuditChecker();
		}
		else if ( "oracle_database_user".equals(entityType) ) {
			auditChecker = new OracleUserAuditChecker();
		}
		else {
			// A null or unrecognized type lands here. For example, "oracle_database_column" gives
			// the message "Does not support the entity type <oracle_database_column>!".
			throw new CCCException("Does not support the entity type <" + entityType + ">!");
		}
		
		return auditChecker;
	}

}
