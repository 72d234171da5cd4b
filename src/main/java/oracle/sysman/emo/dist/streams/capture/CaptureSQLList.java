/*
 * Supplies the SQL queries and PL/SQL blocks that list, inspect, tune, start, stop and drop
 * change-capture processes. They read DBA_CAPTURE, the streams rule views and the V$/GV$
 * performance views, and they write through DBMS_CAPTURE_ADM and DBMS_RULE_ADM. Most statements
 * come in variants with suffixes such as _92, _101, _102, _111, _11202 and _121, which return
 * different columns or pass different package parameters, so column positions cannot be swapped
 * between variants. Statements with ? markers take positional JDBC binds in marker order. The
 * SHOW_ blocks use %s format markers instead, so their values become literal text. There are no
 * methods; every member is a static String.
 */
package oracle.sysman.emo.dist.streams.capture;

/**
 * Holds static String members only and declares no constructor, so the default one exists but an
 * instance carries nothing. Every member from CAPTURE_SPLIT_STATUS_112 to the end is declared
 * without final. Unlike the earlier members, those are therefore not compile-time constants: other
 * classes read their current value at run time, rather than having the text copied in when they
 * are compiled.
 */
public class CaptureSQLList {
    // SQL for capture 
    // used for viewing a capture process and for manipulating capture processes
    
    // *** view pane *** 
    // general view pane
    public static final String VIEW_GEN = " SELECT CAPTURE_NAME, QUEUE_NAME, " +
                                          "QUEUE_OWNER, STATUS, " +
                                          "ERROR_NUMBER, to_char(STATUS_CHANGE_TIME,'Mon DD, YYYY HH12:MI:SS AM') " + 
                                          "FROM DBA_CAPTURE " + 
                                          "WHERE CAPTURE_NAME = ? ";
    // capture database
    public static final String VIEW_DB = " SELECT SOURCE_DATABASE, SOURCE_DBID, CAPTURE_TYPE, " +
                                         "USE_DATABASE_LINK, LOGFILE_ASSIGNMENT, " +
                                         "LOGMINER_ID " +                                
                                         "FROM DBA_CAPTURE " + 
                                         " WHERE CAPTURE_NAME = ?";
    // rule names
    public static final String VIEW_RULES = " SELECT NVL(RULE_SET_NAME,'n/a'), NVL(RULE_SET_OWNER,'n/a'), NVL(NEGATIVE_RULE_SET_NAME,'n/a'), " +
                                            "NVL(NEGATIVE_RULE_SET_OWNER,'n/a') " +
                                            "FROM DBA_CAPTURE " +
                                            "WHERE CAPTURE_NAME =? ";
    // SCN values
    public final static String VIEW_SCN_102 = " SELECT FIRST_SCN, START_SCN, "
                                              + "CAPTURED_SCN, APPLIED_SCN, "
                                              + "MAX_CHECKPOINT_SCN,"
                                              + "REQUIRED_CHECKPOINT_SCN," 
                                              + "CHECKPOINT_RETENTION_TIME,  "
                                              + "LOGFILE_ASSIGNMENT, LOGMINER_ID, VERSION " 
                                              + " FROM DBA_CAPTURE "
                                              + "WHERE CAPTURE_NAME = ?";
    /**
     * Columns 1 to 6, FIRST_SCN through REQUIRED_CHECKPOINT_SCN, match VIEW_SCN_102.
     * CHECKPOINT_RETENTION_TIME is absent here, so every later column moves down by one:
     * LOGFILE_ASSIGNMENT is column 7 instead of 8, LOGMINER_ID is 8 instead of 9, and VERSION is 9
     * instead of 10. Code that reads both variants by index has to use the indexes that fit the
     * statement it ran. Takes one bind, the capture name; an unknown name returns no row.
     */
    public final static String VIEW_SCN_101 = " SELECT FIRST_SCN, START_SCN, "
                                              + "CAPTURED_SCN, APPLIED_SCN, "
                                              + "MAX_CHECKPOINT_SCN,"
                                              + "REQUIRED_CHECKPOINT_SCN,  " 
                                              + "LOGFILE_ASSIGNMENT, LOGMINER_ID, VERSION "
                                              + "FROM DBA_CAPTURE "                                                                                                                                
                                              + "WHERE CAPTURE_NAME = ?";
    
    /**
     * Returns only three columns and no FIRST_SCN. As a result START_SCN is column 1 here but
     * column 2 in VIEW_SCN_101 and VIEW_SCN_102, and CAPTURED_SCN is column 2 instead of 3. The
     * single bind is the capture name, matched exactly against DBA_CAPTURE.
     */
    public static final String VIEW_SCN_92 = " SELECT START_SCN, CAPTURED_SCN, APPLIED_SCN " +                                                              
                                             "FROM DBA_CAPTURE " +
                                             "WHERE CAPTURE_NAME = ?";
    // capture statistics
    public final static String VIEW_STATS1 = " SELECT cast(CAPTURE_TIME as TIMESTAMP),"
                                       + "cast(ENQUEUE_TIME as TIMESTAMP) , "
                                       + "cast(GV$STREAMS_CAPTURE.STARTUP_TIME as TIMESTAMP), "
                                       + "ELAPSED_CAPTURE_TIME * 10, "
                                       + "ELAPSED_RULE_TIME * 10, "
                                       + "ELAPSED_LCR_TIME * 10, "
                                       + "SID, SERIAL#, CAPTURE#,"
                                       + "TOTAL_MESSAGES_CAPTURED, "
                                       + "CAPTURE_MESSAGE_NUMBER, "
                                       + " cast(CAPTURE_MESSAGE_CREATE_TIME as TIMESTAMP) , "
                                       + "AVAILABLE_MESSAGE_NUMBER, "
                                       + "cast(AVAILABLE_MESSAGE_CREATE_TIME as TIMESTAMP), "
                                       + "TOTAL_MESSAGES_ENQUEUED, "
                                       + "ENQUEUE_MESSAGE_NUMBER, "
                                       + "cast(ENQUEUE_MESSAGE_CREATE_TIME as TIMESTAMP),"
                                       + "STATE, "
                                       + "INSTANCE_NAME,  "  // displays instance name
                                       
                                       + "ELAPSED_ENQUEUE_TIME * 10, "
                                       + "ELAPSED_PAUSE_TIME * 10, "
                                       + "ELAPSED_REDO_WAIT_TIME * 10  "
                                       + "FROM gv$streams_capture, GV$INSTANCE "
                                       + "WHERE capture_name = ? and GV$STREAMS_CAPTURE.INST_ID=GV$INSTANCE.INST_ID";
                                       
    /**
     * The 9.2 statistics variant has 15 columns. It omits the AVAILABLE_MESSAGE columns and the
     * enqueue, pause and redo wait times. Because of this, the column indexes differ from
     * VIEW_STATS1 after CAPTURE_MESSAGE_CREATE_TIME.
     */
    public final static String VIEW_STATS_92 = " SELECT cast(CAPTURE_TIME as TIMESTAMP),"
                                       + "cast(ENQUEUE_TIME as TIMESTAMP) , "
                                       + "cast(GV$STREAMS_CAPTURE.STARTUP_TIME as TIMESTAMP), "
                                       + "ELAPSED_CAPTURE_TIME * 10, "
                                       + "ELAPSED_RULE_TIME * 10, "
                                       + "ELAPSED_LCR_TIME * 10, "
                                       + "SID, SERIAL#, CAPTURE#,"
                                       + "TOTAL_MESSAGES_CAPTURED, "
                                       + "CAPTURE_MESSAGE_NUMBER, "
                                       + " cast(CAPTURE_MESSAGE_CREATE_TIME as TIMESTAMP) ,"
                                       + "TOTAL_MESSAGES_ENQUEUED, "
                                       + "ENQUEUE_MESSAGE_NUMBER, "
                                       + "cast(ENQUEUE_MESSAGE_CREATE_TIME as TIMESTAMP),"
                                       + "STATE,"
                                       + "INSTANCE_NAME "
                                       + "FROM gv$streams_capture, GV$INSTANCE "
                                       + "WHERE capture_name = ?  and GV$STREAMS_CAPTURE.INST_ID=GV$INSTANCE.INST_ID";

    // update capture parameter
    public final static String UPDATE_PARAM = " BEGIN \n" +
                                              " DBMS_CAPTURE_ADM.SET_PARAMETER( "+ 
                                              "   capture_name  => ? , " +
                                              "   parameter   => ? , "+
                                              "   value   =>? );\n"  +
                                              "  END; " +
                                              "\n";
    
