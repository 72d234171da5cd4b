package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers that insert applications and DB keys and that look up
 * related key and application data through SQL queries.
 */
public class ADMUtils
{

  private final static Logger s_log = Logger.getLogger(ADMUtils.class);

  // -------------------------------------------------------------------------
  // APPLICATION related CRUD (Create, Retrieve, Update and Delete) operations
  // -------------------------------------------------------------------------

  public static void insertApplication(Connection conn, ApplicationBean appBean,
      String ddrmId, String targetGuid, StringBuffer errorString, boolean ignoreErrors)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    String schemaName = appBean.getSchemaName();

    // "NON_DICTIONARY" data skips the application row itself. The flag also routes table and
    // object info to the non-dictionary handling.
    boolean appRel = "NON_DICTIONARY".equals(appBean.getSourceOfData());

    // The application row is inserted before its sensitive info, relations, tables and objects.
    if (!appRel)
      insertOnlyApplication(conn, appBean, ddrmId, targetGuid, errorString, ignoreErrors);

    // Each part is optional and inserted only when present. The same errorString and ignoreErrors
    // apply to all of them.
    if (appBean.getSensitiveInfo() != null)
      insertSensitiveInfo(conn, appBean.getSensitiveInfo(), ddrmId, errorString, ignoreErrors);

    if (appBean.getReferentialRelationship() != null)
      insertRefRelation(conn, appBean.getReferentialRelationship(), ddrmId, errorString,
        ignoreErrors, false);

    if (appBean.getTableInfo() != null)
      insertTableInfo(conn, appBean.getTableInfo(), ddrmId, appBean.getShortName(),
        schemaName, appBean.getAppName(), errorString, ignoreErrors, appRel);

