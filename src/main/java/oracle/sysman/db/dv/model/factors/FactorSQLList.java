/*
 * Holds, as implicitly static final interface constants, the SQL that reads factors, identities,
 * identity maps, factor links, OLS policy labels and MAC policies from DVSYS views, plus calls to
 * DVSYS.DBMS_MACADM procedures that change them. Every ? is bound by position, so values follow
 * the order written in each string. Two strings use the JDBC {call} escape; the other procedure
 * strings have no BEGIN/END and end in a semicolon, so they run only inside an enclosing PL/SQL
 * block.
 */
package oracle.sysman.db.dv.model.factors;

public interface FactorSQLList
{
	/**
	 * Lists every factor sorted by name; UPDATE_DATE is cast to TIMESTAMP but aliased back to
	 * UPDATE_DATE, so the column label matches the other factor queries, which select the same
	 * columns in the same order.
	 */
	public String FACTOR_LIST_SQL= "SELECT ID#,NAME,DESCRIPTION,FACTOR_TYPE_ID#,FACTOR_TYPE_NAME,ASSIGN_RULE_SET_ID#,"+
			"ASSIGN_RULE_SET_NAME,GET_EXPR,VALIDATE_EXPR,IDENTIFIED_BY,IDENTIFIED_BY_MEANING,LABELED_BY,LABELED_BY_MEANING,"+
			"EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,VERSION,CREATED_BY,CREATE_DATE,"+
			"UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE,NAMESPACE,NAMESPACE_ATTRIBUTE "+
			"FROM DVSYS.DV$FACTOR ORDER BY NAME ASC";

	/**
	 * Reads one factor by ID#, the only bind; an unknown ID# yields no row, and UPDATE_DATE comes
	 * back without the TIMESTAMP cast used by the list query.
	 */
	public String FACTOR_INIT_SQL="SELECT ID#,NAME,DESCRIPTION,FACTOR_TYPE_ID#,FACTOR_TYPE_NAME,ASSIGN_RULE_SET_ID#,"+
		"ASSIGN_RULE_SET_NAME,GET_EXPR,VALIDATE_EXPR,IDENTIFIED_BY,IDENTIFIED_BY_MEANING,LABELED_BY,LABELED_BY_MEANING,"+
		"EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,VERSION,CREATED_BY,CREATE_DATE,"+
		"UPDATED_BY,UPDATE_DATE,NAMESPACE,NAMESPACE_ATTRIBUTE FROM DVSYS.DV$FACTOR WHERE ID#=?";

	/**
	 * Identities of one factor, bound by FACTOR_ID#; there is no ORDER BY, so the row order is
	 * left to the database.
	 */
	public String FACTOR_IDENTITIES_SQL="SELECT ID#,FACTOR_ID#,FACTOR_NAME,VALUE,TRUST_LEVEL,VERSION,CREATED_BY,"+
							"CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$IDENTITY WHERE FACTOR_ID#=?";

	/**
	 * Two binds in this order, FACTOR_ID# then IDENTITY_ID#; each row gives the parent and child
	 * factor names and the operation with its two operands.
	 */
	public String FACTOR_IDENTITY_MAPPING_SQL="SELECT ID#,IDENTITY_ID#,IDENTITY_VALUE,FACTOR_ID#,"+
										"FACTOR_NAME,FACTOR_LINK_ID#,OPERATION_CODE_ID#,OPERATION_CODE," +
										"OPERATION_VALUE,OPERAND1,OPERAND2,PARENT_FACTOR_NAME,"+
										"CHILD_FACTOR_NAME,LABEL_IND,VERSION,CREATED_BY,CREATE_DATE,"+
										"UPDATED_BY,UPDATE_DATE "+
										"FROM DVSYS.DV$IDENTITY_MAP WHERE FACTOR_ID#=? AND IDENTITY_ID#=?";

