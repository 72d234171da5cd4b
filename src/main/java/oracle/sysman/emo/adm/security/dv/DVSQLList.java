/*
 * Holds the SQL text used to read and set a Database Vault admin URL property on
 * management-repository targets, and to report violations and policy changes by time window, with
 * matching row counts, earliest dates and privilege checks. Most reports come as a family: a plain
 * form reading dvsys.audit_trail$ or sys.dba_audit_trail, and _12c and _18c forms that UNION two
 * audit views and differ only in reading the second branch from SYS or AUDSYS. Callers bind the ?
 * markers by position, may append the filter fragments joined by AND, and append ordering last. No
 * state is kept, as every member is a public static final String.
 */
package oracle.sysman.emo.adm.security.dv;

/**
 * Only constants are declared; nothing here runs SQL, so each query's bind order and result shape
 * must match whatever executes it.
 */
public class DVSQLList
{
  /**
   * Binds target_type then target_name and returns the property as column dva_url. No matching
   * target gives zero rows, and several targets sharing that type and name give one row each.
   */
  public static final String DVA_URL_SQL = "select property_value as dva_url from mgmt_target_properties where PROPERTY_NAME=" +
                                            "'orcl_DatabaseVaultAdmin_URL' and TARGET_GUID IN" +
                                            "(select TARGET_GUID from mgmt_targets where target_type= ? and target_name= ? )";
  /**
   * Anonymous PL/SQL block taking five positional binds straight through to set_target_property,
   * so the bind order is set by that procedure's parameter list.
   */
  public static final String SET_TARGET_PROPERTY = "begin SYSMAN.MGMT_PROPERTIES.set_target_property(?,?,?,?,?); end;";
  /**
   * Two binds give inclusive lower and upper timestamp bounds, so a row stamped exactly at either
   * bound is kept.
   */
  public static final String VIOLATIONS_SUMMARY_SQL = "select * from dvsys.audit_trail$ where timestamp >= ? and timestamp <= ?";
  /**
   * Merges two enforcement-audit sources into one eight-column shape, and the second branch
   * renames its columns to line up with the first. SQL_TEXT is cut to its first 4000 characters
   * with DBMS_LOB.SUBSTR, which turns the LOB into character data that a UNION can compare. The
   * outer WHERE applies the same two inclusive bounds to both branches, and UNION drops rows that
   * are identical in all eight columns.
   */
  public static final String VIOLATIONS_SUMMARY_SQL_12c = " SELECT * FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , " +
                                                         "USERHOST, OS_USERNAME , ACTION_COMMAND, OBJ_NAME , RETURNCODE " +
                                                          "FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION  SELECT EVENT_TIMESTAMP AS TIMESTAMP, " +
                                                           "DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as " +
                                                           "USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS " +
                                                           "ACTION_COMMAND,  CASE DV_ACTION_CODE   WHEN 10000 THEN 'FACTOR$'  WHEN " +
                                                           "10001 THEN 'FACTOR$'  WHEN 10002 THEN 'FACTOR$'  WHEN 10003 THEN 'REALM$'  "+
                                                           "WHEN 10004 THEN 'REALM$'  WHEN 10005 THEN 'CODE$'  WHEN 10006 THEN 'ROLE$'  "+
                                                           "WHEN 10008 THEN 'CODE$'  WHEN 10011 THEN 'CODE$'  ELSE 'Other Violation " +
                                                           "'||DV_ACTION_CODE  END AS OBJ_NAME ,  DV_RETURN_CODE as RETURNCODE FROM " +
                                                            "SYS.DV$ENFORCEMENT_AUDIT ) WHERE TIMESTAMP  >= ? and TIMESTAMP  <= ? ";
  /**
   * Same text as the _12c form except that the second branch reads AUDSYS.DV$ENFORCEMENT_AUDIT; a
   * change to one of these two strings should be made to the other too.
   */
  public static final String VIOLATIONS_SUMMARY_SQL_18c = " SELECT * FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , " +
                                                         "USERHOST, OS_USERNAME , ACTION_COMMAND, OBJ_NAME , RETURNCODE " +
                                                          "FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION  SELECT EVENT_TIMESTAMP AS TIMESTAMP, " +
                                                           "DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as " +
                                                           "USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS " +
                                                           "ACTION_COMMAND,  CASE DV_ACTION_CODE   WHEN 10000 THEN 'FACTOR$'  WHEN " +
                                                           "10001 THEN 'FACTOR$'  WHEN 10002 THEN 'FACTOR$'  WHEN 10003 THEN 'REALM$'  "+
                                                           "WHEN 10004 THEN 'REALM$'  WHEN 10005 THEN 'CODE$'  WHEN 10006 THEN 'ROLE$'  "+
                                                           "WHEN 10008 THEN 'CODE$'  WHEN 10011 THEN 'CODE$'  ELSE 'Other Violation " +
                                                           "'||DV_ACTION_CODE  END AS OBJ_NAME ,  DV_RETURN_CODE as RETURNCODE FROM " +
                                                            "AUDSYS.DV$ENFORCEMENT_AUDIT ) WHERE TIMESTAMP  >= ? and TIMESTAMP  <= ? ";
  /**
   * Counts the rows VIOLATIONS_SUMMARY_SQL returns for the same two bounds, so a paged list and
   * its total agree when both get the same binds.
   */
  public static final String VIOLATIONS_SUMMARY_SQL_COUNT = "select count(*) from dvsys.audit_trail$ where timestamp >= ? and timestamp <= ?";
  /**
   * Counts the merged rows after UNION removes duplicates, so it matches the row count of
   * VIOLATIONS_SUMMARY_SQL_12c for equal bounds, not the sum of the two source tables.
   */
  public static final String VIOLATIONS_SUMMARY_SQL_COUNT_12c = " SELECT count(*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , " +
                                                                "USERNAME , USERHOST, OS_USERNAME , ACTION_COMMAND, OBJ_NAME, RETURNCODE  " +
                                                                "FROM   DVSYS.DV$ENFORCEMENT_AUDIT  UNION  SELECT EVENT_TIMESTAMP AS TIMESTAMP, " +
                                                                 "DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as " +
                                                                 "USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS " +
                                                                 "ACTION_COMMAND,  CASE DV_ACTION_CODE   WHEN 10000 THEN 'FACTOR$'  WHEN 10001 " +
                                                                 "THEN 'FACTOR$'  WHEN 10002 THEN 'FACTOR$'  WHEN 10003 THEN 'REALM$'  WHEN 10004 " +
                                                                 "THEN 'REALM$'  WHEN 10005 THEN 'CODE$'  WHEN 10006 THEN 'ROLE$'  WHEN 10008 " +
                                                                 "THEN 'CODE$'  WHEN 10011 THEN 'CODE$'  ELSE 'Other Violation '" +
                                                                 "||DV_ACTION_CODE  END AS OBJ_NAME ,  DV_RETURN_CODE as RETURNCODE FROM " +
                                                                  "SYS.DV$ENFORCEMENT_AUDIT  ) WHERE TIMESTAMP  >= ? and TIMESTAMP  <= ? ";
  /**
   * Count form of VIOLATIONS_SUMMARY_SQL_18c, differing from the _12c count only in the AUDSYS
   * schema of the second branch.
   */
  public static final String VIOLATIONS_SUMMARY_SQL_COUNT_18c = " SELECT count(*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , " +
                                                                "USERNAME , USERHOST, OS_USERNAME , ACTION_COMMAND, OBJ_NAME, RETURNCODE  " +
                                                                "FROM   DVSYS.DV$ENFORCEMENT_AUDIT  UNION  SELECT EVENT_TIMESTAMP AS TIMESTAMP, " +
                                                                 "DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME as " +
                                                                 "USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS " +
                                                                 "ACTION_COMMAND,  CASE DV_ACTION_CODE   WHEN 10000 THEN 'FACTOR$'  WHEN 10001 " +
                                                                 "THEN 'FACTOR$'  WHEN 10002 THEN 'FACTOR$'  WHEN 10003 THEN 'REALM$'  WHEN 10004 " +
                                                                 "THEN 'REALM$'  WHEN 10005 THEN 'CODE$'  WHEN 10006 THEN 'ROLE$'  WHEN 10008 " +
                                                                 "THEN 'CODE$'  WHEN 10011 THEN 'CODE$'  ELSE 'Other Violation '" +
                                                                 "||DV_ACTION_CODE  END AS OBJ_NAME ,  DV_RETURN_CODE as RETURNCODE FROM " +
                                                                  "AUDSYS.DV$ENFORCEMENT_AUDIT  ) WHERE TIMESTAMP  >= ? and TIMESTAMP  <= ? ";
  /**
   * Joiner with spaces on both sides, placed between a query that already has a WHERE and one of
   * the clause fragments below.
   */
  public static final String AND = " AND ";
  /**
   * Lower-case obj_name still resolves to the merged OBJ_NAME column, since unquoted identifiers
   * are not case-sensitive. UPPER on the column makes the match case-insensitive only if the bound
   * pattern is upper case; binding '%REALM%' matches 'REALM$'.
   */
  public static final String VIOLATION_TYPE_CLAUSE = " UPPER(obj_name) like ?";
  /**
   * Pattern filter on the object name; the bind carries its own % or _ wildcards, and without any
   * it acts as an exact upper-case match.
   */
  public static final String NAME_CLAUSE = " UPPER(action_object_name) like ?";
  /**
   * Upper-cased pattern match on the user name column, which the merged queries fill from USERID
   * in their second branch.
   */
  public static final String USERNAME_CLAUSE = " UPPER(USERNAME) like ?";
  /**
   * Upper-cased pattern match on the host column, which the merged queries fill from HOST_NAME in
   * their second branch.
   */
  public static final String USERHOST_CLAUSE = " UPPER(USERHOST) like ?";
  /**
   * Keeps only rows whose return code is non-zero; a NULL RETURNCODE makes != unknown, so such
   * rows are dropped as well.
   */
  public static final String RETURNCODE_NOT_ZERO_CLAUSE = " RETURNCODE !=0 ";
  /**
   * Combines the non-zero filter with newest-first ordering, so it must be the last text appended,
   * after every other AND fragment.
   */
  public static final String RETURN_CODE_AND_ORDERBY_TIMESTAMP_DESC_CLAUSE = " AND  RETURNCODE !=0  order by timestamp desc";
  /**
   * Newest first; ORDER BY must follow every filter fragment, or the appended text would no longer
   * form valid SQL.
   */
  public static final String ORDERBY_TIMESTAMP_DESC_CLAUSE = " order by timestamp desc";
  /**
   * Has no WHERE and no binds, so a fragment appended to it needs a WHERE first, not AND.
   */
  public static final String VIOLATIONS_SUMMARY_ALL = "select * from dvsys.audit_trail$ ";
  /**
   * Unbounded merged list with a ninth column, EXTENDED_TIMESTAMP; in the second branch both
   * TIMESTAMP and EXTENDED_TIMESTAMP come from EVENT_TIMESTAMP. Having no WHERE, it needs one
   * before any AND fragment.
   */
  public static final String VIOLATIONS_SUMMARY_ALL_12c = "SELECT * FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME , ACTION_COMMAND, OBJ_NAME, RETURNCODE,EXTENDED_TIMESTAMP FROM " +
                                                          "DVSYS.DV$ENFORCEMENT_AUDIT  UNION  SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, " +
                                                          "USERID as USERNAME, HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND,  " +
                                                          "CASE DV_ACTION_CODE   WHEN 10000 THEN 'FACTOR$'  WHEN 10001 THEN 'FACTOR$'  WHEN 10002 THEN 'FACTOR$'  WHEN 10003 " +
                                                          "THEN 'REALM$'  WHEN 10004 THEN 'REALM$'  WHEN 10005 THEN 'CODE$'  WHEN 10006 THEN 'ROLE$'  WHEN 10008 THEN 'CODE$'  " +
                                                          "WHEN 10011 THEN 'CODE$'  ELSE 'Other Violation '||DV_ACTION_CODE  END AS OBJ_NAME ,   DV_RETURN_CODE as RETURNCODE,EVENT_TIMESTAMP " +
                                                          "as EXTENDED_TIMESTAMP FROM SYS.DV$ENFORCEMENT_AUDIT  )";

