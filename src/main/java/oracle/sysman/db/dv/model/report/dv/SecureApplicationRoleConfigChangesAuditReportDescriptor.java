/*
 * Describes a report over Database Vault configuration audit rows whose action code is one of four
 * fixed values, reading both the current and the older audit views. getSQL supplies the base
 * query, which picks its first source view by database version. getSearchCriteria and
 * getColumnsList describe the query's aliased columns by name, type, localized label and width.
 * getOrderbySQL supplies the sort clause, which shows the newest events first.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * This file displays the report details for secure application changes report.
 */
public class SecureApplicationRoleConfigChangesAuditReportDescriptor extends ReportDescriptorModel {
    /**
     * Report query, reading the audit view that matches the database version.
     */
    @Override
    public String getSQL() {
        // Only the source of the first half of the union depends on the version check. The DVSYS
        // half is the same in both branches. Both branches produce the same six aliases, so the
        // column descriptors below fit either query.
        if (isVersion18cOrHigher()) {
            // The rule set name is carried in the third position. Both halves of the union must
            // keep the same column order, because UNION matches columns by position.
            return "SELECT DISTINCT * FROM (SELECT DV_ACTION_OBJECT_NAME AS SAP,DV_ACTION_NAME AS ACTION_NAME,"
                    +
                    "DV_RULE_SET_NAME AS RULE_SET_NAME,OS_USER AS OS_USERNAME,HOST_NAME AS USERHOST,EVENT_TIMESTAMP "
                    +
                    "AS TIMESTAMP FROM AUDSYS.DV$CONFIGURATION_AUDIT WHERE DV_ACTION_CODE IN(20056,20057,20058,20059)  UNION  "
                    +
                    "SELECT ACTION_OBJECT_NAME AS SAP,ACTION_NAME,RULE_SET_NAME,OS_USERNAME,USERHOST,TIMESTAMP FROM "
                    +
                    "DVSYS.DV$CONFIGURATION_AUDIT WHERE ACTION IN(20056,20057,20058,20059)) ";
        } else {
            // The same query as above, reading SYS.DV$CONFIGURATION_AUDIT, for versions before
            // 18c.
            return "SELECT DISTINCT * FROM (SELECT DV_ACTION_OBJECT_NAME AS SAP,DV_ACTION_NAME AS ACTION_NAME,"
                    +
                    "DV_RULE_SET_NAME AS RULE_SET_NAME,OS_USER AS OS_USERNAME,HOST_NAME AS USERHOST,EVENT_TIMESTAMP "
                    +
                    "AS TIMESTAMP FROM SYS.DV$CONFIGURATION_AUDIT WHERE DV_ACTION_CODE IN(20056,20057,20058,20059) "
                    +
                    " UNION  SELECT ACTION_OBJECT_NAME AS SAP,ACTION_NAME,RULE_SET_NAME,OS_USERNAME,USERHOST,TIMESTAMP "
                    +
                    "FROM DVSYS.DV$CONFIGURATION_AUDIT WHERE ACTION IN(20056,20057,20058,20059)) ";
        }
    }

    /**
     * @details : Get search criteria
     */
    @Override
    public List<ColumnDescriptorModel> getSearchCriteria() {

        // Labels come from this bundle, not the UI bundle used for the name and description. A
        // missing key makes getString throw MissingResourceException.
        ResourceBundle rb = this.getBundle();

        List<ColumnDescriptorModel> cols = new ArrayList<>();

        // The first argument must equal an alias produced by getSQL (SAP here). The label is
        // looked up under the key of the same name.
        ColumnDescriptorModel sapCol = new ColumnDescriptorModel("SAP",
                                                                 "STRING",
                                                                 rb.getString("SAP"),
                                                                 "200");
        // Declared as DATE so the timestamp criterion is handled as a date rather than as text.
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP",
                                                                "DATE",
                                                                rb.getString("TIMESTAMP"),
                                                                "150");

        // The list order sets the order of the criteria, role first and then timestamp.
        cols.add(sapCol);
        cols.add(tsCol);

        return cols;
    }

    /**
     * @ method : if where clause is needed in query or not
     */
    @Override
    public boolean isWhereClauseRequired() {
        // Returns true, like the rule and rule set change reports, since the query is
        // built the same way.
        return true;
    }

    @Override
    public String getName() {
        // Looked up on each call, so the header follows the UI bundle's locale.
        return this.getUIBundle().getString("SAP_CONFIG_CHANGES_REPORT_HEADER");
    }

    @Override
    public String getDescription() {
        return this.getUIBundle().getString("SAP_CONFIG_CHANGES_REPORT_DESC");
    }

    /**
     * - Get list of columns
     * @return list of columns
     */
    @Override
    public List<ColumnDescriptorModel> getColumnsList() {

        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        ResourceBundle rb = this.getBundle();

        List<ColumnDescriptorModel> cols = new ArrayList<>();

        ColumnDescriptorModel sapCol = new ColumnDescriptorModel("SAP",
                                                                 "STRING",
                                                                 rb.getString("SAP"),
                                                                 "200");
        ColumnDescriptorModel actionnameCol = new ColumnDescriptorModel("ACTION_NAME",
                                                                        "STRING",
                                                                        rb.getString("ACTION_NAME"),
                                                                        "150");
        ColumnDescriptorModel rulesetnameCol = new ColumnDescriptorModel("RULE_SET_NAME",
                                                                         "STRING",
                                                                         rb.getString("RULE_SET_NAME"),
                                                                         "150");
        // The column name follows the query alias OS_USERNAME, but the label key is OS_USER, so
        // the two must not be aligned by renaming one of them.
        ColumnDescriptorModel osUserNameCol = new ColumnDescriptorModel("OS_USERNAME",
                                                                        "STRING",
                                                                        rb.getString("OS_USER"),
                                                                        "100");
        // The column name follows the alias USERHOST, while its label comes from the HOST_NAME
        // key.
        ColumnDescriptorModel hostCol = new ColumnDescriptorModel("USERHOST",
                                                                  "STRING",
                                                                  rb.getString("HOST_NAME"),
                                                                  "150");
        // The same timestamp descriptor as in the search criteria, built again so the two lists
        // share no objects.
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP",
                                                                "DATE",
                                                                rb.getString("TIMESTAMP"),
                                                                "150");

        // Timestamp first, then the role and the action details.
        cols.add(tsCol);
        cols.add(sapCol);
        cols.add(actionnameCol);
        cols.add(rulesetnameCol);
        cols.add(osUserNameCol);
        cols.add(hostCol);

        return cols;
    }

    @Override
    public String getOrderbySQL() {
        // The leading space keeps the clause apart when it is appended after the query or its
        // where clause. The unquoted lowercase timestamp resolves to the TIMESTAMP alias, because
        // Oracle treats unquoted identifiers case-insensitively. The desc keyword puts the newest
        // rows first.
        return " order by timestamp desc";
    }
}