    /**
     * A format template, not a bind statement. The first %s is the capture name and sits inside
     * single quotes, so it becomes a PL/SQL string literal. The second %s is the start SCN and is
     * left unquoted, so its text must be a numeric literal. For example, formatting with CAP1 and
     * 5000 produces capture_name => 'CAP1', start_scn => 5000. Only start_scn is named, so every
     * other ALTER_CAPTURE parameter takes its package default.
     */
    public final static String SHOW_UPDATE_SSCN = " BEGIN\n" +
                                                    " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                    "   capture_name => '%s'," +
                                                    "   start_scn    => %s);\n" +
                                                    " END; \n";
    
    /**
     * Uses the same two-marker shape as SHOW_UPDATE_SSCN, but the second %s fills first_scn
     * instead of start_scn. The name comes first and the SCN second. The template already supplies
     * the quotes around the name, so the value given for it should not carry quotes of its own, or
     * the result becomes a doubled quote. The SCN goes in as bare numeric text.
     */
    public final static String SHOW_UPDATE_FSCN = " BEGIN\n" +
                                                    " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                    "   capture_name => '%s'," +
                                                    "   first_scn    => %s);\n" +
                                                    " END; \n";                                                

    
    /**
     * Takes two %s markers in order: the quoted capture name, then the retention value, written as
     * bare text. The INF variant below writes the package constant DBMS_CAPTURE_ADM.INFINITE into
     * the block itself, so that variant needs only the name.
     */
    public final static String SHOW_UPDATE_CHKPT = " BEGIN\n" +
                                                    " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                    "   capture_name => '%s'," +
                                                    "   checkpoint_retention_time    => %s);\n" +
                                                    " END; \n";

    
    /**
     * Takes a single %s, the capture name in quotes. Retention is fixed to
     * DBMS_CAPTURE_ADM.INFINITE, a package constant that the database resolves when the block
     * runs, so the caller supplies no number. Formatting with CAP1 gives capture_name => 'CAP1'
     * followed by the fixed infinite retention.
     */
    public final static String SHOW_UPDATE_CHKPT_INF = " BEGIN\n" +
                                                    " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                    "   capture_name => '%s'," +
                                                    "   checkpoint_retention_time  => DBMS_CAPTURE_ADM.INFINITE);\n" +
                                                    " END; \n";

    
    /**
     * Takes four %s markers in this order: capture name (quoted), start SCN, first SCN, checkpoint
     * retention. Here start_scn comes before first_scn, the reverse of the FIRST_SCN, START_SCN
     * column order in VIEW_SCN_102. Values read from that query therefore have to be passed in the
     * template's order, not the query's. Example: name CAP1, start 5200, first 5000 and retention
     * 7 give capture_name => 'CAP1', start_scn => 5200, first_scn => 5000,
     * checkpoint_retention_time => 7.
     */
    public static final String SHOW_UPDATE_SCN_102 = " BEGIN\n" +
                                                " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                "   capture_name => '%s'," +
                                                "   start_scn    => %s," +
                                                "   first_scn    => %s," +
                                                "   checkpoint_retention_time  => %s);\n" +
                                                " END; \n";
                                                
    /**
     * Takes three %s markers, in the same order as SHOW_UPDATE_SCN_102: name (quoted), start SCN,
     * first SCN. That template's fourth value is replaced here by the fixed
     * DBMS_CAPTURE_ADM.INFINITE. A formatter such as String.format ignores surplus arguments, so a
     * retention value passed as a fourth argument is dropped without any error.
     */
    public static final String SHOW_UPDATE_SCN_102_INF = " BEGIN\n" +
                                                " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                "   capture_name => '%s'," +
                                                "   start_scn    => %s," +
                                                "   first_scn    => %s," +
                                                "   checkpoint_retention_time  => DBMS_CAPTURE_ADM.INFINITE);\n" +
                                                " END; \n";
    
    /**
     * Takes three %s markers: name (quoted), start SCN, first SCN. The block passes no
     * checkpoint_retention_time at all, which matches VIEW_SCN_101, a layout that also lacks that
     * column. With String.format, supplying fewer than three arguments throws
     * MissingFormatArgumentException.
     */
    public static final String SHOW_UPDATE_SCN_101 = " BEGIN\n" +
                                                " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                "   capture_name => '%s'," +
                                                "   start_scn    => %s," +
                                                "   first_scn    => %s);\n" +
                                                " END; \n";

    /**
     * Takes two %s markers, the quoted capture name and then the start SCN. It produces the same
     * call as SHOW_UPDATE_SSCN; only the position of the line break before END differs. It passes
     * start_scn alone, in line with VIEW_SCN_92, which reads no FIRST_SCN.
     */
    public final static String SHOW_UPDATE_SCN_92 = " BEGIN\n" +
                                                " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                "   capture_name => '%s'," +
                                                "   start_scn    => %s);" +
                                                "\n END; \n";
    
    // reset capture parameter
    public final static String RESET_CAPTURE_PARAM = " BEGIN \n" +
                                                     " DBMS_CAPTURE_ADM.SET_PARAMETER( "+ 
                                                     "   capture_name  => ? , " +
                                                     "   parameter   => ? ,"+
                                                     "  value=>NULL"  +
                                                     ");\n" +
                                                     "  END; " +
                                                     "\n";
    
    // create a capture rule set
    public final static String CREATE_CAPTURE_RULESET = " BEGIN \n" +
                                                        " DBMS_RULE_ADM.CREATE_RULE_SET( "+ 
                                                        "   rule_set_name  => ? ); \n" +
                                                        "  DBMS_CAPTURE_ADM.ALTER_CAPTURE( "+                                                      
                                                        "   capture_name           => ? , "+
                                                        "   negative_rule_set_name => ? ); \n" +
                                                        "  END; " +
                                                        "\n";

    /**
     * One bind, the capture name. The ordering puts rows with SET_BY_USER = 'YES' before those
     * with 'NO', because a descending string sort ranks 'Y' above 'N'. Within each group, rows are
     * sorted alphabetically by parameter name. A capture with no rows in DBA_CAPTURE_PARAMETERS,
     * or an unknown name, yields an empty result.
     */
    public final static String SELECT_PARAM = " SELECT PARAMETER, VALUE, SET_BY_USER " +
                                              "FROM DBA_CAPTURE_PARAMETERS  " +
                                              "WHERE CAPTURE_NAME = ? " +
                                              "order by set_by_user desc, parameter asc ";

    /**
     * Takes two binds in order: the capture name, matched exactly against STREAMS_NAME, and a
     * pattern for RULE_NAME. LIKE treats % and _ as wildcards, so a pattern such as 'ABC%' matches
     * every positive rule whose name starts with ABC. A pattern with no wildcard behaves as an
     * exact match. The eight columns are the same, in the same order, as those of every other
     * ALL_STREAMS_RULES search in this class.
     */
    public final static String SEARCH_POSITIVE = " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, "
                                                 + "RULE_OWNER, RULE_NAME, "
                                                 + "STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
                                                 + "FROM ALL_STREAMS_RULES "                                                      
                                                 + "WHERE  RULE_SET_TYPE = 'POSITIVE' "
                                                 + "AND STREAMS_TYPE = 'CAPTURE' "
                                                 + "AND STREAMS_NAME = ? "
                                                 + "AND RULE_NAME LIKE ?";
                                                 
    /**
     * Mirrors SEARCH_POSITIVE but is restricted to RULE_SET_TYPE = 'NEGATIVE'. It takes the same
     * two binds in the same order: capture name, then rule-name pattern. The rule-set filter is a
     * literal in the text, so switching between positive and negative results means choosing the
     * other constant, not changing a bind.
     */
    public final static String SEARCH_NEGATIVE = " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, "
                                                 + "RULE_OWNER, RULE_NAME, "
                                                 + "STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
                                                 + "FROM ALL_STREAMS_RULES "                                                      
                                                 + "WHERE  RULE_SET_TYPE = 'NEGATIVE' "
                                                 + "AND STREAMS_TYPE = 'CAPTURE' "
                                                 + "AND STREAMS_NAME = ? "
                                                 + "AND RULE_NAME LIKE ?";

