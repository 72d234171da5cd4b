/*
 * Holds the SQL text for the workload analysis metadata queries.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

public class WorkloadAnalysisTaskMetadataSQLList {

	/**
	 * The explicit NULL test is needed because status <> 'PENDING' is not true for a NULL status,
	 * and those rows would otherwise be dropped.
	 */
	public static final String SELECT_RSRC_CONSUMER_GROUPS =
			"SELECT consumer_group, comments FROM dba_rsrc_consumer_groups " +
			"WHERE (status IS NULL OR status <> 'PENDING') " +
			"AND consumer_group != 'OTHER_GROUPS' " +
			"ORDER BY consumer_group" ;
	
}
