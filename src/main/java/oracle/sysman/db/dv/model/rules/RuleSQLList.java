/*
 * Named-parameter PL/SQL fragments for creating, renaming, deleting and updating Data Vault rules,
 * each binding its arguments through positional ? placeholders.
 */
package oracle.sysman.db.dv.model.rules;

public interface RuleSQLList
{

 public static String CREATE_RULE = " DVSYS.DBMS_MACADM.CREATE_RULE(rule_name => ?, rule_expr => ?); " ;
	
 public static String RENAME_RULE = " DVSYS.DBMS_MACADM.RENAME_RULE(rule_name => ?, new_name => ?); " ;

 public static String DELETE_RULE = " DVSYS.DBMS_MACADM.DELETE_RULE(rule_name => ?); " ;

 public static String UPDATE_RULE = " DVSYS.DBMS_MACADM.UPDATE_RULE(rule_name => ?, rule_expr => ?); " ;	

 	
}