    // Search Capture Objects pane 
    // positive rule set
    public static final String SEARCH_POSITIVE_NOCRIT = " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, "
                                                        + "RULE_OWNER, RULE_NAME, "
                                                        + "STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
                                                        + "FROM ALL_STREAMS_RULES "                                                      
                                                        + "WHERE  RULE_SET_TYPE = 'POSITIVE' "
                                                        + "AND STREAMS_TYPE = 'CAPTURE' "
                                                        + "AND STREAMS_NAME = ?";
    // negative rule set
    public static final String SEARCH_NEGATIVE_NOCRIT = " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, "
                                                        + "RULE_OWNER, RULE_NAME, "
                                                        + "STREAMS_RULE_TYPE, SAME_RULE_CONDITION "
                                                        + "FROM ALL_STREAMS_RULES "                                                      
                                                        + "WHERE  RULE_SET_TYPE = 'NEGATIVE' "
                                                        + "AND STREAMS_TYPE = 'CAPTURE' "
                                                        + "AND STREAMS_NAME = ?";

    /**
     * Takes two binds, but in the reverse order from SEARCH_POSITIVE: first the STREAMS_RULE_TYPE
     * value (the rule's scope, such as TABLE, SCHEMA or GLOBAL), then the capture name.
     * RULE_SET_TYPE is not filtered, so both positive and negative rule sets are searched. The
     * RULE_SET_TYPE column in each row tells them apart.
     */
    public static final String SEARCH_CAPTURE_OBJECTS_STREAMS_RULE_TYPE =   " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, "  
                                                                           + "RULE_OWNER, RULE_NAME, "
                                                                           + "STREAMS_RULE_TYPE, SAME_RULE_CONDITION " 
                                                                           + "FROM ALL_STREAMS_RULES " 
                                                                           + "WHERE  STREAMS_RULE_TYPE = ? AND STREAMS_TYPE = 'CAPTURE' AND "
                                                                           + "STREAMS_NAME = ? ";

    /**
     * Takes a single bind, the capture name. With no rule-type or rule-set filter, it returns
     * every capture rule, positive and negative. It is the unfiltered counterpart of the
     * search-by-type queries on either side of it.
     */
    public final static String SEARCH_CAPTURE_OBJECTS_STREAMS_RULE_TYPE_ALL = " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, "
                                                                           + "RULE_OWNER, RULE_NAME, "
                                                                           + "STREAMS_RULE_TYPE, SAME_RULE_CONDITION " 
                                                                           + "FROM ALL_STREAMS_RULES " 
                                                                           + "WHERE  STREAMS_TYPE = 'CAPTURE' AND " 
                                                                           + "STREAMS_NAME = ? ";

    /**
     * Takes two binds: first the RULE_TYPE value (the kind of change the rule covers, such as DML
     * or DDL), then the capture name. Unlike SEARCH_CAPTURE_OBJECTS_STREAMS_RULE_TYPE, it filters
     * on RULE_TYPE, not STREAMS_RULE_TYPE. The match uses =, so no wildcards apply.
     */
    public final static String SEARCH_CAPTURE_OBJECTS_CHANGE_TYPE =   " SELECT SCHEMA_NAME, OBJECT_NAME, RULE_SET_TYPE, RULE_TYPE, " 
                                                                    + "RULE_OWNER,RULE_NAME, "
                                                                    + "STREAMS_RULE_TYPE, SAME_RULE_CONDITION " 
                                                                    + "FROM ALL_STREAMS_RULES " 
                                                                    + "WHERE  RULE_TYPE = ? AND STREAMS_TYPE = 'CAPTURE' AND "
                                                                    + "STREAMS_NAME = ? ";

    // Search all rules
    // query  - streams version = 9.2
    
    // table rules
    public static final String SEARCH_TABLE_RULES_92 = " SELECT TABLE_OWNER,TABLE_NAME , RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                                       "RULE_NAME, 'TABLE' RULE_TYPE  FROM DBA_STREAMS_TABLE_RULES " +
                                                       "WHERE STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE'";
                                                       
    // schema rules
    public static final String SEARCH_SCHEMA_RULES_92 = " SELECT SCHEMA_NAME , RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                                        "RULE_NAME, 'SCHEMA' RULE_TYPE  FROM DBA_STREAMS_SCHEMA_RULES " +
                                                        "WHERE STREAMS_NAME= ? AND STREAMS_TYPE='CAPTURE'";
                                                        
    // global rules
    public static final String SEARCH_GLOBAL_RULES_92 = " SELECT RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                                        "RULE_NAME, 'GLOBAL' RULE_TYPE " +
                                                        " FROM DBA_STREAMS_GLOBAL_RULES " +                                                       
                                                        "WHERE STREAMS_NAME= ? AND STREAMS_TYPE='CAPTURE'";
    
    /**
     * Takes nine binds, three per branch, each triple in the order capture name, change-type
     * pattern, rule-name pattern, covering table, then schema, then global rules. Each branch
     * returns six columns so the UNION lines up: schema rows pad TABLE_NAME with '', and global
     * rows pad owner and name, where Oracle treats '' as NULL. Column names come from the first
     * branch, and UNION drops duplicate rows. Passing '%' for both patterns returns every rule
     * with a non-null change type and name. The per-scope queries above return six, five and four
     * columns instead.
     */
    public static final String SEARCH_ALL_RULES_92 = " SELECT TABLE_OWNER,TABLE_NAME , RULE_TYPE CHANGE_TYPE, " +
                                                     "RULE_OWNER, RULE_NAME, 'TABLE' RULE_TYPE " +
                                                     " FROM DBA_STREAMS_TABLE_RULES " +                                                    
                                                     "WHERE STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' " +
                                                     "AND RULE_TYPE LIKE ? AND RULE_NAME LIKE ? " +                                                     
                                                     "UNION " +
                                                     "SELECT SCHEMA_NAME,'' , RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                                     "RULE_NAME, 'SCHEMA' RULE_TYPE  " +
                                                     "FROM DBA_STREAMS_SCHEMA_RULES " +
                                                     "WHERE STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' " +
                                                     "AND RULE_TYPE LIKE ? AND RULE_NAME LIKE ? " +                                                     
                                                     "UNION " +
                                                     "SELECT '','' , RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                                     "RULE_NAME, 'GLOBAL' RULE_TYPE  " +                                                     
                                                     "FROM DBA_STREAMS_GLOBAL_RULES " +
                                                     "WHERE STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' " +
                                                     "AND RULE_TYPE LIKE ? AND RULE_NAME LIKE ?";

    
    // statistics
    public final static String QUEUE_STATS = " SELECT SUM(SPILL_MSGS),SUM(NUM_MSGS)-SUM(SPILL_MSGS) " +
                                             "FROM V$BUFFERED_QUEUES " +
                                             "WHERE QUEUE_NAME = (SELECT QUEUE_NAME FROM DBA_CAPTURE " +
                                                                 "WHERE CAPTURE_NAME = ?)" +
                                             " AND QUEUE_SCHEMA = (SELECT QUEUE_OWNER FROM DBA_CAPTURE " +
                                                                  "WHERE CAPTURE_NAME = ?)";

    // view message statistics 
    public final static String MSG_STATS = " SELECT to_char(SYSDATE,'DD/MM/YYYY HH24:MI AM'), TOTAL_MESSAGES_CAPTURED, " +
                                           " TOTAL_MESSAGES_ENQUEUED FROM V$STREAMS_CAPTURE , DUAL WHERE CAPTURE_NAME = ? ";

    /**
     * Matches two parameter names with OR, so it returns up to two rows, one for
     * parallel_max_servers and one for processes, yet it selects only VALUE. There is no ORDER BY,
     * so the SQL does not fix which row comes first. VALUE in v$parameter is text, so numeric use
     * needs a conversion.
     */
    public final static String PARALLEL_MAX_SERVERS = "SELECT VALUE FROM v$parameter WHERE NAME='parallel_max_servers' OR NAME='processes'";


    // *** capture mainpane ***
    // get details for all capture processes
    public final static String CAPTURE_MAIN = " SELECT DBA_CAPTURE.CAPTURE_NAME, " +
                                              "SOURCE_DATABASE, RULE_SET_NAME, NEGATIVE_RULE_SET_NAME, " + 
                                              "QUEUE_NAME, STATUS, FIRST_SCN, START_SCN, " +
                                              "CAPTURE_TYPE, ERROR_NUMBER,QUEUE_OWNER, STATE " +
                                              "FROM DBA_CAPTURE , V$STREAMS_CAPTURE " +
                                              "WHERE V$STREAMS_CAPTURE.CAPTURE_NAME (+)= DBA_CAPTURE.CAPTURE_NAME";

    
     /**
      * One bind, the capture name. V$STREAMS_CAPTURE has rows only for capture processes currently
      * running on the connected instance. A stopped capture, or one running on another instance,
      * therefore gives no row. CAPTURE_MAIN_RAC_STATE reads GV$STREAMS_CAPTURE instead for that
      * case.
      */
     public final static String CAPTURE_MAIN_STATE = " SELECT STATE FROM V$STREAMS_CAPTURE "
                                                            + "WHERE CAPTURE_NAME = ?";
                                           
