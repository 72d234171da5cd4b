/*
 * Wires the database configuration pages and the Databases target folder into the console
 * framework when init runs with the servlet context. It registers a page handler, one config
 * handler per database target type, an operations segment handler, and credential segments on two
 * configuration pages; it also places the operations segment on the group administration page. It
 * then adds nine related links to target folder pages. Each link is backed by a
 * DatabasesFolderLink that plays two roles: getURL builds the link's address from its stored name,
 * and isSatisified decides whether the link shows. The link name given at construction must match
 * a branch in getURL, because that name is the only state the two methods share.
 */
package oracle.sysman.db.conf;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBOperationsHandler;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingLinkUtils;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.DynamicLink;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.grps.GroupManager;
import oracle.sysman.emSDK.tgt.grps.GroupSegmentInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * This class integrates the database configuration page into EM. This
 * includes registering the page handler, the config handlers and page
 * segment handlers. Also, this class adds a segment used to display
 * credentials within the configuration page, and adds related links to the
 * Databases target folder.
 *
 */
public class DBConfigIntg extends Integration
{
    /**
     * Initializes the database configuration integration module.
     *
     * @see oracle.sysman.emSDK.intg.Integration#init
     */
    @Override
    public void init(ServletContext context)
    {

        // Initialize the library for creating cross-component links.
        LinkFactoryManager.getInstance(context);
        
        // The same PageHandlerManager instance is reused below for the segment handler and the
        // credential segments, and "database/config" here is the page key those segments attach
        // to.
        PageHandlerManager phm = PageHandlerManager.getInstance(context);
        phm.setPageHandler("database/config", new DBConfigController());
                

        /* Register the config handler with the ConfigHandlerManager so
        that requests to configure these target types are handled.*/
        ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
        // Each target type receives its own new DBTargetConfigHandler instance, so supporting
        // another target type means adding another call with its type name.
        chm.setConfigHandler("oracle_database", new DBTargetConfigHandler());
        chm.setConfigHandler("oracle_pdb", new DBTargetConfigHandler());
        chm.setConfigHandler("oracle_cloud_atp", new DBTargetConfigHandler());
        chm.setConfigHandler("oracle_cloud_adw", new DBTargetConfigHandler());

        /* Register the OPERATIONS segment handler. */
        phm.setPageSegmentHandler("DB_OPERATIONS_SEGMENT",
            new DBOperationsHandler());
          
        /*
         * Add the credentials segment to the database configuration page, so
         * both host and DB credentials can be displayed on this page.
         */
        phm.addPageSegment("database/config", 
                           "CREDENTIALS_SDK_UI_SEGMENT", "hostCreds");
        
        // Same segment name as the call above but with a different third argument, so the page
        // gets two credential segments, one for "hostCreds" and one for "dbCreds".
        phm.addPageSegment("database/config", 
                           "CREDENTIALS_SDK_UI_SEGMENT", "dbCreds");
        
        /*
         * Add the credentials segment to the "database/config/config" page, so
         * both host and DB credentials can be displayed on this page.
         */        
        phm.addPageSegment("database/config/config", 
                           "CREDENTIALS_SDK_UI_SEGMENT", "hostCreds");
        
        // "database/config/config" is a separate page key from "database/config", so both
        // credential segments must be registered again for it.
        phm.addPageSegment("database/config/config", 
                           "CREDENTIALS_SDK_UI_SEGMENT", "dbCreds");
        
        /* Add the "OPERATION" segment to the group administration page for
         * database targets. */
        GroupSegmentInfo segment = new GroupSegmentInfo(
            "DB_OPERATIONS_SEGMENT", "oracle_database");
        // The segment name matches the one bound to DBOperationsHandler above, which is what ties
        // this group page segment to that handler; the second constructor argument limits it to
        // "oracle_database".
        GroupManager gm = GroupManager.getInstance(context);
        gm.addSegmentToGroupPage("target/groups/admin", segment);
        
        /* Add the data comparisons, schema baselines, schema plans, schema
         * comparisons, schema synchronizations, catalog list, execute SQL and
         * data masking menu items to the Databases folder. */
        IntegrationManager im = IntegrationManager.getInstance(context);
        
        // Every link block below follows the same pattern. The one DatabasesFolderLink object is
        // passed to DynamicLink as the URL source and to addRelatedLink as the display condition.
        // If the constructor string does not match a name tested in getURL, the link resolves to
        // an empty string.
        DatabasesFolderLink dbFolderLink = new DatabasesFolderLink(
            "DATA_COMPARISONS");
        DynamicLink link = new DynamicLink(dbFolderLink);
        // The link name, the textKey and the constructor argument are kept identical in every
        // block; bundleClass names the message class where that key is looked up.
        link.setName("DATA_COMPARISONS");
        link.setProperty("bundleClass",
            ChangeMgrCommonMsg.class.getName());
        link.setProperty("textKey", "DATA_COMPARISONS");
        // "TARGET_FOLDER" must equal the page type that isSatisified checks, otherwise the
        // condition rejects every request.
        im.addRelatedLink("TARGET_FOLDER", link, dbFolderLink);
        
        // The locals are reassigned for each block, which does not affect objects already handed
        // to addRelatedLink, so each link keeps its own generator.
        dbFolderLink = new DatabasesFolderLink(
            "METADATA_BASELINES");
        link = new DynamicLink(dbFolderLink);
        link.setName("METADATA_BASELINES");
        link.setProperty("bundleClass",
            ChangeMgrCommonMsg.class.getName());
        link.setProperty("textKey", "METADATA_BASELINES");
        im.addRelatedLink("TARGET_FOLDER", link, dbFolderLink);
        
        dbFolderLink = new DatabasesFolderLink(
            "SCHEMA_CHANGE_PLANS");
        link = new DynamicLink(dbFolderLink);
        link.setName("SCHEMA_CHANGE_PLANS");
        link.setProperty("bundleClass",
            ChangeMgrCommonMsg.class.getName());
        link.setProperty("textKey", "SCHEMA_CHANGE_PLANS");
        im.addRelatedLink("TARGET_FOLDER", link, dbFolderLink);
        
        dbFolderLink = new DatabasesFolderLink(
            "METADATA_COMPARISONS");
        link = new DynamicLink(dbFolderLink);
        link.setName("METADATA_COMPARISONS");
        link.setProperty("bundleClass",
            ChangeMgrCommonMsg.class.getName());
        link.setProperty("textKey", "METADATA_COMPARISONS");
        im.addRelatedLink("TARGET_FOLDER", link, dbFolderLink);
        
        dbFolderLink = new DatabasesFolderLink(
            "METADATA_SYNCHRONIZATIONS");
        link = new DynamicLink(dbFolderLink);
        link.setName("METADATA_SYNCHRONIZATIONS");
        link.setProperty("bundleClass",
            ChangeMgrCommonMsg.class.getName());
        link.setProperty("textKey", "METADATA_SYNCHRONIZATIONS");
        im.addRelatedLink("TARGET_FOLDER", link, dbFolderLink);
        
        // The catalog list link takes its label from CatalogMsg instead of ChangeMgrCommonMsg.
        dbFolderLink = new DatabasesFolderLink(
            "CATALOG_LIST");
        link = new DynamicLink(dbFolderLink);
        link.setName("CATALOG_LIST");
        link.setProperty("bundleClass",
            CatalogMsg.class.getName());
        link.setProperty("textKey", "CATALOG_LIST");
        im.addRelatedLink("TARGET_FOLDER", link, dbFolderLink);
        
        // The SQL execution link takes its label from MultiTargetMsg.
        dbFolderLink = new DatabasesFolderLink(
            "EXECUTE_SQL_CRUMB");
        link = new DynamicLink(dbFolderLink);
        link.setName("EXECUTE_SQL_CRUMB");
        link.setProperty("bundleClass",
        MultiTargetMsg.class.getName());
        link.setProperty("textKey", "EXECUTE_SQL_CRUMB");
        im.addRelatedLink("TARGET_FOLDER", link, dbFolderLink);
        
        // Both data masking links take their labels from DataMaskingMsg.
        dbFolderLink = new DatabasesFolderLink(
            "DATA_MASKING_DEFINITIONS");
        link = new DynamicLink(dbFolderLink);
        link.setName("DATA_MASKING_DEFINITIONS");
        link.setProperty("bundleClass",
            DataMaskingMsg.class.getName());
        link.setProperty("textKey", "DATA_MASKING_DEFINITIONS");
        im.addRelatedLink("TARGET_FOLDER", link, dbFolderLink);
            
        dbFolderLink = new DatabasesFolderLink(
            "DATA_MASKING_FORMAT_LIBRARY");
        link = new DynamicLink(dbFolderLink);
        link.setName("DATA_MASKING_FORMAT_LIBRARY");
        link.setProperty("bundleClass",
            DataMaskingMsg.class.getName());
        link.setProperty("textKey", "DATA_MASKING_FORMAT_LIBRARY");
        im.addRelatedLink("TARGET_FOLDER", link, dbFolderLink);
    }
    
