/*
 * Servlet controller for the statistics options pages: it keeps one Option bean cached per page,
 * routes events between a general page and an extension page, and after a successful create
 * forwards to the options list. getOptionBean is the single way the bean is obtained. It builds
 * the bean once through getNewBean, caches it under the Option class name, then reapplies the
 * locale, the connection and any create or edit mode on every call. resetBean clears that cache
 * entry, so the create and edit events start from a fresh bean. Form submits copy column group
 * names into the bean's extension list before navigation, sorting or column changes.
 */
package oracle.sysman.db.util.stats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.stats.Option;

public class OptionController extends DBController
{
    /**
     * getPageHeader builds help topic ids as this prefix, then the topic, then HELP_SUFFIX.
     */
    private static final String HELP_PREFIX = "oemdba_consens_";
    private static final String HELP_SUFFIX = "_page";

    /**
     *  default page used when no page is specified in the URL
     */
    @Override
    public String getDefaultPage()
    {
        return "/database/stats/general";
    }

    /**
     *  extension page
     */
    public String getExtensionPage()
    {
        return "/database/stats/extension";
    }

    /*
     * returns the cached Option bean, creating it if needed, and applies the request's mode
     */
    private Option getOptionBean(PageInfo a_pageInfo)
    {
        HttpServletRequest request = a_pageInfo.getServletRequest();
        String key = Option.class.getName();
        // Null on the first request and after resetBean, which stores null under this same key.
        Option bean = (Option)getCachedObject(a_pageInfo, key);
        if(bean == null)
        {
            bean = getNewBean(a_pageInfo);
            // A null bean is stored too, which leaves the entry empty the way resetBean does, so
            // the next request tries to build the bean again.
            setCachedObject(a_pageInfo, key, bean);
            if(bean == null) return null;
        }

        // Locale and connection are set on every call, not only at creation, so the cached bean
        // always works with the current request's values.
        bean.setLocale( NLSUtil.getClientLocale(request) );
        bean.setEMConnection(getEMConnection(a_pageInfo));

        String event = request.getParameter("event");
        // Create sets mode 0 and edit sets mode 1; any other event leaves the cached bean's mode
        // as it was.
        if("create".equals(event))
        {
            bean.setMode(0);
            String oname = request.getParameter("oname");
            if(oname != null) bean.setOname(oname);

            // The multi-table case takes its schema and table name lists from cache entries kept
            // under an empty page key.
            if(oname != null && oname.equals("tables"))
            {
                ArrayList snames = (ArrayList)getCachedObject(a_pageInfo,"", "options@@multiOpSnames");
                ArrayList onames = (ArrayList)getCachedObject(a_pageInfo, "", "options@@multiOpOnames");
                bean.setTables(snames, onames);
            }
        }
        else if("edit".equals(event))
            bean.setMode(1);

        return bean;
    }

    /**
     * Tries to instantiate a new bean
     */
    private Option getNewBean(PageInfo a_pageInfo)
    {
        Option bean = null;
        HttpServletRequest request = a_pageInfo.getServletRequest();
        String event = request.getParameter("event");
        try
        {
            String objectSchema = getSname(a_pageInfo);
            String objectName   = getOname(a_pageInfo);

            // An existing object is loaded for an edit event or when both schema and name are
            // non-blank; for example, schema "SCOTT" with name "EMP" loads the existing object,
            // while a blank name with no edit event goes to the create branch.
            if("edit".equals(event) || (objectSchema != null && !objectSchema.trim().equals("") &&
                                        objectName   != null && !objectName.trim().equals("")))
            {
                AdminObjectContext context = new AdminObjectContext();
                bean = (Option) AdminObjectFactory.getExistingObject(Option.class.getName(), objectName, context, false);
                bean.setSchemaName( BeanUtils.prepForDisplay(objectSchema) );

                // Schema and name are cached so later requests on the page can reach the same
                // object.
                setCachedObject(a_pageInfo, "sname", objectSchema);
                setCachedObject(a_pageInfo, "oname", objectName  );

                bean.setEMConnection(getEMConnection(a_pageInfo));
                bean.setLocale( NLSUtil.getClientLocale(request) );
                // Existing objects use initializeAll, while new objects in the else branch only
                // use initialize.
                bean.initializeAll();
            }
            else
            {
                bean = (Option) AdminObjectFactory.getObjectForCreate(Option.class.getName());
                bean.setEMConnection(getEMConnection(a_pageInfo));
                bean.setLocale( NLSUtil.getClientLocale(request) );
                bean.initialize();
                String oname = request.getParameter("oname");
                // Table defaults apply only when the name parameter is exactly "table".
                if(oname != null && "table".equals(oname))
                    bean.setTableDefault();
            }
        }
        catch(AdminObjectException e)
        {
            Hashtable errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request );
            errors.put("titleText", rb.getString("SQL_ERROR"));
            String errorString =  rb.getString("FAILED_TO_INITIALIZE") + e.getMessage();
            errors.put("mainText",  errorString);
            request.setAttribute("errors",errors);
        }