    /**
     * Returns seven columns, a narrower layout than CAPTURE_MAIN; for example, QUEUE_NAME is
     * column 3 here but column 5 there. The (+) on the V$STREAMS_CAPTURE side is Oracle's
     * outer-join marker: every DBA_CAPTURE row is kept, and STATE comes back NULL for a capture
     * with no matching row in the view, such as one that is not running. Takes no binds.
     */
    public final static String CAPTURE_MAIN_92 = " SELECT DBA_CAPTURE.CAPTURE_NAME, RULE_SET_NAME, " +                                                 
                                                 "QUEUE_NAME, STATUS, START_SCN, QUEUE_OWNER, STATE " +
                                                 "FROM DBA_CAPTURE, V$STREAMS_CAPTURE " +
                                                 "WHERE V$STREAMS_CAPTURE.CAPTURE_NAME (+)= DBA_CAPTURE.CAPTURE_NAME";
    
    
    // captures whose queue table is owned by the given instance
    public static final String CAPTURE_MAIN_RAC = " SELECT C.CAPTURE_NAME, SOURCE_DATABASE, RULE_SET_NAME," +
                                                  "NEGATIVE_RULE_SET_NAME, " +
                                                  "QUEUE_NAME, STATUS, FIRST_SCN, START_SCN, CAPTURE_TYPE, " +
                                                  "ERROR_NUMBER,QUEUE_OWNER " +
                                                  "FROM DBA_CAPTURE C, DBA_QUEUE_TABLES T, DBA_QUEUES Q " +
                                                  "WHERE C.QUEUE_OWNER = Q.OWNER AND " + 
                                                  "C.QUEUE_NAME = Q.NAME AND " +
                                                  "Q.QUEUE_TABLE = T.QUEUE_TABLE AND " +
                                                  "Q.OWNER = T.OWNER AND " +
                                                  "T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?)";

    /**
     * One bind, an instance name. The scalar subquery turns the name into an INSTANCE_NUMBER. The
     * inner joins through DBA_QUEUES and DBA_QUEUE_TABLES then keep only captures whose queue
     * table has that OWNER_INSTANCE. An unknown name makes the subquery NULL, which equals
     * nothing, so no rows return. GV$STREAMS_CAPTURE is outer-joined with (+), so captures without
     * a running process still appear with a NULL STATE. The seven columns follow CAPTURE_MAIN_92,
     * not CAPTURE_MAIN_RAC.
     */
    public static final String CAPTURE_MAIN_92RAC = " SELECT C.CAPTURE_NAME, RULE_SET_NAME, " +                                                  
                                                 "QUEUE_NAME, STATUS, START_SCN, QUEUE_OWNER, STATE " +
                                                 "FROM DBA_CAPTURE C, GV$STREAMS_CAPTURE  V, DBA_QUEUE_TABLES T, DBA_QUEUES Q " +
                                                 "WHERE C.QUEUE_OWNER = Q.OWNER AND " + 
                                                  "C.QUEUE_NAME = Q.NAME AND " +
                                                  "Q.QUEUE_TABLE = T.QUEUE_TABLE AND " +
                                                  "Q.OWNER = T.OWNER AND " +
                                                  "T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?) " +
                                                  "AND V.CAPTURE_NAME (+)=C.CAPTURE_NAME";
	// gv$streams_capture is considered here, since state for captures may not exist on all instances for a multi-instance system
	public final static String CAPTURE_MAIN_RAC_STATE = "SELECT NVL(GV$STREAMS_CAPTURE.STATE,'n/a') FROM GV$STREAMS_CAPTURE, GV$INSTANCE WHERE " +
			                                            "GV$STREAMS_CAPTURE.INST_ID=GV$INSTANCE.INST_ID AND GV$INSTANCE.INSTANCE_NAME =? AND " +
			                                            "CAPTURE_NAME = ? ";
                                        
    // update capture sub-menu
    public static final String UPDATE_SCN_102 = " BEGIN\n" +
                                                " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                "   capture_name => ?," +
                                                "   start_scn    => ?," +
                                                "   first_scn    => ?," +
                                                "   checkpoint_retention_time  => ?" +
                                                "); END; \n";

    /**
     * Takes three binds in order: capture name, start SCN, first SCN. Retention is fixed to
     * DBMS_CAPTURE_ADM.INFINITE in the text. This is the bind counterpart of
     * SHOW_UPDATE_SCN_102_INF and has one marker fewer than UPDATE_SCN_102, so a retention value
     * has no place to go here.
     */
    public static final String UPDATE_SCN_102_INF = " BEGIN\n" +
                                                " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                "   capture_name => ?," +
                                                "   start_scn    => ?," +
                                                "   first_scn    => ?," +
                                                "   checkpoint_retention_time  => DBMS_CAPTURE_ADM.INFINITE" +
                                               "); END; \n";

    /**
     * Takes three binds: capture name, start SCN, first SCN. It has no retention parameter, which
     * matches VIEW_SCN_101, a layout with no CHECKPOINT_RETENTION_TIME column. It makes the same
     * call as SHOW_UPDATE_SCN_101, but with JDBC markers instead of %s, so the values travel as
     * bind data rather than as text.
     */
    public static final String UPDATE_SCN_101 = " BEGIN\n" +
                                                " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                                "   capture_name => ?," +
                                                "   start_scn    => ?," +
                                                "   first_scn    => ?" +
                                                "); END; \n";
                                                
    /**
     * Takes two binds, the capture name and the start SCN. first_scn is not passed, in line with
     * VIEW_SCN_92, which reads no FIRST_SCN.
     */
    public static final String UPDATE_SCN_92 = " BEGIN\n" +
                                               " DBMS_CAPTURE_ADM.ALTER_CAPTURE(" +
                                               "   capture_name => ?," +
                                               "   start_scn    => ?" +
                                               "); END; \n";

    // capture status sub-menu
    public final static String CAPTURE_STATUS = "SELECT STATUS FROM DBA_CAPTURE WHERE CAPTURE_NAME = ?";

    // main menu - start, stop and drop a capture 
    public static final String START_CAPTURE = " BEGIN\n" +
                                               " DBMS_CAPTURE_ADM.START_CAPTURE( " +
                                               "  capture_name => ?" +
                                               ");\n" +
                                               " END; \n";

    /**
     * One bind, the capture name. Its only difference from STOP_CAPTURE_CLEAN_STAT is the force
     * argument of DBMS_CAPTURE_ADM.STOP_CAPTURE: false here, true there.
     */
    public static final String STOP_CAPTURE = " BEGIN\n "+
                                              " DBMS_CAPTURE_ADM.STOP_CAPTURE( "  +
                                              "    capture_name => ?, " +
                                              "    force        => false);\n " +
                                              " END;";
                                              
    /**
     * One bind, the capture name; it passes force => true, the only change from STOP_CAPTURE. The
     * flag is a PL/SQL BOOLEAN literal written into the text, so it cannot be switched through a
     * bind; the choice is made by picking one constant or the other.
     */
    public static final String STOP_CAPTURE_CLEAN_STAT = " BEGIN\n " + 
                                                         " DBMS_CAPTURE_ADM.STOP_CAPTURE( " +
                                                         "  capture_name      => ? , " +
                                                         "  force              => true);\n " +
                                                         "END;\n";

    /**
     * One bind, the capture name. drop_unused_rule_sets => true also drops the capture's rule sets
     * when no other component uses them. DELETE_CAPTURE passes false instead and leaves those rule
     * sets in place.
     */
    public static final String DELETE_CAPTURE_FORCE = " BEGIN\n "+
                                                      " DBMS_CAPTURE_ADM.DROP_CAPTURE( " +
                                                      "    capture_name          => ?, " +
                                                      "    drop_unused_rule_sets => true);\n " +
                                                      " END;";

    /**
     * Identical to DELETE_CAPTURE_FORCE except for drop_unused_rule_sets => false. The capture's
     * rule sets therefore remain after the drop and can still be found in the rules views.
     */
    public static final String DELETE_CAPTURE = " BEGIN\n "+
                                                " DBMS_CAPTURE_ADM.DROP_CAPTURE( " +
                                                "    capture_name          => ?, " +
                                                "    drop_unused_rule_sets => false);\n " +
                                                " END;";
                                                
