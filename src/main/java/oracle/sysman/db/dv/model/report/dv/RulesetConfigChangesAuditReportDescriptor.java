/*
 * Supplies a report over audit records of rule set configuration changes. getSQL returns the query
 * and the other methods describe its columns, filters and sort order. Rows come from two audit
 * views merged by UNION, restricted to six action codes that are identical in both branches and
 * both version variants. The keys RULESET, ACTION_NAME, OS_USERNAME, USERHOST and TIMESTAMP used
 * below are the query's output aliases, so renaming one side requires renaming the other.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * 
 * This file displays ruleset related configuration changes report.
 */
public class RulesetConfigChangesAuditReportDescriptor extends ReportDescriptorModel {
    /**
     * Report query, reading the audit view that matches the database version.
     */
    @Override
    public String getSQL() {
        // Each branch of this brace-less if/else is a single return. The version test only
        // switches the first view between AUDSYS (18c on) and SYS, while the DVSYS view is read in
        // both.
        if (isVersion18cOrHigher())
            return " SELECT DISTINCT * FROM (SELECT DV_ACTION_OBJECT_NAME AS RULESET,DV_ACTION_NAME AS ACTION_NAME,OS_USER " +
                    " AS OS_USERNAME,HOST_NAME AS USERHOST,EVENT_TIMESTAMP AS TIMESTAMP FROM AUDSYS.DV$CONFIGURATION_AUDIT "
                    + "WHERE DV_ACTION_CODE IN (20015,20016,20017,20018,20019,20020)  UNION  "
                    + "SELECT ACTION_OBJECT_NAME AS RULESET,ACTION_NAME,OS_USERNAME,USERHOST,TIMESTAMP FROM DVSYS.DV$CONFIGURATION_AUDIT "
                    + "WHERE ACTION IN (20015,20016,20017,20018,20019,20020)) ";
        else
            return " SELECT DISTINCT * FROM (SELECT DV_ACTION_OBJECT_NAME AS RULESET,DV_ACTION_NAME AS ACTION_NAME,OS_USER "
                    + " AS OS_USERNAME,HOST_NAME AS USERHOST,EVENT_TIMESTAMP AS TIMESTAMP FROM SYS.DV$CONFIGURATION_AUDIT "
                    + "WHERE DV_ACTION_CODE IN (20015,20016,20017,20018,20019,20020)  UNION  "
                    + "SELECT ACTION_OBJECT_NAME AS RULESET,ACTION_NAME,OS_USERNAME,USERHOST,TIMESTAMP FROM DVSYS.DV$CONFIGURATION_AUDIT "
                    + "WHERE ACTION IN (20015,20016,20017,20018,20019,20020)) ";

    }

    /**
     * @details : Get search criteria
     */
    @Override
    public List<ColumnDescriptorModel> getSearchCriteria() {

        // A key absent from the bundle makes getString throw MissingResourceException rather than
        // return null.
        ResourceBundle rb = getBundle();

        List<ColumnDescriptorModel> cols = new ArrayList<>();

        // Filters are the rule set name (STRING) and the event time (DATE). The label key is
        // RULE_SET_NAME, not the RULE_NAME key used by the rule report.
        ColumnDescriptorModel rulesetNameCol = new ColumnDescriptorModel("RULESET",
                                                                         "STRING",
                                                                         rb.getString("RULE_SET_NAME"),
                                                                         "200");
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP",
                                                                "DATE",
                                                                rb.getString("TIMESTAMP"),
                                                                "150");

        cols.add(rulesetNameCol);
        cols.add(tsCol);

        return cols;
    }

    /**
     * @ method : if where clause is needed in query or not
     */
    @Override
    public boolean isWhereClauseRequired() {
        // Always true; the query's outer SELECT has no WHERE, because the action-code filters are
        // inside the subquery.
        return true;
    }

    /**
     * Header and description keys are read from getUIBundle, a different bundle from the one used
     * for column labels.
     */
    @Override
    public String getName() {
        return this.getUIBundle().getString("RULESET_CONFIG_CHANGES_REPORT_HEADER");
    }

    @Override
    public String getDescription() {
        return this.getUIBundle().getString("RULESET_CONFIG_CHANGES_REPORT_DESC");
    }

    /**
     * - Get list of columns
     * @return list of columns
     */
    @Override
    public List<ColumnDescriptorModel> getColumnsList() {

        ResourceBundle rb = getBundle();
        List<ColumnDescriptorModel> cols = new ArrayList<>();

        ColumnDescriptorModel rulesetNameCol = new ColumnDescriptorModel("RULESET",
                                                                         "STRING",
                                                                         rb.getString("RULE_SET_NAME"),
                                                                         "200");
        ColumnDescriptorModel actionnameCol = new ColumnDescriptorModel("ACTION_NAME",
                                                                        "STRING",
                                                                        rb.getString("ACTION_NAME"),
                                                                        "150");
        ColumnDescriptorModel osUserNameCol = new ColumnDescriptorModel("OS_USERNAME",
                                                                        "STRING",
                                                                        rb.getString("OS_USER"),
                                                                        "100");
        // The host column gets "150" here, unlike the "100" passed for OS_USERNAME just above.
        ColumnDescriptorModel hostCol = new ColumnDescriptorModel("USERHOST",
                                                                  "STRING",
                                                                  rb.getString("HOST_NAME"),
                                                                  "150");
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP",
                                                                "DATE",
                                                                rb.getString("TIMESTAMP"),
                                                                "150");

        // TIMESTAMP is added first although built last, so it leads the list ahead of RULESET,
        // ACTION_NAME, OS_USERNAME and USERHOST.
        cols.add(tsCol);
        cols.add(rulesetNameCol);
        cols.add(actionnameCol);
        cols.add(osUserNameCol);
        cols.add(hostCol);

        return cols;
    }
    
    /**
     * Orders by the TIMESTAMP alias, newest first; the leading space separates it from the query's
     * closing parenthesis and space.
     */
    @Override
    public String getOrderbySQL() {
        return " order by TIMESTAMP desc";
    }
}
