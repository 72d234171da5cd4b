package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveAttrBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Static helpers that read and write the sensitive-column, discovery and table rows of one
 * DDRM_ID, using JDBC bind parameters in placeholder order.
 */
public class ADMUtils {
	private static final Logger s_log = Logger.getLogger(ADMUtils.class);
	
	/**
	 * Inserts each bean in list order through the single-bean insert. With ignoreErrors set, one
	 * bad bean does not stop the remaining ones.
	 */
	private static void insertSensitiveInfo(Connection conn,  ArrayList<SensitiveInfoBean> list, String ddrmId, StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException, 
	UnsupportedEncodingException, NoSuchAlgorithmException
	{
		for( int i=0; i<list.size(); i++ ) {
			SensitiveInfoBean bean= list.get( i );
			ADMUtils.insertSensitiveInfo( conn, bean, ddrmId, errorString, ignoreErrors);
		}
	}
	
	/**
	 * This method inserts one column into DB_DDRM_SENSITIVE_INFO 
	 */
	private static String insertSensitiveInfo(Connection conn,  SensitiveInfoBean bean, String ddrmId, StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException {
		String colId= ADMUtils.getNextFromSequence( conn, "DB_DDRM_SENSITIVE_COLUMN_ID" );
		// The four GET_REF_REL_TYPE arguments repeat DDRM_ID, AS_NAME, OBJECT_NAME and
		// COLUMN_NAME, so the params list below adds those values twice. There are 14 placeholders
		// and 14 params, and reordering either side shifts every later column.
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID, STATUS, REF_REL_TYPE, USER_COMMENT, COLUMN_ID, OPS_NAME, OBJECT_TYPE) " +
				"VALUES(?,?,?,?,?,?,MGMT_ADM.GET_REF_REL_TYPE(?, ?, ?, ?),?,?,?,?)";
		ArrayList<String> params=new ArrayList<String>();
		String objType=null;
		String objName=null;
		String colGrpStr=null;
		params.add( ddrmId );
		params.add( bean.getShortName() );
		objType=bean.getObjectType();
		// A missing object type is worked out from the table name: no table name means an
		// editioning view. The choice is written back into the bean, so the caller sees the
		// resolved type afterwards.
		if(objType==null)
		{
			if(bean.getTableName()==null){
				objType="EDITIONING_VIEW";
			}else{
				objType="TABLE";
			}
			bean.setObjectType(objType);

		}
		// Any type other than TABLE or EDITIONING_VIEW is rejected before anything is written. The
		// column id has already been taken from the sequence at this point, so that id goes
		// unused.
		if(objType.equals("TABLE")){
			objName=bean.getTableName();
			colGrpStr= bean.getColumnGroupStr();
		}else if(objType.equals("EDITIONING_VIEW")){
			objName=bean.getObjectName();
			// An editioning view with no view-side column group takes the table column group. This
			// keeps COLUMN_NAME from being empty for view rows.
			if(bean.getObjColumnGroup().isEmpty()){
				bean.setObjColumnGroup(bean.getColumnGroup());
			}
			colGrpStr= bean.getObjColumnGroupStr();
		}
		else
			throw new SQLException("Invalid Object Type in SENSITIVE_INFO");

		// A type id already held by the bean is used as is. Only a bean that has just a type name
		// needs the extra lookup query.
		String typeId=bean.getTypeStr();
		if(typeId == null)
			typeId=ADMUtils.getSensitiveTypeId( conn, bean.getTypeName() );

		params.add( objName );
		params.add( colGrpStr );
		params.add( typeId );
		params.add( bean.getStatus() );
		params.add( ddrmId );
		params.add( bean.getShortName() );
		params.add( objName );
		params.add( colGrpStr );
		params.add( bean.getUserComment());
		params.add( colId );
		params.add( bean.getSourceOfData());
		params.add( objType);
		try {
			ADMUtils.executeSQL( conn, sqlStmt, params );
		} catch(SQLException se) {
			s_log.finest("Caught exception while inserting sensitive column: "+bean.toString()+"\n"+se.toString());
			// Unless ignoreErrors is set, a failed insert reaches the caller. When it is set, the
			// failure is only logged and noted in errorString, if one is given, and the unused
			// column id is still returned.
			if(!ignoreErrors)
				throw se;
			
			if(errorString != null)
				errorString.append("\n Duplicate or Invalid Sensitive Column: "+bean.toStringShort() );
		}
		return colId;
	}
	
	/**
	 * Inserts a sensitive column into DB_DDRM_SENSITIVE_INFO, or updates its status if it is already there
	 */
	public static String insertSensitiveInfo(Connection conn,  SensitiveInfoBean bean, String ddrmId, boolean processParentsAndChildren, StringBuffer errorString, boolean ignoreErrors) throws SQLException, InterruptedException, 
	UnsupportedEncodingException, NoSuchAlgorithmException
	{
		// A bean with no status is stored with status "1", the value getSensitiveInfo filters on
		// when it lists active columns.
		String status = bean.getStatus() != null ? bean.getStatus():"1";
		String objName= null;
		String colName= null;
		String hcode =null;
		String edvBaseTable = null;
		
		// The duplicate check must use the same object and column strings as the insert.
		// Editioning views match on the view name and view column group, and anything else matches
		// on the table.
		if(bean.getObjectType() !=null && bean.getObjectType().equals("EDITIONING_VIEW")){
			objName= bean.getObjectName();
			colName=bean.getObjColumnGroupStr();
		}
		else{
			objName= bean.getTableName();
			colName = bean.getColumnGroupStr();
		}		
		//check for any duplicate insert
		String sqlStmt="SELECT COLUMN_ID FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?";
		String[] bindVars={ddrmId, bean.getShortName(), objName, colName};
		String colId=ADMUtils.executeQueryGetSingleResult( conn, sqlStmt, bindVars );
		// When a row with the same app, object and column already exists, only its status, type
		// and source are updated. Parents and children are then not processed again.
		if(colId != null) {
			ADMUtils.updateSensitiveStatus( conn,  ddrmId, colId, status, bean.getTypeStr(), bean.getSourceOfData() );
		} else {
			colId=ADMUtils.insertSensitiveInfo( conn, bean, ddrmId, errorString, ignoreErrors );
			if(processParentsAndChildren) {
				// we need to also insert effective parent if it is not already there and that parent
				//    will require insertion of its siblings in this group
				HashMap<String, String> existingCols=getSensitiveInfoMap(conn, ddrmId, null);
				ApplicationBean appBean=ADMUtils.getDependencies( conn, ddrmId );
				ArrayList<ReferentialRelationBean> refRelList=appBean.getReferentialRelationship();
				HashMap<String, ReferentialRelationBean> refRelMap=new HashMap<String, ReferentialRelationBean>();
				for(int i=0; i<refRelList.size(); i++) {
					ReferentialRelationBean refRelBean=refRelList.get( i );
					String depHashCode=refRelBean.getFKey().getHashCode();
					// Relations are indexed by the hash of their foreign key. If two relations
					// share a key hash, the later one replaces the earlier one.
					refRelMap.put( depHashCode, refRelBean );
				}
				HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap=appBean.getDBKeyMap();
				String typeId=bean.getTypeStr();
				if(typeId == null)
					typeId=ADMUtils.getSensitiveTypeId( conn, bean.getTypeName() );
				if(bean.getObjectType() !=null && bean.getObjectType().equals("EDITIONING_VIEW") ){
					//get edv base table for dependencies,HashMaps are defined on base table
					edvBaseTable=bean.getTableName();
					// use the object hash only when the key map holds the view's object and column group
					if(dbKeyMap.get(ADMUtils.getHashCode(bean.getShortName()+","+bean.getObjAndColumnGroupStr()))==null)
						hcode=bean.getHashCode();
					else	
						hcode=bean.getObjHashCode();
				}else
					hcode = bean.getHashCode();

				// The new column's id, status and type are passed on so that a missing effective
				// parent and its group siblings are inserted to match it.
				ADMUtils.insertEffectiveParentAndSiblings(conn, ddrmId, colId, status, typeId, hcode, dbKeyMap, existingCols, refRelMap,bean.getSourceOfData(),bean.getObjectType(),edvBaseTable);
			}
		}
		return colId;
	}	
	
	/**
	 * Inserts a key column into DB_DDRM_SENSITIVE_INFO with the given reference relation type
	 */
	private static String insertSensitiveInfo(Connection conn, DBTableKeyBean bean, String ddrmId, String appShortName, 
			String type, String refRelType, String sourceOfData) throws SQLException, InterruptedException {
		String colId= ADMUtils.getNextFromSequence( conn, "DB_DDRM_SENSITIVE_COLUMN_ID" );
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID, COLUMN_ID, REF_REL_TYPE, OPS_NAME, OBJECT_TYPE) " +
				"VALUES(?,?,?,?,?,?,?,?,?)";
		ArrayList<String> params=new ArrayList<String>();
		params.add( ddrmId );
		params.add( appShortName );
		if(bean.getObjectType().equals("EDITIONING_VIEW"))
			params.add( bean.getObjectName() );
		else
			params.add( bean.getTableName() );
		params.add( bean.getColumnGroupStr() );
		params.add( type );
		params.add( colId );
		params.add( refRelType );
		params.add( sourceOfData );	
		params.add( bean.getObjectType());
		ADMUtils.executeSQL( conn, sqlStmt, params );
		return colId;
	}	