    /**
     * One bind; it passes only capture_name and names no drop_unused_rule_sets argument. Rule-set
     * handling is therefore whatever DROP_CAPTURE does by default.
     */
    public static final String DELETE_CAPTURE_92 = " BEGIN\n "+
                                                   " DBMS_CAPTURE_ADM.DROP_CAPTURE( " +
                                                   "    capture_name          => ?);\n" +
                                                   "  END;";


    // *** capture - view details ***

    public final static String VIEW_CAPTURE_DETAILS_102 = " SELECT a.CAPTURE_NAME, a.QUEUE_NAME, a.QUEUE_OWNER, a.STATUS," +
                                                        " a.ERROR_MESSAGE, " +
                                                        " cast(a.STATUS_CHANGE_TIME as TIMESTAMP), " +
                                                        " a.SOURCE_DATABASE, a.SOURCE_DBID, a.CAPTURE_TYPE, a.USE_DATABASE_LINK, " +
                                                        " a.LOGFILE_ASSIGNMENT, a.LOGMINER_ID, " +
                                                        " NVL(a.RULE_SET_NAME, 'n/a' ), NVL(a.RULE_SET_OWNER, 'n/a' ),  " +
                                                        " NVL(a.NEGATIVE_RULE_SET_NAME, 'n/a' ), " +
                                                        " NVL(a.NEGATIVE_RULE_SET_OWNER, 'n/a' )," +
                                                        "a.FIRST_SCN, a.START_SCN, " +
                                                        " a.CAPTURED_SCN, a.APPLIED_SCN, " +
                                                        " a.MAX_CHECKPOINT_SCN," +
                                                        "a.REQUIRED_CHECKPOINT_SCN," +
                                                        "a.CHECKPOINT_RETENTION_TIME, " +
                                                        " a.VERSION, a.LAST_ENQUEUED_SCN, b.STATE  , b.STARTUP_TIME, " +
                                                        " cast(b.STATE_CHANGED_TIME as TIMESTAMP), " +
                                                        " ERROR_NUMBER, " +  
                                                        " ROUND((b.ENQUEUE_TIME-b.ENQUEUE_MESSAGE_CREATE_TIME)*86400, 2) enqlat" +
                                                        " FROM DBA_CAPTURE a, GV$STREAMS_CAPTURE b, GV$INSTANCE c " +
                                                        " WHERE a.capture_name = ? " +
                                                        /* outer join on GV$INSTANCE to reflect instance
                                                         * that capture is running on
                                                         */
                                                        " AND b.INST_ID=c.INST_ID (+) " +
                                                        " AND a.CAPTURE_NAME = b.CAPTURE_NAME (+) ";
    // capture details for 11.1, including APPLY_NAME and APPLY_DBLINK
    public final static String VIEW_CAPTURE_DETAILS_111 = " SELECT a.CAPTURE_NAME, a.QUEUE_NAME, a.QUEUE_OWNER, a.STATUS," +
                                                        " a.ERROR_MESSAGE, " +
                                                        " cast(a.STATUS_CHANGE_TIME as TIMESTAMP), " +
                                                        " a.SOURCE_DATABASE, a.SOURCE_DBID, a.CAPTURE_TYPE, a.USE_DATABASE_LINK, " +
                                                        " a.LOGFILE_ASSIGNMENT, a.LOGMINER_ID, " +
                                                        " NVL(a.RULE_SET_NAME, 'n/a' ), NVL(a.RULE_SET_OWNER, 'n/a' ),  " +
                                                        " NVL(a.NEGATIVE_RULE_SET_NAME, 'n/a' ), " +
                                                        " NVL(a.NEGATIVE_RULE_SET_OWNER, 'n/a' )," +
                                                        "a.FIRST_SCN, a.START_SCN, " +
                                                        " a.CAPTURED_SCN, a.APPLIED_SCN, " +
                                                        " a.MAX_CHECKPOINT_SCN," +
                                                        "a.REQUIRED_CHECKPOINT_SCN," +
                                                        "a.CHECKPOINT_RETENTION_TIME, " +
                                                        " a.VERSION, a.LAST_ENQUEUED_SCN, b.STATE  , b.STARTUP_TIME, " +
                                                        " cast(b.STATE_CHANGED_TIME as TIMESTAMP), " +
                                                        " ERROR_NUMBER, " +  
                                                        " ROUND ((b.ENQUEUE_TIME-b.ENQUEUE_MESSAGE_CREATE_TIME)*86400, 2) enqlat, b.APPLY_NAME, b.APPLY_DBLINK " +
                                                        " FROM DBA_CAPTURE a, GV$STREAMS_CAPTURE b, GV$INSTANCE c " +
                                                        " WHERE a.capture_name = ? " +
                                                        /* outer join on GV$INSTANCE to reflect instance
                                                         * that capture is running on
                                                         */
                                                        " AND b.INST_ID=c.INST_ID (+) " +
                                                        " AND a.CAPTURE_NAME = b.CAPTURE_NAME (+) ";

    /**
     * One bind, the capture name. The first 22 columns line up with VIEW_CAPTURE_DETAILS_102, from
     * CAPTURE_NAME through REQUIRED_CHECKPOINT_SCN. This query then ends at column 23 with STATE,
     * where the 102 variant has CHECKPOINT_RETENTION_TIME; in the 102 variant STATE is column 26.
     * The (+) markers keep the DBA_CAPTURE row when the capture has no row in GV$STREAMS_CAPTURE,
     * and STATE is then NULL.
     */
    public final static String VIEW_CAPTURE_DETAILS_101 = " SELECT a.CAPTURE_NAME, QUEUE_NAME, QUEUE_OWNER, a.STATUS, ERROR_MESSAGE, " +
                                                          "cast(STATUS_CHANGE_TIME as TIMESTAMP), " +
                                                          "SOURCE_DATABASE, SOURCE_DBID, CAPTURE_TYPE, USE_DATABASE_LINK, " +
                                                          "LOGFILE_ASSIGNMENT, a.LOGMINER_ID, " +
                                                          "NVL(RULE_SET_NAME, 'n/a' ), " +
                                                          "NVL(RULE_SET_OWNER, 'n/a' ), " +
                                                          "NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), " +  
                                                          "NVL(NEGATIVE_RULE_SET_OWNER, 'n/a' )," + 
                                                          "FIRST_SCN," + 
                                                          " START_SCN, CAPTURED_SCN, APPLIED_SCN, " +  
                                                          "MAX_CHECKPOINT_SCN," + 
                                                          "REQUIRED_CHECKPOINT_SCN, b.STATE " +
                                                          "FROM DBA_CAPTURE a, GV$STREAMS_CAPTURE b, GV$INSTANCE c " +                                                                                                
                                                          "WHERE a.CAPTURE_NAME = ? " +
                                                         /* outer join on GV$INSTANCE to reflect instance
                                                          * that capture is running on
                                                           */

                                                          "AND b.INST_ID=c.INST_ID (+) " + 
                                                         " AND a.CAPTURE_NAME = b.CAPTURE_NAME (+) ";

    /**
     * Returns nine columns from DBA_CAPTURE alone, with no state or source-database columns: name,
     * queue name and owner, status, rule set name and owner, then START_SCN, CAPTURED_SCN and
     * APPLIED_SCN. NVL turns a missing rule set into the text 'n/a', so the reader gets that
     * string rather than NULL.
     */
    public final static String VIEW_CAPTURE_DETAILS_92 = " SELECT CAPTURE_NAME, QUEUE_NAME, QUEUE_OWNER, STATUS, " +
                                                         "NVL(RULE_SET_NAME, 'n/a' ), "  +
                                                         "NVL(RULE_SET_OWNER, 'n/a' ), START_SCN, CAPTURED_SCN, APPLIED_SCN " +
                                                         "FROM DBA_CAPTURE WHERE CAPTURE_NAME = ?";
                                                         
    /**
     * Takes three binds, each the same capture name, one per UNION branch. It collects the source
     * database named by the capture's schema, table and global rules. UNION removes duplicates, so
     * if every rule names DB1 the result is a single row, 'DB1', while rules naming two sources
     * give two rows. A NULL source becomes 'n/a', and a capture with no rules returns no rows.
     */
    public final static String SRCDB_92 = " SELECT NVL(SOURCE_DATABASE,'n/a') FROM DBA_STREAMS_SCHEMA_RULES " +
                                          "WHERE STREAMS_NAME = ? AND STREAMS_TYPE = 'CAPTURE' " +
                                          "UNION " +
                                          "SELECT NVL(SOURCE_DATABASE,'n/a') FROM DBA_STREAMS_TABLE_RULES " + 
                                          "WHERE STREAMS_NAME = ? AND STREAMS_TYPE = 'CAPTURE' " +
                                          "UNION " +
                                          "SELECT NVL(SOURCE_DATABASE,'n/a') FROM DBA_STREAMS_GLOBAL_RULES " +
                                          "WHERE STREAMS_NAME = ? AND STREAMS_TYPE = 'CAPTURE'";


