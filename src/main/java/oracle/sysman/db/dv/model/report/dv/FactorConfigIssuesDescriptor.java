/*
 * Describes a report that lists factors with configuration problems, one row per factor and issue
 * key. getSQL unions seven checks against DVSYS factor views, and each check tags its rows with a
 * literal key in the issue_type column. getColumnsList and getSearchCriteria expose NAME and
 * issue_type with labels from getBundle, and getOrderbySQL sorts by position.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class FactorConfigIssuesDescriptor extends ReportDescriptorModel {
    public FactorConfigIssuesDescriptor() {
        super();
    }

    /**
     * The checks cover: a null get_expr when identified_by is 0 or 1; identified_by = 2, or
     * labeled_by = 1, with no dv$factor_link row naming the factor as parent; audit_options with
     * bit 1 set plus another bit (3 matches, 1 and 2 do not); an assignment rule set that is
     * disabled, with NVL making a null enabled count as 'N'; an assignment rule set with no
     * enabled rule; and a factor in dv$mac_policy_factor whose MAC policy has no dv$ols_policy
     * match. UNION drops duplicate rows, but one factor can still appear under several keys.
     */
    public String getSQL() {
        return 
            "select * from " + 
                "( " +
                  "select m.name , 'REPORT_NO_FACTOR_EXPR' \"issue_type\" " + 
                  "from dvsys.dv$factor m " + 
                  "where m.get_expr is null " + 
                  "and m.identified_by in (0,1) " + 
                 " union " + 
                  " select m.name , 'REPORT_NO_SUB_FACTOR' \"issue_type\" " + 
                  "from dvsys.dv$factor m " + 
                  "where m.identified_by = 2 " + 
                  "and  not exists " + 
                  "( " + 
                      "select 'x' from dvsys.dv$factor_link d where d.parent_factor_id# = m.id# " + 
                  ") " + 
                " union " + 
                  " select m.name , 'REPORT_NO_SUB_FACTOR_LABEL' \"issue_type\" " + 
                  "from dvsys.dv$factor m " + 
                  "where m.labeled_by = 1 " + 
                  "and  not exists " + 
                  "( " + 
                      "select 'x' from dvsys.dv$factor_link d where d.parent_factor_id# = m.id# " + 
                  ") " + 
              " union " + 
                   " select m.name , 'REPORT_INVALID_AUDIT' \"issue_type\" " + 
                   "from dvsys.dv$factor m " + 
                   "where BITAND(m.audit_options, 1 ) > 0  " + 
                   "and m.audit_options <> 1 " + 
              " union " + 
                   " select m.name , 'REPORT_DISABLED_RULE_SET' \"issue_type\" " + 
                   "from dvsys.dv$factor m " + 
                   "where m.assign_rule_set_id# is not null  " + 
                   "and exists( " + 
                            "select 'x' from dvsys.dv$rule_set d where d.id# = m.assign_rule_set_id# " + 
                            "and NVL(d.enabled,'N') = 'N' " + 
                   ") " + 
               " union " + 
                   " select m.name , 'REPORT_INCOMPLETE_RULE_SET' \"issue_type\" " + 
                   "from dvsys.dv$factor m " + 
                   "where m.assign_rule_set_id# is not null  " + 
                   "and not exists( " + 
                           "select 'x' from dvsys.dv$rule_set_rule d where d.rule_set_id# = m.assign_rule_set_id# " + 
                           "and nvl(d.enabled,'N') = 'Y'" + 
                  ") " + 
               " union " + 
                   " select m.name , 'REPORT_NO_POLICY' \"issue_type\" " + 
                   "from dvsys.dv$factor m " + 
                   "where exists " + 
                      "( " + 
                           "select 'x' from dvsys.dv$mac_policy_factor d where d.factor_id# = m.id# " + 
                           " and not exists " + 
                           "( " + 
                               "select 'y' from " + 
                               "dvsys.dv$mac_policy y, " + 
                               "dvsys.dv$ols_policy z " + 
                               "where y.id# = d.mac_policy_id# " + 
                               "and z.policy_id = y.policy_id#" + 
                           ")" + 
                      ")" + 
            ") ";
    }
        
    /**
     * Returns a fixed true, whereas FactorWithoutIdentitiesReportDescriptor returns false.
     */
    public boolean isWhereClauseRequired(){
        return true;
    }

    /**
     * The only filter is NAME, the first column of every union branch. This call omits the width
     * argument that getColumnsList passes.
     */
    public List<ColumnDescriptorModel> getSearchCriteria() {
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ResourceBundle rb = getBundle();
        ColumnDescriptorModel factorNameCol = new ColumnDescriptorModel("NAME", "STRING", rb.getString("FACTOR_NAME"));
        cols.add(factorNameCol);
        return cols;
     
    }
    
    public String getName() {
        return getBundle().getString("FACTOR_CONFIG_ISSUES");
    }

    public String getDescription() {
        return getBundle().getString("FACTOR_CONFIG_ISSUES_DESC");
    }

    /**
     * issue_type is a quoted lowercase alias in the SQL, and quoted identifiers are
     * case-sensitive, so this key keeps its lowercase spelling. NAME comes from the unquoted
     * m.name.
     */
    public List<ColumnDescriptorModel> getColumnsList() {
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ResourceBundle rb = getBundle();
        ColumnDescriptorModel factorNameCol = new ColumnDescriptorModel("NAME", "STRING", rb.getString("FACTOR_NAME"),"250");
        ColumnDescriptorModel issueTypeCol = new ColumnDescriptorModel("issue_type", "STRING", rb.getString("ISSUE"),"300");
        cols.add(factorNameCol);
        cols.add(issueTypeCol);
        return cols;
    }
    
    /**
     * Orders by position: factor name first, then issue key, so all issues for one factor appear
     * together.
     */
    @Override
    public String getOrderbySQL(){
        return " order by 1,2";
    }
}