  /**
   * MIN with no GROUP BY always returns exactly one row, whose value is NULL when the table is
   * empty, so the reader must handle NULL, not a missing row.
   */
  public static final String MIN_DATE_IN_AUDIT_TRAIL = "select min(timestamp) from dvsys.audit_trail$ ";
  /**
   * Earliest timestamp over both enforcement sources; the second branch's EVENT_TIMESTAMP is
   * renamed so MIN sees one column, and it returns NULL when both are empty.
   */
  public static final String MIN_DATE_IN_AUDIT_TRAIL_12c = "select min(timestamp) from (select timestamp from dvsys.dv$enforcement_audit union select event_timestamp  as timestamp from sys.dv$enforcement_audit)";
  /**
   * Same as the _12c form but reads the second branch from AUDSYS; it also returns one row, NULL
   * when empty.
   */
  public static final String MIN_DATE_IN_AUDIT_TRAIL_18c = "select min(timestamp) from (select timestamp from dvsys.dv$enforcement_audit union select event_timestamp  as timestamp from audsys.dv$enforcement_audit)";
  /**
   * Returns one count row, zero when no DVSYS account has that exact user_id; both conditions must
   * hold for a row to be counted.
   */
  public static final String DVSYS_EXISTS_SQL = "select count(*) from dba_users where username ='DVSYS' and user_id = 1279990";
  /**
   * The bind is a number of hours: date arithmetic is in days and division binds tighter than
   * subtraction, so 24 gives sysdate-1 and 6 gives a quarter day back. The test is strict, so a
   * row exactly at the cutoff is excluded.
   */
  public static final String VIOLATIONS_PAST_24_HOURS = "select * from dvsys.audit_trail$ where timestamp > sysdate-? /24";
  /**
   * Merged nine-column enforcement rows, with the hours window applied to the merged TIMESTAMP;
   * the single bind is hours, as in VIOLATIONS_PAST_24_HOURS.
   */
  public static final String VIOLATIONS_PAST_24_HOURS_12c =  "SELECT * FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME ,  " +
                                                            "ACTION_COMMAND, OBJ_NAME,RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION   " +
                                                            "SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, " +
                                                            "HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, " +
                                                            "CASE DV_ACTION_CODE   WHEN 10000 THEN 'FACTOR$'  WHEN 10001 THEN 'FACTOR$'  WHEN 10002 THEN 'FACTOR$'  " +
                                                            "WHEN 10003 THEN 'REALM$'  WHEN 10004 THEN 'REALM$'  WHEN 10005 THEN 'CODE$'  WHEN 10006 THEN 'ROLE$'  " +
                                                            "WHEN 10008 THEN 'CODE$'  WHEN 10011 THEN 'CODE$'  ELSE 'Other Violation '||DV_ACTION_CODE  END AS OBJ_NAME ,   " +
                                                            "DV_RETURN_CODE as RETURNCODE,EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM SYS.DV$ENFORCEMENT_AUDIT ) " +
                                                            " WHERE TIMESTAMP  > sysdate-? /24";
  /**
   * Identical to the _12c form apart from the AUDSYS source for the second branch.
   */
  public static final String VIOLATIONS_PAST_24_HOURS_18c =  "SELECT * FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME ,  " +
                                                            "ACTION_COMMAND, OBJ_NAME,RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION   " +
                                                            "SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, " +
                                                            "HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, " +
                                                            "CASE DV_ACTION_CODE   WHEN 10000 THEN 'FACTOR$'  WHEN 10001 THEN 'FACTOR$'  WHEN 10002 THEN 'FACTOR$'  " +
                                                             "WHEN 10003 THEN 'REALM$'  WHEN 10004 THEN 'REALM$'  WHEN 10005 THEN 'CODE$'  WHEN 10006 THEN 'ROLE$'  " +
                                                             "WHEN 10008 THEN 'CODE$'  WHEN 10011 THEN 'CODE$'  ELSE 'Other Violation '||DV_ACTION_CODE  END AS OBJ_NAME ,   " +
                                                             "DV_RETURN_CODE as RETURNCODE,EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM AUDSYS.DV$ENFORCEMENT_AUDIT ) " +
                                                             " WHERE TIMESTAMP  > sysdate-? /24";
  /**
   * Count partner of VIOLATIONS_PAST_24_HOURS with the same one hours bind and the same strict
   * cutoff.
   */
  public static final String VIOLATIONS_PAST_24_HOURS_COUNT = "select count(*) from dvsys.audit_trail$ where timestamp > sysdate-? /24";
  /**
   * Counts rows left after UNION removes duplicates and the hours window is applied, so it matches
   * the row count of VIOLATIONS_PAST_24_HOURS_12c for the same bind.
   */
  public static final String VIOLATIONS_PAST_24_HOURS_COUNT_12c = " SELECT count (*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME ,  " +
                                                                 "ACTION_COMMAND, OBJ_NAME,RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION  " +
                                                                 "SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, " +
                                                                  "HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, " +
                                                                  "CASE DV_ACTION_CODE   WHEN 10000 THEN 'FACTOR$'  WHEN 10001 THEN 'FACTOR$'  WHEN 10002 THEN 'FACTOR$'  " +
                                                                  "WHEN 10003 THEN 'REALM$'  WHEN 10004 THEN 'REALM$'  WHEN 10005 THEN 'CODE$'  WHEN 10006 THEN 'ROLE$'  " +
                                                                  "WHEN 10008 THEN 'CODE$'  WHEN 10011 THEN 'CODE$'  ELSE 'Other Violation '||DV_ACTION_CODE  END AS OBJ_NAME ,   " +
                                                                  "DV_RETURN_CODE as RETURNCODE, EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM SYS.DV$ENFORCEMENT_AUDIT  ) " +
                                                                   " WHERE TIMESTAMP  > sysdate-? /24";
  /**
   * Count partner of VIOLATIONS_PAST_24_HOURS_18c, reading the second branch from AUDSYS.
   */
  public static final String VIOLATIONS_PAST_24_HOURS_COUNT_18c = " SELECT count (*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME ,  " +
                                                                "ACTION_COMMAND, OBJ_NAME,RETURNCODE,EXTENDED_TIMESTAMP FROM DVSYS.DV$ENFORCEMENT_AUDIT  UNION  " +
                                                                "SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, " +
                                                                 "HOST_NAME as USERHOST ,  OS_USER AS OS_USERNAME, DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, " +
                                                                 "CASE DV_ACTION_CODE   WHEN 10000 THEN 'FACTOR$'  WHEN 10001 THEN 'FACTOR$'  WHEN 10002 THEN 'FACTOR$'  " +
                                                                 "WHEN 10003 THEN 'REALM$'  WHEN 10004 THEN 'REALM$'  WHEN 10005 THEN 'CODE$'  WHEN 10006 THEN 'ROLE$'  " +
                                                                 "WHEN 10008 THEN 'CODE$'  WHEN 10011 THEN 'CODE$'  ELSE 'Other Violation '||DV_ACTION_CODE  END AS OBJ_NAME ,   " +
                                                                 "DV_RETURN_CODE as RETURNCODE, EVENT_TIMESTAMP as EXTENDED_TIMESTAMP FROM AUDSYS.DV$ENFORCEMENT_AUDIT  ) " +
                                                                  " WHERE TIMESTAMP  > sysdate-? /24";
  /**
   * Reads the VALUE that v$option reports for this option name; a name that matches nothing gives
   * zero rows, not a FALSE value.
   */
  public static final String DV_STATUS_SQL = "select value from v$option where parameter='Oracle Database Vault'";
  /**
   * Three binds: target type, one target name to exclude, and the property name. It returns the
   * property value and name of each other target of that type that has the property. NOT IN (?)
   * excludes only a single name, and a NULL bind makes NOT IN unknown for every row, so nothing is
   * returned.
   */
  public static final String DV_URL_DUPLICATE_CHECK_SQL = "select property_value,target_name from mgmt_target_properties prop, " +
                                                          "mgmt_targets tgts  where tgts.target_guid=prop.target_guid and tgts.target_type= ? " +
                                                          "and tgts.target_name NOT IN (?)and prop.property_name= ? ";
  /**
   * Parenthesised so it can be joined with AND without OR or precedence changes leaking out; the
   * same condition is written inline in the sys.dba_audit_trail queries below.
   */
  public static final String POLICY_CHANGES_SQL = " ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') " +
                                                  "AND OWNER IN ('DVSYS','DVF') )";
  /**
   * One hours bind, same arithmetic as VIOLATIONS_PAST_24_HOURS, limited to the listed actions on
   * objects owned by DVSYS or DVF.
   */
  public static final String DV_POLICY_CHANGES_PAST_24_HOURS = "select * from sys.dba_audit_trail where timestamp > "+
                                                               "sysdate-? /24 AND  ( ACTION_NAME IN ('INSERT','UPDATE'," +
                                                               "'DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') " +
                                                               "AND OWNER IN ('DVSYS','DVF') )";
  /**
   * Merges two configuration-audit sources into seven columns, with the second branch renaming
   * EVENT_TIMESTAMP, USERID, HOST_NAME, OS_USER, DV_ACTION_NAME and OBJ_OWNER. Unlike the plain
   * form it applies no action or owner filter, and the window is the single hours bind.
   */
  public static final String DV_POLICY_CHANGES_PAST_24_HOURS_12c =  " SELECT * FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME," +
                                                                   "OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT  UNION  SELECT EVENT_TIMESTAMP as" +
                                                                   " TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS " +
                                                                   "ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM SYS.DV$CONFIGURATION_AUDIT ) WHERE TIMESTAMP > SYSDATE-?/24";

