/*
 * SQL text for the application-context screens: bind-parameter queries on dba_context,
 * dba_policy_contexts and dba_objects, plus %s templates for DROP CONTEXT, CREATE CONTEXT and
 * dbms_rls.add_policy_context that callers fill in as text.
 */
package oracle.sysman.emo.adm.security.vpd;

public interface AppsContextSQLList {

  /**
   * The value already holds its leading space and parentheses and is appended straight after "NOT
   * IN", so it must stay a complete quoted SQL list.
   */
  public static final String FILTERED_APPSCONTEXTS = " ('LT_CTX','STORAGE_CONTEXT','REGISTRY$CTX','EM_USER_CONTEXT','DR$APPCTX','SDO_SEM_CTX','LBAC_CTX','LBAC$LABELS','MAC$FACTOR','MAC$REALM','WK$CONTEXT','WK$CTX_LDAP','GLOBAL_AQCLNTDB_CTX','DBFS_CONTEXT')";
  /**
   * Binds three LIKE patterns in this order: schema, package, namespace, each compared against the
   * UPPER of its column; binding "%" matches every row.
   */
  public static final String GET_APPSCONTEXT_MAIN_PAGE_TABLE = "select * from  dba_context where UPPER(schema) like ? and UPPER(package) like ? and UPPER(namespace) like ? and namespace NOT  IN" + FILTERED_APPSCONTEXTS + " and schema NOT in ('LBACSYS')";


  public static final String GET_VIEW_APPSCONTEXT_SQL = "select namespace , schema , package, type from dba_context where namespace like ?";

  //RLS Context Attributes Addition.  Driving Context Attr
  public static final String GET_DRIVING_CONTEXT_LIST = "select t.attribute,t.object_owner,t.object_name,s.object_type from dba_policy_contexts t,dba_objects s where t.namespace like ? and t.object_owner=s.owner and t.object_name=s.object_name";
  public static final String DROP_CONTEXT = "DROP CONTEXT %s ";
  /**
   * Placeholders are replaced as plain text, not bound, so any quoting a value needs must already
   * be in that value.
   */
  public static final String CREATE_APPSCONTEXT_SQL = "CREATE CONTEXT %s USING %s  %s ";
  public static final String ADD_DRIVING_CONTEXT = "begin dbms_rls.add_policy_context (object_schema => '%s', object_name => '%s', namespace => '%s', attribute => '%s');  end; ";
  
  /**
   * Binds the object name first and the owner second.
   */
  public static final String GET_OBJECT_TYPE = "select object_type from dba_objects where object_name like ? and owner like ?";

}