    // *** view capture footer ***
    // get last captured error
    public final static String CAPTURE_ERROR = " SELECT ERROR_NUMBER, NVL(ERROR_MESSAGE,'n/a') FROM SYS.DBA_CAPTURE " +
                                               "WHERE CAPTURE_NAME = ?";

    
    // name, link and send statistics of the apply process the capture sends to
	public final static String APPLY_DETAILS = "SELECT APPLY_NAME, APPLY_DBLINK, APPLY_MESSAGES_SENT, APPLY_BYTES_SENT " +                                                        
                                                        "FROM GV$STREAMS_CAPTURE WHERE CAPTURE_NAME = ?";

	// transactions open for more than a minute
	public final static String ACTIVE_TXN_LIST =   " SELECT A.TXNID, A.TOTAL_MESSAGE_COUNT, A.CUMULATIVE_MESSAGE_COUNT, " +
    	                                           " A.FIRST_MESSAGE_NUMBER, A.FIRST_MESSAGE_TIME, A.LAST_MESSAGE_NUMBER,  " +
    	                                           " A.ACTIVE_SINCE , A.SID, I.INSTANCE_NAME " + 
        		                                   " FROM   ( SELECT ST.XIDUSN || '.' || ST.XIDSLT || '.' || ST.XIDSQN TXNID, " + 
            		                               "    ST.TOTAL_MESSAGE_COUNT, ST.CUMULATIVE_MESSAGE_COUNT, ST.FIRST_MESSAGE_NUMBER," +
                		                           "   ST.FIRST_MESSAGE_TIME, ST.LAST_MESSAGE_NUMBER,  " +
                    		                       " ROUND( (ABS(SYSDATE - ST.FIRST_MESSAGE_TIME))*24*60*60, 2) ACTIVE_SINCE , " +
                        		                   " S.SID, T.INST_ID instid " +
                    		                       " FROM GV$STREAMS_TRANSACTION ST, GV$SESSION S, GV$TRANSACTION T  " +
                    		                       " WHERE ST.STREAMS_NAME = ? AND ST.STREAMS_TYPE = ? " +
                        		                   " AND ABS(SYSDATE - ST.FIRST_MESSAGE_TIME) > 1/(60*24)   AND S.SADDR (+) = T.SES_ADDR   " + 
                        		                   " AND S.INST_ID  = ST.INST_ID   " +   
                        		                   " AND ST.XIDUSN = T.XIDUSN (+)  AND ST.XIDSLT = T.XIDSLOT (+) AND ST.XIDSQN = T.XIDSQN (+)  " +
                        		                   " ) A  LEFT OUTER JOIN GV$INSTANCE I " +
                        		                   " ON A.instid = I.inst_id  " + 
                        		                   " ORDER BY A.FIRST_MESSAGE_TIME ";

	/**
	 * One bind, the capture name. Returns the single CAPTURE_TYPE column from DBA_CAPTURE (LOCAL
	 * or DOWNSTREAM), and no row when the name is unknown.
	 */
	public final static String CAPTURE_TYPE = "SELECT CAPTURE_TYPE FROM DBA_CAPTURE WHERE CAPTURE_NAME=?";
    	                                           
	// ***** Capture Queue statistics for Capture Details Dialog **********************
	// Query to get the number of messages that will/already have spilled and remaining inmemory  queue allocation 
	    public final static String CAPTURE_QUEUE_MSG_DETAILS_102 = " SELECT NUM_MSGS, SPILL_MSGS " +
	                                                       "FROM V$BUFFERED_QUEUES q, DBA_CAPTURE c  " + 
	                                                       "WHERE q.QUEUE_NAME = c.QUEUE_NAME AND " + 
	                                                       "q.QUEUE_SCHEMA = c.QUEUE_OWNER " +
	                                                       " AND c.CAPTURE_NAME = ? ";
	    
	 // *** Capture Components Dialog ****************************************************************************
	 public final static String CAPTURE_COMPONENT_STATS_102 = " SELECT s.action type, s.inst_id, s.sid, s.serial#, s.state, s.status, "
		                                       + " s.event from GV$SESSION s, GV$LOGMNR_PROCESS p, GV$STREAMS_CAPTURE c "
		                                       + " WHERE s.module='STREAMS' " +
		                                            " and ( s.action like 'Logminer%' or s.action like '%Capture%' ) " +
		                                            " and c.capture_name= ? " +
		                                            " and c.logminer_id=p.session_id "  +   
		                                            " and p.sid = s.sid " +
		                                            " and p.serial# = s.serial# ";
		 // the action pattern bound to s.action carries the capture name, joining logminer reader and builder sessions
	 public final static String CAPTURE_COMPONENT_STATS_11202 = " SELECT s.action type, s.inst_id, s.sid, s.serial#, s.state, s.status, "
         + " s.event " +
    "  FROM GV$SESSION s, GV$LOGMNR_PROCESS p " + 
        " WHERE  " +
        " ( s.action like '%Logminer%' or s.action like '%Capture%' )  " +
        " and s.action like ? " +
        " and p.sid = s.sid  " +
        " and p.serial# = s.serial# " + 
        " ";
 // for xstream processes
 public final static String GGXSTREAM_CAPTURE_COMPONENT_STATS_121 = "SELECT s.action type, s.inst_id, s.sid, s.serial#, s.state, s.status, "
		+ " s.event  \n"
		+ " FROM GV$SESSION s, GV$LOGMNR_PROCESS p \n"
		+ " WHERE  \n"
		+ "( ( s.action like '%Logminer%' or s.action like '%Capture%' )  \n"
		+ " and s.action like ? \n"
		+ " and p.sid = s.sid  \n"
		+ " and p.serial# = s.serial# \n"
		+ ")\n"
		+ " UNION ALL  \n"
		+ "Select s.module type, s.inst_id, s.sid, s.serial#, s.state, s.status, s.event \n"
		+ "FROM GV$SESSION s \n"
		+ "where (module like 'OGG-'||(select extract_name from v$goldengate_capture)||('-%'))";

	 /**
	  * One bind, the capture name. It uses the same joins as CAPTURE_COMPONENT_STATS_102 but
	  * returns only two columns, the session action and its state. The capture's row in
	  * GV$STREAMS_CAPTURE supplies logminer_id, which is matched to GV$LOGMNR_PROCESS.session_id,
	  * and those processes are matched to sessions by sid and serial#. Sessions must also have
	  * module 'STREAMS' and an action that starts with Logminer or contains Capture. LIKE is
	  * case-sensitive. A capture with no row in GV$STREAMS_CAPTURE returns nothing.
	  */
	 public final static String CAPTURE_COMPONENT_DETAILS_102 = " SELECT s.action type, s.state  FROM GV$SESSION s, GV$LOGMNR_PROCESS p, GV$STREAMS_CAPTURE c "
		                                       + " WHERE s.module='STREAMS' and " +
		                                            " (s.action like 'Logminer%' or s.action like '%Capture%' ) " +
	                                                "and c.capture_name= ?  " +
	                                                "and c.logminer_id=p.session_id "  + 
	                                                " and p.sid = s.sid  "  +
	                                                "and p.serial# = s.serial# " ;
	 
	 // split capture status
	    public static String CAPTURE_SPLIT_STATUS_112 = "SELECT * FROM (SELECT "
	    	                                          + "  cast(status_update_time as TIMESTAMP), status "
	                                                  + " FROM dba_streams_split_merge "
	                                                  + " WHERE  original_capture_name = ? "
	                                                  + " ORDER by status_update_time desc ) WHERE rownum = 1 "; 

	    // current streams alerts for the capture datagraph
	    public static String CAPTURE_ALERTS_102 = " select metric_name,  metric_column,  violation_level," +
	                                              " key_value, key_value2, message " +
	                                              " from mgmt$alert_current " +
	                                              " where target_name = ? " +
	                                              " and   target_type = ? " +
	                                              " and   metric_name  in ('streams_latency_throughput', " + 
	                                              "'capture_queue') " + 
	                                              " and   violation_level in ( 20, 25)";

