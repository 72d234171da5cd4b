/*
 * Supplies a report over enforcement audit records with action code 10006, choosing one of three
 * query texts by database version. For 18c and later, and for 12.2 and later, it unions a
 * version-specific view with DVSYS.DV$ENFORCEMENT_AUDIT; earlier versions read dvsys.audit_trail$
 * alone. The column list, search criteria and sort suffix refer to the query's output names.
 * isWhereClauseRequired applies the same 12.2 test that getSQL uses.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * This file displays the report details for secure application role violation report.
 */
public class SecureApplicationRoleAuditReportDescriptor extends ReportDescriptorModel {

    /**
     * Leaves target name and type as the base class initializes them.
     */
    public SecureApplicationRoleAuditReportDescriptor() {
    }

    /**
     * @param targetName
     * @param targetType
     */
    public SecureApplicationRoleAuditReportDescriptor(String targetName, String targetType) {
        // Both values are stored through inherited setters; nothing in this class reads them back.
        this.setTargetName(targetName);
        this.setTargetType(targetType);
    }

    /**
     * Report query, reading the audit view that matches the database version.
     */
    @Override
    public String getSQL() {
        // The 18c test runs before the 12.2 test, so a version passing both gets the AUDSYS view.
        if (isVersion18cOrHigher()) {
            // dbms_lob.substr keeps at most the first 4000 characters of sql_text as a string,
            // which DISTINCT and UNION need because they cannot compare LOB values. The first
            // branch's aliases name the merged columns, and the second branch lists its columns in
            // the same order.
            return "select distinct * from (select dv_action_name as action_name,event_timestamp as timestamp,"
                    + "dv_return_code as returncode,userid as username,host_name as userhost,dv_action_object_name as action_object_name,"
                    + "dv_rule_set_name as rule_set_name,instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command "
                    + "from audsys.dv$enforcement_audit  where dv_action_code = 10006  union  select action_name,timestamp,returncode,username,userhost,"
                    + "action_object_name,rule_set_name,instance_number,action_command from dvsys.dv$enforcement_audit  where action = 10006) ";
        } else if (isVersion122OrHigher()) {
            // Identical to the 18c query except that the first view comes from SYS; keep both
            // strings in step.
            return "select distinct * from (select dv_action_name as action_name,event_timestamp as timestamp,"
                    + "dv_return_code as returncode,userid as username,host_name as userhost,dv_action_object_name as action_object_name,"
                    + "dv_rule_set_name as rule_set_name,instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command "
                    + "from sys.dv$enforcement_audit  where dv_action_code = 10006  union  select action_name,timestamp,returncode,username,userhost,"
                    + "action_object_name,rule_set_name,instance_number,action_command from dvsys.dv$enforcement_audit  where action = 10006) ";
        } else {
            // The pre-12.2 query has its own top-level WHERE and no subquery, and it ends with a
            // space so appended clauses remain separate.
            return "select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number," +
                    "action_command from dvsys.audit_trail$ where action = 10006 ";
        }
    }

    /**
     * @details : Get search criteria
     */
    @Override
    public List<ColumnDescriptorModel> getSearchCriteria() {

        List<ColumnDescriptorModel> cols = new ArrayList<>();

        ResourceBundle rb = this.getBundle();

        // timestamp is tagged DATE here but STRING in getColumnsList. All five filters use the
        // three-argument constructor.
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("timestamp",
                                                                "DATE",
                                                                rb.getString("TIMESTAMP"));

        ColumnDescriptorModel userhostCol = new ColumnDescriptorModel("userhost",
                                                                      "STRING",
                                                                      rb.getString("USER_HOST"));

        ColumnDescriptorModel usernameCol = new ColumnDescriptorModel("username",
                                                                      "STRING",
                                                                      rb.getString("ACCOUNT"));

        ColumnDescriptorModel actionObjectNameCol =
                new ColumnDescriptorModel("ACTION_OBJECT_NAME", "STRING", rb.getString("ROLE_NAME"));
        ColumnDescriptorModel actionCommandCol = new ColumnDescriptorModel("ACTION_COMMAND",
                                                                           "STRING",
                                                                           rb.getString("COMMAND"));

        cols.add(tsCol);
        cols.add(userhostCol);
        cols.add(usernameCol);
        cols.add(actionObjectNameCol);
        cols.add(actionCommandCol);

        return cols;
    }

    /**
     * @ method : if where clause is needed in query or not
     */
    @Override
    public boolean isWhereClauseRequired() {
        // True exactly when getSQL returns one of the union queries, whose filters sit inside the
        // subquery; for older versions the query already ends in WHERE action = 10006.
        return isVersion122OrHigher();
    }

    @Override
    public String getName() {
        return this.getBundle().getString("SECUREAPP_ROLE_REPORT");
    }

    @Override
    public String getDescription() {
        return this.getBundle().getString("SECUREAPP_ROLE_REPORT_DESC");
    }

    /**
     * - Get list of columns
     * @return list of columns
     */
    @Override
    public List<ColumnDescriptorModel> getColumnsList() {

        List<ColumnDescriptorModel> cols = new ArrayList<>();

        ResourceBundle rb = this.getBundle();

        // Every column here is tagged STRING, including TIMESTAMP, and none gets a fourth
        // argument. The INSTANE_NUMBER key must be spelled as in the bundle, or getString throws
        // MissingResourceException.
        ColumnDescriptorModel violationCol =
                new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("VIOLATION"));
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP", "STRING",
                                                                rb.getString("TIMESTAMP"));
        ColumnDescriptorModel returnCodeCol = new ColumnDescriptorModel("RETURNCODE", "STRING",
                                                                        rb.getString("RETURN_CODE"));
        ColumnDescriptorModel usernameCol = new ColumnDescriptorModel("USERNAME", "STRING",
                                                                      rb.getString("ACCOUNT"));
        ColumnDescriptorModel userhostCol = new ColumnDescriptorModel("USERHOST", "STRING",
                                                                      rb.getString("USER_HOST"));
        ColumnDescriptorModel instanceNumberCol = new ColumnDescriptorModel("INSTANCE_NUMBER",
                                                                            "STRING",
                                                                            rb.getString("INSTANE_NUMBER"));
        ColumnDescriptorModel actionObjectNameCol = new ColumnDescriptorModel("ACTION_OBJECT_NAME",
                                                                              "STRING",
                                                                              rb.getString("ROLE_NAME"));
        ColumnDescriptorModel actionCommandCol = new ColumnDescriptorModel("ACTION_COMMAND",
                                                                           "STRING",
                                                                           rb.getString("COMMAND"));

        // ACTION_NAME, labelled with VIOLATION, is built first but added last, after
        // ACTION_COMMAND.
        cols.add(tsCol);
        cols.add(returnCodeCol);
        cols.add(userhostCol);
        cols.add(usernameCol);
        cols.add(instanceNumberCol);
        cols.add(actionObjectNameCol);
        cols.add(actionCommandCol);
        cols.add(violationCol);

        return cols;
    }

    /**
     * The lowercase timestamp is unquoted, so SQL resolves it to the TIMESTAMP column in every
     * branch; newest rows come first.
     */
    @Override
    public String getOrderbySQL() {
        return " order by timestamp desc";
    }

}
