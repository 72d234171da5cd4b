package oracle.sysman.emo.perf.bean.sql.plan;

/**
 * The V$SQL columns that cached SQL cursors are read from, in the order they are fetched, and
 * the aggregate that combines each column when (from 9.0 on) the cursors are grouped by plan hash
 * value: SQLCURSOR_AGGREGATES[i] applies to SQLCURSOR_COLUMNNAMES[i]. Columns 0 to 29 exist from
 * 7.3; 30 (numeric) and 31 (character) from 8.0; 32 (character) from 8.1; 33 to 38 (numeric) and
 * 39 to 42 (character) from 9.0.
 */
public interface SqlConstants
{
  public static final String[] SQLCURSOR_COLUMNNAMES =
  {
    "SQL_TEXT",             //  0
    "SHARABLE_MEM",         //  1
    "PERSISTENT_MEM",       //  2
    "RUNTIME_MEM",          //  3
    "SORTS",                //  4
    "LOADED_VERSIONS",      //  5
    "OPEN_VERSIONS",        //  6
    "USERS_OPENING",        //  7
    "EXECUTIONS",           //  8
    "USERS_EXECUTING",      //  9
    "LOADS",                // 10
    "FIRST_LOAD_TIME",      // 11
    "INVALIDATIONS",        // 12
    "PARSE_CALLS",          // 13
    "DISK_READS",           // 14
    "BUFFER_GETS",          // 15
    "ROWS_PROCESSED",       // 16
    "COMMAND_TYPE",         // 17
    "OPTIMIZER_MODE",       // 18
    "PARSING_USER_ID",      // 19
    "PARSING_SCHEMA_ID",    // 20
    "KEPT_VERSIONS",        // 21
    "ADDRESS",              // 22
    "HASH_VALUE",           // 23
    "MODULE",               // 24
    "MODULE_HASH",          // 25
    "ACTION",               // 26
    "ACTION_HASH",          // 27
    "SERIALIZABLE_ABORTS",  // 28
    "CHILD_NUMBER",         // 29
    "OPTIMIZER_COST",       // 30  8.0
    "REMOTE",               // 31  8.0
    "OUTLINE_CATEGORY",     // 32  8.1
    "PLAN_HASH_VALUE",      // 33  9.0
    "CPU_TIME",             // 34
    "ELAPSED_TIME",         // 35
    "FETCHES",              // 36
    "END_OF_FETCH_COUNT",   // 37
    "DIRECT_WRITES",        // 38
    "LAST_LOAD_TIME",       // 39
    "IS_OBSOLETE",          // 40
    "OBJECT_STATUS",        // 41
    "CHILD_ADDRESS"         // 42
  };

  public static final String[] SQLCURSOR_AGGREGATES =
  {
    "MIN",   //  0 SQL_TEXT
    "SUM",   //  1 SHARABLE_MEM
    "SUM",   //  2 PERSISTENT_MEM
    "SUM",   //  3 RUNTIME_MEM
    "SUM",   //  4 SORTS
    "SUM",   //  5 LOADED_VERSIONS
    "SUM",   //  6 OPEN_VERSIONS
    "SUM",   //  7 USERS_OPENING
    "SUM",   //  8 EXECUTIONS
    "SUM",   //  9 USERS_EXECUTING
    "SUM",   // 10 LOADS
    "MIN",   // 11 FIRST_LOAD_TIME
    "SUM",   // 12 INVALIDATIONS
    "SUM",   // 13 PARSE_CALLS
    "SUM",   // 14 DISK_READS
    "SUM",   // 15 BUFFER_GETS
    "SUM",   // 16 ROWS_PROCESSED
    "MIN",   // 17 COMMAND_TYPE
    "MIN",   // 18 OPTIMIZER_MODE
    "MIN",   // 19 PARSING_USER_ID
    "MIN",   // 20 PARSING_SCHEMA_ID
    "SUM",   // 21 KEPT_VERSIONS
    "MIN",   // 22 ADDRESS
    "MIN",   // 23 HASH_VALUE
    "MIN",   // 24 MODULE
    "MIN",   // 25 MODULE_HASH
    "MIN",   // 26 ACTION
    "MIN",   // 27 ACTION_HASH
    "SUM",   // 28 SERIALIZABLE_ABORTS
    "MIN",   // 29 CHILD_NUMBER
    "MAX",   // 30 OPTIMIZER_COST
    "MIN",   // 31 REMOTE
    "MIN",   // 32 OUTLINE_CATEGORY
    "MIN",   // 33 PLAN_HASH_VALUE
    "SUM",   // 34 CPU_TIME
    "SUM",   // 35 ELAPSED_TIME
    "SUM",   // 36 FETCHES
    "SUM",   // 37 END_OF_FETCH_COUNT
    "SUM",   // 38 DIRECT_WRITES
    "MAX",   // 39 LAST_LOAD_TIME
    "MIN",   // 40 IS_OBSOLETE
    "MIN",   // 41 OBJECT_STATUS
    "MIN"    // 42 CHILD_ADDRESS
  };
}
