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

public class ADMUtils {

    private static final Logger s_log = Logger.getLogger( ADMUtils.class );

    /**
     * Will return a fully populated ApplicationBean object holding the referential relations of the ddrm.
     * */
    public static ApplicationBean getDependencies(Connection conn, String ddrmId)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
       {
        HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

        ApplicationBean appBean = new ApplicationBean();

        String sqlStmt = "SELECT refconst.RRI_ID, refconst.USER_COMMENT, refconst.REF_AS_NAME, "+
        "refconst.REF_TABLE_NAME, refconst.REF_CG_ID, refconst.REF_CG_HASH, refconst.PRI_AS_NAME, " +
        "refconst.PRI_TABLE_NAME, refconst.PRI_CG_ID, refconst.PRI_CG_HASH, refconst.REF_REL_TYPE, " +
        "grp.TABLE_NAME, grp.COL_NAME, grp.COL_POSITION, grp.GRP_ID, refconst.OPS_NAME, "+
        "refconst.OBJECT_TYPE " +
        "FROM DB_DDRM_REF_CONSTRAINTS refconst, DB_DDRM_COL_GRP grp " +
        "WHERE refconst.DDRM_ID = ? AND " +
        "(grp.GRP_ID = refconst.PRI_CG_ID OR grp.GRP_ID = refconst.REF_CG_ID) " +
        "ORDER BY RRI_ID, COL_POSITION, TABLE_NAME ";
        String[] bindVars = { ddrmId };

        ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

        // Data rows start at index 3 of the result.
        if(result != null && result.size() > 3) {
            ReferentialRelationBean depBean = null;
            DBTableKeyBean toKey = null;
            DBTableKeyBean fromKey = null;
            String curRefId = "";
            int pos = -1;

            // Rows 0 to 2 of an executeQuery result are skipped; rows are read from index 3 on,
            // and a null row or a row with a null first field is ignored.
            for(int i = 3; i < result.size(); i++) {
                Object rowObj =  result.get(i);

                String[] row = null;
                if(rowObj != null && ((String[]) rowObj)[0] != null) {

                    row = (String[]) rowObj;
                            // A row is folded into the current relation only when it has the same
                            // RRI_ID and row[13] (COL_POSITION) equals pos + 1. Otherwise a new
                            // relation starts, so a repeated position within one RRI_ID also
                            // begins a new relation.
                            if(curRefId.equals(row[0]) && (pos == (Integer.parseInt(row[13]) - 1))) {
                                // Add the columns to the keys here...and populate the hashcode
                                // also.
                        if(row[14] != null && row[4] != null && row[8] != null) {
                            // The group id in row[14] says which side this column belongs to. It
                            // is the referencing side when it matches REF_CG_ID (row[4]) and the
                            // primary side when it matches PRI_CG_ID (row[8]). Each call
                            // recomputes the hash, so the key keeps the hash of the latest column
                            // rather than of all its columns.
                            if(row[4].equals(row[14])) {
                                if(fromKey != null) {
                                    fromKey.setHashCode(getHashCode(row[2] + "," + row[3] + "," + row[12]));
                                    fromKey.addColumn(row[12]);
                                }
                            } else if(row[8].equals(row[14])) {
                                if(toKey != null) {
                                    toKey.setHashCode(getHashCode(row[6] + "," + row[7] + "," + row[12]));

                                    toKey.addColumn(row[12]);
                                }
                            }
                        }
                            } else {
                                // New RI has come up...add previous RI to the application bean and
                                // re-initialize
                        if(depBean != null) {

                                    // Before the finished relation is added, the schema and
                                    // application names for each key are copied from the
                                    // application map by the key's short name. A key whose short
                                    // name is not in the map keeps whatever names it already had.
                                    ApplicationBean appBeanFromMap = null;
                                    if(toKey != null)
                                        appBeanFromMap = applicationMap.get(toKey.getShortName());

                                    if(appBeanFromMap != null) {
                                        depBean.getPKey().setSchemaName(appBeanFromMap.getSchemaName());
                                        depBean.getPKey().setAppName(appBeanFromMap.getAppName());
                                    }

                                    // Find the Schema name and Application name for fromKey.
                                    appBeanFromMap = null;
                                    if(fromKey != null)
                                        appBeanFromMap = applicationMap.get(fromKey.getShortName());

                                    if(appBeanFromMap != null) {
                                        depBean.getFKey().setSchemaName(appBeanFromMap.getSchemaName());
                                        depBean.getFKey().setAppName(appBeanFromMap.getAppName());
                                    }

                                    // A relation whose two keys end up with equal hash codes is
                                    // dropped, not added. This calls equals on the foreign key's
                                    // hash, so that key must have received at least one matching
                                    // column.
                                    if(!depBean.getFKey().getHashCode().equals(depBean.getPKey().getHashCode())) {
                                        appBean.addReferentialRelationship(depBean);
                                    }
                                }

                                // pos takes the zero-based position of the first column of the new
                                // relation. For example, COL_POSITION 1 gives 0, and only a row
                                // with COL_POSITION 2 and the same RRI_ID will then continue it.
                                pos = Integer.parseInt(row[13]) - 1;

                                depBean = new ReferentialRelationBean();
                                toKey = new DBTableKeyBean();
                                fromKey = new DBTableKeyBean();

                                depBean.setPKey(toKey);
                                depBean.setFKey(fromKey);

                                curRefId = row[0];
                                depBean.setId(curRefId);
                                depBean.setUserComment(row[1]);

                                fromKey.setShortName(row[2]);
                        // row[16] (OBJECT_TYPE) must be non-null. It chooses whether the name is
                        // stored as an object name or a table name, and any value other than these
                        // two leaves both unset.
                        if(row[16].equals("EDITIONING_VIEW")){
                            fromKey.setObjectName(row[3]);
                            fromKey.setObjectType("EDITIONING_VIEW");
                        }
                        else if(row[16].equals("TABLE")){
                            fromKey.setTableName(row[3]);
                            fromKey.setObjectType("TABLE");
                        }

                                // The key id joins the real column-group id, "000000" and pos. For
                                // example, group id 42 at position 0 gives "420000000". This keeps
                                // ids of keys built from the same group at different positions
                                // apart.
                                fromKey.setKeyId(row[4].concat("000000") + pos);
                                // Creating a unique key id using the real key id and position

                                toKey.setShortName(row[6]);
                        if(row[16].equals("EDITIONING_VIEW")){
                            toKey.setObjectName(row[7]);
                            toKey.setObjectType("EDITIONING_VIEW");
                        }
                        else if(row[16].equals("TABLE")){
                            toKey.setTableName(row[7]);
                            toKey.setObjectType("TABLE");
                        }
                                toKey.setKeyId(row[8].concat("000000") + pos);

                                // Propagate the source of data to the relation and both keys
                                depBean.setSourceOfData(row[15]);
                                toKey.setSourceOfData(row[15]);
                                fromKey.setSourceOfData(row[15]);

                                depBean.setType(row[10]);
                                // Unlike the continuation branch, the first row of a relation
                                // fills the new keys directly because they were just created and
                                // cannot be null.
                                String tableName = row[11];

                                // Add the columns to the keys here...and populate the hashcode
                                // also.
                        if(row[14] != null && row[4] != null && row[8] != null) {
                            if(row[4].equals(row[14])) {
                                fromKey.setHashCode(getHashCode(row[2] + "," + row[3] + "," + row[12]));
                                fromKey.addColumn(row[12]);
                            } else if(row[8].equals(row[14])) {
                                toKey.setHashCode(getHashCode(row[6] + "," + row[7] + "," + row[12]));
                                toKey.addColumn(row[12]);
                            }
                        }
                    }
                }
            }

            // Adding the last constraint, if its two keys are not equal
            if(depBean != null) {
                s_log.finer("Adding Ref Relation: "+depBean);
                if(!depBean.getFKey().getHashCode().equals(depBean.getPKey().getHashCode()))
                    appBean.addReferentialRelationship(depBean);
            }
        }
        return appBean;
    }

