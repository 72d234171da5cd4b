/*
 * Holds the SQL queries and PL/SQL blocks used to list, monitor, configure and administer apply
 * processes and XStream servers, each as a static final string. The class has no state and no
 * methods, so callers pick a constant, bind its ? placeholders by position and read the result
 * columns by position. Variants with a numeric suffix mostly keep the base column list and add
 * columns, either appended at the end or inserted before LATENCY, so a reader must match the exact
 * variant it ran. The RAC, XStream and GoldenGate forms keep the same shape but read other views
 * or filter by instance name.
 */
package oracle.sysman.emo.dist.streams.apply;

/**
 * SQL statements used by the apply component.
 *
 */

public class ApplySQLList
{
    /**
     * The (+) marks DBA_APPLY_PROGRESS as the optional side of the join. Every apply in DBA_APPLY
     * is listed even if it has no progress row yet, and its SOURCE_DATABASE then comes back as
     * 'n/a' through NVL. Callers read columns by position, so keep this column order as it is.
     */
    public static final String APPLY_MAIN = " SELECT A.APPLY_NAME, " +
                                    "NVL(SOURCE_DATABASE, 'n/a'), " +
                                    "NVL(RULE_SET_NAME, 'n/a' ), " +
                                    " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, " +
                                    " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER FROM DBA_APPLY A,DBA_APPLY_PROGRESS B " +
                                    " WHERE B.APPLY_NAME(+)=A.APPLY_NAME ";

    /**
     * LATENCY is computed from two DATE values. Oracle DATE subtraction gives days, so multiplying
     * by 86400 converts the result to seconds. ABS keeps it positive, and ROUND keeps two
     * decimals. For example, a 0.5-minute gap is 1/2880 day, which is 30 seconds. When the outer
     * join finds no progress row, the time columns are NULL, so LATENCY is NULL, while the two
     * formatted times show 'n/a'.
     */
    public static final String APPLY_DATA = " SELECT A.APPLY_NAME, " +
                                 "NVL(SOURCE_DATABASE, 'n/a'), " +
                                 "NVL(RULE_SET_NAME, 'n/a' ), " +
                                 " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, " +
                                 " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER, " +
                                 " ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) LATENCY,  " +
                                " NVL(TO_CHAR(APPLIED_MESSAGE_CREATE_TIME,'HH24:MI:SS MM/DD/YY'),'n/a')  MESSAGE_CREATION,  " +
                                " NVL(TO_CHAR(APPLY_TIME,'HH24:MI:SS MM/DD/YY'),'n/a') APPLY_TIME, " +
                                " APPLIED_MESSAGE_NUMBER  " +
                                " FROM DBA_APPLY A,DBA_APPLY_PROGRESS B " +
                                " WHERE B.APPLY_NAME(+)=A.APPLY_NAME and A.APPLY_NAME=?";

    /**
     * This query keeps the column order of APPLY_MAIN and appends APPLY_USER, APPLY_DATABASE_LINK,
     * ERROR_MESSAGE and STATUS_CHANGE_TIME at the end. Readers written for the shorter list
     * therefore still find the first eleven columns where they expect them.
     */
    public static final String APPLY_MAIN_102 = " SELECT A.APPLY_NAME, " +
                                "NVL(SOURCE_DATABASE, 'n/a'), " +
                                "NVL(RULE_SET_NAME, 'n/a' ), " +
                                " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, " +
                                " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER, " +
                                "NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  " +
                                " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME " +
                                " FROM DBA_APPLY A,DBA_APPLY_PROGRESS B " +
                                " WHERE B.APPLY_NAME(+)=A.APPLY_NAME ";

    /**
     * This query is the same column list as APPLY_MAIN_102 with MESSAGE_DELIVERY_MODE appended as
     * column sixteen. NULL values in that column are shown as 'n/a'.
     */
    public static final String APPLY_MAIN_111 = " SELECT A.APPLY_NAME, " +
                                "NVL(SOURCE_DATABASE, 'n/a'), " +
                                "NVL(RULE_SET_NAME, 'n/a' ), " +
                                " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, " +
                                " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER, " +
                                "NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  " +
                                " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME, NVL(MESSAGE_DELIVERY_MODE ,'n/a') " +
                                " FROM DBA_APPLY A,DBA_APPLY_PROGRESS B " +
                                " WHERE B.APPLY_NAME(+)=A.APPLY_NAME ";


    /**
     * This query is the same as APPLY_MAIN_111 with PURPOSE appended as the last column, so each
     * variant in this group is a strict prefix of the next.
     */
    public static final String APPLY_MAIN_112 = " SELECT A.APPLY_NAME, " +
                                "NVL(SOURCE_DATABASE, 'n/a'), " +
                                "NVL(RULE_SET_NAME, 'n/a' ), " +
                                " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, " +
                                " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER, " +
                                "NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  " +
                                " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME, NVL(MESSAGE_DELIVERY_MODE ,'n/a') , NVL(PURPOSE ,'n/a') " +
                                " FROM DBA_APPLY A,DBA_APPLY_PROGRESS B " +
                                " WHERE B.APPLY_NAME(+)=A.APPLY_NAME ";

    //----Start of RAC ----
    public static final String APPLY_MAIN_RAC = " SELECT A.APPLY_NAME, " +
                                            "NVL(SOURCE_DATABASE, 'n/a'), " +
                                            "NVL(RULE_SET_NAME, 'n/a' ), " +
                                            " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, " +
                                            " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER " +
                                            "FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, DBA_QUEUE_TABLES T, DBA_QUEUES Q " +
					    "WHERE A.QUEUE_OWNER = Q.OWNER AND A.QUEUE_NAME = Q.NAME AND Q.QUEUE_TABLE = T.QUEUE_TABLE " +
					    "AND Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?) " +
                                            " AND B.APPLY_NAME(+)=A.APPLY_NAME ";

    /**
     * This is the RAC form of APPLY_MAIN_102. It keeps only applies whose queue table is owned by
     * the instance named in the single bind. If that name matches no row in GV$INSTANCE, the
     * subquery yields NULL and no rows come back.
     */
    public static final String APPLY_MAIN_RAC_102 = " SELECT A.APPLY_NAME, " +
                                            "NVL(SOURCE_DATABASE, 'n/a'), " +
                                            "NVL(RULE_SET_NAME, 'n/a' ), " +
                                            " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, " +
                                            " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER, " +
                                            " NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  " +
                                            " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME " +
                                            " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, DBA_QUEUE_TABLES T, DBA_QUEUES Q " +
					    "WHERE A.QUEUE_OWNER = Q.OWNER AND A.QUEUE_NAME = Q.NAME AND Q.QUEUE_TABLE = T.QUEUE_TABLE " +
					    "AND Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?) " +
                                            " AND B.APPLY_NAME(+)=A.APPLY_NAME ";

    /**
     * This is the RAC form of APPLY_MAIN_111. The instance-name bind filters on the queue table's
     * OWNER_INSTANCE, and the columns match the non-RAC query.
     */
    public static final String APPLY_MAIN_RAC_111 = " SELECT A.APPLY_NAME, " +
                                            "NVL(SOURCE_DATABASE, 'n/a'), " +
                                            "NVL(RULE_SET_NAME, 'n/a' ), " +
                                            " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, " +
                                            " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER, " +
                                            " NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  " +
                                            " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME, NVL(MESSAGE_DELIVERY_MODE ,'n/a') " +
                                            " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, DBA_QUEUE_TABLES T, DBA_QUEUES Q " +
					    "WHERE A.QUEUE_OWNER = Q.OWNER AND A.QUEUE_NAME = Q.NAME AND Q.QUEUE_TABLE = T.QUEUE_TABLE " +
					    "AND Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?) " +
                                            " AND B.APPLY_NAME(+)=A.APPLY_NAME ";

    /**
     * This is the RAC form of APPLY_MAIN_112. The column list matches APPLY_MAIN_112 exactly, with
     * PURPOSE last.
     */
    public static final String APPLY_MAIN_RAC_112 = " SELECT A.APPLY_NAME, " +
                                            "NVL(SOURCE_DATABASE, 'n/a'), " +
                                            "NVL(RULE_SET_NAME, 'n/a' ), " +
                                            " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, " +
                                            " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER, " +
                                            " NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  " +
                                            " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME, NVL(MESSAGE_DELIVERY_MODE ,'n/a') , " +
                                            "NVL(PURPOSE ,'n/a') FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, DBA_QUEUE_TABLES T, DBA_QUEUES Q " +
					    "WHERE A.QUEUE_OWNER = Q.OWNER AND A.QUEUE_NAME = Q.NAME AND Q.QUEUE_TABLE = T.QUEUE_TABLE " +
					    "AND Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?) " +
                                            " AND B.APPLY_NAME(+)=A.APPLY_NAME ";


    //----End of RAC -----

    public static final String APPLY_MAIN_92 = " SELECT DBA_APPLY.APPLY_NAME," +
                                               "NVL(RULE_SET_NAME, 'n/a' )," +
                                               "QUEUE_NAME, APPLY_CAPTURED," +
                                               "APPLY_TAG, STATUS," +
                                               "DDL_HANDLER, MESSAGE_HANDLER," +
                                               "STATE FROM DBA_APPLY ," +
                                               "V$STREAMS_APPLY_READER " +
                                               "WHERE V$STREAMS_APPLY_READER.APPLY_NAME(+)=DBA_APPLY.APPLY_NAME";

    /**
     * This RAC query joins the global reader view, so STATE comes from GV$STREAMS_APPLY_READER.
     * The reader join is outer, so an apply with no reader row still appears, with STATE NULL. The
     * queue and instance joins are inner, so rows are limited to the named instance.
     */
    public static final String APPLY_MAIN_92RAC = " SELECT A.APPLY_NAME," +
                                               "NVL(RULE_SET_NAME, 'n/a' )," +
                                               "QUEUE_NAME, APPLY_CAPTURED," +
                                               "APPLY_TAG, STATUS," +
                                               "DDL_HANDLER, MESSAGE_HANDLER," +
                                               "STATE FROM DBA_APPLY A ," +
                                               "GV$STREAMS_APPLY_READER V, " + 
                                                " DBA_QUEUE_TABLES T, DBA_QUEUES Q " +
                                               "WHERE  A.QUEUE_OWNER = Q.OWNER AND A.QUEUE_NAME = Q.NAME AND Q.QUEUE_TABLE = T.QUEUE_TABLE " +
                                               "AND Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?) " +
                                               " AND V.APPLY_NAME(+)=A.APPLY_NAME ";


    /**
     * The same apply name must be bound three times, once for each branch. UNION removes duplicate
     * source databases that appear in more than one rule view.
     */
    public static final String SRCDB_NAME_92 = " SELECT SOURCE_DATABASE FROM DBA_STREAMS_SCHEMA_RULES " +
                                            "WHERE STREAMS_NAME=? AND STREAMS_TYPE='APPLY' " +
                                            "UNION " +
                                            "SELECT SOURCE_DATABASE FROM DBA_STREAMS_TABLE_RULES " +
                                            "WHERE STREAMS_NAME=? AND STREAMS_TYPE='APPLY' " +
                                            "UNION " +
                                            "SELECT SOURCE_DATABASE FROM DBA_STREAMS_GLOBAL_RULES " +
                                            "WHERE STREAMS_NAME=? AND STREAMS_TYPE='APPLY'";


    /**
     * Reads the V$ reader view, so it sees only the instance the connection is on, and it takes
     * only the apply name. STATE is not wrapped in NVL here, unlike APPLY_STATE_RAC, so a NULL
     * state comes back as NULL. When the view has no row for the name, the result is empty.
     */
    public static final String APPLY_STATE = " SELECT STATE FROM V$STREAMS_APPLY_READER " +
                                      "WHERE APPLY_NAME = ?";

    /**
     * The instance name is bound first and the apply name second. NVL turns a NULL reader state
     * into 'n/a'. If the reader has no row at all, the query returns nothing.
     */
    public static final String APPLY_STATE_RAC = " SELECT NVL(STATE,'n/a') FROM GV$STREAMS_APPLY_READER, GV$INSTANCE " +
                                      "WHERE GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                                      "AND INSTANCE_NAME =? AND APPLY_NAME = ?";


    //Create rule set
    public static final String CREATE_APPLY_RULESET = " BEGIN \n " +
                                                      "DBMS_RULE_ADM.CREATE_RULE_SET( " +
                                                      "   rule_set_name  => ? ); " +
                                                      "\n " +
                                                      " DBMS_APPLY_ADM.ALTER_APPLY( " +
                                                      "   apply_name             => ? , " +
                                                      "   negative_rule_set_name => ? ); " +
                                                      "\n " +
                                                      " END; \n";

    //Stop Apply
    public static final String STOP_APPLY = " BEGIN" +
                                            "\n   DBMS_APPLY_ADM.STOP_APPLY( " +
                                            " apply_name => ?, force      => false);" +
                                            "\n END;\n";
    //Stop Apply with force
    public static final String STOP_APPLY_CLEAN_STAT = " BEGIN" +
                                                       "\n  DBMS_APPLY_ADM.STOP_APPLY( " +
                                                       "  apply_name      => ? , " +
                                                       "  force              => true);" +
                                                       "\n END;\n";

    //Start Apply

    public static final String START_APPLY = " BEGIN" +
                                             "\n   DBMS_APPLY_ADM.START_APPLY( " +
                                             " apply_name => ?); " +
                                             "\n END;";
    //Drop Apply

    public static final String DROP_APPLY = " BEGIN" +
                                            "\n   DBMS_APPLY_ADM.DROP_APPLY( " +
                                            " apply_name => ?,  drop_unused_rule_sets =>false); " +
                                            "\n END;";

    /**
     * Differs from DROP_APPLY only in drop_unused_rule_sets => true, which also drops the apply's
     * rule sets when no other component uses them. DROP_APPLY leaves them in place. Both take the
     * apply name as their single bind.
     */
    public static final String DROP_APPLY_FORCE = " BEGIN" +
                                                  "\n   DBMS_APPLY_ADM.DROP_APPLY( " +
                                                  " apply_name => ?,  drop_unused_rule_sets =>true); " +
                                                  "\n END;";


//Start of Drop Apply for 92 Series

    public static final String DROP_APPLY_92 = " BEGIN" +
                                               "\n   DBMS_APPLY_ADM.DROP_APPLY( " +
                                               "     apply_name => ?); " +
                                               "\n END;";

//End of Drop Apply for 92 Series

//Get the Apply status
    public static final String APPLY_STATUS ="SELECT STATUS FROM DBA_APPLY WHERE APPLY_NAME = ?";

