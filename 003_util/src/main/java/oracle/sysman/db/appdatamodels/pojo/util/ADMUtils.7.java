package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ObjectInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveAttrBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Static helpers that write and read the data model metadata tables. Query results from
 * executeQuery carry their data rows from index 3 on, so every reader skips indexes 0 to 2.
 */
public class ADMUtils {
	
	private static final Logger s_log = Logger.getLogger(ADMUtils.class);
	
	public static boolean m_debug = false;
	
	/**
	 * Inserts each object of the application as a view or a table. An unknown object type throws
	 * and stops the loop, and this method does not undo the rows already written for earlier
	 * objects.
	 */
	public static void insertObjectInfo(Connection conn,
			Connection targetConn,
			ApplicationBean appBean,
			String ddrmId, 
			String shortName, 
			String schemaName, 
			StringBuffer errorString, 
			boolean ignoreErrors,
			boolean appRel)
					throws SQLException, 
					InterruptedException
					{
		
		ObjectInfoBean bean = null;
		String objType = null;
		ArrayList<ObjectInfoBean> list = appBean.getObjectInfo();
		
		for ( int i = 0; i < list.size(); i++ ) {
			bean = list.get(i);
			
			// A null type is treated as an editioning view and written back to the bean, so
			// callers that read the bean later see the same type.
			if ( (objType = bean.getObjectType()) == null ) {
				objType = "EDITIONING_VIEW";
				bean.setObjectType("EDITIONING_VIEW");
			}
			
			if ( objType.equals("EDITIONING_VIEW") ) {
				insertViewInfo(conn, bean, ddrmId, shortName, schemaName, errorString, ignoreErrors);
			} else if ( objType.equals("TABLE") ) {
				// insertTableInfo takes a list, so the single table is wrapped in a one-element
				// list.
				TableInfoBean tbean = new TableInfoBean(bean.getId(), bean.getType(), bean.getName(), bean.getUserComment(), bean.getSourceOfData(), bean.isValid());
				ArrayList<TableInfoBean> altbean = new ArrayList<TableInfoBean>();
				altbean.add(tbean);
				insertTableInfo(conn, altbean, ddrmId, shortName, schemaName, appBean.getAppName(), errorString, ignoreErrors, appRel);
			} else {
				throw new SQLException("Invalid Object Type in OBJECT_INFO");
			}
		}
					}
	
	/**
	 * Inserts one view row. With ignoreErrors false, any insert failure is rethrown. With
	 * ignoreErrors true, a primary key clash becomes an update of OPS_NAME, and any other failure
	 * is only recorded in errorString, or dropped when errorString is null.
	 */
	public static void insertViewInfo(Connection conn,
			ObjectInfoBean bean,
			String ddrmId, 
			String shortName, 
			String schemaName, 
			StringBuffer errorString, 
			boolean ignoreErrors)
					throws SQLException
					{
		/*
		 * Inserts the view details into the metadata tables.
		 */
		
		int insertedCount = 0;
		// Both counters are 0 or 1 here, since only one view is handled per call.
		int errorCount = 0;
		
		String sqlStmt = "";
		
		sqlStmt = " INSERT INTO DB_DDRM_VIEWS (DDRM_ID, AS_NAME, VIEW_NAME,  VIEW_TABLE_NAME, VIEW_TYPE, OPS_NAME) VALUES "+
		"(?,?,?,?,?,?)";
		
		ArrayList<String> params = new ArrayList<String>();
		
		try {
			
			params.add(ddrmId);
			params.add(shortName);
			params.add(bean.getName());
			params.add(bean.getBaseTableName());
			params.add(bean.getType());
			params.add(bean.getSourceOfData());
			
			
			ADMUtils.executeSQL(conn, sqlStmt, params);
			
			insertedCount++;
			
		} catch ( SQLException se ) {
			errorCount++;
			s_log.finest("Caught exception while trying to insert ViewInfo: " +
					bean.toString() + 
					"\n" + se.toString());
			
			
			if ( !ignoreErrors ) throw se;
			
			// View already exists. Update its ops_name.
			//--------------------------------------------------------
			if ( se.getMessage().contains("DB_DDRM_VIEWS_PK") ) {
				sqlStmt = "UPDATE DB_DDRM_VIEWS SET OPS_NAME = ? "+
				"WHERE DDRM_ID = ?" +
				" AND AS_NAME = ?" +
				" AND VIEW_NAME = ?";
				
				// A fresh list is needed because the bind order differs from the insert: OPS_NAME
				// first, then the three key columns.
				params = new ArrayList<String>();
				params.add(bean.getSourceOfData());
				params.add(ddrmId);
				params.add(shortName);
				params.add(bean.getName());
				ADMUtils.executeSQL(conn, sqlStmt, params);
			}
			
			// Otherwise skip this view and add it to the error list.
			//------------------------------------------------------------------------
			else if ( errorString != null )
				
				errorString.append("\n Duplicate or Invalid ViewInfo: " +
						bean.toStringShort());
			
		}
		
		s_log.fine("INSERTED:insertViewInfo for:" + schemaName + ", count=" + insertedCount);
		s_log.fine("ERROR count:insertViewInfo=" +errorCount);
					}
	
