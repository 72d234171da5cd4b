/*
 * Holds the text of PL/SQL calls to the DVSYS.DBMS_MACADM package. These calls create, rename,
 * update and delete realms, grant and revoke realm authorizations, and add or remove the objects a
 * realm protects. Each constant is one call with named-notation arguments bound by "?" markers, so
 * values are bound in the order the arguments appear. Every string ends in a semicolon, which
 * makes it a statement to place inside a PL/SQL block rather than a standalone JDBC statement. The
 * unsuffixed authorization and object calls wrap grantee or object_owner in
 * SYS.DBMS_ASSERT.ENQUOTE_NAME, while the _111g ones bind them directly.
 */
package oracle.sysman.db.dv.model.realms;

public class RealmSQLList
{

  /**
   * Four binds in order: realm name, description, enabled flag, audit options.
   */
  public static final String	CREATE_REALM = " DVSYS.DBMS_MACADM.CREATE_REALM(realm_name => ?, " +
                                                 "description => ?, enabled => ?, " +
                                                 "audit_options => ? ); ";
  
  /**
   * Same as CREATE_REALM with a fifth bind for realm_type; "=>?" without a space is still valid
   * named notation.
   */
  public static final String	CREATE_REALM_12g = " DVSYS.DBMS_MACADM.CREATE_REALM(realm_name => ?, " +
                                                 "description => ?, enabled => ?, " +
                                                 "audit_options => ?, realm_type =>? ); ";

  public static final String	DELETE_REALM = " DVSYS.DBMS_MACADM.DELETE_REALM(realm_name => ?); ";
  
  /**
   * Binds the current realm name first and the new name second.
   */
  public static final String	RENAME_REALM = " DVSYS.DBMS_MACADM.RENAME_REALM(realm_name => ?, " +
                                                 "new_name => ?); ";

  public static final String	UPDATE_REALM = " DVSYS.DBMS_MACADM.UPDATE_REALM(realm_name => ?, " +
                                                 "description => ?, enabled => ?, " +
                                                 "audit_options => ? ); ";
  
  /**
   * Binds in the same five-argument order as CREATE_REALM_12g.
   */
  public static final String	UPDATE_REALM_12g = " DVSYS.DBMS_MACADM.UPDATE_REALM(realm_name => ?, " +
                                                 "description => ?, enabled => ?, " +
                                                 "audit_options => ?,  realm_type =>? ); ";

  /**
   * ENQUOTE_NAME with FALSE wraps the grantee in double quotes without upper-casing it, so the
   * second bind must be the exact, case-correct name. The binds are realm, grantee, rule set and
   * auth options.
   */
  public static final String	ADD_AUTH_TO_REALM = " DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => ?, " + 
                                                    "grantee => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),"+
                                                    " rule_set_name => ?, " +
                                                    "auth_options => ? ); ";
                                                 
  public static final String	UPDATE_REALM_AUTH = " DVSYS.DBMS_MACADM.UPDATE_REALM_AUTH(realm_name => ?, " + 
                                                    "grantee => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
                                                    "rule_set_name => ?, " + 
                                                    "auth_options => ? ); ";

  public static final String	DELETE_AUTH_FROM_REALM = " DVSYS.DBMS_MACADM.DELETE_AUTH_FROM_REALM(realm_name => ?, " +
                                                         "grantee => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";

  /**
   * Four binds: realm, owner (quoted as for grantees), object name, object type.
   */
  public static final String	ADD_OBJECT_TO_REALM = " DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => ?, " + 
                                                    "object_owner => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
                                                    "object_name => ?, " +
                                                    "object_type => ? ); ";

  public static final String	DELETE_OBJECT_FROM_REALM = " DVSYS.DBMS_MACADM.DELETE_OBJECT_FROM_REALM(realm_name => ?, " + 
                                                       "object_owner => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), " +
                                                       "object_name => ?, " +
                                                       "object_type => ? ); ";
  
  /**
   * Bind order matches ADD_AUTH_TO_REALM, but the grantee is passed as is, with no ENQUOTE_NAME
   * wrapping.
   */
  public static final String	ADD_AUTH_TO_REALM_111g = " DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => ?, " + 
                                                          "grantee => ?, rule_set_name => ?, " +
                                                          "auth_options => ? ); ";
                                                 
  public static final String	UPDATE_REALM_AUTH_111g = " DVSYS.DBMS_MACADM.UPDATE_REALM_AUTH(realm_name => ?, " + 
                                                         "grantee => ?, rule_set_name => ?, " +
                                                         "auth_options => ? ); ";

  public static final String	DELETE_AUTH_FROM_REALM_111g = " DVSYS.DBMS_MACADM.DELETE_AUTH_FROM_REALM(realm_name => ?, " +
                                                              "grantee => ?); ";

  /**
   * Bind order matches ADD_OBJECT_TO_REALM, but object_owner is passed without ENQUOTE_NAME.
   */
  public static final String	ADD_OBJECT_TO_REALM_111g = " DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => ?, " + 
                                                          "object_owner => ?, object_name => ?, " +
                                                          "object_type => ? ); ";

  public static final String	DELETE_OBJECT_FROM_REALM_111g = " DVSYS.DBMS_MACADM.DELETE_OBJECT_FROM_REALM(realm_name => ?, " + 
                                                             "object_owner => ?, object_name => ?, " +
                                                             "object_type => ? ); ";
  
}