	    // start time, memory and redo statistics of a running capture
	    public static String GET_CAPTURE_11202_STATS = " select a.START_TIME, b.SGA_USED, b.SGA_ALLOCATED, b.BYTES_OF_REDO_MINED, b.SESSION_RESTART_SCN " +
	                                                   " from dba_capture a, v$streams_capture b " +
	                                                   " where  a.capture_name=b.capture_name and " + 
	                                                   " a.capture_name = ? ";
	                                                   
	                                                   
	    // statistics for XStream captures
	    public static String XSTREAM_CAPTURE_STATS_121 = " SELECT cast(CAPTURE_TIME as TIMESTAMP),"
	        + "cast(ENQUEUE_TIME as TIMESTAMP) , "
	        + "cast(c.STARTUP_TIME as TIMESTAMP), "
	        + "ELAPSED_CAPTURE_TIME * 10, \n "
	        + "ELAPSED_RULE_TIME * 10, "
	        + "ELAPSED_LCR_TIME * 10, "
	        + "SID, SERIAL#, CAPTURE#,"
	        + "TOTAL_MESSAGES_CAPTURED, "
	        + "CAPTURE_MESSAGE_NUMBER,  \n"
	        + " cast(CAPTURE_MESSAGE_CREATE_TIME as TIMESTAMP) , "
	        + "AVAILABLE_MESSAGE_NUMBER, \n "
	        + "cast(AVAILABLE_MESSAGE_CREATE_TIME as TIMESTAMP), "
	        + "TOTAL_MESSAGES_ENQUEUED, \n "
	        + "ENQUEUE_MESSAGE_NUMBER, "
	        + "cast(ENQUEUE_MESSAGE_CREATE_TIME as TIMESTAMP),"
	        + "STATE, INSTANCE_NAME, \n "
	    	                                       
	        + "ELAPSED_ENQUEUE_TIME * 10, "
	        + "ELAPSED_PAUSE_TIME * 10, "
	        + "ELAPSED_REDO_WAIT_TIME * 10  , \n "
	        + "a.START_TIME, c.SGA_USED, c.SGA_ALLOCATED, c.BYTES_OF_REDO_MINED, c.SESSION_RESTART_SCN \n "
	        + "FROM gv$xstream_capture c, GV$INSTANCE i, dba_capture a \n "
	        + "WHERE c.capture_name = ? and c.INST_ID=i.INST_ID \n "
	        + "AND a.capture_name = c.capture_name ";

	    // statistics for GoldenGate captures, including the extract and send details
	    public static String GG_CAPTURE_STATS_121 = " SELECT cast(CAPTURE_TIME as TIMESTAMP),"
	        + "cast(ENQUEUE_TIME as TIMESTAMP) , "
	        + "cast(c.STARTUP_TIME as TIMESTAMP), "
	        + "ELAPSED_CAPTURE_TIME * 10, \n "
	        + "ELAPSED_RULE_TIME * 10, "
	        + "ELAPSED_LCR_TIME * 10, "
	        + "SID, SERIAL#, CAPTURE#,"
	        + "TOTAL_MESSAGES_CAPTURED, "
	        + "CAPTURE_MESSAGE_NUMBER,  \n"
	        + " cast(CAPTURE_MESSAGE_CREATE_TIME as TIMESTAMP) , "
	        + "AVAILABLE_MESSAGE_NUMBER, \n "
	        + "cast(AVAILABLE_MESSAGE_CREATE_TIME as TIMESTAMP), "
	        + "TOTAL_MESSAGES_ENQUEUED, \n "
	        + "ENQUEUE_MESSAGE_NUMBER, "
	        + "cast(ENQUEUE_MESSAGE_CREATE_TIME as TIMESTAMP),"
	        + "STATE, INSTANCE_NAME, \n "
	    	                                       
	        + "ELAPSED_ENQUEUE_TIME * 10, "
	        + "ELAPSED_PAUSE_TIME * 10, "
	        + "ELAPSED_REDO_WAIT_TIME * 10 ,\n  "
	        + "a.START_TIME, c.SGA_USED, c.SGA_ALLOCATED, c.BYTES_OF_REDO_MINED, c.SESSION_RESTART_SCN, \n "
	        + " c.spid, c.extract_name, c." + "server_sid, c.server_serial#, c.server_spid, c.total_messages_sent, c.send_time, \n " 
	        + " c.last_sent_message_number, c.last_sent_message_create_time, c.elapsed_send_time, c.bytes_sent  \n "
	        + "FROM gv$goldengate_capture c, GV$INSTANCE i , dba_capture a \n "
	        + "WHERE c.capture_name = ? and c.INST_ID=i.INST_ID \n "
	        + "AND a.capture_name = c.capture_name \n";

/* selects from GV$XSTREAM_TRANSACTION instead of GV$STREAMS_TRANSACTION
 */
	
public static String XSTREAM_ACTIVE_TXN_LIST_121 = " SELECT A.TXNID, A.TOTAL_MESSAGE_COUNT, A.CUMULATIVE_MESSAGE_COUNT, \n "
		 + "A.FIRST_MESSAGE_NUMBER, A.FIRST_MESSAGE_TIME, A.LAST_MESSAGE_NUMBER,  \n "
         + "A.ACTIVE_SINCE , A.SID, I.INSTANCE_NAME \n "
         + "FROM  \n "
         + "( SELECT ST.XIDUSN || '.' || ST.XIDSLT || '.' || ST.XIDSQN TXNID,    \n "
         + "ST.TOTAL_MESSAGE_COUNT, ST.CUMULATIVE_MESSAGE_COUNT, ST.FIRST_MESSAGE_NUMBER,  \n "
         + "ST.FIRST_MESSAGE_TIME, ST.LAST_MESSAGE_NUMBER,  \n "
         + "ROUND( (ABS(SYSDATE - ST.FIRST_MESSAGE_TIME))*24*60*60, 2) ACTIVE_SINCE , \n "
         + "S.SID, T.INST_ID instid \n "
         + "FROM GV$XSTREAM_TRANSACTION ST, GV$SESSION S, GV$TRANSACTION T  \n "
         + "WHERE ST.COMPONENT_NAME = ? AND ST.COMPONENT_TYPE = ? \n "
         + "AND ABS(SYSDATE - ST.FIRST_MESSAGE_TIME) > 1/(60*24)  \n "
         + "AND S.SADDR (+) = T.SES_ADDR   \n "
         + "AND S.INST_ID  = ST.INST_ID   \n "
         + "AND ST.XIDUSN = T.XIDUSN (+)  AND ST.XIDSLT = T.XIDSLOT (+) AND ST.XIDSQN = T.XIDSQN (+)  \n "
         + ") A  LEFT OUTER JOIN GV$INSTANCE I \n "
         + "ON A.instid = I.inst_id  \n "
         + "ORDER BY A.FIRST_MESSAGE_TIME \n";

/**
 * Takes two binds, the component name then the component type, both matched with =; otherwise
 * identical to XSTREAM_ACTIVE_TXN_LIST_121 but reading GV$GOLDENGATE_TRANSACTION. SYSDATE minus
 * FIRST_MESSAGE_TIME is in days, so > 1/(60*24) keeps transactions open longer than a minute.
 * ACTIVE_SINCE converts that difference to seconds rounded to two places: a first message 90
 * seconds ago gives 0.00104 days, which passes the 0.000694 threshold, and ACTIVE_SINCE is 90.
 * TXNID joins undo segment, slot and sequence with dots, for example 5.12.3307. Rows come oldest
 * first.
 */
public static String GG_ACTIVE_TXN_LIST_121 = " SELECT A.TXNID, A.TOTAL_MESSAGE_COUNT, A.CUMULATIVE_MESSAGE_COUNT, \n "
			 + "A.FIRST_MESSAGE_NUMBER, A.FIRST_MESSAGE_TIME, A.LAST_MESSAGE_NUMBER,  \n "
	         + "A.ACTIVE_SINCE , A.SID, I.INSTANCE_NAME \n "
	         + "FROM  \n "
	         + "( SELECT ST.XIDUSN || '.' || ST.XIDSLT || '.' || ST.XIDSQN TXNID,    \n "
	         + "ST.TOTAL_MESSAGE_COUNT, ST.CUMULATIVE_MESSAGE_COUNT, ST.FIRST_MESSAGE_NUMBER,  \n "
	         + "ST.FIRST_MESSAGE_TIME, ST.LAST_MESSAGE_NUMBER,  \n "
	         + "ROUND( (ABS(SYSDATE - ST.FIRST_MESSAGE_TIME))*24*60*60, 2) ACTIVE_SINCE , \n "
	         + "S.SID, T.INST_ID instid \n "
	         + "FROM GV$GOLDENGATE_TRANSACTION ST, GV$SESSION S, GV$TRANSACTION T  \n "
	         + "WHERE ST.COMPONENT_NAME = ? AND ST.COMPONENT_TYPE = ? \n "
	         + "AND ABS(SYSDATE - ST.FIRST_MESSAGE_TIME) > 1/(60*24)  \n "
	         + "AND S.SADDR (+) = T.SES_ADDR   \n "
	         + "AND S.INST_ID  = ST.INST_ID   \n "
	         + "AND ST.XIDUSN = T.XIDUSN (+)  AND ST.XIDSLT = T.XIDSLOT (+) AND ST.XIDSQN = T.XIDSQN (+)  \n "
	         + ") A  LEFT OUTER JOIN GV$INSTANCE I \n "
	         + "ON A.instid = I.inst_id  \n "
	         + "ORDER BY A.FIRST_MESSAGE_TIME \n";

    
	    /**
	     * Takes two binds combined with OR, one compared with original_capture_name and one with
	     * original_xstream_name, so a row matches if either equals its bind. Unlike
	     * XSTREAM_CAPTURE_SPLIT_STATUS_121, it returns every matching row, newest first, with the
	     * update time already formatted as text on a 24-hour clock. The job column joins JOB_NAME
	     * and JOB_STATE with ': '. Oracle's || treats NULL as empty, so a row without a job shows
	     * just ': '.
	     */
	    public static String XSTREAM_CAPTURE_SPLIT_DETAILS_121 = "select cloned_capture_name, original_xstream_name, cloned_xstream_name, \n"
	    	                                     + "xstream_type, Action_type, lag, recoverable_script_id, \n"
	    		                                 + "to_char(status_update_time,'Mon DD, YYYY HH24:MI:SS'), \n"
	    		                                 + "status, error_number, error_message, \n"
	    		                                 + "JOB_NAME || ': ' || JOB_STATE, \n"
	    		                                 + "JOB_NEXT_RUN_DATE \n"
	    		                                 + "FROM dba_xstream_split_merge \n"
	    		                                 + "WHERE  original_capture_name = ? or original_xstream_name = ? \n"
	    		                                 + "ORDER by status_update_time desc ";
	    /**
	     * One bind, the original capture name. The inner query sorts split/merge rows newest
	     * first, and the outer query keeps the first with rownum = 1. rownum must be applied
	     * outside the ORDER BY, because within one query block Oracle assigns rownum before
	     * sorting and would return an arbitrary row. The result has at most one row, or none when
	     * there is no split or merge history. Same shape as CAPTURE_SPLIT_STATUS_112, but reading
	     * dba_xstream_split_merge.
	     */
	    public static String XSTREAM_CAPTURE_SPLIT_STATUS_121 = "SELECT * FROM (SELECT "
	    	                                          + "  cast(status_update_time as TIMESTAMP), status "
	                                                  + " FROM dba_xstream_split_merge "
	                                                  + " WHERE  original_capture_name = ? "
	                                                  + " ORDER by status_update_time desc ) WHERE rownum = 1 "; 
	    