	/**
	 * Gets the TableInfoBean objects for the specified application id
	 * @param conn - The connection
	 * @param ddrmId - The application id
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ArrayList<TableInfoBean> getTableInfo(Connection conn, String ddrmId)
			throws SQLException, InterruptedException {
		return getTableInfo(conn, ddrmId, null);
	}
	
	/**
	 * Gets the TableInfoBean objects from the ADM tables.
	 * This method gets the TableInfoBean for an application. If shortName is not specified
	 * a merged list for all associated applications is returned.
	 * @param conn - The connection
	 * @param ddrmId - The application id
	 * @param shortName - The application short name, if specified
	 * @return - 
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ArrayList<TableInfoBean> getTableInfo(Connection conn, String ddrmId, String shortName)
			throws SQLException, InterruptedException {
		
		ArrayList<TableInfoBean> tableList = new ArrayList<TableInfoBean>();
		
		String sqlStmt = "SELECT TABLE_NAME, TABLE_TYPE, USER_COMMENT FROM DB_DDRM_TABLES WHERE DDRM_ID=?";
		String[] bindVars = {ddrmId};
		
		// Without a short name the rows of every application under the data model are returned
		// together.
		if ( shortName != null ) {
			sqlStmt += " AND AS_NAME=?";
			bindVars = new String[] {ddrmId, shortName};
		}
		
		sqlStmt += " ORDER BY TABLE_NAME";
		
		
		
		ArrayList<String[]> result = ADMUtils.executeQuery(conn, sqlStmt, bindVars);
		
		// Data rows begin at index 3, so a result of three entries or fewer means no rows. Rows
		// with a null first column are skipped.
		if ( result == null || result.size() <= 3 ) return tableList;
		
		for ( int i = 3; i < result.size(); i++ ) {
			Object rowObj = result.get(i);
			String[] row = null;
			
			if ( rowObj == null || ((String[])rowObj)[0] == null )
				continue;
			
			row = (String[])rowObj;
			
			TableInfoBean tableBean = new TableInfoBean();
			
			tableBean.setName(row[0]);
			tableBean.setType(row[1]);
			tableBean.setUserComment(row[2]);
			
			tableList.add(tableBean);
		}
		
		return tableList;
			}
	
	/**
	 * Gets the View information
	 * @param conn - The connection
	 * @param ddrmId - The application id
	 * @param shortName - The application short name, if specified
	 * @return - The ArrayList of ObjectInfoBean objects.
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ArrayList<ObjectInfoBean> getViewInfo(Connection conn, String ddrmId, String shortName)
			throws SQLException, InterruptedException {
		
		ArrayList<ObjectInfoBean> viewList = new ArrayList<ObjectInfoBean>();
		
		String sqlStmt = "SELECT VIEW_NAME, VIEW_TABLE_NAME, VIEW_TYPE, USER_COMMENT FROM DB_DDRM_VIEWS "
				+ "WHERE DDRM_ID=?";
		String[] bindVars = {ddrmId};
		
		if ( shortName != null ) {
			sqlStmt += " AND AS_NAME=?";
			bindVars = new String[] {ddrmId, shortName};
		}
		
		sqlStmt += " ORDER BY VIEW_NAME";
		
		ArrayList<String[]> result = ADMUtils.executeQuery(conn, sqlStmt, bindVars);
		
		if ( result == null || result.size() <= 3 ) return viewList;
		
		for ( int i = 3; i < result.size(); i++ ) {
			Object rowObj = result.get(i);
			String[] row = null;
			
			if ( rowObj == null || ((String[])rowObj)[0] == null )
				continue;
			
			row = (String[])rowObj;
			
			ObjectInfoBean viewBean = new ObjectInfoBean();
			
			viewBean.setName(row[0]);
			viewBean.setBaseTableName(row[1]);
			viewBean.setType(row[2]);
			viewBean.setUserComment(row[3]);
			
			viewList.add(viewBean);
		}
		
		return viewList;
			}
	
	/**
	 * Gets the TYPE_ID for a sensitive type name.
	 * @param conn
	 * @param typeName
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static String getSensitiveTypeId(Connection conn, String typeName)
			throws SQLException, InterruptedException
			{
		String sqlStmt = "SELECT TYPE_ID FROM DB_DDRM_SENSITIVE_TYPES " +
		"WHERE NAME = ?";
		
		String typeId = ADMUtils.executeQueryGetSingleResult(conn, sqlStmt, new String[] {typeName});
		
		return typeId;
			}
	
	/**
	 * Gets the details of a sensitive type from its typeId.
	 * It returns the row of DB_DDRM_SENSITIVE_TYPES as a string array, or null if none is found.
	 * @param conn
	 * @param typeId
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static String[] getSensitiveTypeDetails(Connection conn, String typeId)
			throws SQLException, InterruptedException
			{
		
		String[] typeDetail = null;
		
		String sqlStmt = "SELECT * FROM DB_DDRM_SENSITIVE_TYPES " +
		"WHERE TYPE_ID = ?";
		
		ArrayList<String[]> result = ADMUtils.executeQuery(conn, sqlStmt, new String[] {typeId});
		
		// Data rows start at index 3.
		if ( result == null || result.size() <= 3 ) return null;
		
		Object rowObj = result.get(3);
		
		if ( rowObj == null || ((String[])rowObj)[0] == null )
			return null;
		
		typeDetail = (String[])rowObj;
		
		return typeDetail;
			}
	
	
	/**
	 * Loads the discovered sensitive attributes
	 * @param conn - The connection
	 * @param ddrmId - The data model id
	 * @param jobId - The create sensitive data model job id
	 * @param execId - The create sensitive data model execution id
	 * @param jobName - The create sensitive data model job name	
	 * @param sdBean - The SensitiveDiscoveryBean
	 * @param existingCols - The Map (hashcode, value) of existing columns
	 * @param dependencyMap
	 * @param dbKeyMap
	 * @return - The number of columns already present in DB_DDRM_SENSITIVE_DISC
	 */
	public static int processSensitiveDiscovery(Connection conn, String ddrmId, String jobId, String execId,
			String jobName, SensitiveDiscoveryBean sdBean,HashMap<String, String> existingCols,
			HashMap<String, ReferentialRelationBean> dependencyMap, HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap) 
					throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException {
		// Records discovered sensitive columns and their discovery rows, then links new columns to
		// their effective parents and related columns. Null maps are loaded from the database.
		// Maps passed in are changed in place, so the caller sees the column ids added here.
		// Returns the number of discovery rows that already existed.
		s_log.fine("Entering processSensitiveDiscovery: free memory=" + Runtime.getRuntime().freeMemory());
		if(existingCols == null) {
			existingCols = ADMUtils.getSensitiveInfoMap(conn,ddrmId,null);
		}
		s_log.fine("Existing cols in Sensitive Info for admId:" + ddrmId + " =" + existingCols.size());
		//Add for insertEffectiveParentAndSiblings
		HashMap<String,SensitiveAttrBean> insertedEntriesMap = new HashMap<String, SensitiveAttrBean>();
		// Both maps come from one getDependencies call, but only the ones passed as null are
		// replaced.
		if(dependencyMap == null || dbKeyMap == null) {
			ApplicationBean appBean = ADMUtils.getDependencies(conn, ddrmId);

			ArrayList<ReferentialRelationBean> dependencyList = appBean.getReferentialRelationship();

			if(dependencyMap == null) {
				dependencyMap = new HashMap<String,ReferentialRelationBean>();
				for(int i = 0; i < dependencyList.size(); i++){
					ReferentialRelationBean dependencyBean = dependencyList.get(i);
					// The dependency map is keyed by the foreign key hash, which uses the same key
					// space as the column hash built below.
					String depHashCode = dependencyBean.getFKey().getHashCode();
					dependencyMap.put(depHashCode,dependencyBean);
				}
			}

			if(dbKeyMap == null) {
				dbKeyMap = appBean.getDBKeyMap();
			}
		}
		
		String typeId = ADMUtils.getSensitiveTypeId(conn, sdBean.getType());
		int dupCols = 0;
		ArrayList<SensitiveAttrBean> colList = sdBean.getAttrBeanList();
		s_log.fine("processSensitiveDiscovery: retrieved all required data: free memory="
				+ Runtime.getRuntime().freeMemory());
		s_log.fine("colList size is: " + colList.size());
		
		for (int i = 0; i < colList.size(); i++) {

			SensitiveAttrBean bean = colList.get(i);
			// Example key input: app "HR", table "EMP", column "SSN" gives the hash of
			// "HR,EMP,SSN".
			String key = ADMUtils.getHashCode(sdBean.getAppName() + "," + bean.getTableName() + "," + bean.getColumnName());
			s_log.fine("appName=" + sdBean.getAppName() + ", table=" + bean.getTableName() + ", col="
					+ bean.getColumnName() +", key=" + key);
			String colId = existingCols.get(key);

			if(colId == null) {
				String refRelType = null;
				ReferentialRelationBean dependencyBean = dependencyMap.get(key);
				if(dependencyBean != null) {
					refRelType = dependencyBean.getType();
				}
				colId = ADMUtils.insertSensitiveInfo(conn,bean, ddrmId, sdBean.getAppName(), typeId, refRelType, "SENSITIVE_COLUMN_DISCOVERY");
				// The new id goes into existingCols at once, so a repeat of the same column later
				// in the list reuses the id instead of inserting a second row.
				existingCols.put(key,colId);
				s_log.fine("adding key:" + key + ", id:" + colId);
				// Only newly inserted columns are remembered for the parent and sibling pass.
				insertedEntriesMap.put(colId, bean);
			}
			try {
			insertSensitiveDiscInfo(conn,
					bean,jobId,
					execId,
					jobName,
					ddrmId,colId,
					typeId);
			} catch (SQLException se) {
				s_log.fine("Caught exception while trying to insert into DB_DDRM_SENSITIVE_DISC:ddrmId=" +ddrmId + ", colId="+colId +  ", type=" + typeId + "\nbean=" + bean.toString());
				s_log.fine("Error: ", se);
				
				// A primary key clash on the discovery table counts as an existing entry and is
				// skipped. Any other error aborts the whole discovery.
				if ( se.getMessage().contains("DB_DDRM_SCD_PK") ) {
					dupCols++;
					continue;
				}
				
				throw se;
			} //catch SQLException
		} // for loop
		
		// This pass runs after the loop so that every discovered column is already in
		// existingCols. Parents and children that were just discovered are then reused, not
		// inserted again. Status "3" is passed for each of these columns.
		Iterator<String> colIdIter = insertedEntriesMap.keySet().iterator();
		while(colIdIter.hasNext()) {
			String colId = colIdIter.next();
			SensitiveAttrBean bean = insertedEntriesMap.get(colId);
			String hashCode = ADMUtils.getHashCode(sdBean.getAppName() + "," + bean.getTableName() + "," + bean.getColumnName());
			insertEffectiveParentAndSiblings(conn, ddrmId, colId, "3", typeId, hashCode, dbKeyMap, existingCols, dependencyMap, "SENSITIVE_COLUMN_DISCOVERY", null,null);
		}

		
		return dupCols;
	}
	
