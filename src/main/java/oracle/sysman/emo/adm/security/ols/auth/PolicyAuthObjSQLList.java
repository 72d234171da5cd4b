package oracle.sysman.emo.adm.security.ols.auth;

/**
 *  Class containing the static SQL for OLS AuthObject. </p>
 */

public class PolicyAuthObjSQLList
{
  /**
   * Set levels SQL. </p>
   */
  public final static String SET_LEVELS =
    "begin " +
    "LBACSYS.SA_USER_ADMIN.SET_LEVELS(policy_name => '%s', " +
    "user_name => '%s', max_level => '%s', " +
    "min_level => %s, def_level => %s, row_level => %s);  " +
    "end; ";

  /**
   * Set Compartments SQL. </p>
   */
  public final static String SET_COMPARTMENTS =
    "begin " +
    "LBACSYS.SA_USER_ADMIN.SET_COMPARTMENTS(policy_name => '%s', " +
    "user_name => '%s', read_comps => '%s', " +
    "write_comps => %s, def_comps => %s, " +
    "row_comps => %s);  " +
    "end; ";

  /**
   * Set Groups SQL. </p>
   */
  public final static String SET_GROUPS =
    "begin " +
    "LBACSYS.SA_USER_ADMIN.SET_GROUPS(policy_name => '%s', " +
    "user_name => '%s', read_groups => '%s', " +
    "write_groups => %s, def_groups => %s, " +
    "row_groups => %s);  " +
    "end; ";

  /**
   * SQL to add comps. </p>
   */
  public final static String ADD_COMPARTMENTS =
    "begin LBACSYS.SA_USER_ADMIN.ADD_COMPARTMENTS(" +
    "policy_name => '%s', user_name => '%s', comps => '%s', " +
    "access_mode => %s, in_def => '%s', " +
    "in_row => '%s');  end; ";

  /**
   * SQL to add groups. </p>
   */
  public final static String ADD_GROUPS =
    "begin LBACSYS.SA_USER_ADMIN.ADD_GROUPS(" +
    "policy_name => '%s', user_name => '%s', groups => '%s', " +
    "access_mode => %s, in_def => '%s', " +
    "in_row => '%s');  end; ";

  /**
   * SQL to alter comps. </p>
   */
  public final static String ALTER_COMPARTMENTS =
    "begin LBACSYS.SA_USER_ADMIN.ALTER_COMPARTMENTS(" +
    "policy_name => '%s', user_name => '%s', comps => '%s', " +
    "access_mode => %s, in_def => '%s', " +
    "in_row => '%s');  end; ";

  /**
   * SQL to alter groups. </p>
   */
  public final static String ALTER_GROUPS =
    "begin LBACSYS.SA_USER_ADMIN.ALTER_GROUPS(" +
    "policy_name => '%s', user_name => '%s', groups => '%s', " +
    "access_mode => %s, in_def => '%s', " +
    "in_row => '%s');  end; ";

  /**
   * SQL to drop comps. </p>
   */
  public final static String DROP_COMPARTMENTS =
    "begin LBACSYS.SA_USER_ADMIN.DROP_COMPARTMENTS(" +
    "policy_name => '%s', user_name => '%s', comps => '%s');  " +
    "end; ";

  /**
   * SQL to drop groups. </p>
   */
  public final static String DROP_GROUPS =
    "begin LBACSYS.SA_USER_ADMIN.DROP_GROUPS(" +
    "policy_name => '%s', user_name => '%s', groups => '%s');  end; ";

  /**
   * Delete User Auth. </p>
   */
  public final static String DELETE_USER_AUTH =
    "begin LBACSYS.SA_USER_ADMIN.DROP_USER_ACCESS(" +
    "policy_name => '%s', user_name => '%s');  end; ";

  /**
   * User Privs. </p>
   */
  public final static String SET_USER_PRIVS =
    "begin LBACSYS.SA_USER_ADMIN.SET_USER_PRIVS(" +
    "policy_name => '%s', user_name => '%s', " +
    "privileges => %s);  end; ";

  /**
   * Prog Unit privs. </p>
   */
  public final static String SET_PROG_PRIVS =
    "begin LBACSYS.SA_USER_ADMIN.SET_PROG_PRIVS(" +
    "policy_name => '%s', schema_name => '%s', " +
    "program_unit_name => '%s', " +
    "privileges => '%s');  end; ";

  /**
   * Delete Prog Unit Auth. </p>
   */
  public final static String DELETE_PROG_UNIT_AUTH =
    "begin LBACSYS.SA_USER_ADMIN.SET_PROG_PRIVS(" +
    "policy_name => '%s', schema_name => '%s', " +
    "program_unit_name => '%s', " +
    "privileges => NULL);  end; ";

  /**
   * User levels query. </p>
   */
  public final static String GET_AUTH_USER_LEVELS =
    "select max_level, min_level, def_level, row_level  " +
    "from lbacsys.dba_sa_user_levels " +
    "where policy_name = ? and user_name = ?";

  /**
   * User compartments query. </p>
   */
  public final static String GET_AUTH_USER_COMPS =
    "select comp, rw_access, def_comp, row_comp  " +
    "from lbacsys.dba_sa_user_compartments " +
    "where policy_name = ? and user_name = ?";

  /**
   * User groups query. </p>
   */
  public final static String GET_AUTH_USER_GROUPS =
    "select grp, rw_access, def_group, row_group  " +
    "from lbacsys.dba_sa_user_groups " +
    "where policy_name = ? and user_name = ?";

  /**
   * User privs query. </p>
   */
  public final static String GET_AUTH_USER_PRIVS =
    "select user_privileges  " +
    "from lbacsys.dba_sa_user_privs " +
    "where policy_name = ? and user_name = ?";
  
  /**
   * User audit options query. </p>
   */
  public final static String GET_AUTH_USER_AUDIT =
    "select apy, rem, set_, prv  " +
    "from lbacsys.dba_sa_audit_options " +
    "where policy_name = ? and user_name = ?";
 
  /**
   * Prog Unit privs query. </p>
   */
  public final static String GET_AUTH_PROG_PRIVS =
    "select program_privileges  " +
    "from lbacsys.dba_sa_prog_privs " +
    "where policy_name = ? and schema_name = ? and program_name = ?";

}
