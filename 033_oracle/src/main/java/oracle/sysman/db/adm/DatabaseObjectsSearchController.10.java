package oracle.sysman.db.adm;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.db.rsc.stor.RbsegmentMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectsDataSource;

public class DatabaseObjectsSearchController extends DBController {
  
  //~ Methods --------------------------------------------------------------------------------------------------------------

  protected PageForward onGoStorage(PageInfo pageInfo,
                                  DBObjectsDataSource dataSource) throws ServletException, IOException, SQLException,
                                                                                DBObjectCommandException, AdminObjectException {
    boolean isMultiSel = dataSource.isMultipleSelection();
    int index = 0;
    Vector indexes = null;
    if (!isMultiSel) {
      index = getSelectedIndex(pageInfo);
    } else {
      indexes = getSelectedIndexes(pageInfo);
    }
    // The cache key is scoped by the real object type, so multi-select name lists for different
    // object types do not overwrite each other.
    String key = dataSource.getRealObjectType() + "@@" + "multiOpOnames";
    // clear the cached names of a previous multi-object operation
    removeCachedObject(pageInfo, "", key);
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    if (!isMultiSel) {
      HashMap props = new HashMap();
      String controllerURL = "";
      // The descriptor returns -1 when the object type has no name column. In that case no oname
      // is passed and the target page gets only the type.
      if (nameColumnIndex != -1) {
        String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
        props.put("oname", oname);
      }
      String otype = dataSource.getRealObjectType();
      props.put("otype", otype);
      // Only DATAFILE and TABLESPACE set a page and controller. Any other type leaves
      // controllerURL empty, so the URL is built from the parameters alone.
      if (otype.equalsIgnoreCase("DATAFILE")) {
          props.put("pageName", "/database/storage/datafile/dbfGenPage");
          controllerURL = request.getContextPath() + "/console/database/storage/datafile";
      } else if (otype.equalsIgnoreCase("TABLESPACE")) {
          props.put("pageName", "/database/storage/tablespace/generalPage");
          controllerURL = request.getContextPath() + "/console/database/storage/tablespace";
      }
      props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
      props.put("event", "go");
      props.put("optionChoice", request.getParameter("optionChoice"));
      
      // PDB target attributes are added only for a single selection; the multi-select branch below
      // never calls this.
      addPDBTargetAttributes(request, dataSource, index, props);  
      String showdepURL = URLUtil.getURL(controllerURL, props);
      // The target, type, cmeTarget and cmeType request parameters are copied onto the forward URL
      // so the next page stays bound to the same target.
      PageForward pf = new PageForward(ParamUtil.appendParams(showdepURL, 
                                                              "target,type,cmeTarget,cmeType", request), true);
      setPageForward(pageInfo, pf);
      return pf;
    } else {
      // With nothing selected, this returns null and no forward is set, so the search page stays
      // in place.
      if (!hasSelections(pageInfo))
        return null;
      Vector onames = new Vector();
      if (nameColumnIndex != -1) {
        // Each selected row index is turned into its object name. The names go to the session
        // cache rather than the URL, which keeps the URL short however many rows are picked.
        for (int i = 0; i < indexes.size(); i++) {
          int ind = ((Integer)indexes.elementAt(i)).intValue();
          String oname = (String)dataSource.getDataAt(ind, nameColumnIndex);
          onames.add(oname);
        }
      }
      // This stores the list even when it is empty, which happens when there is no name column.
      // The target page reads it under the same key.
      setCachedObject(pageInfo, "", key, onames);
      String otype = dataSource.getRealObjectType();
      String controllerURL = "";
      HashMap props = new HashMap();
      props.put("otype", otype);
      if (otype.equalsIgnoreCase("DATAFILE")) {
          props.put("pageName", "/database/storage/datafile/dbfGenPage");
          controllerURL = request.getContextPath() + "/console/database/storage/datafile";
      } else if (otype.equalsIgnoreCase("TABLESPACE")) {
          props.put("pageName", "/database/storage/tablespace/generalPage");
          controllerURL = request.getContextPath() + "/console/database/storage/tablespace";
      }
      props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
      props.put("event", "go");
      props.put("optionChoice", request.getParameter("optionChoice"));
      String showdepURL = URLUtil.getURL(controllerURL, props);
      PageForward pf = new PageForward(ParamUtil.appendParams(showdepURL, 
                                                              "target,type,cmeTarget,cmeType", request), true);
      setPageForward(pageInfo, pf);
      return pf;
    }
  }

