/*
 * Lists configuration problems in realm authorizations and realm objects as rows of realm,
 * grantee, rule set and an issue key. The same query is used whatever the target version.
 * getColumnsList shows the four columns, and getSearchCriteria allows filtering by realm and
 * grantee. getOrderbySQL sorts by the first two selected columns.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class RealmAuthorizationConfigIssuesReportDescriptor extends
		ReportDescriptorModel {

	/**
	 * Unions four checks, and each one tags its rows with a literal issue_type key. A rule set
	 * whose enabled value is NULL becomes 'N' through NVL and counts as disabled. A rule set with
	 * no rule whose enabled value is 'Y' counts as incomplete. A grantee missing from
	 * dv$sys_grantee counts as having no grantee. A realm object owner other than '%' that is
	 * missing from dv$sys_object_owner counts as an owner that does not exist. The same
	 * authorization can appear under several issue types, for example as both disabled and
	 * incomplete.
	 */
	@Override
	public String getSQL() { 
		 return "select * from ( "
					+"select m.realm_name,m.grantee,m.auth_rule_set_name , "
					+"'REPORT_DISABLED_RULE_SET' \"issue_type\" "
					+"from dvsys.dv$realm_auth m where m.auth_rule_set_id# is not null "
					+"and exists(select 'x' from dvsys.dv$rule_set d where d.id# = m.auth_rule_set_id# and NVL(d.enabled,'N') = 'N') "
					+"union  "
					+"select m.realm_name,m.grantee,m.auth_rule_set_name, 'REPORT_INCOMPLETE_RULE_SET' \"issue_type\" "
					+"from dvsys.dv$realm_auth m where m.auth_rule_set_id# is not null "
					+"and not exists(select 'x' from dvsys.dv$rule_set_rule d where d.rule_set_id# = m.auth_rule_set_id# and nvl(d.enabled,'N') = 'Y') "
					+"union  "
					+"select m.realm_name,m.grantee,m.auth_rule_set_name, 'REPORT_NO_GRANTEE' \"issue_type\" "
					+"from dvsys.dv$realm_auth m where not exists( "
					+"select 'x' from dvsys.dv$sys_grantee d where d.grantee_name = m.grantee) "
					+"union  "
					+"select m.realm_name,m.owner grantee, 'N/A' auth_rule_set_name, 'REPORT_OWNER_NOT_EXIST' "+"\"issue_type\" "
					+"from dvsys.dv$realm_object m where m.owner <> '%'  and not exists("
					+"select 'x' from dvsys.dv$sys_object_owner d where d.username = m.owner)"
					
					+")";

	}

	/**
	 * Always true, with no version check.
	 */
	@Override
public boolean isWhereClauseRequired() {	
	return true;
	
	
}
	
/**
 * Two filter fields, REALM_NAME and GRANTEE, both STRING and without widths.
 */
@Override
public List<ColumnDescriptorModel> getSearchCriteria() {
	
	List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();

	ResourceBundle rb = getBundle();
	
	ColumnDescriptorModel realmNameCol;
	realmNameCol= new ColumnDescriptorModel("REALM_NAME", "STRING",rb.getString("REALM_NAME"));
		
	ColumnDescriptorModel granteeCol;
	granteeCol= new ColumnDescriptorModel("GRANTEE", "STRING",rb.getString("GRANTEE"));

		
		cols.add(realmNameCol);
		cols.add(granteeCol);
		
		return cols;
	}

	@Override
	public String getName() {
		return getBundle().getString("REALM_AUTH_CONFIG_ISSUES");
	}

	@Override
	public String getDescription() {
		return  getBundle().getString("REALM_AUTH_CONFIG_ISSUES_DESC");
	}
	
	
	@Override
	public List<ColumnDescriptorModel> getColumnsList() {


		// The issue_type alias is double-quoted in getSQL, which makes it a case-sensitive
		// lowercase name, and this descriptor uses the same lowercase spelling. For the owner
		// check, the grantee column holds the object owner and the rule set column holds 'N/A'.
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();

		ResourceBundle rb = getBundle();
		
		ColumnDescriptorModel realmNameCol;
		realmNameCol= new ColumnDescriptorModel("REALM_NAME", "STRING",rb.getString("REALM_NAME"),"250");
		
		ColumnDescriptorModel granteeCol;
		granteeCol= new ColumnDescriptorModel("GRANTEE", "STRING",rb.getString("GRANTEE"),"100");
		
		ColumnDescriptorModel authRulesetNameCol; 
		authRulesetNameCol= new ColumnDescriptorModel("AUTH_RULE_SET_NAME", "STRING",rb.getString("RULE_SET"),"200");
		
		ColumnDescriptorModel issueTypeCol;
		issueTypeCol= new ColumnDescriptorModel("issue_type", "STRING",rb.getString("ISSUE"),"300");

	
		cols.add(realmNameCol);
		cols.add(granteeCol);
		cols.add(authRulesetNameCol);
		cols.add(issueTypeCol);
		
		return cols;
		
	}

	/**
	 * The positions refer to the select list, so rows sort by realm_name and then by grantee.
	 */
	@Override
	public String getOrderbySQL() {
		return " order by 1,2"; 
	}

}
