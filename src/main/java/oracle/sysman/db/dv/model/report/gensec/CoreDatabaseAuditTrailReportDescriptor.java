/*
 * Describes a report over the sys.dba_audit_trail view for the ReportDescriptorModel framework.
 * getSQL supplies the query, getOrderbySQL a separate sort clause, getSearchCriteria three
 * filterable columns and getColumnsList twelve display columns. Column ids repeat the upper-cased
 * SELECT column names, and every visible label is read from the bundle returned by getBundle. A
 * key missing from that bundle makes getString throw MissingResourceException.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

/**
 * Report over the core database audit trail, leaving out routine logon and logoff records.
 */
public class CoreDatabaseAuditTrailReportDescriptor extends
    ReportDescriptorModel
{

  public CoreDatabaseAuditTrailReportDescriptor()
  {
    super();

  }

  @Override
  public String getSQL()
  {
    // The WHERE clause drops only LOGON, LOGOFF and LOGOFF BY CLEANUP rows whose comment starts
    // with "Authenticated by"; other rows for those actions stay in the report.
    return "select username,userhost,timestamp,logoff_time,owner,obj_name,action_name,returncode,audit_option,comment_text,client_id,global_uid,priv_used,grantee,sessionid,transactionid from sys.dba_audit_trail where  not ( action_name in ('LOGON','LOGOFF','LOGOFF BY CLEANUP') and comment_text is not null and comment_text like 'Authenticated by%') ";
  }

  
  /**
   * Builds a new list on each call, with USERNAME and USERHOST as text criteria and LOGOFF_TIME as
   * a date criterion.
   */
  @Override
  public List<ColumnDescriptorModel> getSearchCriteria() 
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();
    
    // Uses the same bundle keys as getColumnsList, so a criterion and its display column share one
    // label.
    ColumnDescriptorModel usernameCol = new ColumnDescriptorModel("USERNAME", "STRING", rb.getString("USERNAME"));
    ColumnDescriptorModel userHostCol = new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("USER_HOST"));
    // LOGOFF_TIME is typed DATE so it can be searched as a date, unlike the string columns.
    ColumnDescriptorModel logOffCol = new ColumnDescriptorModel("LOGOFF_TIME", "DATE", rb.getString("LOGOFF_TIME"));
    
    cols.add(usernameCol);
    cols.add(userHostCol);
    cols.add(logOffCol);
    
    return cols;

  }

  /**
   * Always false; the text from getSQL already carries its own WHERE clause.
   */
  @Override
  public boolean isWhereClauseRequired()
  {
    return false;
  }

  @Override
  public String getName()
  {
    // Name and description are looked up on every call rather than cached, so they always follow
    // the bundle getBundle returns at that moment.
    return getBundle().getString("CORE_DB_AUDIT_TRAIL");
  }

  @Override
  public String getDescription()
  {
    return getBundle().getString("CORE_DB_AUDIT_TRAIL_DESC");
  }

  @Override
  public List<ColumnDescriptorModel> getColumnsList()
  {
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = getBundle();

    // The fourth constructor argument, absent from the search criteria, is "150" for most columns,
    // "100" for the comment and transaction id, and "50" for return code, client id and session
    // id.
    ColumnDescriptorModel usernameCol = new ColumnDescriptorModel("USERNAME",
        "STRING", rb.getString("USERNAME"), "150");
    ColumnDescriptorModel userHostCol = new ColumnDescriptorModel("USERHOST",
        "STRING", rb.getString("USER_HOST"), "150");
    ColumnDescriptorModel actionNameCol = new ColumnDescriptorModel(
        "ACTION_NAME", "STRING", rb.getString("ACTION_NAME"), "150");
    ColumnDescriptorModel returnCodeCol = new ColumnDescriptorModel(
        "RETURNCODE", "STRING",rb.getString("RETURN_CODE"), "50");
    ColumnDescriptorModel objectNameCol = new ColumnDescriptorModel("OBJ_NAME",
        "STRING", rb.getString("OBJECT_NAME"), "150");
    ColumnDescriptorModel privUsedCol = new ColumnDescriptorModel("PRIV_USED",
        "STRING", rb.getString("PRIVILEGE"), "150");
    ColumnDescriptorModel granteeCol = new ColumnDescriptorModel("GRANTEE",
        "STRING", rb.getString("GRANTEE"), "150");
    ColumnDescriptorModel commentTextCol = new ColumnDescriptorModel(
        "COMMENT_TEXT", "STRING", rb.getString("COMMENT"), "100");
    ColumnDescriptorModel clientIdCol = new ColumnDescriptorModel("CLIENT_ID",
        "STRING", rb.getString("CLIENTID"), "50");
    ColumnDescriptorModel sessionIdCol = new ColumnDescriptorModel("SESSIONID",
        "STRING", rb.getString("SESSIONID"), "50");
    ColumnDescriptorModel transIdCol = new ColumnDescriptorModel(
        "TRANSACTIONID", "STRING", rb.getString("TRANSACTIONID"), "100");
    
    // LOGOFF_TIME is typed DATE here too, matching its search criterion.
    ColumnDescriptorModel logOffCol = new ColumnDescriptorModel("LOGOFF_TIME",
        "DATE", rb.getString("LOGOFF_TIME"), "150");
    
    // Display order differs from the SELECT order; columns such as timestamp, owner, audit_option
    // and global_uid are fetched but not shown.
    cols.add(actionNameCol);
    cols.add(usernameCol);
    cols.add(userHostCol);
    cols.add(returnCodeCol);
    cols.add(objectNameCol);
    cols.add(privUsedCol);
    cols.add(granteeCol);
    cols.add(logOffCol);
    cols.add(clientIdCol);
    cols.add(sessionIdCol);
    cols.add(transIdCol);
    cols.add(commentTextCol);

    // A fresh list is returned on each call, so a caller that changes it does not alter later
    // results.
    return cols;
  }

  /**
   * Starts with a space, as the query ends with one, so joining the two strings does not run words
   * together.
   */
  @Override
  public String getOrderbySQL() {
	  // Newest audit records come first.
	  return " order by timestamp desc";
  }
}