	/**
	 * Inserts a key column into DB_DDRM_SENSITIVE_INFO with its effective parent
	 */
	private static String insertSensitiveInfo(Connection conn, DBTableKeyBean bean, String ddrmId, String appShortName, 
			String type, String refRelType, String effectiveParentColId, String sourceOfData) throws SQLException, InterruptedException {
		String colId= ADMUtils.getNextFromSequence( conn, "DB_DDRM_SENSITIVE_COLUMN_ID" );
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID, COLUMN_ID, REF_REL_TYPE, EFFECTIVE_PARENT, OPS_NAME, OBJECT_TYPE) " +
				"VALUES(?,?,?,?,?,?,MGMT_ADM.GET_REF_REL_TYPE(?,?,?,?),?,?,?)";
		String objName=null;
		ArrayList<String> params=new ArrayList<String>();
		params.add( ddrmId );
		params.add( appShortName );
		if(bean.getObjectType().equals("EDITIONING_VIEW"))
			objName=bean.getObjectName();
		else
			objName=bean.getTableName();
		params.add( objName );
		params.add( bean.getColumnGroupStr() );
		params.add( type );
		params.add( colId );
		params.add( ddrmId );
		params.add( appShortName );
		params.add( objName );
		params.add( bean.getColumnGroupStr() );
		params.add( effectiveParentColId );
		params.add( sourceOfData );	
		params.add( bean.getObjectType());
		ADMUtils.executeSQL( conn, sqlStmt, params );
		return colId;
	}
	
	/**
	 * Inserts a sensitive attribute with its data type details into DB_DDRM_SENSITIVE_INFO
	 */
	private static String insertSensitiveInfo(Connection conn, SensitiveAttrBean bean, String ddrmId, String appShortName, 
			String type, String refRelType, String sourceOfData) throws SQLException, InterruptedException {
		String colId= ADMUtils.getNextFromSequence( conn, "DB_DDRM_SENSITIVE_COLUMN_ID" );
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID, COLUMN_ID, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, CHAR_LENGTH, REF_REL_TYPE, OPS_NAME) " +
				"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
		ArrayList<String> params=new ArrayList<String>();
		params.add( ddrmId );
		params.add( appShortName );
		params.add( bean.getTableName() );
		params.add( bean.getColumnName() );
		params.add( type );
		params.add( colId );
		params.add( bean.getDataType() );
		params.add( bean.getDataLength() );
		params.add( bean.getDataPrecision() );
		params.add( bean.getDataScale() );
		params.add( bean.getCharLength() );
		params.add( refRelType );
		params.add( sourceOfData );
		ADMUtils.executeSQL( conn, sqlStmt, params );
		return colId;
	}	

	/**
	 * Inserts a discovery result for a sensitive column into DB_DDRM_SENSITIVE_DISC
	 */
	private static String insertSensitiveDiscInfo(Connection conn, SensitiveAttrBean bean, String jobId, String execId, String jobName, String ddrmId, String colId,
			String type) throws SQLException, InterruptedException {
		String colComment = bean.getComment();
		// Single quotes in the comment are doubled before the comment is bound. For example,
		// O'Brien is stored as O''Brien.
		if (colComment != null && colComment.contains("'"))
			colComment = colComment.replaceAll("'", "''");
		String sqlStmt= "INSERT INTO DB_DDRM_SENSITIVE_DISC (DDRM_ID, JOB_ID, EXECUTION_ID, JOB_NAME, TYPE_ID, COLUMN_ID, RANK, DATA_QUALITY, COL_COMMENT, SAMPLE_DATA, NOT_MATCHING_DATA, OPS_NAME) " +
				"VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
		ArrayList<String> params=new ArrayList<String>();
		params.add( ddrmId );
		params.add( jobId );
		params.add( execId );
		params.add( jobName );
		params.add( type );
		params.add( colId );
		params.add( bean.getRank() );
		params.add( bean.getDataQuality() );
		params.add( colComment );
		params.add( bean.getSampleValue() );
		params.add( bean.getNotMatchingData() );
		params.add( bean.getSourceOfData() );
		ADMUtils.executeSQL( conn, sqlStmt, params );
		return colId;
	}	

	/**
	 * Groups active (STATUS=1) columns by app short name, keeping the order of the first
	 * appearance of each app.
	 */
	public static LinkedHashMap<String, ArrayList<SensitiveInfoBean>> getSensitiveInfo( Connection conn, String ddrmId) throws SQLException, InterruptedException {
		LinkedHashMap<String, ArrayList<SensitiveInfoBean>> sensitiveInfoMap= new LinkedHashMap<String, ArrayList<SensitiveInfoBean>>();
		String sqlStmt="SELECT AS_NAME, OBJECT_NAME, COLUMN_ID, COLUMN_NAME, TYPE_ID, VALIDATION_STATUS, IS_DISABLED, USER_COMMENT, OPS_NAME FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID =? AND STATUS=1 ORDER BY AS_NAME, OBJECT_NAME, COLUMN_NAME";
		String[] bindVars={ddrmId};
		ArrayList<String[]> result=ADMUtils.executeQuery( conn, sqlStmt, bindVars );
		// Grouping depends on the ORDER BY AS_NAME. A change of app flushes the finished list into
		// the map, and the last list is flushed after the loop.
		String curApp="";
		ArrayList<SensitiveInfoBean> sensitiveInfoList=new ArrayList<SensitiveInfoBean>();
		// data rows start at index 3
		if(result!=null && result.size() > 3) {
			for(int i=3; i<result.size(); i++ ) {
				Object rowObj=result.get( i );
				String[] row = null;
				// Rows that are null or have a null first column are skipped. If every row is
				// skipped, the map ends up with one empty list under the key "".
				if (rowObj != null && ((String[])rowObj)[0] != null) {
					row = (String[])rowObj;
					SensitiveInfoBean sensitiveInfoBean= null;
					// check to see if we already have a different app
					if(curApp.length() > 0 && !curApp.equals( row[0] ) ) {
						sensitiveInfoMap.put( curApp, sensitiveInfoList );
						sensitiveInfoList=new ArrayList<SensitiveInfoBean>();
					}
					sensitiveInfoBean= new SensitiveInfoBean();
					sensitiveInfoBean.setShortName( row[0] );
					sensitiveInfoBean.setTableName( row[1] );
					sensitiveInfoBean.setColumnId( row[2] );
					sensitiveInfoBean.addColumn( row[3] );
					sensitiveInfoBean.setType( row[4] );
					sensitiveInfoBean.setValidationStatus( row[5] );
					sensitiveInfoBean.setIsDisabled( row[6] );
					sensitiveInfoBean.setUserComment( row[7] );
					sensitiveInfoBean.setSourceOfData( row[8] );
					sensitiveInfoList.add( sensitiveInfoBean );
					curApp=row[0];
				}
			}
			// The final app's list is only stored here, because the loop flushes a list only when
			// the next app begins.
			sensitiveInfoMap.put( curApp, sensitiveInfoList );
		}
		return sensitiveInfoMap;
	}

	/**
	 * Returns every column of one app whatever its status, ordered by object and column name.
	 */
	public static ArrayList<SensitiveInfoBean> getSensitiveInfo( Connection conn, String ddrmId, String appShortName) throws SQLException, InterruptedException {
		ArrayList<SensitiveInfoBean> sensitiveInfoList=new ArrayList<SensitiveInfoBean>();
		String sqlStmt="SELECT OBJECT_NAME, COLUMN_ID, COLUMN_NAME, TYPE_ID, VALIDATION_STATUS, IS_DISABLED, USER_COMMENT, OPS_NAME FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? ORDER BY OBJECT_NAME, COLUMN_NAME";
		String[] bindVars={ddrmId, appShortName};
		ArrayList<String[]> result=ADMUtils.executeQuery( conn, sqlStmt, bindVars );
		// Data rows start at index 3, so a result with 3 or fewer entries gives an empty list.
		if(result != null && result.size() > 3) {
			for(int i=3; i<result.size(); i++ ) {
				Object rowObj= result.get( i );
				String[] row = null;
				if (rowObj != null && ((String[])rowObj)[0] != null) {
					row = (String[])rowObj;
					SensitiveInfoBean sensitiveInfoBean= new SensitiveInfoBean();
					sensitiveInfoBean.setShortName( appShortName );
					sensitiveInfoBean.setTableName( row[0] );
					sensitiveInfoBean.setColumnId( row[1] );
					sensitiveInfoBean.addColumn( row[2] );
					sensitiveInfoBean.setType( row[3] );
					sensitiveInfoBean.setValidationStatus( row[4] );
					sensitiveInfoBean.setIsDisabled( row[5] );
					sensitiveInfoBean.setUserComment( row[6] );
					sensitiveInfoBean.setSourceOfData( row[7] );
					sensitiveInfoList.add( sensitiveInfoBean );
				}
			}
		}
		return sensitiveInfoList;
	}

	public static HashMap<String, String> getSensitiveInfoMap( Connection conn, String ddrmId, String appShortName) throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException {
		HashMap<String, String> sensitiveInfoMap= new HashMap<String, String>();
		String sqlStmt="SELECT AS_NAME, OBJECT_NAME, COLUMN_ID, COLUMN_NAME FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? ORDER BY OBJECT_NAME, COLUMN_NAME";
		String[] bindVars=null;
		// A null app short name drops the AS_NAME filter, so the map covers every app of this
		// DDRM.
		if(appShortName == null) {
			sqlStmt="SELECT AS_NAME, OBJECT_NAME, COLUMN_ID, COLUMN_NAME FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? ORDER BY OBJECT_NAME, COLUMN_NAME";
			bindVars=new String[1];
			bindVars[0]=ddrmId;
		} else {
			bindVars=new String[2];
			bindVars[0]=ddrmId;
			bindVars[1]=appShortName;
		}
		ArrayList<String[]> result=ADMUtils.executeQuery( conn, sqlStmt, bindVars );
		// data rows start at index 3
		if(result!=null && result.size() > 3) {
			for(int i=3; i<result.size(); i++ ) {
				Object rowObj=result.get( i );
				String[] row = null;
				if (rowObj != null && ((String[])rowObj)[0] != null) {
					row = (String[])rowObj;
					// The key is the hash of app, object and column joined with commas. For
					// example, HR, EMP and SSN hash "HR,EMP,SSN", and the value is that row's
					// COLUMN_ID.
					String hashCode=ADMUtils.getHashCode( row[0]+","+row[1]+","+row[3] );
					sensitiveInfoMap.put( hashCode, row[2] );
				}
			}
		}
		return sensitiveInfoMap;
	}
	
	/**
	 * Inserts one row per table in list order. With ignoreErrors set, failed rows are counted and
	 * listed in errorString, and the loop goes on. Otherwise the first failure stops the loop.
	 */
	public static void insertTableInfo( Connection conn,  ArrayList<TableInfoBean> list, String ddrmId, 
			String shortName, String schemaName, String appName, StringBuffer errorString, boolean ignoreErrors, boolean appRel) throws SQLException {
		int insertedCount=0;
		int errorCount=0;
		String sqlStmt="";
		TableInfoBean bean=null;
		// The application-relation table has an extra APPL_NAME column, so appName is bound only
		// in that case, as the sixth parameter.
		if(appRel){
			sqlStmt="INSERT INTO DB_DDRM_APP_REF_DISC_TABLES (DDRM_ID, AS_NAME, TABLE_NAME, TABLE_TYPE, OPS_NAME, APPL_NAME) VALUES(?,?,?,?,?,?)";
		}else{
			sqlStmt="INSERT INTO DB_DDRM_TABLES (DDRM_ID, AS_NAME, TABLE_NAME, TABLE_TYPE, OPS_NAME) VALUES(?,?,?,?,?)";
		}
		for( int i=0; i<list.size(); i++ ) {
			bean= list.get( i );
			ArrayList<String> params=new ArrayList<String>();
			try {
				params.add(ddrmId);
				params.add(shortName);
				params.add(bean.getName());
				params.add(bean.getType());
				params.add(bean.getSourceOfData());
				if(appRel){
					params.add(appName);
				}
				ADMUtils.executeSQL(conn, sqlStmt, params);
				insertedCount++;
			} catch(SQLException se) {
				errorCount++;
				s_log.finest("Caught exception while trying to insert TableInfo: "+bean.toString()+"\n"+se.toString());
				if(!ignoreErrors)
					throw se;
				
				errorString.append("\n Duplicate or Invalid TableInfo: "+bean.toStringShort() );
			}
		}
		s_log.fine( "INSERTED:insertTableInfo for:"+schemaName+", count="+insertedCount);
		s_log.fine( "ERROR count:insertTableInfo="+errorCount);
	}
	
	/**
	 * Returns the dictionary object type of the named object for this owner, or null when nothing
	 * matches.
	 */
	public static String  fetchObjectType(Connection conn,String objectName,String ownerName) throws SQLException, InterruptedException{
		String objType= null;
		String sqlStmt=" SELECT object_type FROM  dba_objects WHERE object_name = ?  AND owner = ?";
		objType= ADMUtils.executeQueryGetSingleResult( conn, sqlStmt,new String[] {objectName, ownerName});
		return objType;
		
	}
}
