/*
 * Holds the DBMS_MACADM call texts for creating, updating, renaming and deleting secure
 * application roles. Every role name bind passes through SYS.DBMS_ASSERT.ENQUOTE_NAME, so the
 * bound text is used as a double-quoted identifier.
 */
package oracle.sysman.db.dv.model.sar;

public interface SecureApplRoleSQLList
{
 
  public static final String CREATE_SECURE_APP_ROLE_SQL = 
  " DVSYS.DBMS_MACADM.CREATE_ROLE(role_name=>SYS.DBMS_ASSERT.ENQUOTE_NAME(?), enabled   => ?, rule_set_name    => ?); ";
  
  public static final String UPDATE_SECURE_APP_ROLE_SQL = 
    " DVSYS.DBMS_MACADM.UPDATE_ROLE(role_name=> SYS.DBMS_ASSERT.ENQUOTE_NAME(?), enabled   => ?, rule_set_name    => ?); ";  
    
  public static final String RENAME_SECURE_APP_ROLE_SQL = 
    " DVSYS.DBMS_MACADM.RENAME_ROLE(role_name=> SYS.DBMS_ASSERT.ENQUOTE_NAME(?), new_role_name   => SYS.DBMS_ASSERT.ENQUOTE_NAME(?)); ";  
    
  public static final String DELETE_SECURE_APP_ROLE_SQL = 
    " DVSYS.DBMS_MACADM.DELETE_ROLE(role_name=> SYS.DBMS_ASSERT.ENQUOTE_NAME(?)); ";   
}