	/**
	 * Filters with LIKE, so the bound text supplies its own wildcards; without % or _ it matches
	 * only the exact name.
	 */
	public String FACTOR_SEARCH_SQL="SELECT ID#,NAME,DESCRIPTION,FACTOR_TYPE_ID#,FACTOR_TYPE_NAME,ASSIGN_RULE_SET_ID#,"+
				"ASSIGN_RULE_SET_NAME,GET_EXPR,VALIDATE_EXPR,IDENTIFIED_BY,IDENTIFIED_BY_MEANING,LABELED_BY,LABELED_BY_MEANING,"+
				"EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,VERSION,CREATED_BY,CREATE_DATE,"+
				"UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE,NAMESPACE,NAMESPACE_ATTRIBUTE "+
				"FROM DVSYS.DV$FACTOR WHERE NAME LIKE ? ORDER BY NAME ASC";

	//get policy labels that are not associated with a factor identity
	public String FACTOR_IDENTITY_NOT_LINKED_POLICY_LABELS_SQL="SELECT POLICY_ID,POLICY_NAME,LABEL_ID,LABEL FROM DVSYS.DV$OLS_POLICY_LABEL WHERE " +
							"NOT EXISTS (SELECT * FROM dvsys.dv$policy_label WHERE dv$policy_label.identity_id# = ? AND " +
							"dv$policy_label.policy_id# = dv$ols_policy_label.policy_id " +
							" AND dv$policy_label.label_id# = dv$ols_policy_label.label_id) ORDER BY UPPER(policy_name),UPPER(label)";

	/**
	 * Every OLS policy label, with no bind, in the same case-insensitive policy-then-label order
	 * as the linked and not-linked variants around it.
	 */
	public String FACTOR_IDENTITY_POLICY_LABELS_SQL="SELECT POLICY_ID,POLICY_NAME,LABEL_ID,LABEL FROM DVSYS.DV$OLS_POLICY_LABEL ORDER BY UPPER(policy_name),UPPER(label)";

	//get policy labels that are associated with the identity
	public String FACTOR_IDENTITY_LINKED_POLICY_LABELS_SQL="SELECT POLICY_ID,POLICY_NAME,LABEL_ID,LABEL FROM DVSYS.DV$OLS_POLICY_LABEL WHERE " +
							"EXISTS (SELECT * FROM dvsys.dv$policy_label WHERE dv$policy_label.identity_id# = ? AND " +
							"dv$policy_label.policy_id# = dv$ols_policy_label.policy_id " +
							" AND dv$policy_label.label_id# = dv$ols_policy_label.label_id) ORDER BY UPPER(policy_name),UPPER(label)";

	public String FACTOR_GET_CHILD_FACTOR_LIST_SQL= "SELECT CHILD_FACTOR_NAME FROM DVSYS.DV$FACTOR_LINK WHERE parent_factor_id#=? ORDER BY CHILD_FACTOR_NAME ASC";

	/**
	 * Evaluates DVSYS.GET_FACTOR on the bound argument against DUAL, giving exactly one row with
	 * the column VALUE.
	 */
	public String FACTOR_GET_VALUE_SQL= "select DVSYS.GET_FACTOR(?) VALUE from dual";

	/**
	 * The search and init variants below share these columns and differ only in their WHERE
	 * clause.
	 */
	public String MAC_POLICY_LIST_SQL="SELECT ID#,POLICY_ID#,POLICY_NAME,ALGORITHM_CODE_ID#,ALGORITHM_CODE,"+
			"ALGORITHM_MEANING,ERROR_LABEL,VERSION,CREATED_BY,CREATE_DATE,"+
			"UPDATED_BY,UPDATE_DATE "+
			"FROM DVSYS.DV$MAC_POLICY ORDER BY POLICY_NAME ASC";
	
	public String MAC_POLICY_SEARCH_SQL="SELECT ID#,POLICY_ID#,POLICY_NAME,ALGORITHM_CODE_ID#,ALGORITHM_CODE,"+
			"ALGORITHM_MEANING,ERROR_LABEL,VERSION,CREATED_BY,CREATE_DATE,"+
			"UPDATED_BY,UPDATE_DATE "+
			"FROM DVSYS.DV$MAC_POLICY WHERE POLICY_NAME LIKE ? ORDER BY POLICY_NAME ASC";

