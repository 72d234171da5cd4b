/*
 * Supplies a report over audit records of rule configuration changes. getSQL returns the query
 * text, getColumnsList and getSearchCriteria describe its result columns and filter fields, and
 * getOrderbySQL gives the sort suffix. The column keys used by those methods are the query's
 * output aliases, so an alias and its key must change together. Each list method builds a new list
 * on every call, so callers share nothing.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * 
 * This file displays the report details for rule related configuration changes report.
 */
public class RuleConfigChangesAuditReportDescriptor extends ReportDescriptorModel {
    /**
     * Report query, reading the audit view that matches the database version.
     */
    @Override
    public String getSQL() {
        // The version test only picks the schema of the first view: AUDSYS from 18c on, SYS
        // before. The second UNION branch always reads DVSYS.DV$CONFIGURATION_AUDIT, and both
        // branches keep the same four action codes.
        if (isVersion18cOrHigher()) {
            // UNION pairs columns by position, so the second branch must list its columns in the
            // order of the aliases given here (RULE, ACTION_NAME, OS_USERNAME, USERHOST,
            // TIMESTAMP). The string ends with a space after the closing parenthesis so that
            // appended text stays a separate token.
            return "SELECT DISTINCT * FROM (SELECT DV_ACTION_OBJECT_NAME AS RULE,DV_ACTION_NAME AS ACTION_NAME,OS_USER AS OS_USERNAME," +
                    "HOST_NAME AS USERHOST,EVENT_TIMESTAMP AS TIMESTAMP FROM AUDSYS.DV$CONFIGURATION_AUDIT "
                    + "WHERE DV_ACTION_CODE IN (20021,20022,20023,20024)  UNION  "
                    + "SELECT ACTION_OBJECT_NAME AS RULE,ACTION_NAME,OS_USERNAME,USERHOST,TIMESTAMP FROM DVSYS.DV$CONFIGURATION_AUDIT "
                    + "WHERE ACTION IN (20021,20022,20023,20024)) ";
        } else {
            // Same as the 18c query except that the first view is read from SYS; keep both strings
            // in step.
            return "SELECT DISTINCT * FROM (SELECT DV_ACTION_OBJECT_NAME AS RULE,DV_ACTION_NAME AS ACTION_NAME,OS_USER AS OS_USERNAME,"
                    + "HOST_NAME AS USERHOST,EVENT_TIMESTAMP AS TIMESTAMP FROM SYS.DV$CONFIGURATION_AUDIT "
                    + "WHERE DV_ACTION_CODE IN (20021,20022,20023,20024)  UNION  "
                    + "SELECT ACTION_OBJECT_NAME AS RULE,ACTION_NAME,OS_USERNAME,USERHOST,TIMESTAMP FROM DVSYS.DV$CONFIGURATION_AUDIT "
                    + "WHERE ACTION IN (20021,20022,20023,20024)) ";
        }
    }

    /**
     * @ details get search criteria
     */
    @Override
    public List<ColumnDescriptorModel> getSearchCriteria() {

        // getString throws MissingResourceException for an absent key, so RULE_NAME and TIMESTAMP
        // must exist in this bundle.
        ResourceBundle rb = getBundle();

        List<ColumnDescriptorModel> cols = new ArrayList<>();

        // Only RULE and TIMESTAMP are offered as filters, tagged STRING and DATE respectively.
        ColumnDescriptorModel ruleCol = new ColumnDescriptorModel("RULE",
                                                                  "STRING",
                                                                  rb.getString("RULE_NAME"),
                                                                  "200");
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP",
                                                                "DATE",
                                                                rb.getString("TIMESTAMP"),
                                                                "150");

        cols.add(ruleCol);
        cols.add(tsCol);

        return cols;
    }

    /**
     * @ method : if where clause is needed in query or not
     */
    @Override
    public boolean isWhereClauseRequired() {
        // Always true; the outer SELECT has no WHERE of its own, because the action-code filters
        // sit inside the subquery.
        return true;
    }

    /**
     * Header and description come from getUIBundle, while the column labels come from getBundle,
     * so these keys belong to the other bundle.
     */
    @Override
    public String getName() {
        return this.getUIBundle().getString("RULE_CONFIG_CHANGES_REPORT_HEADER");
    }

    @Override
    public String getDescription() {
        return this.getUIBundle().getString("RULE_CONFIG_CHANGES_REPORT_DESC");
    }

    /**
     * @details : Get list of columns
     * @return list of columns
     */
    @Override
    public List<ColumnDescriptorModel> getColumnsList() {

        ResourceBundle rb = getBundle();

        List<ColumnDescriptorModel> cols = new ArrayList<>();

        ColumnDescriptorModel ruleCol = new ColumnDescriptorModel("RULE",
                                                                  "STRING",
                                                                  rb.getString("RULE_NAME"),
                                                                  "200");
        ColumnDescriptorModel actionnameCol = new ColumnDescriptorModel("ACTION_NAME",
                                                                        "STRING",
                                                                        rb.getString("ACTION_NAME"),
                                                                        "150");
        ColumnDescriptorModel osUserNameCol = new ColumnDescriptorModel("OS_USERNAME",
                                                                        "STRING",
                                                                        rb.getString("OS_USER"),
                                                                        "100");
        ColumnDescriptorModel hostCol = new ColumnDescriptorModel("USERHOST",
                                                                  "STRING",
                                                                  rb.getString("HOST_NAME"),
                                                                  "100");
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP",
                                                                "DATE",
                                                                rb.getString("TIMESTAMP"),
                                                                "150");

        // List order differs from creation order: TIMESTAMP comes first, then RULE, ACTION_NAME,
        // OS_USERNAME and USERHOST.
        cols.add(tsCol);
        cols.add(ruleCol);
        cols.add(actionnameCol);
        cols.add(osUserNameCol);
        cols.add(hostCol);

        return cols;
    }

    /**
     * Sorts newest first by the TIMESTAMP alias; the leading space keeps it apart from the query's
     * last token when appended.
     */
    @Override
    public String getOrderbySQL() {
        return " order by TIMESTAMP desc";
    }
}
