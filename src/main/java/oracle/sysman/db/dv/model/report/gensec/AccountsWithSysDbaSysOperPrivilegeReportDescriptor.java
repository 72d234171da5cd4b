/*
 * Describes a report of accounts listed in the password file (sys.v_$pwfile_users) joined by
 * username to sys.dba_users. It shows each account's administrative privilege flags and whether
 * the account's password is EXTERNAL. Both getSQL and getColumnsList call isVersion121OrHigher.
 * The query shape and the column list therefore change together, so both must be edited as a pair.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class AccountsWithSysDbaSysOperPrivilegeReportDescriptor extends ReportDescriptorModel{

  /**
   * Leaves the target name and type unset on the base model.
   */
  public AccountsWithSysDbaSysOperPrivilegeReportDescriptor(){
  }

  /**
   * Records the target name and type on the base model.
   */
  public AccountsWithSysDbaSysOperPrivilegeReportDescriptor(String tName , String ttype){
    setTargetName(tName);
    setTargetType(ttype);
  }

  @Override
  public String getSQL() {

    // On the newer branch the query returns four more flags: sysasm, sysbackup, sysdg and syskm.
    if(this.isVersion121OrHigher()) {
      // DECODE turns a password value of 'EXTERNAL' into YES and anything else, including NULL,
      // into NO. It is aliased in quotes as EXTERNAL to match the display column.
      return  "select a.username,a.sysdba, a.sysoper, a.sysasm, a.sysbackup,a.sysdg,a.syskm," +
          "DECODE(b.password,'EXTERNAL','YES','NO') \"EXTERNAL\" from sys.v_$pwfile_users a, sys.dba_users b " +
          "where a.username = b.username";
    }
    return "select a.username,a.sysdba, a.sysoper," +
        "DECODE(b.password,'EXTERNAL','YES','NO') \"EXTERNAL\" from sys.v_$pwfile_users a, sys.dba_users b " +
        "where a.username = b.username";

  }

  @Override
  public List<ColumnDescriptorModel> getSearchCriteria(){
    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();

    // The criterion uses the alias-qualified A.USERNAME because both joined views have a USERNAME
    // column, and an unqualified name would be ambiguous.
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel("A.USERNAME" , "STRING",rb.getString("USERNAME"));
    cols.add(userNameCol);

    return cols;
  }

  @Override
  public boolean isWhereClauseRequired(){
    return false;
  }

  public String getName(){
    return this.getBundle().getString("ACCOUNTS_WITH_SYSDBA_PRIVS");
  }

  public String getDescription(){
    return this.getBundle().getString("ACCOUNTS_WITH_SYSDBA_PRIVS_DESC");
  }


  @Override
  public List<ColumnDescriptorModel> getColumnsList(){

    List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
    ResourceBundle rb = this.getBundle();
    ColumnDescriptorModel userNameCol = new ColumnDescriptorModel("USERNAME", "STRING", rb.getString("USERNAME") ,"200");
    // The privilege column labels are literal privilege names rather than resource bundle entries.
    ColumnDescriptorModel sysdbaCol = new ColumnDescriptorModel("SYSDBA", "STRING", "SYSDBA","100");
    ColumnDescriptorModel sysOperCol = new ColumnDescriptorModel("SYSOPER", "STRING", "SYSOPER","100");
    ColumnDescriptorModel sysasmCol = new ColumnDescriptorModel("SYSASM", "STRING", "SYSASM","100");
    ColumnDescriptorModel sysbackupCol = new ColumnDescriptorModel("SYSBACKUP", "STRING", "SYSBACKUP","100");
    ColumnDescriptorModel sysdgCol = new ColumnDescriptorModel("SYSDG", "STRING", "SYSDG","100");
    ColumnDescriptorModel syskmCol = new ColumnDescriptorModel("SYSKM", "STRING", "SYSKM","100");

    ColumnDescriptorModel externalCol = new ColumnDescriptorModel("EXTERNAL", "STRING", "EXTERNAL","100");

    cols.add(userNameCol);
    cols.add(sysdbaCol);
    cols.add(sysOperCol);

    // This must match the check in getSQL. Otherwise the list would name columns that the query
    // does not return, or leave returned columns unlisted.
    if(this.isVersion121OrHigher()){
          cols.add(sysasmCol);
          cols.add(sysbackupCol);
          cols.add(sysdgCol);
          cols.add(syskmCol);
        }

    cols.add(externalCol);

    return cols;
  }

  @Override
  public String getOrderbySQL() {
    return " order by a.username";
  }
}
