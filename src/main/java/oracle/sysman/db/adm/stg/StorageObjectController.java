/*
 * Routes the operation chosen on a storage object's view or edit page to a follow-up page, or runs
 * it at once and redisplays the object. onOperationsGo reads the main bean and the otype and
 * selectedOperationChoice request parameters. It builds a property map that starts with oname,
 * cancelURL and otype, and each choice adds keys, delegates to onGoStorage or onGoRbsegment, or
 * issues a command through the descriptor's command handler. The map and the request's target,
 * type, cmeTarget and cmeType become one page forward. isObjectInViewMode picks view or edit,
 * while setASMProperty uses getRepositoryConnection to ask the agent to recompute target
 * properties.
 */
package oracle.sysman.db.adm.stg;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogObject;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;

public class StorageObjectController extends DBController
{
  /**
   * Handles the operation selected for the current storage object.
   */
  protected String onOperationsGo(PageInfo pageInfo)
          throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObject bean = null;

    // get the object being viewed or edited
    Object object = getMainBean(pageInfo);

    Locale locale = NLSUtil.getClientLocale(request);

    // With no main bean, the request's pageName parameter is returned as is and no page forward is
    // set.
    if (object == null)
    {
      return request.getParameter("pageName");
    }
    if (object instanceof DBObject)
    {
      bean = (DBObject)object;
    }

    String oname = bean.getName();
    String otype = request.getParameter("otype");