      /**
       * This wraps a single bean so both overloads share the same insert and sensitive-info logic.
       */
      public static void insertRefRelation(Connection conn,
                                         ReferentialRelationBean refBean,
                                         String ddrmId,
                                         StringBuffer errorString,
                                         boolean ignoreErrors,
                                         boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException{
    // Wrap the single bean in a list and delegate to the list variant.
        ArrayList<ReferentialRelationBean> list = new ArrayList<ReferentialRelationBean>();

        list.add(refBean);

        insertRefRelation(conn, list, ddrmId, errorString, ignoreErrors, appRel);
    }


    /**
     * Inserts a list of ReferentialRelationBeans into the database, for a particular ddrm, specified
     * by the ddrm's id.
     *
     * @param list
     * @param errorString
     * @param ignoreErrors
     * @param appRel - if appRel is true, store values in DB_DDRM_APP_REF_DISC, else store in
     *                 DB_DDRM_REF_CONSTRAINTS
     */
    public static void insertRefRelation(Connection conn,
                                         ArrayList<ReferentialRelationBean> list,
                                         String ddrmId,
                                         StringBuffer errorString,
                                         boolean ignoreErrors,
                                         boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException {
        // To insert the ref relations, first we check if the ddrm has any entry in 'sensitive columns'
        // If yes, we have to verify sensitivity for each of the ref relation being inserted, thus a call to another
        // specific insert method has to be made.


        // This is done only if the ddrm does not come from some other source, say, 'non_dictionary' in which case
        // there would definitely be no 'sensitive information' present for it in the database.
        if(!appRel) {
            // The count is read as a string from the first data row (index 3). Only an exact "0"
            // disables the sensitive-info path; a missing or null result keeps
            // sensitiveColsPresent true.
            String sql = "SELECT count(*) FROM DB_DDRM_SENSITIVE_INFO WHERE DDRM_ID = ?";
            String[] bindVars = { ddrmId };

            ArrayList<String[]> result = executeQuery(conn, sql, bindVars);
            boolean sensitiveColsPresent = true;

            if(result != null && result.size() > 3)
            {
                Object rowObj =  result.get(3);

                String[] row = null;
                if(rowObj != null && ((String[]) rowObj)[0] != null) {
                    row = (String[]) rowObj;
                    String countSensitiveCols = row[0];
                    if("0".equals(countSensitiveCols))
                        sensitiveColsPresent = false;
                }
            }

            if(sensitiveColsPresent) {
                s_log.fine("This ddrm (id="+ddrmId+") contains entries in DB_DDRM_SENSITIVE_INFO. Calling " +
                           "the variant of this method that handles updating of entires in DB_DDRM_SENSITIVE_INFO.");
                // This calls a seven-argument variant, told apart by the extra boolean in fourth
                // place. After that call nothing more is done here.
                insertRefRelation(conn, list, ddrmId, true, errorString, ignoreErrors, appRel);
                // Invoking the alternate variant of the method
                return;
            }
        }

        int insertedCount = 0;
        int errorCount = 0;
        ReferentialRelationBean bean = null;
        // keyMap maps the ddrm's existing keys by hash code. Keys inserted below are put into it,
        // so later beans in the same list that share a hash reuse that key instead of inserting a
        // duplicate.
        HashMap<String, DBTableKeyBean> keyMap = getDBKeysMap(conn, ddrmId);
        String pkeyObjName = null, fkeyObjName = null;
        DBTableKeyBean pKey = null, fKey = null;
        String objType = null;
        for (int i=0; i<list.size(); i++) {
            bean = list.get(i);
            // A sequence value is taken for every bean before the insert is tried, so beans that
            // fail still use up an RRI_ID.
            String refRelId = getNextFromSequence(conn, "DB_DDRM_RRI_ID_SEQ");

            String fKeyId = bean.getFKey().getKeyId();
            String pKeyId = bean.getPKey().getKeyId();

            // Add Type check
            pKey = bean.getPKey();
            fKey = bean.getFKey();
            // appRel is reset for each bean from its source of data, overriding the argument: only
            // "NON_DICTIONARY" beans go to DB_DDRM_APP_REF_DISC and its column groups.
            appRel = "NON_DICTIONARY".equals( bean.getSourceOfData() );

            objType = getObjTypForRefRel( pKey, fKey );

            // The table name is preferred, and the object name is used only when no table name is
            // set, matching how getDependencies fills one or the other.
            if((pkeyObjName = pKey.getTableName()) == null)
                pkeyObjName = pKey.getObjectName();
            if((fkeyObjName = fKey.getTableName()) == null)
                fkeyObjName = fKey.getObjectName();

            // A key that already has an id is used as is. Otherwise its id is looked up by hash
            // code, and a new key row is inserted only when the hash is unknown.
            if (pKeyId == null) {
                String hashCode = null;

                    hashCode = bean.getPKey().getHashCode();

                    DBTableKeyBean keyBean = keyMap.get(hashCode);
                    if (keyBean != null) {
                        pKeyId = keyBean.getKeyId();
                        bean.getPKey().setKeyId(pKeyId);
                    } else {
                        keyBean = bean.getPKey();
                        keyBean.setHashCode(hashCode);
                        keyBean.setSourceOfData(bean.getSourceOfData());
                        pKeyId = insertDBKey(conn, keyBean,
                                             ddrmId, errorString, ignoreErrors, appRel);
                        keyMap.put(hashCode, keyBean);
                    }
                }
            if (fKeyId == null) {
                String hashCode = null;

                    hashCode = bean.getFKey().getHashCode();

                    DBTableKeyBean keyBean = keyMap.get(hashCode);
                    if (keyBean != null) {
                            fKeyId = keyBean.getKeyId();
                            bean.getFKey().setKeyId(fKeyId);
                    } else {
                        keyBean = bean.getFKey();
                        keyBean.setHashCode(hashCode);
                        keyBean.setSourceOfData(bean.getSourceOfData());
                        fKeyId = insertDBKey(conn, keyBean,
                                             ddrmId, errorString, ignoreErrors, appRel);
                        keyMap.put(hashCode, keyBean);
                    }
                }

                try {
                    // Both keys must have the same number of columns. A mismatch is raised as an
                    // SQLException so the catch below counts it or rethrows it like any other
                    // insert error.
                    if (!(bean.getPKey().getColumnGroup().size()==
                          bean.getFKey().getColumnGroup().size())) {
                        throw new SQLException("Invalid Ref Relation");
                    }

                    String sqlStmt = null;
                    if (appRel) {
                        sqlStmt = "INSERT INTO DB_DDRM_APP_REF_DISC "+
                            "(DDRM_ID, RRI_ID, REF_AS_NAME, REF_TABLE_NAME, "+
                            "REF_CG_ID, REF_CG_HASH, PRI_AS_NAME, PRI_TABLE_NAME, "+
                            "PRI_CG_ID, PRI_CG_HASH, REF_REL_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                    }
                    else {
                        sqlStmt = "INSERT INTO DB_DDRM_REF_CONSTRAINTS "+
                            "(DDRM_ID, RRI_ID, REF_AS_NAME, REF_TABLE_NAME, "+
                            "REF_CG_ID, REF_CG_HASH, PRI_AS_NAME, PRI_TABLE_NAME, "+
                            "PRI_CG_ID, PRI_CG_HASH, REF_REL_TYPE, IS_DENORM, OPS_NAME, OBJECT_TYPE) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }

                    ArrayList<String> params = new ArrayList<String>();
                    params.add(ddrmId);
                    params.add(refRelId);

                    params.add(bean.getFKey().getShortName());
                    params.add(fkeyObjName);
                    params.add(fKeyId);
                    params.add(bean.getFKey().getHashCode());

                    params.add(bean.getPKey().getShortName());
                    params.add(pkeyObjName);
                    params.add(pKeyId);
                    params.add(bean.getPKey().getHashCode());

                    params.add(bean.getType());

                    // Only the DB_DDRM_REF_CONSTRAINTS insert has IS_DENORM, OPS_NAME and
                    // OBJECT_TYPE. The parameter order must match the column lists in both
                    // statements.
                    if (!appRel) {
                        params.add(bean.getIsDenorm());
                        params.add(bean.getSourceOfData());
                        params.add(objType);
                    }

                    executeSQL(conn, sqlStmt, params);
                    insertedCount++;
                } catch (SQLException se) {
                    errorCount++;
                    s_log.finest("Caught exception while inserting ref relation: "
                                       +bean.toString()+"\n"+se.toString());
                    // When ignoreErrors is false the first failure is rethrown, so later beans are
                    // not processed and key rows already inserted remain.
                    if (!ignoreErrors) {
                        // TODO: Need to rollback any previously inserted keys.
                        throw se;
                } else {
                    // A primary-key violation on DB_DDRM_RR_INFO_PK for the constraints table is
                    // treated as an existing relation, and only its OPS_NAME is updated. This
                    // matches on table names, so a key set up with only an object name binds a
                    // null name. Other ignored errors are only reported when errorString is given.
                    if((se.getMessage() != null) && (se.getMessage().contains("DB_DDRM_RR_INFO_PK")) && (appRel == false)){
                        // If the primary key violation is for an entry from INSERTABLE.
                        String sqlStmt = "UPDATE DB_DDRM_REF_CONSTRAINTS SET OPS_NAME=? WHERE DDRM_ID=? AND " +
                                         "REF_AS_NAME=? AND REF_TABLE_NAME=? AND REF_CG_ID=? AND PRI_AS_NAME=? AND " +
                                         "PRI_TABLE_NAME=? AND PRI_CG_ID=?";

                        ArrayList<String> params = new ArrayList<String>();
                        params.add(bean.getSourceOfData());
                        params.add(ddrmId);
                        params.add(bean.getFKey().getShortName());
                        params.add(bean.getFKey().getTableName());
                        params.add(fKeyId);
                        params.add(bean.getPKey().getShortName());
                        params.add(bean.getPKey().getTableName());
                        params.add(pKeyId);

                        executeSQL(conn,sqlStmt,params);
                    } else if (errorString != null) {
                        errorString.append("\n Duplicate or Invalid Referential relation: "+
                                           bean.toStringShort());
                    }
                }
            }
        }

        s_log.fine("INSERTED count:insertRefRelation="+insertedCount);
        s_log.fine("ERROR count:insertRefRelation="+errorCount);
    }

    /**
     * Looks up the Database Key by its hash code and inserts it into the database if it is not
     * present yet; returns the key-id and sets it on the key bean.
     * Percolates the exception if the insertion was not successful.
     * @param conn
     * @param keyBean
     * @param admId
     * @param errorString
     * @param ignoreErrors
     * @param appRel - if appRel is true, look up in DB_DDRM_APP_REF_DISC_COL_GRP, else in
     *                 DB_DDRM_COL_GRP
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     * @throws SQLException
     * @throws InterruptedException
     */
    public static String insertDbKeyIfNotPresent(Connection conn,
                                               DBTableKeyBean keyBean,
                                               String admId,
                                               StringBuffer errorString,
                                               boolean ignoreErrors,
                                               boolean appRel)
    throws UnsupportedEncodingException, NoSuchAlgorithmException, SQLException, InterruptedException {

        // A key that already carries an id is returned unchanged, with no lookup or update.
        String keyId = keyBean.getKeyId();
        if(keyId == null) {
            String hashCode = keyBean.getHashCode();
            String sql = null;
            if(appRel)
                sql = "SELECT GRP_ID FROM DB_DDRM_APP_REF_DISC_COL_GRP WHERE HASH_VALUE=? AND DDRM_ID=?";
            else
                sql = "SELECT GRP_ID FROM DB_DDRM_COL_GRP WHERE HASH_VALUE=? AND DDRM_ID=?";

            String[] bindVars = {hashCode, admId};

            ArrayList<String[]> result = executeQuery(conn, sql, bindVars);

            // Only the first matching GRP_ID is used when several groups share a hash within the
            // ddrm.
            if(result != null && result.size() > 3) {

                Object rowObj =  result.get(3);

                String[] row = null;
                if(rowObj != null && ((String[]) rowObj)[0] != null) {
                    row = (String[]) rowObj;
                    keyId = row[0];
                }
            }

            // insertDBKey is used only when no group with this hash exists for the ddrm.
            if(keyId == null) {
                keyId = insertDBKey(conn, keyBean, admId, errorString, ignoreErrors,appRel);
            }
            else {
                // The key is already present: update the OPS_NAME column of DB_DDRM_COL_GRP
                // with the key's source of data.
                if(!appRel) {
                    sql = "UPDATE DB_DDRM_COL_GRP SET OPS_NAME = ? WHERE GRP_ID = ? AND DDRM_ID = ?";

                    ArrayList<String> params = new ArrayList<String>();
                    params.add(keyBean.getSourceOfData());
                    params.add(keyId);
                    params.add(admId);

                    // Issue the update statement.
                    executeSQL(conn,sql,params);
                }
            }

        }

        // The id found or inserted is stored back on the bean so the caller's bean and the
        // returned value agree.
        keyBean.setKeyId(keyId);
        return keyId;
    }

}
