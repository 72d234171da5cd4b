/*
 * Builds console URLs for the data masking definitions page, the format library, the masking
 * wizard and job submission, viewing a definition or one of its rules, database cloning and table
 * content display. It also wraps some of those URLs in navigation Link objects that it appends to
 * a caller's Vector. Each URL is the console servlet path from the servlet context plus a fixed
 * page path, with query parameters handed to URLUtil.getURL as a HashMap. Most builders set an
 * "event" parameter naming the action the target page runs, and the link builders reuse the URL
 * builders for their destinations.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.SitemapConstants;

public class MaskingLinkUtils {

    /**
     * Appends a link to the database home page. Its label is the localized DATABASE_INSTANCE
     * string, then ": ", then the target, so target "orcl" gives "<label>: orcl". A null list,
     * target or type makes the call a no-op.
     */
    public static void addDBHomePageLink( PageInfo pageInfo,
                                          Vector links,
                                          String target,
                                          String type ) {
        if( (links == null) || (target == null) || (type == null) ) {
            return;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        pageInfo.getServletContext();

        Link l = new Link();
        l.setName( "DATABASE" );
        // Label text comes from NLSUtil with the request, while addDataMaskingPageLink uses
        // ResourceBundle with the request locale; both read the DataMaskingMsg bundle.
        l.setText(oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString( NLSUtil.getBundle( DataMaskingMsg.class.getName(), request ), "DATABASE_INSTANCE" ) + ": " + target );
        HashMap prop = new HashMap();
        prop.put("target", target);
        prop.put("type", type);
        prop.put("event", "doLoad");
        prop.put("pageNum",SitemapConstants.SCHEMA_STR);
        // The type is URL-encoded only in the argument to LinkingUtil; the property map keeps the
        // raw type next to target, event doLoad and pageNum set to the sitemap schema constant.
        l.setDestination(LinkingUtil.getHomepageURL(request, URLUtil.encode( type ), prop));
        links.addElement( l );
    }

    /**
     * Appends a MASKING_DEFINITIONS link whose destination comes from getDataMaskingPageURL. It is
     * skipped on the same null checks as the other link builders.
     */
    public static void addDataMaskingPageLink( PageInfo pageInfo,
                                               Vector links,
                                               String target,
                                               String type ) {
        if( (links == null) || (target == null) || (type == null) ) {
            return;
        }
        Link l = new Link();
        l.setName( "MASKING_DEFINITIONS" );
        l.setText(oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString( ResourceBundle.getBundle( DataMaskingMsg.class.getName(), pageInfo.getServletRequest().getLocale() ), "MASKING_DEFINITIONS" ) );
        l.setDestination( getDataMaskingPageURL( pageInfo, target, type ) );
        links.addElement( l );
    }

    /**
     * Target and type are added only when both are non-null, so a missing one yields a URL that
     * carries only event=init.
     */
    public static String  getDataMaskingPageURL( PageInfo pageInfo,String target, String type ) {
    	ServletContext ctx = pageInfo.getServletContext();
        HashMap prop = new HashMap();
        if( target != null && type != null ) {
            prop.put( "target", target );
            prop.put( "type", type );
        }
        prop.put( "event", "init" );
        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/database/masking/definitions", prop);
    }

    /**
     * The caller's map is passed through unchanged, so the caller must supply event and any target
     * parameters.
     */
    public static String  getDataMaskingPageURL( PageInfo pageInfo,HashMap params ) {
    	ServletContext ctx = pageInfo.getServletContext();
        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/database/masking/definitions", params);
    }

    /**
     * Always targets the definitions page without target context, with event=init as the only
     * parameter.
     */
    public static String  getDataMaskingDefinitionsPageURL( ServletContext ctx ) {
         HashMap prop = new HashMap();
         prop.put( "event", "init" );
         return URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/database/masking/definitions", prop);
    }

    public static String  getDataMaskingDefinitionsPageURL( PageInfo pageInfo ) {
    	ServletContext ctx = pageInfo.getServletContext();
        return getDataMaskingDefinitionsPageURL( ctx );
    }

    /**
     * Delegates with null target and type, so the URL carries only event=init.
     */
    public static String  getDataMaskingFormatLibraryPageURL( ServletContext ctx ) {
        return getDataMaskingFormatLibraryPageURL (ctx, null,null);
    }
    public static String  getDataMaskingFormatLibraryPageURL( PageInfo pageInfo ) {
    	ServletContext ctx = pageInfo.getServletContext();
        return getDataMaskingFormatLibraryPageURL( ctx ,null,null);
    }

    /**
     * The ruleTemplates path here is the same as MaskingRuleTemplates.s_templatesDestRoot. Target
     * and type are added only when both are non-null.
     */
    public static String  getDataMaskingFormatLibraryPageURL( ServletContext ctx ,String target, String type) {
         HashMap prop = new HashMap();
         prop.put( "event", "init" );
         if( target != null && type != null ) {
            prop.put( "target", target );
            prop.put( "type", type );
         }
         return URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/database/masking/ruleTemplates", prop);
    }

    /**
     * Opens the clone page with event=reset. Target and type are put without a null check, unlike
     * the masking page builders.
     */
    public static String  getDBCloneURL( PageInfo pageInfo, String target, String type) {
        HashMap prop = new HashMap();
        prop.put( "target", target );
        prop.put( "type", type );
        prop.put( "event", "reset" );

        return URLUtil.getURL(
            EMServletUtil.getConsoleServletPath( pageInfo.getServletContext() ) + "/database/dbclone/dBClone",
            prop );
    }

    /**
     * Appends a FORMAT_LIBRARY link whose destination is getFormatLibraryPageURL. It does nothing
     * when the list, target or type is null.
     */
    public static void addFormatLibraryPageLink( PageInfo pageInfo,
                                                 Vector links,
                                                 String target,
                                                 String type ) {
          if( links == null || target == null || type == null ) {
            return;
          }

        HttpServletRequest request = pageInfo.getServletRequest();

        Link l = new Link();
        l.setName( "FORMAT_LIBRARY" );
        l.setText( oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(NLSUtil.getBundle( DataMaskingMsg.class.getName(), request ) , "FORMAT_LIBRARY"));
        l.setDestination( getFormatLibraryPageURL( pageInfo, target, type ) );
        links.addElement( l );
    }

    /**
     * Builds the format library URL from the shared s_templatesDestRoot constant, with target,
     * type and event=init, so it reaches the same page the bean reports as its destination.
     */
    public static String  getFormatLibraryPageURL( PageInfo pageInfo,
                                                   String target,
                                                   String type ) {
        HashMap prop = new HashMap();
        prop.put( "target", target );
        prop.put( "type", type );
        prop.put( "event", "init" );

        return URLUtil.getURL(
            EMServletUtil.getConsoleServletPath( pageInfo.getServletContext() ) + MaskingRuleTemplates.s_templatesDestRoot,
            prop );
    }


    /**
     * The caller's map is used as the whole query, event included.
     */
    public static String  getFormatLibraryPageURL( PageInfo pageInfo,HashMap prop ) {
        return URLUtil.getURL(
            EMServletUtil.getConsoleServletPath( pageInfo.getServletContext() ) + MaskingRuleTemplates.s_templatesDestRoot,
            prop );
    }


    /**
     * The ss_guid parameter selects the definition the view page opens with event=init.
     */
    public static String getViewDefinitionPageURL ( ServletContext ctx, String target, String type, String ssguid ) {
        HashMap prop = new HashMap();
        prop.put( "target", target );
        prop.put( "type", type );
        prop.put( "event", "init" );
        prop.put( "ss_guid", ssguid );

        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/database/masking/viewDefinition", prop);
    }

    /**
     * Uses the same view page as getViewDefinitionPageURL, but with event viewMaskingRule and a
     * ruleIndex naming the rule inside the definition given by ssGuid.
     */
    public static String getViewMaskingRuleURL(PageInfo pageInfo, String target, String type, String ssGuid, String ruleIndex) {
        ServletContext ctx = pageInfo.getServletContext();
        HashMap prop = new HashMap();
        prop.put( "target", target );
        prop.put( "type", type );
        prop.put( "event", "viewMaskingRule" );
        prop.put( "ss_guid", ssGuid);
        prop.put( "ruleIndex", ruleIndex);

        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/database/masking/viewDefinition", prop);
    }
    
    /**
     * Links to the schema content display for one table, with sname as owner, tname as oname and
     * otype TABLE. The cancelURL is the view page for ssguid, so cancelling returns to that
     * masking definition.
     */
    public static String getViewTableDataURL (ServletContext ctx, String target, String type, String sname, String tname, String ssguid) {
    	HashMap prop = new HashMap();
        prop.put( "target", target );
        prop.put( "type", type );
        prop.put( "pageName", "/database/schema/displayContents" );
        prop.put( "event", "displayContents" );
        prop.put( "sname",sname );
        prop.put( "oname",tname );
        prop.put( "otype","TABLE" );
        prop.put( "cancelURL",getViewDefinitionPageURL( ctx, target, type, ssguid ));
        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/database/schema/displayContents", prop);
    }


   /**
    * @param  ctx    The servlet context
    * @return        The URL for the create masking definition page
    */
    public static String  getCreateMaskingDefinitionPageURL( ServletContext ctx,String target,String type ) {
        // event=launchMaskingWiz starts the wizard. Target and type are added only when both are
        // non-null.
        HashMap params = new HashMap();
        params.put( "event", "launchMaskingWiz" );
        if( target != null && type != null ) {
            params.put( "target", target );
            params.put( "type", type );
        }
        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/database/masking/masking", params);
    }

    /**
     * Sends the caller's parameters to the same masking path the wizard uses, so the event in
     * params decides what happens there.
     */
    public static String getJobSubmissionURL( PageInfo pageInfo, HashMap params) {
    	ServletContext ctx = pageInfo.getServletContext();
        return URLUtil.getURL(EMServletUtil.getConsoleServletPath(ctx) + "/database/masking/masking", params);
   }
}
