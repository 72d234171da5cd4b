/*
 * Holds the SQL text that SQLTuningSetDataProvider joins into its list and drop statements. The
 * list fragments end with a space so they can be concatenated directly. Each filter starts with
 * AND so it can follow either base query's WHERE clause.
 */
package oracle.sysman.db.restfulapi.perf.sts.model;

/**
 * Prepared statement used in SQL Tuning Set processing(SQLTuningSetDataProvider)
 */
public class SQLTuningSetSQLList {
    /* Filter excluding internal SQL tuning sets (SYS owned, SYS_AUTO_STS) */
    private static final String EXCLUDE_INTERNAL_STS_FILTER = "AND (s.owner != 'SYS' AND s.name != 'SYS_AUTO_STS') ";
    /**
     * The (+) outer join keeps every row of dba_sqlset, and accessible is 1 only when the same id
     * exists in all_sqlset.
     */
    public static final String SELECT_STS = "SELECT s.id, s.name, s.owner, s.description, s.created, s.last_modified, s.statement_count, CASE WHEN a.id IS NULL THEN 0 ELSE 1 END AS accessible FROM dba_sqlset s, all_sqlset a WHERE s.id = a.id(+) " + EXCLUDE_INTERNAL_STS_FILTER;
    /**
     * WHERE 1 = 1 gives the AND-prefixed filters a clause to attach to.
     */
    public static final String SELECT_STS_ACCESSIBLE = "SELECT s.id, s.name, s.owner, s.description, s.created, s.last_modified, s.statement_count, 1 AS accessible FROM all_sqlset s WHERE 1 = 1 " + EXCLUDE_INTERNAL_STS_FILTER;
    public static final String SELECT_STS_LIMIT_BY = "FETCH FIRST ? ROWS ONLY " ;

    /**
     * Both placeholders receive the same pattern, and UPPER on both sides makes the match
     * case-insensitive.
     */
    public static final String FILTER_BY_NAME_OR_DESC = "AND (UPPER(s.name) LIKE UPPER(?) OR UPPER(s.description) LIKE UPPER(?)) ";
    public static final String FILTER_BY_OWNER = "AND UPPER(s.owner) = UPPER(?) " ;   // case insensitive
    /**
     * Uses named arguments, with the name placeholder first and the owner second.
     */
    public static final String DROP_STS = "BEGIN dbms_sqltune.drop_sqlset(sqlset_name => ?, sqlset_owner => ?); END;";

}
