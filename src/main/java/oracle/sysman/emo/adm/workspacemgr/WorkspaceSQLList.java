/*
 * Holds the SQL text for the workspace manager screens. It has two kinds of string: JDBC queries
 * with ? bind placeholders that read the workspace, savepoint, privilege, session and
 * versioned-table views, and DBMS_WM call fragments with %s slots for formatting. Each call
 * fragment ends in a semicolon and newline, so several can be joined and dropped into the single
 * %s of BEGIN_END_BLOCK to run as one PL/SQL block. The PARENT, CHILD and BASE keys are plain
 * values for the last slot of the ResolveConflicts fragments.
 */
package oracle.sysman.emo.adm.workspacemgr;

public interface WorkspaceSQLList
{
  /**
   * Same column list as GET_WORKSPACE_LIST, but narrowed to the one workspace whose name is bound
   * to the placeholder.
   */
  static final String GET_WORKSPACE_INFO =
    "select WORKSPACE, PARENT_WORKSPACE, PARENT_SAVEPOINT, OWNER, " +
    "CREATETIME, DESCRIPTION, FREEZE_STATUS, FREEZE_MODE, FREEZE_WRITER, " +
    "FREEZE_OWNER, CONTINUALLY_REFRESHED from ALL_WORKSPACES WHERE WORKSPACE=?";

  static final String GET_WORKSPACE_LIST =
    "select WORKSPACE, PARENT_WORKSPACE, PARENT_SAVEPOINT, OWNER, " +
    "CREATETIME, DESCRIPTION, FREEZE_STATUS, FREEZE_MODE, FREEZE_WRITER, " +
    "FREEZE_OWNER, CONTINUALLY_REFRESHED from ALL_WORKSPACES";

  /**
   * The only bind value is the workspace name, and rows come back in savepoint POSITION order.
   */
  static final String GET_WORKSPACE_SAVEPOINT_LIST =
    "select SAVEPOINT, WORKSPACE, IMPLICIT, POSITION, OWNER," +
    "CREATETIME, DESCRIPTION, CANROLLBACKTO, REMOVABLE from ALL_WORKSPACE_SAVEPOINTS WHERE WORKSPACE= ? ORDER BY POSITION";

  /**
   * The second placeholder feeds LIKE, so the caller passes a pattern such as 'SC%' rather than an
   * exact owner.
   */
  static final String GET_WORKSPACE_SAVEPOINT_LIST_SEARCHBY_OWNER =
    "select SAVEPOINT, WORKSPACE, IMPLICIT, POSITION, OWNER," +
    "CREATETIME, DESCRIPTION, CANROLLBACKTO, REMOVABLE from ALL_WORKSPACE_SAVEPOINTS WHERE WORKSPACE= ? AND OWNER LIKE ? ORDER BY POSITION";

  /**
   * SAVEPOINT is upper-cased before LIKE, so a match ignores case only when the bound pattern is
   * itself upper case.
   */
  static final String GET_WORKSPACE_SAVEPOINT_LIST_SEARCHBY_SAVEPOINT =
    "select SAVEPOINT, WORKSPACE, IMPLICIT, POSITION, OWNER," +
    "CREATETIME, DESCRIPTION, CANROLLBACKTO, REMOVABLE from ALL_WORKSPACE_SAVEPOINTS WHERE WORKSPACE= ? AND UPPER(SAVEPOINT) LIKE ? ORDER BY POSITION";

  /**
   * POSITION is compared with LIKE as text, so a pattern of '1%' matches positions 1, 10 and 11.
   */
  static final String GET_WORKSPACE_SAVEPOINT_LIST_SEARCHBY_POSITION =
    "select SAVEPOINT, WORKSPACE, IMPLICIT, POSITION, OWNER," +
    "CREATETIME, DESCRIPTION, CANROLLBACKTO, REMOVABLE from ALL_WORKSPACE_SAVEPOINTS WHERE WORKSPACE= ? AND POSITION LIKE ? ORDER BY POSITION";

  static final String GET_WORKSPACE_PRIVILEGE_LIST =
    "select GRANTEE, WORKSPACE," +
    "PRIVILEGE, GRANTOR, GRANTABLE from ALL_WORKSPACE_PRIVS Where WORKSPACE =? order by GRANTEE";

  /**
   * Reads a DBA_ view instead of the ALL_ views used above, so the connected user must be able to
   * see DBA_WORKSPACE_SESSIONS.
   */
  static final String GET_WORKSPACE_SESSION_LIST =
    "select USERNAME, WORKSPACE, SID, STATUS from DBA_WORKSPACE_SESSIONS WHERE DBA_WORKSPACE_SESSIONS.WORKSPACE=?";

