/*
 * Builds the confirmation text for removing a monitored target and, once the user confirms,
 * deletes it and sends the browser back where it came from. handleEvent reads the target, its type
 * and an event from the request, then composes a message and optional bullet lists for that type
 * and stores them as request attributes (deleteMsg, notRemoveable, instList, agentMsg,
 * downEmdList) for the confirmation page. After that the event decides the outcome: refresh
 * renders the page and saves returnUrl in the session, continue runs the type-specific delete, and
 * cancel or okAfterDelete redirect. The session returnUrl saved on refresh is the fallback for
 * later events that arrive without one. Private helpers turn Vectors of strings into bulleted list
 * beans, returning null for an empty list.
 */
package oracle.sysman.db.rac.conf;

import java.io.IOException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.BulletedListBean;
import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Declares no instance fields; everything a request needs is passed through request and session
 * attributes, and the only static state is the logger.
 */
public class RacTargetDeleteController extends PageHandler
{
 private static final Log4jLogger m_logger = Log4jLogger.getInstance(RacTargetDeleteController.class.getName());

  /**
   * Page rendered for the refresh event, which is also the event used when none is given.
   */
  protected String getDefaultPage()
  {
    return "/rac/conf/delete";
  }

  /**
   * Returns null after setting a file name to render a page in place, or a PageForward to redirect
   * to returnUrl.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    // type picks the branch below; a type that matches no branch leaves deleteMsg empty and sets
    // no notRemoveable attribute.
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    m_logger.info(new StringBuilder().append("target delete call for").append(type).append(" ").append(target).toString());
    // Both bundles are exposed as request attributes so the page can look up its own localized
    // strings.
    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
    request.setAttribute("racMsgBundle", new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));
    String event = request.getParameter("event");
    // A request with no event is treated as refresh, so the first visit shows the confirmation
    // page.
    if (event == null)
      event = "refresh";

    // Only the rac_database branch can set this, after pinging the target's agents; it decides
    // agentMsg near the end.
    boolean agentDown = false;
    boolean noSuchTarget = false;
    new DictionaryData();
    ResourceBundle bundle = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    // Starts empty so the deleteMsg attribute is still a string when no branch writes it.
    String deleteMsg = "";

    if (type.equals("cluster"))
    {
      CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");

      // Key is target, type and "Components" run together, e.g. target "c1" of type "cluster"
      // gives "c1clusterComponents"; its cache entry is removed before the member list is read.
      String key = new StringBuilder().append(target).append(type).append("Components").toString();
      cacheManager.removeCachedObject(key);

      Vector hosts = RacTargetUtil.getComps(pageInfo, target, type);
      // A cluster with no member hosts gets the ready-to-delete text; otherwise the hosts are
      // listed. This is the only place notRemoveable is set to "true".
      if ((hosts == null) || (hosts.size() == 0))
      {
        deleteMsg = MessageFormat.format(bundle.getString("CLUSTER_READY_DELETE"), new Object[] { target });
        request.setAttribute("notRemoveable", "false");
      }
      else
      {
        request.setAttribute("notRemoveable", "true");
        deleteMsg = MessageFormat.format(bundle.getString("CLUSTER_DELETE"), new Object[] { target });
        BulletedListBean hostsList = getBulletedList(hosts);
        request.setAttribute("instList", hostsList);
      }
    }
    else if (type.equals("has"))
    {
      ArrayList clusterHost = new ArrayList();
      Connection conn = null;
      try
      {
        conn = Utils.getReposConnection();
        // A non-empty result means the HAS belongs to a cluster; its element 0 fills the second
        // argument of the message.
        clusterHost = ClusterUtil.getHasClusterAndHost(conn, target, type);
        if ((clusterHost != null) && (clusterHost.size() > 0))
        {
          deleteMsg = MessageFormat.format(bundle.getString("HAS_INSTANCE_DELETE"), new Object[] { target, (String)clusterHost.get(0) });
          request.setAttribute("notRemoveable", "false");
        }
        else
        {
          // Targets that hold a "manages" association to this HAS are listed as "name (type)"
          // bullets.
          ArrayList<ManageableEntity> assocTargets = RacTargetUtil.getInverseAssociations(conn, target, type, "manages");

          Vector targetList = new Vector();

          for (ManageableEntity assocTarget : assocTargets) {

            targetList.add(assocTarget.getName() + " (" + assocTarget.getType() + ")");
          }

          // targetList is never null here, so the size test alone chooses between the listing
          // message and the plain delete message.
          if ((targetList != null) && (targetList.size() > 0))
          {
            deleteMsg = MessageFormat.format(bundle.getString("HAS_DELETE"), new Object[] { target });
            BulletedListBean bulletList = getBulletedList(targetList);
            request.setAttribute("instList", bulletList);
          }
          else
          {
            ResourceBundle dbbundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
            deleteMsg = MessageFormat.format(dbbundle.getString("DELETE_DB"), new Object[] { target, type });
          }

          // Both sub-cases leave the HAS removable; only the message and bullets differ.
          request.setAttribute("notRemoveable", "false");
        }
      }
      finally
      {
        // Runs even when a lookup throws, so the repository connection is always returned.
        JDBCUtil.close(conn);
      }

    }
    else if (type.equals("oracle_database"))
    {
      // System name, CDB flag and service count are read once up front and reused by both
      // sub-branches below.
      String systemName = RacTargetUtil.getDatabaseSystemName(pageInfo, target, type);
      String isCDB = RacTargetUtil.getPropValue(pageInfo, target, type, "CDB");
      m_logger.info(new StringBuilder().append("Inside block oracle_database").append(isCDB).toString());
      int serviceCount = RacTargetUtil.getServiceCount(pageInfo, target, type);
      // Set before branching; the standalone case at the end sets the same value again.
      request.setAttribute("notRemoveable", "false");

      Vector deletedTargetList = new Vector();
      ResourceBundle dbbundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
      String delMsg = "";

      // A database inside a database system gets a compound message with bullets; one without a
      // system is handled as a RAC instance or a standalone database.
      if (systemName != null)
      {
        Connection conn = null;
        ArrayList keyDbOfDbSys = null;
        try
        {
          conn = Utils.getReposConnection();
          // The connection is held only for the key-database lookup and closed before the message
          // is built.
          keyDbOfDbSys = RacTargetUtil.getKeyDatabase(conn, systemName, "oracle_dbsys");
        }
        finally
        {
          JDBCUtil.close(conn);
        }

        int index = 0;
        String keyDbName = null;
        // The system bullet is added only when this target is the system's key database (element
        // 0); otherwise keyDbName stays null.
        if ((keyDbOfDbSys != null) && (keyDbOfDbSys.size() > 0) && (((String)keyDbOfDbSys.get(0)).equals(target)))
        {
          keyDbName = (String)keyDbOfDbSys.get(0);
          delMsg = MessageFormat.format(dbbundle.getString("DELETE_DBSYS_DB_NAME"), new Object[] { systemName });
          // index counts bullets already added, so add(index++) keeps them in insertion order:
          // system, PDBs, services.
          deletedTargetList.add(index++, delMsg);
        }
        // The CDB property is compared case-insensitively, so "yes" and "YES" both select the
        // container message.
        if ("YES".equalsIgnoreCase(isCDB))
        {
          deleteMsg = MessageFormat.format(dbbundle.getString("DELETE_DB_CDB"), new Object[] { target });
          int pdbCount = RacTargetUtil.getPDBCount(pageInfo, target, type);
          if (pdbCount > 0)
          {
            // The count is passed as a string so MessageFormat prints it as is; 1200 stays "1200"
            // instead of being grouped as "1,200".
            delMsg = MessageFormat.format(dbbundle.getString("DELETE_CDB_PDB"), new Object[] { new StringBuilder().append(pdbCount).append("").toString() });
            deletedTargetList.add(index++, delMsg);
          }
        }
        else
        {
          String targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);
          deleteMsg = MessageFormat.format(dbbundle.getString("DELETE_DB_SI"), new Object[] { target, targetTypeLabel });
        }
        // Services take precedence: with one or more services the services suffix is added, and
        // the key-database suffix is added only when there are none.
        if (serviceCount > 0)
        {
          deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(dbbundle.getString("DELETE_DBSYS_DB_SERVICES"), new Object[0])).toString();

          delMsg = MessageFormat.format(dbbundle.getString("DELETE_DBSERVICE_DB"), new Object[] { new StringBuilder().append(serviceCount).append("").toString() });
          deletedTargetList.add(index++, delMsg);
        }
        else if ((keyDbName != null) && (keyDbName.equals(target)))
        {
          deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(dbbundle.getString("DELETE_DBSYS_DB"), new Object[0])).toString();
        }

        // The warning and bullet list appear only if some bullet was added; the proceed text on
        // the next step is always appended last.
        if (deletedTargetList.size() > 0)
        {
          deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(dbbundle.getString("DELETE_DB_WARNING"), new Object[0])).toString();

          BulletedListBean instList = getBulletedList(deletedTargetList);
          request.setAttribute("instList", instList);
        }
        deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(dbbundle.getString("DELETE_DB_PROCEED"), new Object[0])).toString();
      }
      else {
        // Without a system, a non-empty parent marks a RAC instance and uses the instance text;
        // notRemoveable is already "false" from above.
        String parent = RacTargetUtil.getParent(pageInfo, target, type);

        if ((parent != null) && (parent.length() > 0))
        {
          deleteMsg = MessageFormat.format(bundle.getString("RAC_INSTANCE_DELETE"), new Object[] { target, parent });
        }
        else
        {
          String targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);
          deleteMsg = MessageFormat.format(dbbundle.getString("DELETE_DB"), new Object[] { target, targetTypeLabel });
          request.setAttribute("notRemoveable", "false");
        }
      }
    }
    else if (type.equals("oracle_dbsys"))
    {
      Connection conn = null;
      try
      {
        conn = Utils.getReposConnection();
        // Element 0 of the result is used as the key database name and element 1 as its target
        // type.
        ArrayList dbNameNType = RacTargetUtil.getKeyDatabase(conn, target, type);
        ResourceBundle dbbundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
        String targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, type);

        if ((dbNameNType != null) && (dbNameNType.size() > 0))
        {
          String dbTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(request, (String)dbNameNType.get(1));

          deleteMsg = MessageFormat.format(bundle.getString("DELETE_DB_WITH_DBSYS"), new Object[] { target, targetTypeLabel, (String)dbNameNType.get(0), dbTypeLabel });
        }
        else
        {
          deleteMsg = MessageFormat.format(dbbundle.getString("DELETE_DB"), new Object[] { target, targetTypeLabel });
        }
        request.setAttribute("notRemoveable", "false");
      }
      finally
      {
        JDBCUtil.close(conn);
      }

    }
    else if (type.equals("rac_database"))
    {
      // Bullets are added in the order system, PDB count, services, instance count; message parts
      // in the order base, instance, optional services, warning.
      request.setAttribute("notRemoveable", "false");
      String isCDB = RacTargetUtil.getPropValue(pageInfo, target, type, "CDB");

      int index = 0;
      Vector deletedTargetList = new Vector();
      String systemName = RacTargetUtil.getDatabaseSystemName(pageInfo, target, type);
      // Unlike the single-database branch, an invalid or empty system name adds no bullet instead
      // of changing the message.
      if (Utils.isValidStringValue(systemName))
      {
        String idMsg = "RAC_DATABASE_DELETE_SYSDB";
        String delMsg = MessageFormat.format(bundle.getString(idMsg), new Object[] { systemName });
        deletedTargetList.add(index++, delMsg);
      }

      String idMsg = null;
      if ("YES".equalsIgnoreCase(isCDB))
      {
        idMsg = "RAC_DATABASE_DELETE_CDB";
        deleteMsg = MessageFormat.format(bundle.getString(idMsg), new Object[] { target });
        int pdbCount = RacTargetUtil.getPDBCount(pageInfo, target, type);
        if (pdbCount > 0)
        {
          idMsg = "RAC_DATABASE_CDB_PDB_DELETE";
          String delMsg = MessageFormat.format(bundle.getString(idMsg), new Object[] { new StringBuilder().append(pdbCount).append("").toString() });
          deletedTargetList.add(index++, delMsg);
        }
      }
      else
      {
        idMsg = "RAC_DATABASE_DELETE";
        deleteMsg = MessageFormat.format(bundle.getString(idMsg), new Object[] { target });
      }
      idMsg = "RAC_DATABASE_DELETE_INSTANCE";
      deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(bundle.getString(idMsg), new Object[0])).toString();
      int serviceCount = RacTargetUtil.getServiceCount(pageInfo, target, type);
      if (serviceCount > 0)
      {
        idMsg = "RAC_DATABASE_DELETE_SERVICES";
        // Here the count is passed as an Integer, so MessageFormat applies locale number
        // formatting, e.g. 1200 may print as "1,200".
        deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(bundle.getString(idMsg), new Object[] { Integer.valueOf(serviceCount) })).toString();

        idMsg = "DB_SERVICES";
        String delMsg = MessageFormat.format(bundle.getString(idMsg), new Object[] { Integer.valueOf(serviceCount) });
        // The raw count is appended in parentheses, e.g. three services gives the localized label
        // followed by " (3)".
        delMsg = new StringBuilder().append(delMsg).append(" (").append(serviceCount).append(")").toString();
        deletedTargetList.add(index++, delMsg);
      }
      idMsg = "RAC_DATABASE_DELETE_WARNING";
      deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(bundle.getString(idMsg), new Object[0])).toString();

      // The instance bullet is added only when the target has at least one component.
      int instanceCount = RacTargetUtil.getCompsCount(pageInfo, target, type);
      if (instanceCount > 0)
      {
        idMsg = "DB_INSTANCES";
        String delMsg = MessageFormat.format(bundle.getString(idMsg), new Object[0]);
        delMsg = new StringBuilder().append(delMsg).append(" (").append(instanceCount).append(")").toString();
        deletedTargetList.add(index++, delMsg);
      }
      // getBulletedList returns null when no bullet was added, so instList may be stored as null.
      BulletedListBean instList = getBulletedList(deletedTargetList);
      request.setAttribute("instList", instList);

      // Agents that fail the ping mark the delete as affected by a down agent and enable the agent
      // error text.
      BulletedListBean downEmds = getDownEmdsList(pageInfo, target, type);
      if ((downEmds != null) && (downEmds.getRows() != 0))
      {
        agentDown = true;
        request.setAttribute("downEmdList", downEmds);
        request.setAttribute("agentDown", "true");
        // Starts the forced flag unchecked; on continue a forced parameter equal to "on" chooses
        // the forced delete.
        request.setAttribute("forced", new Boolean(false));
      }
    }
    else if (type.equals("oracle_pdb"))
    {
      ResourceBundle dbbundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
      // Child entities are counted here for the warning and deleted before the PDB itself on
      // continue.
      ArrayList<ManageableEntity> appPdbList = RacTargetUtil.getChildEntities(pageInfo, target, type);

      String delMsg = "";
      Vector deletedTargetList = new Vector();
      int index = 0;
      deleteMsg = MessageFormat.format(dbbundle.getString("DELETE_DB_PDB"), new Object[] { target });

      if (appPdbList.size() > 0)
      {
        // Count passed as a string, as in the CDB case, so it is printed without number grouping.
        delMsg = MessageFormat.format(dbbundle.getString("DELETE_CDB_PDB"), new Object[] { new StringBuilder().append(appPdbList.size()).append("").toString() });
        deletedTargetList.add(index++, delMsg);

      }

      if (deletedTargetList.size() > 0)
      {
        deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(dbbundle.getString("DELETE_DB_WARNING"), new Object[0])).toString();

        BulletedListBean instList = getBulletedList(deletedTargetList);
        request.setAttribute("instList", instList);
      }
      deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(dbbundle.getString("DELETE_DB_PROCEED"), new Object[0])).toString();
      request.setAttribute("notRemoveable", "false");
    }
    else if ((type.equals("oracle_cloud_atp")) || (type.equals("oracle_cloud_adw")))
    {
      ResourceBundle dbbundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
      deleteMsg = MessageFormat.format(dbbundle.getString("DELETE_DB_AUTONOMOUS"), new Object[] { target });

      deleteMsg = new StringBuilder().append(deleteMsg).append(" ").append(MessageFormat.format(dbbundle.getString("DELETE_DB_PROCEED"), new Object[0])).toString();

      request.setAttribute("notRemoveable", "false");
    }

    // agentMsg is always set, to an empty string when no agent is down, so the page never reads a
    // missing attribute.
    if (agentDown)
    {
      request.setAttribute("agentMsg", bundle.getString("RAC_COMP_DELETE_AGENT_ERROR_MSG"));
    }
    else
    {
      request.setAttribute("agentMsg", "");
    }

    m_logger.debug(new StringBuilder().append("Delete messsage: ").append(deleteMsg).toString());
    request.setAttribute("deleteMsg", deleteMsg);

    // On refresh the returnUrl parameter is stored in the session; a null value removes the
    // attribute, as the servlet API defines.
    String returnUrl = request.getParameter("returnUrl");
    String newPage = null;
    if (event.equals("refresh")) {
      newPage = getDefaultPage();
      session.setAttribute("returnUrl", returnUrl);
    }
    else if (event.equals("continue"))
    {
      // Only the types listed below are deleted; any other type skips straight to the redirect.
      if (type.equals("oracle_database"))
      {
        RacTargetUtil.deleteTarget(pageInfo, target, type);
      }
      else if (type.equals("rac_database"))
      {
        String forced = request.getParameter("forced");
        // Only the exact value "on", as sent by a checked box, selects the forced RAC delete.
        if ((forced != null) && (forced.equals("on")))
          RacTargetUtil.deleteRacTarget(pageInfo, target, true);
        else
          RacTargetUtil.deleteRacTarget(pageInfo, target);
      }
      else if (type.equals("oracle_dbsys"))
      {
        Connection conn = null;
        try
        {
          // Connection opened just for the system delete and closed in the finally block even if
          // it fails.
          conn = Utils.getReposConnection();
          RacTargetUtil.deleteSystem(conn, target, type, false);
        }
        finally
        {
          JDBCUtil.close(conn);
        }

      }
      else if (type.equals("cluster"))
      {
        RacTargetUtil.deleteClusterTarget(pageInfo, target);
      }
      else if (type.equals("has"))
      {
        // HAS is the only type whose delete result is reported; success or failure becomes a
        // message on a result page instead of a redirect.
        boolean deleteSuccess = RacTargetUtil.deleteTarget(pageInfo, target, type);
        String deletedMsg = "";
        m_logger.info("Adding HAS target delete result message");
        if (deleteSuccess)
          deletedMsg = MessageFormat.format(bundle.getString("HAS_DELETE_SUCCESS"), new Object[] { target });
        else {
          deletedMsg = MessageFormat.format(bundle.getString("HAS_DELETE_FAIL"), new Object[] { target });
        }
        request.setAttribute("hasDelete", "true");
        request.setAttribute("deletedMessage", deletedMsg);
      }
      else if (type.equals("oracle_pdb"))
      {
        // Children are listed again at delete time and removed one by one before the parent PDB is
        // deleted.
        ArrayList<ManageableEntity> appPdbList = RacTargetUtil.getChildEntities(pageInfo, target, type);

        for (ManageableEntity manageableEntity : appPdbList)
        {
          RacTargetUtil.deleteTarget(pageInfo, manageableEntity.getName(), manageableEntity.getType());
        }

        RacTargetUtil.deleteTarget(pageInfo, target, type);
      }
      else if ((type.equals("oracle_cloud_atp")) || (type.equals("oracle_cloud_adw")))
      {
        RacTargetUtil.deleteTarget(pageInfo, target, type);
      }
      // Falls back to the URL saved in the session on refresh; a non-empty value is passed through
      // getValidUixUrl before use.
      if (returnUrl == null)
        returnUrl = (String)session.getAttribute("returnUrl");
      if (Utils.isValidStringValue(returnUrl)) {
        returnUrl = Utils.getValidUixUrl(pageInfo.getServletContext(), returnUrl);
      }
      // HAS renders the success page in place and saves returnUrl in the session, so a later
      // okAfterDelete without a returnUrl parameter can still find it.
      if(type.equals("has")){
    	  newPage = "/rac/conf/successPage";
          
          session.setAttribute("returnUrl", returnUrl);
          
          m_logger.info("Navigating after HAS target delete");
          
          pageInfo.setFileName(newPage);
          
          // Returns null after setting the file name, the same way refresh renders its page at the
          // end of the method.
          return null;
      }else
      return new PageForward(returnUrl, true);
    }
    else if (event.equals("cancel")) {
      // Cancel deletes nothing and redirects to the same resolved returnUrl as continue.
      if (returnUrl == null)
        returnUrl = (String)session.getAttribute("returnUrl");
      if (Utils.isValidStringValue(returnUrl)) {
        returnUrl = Utils.getValidUixUrl(pageInfo.getServletContext(), returnUrl);
      }
      return new PageForward(returnUrl, true);
    }
    else if (event.equals("okAfterDelete")) {
      // Same returnUrl resolution and redirect as cancel; no deletion is done for this event.
      if (returnUrl == null)
        returnUrl = (String)session.getAttribute("returnUrl");
      if (Utils.isValidStringValue(returnUrl)) {
        returnUrl = Utils.getValidUixUrl(pageInfo.getServletContext(), returnUrl);
      }
      return new PageForward(returnUrl, true);
    }if (newPage != null) {
      pageInfo.setFileName(newPage);
    }
    return null;
  }

  /**
   * Builds the breadcrumb path from the RAC tab links, copying the Vector into an array of the
   * same size.
   */
  public Link[] getNavigatorPath(PageInfo pinfo)
  {
    Vector links = new Vector();

    RacLinkFactory.addTabsInfo(pinfo.getServletContext(), pinfo.getServletRequest(), null, links);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Lists the system name first, when valid, followed by the target's components, as bullets.
   */
  public BulletedListBean getCompsList(PageInfo pageInfo, String target, String type)
  {
    Vector comps = RacTargetUtil.getComps(pageInfo, target, type);
    String systemName = RacTargetUtil.getDatabaseSystemName(pageInfo, target, type);
    Vector deletedTargetList = new Vector(comps);
    if (Utils.isValidStringValue(systemName)) {
      deletedTargetList.add(0, systemName);
    }
    return getBulletedList(deletedTargetList);
  }

  /**
   * Returns null when every agent answers, since getBulletedList maps an empty Vector to null.
   */
  public BulletedListBean getDownEmdsList(PageInfo pageInfo, String target, String type)
  {
    Vector downEmds = getDownEmds(pageInfo, target, type);
    return getBulletedList(downEmds);
  }

  /**
   * Null or empty input gives null rather than an empty bean, so callers can test for null; every
   * element must be a String.
   */
  private BulletedListBean getBulletedList(Vector comps)
  {
    if ((comps == null) || (comps.size() == 0))
    {
      return null;
    }
    BulletedListBean uiNode = new BulletedListBean();
    // Row count equals the number of items, e.g. three strings give three rows of OraDataText
    // styled text.
    uiNode.setRows(comps.size());

    for (int i = 0; i < comps.size(); i++) {
      StyledTextBean textBean = new StyledTextBean();
      textBean.setText((String)comps.elementAt(i));
      textBean.setStyleClass("OraDataText");
      uiNode.addIndexedChild(textBean);
    }
    return uiNode;
  }

  // Collects the agent URLs of the target that do not answer a ping.
  private Vector getDownEmds(PageInfo pageInfo, String target, String type)
  {
    Vector downEmds = new Vector();

    // All agents for the target, as URL strings; a null result simply yields an empty Vector
    // below.
    Vector emds = ClusterUtil.getAllEMDs(pageInfo.getServletContext(), pageInfo.getServletRequest(), target, type);

    for (int i = 0; emds != null && i < emds.size(); i++)
    {
      String emd = (String)emds.elementAt(i);
      // A negative ping result counts as down; zero or positive counts as reachable.
      if (ClusterUtil.pingEMDURL(emd) < 0)
      {
        downEmds.addElement(emd);
      }
    }
    return downEmds;
  }
}
