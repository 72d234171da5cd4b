/*
 * Fills the database operations page segment with a localized header and an ordered list of
 * related links. The links are schedule backup, execute SQL, backup configuration, alert log
 * content, backup report and SCN summary. Each URL is built from the request's context path plus a
 * fixed path, with the target name and type as query parameters. The header goes into the segment
 * context, the list goes into the request as "dbOperationsLinks", and rendering is handed to
 * dbOperationsSegment.jsp through the superclass.
 */
package oracle.sysman.db.adm;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.dblinks.DBLinksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class DBOperationsHandler extends PageSegmentHandler
{
  /**
   * Category is the log4j 1.x logging class, looked up by this handler's class.
   */
  private static final Category m_log = Category.getInstance(DBOperationsHandler.class);
  public static final String DB_OPERATIONS_HEADER ="dbOperationsHeader";
  /**
   * Rebuilt on every prepareData call and stored in the request. The handler instance is shared,
   * so prepareData is synchronized to keep each request's list separate.
   */
  private LinkedList m_links;

  private static final String RELATED_NAME_KEY = "name";
  private static final String RELATED_DESC_KEY = "desc";
  private static final String RELATED_LINK_KEY = "link";

  @Override
  protected synchronized PageForward prepareData( PageSegmentContext psc )
  {
    // The target and type request parameters identify the database whose operations are listed.
    HttpServletRequest request = psc.getHttpServletRequest();
    String targetName = request.getParameter( "target" );
    String targetType = request.getParameter( "type" );

    // They must be present
    if ( targetName == null || targetType == null )
    {
      // The method throws before anything is stored, so a request without these parameters leaves
      // no header or link list behind.
      throw new IllegalArgumentException( "Database Operations segment exception: target name and target type " +
        "parameters must be present in request." );
    }

    ResourceBundle dbobjrb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request );
    String dbOperationHeader = dbobjrb.getString( "DATABASE_OPERATIONS" );
    // DB_OPERATIONS_HEADER is the attribute name under which the JSP side can read the localized
    // header.
    psc.setAttribute(DB_OPERATIONS_HEADER,dbOperationHeader);

    // The list is replaced on every call; addRelatedLink appends to whichever list is current, so
    // it must run only inside this method.
    m_links = new LinkedList();
    Hashtable props = new Hashtable();
    String url = "";

    ResourceBundle bundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
    String backupWizardLink = "/faces/adf.task-flow";

    props = new Hashtable() ;
    props.put( "adf.tfDoc", "/WEB-INF/ha/sbrm/backupWizard/backup-wizard-task-flow.xml" ) ;
    props.put( "adf.tfId", "backup-wizard-task-flow" ) ;
    props.put( "target",targetName );
    props.put( "type",targetType );
    props.put( "ctxType","Databases" );
    // Here the URL points at the ADF task-flow servlet, and adf.tfDoc and adf.tfId select the
    // backup wizard flow.
    url = URLUtil.getURL( request.getContextPath() + backupWizardLink, props);
    addRelatedLink(bundle.getString("SCHEDULE_BACKUP"), bundle.getString("SCHEDULE_BACKUP_DESC"), url);

    ResourceBundle mtrb = NLSUtil.getBundle( MultiTargetMsg.class.getName(), request );
    // The same bundle key supplies both the name and the description. The URL comes from
    // MultiTargetUtil rather than from a props table.
    addRelatedLink( mtrb.getString("EXECUTE_SQL_CRUMB"), mtrb.getString( "EXECUTE_SQL_CRUMB" ),
      MultiTargetUtil.getExecuteSQLURL( request, targetName, targetType, "Databases" ) );

    String bkupConfigLink = "/faces/ha/sbrm/config/haConfigMainPage.jspx";
    props = new Hashtable();
    props.put( "target",targetName );
    props.put( "type",targetType );
    props.put( "ctxType","Databases" );
    url = URLUtil.getURL( request.getContextPath() + bkupConfigLink, props);
    addRelatedLink(bundle.getString("BACKUP_CONFIGURATION"), bundle.getString("BACKUP_CONFIGURATION_DESC"), url);

    props = new Hashtable() ;
    props.put( "target",targetName );
    props.put( "type",targetType );
    props.put( "ctxType","Databases" );
    props.put( "event", "launch" );

    url = URLUtil.getURL( request.getContextPath() + 
        "/console/database/instance/alertLogContent", props);
    addRelatedLink(bundle.getString("ALERT_LOG_CONTENT"), bundle.getString("ALERT_LOG_CONTENT"), url);
    // The table from the alert log link is reused, so its "event"="launch" entry is also carried
    // into the backup report URL.
    props.put( "target",targetName );
    props.put( "type",targetType );
    props.put( "ctxType","Databases" );
    url = URLUtil.getURL( request.getContextPath() + "/console/database/rec/grpBkp", props);
    addRelatedLink(bundle.getString("VIEW_BACKUP_REPORT"), bundle.getString("VIEW_BACKUP_REPORT"), url);

    ResourceBundle dbLinksBundle = NLSUtil.getBundle( DBLinksMsg.class.getName(), request );
    props = new Hashtable() ;
    props.put( "target",targetName );
    props.put( "type",targetType );
    props.put( "event", "groupView" );
    url = URLUtil.getURL( request.getContextPath() + "/console/database/dblinks", props);
    addRelatedLink(dbLinksBundle.getString("VIEW_SCN_SUMMARY"), dbLinksBundle.getString("VIEW_SCN_SUMMARY"), url);

    // The attribute holds the list built during this call, with entries in the order they were
    // added.
    request.setAttribute("dbOperationsLinks",m_links);

    psc.setFileName( "/database/dbOperationsSegment.jsp" );
    // The superclass receives the context after the JSP file name has been set on it.
    return super.prepareData(psc);
  }

  private void addRelatedLink(String name, String desc, String dest)
  {
    // Each link is a HashMap with the keys "name", "desc" and "link", appended to the current
    // list.
    HashMap m = new HashMap();
    m.put(RELATED_NAME_KEY, name);
    m.put(RELATED_DESC_KEY, desc);
    m.put(RELATED_LINK_KEY, dest);

    m_links.add(m);
  }

}