    /**
     * appState derives a single display state for each apply. If any apply server is not IDLE,
     * that server's state wins. Otherwise a non-IDLE coordinator state is used, and otherwise the
     * reader state. The aps subquery keeps one busy server row per apply. The inner joins to the
     * coordinator and reader views mean that a
     * stopped apply, with no coordinator or reader row, drops out of appState, and so the whole
     * query returns no row for it.
     */
    public static final String APPLY_DETAILS =
                                      " SELECT A.QUEUE_NAME, A.QUEUE_OWNER, A.STATUS,         "+                                       
                                       "NVL(A.RULE_SET_NAME,'n/a'), NVL(A.RULE_SET_OWNER,'n/a'), " +
                                       "        NVL(A.NEGATIVE_RULE_SET_NAME,'n/a'), " +
                                       "        NVL(A.NEGATIVE_RULE_SET_OWNER,'n/a'), A.PRECOMMIT_HANDLER, " +
                                       "        A.DDL_HANDLER, A.MESSAGE_HANDLER, A.ERROR_NUMBER, " +                                       
                                       "        A.APPLY_CAPTURED, A.APPLY_TAG, A.MAX_APPLIED_MESSAGE_NUMBER, " +
					"        NVL(B.SOURCE_DATABASE, 'n/a'), appState.state " +
                                       " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, " +
				  "  ( " +
				  "\t\t   SELECT a.apply_name, " +
				  "\t\t          CASE WHEN aps.state IS NOT NULL THEN aps.state " +
				  "\t\t               WHEN apc.state != 'IDLE' THEN apc.state " +
				 "\t\t               ELSE apr.state " +
				 "\t\t          END AS state " +
				 "\t\t   FROM dba_apply a, " +
				 "\t\t        ( SELECT apply_name, MIN(state) AS state " +
				 "\t\t          FROM ( SELECT apply_name, state " +
				  "\t\t                 FROM gv$streams_apply_server " +
				 "\t\t                 WHERE state != 'IDLE' ) " +
				 "\t\t          GROUP BY apply_name ) aps, " +
				 "\t\t        ( SELECT apply_name, state " +
				 "\t\t          FROM gv$streams_apply_coordinator ) apc, " +
				 "\t\t        ( SELECT apply_name, state " +
				 "\t\t          FROM gv$streams_apply_reader ) apr " +
				 "\t\t   WHERE a.apply_name = apc.apply_name AND " +
				 "\t\t         apc.apply_name = apr.apply_name AND " +  
				  "   apr.apply_name = aps.apply_name (+) " +
				  "  ) appState " +
				  "  WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME and appState.apply_name = A.APPLY_NAME";
                                    
    /**
     * This query uses the same appState derivation as APPLY_DETAILS: busy server first, then
     * non-IDLE coordinator, then reader. It appends APPLY_USER, APPLY_DATABASE_LINK, ERROR_MESSAGE
     * and STATUS_CHANGE_TIME after the state column.
     */
    public static final String APPLY_DETAILS_102 =  
                                      " SELECT A.QUEUE_NAME, A.QUEUE_OWNER, A.STATUS,         "+ 
                                      "NVL(A.RULE_SET_NAME,'n/a'), NVL(A.RULE_SET_OWNER,'n/a'), " +
                                      "        NVL(A.NEGATIVE_RULE_SET_NAME,'n/a'), " +
                                      "        NVL(A.NEGATIVE_RULE_SET_OWNER,'n/a'), A.PRECOMMIT_HANDLER, " +
                                      "        A.DDL_HANDLER, A.MESSAGE_HANDLER, A.ERROR_NUMBER, " +
                                      "        A.APPLY_CAPTURED, A.APPLY_TAG, A.MAX_APPLIED_MESSAGE_NUMBER, " +
                                      "        NVL(B.SOURCE_DATABASE, 'n/a'), appState.state, " +    		
				      " NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  " +
                                      " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME " +
				      " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, " +
				  "  (                   SELECT a.apply_name," +
                                  "                          CASE WHEN aps.state IS NOT NULL THEN aps.state" +
                                  "                               WHEN apc.state != 'IDLE' THEN apc.state" +
                                  "                               ELSE apr.state" +
                                  "                          END AS state" +
                                  "                   FROM dba_apply a," +
                                  "                        ( SELECT apply_name, MIN(state) AS state" +
                                  "                          FROM ( SELECT apply_name, state" +
                                  "                                 FROM gv$streams_apply_server" +
                                  "                                 WHERE state != 'IDLE' )" +
                                  "                          GROUP BY apply_name ) aps," +
                                  "                        ( SELECT apply_name, state" +
                                  "                          FROM gv$streams_apply_coordinator ) apc," +
                                  "                        ( SELECT apply_name, state" +
                                  "                          FROM gv$streams_apply_reader ) apr" +
                                  "                   WHERE a.apply_name = apc.apply_name AND" +
                                  "                         apc.apply_name = apr.apply_name AND" +
                                  "    apr.apply_name = aps.apply_name (+)" +
                                  "   ) appState" +
                                  "   WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME and appState.apply_name = A.APPLY_NAME";

    /**
     * This query is the same as APPLY_DETAILS_102 with MESSAGE_DELIVERY_MODE appended last.
     */
    public static final String APPLY_DETAILS_111 =  
                                      " SELECT A.QUEUE_NAME, A.QUEUE_OWNER, A.STATUS,         "+ 
                                      "NVL(A.RULE_SET_NAME,'n/a'), NVL(A.RULE_SET_OWNER,'n/a'), " +
                                      "        NVL(A.NEGATIVE_RULE_SET_NAME,'n/a'), " +
                                      "        NVL(A.NEGATIVE_RULE_SET_OWNER,'n/a'), A.PRECOMMIT_HANDLER, " +
                                      "        A.DDL_HANDLER, A.MESSAGE_HANDLER, A.ERROR_NUMBER, " +
                                      "        A.APPLY_CAPTURED, A.APPLY_TAG, A.MAX_APPLIED_MESSAGE_NUMBER, " +
                                      "        NVL(B.SOURCE_DATABASE, 'n/a'), appState.state, " +    		
				      " NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  " +
                                      " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME, NVL(MESSAGE_DELIVERY_MODE ,'n/a') " +
				      " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, " +
				  "  (                   SELECT a.apply_name," +
                                  "                          CASE WHEN aps.state IS NOT NULL THEN aps.state" +
                                  "                               WHEN apc.state != 'IDLE' THEN apc.state" +
                                  "                               ELSE apr.state" +
                                  "                          END AS state" +
                                  "                   FROM dba_apply a," +
                                  "                        ( SELECT apply_name, MIN(state) AS state" +
                                  "                          FROM ( SELECT apply_name, state" +
                                  "                                 FROM gv$streams_apply_server" +
                                  "                                 WHERE state != 'IDLE' )" +
                                  "                          GROUP BY apply_name ) aps," +
                                  "                        ( SELECT apply_name, state" +
                                  "                          FROM gv$streams_apply_coordinator ) apc," +
                                  "                        ( SELECT apply_name, state" +
                                  "                          FROM gv$streams_apply_reader ) apr" +
                                  "                   WHERE a.apply_name = apc.apply_name AND" +
                                  "                         apc.apply_name = apr.apply_name AND" +
                                  "    apr.apply_name = aps.apply_name (+)" +
                                  "   ) appState" +
                                  "   WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME and appState.apply_name = A.APPLY_NAME";
				  
    /**
     * Unlike the other APPLY_DETAILS queries, this one outer-joins appState on apply_name. An
     * apply with no coordinator or reader row therefore still returns a row, with a NULL state.
     * PURPOSE is the last column.
     */
    public static final String APPLY_DETAILS_112 =  
                                      " SELECT A.QUEUE_NAME, A.QUEUE_OWNER, A.STATUS,         "+ 
                                      "NVL(A.RULE_SET_NAME,'n/a'), NVL(A.RULE_SET_OWNER,'n/a'), " +
                                      "        NVL(A.NEGATIVE_RULE_SET_NAME,'n/a'), " +
                                      "        NVL(A.NEGATIVE_RULE_SET_OWNER,'n/a'), A.PRECOMMIT_HANDLER, " +
                                      "        A.DDL_HANDLER, A.MESSAGE_HANDLER, A.ERROR_NUMBER, " +
                                      "        A.APPLY_CAPTURED, A.APPLY_TAG, A.MAX_APPLIED_MESSAGE_NUMBER, " +
                                      "        NVL(B.SOURCE_DATABASE, 'n/a'), appState.state, " +    		
				      " NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  " +
                                      " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME, NVL(MESSAGE_DELIVERY_MODE ,'n/a') , " +
				      "NVL(PURPOSE ,'n/a') " +
				      " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, " +
				  "  (                   SELECT a.apply_name," +
                                  "                          CASE WHEN aps.state IS NOT NULL THEN aps.state" +
                                  "                               WHEN apc.state != 'IDLE' THEN apc.state" +
                                  "                               ELSE apr.state" +
                                  "                          END AS state" +
                                  "                   FROM dba_apply a," +
                                  "                        ( SELECT apply_name, MIN(state) AS state" +
                                  "                          FROM ( SELECT apply_name, state" +
                                  "                                 FROM gv$streams_apply_server" +
                                  "                                 WHERE state != 'IDLE' )" +
                                  "                          GROUP BY apply_name ) aps," +
                                  "                        ( SELECT apply_name, state" +
                                  "                          FROM gv$streams_apply_coordinator ) apc," +
                                  "                        ( SELECT apply_name, state" +
                                  "                          FROM gv$streams_apply_reader ) apr" +
                                  "                   WHERE a.apply_name = apc.apply_name AND" +
                                  "                         apc.apply_name = apr.apply_name AND" +
                                  "    apr.apply_name = aps.apply_name (+)" +
                                  "   ) appState" +
                                  "   WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME  " +
                                   "and B.APPLY_NAME(+)=A.APPLY_NAME and  appState.apply_name(+)=a.apply_name";
    

    /**
     * This query uses only DBA_APPLY, so no progress or runtime state is included. It returns nine
     * columns.
     */
    public static final String APPLY_DETAILS_92 = " SELECT QUEUE_NAME, QUEUE_OWNER, STATUS, " +
                                      "NVL(RULE_SET_NAME,'n/a'), NVL(RULE_SET_OWNER,'n/a'), " +
                                      "DDL_HANDLER, MESSAGE_HANDLER, APPLY_CAPTURED, APPLY_TAG FROM DBA_APPLY " +
                                      "WHERE APPLY_NAME = ?";

    /**
     * There are two binds: STREAMS_RULE_TYPE first, then the apply name.
     */
    public static final String SEARCH_APPLY_OBJECTS_STREAMS_RULE_TYPE = " SELECT SCHEMA_NAME, OBJECT_NAME, " +
                                                               "RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, " +
                                                               "RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION " +
                                                               "FROM ALL_STREAMS_RULES " +
                                                               "WHERE  STREAMS_RULE_TYPE = ? AND STREAMS_TYPE = 'APPLY' AND " +
                                                               "STREAMS_NAME = ? ";

    /**
     * Returns the same eight columns as SEARCH_APPLY_OBJECTS_STREAMS_RULE_TYPE but drops the
     * STREAMS_RULE_TYPE filter, so it takes only the apply name. It reads ALL_STREAMS_RULES, so
     * only rules visible to the connected user are listed.
     */
    public static final String SEARCH_APPLY_OBJECTS_STREAMS_RULE_TYPE_ALL = " SELECT SCHEMA_NAME, OBJECT_NAME, " +
            "RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, " +
            "RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION " +
            "FROM ALL_STREAMS_RULES " +
            "WHERE  STREAMS_TYPE = 'APPLY' AND " +
            "STREAMS_NAME = ? ";

    /**
     * There are two binds: RULE_TYPE (the change type) first, then the apply name.
     */
    public static final String SEARCH_APPLY_OBJECTS_CHANGE_TYPE = " SELECT SCHEMA_NAME, OBJECT_NAME, " +
                                                         "RULE_SET_TYPE, RULE_TYPE, RULE_OWNER,RULE_NAME, " +
                                                         "STREAMS_RULE_TYPE, SAME_RULE_CONDITION " +
                                                         "FROM ALL_STREAMS_RULES " +
                                                         "WHERE  RULE_TYPE = ? AND STREAMS_TYPE = 'APPLY' AND " +
                                                         "STREAMS_NAME = ? ";

    /**
     * The second bind is a LIKE pattern, so the caller must supply any wildcards. Without them,
     * only exact rule names match.
     */
    public static final String SEARCH_POSITIVE =  " SELECT SCHEMA_NAME, OBJECT_NAME, " +
                              "RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, " +
                              "RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION " +
                              "FROM ALL_STREAMS_RULES " +
                              "WHERE  RULE_SET_TYPE = 'POSITIVE' AND " +
                              "STREAMS_TYPE = 'APPLY' AND " +
                              "STREAMS_NAME = ? AND RULE_NAME LIKE ?";

    /**
     * This query is the same as SEARCH_POSITIVE but limited to the negative rule set. It binds the
     * apply name and then a LIKE pattern.
     */
    public static final String SEARCH_NEGATIVE =  " SELECT SCHEMA_NAME, OBJECT_NAME, " +
                              "RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, " +
                              "RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION " +
                              "FROM ALL_STREAMS_RULES " +
                              "WHERE  RULE_SET_TYPE = 'NEGATIVE' AND " +
                              "STREAMS_TYPE = 'APPLY' AND " +
                              "STREAMS_NAME = ? AND RULE_NAME LIKE ?";

    /**
     * This query is SEARCH_POSITIVE without the rule-name filter, so it takes only the apply name.
     */
    public static final String SEARCH_POSITIVE_NOCRIT =  " SELECT SCHEMA_NAME, OBJECT_NAME, " +
                                        "RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, " +
                                        "RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION " +
                                        "FROM ALL_STREAMS_RULES " +
                                        "WHERE  RULE_SET_TYPE = 'POSITIVE' AND " +
                                        "STREAMS_TYPE = 'APPLY' AND " +
                                        "STREAMS_NAME = ?";

    /**
     * This query is SEARCH_NEGATIVE without the rule-name filter, so it takes only the apply name.
     */
    public static final String SEARCH_NEGATIVE_NOCRIT =  " SELECT SCHEMA_NAME, OBJECT_NAME, " +
                                        "RULE_SET_TYPE, RULE_TYPE, RULE_OWNER, " +
                                        "RULE_NAME, STREAMS_RULE_TYPE, SAME_RULE_CONDITION " +
                                        "FROM ALL_STREAMS_RULES " +
                                        "WHERE  RULE_SET_TYPE = 'NEGATIVE' AND " +
                                        "STREAMS_TYPE = 'APPLY' AND " +
                                        "STREAMS_NAME = ?";

    //Start of 92 Apply Rules
    public static final String SEARCH_TABLE_RULES_92 = " SELECT TABLE_OWNER,TABLE_NAME , RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                               "RULE_NAME, 'TABLE' RULE_TYPE " +
                                               " FROM DBA_STREAMS_TABLE_RULES " +
                                               "WHERE STREAMS_NAME=? AND STREAMS_TYPE='APPLY'";

    /**
     * Schema rules have no table column, so this query returns one fewer column than
     * SEARCH_TABLE_RULES_92.
     */
    public static final String SEARCH_SCHEMA_RULES_92 =" SELECT SCHEMA_NAME , RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                               "RULE_NAME, 'SCHEMA' RULE_TYPE " +
                                               " FROM DBA_STREAMS_SCHEMA_RULES " +
                                               "WHERE STREAMS_NAME= ? AND STREAMS_TYPE='APPLY'";

