/*
 * Describes a report of identity configuration problems as a union of two checks. Each row carries
 * a value, a factor name and a literal issue key. getColumnsList and getSearchCriteria expose
 * those three columns with labels from getBundle, and getOrederbySQL returns a positional sort
 * suffix.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class IdentityConfigurationIssuesReportDescriptor extends ReportDescriptorModel {
    public IdentityConfigurationIssuesReportDescriptor() {
        super();
    }

    /**
     * The first branch finds identities with no dv$identity_map row, but only for factors whose
     * identified_by = 2. The second finds policy labels with no matching label_id in
     * dv$ols_policy_label. Output column names come from the first branch of a UNION, so the
     * result has VALUE, FACTOR_NAME and issue_type. The quoted "value" alias in the second branch
     * does not rename anything.
     */
    public String getSQL() {
        return 
            "select * from " + 
            "( " +
                "select m.value, m.factor_name , 'REPORT_NO_ID_MAP' \"issue_type\" " + 
                "from dvsys.dv$identity m " + 
                "where not exists (select 'x' from dvsys.dv$identity_map d where d.identity_id# = m.id#)  " + 
                "and exists (select 'x' from dvsys.dv$factor d where d.id# = m.factor_id# and d.identified_by = 2) " +
              "union  " + 
                "select m.identity_value \"value\" , m.factor_name, 'REPORT_NO_LABEL' \"issue_type\" " + 
                "from dvsys.dv$policy_label m " + 
                "where not exists(select 'x' from dvsys.dv$ols_policy_label d where d.label_id = m.label_id#) " + 
            ") ";
    }

    /**
     * A single text filter on FACTOR_NAME, a column name shared by both union branches.
     */
    public List<ColumnDescriptorModel> getSearchCriteria() {
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ResourceBundle rb = getBundle();
        ColumnDescriptorModel factorNameCol = new ColumnDescriptorModel("FACTOR_NAME", "STRING", rb.getString("FACTOR_NAME"));
        cols.add(factorNameCol);
        return cols;
     
    }
    
    public boolean isWhereClauseRequired(){
        return true;
    }
    
    public String getName() {
        return getBundle().getString("IDENTITY_CONFIG_ISSUES");
    }

    public String getDescription() {
        return getBundle().getString("IDENTITY_CONFIG_ISSUES_DESC");
    }

    /**
     * Builds three display columns whose keys match the union's output names, including the
     * lowercase quoted issue_type.
     */
    public List<ColumnDescriptorModel> getColumnsList() {
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ResourceBundle rb = getBundle();
        ColumnDescriptorModel factorNameCol = new ColumnDescriptorModel("FACTOR_NAME", "STRING", rb.getString("FACTOR_NAME"),"200");
        ColumnDescriptorModel identityValueCol = new ColumnDescriptorModel("VALUE", "STRING", rb.getString("IDENTITY_VALUE"),"200");
        ColumnDescriptorModel issueTypeCol = new ColumnDescriptorModel("issue_type", "STRING", rb.getString("ISSUE"),"300");
        cols.add(factorNameCol);
        cols.add(identityValueCol);
        cols.add(issueTypeCol);
        return cols;
    }

    /**
     * Returns a suffix ordering by position: column 2 (factor_name) first, then column 1 (value).
     */
    public String getOrederbySQL(){
        return " order by 2,1";
    }


}