  /**
   * Same as the _12c form but reads the second branch from AUDSYS.DV$CONFIGURATION_AUDIT.
   */
  public static final String DV_POLICY_CHANGES_PAST_24_HOURS_18c =  " SELECT * FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME," +
                                                                    "OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT  UNION  SELECT EVENT_TIMESTAMP as" +
                                                                    " TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS " +
                                                                    "ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM AUDSYS.DV$CONFIGURATION_AUDIT ) WHERE TIMESTAMP > SYSDATE-?/24";

  /**
   * Count partner of DV_POLICY_CHANGES_PAST_24_HOURS with the same single hours bind and the same
   * action and owner condition.
   */
  public static final String DV_POLICY_CHANGES_PAST_24_HOURS_COUNT = "select count(*) from sys.dba_audit_trail where timestamp > "+
                                                                     "sysdate-? /24 AND  ( ACTION_NAME IN ('INSERT','UPDATE','"+
                                                                     "DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND "+
                                                                     "OWNER IN ('DVSYS','DVF') )";

  /**
   * Counts the merged configuration rows after UNION removes duplicates within the hours window,
   * matching DV_POLICY_CHANGES_PAST_24_HOURS_12c.
   */
  public static final String DV_POLICY_CHANGES_PAST_24_HOURS_COUNT_12c =  " SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST," +
                                                                          "OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT  UNION  " +
                                                                          "SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, " +
                                                                          "OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS ACTION_NAME ,OBJ_NAME , OBJ_OWNER AS " +
                                                                          "OWNER FROM SYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP > SYSDATE-?/24";