	public String MAC_POLICY_INIT_SQL="SELECT ID#,POLICY_ID#,POLICY_NAME,ALGORITHM_CODE_ID#,ALGORITHM_CODE,"+
			"ALGORITHM_MEANING,ERROR_LABEL,VERSION,CREATED_BY,CREATE_DATE,"+
			"UPDATED_BY,UPDATE_DATE "+
			"FROM DVSYS.DV$MAC_POLICY WHERE ID#=?";

	/**
	 * Bound by MAC_POLICY_ID#; the correlated EXISTS returns each factor once even when
	 * DV$MAC_POLICY_FACTOR holds several matching rows, and UPPER(name) sorts without regard to
	 * case.
	 */
	public String FACTORS_LINKED_TO_POLICY_SQL="SELECT ID#,NAME,DESCRIPTION,FACTOR_TYPE_ID#,FACTOR_TYPE_NAME,ASSIGN_RULE_SET_ID#,"+
    "ASSIGN_RULE_SET_NAME,GET_EXPR,VALIDATE_EXPR,IDENTIFIED_BY,IDENTIFIED_BY_MEANING,LABELED_BY,LABELED_BY_MEANING,"+
	"EVAL_OPTIONS,EVAL_OPTIONS_MEANING,AUDIT_OPTIONS,FAIL_OPTIONS,FAIL_OPTIONS_MEANING,VERSION,CREATED_BY,CREATE_DATE,"+
	"UPDATED_BY,UPDATE_DATE,NAMESPACE,NAMESPACE_ATTRIBUTE "+
	"FROM DVSYS.DV$FACTOR WHERE EXISTS (SELECT 'x' FROM dvsys.dv$mac_policy_factor d WHERE " +
	"d.MAC_POLICY_ID# = ? AND d.factor_id# = dv$factor.id#) ORDER BY UPPER(name)";

	/**
	 * OLS policies that no MAC policy refers to yet, matched by POLICY_ID against
	 * DV$MAC_POLICY.POLICY_ID#.
	 */
	public String OLS_POLICY_NOT_MAPPED="SELECT POLICY_ID,POLICY_NAME FROM DVSYS.DV$OLS_POLICY WHERE " +
							"NOT EXISTS(SELECT * FROM dvsys.dv$mac_policy d WHERE " +
							"d.policy_id# = dv$ols_policy.policy_id) ORDER BY UPPER(policy_name)";

	/**
	 * Exact name match; a returned row means the factor exists, an empty result that it does not.
	 */
	public String IS_FACTOR_EXISTS_SQL="SELECT NAME FROM DVSYS.DV$FACTOR WHERE NAME=?";
	/**
	 * JDBC escape syntax for a CallableStatement, with one positional argument.
	 */
	public String FACTOR_DELETE_PROC="{ call dvsys.dbms_macadm.delete_factor(?) }";

	/**
	 * DBMS_ASSERT.SIMPLE_SQL_NAME returns its argument when it is a simple SQL name and raises an
	 * error otherwise, so an invalid name shows up as a failing query rather than an empty result.
	 */
	public String VALID_FACTOR_CHECK_SQL=" SELECT SYS.DBMS_ASSERT.SIMPLE_SQL_NAME(?) as VALID_NAME "+
											  "FROM DUAL";

	/**
	 * Eleven binds in written order, from factor_name through fail_options; UPDATE_FACTOR takes
	 * the identical list.
	 */
	public String CREATE_FACTOR=" DVSYS.DBMS_MACADM.CREATE_FACTOR(factor_name => ?, factor_type_name => ?, "+
									"description => ?, rule_set_name => ?, get_expr => ?, validate_expr => ? ,identify_by => ?, labeled_by => ?, "+
									"eval_options => ?, audit_options => ?, fail_options => ? ); ";

