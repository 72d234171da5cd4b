package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.OsmConfig;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;

/**
 * Purpose: This controller handles the OSM configuration page
 */
public class OsmConfigController extends OsmController {
    /**
     * Logger for this controller; its category string is written "OSMConfigController", not in the
     * class name's exact case.
     */
    private static Category s_log =
            Category.getInstance("db.adm.osm.OSMConfigController");

    protected String getDefaultBeanName() {
        return "osmConfigBean";
    }

    /*
     * Tells, via the backing bean, if it is the OSM version that support the 11g administration.
     */
    @Override
    protected boolean isVersionGte11g(PageInfo pageInfo) {
        // A null bean (creation failed in getBean) is reported as a pre-11g version, never as an
        // exception.
        OsmConfig configBean = (OsmConfig) getBean(pageInfo);
        if (configBean != null) {
            return configBean.getIsVersionGE11();
        }
        return false;
    }

    /*
     * Tells, via the backing bean, if it is the OSM version that supports the 11g TB administration.
     */
    @Override
    protected boolean isVersionGte11gTB(PageInfo pageInfo) {
        // A null bean is reported as not supporting 11g TB administration.
        OsmConfig configBean = (OsmConfig) getBean(pageInfo);
        if (configBean != null) {
            return configBean.isVersionGE11TB();
        }
        return false;
     }

    /**
     * A helper method to remove the cached config bean and let it be retrieved &
     * created from datasource on the following request.
     *
     * This method is called on the 'Revert' event and when no event is given.
     *
     * @param pageInfo
     */
    @Override
    protected void resetBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The target and type values are computed but never used: the cache key is always
        // "defaultBean", so one cached config object serves a session whatever target is
        // requested.
        String target = request.getParameter("target");
        if (target == null) {
            target = "defaultTarget";
        }

        String targetType = request.getParameter("type");
        if (targetType == null) {
            targetType = "defaultType";
        }

