/*
 * Holds the SQL text used for Database Vault policy administration: calls to DVSYS.DBMS_MACADM
 * procedures whose named parameters are filled through JDBC ? binds, plus one query template over
 * DVSYS.DBA_DV_POLICY. The procedure calls end in a semicolon and carry no BEGIN/END, so they are
 * not complete statements on their own.
 */
package oracle.sysman.db.dv.model.policies;

public class PolicySQLList
{
	
/**
 * Binds three values in order: policy name (1), description (2), state (3).
 */
public static final String CREATE_POLICY = " DVSYS.DBMS_MACADM.CREATE_POLICY(" +
	"policy_name => ?, description => ?, policy_state =>? ); ";

public static final String DELETE_POLICY = " DVSYS.DBMS_MACADM.DROP_POLICY(" +
	"policy_name => ?); ";

public static final String ADD_REALM_TO_POLICY = " DVSYS.DBMS_MACADM.ADD_REALM_TO_POLICY(" +
	"policy_name => ?, realm_name =>? ); ";
 
public static final String DELETE_REALM_FROM_POLICY = " DVSYS.DBMS_MACADM.DELETE_REALM_FROM_POLICY(" +
	"policy_name => ?, realm_name =>? ); ";  

/**
 * Nine positional binds, and the order in the text sets indexes 1 to 9. The delete form below uses
 * the same order, so one binding routine can serve both.
 */
public static final String ADD_CMD_RULE_TO_POLICY = " DVSYS.DBMS_MACADM.ADD_CMD_RULE_TO_POLICY(" +
	"policy_name => ?, command =>?, object_owner =>?, object_name =>?, clause_name =>?, "+ 
	"parameter_name =>?, event_name =>?, component_name =>?, action_name =>?   ); ";

public static final String DELETE_CMD_RULE_FROM_POLICY = " DVSYS.DBMS_MACADM.DELETE_CMD_RULE_FROM_POLICY(" +
	"policy_name => ?, command =>?, object_owner =>?, object_name =>?, clause_name =>?, "+ 
	"parameter_name =>?, event_name =>?, component_name =>?, action_name =>?  ); ";

public static final String RENAME_POLICY = " DVSYS.DBMS_MACADM.RENAME_POLICY(" +
	"policy_name => ?, " +
	"new_policy_name => ?); ";

public static final String UPDATE_POLICY_DESCRIPTION = " DVSYS.DBMS_MACADM.UPDATE_POLICY_DESCRIPTION(" +
	"policy_name => ?, " +
	"description => ?); ";

public static final String UPDATE_POLICY_STATE = " DVSYS.DBMS_MACADM.UPDATE_POLICY_STATE(" +
	"policy_name => ?, " +
	"policy_state => ?); ";

public static final String ADD_OWNER_TO_POLICY = " DVSYS.DBMS_MACADM.ADD_OWNER_TO_POLICY(" +
	"policy_name => ?, owner_name => ?); ";

public static final String DELETE_OWNER_FROM_POLICY = " DVSYS.DBMS_MACADM.DELETE_OWNER_FROM_POLICY(" +
	"policy_name => ?, owner_name => ?); ";

/**
 * %s is not a JDBC bind, so the id list must be put into the text before the query is prepared.
 * Rows with ID# below 5000 are left out whatever ids are listed, and results come back sorted by
 * ID#.
 */
public static final String DV_SELECTIVE_PROPAGATE_POLICY_SQL = " SELECT POLICY_NAME,DESCRIPTION,STATE " +
	" FROM DVSYS.DBA_DV_POLICY   WHERE ID#>=5000 and ID# IN (%s) order by ID#" ;
}
