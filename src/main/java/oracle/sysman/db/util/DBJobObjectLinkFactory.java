/*
 * Builds the trail of navigation links shown for database object and job pages, appending Link
 * objects to a caller-supplied Vector in display order. The PageInfo overloads wrap the current
 * page path in a new Link and hand off to the ServletContext and HttpServletRequest overloads,
 * which read the target, type and otype request parameters. For a single database target,
 * addTargetLinks first appends the console-mode root links from addTabsInfo and then the database
 * home link from addDBTargetLinks, so the order of these two calls fixes the order of the trail. A
 * search-results link can be appended after them, labelled with the localized plural of the
 * searched object type. The pageNum argument defaults to 4 and is passed into the home link URL.
 */
package oracle.sysman.db.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBConstants;
import oracle.sysman.db.uix.DBLinkFactory;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class DBJobObjectLinkFactory extends DBLinkFactory implements DBConstants {

  public DBJobObjectLinkFactory() {
    this.setName("database");

  }

  /**
   * Returns no path for any link; the trails in this class come only from the static add methods
   * below.
   */
  @Override
  public Link[] getNavigatorPath(ServletContext context, HttpServletRequest request, Link link) {
    return (null);
  }

  /**
   * Adds the correct target links.  Whether they be for the cluster database,
   * cluster database instance, or single database.
   * @param pageInfo the page to populate
   * @param links the current list of links
   */
  public static void addTargetLinks(PageInfo pageInfo, Vector links) {
    // Uses 4 as the default pageNum, the same default as the other overloads.
    addTargetLinks(pageInfo, links, 4);
  }

  /**
   * Adds the correct target links.  Whether they be for the cluster database,
   * cluster database instance, or single database.
   * @param pageInfo the page to populate
   * @param links the current list of links
   * @param pageNum the number of tabs to go back
   */
  public static void addTargetLinks(PageInfo pageInfo, Vector links, int pageNum) {
    // A cluster database launch is checked before a cluster instance launch, so if both tests held
    // only the cluster links would be added. Only the single-database case falls through to this
    // class's own tab and database links.
    if (RacLinkFactory.isLaunchedFromRac(pageInfo))
      RacLinkFactory.addRACTargetLinks(pageInfo, links, pageNum);
    else if (RacLinkFactory.isLaunchedFromRacInstance(pageInfo))
      RacLinkFactory.addCompositeLinks(pageInfo, links, pageNum);
    else {
      // The link carries only the page path as its name; addDBTargetLinks later copies that name
      // onto the database home link.
      Link myLink = new Link();
      myLink.setName(pageInfo.getPath());
      addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, links, pageNum);
    }
  }

  public static void addTabsInfo(PageInfo pageInfo, Vector links) {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, links);
  }

  /**
   * Appends root links chosen by console mode, testing the modes in order so the first match wins.
   * Enterprise mode adds /, targets and db as plain Links; embedded DB Console mode adds / and
   * databaseHome as SelectionLinks; standalone DB mode adds only /. In any other mode nothing is
   * appended.
   */
  public static void addTabsInfo(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
    Link[] parentPath = null;

    LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context, LinkFactoryManager.class.getName());
    Link tmpLink = null;

    if (parentPath != null && parentPath.length != 0) {
      for (int i = 0; i < parentPath.length; i++)
        vect.addElement((parentPath[i]));
    } else if (EMServletUtil.isEnterpriseMode()) {
      tmpLink = new Link();
      tmpLink.setName("/");
      vect.addElement(tmpLink);
      tmpLink = new Link();
      tmpLink.setName("targets");
      vect.addElement(tmpLink);
      tmpLink = new Link();
      tmpLink.setName("db");
      vect.addElement(tmpLink);
    } else if (EMServletUtil.isEmbeddedDBConsoleMode()) {
      vect.addElement(new SelectionLink("/"));
      vect.addElement(new SelectionLink("databaseHome"));
    } else if (EMServletUtil.isDBStandaloneMode()) {
      vect.addElement(new SelectionLink("/"));
    }

  }

  public static void addTargetLinks(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
    addTargetLinks(context, request, link, vect, 4);
  }

  public static void addTargetLinks(ServletContext context, HttpServletRequest request, Link link, Vector vect, int pageNum) {
    // Tabs are added before the database link so that the root entries come first in the Vector.
    addTabsInfo(context, request, link, vect);

    addDBTargetLinks(context, request, link, vect, pageNum);
  }

  public static void addDBTargetLinks(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
    addDBTargetLinks(context, request, link, vect, 4);
  }

  /**
   * Appends exactly one link, pointing to the database home page and labelled with the target type
   * and target name.
   */
  public static void addDBTargetLinks(ServletContext context, HttpServletRequest request, Link link, Vector vect, int pageNum) {
    Link tmpLink = null;
    String targetName = request.getParameter("target");
    String target = "";
    String targetType = null;
    // Any failure while getting the localized type label is ignored; the label then comes from the
    // SP_DI_HEADER key of the DBMsg bundle.
    try {
      targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, "oracle_database");
    } catch (Exception e) { ///do nothing-default to local val...
    }

    if (targetType == null) {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      targetType = rb.getString("SP_DI_HEADER");
    }

    tmpLink = new Link();
    tmpLink.setName(link.getName());

    // DB-admin-only users get the fixed console database home URL with pageNum reduced by one, so
    // the default pageNum 4 yields pageNum=3. Other users get the URL that LinkingUtil builds from
    // pageNum and the target and type request parameters.
    if (LoginUtil.isDBAdminOnly(context, request)) {
      tmpLink.setDestination(request.getContextPath() + "/console/database/home?event=doLoad&pageNum=" + (pageNum - 1));
    } else {
      target = request.getParameter("target");

      String type = request.getParameter("type");
      String path = LinkingUtil.getHomepageURL(request, pageNum, target, type);
      tmpLink.setDestination(path);
    }

    // Both branches show the target request parameter after the label; the admin case uses the
    // value read into targetName at the top, the other case the value read into target above.
    if (LoginUtil.isDBAdminOnly(context, request)) {
      tmpLink.setText(targetType + ": " + targetName);
    } else {
      tmpLink.setText(targetType + ": " + target);
    }

    vect.addElement(tmpLink);

  }
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.dbobjlinkfactory");

  /**
   * Writes the whole stack trace of t as the text of a single error message, buffered in a
   * StringWriter sized at 1000 characters to start.
   */
  public static final void logStackTrace(Throwable t) {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }

  /**
   * Wraps the current page path in a Link and delegates to the request-based overload.
   */
  public static void addSearchResultLink(PageInfo pageInfo, Vector links, String text) {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addSearchResultLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, links, text);
  }

  /**
   * Appends a link back to the object search page with event=redisplay, adding the target, type
   * and otype request parameters through ParamUtil. A non-empty text argument is used as the
   * label; otherwise the label is the RESULTS string when no otype parameter is present, or the
   * plural form of otype.
   */
  public static void addSearchResultLink(ServletContext context, HttpServletRequest request, Link link, Vector vect, String text) {
    Link tmpLink = new Link();
    tmpLink.setName("SEARCH_RESULTS");
    String baseUrl = request.getContextPath() + "/console/database/databaseObjectsSearch?event=redisplay";
    tmpLink.setDestination(ParamUtil.appendParams(baseUrl, "target,type,otype", request));
    if (text != null && !text.equals("")) {
      tmpLink.setText(text);
    } else {
      String type = request.getParameter("otype");
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if (type == null) {
        tmpLink.setText(rb.getString("RESULTS"));
      } else {

        String pluralText = getPluralTextFromType(type, rb);
        tmpLink.setText(pluralText);
      }
    }
    vect.addElement(tmpLink);
  }

  /**
   * Given the Object Type input parameter, this function returns
   * the corresponding plural text represented by the object type.
   *
   * @param type
   * type of object, given as request parameter in search results
   * @param rb
   * ResourceBundle of localized text for this DB object type
   * @return 
   * returns a pluralized form corresponding to a given type. If given
   * type is not valid, returns default plural text
   */
  private static String getPluralTextFromType(String type, ResourceBundle rb) {
    // Matches type exactly and case-sensitively against each known object type. For example TABLE
    // yields the TABLES string, while table or any unknown type falls through to the RESULTS
    // string. ALL_SCHEMA_TYPE is looked up under a key of the same name rather than a plural.
    String pluralText;

    if (type.equals("TABLE"))
      pluralText = rb.getString("TABLES");
    else if (type.equals("INDEX"))
      pluralText = rb.getString("INDEXES");
    else if (type.equals("VIEW"))
      pluralText = rb.getString("VIEWS");
    else if (type.equals("SYNONYM"))
      pluralText = rb.getString("SYNONYMS");
    else if (type.equals("SEQUENCE"))
      pluralText = rb.getString("SEQUENCES");
    else if (type.equals("DATABASE_LINK"))
      pluralText = rb.getString("DATABASE_LINKS");
    else if (type.equals("PACKAGE"))
      pluralText = rb.getString("PACKAGES");
    else if (type.equals("PACKAGE_BODY"))
      pluralText = rb.getString("PACKAGE_BODIES");
    else if (type.equals("PROCEDURE"))
      pluralText = rb.getString("PROCEDURES");
    else if (type.equals("FUNCTION"))
      pluralText = rb.getString("FUNCTIONS");
    else if (type.equals("TRIGGER"))
      pluralText = rb.getString("TRIGGERS");
    else if (type.equals("JAVASOURCE"))
      pluralText = rb.getString("JAVASOURCES");
    else if (type.equals("JAVACLASS"))
      pluralText = rb.getString("JAVACLASSES");
    else if (type.equals("ARRAYTYPE"))
      pluralText = rb.getString("ARRAYTYPES");
    else if (type.equals("OBJECTTYPE"))
      pluralText = rb.getString("OBJECTTYPES");
    else if (type.equals("TABLETYPE"))
      pluralText = rb.getString("TABLETYPES");
    else if (type.equals("USER"))
      pluralText = rb.getString("USERS");
    else if (type.equals("TMPTBSGRP"))
      pluralText = rb.getString("TMPTBSGRPS");
    else if (type.equals("ROLE"))
      pluralText = rb.getString("ROLES");
    else if (type.equals("PROFILE"))
      pluralText = rb.getString("PROFILES");
    else if (type.equals("TABLESPACE"))
      pluralText = rb.getString("TABLESPACES");
    else if (type.equals("DATAFILE"))
      pluralText = rb.getString("DATAFILES");
    else if (type.equals("RB_SEGMENT"))
      pluralText = rb.getString("RB_SEGMENTS");
    else if (type.equals("REDOLOG"))
      pluralText = rb.getString("REDOLOGS");
    else if (type.equals("ARCHIVELOG"))
      pluralText = rb.getString("ARCHIVELOGS");
    else if (type.equals("RESOURCE_DIRECTIVE"))
      pluralText = rb.getString("RESOURCE_DIRECTIVES");
    else if (type.equals("RESOURCE_GROUP"))
      pluralText = rb.getString("RESOURCE_GROUPS");
    else if (type.equals("RESOURCE_PLAN"))
      pluralText = rb.getString("RESOURCE_PLANS");
    else if (type.equals("DIMENSION"))
      pluralText = rb.getString("DIMENSIONS");
    else if (type.equals("CUBE"))
      pluralText = rb.getString("CUBES");
    else if (type.equals("MEASFLDR"))
      pluralText = rb.getString("MEASFLDRS");
    else if (type.equals("MATERIALIZED_VIEW"))
      pluralText = rb.getString("MATERIALIZED_VIEWS");
    else if (type.equals("MATERIALIZED_VIEW_LOG"))
      pluralText = rb.getString("MATERIALIZED_VIEW_LOGS");
    else if (type.equals("REFRESH_GROUP"))
      pluralText = rb.getString("REFRESH_GROUPS");
    else if (type.equals("ALL_SCHEMA_TYPE"))
      pluralText = rb.getString("ALL_SCHEMA_TYPE");
    else
      pluralText = rb.getString("RESULTS");

    return pluralText;
  }

}
