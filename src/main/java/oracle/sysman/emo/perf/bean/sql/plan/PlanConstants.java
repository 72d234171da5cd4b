package oracle.sysman.emo.perf.bean.sql.plan;

/**
 * The columns of the PLAN_TABLE (and of V$SQL_PLAN) that execution plans are read from, in the
 * order the plan rows are fetched: PLANTABLE_COLUMNNAMES[i] is created with the type
 * PLANTABLE_COLUMNTYPES[i]. Columns 20 to 22 (partitions) exist from 8.0, 24 (distribution) from
 * 8.1, 25 to 29 (costs, temporary space and predicates) from 8.2 and 30 (time) from 10.0.
 */
public interface PlanConstants
{
  public static final String[] PLANTABLE_COLUMNNAMES =
  {
    "STATEMENT_ID",       //  1
    "TIMESTAMP",          //  2
    "REMARKS",            //  3
    "OPERATION",          //  4
    "OPTIONS",            //  5
    "OBJECT_NODE",        //  6
    "OBJECT_OWNER",       //  7
    "OBJECT_NAME",        //  8
    "OBJECT_INSTANCE",    //  9
    "OBJECT_TYPE",        // 10
    "OPTIMIZER",          // 11
    "SEARCH_COLUMNS",     // 12
    "ID",                 // 13
    "PARENT_ID",          // 14
    "POSITION",           // 15
    "COST",               // 16
    "CARDINALITY",        // 17
    "BYTES",              // 18
    "OTHER_TAG",          // 19
    "PARTITION_START",    // 20
    "PARTITION_STOP",     // 21
    "PARTITION_ID",       // 22
    "OTHER",              // 23
    "DISTRIBUTION",       // 24
    "CPU_COST",           // 25
    "IO_COST",            // 26
    "TEMP_SPACE",         // 27
    "ACCESS_PREDICATES",  // 28
    "FILTER_PREDICATES",  // 29
    "TIME"                // 30
  };

  public static final String[] PLANTABLE_COLUMNTYPES =
  {
    "VARCHAR2(30)",       //  1 STATEMENT_ID
    "DATE",               //  2 TIMESTAMP
    "VARCHAR2(80)",       //  3 REMARKS
    "VARCHAR2(30)",       //  4 OPERATION
    "VARCHAR2(255)",      //  5 OPTIONS
    "VARCHAR2(128)",      //  6 OBJECT_NODE
    "VARCHAR2(30)",       //  7 OBJECT_OWNER
    "VARCHAR2(30)",       //  8 OBJECT_NAME
    "NUMERIC",            //  9 OBJECT_INSTANCE
    "VARCHAR2(30)",       // 10 OBJECT_TYPE
    "VARCHAR2(255)",      // 11 OPTIMIZER
    "NUMBER",             // 12 SEARCH_COLUMNS
    "NUMERIC",            // 13 ID
    "NUMERIC",            // 14 PARENT_ID
    "NUMERIC",            // 15 POSITION
    "NUMERIC",            // 16 COST
    "NUMERIC",            // 17 CARDINALITY
    "NUMERIC",            // 18 BYTES
    "VARCHAR2(255)",      // 19 OTHER_TAG
    "VARCHAR2(255)",      // 20 PARTITION_START
    "VARCHAR2(255)",      // 21 PARTITION_STOP
    "NUMERIC",            // 22 PARTITION_ID
    "LONG",               // 23 OTHER
    "VARCHAR2(30)",       // 24 DISTRIBUTION
    "NUMERIC",            // 25 CPU_COST
    "NUMERIC",            // 26 IO_COST
    "NUMERIC",            // 27 TEMP_SPACE
    "VARCHAR2(4000)",     // 28 ACCESS_PREDICATES
    "VARCHAR2(4000)",     // 29 FILTER_PREDICATES
    "NUMERIC"             // 30 TIME
  };
}
