/*
 * Reports rule sets that have no enabled rule and labels each row with a fixed issue string. The
 * query has no UNION and no version branch, and no sort suffix is supplied here. The column keys
 * NAME and issue_type must match the query's output column names.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * 
 * This file displays issues reports within rule set changes.
 */
public class RulesetConfigIssuesReportDescriptor extends ReportDescriptorModel {
    /**
     * Report query listing rule sets without any enabled rule.
     */
    @Override
    public String getSQL() {
        // The correlated NOT EXISTS keeps a rule set when none of its dv$rule_set_rule rows has
        // enabled equal to 'Y', and nvl turns a null flag into 'N'. For example, a set whose rules
        // are flagged 'N' and null is listed, a set with any 'Y' rule is not, and a set with no
        // rule rows at all is listed. The double-quoted alias keeps issue_type lowercase, matching
        // the key in getColumnsList.
        return "select m.name , 'REPORT_NO_RULES' \"issue_type\" from dvsys.dv$rule_set m where not exists" +
                "(select 'x' from dvsys.dv$rule_set_rule d where d.rule_set_id# = m.id# and nvl(d.enabled,'N') = 'Y') ";
    }

    /**
     * @details : Get search criteria
     */
    @Override
    public List<ColumnDescriptorModel> getSearchCriteria() {

        List<ColumnDescriptorModel> cols = new ArrayList<>();

        ResourceBundle rb = this.getBundle();

        // Filters only by rule set name; this descriptor is built with three arguments, without
        // the numeric string the column list passes.
        ColumnDescriptorModel rsNameCol = new ColumnDescriptorModel("NAME",
                                                                    "STRING",
                                                                    rb.getString("RULE_SET"));

        cols.add(rsNameCol);

        return cols;
    }

    /**
     * @ method : if where clause is needed in query or not
     */
    @Override
    public boolean isWhereClauseRequired() {
        // False here, and the query already carries its own top-level WHERE NOT EXISTS.
        return false;
    }

    /**
     * Unlike the two configuration-change descriptors, the name and description keys are read from
     * getBundle.
     */
    @Override
    public String getName() {
        return this.getBundle().getString("RULESET_CONFIG_ISSUES");
    }

    @Override
    public String getDescription() {
        return this.getBundle().getString("RULESET_CONFIG_ISSUES_DESC");
    }

    /**
     * - Get list of columns
     * @return list of columns
     */
    @Override
    public List<ColumnDescriptorModel> getColumnsList() {

        List<ColumnDescriptorModel> cols = new ArrayList<>();

        ResourceBundle rb = this.getBundle();

        ColumnDescriptorModel rsNameCol = new ColumnDescriptorModel("NAME",
                                                                    "STRING",
                                                                    rb.getString("RULE_SET"),
                                                                    "250");
        ColumnDescriptorModel issueTypeCol = new ColumnDescriptorModel("issue_type",
                                                                       "STRING",
                                                                       rb.getString("ISSUE"),
                                                                       "300");
        cols.add(rsNameCol);
        cols.add(issueTypeCol);

        return cols;
    }
}
