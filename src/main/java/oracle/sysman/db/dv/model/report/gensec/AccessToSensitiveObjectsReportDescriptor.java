/*
 * Describes a report of object grants from sys.dba_tab_privs, limited to a fixed list of data
 * dictionary tables, views and packages. It supplies the base query and two search fields, object
 * name and owner. It also supplies five display columns with widths and a sort clause, and all
 * labels come from the report resource bundle. Because the query's WHERE clause is built in,
 * isWhereClauseRequired returns false.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class AccessToSensitiveObjectsReportDescriptor extends ReportDescriptorModel {

  @Override
  public String getSQL() {

    // The IN list alone decides which objects appear. To report on another object, add its quoted
    // uppercase name to this list.
    return "select owner,table_name,privilege,grantee ,grantable from sys.dba_tab_privs where table_name in ('ALL_SOURCE','ALL_USERS','APPROLE$','AUD$','AUDIT_TRAIL$' " +
         ",'DBA_ROLES','DBA_ROLE_PRIVS','DBA_SYS_PRIVS','DBA_TAB_PRIVS','DBA_USERS','DBMS_BACKUP_RESTORE','DEFROLE$','FGA_LOG$','LINK$','OBJ$'" +
         ",'OBJAUTH$','OBJPRIV$','PROFILE$','PROXY_ROLE_DATA$','PROXY_ROLE_INFO$','ROLE$','ROLE_ROLE_PRIVS','ROLE_ROLE_PRIVS'" +
         ",'SELAUD_LOG$','SOURCE$','STATS$SQLTEXT','STATS$SQL_SUMMARY','STREAMS$_PRIVILEGED_USER','SYSTEM_PRIVILEGE_MAP'" +
         ",'TABLE_PRIVILEGE_MAP','TRIGGER$','USER$','USER_HISTORY$','USER_TAB_PRIVS')";
  }

  @Override
  public List<ColumnDescriptorModel> getSearchCriteria() {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();

    // The first argument of each criterion matches a column in the select list.
    ColumnDescriptorModel tableNameCol = new ColumnDescriptorModel("TABLE_NAME", "STRING", rb.getString("OBJECT_NAME"));
    ColumnDescriptorModel ownerCol = new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"));

    cols.add(tableNameCol);
    cols.add(ownerCol);

    return cols;

  }

  public boolean isWhereClauseRequired() {

    return false;
  }

  @Override
  public String getName() {
    return this.getBundle().getString("ACCESS_TO_SENSITIVE_OBJ");
  }

  @Override
  public String getDescription() {
    return this.getBundle().getString("ACCESS_TO_SENSITIVE_OBJ_DESC");
  }

  @Override
  public List<ColumnDescriptorModel> getColumnsList() {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();
    // The fourth argument is the column width. Columns display in the order they are added below,
    // so grantee comes before privilege even though it is built after it.
    ColumnDescriptorModel tableNameCol = new ColumnDescriptorModel("TABLE_NAME", "STRING", rb.getString("OBJECT_NAME"), "200");
    ColumnDescriptorModel ownerCol = new ColumnDescriptorModel("OWNER", "STRING", rb.getString("OBJECT_OWNER"), "150");
    ColumnDescriptorModel privilegeCol = new ColumnDescriptorModel("PRIVILEGE", "STRING", rb.getString("PRIVILEGE"), "200");
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"), "150");
    ColumnDescriptorModel grantableCol = new ColumnDescriptorModel("GRANTABLE", "STRING", rb.getString("GRANTABLE"), "50");

    cols.add(tableNameCol);
    cols.add(ownerCol);
    cols.add(granteeCol);
    cols.add(privilegeCol);
    cols.add(grantableCol);

    return cols;
  }

  @Override
  public String getOrderbySQL() {
    // The leading space keeps the clause apart from the preceding SQL text when the two are
    // concatenated.
    return " order by owner, table_name, privilege, grantee";
  }
}