    // The descriptor is looked up from otype, and its getUrl is the base page for most branches
    // and for the failure forward in the catch block.
    DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);
    DBObjectCommandHandler commHandler = desc.getCommandHandler();
    commHandler.setLocale(locale);

    // get the resource bundles
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());

    // cancel action will return to pageURL
    String cancelUrl = getViewEditCancelUrl(pageInfo);

    // prepare with info to be forwarded to next page
    HashMap props = new HashMap();
    // These keys become query parameters of the final URL, and branches may overwrite them; for
    // example, cancelURL is replaced by the search redisplay URL after read-only, writable and
    // redo log commands.
    props.put("oname", oname);
    props.put("cancelURL", cancelUrl);
    props.put("otype", otype);

   // URL to be dispatched to
    String url = "";

    // A null choice skips the whole block, so nothing is forwarded and null is returned.
    String sChoice = request.getParameter("selectedOperationChoice");

    try
    {
      if (sChoice != null)
      {
        // The choice is cached under prevEvent before any branch runs, so it is recorded even when
        // the operation later fails.
        this.setCachedObject(pageInfo, "prevEvent", sChoice);

        if ( sChoice.equals("CREATE_LIKE") )
        {
          props.put("event", "createLike");
          props.put("otype", otype);
          url = request.getContextPath() +desc.getUrl();
        }
        else if (sChoice.equals("GENERATE_DDL"))
        {
          props.put("event", "showDDL");
          props.put("backURL", cancelUrl);
          url = request.getContextPath() + desc.getUrl();
        }
        else if (sChoice.equals("PLACE_ONLINE") || sChoice.equals("TAKE_OFFLINE"))
        {
          // Datafiles and tablespaces go to their general page and rollback segments to their own
          // page; for any other otype the url stays empty.
          if (otype.equals("DATAFILE") || otype.equals("TABLESPACE"))
          {
            url = onGoStorage(pageInfo, props);
          }
          if (otype.equals("RB_SEGMENT"))
          {
            url = onGoRbsegment(pageInfo, props);
          }
        }
        else if(sChoice.equals("SHOW_DEPENDENCIES"))
        {

          props.put("otype", otype);
          props.put("pageName", "/database/showdep/showDependencies");
          props.put("event", "go");
          // Missing target and type parameters default to empty strings, so the map never holds
          // null for them.
          String target = "";
          if(request.getParameter("target") != null)
          {
            target = request.getParameter("target");
          }
          
          String type = "";
          if(request.getParameter("type") != null)
          {
            type = request.getParameter("type");
          }
          props.put("target", target);
          props.put("type", type);
          url = request.getContextPath()
                + "/console/database/showdep/showdep";
          
        }
        else if(sChoice.equals("SHOW_STGLAYOUT"))
        {
          props.put("otype", otype);
          props.put("event", "storageLayoutTab");
          url = request.getContextPath()
                  + "/console/database/topology";
        }
        else if (sChoice.equals("ADD_DATAFILE"))
        {
          EMConnection conn = getEMConnection(pageInfo);
          // The bigfile check runs only on a connection of version 10.1.0 or higher; with no
          // connection or an older version the choice goes straight to onGoStorage.
          if (conn != null && conn.isVersionEqualOrHigher("10.1.0"))
          {
            PreparedStatement stmt = null;
            ResultSet result = null;
            try
            {
              // Any row whose first column is YES for the tablespace named oname sets an errors
              // attribute and returns null with no page forward.
              stmt = conn.prepareStatement(bigfiles_sql);
              stmt.setString(1, oname);
              result = stmt.executeQuery();
              while (result.next())
              {
                if (result.getString(1).equalsIgnoreCase("YES"))
                {
                  Hashtable bfterrors = new Hashtable();
                  ResourceBundle stgrb = NLSUtil.getBundle(oracle.sysman.db.rsc.stor.TablespaceMsg.class.getName(), request);
                  bfterrors.put("titleText", rb.getString("VALIDATION_ERROR"));
                  bfterrors.put("mainText",stgrb.getString("BFT_DATAFILE_ERROR"));
                  request.setAttribute("errors", bfterrors);
                  return (null);
                }
              }
            }
            catch (SQLException e)
            {
              // A SQL failure is reported the same way, with the exception message as mainText,
              // and no forward is set.
              Hashtable sqlerror = new Hashtable();
              sqlerror.put("titleText", rb.getString("SQL_ERROR"));
              sqlerror.put("titleText", rb.getString("SQL_ERROR"));
              sqlerror.put("mainText", e.getMessage());
              request.setAttribute("errors", sqlerror);
              return (null);
            }
            finally
            {
              // Runs on every exit from the try, including both early returns, so the statement
              // and result set are closed each time.
              JDBCUtil.close(stmt, result);
            }
          }
          url = onGoStorage(pageInfo, props);
        }
        else if (sChoice.equals("MAKE_LOCAL")  )
        {
          props.put("event", "launch"); 
          props.put("ltype", "makeLocal");
          props.put("lctx", "tablespace");
          url = request.getContextPath()
                  + "/console/database/reorg/reorg";
        }
        else if (sChoice.equals("MAKE_READONLY") || sChoice.equals("MAKE_WRITABLE"))
        {
          // The command runs immediately with oname in its context, and the same object page is
          // then redisplayed with a success message; a failure reaches the outer catch.
          AdminObjectContext context = new AdminObjectContext();
          context.setContextAttribute("oname", oname);
          DBObject emo = (DBObject)commHandler.commandIssued(
              sChoice, getEMConnection(pageInfo), context);

          // redisplay 
          props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
          props.put("event", isObjectInViewMode(pageInfo)?
                    "view":"edit");
          props.put("otype", otype);
          props.put("operation_successful", rb.getString("SUCCESS_OPERATION_TBS"));
          url = request.getContextPath() + desc.getUrl();

        }
        else if (sChoice.equals("REORGANIZE_TBSPC"))
        {
          props.put("event", "launch"); 
          props.put("ltype", "reorgObjects");
          props.put("lctx", "tablespace");
          url = request.getContextPath()
            + "/console/database/reorg/reorg";
        }
        else if (sChoice.equals("REORGANIZE_TBSPC"))
        {
          props.put("pageName", "/database/shrinkAdv/scopeLaunchDirect");         
          props.put("event", "go");           
          url = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";           
        }
        else if(sChoice.equals("SHRINK"))
        {
          url = onGoRbsegment(pageInfo, props);
        }

        else if (sChoice.equals("SWITCH_LOGFILE")  ||
                sChoice.equals("FORCE_CHECKPOINT") ||
                sChoice.equals("CLEAR_LOGFILE") ||
                sChoice.equals("SIZING_ADVICE"))
        {
          if (otype.equals("REDOLOG"))
          {
            // The cast relies on the bean being a RedoLogObject whenever otype is REDOLOG.
            int thread = ((RedoLogObject)bean).getThreadNum();
            EMConnection conn = getEMConnection(pageInfo);

            // For RAC, switch and checkpoint run on the instance that owns the log's thread
            if (conn != null && conn.isOptionSupported((short) 2) &&
                (sChoice.equals("SWITCH_LOGFILE") || sChoice.equals("FORCE_CHECKPOINT")))
            {
              // When the log's thread differs from this connection's thread, conn is replaced by a
              // connection to the owning instance from the meta connection manager. If the
              // instance name or meta connection is missing, conn becomes null and is passed to
              // the handler as null.
              if (thread != conn.getThreadNumber())
              {
                String targetName = request.getParameter("target");
                String targetType = request.getParameter("type");
                DBMetaConnectionMgr mgr = getMetaConnectionMgr(pageInfo);
                DBMetaConnection metaConn = mgr.getMetaConnection(targetName, targetType);

                String inst = conn.getInstanceName(thread);
                if (inst != null && metaConn != null)
                  conn = (EMConnection)metaConn.getDBConnection(inst);
                else
                  conn = null;
              }
            }

            AdminObjectContext context = new AdminObjectContext();
            context.setContextAttribute("oname", oname);            
            Object obj = commHandler.commandIssued(
                sChoice, conn, context);
            String confirmation = null;
            int currInterval = 0;
            // Only SIZING_ADVICE reads an Integer result as the current interval; a null or
            // non-Integer result leaves it at 0.
            if (obj != null && obj instanceof Integer && sChoice.equals("SIZING_ADVICE"))
            {
              currInterval = ((Integer)obj).intValue();
            }

            if (sChoice.equals("SWITCH_LOGFILE"))
            {
              confirmation = rb.getString("MSG_SUCCESS_SWITCHED");
            }
            else if (sChoice.equals("FORCE_CHECKPOINT"))
            {
              confirmation = rb.getString("MSG_SUCCESS_CHECKPOINT");
            }
            else if (sChoice.equals("CLEAR_LOGFILE"))
            {
              confirmation = rb.getString("MSG_SUCCESS_CLEARED");
            }
            else if (sChoice.equals("SIZING_ADVICE"))
            {
              // Zero selects a no-data message, and a nonzero value is formatted into {0}. Passing
              // String.valueOf(1800) yields "1800" rather than a locale-grouped "1,800".
              if (currInterval == 0)
              {
                // The version is read from a fresh getEMConnection, not from conn, which may have
                // been swapped or set to null above.
                if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.0"))
                  confirmation = rb.getString("MSG_SIZING_ADVICE_10I_NO_DATA");
                else
                  confirmation = rb.getString("MSG_SIZING_ADVICE_NO_DATA");
              }
              else
              {
                if (getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.0"))
                {
                  Object[] args = { String.valueOf(currInterval) };
                  MessageFormat msgFmt = new MessageFormat(rb.getString("MSG_SIZING_ADVICE_10I_WITH_DATA"), locale);
                  confirmation = msgFmt.format(args);
                }
                else
                {
                  Object[] args = { String.valueOf(currInterval) };
                  MessageFormat msgFmt = new MessageFormat(rb.getString("MSG_SIZING_ADVICE_WITH_DATA"), locale);
                  confirmation = msgFmt.format(args);
                }
              }

            }

            // redisplay
            props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
            props.put("event", isObjectInViewMode(pageInfo)?
                      "view":"edit");
            props.put("otype", otype);
            props.put("operation_successful", confirmation);
            url = request.getContextPath() + desc.getUrl();
          }
        }
        else if (sChoice.equals("SHRINK_ADVICE_TS"))
        {
          props.put("pageName", "/database/shrinkAdv/scopeLaunchDirect");
          props.put("event", "go");
          url = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";
        }
        else if (sChoice.equals("SHOW_SEGMENTS"))
        {
          // If this is a temp tablespace, then don't allow the operation
          // to continue.
          if (((Tablespace) bean).isTemporary())
          {
            // A temporary tablespace gets its object page redisplayed with an information message
            // instead of the segments page; otype is still in the map from the start.
            ResourceBundle tsrb = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
            props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
            props.put("event", isObjectInViewMode(pageInfo)?
                      "view":"edit");
            props.put("operation_information", tsrb.getString("TS_NO_MAP_FOR_TEMP"));
            url = request.getContextPath() + desc.getUrl();
          }
          else
          {
            props.put("event", "go");
            props.put("optionChoice", sChoice);
            props.put("pageName", "/database/storage/tablespace/showSegments");
            url = request.getContextPath() + desc.getUrl();
          }
        }
        // The map is encoded onto url, the four target parameters are copied from the request, and
        // the result becomes the page forward.
        String fullURL = URLUtil.getURL(url, props);
        fullURL = ParamUtil.appendParams(fullURL,"target,type,cmeTarget,cmeType",request);
        setPageForward(pageInfo, new PageForward(fullURL, true));
      }
    }
    catch (Exception e)
    {
      // The choice is the error title, and operation_failed goes both into the request and into
      // the map. The map keeps oname, cancelURL, otype and whatever the branch added before
      // failing.
      request.setAttribute("operation_failed", e.toString());
      Hashtable errors = new Hashtable();
      errors.put("titleText", sChoice);
      errors.put("mainText", e.toString());
      request.setAttribute("errors", errors );
      props.put("event", isObjectInViewMode(pageInfo)?
                "view":"edit");
      props.put("operation_failed", e.toString());
      url = request.getContextPath() + desc.getUrl();
      String fullURL = ParamUtil.appendParams(
                                URLUtil.getURL(url, props),"target,type,cmeTarget,cmeType",
                                request);      
      setPageForward(pageInfo, new PageForward(fullURL, true));
    }
    // Once a bean exists this always returns null, and navigation happens only through the page
    // forward set above.
    return null;
  }

  /**
   * A null choice becomes an empty optionChoice. event go and optionChoice are put for every
   * otype, but a page and servlet URL are set only for DATAFILE and TABLESPACE, and otherwise the
   * url is empty.
   */
  protected String onGoStorage(PageInfo pageInfo, HashMap props)
  {
    String url = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    String otype = request.getParameter("otype");
    String sChoice = request.getParameter("selectedOperationChoice");
    if (sChoice == null)
    {
      sChoice = "";
    }
    props.put("event", "go");
    props.put("optionChoice", sChoice);

    if (otype.equals("DATAFILE"))
    {
      props.put("pageName", "/database/storage/datafile/dbfGenPage");
      url = request.getContextPath() + "/console/database/storage/datafile";
    }
    else if (otype.equals("TABLESPACE"))
    {
      props.put("pageName", "/database/storage/tablespace/generalPage");
      url = request.getContextPath() + "/console/database/storage/tablespace";
    }
    return url;
  }

  /**
   * The request's sname parameter is passed on unchanged, and the rollback segment servlet is used
   * whatever the choice.
   */
  protected String onGoRbsegment(PageInfo pageInfo, HashMap props)
  {
    String url = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    String sChoice = request.getParameter("selectedOperationChoice");
    if (sChoice == null)
    {
      sChoice = "";
    }
    props.put("sname", request.getParameter("sname"));
    props.put("event", "go");
    props.put("optionChoice", sChoice);
    props.put("pageName", "/database/storage/rbsegment/pageRbsegment");
    url = request.getContextPath() + "/console/database/storage/rbsegment";
    return url;
  }

  /**
   * Gets the metaConnectionMgr from the session
   *
   * @return the metaConnectionMgr
   */
  private DBMetaConnectionMgr getMetaConnectionMgr(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession(true) creates a session if none exists, so the manager lookup always has one.
    HttpSession session = request.getSession(true);
    return DBMetaConnectionMgr.getMetaConnectionMgr(session);
  }
  /**
   * Gets cancel url for view/edit page
   */
  protected String getViewEditCancelUrl(PageInfo pageInfo)
  {
    // The resulting URL reopens the same object in its current view or edit mode with the target
    // parameters. A main bean that is not a DBObject yields an empty string.
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObject bean = null;

    // get the object being viewed or edited
    Object object = getMainBean(pageInfo);

    if (object == null)
    {
      return request.getParameter("pageName");
    }
    if (object instanceof DBObject)
    {
      bean = (DBObject)object;
    }
    if ( bean == null)
      return "";   /* no need to redirect if bean is null */

    String otype = request.getParameter("otype");
    String oname = bean.getName();
    DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);
    String url = request.getContextPath() + desc.getUrl();
    HashMap props = new HashMap();
    props.put("oname", oname);
    props.put("otype", otype);
    props.put("event", isObjectInViewMode(pageInfo)?
              "view":"edit");
    String fullURL = URLUtil.getURL(url, props);
    fullURL = ParamUtil.appendParams(fullURL,
                          "target,type,cmeTarget,cmeType",request);
    return fullURL;
  }

  /**
   * Determines if object is in view mode.
   *
   * @param pageInfo the page info
   * @return true if object is in view mode; otherwise false
   */
  protected boolean isObjectInViewMode(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The result is true only for an exact match with one of seven view page names; a missing
    // pageName becomes "" and gives false, meaning edit mode.
    String pageName = request.getParameter("pageName");
    if (pageName == null)
    {
      pageName = "";
    }
    if (pageName.equals("/database/storage/redolog/redoLogView"))
    {
      return true;
    }
    if (pageName.equals("/database/storage/datafile/dbfView"))
    {
      return true;
    }
    if (pageName.equals("/database/storage/tablespace/viewPage"))
    {
      return true;
    }
    if (pageName.equals("/database/storage/archivelog/pageView"))
    {
      return true;
    }
    if (pageName.equals("/database/storage/rbsegment/pageView"))
    {
      return true;
    }

    if (pageName.equals("/database/storage/tmptbsgrp/pageView"))
    {
      return true;
    }

    if (pageName.equals("/database/storage/tmptbsgrp/viewTmpgrpPage"))
    {
      return true;
    }
    return false;
  }

  /**
   * Returns a repository connection, private if requested.
   *
   * @param pageInfo the page info
   * @param bPrivateConn whether a private connection is wanted
   * @return the connection, or null on a SQL error
   */
  protected EMConnection getRepositoryConnection(PageInfo pageInfo, boolean bPrivateConn)
  {
    // The connection service is looked up from the servlet context; a SQLException is swallowed
    // and null is returned, so callers must expect null.
    ConnectionService connSrv =
          (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                  ConnectionService.class.getName());
    EMConnection conn = null;
        
    try 
      {
        if (bPrivateConn)                          
          conn = (EMConnection)connSrv.getPrivateConnection(pageInfo.getServletRequest());
        else
          conn = (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());      
      }
    catch (SQLException e)
      {
      }
    return conn;
  }
 
    
  /**
   * Asks the agent to recompute the target properties of a database target
   * whose ASM instance property is still empty.
   *
   * @param pageInfo the page info
   * @param request the servlet request
   */
  protected void setASMProperty(PageInfo pageInfo, HttpServletRequest request)
  {      
    PreparedStatement stmt = null;
    ResultSet result = null;
    String targetType = request.getParameter("type");
    // Runs only for oracle_database targets; any other type returns without touching the
    // repository.
    if (!"oracle_database".equals(targetType))
    {      
      return;
    }

    String targetName = request.getParameter("target");  
    EMConnection repConn = getRepositoryConnection(pageInfo, false);
    String emdURL = null;
    // Reads the OSMInstance property of the target row matched by name and type.
    String osmInstanceSql = 
      "SELECT p.property_value FROM mgmt_target_properties p, " +
      "(SELECT target_guid FROM mgmt_targets where target_name=? and target_type=?) t " +                    
      "WHERE p.target_guid = t.target_guid AND p.property_name = 'OSMInstance'";
    try
    {                     
      stmt = repConn.prepareStatement(osmInstanceSql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      if (result.next())
      {
        String osmInst = result.getString(1);
        // The agent is asked only when the property row exists but its value is null or blank;
        // with no row nothing happens.
        if (osmInst == null || osmInst.trim().equals(""))
        {                    
          // The first statement is closed before its variables are reused, since the finally block
          // closes only the last pair.
          JDBCUtil.close(stmt, result);
          stmt = repConn.prepareStatement("SELECT emd_url FROM mgmt_targets " +
                                          "WHERE target_name = ? AND target_type = ?");
          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          result = stmt.executeQuery(); 
          if (result.next())
          {
            // Ask the target's agent to recompute its properties
            emdURL = result.getString(1);
            // The agent client comes from the target's emd_url, and the target ID is built from
            // its type and name; any failure is ignored by the catch.
            TMClient tmClient = TMClientFactory.getTMClient(emdURL);
            tmClient.recomputeTargetProperties(TargetID.generateID(targetType, targetName));
          }
        }
      }
    }
    catch(Exception e)
    {
     // Do nothing
    }
    finally
    {
      JDBCUtil.close(stmt, result);    
    }  
  }
       
  /**
   * Takes one bind value, the tablespace name, which onOperationsGo binds to oname unchanged.
   */
  private static String bigfiles_sql = "select bigfile from dba_tablespaces where tablespace_name = ?";
}