	public String UPDATE_FACTOR=" DVSYS.DBMS_MACADM.UPDATE_FACTOR(factor_name => ?, factor_type_name => ?, "+
									"description => ?, rule_set_name => ?, get_expr => ?, validate_expr => ? ,identify_by => ?, labeled_by => ?, "+
									"eval_options => ?, audit_options => ?, fail_options => ? ); ";

	public String CREATE_IDENTITY = " DVSYS.DBMS_MACADM.CREATE_IDENTITY(factor_name => ?, value => ?, trust_level => ? ); ";

	public String RENAME_FACTOR = " DVSYS.DBMS_MACADM.RENAME_FACTOR(factor_name => ?, new_factor_name => ?); ";

	public String DELETE_IDENTITY = " DVSYS.DBMS_MACADM.DELETE_IDENTITY(factor_name => ?, value => ?); ";

	public String UPDATE_IDENTITY = " DVSYS.DBMS_MACADM.UPDATE_IDENTITY(factor_name => ?, value => ? , trust_level => ?); ";

	/**
	 * The current value is bound before new_value.
	 */
	public String CHANGE_IDENTITY_VALUE = " DVSYS.DBMS_MACADM.CHANGE_IDENTITY_VALUE(factor_name => ?, value => ? , new_value => ?); ";

	/**
	 * Seven binds in written order; DELETE_IDENTITY_MAP takes the identical list.
	 */
	public String CREATE_IDENTITY_MAP = " DVSYS.DBMS_MACADM.CREATE_IDENTITY_MAP(identity_factor_name => ?, identity_factor_value => ?, parent_factor_name => ?, "+
												"child_factor_name => ?, operation => ?, operand1 => ? ,operand2 => ? ); ";

	public String DELETE_IDENTITY_MAP = " DVSYS.DBMS_MACADM.DELETE_IDENTITY_MAP(identity_factor_name => ?, identity_factor_value => ?, parent_factor_name => ?, "+
		"child_factor_name => ?, operation => ?, operand1 => ? ,operand2 => ? ); ";

	public String CREATE_POLICY_LABEL = " DVSYS.DBMS_MACADM.CREATE_POLICY_LABEL(identity_factor_name => ?, identity_factor_value => ?, policy_name => ?, label => ?); ";

	public String DELETE_POLICY_LABEL = " DVSYS.DBMS_MACADM.DELETE_POLICY_LABEL(identity_factor_name => ?, identity_factor_value => ?, policy_name => ?, label => ?); ";

	public String ADD_FACTOR_LINK = " DVSYS.DBMS_MACADM.ADD_FACTOR_LINK(parent_factor_name => ?, child_factor_name => ?, label_indicator => ?); ";

	public String DELETE_FACTOR_LINK = " DVSYS.DBMS_MACADM.DELETE_FACTOR_LINK(parent_factor_name => ?, child_factor_name => ?); ";

	public String CREATE_MAC_POLICY = " DVSYS.DBMS_MACADM.CREATE_MAC_POLICY(policy_name  => ?, algorithm  => ?); ";

	public String UPDATE_MAC_POLICY = " DVSYS.DBMS_MACADM.UPDATE_MAC_POLICY(policy_name  => ?, algorithm  => ?); ";

	public String DELETE_MAC_POLICY_CASCADE = " DVSYS.DBMS_MACADM.DELETE_MAC_POLICY_CASCADE(policy_name  => ?); ";

	public String DELETE_POLICY_FACTOR = " DVSYS.DBMS_MACADM.DELETE_POLICY_FACTOR(policy_name  => ?, factor_name  => ?); ";

	public String ADD_POLICY_FACTOR = " DVSYS.DBMS_MACADM.ADD_POLICY_FACTOR(policy_name  => ?, factor_name  => ?); ";

	/**
	 * Calls the same cascade procedure as DELETE_MAC_POLICY_CASCADE, but through the JDBC escape
	 * with a positional argument instead of a named-argument fragment.
	 */
	public String POLICY_SQL_DELETE = "{ call dvsys.dbms_macadm.DELETE_MAC_POLICY_CASCADE(?) }";


}