        // Dropping the cached object forces getBean to build and initialize a fresh OsmConfig from
        // the data source on the next call.
        removeCachedObject(pageInfo, "defaultBean");
    }

    /**
     * Return the bean which backs this page In this case return the appropriate OSMConfig
     * instance
     */
    @Override
    protected Object getBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Target and type defaults are not used for lookup; the session cache key below is fixed.
        String target = request.getParameter("target");
        if (target == null) {
            target = "defaultTarget";
        }

        String targetType = request.getParameter("type");
        if (targetType == null) {
            targetType = "defaultType";
        }

        //	Make sure that a session is established
        request.getSession(true);

        //	Attempt to get a cached instance from session
        AdminObject bean = (AdminObject) getCachedObject(pageInfo, "defaultBean");

        // Creating and initializing the bean happens only when the session holds none, so repeated
        // calls within a session reuse one instance and its unsaved edits.
        if (bean == null) {
            try {
                AdminObjectContext ctx = new AdminObjectContext();
                bean = AdminObjectFactory.getExistingObject(OsmConfig.class.getName(),
                        "config",
                        ctx,
                        false);

                // Only DBObject beans get a connection, client locale and initialize(); any other
                // AdminObject is cached uninitialized.
                if (bean instanceof DBObject) {
                    DBObject dbObj = (DBObject) bean;
                    dbObj.setEMConnection(getOSMConnection(pageInfo));
                    dbObj.setLocale(NLSUtil.getClientLocale(request));
                    dbObj.initialize();
                }
            } catch (Exception e) {
                // Any creation or initialization failure is logged and reported on the request, and
                // no bean is returned; callers must handle a null result.
                s_log.error("error getting bean", e);
                addErrorsToRequest(e, pageInfo, request);
                bean = null;
            }
            // A null bean is never cached, so the next request retries creation.
            if (bean != null) {
                setCachedObject(pageInfo, "defaultBean", bean);
            }
        }

        return bean;
    }

    /**
     * Checks the button event and performs the appropriate action. "apply" applies the changes
     * to the OSMConfig instance and commits them to the data source "revert" reverts unsaved
     * changes in the OSMConfig instance
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws
                                                              ServletException,
                                                              IOException {
        String redirect = null;
        Hashtable errors = new Hashtable();
        // The cast assumes getBean returned a DBObject; a null bean (its failure is already on the
        // request) is not applied.
        DBObject obj = (DBObject) getBean(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        if (event.equals("apply")) {
            if (obj == null) {
                return "/database/osm/osmConfig";
            }
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

            try {
                // Request parameters are copied onto the cached bean before validation, so
                // rejected values stay in the session bean until a revert or an empty event resets
                // it.
                BeanUtils.setPropertiesFromRequest(obj, request, errors);

                ((OsmConfig) obj).validateParameter(errors, pageInfo);

                // Commit happens only when neither property binding nor validateParameter added an
                // error; otherwise the errors table is shown with a localized title.
                if (errors != null && !errors.isEmpty()) {
                    errors.put("titleText", rb.getString("VALIDATION_ERROR"));
                    errors.put("mainText", rb.getString("CORRECT_ERROR"));
                    request.setAttribute("errors", errors);
                } else {
                    obj.commit();

                    Hashtable info = new Hashtable();
                    info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                    info.put("mainText",
                             NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                                               request).getString("APPLY_SUCCESSFUL"));
                    request.setAttribute("info", info);
                }
            } catch (AdminObjectException e) {
                // A message equal (after trimming) to the RESTORED_ORIGINAL text is shown as
                // information, not as an error, because the original settings were put back.
                String errMsg = e.getMessage();

                // Special case: in case we faced an issue and managed to restore the original

                if (errMsg != null &&
                    errMsg.trim().equals(rb.getString("RESTORED_ORIGINAL"))) {
                    errors.put("mainText", errMsg);
                    request.setAttribute("info", errors);
                } else {
                    // Every other AdminObjectException is shown as a SQL error carrying the
                    // exception's own message, which may be null.
                    errors.put("titleText", rb.getString("SQL_ERROR"));
                    errors.put("mainText", errMsg);
                    request.setAttribute("errors", errors);
                }
            }
        } else if (event.equals("revert"))  // "Revert" has been clicked
        {
            // Revert discards unsaved edits by dropping the cached bean rather than rolling it
            // back in place.
            resetBean(pageInfo);
        } else if (event.equals(""))  // No action -> probably navigating within the context of
                                      // this page
        {
            // Drop the cached bean so that further getBean() calls for this session
            // query for a new bean instance.
            resetBean(pageInfo);
        }

        // Every event, including unknown ones, redirects back to the configuration page.
        redirect = "/database/osm/osmConfig";

        return redirect;
    }

    /**
     * Get the page header
     *
     * @param pageInfo
     * @return The header object with the context information
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo) {
        // Returns null if the bean could not be created.
        OsmConfig configBean = (OsmConfig) getBean(pageInfo);
        if (configBean == null) {
            return null;
        }
        return configBean.getHeader();
    }

    /**
     * Override the setRequestAttributes method to populate the page variables
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        //	Invoke the super method
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        // This call creates a session if none exists.
        request.getSession();

        OsmConfig bean = (OsmConfig) getBean(pageInfo);

        // Nothing below runs without a bean, so the page gets no bean, links or instance info.
        if (bean == null) {
            // without a bean there is nothing to show on this page
            return;
        }

        //	Set the page specific attributes on the request

        //	Set the bean object on the request
        bean.setPageInfo(pageInfo);

        // The bean is published under getDefaultBeanName(), the name the page reads it from.
        request.setAttribute(getDefaultBeanName(), bean);

        // Dbms messages
        request.setAttribute("DBMsgBundle",
                             new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                                                                    request)));

        // The home page link carries event=doLoad and fromAsm=true along with the page properties.
        Hashtable params = new Hashtable();
        params.put("event", "doLoad");

        String param = "fromAsm";

        params.put(param, "true");

        // Return to ASM WHERE IT WAS CLICKED FROM
        String url = null;

        String instType = (String) pageInfo.getProperties().get("type");

        // The "osm_instance" type returns to the single-instance ASM home; any other type,
        // including null, goes to the cluster ASM home.
        if ("osm_instance".equals(instType)) {
            url =
                    OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-home", pageInfo.getProperties(),
                                   params);
        } else {
            url =
                    OsmUtil.getURL(request.getContextPath() + "/faces/db-clusterasm-home",
                                   pageInfo.getProperties(), params);
        }

        request.setAttribute("sitemapDest", url);

        // Health (performance)
        url =
                OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmHealth",
                               pageInfo.getProperties(), null);
        request.setAttribute("healthDest", url);

        // Disk groups (admin)
        url =
                OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmAdmin",
                               pageInfo.getProperties(), null);
        request.setAttribute("adminDest", url);

        //Users
        url =
                OsmUtil.getURL(request.getContextPath() + "/console/database/osm/UsersAdmin",
                               pageInfo.getProperties(), null);

        request.setAttribute("usersDest", url);

        // Configuration
        url =
                OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmConfig",
                               pageInfo.getProperties(), null);
        request.setAttribute("defaultURL", url);

        // OFS
        url =
                OsmUtil.getURL(request.getContextPath() + "/console/database/osm/osmOfs",
                               pageInfo.getProperties(), null);
        request.setAttribute("ofsDest", url);

        // The filter driver link passes only target and type, taken straight from the request;
        // either may be null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("target",
                request.getParameter("target"));
        map.put("type",
                request.getParameter("type"));

        url =
                OsmUtil.getURL(request.getContextPath() + "/faces/asm-filterdriver-afdhome",
                               map, null);
        request.setAttribute("filterDriverDest", url);

        // Instance info
        request.setAttribute("OsmInstanceBean", getOsmInstanceBean(pageInfo));

    }

    /**
     * Return the navigator links. Only populated in enterprise mode.
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo) {
        Vector paths = new Vector();
        // Outside enterprise mode the path is an empty array, never null.
        if (EMServletUtil.isEnterpriseMode()) {
            OsmLinkFactory.addTargetLinks(pageInfo, paths, true);
        }
        Link[] pathArray = new Link[paths.size()];
        paths.copyInto(pathArray);

        return pathArray;
    }

    @Override
    protected String getHelpTopic(PageInfo pageInfo) {
        // Returns null when neither a pageName parameter nor the page file name is available.
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        // Fall back to the file name of the page
        if (pageName == null) {
            pageName = pageInfo.getFileName();
        }
        if (pageName == null) {
            return null;
        }
        // The cluster type takes precedence over the page name, so cluster pages always get the
        // cluster help topic.
        if ("osm_cluster".equals(request.getParameter("type"))) {
          helpTopic = "rac_cs_cluster_asm_configuration_page";
        } else if (pageName.equals("/database/osm/osmAdmin")) {
            helpTopic = "oemdba_consens_automated_storage_management_disk_groups_page";
        } else if (pageName.equals("/database/osm/osmConfig")) {
            // Any other page name leaves the topic null.
            helpTopic =
                    "oemdba_consens_automated_storage_management_configuration_page";
        }
        return helpTopic;
     }
}
