/*
 * Describes an audit report of enforcement events with action codes 10009 through 10010. getSQL
 * picks one of three query shapes from two inherited version checks, and isWhereClauseRequired
 * follows the same check. getColumnsList and getSearchCriteria name the display and filter columns
 * with labels from getBundle, and getOrderbySQL sorts newest first.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class MacOLSAuditReportDescriptor extends ReportDescriptorModel {
    /**
     * Leaves target name and type unset; the other constructor sets them.
     */
    public MacOLSAuditReportDescriptor() {
    }

    /**
     * Stores the target name and type through inherited setters.
     */
    public MacOLSAuditReportDescriptor(String targetName, String targetType) {
        setTargetName(targetName);
        setTargetType(targetType);
    }

    /**
     * Checks isVersion18cOrHigher first, then isVersion122OrHigher, so the first branch wins
     * whenever both are true.
     */
    public String getSQL() {
        // Reads AUDSYS.dv$enforcement_audit and unions it with the DVSYS view, renaming columns so
        // they line up by position. dbms_lob.substr(sql_text, 4000, 1) takes at most the first
        // 4000 characters of the text. This gives a character value that UNION and DISTINCT can
        // compare, since they cannot compare LOB columns.
        if(isVersion18cOrHigher()){
            return 
                "select distinct * from " + 
                "(" +
                    "select dv_action_name as action_name,event_timestamp as timestamp,dv_return_code as returncode,userid as username," +
                    "host_name as userhost,dv_action_object_name as action_object_name,instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as " +
                    "action_command,dv_comment as comment_text " + 
                    "from audsys.dv$enforcement_audit  where dv_action_code between 10009 and 10010  union  select action_name,timestamp,returncode,username,userhost," +
                    "action_object_name,instance_number,action_command,comment_text from dvsys.dv$enforcement_audit  where action between 10009 and 10010" +
                ") ";
        }else if(isVersion122OrHigher()){
            // Builds the same union as the first branch, but the first view is owned by SYS
            // instead of AUDSYS.
            return "select distinct * from (select dv_action_name as action_name,event_timestamp as timestamp,dv_return_code as returncode,userid as username," +  
                         "host_name as userhost,dv_action_object_name as action_object_name,instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as " + 
                         "action_command,dv_comment as comment_text from sys.dv$enforcement_audit  where dv_action_code between 10009 and 10010  union  select action_name," + 
                         "timestamp,returncode,username,userhost,action_object_name,instance_number,action_command,comment_text from dvsys.dv$enforcement_audit  where action " + 
                         "between 10009 and 10010) ";
        }
        else{
            // Selects only from dvsys.audit_trail$ with no union or DISTINCT. Its columns already
            // carry the names used by the other branches.
            return "select action_name,timestamp,returncode,username,userhost,action_object_name,instance_number,action_command,comment_text " + 
            "from dvsys.audit_trail$  where action between 10009 and 10010 ";
        }
    }

    /**
     * Offers five filters, with keys written in mixed case. Compared with getColumnsList, it
     * leaves out the return code, instance and violation columns and passes no widths.
     */
    public List<ColumnDescriptorModel> getSearchCriteria() {
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ResourceBundle rb = getBundle();
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("timestamp", "DATE", rb.getString("TIMESTAMP"));
        ColumnDescriptorModel userhostCol = new ColumnDescriptorModel("userhost", "STRING", rb.getString("USER_HOST")); 
        ColumnDescriptorModel usernameCol = new ColumnDescriptorModel("username","STRING", rb.getString("ACCOUNT")); 
        ColumnDescriptorModel actionObjectNameCol = new ColumnDescriptorModel("ACTION_OBJECT_NAME","STRING", rb.getString("OBJECT_NAME"));
        ColumnDescriptorModel actionCommandCol = new ColumnDescriptorModel("ACTION_COMMAND","STRING", rb.getString("COMMAND"));
        cols.add(tsCol);
        cols.add(userhostCol);
        cols.add(usernameCol);
        cols.add(actionObjectNameCol); 
        cols.add(actionCommandCol);
        return cols;
    }
    
    /**
     * Returns whatever isVersion122OrHigher returns. It is true in both union branches of getSQL
     * and false for the single-table query.
     */
    public boolean isWhereClauseRequired(){
        return  isVersion122OrHigher();
    }
    
    public String getName() {
        return getBundle().getString("LABEL_SECURITY_INTEGRATION_AUDIT");
    }

    public String getDescription() {
        return getBundle().getString("LABEL_SECURITY_INTEGRATION_AUDIT_DESC");
    }

    /**
     * Builds eight display columns, with ACTION_NAME (labelled VIOLATION) added last even though
     * it is the first column selected. TIMESTAMP is declared STRING here, while getSearchCriteria
     * declares it DATE.
     */
    public List<ColumnDescriptorModel> getColumnsList() {
        List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
        ResourceBundle rb = getBundle();
        ColumnDescriptorModel violationCol = new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("VIOLATION"), "200");
        ColumnDescriptorModel tsCol = new ColumnDescriptorModel("TIMESTAMP", "STRING", rb.getString("TIMESTAMP"), "150");
        ColumnDescriptorModel returnCodeCol = new ColumnDescriptorModel("RETURNCODE", "STRING", rb.getString("RETURN_CODE"), "50");
        ColumnDescriptorModel usernameCol = new ColumnDescriptorModel("USERNAME","STRING", rb.getString("ACCOUNT"), "100"); 
        ColumnDescriptorModel userhostCol = new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("USER_HOST"), "100");
        ColumnDescriptorModel instanceNumberCol = new ColumnDescriptorModel("INSTANCE_NUMBER","STRING", rb.getString("INSTANE_NUMBER"), "50"); 
        ColumnDescriptorModel actionObjectNameCol = new ColumnDescriptorModel("ACTION_OBJECT_NAME","STRING", rb.getString("OBJECT_NAME"), "100");
        ColumnDescriptorModel actionCommandCol = new ColumnDescriptorModel("ACTION_COMMAND","STRING", rb.getString("COMMAND"), "200");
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
     * Sorts by timestamp descending. The name is valid in all three getSQL shapes, because every
     * branch outputs a column called timestamp.
     */
    @Override 
    public String getOrderbySQL(){
        return " order by timestamp desc";
    }
}