    /**
     * This class generates the related links for the Databases target folder
     * and shows them only in that folder.
     *
     */
     class DatabasesFolderLink extends URLGenerator implements Condition
    {
        /**
         * Selects which branch of getURL builds this link's address; it is set once in the
         * constructor and never changed.
         */
        private String linkName;

        public DatabasesFolderLink(String name)
        {
            linkName = name;
            // The encode type is set on the inherited URLGenerator state at construction, before
            // any URL is requested, and is the same for every link.
            setEncodeType("PATHINFO");
        }

        /**
         * Reads ctxType from properties and defaults it to "Databases", then tests linkName
         * against each known name in turn and returns the first matching URL.
         */
        public String getURL(ServletContext context, ServletRequest request,
            Map properties)
        {
            // the folder this link belongs to; defaults to Databases
            String ctxType = (String)properties.get("ctxType");
            // For example, when properties holds no ctxType, the data comparison URL carries
            // ctxType=Databases.
            if ( ctxType == null ) {
                ctxType = "Databases";
            }
            if (linkName.equals("DATA_COMPARISONS"))
            {
                HashMap props = new HashMap();
                props.put("ctxType", ctxType);
                // Builds the request's context path plus the faces page path, with ctxType as the
                // only parameter; this branch uses the two-argument getURL, while the others pass
                // null as a middle argument.
                return URLUtil
                    .getURL(
                        ((HttpServletRequest) request).getContextPath() + "/faces/db-datacomparison-dataComparisonList",
                        props);
            }
            else if (linkName.equals("METADATA_BASELINES"))
            {
                // The four change manager branches all target specList with cmCtxType central and
                // event refreshSpec; only specType differs: BASELINES, CHANGE_PLANS, COMPARISONS
                // or SYNCHRONIZATIONS.
                HashMap queryprops = new HashMap();
                queryprops.put("specType", "BASELINES");
                queryprops.put("cmCtxType", "central");
                queryprops.put("event", "refreshSpec");
                queryprops.put("ctxType", ctxType);
                return URLUtil
                    .getURL(
                        ((HttpServletRequest) request).getContextPath() + "/console/database/changemgr/specList", null,
                        queryprops);
            }
            else if (linkName.equals("SCHEMA_CHANGE_PLANS"))
            {
                // Same as the baselines branch except specType is CHANGE_PLANS.
                HashMap queryprops = new HashMap();
                queryprops.put("specType", "CHANGE_PLANS");
                queryprops.put("cmCtxType", "central");
                queryprops.put("event", "refreshSpec");
                queryprops.put("ctxType", ctxType);
                return URLUtil
                    .getURL(
                        ((HttpServletRequest) request).getContextPath() + "/console/database/changemgr/specList", null,
                        queryprops);
            }
            else if (linkName.equals("METADATA_COMPARISONS"))
            {
                // Same as the baselines branch except specType is COMPARISONS.
                HashMap queryprops = new HashMap();
                queryprops.put("specType", "COMPARISONS");
                queryprops.put("cmCtxType", "central");
                queryprops.put("event", "refreshSpec");
                queryprops.put("ctxType", ctxType);
                return URLUtil
                    .getURL(
                        ((HttpServletRequest) request).getContextPath() + "/console/database/changemgr/specList", null,
                        queryprops);
            }
            else if (linkName.equals("METADATA_SYNCHRONIZATIONS"))
            {
                // Same as the baselines branch except specType is SYNCHRONIZATIONS.
                HashMap queryprops = new HashMap();
                queryprops.put("specType", "SYNCHRONIZATIONS");
                queryprops.put("cmCtxType", "central");
                queryprops.put("event", "refreshSpec");
                queryprops.put("ctxType", ctxType);
                return URLUtil
                    .getURL(
                        ((HttpServletRequest) request).getContextPath() + "/console/database/changemgr/specList", null,
                        queryprops);
            }
            else if (linkName.equals("CATALOG_LIST"))
            {
                // The catalog list opens with event "start" and carries the folder context in
                // ctxType.
                HashMap queryprops = new HashMap();
                queryprops.put("event", "start");
                queryprops.put("ctxType", ctxType);
                return URLUtil
                    .getURL(
                        ((HttpServletRequest) request).getContextPath() + "/console/database/rec/catalogList", null,
                        queryprops);
            }
            else if (linkName.equals("EXECUTE_SQL_CRUMB"))
            {
                // Delegates to MultiTargetUtil with ctxType as the last argument and nulls for the
                // two middle arguments.
                return MultiTargetUtil.getExecuteSQLURL((HttpServletRequest)request, null, null, ctxType);
            }
            else if (linkName.equals("DATA_MASKING_DEFINITIONS"))
            {
                    // The masking URLs are built from the servlet context alone, so neither
                    // ctxType nor the request affects them.
                    return MaskingLinkUtils.getDataMaskingDefinitionsPageURL(
                        context);
            }
            else if (linkName.equals("DATA_MASKING_FORMAT_LIBRARY"))
            {
                    return MaskingLinkUtils.getDataMaskingFormatLibraryPageURL(
                            context);
            }            
            // Reached only when linkName matches none of the nine names above.
            return "";
        }

        public boolean isSatisified(ServletContext context,
            ServletRequest request, String pageType, Map properties)
        {
            // The page type check comes first, so links never appear on pages other than target
            // folders.
            if (!"TARGET_FOLDER".equals(pageType))
            {
                return false;
            }

            // A null property map hides the link instead of failing on the get call below.
            if (properties == null)
            {
                return false;
            }
            String ctxType = (String)properties.get("ctxType");
            // Unlike getURL, a missing ctxType hides the link here instead of defaulting to
            // "Databases".
            if ( ctxType == null ) {
                return false;
            }
            // The comparison is exact and case sensitive; for example, ctxType "Groups" or
            // "databases" returns false.
            if (ctxType.equals("Databases")) {
                return true;
            }
            else {
                return false;
            }
        }
    }
}
