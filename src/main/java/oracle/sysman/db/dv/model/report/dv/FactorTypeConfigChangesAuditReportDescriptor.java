/*
 * Describes an audit report of configuration changes made to factor types. getSQL unions matching
 * rows from two audit views, and getColumnsList and getSearchCriteria name the display and filter
 * columns with labels from getBundle. getOrderbySQL sorts the rows newest first. The column keys
 * must match the aliases the query assigns.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class FactorTypeConfigChangesAuditReportDescriptor extends ReportDescriptorModel {
    public FactorTypeConfigChangesAuditReportDescriptor() {
        super();
    }

    /**
     * Works like the factor change report, but selects only four action codes, 20032 through
     * 20035, and has no rule set column. When isVersion18cOrHigher is true, the first half reads
     * AUDSYS.DV$CONFIGURATION_AUDIT; otherwise it reads SYS.DV$CONFIGURATION_AUDIT. That half
     * renames OS_USER, HOST_NAME and EVENT_TIMESTAMP to match the DVSYS view column by column. The
     * code lists in the two halves must stay identical.
     */
    public String getSQL() {
        if(isVersion18cOrHigher())
          return
           "SELECT DISTINCT * FROM " +
           "(" +
               "SELECT DV_ACTION_OBJECT_NAME AS FACTOR_TYPE," +
               "DV_ACTION_NAME  AS ACTION_NAME ," +
               "OS_USER AS OS_USERNAME,HOST_NAME AS USERHOST," +
               "EVENT_TIMESTAMP AS TIMESTAMP " +
               "FROM AUDSYS.DV$CONFIGURATION_AUDIT " +
               "WHERE " + 
               "DV_ACTION_CODE IN (20032,20033,20034,20035) " +
               "UNION " + 
               "SELECT ACTION_OBJECT_NAME AS FACTOR_TYPE,ACTION_NAME,OS_USERNAME,USERHOST,TIMESTAMP " +
               "FROM DVSYS.DV$CONFIGURATION_AUDIT " +
               "WHERE ACTION IN (20032,20033,20034,20035)" +
            ") " + 
            " ";
        else
          return
           "SELECT DISTINCT * FROM " + 
           "(" + 
               "SELECT DV_ACTION_OBJECT_NAME AS FACTOR_TYPE," + 
               "DV_ACTION_NAME  AS ACTION_NAME ," + 
               "OS_USER AS OS_USERNAME,HOST_NAME AS USERHOST," + 
               "EVENT_TIMESTAMP AS TIMESTAMP " + 
               "FROM SYS.DV$CONFIGURATION_AUDIT " + 
               "WHERE " + 
               "DV_ACTION_CODE IN (20032,20033,20034,20035) " + 
               "UNION " + 
               "SELECT ACTION_OBJECT_NAME AS FACTOR_TYPE,ACTION_NAME,OS_USERNAME,USERHOST,TIMESTAMP " + 
               "FROM DVSYS.DV$CONFIGURATION_AUDIT " + 
               "WHERE ACTION IN (20032,20033,20034,20035)" + 
            ") " + 
            " ";
    }

    /**
     * Filters on FACTOR_TYPE as text and TIMESTAMP as a date, both aliases taken from getSQL.
     */
    public List<ColumnDescriptorModel> getSearchCriteria() {
        ResourceBundle rb = getBundle();
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ColumnDescriptorModel factorTypeCol = new ColumnDescriptorModel("FACTOR_TYPE", "STRING", rb.getString("FACTOR_TYPE_NAME"), "200");
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP", "DATE", rb.getString("TIMESTAMP"), "150");
        cols.add(factorTypeCol);
        cols.add(tsCol);
        return cols;
    }

    public boolean isWhereClauseRequired() {
        return true;
    }

    public String getName() {
        return getUIBundle().getString("FACTOR_TYPE_CONFIG_CHANGES_REPORT_HEADER");
    }

    public String getDescription() {
        return getUIBundle().getString("FACTOR_TYPE_CONFIG_CHANGES_REPORT_DESC");
    }

    /**
     * Builds five display columns, with TIMESTAMP placed first rather than in its SELECT position.
     * USERHOST is given width "100" here, while the factor report uses "150".
     */
    public List<ColumnDescriptorModel> getColumnsList() {
        ResourceBundle rb = getBundle();
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ColumnDescriptorModel factorTypeCol = new ColumnDescriptorModel("FACTOR_TYPE", "STRING", rb.getString("FACTOR_TYPE_NAME"), "200");
        ColumnDescriptorModel actionnameCol = new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("ACTION_NAME"), "150");
        ColumnDescriptorModel osUserNameCol = new ColumnDescriptorModel("OS_USERNAME","STRING", rb.getString("OS_USER"), "100"); 
        ColumnDescriptorModel hostCol = new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("HOST_NAME"), "100");
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP", "DATE", rb.getString("TIMESTAMP"), "150");
        cols.add(tsCol);
        cols.add(factorTypeCol);
        cols.add(actionnameCol);
        cols.add(osUserNameCol);
        cols.add(hostCol);
        return cols;
    }

    /**
     * Sorts newest first by the TIMESTAMP alias, which the derived table in getSQL exposes.
     */
    @Override
    public String getOrderbySQL() {
        return " order by TIMESTAMP desc";
    }
}
