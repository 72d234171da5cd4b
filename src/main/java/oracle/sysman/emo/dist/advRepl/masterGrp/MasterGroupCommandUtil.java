/*
 * Runs the database work behind the advanced replication master group pages. It queries
 * replication dictionary views through an EMConnection and fills UI list models by reset, addARow
 * and putDataAt, and it runs DBMS_REPCAT PL/SQL blocks to create, drop, suspend or resume a group,
 * to apply or purge admin requests and to run DDL at master sites. The one shared instance from
 * getInstance has no instance fields, so all state lives in the MasterGroup, AdminRequests and
 * AddObjectBean beans passed in. Objects picked for replication travel as nine-slot String arrays:
 * addObjects or saveToAddObjectBean build them, checkForPrimaryKeys finds keys for the tables,
 * saveSelectedObjToMG stores them in the MasterGroup keyed schema_name, and populateRepObjectsList
 * shows them. Some SQL is built by text substitution in doSubs after values pass through
 * SimpleSQLName or escapeLiteral, and the rest uses bind parameters.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.advRepl.MasterGroupMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.advRepl.util.AddObjectBean;
import oracle.sysman.emo.dist.advRepl.util.SelectedObjectList;

public class MasterGroupCommandUtil {

  /*
   * Default Logger
   */
  private final static Log4jLogger s_log = Log4jLogger.getInstance("MasterGroupCommandUtil.class");

  /*
   * Single Instance
   */
  private static MasterGroupCommandUtil instance = new MasterGroupCommandUtil();

  /**
   * Constructor
   */
  private MasterGroupCommandUtil() {
  }

  /**
   * getInstance method
   * @return MasterGroupCommandUtil
   */
  public static MasterGroupCommandUtil getInstance() {
    return instance;
  }

  /**
   * check if the user has repadmin priveledges.
   * @param conn
   * @return true = logged in has repadmin priviledges , false= otherwise
   */
  public boolean isRepadminLoggedIn(EMConnection conn, String user) {

    // The result starts false and becomes true only when dba_tab_privs has a row granting EXECUTE
    // on SYS.DBMS_REPCAT_DECL whose grantee equals the upper-cased user name, so only a grant made
    // directly to that name matches.
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    boolean isValid = false;

    try {

      stmt =
          conn.prepareStatement(
              "SELECT 1 FROM sys.dba_tab_privs WHERE grantee=? and table_name = 'DBMS_REPCAT_DECL' "
                  + "and privilege = 'EXECUTE' and owner = 'SYS'");

      //may have to convert user to uppercase for other localizations.
      stmt.setString(1, user.toUpperCase());

      resultSet = stmt.executeQuery();

      //if there are records returned ,return true;
      if (resultSet.next()) {
        isValid = true;
      }

    } catch (SQLException sqe) {

      // A failed query is logged at debug level and reported as false, so a caller cannot tell a
      // missing privilege from a check that could not run.
      if (s_log.isDebugEnabled()) {
        s_log.debug(
            "Exception in checking user priviledge to create master group: "
                + sqe.getMessage());
      }
      return isValid;

    } finally {
      // Runs on both the normal path and the early return from the catch block.
      JDBCUtil.close(stmt, resultSet);
    }

    return isValid;
  }

  /**
   * Set the current Target Site as Master Definition Site for a new Master
   * Group being created
   * @param conn
   * @param masterGrp
   */
  public void setCurrentSiteAsDefSite(EMConnection conn, MasterGroup masterGrp) {
    Statement stmt = null;
    ResultSet resultSet = null;

    try {
      stmt = conn.createStatement();
      // The GLOBAL_NAME view gives this database's global name; the loop stores each row it reads,
      // so if there were several rows the last one would win.
      resultSet = stmt.executeQuery("SELECT GLOBAL_NAME FROM GLOBAL_NAME");
      while (resultSet.next()) {
        masterGrp.setMasterDefSite(resultSet.getString(1));
      }
    } catch (SQLException sqe) {
      // On failure the bean's master definition site is left as it was and only the debug log
      // records the error.
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception in getting GLOABL_NAME" + sqe.getMessage());
      }
      return;
    } finally {
      JDBCUtil.close(stmt, resultSet);
    }
  }

  /**
   * Creates a new Master Group
   * @param conn
   * @param bean
   */
  public void createMasterGroup(EMConnection conn, MasterGroup bean)
      throws SQLException {

    // The SQL text comes from the bean's own generator; this method only runs it in vector order
    // on one Statement.
    Vector sqlQueries = bean.getSQLGenerator().getCreateSQLs(bean);
    Statement stmt = null;
    String query;

    try {
      stmt = conn.createStatement();
      if (null != sqlQueries && !sqlQueries.isEmpty()) {
        for (int i = 0; i < sqlQueries.size(); i++) {

          query = (String) sqlQueries.elementAt(i);
          // Null and empty entries are skipped rather than sent to the database.
          if (null != query && 0 != query.length()) {
            stmt.execute(query);
          }
        }
      }

    } catch (SQLException sqlEx) {
      // The first failing statement ends the loop and is rethrown; this method issues no commit or
      // rollback, so statements that already ran are not undone here.
      throw sqlEx;
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * @param pageInfo
   * @param conn
   * @param list
   * @throws java.sql.SQLException
   */
  public void populateAvailableDBLinkList(
      PageInfo pageInfo,
      EMConnection conn,
      AvailableDBLinkList list,
      String linkType,
      String linkName,
      MasterGroup bean)
      throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    String query = null;
    // The bundle is resolved for the request's locale because linkType arrives as a localized
    // label, not a fixed key.
    ResourceBundle rb =
        NLSUtil.getBundle(
            MasterGroupMsg.class.getName(),
            pageInfo.getServletRequest());
    Map linksToSites = bean.getLinkToMasterSites();

    try {

      if (linkType.equals(rb.getString("ALL_LINKS"))) {

        // Every database link of any owner whose name contains the filter text.
        query =
            "select distinct db_link from sys.dba_db_links where db_link like ? order by 1";

      } else if (linkType.equals(rb.getString("PUBLIC_LINKS"))) {

        // Only links owned by PUBLIC.
        query =
            "select distinct db_link from sys.dba_db_links where owner = 'PUBLIC' and  db_link like ? order by 1";

      } else if (linkType.equals(rb.getString("LINKS_REP_SITES"))) {

        // Links recorded for registered replication sites in dba_repsites rather than the links
        // view.
        query =
            "select distinct dblink from sys.dba_repsites where dblink like ? order by 1";
      }

      String[] propOptions = { "Asynchronous", "Synchronous" };
      pstmt = conn.prepareStatement(query);
      // The filter is upper-cased and wrapped in wildcards so it matches anywhere in the name; for
      // example "sales" becomes %SALES%, which matches a link named ORCL.SALES.COM.
      pstmt.setString(1, "%" + linkName.toUpperCase() + "%");
      resultSet = pstmt.executeQuery();
      // row starts at -1 and is raised just before each addARow, so it always indexes the row just
      // added even when skipped links leave gaps in the result set.
      int row = -1;
      list.reset();
      while (resultSet.next()) {

        /*
         * show only links for which a site is not registered already
         */
        if (linksToSites != null
            && linksToSites.containsKey(resultSet.getString(1))) {
          continue;
        }
        row++;
        list.addARow();
        // Column 0 holds the link name, column 1 the chosen propagation mode (Asynchronous by
        // default), column 2 the two choices offered, and columns 3 and 4 Boolean flags that start
        // true.
        list.putDataAt(row, 0, resultSet.getString(1));
        list.putDataAt(row, 2, propOptions);
        list.putDataAt(row, 1, "Asynchronous");
        list.putDataAt(row, 3, new Boolean("true"));
        list.putDataAt(row, 4, new Boolean("true"));
      }
    } catch (SQLException sqe) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception in populateAvailableDBLinkList:" + sqe.getMessage());
      }
      throw sqe;
    } finally {
      JDBCUtil.close(pstmt, resultSet);

    }
  }

  /**
   * @param list
   */
  public void populateMasterGrpList(
      PageInfo pageInfo,
      EMConnection conn,
      MasterGroupList list)
      throws SQLException {

    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet resultSet = null;
    ResultSet rs1 = null;
    HashMap props = new HashMap();
    try {
      stmt = conn.createStatement();

      // One row per master group in which this database is a master site: the site's dblink must
      // equal the global name or be the global name followed by '@' and a qualifier. The third
      // column turns the masterdef flag Y/N into YES/NO.
      resultSet =
          stmt.executeQuery(
              "select g.gname, g.status , decode(s.masterdef, 'Y', 'YES', 'N', 'NO')"
                  + "from sys.dba_repgroup g, sys.dba_repsites s "
                  + "where g.master = 'Y' and s.master = 'Y' and g.gname = s.gname "
                  + "AND (s.dblink = (SELECT global_name from global_name) OR "
                  + "exists (SELECT global_name FROM global_name WHERE s.dblink like global_name || '@%')) "
                  + "order by 1");

      int row = -1;
      // Rows are added in group name order, and row tracks the index of the row just added.
      list.reset();
      while (resultSet.next()) {
        row++;
        list.addARow();
        list.putDataAt(row, 0, resultSet.getString(1));
        list.putDataAt(row, 1, resultSet.getString(2));
        list.putDataAt(row, 2, resultSet.getString(3));
        // One map is reused for every link, so it is cleared before each URL is built to keep
        // parameters of the previous link out of the next one.
        props.clear();
        props.put("event", "view");
        props.put("from", "admin");
        props.put("grpName", resultSet.getString(1));
        props.put("otype", "MGRP_TYPE");
        // The link is the context path plus the masterGroup page with these parameters;
        // appendParams then copies target and type from the current request.
        String baseURL =
            URLUtil.getURL(
                pageInfo.getServletRequest().getContextPath()
                    + "/console/database/dist/advRepl/masterGroup",
                props);
        baseURL =
            ParamUtil.appendParams(
                baseURL,
                "target,type",
                pageInfo.getServletRequest());
        // Column layout per group: 0 name, 1 status, 2 YES/NO master definition flag, 3 object
        // count, 4 non-error admin request count, 5 error count, 6 view link, 7 admin requests
        // link, 8 admin requests link with error count, 9 replicated objects link.
        list.putDataAt(row, 6, baseURL);

        /*
         * Get the count of the objects which have been modified in this Master
         * Group
         */
        try {
          // Counts the group's objects whose (oname, type, sname) triple is not listed in
          // dba_repgenerated. Each group row prepares and closes its own statements, so N groups
          // cost three extra queries each.
          pstmt =
              conn
                  .prepareStatement("select count(oname) from sys.dba_repobject "
                      + "where GNAME= ? and (oname, type, sname) not in (select "
                      + "oname, type, sname from sys.dba_repgenerated)");
          pstmt.setString(1, resultSet.getString(1));
          rs1 = pstmt.executeQuery();
          if (rs1.next()) {
            list.putDataAt(row, 3, rs1.getString(1));
          }
        } catch (SQLException sqlex) {
          // An inner failure reaches the outer catch, which logs and rethrows it; the outer
          // finally still closes the main statement and result set.
          throw sqlex;
        } finally {
          JDBCUtil.close(pstmt, rs1);
        }

        // The replicated objects link carries status and the master definition flag along with the
        // group name.
        props.clear();
        props.put("event", "viewRepObjList");
        props.put("grpName", resultSet.getString(1));
        props.put("repStatus", resultSet.getString(2));
        props.put("isMasterDef", resultSet.getString(3));
        baseURL =
            URLUtil.getURL(
                pageInfo.getServletRequest().getContextPath()
                    + "/console/database/dist/advRepl/repObject",
                props);
        baseURL =
            ParamUtil.appendParams(
                baseURL,
                "target,type",
                pageInfo.getServletRequest());
        list.putDataAt(row, 9, baseURL);

        /*
         * get no. of admin requests which have pending status
         */
        int adminErrReqCount = 0;
        // Counts every repcatlog entry for the group whose status is anything other than ERROR.
        try {
          pstmt =
              conn
                  .prepareStatement("select count(status)  from sys.dba_repcatlog "
                      + "where gname = ? and status != 'ERROR'");
          pstmt.setString(1, resultSet.getString(1));
          rs1 = pstmt.executeQuery();

          if (rs1.next()) {
            list.putDataAt(row, 4, rs1.getString(1));
          }
        } catch (SQLException sqlex) {
          throw sqlex;
        } finally {
          JDBCUtil.close(pstmt, rs1);
        }

        /*
         * get no. of admin requests which have an error
         */
        try {
          // The error count is kept both as the column 5 string and as an int for the column 8
          // link; a count of "3" becomes 3 and is written back as "3".
          pstmt =
              conn
                  .prepareStatement("select count(status)  from sys.dba_repcatlog "
                      + "where gname = ? and status = 'ERROR'");
          pstmt.setString(1, resultSet.getString(1));
          rs1 = pstmt.executeQuery();

          if (rs1.next()) {
            adminErrReqCount = new Integer(rs1.getString(1)).intValue();
            list.putDataAt(row, 5, rs1.getString(1));
          }

          rs1.close();
        } catch (SQLException sqlex) {
          throw sqlex;
        } finally {
          JDBCUtil.close(pstmt, rs1);
        }

        props.clear();
        props.put("event", "viewAdminReq");
        // The flag is read back from column 2, which holds the YES/NO value stored from the third
        // result column.
        props.put("isMasterDef", (String) list.getDataAt(row, 2));
        props.put("grpName", resultSet.getString(1));
        baseURL =
            URLUtil.getURL(
                pageInfo.getServletRequest().getContextPath()
                    + "/console/database/dist/advRepl/masterGroup",
                props);
        baseURL =
            ParamUtil.appendParams(
                baseURL,
                "target,type",
                pageInfo.getServletRequest());
        list.putDataAt(row, 7, baseURL);

        // Differs from the column 7 link only by the error parameter carrying the error count.
        props.clear();
        props.put("event", "viewAdminReq");
        props.put("grpName", resultSet.getString(1));
        props.put("isMasterDef", (String) list.getDataAt(row, 2));
        props.put("error", new Integer(adminErrReqCount).toString());
        baseURL =
            URLUtil.getURL(
                pageInfo.getServletRequest().getContextPath()
                    + "/console/database/dist/advRepl/masterGroup",
                props);
        baseURL =
            ParamUtil.appendParams(
                baseURL,
                "target,type",
                pageInfo.getServletRequest());
        list.putDataAt(row, 8, baseURL);

      }
    } catch (SQLException sqe) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception in populateMasterGrpList:" + sqe.getMessage());
      }
      throw sqe;
    } finally {
      JDBCUtil.close(stmt, resultSet);
    }

  }

  /**
   * @param list
   */
  public void populateRepObjectsList(
      MasterGroup grpBean,
      RepObjectsList list) {

    Map repObjectsMap = grpBean.getRepObjects();

    // Returns before reset, so on a null or empty map the list keeps whatever rows it already had.
    if (repObjectsMap == null || repObjectsMap.isEmpty()) {
      return;
    }

    String[] keys = new String[repObjectsMap.size()];
    // Rows follow the key order of the map returned by the bean.
    keys = (String[]) repObjectsMap.keySet().toArray(keys);

    list.reset();

    for (int i = 0; i < keys.length; i++) {

      list.addARow();
      String key = keys[i];
      String[] objAttr = (String[]) repObjectsMap.get(key);

      // Slot 8 of the attribute array is the object name and goes to column 0; slots 0 to 3 go to
      // columns 1 to 4, slot 4 to column 8 and slots 5 to 7 to columns 5 to 7.
      list.putDataAt(list.getRowCount() - 1, 0, objAttr[8]);

      if (objAttr != null) {

        list.putDataAt(list.getRowCount() - 1, 1, objAttr[0]); //SCHEMA
        list.putDataAt(list.getRowCount() - 1, 2, objAttr[1]); //otype
        list.putDataAt(list.getRowCount() - 1, 3, objAttr[2]);
        list.putDataAt(list.getRowCount() - 1, 4, objAttr[3]);
        // new Boolean(String) yields true only for "true" in any case, so any other text or null
        // becomes false.
        list.putDataAt(list.getRowCount() - 1, 8, new Boolean(objAttr[4]));
        list.putDataAt(list.getRowCount() - 1, 5, new Boolean(objAttr[5]));
        list.putDataAt(list.getRowCount() - 1, 6, new Boolean(objAttr[6]));
        list.putDataAt(list.getRowCount() - 1, 7, new Boolean(objAttr[7]));
      }
    }

  }

  /**
   * @param grpBean
   * @param list
   */
  public void populateSelectedDBLinks(
      MasterGroup grpBean,
      DBLinkList list) {

    Map linksToSites = grpBean.getLinkToMasterSites();

    // Returns before reset on a null or empty map, leaving existing rows in place.
    if (linksToSites == null || linksToSites.isEmpty()) {
      return;
    }

    String[] links = new String[linksToSites.size()];
    String mDefSite = grpBean.getMasterDefSite();
    links = (String[]) linksToSites.keySet().toArray(links);
    list.reset();

    for (int i = 0; i < links.length; i++) {

      String linkName = links[i];

      // Every linked site except the master definition site gets a row, in key order of the map.
      if (!linkName.equals(mDefSite)) {
        list.addARow();
        list.putDataAt(list.getRowCount() - 1, 0, linkName);
      }

    }
  }

  /**
   * @param conn
   * @param grpName
   * @param opt1
   * @param opt2
   */
  public void removeMasterGroup(
      EMConnection conn,
      String grpName,
      boolean opt1,
      boolean opt2)
      throws SQLException {

    // The group name and two flags are substituted into the block as text. For example "HR_GRP",
    // true, false gives gname => 'HR_GRP', drop_contents => TRUE, all_sites => FALSE, so opt1 maps
    // to drop_contents and opt2 to all_sites.
    String removeMGSql =
        " BEGIN "
            + "  DBMS_REPCAT.DROP_MASTER_REPGROUP( "
            + "   gname => '%s', "
            + "  drop_contents => %s, "
            + "  all_sites => %s "
            + "); END;";

    String[] bindings = new String[3];
    // The group name passes through SimpleSQLName before it is placed inside the quoted literal.
    bindings[0] = SQLCheckUtil.SimpleSQLName(grpName);
    // Boolean.toString gives "true" or "false", and upper-casing turns it into the PL/SQL literal
    // TRUE or FALSE.
    bindings[1] = new String(new Boolean(opt1).toString().toUpperCase());
    bindings[2] = new String(new Boolean(opt2).toString().toUpperCase());

    removeMGSql = doSubs(removeMGSql, bindings);

    Statement stmt = null;

    try {

      stmt = conn.createStatement();

      /*
       * Use a native RepAPI sql to remove the Master Group
       */
      stmt.execute(removeMGSql);

    } catch (SQLException sqlex) {
      // Rethrown after the finally block closes the statement.
      throw sqlex;
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * populates an available ms list for a masterGroup letting the user select a
   * new master definition site out of these
   * @param bean
   * @param uixDS
   */
  public void populateAvailableMSList(MasterGroup bean, DBLinkList uixDS) {

    // The bean's link map must be non-null here, since its size and keys are read without a check.
    String[] links = new String[bean.getLinkToMasterSites().size()];
    links = (String[]) bean.getLinkToMasterSites().keySet().toArray(links);

    String mDefSite = bean.getMasterDefSite();

    // Unlike populateSelectedDBLinks the list is reset before the loop, so an empty map leaves it
    // empty.
    uixDS.reset();

    for (int i = 0; i < links.length; i++) {

      String site = links[i];

      if (!site.equals(mDefSite)) {
        uixDS.addARow();
        uixDS.putDataAt(uixDS.getRowCount() - 1, 0, site);
      }
    }

  }

  /**
   * Changes Replication Status between Normal and Quiesced
   * @param conn
   * @param grpName
   * @param status
   */
  public void changeReplicationStatus(
      EMConnection conn,
      PageInfo pageInfo,
      String grpName,
      String status)
      throws SQLException {

    NLSUtil.getBundle(
        MasterGroupMsg.class.getName(),
        pageInfo.getServletRequest());

    String query = "";
    PreparedStatement stmt = null;

    /* Decide which API to use for Quiescing and which to use for resuming */
    if (status.equalsIgnoreCase("NORMAL")) {
      //then we need suspend master group
      query =
          "BEGIN\n"
              + "   DBMS_REPCAT.SUSPEND_MASTER_ACTIVITY("
              + "    gname => ?)"
              + ";END;";
    } else {
      /*
       * otherwise resume the master group
       */
      query =
          "BEGIN "
              + "  DBMS_REPCAT.RESUME_MASTER_ACTIVITY("
              + "    gname => ?)"
              + ";END;";
    }
    try {
      stmt = conn.prepareStatement(query);
      // The group name is bound as passed, without the upper-casing applyAdminRequest does.
      stmt.setString(1, grpName);
      stmt.execute();
    } catch (SQLException sqlex) {
      throw sqlex;
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Replaces each %s in the statement with the next binding
   * @param sqlStatement
   * @param bindings
   * @return the statement with the bindings substituted
   */
  protected String doSubs(String sqlStatement, String[] bindings) {
    // A null bindings array returns the statement unchanged. Otherwise each %s takes the next
    // binding in order; markers beyond the array get nothing and surplus bindings are ignored, so
    // "a %s b %s" with {"X"} gives "a X b ". A null element is appended as the text null by
    // StringBuffer.
    if (bindings != null) {
      StringBuffer newStr = new StringBuffer();
      String ordinal = new String("");
      int startPos = 0;
      int subPos = sqlStatement.indexOf("%s", startPos);
      int whichSub = 0;
      while (subPos != -1) {
        newStr.append(sqlStatement.substring(startPos, subPos));
        if (whichSub < bindings.length) {
          newStr.append(bindings[whichSub]);
        }
        // Skipping the two marker characters means the search resumes after the marker in the
        // original text, so a binding that itself contains %s is never rescanned.
        startPos = subPos + 2;
        subPos = sqlStatement.indexOf("%s", startPos);
        whichSub++;
      }
      // Copies the text after the last marker, or the whole statement when there is no marker.
      newStr.append(sqlStatement.substring(startPos));
      sqlStatement = newStr.toString();
    }
    return sqlStatement;
  }

  /**
   * Doubles single quotes so the value can be placed inside a SQL string literal
   * @param value
   * @return the escaped value, or null for null
   */
  private static String escapeLiteral(String value) {
    // Doubling each quote keeps the value inside its literal; for example O'Brien becomes
    // O''Brien.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Populates the AdminRequestBean
   * @param conn
   * @param bean
   * @param grpName
   */
  public void populateAdminReqsBean(
      EMConnection conn,
      AdminRequests bean,
      String grpName) {

    // NVL turns a null message, schema or object name into a single space, so later trim checks in
    // populateAdminReqList never see null; the timestamp comes back already formatted as text.
    String query =
        " select id, request, status, source, userid, NVL(message, ' '), "
            + "to_Char(timestamp,'DD-MON-YYYY HH24:MI:SS'), role, master, NVL(sname, ' '), "
            + " NVL(oname,' ') from sys.dba_repcatlog where gname = ? order by 1";

    PreparedStatement stmt = null;
    ResultSet rs = null;

    Map adminRequests = bean.getAdminRequests();
    // The map is cleared first so it holds only this group's requests; a failure part way leaves
    // it partly filled.
    adminRequests.clear();

    try {

      stmt = conn.prepareStatement(query);
      stmt.setString(1, grpName);
      rs = stmt.executeQuery();

      while (rs.next()) {

        AdminRequestBean admReq = new AdminRequestBean();
        admReq.setReqID(rs.getString(1));
        admReq.setRequestName(rs.getString(2));
        admReq.setStatus(rs.getString(3));
        admReq.setSource(rs.getString(4));
        admReq.setUserID(rs.getString(5));
        admReq.setError(rs.getString(6));
        admReq.setWhen(rs.getString(7));
        admReq.setRole(rs.getString(8));
        admReq.setMaster(rs.getString(9));
        admReq.setSchema(rs.getString(10));
        admReq.setObject(rs.getString(11));
        // The key joins request name, id and status with % signs, for example REQ%42%READY;
        // populateAdminReqList builds the same form for detail links, so both must keep it.
        String key =
            admReq.getRequestName()
                + "%"
                + admReq.getReqID()
                + "%"
                + admReq.getStatus();
        adminRequests.put(key, admReq);
      }

      // Closed here because stmt and rs are reused for the next query; the finally block closes
      // whatever they hold at the end.
      JDBCUtil.close(stmt, rs);

      /*
       * Gather the master sites of the group
       */
      query =
          "select dblink, masterdef "
              + "from sys.dba_repsites where gname = ? and master = 'Y'";

      stmt = conn.prepareStatement(query);
      stmt.setString(1, grpName);
      rs = stmt.executeQuery();

      List sites = new ArrayList();

      // Only the dblink column is kept; masterdef is selected but not read.
      while (rs.next()) {
        sites.add(rs.getString(1));
      }

      JDBCUtil.close(stmt, rs);
      // Reached only when both queries succeed; errors are logged at debug level and not thrown,
      // so on failure the bean keeps its previous site list.
      bean.setMasterSites(sites);

    } catch (SQLException sqe) {

      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception in populateMasterGrpList:" + sqe.getMessage());
      }

    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * @param bean
   * @param uiDS
   */
  public void populateAdminReqList(
      PageInfo pageInfo,
      AdminRequests bean,
      AdminRequestList uiDS) {
    Map admRequests = bean.getAdminRequests();
    String[] keys = new String[admRequests.size()];

    keys = (String[]) admRequests.keySet().toArray(keys);
    // The flag picks which half is shown: true lists only requests whose message is non-blank
    // after trim, false only those with a blank one.
    boolean showError = bean.isError();

    uiDS.reset();

    // One map is shared by all rows; only the key parameter changes per row, overwritten before
    // each URL is built.
    Map props = new HashMap();
    props.put("event", "viewAdminReqDetail");
    // The group name defaults to an empty string so every detail link carries the parameter.
    if (bean.getMasterGroup() != null) {
      props.put("grpName", bean.getMasterGroup());
    } else {
      props.put("grpName", "");
    }

    if (bean.isMasterDefSite()) {
      props.put("isMasterDef", "YES");
    } else {
      props.put("isMasterDef", "NO");
    }

    String baseURL = "";
    for (int i = 0; i < keys.length; i++) {

      String key = keys[i];

      AdminRequestBean singleReq =
          (AdminRequestBean) admRequests.get((Object) key);

      /*
       * If the flag is set only show reqs. with an error, otherwise only
       * show reqs. without an error
       */
      if (showError && singleReq.getError().trim().length() != 0) {
        uiDS.addARow();
        uiDS.putDataAt(uiDS.getRowCount() - 1, 0, singleReq.getReqID());
        uiDS.putDataAt(
            uiDS.getRowCount() - 1,
            1,
            singleReq.getRequestName());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 2, singleReq.getStatus());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 3, singleReq.getSource());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 4, singleReq.getUserID());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 5, singleReq.getWhen());

        /* add URL to the view details link */
        props.put(
            "key",
            singleReq.getRequestName()
                + "%"
                + singleReq.getReqID()
                + "%"
                + singleReq.getStatus());

        baseURL =
            URLUtil.getURL(
                pageInfo.getServletRequest().getContextPath()
                    + "/console/database/dist/advRepl/masterGroup",
                props);
        baseURL =
            ParamUtil.appendParams(
                baseURL,
                "target,type",
                pageInfo.getServletRequest());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 6, baseURL);

      }

      // Same row layout as the error branch; column 3 holds the source that purgeAdminRequest
      // reads back.
      if (!showError && singleReq.getError().trim().length() == 0) {
        uiDS.addARow();
        uiDS.putDataAt(uiDS.getRowCount() - 1, 0, singleReq.getReqID());
        uiDS.putDataAt(
            uiDS.getRowCount() - 1,
            1,
            singleReq.getRequestName());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 2, singleReq.getStatus());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 3, singleReq.getSource());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 4, singleReq.getUserID());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 5, singleReq.getWhen());

        /* add URL to the view details link */
        props.put(
            "key",
            singleReq.getRequestName()
                + "%"
                + singleReq.getReqID()
                + "%"
                + singleReq.getStatus());

        baseURL =
            URLUtil.getURL(
                pageInfo.getServletRequest().getContextPath()
                    + "/console/database/dist/advRepl/masterGroup",
                props);
        baseURL =
            ParamUtil.appendParams(
                baseURL,
                "target,type",
                pageInfo.getServletRequest());
        uiDS.putDataAt(uiDS.getRowCount() - 1, 6, baseURL);

      }

    }

  }

  /**
   * Purge admin requests from repcatlog table
   * @param conn
   * @param grpName
   * @param selectedIdx
   * @param uiDS
   */

  public void purgeAdminRequest(
      EMConnection conn,
      String grpName,
      int[] selectedIdx,
      AdminRequestList uiDS)
      throws SQLException {

    String query = "";
    PreparedStatement stmt = null;

    try {

      query =
          "BEGIN DBMS_REPCAT.PURGE_MASTER_LOG( "
              + "\t id => ?, "
              + "\t source => ?, "
              + "\t gname => ?); "
              + "END;";

      // One prepared statement is rebound and run once per selected row, with id from column 0 and
      // source from column 3 as populateAdminReqList lays them out.
      stmt = conn.prepareStatement(query);

      for (int i = 0; i < selectedIdx.length; i++) {

        String id = (String) uiDS.getDataAt(selectedIdx[i], 0);
        String source = (String) uiDS.getDataAt(selectedIdx[i], 3);
        stmt.setString(1, id);
        stmt.setString(2, source);
        stmt.setString(3, grpName);
        stmt.execute();

      }
    } catch (SQLException sqlex) {
      // A failure stops the remaining purges; entries purged earlier in the loop stay purged as
      // far as this method goes.
      throw sqlex;
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Apply Admin Requests
   * @param conn db connection
   * @param groupName master group name
   * @param atAllSites true = Apply change at all sites
   *          false = Apply changes to local site only
   */
  public void applyAdminRequest(
      EMConnection conn,
      String groupName,
      boolean atAllSites)
      throws SQLException {

    String query =
        "BEGIN "
            + "DBMS_REPCAT.DO_DEFERRED_REPCAT_ADMIN( "
            + " gname => '%s', "
            + " all_sites => %s ); "
            + "END;";

    // Created before the try block, so the finally block closes it after a failing execute.
    Statement stmt = conn.createStatement();
    String[] bindings = new String[2];

    // The name is upper-cased and passed through SimpleSQLName before substitution; "hr_grp" with
    // true gives gname => 'HR_GRP', all_sites => TRUE.
    bindings[0] = SQLCheckUtil.SimpleSQLName(groupName.toUpperCase());
    bindings[1] = new Boolean(atAllSites).toString().toUpperCase();

    query = doSubs(query, bindings);

    try {
      stmt.execute(query);
    } catch (SQLException sqlex) {
      throw sqlex;
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Populate Defer Destination List
   * @param masterSites
   * @param list
   */
  public void populateMasterSiteDestinations(List masterSites, DBLinkList list) {
    // masterSites must be non-null; each entry becomes one row in list order.
    list.reset();
    int totalSites = masterSites.size();

    for (int i = 0; i < totalSites; i++) {
      list.addARow();
      list.putDataAt(list.getRowCount() - 1, 0, (String) masterSites.get(i));
    }

  }

  /**
   * executes a ddl at a list of master Sites
   * @param conn
   * @param groupName
   * @param ddlText
   * @param uiDS
   */
  public void executeDDLAtMasterSites(
      EMConnection conn,
      String groupName,
      String ddlText,
      int[] selectedIdx,
      DBLinkList uiDS)
      throws SQLException {

    String query =
        "BEGIN DBMS_REPCAT.EXECUTE_DDL( "
            + " gname => ?, ddl_text => ?, master_list => ?); END;";
    StringBuffer tmp = new StringBuffer();

    // Builds a comma-separated list from column 0 of the selected rows with no trailing comma;
    // rows holding A.WORLD and B.WORLD give "A.WORLD,B.WORLD", and an empty selection gives an
    // empty string.
    for (int i = 0; i < selectedIdx.length; i++) {
      if (i + 1 != selectedIdx.length) {
        tmp.append((String) uiDS.getDataAt(selectedIdx[i], 0) + ",");
      } else {
        tmp.append((String) uiDS.getDataAt(selectedIdx[i], 0));
      }
    }

    PreparedStatement stmt = conn.prepareStatement(query);
    // The group name is upper-cased and bound; the DDL text is bound unchanged.
    stmt.setString(1, groupName.toUpperCase());
    stmt.setString(2, ddlText);
    stmt.setString(3, tmp.toString());

    try {
      stmt.execute();
    } catch (SQLException sqlex) {
      throw sqlex;
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * @param bean
   */
  public void getSchemas(EMConnection conn, AddObjectBean bean)
      throws SQLException {

    Statement stmt = null;
    ResultSet rs = null;

    try {
      stmt = conn.createStatement();
      // Every user except SYS and SYSTEM, sorted by name; the bean's list is set only when the
      // whole read succeeds.
      rs =
          stmt.executeQuery("select username from sys.dba_users where "
              + "username not in ('SYS','SYSTEM') order by username");
      List tmp = new ArrayList();

      while (rs.next()) {
        tmp.add(rs.getString(1));
      }
      bean.setSchemas(tmp);
    } catch (SQLException sqlex) {
      throw sqlex;
    } finally {
      JDBCUtil.close(stmt, rs);
    }

  }

  /**
   * @param list
   */
  public void getSchemaObjects(
      EMConnection conn,
      String schema,
      SelectedObjectList list,
      AddObjectBean addObjBean) {

    Statement stmt = null;

    try {
      stmt = conn.createStatement();

      // Objects of the schema whose type is in the chosen list, minus objects already in
      // dba_repobject and snapshot log tables of that schema. nls_initcap returns types like
      // "Package Body", which later code upper-cases.
      String sql =
          "select object_name, nls_initcap(object_type), owner  from sys.dba_objects "
              + "where owner = '%s'  and object_type in %s "
              + "and (object_name, owner, object_type) not in   "
              + "(select oname, sname, type from sys.dba_repobject)"
              + " and (object_name, owner, object_type) not in   "
              + "(select log_table,  log_owner, 'TABLE' from sys.dba_snapshot_logs "
              + "where log_owner = '%s' )"
              + "order by 1, 3, 2";

      String[] bindings = new String[3];
      bindings[0] = escapeLiteral(schema);
      // Builds the IN list text from the chosen types, each escaped and quoted; TABLE and VIEW
      // give ('TABLE','VIEW').
      StringBuffer tmp = new StringBuffer("(");
      List selObjTypes = addObjBean.getSelectedObjectTypes();

      for (int objIdx = 0; objIdx < selObjTypes.size(); objIdx++) {

        tmp.append("'" + escapeLiteral((String) selObjTypes.get(objIdx)) + "'");
        if (objIdx + 1 < selObjTypes.size()) {
          tmp.append(",");
        }
      }

      tmp.append(")");
      bindings[1] = tmp.toString();
      bindings[2] = escapeLiteral(schema);
      sql = doSubs(sql, bindings);
      // The helper runs the built query on this statement and appends new rows to the list.
      addToSelectedObjList(list, sql, stmt, schema);
    } catch (SQLException sqe) {

      // Errors are logged at debug level and not passed on, so the list keeps any rows added
      // before the failure.
      if (s_log.isDebugEnabled()) {
        s_log.debug(sqe);
      }
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Adds the selected objects to the selected objects of the add object bean
   * @param conn
   * @param list
   * @param masterGrp
   */
  public void addObjects(
      EMConnection conn,
      SelectedObjectList list,
      MasterGroup masterGrp,
      AddObjectBean addObjBean,
      List indices) {

    // With option 1 each chosen row supplies only a schema from column 0 and every matching object
    // of that schema is added; otherwise each chosen row adds exactly one object from columns 0 to
    // 2.
    if (addObjBean.isOption1()) {

      Statement stmt = null;

      try {
        stmt = conn.createStatement();

        for (int i = 0; i < indices.size(); i++) {

          String schema =
              (String) list.getDataAt(((Integer) indices.get(i)).intValue(), 0);

          String sql =
              "select object_name, nls_initcap(object_type), "
                  + "owner  from sys.dba_objects "
                  + "where owner = '%s'  and object_type in %s "
                  + "and (object_name, owner, object_type) not in   "
                  + "(select oname, sname, type from sys.dba_repobject)"
                  + " and (object_name, owner, object_type) not in   "
                  + "(select log_table,  log_owner, 'TABLE' from sys.dba_snapshot_logs "
                  + "where log_owner = '%s' )"
                  + "order by 1, 3, 2";

          String[] bindings = new String[3];
          bindings[0] = escapeLiteral(schema);
          StringBuffer tmp = new StringBuffer("(");
          List selObjTypes = addObjBean.getSelectedObjectTypes();

          for (int objIdx = 0; objIdx < selObjTypes.size(); objIdx++) {

            tmp.append("'" + escapeLiteral((String) selObjTypes.get(objIdx)) + "'");

            if (objIdx + 1 < selObjTypes.size()) {
              tmp.append(",");
            }
          }

          tmp.append(")");
          bindings[1] = tmp.toString();
          bindings[2] = escapeLiteral(schema);
          sql = doSubs(sql, bindings);
          // Appends one attribute array per returned object to the bean's selected objects.
          saveToAddObjectBean(addObjBean, sql, stmt, schema);
        }
      } catch (SQLException sqe) {

        if (s_log.isDebugEnabled()) {
          s_log.debug(sqe);
        }

        // Arrays already appended for earlier schemas stay in the bean when a later query fails.
        return;
      } finally {
        JDBCUtil.close(stmt);
      }
    } else {

      List selObjects = addObjBean.getSelectedObjects();

      for (int i = 0; i < indices.size(); i++) {

        String schema =
            (String) list.getDataAt(((Integer) indices.get(i)).intValue(), 0);

        String oname =
            (String) list.getDataAt(((Integer) indices.get(i)).intValue(), 1);

        String otype =
            (String) list.getDataAt(((Integer) indices.get(i)).intValue(), 2);

        // Slot layout: 0 schema, 1 upper-cased type, 2 and 3 empty, 4 to 6 "true", 7 "true" only
        // for TABLE, PACKAGE, PACKAGE BODY or PROCEDURE, and 8 the object name;
        // populateRepObjectsList maps these slots to columns.
        String[] objAttr = new String[9];

        objAttr[0] = schema;
        // Upper-casing lets the type match the upper-case names the later checks and views use.
        objAttr[1] = otype.toUpperCase();
        objAttr[2] = "";
        objAttr[3] = "";
        objAttr[4] = "true";
        objAttr[5] = "true";
        objAttr[6] = "true";

        if (objAttr[1] != null
            && (objAttr[1].equalsIgnoreCase("TABLE")
                || objAttr[1].equalsIgnoreCase("PACKAGE")
                || objAttr[1].equalsIgnoreCase("PACKAGE BODY") || objAttr[1]
                .equalsIgnoreCase("PROCEDURE"))) {
          objAttr[7] = "true";
        } else {
          objAttr[7] = "false";
        }

        objAttr[8] = oname;

        String key = objAttr[0] + "_" + objAttr[8];
        selObjects.add(objAttr);
      }
    }
  }

  /**
   * @param bean
   * @param query
   * @param stmt
   * @throws java.sql.SQLException
   */

  private void saveToAddObjectBean(
      AddObjectBean bean,
      String query,
      Statement stmt,
      String schema)
      throws SQLException {

    ResultSet rs = null;

    try {
      // Runs on the caller's statement; the caller closes it, this method closes only the result
      // set.
      rs = stmt.executeQuery(query);
      List selObjects = bean.getSelectedObjects();
      while (rs.next()) {
        if (rs.getString(1) == null && "".equals(rs.getString(1).trim())) {
          continue;
        }
        String[] objAttr = new String[9];
        // Slot 0 takes the schema argument rather than the owner column of the query.
        objAttr[0] = schema;
        // "Package Body" from nls_initcap becomes PACKAGE BODY, which then matches the type test
        // below.
        objAttr[1] = rs.getString(2).toUpperCase();
        objAttr[2] = "";
        objAttr[3] = "";
        objAttr[4] = "true";
        objAttr[5] = "true";
        objAttr[6] = "true";
        if (objAttr[1] != null
            && (objAttr[1].equalsIgnoreCase("TABLE")
                || objAttr[1].equalsIgnoreCase("PACKAGE")
                || objAttr[1].equalsIgnoreCase("PACKAGE BODY") || objAttr[1]
                .equalsIgnoreCase("PROCEDURE"))) {
          objAttr[7] = "true";
        } else {
          objAttr[7] = "false";
        }
        objAttr[8] = rs.getString(1);
        String key = objAttr[0] + "_" + objAttr[8];
        selObjects.add(objAttr);
      }
    } catch (SQLException sqe) {
      throw sqe;
    } finally {
      JDBCUtil.close(rs);
    }

  }

  /**
   * @param uiDS
   * @param query
   * @param stmt
   * @param schema
   * @throws java.sql.SQLException
   */
  private void addToSelectedObjList(
      SelectedObjectList uiDS,
      String query,
      Statement stmt,
      String schema)
      throws SQLException {

    ResultSet rs = null;

    try {

      rs = stmt.executeQuery(query);
      // New rows go after the rows already in the list, so row starts at the current count.
      int row = uiDS.getRowCount();
      List existingObjects = uiDS.getSelectedObjects();

      while (rs.next()) {

        if (rs.getString(1) == null && "".equals(rs.getString(1).trim())) {
          continue;
        }

        // Objects are identified by schema_name, for example HR_EMPLOYEES; the key is added to the
        // list's selected objects so a repeated query skips rows already shown.
        String key = schema + "_" + rs.getString(1);

        if (!existingObjects.contains(key)) {
          uiDS.addARow();
          uiDS.putDataAt(row, 0, schema);
          uiDS.putDataAt(row, 1, rs.getString(1));
          uiDS.putDataAt(row, 2, rs.getString(2).toUpperCase());
          row++;
          existingObjects.add(key);
        }
      }

    } catch (SQLException sqe) {
      throw sqe;
    } finally {
      JDBCUtil.close(rs);
    }
  }

  /**
   * @param emConnection
   * @param bean
   */

  public boolean checkForPrimaryKeys(
      EMConnection emConnection,
      AddObjectBean bean,
      Hashtable errors) {

    // For each TABLE among the selected objects, keys are looked up in three steps: replication
    // key columns, then primary key constraint columns in position order, then, if both are empty,
    // all table columns. Results go into the bean's maps keyed sname?oname, and the return value
    // is true when any table had no key.
    List selectedObjects = bean.getSelectedObjects();
    int totalObj = selectedObjects.size();
    boolean missingKey = false;

    /* hold primary key tables */
    Map primaryKeyTables = bean.getPrimaryKeyTables();
    Map tableColumns = bean.getTableColumns();
    List primaryKeys;

    PreparedStatement stmt = null;
    ResultSet result = null;

    for (int i = 0; i < totalObj; i++) {

      String[] objAttr = (String[]) selectedObjects.get(i);
      String otype = objAttr[1];

      if (otype.equalsIgnoreCase("TABLE")) {

        try {
          String sname = objAttr[0];
          String oname = objAttr[8];

          stmt =
              emConnection.prepareStatement("select col from sys.dba_repkey_columns "
                  + "where sname = ? and oname = ?");
          stmt.setString(1, sname);
          stmt.setString(2, oname);

          primaryKeys = new ArrayList();
          result = stmt.executeQuery();

          while (result.next()) {
            primaryKeys.add(result.getString(1));
          }

          // Closed before the next prepare because stmt and result are reused for each lookup.
          JDBCUtil.close(stmt, result);

          if (primaryKeys.isEmpty()) {
            stmt =
                emConnection.prepareStatement("select col.column_name from "
                    + "sys.dba_cons_columns col, "
                    + "sys.dba_constraints con where "
                    + "col.owner = ? and col.table_name = ? " + " "
                    + "and col.constraint_name=con.constraint_name and  "
                    + "col.owner=con.owner and col.table_name=con.table_name and "
                    + "con.constraint_type='P' order by col.position");

            stmt.setString(1, sname);
            stmt.setString(2, oname);
            result = stmt.executeQuery();
            while (result.next()) {
              primaryKeys.add(result.getString(1));
            }
            JDBCUtil.close(stmt, result);
          }

          /*
           * If primary keys are not found then add the table columns attrs to
           * the bean
           */
          if (primaryKeys.isEmpty()) {
            // Set once and never cleared, so one keyless table makes the whole result true.
            missingKey = true;
            stmt =
                emConnection.prepareStatement("select column_name from sys.dba_tab_columns  "
                    + "where owner=? and table_name=? order by column_id");
            stmt.setString(1, sname);
            stmt.setString(2, oname);
            List cols = new ArrayList();

            result = stmt.executeQuery();
            String tableKey;
            while (result.next()) {
              cols.add(result.getString(1));
            }
            JDBCUtil.close(stmt, result);
            tableKey = sname + "?" + oname;
            // A keyless table is recorded only if it has columns; then its key list is stored
            // empty beside its column list.
            if (cols.size() > 0) {
              primaryKeyTables.put(sname + "?" + oname, primaryKeys);
              tableColumns.put(tableKey, cols);
            }
          } else {
            primaryKeyTables.put(sname + "?" + oname, primaryKeys);
          }
        } catch (SQLException sqe) {
          // Each table's failure is stored under the same key, so the last error wins, and the
          // loop goes on to the next object.
          errors.put("SQL_ERROR", sqe.getMessage());
        } finally {
          JDBCUtil.close(stmt, result);
        }
      }
    }
    return missingKey;
  }

  /**
   * Stores the selected objects and the primary keys for the tables in the
   * master group
   * @param conn
   * @param masterGrp
   * @param addObjBean
   */
  public void saveSelectedObjToMG(
      EMConnection conn,
      MasterGroup masterGrp,
      AddObjectBean addObjBean) {

    Map repObjects = masterGrp.getRepObjects();
    List selectedObjects = addObjBean.getSelectedObjects();
    int totalObjs = selectedObjects.size();

    for (int i = 0; i < totalObjs; i++) {

      String[] objAttr = (String[]) selectedObjects.get(i);
      // Entries are keyed schema_name, so an object with the same key replaces the earlier entry.
      String key = objAttr[0] + "_" + objAttr[8];
      repObjects.put(key, objAttr);
    }

    Map primaryKeysTab = addObjBean.getPrimaryKeyTables();
    // Hands the bean's primary key map to the master group alongside the objects.
    masterGrp.setPrimaryKeyTables(primaryKeysTab);
  }

}