        if ( bean!=null )
            bean.setURLPrefix(request.getContextPath());

        // The cancel URL is cached even when creation failed; handleApply forwards after a create
        // only when this value is non-null.
        setCachedObject(a_pageInfo, "cancelURL", request.getParameter("cancelURL"));

        return bean;
    }

    @Override
    protected Object getMainBean(PageInfo a_pageInfo)
    {
        return getBean(a_pageInfo);
    }

    @Override
    protected Object getBean(PageInfo a_pageInfo)
    {
        return getOptionBean(a_pageInfo);
    }

    @Override
    protected void resetBean(PageInfo a_pageInfo)
    {
        super.resetBean(a_pageInfo);
        setCachedObject(a_pageInfo, Option.class.getName(), null);
    }

    @Override
    protected Hashtable onSubmitForm(PageInfo a_pageInfo)
    {
        // The base class handles the form first, then the column group names entered on the
        // extension page are copied into the bean.
        Hashtable table = super.onSubmitForm(a_pageInfo);
        handleColumnGroup(a_pageInfo);
        return table;
    }

    @Override
    protected String handleGoto(PageInfo a_pageInfo) throws ServletException, IOException
    {
        // The form is submitted before navigating so that values entered on the current page are
        // not lost.
        onSubmitForm(a_pageInfo);
        Option bean = (Option)getBean(a_pageInfo);
        bean.handleNavigation(a_pageInfo);

        return getExtensionPage();
    }


    @Override
    protected String handleSort(PageInfo a_pageInfo) throws ServletException, IOException
    {
        onSubmitForm(a_pageInfo);
        Option bean = (Option)getBean(a_pageInfo);
        bean.handleSort(a_pageInfo);

        return getExtensionPage();
    }

    private void handleColumnGroup(PageInfo a_pageInfo)
    {
        HttpServletRequest request = a_pageInfo.getServletRequest();
        // The row count comes from the request; a non-numeric value makes parseInt throw, and the
        // loop expects the extension list to hold at least that many items.
        String length = request.getParameter("extension:length");
        if(length != null)
        {
            int len = Integer.parseInt(length);
            Option obj = (Option) getBean(a_pageInfo);
            GenDataObjectList list = (GenDataObjectList)obj.getExtensionList();
            for (int i = 0; i< len; i++)
            {
                String key = "extension:colName:"+i;
                String id = request.getParameter(key);
                // Rows whose name parameter is absent keep their current column name.
                if(id != null)
                {
                    DictionaryData clist = (DictionaryData)list.getItem(i);
                    clist.put("colName", id);
                }
            }
        }
    }

    @Override
    protected String handleApply(PageInfo a_pageInfo) throws ServletException, IOException
    {
        String ret = super.handleApply(a_pageInfo);
        // A non-null result from the base class is returned unchanged; only a null result goes on
        // to the post-create forward.
        if (ret!=null)  return ret;

        // after a successful create, forward away from the create page
        HttpServletRequest request = a_pageInfo.getServletRequest();

        String mode = (String)request.getAttribute("mode");

        if(mode != null && mode.equals("create") )
        {
            String cancelUrl = (String)getCachedObject(a_pageInfo, "cancelURL");
            if(cancelUrl != null)
            {
                Option bean = (Option)getBean(a_pageInfo);
                String sname = bean.getSchema();
                String oname = bean.getTableName();
                Hashtable props = new Hashtable(3);
                // truncate a long list of table names
                String tnames = bean.getTableNames();
                // Display name priority: the table name list first, then schema.table, then the
                // schema name alone; for example, a 100-character list becomes its first 80
                // characters followed by "...", and schema "SCOTT" with a blank table gives
                // "SCOTT".
                if ( tnames != null && !tnames.trim().equals("") )
                {
                    if ( tnames.length() > 80 )
                         tnames =  tnames.substring(0, 80) + "...";
                    props.put("soname", tnames);
                }
                else if(sname != null && !sname.trim().equals("") )
                {
                    String objname = sname;
                    if(oname != null && !oname.trim().equals(""))
                    {
                        objname = objname + "." + oname;
                    }
                    props.put("soname", objname);
                }
                else
                {
                    sname = bean.getSchemaName();
                    if(sname != null && !sname.trim().equals("") )
                        props.put("soname", sname);
                }

                props.put("createOK", "true");
                props.put("event", "doLoad");

                // The forward targets the options page with createOK and a doLoad event, and then
                // the target and type parameters are copied over from the current request.
                String url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "database/stats/options", props, null, true );
                url = ParamUtil.appendParams(url, "target,type", request);
                setPageForward(a_pageInfo, new PageForward(url, true));
            }
        }

        // Always null at this point, since any non-null result from the base class returned
        // earlier.
        return ret;
    }


    @Override
    protected String onEvent(String a_event, PageInfo a_pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = a_pageInfo.getServletRequest();
        // Create and edit clear the cached bean so that getOptionBean builds a new one for the new
        // object.
        if ( "create".equals(a_event) ||
             "edit".equals(a_event) )
        {
            resetBean(a_pageInfo);
            return getDefaultPage();
        }
        else if ( "goto1".equals(a_event) )
        {
            // goto1 and goto2 save the form and then switch between the general and extension
            // pages.
            onSubmitForm(a_pageInfo);
            return getDefaultPage();
        }
        else if ( "goto2".equals(a_event) )
        {
            onSubmitForm(a_pageInfo);
            return getExtensionPage();
        }
        else if ("delCol".equals(a_event))
        {
            // The form is saved before the column is deleted, so edits to the other rows are kept.
            onSubmitForm(a_pageInfo);
            Option bean = (Option)getBean(a_pageInfo);
            String id = request.getParameter("colId");
            bean.deleteExtension(id);
            return getExtensionPage();
        }
        else if ("addColGrp".equals(a_event))
        {
            onSubmitForm(a_pageInfo);
            Option bean = (Option)getBean(a_pageInfo);
            bean.addColumnGroup();
            return getExtensionPage();
        }
        else
        {
            return getDefaultPage();
        }
    }

    /**
     *  sets the request attributes needed by the page
     */
    @Override
    protected void setRequestAttributes(PageInfo a_pageInfo)
    {
        super.setRequestAttributes(a_pageInfo);
    }

    /**
     * builds the navigator path for the page
     */
    @Override
    public Link[] getNavigatorPath(PageInfo a_pageInfo)
    {

        HttpServletRequest req = a_pageInfo.getServletRequest();
        Vector                links = new Vector();
        ResourceBundle        rb = NLSUtil.getBundle( StatsMsg.class.getName(), req );

        // Target links come first, then the Object Preferences link, then an empty link that
        // stands for the current page header.
        DBObjectLinkFactory.addTargetLinks(a_pageInfo, links, 4);
        // add link to Object Preferences
        //
        Link tmpLink = new Link();
        tmpLink.setName(rb.getString("OBJECT_PREFS"));
        tmpLink.setText(rb.getString("OBJECT_PREFS"));
        tmpLink.setDestination(OptionsController.getDefaultURL(a_pageInfo));
        links.addElement(tmpLink);

        // add link for the page header
        //
        Link dummyLink = new Link();
        
        links.addElement(dummyLink);

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;

     }


    /**
     * Sets the help topic for the current mode and returns the page header.
     */
    @Override
    protected String getPageHeader(PageInfo a_pageInfo)
    {
        HttpServletRequest request = a_pageInfo.getServletRequest();
        Option bean = (Option)getBean(a_pageInfo);
        // With no bean, for example after an initialization error, the base class header is used.
        if(bean == null) return super.getPageHeader(a_pageInfo);
        String oname = bean.getOname();
        // In create mode the help topic depends on the object name, and an unmatched name sets no
        // topic; edit mode always uses the table edit topic.
        if(bean.isCreateMode())
        {
            if("table".equals(oname))
                Help.setHelpTopic(request, HELP_PREFIX + "local_statistics_options_add_table" + HELP_SUFFIX);
            else if("schema".equals(oname))
                Help.setHelpTopic(request, HELP_PREFIX + "local_statistics_options_edit_schema" + HELP_SUFFIX);
            else if("tables".equals(oname))
                Help.setHelpTopic(request, HELP_PREFIX + "local_statistics_options_edit_table" + HELP_SUFFIX);
        }
        else if(bean.isEditMode())
            Help.setHelpTopic(request, HELP_PREFIX + "local_statistics_options_edit_table" + HELP_SUFFIX);

        // This goes through getOptionBean again, which reapplies the locale, the connection and
        // the request's event mode before the header is read.
        return getOptionBean(a_pageInfo).getHeader();
    }
}
