/*
 * Builds and drives the bean behind the grant-object-privileges page, keeping one GrantObjectPrivs
 * instance in the controller cache under "objectBean". Nearly every method first calls
 * getGrantObjPrivsBean, which returns null for a request with no "event" parameter, so most
 * handlers do nothing on such requests. A submitted form is copied into the bean by onSubmitForm.
 * onEvent then routes to a search, back from Show SQL, or to the final grant. The grant pairs each
 * chosen privilege with each chosen grantee, caches the rows and forwards to the object privileges
 * page. The cache also carries "cancelURL" and "prevPage" between requests.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.CheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.schema.GrantObjectPrivs;
import oracle.sysman.emo.adm.schema.OneObjPrivsRowAttributes;

public class GrantObjPrivsController extends DBController
{

    /**
     * Class name handed to AdminObjectFactory.getObjectForCreate when a fresh bean is needed for
     * the grantPrivilege event.
     */
    public static final String GRANTOBJPRIVS_CLASS = GrantObjectPrivs.class.getName();

    public static final String DBSEARCH_SUCCESS = "operation_successful";


    /**
     * @see DBController#getBean(PageInfo)
     */
    protected Object getBean(PageInfo pageInfo)
    {
        // The base controller therefore sees the same cached bean, or null when the request
        // carries no event.
        return getGrantObjPrivsBean(pageInfo);
    }


    /**
     * @see DBController#setRequestAttributes(PageInfo)
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        // The same bean is published under two attribute names. Each getGrantObjPrivsBean call
        // also re-caches cancelURL and sets it as a request attribute.
        request.setAttribute("objectBean", getGrantObjPrivsBean(pageInfo));
        request.setAttribute("mainEmoBean", getGrantObjPrivsBean(pageInfo));
        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    }


    /**
     * Gets the name of the schema upon which to execute this procedure.
     */
    protected String getSchemaName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("sname");
    }

    /**
     * Gets the name of the object upon which to execute this procedure.
     */
    protected String getObjectName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("oname");
    }


    /**
     * Gets the type of the object upon which to execute this procedure.
     */
    protected String getObjectType(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("otype");
    }


    /**
     * Gets the grant object privileges bean from the cache. If none is cached,
     * a new one is created for the grantPrivilege event, otherwise the
     * superclass bean is used. Returns null when the request has no event.
     */
    protected GrantObjectPrivs getGrantObjPrivsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        GrantObjectPrivs grantPrivBean = (GrantObjectPrivs) getCachedObject(pageInfo, "objectBean");

        // This runs before the event check, so even requests with no event keep cancelURL cached;
        // getCancelURL falls back to the cached value when the parameter is missing or empty.
        setCachedObject(pageInfo, "cancelURL", getCancelURL(pageInfo));
        request.setAttribute("cancelURL", getCancelURL(pageInfo));
        getEMConnection(pageInfo);

        String event = request.getParameter("event");

        // With no event the result is null even if a bean is already cached.
        if (event == null)
        {
            return null;
        }

        // Once a bean is cached it is returned for any later event, including another
        // grantPrivilege, so the sname/oname/otype parameters are read only when the bean is first
        // built.
        if (grantPrivBean != null)
        {
            return grantPrivBean;
        }

        try
        {
            if (event.equals("grantPrivilege"))
            {
                //click on Grant Privilege, set an empty bean to objectBean
                grantPrivBean = (GrantObjectPrivs) AdminObjectFactory.getObjectForCreate(GRANTOBJPRIVS_CLASS);

                grantPrivBean.setEMConnection(getEMConnection(pageInfo));

                grantPrivBean.setSchemaName(this.getSchemaName(pageInfo));
                grantPrivBean.setName(this.getObjectName(pageInfo));
                grantPrivBean.setObjectType(this.getObjectType(pageInfo));
                grantPrivBean.setLocale(NLSUtil.getClientLocale(request));


            } else
            {
                // Any other event falls back to the superclass bean, cast to GrantObjectPrivs.
                grantPrivBean = (GrantObjectPrivs) super.getBean(pageInfo);
            }
        } catch (Exception e)
        {}

        setCachedObject(pageInfo, "cancelURL", getCancelURL(pageInfo));
        // Whatever was obtained is cached, so later calls in this controller return it through the
        // cached branch above.
        setCachedObject(pageInfo, "objectBean", grantPrivBean);

        return grantPrivBean;
    }


    /**
     * If the form is added "onsubmit" this method is called.  This centralizes
     * a lot of form-handling functionality so it does not have to be copied
     * from one form to the next.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        Hashtable errors = new Hashtable();

        GrantObjectPrivs bean = this.getGrantObjPrivsBean(pageInfo);


        if (bean == null)
        {
            // No bean means no event was posted, so no form data is applied.
            return null;
        }

        //for text fields
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        //for all selected items
        String param = null, value = null, sRows = null;
        // The table posts its row count as "availPrivsTableUI:length" and each checked row as
        // "availPrivsTableUI:selected:i". For example, a length of "3" makes the loop read
        // selected:0 through selected:2 and add only those present, each parsed as an int. A
        // non-numeric length or value throws NumberFormatException.
        sRows = request.getParameter("availPrivsTableUI:length");


        if (sRows != null)
        {
            // Clearing before the loop rebuilds the page's selection from this post, so rows that
            // were unchecked drop out.
            bean.clearSelPrivOnPage(Integer.parseInt(sRows));

            for (int i = 0; i < Integer.parseInt(sRows); ++i)
            {
                param = "availPrivsTableUI:selected:" + i;
                value = request.getParameter(param);

                if (value != null)
                {
                    bean.addSelectedPriv(Integer.parseInt(value));
                }
            }
        }

        // Same scheme as the privileges table, applied to the grantees table.
        sRows = request.getParameter("availGranteesTableUI:length");

        if (sRows != null)
        {
            bean.clearSelGranteeOnPage(Integer.parseInt(sRows));

            for (int i = 0; i < Integer.parseInt(sRows); ++i)
            {
                param = "availGranteesTableUI:selected:" + i;
                value = request.getParameter(param);

                if (value != null)
                {
                    bean.addSelectedGrantee(Integer.parseInt(value));
                }
            }
        }

        //for checkbox
        Vector checkboxNames = new Vector();
        // The checkbox is named explicitly because an unchecked HTML checkbox sends no parameter
        // at all.
        checkboxNames.addElement("grantOption");
        BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);


        // Validation runs only when the request names the submitting page.
        if (pageName != null)
        {
            bean.validate(errors);
        }

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        // Title and main text are added only when there are errors, so an empty map means the
        // input passed.
        if ((errors != null) && !errors.isEmpty())
        {
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
        }

        return errors;
    }


    /**
     * @see DBController#handleShowSql(PageInfo)
     */
    protected String handleShowSql(PageInfo pageInfo)
        throws ServletException, IOException
    {
        String newPage = super.handleShowSql(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // Remembers the submitting page so that the finishShowSql event can return to it.
        this.setCachedObject(pageInfo, "prevPage", request.getParameter("pageName"));

        if (newPage != null)
        {
            return newPage;
        }

        return null;
    }


    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        pageInfo.getServletRequest();
        GrantObjectPrivs bean = getGrantObjPrivsBean(pageInfo);


        // Without a bean or a non-empty event, no page is chosen here.
        if ((bean == null) || (event == null) || event.equals(""))
        {
            return null;
        }

        //from Show SQL page, when click on "Done" button
        if (event.equals("finishShowSql"))
        {
            // Returns the page stored by handleShowSql.
            return (String) this.getCachedObject(pageInfo, "prevPage");
        } //handle search on grantPrivileges
        else if (event.equals("searchUserRole"))
        {
            return handleSearchUserRole(pageInfo);
        } else if (event.equals("doneGrantPriv"))
        {
            // Non-null only when validation failed; on success onDoneGrantPriv has already set a
            // page forward.
            String retPage = onDoneGrantPriv(pageInfo);

            if (retPage != null)
            {
                return retPage;
            }
        }

        return null;
    }


    private String handleSearchUserRole(PageInfo pageInfo)
    {
        // Copies posted fields and table selections into the bean first, so the search runs on
        // current input and the selections survive the redisplay.
        onSubmitForm(pageInfo);
        GrantObjectPrivs priv = this.getGrantObjPrivsBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        if (priv != null)
        {
            try
            {
                priv.setRequest(request);
                priv.doSearch();
            } catch (SQLException e)
            {
                Hashtable errors = new Hashtable();
                errors.put("mainText", e.toString());
                request.setAttribute("errors", errors);
            }
        }

        // Redisplays the page that submitted the search; a failed search is reported through the
        // errors attribute.
        return request.getParameter("pageName");
    }


    /**
     * Called when user clicks the Grant button of grantPrivileges page.
     *
     * @param pageInfo PageInfo
     * @return the page to show again on validation errors, otherwise null
     */
    String onDoneGrantPriv(PageInfo pageInfo)
    {
        Hashtable errors = onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        // On validation errors the grant page is shown again with the errors as a request
        // attribute.
        if (errors.size() > 0)
        {
            request.setAttribute("errors", errors);
            return "/database/schema/grantPrivileges";
        }


        Vector resultValues = new Vector();
        GrantObjectPrivs bean = this.getGrantObjPrivsBean(pageInfo);
        Vector selPrivs = bean.getSelectedPrivs();
        Vector selGrantees = bean.getSelectedGrantees();
        int privSize = selPrivs.size();
        int granteeSize = selGrantees.size();

        boolean grantOpt = bean.getGrantOption();

        // Builds the cross product of selections. For example, 2 privileges and 3 grantees give 6
        // rows, each with the logged-in user name in upper case and the same grant option.
        for (int i = 0; i < privSize; i++)
        {
            String priv = (String) selPrivs.elementAt(i);

            for (int j = 0; j < granteeSize; j++)
            {
                String grantee = (String) selGrantees.elementAt(j);

                OneObjPrivsRowAttributes oneRow =
                    new OneObjPrivsRowAttributes(priv, grantee,
                        this.getLoggedInUserName(pageInfo).toUpperCase(), grantOpt);
                resultValues.add(oneRow);
            }
        }

        // The rows are cached under the object type plus "@@newPrivs", e.g. "TABLE@@newPrivs" for
        // otype TABLE, for the objectPrivs page reached through the addNewPriv event.
        this.setCachedObject(pageInfo, "", bean.getObjectType() + "@@newPrivs", resultValues);
        //redirect to next page
        HashMap props = new HashMap();
        props.put("event", "addNewPriv");
        props.put("sname", bean.getSchemaName());
        props.put("oname", bean.getObjectName());
        props.put("otype", bean.getObjectType());

        // Redirect URL: context path, the objectPrivs page, the event and object identity, then
        // the target parameters taken from the current request.
        String url = request.getContextPath() + "/console/database/schema/objectPrivs";
        url = URLUtil.getURL(url, props);

        PageForward pageFwd =
            new PageForward(ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request), true);
        setPageForward(pageInfo, pageFwd);

        // Null because navigation is done by the page forward set above.
        return null;
    }


    /**
     * @see DBController#handleGoto(PageInfo)
     */
    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");

        // Only paging of the grantees table is handled; the superclass result is not used and the
        // grant page is redisplayed.
        if (source.equals("availGranteesTableUI"))
        {
            super.handleGoto(pageInfo);
            return "/database/schema/grantPrivileges";
        }

        return null;
    }


    private String getCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String cancelURL = request.getParameter("cancelURL");

        // A missing or empty parameter falls back to the cached URL; null when neither exists.
        if ((cancelURL == null) || cancelURL.equals(""))
        {
            cancelURL = (String) getCachedObject(pageInfo, "cancelURL");
        }

        return cancelURL;
    }


    /**
     * @see Controller#getNavigatorPath(PageInfo)
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();

        // top link
        DBObjectLinkFactory.addTargetLinks(pageInfo, links);

        // search results page
        DBObjectLinkFactory.addSearchResultLink(pageInfo, links);

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        GrantObjectPrivs bean = getGrantObjPrivsBean(pageInfo);

        // With no bean, for example on a request with no event, only the links built so far are
        // returned.
        if (bean == null)
        {
            Link[] path = new Link[links.size()];
            links.copyInto(path);
            return path;
        }

        String otype = bean.getObjectType();
        String sname = bean.getSchemaName();
        String oname = bean.getObjectName();

        String pageName = pageInfo.getFileName();

        // On the grant page itself, an extra link leads back to the object privileges page through
        // the objectPrivilege event.
        if ((pageName != null) && pageName.equals("/database/schema/grantPrivileges"))
        {
            HashMap props = new HashMap();

            props.put("event", "objectPrivilege");
            props.put("sname", bean.getSchemaName());
            props.put("oname", bean.getObjectName());
            props.put("otype", bean.getObjectType());

            String url = request.getContextPath() + "/console/database/schema/objectPrivs";
            url = URLUtil.getURL(url, props);
            url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);

            Link tmpLink = new Link();
            tmpLink.setText(rb.getString("OBJECT_PRIVS"));
            tmpLink.setDestination(url);
            links.addElement(tmpLink);
        }

        // add this table link
        MessageFormat msgFmt = new MessageFormat(rb.getString("ADD_PRIVS_ON"));
        // The object type doubles as a resource key. For example, otype "TABLE", sname "HR" and
        // oname "EMP" give the arguments {rb.getString("TABLE"), "HR.EMP"} for the ADD_PRIVS_ON
        // pattern. A type with no key in the bundle makes getString throw
        // MissingResourceException.
        Object[] args = { rb.getString(otype), sname + "." + oname };
        DBObjectLinkFactory.addPlainLink(links, msgFmt.format(args));

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }


    /**
     * @see DBController#getNewPage(PageInfo)
     */
    protected String getNewPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");

        if (event == null)
        {
            event = "";
        }

        String pageName = request.getParameter("pageName");

        if (pageName != null)
        {
            try
            {
                // pageName is returned as a page, so it must pass the header-value check. On
                // failure the request is forwarded to the sessionTimeout page and null is
                // returned.
                pageName = CheckUtil.validateHTTPHeaderValue(pageName);
            } catch (CheckFailedException e)
            {
                String errorURL =
                    ParamUtil.appendParams(request.getContextPath() + "/console/database/sessionTimeout",
                        "target,type,cmeTarget,cmeType", request);
                setPageForward(pageInfo, new PageForward(errorURL, true));
                return null;
            }

            return pageName;
        }

        // Null when the request names no page.
        return pageName;
    }


    /**
     * @see DBController#getHelpTopic(PageInfo)
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {
        return "oemdba_consens_grant_privileges_page";
    }


    // Appends the target, cancelURL and object request parameters to the url.
    private String getFullUrl(String url, PageInfo pageInfo)
    {
        return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType,cancelURL,sname,oname",
            pageInfo.getServletRequest());
    }
}