  /**
   * AUDSYS variant of the count above, with one hours bind.
   */
  public static final String DV_POLICY_CHANGES_PAST_24_HOURS_COUNT_18c =  " SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST," +
                                                                          "OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT  UNION  " +
                                                                          "SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, " +
                                                                          "OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS ACTION_NAME ,OBJ_NAME , OBJ_OWNER AS " +
                                                                          "OWNER FROM AUDSYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP > SYSDATE-?/24";

  /**
   * Two binds give inclusive timestamp bounds, and the action and owner condition stays in
   * parentheses so it combines with the bounds as a single AND term.
   */
  public static final String DV_POLICY_CHANGES =  "select * from sys.dba_audit_trail where timestamp >= ?" + " and timestamp <= ? AND  ( ACTION_NAME "+
                                                  "IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )";

  /**
   * Merged configuration rows between two inclusive bounds applied to the merged TIMESTAMP; the
   * text ends after the second ?, so fragments can be appended with AND.
   */
  public static final String DV_POLICY_CHANGES_12c =  " SELECT * FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME," +
                                                      "OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT  UNION  SELECT EVENT_TIMESTAMP as" +
                                                      " TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS " +
                                                      "ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM SYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP >="  +
                                                      " ? AND TIMESTAMP <= ?";
  /**
   * Same as DV_POLICY_CHANGES_12c except that the second branch reads AUDSYS.
   */
  public static final String DV_POLICY_CHANGES_18c =  " SELECT * FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME," +
                                                      "OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT  UNION  SELECT EVENT_TIMESTAMP as" +
                                                      " TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS " +
                                                      "ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM AUDSYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP >="  +
                                                      " ? AND TIMESTAMP <= ?";


