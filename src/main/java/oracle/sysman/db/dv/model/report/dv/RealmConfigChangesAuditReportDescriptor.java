/*
 * Builds a report of audit rows with action codes 20003 through 20012. There are two queries,
 * chosen by whether isVersion18cOrHigher() holds. Each query unions a second view, with its
 * columns renamed, with DVSYS.DV$CONFIGURATION_AUDIT, so both halves return REALM, ACTION_NAME,
 * OWNER, OBJ_NAME, GRANTEE, RULE_SET_NAME, OS_USERNAME, USERHOST and TIMESTAMP. The column
 * descriptors and the sort order refer to those names. The report name and description come from
 * getUIBundle, while the column labels come from getBundle.
 */
package oracle.sysman.db.dv.model.report.dv;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;

public class RealmConfigChangesAuditReportDescriptor extends ReportDescriptorModel {

	/**
	 * Every target gets a union query, because there is no branch that reads only the dvsys view.
	 * The two branches differ only in the schema of the first view: AUDSYS when the 18c check
	 * passes, SYS otherwise. The ten action codes are listed once in each half of the union, so a
	 * change to the set has to be made in four places across the two branches.
	 */
	@Override
	public String getSQL() {
		
		if(isVersion18cOrHigher())
			return 
					"SELECT DISTINCT * " 
					+" FROM (SELECT DV_ACTION_OBJECT_NAME AS REALM,DV_ACTION_NAME AS ACTION_NAME ,OBJ_OWNER AS OWNER " 
					+",OBJ_NAME,DV_GRANTEE AS GRANTEE ,DV_RULE_SET_NAME AS RULE_SET_NAME,OS_USER AS OS_USERNAME, HOST_NAME AS USERHOST,EVENT_TIMESTAMP AS TIMESTAMP " 
					+"FROM AUDSYS.DV$CONFIGURATION_AUDIT WHERE DV_ACTION_CODE IN (20003,20004,20005,20006,20007,20008,20009,20010,20011,20012) "
					+"UNION SELECT ACTION_OBJECT_NAME AS REALM,ACTION_NAME ,OWNER,OBJ_NAME,GRANTEE,RULE_SET_NAME,OS_USERNAME,USERHOST,TIMESTAMP "  
					+"FROM DVSYS.DV$CONFIGURATION_AUDIT WHERE ACTION IN (20003,20004,20005,20006,20007,20008,20009,20010,20011,20012))  ";	 
							
		return 
				"SELECT DISTINCT * " 
				+" FROM (SELECT DV_ACTION_OBJECT_NAME AS REALM,DV_ACTION_NAME AS ACTION_NAME ,OBJ_OWNER AS OWNER " 
				+",OBJ_NAME,DV_GRANTEE AS GRANTEE ,DV_RULE_SET_NAME AS RULE_SET_NAME,OS_USER AS OS_USERNAME, HOST_NAME AS USERHOST,EVENT_TIMESTAMP AS TIMESTAMP " 
				+"FROM SYS.DV$CONFIGURATION_AUDIT WHERE DV_ACTION_CODE IN (20003,20004,20005,20006,20007,20008,20009,20010,20011,20012) "
				+"UNION SELECT ACTION_OBJECT_NAME AS REALM,ACTION_NAME ,OWNER,OBJ_NAME,GRANTEE,RULE_SET_NAME,OS_USERNAME,USERHOST,TIMESTAMP "  
				+"FROM DVSYS.DV$CONFIGURATION_AUDIT WHERE ACTION IN (20003,20004,20005,20006,20007,20008,20009,20010,20011,20012))  ";	 
	}

	/**
	 * Two filter fields, REALM as STRING and TIMESTAMP as DATE, built with the four-argument
	 * constructor, so they also carry widths of 200 and 150.
	 */
	@Override
	public List<ColumnDescriptorModel> getSearchCriteria() {
		ResourceBundle rb = getBundle();
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ColumnDescriptorModel realmCol;
		realmCol = new ColumnDescriptorModel("REALM", "STRING", rb.getString("REALM_NAME"),"200");
		
		
		ColumnDescriptorModel tsCol; 
		tsCol = new ColumnDescriptorModel("TIMESTAMP", "DATE", rb.getString("TIMESTAMP"),"150");
		cols.add(realmCol);
		cols.add(tsCol);
		return cols;
	}

	/**
	 * Always true, whichever query getSQL returned.
	 */
	@Override
	public boolean isWhereClauseRequired() {	
		return true;
	}

	/**
	 * Reads from getUIBundle rather than getBundle, so this key must exist in that bundle.
	 */
	@Override
	public String getName() {
		return getUIBundle().getString("REALM_CONFIG_CHANGES_REPORT_HEADER");
	}

	@Override
	public String getDescription() {
		return getUIBundle().getString("REALM_CONFIG_CHANGES_REPORT_DESC");
	}

	/**
	 * Eight display columns. OWNER is selected by the query but has no descriptor here, so it is
	 * not among the listed columns.
	 */
	@Override
	public List<ColumnDescriptorModel> getColumnsList() {
		ResourceBundle rb = getBundle();
		List<ColumnDescriptorModel> cols = new ArrayList<ColumnDescriptorModel>();
		ColumnDescriptorModel realmCol;
		realmCol = new ColumnDescriptorModel("REALM", "STRING", rb.getString("REALM_NAME"),"200");
		

		ColumnDescriptorModel actionnameCol;
		actionnameCol = new ColumnDescriptorModel("ACTION_NAME", "STRING", rb.getString("ACTION_NAME"),"100");
		
		ColumnDescriptorModel secObjCol;
		secObjCol = new ColumnDescriptorModel("OBJ_NAME", "STRING", rb.getString("OBJ_NAME"),"100");
		
		ColumnDescriptorModel authUserCol;
		authUserCol = new ColumnDescriptorModel("GRANTEE", "STRING", rb.getString("GRANTEE"),"100");
		
		ColumnDescriptorModel rulesetnameCol;
		rulesetnameCol = new ColumnDescriptorModel("RULE_SET_NAME", "STRING", rb.getString("RULE_SET_NAME"),"150");
		
		ColumnDescriptorModel osUserNameCol;
		osUserNameCol = new ColumnDescriptorModel("OS_USERNAME", "STRING", rb.getString("OS_USER"),"100");
		
		ColumnDescriptorModel hostCol;
		hostCol = new ColumnDescriptorModel("USERHOST", "STRING", rb.getString("HOST_NAME"),"150");
		
		ColumnDescriptorModel tsCol;
		tsCol = new ColumnDescriptorModel("TIMESTAMP", "DATE", rb.getString("TIMESTAMP"),"150");
		
		// TIMESTAMP is added first, so it leads the list even though it is built last.
		cols.add(tsCol);
		cols.add(realmCol);
		cols.add(actionnameCol);
		cols.add(secObjCol);
		cols.add(authUserCol);
		
		cols.add(rulesetnameCol);
		cols.add(osUserNameCol);
		cols.add(hostCol);
		return cols;
	}
	
	/**
	 * Sorts on the TIMESTAMP alias, which both halves of each union define, so the newest change
	 * comes first.
	 */
	@Override
	public String getOrderbySQL() {
		return " order by TIMESTAMP desc";
	}
	

}