    if (appBean.getObjectInfo() != null)
      insertObjectInfo(conn, null, appBean, ddrmId, appBean.getShortName(), schemaName,
        errorString, ignoreErrors, appRel);

  }

  public static void insertDBKeys(Connection conn, String ddrmId,
      HashMap<String, ArrayList<DBTableKeyBean>> dbKeyMap, StringBuffer errorString,
      boolean ignoreErrors, boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // Map keys only group the lists. Each bean is inserted on its own, and empty or null lists are
    // skipped.
    Iterator<String> keyIterator = dbKeyMap.keySet().iterator();
    while (keyIterator.hasNext()) {
      ArrayList<DBTableKeyBean> keyList = dbKeyMap.get(keyIterator.next());
      if ((keyList != null) && (keyList.size() > 0)) {
        for (int i=0; i<keyList.size(); i++) {
          DBTableKeyBean bean = keyList.get(i);
          // Each key decides on its own which table it goes to.
          appRel = "NON_DICTIONARY".equals(bean.getSourceOfData());
          // Only keys not already present are inserted, so repeating a key across lists adds it
          // once.
          insertDbKeyIfNotPresent(conn, bean, ddrmId, errorString, ignoreErrors, appRel);
        }
      }
    }
  }

  public static void insertTableTypes(Connection conn, String ddrmId,
      HashSet<String> tableTypeSet, StringBuffer errorString, boolean ignoreErrors)
    throws SQLException, InterruptedException
  {
    Iterator<String> typeIterator = tableTypeSet.iterator();
    while (typeIterator.hasNext()) {
      String type = typeIterator.next();
      String sqlStmt = "INSERT INTO DB_DDRM_TABLE_TYPES (DDRM_ID, TABLE_TYPE) VALUES (?, ?)";
      // Values are bound as strings; a missing value is stored as the text "null".
      ArrayList<String> params = new ArrayList<String>();
      params.add(String.valueOf(ddrmId));
      params.add(String.valueOf(type));
      try {
        // Each type is inserted separately. With ignoreErrors, a failure is logged and the loop
        // moves on to the next type.
        executeSQL(conn, sqlStmt, params);
      } catch (SQLException se) {
        s_log.finest("Caught exception while inserting Table Type: " + type + "\n" + se.toString());
        if (!ignoreErrors)
          throw se;
      }
    }
  }

  public static void insertApplications(Connection conn, ArrayList<ApplicationBean> appList,
      String ddrmId, String targetGuid, StringBuffer errorString, boolean ignoreErrors)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // Applications are inserted in list order. Without ignoreErrors, the first failure stops the
    // rest.
    for (int i=0; i<appList.size(); i++) {
      ApplicationBean appBean = appList.get(i);
      insertApplication(conn, appBean, ddrmId, targetGuid, errorString, ignoreErrors);
    }
  }

  // -----------------------------------------------------------------------
  // DB Keys related CRUD (Create, Retrieve, Update and Delete) operations
  // -----------------------------------------------------------------------

  public static HashMap<String, DBTableKeyBean> getDBKeysMap(Connection conn, String ddrmId)
    throws SQLException, InterruptedException, UnsupportedEncodingException
  {
    HashMap<String, DBTableKeyBean> keyMap = new HashMap<String, DBTableKeyBean>();

    // Rows come back sorted by group, then by column position, so all columns of one key arrive
    // together and in order. The loop below relies on this to build one bean per GRP_ID.
    String sqlStmt = "SELECT GRP_ID, HASH_VALUE, AS_NAME, TABLE_NAME, COL_NAME, COL_POSITION" +
      " FROM DB_DDRM_COL_GRP" +
      " WHERE DDRM_ID = ?" +
      " ORDER BY GRP_ID, COL_POSITION";

    String[] bindVars = { ddrmId };
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    // Only entries from index 3 on are read as data rows, so a result of three or fewer entries
    // yields an empty map.
    if ((result != null) && (result.size() > 3)) {
      String keyId = "";
      DBTableKeyBean keyBean = null;
      for (int i=3; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        // Rows that are null or have a null GRP_ID are skipped and do not end the current key.
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          String curKeyId = row[0];
          // The same GRP_ID as the previous row means another column of the key being built. A new
          // GRP_ID closes the previous bean and starts a new one.
          if (keyId.equals(curKeyId)) {
            if (keyBean != null)
              keyBean.addColumn(row[4], Integer.parseInt(row[5]) -1);
          } else {
            if (keyBean != null)
              keyMap.put(keyBean.getHashCode(), keyBean);
            keyBean = new DBTableKeyBean();
            keyBean.setKeyId(row[0]);
            keyBean.setHashCode(row[1]);
            keyBean.setShortName(row[2]);
            keyBean.setTableName(row[3]);
            keyBean.addColumn(row[4], Integer.parseInt(row[5]) -1);
            keyId = row[0];
          }
        }
      }
      // The last group has no following row to close it, so it is added after the loop.
      if (keyBean != null)
        keyMap.put(keyBean.getHashCode(), keyBean);
    }

    return keyMap;
  }

  public static String insertDBKey(Connection conn, DBTableKeyBean bean, String ddrmId,
      StringBuffer errorString, boolean ignoreErrors, boolean appRel)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // One id is taken for the whole key. Every column row of the key shares it, which is how the
    // readers regroup columns by GRP_ID.
    String keyId = getNextFromSequence(conn, "DB_DDRM_COL_GRP_ID_SEQ");
    String objName = null;
    ArrayList<String> colGroup = bean.getColumnGroup();
    for (int i=0; i<colGroup.size(); i++) {
      // The table name is used when present; otherwise the object name is stored in TABLE_NAME.
      if ((objName = bean.getTableName()) == null)
        objName = bean.getObjectName();

      String sqlStmt = null;
      // Values are bound as strings; a missing value is stored as the text "null".
      ArrayList<String> params = new ArrayList<String>();
      // Non-dictionary keys go to a separate table that has no GRP_TYPE or OPS_NAME column.
      // Dictionary keys keep their source of data in OPS_NAME, which the readers return as the
      // source of data.
      if (appRel) {
        sqlStmt = "insert into DB_DDRM_APP_REF_DISC_COL_GRP" +
          " (DDRM_ID,GRP_ID,HASH_VALUE,AS_NAME,TABLE_NAME,COL_NAME,COL_POSITION)" +
          " values (?, ?, ?, ?, ?, ?, ?)";
        params.add(String.valueOf(ddrmId));
        params.add(String.valueOf(keyId));
        params.add(String.valueOf(bean.getHashCode()));
        params.add(String.valueOf(bean.getShortName()));
        params.add(String.valueOf(objName));
        params.add(String.valueOf(bean.getColumnGroup().get(i)));
        // Positions are written 1-based, so the first column is stored as 1. The readers subtract
        // 1 again.
        params.add(Integer.toString(i + 1));
      } else {
        sqlStmt = "INSERT INTO DB_DDRM_COL_GRP" +
          " (DDRM_ID, GRP_ID, GRP_TYPE, HASH_VALUE, AS_NAME, TABLE_NAME, COL_NAME, COL_POSITION, OPS_NAME)" +
          " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        params.add(String.valueOf(ddrmId));
        params.add(String.valueOf(keyId));
        params.add(String.valueOf(bean.getType()));
        params.add(String.valueOf(bean.getHashCode()));
        params.add(String.valueOf(bean.getShortName()));
        params.add(String.valueOf(objName));
        params.add(String.valueOf(bean.getColumnGroup().get(i)));
        params.add(Integer.toString(i + 1));
        params.add(String.valueOf(bean.getSourceOfData()));
      }
      try {
        executeSQL(conn, sqlStmt, params);
      } catch (SQLException se) {
        s_log.finest("Caught exception while inserting DB Key: " + bean.toString() + "\n" + se.toString());
        if (!ignoreErrors)
          throw se;
        // Once a column insert fails and the error is ignored, the id stays null. Later columns
        // are then bound with the text "null", and the bean and caller get null.
        keyId = null;
      }
    }
    // The generated id is written back into the bean, so the caller's bean changes as a side
    // effect.
    bean.setKeyId(keyId);
    return keyId;
  }

  public static ArrayList<DBTableKeyBean> getRefKeysForPrimaryKey(Connection conn, String ddrmId,
      String appShortName, String priKeyTable, String priKeyCols)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    return getRelatedKeys(conn, ddrmId, appShortName, priKeyTable, priKeyCols, true);
  }

  public static DBTableKeyBean getPrimaryKeyForRefKey(Connection conn, String ddrmId,
      String appShortName, String refKeyTable, String refKeyCols)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    ArrayList<DBTableKeyBean> priKeys = getRelatedKeys(conn, ddrmId, appShortName,
      refKeyTable, refKeyCols, false);

    // When several parent keys match, only the first in TABLE_NAME, GRP_ID order is returned. The
    // rest are only logged.
    if (priKeys.size() > 1)
    {
      s_log.fine("Got multiple parent keys for given Ref key:" +
          "ddrm id:" + ddrmId +
          ", appShortName:" + appShortName +
          ", table:" + refKeyTable +
          ", columns:" + refKeyCols);
    }

    return priKeys.get(0);
  }

  private static ArrayList<DBTableKeyBean> getRelatedKeys(Connection conn, String ddrmId,
      String appShortName, String keyTable, String keyCols, boolean getChildren)
    throws SQLException, InterruptedException, UnsupportedEncodingException, NoSuchAlgorithmException
  {
    // Get map of applications so that we can set few additional values for application type below.
    HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

    ArrayList<DBTableKeyBean> refKeyList = new ArrayList<DBTableKeyBean>();
    // The lookup hash is built from "shortName,table,cols". For example, "APP,ORDERS,ID" is hashed
    // as one string, so the columns text must match the form used when the constraint was stored.
    String hashCode = getHashCode(appShortName + "," + keyTable + "," + keyCols);

    String sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION, grp.OPS_NAME" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.AS_NAME = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT refconst.REF_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.DDRM_ID = ?" +
      " AND refconst.PRI_CG_HASH = ?)" +
      " ORDER BY TABLE_NAME, GRP_ID, COL_POSITION";

    // The same bind values serve both queries: DDRM_ID twice and the hash once. Only the hash
    // column differs between them.
    String[] bindVars = { ddrmId, appShortName, ddrmId, hashCode };

    // Parent lookup swaps the direction. It matches the given hash against REF_CG_HASH and returns
    // the PRI_CG_ID groups instead of the REF_CG_ID groups.
    if (!getChildren) {
      sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION, grp.OPS_NAME" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.AS_NAME = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT refconst.PRI_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.DDRM_ID = ?" +
      " AND refconst.REF_CG_HASH = ?)" +
      " ORDER BY TABLE_NAME, GRP_ID, COL_POSITION";
    }

    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    if ((result != null) && (result.size() > 3)) {
      DBTableKeyBean refKey = null;
      String curRefId = "";
      for (int i=3; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          // Consecutive rows with the same GRP_ID extend the current key. This depends on the
          // ORDER BY placing GRP_ID before COL_POSITION.
          if (curRefId.equals(row[0])) {
            if (refKey != null)
              refKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          } else {
            if (refKey != null) {
              // Schema and application name are filled only when the short name is found among the
              // applications for this ddrm id. Otherwise they stay unset.
              ApplicationBean appBean = applicationMap.get(refKey.getShortName());
              if (appBean != null) {
                refKey.setSchemaName(appBean.getSchemaName());
                refKey.setAppName(appBean.getAppName());
              }
              refKeyList.add(refKey);
            }
            refKey = new DBTableKeyBean();
            curRefId = row[0];
            refKey.setKeyId(curRefId);
            refKey.setShortName(row[1]);
            refKey.setTableName(row[2]);
            refKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
            refKey.setSourceOfData(row[5]);
          }
        }
      }
      // The final key is closed after the loop, the same way as inside it.
      if (refKey != null) {
        ApplicationBean appBean = applicationMap.get(refKey.getShortName());
        if (appBean != null) {
          refKey.setSchemaName(appBean.getSchemaName());
          refKey.setAppName(appBean.getAppName());
        }
        refKeyList.add(refKey);
      }
    }

    return refKeyList;
  }

  /**
   * This overload matches by primary key group id directly rather than by hash. Its query does not
   * select OPS_NAME, so source of data is left unset on the returned beans.
   */
  public static ArrayList<DBTableKeyBean> getRefKeysForPrimaryKey(Connection conn,
      String ddrmId, String appShortName, String priKeyId)
    throws SQLException, InterruptedException
  {
    // Get map of applications so that we can set few additional values for application type below.
    HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

    ArrayList<DBTableKeyBean> refKeyList = new ArrayList<DBTableKeyBean>();

    String sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.AS_NAME = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT refconst.REF_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.PRI_CG_ID = ?)" +
      " ORDER BY TABLE_NAME, GRP_ID, COL_POSITION";

    String[] bindVars = { ddrmId, appShortName, priKeyId };
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    if ((result != null) && (result.size() > 3)) {
      DBTableKeyBean refKey = null;
      String curRefId = "";
      for (int i=3; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          if (curRefId.equals(row[0])) {
            if (refKey != null)
              refKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          } else {
            if (refKey != null) {
              ApplicationBean appBean = applicationMap.get(refKey.getShortName());
              if (appBean != null) {
                refKey.setSchemaName(appBean.getSchemaName());
                refKey.setAppName(appBean.getAppName());
              }
              refKeyList.add(refKey);
            }
            refKey = new DBTableKeyBean();
            curRefId = row[0];
            refKey.setKeyId(curRefId);
            refKey.setShortName(row[1]);
            refKey.setTableName(row[2]);
            refKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          }
        }
      }
      if (refKey != null) {
        ApplicationBean appBean = applicationMap.get(refKey.getShortName());
        if (appBean != null) {
          refKey.setSchemaName(appBean.getSchemaName());
          refKey.setAppName(appBean.getAppName());
        }
        refKeyList.add(refKey);
      }
    }

    return refKeyList;
  }

  public static LinkedHashSet<DBTableKeyBean> getPriKeysOfRefRelations(Connection conn,
      String ddrmId, String appShortName)
    throws SQLException, InterruptedException
  {
    // Get map of applications so that we can set few additional values for application type below.
    HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

    // The set keeps the order of the query. Whether equal beans collapse depends on how
    // DBTableKeyBean defines equality.
    LinkedHashSet<DBTableKeyBean> priKeySet = new LinkedHashSet<DBTableKeyBean>();

    String sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION, grp.OPS_NAME" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.AS_NAME = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT distinct refconst.PRI_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.PRI_AS_NAME = ?)" +
      " ORDER BY TABLE_NAME, GRP_ID, COL_POSITION";

    String[] bindVars = { ddrmId, appShortName, appShortName };
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    if ((result != null) && (result.size() > 3)) {
      DBTableKeyBean priKey = null;
      String curPriId = "";

      for (int i=3; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          if (curPriId.equals(row[0])) {
            if (priKey != null)
              priKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          } else {
            if (priKey != null) {
              ApplicationBean appBean = applicationMap.get(priKey.getShortName());
              if (appBean != null) {
                priKey.setSchemaName(appBean.getSchemaName());
                priKey.setAppName(appBean.getAppName());
              }
              priKeySet.add(priKey);
            }
            priKey = new DBTableKeyBean();
            curPriId = row[0];
            priKey.setKeyId(row[0]);
            priKey.setShortName(row[1]);
            priKey.setTableName(row[2]);
            priKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
            priKey.setSourceOfData(row[5]);
          }
        }
      }
      if (priKey != null) {
        ApplicationBean appBean = applicationMap.get(priKey.getShortName());
        if (appBean != null) {
          priKey.setSchemaName(appBean.getSchemaName());
          priKey.setAppName(appBean.getAppName());
        }
        priKeySet.add(priKey);
      }
    }

    return priKeySet;
  }

  public static LinkedHashMap<String, LinkedHashSet<DBTableKeyBean>> getPriKeysOfRefRelations(
      Connection conn, String ddrmId)
    throws SQLException, InterruptedException
  {
    // Get map of applications so that we can set few additional values for application type below.
    HashMap<String, ApplicationBean> applicationMap = getApplicationsMap(conn, ddrmId);

    // The result maps each application short name to its primary keys, in AS_NAME order.
    LinkedHashMap<String, LinkedHashSet<DBTableKeyBean>> allApps = new LinkedHashMap<String, LinkedHashSet<DBTableKeyBean>>();

    String sqlStmt = "SELECT grp.GRP_ID, grp.AS_NAME, grp.TABLE_NAME," +
      " grp.COL_NAME, grp.COL_POSITION" +
      " FROM DB_DDRM_COL_GRP grp" +
      " WHERE grp.DDRM_ID = ?" +
      " AND grp.GRP_ID IN" +
      " (SELECT distinct refconst.PRI_CG_ID from DB_DDRM_REF_CONSTRAINTS refconst" +
      " WHERE refconst.DDRM_ID = ?)" +
      " ORDER BY grp.AS_NAME, grp.TABLE_NAME, grp.GRP_ID, grp.COL_POSITION";

    String[] bindVars = { ddrmId, ddrmId };
    ArrayList<String[]> result = executeQuery(conn, sqlStmt, bindVars);

    if ((result != null) && (result.size() > 3)) {
      DBTableKeyBean priKey = null;
      LinkedHashSet<DBTableKeyBean>priKeySet = new LinkedHashSet<DBTableKeyBean>();
      String curPriId = "";
      String curApp = "";

      for (int i=3; i<result.size(); i++) {
        Object rowValue = result.get(i);
        String[] row = null;
        if ((rowValue != null) && (((String[])rowValue)[0] != null)) {
          row = (String[])rowValue;
          if (curPriId.equals(row[0])) {
            if (priKey != null)
              priKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          } else {
            if (priKey != null) {
              ApplicationBean appBean = applicationMap.get(priKey.getShortName());
              if (appBean != null) {
                priKey.setSchemaName(appBean.getSchemaName());
                priKey.setAppName(appBean.getAppName());
              }
              priKeySet.add(priKey);
              // At this point priKey is still the previous key. When the incoming row's
              // application differs, the finished set is stored under the previous application's
              // name and a new set is started.
              if ((curApp.length() > 0) && !curApp.equals(row[1])) {
                allApps.put(priKey.getShortName(), priKeySet);
                priKeySet = new LinkedHashSet<DBTableKeyBean>();
              }
            }
            priKey = new DBTableKeyBean();
            curPriId = row[0];
            priKey.setKeyId(row[0]);
            // curApp follows the application of the key being built, so the next change of AS_NAME
            // can be detected.
            curApp = row[1];
            priKey.setShortName(row[1]);
            priKey.setTableName(row[2]);
            priKey.addColumn(row[3], Integer.parseInt(row[4]) -1);
          }
        }
      }
      if (priKey != null) {
        ApplicationBean appBean = applicationMap.get(priKey.getShortName());
        if (appBean != null) {
          priKey.setSchemaName(appBean.getSchemaName());
          priKey.setAppName(appBean.getAppName());
        }
        priKeySet.add(priKey);
        // The last application's set is stored after the loop, because no following row triggers
        // the switch for it.
        allApps.put(priKey.getShortName(), priKeySet);
      }
    }

    return allApps;
  }

}
