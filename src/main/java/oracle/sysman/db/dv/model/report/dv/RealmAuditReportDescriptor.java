/*
 * Builds a report of audit rows whose action code lies between 10003 and 10004 inclusive. The
 * queries, columns and version handling follow the same pattern as the other audit descriptors in
 * this package. getSQL chooses among three queries by inherited version checks. The column
 * descriptors refer to the column names those queries produce, and getOrderbySQL puts the newest
 * rows first. Labels come from getBundle, and each key must exist there.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class RealmAuditReportDescriptor extends ReportDescriptorModel{
	/**
	 * Stores the target through the inherited setters only.
	 */
	public RealmAuditReportDescriptor(String targetName, String targetType) {
		setTargetName(targetName);
		setTargetType(targetType);
	}

	/**
	 * Leaves the target name and type unset by this class.
	 */
	public RealmAuditReportDescriptor()
	{
	}

	/**
	 * The three tests are separate if statements, but each one returns, so only the first check
	 * that passes decides the query. Both newer queries union dvsys.dv$enforcement_audit with a
	 * second view whose columns are renamed to the dvsys names, and they cut sql_text to 4000
	 * characters with dbms_lob.substr. The 18c branch reads audsys, and the 12.2 branch reads sys.
	 */
	@Override
	public String getSQL() {

	if (isVersion18cOrHigher()) return "select distinct * from "
		+ "( select action_name,timestamp, returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command from dvsys.dv$enforcement_audit where action between 10003 and 10004  "
		+ "union "
		+ " select"
		+ " dv_action_name as action_name,event_timestamp as timestamp, dv_return_code as returncode,userid as username,host_name as userhost," +
	"dv_action_object_name as action_object_name,dv_rule_set_name as rule_set_name,instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command"
		+" from audsys.dv$enforcement_audit"
		+" where dv_action_code between 10003 and 10004"
		+") ";

	if (isVersion122OrHigher()) return "select distinct * from "
				+ "( select action_name,timestamp, returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command from dvsys.dv$enforcement_audit where action between 10003 and 10004  "
				+ "union "
				+ " select"
				+ " dv_action_name as action_name,event_timestamp as timestamp, dv_return_code as returncode,userid as username,host_name as userhost," +
			"dv_action_object_name as action_object_name,dv_rule_set_name as rule_set_name,instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command"
				+" from sys.dv$enforcement_audit"
				+" where dv_action_code between 10003 and 10004"
				+") ";
		// Used when neither version check passes: it reads only dvsys.audit_trail$ with the same
		// action range and no union.
		return 
				 "select action_name,timestamp, returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command from dvsys.audit_trail$"+
					" where action between 10003 and 10004 " ; 
				
		}
	
		
	/**
	 * Six filter fields without widths; only timestamp is typed DATE.
	 */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel tsCol;
		tsCol= new ColumnDescriptorModel("timestamp", "DATE",rb.getString("TIMESTAMP"));
		
		ColumnDescriptorModel userNameCol;
		userNameCol= new ColumnDescriptorModel("USERNAME", "STRING",rb.getString("ACCOUNT"));
		
		ColumnDescriptorModel userHostCol;
		userHostCol= new ColumnDescriptorModel("USERHOST", "STRING",rb.getString("USER_HOST"));

		
		ColumnDescriptorModel rulsetCol;
		rulsetCol= new ColumnDescriptorModel("RULE_SET_NAME", "STRING", rb.getString("RULE_SET"));
		
		
		ColumnDescriptorModel commandCol;
		commandCol= new ColumnDescriptorModel("ACTION_COMMAND", "STRING", rb.getString("COMMAND"));
			
		
		ColumnDescriptorModel realmNameCol;
		// ACTION_OBJECT_NAME carries the realm name in these rows, so it is labelled with the
		// REALM_NAME key rather than as an object name.
		realmNameCol = new ColumnDescriptorModel("ACTION_OBJECT_NAME", "STRING", rb.getString("REALM_NAME"));
		
		
		
		
		cols.add(tsCol);
		cols.add(userNameCol);
		cols.add(userHostCol);
		cols.add(realmNameCol);
		cols.add(rulsetCol);
		cols.add(commandCol);

		return cols;
	}

	/**
	 * Gives the same result as isVersion122OrHigher(), so the legacy single-table query is the
	 * case that reports false.
	 */
	@Override
	public boolean isWhereClauseRequired() {
		if(isVersion122OrHigher())
		return true;
		else
			return false;
		
	}

	@Override
	public String getName() {
		return getBundle().getString("REALM_AUDIT_REPORT"); 
	}

	@Override
	public String getDescription() {
		return  getBundle().getString("REALM_AUDIT_REPORT_DESC");  
	}

	/**
	 * Nine display columns with widths given as strings. Here TIMESTAMP is typed DATE, and
	 * ACTION_OBJECT_NAME is again shown as the realm name with width 200.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList() {
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		
		 ColumnDescriptorModel violationCol;
		
		 violationCol= new ColumnDescriptorModel("ACTION_NAME", "STRING",rb.getString("VIOLATION"),"200");
		 ColumnDescriptorModel tsCol;
			tsCol= new ColumnDescriptorModel("TIMESTAMP", "DATE",rb.getString("TIMESTAMP"),"150");
		
		ColumnDescriptorModel userNameCol;
		userNameCol= new ColumnDescriptorModel("USERNAME", "STRING",rb.getString("ACCOUNT"),"100");
		
		ColumnDescriptorModel returnCodeCol;
		returnCodeCol= new ColumnDescriptorModel("RETURNCODE", "STRING",rb.getString("RETURN_CODE"),"50"); 
		
		ColumnDescriptorModel userHostCol;
		userHostCol= new ColumnDescriptorModel("USERHOST", "STRING",rb.getString("USER_HOST"),"100"); 

		ColumnDescriptorModel insNumCol;
		insNumCol = new ColumnDescriptorModel("INSTANCE_NUMBER", "STRING",rb.getString("INSTANE_NUMBER"),"50");
		
		ColumnDescriptorModel realmNameCol;
		realmNameCol = new ColumnDescriptorModel("ACTION_OBJECT_NAME", "STRING",rb.getString("REALM_NAME"),"200");
		
		ColumnDescriptorModel rulsetCol;
		rulsetCol= new ColumnDescriptorModel("RULE_SET_NAME", "STRING",rb.getString("RULE_SET"),"150");
		
		ColumnDescriptorModel commandCol;
		commandCol= new ColumnDescriptorModel("ACTION_COMMAND", "STRING",rb.getString("COMMAND"),"200");
			

		// The list order is set here: TIMESTAMP comes first and ACTION_NAME, though it is built
		// first, comes last.
		cols.add(tsCol);
		cols.add(userNameCol);
		cols.add(returnCodeCol);
		cols.add(userHostCol);
		cols.add(insNumCol);
		cols.add(realmNameCol);
		cols.add(rulsetCol);
		cols.add(commandCol);
		cols.add(violationCol);
		return cols;
	}

	/**
	 * Sorts newest first on the timestamp name that all three queries select.
	 */
	@Override
	public String getOrderbySQL() {
		
		return " order by timestamp desc";
	}

}