	/**
	 * Only the first key bean for the column's hash is used. When it has an effective parent, that
	 * parent is inserted if missing, and the column row is pointed at it. The children of the
	 * parent, or of the column itself when there is no parent, are then linked to that parent id.
	 */
	private static void insertEffectiveParentAndSiblings(Connection conn, String ddrmId, 
			String colId,String status,String typeId, String hashCode,
			HashMap<String,ArrayList<DBTableKeyBean>> dbKeyMap,
			HashMap<String,String> existingCols,
			HashMap<String,ReferentialRelationBean> dependencyMap,
			String sourceOfData,
			String objType, 
			String edvTable) 
			throws SQLException, InterruptedException {
		s_log.fine("Entering insertEffectiveParentAndSiblings: free memory=" + Runtime.getRuntime().freeMemory());

		ArrayList<DBTableKeyBean> keyBeanList = dbKeyMap.get(hashCode);
		if(keyBeanList != null && keyBeanList.get(0) != null) {
			DBTableKeyBean keyBean = keyBeanList.get(0);
			DBTableKeyBean effectiveParent = keyBean.getEffectiveParent();
			String effParColId = null;
			if(effectiveParent != null) {
				effParColId = existingCols.get(effectiveParent.getHashCode());
				String refRelType = null;
				ReferentialRelationBean refRelBean = dependencyMap.get(effectiveParent.getHashCode());
				refRelType = (refRelBean != null)?refRelBean.getType():null;
				if(effParColId == null) {
					s_log.fine("Adding effective parent");
					effectiveParent.setSourceOfData(sourceOfData);
					effParColId = ADMUtils.insertSensitiveInfo(conn,effectiveParent, ddrmId, effectiveParent.getShortName(), typeId, refRelType,sourceOfData);

					existingCols.put(effectiveParent.getHashCode(),effParColId);
					s_log.fine("effParColId="+effParColId);
				} else {
					s_log.fine("effParColId="+effParColId);
				}
				if(s_log.isFineEnabled() && ((effParColId == null && refRelType != null) || (effParColId != null && refRelType == null))) {
					s_log.fine("insertChildrenOfSensitiveCols: check for effParColId-"+effParColId + "refRelType-"+refRelType);
				}
				
				String sql = null;
				ArrayList<String> params = new ArrayList<String>();
				params.add(effParColId);
				// For editioning views REF_REL_TYPE is the literal 1, so only two binds are used.
				// The bind list order must match the placeholders in either statement.
				if(objType != null && objType.equals("EDITIONING_VIEW")) {
					sql="UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT=?, "
					+ " REF_REL_TYPE = 1 WHERE COLUMN_ID=?";
				} else {
					sql="UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT=?, " +
					" REF_REL_TYPE = ? "+
					" WHERE COLUMN_ID=?";
					params.add(refRelType);
				}
				params.add(colId);
				ADMUtils.executeSQL(conn, sql, params);
			}
			// With no effective parent, the column itself acts as the parent for its children and
			// for the status update.
			if(effectiveParent == null) {
				effectiveParent = keyBean;
				effParColId = colId;
			}
			if(effectiveParent.getChildren() != null) {
				HashMap<String,DBTableKeyBean> visited = new HashMap<String,DBTableKeyBean>();
				insertChildrenOfSensitiveCols(conn,effectiveParent.getChildren(), ddrmId,typeId, effParColId, dependencyMap, existingCols,visited, sourceOfData,edvTable);
				visited = null;
			}

			// This runs after the children are linked, so the status update also reaches them
			// through their EFFECTIVE_PARENT.
			ADMUtils.updateSensitiveStatus(conn,ddrmId,colId,effParColId,status, typeId, sourceOfData);
		} else {
			s_log.fine("keyBeanList is null or is empty");
		}			
	
	}
	