    /**
     * Global rules have no owner or object columns, so only the change type and rule identity are
     * returned.
     */
    public static final String SEARCH_GLOBAL_RULES_92 = " SELECT RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                               "RULE_NAME, 'GLOBAL' RULE_TYPE " +
                                               " FROM DBA_STREAMS_GLOBAL_RULES " +
                                               "WHERE STREAMS_NAME= ? AND STREAMS_TYPE='APPLY'";

    /**
     * There are nine binds, as three groups of (apply name, change-type LIKE pattern, rule-name
     * LIKE pattern), one group for each branch in order: table, schema, global. The schema and
     * global branches pad the missing owner and table columns with empty literals so that all
     * three branches have six columns for the UNION. UNION also removes duplicate rows.
     */
    public static final String SEARCH_ALL_RULES_92 =" SELECT TABLE_OWNER,TABLE_NAME , RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                               "RULE_NAME, 'TABLE' RULE_TYPE  " +
                                               "FROM DBA_STREAMS_TABLE_RULES " +
                                               "WHERE STREAMS_NAME=? AND STREAMS_TYPE='APPLY' AND RULE_TYPE LIKE ? AND RULE_NAME LIKE ? " +
                                               "UNION " +
                                               "SELECT SCHEMA_NAME,'' , RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                               "RULE_NAME, 'SCHEMA' RULE_TYPE  " +
                                               "FROM DBA_STREAMS_SCHEMA_RULES " +
                                               "WHERE STREAMS_NAME=? AND STREAMS_TYPE='APPLY' AND RULE_TYPE LIKE ? AND RULE_NAME LIKE ? " +
                                               "UNION " +
                                               "SELECT '','' , RULE_TYPE CHANGE_TYPE, RULE_OWNER, " +
                                               "RULE_NAME, 'GLOBAL' RULE_TYPE  " +
                                               "FROM DBA_STREAMS_GLOBAL_RULES " +
                                               "WHERE STREAMS_NAME=? AND STREAMS_TYPE='APPLY' AND RULE_TYPE LIKE ? AND RULE_NAME LIKE ?";

    //End of 92 Apply Rules

    public static final String QUEUE_STATS_PERS = " SELECT WAITING, READY, EXPIRED, TOTAL_WAIT, " +
                                           "ROUND(AVERAGE_WAIT,3) FROM GV$AQ, DBA_QUEUES, DBA_APPLY " +
                                           " WHERE GV$AQ.QID = DBA_QUEUES.QID " +
                                           "AND DBA_QUEUES.NAME = DBA_APPLY.QUEUE_NAME " +
                                           "AND DBA_QUEUES.OWNER = DBA_APPLY.QUEUE_OWNER " +
                                           "AND APPLY_NAME = ?";

    /**
     * The queue is matched by name and schema to the apply's queue. GV$ returns one row per
     * instance that holds the buffered queue, so more than one row is possible.
     */
    public static final String QUEUE_STATS_BUFF = " SELECT NUM_MSGS, SPILL_MSGS FROM GV$BUFFERED_QUEUES, DBA_APPLY " +
                                           " WHERE  GV$BUFFERED_QUEUES.QUEUE_NAME = DBA_APPLY.QUEUE_NAME " +
                                           "AND GV$BUFFERED_QUEUES.QUEUE_SCHEMA = DBA_APPLY.QUEUE_OWNER " +
                                           "AND APPLY_NAME = ? ";

    /**
     * GV$SESSION is matched only by instance and an action containing 'Coordinator'. Every
     * coordinator session on that instance can therefore pair with this apply's row. The LATENCY
     * calculation follows the same days-to-seconds rule as in APPLY_DATA.
     */
    public static final String COORDINATOR_STATS = " SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, " +
                                                  "TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, " +
                                                  "cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP)," +
                                                  "cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), " +
                                                  "cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID," +
                                                  "GV$STREAMS_APPLY_COORDINATOR.SERIAL#, INSTANCE_NAME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2) " +
                                                  " LATENCY, s.STATUS,s.action " +
                                                  "FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " +
                                                  "AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and  " +
                                                  "      ( s.action like '%Coordinator%') " +
                                                  "  and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ";
    /**
     * This query is the same as COORDINATOR_STATS with s.event added between STATUS and action,
     * which shifts the action column one position right.
     */
    public static final String COORDINATOR_STATS_101 = " SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, " +
                                                  "TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, " +
                                                  "cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP)," +
                                                  "cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), " +
                                                  "cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID," +
                                                  "GV$STREAMS_APPLY_COORDINATOR.SERIAL#, INSTANCE_NAME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2) " +
                                                  " LATENCY, s.STATUS,s.event,s.action " +
                                                  "FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " +
                                                  "AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and  " +
                                                  "      ( s.action like '%Coordinator%') " +
                                                  "  and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ";
    /**
     * BEING_APPLIED is TOTAL_ASSIGNED minus TOTAL_ROLLBACKS minus TOTAL_APPLIED. For example, 100
     * - (5 + 90) = 10. If any term is NULL, the result is NULL, and NVL turns it into 0.
     */
    public static final String COORDINATOR_STATS_102 = " SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, " +
                                                  "TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, " +
                                                  "cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP)," +
                                                  "cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), " +
                                                  "cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID," +
                                                  "GV$STREAMS_APPLY_COORDINATOR.SERIAL#,  INSTANCE_NAME, TOTAL_IGNORED, TOTAL_ROLLBACKS, " +
                                                  "ELAPSED_IDLE_TIME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2) " +
                                                  " LATENCY, " +
                                                  " NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED , " +
                                                  " s.STATUS, " +
                                                  " s.EVENT,s.action " +
                                                  "FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " +
                                                  " AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and  " +
                                                  "      ( s.action like '%Coordinator%') " +
                                                  "  and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ";
    /**
     * This query is the same as COORDINATOR_STATS_102 with UNASSIGNED_COMPLETE_TXNS and
     * AUTO_TXN_BUFFER_SIZE inserted before LATENCY. Positional readers must account for the two
     * extra columns.
     */
    public static final String COORDINATOR_STATS_1117 = " SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, " +
                                                  "TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, " +
                                                  "cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP)," +
                                                  "cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), " +
                                                  "cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID," +
                                                  "GV$STREAMS_APPLY_COORDINATOR.SERIAL#,  INSTANCE_NAME, TOTAL_IGNORED, TOTAL_ROLLBACKS, " +
                                                  "ELAPSED_IDLE_TIME, " +
                                                  " UNASSIGNED_COMPLETE_TXNS, AUTO_TXN_BUFFER_SIZE, " +  
                                                  "ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2) " +
                                                  " LATENCY, " +
                                                  "NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED, " +
                                                  " s.STATUS, " +
                                                  " s.EVENT,s.action " +
                                                  "FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " +
                                                  "AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and  " +
                                                  "      ( s.action like '%Coordinator%') " +
                                                  "  and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ";
	/**
	 * This query adds LWM_POSITION, HWM_POSITION and PROCESSED_MESSAGE_NUMBER before LATENCY. The
	 * session filter still matches any action containing 'Coordinator', not only this apply's.
	 */
	public static final String COORDINATOR_STATS_112 = " SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, "+
	"TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, " +
	"cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP)," +
	"cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), "+
	"cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID," +
	"GV$STREAMS_APPLY_COORDINATOR.SERIAL#,  INSTANCE_NAME, TOTAL_IGNORED, TOTAL_ROLLBACKS, "+
	"ELAPSED_IDLE_TIME, "+
	" UNASSIGNED_COMPLETE_TXNS, AUTO_TXN_BUFFER_SIZE, "+
	" LWM_POSITION, HWM_POSITION,PROCESSED_MESSAGE_NUMBER, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2) "+
	" LATENCY,   "+
	" NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED, "+
	" s.STATUS, "+
	" s.EVENT,s.action "+
	"FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? "+
	"AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and \t"+
	" ( s.action like '%Coordinator%')\t"+
	"and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ";
	
    /**
     * Here the session action must start with this apply's name followed later by 'Coordinator'.
     * Unlike the older queries, sessions of other applies on the same instance are excluded. The
     * apply name is not escaped, so '_' or '%' in the name act as LIKE wildcards.
     */
    public static final String XSTREAM_COORDINATOR_STATS_121 = " SELECT ac.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, \n" +
	" TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, \n" +
	" cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), \n" +
	" cast(ac.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, ac.SID,ac.SERIAL#,  INSTANCE_NAME, \n" +
	" TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME, \n" +
	" UNASSIGNED_COMPLETE_TXNS, \n" +
	" LWM_POSITION, HWM_POSITION,PROCESSED_MESSAGE_NUMBER, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2) " + 
	" LATENCY, " + 
	" \n NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED, \n" +
	" s.STATUS,  s.EVENT,s.action \n" +
	" FROM gv$xstream_apply_coordinator ac, GV$INSTANCE i, GV$SESSION s WHERE APPLY_NAME = ? AND ac.INST_ID=i.INST_ID \n" +
	" and ( s.action like APPLY_NAME||'%Coordinator%') \n" +
        " and ac.INST_ID= s.inst_id  ";
   
    /**
     * This query has the same shape as XSTREAM_COORDINATOR_STATS_121 but reads the GoldenGate
     * coordinator view.
     */
    public static final String GG_COORDINATOR_STATS_121 = " SELECT ac.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS,  \n" +  
	" TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER,  \n" +      
	" cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP),  \n" +
	" cast(ac.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, ac.SID,ac.SERIAL#,  INSTANCE_NAME,  \n" +                                     
	" TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME,  \n" +                           
	" UNASSIGNED_COMPLETE_TXNS,  \n" +
	" LWM_POSITION, HWM_POSITION,PROCESSED_MESSAGE_NUMBER, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2) " +  
	" LATENCY,   \n" +                                                                                                          
	" NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED,  \n" +  
	" s.STATUS,  s.EVENT,s.action  \n" +                                                                                   
	" FROM gv$gg_apply_coordinator ac, GV$INSTANCE i, GV$SESSION s WHERE APPLY_NAME = ? AND ac.INST_ID=i.INST_ID  \n" +               
	" and ( s.action like APPLY_NAME||'%Coordinator%') \n" +
        " and ac.INST_ID= s.inst_id ";

