/*
 * Builds a report of audit rows whose action code is 10007. getSQL picks one of three queries
 * through the version checks inherited from ReportDescriptorModel. getColumnsList and
 * getSearchCriteria describe the columns to display and filter by, using the names that the
 * queries select. getOrderbySQL sorts the rows newest first. Every label is read from the bundle
 * returned by getBundle, so each key used here has to exist there, or ResourceBundle.getString
 * throws MissingResourceException.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class MacSecureAuditReportDescriptor extends ReportDescriptorModel {

	/**
	 * Sets no fields, so the target name and type stay at whatever ReportDescriptorModel gives
	 * them.
	 */
	public MacSecureAuditReportDescriptor()
	{
	}
	/**
	 * Records the target only through the inherited setters and does no other setup.
	 */
	public MacSecureAuditReportDescriptor(String targetName, String targetType) {
		setTargetName(targetName);
		setTargetType(targetType);
	}

	/**
	 * The 18c check is tested before the 12.2 check, so a target that passes both gets the audsys
	 * query, and swapping the two tests would send it to the sys query instead. Both newer
	 * branches union the dvsys view with a second view whose columns are renamed to the dvsys
	 * names. In that second view, sql_text is cut to its first 4000 characters with
	 * dbms_lob.substr, which gives a character value rather than a LOB for the union column.
	 */
	@Override
	public String getSQL() { 
	
	if (isVersion18cOrHigher()) return " select distinct * from "
+ "(select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command from dvsys.dv$enforcement_audit "
+ " where action = 10007 "
+ " union "  
+ "  select dv_action_name as action_name,event_timestamp as timestamp,dv_return_code as returncode,userid as username,host_name as userhost," 
+ "dv_action_object_name as action_object_name,dv_rule_set_name as rule_set_name,instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command from audsys.dv$enforcement_audit where dv_action_code = 10007 ) ";
	else if (isVersion122OrHigher()) return " select distinct * from "
			+ "(select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command from dvsys.dv$enforcement_audit "
			+ " where action = 10007 "
			+ " union "  
			+ "  select dv_action_name as action_name,event_timestamp as timestamp,dv_return_code as returncode,userid as username,host_name as userhost," 
			+ "dv_action_object_name as action_object_name,dv_rule_set_name as rule_set_name,instance_id as instance_number,dbms_lob.substr( sql_text, 4000, 1 ) as action_command from sys.dv$enforcement_audit where dv_action_code = 10007 ) ";
	// Used when neither version check holds: it reads dvsys.audit_trail$ alone, with no union and
	// no outer select.
	return "select action_name,timestamp,returncode,username,userhost,action_object_name,rule_set_name,instance_number,action_command from dvsys.audit_trail$ "
			+ " where action = 10007 ";


	}
	/**
	 * Five filter fields are created with the three-argument constructor, so none has a width.
	 * Timestamp is typed DATE and the other four are STRING.
	 */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		
		ColumnDescriptorModel tsCol;
		tsCol= new ColumnDescriptorModel("timestamp", "DATE",rb.getString("TIMESTAMP"));
		
		ColumnDescriptorModel userhostCol;
		userhostCol= new ColumnDescriptorModel("userhost", "STRING",rb.getString("USER_HOST"));
		
		ColumnDescriptorModel usernameCol;
		usernameCol= new ColumnDescriptorModel("username", "STRING",rb.getString("ACCOUNT"));

		
		ColumnDescriptorModel rulestNameCol;
		rulestNameCol= new ColumnDescriptorModel("RULE_SET_NAME", "STRING",rb.getString("RULE_SET"));
		
			
		ColumnDescriptorModel actionCommandCol;
		actionCommandCol= new ColumnDescriptorModel("ACTION_COMMAND", "STRING",rb.getString("COMMAND"));
		
		cols.add(tsCol);
		cols.add(userhostCol);
		cols.add(usernameCol);
		
		cols.add(rulestNameCol);
		cols.add(actionCommandCol);
		
		return cols;
	}

	/**
	 * True exactly when isVersion122OrHigher() holds, which is the same test that guards the
	 * second union query in getSQL.
	 */
	@Override
	public boolean isWhereClauseRequired() {
		if (isVersion122OrHigher())
			return true;
		else
			return false;
	}

	@Override
	public String getName() {
		return getBundle().getString("CORE_DATAVAULT_AUDIT_TRAIL"); 
	}

	@Override
	public String getDescription() {
		return  getBundle().getString("CORE_DATAVAULT_AUDIT_TRAIL_DESC");  
	}

	/**
	 * Nine display columns are built, each with a width passed as a string, for example 200 for
	 * the action name and 50 for the return code.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList() {
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();

		/** ACTION NAME **/
		ColumnDescriptorModel violationCol;
		violationCol = new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("VIOLATION"),"200");
		/** TIMESTAMP **/
		ColumnDescriptorModel tsCol;
		tsCol = new ColumnDescriptorModel("TIMESTAMP", "STRING", rb.getString("TIMESTAMP"),"150");
		/** RETURN CODE **/
		ColumnDescriptorModel returnCodeCol;
		returnCodeCol = new ColumnDescriptorModel("RETURNCODE", "STRING", rb.getString("RETURN_CODE"),"50");
		/** USERNAME **/
		ColumnDescriptorModel usernameCol;
		usernameCol = new ColumnDescriptorModel("USERNAME", "STRING", rb.getString("ACCOUNT"),"100");
		/** USERHOST **/ 
		ColumnDescriptorModel userhostCol;
		userhostCol = new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("USER_HOST"),"100"); 
		/**INSTANCE NUMBER **/ 
		 ColumnDescriptorModel instanceNumberCol;
		 instanceNumberCol = new ColumnDescriptorModel("INSTANCE_NUMBER", "STRING", rb.getString("INSTANE_NUMBER"),"50");
		 /** ACTION_OBJECT_NAME **/
		ColumnDescriptorModel actionObjectNameCol;
		actionObjectNameCol = new ColumnDescriptorModel("ACTION_OBJECT_NAME", "STRING", rb.getString("OBJECT_NAME"),"100"); 
		
		/** RULE_SET_NAME **/
		ColumnDescriptorModel rulestNameCol;
		rulestNameCol= new ColumnDescriptorModel("RULE_SET_NAME", "STRING",rb.getString("RULE_SET"),"100");

		/** ACTION_COMMAND **/
		ColumnDescriptorModel actionCommandCol;
		actionCommandCol= new ColumnDescriptorModel("ACTION_COMMAND", "STRING",rb.getString("COMMAND"),"200");

		// The list order comes from these add calls and not from the order of declaration:
		// ACTION_NAME is built first but added last, after ACTION_COMMAND.
		cols.add(tsCol);
		cols.add(returnCodeCol);
		cols.add(userhostCol);
		cols.add(usernameCol);
		cols.add(instanceNumberCol);
		cols.add(actionObjectNameCol);
		cols.add(rulestNameCol);
		cols.add(actionCommandCol);
		cols.add(violationCol);
		return cols;
	}

	/**
	 * Sorts on timestamp, a column name that every branch of getSQL selects or aliases.
	 */
	@Override
	public String getOrderbySQL() {
		return " order by timestamp desc";
	}
	
	
}