	/**
	 * This method ensures that the children of a sensitive column are classified appropriately.
	 * Each child is inserted or updated and linked to the effective parent.
	 * @param conn
	 * @param children
	 * @param ddrmId
	 * @param typeId
	 * @param effParColId
	 * @param refRelMap
	 * @param existingCols
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	private static void insertChildrenOfSensitiveCols(Connection conn,
			ArrayList<DBTableKeyBean> children,
			String ddrmId, 
			String typeId,
			String effParColId,
			HashMap<String,ReferentialRelationBean> refRelMap,
			HashMap<String,String> existingCols,
			HashMap<String,DBTableKeyBean> visited,
			String sourceOfData,
			String edvTable)
					throws SQLException, InterruptedException	{
		s_log.fine("Entering insertChildrenOfSensitiveCols: free memory="+ Runtime.getRuntime().freeMemory());
		// Every descendant, at any depth, is linked to the same effective parent id, not to its
		// direct parent. A missing child is inserted. An existing child row is updated by data
		// model, short name, table and column group.
		if(children == null) return;
		
		for ( int i = 0; i < children.size(); i++ ) {
			DBTableKeyBean child = children.get(i);
			String childColId = existingCols.get(child.getHashCode());

			String refRelType = null;
			ReferentialRelationBean refRelBean = refRelMap.get(child.getHashCode());
			refRelType = (refRelBean != null)?refRelBean.getType():null;
			if (childColId == null ) {
				s_log.fine("insertChildrenOfSensitiveCols: Adding child");
				if(s_log.isFineEnabled() && ((effParColId == null && refRelType != null) || (effParColId != null && refRelType == null))) {
					s_log.fine("insertChildrenOfSensitiveCols: check for effParColId-"+effParColId + "refRelType-"+refRelType);
				}
				
				childColId = insertSensitiveInfo(conn,child,ddrmId,child.getShortName(),typeId,refRelType,effParColId,sourceOfData);

				existingCols.put(child.getHashCode(),childColId);
			} else {// update the child row with the parent column id. 
				String sqlStmt = "UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT = ?, OPS_NAME = ?"
					+",  REF_REL_TYPE = ? "
					+" WHERE DDRM_ID = ?"
					+" AND AS_NAME = ?"
					+" AND OBJECT_NAME = ?"
					+" AND COLUMN_NAME = ?";

				ArrayList<String> params = new ArrayList<String>();

				params.add(effParColId);
				params.add(sourceOfData);
				params.add(refRelType);
				params.add(ddrmId);
				params.add(child.getShortName());
				params.add(child.getTableName());
				params.add(child.getColumnGroupStr());				

				ADMUtils.executeSQL(conn, sqlStmt, params);
				s_log.fine("Child exists. No need to add it");
			}
			s_log.fine("insertChildrenOfSensitiveCols: childColId=" + childColId);
			// The visited map stops the recursion from looping when the key graph has cycles,
			// since a node's children are walked only once.
			if(child.getChildren() != null && child.getChildren().size() !=0 && !visited.containsKey(child.getHashCode())) {
				visited.put(child.getHashCode(),child);
				s_log.fine("insertChildrenOfSensitiveCols: processing:" + child.getTableAndColumnGroupStr()+", hashCode:"+ child.getHashCode());
				s_log.fine("insertChildrenOfSensitiveCols: Child has children. Finding recursively. Length of children array:" + child.getChildren().size());
				// edvTable is not passed on below the first level.
				insertChildrenOfSensitiveCols(conn,child.getChildren(),ddrmId,typeId,effParColId,refRelMap, existingCols,visited, sourceOfData, null);
			}
		}
	}
	
	/**
	 * Update sensitive status of the column, its effective parent and the columns linked to it.
	 * @param conn
	 * @param ddrmId
	 * @param colId
	 * @param effParColId
	 * @param sensitiveStatus
	 * @param sensitiveTypeId
	 * @param sourceOfData
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	private static void updateSensitiveStatus(Connection conn,
			String ddrmId,
			String colId,
			String effParColId,
			String sensitiveStatus,
			String sensitiveTypeId,
			String sourceOfData) 
					throws SQLException, InterruptedException	{
		
		// With no effective parent, the column is its own parent, so the update touches just that
		// row and the rows that point at it.
		if(effParColId == null) {
			effParColId = colId;
		}
		String sql =null;
		ArrayList<String> params = new ArrayList<String>();
		params.add(sensitiveStatus);
		sql = "UPDATE DB_DDRM_SENSITIVE_INFO SET STATUS=?";
		
		if ( sourceOfData != null ) {
			sql += ", OPS_NAME=?";
			params.add(sourceOfData);
		}
		
		// The type is only changed for a column whose current status is "3".
		if(sensitiveTypeId != null && "3".equals(getSensitiveStatus(conn,colId))) {
			sql += ", TYPE_ID=? ";
			params.add(sensitiveTypeId);
		}
		
		// The statement updates the column, every row whose effective parent is that parent, and
		// the parent row itself. The four binds after STATUS, OPS_NAME and TYPE_ID must stay in
		// this order.
		sql +="WHERE DDRM_ID=? AND (COLUMN_ID=? OR EFFECTIVE_PARENT=? OR COLUMN_ID=?)";
		
		
		params.add(ddrmId); 
		params.add(colId); 
		params.add(effParColId); 
		params.add(effParColId);
		ADMUtils.executeSQL(conn, sql, params);
	}
	
	

	
	
	/**
	 * Get sensitive status of colId
	 * @param conn
	 * @param colId
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	private static String getSensitiveStatus(Connection conn, String colId) 
			throws SQLException,InterruptedException {
		
		String sqlCheckStat = "SELECT STATUS FROM DB_DDRM_SENSITIVE_INFO WHERE COLUMN_ID =  ?";
		String[] bindVars = {colId};
		String sensStatus = ADMUtils.executeQueryGetSingleResult(conn,sqlCheckStat,bindVars);
		
		return sensStatus;
	}
	
	/**
	 * Delete a sensitive column entry.
	 * It sets the status of the column id, and of the columns linked to its effective parent, to "3".
	 * The parent link, if any, is not removed.
	 * @param conn - The connection
	 * @param ddrmId - The data model id
	 * @param colId - The sensitive column id
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static void deleteSensitiveInfo(Connection conn, String ddrmId, String colId)
			throws SQLException, InterruptedException {
		
		// Status "3" is set through the public overload, which looks up the effective parent
		// first. The type and source are left unchanged.
		updateSensitiveStatus(conn, ddrmId, colId, "3",null,null);
		
	}
	
	/**
	 * Update sensitive status to the given value.
	 * @param conn
	 * @param ddrmId
	 * @param colId - The sensitive column id
	 * @param sensitiveStatus - The status value
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static void updateSensitiveStatus(Connection conn,
			String ddrmId,
			String colId,
			String sensitiveStatus) 
					throws SQLException, InterruptedException	{
		updateSensitiveStatus(conn, ddrmId, colId, sensitiveStatus, null, null);
	}
	
	/**
	 * Update sensitive status to the given value.
	 * Additionally sets the sensitive type id and source of data.
	 * @param conn
	 * @param ddrmId
	 * @param colId - The sensitive column id
	 * @param sensitiveStatus - The status value
	 * @param sensitiveTypeId - The sensitive type id
	 * @param sourceOfData - The source of information about this column.
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static void updateSensitiveStatus(Connection conn,
			String ddrmId,
			String colId,
			String sensitiveStatus,
			String sensitiveTypeId,
			String sourceOfData) 
					throws SQLException, InterruptedException	{
		
		// Looks up the stored effective parent so the status also spreads to the related columns.
		// If no row or no parent is found, only the column and the rows pointing at it are
		// updated.
		String sql = "SELECT EFFECTIVE_PARENT FROM DB_DDRM_SENSITIVE_INFO WHERE COLUMN_ID=? AND DDRM_ID=?";
		String[] bindVars = {colId, ddrmId};
		ArrayList<String[]> result = ADMUtils.executeQuery(conn, sql, bindVars);
		String effParColId = null;
		
		// As elsewhere, the first data row is at index 3.
		if ( result != null && result.size() > 3 ) {
			Object rowObj = result.get(3);
						
			String[] row = null;
			
			if ( rowObj != null && ((String[])rowObj)[0] != null ) {
				row = (String[])rowObj;
				effParColId = row[0];
			}
		}
	
		updateSensitiveStatus(conn,ddrmId,colId,effParColId, sensitiveStatus, sensitiveTypeId, sourceOfData);
	}

	/**
	 * Enable debugging for the class
	 */
	public static void enableDebug() {
		// This only sets the public flag m_debug, which any caller can also read or set directly.
		m_debug = true;
	}

	/**
	 * Disable debugging
	 */
	public static void disableDebug() {
		m_debug = false;
	}
	
}