  private PageForward onGoReorganizeSchemaObject(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The cancel URL is both cached and sent as a parameter, so the reorg flow can return to this
    // search either way.
    setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));
    HashMap props = new HashMap();
    props.put("event", "launch");
    props.put("ltype", "reorgObjects");
    props.put("lctx", "schemaObject");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    int schemaColumnIndex = desc.getSchemaColumnIndex();
    if (nameColumnIndex != -1) {
      // Only the name column index is checked. The schema column index is used as is, so the
      // object types routed here are expected to have both columns.
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("otype", dataSource.getRealObjectType());
      props.put("sname", sname);
      props.put("oname", oname);
    }
    addPDBTargetAttributes(request, dataSource, index, props);   
    String controllerURL = request.getContextPath() + "/console/database/reorg/reorg";
    String forwardURL = URLUtil.getURL(controllerURL, props);
    PageForward pf = new PageForward(ParamUtil.appendParams(forwardURL, 
                                                            "target,type,cmeTarget,cmeType", request), true);
    return pf;
  }
  
  private PageForward onGoReorganizeTablespace(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {
    HttpServletRequest request = pageInfo.getServletRequest();
    setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));
    HashMap props = new HashMap();
    props.put("event", "launch");
    props.put("ltype", "reorgObjects");
    // The same launch as the schema-object reorg, with lctx set to tablespace, so no schema name
    // is sent.
    props.put("lctx", "tablespace");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    if (nameColumnIndex != -1) {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }
    addPDBTargetAttributes(request, dataSource, index, props);   
    String controllerURL = request.getContextPath() + "/console/database/reorg/reorg";
    String forwardURL = URLUtil.getURL(controllerURL, props);
    PageForward pf = new PageForward(ParamUtil.appendParams(forwardURL, "target,type,cmeTarget,cmeType", request), 
                                     true);
    return pf;
  }
  
  private PageForward onGoMakeLocal(PageInfo pageInfo, DBObjectsDataSource dataSource, int index) {
    HttpServletRequest request = pageInfo.getServletRequest();
    setCachedObject(pageInfo, "cancelURL", getSearchRedisplayUrl(pageInfo));
    HashMap props = new HashMap();
    props.put("event", "launch");
    // This reuses the reorg controller; ltype makeLocal picks a different flow within it.
    props.put("ltype", "makeLocal");
    props.put("lctx", "tablespace");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    if (nameColumnIndex != -1) {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }
    addPDBTargetAttributes(request, dataSource, index, props);   
    String controllerURL = request.getContextPath() + "/console/database/reorg/reorg";
    String forwardURL = URLUtil.getURL(controllerURL, props);
    PageForward pf = new PageForward(ParamUtil.appendParams(forwardURL, "target,type,cmeTarget,cmeType", request), 
                                     true);
    return pf;
  }  

  private PageForward onGoShrinkAdviceTs(PageInfo pageInfo, DBObjectsDataSource dataSource,
                                         int index) throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    Hashtable errors = new Hashtable();

    // When the segment advisor privileges are missing, this returns null and no forward is made.
    if (!privsAvailableForSegmentAdvisor(pageInfo, errors)) {
      return null;
    }

    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();

    if (nameColumnIndex != -1) {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }

    dataSource.getRealObjectType();
    // The object type is fixed to TABLESPACE rather than taken from the data source, because the
    // advisor scope page launched here works on tablespaces.
    props.put("otype", "TABLESPACE");
    props.put("pageName", "/database/shrinkAdv/scopeLaunchDirect");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("event", "go");
    addPDBTargetAttributes(request, dataSource, index, props);   
    String controllerURL =  request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";
    String showdepURL = URLUtil.getURL(controllerURL, props);
    PageForward pf = new PageForward(ParamUtil.appendParams(showdepURL, 
                                                            "target,type,cmeTarget,cmeType", request), true);
    return pf;
  }

  private PageForward onGoShrinkAdviceSchema(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
                                     throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    Hashtable errors = new Hashtable();

    // The same privilege gate as the tablespace advisor launch; on failure, null means no forward.
    if (!privsAvailableForSegmentAdvisor(pageInfo, errors)) {
      return null;
    }

    DBObjectDescriptor desc = dataSource.getDescriptor();
    int nameColumnIndex = desc.getNameColumnIndex();
    int schemaColumnIndex = desc.getSchemaColumnIndex();

    if (nameColumnIndex != -1) {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
      props.put("sname", sname);
    }

    // Here the real object type is sent, so one advisor entry point serves every schema object
    // type routed to this method.
    String otype = dataSource.getRealObjectType();
    props.put("otype", otype);
    props.put("pageName", "/database/shrinkAdv/scopeLaunchDirect");
    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("event", "go");
    addPDBTargetAttributes(request, dataSource, index, props);  
    String controllerURL = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";
    String showdepURL = URLUtil.getURL(controllerURL, props);
    PageForward pf = new PageForward(ParamUtil.appendParams(showdepURL, 
                                                            "target,type,cmeTarget,cmeType", request), true);
    return pf;
  }
  
  protected PageForward onShowRecycleBin(PageInfo pageInfo)
                                 throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection emConn = getEMConnection(pageInfo);
    // check minimum compatible version
    if (!emConn.isCompatibleVersionEqualOrHigher("10")) {
      ResourceBundle recoveryBundle = NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("UPDATE_MESSAGE"));
      errors.put("mainText", recoveryBundle.getString("INVALID_COMPATIBLE_ERROR"));
      request.setAttribute("errors", errors);
      return null;
    }
    HashMap props = new HashMap();
    String url = "/console/database/rec/flashback";
    url = request.getContextPath() + url;
    
    props.put("event", "showRecycleBin");
    // The cancel URL also carries objectType and otype, so that on return the search redisplays
    // the same object type.
    String page_redisplay = "/console/database/" + getControllerString() + "?event=" + "redisplay";
    String cancelURL = ParamUtil.appendParams(request.getContextPath() + page_redisplay, 
                                 "target,type,cmeTarget,cmeType,objectType,otype", request);
    props.put("cancelURL", cancelURL);
    // This relies on the search bean already cached under "objectSearchBean" by an earlier search.
    DBObjectsDataSource searchBean = (DBObjectsDataSource)getCachedObject(pageInfo, "objectSearchBean");
    DBObjectDescriptor desc = searchBean.getDescriptor();
    // The descriptor display name is a resource key, and its localized plural is passed to the
    // recycle bin page for its heading.
    String id = desc.getMCWInfo().getDisplayName();
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
    String pluralName = rb.getString(id);
    props.put("plural_name", pluralName);
    String fullURL = URLUtil.getURL(url, props);
    PageForward pf = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", 
                                                            request), true);
    setPageForward(pageInfo, pf);
    return pf;
  }
  
  private String getSynRefObjSQL(EMConnection conn) {

        // The join excludes the synonym's own row, where the target has the synonym's name and
        // owner and type SYNONYM. It also excludes partition and subpartition rows, so that one
        // synonym yields only its base object types.
        String sql = "SELECT o.object_type FROM sys.dba_synonyms s, sys.dba_objects o"
                   + " WHERE s.owner = ? AND o.owner = s.table_owner"
                   + " AND s.synonym_name = ?"
                   + " AND o.object_name = s.table_name AND not(o.object_name = s.synonym_name AND "
                   + "o.owner = s.owner AND o.object_type = 'SYNONYM') AND o.object_type not like '% PARTITION'"
                   + " AND o.object_type not like '% SUBPARTITION'";
      
      // The plain dictionary-view query is the default. It is replaced by a base-table query only
      // when the connection has the extra privileges or the monitor role. Every variant binds
      // owner first and synonym name second, so callers set the parameters in the same order
      // whichever text comes back.
      if(conn.hasAdditionalDbappsPrivs() ||conn.hasOEMMonitorRole()){
        if(conn.isOptionSupported((short) 25)) {
         // This variant reads the edition-aware object view and skips users of type# 2 on both the
         // synonym owner and the target owner. The DECODE turns type# into the same type names the
         // dictionary view reports, and the final NOT IN drops the type# values that the DECODE
         // maps to partition and subpartition kinds.
         sql = "SELECT DECODE(po.type#, " +
                  "0, 'NEXT OBJECT', " +
                  "1, 'INDEX', " +
                  "2, 'TABLE', " +
                  "3, 'CLUSTER', " +
                  "4, 'VIEW', " +
                  "5, 'SYNONYM', " +
                  "6, 'SEQUENCE', " +
                  "7, 'PROCEDURE', " +
                  "8, 'FUNCTION', " +
                  "9, 'PACKAGE', " +
                  "11, 'PACKAGE BODY', " +
                  "12, 'TRIGGER', " +
                  "13, 'TYPE', " +
                  "14, 'TYPE BODY', " +
                  "19, 'TABLE PARTITION', " +
                  "20, 'INDEX PARTITION', " +
                  "21, 'LOB', " +
                  "22, 'LIBRARY', " +
                  "23, 'DIRECTORY', " +
                  "24, 'QUEUE', " +
                  "28, 'JAVA SOURCE', " +
                  "29, 'JAVA CLASS', " +
                  "30, 'JAVA RESOURCE', " +
                  "32, 'INDEXTYPE', " +
                  "33, 'OPERATOR', " +
                  "34, 'TABLE SUBPARTITION', " +
                  "35, 'INDEX SUBPARTITION', " +
                  "39, 'LOB PARTITION', " +
                  "40, 'LOB SUBPARTITION', " +
                  "42, 'MATERIALIZED VIEW', " +
                  "43, 'DIMENSION', " +
                  "44, 'CONTEXT', " +
                  "47, 'RESOURCE PLAN', " +
                  "48, 'CONSUMER GROUP', " +
                  "51, 'SUBSCRIPTION', " +
                  "52, 'LOCATION', " +
                  "56, 'JAVA DATA', " +
                  "57, 'SECURITY PROFILE', " +
                  "'UNDEFINED') type " + 
                  "FROM sys.\"_CURRENT_EDITION_OBJ\" po, sys.\"_BASE_USER\" pu, " +
                  "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
                  "FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.\"_CURRENT_EDITION_OBJ\" o " +
                  "WHERE u.name = ? " +
                  "AND o.name = ? " +
                  "AND o.obj# = s.obj# AND o.type# = 5 AND u.type# != 2 AND o.owner# = u.user#" +
                  ") t WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# AND pu.type# != 2 AND po.type# not in (19, 20, 34,35,39,40)";
        }
        else if(conn.isVersionEqualOrHigher("12.0")) {
         // This variant matches the first one, but reads sys.obj$ directly and has no user type#
         // filter.
         sql = "SELECT DECODE(po.type#, " +
               "0, 'NEXT OBJECT', " +
               "1, 'INDEX', " +
               "2, 'TABLE', " +
               "3, 'CLUSTER', " +
               "4, 'VIEW', " +
               "5, 'SYNONYM', " +
               "6, 'SEQUENCE', " +
               "7, 'PROCEDURE', " +
               "8, 'FUNCTION', " +
               "9, 'PACKAGE', " +
               "11, 'PACKAGE BODY', " +
               "12, 'TRIGGER', " +
               "13, 'TYPE', " +
               "14, 'TYPE BODY', " +
               "19, 'TABLE PARTITION', " +
               "20, 'INDEX PARTITION', " +
               "21, 'LOB', " +
               "22, 'LIBRARY', " +
               "23, 'DIRECTORY', " +
               "24, 'QUEUE', " +
               "28, 'JAVA SOURCE', " +
               "29, 'JAVA CLASS', " +
               "30, 'JAVA RESOURCE', " +
               "32, 'INDEXTYPE', " +
               "33, 'OPERATOR', " +
               "34, 'TABLE SUBPARTITION', " +
               "35, 'INDEX SUBPARTITION', " +
               "39, 'LOB PARTITION', " +
               "40, 'LOB SUBPARTITION', " +
               "42, 'MATERIALIZED VIEW', " +
               "43, 'DIMENSION', " +
               "44, 'CONTEXT', " +
               "47, 'RESOURCE PLAN', " +
               "48, 'CONSUMER GROUP', " +
               "51, 'SUBSCRIPTION', " +
               "52, 'LOCATION', " +
               "56, 'JAVA DATA', " +
               "57, 'SECURITY PROFILE', " +
               "'UNDEFINED') type " + 
               "FROM sys.obj$ po, sys.\"_BASE_USER\" pu, " +
               "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
               "FROM sys.\"_BASE_USER\" u, sys.syn$ s, sys.obj$ o " +
               "WHERE u.name = ? " +
               "AND o.name = ? " +
               "AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#" +
               ") t WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# AND po.type# not in (19, 20, 34,35,39,40)";
        }
        else {
         // This variant matches the one above, but reads sys.user$ instead of the "_BASE_USER"
         // view.
         sql = "SELECT DECODE(po.type#, " +
                  "0, 'NEXT OBJECT', " +
                  "1, 'INDEX', " +
                  "2, 'TABLE', " +
                  "3, 'CLUSTER', " +
                  "4, 'VIEW', " +
                  "5, 'SYNONYM', " +
                  "6, 'SEQUENCE', " +
                  "7, 'PROCEDURE', " +
                  "8, 'FUNCTION', " +
                  "9, 'PACKAGE', " +
                  "11, 'PACKAGE BODY', " +
                  "12, 'TRIGGER', " +
                  "13, 'TYPE', " +
                  "14, 'TYPE BODY', " +
                  "19, 'TABLE PARTITION', " +
                  "20, 'INDEX PARTITION', " +
                  "21, 'LOB', " +
                  "22, 'LIBRARY', " +
                  "23, 'DIRECTORY', " +
                  "24, 'QUEUE', " +
                  "28, 'JAVA SOURCE', " +
                  "29, 'JAVA CLASS', " +
                  "30, 'JAVA RESOURCE', " +
                  "32, 'INDEXTYPE', " +
                  "33, 'OPERATOR', " +
                  "34, 'TABLE SUBPARTITION', " +
                  "35, 'INDEX SUBPARTITION', " +
                  "39, 'LOB PARTITION', " +
                  "40, 'LOB SUBPARTITION', " +
                  "42, 'MATERIALIZED VIEW', " +
                  "43, 'DIMENSION', " +
                  "44, 'CONTEXT', " +
                  "47, 'RESOURCE PLAN', " +
                  "48, 'CONSUMER GROUP', " +
                  "51, 'SUBSCRIPTION', " +
                  "52, 'LOCATION', " +
                  "56, 'JAVA DATA', " +
                  "57, 'SECURITY PROFILE', " +
                  "'UNDEFINED') type " + 
                  "FROM sys.obj$ po, sys.user$ pu, " +
                  "(SELECT u.name owner, o.name syno, s.owner table_owner, s.name table_name , s.node dblink, o.obj# obj " +
                  "FROM sys.user$ u, sys.syn$ s, sys.obj$ o " +
                  "WHERE u.name = ? " +
                  "AND o.name = ? " +
                  "AND o.obj# = s.obj# AND o.type# = 5 AND o.owner# = u.user#" +
                  ") t WHERE po.name = t.table_name AND pu.name = t.table_owner AND po.owner# = pu.user# AND po.type# not in (19, 20, 34,35,39,40)";
        }
      }
    return sql;
  }
  
  protected boolean isUndoMgmt(PageInfo pageInfo) throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection conn = getEMConnection(pageInfo);
    // The empty default means a failed or empty lookup compares unequal to AUTO, so the method
    // then returns false and the caller goes on.
    String mode = "";
    try {
      stmt = conn.prepareStatement("select value from v$parameter where name = 'undo_management'");
      result = stmt.executeQuery();
      // Only the first row is read; undo_management is one parameter, so at most one value is
      // expected.
      if (result.next()) {
        mode = result.getString(1);
      }      
    } catch (SQLException e) {
      // ignore
    } finally {
      JDBCUtil.close(stmt, result);
    }
    // Under automatic undo management, this attaches the message and sets the redisplay page
    // before returning true. A caller that gets true should stop, because the page is already set.
    if (mode.equalsIgnoreCase("AUTO")) {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(RbsegmentMsg.class.getName(), request);
      errors.put("mainText", rb.getString("AUTO_UNDO_MGMT_DB"));
      request.setAttribute("errors", errors);
      setRequestAttributes(pageInfo);
      pageInfo.setFileName(onRedisplay(pageInfo));           
      return true;
    }
    return false;
  }

  private boolean isTempDatafile(PageInfo pageInfo, String tablespace) {
    HttpServletRequest request = pageInfo.getServletRequest();
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection conn = getEMConnection(pageInfo);
    boolean bTemp = false;
    // This check runs before any query, so a CDB-scope request fails with an IllegalStateException
    // rather than returning false.
    if (isCDB(request))
      throw new IllegalStateException("isTempDatafile: called from CDB scope");
    try {
      // The product of the two DECODEs is 1 only when the tablespace is both TEMPORARY and locally
      // managed, and 0 otherwise; getBoolean maps 1 to true. With no matching row, or any failure,
      // the result stays false.
      stmt = conn.prepareStatement("SELECT DECODE(contents, 'TEMPORARY', 1, 0) * DECODE(extent_management, 'LOCAL', 1, 0) FROM sys.dba_tablespaces WHERE tablespace_name = ?");
      stmt.setString(1, tablespace);
      result = stmt.executeQuery();
      if (result.next()) {
        bTemp = result.getBoolean(1);
      }      
    } catch (SQLException e) {
      // ignore
    } catch (Exception e) {
      // ignore
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return bTemp;
  }

  private boolean isDatafileDroppable(PageInfo pageInfo, String name) {
    CallableStatement cstmt = null;
    EMConnection conn = getEMConnection(pageInfo);
    // This starts as true, so a failed or throwing call reports the datafile as droppable. Only a
    // successful call that returns 0 makes it false.
    boolean bCanDrop = true;
    try {
      cstmt= conn.prepareCall("BEGIN DBMS_SPACE.ISDATAFILEDROPPABLE_NAME(:1,:2); END;");
      cstmt.setString(1, name);
      // Slot 2 is the OUT parameter of the PL/SQL call; it must be registered before execute() so
      // getInt(2) can read it afterwards.
      cstmt.registerOutParameter(2, java.sql.Types.INTEGER);
      cstmt.execute();
      int res = cstmt.getInt(2);
      bCanDrop = (res != 0);
    } catch (SQLException e) {
      // ignore
    } catch (Exception e) {
      // ignore
    } finally {
      JDBCUtil.close(cstmt);
    }
    return bCanDrop;
  }

}
