package oracle.sysman.db.appdatamodels.pojo.util;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ReferentialRelationBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ADMUtils
{
  private static final Logger s_log = Logger.getLogger(ADMUtils.class);

  
  
	/**
	 * Returns the applications of a DDRM that are the primary side of at least
	 * one referential relationship.
	 * 
	 * @param conn
	 * @param ddrmId
	 * @return list of applications with primary keys
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ArrayList<ApplicationBean> getAppsWithPriKeys(final Connection conn, final String ddrmId)
	throws SQLException, InterruptedException {
		// The returned map is not used here; the schema name comes from the correlated subquery in
		// the SELECT instead.
		getApplicationsMap(conn, ddrmId);
		ArrayList<ApplicationBean> appsWithPriKeys = new ArrayList<ApplicationBean>();

		// The scalar subquery supplies the fourth column (schema name) and must return at most one
		// row per application, or the database raises an error.
		String sqlStmt =
			"SELECT appls.APPL_NAME, appls.APPL_SHORT_NAME, appls.USER_COMMENT, " +
			"(SELECT SCHEMA_NAME FROM DB_DDRM_TGT_ASSOCS " +
			"WHERE DB_DDRM_TGT_ASSOCS.DDRM_ID=appls.DDRM_ID AND DB_DDRM_TGT_ASSOCS.APPL_SHORT_NAME=appls.APPL_SHORT_NAME " +
			") " +
			"FROM DB_DDRM_APPLS appls " +
			"WHERE appls.DDRM_ID = ?  " +
			"AND appls.APPL_SHORT_NAME IN (SELECT distinct PRI_AS_NAME " +
			"FROM DB_DDRM_REF_CONSTRAINTS " +
			"WHERE DB_DDRM_REF_CONSTRAINTS.DDRM_ID = ?) ORDER BY APPL_NAME";

	
		// The DDRM id is bound twice, once for the outer filter and once for the subquery over the
		// constraint table.
		String[] bindVars = new String[]{ddrmId, ddrmId};

		//  Get results for all applications
		ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

		// Loop through all rows (skipping the first 3 rows)
		if ((result != null) && (result.size() > 3)) {
			// executeQuery's first three entries are not data rows, so reading starts at index 3;
			// a result of three or fewer entries yields an empty list.
			for (int i = 3; i < result.size(); i++) {
				Object rowObj = result.get(i);
				String[] row = null;
				
				// if the first column of that row is null, ignore that row.
				if ((rowObj == null) || (((String[])rowObj)[0] == null))
				{
					continue;
				}
				
				
				row = (String[])rowObj;

				// Create a new DDRM application from a row in the table
				ApplicationBean appBean = new ApplicationBean();
				appBean.setAppName(row[0]);
				appBean.setShortName(row[1]);
				appBean.setUserComment(row[2]);
				appBean.setSchemaName(row[3]);
				
				appsWithPriKeys.add(appBean);
			}
		}

		return appsWithPriKeys;
	}
	
	/**
	 * Loads all referential relationships for a given DDRM in which the given
	 * application is the primary side, and returns them in an ApplicationBean.
	 * 
	 * @param conn
	 * @param ddrmId
	 * @param appShortName
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ApplicationBean getRefRelations(final Connection conn, final String ddrmId, String appShortName)
			throws SQLException, InterruptedException {
		// Maps application short name to its bean, used to copy schema and application names onto
		// each key.
		HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);
    	ApplicationBean appBean = new ApplicationBean();
		String sqlStmt;
		sqlStmt =
			"SELECT refconst.RRI_ID, refconst.USER_COMMENT, refconst.REF_AS_NAME, " +
			"refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, " +
			"refconst.PRI_AS_NAME, refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, " +
			"refconst.REF_REL_TYPE, grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID , refconst.IS_DENORM, refconst.OPS_NAME " +
			"FROM DB_DDRM_REF_CONSTRAINTS refconst, DB_DDRM_COL_GRP grp " +
			"WHERE refconst.DDRM_ID = ? " +
			"AND refconst.PRI_AS_NAME = ? " +
			"AND (grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
			"ORDER BY RRI_ID, TABLE_NAME, COL_POSITION";

		// Binds the DDRM id and the primary-side application short name, in the order of the
		// placeholders.
		String[] bindVars = new String[]{ddrmId, appShortName};

		//  Get results for all referential relationships
		ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

		// Loop through all rows (skipping the first 3 rows)
		if ((result != null) && (result.size() > 3)) {
			ReferentialRelationBean refBean = null;
			DBTableKeyBean priKey = null;
			DBTableKeyBean refKey = null;
			// Starting from an empty string makes the first non-null RRI_ID always open a new
			// relationship.
			String curRefId = "";
			for (int i = 3; i < result.size(); i++) {
				Object rowObj = result.get(i);
				String[] row = null;
				
				// if the first column of that row is null, ignore that row.
				if ((rowObj == null) || (((String[])rowObj)[0] == null))
				{
					continue;
				}
				
				
				row = (String[])rowObj;
				ApplicationBean appBeanFromMap;

				// Rows arrive ordered by RRI_ID, so every row of one relationship is contiguous; a
				// change of row[0] means the previous relationship is complete. Dropping that
				// ORDER BY would split one relationship into several beans.
				if(curRefId.equals(row[0])) {
					// Set columns for the current relationship
					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						// A row belongs to the foreign-key side when its GRP_ID (row[14]) equals
						// REF_CG_ID (row[4]), and to the primary side when it equals PRI_CG_ID
						// (row[8]). The REF side is tested first, so a group id equal to both
						// lands only on the foreign key.
						if(row[4].equals(row[14])) {
							if (refKey != null) {
								// COL_POSITION is one-based in the table while addColumn takes a
								// zero-based index; position 1 becomes index 0. A non-numeric
								// position throws NumberFormatException.
								refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						} else if (row[8].equals(row[14])) {
							if (priKey != null) {
								priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						}
					}
				} else {
					// A relationship is only appended when the next one starts, so its schema and
					// application names are filled in from the application map at that moment. The
					// last relationship is appended after the loop without this lookup.
					if(refBean != null) {
						// Add the previous relationship that was retrieved from the table
						appBeanFromMap = null;
						if (priKey != null) {
							appBeanFromMap = applicationMap.get(priKey.getShortName());
						}

						if (appBeanFromMap != null) {
							refBean.getPKey().setSchemaName(appBeanFromMap.getSchemaName());
							refBean.getPKey().setAppName(appBeanFromMap.getAppName());
						}

						appBeanFromMap = null;
						if (refKey != null) {
							appBeanFromMap = applicationMap.get(refKey.getShortName());
						}

						if (appBeanFromMap != null) {
							refBean.getFKey().setSchemaName(appBeanFromMap.getSchemaName());
							refBean.getFKey().setAppName(appBeanFromMap.getAppName());
						}

						appBean.addReferentialRelationship(refBean);
					}

					// Start a new referential relationship from a row in the table
					refBean = new ReferentialRelationBean();
					priKey = new DBTableKeyBean();
					refKey = new DBTableKeyBean();
					refBean.setPKey( priKey );
					refBean.setFKey( refKey );
					curRefId = row[0];
					refBean.setId(curRefId);
					refBean.setUserComment(row[1]);
					refKey.setShortName(row[2]);
					refKey.setTableName(row[3]);
					refKey.setKeyId(row[4]);
					refKey.setHashCode(row[5]);
					priKey.setShortName(row[6]);
					priKey.setTableName(row[7]);
					priKey.setKeyId(row[8]);
					priKey.setHashCode(row[9]);
					refBean.setType(row[10]);
					// tableName is read but not used; column rows are assigned by group id, not by
					// table.
					String tableName = row[11];

					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						} else if (row[8].equals(row[14])) {
							priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						}
					}
					// IS_DENORM is taken only from the row that opens the relationship; later rows
					// of the same RRI_ID are assumed to repeat it.
					refBean.setIsDenorm(row[15]);
				}
			}// end for

			// The final relationship has no following row to trigger the append, so it must be
			// added here; it does not get schema or application names from the map.
			if (refBean != null) {
				s_log.finer("Adding Ref Relation: "+refBean);
				appBean.addReferentialRelationship( refBean );
			}
		}

		return appBean;
	}
	
	/**
	 * Loads the referential relationship for a given DDRM and foreign key
	 * column group hash from the repository.
	 * 
	 * @param conn
	 * @param ddrmId
	 * @param fKeyHash
	 * @param isAppDiscRel whether to read from the application discovery tables
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ReferentialRelationBean getRefRelation(
			final Connection conn, 
			final String ddrmId, 
			String fKeyHash,
			boolean isAppDiscRel
			) throws SQLException, InterruptedException {
    	ReferentialRelationBean refBean = null;
		String sqlStmt = null;
		// The discovery query selects empty literals for USER_COMMENT, IS_DENORM and OPS_NAME so
		// that column indexes 0 to 16 stay the same as in the repository query and one parsing
		// loop serves both.
		if (isAppDiscRel) { 
			sqlStmt =
					"SELECT refconst.RRI_ID,'',refconst.REF_AS_NAME, " +
					"refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, " +
					" refconst.PRI_AS_NAME, refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, " +
					"refconst.REF_REL_TYPE, grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID,'','' " +
					"FROM DB_DDRM_APP_REF_DISC refconst, DB_DDRM_APP_REF_DISC_COL_GRP grp " +
					"WHERE refconst.DDRM_ID = ? " +
					"AND refconst.REF_CG_HASH = ? " +
					"AND (grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
					"ORDER BY RRI_ID, TABLE_NAME, COL_POSITION ";
		} else {
			sqlStmt =
				"SELECT refconst.RRI_ID, refconst.USER_COMMENT, refconst.REF_AS_NAME, " +
				"refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, " +
				"refconst.PRI_AS_NAME, refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, " +
				"refconst.REF_REL_TYPE, grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID , refconst.IS_DENORM, refconst.OPS_NAME " +
				"FROM DB_DDRM_REF_CONSTRAINTS refconst, DB_DDRM_COL_GRP grp " +
				"WHERE refconst.DDRM_ID = ? " +
				"AND refconst.REF_CG_HASH = ? " +
				"AND (grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
				"ORDER BY RRI_ID, TABLE_NAME, COL_POSITION";
		}
		
		// Binds the DDRM id and the foreign-key column group hash.
		String[] bindVars = new String[]{ddrmId, fKeyHash};

		//  Get results for all relationships
		ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

		// Loop through all rows (skipping the first 3 rows)
		if ((result != null) && (result.size() > 3)) {
			
			DBTableKeyBean priKey = null;
			DBTableKeyBean refKey = null;
			String curRefId = "";
			for (int i = 3; i < result.size(); i++) {
				Object rowObj = result.get(i);
				String[] row = null;
				
				// if the first column of that row is null, ignore that row.
				if ((rowObj == null) || (((String[])rowObj)[0] == null))
				{
					continue;
				}
				
				
				row = (String[])rowObj;

				// Same grouping by RRI_ID as the other loaders; if several relationships share the
				// hash, each new one replaces refBean, so only the last is returned.
				if(curRefId.equals(row[0])) {
					// Set columns for the current relationship
					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							if (refKey != null) {
								refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						} else if (row[8].equals(row[14])) {
							if (priKey != null) {
								priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						}
					}
				} else {
					// Start a new referential relationship from a row in the table
					refBean = new ReferentialRelationBean();
					priKey = new DBTableKeyBean();
					refKey = new DBTableKeyBean();
					refBean.setPKey( priKey );
					refBean.setFKey( refKey );
					curRefId = row[0];
					refBean.setId(curRefId);
					refBean.setUserComment(row[1]);
					refKey.setShortName(row[2]);
					refKey.setTableName(row[3]);
					refKey.setKeyId(row[4]);
					refKey.setHashCode(row[5]);
					priKey.setShortName(row[6]);
					priKey.setTableName(row[7]);
					priKey.setKeyId(row[8]);
					priKey.setHashCode(row[9]);
					refBean.setType(row[10]);
					String tableName = row[11];
					
					// OPS_NAME (row[16]) is recorded as the source on the relationship and on both
					// keys.
					refBean.setSourceOfData(row[16]);
					priKey.setSourceOfData(row[16]);
					refKey.setSourceOfData(row[16]);

					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						} else if (row[8].equals(row[14])) {
							priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						}
					}
					refBean.setIsDenorm(row[15]);
				}
			}// end for
		}
		// Returns null when no data rows were found.
		return refBean;
	}

	/**
	 * Loads all referential relationships for a given DDRM from the repository
	 * and returns them in an ApplicationBean.
	 * 
	 * @param conn
	 * @param ddrmId
	 * @return
	 * @throws SQLException
	 * @throws InterruptedException
	 */
	public static ApplicationBean getRefRelations(final Connection conn, final String ddrmId)
			throws SQLException, InterruptedException {
		// Schema and application names are filled in from this map when each relationship is
		// completed.
		HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);
    	ApplicationBean appBean = new ApplicationBean();
		String sqlStmt;
		sqlStmt =
			"SELECT refconst.RRI_ID, refconst.USER_COMMENT, refconst.REF_AS_NAME, " +
			"refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, " +
			"refconst.PRI_AS_NAME, refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, " +
			"refconst.REF_REL_TYPE, grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID , refconst.IS_DENORM, refconst.OPS_NAME " +
			"FROM DB_DDRM_REF_CONSTRAINTS refconst, DB_DDRM_COL_GRP grp " +
			"WHERE refconst.DDRM_ID = ? " +
			"AND (grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
			"ORDER BY RRI_ID, TABLE_NAME, COL_POSITION";

		// Only the DDRM id is bound; this overload loads relationships for every application.
		String[] bindVars = new String[]{ddrmId};

		//  Get results for all referential relationships
		ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

		// Loop through all rows (skipping the first 3 rows)
		if ((result != null) && (result.size() > 3)) {
			ReferentialRelationBean refBean = null;
			DBTableKeyBean priKey = null;
			DBTableKeyBean refKey = null;
			String curRefId = "";
			for (int i = 3; i < result.size(); i++) {
				Object rowObj = result.get(i);
				String[] row = null;
				
				// if the first column of that row is null, ignore that row.
				if ((rowObj == null) || (((String[])rowObj)[0] == null))
				{
					continue;
				}
				
				
				row = (String[])rowObj;
				ApplicationBean appBeanFromMap;

				// Rows are grouped by RRI_ID because of the ORDER BY; the first row of a group
				// creates the beans and later rows only add columns.
				if(curRefId.equals(row[0])) {
					// Set columns for the current relationship
					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							if (refKey != null) {
								refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						} else if (row[8].equals(row[14])) {
							if (priKey != null) {
								priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
							}
						}
					}
				} else {
					// The previous relationship is finished here, enriched with schema and
					// application names looked up by each key's short name, then appended.
					if(refBean != null) {
						// Add the previous relationship that was retrieved from the table
						appBeanFromMap = null;
						if (priKey != null) {
							appBeanFromMap = applicationMap.get(priKey.getShortName());
						}

						if (appBeanFromMap != null) {
							refBean.getPKey().setSchemaName(appBeanFromMap.getSchemaName());
							refBean.getPKey().setAppName(appBeanFromMap.getAppName());
						}

						appBeanFromMap = null;
						if (refKey != null) {
							appBeanFromMap = applicationMap.get(refKey.getShortName());
						}

						if (appBeanFromMap != null) {
							refBean.getFKey().setSchemaName(appBeanFromMap.getSchemaName());
							refBean.getFKey().setAppName(appBeanFromMap.getAppName());
						}

						appBean.addReferentialRelationship(refBean);
					}

					// Start a new referential relationship from a row in the table
					refBean = new ReferentialRelationBean();
					priKey = new DBTableKeyBean();
					refKey = new DBTableKeyBean();
					refBean.setPKey( priKey );
					refBean.setFKey( refKey );
					curRefId = row[0];
					refBean.setId(curRefId);
					refBean.setUserComment(row[1]);
					refKey.setShortName(row[2]);
					refKey.setTableName(row[3]);
					refKey.setKeyId(row[4]);
					refKey.setHashCode(row[5]);
					priKey.setShortName(row[6]);
					priKey.setTableName(row[7]);
					priKey.setKeyId(row[8]);
					priKey.setHashCode(row[9]);
					refBean.setType(row[10]);
					
					// Source of data is set from row[16] only on the opening row of each
					// relationship.
					refBean.setSourceOfData(row[16]);
					priKey.setSourceOfData(row[16]);
					refKey.setSourceOfData(row[16]);

					if ((row[14] != null) && (row[4] != null) && (row[8] != null)) {
						if(row[4].equals(row[14])) {
							refKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						} else if (row[8].equals(row[14])) {
							priKey.addColumn(row[12], Integer.parseInt(row[13]) - 1);
						}
					}
					refBean.setIsDenorm(row[15]);
				}
			}// end for

			// The last relationship is appended without the schema and application lookup done for
			// earlier ones.
			if (refBean != null) {
				s_log.finer("Adding Ref Relation: "+refBean);
				appBean.addReferentialRelationship( refBean );
			}
		}

		return appBean;
	}
}
