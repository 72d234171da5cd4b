/*
 * Reads the advanced replication dictionary views through one connection and fills table-like UI
 * holders with the results, and runs DBMS_REPCAT blocks that drop or define priority groups and
 * add their values. Each reader first calls reset on its holder, then for each result row adds one
 * row and writes cells by column index with putDataAt. Read failures are logged at debug level and
 * swallowed, so the caller sees only what was filled before the error; createPriorityGroup instead
 * records the failure in the caller's errors table. Dropping a priority group reloads the priority
 * group list at once, so the same holder reflects the database afterwards.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.dist.advRepl.masterGrp.RepObjectsList;

/**
 * Stateless helper shared through one eagerly built instance; every method takes its connection
 * and target holder as arguments.
 */
public class RepObjectCommandUtil {
	/** the log4j logger for this class **/
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("MasterGroupCommandUtil.class");

	private static RepObjectCommandUtil instance = new RepObjectCommandUtil();

	private RepObjectCommandUtil() {
		// do nothing
	}

	public static RepObjectCommandUtil getInstance() {
		return RepObjectCommandUtil.instance;
	}
   // get the attributes of existing replication objects for the master group
	public void populateRepObjectsList(EMConnection conn, String grpName,
			RepObjectsList uiDS) {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		boolean isValid = false;

		try {

			// Objects listed in dba_repgenerated are excluded, so only the group's own objects
			// appear, ordered by object name (select column 2).
			stmt = conn
					.prepareStatement(
							"select  sname, oname, type, status, generation_status "
									+ "from sys.dba_repobject "
									+ "where gname = ? and (oname, type, sname) "
									+ "not in (select oname, type, sname from sys.dba_repgenerated) "
									+ "order by 2");

			// The group name is upper-cased before binding, so a mixed-case name from the UI still
			// matches the dictionary.
			stmt.setString(1, grpName.toUpperCase());

			resultSet = stmt.executeQuery();

			int row = -1;
			uiDS.reset();
			while (resultSet.next()) {
				row++;
				uiDS.addARow();

				// Schema and object name are swapped relative to the select list: holder column 0
				// holds the object name and column 1 the schema.
				uiDS.putDataAt(row, 1, resultSet.getString(1));
				uiDS.putDataAt(row, 0, resultSet.getString(2));
				uiDS.putDataAt(row, 2, resultSet.getString(3));
				uiDS.putDataAt(row, 3, resultSet.getString(4));
				uiDS.putDataAt(row, 4, resultSet.getString(5));

			}

		} catch (SQLException sqe) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in getting replicated objects for"
						+ " group: " + grpName + ": " + sqe.getMessage());
			}
			return;
		} finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
	
	/**
	 * Builds one row per column with holder columns 0 group name, 1 column name, 2 the column
	 * map's value, 3 compare-old-on-update, 4 compare-old-on-delete, 5 primary key flag.
	 */
	public void populateColSubSettingList(EMConnection conn, ColumnGroups colGrps, ColumnSubSettingList uiDS) {
		
		
		int tolColumnGrp = colGrps.getColumnGroupsCount();
		Map compareOnUpdate = colGrps.getCompareOldOnUpdate();
		Map compareOnDelete = colGrps.getCompareOldOnDelete();
		Map shadowColumns = colGrps.getAvailableColumns();
		List primaryKeys = colGrps.getPrimaryKeys();
		String[] columnKeys=null;
		// The row counter runs on across all groups and then the shadow rows, so rows stay
		// contiguous in the holder.
		int row = -1;
		uiDS.reset();

		for(int i = 0 ; i <tolColumnGrp;i++){
			OneColumnGroupAttributes oneColGrp = colGrps.getColumnGroup(i);
			System.out.println("Getting One Column Group Data : "+oneColGrp.getGroupName());
			// Get all the columns list and then iterate over the column list
			
			Map columns = oneColGrp.getColumns();
			columnKeys = new String[columns.size()];
			// Passing a correctly sized String array makes toArray return a String[], which the
			// cast needs; rows follow the map's own key order.
			columnKeys = (String[])columns.keySet().toArray(columnKeys);
			for(int colIdx = 0; colIdx < columnKeys.length;colIdx++){
				row++;
				uiDS.addARow();
				uiDS.putDataAt(row, 0, oneColGrp.getGroupName());
				uiDS.putDataAt(row, 1, columnKeys[colIdx]);
				uiDS.putDataAt(row, 2, columns.get(columnKeys[colIdx]));
				// A primary key column gets true for all three flags whatever the compare maps
				// hold; other columns get true only where the map value is exactly "Y".
				if(primaryKeys.contains(columnKeys[colIdx])){
					uiDS.putDataAt(row, 5, new Boolean(true));
					uiDS.putDataAt(row, 3, new Boolean(true));
					uiDS.putDataAt(row, 4, new Boolean(true));
				} else {
					uiDS.putDataAt(row, 5, new Boolean(false));
					if(compareOnUpdate.get(columnKeys[colIdx]).equals("Y")){
						uiDS.putDataAt(row, 3, new Boolean(true));
					}else {
						uiDS.putDataAt(row, 3, new Boolean(false));
					}
					if(compareOnDelete.get(columnKeys[colIdx]).equals("Y")){
						uiDS.putDataAt(row, 4, new Boolean(true));
					}else {
						uiDS.putDataAt(row, 4, new Boolean(false));
					}
				}
			}
		}
		// Columns from getAvailableColumns are appended after all real groups under the fixed
		// label "Shadow Group", using the same flag rules.
		if (shadowColumns.size() != 0) {
			columnKeys = new String[shadowColumns.size()];
			columnKeys = (String[]) shadowColumns.keySet().toArray(columnKeys);
			for (int colIdx = 0; colIdx < columnKeys.length; colIdx++) {
				row++;
				uiDS.addARow();
				uiDS.putDataAt(row, 0, "Shadow Group");  
				uiDS.putDataAt(row, 1, columnKeys[colIdx]);
				uiDS.putDataAt(row, 2, shadowColumns.get(columnKeys[colIdx]));
				if (primaryKeys.contains(columnKeys[colIdx])) {
					uiDS.putDataAt(row, 5, new Boolean(true));
					uiDS.putDataAt(row, 3, new Boolean(true)); 
					uiDS.putDataAt(row, 4, new Boolean(true));
				} else {
					uiDS.putDataAt(row, 5, new Boolean(false));
					if (compareOnUpdate.get(columnKeys[colIdx]).equals("Y")) { 
						uiDS.putDataAt(row, 3, new Boolean(true));
					} else {
						uiDS.putDataAt(row, 3, new Boolean(false));
					}
					if (compareOnDelete.get(columnKeys[colIdx]).equals("Y")) {
						uiDS.putDataAt(row, 4, new Boolean(true)); 
					} else {
						uiDS.putDataAt(row, 4, new Boolean(false)); 
					} 
				}
			} 
		}

	}
	
	
	/**
	 * Takes the priority group name from column 0 of the given holder row, drops it, then reloads
	 * the holder from the database.
	 */
	public void deletePriorityGrpList (EMConnection conn, String masterGrpName, int index, PriorityGroupList uiDS) {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		boolean isValid = false;

		try {
			stmt = conn
					.prepareStatement("BEGIN   DBMS_REPCAT.DROP_PRIORITY_GROUP(" +
							"   gname => ?,   pgroup => ?);"+
							" END;\n");

			// Both names are sent wrapped in double quotes; the master group is upper-cased first
			// but the priority group name is passed as shown in the holder.
			stmt.setString(1, "\""+masterGrpName.toUpperCase()+"\"");
			String priorGrp = (String)uiDS.getDataAt(index,0);
			stmt.setString(2, "\""+priorGrp+"\"");
			System.out.println("Deleteing Priority Groups  : "+priorGrp);
			stmt.executeUpdate();
			populatePriorityGrpList(conn, masterGrpName, uiDS);

		} catch (SQLException sqe) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in getting Priority Grpoups for"
						+ " group: " + masterGrpName + ": " + sqe.getMessage());
			}
			return;
		} finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
	
	// Populate the Priority Groups.
	public void populatePriorityGrpList(EMConnection conn,
			String masterGrpName, PriorityGroupList uiDS) {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		boolean isValid = false;

		try {

			stmt = conn
					.prepareStatement(
							"select priority_group, data_type, priority_comment" +
							" from sys.dba_reppriority_group" +
							" where gname = ?");
			// Rows keep the view's columns in order: 0 priority group, 1 data type, 2 comment.
			stmt.setString(1, masterGrpName.toUpperCase());
			resultSet = stmt.executeQuery();
			int row = -1;
			uiDS.reset();
			while (resultSet.next()) {
				row++;
				uiDS.addARow();
				System.out.println("Adding Priority Groups  : "+resultSet.getString(1));
				uiDS.putDataAt(row, 0, resultSet.getString(1));
				uiDS.putDataAt(row, 1, resultSet.getString(2));
				uiDS.putDataAt(row, 2, resultSet.getString(3));
 
			}

		} catch (SQLException sqe) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in getting Priority Grpoups for"
						+ " group: " + masterGrpName + ": " + sqe.getMessage());
			}
			return;
		} finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
	
	
	/**
	 * In edit mode the data type picks which typed value column of dba_reppriority is read, and
	 * the holder gets one row of priority and value per entry; otherwise it gets five empty rows.
	 */
	public void populatePriorityValues(EMConnection conn,
			PriorityGroup priorGrp, PriorityValueList uiDS) {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		boolean isValid = false;

		try {
			if(priorGrp.isEditMode()) { 
				String type = priorGrp.getDataType();
				if(type.equalsIgnoreCase("CHAR")){
					stmt = conn
							.prepareStatement("select priority, char_value from" +
									" sys.dba_reppriority where priority_group = ? and gname = ?");
				} else if(type.equalsIgnoreCase("VARCHAR2")){
					stmt = conn
					.prepareStatement("select priority, varchar2_value from" +
							" sys.dba_reppriority where priority_group = ? and gname = ?");
				} else if(type.equalsIgnoreCase("NUMBER")){
					stmt = conn
					.prepareStatement("select priority, number_value from" +
							" sys.dba_reppriority where priority_group = ? and gname = ?");
				} else if(type.equalsIgnoreCase("DATE")){
					stmt = conn
					.prepareStatement("select priority, date_value from" +
							" sys.dba_reppriority where priority_group = ? and gname = ?");
				} else if(type.equalsIgnoreCase("RAW")) { 
					stmt = conn
					.prepareStatement("select priority, raw_value from" +
							" sys.dba_reppriority where priority_group = ? and gname = ?");
				}
				// The priority group and master group names are bound unchanged, without
				// upper-casing.
				stmt.setString(1, priorGrp.getPriorGrpName());
				stmt.setString(2,priorGrp.getMasterGroup());
				resultSet = stmt.executeQuery();
				List tmp = new ArrayList();
				List original = new ArrayList();
				int row = -1;
				uiDS.reset();
				while (resultSet.next()) {
					// Each entry is stored as a two-element array, priority at index 0 and value
					// at index 1, the same layout createPriorityGroup reads back.
					String []val=new String[2];
					row++;
					uiDS.addRows(1);
					val[0] = Integer.toString(resultSet.getInt(1));
					uiDS.putDataAt(row, 0, val[0]);
					if(type.equalsIgnoreCase("NUMBER")) {
						// NUMBER values are read as strings, so fractions are kept, e.g. 2.7
						// shows as 2.7.
						val[1] = resultSet.getString(2);
					} else if (type.equalsIgnoreCase("CHAR") || type.equalsIgnoreCase("VARCHAR2") || type.equalsIgnoreCase("RAW")) {
						val[1] = resultSet.getString(2);
					} else if (type.equalsIgnoreCase("DATE")) {
						// java.sql.Date.toString renders the value as yyyy-mm-dd.
						val[1] = resultSet.getDate(2).toString();
					}
					uiDS.putDataAt(row, 1, val[1]);
					System.out.println("values: "+val[0]+","+val[1]); 
					tmp.add(val);
	 
				}
				// Pads the holder to at least five rows: with two values read, row is 1 and
				// 5-(1+1) adds 3; with none, row is -1 and 5 rows are added; with five or more
				// nothing is added.
				if(row<5){
					uiDS.addRows(5-(row+1));
				}
				priorGrp.setPriorityValues(tmp);
				priorGrp.setPriorityOrgValues(tmp);
			} else {
				uiDS.addRows(5);
			}

		} catch (SQLException sqe) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in getting Priority Grpoups Values for"
						+ ": " + priorGrp.getPriorGrpName()+ ": " + sqe.getMessage());
			}
			return;
		} finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
	
	
	
	
	/**
	 * Defines the group only in create mode, then in either mode adds each listed value the bean
	 * does not report as already present.
	 */
	public void createPriorityGroup(EMConnection conn, PriorityGroup bean, Hashtable errors) {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try {
			// Add Priority Group
			if (bean.isCreateMode()) {
				// The type is compared with equals, so only upper-case type names select a branch
				// here.
				if(bean.getDataType().equals("CHAR")) {
					stmt = conn
							.prepareStatement(" BEGIN "+
									" DBMS_REPCAT.DEFINE_PRIORITY_GROUP( "+
									"   gname => ?, "+			
									"  pgroup => ?, "+ 				 				
									"   datatype => ?, "+ 
									"   fixed_length => ?, "+
									"   comment => ?"+
									"); END;\n");
				} else {
					stmt = conn
					.prepareStatement(" BEGIN "+
							" DBMS_REPCAT.DEFINE_PRIORITY_GROUP( "+
							"   gname => ?, "+			
							"  pgroup => ?, "+ 				 				
							"   datatype => ?, "+ 
							"   fixed_length => NULL, "+
							"   comment => ?"+
							"); END;\n");
				}

				// For CHAR the parsed length fills parameter 4 and the comment moves to 5; other
				// types have fixed_length written as a NULL literal, so the comment is parameter
				// 4.
				stmt.setString(1, bean.getMasterGroup());
				stmt.setString(2,bean.getPriorGrpName());
				stmt.setString(3,bean.getDataType());
				if(bean.getDataType().equals("CHAR")){
					stmt.setInt(4,Integer.parseInt(bean.getLength()));
					stmt.setString(5, bean.getComment());
				} else {
					stmt.setString(4, bean.getComment());
				}
				stmt.executeUpdate();
			}
			// The define statement is closed before the value loop, which reuses the stmt
			// variable.
			JDBCUtil.close(stmt, resultSet);
				//Add Priority Values
				List values = bean.getPriorityValues();
				if(values.size()!=0){
					for(int i = 0; i < values.size() ; i++){
						if(!bean.isPriorityValPresent((String[])values.get(i))){
						// Each value gets a freshly prepared block, so the previous iteration's
						// statement is closed first.
						JDBCUtil.close(stmt, resultSet);
						if(bean.getDataType().equals("CHAR")){
							stmt = conn
									.prepareStatement("BEGIN " +
											"  DBMS_REPCAT.ADD_PRIORITY_CHAR( " +
											"   gname => ?, "+
											"  pgroup => ?, "+
											"  value => ?, "+
											"   priority => ?"+
											"); END;\n");
						} else if(bean.getDataType().equals("VARCHAR2")){
							stmt = conn
							.prepareStatement("BEGIN " +
									"  DBMS_REPCAT.ADD_PRIORITY_VARCHAR2( " +
									"   gname => ?, "+
									"  pgroup => ?, "+
									"  value => ?, "+
									"   priority => ?"+
									"); END;\n");
						}
						else if(bean.getDataType().equals("NUMBER")){
							stmt = conn
							.prepareStatement("BEGIN " +
									"  DBMS_REPCAT.ADD_PRIORITY_NUMBER( " +
									"   gname => ?, "+
									"  pgroup => ?, "+
									"  value => ?, "+
									"   priority => ?"+
									"); END;\n");
						}
						else if(bean.getDataType().equals("DATE")){
							stmt = conn
							.prepareStatement("BEGIN " +
									"  DBMS_REPCAT.ADD_PRIORITY_DATE( " +
									"  gname => ?, "+
									"  pgroup => ?, "+
									"  value => ?, "+
									"   priority => ?"+
									"); END;\n");
						}
						else if(bean.getDataType().equals("RAW")){
							stmt = conn
							.prepareStatement("BEGIN " +
									"  DBMS_REPCAT.ADD_PRIORITY_RAW( " +
									"   gname => ?, "+
									"  pgroup => ?, "+
									"  value => ?, "+
									"   priority => ?"+
									"); END;\n");
						}
						stmt.setString(1, bean.getMasterGroup());
						stmt.setString(2, bean.getPriorGrpName());
						String tmp[] =(String[])values.get(i);
						if(bean.getDataType().equals("NUMBER")) {
							// NUMBER values are bound as decimals, so fractional values are kept;
							// a non-numeric string ends the whole loop and values added before stay added.
							stmt.setBigDecimal(3, new BigDecimal(tmp[1]));
						} else {
							stmt.setString(3, tmp[1]);
						}
						// The priority string is parsed as an int; a non-numeric priority raises
						// NumberFormatException, which the catch below also reports.
						stmt.setInt(4, Integer.parseInt(tmp[0]));
						stmt.executeUpdate();
						System.out.println("Successfullt comitted");
						}
					}
				} }  catch (Exception sqe) {
					if (s_log.isDebugEnabled()) {
						s_log.debug(sqe); 
					} 
					// Any exception, not only SQL errors, is stored under the single key SQL_ERROR
					// as its toString text, replacing any earlier entry under that key.
					errors.put("SQL_ERROR", (sqe.toString()));
					return;
				} finally {
			JDBCUtil.close(stmt, resultSet);
		}
	}
}