  /**
   * Count partner of DV_POLICY_CHANGES, with the same two inclusive bounds and the same action and
   * owner condition.
   */
  public static final String DV_POLICY_CHANGES_COUNT =  "select count(*) from sys.dba_audit_trail where timestamp >= ?" + " and timestamp <= ? AND  ( ACTION_NAME "+
                                                        "IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )";

  /**
   * Counts the merged configuration rows between two inclusive bounds after UNION removes
   * duplicates.
   */
  public static final String DV_POLICY_CHANGES_COUNT_12c =  " SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME," +
                                                            "OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT  UNION  SELECT EVENT_TIMESTAMP as" +
                                                            " TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS "+
                                                            "ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM SYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP "+
                                                            ">= ? AND TIMESTAMP <= ?";
  /**
   * AUDSYS variant of DV_POLICY_CHANGES_COUNT_12c, with the same two bounds.
   */
  public static final String DV_POLICY_CHANGES_COUNT_18c =  " SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME," +
                                                            "OBJ_NAME,OWNER  FROM DVSYS.DV$CONFIGURATION_AUDIT  UNION  SELECT EVENT_TIMESTAMP as" +
                                                            " TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,  DV_ACTION_NAME AS "+
                                                            "ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM AUDSYS.DV$CONFIGURATION_AUDIT  ) WHERE TIMESTAMP "+
                                                            ">= ? AND TIMESTAMP <= ?";