	    /**
	     * One bind, the capture name. Uses the same 30-column layout as VIEW_CAPTURE_DETAILS_102,
	     * with the process columns taken from GV$XSTREAM_CAPTURE instead of GV$STREAMS_CAPTURE.
	     * enqlat's time difference is in days, so multiplying by 86400 gives seconds, rounded to
	     * two places; an enqueue 0.0000347 days after message creation gives 3.0. When the capture
	     * has no row in the view, the outer joins keep the DBA_CAPTURE row, and STATE, enqlat and
	     * the other b columns are NULL.
	     */
	    public static String VIEW_XSTREAM_CAPTURE_DETAILS_121 = " SELECT a.CAPTURE_NAME, a.QUEUE_NAME, a.QUEUE_OWNER, a.STATUS, a.ERROR_MESSAGE, \n"
	    	                                                        + " cast(a.STATUS_CHANGE_TIME as TIMESTAMP), \n"
	    	                                                        + " a.SOURCE_DATABASE, a.SOURCE_DBID, a.CAPTURE_TYPE, a.USE_DATABASE_LINK, \n"
	    	                                                        + " a.LOGFILE_ASSIGNMENT, a.LOGMINER_ID, \n"
	    	                                                        + " NVL(a.RULE_SET_NAME, 'n/a' ), NVL(a.RULE_SET_OWNER, 'n/a' ),  \n"
	    	                                                        + " NVL(a.NEGATIVE_RULE_SET_NAME, 'n/a' ), \n"
	    	                                                        + " NVL(a.NEGATIVE_RULE_SET_OWNER, 'n/a' ),a.FIRST_SCN, a.START_SCN, \n"
	    	                                                        + " a.CAPTURED_SCN, a.APPLIED_SCN, \n"
	    	                                                        + " a.MAX_CHECKPOINT_SCN,a.REQUIRED_CHECKPOINT_SCN,a.CHECKPOINT_RETENTION_TIME, \n"
	    	                                                        + " a.VERSION, a.LAST_ENQUEUED_SCN, b.STATE  , b.STARTUP_TIME, \n"
	    	                                                        + " cast(b.STATE_CHANGED_TIME as TIMESTAMP), \n"
	    	                                                        + " ERROR_NUMBER, \n"
	    	                                                        + " ROUND ((b.ENQUEUE_TIME-b.ENQUEUE_MESSAGE_CREATE_TIME)*86400, 2) enqlat \n"
	    	                                                        + " FROM DBA_CAPTURE a, GV$XSTREAM_CAPTURE b, GV$INSTANCE c \n"
	    	                                                        + " WHERE a.capture_name = ? \n"
	    	                                                        + " AND b.INST_ID=c.INST_ID (+) \n"
	    	                                                        + " AND a.CAPTURE_NAME = b.CAPTURE_NAME (+) ";
	    /**
	     * One bind, the capture name. Matches VIEW_XSTREAM_CAPTURE_DETAILS_121 column for column
	     * but reads GV$GOLDENGATE_CAPTURE, and adds client_name, unqualified, as column 31 after
	     * enqlat. VIEW_CAPTURE_DETAILS_111 puts APPLY_NAME and APPLY_DBLINK at columns 31 and 32,
	     * so the two layouts agree only up to column 30.
	     */
	    public static String VIEW_GG_CAPTURE_DETAILS_121 = "SELECT a.CAPTURE_NAME, a.QUEUE_NAME, a.QUEUE_OWNER, a.STATUS, a.ERROR_MESSAGE, \n"
		                                                        + " cast(a.STATUS_CHANGE_TIME as TIMESTAMP), \n"
		                                                        + " a.SOURCE_DATABASE, a.SOURCE_DBID, a.CAPTURE_TYPE, a.USE_DATABASE_LINK, \n"
		                                                        + " a.LOGFILE_ASSIGNMENT, a.LOGMINER_ID, \n"
		                                                        + " NVL(a.RULE_SET_NAME, 'n/a' ), NVL(a.RULE_SET_OWNER, 'n/a' ),  \n"
		                                                        + " NVL(a.NEGATIVE_RULE_SET_NAME, 'n/a' ), \n"
		                                                        + " NVL(a.NEGATIVE_RULE_SET_OWNER, 'n/a' ),a.FIRST_SCN, a.START_SCN, \n"
		                                                        + " a.CAPTURED_SCN, a.APPLIED_SCN, \n"
		                                                        + " a.MAX_CHECKPOINT_SCN,a.REQUIRED_CHECKPOINT_SCN,a.CHECKPOINT_RETENTION_TIME, \n"
		                                                        + " a.VERSION, a.LAST_ENQUEUED_SCN, b.STATE  , b.STARTUP_TIME, \n"
		                                                        + " cast(b.STATE_CHANGED_TIME as TIMESTAMP), \n"
		                                                        + " ERROR_NUMBER, \n"
		                                                        + " ROUND ((b.ENQUEUE_TIME-b.ENQUEUE_MESSAGE_CREATE_TIME)*86400, 2) enqlat, client_name  \n"
		                                                        + " FROM DBA_CAPTURE a, GV$GOLDENGATE_CAPTURE b, GV$INSTANCE c \n"
		                                                        + " WHERE a.capture_name = ?  AND b.INST_ID=c.INST_ID (+) \n"
		                                                        + " AND a.CAPTURE_NAME = b.CAPTURE_NAME (+) ";
}