  /**
   * The middle slot sits outside quotes, so it takes a PL/SQL expression such as TRUE rather than
   * a string literal.
   */
  static final String CREATE_WORKSPACE_ALL   =
    "DBMS_WM.CreateWorkspace( '%s',%s,'%s');\n";
  static final String CREATE_WORKSPACE_NAME   =
    "DBMS_WM.CreateWorkspace( '%s');\n";
  static final String CREATE_WORKSPACE_NAME_DESC =
    "DBMS_WM.CreateWorkspace( '%s','%s');\n";
  static final String CREATE_WORKSPACE_NAME_CONT =
    "DBMS_WM.CreateWorkspace( '%s',%s);\n";
  static final String REMOVE_WORKSPACE =
    "DBMS_WM.RemoveWorkspace('%s',TRUE);\n";
  static final String REMOVE_WORKSPACE_TREE =
    "DBMS_WM.RemoveWorkspaceTree('%s',TRUE);\n";
  static final String EDIT_WORKSPACE_GENERAL_ATT =
    "DBMS_WM.AlterWorkspace ('%s','%s');\n";
  static final String EDIT_WORKSPACE_IS_REFRESHED =
    "DBMS_WM.ChangeWorkspaceType ('%s',DBMS_WM.CR_WORKSPACE_TYPE);\n";
  /**
   * These three freeze fragments differ only in how many quoted slots they fill before the named
   * force=>true argument.
   */
  static final String EDIT_WORKSPACE_FREEZE =
    "DBMS_WM.FreezeWorkspace('%s','%s',force=>true);\n";
  static final String EDIT_WORKSPACE_FREEZE_NOACCESS =
    "DBMS_WM.FreezeWorkspace('%s',force=>true);\n";
  static final String EDIT_WORKSPACE_FREEZE_WRITER =
    "DBMS_WM.FreezeWorkspace('%s','%s','%s',force=>true);\n";
  static final String EDIT_WORKSPACE_UNFREEZE =
    "DBMS_WM.UnfreezeWorkspace('%s');\n";
  static final String CREATE_SAVEPOINT =
    "DBMS_WM.CreateSavepoint('%s','%s','%s');\n";
  static final String GOTO_WORKSPACE   =
    "DBMS_WM.GotoWorkspace ('%s');\n";
  static final String GOTO_SAVEPOINT   =
    "DBMS_WM.GotoSavepoint ('%s');\n";
  /**
   * Example: formatting this with the filled GOTO_WORKSPACE fragment for workspace W1 gives
   * "BEGIN\n DBMS_WM.GotoWorkspace ('W1');\n END;\n".
   */
  static final String BEGIN_END_BLOCK =
    "BEGIN\n %s END;\n";
  static final String SET_DIFF         =
    "DBMS_WM.SetDiffVersions('%s','%s','%s','%s');\n";
  /**
   * Lists the tables flagged DIFF='YES' after SetDiffVersions has run; each OWNER and TABLE_NAME
   * pair then fills GET_DIFF_TABLE_DETAILS.
   */
  static final String GET_DIFF_TABLES_LIST =
    "select TABLE_NAME, OWNER from ALL_WM_VERSIONED_TABLES where DIFF='YES'";
  /**
   * Both slots form an unquoted identifier: owner SCOTT and table EMP give SCOTT.EMP_DIFF.
   */
  static final String GET_DIFF_TABLE_DETAILS =
        "SELECT * from %s.%s_DIFF";
  static final String SET_CONFLICTS  =
    "DBMS_WM.SetConflictWorkspace('%s');\n";
  static final String GET_CONFLICT_TABLES_LIST =
    "select TABLE_NAME, OWNER from ALL_WM_VERSIONED_TABLES where conflict='YES'";
  /**
   * Built like the diff query: owner SCOTT and table EMP read SCOTT.EMP_CONF.
   */
  static final String GET_CONFLICT_TABLE_DETAILS =
        "SELECT * from %s.%s_CONF";
  /**
   * Resolution runs in order: BeginResolve, then one or more ResolveConflicts, then CommitResolve
   * for the same workspace.
   */
  static final String RESOLVE_CONFLICTS_BEGIN   =
    "DBMS_WM.BeginResolve ('%s');\n";
  /**
   * The fixed '1=1' condition resolves every conflicting row of the table, while
   * RESOLVE_CONFLICTS_RESOLVE_ROW takes the caller's own condition.
   */
  static final String RESOLVE_CONFLICTS_RESOLVE_TABLE =
    "DBMS_WM.ResolveConflicts ('%s', '%s', '1=1', '%s');\n";
  static final String RESOLVE_CONFLICTS_RESOLVE_ROW =
    "DBMS_WM.ResolveConflicts ('%s', '%s', '%s', '%s');\n";
  static final String RESOLVE_CONFLICTS_END_COMMIT =
    "COMMIT;\n";
  static final String RESOLVE_CONFLICTS_END =
    "DBMS_WM.CommitResolve ('%s');\n";
  static final String RESOLVE_PARENT_KEY =
    "PARENT";
  static final String RESOLVE_CHILD_KEY  =
    "CHILD";
  static final String RESOLVE_BASE_KEY   =
    "BASE";
  static final String PRIV_GRANT         =
   "DBMS_WM.GrantWorkspacePriv('%s','%s','%s'); \n";
  static final String PRIV_REVOKE        =
   "DBMS_WM.RevokeWorkspacePriv('%s','%s','%s'); \n";
  /**
   * The compress fragments differ by slot count: the whole tree, up to the current point, up to
   * one savepoint, or between two savepoints.
   */
  static final String COMPRESS_WORKSPACE_TREE  =
    "DBMS_WM.CompressWorkspaceTree('%s');\n";
  static final String COMPRESS_WORKSPACE_UPTO_SAVEPOINT  =
    "DBMS_WM.CompressWorkspace('%s','%s');\n";
  static final String COMPRESS_WORKSPACE_UPTO_CURRENT  =
    "DBMS_WM.CompressWorkspace('%s');\n";
  static final String COMPRESS_WORKSPACE_FROM_TO_SAVEPOINT =
    "DBMS_WM.CompressWorkspace('%s','%s','%s');\n";
  static final String MERGE_COMPLETE_AND_NO_REMOVE =
    "DBMS_WM.MergeWorkspace('%s');\n";
  static final String MERGE_COMPLETE_AND_REMOVE   =
    "DBMS_WM.MergeWorkspace('%s',false,true);\n";
  static final String MERGE_SELECTED_TABLE          =
    "DBMS_WM.MergeTable('%s','%s');\n";
  static final String REFRESH_COMPLETE_WORKSPACE   =
    "DBMS_WM.RefreshWorkspace('%s');\n";
  static final String REFRESH_SELECTED_TABLE =
    "DBMS_WM.RefreshTable('%s','%s');\n";
  static final String ROLLBACK_ALL_CHANGES =
    "DBMS_WM.RollbackWorkspace('%s');\n";
  static final String ROLLBACK_ALL_CHANGES_SINCE_SAVEPOINT =
    "DBMS_WM.RollbackToSP('%s','%s');\n";
  static final String DELETE_SAVEPOINT =
    "DBMS_WM.DeleteSavepoint ('%s', '%s');\n";
  /**
   * Returns a single row from DUAL with one aliased column per parameter; the
   * FIRE_TRIGGERS_FOR_NONDML_EVENTS value is read under the shorter alias
   * FIRE_TRIGGERS_NONDML_EVENTS.
   */
  static final String GET_SYS_PARAMS=
  "SELECT DBMS_WM.GetSystemParameter('ALLOW_CAPTURE_EVENTS') as ALLOW_CAPTURE_EVENTS, DBMS_WM.GetSystemParameter('ALLOW_MULTI_PARENT_WORKSPACES') as ALLOW_MULTI_PARENT_WORKSPACES, DBMS_WM.GetSystemParameter('ALLOW_NESTED_TABLE_COLUMNS') as ALLOW_NESTED_TABLE_COLUMNS, DBMS_WM.GetSystemParameter('CR_WORKSPACE_MODE') as CR_WORKSPACE_MODE, DBMS_WM.GetSystemParameter('FIRE_TRIGGERS_FOR_NONDML_EVENTS') as FIRE_TRIGGERS_NONDML_EVENTS, DBMS_WM.GetSystemParameter('NONCR_WORKSPACE_MODE') as NONCR_WORKSPACE_MODE FROM DUAL";
  static final String SET_SYS_PARAM =
    "DBMS_WM.SetSystemParameter('%s','%s'); \n";
  static final String GET_PHYSICAL_TABLE=    
  "SELECT DBMS_WM.GetPhysicalTableName(?,?) FROM DUAL";
  /**
   * Returns the primary-key column names for the owner and table bound in that order, joining
   * constraints to their columns on both name and owner.
   */
  static final String GET_PK_TABLE =
  "SELECT b.column_name  FROM sys.all_constraints a, all_cons_columns b WHERE a.constraint_type='P'   AND a.constraint_name=b.constraint_name   and a.owner=b.owner   and a.owner=? and a.table_name=?";

  /**
   * Binds the table name first and the owner second, the reverse of GET_PK_TABLE; a count above
   * zero means the table is version-enabled.
   */
  static final String isVersionEnabled="SELECT COUNT(*) FROM WMSYS.ALL_WM_VERSIONED_TABLES WHERE TABLE_NAME = ? AND OWNER = ?";
}