    /**
     * The reader session is matched by instance and an action containing 'Reader'. The final
     * columns are action, STATUS, EVENT and inst_id, in that order.
     */
    public static final String READER_STATS_101 = " SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
                                           "cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
                                           "SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, LAST_BROWSE_NUM, " +
                                           "OLDEST_SCN_NUM, LAST_BROWSE_SEQ, LAST_DEQ_SEQ,GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, " +
                                           " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) " +
                                           " LATENCY , " +
					   " s.action,s.STATUS,  s.EVENT,s.inst_id " +
                                           "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                                           "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  and    (" +
                                           " s.action like '%Reader%')";
    /**
     * txnid concatenates the three parts of the oldest transaction ID with dots. For example, 5,
     * 12 and 3400 give '5.12.3400'. If any part is NULL, Oracle's || treats it as empty, giving a
     * result such as '5..3400'.
     */
    public static final String READER_STATS = " SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
                                           "cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
                                           "SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, LAST_BROWSE_NUM, " +
                                           "OLDEST_SCN_NUM, LAST_BROWSE_SEQ, LAST_DEQ_SEQ, " +
                                           " TOTAL_MESSAGES_SPILLED,GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, " +
                                           "OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid, " +
                                           " ELAPSED_SPILL_TIME, " +
                                           " ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) " +
                                           " LATENCY , " +
					   "s.action,s.STATUS,  s.EVENT,s.inst_id " +
                                           "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                                           "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  and    (" +
                                           " s.action like '%Reader%')";
    /**
     * This query is the same as READER_STATS with SPILL_LWM_SCN inserted after ELAPSED_SPILL_TIME.
     */
    public static final String READER_STATS_111 = " SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
                                           "cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
                                           "SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, LAST_BROWSE_NUM, " +
                                           "OLDEST_SCN_NUM, LAST_BROWSE_SEQ, LAST_DEQ_SEQ, " +
                                           " TOTAL_MESSAGES_SPILLED,GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, " +
                                           "OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid, " +
                                           " ELAPSED_SPILL_TIME, SPILL_LWM_SCN, " +
                                           " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)" +
                                           " LATENCY , " +
					   "s.action,s.STATUS,  s.EVENT,s.inst_id " +
                                           "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                                           "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  and    (" +
                                           " s.action like '%Reader%')";
    /**
     * This query adds DEQUEUED_POSITION, OLDEST_POSITION and SPILL_LWM_POSITION. The session match
     * is prefixed by the apply name, so other applies' readers are excluded.
     */
    public static final String READER_STATS_112 = " SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED,"+
    "cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), "+
    "SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, LAST_BROWSE_NUM, "+
    "OLDEST_SCN_NUM, LAST_BROWSE_SEQ, LAST_DEQ_SEQ, "+
    " TOTAL_MESSAGES_SPILLED,GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, "+
    "OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid, "+
    " ELAPSED_SPILL_TIME, SPILL_LWM_SCN, DEQUEUED_POSITION,OLDEST_POSITION, "+
    " SPILL_LWM_POSITION ,  "+
    " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) "+
    " LATENCY, "+
    " s.action,s.STATUS,  s.EVENT,s.inst_id "+
    "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
    "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  and    ("+
    " s.action like APPLY_NAME||'%Reader%')";

    /**
     * This query omits LAST_BROWSE_NUM, LAST_BROWSE_SEQ and LAST_DEQ_SEQ, and it ends with proxy
     * and LCR memory columns. Its column positions differ from READER_STATS_112.
     */
    public static final String XSTREAM_READER_STATS_121 = " SELECT r.STATE, TOTAL_MESSAGES_DEQUEUED, cast(DEQUEUE_TIME as TIMESTAMP), " + 
	"DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, " +
	"OLDEST_SCN_NUM, TOTAL_MESSAGES_SPILLED, r.SID, r.SERIAL#, INSTANCE_NAME, OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid, " + 
	" ELAPSED_SPILL_TIME, SPILL_LWM_SCN, DEQUEUED_POSITION, SPILL_LWM_POSITION,  " + 
	" ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) " + 
	" LATENCY, " + 
	" s.EVENT, s.STATUS , PROXY_SID,PROXY_SERIAL,PROXY_SPID, BYTES_RECEIVED, " + 
	"TOTAL_LCRS_WITH_DEP, TOTAL_LCRS_WITH_WMDEP, TOTAL_IN_MEMORY_LCRS, SGA_ALLOCATED" +    
	" FROM GV$XSTREAM_APPLY_READER r, GV$INSTANCE i, GV$SESSION s  WHERE APPLY_NAME = ?  AND r.INST_ID=i.INST_ID " + 
	" and r.INST_ID= s.inst_id  and  ( s.action like APPLY_NAME||'%Reader%') "; 

     /**
      * LATENCY is the last column here, after SGA_ALLOCATED, not before the session columns as in
      * the other reader queries.
      */
     public static final String GG_READER_STATS_121 = " SELECT r.STATE, TOTAL_MESSAGES_DEQUEUED, cast(DEQUEUE_TIME as TIMESTAMP)," +   
	" SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, \n" +                                                                   
	" TOTAL_MESSAGES_SPILLED, r.SID, r.SERIAL#, INSTANCE_NAME, ELAPSED_SPILL_TIME, SPILL_LWM_SCN, " +      
	" DEQUEUED_POSITION, SPILL_LWM_POSITION,  \n" +                                                          
	" s.EVENT, s.STATUS , PROXY_SID,PROXY_SERIAL,PROXY_SPID, BYTES_RECEIVED, \n" +   
	" TOTAL_LCRS_WITH_DEP, TOTAL_LCRS_WITH_WMDEP, TOTAL_IN_MEMORY_LCRS, SGA_ALLOCATED,\n" +           
        " ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) "  +
        " LATENCY \n" +
	" FROM GV$GG_APPLY_READER r, GV$INSTANCE i, GV$SESSION s  \n" +                                          
	" WHERE APPLY_NAME = ?  AND r.INST_ID=i.INST_ID \n" +                                                    
	" and r.INST_ID= s.inst_id  and  ( s.action like APPLY_NAME||'%Reader%') \n" ;

    /**
     * This query uses a single bind for the apply name and does no session or instance join, so it
     * returns one row per instance that has a reader.
     */
    public static final String READER_STATS_CCA = "SELECT PROXY_SID,PROXY_SERIAL,PROXY_SPID,CAPTURE_BYTES_RECEIVED " +
                                           "FROM GV$STREAMS_APPLY_READER WHERE APPLY_NAME = ?";

    /**
     * This query reads V$, not GV$, so it covers only the instance the connection is on.
     */
    public static final String GET_READER_STATS_11202 = "SELECT TOTAL_LCRS_WITH_DEP, TOTAL_LCRS_WITH_WMDEP, TOTAL_IN_MEMORY_LCRS, SGA_ALLOCATED " + 
                                                        " FROM  V$STREAMS_APPLY_READER WHERE APPLY_NAME = ? ";
    /**
     * The session filter here has no instance join ahead of it. Each reader row pairs with every
     * 'Reader' session on its instance.
     */
    public static final String READER_STATS_92 = " SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
                                                 "cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
                                                 "SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME," +
                                                 "GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, " +
                                                 "ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) " +
                                                 " LATENCY, " +
                                                 " s.STATUS,s.action " +   
                                                 "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s " +
                                                 "WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                                                 "and    ( s.action like '%Reader%')   " +
                                                 "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id "; 

    /**
     * DISTINCT collapses duplicate rows produced when several 'Server' sessions on one instance
     * match the same server row. Rows are returned ordered by SERVER_ID.
     */
    public static final String SERVER_STATS = " SELECT DISTINCT SERVER_ID, XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, " +
                                       "TOTAL_ASSIGNED, TOTAL_MESSAGES_APPLIED,GV$STREAMS_APPLY_SERVER.STATE, " +
                                       "APPLIED_MESSAGE_NUMBER, " +                                 
                                       "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " +
                                       " LATENCY, s.action,s.status FROM GV$STREAMS_APPLY_SERVER,GV$SESSION s " +
                                       "WHERE APPLY_NAME = ? " +  
                                       " and    ( s.action like '%Server%')" +
                                       " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ";
                                       
    

    /**
     * This query adds SID, SERIAL#, raw times, COMMITSCN and INSTANCE_NAME. DISTINCT and ORDER BY
     * SERVER_ID behave as in SERVER_STATS.
     */
    public static final String SERVER_STATS_102 = " SELECT DISTINCT SERVER_ID, XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, " +
                                       "TOTAL_ASSIGNED, TOTAL_MESSAGES_APPLIED, GV$STREAMS_APPLY_SERVER.STATE, APPLIED_MESSAGE_NUMBER, " +
                                       " GV$STREAMS_APPLY_SERVER.SID,GV$STREAMS_APPLY_SERVER.SERIAL#, APPLY_TIME, APPLIED_MESSAGE_CREATE_TIME, COMMITSCN, " +
                                       " INSTANCE_NAME , ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " +
                                       " LATENCY , " + " s.action,s.status FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s " +
                                       "WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID  " +
                                       "and    ( s.action like '%Server%') " +
				       "and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ";


    /**
     * This query is the same as SERVER_STATS_102 except that the session action must start with
     * the apply name, which excludes other applies' servers.
     */
    public static final String SERVER_STATS_11202 = " SELECT DISTINCT SERVER_ID, XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, " +
                                       "TOTAL_ASSIGNED, TOTAL_MESSAGES_APPLIED, GV$STREAMS_APPLY_SERVER.STATE, APPLIED_MESSAGE_NUMBER, " +
                                       " GV$STREAMS_APPLY_SERVER.SID,GV$STREAMS_APPLY_SERVER.SERIAL#, APPLY_TIME, APPLIED_MESSAGE_CREATE_TIME, COMMITSCN, " +
                                       " INSTANCE_NAME , ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " +
                                       " LATENCY , " + " s.action,s.status FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s " +
                                       "WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID  " +
                                       "and    ( s.action like APPLY_NAME||'%Server%') " +
				       " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ";

    /**
     * This query has the same columns as SERVER_STATS_11202 but reads from the XStream server
     * view.
     */
    public static final String XSTREAM_SERVER_STATS_121 = " SELECT DISTINCT SERVER_ID, XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, \n" +
	" TOTAL_ASSIGNED, TOTAL_MESSAGES_APPLIED, aps.STATE, APPLIED_MESSAGE_NUMBER, \n" +                      
	" aps.SID, aps.SERIAL#, APPLY_TIME, APPLIED_MESSAGE_CREATE_TIME, COMMITSCN,  \n" +
	" INSTANCE_NAME,  ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " + 
	" LATENCY ,  \n" + 
	" s.action,s.status \n" +
	" FROM GV$XSTREAM_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s WHERE APPLY_NAME = ? \n" +
	" AND aps.INST_ID=i.INST_ID  \n" +                                     
	" and    ( s.action like APPLY_NAME||'%Server%') \n" +
        " and aps.INST_ID= s.inst_id ORDER BY SERVER_ID ";
													     
     /**
      * This GoldenGate query has no message number, no message create time and no LATENCY column,
      * so it returns fewer columns than the XStream form.
      */
     public static final String GG_SERVER_STATS_121 = " SELECT DISTINCT SERVER_ID, XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, \n" +
	" TOTAL_ASSIGNED, TOTAL_MESSAGES_APPLIED, aps.STATE, aps.SID, aps.SERIAL#, \n" +              
	" APPLY_TIME, COMMITSCN, INSTANCE_NAME, s.status \n" +                              
	" FROM GV$GG_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s WHERE APPLY_NAME = ? \n" +     
	" AND aps.INST_ID=i.INST_ID  and ( s.action like APPLY_NAME||'%Server%') \n" +           
        " and aps.INST_ID= s.inst_id ORDER BY SERVER_ID ";

    /**
     * This query does no GV$SESSION join, so there are no action or status columns. Rows come one
     * per server and instance.
     */
    public static final String SERVER_STATS_112 = " SELECT DISTINCT SERVER_ID, XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, " +
                                       "TOTAL_ASSIGNED, TOTAL_MESSAGES_APPLIED, STATE, APPLIED_MESSAGE_NUMBER, " +
                                       " SID,SERIAL#, APPLY_TIME, APPLIED_MESSAGE_CREATE_TIME, COMMITSCN, " +
                                       " INSTANCE_NAME ,  " +
                                       " ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " + 
                                       " LATENCY   " +
                                       "FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE " +
                                       "WHERE APPLY_NAME = ?  AND GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID ORDER BY SERVER_ID ";


    /**
     * There are two binds: the server id first, then the apply name. dep_txnid is built the same
     * way as txnid, so NULL parts leave empty segments between the dots.
     */
    public static final String SERVER_DETAILS = " SELECT  XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
								" COMMITSCN, "+
								"DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, " +
								"GV$STREAMS_APPLY_SERVER.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, " +
								"TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,cast(APPLY_TIME as TIMESTAMP), APPLIED_MESSAGE_NUMBER, " +
								"cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, ELAPSED_APPLY_TIME, GV$STREAMS_APPLY_SERVER.SID, " + 
                                                                "GV$STREAMS_APPLY_SERVER.SERIAL#, " +
                                                                " ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " +
                                                                " LATENCY , " +
                                                                " s.STATUS,s.action " +
								"FROM GV$STREAMS_APPLY_SERVER,GV$SESSION s WHERE SERVER_ID = ? AND APPLY_NAME = ? " +
                                                                "  and    ( s.action like '%Server%')" +
								" and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ";
    /**
     * This query is the same as SERVER_DETAILS with s.EVENT added before action. The binds are the
     * server id, then the apply name.
     */
    public static final String SERVER_DETAILS_101 = " SELECT  XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
								" COMMITSCN, "+
								"DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, " +
								"GV$STREAMS_APPLY_SERVER.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, " +
								"TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,cast(APPLY_TIME as TIMESTAMP), APPLIED_MESSAGE_NUMBER, " +
								"cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, ELAPSED_APPLY_TIME, GV$STREAMS_APPLY_SERVER.SID, " + 
                                                                "GV$STREAMS_APPLY_SERVER.SERIAL#, " +
                                                                " ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " +
                                                                " LATENCY , " + 
		                                                " s.STATUS, " + 
		                                                " s.EVENT, " +
                                                                "s.action " +
								"FROM GV$STREAMS_APPLY_SERVER,GV$SESSION s WHERE SERVER_ID = ? AND APPLY_NAME = ? " +
                                                                "  and    ( s.action like '%Server%')" +
								" and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ";
    /**
     * This query adds TOTAL_ROLLBACKS and INSTANCE_NAME through a GV$INSTANCE join. The bind order
     * is still the server id, then the apply name.
     */
    public static final String SERVER_DETAILS_102 = " SELECT  XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
									" COMMITSCN, "+
									"DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, " +
									"GV$STREAMS_APPLY_SERVER.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, " +
									"TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,cast(APPLY_TIME as TIMESTAMP), APPLIED_MESSAGE_NUMBER, " +
									"cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, ELAPSED_APPLY_TIME, GV$STREAMS_APPLY_SERVER.SID, " + 
                                                            		"GV$STREAMS_APPLY_SERVER.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME, "+
                                                            		" ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " +
                                                            		" LATENCY,  " + 
		                                                            " s.STATUS, " + 
		                                                            " s.EVENT, " +
                                                                    "s.action " +
									"FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s WHERE SERVER_ID = ? AND " +
									"GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID AND APPLY_NAME = ? " +
                                                                        "   and    ( s.action like '%Server%')" +
									" and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ";

    /**
     * This query adds COMMIT_POSITION and DEP_COMMIT_POSITION before LATENCY. The binds are the
     * server id, then the apply name.
     */
    public static final String SERVER_DETAILS_112 = " SELECT  XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
	" COMMITSCN, "+
	"DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, " +
	"GV$STREAMS_APPLY_SERVER.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, " +
	"TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,cast(APPLY_TIME as TIMESTAMP), APPLIED_MESSAGE_NUMBER, " +
	"cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, ELAPSED_APPLY_TIME, GV$STREAMS_APPLY_SERVER.SID, " + 
	"GV$STREAMS_APPLY_SERVER.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME, "+
	" COMMIT_POSITION,DEP_COMMIT_POSITION, " +
	" ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " +
	" LATENCY , " + 
	" s.STATUS, " + 
	" s.EVENT, " +
	"s.action " +
	"FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s WHERE SERVER_ID = ? AND " +
	"GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID AND APPLY_NAME = ? " +
	" and    ( s.action like '%Server%')" +
	" and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ";

     /**
      * This query adds retry counters at the end, and DISTINCT drops rows duplicated by multiple
      * matching sessions. The session action is prefixed by the apply name.
      */
     public static final String SERVER_DETAILS_11203 = " " +
        " SELECT  distinct XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid,   " +
        "COMMITSCN, DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid,   " + 
        " aps.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, " +
        "TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,cast(APPLY_TIME as TIMESTAMP),   " +
        " APPLIED_MESSAGE_NUMBER, cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME,   " +
        " ELAPSED_APPLY_TIME, aps.SID, aps.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME,   " +
        " COMMIT_POSITION,DEP_COMMIT_POSITION,   " +
        " ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) " +
        " LATENCY , " +
        "    s.STATUS,  s.EVENT, s.action , " +
	"aps.TOTAL_LCRS_RETRIED, aps.LCR_RETRY_ITERATION, aps.TOTAL_TXNS_RETRIED,  " + 
        " aps.TXN_RETRY_ITERATION, aps.TOTAL_TXNS_RECORDED  " + 
        " FROM GV$STREAMS_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s WHERE SERVER_ID = ?  " +
	" AND aps.INST_ID=i.INST_ID   " +
        "AND APPLY_NAME = ?  " +
        " and    ( s.action like APPLY_NAME||'%Server%')   " + 
        " and aps.INST_ID= s.inst_id ORDER BY SERVER_ID ";

     /**
      * This query has the same columns as SERVER_DETAILS_11203 but reads the XStream server view.
      * The binds are the server id, then the apply name.
      */
     public static final String XSTREAM_SERVER_DETAILS_121 = " SELECT  DISTINCT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, \n" +
                                                             " COMMITSCN, DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, \n" +
                                                             " aps.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,cast(APPLY_TIME as TIMESTAMP), \n" +   
                                                             " APPLIED_MESSAGE_NUMBER, cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, \n" +
                                                             " ELAPSED_APPLY_TIME, aps.SID, aps.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME, \n" +
                                                             " COMMIT_POSITION,DEP_COMMIT_POSITION, \n" +
                                                             " ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , \n" +
                                                             " s.STATUS,  s.EVENT, s.action, \n" +
							     " aps.TOTAL_LCRS_RETRIED, aps.LCR_RETRY_ITERATION, aps.TOTAL_TXNS_RETRIED, aps.TXN_RETRY_ITERATION, aps.TOTAL_TXNS_RECORDED \n" +
                                                             " FROM GV$XSTREAM_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s WHERE SERVER_ID = ? \n" +
                                                             " AND aps.INST_ID=i.INST_ID \n" +
                                                             " AND APPLY_NAME = ? \n" +
                                                             " and    ( s.action like APPLY_NAME||'%Server%') \n" +
							     " and aps.INST_ID= s.inst_id ORDER BY SERVER_ID \n";

       /**
        * This GoldenGate query has no APPLIED_MESSAGE_NUMBER, no create time and no LATENCY
        * column.
        */
       public static final String GG_SERVER_DETAILS_121 = " SELECT  DISTINCT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, COMMITSCN, \n" +
                                                          " DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, aps.STATE, MESSAGE_SEQUENCE, \n" +
                                                          " TOTAL_ASSIGNED, TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED, cast(APPLY_TIME as TIMESTAMP), ELAPSED_APPLY_TIME, \n" +
                                                          " aps.SID, aps.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME, COMMIT_POSITION,DEP_COMMIT_POSITION, \n" + 
                                                          " s.STATUS,  s.EVENT, s.action,  \n" +
							  " aps.TOTAL_LCRS_RETRIED, aps.LCR_RETRY_ITERATION, aps.TOTAL_TXNS_RETRIED, aps.TXN_RETRY_ITERATION, aps.TOTAL_TXNS_RECORDED \n" +
                                                          " FROM GV$GG_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s WHERE SERVER_ID = ?\n" +
                                                          " AND aps.INST_ID=i.INST_ID AND APPLY_NAME = ?  and  ( s.action like APPLY_NAME||'%Server%')  \n" + 
							  " and aps.INST_ID= s.inst_id ORDER BY SERVER_ID ";

       /**
        * There are two binds: the apply name first, then the server id.
        */
       public static final String GG_SERVER_TABLE_STATS_121  = "select SOURCE_TABLE_OWNER, SOURCE_TABLE_NAME, DESTINATION_TABLE_OWNER, DESTINATION_TABLE_NAME, LAST_UPDATE, TOTAL_INSERTS, TOTAL_UPDATES, TOTAL_DELETES, INSERT_COLLISIONS, UPDATE_COLLISIONS,\n" +
                                                               "DELETE_COLLISIONS, REPERROR_RECORDS, REPERROR_IGNORES, WAIT_DEPENDENCIES, CDR_INSERT_ROW_EXISTS, CDR_UPDATE_ROW_EXISTS, CDR_UPDATE_ROW_MISSING, CDR_DELETE_ROW_EXISTS,   " +
                                                               " \n" +
                                                               "CDR_DELETE_ROW_MISSING, CDR_SUCCESSFUL_RESOLUTIONS, CDR_FAILED_RESOLUTIONS \n" +
                                                               "from gv$goldengate_table_stats\n" +
                                                               "where apply_name = ? and server_id = ?";

       /**
        * Takes the apply name as its single bind and reads a GV$ view, so it can return one row
        * per instance. startup_time is returned as stored, without the TIMESTAMP cast that the
        * coordinator and reader queries apply.
        */
       public static final String GG_APPLY_RECEIVER_STATS_121 = "select sid, serial#, startup_time, source_database_name, acknowledgement, last_received_msg, total_messages_received, \n " +
                                                                " total_available_messages, state, last_received_msg_position, acknowledgement_position \n" +
                                                                "from gv$gg_apply_receiver\n" +
                                                                "where apply_name = ? ";

       /**
        * This query has the same columns and bind order (apply name, then server id) as
        * GG_SERVER_TABLE_STATS_121, but reads the XStream view.
        */
       public static final String XSTREAM_SERVER_TABLE_STATS_121  = "select SOURCE_TABLE_OWNER, SOURCE_TABLE_NAME, DESTINATION_TABLE_OWNER, DESTINATION_TABLE_NAME, LAST_UPDATE, TOTAL_INSERTS, TOTAL_UPDATES, TOTAL_DELETES, INSERT_COLLISIONS, UPDATE_COLLISIONS,\n" +
                                                                   "DELETE_COLLISIONS, REPERROR_RECORDS, REPERROR_IGNORES, WAIT_DEPENDENCIES, CDR_INSERT_ROW_EXISTS, CDR_UPDATE_ROW_EXISTS, CDR_UPDATE_ROW_MISSING, CDR_DELETE_ROW_EXISTS,   " +
							          " \n" +
							          "CDR_DELETE_ROW_MISSING, CDR_SUCCESSFUL_RESOLUTIONS, CDR_FAILED_RESOLUTIONS \n" +
							          "from gv$xstream_table_stats\n" +
							          "where apply_name = ? and server_id = ?";

    //Details Page Stats
    public static final String XSTR_DETAILS_PAGE_READER_STATS = " SELECT apr.STATE, ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) " + 
                                                            " LATENCY \n"+
                                                            " FROM GV$XSTREAM_APPLY_READER apr WHERE APPLY_NAME = ? ";

                                                                                      
    /**
     * Returns one row per apply server across all instances, with the state and a LATENCY built
     * the same way as elsewhere: (APPLY_TIME - APPLIED_MESSAGE_CREATE_TIME) in days times 86400,
     * rounded to two decimals. When either time is NULL, LATENCY is NULL.
     */
    public static final String XSTR_DETAILS_PAGE_SERVER_STATS =  " SELECT aps.STATE, ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) "+ 
                                                             " LATENCY \n"+
                                                             " FROM GV$XSTREAM_APPLY_SERVER aps  WHERE APPLY_NAME = ? ";


    /**
     * A short form of the coordinator statistics with no GV$INSTANCE or GV$SESSION join. It
     * returns one row for each coordinator row of the apply and no session columns. LATENCY is
     * HWM_TIME minus HWM_MESSAGE_CREATE_TIME, converted from days to seconds.
     */
    public static final String XSTR_DETAILS_PAGE_COORDINATOR_STATS =  " SELECT apc.STATE, TOTAL_APPLIED, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, \n" +
                                                                 " ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2) " + 
							         " LATENCY\n"+ 
								 " FROM GV$XSTREAM_APPLY_COORDINATOR apc WHERE APPLY_NAME = ? ";

     /**
      * Has the same two columns and single bind as XSTR_DETAILS_PAGE_READER_STATS but reads the
      * GoldenGate reader view, so the same caller code can read either result.
      */
     public static final String GG_DETAILS_PAGE_READER_STATS = " SELECT apr.STATE, ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) " +   
                                                            " LATENCY \n" +                                                                                    
                                                            " FROM GV$GG_APPLY_READER apr WHERE APPLY_NAME = ? ";                                                       

    /**
     * LATENCY is always the literal 'n/a' here because the calculation is commented out. The
     * column is therefore text, not a number.
     */
    public static final String GG_DETAILS_PAGE_SERVER_STATS =  " SELECT aps.STATE, /* ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) */ 'n/a' LATENCY \n" + 
                                                             " FROM GV$GG_APPLY_SERVER aps  WHERE APPLY_NAME = ? ";                                           

    /**
     * Mirrors XSTR_DETAILS_PAGE_COORDINATOR_STATS column for column and takes the same single
     * bind, but reads the GoldenGate coordinator view.
     */
    public static final String GG_DETAILS_PAGE_COORDINATOR_STATS =  " SELECT apc.STATE, TOTAL_APPLIED, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, \n" +  
                                                                 " ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2) " +                         
                                                                 " LATENCY\n"+                                                                         
                                                                 " FROM GV$GG_APPLY_COORDINATOR apc WHERE APPLY_NAME = ? ";                            

    //Apply params
    public static final String APPLY_PARAMS = " SELECT PARAMETER,VALUE FROM DBA_APPLY_PARAMETERS WHERE APPLY_NAME = ?";
    /**
     * This call binds the apply name, the parameter and the value, in that order.
     */
    public static final String UPDATE_APPLY_PARAMS = " BEGIN\n " +
                                             "DBMS_APPLY_ADM.SET_PARAMETER ( " +
                                             "  apply_name =>  ?, " +
                                             " parameter => ?,  value => ?" +
					     ");\n " +   
                                             "END;\n";

    /**
     * Passes the literal NULL as the value, so there are only two binds: the apply name and the
     * parameter name. DBMS_APPLY_ADM.SET_PARAMETER treats a NULL value as a reset to the
     * parameter's default, which is what separates this from UPDATE_APPLY_PARAMS.
     */
    public static final String RESET_APPLY_PARAM = " BEGIN\n " +
                                             "DBMS_APPLY_ADM.SET_PARAMETER ( " +
                                             "  apply_name => ?, " +
                                             " parameter => ?,  value=>NULL" +
					     ");\n " +   
                                             "END;\n";

    /**
     * Makes the same SET_PARAMETER call as UPDATE_APPLY_PARAMS, with the same three binds in the
     * same order: apply name, parameter, value. Either constant gives the same result.
     */
    public static final String UPDATE_PARAM = " BEGIN \n " +
                                              "DBMS_APPLY_ADM.SET_PARAMETER( " +
                                              "   apply_name  => ? , " +
                                              "   parameter   => ? ,    value   => ?" +
					      ");\n " +
                                              " END; \n";

    /**
     * Two binds: the apply name, then the tag value. Only the tag is passed to ALTER_APPLY, so the
     * apply's other settings are left as they are.
     */
    public static final String UPDATE_APPLY_TAG = " BEGIN\n "+
                                              "DBMS_APPLY_ADM.ALTER_APPLY( " +
                                              "  apply_name =>  ?, " +
                                              " apply_tag => ?" +
                                              ");"+
                                              "\n END;\n";

    /**
     * Changes the apply user through DBMS_XSTREAM_ADM.ALTER_INBOUND rather than DBMS_APPLY_ADM.
     * The first bind is therefore the inbound server name and the second the new user.
     */
    public static final String UPDATE_APPLY_USER = " BEGIN\n "+
                                              "DBMS_XSTREAM_ADM.ALTER_INBOUND( " +
                                              "  server_name =>  ?, " +
                                              " apply_user => ?" +
                                              ");"+
                                              "\n END;\n";

    /**
     * Alters an XStream outbound server's connect user. It takes two binds: the server name, then
     * the user.
     */
    public static final String UPDATE_CONNECT_USER = " BEGIN\n "+
                                              "DBMS_XSTREAM_ADM.ALTER_OUTBOUND( " +
                                              "  server_name =>  ?, " +
                                              " connect_user => ?" +
                                              ");"+
                                              "\n END;\n";

    /**
     * Sets the capture user through the outbound server (DBMS_XSTREAM_ADM.ALTER_OUTBOUND), so the
     * first bind is the outbound server name, not a capture name. UPDATE_CAPTURE_USER is the form
     * keyed by capture name.
     */
    public static final String UPDATE_CAPTURE_USER_XSTR = " BEGIN\n "+
                                              "DBMS_XSTREAM_ADM.ALTER_OUTBOUND( " +
                                              "  server_name =>  ?, " +
                                              " capture_user => ?" +
                                              ");"+
                                              "\n END;\n";

    /**
     * Sets the capture user directly on a capture process through DBMS_CAPTURE_ADM. It takes two
     * binds: the capture name, then the user.
     */
    public static final String UPDATE_CAPTURE_USER = " BEGIN\n "+
                                              "DBMS_CAPTURE_ADM.ALTER_CAPTURE( " +
                                              "  capture_name =>  ?, " +
                                              " capture_user => ?" +
                                              ");"+
                                              "\n END;\n";


    //Start of Apply Handlers From SubPage
    public static final String APPLY_HANDLERS = " SELECT DDL_HANDLER, MESSAGE_HANDLER, PRECOMMIT_HANDLER FROM DBA_APPLY WHERE APPLY_NAME = ?";
    /**
     * Returns two handler columns instead of three because there is no PRECOMMIT_HANDLER. This
     * matches UPDATE_APPLY_HANDLERS_92, which also leaves the precommit handler out.
     */
    public static final String APPLY_HANDLERS_92 = " SELECT DDL_HANDLER, MESSAGE_HANDLER FROM DBA_APPLY WHERE APPLY_NAME = ?";
    /*** Existing Handler Names Page Logic ***/
    public static final String UPDATE_APPLY_HANDLERS = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.ALTER_APPLY( " +
                                             "     apply_name      => ? , " +
                                             "    ddl_handler => ?, " +
                                             "     message_handler => ?, " +
                                             "     precommit_handler => ?" +
                                             "); "+
                                             " END;\n";
    /*** Existing Handler Names Page Logic  for 92 CCA***/
    public static final String UPDATE_APPLY_HANDLERS_92 = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.ALTER_APPLY( " +
                                             "     apply_name      => ? , " +
                                             "    ddl_handler => ?, " +
                                             "     message_handler => ?" +
                                             "); "+
                                             " END;\n";

    //Delete apply Handlers

    public static final String DELETE_APPLY_DDL_HANDLERS = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.ALTER_APPLY( " +
                                             "     apply_name      => ? , " +
                                             "    remove_ddl_handler => true" +
                                             "); "+
                                             " END;\n";

    /**
     * Clears the message handler by passing remove_message_handler => true, so only the apply name
     * is bound. The other handlers are untouched.
     */
    public static final String DELETE_APPLY_MSG_HANDLERS = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.ALTER_APPLY( " +
                                             "     apply_name      => ? , " +
                                             "    remove_message_handler => true" +
                                             "); "+
                                             " END;\n";

    /**
     * Clears the precommit handler with remove_precommit_handler => true. The apply name is the
     * only bind.
     */
    public static final String DELETE_APPLY_PRECOMMIT_HANDLERS = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.ALTER_APPLY( " +
                                             "     apply_name      => ? , " +
                                             "    remove_precommit_handler => true" +
                                             "); "+
                                             " END;\n";


    /***Tables,Schema Logic****/
    public static final String LIST_TABLES =  "SELECT OWNER, TABLE_NAME FROM DBA_TABLES WHERE OWNER LIKE ? AND TABLE_NAME LIKE ?";

    //Setting DML Handlers

     public static final String SET_DML_HANDLER  = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.SET_DML_HANDLER( " +
                                             "    object_name         => ?"  +
                                             ",     object_type         => ?"  +
                                             ",     operation_name      => ?" +
                                             ",     error_handler       => false" +
                                             ",     user_procedure      => ?" +
                                             ",     apply_database_link => NULL" +
                                             ",     apply_name          => ?" +
                                             ",     assemble_lobs       => false); " +
                                             "END;\n";

    /**
     * Registers an error handler because error_handler is true. Unlike SET_DML_HANDLER it passes
     * no apply_database_link argument, so it has five binds in order: object name, object type,
     * operation, user procedure, apply name.
     */
    public static final String SET_ERROR_HANDLER  = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.SET_DML_HANDLER( " +
                                             "    object_name         => ?"  +
                                             ",     object_type         => ?"  +
                                             ",     operation_name      => ?" +
                                             ",     error_handler       => true" +
                                             ",     user_procedure      => ?" +
                                             ",     apply_name          => ?" +
                                             ",     assemble_lobs       => false); " +
                                             "END;\n";
    /**
     * Same as SET_DML_HANDLER, with the same five binds, except assemble_lobs => true.
     */
    public static final String SET_DML_HANDLER_LOBS  = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.SET_DML_HANDLER( " +
                                             "    object_name         => ?"  +
                                             ",     object_type         => ?"  +
                                             ",     operation_name      => ?" +
                                             ",     error_handler       => false" +
                                             ",     user_procedure      => ?" +
                                             ",     apply_database_link => NULL" +
                                             ",     apply_name          => ?" +
                                             ",     assemble_lobs       => true); " +
                                             "END;\n";

    /**
     * Combines SET_ERROR_HANDLER with assemble_lobs => true. The five binds keep the same order:
     * object name, object type, operation, user procedure, apply name.
     */
    public static final String SET_ERROR_HANDLER_LOBS  = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.SET_DML_HANDLER( " +
                                             "    object_name         => ?"  +
                                             ",     object_type         => ?"  +
                                             ",     operation_name      => ?" +
                                             ",     error_handler       => true" +
                                             ",     user_procedure      => ?" +
                                             ",     apply_name          => ?" +
                                             ",     assemble_lobs       => true); " +
                                             "END;\n";


    /**
     * Passes no apply_name and no assemble_lobs, so the handler is not bound to one apply. It
     * takes four binds: object name, object type, operation and user procedure.
     */
    public static final String SET_DML_HANDLER_92  = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.SET_DML_HANDLER( " +
                                             "    object_name         => ?"  +
                                             ",     object_type         => ?"  +
                                             ",     operation_name      => ?" +
                                             ",     error_handler       => false" +
                                             ",     user_procedure      => ?" +
                                             ",     apply_database_link => NULL" +
                                             "); " +
                                             "END;\n";

    /**
     * The error-handler counterpart of SET_DML_HANDLER_92. It has the same four binds and no
     * apply_name, apply_database_link or assemble_lobs argument.
     */
    public static final String SET_ERROR_HANDLER_92  = " BEGIN\n "+
                                             "  DBMS_APPLY_ADM.SET_DML_HANDLER( " +
                                             "    object_name         => ?"  +
                                             ",     object_type         => ?"  +
                                             ",     operation_name      => ?" +
                                             ",     error_handler       => true" +
                                             ",     user_procedure      => ?" +
                                             "); " +
                                             "END;\n";

     /**
      * Four binds in order: object name, operation name, handler name and apply name. The tab
      * characters inside the block are only whitespace to PL/SQL. The handler name refers to a
      * handler made with CREATE_STMT_HANDLER.
      */
     public static final String ADD_STMT_HANDLER  = " BEGIN " +  
    "   DBMS_APPLY_ADM.ADD_STMT_HANDLER("+
                        "\t \t\tobject_name    => ?,"+
			"\t\t\t \t\toperation_name => ?,"+
			"\t\t\t \t\thandler_name   => ?,"+
                        "\t\t\t \t\tapply_name     => ?);"+
                        "\t\t\t END;";
      /**
       * Takes the same four binds in the same order as ADD_STMT_HANDLER, so a caller can reuse one
       * argument list to undo an ADD_STMT_HANDLER call.
       */
      public static final String REMOVE_STMT_HANDLER = " BEGIN " +                     
                        "   DBMS_APPLY_ADM.REMOVE_STMT_HANDLER("+
                        "\t \t\tobject_name    => ?,"+
                        "\t\t\t \t\toperation_name => ?,"+
                        "\t\t\t \t\thandler_name   => ?,"+
                        "\t\t\t \t\tapply_name     => ?);"+
                        "\t\t\t END;";
			 
      /**
       * Creates an empty statement handler from two binds: the handler name and a comment.
       * Statements are attached to it afterwards through ADD_STMT_TO_HANDLER, using the same
       * handler name.
       */
      public static final String CREATE_STMT_HANDLER = " BEGIN " + 
        "\tDBMS_STREAMS_HANDLER_ADM.CREATE_STMT_HANDLER( "+
          "\t\thandler_name => ?,  "+
           "\t\tcomment      => ?);  END;";
           
      /**
       * Drops a statement handler, with the handler name as its single bind.
       */
      public static final String DROP_STMT_HANDLER  = " BEGIN " + 
         "\tDBMS_STREAMS_HANDLER_ADM.DROP_STMT_HANDLER( "+
           "\t\thandler_name => ?);   END;";
      /**
       * The statement is bound as a CLOB through a local variable, so the text is not limited by a
       * VARCHAR2 bind. The binds are the statement, the handler name and the sequence.
       */
      public static final String ADD_STMT_TO_HANDLER = " DECLARE  "+
        " stmt CLOB; " +
        " BEGIN "+ 
         "\tstmt := ?; "+
         "\tDBMS_STREAMS_HANDLER_ADM.ADD_STMT_TO_HANDLER( "+
             "\t\thandler_name       => ?, "+
              "\t\tstatement          => stmt, "+
               "\t\texecution_sequence => ?);  END; ";
     /**
      * Two binds: the handler name, then the execution sequence. The sequence picks which
      * statement to remove, so it must match the value given to ADD_STMT_TO_HANDLER.
      */
     public static final String REMOVE_STMT_FROM_HANDLER    = " BEGIN " + 
      "\tDBMS_STREAMS_HANDLER_ADM.REMOVE_STMT_FROM_HANDLER( "+
                        "\t\thandler_name\t\t\t=> ?,  "+
                      "\t\texecution_sequence      => ?);  END;";

    /**
     * Three binds (object owner, object name, apply name) select the handlers tied to one apply.
     * Seven columns come back, adding HANDLER_NAME, HANDLER_TYPE and ASSEMBLE_LOBS to the
     * four-column form.
     */
    public static final String GET_DMLERROR_HANDLERS_112 = " SELECT APPLY_NAME,  OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER, HANDLER_NAME, HANDLER_TYPE, ASSEMBLE_LOBS" +
                                            " FROM DBA_APPLY_DML_HANDLERS WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND  (APPLY_NAME = ?)";
    /**
     * Returns the same seven columns as GET_DMLERROR_HANDLERS_112 but only handlers whose
     * APPLY_NAME is NULL, so it takes just the owner and object name.
     */
    public static final String GET_GENERAL_HANDLERS_112 = " SELECT APPLY_NAME,  OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER, HANDLER_NAME, HANDLER_TYPE, ASSEMBLE_LOBS" +
                                            " FROM DBA_APPLY_DML_HANDLERS WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND (APPLY_NAME IS NULL) ";
    
    /**
     * The four-column form of GET_DMLERROR_HANDLERS_112. It takes the same three binds: owner,
     * object name, apply name.
     */
    public static final String GET_DMLERROR_HANDLERS = " SELECT APPLY_NAME,  OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER" +
                                            " FROM DBA_APPLY_DML_HANDLERS WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND  (APPLY_NAME = ?)";
    /**
     * Returns four columns for handlers with no apply name. It has two binds, owner and object
     * name.
     */
    public static final String GET_GENERAL_HANDLERS = " SELECT APPLY_NAME,  OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER" +
                                            " FROM DBA_APPLY_DML_HANDLERS WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND (APPLY_NAME IS NULL) ";

    //for 92
    public static final String GET_DMLERROR_HANDLERS_92 = " SELECT '',  OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER" +
                                            " FROM DBA_APPLY_DML_HANDLERS WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ?";


    //Start of Apply Errors Pages

    public static final String LIST_APPLY_ERRORS = " SELECT LOCAL_TRANSACTION_ID, MESSAGE_NUMBER, MESSAGE_COUNT, " +
                                           "SOURCE_COMMIT_SCN, SOURCE_DATABASE, ERROR_NUMBER, ERROR_MESSAGE, " +
                                           "SOURCE_TRANSACTION_ID, to_char(ERROR_CREATION_TIME, 'MON DD, YYYY') as ERROR_CREATION_TIME " +
                                           "FROM DBA_APPLY_ERROR WHERE APPLY_NAME = ? " +
                                           "ORDER BY SOURCE_DATABASE, SOURCE_COMMIT_SCN";


    /**
     * Joins each error transaction to its messages on local_transaction_id, so one error yields
     * one row per message, with that message's object, key and operation. UNIQUE removes fully
     * identical rows. The creation time is formatted with 'MON DD, YYYY', which drops the time of
     * day. Rows are sorted by source database, then source commit SCN.
     */
    public static final String LIST_APPLY_ERRORS_11203 = "SELECT unique ae.LOCAL_TRANSACTION_ID, ae.MESSAGE_NUMBER, ae.MESSAGE_COUNT, ae.SOURCE_COMMIT_SCN, ae.SOURCE_DATABASE, \n" +                    
                                                         "ae.ERROR_NUMBER, ae.ERROR_MESSAGE, ae.SOURCE_TRANSACTION_ID, to_char(ae.ERROR_CREATION_TIME, 'MON DD, YYYY') as ERROR_CREATION_TIME,\n" + 
                                                         "ae.ERROR_TYPE, aem.OBJECT_OWNER, aem.OBJECT_NAME, aem.PRIMARY_KEY, aem.OPERATION \n" +
                                                         "FROM DBA_APPLY_ERROR ae, DBA_APPLY_ERROR_MESSAGES aem \n" +
                                                         "WHERE APPLY_NAME = ? and ae.local_transaction_id=aem.local_transaction_id \n" +
                                                         "ORDER BY ae.SOURCE_DATABASE, ae.SOURCE_COMMIT_SCN ";

    /**
     * Has the same columns and ordering as LIST_APPLY_ERRORS without ERROR_CREATION_TIME, so eight
     * columns come back. The apply name is its only bind.
     */
    public static final String LIST_APPLY_ERRORS_101 = " SELECT LOCAL_TRANSACTION_ID, MESSAGE_NUMBER, MESSAGE_COUNT, " +
                                           "SOURCE_COMMIT_SCN, SOURCE_DATABASE, ERROR_NUMBER, ERROR_MESSAGE, " +
                                           "SOURCE_TRANSACTION_ID FROM DBA_APPLY_ERROR WHERE APPLY_NAME = ? " +
                                           "ORDER BY SOURCE_DATABASE, SOURCE_COMMIT_SCN";

    /**
     * execute_as_user => false runs the error transaction as the apply user rather than the
     * current user.
     */
    public static final String EXECUTE_APPLY_ERROR = " BEGIN\n" +
                                             "  DBMS_APPLY_ADM.EXECUTE_ERROR( " +
                                             " local_transaction_id => ?, " +
                                             " execute_as_user      => false)" +
					     "; END;\n";

    /**
     * Re-executes every error transaction of the apply named by the single bind. execute_as_user
     * => false has the same meaning as in EXECUTE_APPLY_ERROR.
     */
    public static final String EXECUTE_ALL_APPLY_ERRORS = " BEGIN\n" +
                                             "  DBMS_APPLY_ADM.EXECUTE_ALL_ERRORS( " +
                                             " apply_name => ?, " +
                                             " execute_as_user      => false)" +
					     "; END;\n";

    /**
     * Deletes one error transaction. Its single bind is the local transaction id, the first column
     * returned by the LIST_APPLY_ERRORS queries.
     */
    public static final String DELETE_APPLY_ERROR = " BEGIN\n" +
                                            "  DBMS_APPLY_ADM.DELETE_ERROR( " +
                                            " local_transaction_id => ?)" +
					    "; END;\n";

    /**
     * Deletes all error transactions for the apply given as the single bind.
     */
    public static final String DELETE_ALL_APPLY_ERRORS = " BEGIN\n" +
                                            "  DBMS_APPLY_ADM.DELETE_ALL_ERRORS( " +
                                            " apply_name => ?)" +
					    "; END;\n";

    /**
     * The binds are the transaction id and the message index, followed by out-binds in the order
     * they appear in the text. The out-binds are the type name, then either the DDL text or the
     * command type with the old and new value counts, or the non-LCR message. After those come the
     * source database, owner, object and null-tag. For a non-LCR message, the source database,
     * owner, object and null-tag out-binds are returned NULL. The temporary LOB is freed after its
     * value is assigned to the out-bind.
     */
    public static final String GET_ERROR_LCRS = "DECLARE\n"+
                                                "  txnid    VARCHAR2(30);\n"+
                                                "  i        NUMBER;\n"+
                                                "  lcr      SYS.AnyData;\n"+
                                                "  typenm   VARCHAR2(61);\n"+
                                                "  ddllcr   SYS.LCR$_DDL_RECORD;\n"+
                                                "  proclcr  SYS.LCR$_PROCEDURE_RECORD;\n"+
                                                "  rowlcr   SYS.LCR$_ROW_RECORD;\n"+
                                                "  res      NUMBER;\n"+
                                                "  newlist  SYS.LCR$_ROW_LIST;\n"+
                                                "  oldlist  SYS.LCR$_ROW_LIST;\n"+
                                                "  ddl_text CLOB;\n"+
                                                "  srcdb    VARCHAR2(100);\n"+
                                                "  owner    VARCHAR2(30);\n"+
                                                "  obj      VARCHAR2(50);\n"+
                                                "  tagnull  CHAR;\n"+
                                                "  cmdtype  VARCHAR2(10);\n"+
                                                "BEGIN\n"+
                                                "  txnid := ?;\n"+
                                                "  i := ?;\n"+
                                                "  lcr := DBMS_APPLY_ADM.GET_ERROR_MESSAGE(i, txnid);\n"+
                                                "  typenm := lcr.GETTYPENAME();\n"+
                                                "  ? := typenm;\n"+
                                                "  IF (typenm = 'SYS.LCR$_DDL_RECORD') THEN\n"+
                                                "    res := lcr.GETOBJECT(ddllcr);\n"+
                                                "    srcdb := ddllcr.GET_SOURCE_DATABASE_NAME;\n"+
                                                "    owner := ddllcr.GET_OBJECT_OWNER;\n"+
                                                "    obj := ddllcr.GET_OBJECT_NAME;\n"+
                                                "    tagnull := ddllcr.IS_NULL_TAG;\n"+
                                                "    DBMS_LOB.CREATETEMPORARY(ddl_text, TRUE);\n"+
                                                "    ddllcr.GET_DDL_TEXT(ddl_text);\n"+
                                                "    ? := ddl_text;\n"+
                                                "    DBMS_LOB.FREETEMPORARY(ddl_text);\n"+
                                                "  ELSIF (typenm = 'SYS.LCR$_ROW_RECORD') THEN\n"+
                                                "    res := lcr.GETOBJECT(rowlcr);\n"+
                                                "    srcdb := rowlcr.GET_SOURCE_DATABASE_NAME;\n"+
                                                "    owner := rowlcr.GET_OBJECT_OWNER;\n"+
                                                "    obj := rowlcr.GET_OBJECT_NAME;\n"+
                                                "    tagnull := rowlcr.IS_NULL_TAG;\n"+
                                                "    ? := rowlcr.GET_COMMAND_TYPE;\n"+
                                                "    oldlist := rowlcr.GET_VALUES('OLD');\n"+
                                                "    ? := oldlist.count;\n"+
                                                "    newlist := rowlcr.GET_VALUES('NEW');\n"+
                                                "    ? := newlist.count;\n"+
                                                "  ELSE\n"+
                                                "    ? := 'Non-LCR Message with type ' || typenm;\n"+
                                                "  END IF;\n"+
                                                "  ? := srcdb;\n"+
                                                "  ? := owner;\n"+
                                                "  ? := obj;\n"+
                                                "  ? := tagnull;\n"+
						"END;";
    /**
     * The binds are the transaction id, the message index and a column index into the old-value
     * list, followed by out-binds for the column name, type name and value. A DATE is formatted
     * with a 24-hour clock. A RAW value is decoded as text only if the
     * column's data type is XMLTYPE, and is shown as hex otherwise. Types not handled are reported
     * as 'typename is <type>'.
     */
    public static final String GET_OLDVALUES ="DECLARE\n" +
                                                "  txnid    VARCHAR2(30);\n" +
                                                "  i        NUMBER;\n" +
                                                "  lcr      SYS.AnyData;\n" +
                                                "  rowlcr   SYS.LCR$_ROW_RECORD;\n" +
                                                "  res      NUMBER;\n" +
                                                "  oldlist  SYS.LCR$_ROW_LIST;\n" +
                                                "  colindex NUMBER;\n" +
                                                "  tn       VARCHAR2(61);\n" +
                                                "  str      VARCHAR2(4000);\n" +
                                                "  nstr     NVARCHAR2(2000);\n" +
                                                "  chr      CHAR(255);\n" +
                                                "  num      NUMBER;\n" +
                                                "  dat      DATE;\n" +
                                                "  datts      TIMESTAMP;\n" +
                                                "  rw       RAW(32767);\n" +
                                                "  val      VARCHAR2(32767);\n" +
                                                "  m_column_name VARCHAR(30);\n" +
                                                "  m_table_name  VARCHAR(30);\n" +
                                                "  m_table_owner VARCHAR(30);\n" +
                                                "  rawtype       VARCHAR(61);\n" +
                                                "BEGIN\n" +
                                                "  txnid := ?;\n" +
                                                "  i := ?;\n" +
                                                "  colindex := ?;\n" +
                                                "  lcr := DBMS_APPLY_ADM.GET_ERROR_MESSAGE(i, txnid);\n" +
                                                "  res := lcr.GETOBJECT(rowlcr);\n" +
                                                "  oldlist := rowlcr.GET_VALUES('OLD');\n" +
                                                "  if oldlist(colindex) is not null then\n" +
                                                "    m_column_name := oldlist(colindex).column_name;\n" +
                                                "    m_table_name := rowlcr.get_object_name();\n" +
                                                "    m_table_owner := rowlcr.get_object_owner();\n" +
                                                "    ? := m_column_name;\n" +
                                                "    tn := oldlist(colindex).data.GETTYPENAME();\n" +
                                                "    ? := tn;\n" +
                                                "    IF tn = 'SYS.VARCHAR2' THEN\n" +
                                                "      res := oldlist(colindex).data.GETVARCHAR2(str);\n" +
                                                "      val := str;\n" +
                                                "    ELSIF tn = 'SYS.NVARCHAR2' then\n" +
                                                "      res := oldlist(colindex).data.GETNVARCHAR2(nstr);\n" +
                                                "      val := nstr;\n" +
                                                "    ELSIF tn = 'SYS.CHAR' then\n" +
                                                "      res := oldlist(colindex).data.GETCHAR(chr);\n" +
                                                "      val := chr;\n" +
                                                "    ELSIF tn = 'SYS.VARCHAR' THEN\n" +
                                                "      res := oldlist(colindex).data.GETVARCHAR(chr);\n" +
                                                "      val := chr;\n" +
                                                "    ELSIF tn = 'SYS.NUMBER' THEN\n" +
                                                "      res := oldlist(colindex).data.GETNUMBER(num);\n" +
                                                "      val := num;\n" +
                                                "    ELSIF tn = 'SYS.DATE' THEN\n" +
                                                "      res := oldlist(colindex).data.GETDATE(dat);\n" +
                                                "      val := TO_CHAR(dat,'DD-MON-YYYY HH24:MI:SS');\n" +
                                                "    ELSIF tn = 'SYS.TIMESTAMP' THEN\n" +
                                                "      res := oldlist(colindex).data.GetTimestamp(datts);\n" +
                                                "      val := datts;\n" +
                                                "    ELSIF tn = 'SYS.RAW' THEN\n" +
                                                "      res := oldlist(colindex).data.GETRAW(rw);\n" +
                                                "      SELECT data_type INTO rawtype\n" +
                                                "        FROM all_tab_columns\n" +
                                                "       WHERE table_name = m_table_name\n" +
                                                "         AND column_name = m_column_name\n" +
                                                "         AND owner = m_table_owner;\n" +
                                                "      IF rawtype = 'XMLTYPE' THEN\n" +
                                                "        val := UTL_RAW.cast_to_varchar2(rw);\n" +
                                                "      ELSE\n" +
                                                "        val := RAWTOHEX(rw);\n" +
                                                "      END IF;\n" +
                                                "    ELSE\n" +
                                                "      val := 'typename is ' || tn;\n" +
                                                "    END IF;\n" +
                                                "    ? := val;\n" +
                                                "  END IF;\n" +
                                                "END;";
     /**
      * This block mirrors GET_OLDVALUES but reads the NEW value list. The binds and conversion
      * rules are the same.
      */
     public static final String GET_NEWVALUES = "DECLARE\n" +
                                                "  txnid    VARCHAR2(30);\n" +
                                                "  i        NUMBER;\n" +
                                                "  lcr      SYS.AnyData;\n" +
                                                "  rowlcr   SYS.LCR$_ROW_RECORD;\n" +
                                                "  res      NUMBER;\n" +
                                                "  newlist  SYS.LCR$_ROW_LIST;\n" +
                                                "  colindex NUMBER;\n" +
                                                "  tn       VARCHAR2(61);\n" +
                                                "  str      VARCHAR2(4000);\n" +
                                                "  nstr     NVARCHAR2(2000);\n" +
                                                "  chr      CHAR(255);\n" +
                                                "  num      NUMBER;\n" +
                                                "  dat      DATE;\n" +
                                                "  datts      TIMESTAMP;\n" +
                                                "  rw       RAW(32767);\n" +
                                                "  val      VARCHAR2(32767);\n" +
                                                "  m_column_name VARCHAR(30);\n" +
                                                "  m_table_name  VARCHAR(30);\n" +
                                                "  m_table_owner VARCHAR(30);\n" +
                                                "  rawtype       VARCHAR(61);\n" +
                                                "BEGIN\n" +
                                                "  txnid := ?;\n" +
                                                "  i := ?;\n" +
                                                "  colindex := ?;\n" +
                                                "  lcr := DBMS_APPLY_ADM.GET_ERROR_MESSAGE(i, txnid);\n" +
                                                "  res := lcr.GETOBJECT(rowlcr);\n" +
                                                "  newlist := rowlcr.GET_VALUES('NEW');\n" +
                                                "  if newlist(colindex) is not null then\n" +
                                                "    m_column_name := newlist(colindex).column_name;\n" +
                                                "    m_table_name := rowlcr.get_object_name();\n" +
                                                "    m_table_owner := rowlcr.get_object_owner();\n" +
                                                "    ? := m_column_name;\n" +
                                                "    tn := newlist(colindex).data.GETTYPENAME();\n" +
                                                "    ? := tn;\n" +
                                                "    IF tn = 'SYS.VARCHAR2' THEN\n" +
                                                "      res := newlist(colindex).data.GETVARCHAR2(str);\n" +
                                                "      val := str;\n" +
                                                "    ELSIF tn = 'SYS.NVARCHAR2' then\n" +
                                                "      res := newlist(colindex).data.GETNVARCHAR2(nstr);\n" +
                                                "      val := nstr;\n" +
                                                "    ELSIF tn = 'SYS.CHAR' then\n" +
                                                "      res := newlist(colindex).data.GETCHAR(chr);\n" +
                                                "      val := chr;\n" +
                                                "    ELSIF tn = 'SYS.VARCHAR' THEN\n" +
                                                "      res := newlist(colindex).data.GETVARCHAR(chr);\n" +
                                                "      val := chr;\n" +
                                                "    ELSIF tn = 'SYS.NUMBER' THEN\n" +
                                                "      res := newlist(colindex).data.GETNUMBER(num);\n" +
                                                "      val := num;\n" +
                                                "    ELSIF tn = 'SYS.DATE' THEN\n" +
                                                "      res := newlist(colindex).data.GETDATE(dat);\n" +
                                                "      val := TO_CHAR(dat,'DD-MON-YYYY HH24:MI:SS');\n" +
                                                "    ELSIF tn = 'SYS.TIMESTAMP' THEN\n" +
                                                "      res := newlist(colindex).data.GetTimestamp(datts);\n" +
                                                "      val := datts;\n" +
                                                "    ELSIF tn = 'SYS.RAW' THEN\n" +
                                                "      res := newlist(colindex).data.GETRAW(rw);\n" +
                                                "      SELECT data_type INTO rawtype\n" +
                                                "        FROM all_tab_columns\n" +
                                                "       WHERE table_name = m_table_name\n" +
                                                "         AND column_name = m_column_name\n" +
                                                "         AND owner = m_table_owner;\n" +
                                                "      IF rawtype = 'XMLTYPE' THEN\n" +
                                                "        val := UTL_RAW.cast_to_varchar2(rw);\n" +
                                                "      ELSE\n" +
                                                "        val := RAWTOHEX(rw);\n" +
                                                "      END IF;\n" +
                                                "    ELSE\n" +
                                                "      val := 'typename is ' || tn;\n" +
                                                "    END IF;\n" +
                                                "    ? := val;\n" +
                                                "  END IF;\n" +
                                                "END;";
    //End of Apply Errors Page


//Continued from Earlier DMLHandlers Logic
	public static final String ALL_DMLERROR_HANDLERS = " SELECT APPLY_NAME,OBJECT_OWNER, OBJECT_NAME,  OPERATION_NAME, USER_PROCEDURE, DECODE(ERROR_HANDLER,'Y','Error','DML') \"TYPE\" " +
                                           "FROM DBA_APPLY_DML_HANDLERS WHERE APPLY_NAME = ?";

	/**
	 * Has no binds. It lists handlers whose APPLY_NAME is NULL. DECODE turns ERROR_HANDLER 'Y'
	 * into 'Error' and any other value, NULL included, into 'DML'.
	 */
	public static final String ALL_GENERAL_DMLERROR_HANDLERS = " SELECT APPLY_NAME,OBJECT_OWNER, OBJECT_NAME,  OPERATION_NAME, USER_PROCEDURE, DECODE(ERROR_HANDLER,'Y','Error','DML') \"TYPE\" " +
                                           "FROM DBA_APPLY_DML_HANDLERS WHERE APPLY_NAME IS NULL";
    /**
     * DECODE shows handler_name when HANDLER_TYPE is 'STMT HANDLER' and USER_PROCEDURE for every
     * other type, NULL included, so one column holds either kind of handler. The apply name is the
     * only bind.
     */
    public static final String ALL_DMLERROR_HANDLERS_112 = " SELECT APPLY_NAME,OBJECT_OWNER, OBJECT_NAME, OPERATION_NAME,   "+
    "DECODE (HANDLER_TYPE, 'STMT HANDLER', handler_name, USER_PROCEDURE) \"HANDLER\", HANDLER_TYPE  " +
    "FROM DBA_APPLY_DML_HANDLERS WHERE APPLY_NAME = ?";
	/**
	 * The same as ALL_DMLERROR_HANDLERS_112 but restricted to handlers with no apply name. It
	 * takes no binds.
	 */
	public static final String ALL_GENERAL_DMLERROR_HANDLERS_112 = " SELECT APPLY_NAME,OBJECT_OWNER, OBJECT_NAME, OPERATION_NAME,  "+
"DECODE (HANDLER_TYPE, 'STMT HANDLER', handler_name, USER_PROCEDURE) \"HANDLER\" , HANDLER_TYPE  "+
 "FROM DBA_APPLY_DML_HANDLERS WHERE APPLY_NAME IS NULL";
/**
 * There are four binds: handler name, object owner, object name and operation. One row is returned
 * per statement, ordered by execution sequence.
 */
public static final String GET_STMT_HANDLER_INFO_112 =
            " \tSELECT A.HANDLER_NAME, H.HANDLER_COMMENT, TO_CHAR(S.STATEMENT), S.EXECUTION_SEQUENCE, A.OBJECT_OWNER, A.OBJECT_NAME, A.OPERATION_NAME  " +
            "\tFROM DBA_APPLY_DML_HANDLERS A, DBA_STREAMS_STMT_HANDLERS H, DBA_STREAMS_STMTS S  " +
            "\tWHERE  " +
            "\tA.HANDLER_TYPE='STMT HANDLER' AND   " +
            "\tA.HANDLER_NAME= ? AND  " +
            "\tA.OBJECT_OWNER = ? AND A.OBJECT_NAME = ? AND " +
            "\tA.OPERATION_NAME = ? AND  " +
            "\tA.HANDLER_NAME=H.HANDLER_NAME AND  " +
            "\tA.HANDLER_NAME=S.HANDLER_NAME   " +
            "\tORDER BY S.EXECUTION_SEQUENCE";
            
/**
 * The single bind is a LIKE pattern on the handler name. For example, '%' lists every handler and
 * a name without wildcards matches only that name. Results are sorted by name.
 */
public static final String GET_STMT_HANDLERS_112 =
            " \tSELECT HANDLER_NAME, HANDLER_COMMENT FROM DBA_STREAMS_STMT_HANDLERS WHERE HANDLER_NAME LIKE ?  ORDER BY  HANDLER_NAME ";
/**
 * Returns a single row holding the number of statement-handler entries for the apply named in the
 * bind. The count is 0 when there are none.
 */
public static final String GET_STMT_HANDLERS_COUNT_112 =
            "\tselect count(*) from DBA_APPLY_DML_HANDLERS where apply_name=? and handler_type='STMT HANDLER'  ";
/**
 * EXECUTION_SEQUENCE is compared with LIKE, so the caller can pass a pattern or an exact number as
 * text.
 */
public static final String GET_STMT_HANDLER_DETAILS_112 =
            "\tSELECT EXECUTION_SEQUENCE, TO_CHAR(STATEMENT) FROM DBA_STREAMS_STMTS  WHERE HANDLER_NAME = ? AND EXECUTION_SEQUENCE LIKE ?  ORDER BY EXECUTION_SEQUENCE ";
            
    //for 92
	public static final String ALL_DMLERROR_HANDLERS_92 = " SELECT '',OBJECT_OWNER, OBJECT_NAME,  OPERATION_NAME, USER_PROCEDURE, DECODE(ERROR_HANDLER,'Y','Error','DML') \"TYPE\" " +
                                           "FROM DBA_APPLY_DML_HANDLERS";


//Check whether Error handler for a  apply exists or not
	public static final String CHECK_DMLERROR_HANDLERS = "SELECT DISTINCT APPLY_NAME, ERROR_HANDLER " +
                                                 "FROM DBA_APPLY_DML_HANDLERS " +
                                                 "WHERE APPLY_NAME IS NOT NULL";

	/**
	 * This query is identical to APPLY_STATUS. Both take the apply name.
	 */
	public static final String GET_CURRENT_STATUS = "SELECT STATUS FROM DBA_APPLY WHERE APPLY_NAME = ?";

	/**
	 * Two binds, object owner then object name, return the substitute key columns set for that
	 * object. The result is empty when none are set.
	 */
	public static final String APPLY_KEY_COLUMNS =  "SELECT column_name FROM dba_apply_key_columns WHERE object_owner = ? AND object_name = ?";

	/**
	 * Returns the primary-key columns of the table named by owner and table name, found through
	 * constraint_type 'P'. The query has no ORDER BY, so the column order is not fixed. A table
	 * with no primary key gives no rows.
	 */
	public static final String PRIMARY_KEY_COLUMNS = " SELECT cc.column_name"  +
                                         " FROM dba_cons_columns cc, dba_constraints c"  +
                                         " WHERE c.owner = ? AND c.table_name = ?"  +
                                         " AND c.constraint_type = 'P'"  +
                                         " AND cc.owner = c.owner AND cc.table_name = c.table_name"  +
                                         " AND cc.constraint_name = c.constraint_name "  ;

	/**
	 * Parameters set by a user come first, then parameters are listed alphabetically.
	 */
	public static final String PARAM_LIST = " select parameter, value, set_by_user from dba_apply_parameters where apply_name = ? " +
                                    "order by set_by_user desc, parameter asc ";

	/**
	 * The apply name is its single bind. It returns the stored apply_tag for that apply, or no row
	 * when the name is unknown.
	 */
	public static final String GET_APPLY_TAG = "select apply_tag from dba_apply where apply_name = ?";

	/**
	 * Returns purpose and apply_user, in that order, for one apply. Neither column is wrapped in
	 * NVL, so either can be NULL.
	 */
	public static final String GET_APPLY_SUBTYPE = "select purpose, apply_user from dba_apply where apply_name = ?";

	/**
	 * Only the values 'YES' and 'NO' are mapped. Any other value of APPLY_CAPTURED yields NULL.
	 */
	public static final String GET_APPLY_TYPE = "SELECT DECODE(APPLY_CAPTURED,'YES','buffered','NO','persistent') FROM DBA_APPLY WHERE APPLY_NAME = ?";

	/**
	 * Lists the apply's spilled transactions, oldest spill first. txnid joins the three
	 * transaction-id parts with dots, as in the reader and server queries.
	 */
	public static final String READER_SPILL_TXN_LIST = "SELECT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, FIRST_SCN,  " +
                                                "MESSAGE_COUNT, FIRST_MESSAGE_CREATE_TIME, SPILL_CREATION_TIME " +  
				                " FROM DBA_APPLY_SPILL_TXN WHERE APPLY_NAME = ? " +
                                                "ORDER BY SPILL_CREATION_TIME";

    /**
     * The age is SYSDATE minus the first message time, converted from days to seconds (for
     * example, 0.01 day is 864 seconds). Only transactions older than one minute (1/1440 day) are
     * listed, oldest first.
     */
    public static final String ACTIVE_TXN_LIST = "SELECT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid,  " +
                                        "TOTAL_MESSAGE_COUNT, CUMULATIVE_MESSAGE_COUNT, FIRST_MESSAGE_NUMBER,  " +
                                        "FIRST_MESSAGE_TIME, LAST_MESSAGE_NUMBER,  " +
                                        "ROUND( (ABS(SYSDATE - FIRST_MESSAGE_TIME))*24*60*60, 2)  " +
                                        "FROM GV$STREAMS_TRANSACTION WHERE STREAMS_NAME = ? AND STREAMS_TYPE = ?  " +
                                        "AND ABS(SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) " +
                                        "ORDER BY FIRST_MESSAGE_TIME";

    /**
     * The filter and age calculation match ACTIVE_TXN_LIST, but the binds are the component name
     * and component type.
     */
    public static final String XSTREAM_ACTIVE_TXN_LIST = "SELECT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid,  " +
                                                      "TOTAL_MESSAGE_COUNT, CUMULATIVE_MESSAGE_COUNT, FIRST_MESSAGE_NUMBER,  " +
                                                      "FIRST_MESSAGE_TIME, LAST_MESSAGE_NUMBER,  " +
                                                      "ROUND( (ABS(SYSDATE - FIRST_MESSAGE_TIME))*24*60*60, 2)  " +
                                                       "FROM GV$XSTREAM_TRANSACTION WHERE  COMPONENT_NAME = ? AND COMPONENT_TYPE = ?  " +
                                                       "AND ABS(SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) " +
                                                        "ORDER BY FIRST_MESSAGE_TIME ";

   /**
    * This query uses the same one-minute cutoff and seconds calculation as ACTIVE_TXN_LIST,
    * reading the GoldenGate transaction view.
    */
   public static final String GG_ACTIVE_TXN_LIST = "SELECT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, \n " +                  
                                                "TOTAL_MESSAGE_COUNT, CUMULATIVE_MESSAGE_COUNT, FIRST_MESSAGE_NUMBER, \n " +      
                                                "FIRST_MESSAGE_TIME, LAST_MESSAGE_NUMBER, \n " +                                  
                                                "ROUND( (ABS(SYSDATE - FIRST_MESSAGE_TIME))*24*60*60, 2) \n " +                   
                                                "FROM GV$GOLDENGATE_TRANSACTION WHERE  COMPONENT_NAME = ? AND COMPONENT_TYPE = ?  \n " + 
                                                "AND ABS(SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) " +                          
                                                "ORDER BY FIRST_MESSAGE_TIME";                                                      

   /**
    * Returns the raw progress columns without formatting or NVL. An apply with no
    * DBA_APPLY_PROGRESS row gives an empty result, unlike APPLY_DATA, whose outer join still
    * returns the apply.
    */
   public static final String APPLY_PROGRESS_DETAILS = " SELECT APPLIED_MESSAGE_NUMBER, APPLY_TIME, APPLIED_MESSAGE_CREATE_TIME " + 
                                                       " FROM DBA_APPLY_PROGRESS WHERE APPLY_NAME = ? ";

      /**
       * Has no binds. It reads the GLOBAL_NAME view and returns the database's global name as a
       * single row.
       */
      public static final String getGlobalName = "select global_name from global_name";
      /**
       * Returns SOURCE_DATABASE for the apply with no NVL, so the result is empty when there is no
       * progress row, instead of the 'n/a' the APPLY_MAIN queries show.
       */
      public static final String getSrcDB = "select SOURCE_DATABASE from DBA_APPLY_PROGRESS where APPLY_NAME=?";

      /**
       * This string is only a function name, not a complete statement. The caller must wrap it
       * before running it.
       */
      public static final String getSCN  = " DBMS_FLASHBACK.GET_SYSTEM_CHANGE_NUMBER";
      /**
       * Three binds: source object name, source database name and instantiation SCN. It sets the
       * SCN for one table only. setSchemaSCN and setGlobalSCN cover wider scopes.
       */
      public static final String setTableSCN = "BEGIN \n" +
                                               " DBMS_APPLY_ADM.SET_TABLE_INSTANTIATION_SCN(" +
                                               "source_object_name => ?,"+
                                               "source_database_name => ?,"+
                                               "instantiation_scn => ?"+
					       ");\n"+
                                               "END;\n";

      /**
       * recursive => TRUE also sets the SCN for the tables in the schema. The binds are the
       * schema, the source database and the SCN.
       */
      public static final String setSchemaSCN = "BEGIN \n" +
                                               "DBMS_APPLY_ADM.SET_SCHEMA_INSTANTIATION_SCN(" +
                                               "source_schema_name => ?,"+
                                               "source_database_name => ?," +
                                               "instantiation_scn => ?,"+
                                               "recursive => TRUE"+
					       ");\n"+
                                               "END;\n";

      /**
       * recursive => TRUE also applies the SCN to the schemas and tables beneath. The binds are
       * the source database and the SCN.
       */
      public static final String setGlobalSCN = "BEGIN \n" +
                                               "DBMS_APPLY_ADM.SET_GLOBAL_INSTANTIATION_SCN(" +
                                               "source_database_name => ?," +
                                               "instantiation_scn =>?,"+
                                               "recursive => TRUE"+
					       ");\n"+
                                               "END;\n";

     /**
      * This is the same as setSchemaSCN but non-recursive, so only the schema-level SCN is set.
      */
     public static final String setSchemaSCN_FALSE = "BEGIN \n" +
                                               "DBMS_APPLY_ADM.SET_SCHEMA_INSTANTIATION_SCN(" +
                                               "source_schema_name => ?,"+
                                               "source_database_name => ?," +
                                               "instantiation_scn => ?,"+
                                               "recursive => FALSE"+
                                               ");\n"+
                                               "END;\n";

      /**
       * This is the same as setGlobalSCN but non-recursive, so only the global SCN is set.
       */
      public static final String setGlobalSCN_FALSE = "BEGIN \n" +
                                               "DBMS_APPLY_ADM.SET_GLOBAL_INSTANTIATION_SCN(" +
                                               "source_database_name => ?," +
                                               "instantiation_scn =>?,"+
                                               "recursive => FALSE"+
                                               ");\n"+
                                               "END;\n";

      /**
       * The outer join keeps an outbound server that has no progress row yet. Its low position and
       * time then come back NULL.
       */
      public static final String GET_OUTBOUND_DETAILS  =  " SELECT  a.CAPTURE_NAME, b.PROCESSED_LOW_POSITION, " + 
                                                          " TO_CHAR(b.PROCESSED_LOW_TIME,'HH24:MI:SS MM/DD/YY') PROCESSED_LOW_TIME " +
                                                          " FROM DBA_XSTREAM_OUTBOUND a, DBA_XSTREAM_OUTBOUND_PROGRESS b " + 
                                                          " WHERE a.SERVER_NAME = b.SERVER_NAME (+) " +
                                                          " AND a.SERVER_NAME = ? ";

      /**
       * The single bind is the inbound server name. It returns four position columns from the
       * progress view, and nothing when the server has no progress row.
       */
      public static final String GET_INBOUND_DETAILS  = "SELECT APPLIED_LOW_POSITION,  " + 
                                                        "APPLIED_HIGH_POSITION, SPILL_POSITION, PROCESSED_LOW_POSITION  " +                  
                                                        "FROM DBA_XSTREAM_INBOUND_PROGRESS   " + 
                                                        "WHERE SERVER_NAME = ?";

     /**
      * Returns connect_user, capture_user and capture_name, in that order, for the outbound server
      * named by the single bind.
      */
     public static final String GET_XSTREAMOUT_USERS = "select connect_user,  capture_user, capture_name from dba_xstream_outbound where server_name=? ";
     /**
      * Three binds: server name, apply user and comment. The apply user and the comment are set in
      * the same ALTER_INBOUND call.
      */
     public static final String XSTREAM_ALTER_INBOUND = " BEGIN \n "+
                                                        "DBMS_XSTREAM_ADM.ALTER_INBOUND( " +
                                                        "\tserver_name => ? , " +
                                                        " apply_user  => ? , " +
                                                        "\tcomment     => ?" +
                                                        "); " +
                                                        " END;\n";
    
    /**
     * There are eight binds, in the order server name, table names, schema names, add, capture
     * user, connect user, comment and inclusion rule.
     */
    public static final String XSTREAM_ALTER_OUTBOUND = " BEGIN \n "+
                                                        "DBMS_XSTREAM_ADM.ALTER_OUTBOUND( " +
                                                        "\tserver_name => ? , " +
                                                        " table_names  => ? , " +
                                                        " schema_names  => ? , " +
                                                        " add  => ? , " +
                                                        " capture_user  => ? , " +
                                                        " connect_user  => ? , " +
                                                        " comment  => ? , " +
                                                        "\tinclusion_rule     => ?" +
                                                        "); " +
                                                        " END;\n";

   /**
    * Drops an inbound server. Its single bind is the server name.
    */
   public static final String XSTREAM_DROP_INBOUND = " BEGIN \n "+
                                                        "DBMS_XSTREAM_ADM.DROP_INBOUND( " +
                                                        "\tserver_name => ?" +
                                                        "); " +
                                                        " END;\n";

   /**
    * Drops an outbound server. Its single bind is the server name.
    */
   public static final String XSTREAM_DROP_OUTBOUND = " BEGIN \n "+
                                                        "DBMS_XSTREAM_ADM.DROP_OUTBOUND( " +
                                                        "\tserver_name => ?" +
                                                        "); " +
                                                        " END;\n";

   //Start/Stop Outbound server for Goldengate
   public static final String GGXSTREAM_START_OUTBOUND = " BEGIN \n "+
                                                        "DBMS_XSTREAM_GG_ADM.START_OUTBOUND( " +
                                                        "\tserver_name => ?" +
                                                        "); " +
                                                        " END;\n";

   /**
    * FORCE => TRUE stops the server without waiting, unlike GGXSTREAM_STOP_OUTBOUND_NO_FORCE.
    */
   public static final String GGXSTREAM_STOP_OUTBOUND = " BEGIN \n "+
                                                        "DBMS_XSTREAM_GG_ADM.STOP_OUTBOUND( " +
                                                        "\tserver_name => ? , \tFORCE     => TRUE" +
                                                        "); " +
                                                        " END;\n";

   /**
    * The same call as GGXSTREAM_STOP_OUTBOUND except FORCE => FALSE. It takes only the server
    * name.
    */
   public static final String GGXSTREAM_STOP_OUTBOUND_NO_FORCE = " BEGIN \n "+
                                                        "DBMS_XSTREAM_GG_ADM.STOP_OUTBOUND( " +
                                                        " server_name => ? ,  FORCE     => FALSE" +
                                                        "); " +
                                                        " END;\n";

   /**
    * This query reads V$, so runtime columns come only from the current instance. The outer join
    * keeps a stopped server, with its runtime columns NULL.
    */
   public static final String GET_OUTBOUND_SERVER_DETAILS_11202 =
                                                          "\tSELECT CAPTURE_NAME, CAPTURE_USER, SOURCE_DATABASE, QUEUE_OWNER || '.' || QUEUE_NAME QUEUE, " +
							 "\tcast(CREATE_DATE as TIMESTAMP), STATUS, START_SCN, cast(START_TIME as TIMESTAMP), " +
							 "\tSID, STATE, XIDUSN || '.' || XIDSLT || '.' || XIDSQN TXNID, COMMITSCN,  " +
							 "\tTOTAL_TRANSACTIONS_SENT, TOTAL_MESSAGES_SENT, MESSAGE_SEQUENCE, cast(SEND_TIME as TIMESTAMP), " +  
							 "\tLAST_SENT_MESSAGE_NUMBER, cast(LAST_SENT_MESSAGE_CREATE_TIME as TIMESTAMP), COMMIT_POSITION, BYTES_SENT " +         
							 "\tFROM DBA_XSTREAM_OUTBOUND X, V$XSTREAM_OUTBOUND_SERVER Y " +
							 "\tWHERE X.SERVER_NAME = Y.SERVER_NAME (+) AND  " + 
							 "\tX.SERVER_NAME = ? ";


    /**
     * Returns the STATUS column from DBA_XSTREAM_OUTBOUND for the outbound server named by the
     * single bind, or no row if no server has that name.
     */
    public static final String GET_CLIENT_STATUS_11202  = "\tSELECT STATUS FROM DBA_XSTREAM_OUTBOUND WHERE SERVER_NAME = ? ";

}