  /**
   * Upper-cased pattern fragment for the policy-change queries; it matches case-insensitively only
   * if the bound pattern is upper case, and is joined with AND.
   */
  public static final String ACTION_NAME_CLAUSE = " UPPER(ACTION_NAME) like ?";
  /**
   * Earliest policy-change time under the action and owner condition; it always returns one row,
   * NULL when nothing qualifies.
   */
  public static final String DV_POLICY_CHANGES_MIN_DATETIME = "select min(timestamp) from sys.dba_audit_trail  where  "+
                                                              "( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND "+
                                                              "OWNER IN ('DVSYS','DVF') )";
  /**
   * Earliest time across both configuration sources with no action filter; a single row, NULL when
   * both are empty.
   */
  public static final String DV_POLICY_CHANGES_MIN_DATETIME_12c = "SELECT MIN(TIMESTAMP) FROM ( SELECT TIMESTAMP FROM DVSYS.DV$CONFIGURATION_AUDIT UNION SELECT EVENT_TIMESTAMP as TIMESTAMP FROM SYS.DV$CONFIGURATION_AUDIT) ";

  /**
   * AUDSYS variant of the earliest-time query; also a single row, NULL when empty.
   */
  public static final String DV_POLICY_CHANGES_MIN_DATETIME_18c = "SELECT MIN(TIMESTAMP) FROM ( SELECT TIMESTAMP FROM " +
                                                                  "DVSYS.DV$CONFIGURATION_AUDIT UNION SELECT EVENT_TIMESTAMP as TIMESTAMP FROM AUDSYS.DV$CONFIGURATION_AUDIT) ";

  /**
   * SIGN turns the count into 1 when the session holds the privilege and 0 when it does not, so
   * the caller can test for 1 whatever the count is.
   */
  public static final String SELECT_ANY_DICT_PRIV =  "select sign(count(*)) from session_privs where privilege = " +
                                                     "'SELECT ANY DICTIONARY'";
  /**
   * Four positional binds are passed straight to mgmt_user.has_priv; selecting from DUAL returns
   * exactly one row holding the function's result.
   */
  public static final String HAS_PRIVS = "SELECT mgmt_user.has_priv(?, ?, ?, ?) from DUAL";

}
