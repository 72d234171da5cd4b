package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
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
     * This method inserts a list of referential relations complete with sensitive column information
     * @param conn db connection 
     * @param refRelationList - list of {@code ReferentialRelationBean}
     * @param ddrmId - DDRM id
     * @param processSensitiveInfo - not used
     * @param errorString - string buffer which if non null will contain the message in case of invalid or duplicate referential relation
     * @param ignoreErrors - flag to indicate whether to ignore exceptions 
     * @return {@code ArrayList} list of referential relation IDs of all the inserted referential relations
     * @throws SQLException, NoSuchAlgorithmException, UnsupportedEncodingException
     */
    private static ArrayList<String> insertRefRelation(Connection conn, 
    		ArrayList<ReferentialRelationBean> refRelationList,
    		String ddrmId, 
    		boolean processSensitiveInfo, 
    		StringBuffer errorString,
    		boolean ignoreErrors,
    		boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
    {
    	// map of column hashcodes with column ids
    	HashMap<String, String> existingCols = null;
    	// map of col hascode and referential relations containing that column as a referencing column
    	HashMap<String, ReferentialRelationBean> refRelMap = null;
    	// map of all the column hascodes and their corr DBTableKeyBeans
    	HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap = null;
    	ArrayList<String> refRelIdList = new ArrayList<>();
    	int cnt;
    	DBTableKeyBean pKey;
    	DBTableKeyBean fKey;
    	String sqlStmt;
    	String refRelId;
    	String pKeyId;
    	String fKeyId;
    	String pKeyObjName;
    	String fKeyObjName;
    	String pKeyObjTyp;
    	
    	s_log.fine("ref rel list size: "+refRelationList.size());

    	ArrayList<ReferentialRelationBean> invalidRefRels = new ArrayList<>();

    	// Two passes over the list: this first pass inserts keys and relation rows; the second
    	// pass, after rejected relations are removed, only propagates sensitivity, so a relation
    	// rejected here never marks columns sensitive.
    	for(cnt = 0; cnt < refRelationList.size(); cnt++)
    	{
    		ReferentialRelationBean refRelation = refRelationList.get(cnt);
    		pKey = refRelation.getPKey();
    		fKey = refRelation.getFKey();
    		pKey.setSourceOfData(refRelation.getSourceOfData());
    		fKey.setSourceOfData(refRelation.getSourceOfData());
    		// The id is drawn from the sequence before the insert is tried, so a relation that
    		// fails or is rejected still consumes a sequence value, and that id is not added to
    		// the returned list.
    		refRelId= getNextFromSequence(conn, "DB_DDRM_RRI_ID_SEQ");

    		// insert db keys if not present
    		pKeyId = insertDbKeyIfNotPresent(conn, pKey, ddrmId, errorString, ignoreErrors, appRel);
    		pKey.setKeyId(pKeyId);
    		fKeyId = insertDbKeyIfNotPresent(conn, fKey, ddrmId, errorString, ignoreErrors, appRel);
    		fKey.setKeyId(fKeyId);
    		// Throws SQLException for mismatched or unsupported object types; this call sits
    		// outside the try below, so that exception propagates even when ignoreErrors is true.
    		pKeyObjTyp = getObjTypForRefRel(pKey, fKey);

    		pKeyObjName = pKey.getTableName();

    		// A key with no table name is identified by its object name; the same fallback is
    		// repeated in the second pass and must stay in step with it.
    		if (pKeyObjName == null)
    			pKeyObjName = pKey.getObjectName();

    		fKeyObjName = fKey.getTableName();

    		if (fKeyObjName == null)
    			fKeyObjName = fKey.getObjectName();

    		try
    		{
    			// Columns are paired by position in the second pass, so both groups must have the
    			// same length; the mismatch is raised as SQLException so it goes through the same
    			// ignore/collect handling as a database error.
    			if (pKey.getColumnGroup().size() != fKey.getColumnGroup().size())
    			{
    				throw new SQLException("Invalid Ref Relation");
    			}

	    		sqlStmt = "INSERT INTO DB_DDRM_REF_CONSTRAINTS (DDRM_ID, RRI_ID, REF_AS_NAME, REF_TABLE_NAME, REF_CG_ID, REF_CG_HASH, PRI_AS_NAME, PRI_TABLE_NAME, PRI_CG_ID, PRI_CG_HASH, REF_REL_TYPE, IS_DENORM, OPS_NAME, OBJECT_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	    		ArrayList<String> params = new ArrayList<>();
	    		params.add(ddrmId);
	    		params.add(refRelId);
	    		params.add(fKey.getShortName());
	    		params.add(fKeyObjName);
	    		params.add(fKeyId);
	    		params.add(fKey.getHashCode());
	    		params.add(pKey.getShortName());
	    		params.add(pKeyObjName);
	    		params.add(pKeyId);
	    		params.add(pKey.getHashCode());
	    		params.add(refRelation.getType());
	    		params.add(refRelation.getIsDenorm());
	    		params.add(refRelation.getSourceOfData());
	    		params.add(pKeyObjTyp);
	    		executeSQL(conn, sqlStmt, params);
    		}
    		catch(SQLException se)
    		{
    			s_log.finest("Caught exception while inserting ref relation: "+refRelation.toString()+"\n"+se.toString());
    			// With ignoreErrors false every failure, including the size mismatch, aborts the
    			// whole call and nothing after it is processed.
    			if (ignoreErrors == false)
    				throw se;

    			// if the constraint violation is due to a primary key violation then we
    			// update the record with the new source of data value
    			if ((se.getMessage() != null) && (se.getMessage().contains("DB_DDRM_RR_INFO_PK")))
    			{
    				sqlStmt = "UPDATE DB_DDRM_REF_CONSTRAINTS SET OPS_NAME=? WHERE DDRM_ID=? AND REF_AS_NAME=? AND REF_TABLE_NAME=? AND REF_CG_ID=? AND PRI_AS_NAME=? AND PRI_TABLE_NAME=? AND PRI_CG_ID=?";
    				ArrayList<String> params = new ArrayList<String>();
    				params.add(refRelation.getSourceOfData());
    				params.add(ddrmId);
    				params.add(refRelation.getFKey().getShortName());
    				// The WHERE clause uses getTableName() directly, not the object-name fallback
    				// used for the insert, so for a key without a table name this update matches
    				// no row.
    				params.add(refRelation.getFKey().getTableName());
    				params.add(fKeyId);
    				params.add(refRelation.getPKey().getShortName());
    				params.add(refRelation.getPKey().getTableName());
    				params.add(pKeyId);
    				executeSQL(conn, sqlStmt, params);
    			}
    			else if (errorString != null)
    			{
    				// this refrel is an invalid or duplicate referential relation, remove it from list and add to return string.
    				errorString.append("\n Duplicate or Invalid Referential relation: " + refRelation.toStringShort());
    				invalidRefRels.add(refRelation);
    				continue;
    			}
    		}

    		// add the generated id to the id list
    		refRelIdList.add(refRelId);

    		s_log.fine("Added Referential relation:id="+refRelId);
    	}
    	
    	// Relations rejected in the first pass are removed from the caller's list, so the caller
    	// sees only the relations that were kept.
    	refRelationList.removeAll(invalidRefRels);
    	s_log.fine("ref rel list size: "+refRelationList.size());

    	pKeyObjTyp = null;

    	// add the sensitive column information
    	for(cnt = 0; cnt < refRelationList.size(); cnt++)
    	{
    		ArrayList<String> params;
    		ReferentialRelationBean refRelation = refRelationList.get(cnt);
    		pKey = refRelation.getPKey();
    		fKey = refRelation.getFKey();
    		ArrayList<String> pKeyCols = pKey.getColumnGroup();
    		ArrayList<String> fKeyCols = fKey.getColumnGroup();
    		pKeyObjName = pKey.getTableName();

    		if (pKeyObjName == null)
    			pKeyObjName = pKey.getObjectName();

    		fKeyObjName = fKey.getTableName();

    		if (fKeyObjName == null)
    			fKeyObjName = fKey.getObjectName();

    		pKeyObjTyp = pKey.getObjectType();
    		
    		// The pKey and fKey columns at the same index form one referring/referenced pair; the
    		// length check in the first pass guarantees fKeyCols has this index.
    		for(int col = 0; col < pKeyCols.size(); col++)
    		{
    			String pKeyStatus=null;
    			String pKeyColId=null;
    			String pKeyEffectiveParent=null;
    			String pKeyTypeId=null;

    			// check if referrding column is marked sensitive
    			sqlStmt = "SELECT COLUMN_ID, STATUS, EFFECTIVE_PARENT, TYPE_ID FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?";
    			String[] bindVarsPkey = {ddrmId, pKey.getShortName(), pKeyObjName, pKeyCols.get(col)};
    			ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVarsPkey); 
    			String[] row;

    			// The result rows start at index 3, after header entries; when several rows match,
    			// the last row with a non-null COLUMN_ID wins.
    			if ((result != null) && (result.size() > 3))
    			{
    				for(int i = 3; i < result.size(); i++)
    				{
    					Object rowObj = result.get(i);
    					row = null;

    					if ((rowObj != null) && ((String[])rowObj)[0] != null)
    					{
    						row = (String[])rowObj;
    						pKeyColId = row[0];
    						pKeyStatus = row[1];
    						pKeyEffectiveParent = row[2];
    						pKeyTypeId = row[3];
    					}
    				}
    			}

    			String fKeyStatus = null;
    			String fKeyColId = null;
    			String fKeyTypeId=null;

    			// check if referencing column is already sensitive
    			sqlStmt = "SELECT COLUMN_ID, STATUS, EFFECTIVE_PARENT, TYPE_ID FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ? AND AS_NAME = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?";
    			String[] bindVarsFkey = {ddrmId, fKey.getShortName(), fKeyObjName, fKeyCols.get(col)};
    			result = executeQuery(conn, sqlStmt, bindVarsFkey);   

    			if ((result != null) && (result.size() > 3))
    			{
    				for(int i = 3; i < result.size(); i++)
    				{
    					Object rowObj = result.get(i);
    					row = null;

    					if ((rowObj != null) && ((String[])rowObj)[0] != null)
    					{
    						row = (String[])rowObj;
    						fKeyStatus = row[1];
    						fKeyColId = row[0];
    						fKeyTypeId = row[3];
    					}
    				}
    			}

    			// Nothing is done when neither column of the pair is sensitive. The sensitive-info
    			// map and the dependency graph are loaded once, lazily, and reused for every later
    			// pair.
    			if ((pKeyColId != null) || (fKeyColId != null))
    			{
    				if (existingCols == null)
    					existingCols = getSensitiveInfoMap(conn, ddrmId, null);

    				if (refRelMap == null)
    				{
    					ApplicationBean appBean = getDependencies(conn, ddrmId);
    					ArrayList<ReferentialRelationBean> refRelList = appBean.getReferentialRelationship();
    					refRelMap = new HashMap<>();

    					for(int i = 0; i < refRelList.size(); i++)
    					{
    						ReferentialRelationBean refRelBean = refRelList.get(i);
    						String depHashCode = refRelBean.getFKey().getHashCode();
    						// Keyed by the referencing key's hash, so if two relations share a
    						// referencing key only the last one is kept.
    						refRelMap.put(depHashCode, refRelBean);
    					}

    					dbKeyMap = appBean.getDBKeyMap();
    				}


    				// Column hashes are built from "shortName,objectName,column", for example
    				// "AS1,EMP,DEPT_ID", so they match the keys of dbKeyMap and existingCols.
    				String pKeyHashCode = ADMUtils.getHashCode(pKey.getShortName()+","+pKeyObjName+","+pKeyCols.get(col));
    				String fKeyHashCode = ADMUtils.getHashCode(fKey.getShortName()+","+fKeyObjName+","+fKeyCols.get(col));
    				String effectiveParentId = null;
    				String status = null;

    				// Both sensitive: the referencing column inherits the referring column's
    				// effective parent, or the referring column itself when that has none, and the
    				// sensitivity is pushed to its descendants.
    				if ((pKeyColId != null) && (fKeyColId != null))
    				{
    					// update effective parent on referencing column
    					effectiveParentId = pKeyEffectiveParent;

    					if (effectiveParentId == null)
    						effectiveParentId = pKeyColId;

    					sqlStmt = "UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT = ?, OPS_NAME = ?, REF_REL_TYPE = ? WHERE DDRM_ID = ?AND AS_NAME = ? AND OBJECT_NAME = ? AND COLUMN_NAME = ?";
    					params = new ArrayList<>();
    					params.add(effectiveParentId);
    					params.add(refRelation.getSourceOfData());
    					params.add(refRelation.getType());
    					params.add(ddrmId);
    					params.add(fKey.getShortName());
    					params.add(fKeyObjName);
    					params.add(fKeyCols.get(col));
    					executeSQL(conn, sqlStmt, params);

    					// now lets find the entry for this column in the children list of columns for which we have 
    					// already obtained the refrels
    					ArrayList<DBTableKeyBean> keyBeanList = null;

    					if (dbKeyMap != null)
    						keyBeanList = dbKeyMap.get(fKeyHashCode);

    					if ((keyBeanList != null) && (keyBeanList.get(0) != null))
    					{
    						HashMap<String, DBTableKeyBean> visited = new HashMap<>();
    						// Passes the whole key-bean list here, while the branch below passes
    						// only the first bean's children.
    						ADMUtils.insertChildrenOfSensitiveCols(conn, keyBeanList, ddrmId, pKeyTypeId, effectiveParentId, refRelMap, 
    								existingCols, visited, refRelation.getSourceOfData(), null);
    						visited = null;
    						status = pKeyStatus;
    					}
    				}
    				else if (((fKeyColId == null) && (pKeyColId != null)))
    				{
    					// we need to insert the referencing column as sensitive with the status and effective parent of the 
    					// referring column
    					fKeyColId = ADMUtils.getNextFromSequence(conn, "DB_DDRM_SENSITIVE_COLUMN_ID");
    					sqlStmt = "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME,COLUMN_NAME, TYPE_ID, COLUMN_ID, REF_REL_TYPE, EFFECTIVE_PARENT, STATUS, OPS_NAME, OBJECT_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
    					params = new ArrayList<>();
    					params.add(ddrmId);
    					params.add(fKey.getShortName());
    					params.add(fKeyObjName);
    					params.add(fKeyCols.get(col));
    					params.add(pKeyTypeId);
    					params.add(fKeyColId);
    					params.add(refRelation.getType());
    					effectiveParentId = pKeyEffectiveParent;

    					if (effectiveParentId == null)
    						effectiveParentId = pKeyColId;

    					params.add(effectiveParentId);

    					if (pKeyStatus != null)
    						params.add(pKeyStatus);
    					else
    						params.add("3");

    					params.add(refRelation.getSourceOfData());
    					params.add(pKeyObjTyp);
    					executeSQL(conn, sqlStmt, params);
    					// Recorded in existingCols so that later pairs and the recursive child
    					// insert see this column as already sensitive and do not insert it twice.
    					existingCols.put(fKeyHashCode, fKeyColId);

    					// insert the children of this column as sensitive too
    					ArrayList<DBTableKeyBean> keyBeanList = null;

    					if (dbKeyMap != null)
    						keyBeanList = dbKeyMap.get(fKeyHashCode);

    					if ((keyBeanList != null) && (keyBeanList.get(0) != null))
    					{
    						DBTableKeyBean keyBean = keyBeanList.get(0);
    						HashMap<String, DBTableKeyBean> visited = new HashMap<>();
    						ADMUtils.insertChildrenOfSensitiveCols(conn, keyBean.getChildren(), ddrmId, pKeyTypeId, effectiveParentId, refRelMap, 
    								existingCols, visited, refRelation.getSourceOfData(), null);
    						visited = null;
    						status = pKeyStatus;
    					}
    				}
    				else if (((fKeyColId != null) && (pKeyColId == null)))
    				{
    					// we need to add the referring column as sensitive, then its effective parent and siblings
    					pKeyColId = ADMUtils.getNextFromSequence(conn, "DB_DDRM_SENSITIVE_COLUMN_ID");
    					sqlStmt = "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME,COLUMN_NAME, TYPE_ID, COLUMN_ID, REF_REL_TYPE, STATUS, OPS_NAME, OBJECT_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?)";
    					params = new ArrayList<String>();
    					params.add(ddrmId);
    					params.add(pKey.getShortName());
    					params.add(pKeyObjName);
    					params.add(pKeyCols.get(col));
    					params.add(fKeyTypeId);
    					params.add(pKeyColId);
    					// REF_REL_TYPE is left null for the new referring column.
    					params.add(null);

    					if (fKeyStatus != null)
    						params.add(fKeyStatus);
    					else
    						params.add("3");

    					params.add(refRelation.getSourceOfData());
    					params.add(pKeyObjTyp);
    					executeSQL(conn, sqlStmt, params);
    					existingCols.put(pKeyHashCode, pKeyColId);
    					status = fKeyStatus;
    					ADMUtils.insertEffectiveParentAndSiblings(conn, ddrmId, pKeyColId, status, fKeyTypeId,
    							pKeyHashCode, dbKeyMap, existingCols, refRelMap, refRelation.getSourceOfData(), null, null);
    				}

    				// Runs for all three branches; in the last branch effectiveParentId is still
    				// null, and status stays null unless it was set by a branch above.
    				ADMUtils.updateSensitiveStatus(conn, ddrmId, fKeyColId, effectiveParentId, status, pKeyTypeId, refRelation.getSourceOfData());
    			}
    		}
    	}

    	return refRelIdList;
    }

    /**
     * Returns the object type shared by both keys. When pKey has no type, it is derived as TABLE
     * when a table name is present and EDITIONING_VIEW otherwise, and written back to both keys.
     * When pKey has a type but fKey has none, pKey's type is returned unchanged and fKey is not
     * updated.
     */
    private static String getObjTypForRefRel(DBTableKeyBean pKey,
    		DBTableKeyBean fKey) throws SQLException 
    {
        String pkeyObjType=null;
        String fkeyObjType = null;
    	
        pkeyObjType = pKey.getObjectType();
    	fkeyObjType = fKey.getObjectType();
    	if ((pkeyObjType != null) && (fkeyObjType != null)) {
    		// When both types are given they must be equal and be either TABLE or EDITIONING_VIEW.
    		if (!pkeyObjType.equals(fkeyObjType) || 
    				(!pkeyObjType.equals("EDITIONING_VIEW") && !pkeyObjType.equals("TABLE"))) {
    			throw new SQLException("Invalid Object Type in REF_RELATION");
    		}
    	} else if (pkeyObjType == null)
    	{
        	if (pKey.getTableName() == null)
        	{
        		pkeyObjType = "EDITIONING_VIEW";
        	}
        	else 
        	{
        		pkeyObjType = "TABLE";
        	}
        	pKey.setObjectType(pkeyObjType);
        	fKey.setObjectType(pkeyObjType);
    	}
    	return pkeyObjType;
    }

    /**
     * This method deletes a given referential relation.
     * If the referential relation is an application discovered one then only its entries are deleted,
     * otherwise the sensitive column entries of the referencing columns are updated as well.
     * @param conn - database connection
     * @param ddrmId - db id
     * @param refBean -{@code ReferentialRelationBean} bean for the referential relation 
     * @param isAppDiscRel - flag which indicates whether the referential relation is a user defined or the tool discovered referential relation 
     * @throws SQLException, NoSuchAlgorithmException, UnsupportedEncodingException
     */
    @SuppressWarnings("null")
    public static void deleteRefRelation(Connection conn,
                                         ReferentialRelationBean refBean, 
                                         String ddrmId,
                                         boolean isAppDiscRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
    {
    	getDDRMDetails(conn, ddrmId);
    	DBTableKeyBean refKey = refBean.getFKey();
        DBTableKeyBean priKey = refBean.getPKey();

        String sql = null;

        if (isAppDiscRel)
            sql = "DELETE FROM DB_DDRM_APP_REF_DISC WHERE DDRM_ID=? AND PRI_CG_ID=? AND REF_CG_ID=?";

        else
            sql = "DELETE FROM DB_DDRM_REF_CONSTRAINTS WHERE DDRM_ID=? AND PRI_CG_ID=? AND REF_CG_ID=?";

        ArrayList<String> params = new ArrayList<String>();
        params.add(ddrmId);
        // The keys must already carry their key ids; a key without one matches no relation row, so
        // no relation row is deleted.
        params.add(priKey.getKeyId());
        params.add(refKey.getKeyId());
        executeSQL(conn, sql, params);
     
        // Only user-defined relations propagated sensitivity, so only they need their referencing
        // columns reworked; status 3 columns are skipped by the query.
        if (isAppDiscRel == false)
        {
            // find the sensitive column entries for the referencing columns
        	ArrayList<String> refKeyCols = refKey.getColumnGroup();

            for(String refCol : refKeyCols)
            {
                sql = "SELECT COLUMN_ID, TYPE_ID, STATUS FROM DB_DDRM_SENSITIVE_INFO "
                + "WHERE DDRM_ID=? AND AS_NAME=? AND OBJECT_NAME=? AND COLUMN_NAME=? AND STATUS <> 3";
                String[] refSensCol = null;
                String[] bindVars = {ddrmId, refKey.getShortName(), refKey.getTableName(), refCol};
                ArrayList<String[]> result = executeQuery(conn, sql, bindVars);

                if ((result != null) && (result.size() > 3))
                {
                    Object rowObj = result.get(3);

                    if ((rowObj != null) && ((String[])rowObj)[0] != null)
                        refSensCol = (String[])rowObj;
                    
                }

                if (refSensCol != null)
                {
                	String refSensColId = refSensCol[0]; 
                	String refSensColType = refSensCol[1];
                	String refSensColStatus = refSensCol[2];
                	ApplicationBean appBean = getDependencies(conn, ddrmId);
                    HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap = appBean.getDBKeyMap();
                   
                	String refKeyColHash =
                                ADMUtils.getHashCode(refKey.getShortName() + "," + refKey.getTableName() +
                                                     "," + refCol);

                        ArrayList<DBTableKeyBean> keyBeanList = dbKeyMap.get(refKeyColHash);
                        
                        // Before the effective parent is cleared, the children of the referencing
                        // column are re-marked with that column itself as their effective parent,
                        // so they no longer point at the removed referring column.
                        if ((keyBeanList != null) && keyBeanList.get(0) != null)
                        {
                            DBTableKeyBean refKeyBean = keyBeanList.get(0);

                            if (refKeyBean.getChildren() != null)
                            {
                            	ArrayList<ReferentialRelationBean> refRelList = appBean.getReferentialRelationship();
                                HashMap<String, ReferentialRelationBean> refRelMap = new HashMap<>();

                                for(ReferentialRelationBean refRelBean : refRelList)
                                {
                                    String depHashCode = refRelBean.getFKey().getHashCode();
                                    refRelMap.put(depHashCode, refRelBean);
                                }
                                HashMap<String, String> existingCols = getSensitiveInfoMap(conn, ddrmId, null);
                                HashMap<String, DBTableKeyBean> visited = new HashMap<>();
                                ADMUtils.insertChildrenOfSensitiveCols(conn, refKeyBean.getChildren(),
                                                                       ddrmId, refSensColType, refSensColId,
                                                                       refRelMap, existingCols, visited, refKeyBean.getSourceOfData(), null);
                            }
                        }
                        
                        // clear the effective parent of the referencing column and recompute its ref rel type
                        sql = "UPDATE DB_DDRM_SENSITIVE_INFO SET EFFECTIVE_PARENT = ?, "
                            + " REF_REL_TYPE = MGMT_ADM.GET_REF_REL_TYPE(DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME) "
                            + " WHERE DDRM_ID=? AND COLUMN_ID=?";

                        params = new ArrayList<String>();
                        params.add(null);
                        params.add(ddrmId);
                        params.add(refSensColId);
                        executeSQL(conn, sql, params);
                }
            }
        }

        // Each column group is deleted only when no remaining relation uses it as either the
        // referring or the referencing key; this check must run after the relation row has been
        // deleted.
        String[] keys = {priKey.getKeyId(), refKey.getKeyId()};
        String del_sql = null;

        if (isAppDiscRel)
        {
            sql = "SELECT COUNT(*) FROM DB_DDRM_APP_REF_DISC "
            + "WHERE DDRM_ID = ? AND (PRI_CG_ID = ? OR REF_CG_ID = ?)";
            del_sql = "DELETE FROM DB_DDRM_APP_REF_DISC_COL_GRP WHERE DDRM_ID = ? AND GRP_ID = ?";
        }
        else
        {
            sql = "SELECT COUNT(*) FROM DB_DDRM_REF_CONSTRAINTS "
            + "WHERE DDRM_ID = ? AND (PRI_CG_ID = ? OR REF_CG_ID = ?)";
            del_sql = "DELETE FROM DB_DDRM_COL_GRP WHERE DDRM_ID = ? AND GRP_ID = ?";
        }

        for (String k : keys)
        {
            String[] bindVars = new String[] {ddrmId, k, k};
            String count = executeQueryGetSingleResult(conn, sql, bindVars);
            
            if (count.equals("0"))
            {
                params = new ArrayList<>();
                params.add(ddrmId);
                params.add(k);
                executeSQL(conn, del_sql, params);
            }
        }
        
        if (isAppDiscRel)
        {
            // For discovered relations, table entries whose AS_NAME no longer appears in any
            // column group are removed, so this must run after the column-group deletes.
            String clean_sql = "delete from DB_DDRM_APP_REF_DISC_TABLES where "
            + "DDRM_ID = ? and AS_NAME not in "
            + "(select unique AS_NAME from DB_DDRM_APP_REF_DISC_COL_GRP where DDRM_ID = ?)";
            params = new ArrayList<>();
            params.add(ddrmId);
            params.add(ddrmId);
            executeSQL(conn, clean_sql, params);
        }
    }
}
