/*
 * Describes an audit report of configuration changes made to factors. getSQL merges matching rows
 * from two audit views into one derived table. getColumnsList and getSearchCriteria name the
 * display and filter columns, with labels looked up through the inherited getBundle, and
 * getOrderbySQL supplies the sort suffix. The column keys in those lists must stay in step with
 * the aliases the query assigns.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class FactorConfigChangesAuditReportDescriptor extends ReportDescriptorModel {
    public FactorConfigChangesAuditReportDescriptor() {
        super();
    }

    /**
     * Both branches build the same query and differ only in the owner of the first view: AUDSYS
     * when isVersion18cOrHigher is true, SYS otherwise. The first half renames its columns
     * (OS_USER to OS_USERNAME, HOST_NAME to USERHOST, EVENT_TIMESTAMP to TIMESTAMP) so the UNION
     * lines up with the DVSYS view column by column. Wrapping the union in an outer SELECT
     * DISTINCT exposes FACTOR, ACTION_NAME, RULE_SET_NAME, OS_USERNAME, USERHOST and TIMESTAMP as
     * plain column names. The same fifteen action codes, 20036 through 20050, appear in both
     * halves and must be edited together.
     */
    public String getSQL() {
        if(isVersion18cOrHigher())
           return 
           "SELECT DISTINCT * FROM " +
           "(" +
               "SELECT DV_ACTION_OBJECT_NAME AS FACTOR," +
               "DV_ACTION_NAME  AS ACTION_NAME , DV_RULE_SET_NAME AS RULE_SET_NAME," +
               "OS_USER AS OS_USERNAME , HOST_NAME AS USERHOST, EVENT_TIMESTAMP  AS TIMESTAMP " +
               "FROM AUDSYS.DV$CONFIGURATION_AUDIT " +
               "WHERE " + 
               " DV_ACTION_CODE IN (20036,20037,20038,20039,20040,20041,20042,20043,20044,20045,20046,20047,20048,20049,20050) " +
               "UNION " + 
               " SELECT ACTION_OBJECT_NAME AS FACTOR,ACTION_NAME,RULE_SET_NAME,OS_USERNAME,USERHOST,TIMESTAMP " +
               "FROM DVSYS.DV$CONFIGURATION_AUDIT " +
               "WHERE ACTION IN (20036,20037,20038,20039,20040,20041,20042,20043,20044,20045,20046,20047,20048,20049,20050)" +
            ") " + 
            " ";
        else
           return 
           "SELECT DISTINCT * FROM " +
           "(" +
               "SELECT DV_ACTION_OBJECT_NAME AS FACTOR," +
               "DV_ACTION_NAME  AS ACTION_NAME , DV_RULE_SET_NAME AS RULE_SET_NAME," +
               "OS_USER AS OS_USERNAME , HOST_NAME AS USERHOST, EVENT_TIMESTAMP  AS TIMESTAMP " +
               "FROM SYS.DV$CONFIGURATION_AUDIT " +
               "WHERE " + 
               " DV_ACTION_CODE IN (20036,20037,20038,20039,20040,20041,20042,20043,20044,20045,20046,20047,20048,20049,20050) " +
               "UNION " + 
               " SELECT ACTION_OBJECT_NAME AS FACTOR,ACTION_NAME,RULE_SET_NAME,OS_USERNAME,USERHOST,TIMESTAMP " +
               "FROM DVSYS.DV$CONFIGURATION_AUDIT " +
               "WHERE ACTION IN (20036,20037,20038,20039,20040,20041,20042,20043,20044,20045,20046,20047,20048,20049,20050)" +
            ") " + 
            " ";
    }

    /**
     * Offers two filters: FACTOR as text and TIMESTAMP as a date. Both keys are aliases from
     * getSQL, so renaming an alias there means changing it here too.
     */
    public List<ColumnDescriptorModel> getSearchCriteria() {
        ResourceBundle rb = getBundle();
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ColumnDescriptorModel factorCol = new ColumnDescriptorModel("FACTOR", "STRING", rb.getString("FACTOR_NAME"), "200");
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP", "DATE", rb.getString("TIMESTAMP"), "150");
        cols.add(factorCol);
        cols.add(tsCol);
        return cols;
    }
    
    @Override
    public boolean isWhereClauseRequired(){
        return true;
    }

    public String getName() {
        return getUIBundle().getString("FACTOR_CONFIG_CHANGES_REPORT_HEADER");
    }

    public String getDescription() {
        return getUIBundle().getString("FACTOR_CONFIG_CHANGES_REPORT_DESC");
    }

    /**
     * Builds six display columns, each with a label key and a width passed as a string. The list
     * order puts TIMESTAMP first, which differs from the SELECT order in getSQL.
     */
    public List<ColumnDescriptorModel> getColumnsList() {
        ResourceBundle rb = getBundle();
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ColumnDescriptorModel factorCol = new ColumnDescriptorModel("FACTOR", "STRING", rb.getString("FACTOR_NAME"), "200");
        ColumnDescriptorModel actionnameCol = new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("ACTION_NAME"), "150");
        ColumnDescriptorModel rulesetnameCol = new ColumnDescriptorModel("RULE_SET_NAME", "STRING", rb.getString("RULE_SET_NAME"), "150");
        ColumnDescriptorModel osUserNameCol = new ColumnDescriptorModel("OS_USERNAME","STRING", rb.getString("OS_USER"), "100"); 
        ColumnDescriptorModel hostCol = new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("HOST_NAME"), "150");
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP", "DATE", rb.getString("TIMESTAMP"), "150");
        cols.add(tsCol);
        cols.add(factorCol);
        cols.add(actionnameCol);
        cols.add(rulesetnameCol);
        cols.add(osUserNameCol);
        cols.add(hostCol);
        return cols;
    }

    /**
     * Sorts newest first by the TIMESTAMP alias. The alias can be named here because getSQL wraps
     * the union in a derived table.
     */
    @Override
    public String getOrderbySQL() {
        return " order by TIMESTAMP desc";
    }
}
