/*
 * Describes a report of audited actions drawn from both the traditional and unified audit trails.
 * Both are reshaped into the same six columns: who, what, when as text, a typed when_date,
 * truncated SQL text and the privilege used. Search criteria and ordering refer to these aliases,
 * which is why the union sits inside an outer select. when_date is used only for filtering and
 * sorting and is not among the listed columns.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class PrivilegesExcercisedReportDescriptor extends
		ReportDescriptorModel {


	@Override
	public String getSQL() {

		// The outer select lets added filters and ORDER BY name aliases such as WHO and WHEN_DATE,
		// which a WHERE inside either branch could not see. WHAT appends ' on owner.object' when
		// an object is named, so SELECT on HR's EMP gives "SELECT on HR.EMP". With no object, no
		// suffix is added. In the first branch, when_date is parsed back from the formatted text,
		// so fractional seconds are lost. UNION also drops identical rows.
		return "SELECT * FROM (SELECT username as who, action_name || NVL2(obj_name, (' on ' || NVL2(owner,owner || '.','') || obj_name), '') as what, to_char(timestamp,'Mon DD, YYYY HH:MI:SS AM') as when, to_timestamp_tz(to_char(timestamp,'Mon DD, YYYY HH:MI:SS AM'), 'Mon DD, YYYY HH:MI:SS AM') as when_date,  substr(to_char(sql_text),0,400) as how, priv_used as using FROM sys.dba_audit_trail  UNION  SELECT  DBUSERNAME as who, action_name || NVL2(object_name,(' on ' || NVL2(object_schema,object_schema || '.','') || object_name),'') as what,  to_char(event_timestamp,'Mon DD, YYYY HH:MI:SS AM') as when,event_timestamp as when_date,  DBMS_LOB.SUBSTR(SQL_TEXT, 400, 1 ) as how, SYSTEM_PRIVILEGE_USED as using  FROM sys.unified_audit_trail) ";

	}


	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel userCol =  new ColumnDescriptorModel("WHO", "STRING", rb.getString("USERNAME"));
		// This is typed DATE against WHEN_DATE, a timestamp, so a date filter compares times
		// rather than the 'Mon DD, YYYY' text in WHEN.
		ColumnDescriptorModel timestampCol =  new ColumnDescriptorModel("WHEN_DATE", "DATE", rb.getString("TIMESTAMP"));
		cols.add(timestampCol);
		cols.add(userCol);
		return cols;
	}



	@Override
	public boolean isWhereClauseRequired(){
		return true;
	}

	@Override
	public String getName() {
		ResourceBundle rb = getBundle();
		return rb.getString("PRIVILEGES_EXCERCISED_REPORT");
	}


	@Override
	public String getDescription() {
		ResourceBundle rb = getBundle();
		return rb.getString("PRIVILEGES_EXCERCISED_REPORT_DESC");
	}


	@Override
	public List<ColumnDescriptorModel> getColumnsList() {

		List<ColumnDescriptorModel> cols = new ArrayList<>();
		ResourceBundle rb = getBundle();

		ColumnDescriptorModel userCol =  new ColumnDescriptorModel("WHO", "STRING", rb.getString("USERNAME"), "150");
		ColumnDescriptorModel actionCol =  new ColumnDescriptorModel("WHAT", "STRING", rb.getString("ACTION"), "200");
		ColumnDescriptorModel timestampCol =  new ColumnDescriptorModel("WHEN", "STRING", rb.getString("TIMESTAMP"), "200");
		ColumnDescriptorModel sqlCmdCol =  new ColumnDescriptorModel("HOW", "STRING", rb.getString("SQL_COMMAND"), "200");
		ColumnDescriptorModel privilegeCol =  new ColumnDescriptorModel("USING", "STRING", rb.getString("SYSTEM_PRIVILEGE_USED"), "200");

		//hide the sql cmd column
		sqlCmdCol.setHidden(true);

		// Timestamp comes first in the returned list, ahead of user and action. The hidden SQL
		// column comes last.
		cols.add(timestampCol);
		cols.add(userCol);
		cols.add(actionCol);
		cols.add(privilegeCol);
		cols.add(sqlCmdCol);


		return cols;

	}



	/**
	 * @return a String representing the order by clause of the SQL for this resource
	 */
	@Override
	public String getOrderbySQL() {

		// WHEN holds text in 'Mon DD, YYYY' form, which would sort by month name then day, not in
		// time order; the typed WHEN_DATE is used so rows sort chronologically.
		return " ORDER BY WHEN_DATE";

	}


}
