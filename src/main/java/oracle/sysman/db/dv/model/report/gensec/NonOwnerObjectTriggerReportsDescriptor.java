/*
 * Describes a report of triggers whose owner differs from the owner of the object they fire on,
 * with triggers owned by SYS left out. getSQL supplies the query on sys.dba_triggers and
 * getOrderbySQL the sort. getSearchCriteria offers owner and trigger name as filters, and
 * getColumnsList gives seven display columns labelled from getBundle. No state is kept between
 * calls.
 */
package oracle.sysman.db.dv.model.report.gensec;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class NonOwnerObjectTriggerReportsDescriptor extends
		ReportDescriptorModel {

	public NonOwnerObjectTriggerReportsDescriptor() {
		super();
	}

	@Override
	public String getSQL() {
		// distinct collapses identical rows. owner <> table_owner also drops any row where either
		// value is null, since the comparison is then unknown. For example, a trigger owned by A
		// on a table owned by B is listed, while one owned by A on a table owned by A is not.
		return "select distinct owner, trigger_name, trigger_type, triggering_event, table_owner,"
				+ "base_object_type, table_name from sys.dba_triggers where owner <> table_owner and owner not in 'SYS'";
	}

	/* search criteria */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		// Two filter columns, named as in the select list, with no width argument.
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel ownerCol = new ColumnDescriptorModel("OWNER",
				"STRING", rb.getString("OBJECT_OWNER"));
		ColumnDescriptorModel triggerNameCol = new ColumnDescriptorModel(
				"TRIGGER_NAME", "STRING", rb.getString("TRIGGER_NAME"));

		cols.add(ownerCol);
		cols.add(triggerNameCol);

		return cols;
	}

	@Override
	public String getName() {
		return getBundle().getString("NON_OWNER_OBJ_TRIGGER");
	}

	@Override
	public String getDescription() {
		return getBundle().getString("NON_OWNER_OBJ_TRIGGER_DESC");
	}

	@Override
	public List<ColumnDescriptorModel> getColumnsList() {
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ResourceBundle rb = getBundle();
		ColumnDescriptorModel ownerCol = new ColumnDescriptorModel("OWNER",
				"STRING", rb.getString("OBJECT_OWNER"), "150");
		ColumnDescriptorModel triggerNameCol = new ColumnDescriptorModel(
				"TRIGGER_NAME", "STRING", rb.getString("TRIGGER_NAME"), "200");
		ColumnDescriptorModel triggerTypeCol = new ColumnDescriptorModel(
				"TRIGGER_TYPE", "STRING", rb.getString("TRIGGER_TYPE"), "100");
		ColumnDescriptorModel triggerEventCol = new ColumnDescriptorModel(
				"TRIGGERING_EVENT", "STRING", rb.getString("TRIGGER_EVENT"),
				"100");
		ColumnDescriptorModel tableOwnerCol = new ColumnDescriptorModel(
				"TABLE_OWNER", "STRING", rb.getString("TABLE_OWNER"), "150");
		ColumnDescriptorModel tableNameCol = new ColumnDescriptorModel(
				"TABLE_NAME", "STRING", rb.getString("TABLE_NAME"), "200");
		ColumnDescriptorModel baseObjNameCol = new ColumnDescriptorModel(
				"BASE_OBJECT_TYPE", "STRING", rb.getString("BASE_OBJECT_TYPE"),
				"100");

		// The list order, not the select order, sets the display: base object type comes before
		// table owner and table name here, though the select places it between them.
		cols.add(ownerCol);
		cols.add(triggerNameCol);
		cols.add(triggerTypeCol);
		cols.add(triggerEventCol);
		cols.add(baseObjNameCol);
		cols.add(tableOwnerCol);
		cols.add(tableNameCol);

		return cols;
	}

	@Override
	public String getOrderbySQL() {
		// Sorts by trigger owner and trigger name, then by the target's owner and name. The
		// leading space keeps the suffix apart from the query text.
		return " order by owner, trigger_name,table_owner,table_name";
	}

}
