/*
 * Drives a two-page segment shrink wizard: an options page where the user picks offline mode and
 * which related segments to shrink, and a job page where a database job is scheduled. On its first
 * request the controller builds a SegmentShrinkUI bean from the sname, oname, otype, target and
 * type request parameters and caches it. The job bean, with its schedule bean, is created lazily
 * and cached in the same way. onEvent routes each event to saving form values, moving between
 * pages or submitting the job. Errors are put in the cache under "errors" and moved onto the
 * request by setRequestAttributes, which then removes them, so each set is shown on one render
 * only.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentsUI;
import oracle.sysman.emo.adm.schema.utilities.shrink.SegmentShrinkConst;
import oracle.sysman.emo.adm.schema.utilities.shrink.SegmentShrinkUI;

/**
 * Page events move the cached shrink bean between current page 0 (options page) and 1 (job page).
 */
public class SegmentShrinkController extends DBController implements SegmentShrinkConst
{
    /**
     * Attribute name under which setRequestAttributes publishes the schema message bundle; that
     * method writes the same string literally.
     */
    public static final String SCHEMA_MSGS = "uixSchemaBundle";

    /**
     * Attribute name for the database object message bundle, also written literally in
     * setRequestAttributes.
     */
    public static final String DB_MSGS = "uixDBObjectBundle";

    /**
     * Key for the SegmentShrinkUI bean, used both in the controller cache and as a request
     * attribute.
     */
    public static final String SHRINK_BEAN = "shrinkBean";

    /**
     * Key for the Job bean, used both in the controller cache and as a request attribute.
     */
    public static final String SHRINK_JOB_BEAN = "shrinkJobBean";

    public static final String HELP_TOPIC = "oemdba_consens_shrink_segment_page";
    /**
     * In the shown code this key is only cleared, by resetBean.
     */
    public static final String ATTR_SQL_ERROR = "sqlError";

    /**
     * @see DBController#onEvent(String, PageInfo)
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException,
            IOException
    {
        String returnPage = null;
        
        // getBean builds and caches the shrink bean on first use, so every later getShrinkBean
        // call in this request sees that same instance.
        Object bean = getBean(pageInfo);
        if (bean == null) return null;

        if ("schedule".equals(event))
        {
            onSubmitForm(pageInfo);
            // Validation reports through putErrorOnCache, not through a return value, so the
            // result is read back from the cache on the next line.
            validateMainSegment(pageInfo, getShrinkBean(pageInfo));
            
            // validateMainSegment caches only a non-empty table, so a clean segment leaves this
            // null and the wizard advances to the job page.
            if (getCachedObject(pageInfo,"errors") == null) //no errors
            {
                getShrinkBean(pageInfo).setCurrentPage((byte) 1);
                returnPage = "/database/schema/utilities/shrink/shrinkJobPage";
            }
            else
            {
                returnPage = "/database/schema/utilities/shrink/segmentShrink";
            }
        }
        else if ("submitDBJob".equals(event))
        {
            returnPage = submitDBJob(pageInfo);
        }
        else if ("segSelection".equals(event))
        {
            // Unlike onSubmitForm, this event does not depend on pageName, because it always comes
            // from the options page.
            saveShrinkOptions(pageInfo);
            
            String segOption = pageInfo.getServletRequest().getParameter("shrinkSingleSeg");
            if (!"optDependentSegs".equals(segOption))
            {
                // saveRelatedSegmentOptions ends by setting the option to optDependentSegs; the
                // assignment below runs afterwards and replaces it with any submitted value.
                // Example: "x" gives selections saved, then option "x"; a missing parameter leaves
                // optDependentSegs.
                saveRelatedSegmentOptions(pageInfo);
            }
            if (segOption != null)
            {
                getShrinkBean(pageInfo).setShrinkSegmentOption(segOption);
            }

            // Page 0 is the options page, so the user stays where the selection was made.
            getShrinkBean(pageInfo).setCurrentPage((byte) 0);
            returnPage = "/database/schema/utilities/shrink/segmentShrink";
        }
        else if ("shrinkBack".equals(event))
        {
            // Saves the job page fields first, so the schedule values survive going back to the
            // options page.
            onSubmitForm(pageInfo);
            getShrinkBean(pageInfo).setCurrentPage((byte) 0);
            returnPage = "/database/schema/utilities/shrink/segmentShrink";
        }
        else if ("go".equals(event))
        {
            // Clears all cached state and returns null; the next getBean call rebuilds the shrink
            // bean from the request parameters.
            resetBean(pageInfo);
        }

        return returnPage;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.db.adm.DBController#onGoto(oracle.sysman.emSDK.svlt.PageInfo)
     */
    protected void onGoto(PageInfo pageInfo) throws ServletException,
        IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String value = request.getParameter("value");
        String source = request.getParameter("source");
        
        // A source parameter is required, because calling equals on a missing one throws
        // NullPointerException.
        if (source.equals("relatedSegsTable"))
        {
            RelatedSegmentsUI uiBean = getRelatedSegmentsUIBean(pageInfo);
            if (uiBean != null)
            {
                uiBean.onGoto(pageInfo);
            }
        } 
        else
        {
            if (value != null && !value.equals(""))
            {
                // Sets the first row shown on the shrink bean's paged list; a value that is not a
                // number throws NumberFormatException.
                getShrinkBean(pageInfo).setStartIndex(Integer.parseInt(value));
            }
        }
    }
    
    /**
     * @see oracle.sysman.db.adm.DBController#onSubmitForm(oracle.sysman.emSDK.svlt.PageInfo)
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        Object bean = getBean(pageInfo);
        
        if (bean == null) return null;
        // Collects schedule field conversion errors from the job page; the options page path
        // always returns it empty.
        Hashtable errors = new Hashtable();

        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        
        // pageName names the page that posted the form, so only that page's fields are read.
        if ("/database/schema/utilities/shrink/segmentShrink".equals(pageName))
        {
            saveShrinkOptions(pageInfo);
            String segOption = request.getParameter("shrinkSingleSeg");
            if ("optDependentSegs".equals(segOption))
            {
                saveRelatedSegmentOptions(pageInfo);
            }
            else if (segOption != null)
            {
                getShrinkBean(pageInfo).setShrinkSegmentOption(segOption);
            }
        }
        else if ("/database/schema/utilities/shrink/shrinkJobPage".equals(pageName))
        {
            // The superclass handles the standard form fields before the schedule bean is filled
            // from the request.
            super.onSubmitForm(pageInfo);
            Job jobBean = (Job) getShrinkJobBean(pageInfo);
            if (jobBean != null)
            {   
                Object b = jobBean.getScheduleBean();
                // Copies matching request parameters onto the ScheduleBean's properties and
                // records conversion failures in errors.
                BeanUtils.setPropertiesFromRequest(b, request, errors);
            }
        }
        return errors;
    }
    
    private void saveShrinkOptions(PageInfo pageInfo)
    {
        // The request must carry shrinkOffline; any value other than "true" turns offline mode
        // off.
        if (pageInfo.getServletRequest().getParameter("shrinkOffline").equals("true"))
        {
            getShrinkBean(pageInfo).setOfflineMode(true);
        }
        else
        {
            getShrinkBean(pageInfo).setOfflineMode(false);
        }
    }
    
    /**
     * Copies the checkbox states from the related segments table into the shrink bean and marks
     * the dependent-segments option as chosen.
     */
    private void saveRelatedSegmentOptions(PageInfo pageInfo)
    {
        //Save the selected checkBox options.
        getRelatedSegmentsUIBean(pageInfo).saveTableSelection(pageInfo);
        
        //Update the segments list to be shrinked.
        DataObjectList segList = getRelatedSegmentsUIBean(pageInfo).getSegmentsList();
        // Row i of the related segments list maps to index i of the shrink bean's selection, so
        // both lists must keep the same order.
        int len = segList.getLength();
        for (int i=0; i<len; i++)
        {
            DictionaryData segmentData = (DictionaryData) segList.getItem(i);
            // Each row must hold a Boolean under "select"; the cast fails on any other value.
            boolean bSelect = ((Boolean) segmentData.selectValue(null,
                    "select")).booleanValue();
            getShrinkBean(pageInfo).setSelected(i, bSelect);
        }
        
        getShrinkBean(pageInfo).setShrinkSegmentOption("optDependentSegs");
    }
    
    /**
     * @see oracle.sysman.db.adm.DBController#setRequestAttributes(oracle.sysman.emSDK.svlt.PageInfo)
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Object shrinkBean = getBean(pageInfo); 
        request.getParameter("pageName");
        request.getParameter("event");

        // Bundles are wrapped as data objects so the page templates can look up localized strings
        // by key.
        request.setAttribute("uixSchemaBundle",
              new BundleDataObject(NLSUtil.getBundle(SchemaMsg.class.getName(), request)));
    
        request.setAttribute("uixDBObjectBundle",
                new BundleDataObject(NLSUtil.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request)));

        request.setAttribute(SHRINK_BEAN, shrinkBean);
        // The same shrink bean is published under a second name that the shared page parts read.
        request.setAttribute("mainEmoBean", shrinkBean);

        // This may create the job bean on render; the schedule bean is published as null when
        // creation failed.
        Job jobBean = (Job) getShrinkJobBean(pageInfo);
        request.setAttribute(SHRINK_JOB_BEAN, jobBean);
        request.setAttribute("scheduleBean", jobBean == null ? null : jobBean.getScheduleBean());

        // The errors are moved from the cache onto the request and dropped from the cache, so they
        // appear on this render only.
        request.setAttribute("errors", getCachedObject(pageInfo, "errors"));
        removeCachedObject(pageInfo, "errors");
    }

    /**
     * Returns null when there is no shrink bean; otherwise returns the bean's related segments
     * model, which owns the table's sort, paging and selection state.
     */
    public RelatedSegmentsUI getRelatedSegmentsUIBean(PageInfo pageInfo)
    {
        SegmentShrinkUI shrinkBean = getShrinkBean(pageInfo);
        if (shrinkBean != null)
        {
            return shrinkBean.getRelatedSegments();
        }
        return null;
    }
    
    /**
     * @see DBController#resetBean(oracle.sysman.emSDK.svlt.PageInfo)
     */
    protected void resetBean(PageInfo pageInfo)
    {
        // Removing the cached keys forces getBean and getShrinkJobBean to build new beans on the
        // next request. cancelURL is not cleared here, but it is set again whenever the bean is
        // rebuilt.
        super.resetBean(pageInfo);
        removeCachedObject(pageInfo, SHRINK_BEAN);
        removeCachedObject(pageInfo, SHRINK_JOB_BEAN);

        removeCachedObject(pageInfo, "sname");
        removeCachedObject(pageInfo, "oname");
        removeCachedObject(pageInfo, "otype");
        removeCachedObject(pageInfo, ATTR_SQL_ERROR);
    }
    
    protected void onSort(PageInfo pageInfo) throws ServletException,
        IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");
        
        //The "related depending segments" table is sorted.
        if (source.equals("relatedSegsTable"))
        {
            RelatedSegmentsUI uiBean = getRelatedSegmentsUIBean(pageInfo);
            if (uiBean != null)
            {
                uiBean.onSort(pageInfo);
            }
        } 
    }

    
    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        SegmentShrinkUI shrinkBean = (SegmentShrinkUI) getCachedObject(pageInfo, SHRINK_BEAN);

        NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

        // Construction runs once per cached lifetime; later requests reuse the bean and ignore new
        // sname, oname or otype values until resetBean runs.
        if (shrinkBean == null)
        {
            String schemaName = request.getParameter("sname");
            String objectName = request.getParameter("oname");
            String objectType = request.getParameter("otype");
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            
            // May be null, because getRepositoryConnection swallows lookup failures.
            EMConnection repConn =  getRepositoryConnection(pageInfo);

            // otype is required, and its underscores become spaces, for example "INDEX_PARTITION"
            // becomes "INDEX PARTITION".
            shrinkBean = new SegmentShrinkUI(NLSUtil.getClientLocale(request), request.getContextPath(),
                  schemaName, objectName, objectType.replace('_',' '), getEMConnection(pageInfo), repConn, targetName, targetType);

                      
            // A new bean is validated at once, so its errors reach the cache before the first page
            // is rendered.
            validateMainSegment(pageInfo, shrinkBean);
            setCachedObject(pageInfo, SHRINK_BEAN, shrinkBean);
            // The cancel URL is captured only when the bean is created. The breadcrumb reads it
            // back as the search page link; one that is not a path on this server is dropped.
            String cancelURL = request.getParameter("cancelURL");
            setCachedObject(pageInfo, "cancelURL", isLocalURL(cancelURL) ? cancelURL : null);
        }
        return shrinkBean;
    }
    
    /**
     * Used only to filter the cancel URL taken from the request before it is cached for the
     * breadcrumb.
     */
    private static boolean isLocalURL(String url)
    {
        // Accepts only a path on this server: a single leading slash and no control characters.
        // "//host" and "/\host" are rejected because browsers read them as a link to another host.
        if (url == null || !url.startsWith("/") || url.startsWith("//") || url.startsWith("/\\"))
            return false;
        for (int i = 0; i < url.length(); i++)
        {
            // Rejects ASCII control characters and DEL, so a value that holds a tab, CR or LF is
            // dropped.
            if (url.charAt(i) < 0x20 || url.charAt(i) == 0x7f)
                return false;
        }
        return true;
    }

    private void validateMainSegment(PageInfo pageInfo, SegmentShrinkUI shrinkBean)
    {
        // A fresh table per call; it is cached only when non-empty, which keeps the "schedule"
        // event's null check meaningful.
        Hashtable errors = new Hashtable();
        shrinkBean.validateMainSegment(errors);
        if (!errors.isEmpty())
        {
            putErrorOnCache(pageInfo, errors);
        }
    }
    /**
     * Only a cast over getBean, so it also creates and caches the bean on first use.
     */
    private SegmentShrinkUI getShrinkBean(PageInfo pageInfo)
    {
        return (SegmentShrinkUI) getBean(pageInfo);
    }
    
    /**
     * Constructs the breadcrumb path.
     * 
     * @param pageInfo
     *                the page info object
     * @return the breadcrumb path as an array of Link objects
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // The breadcrumb is built in order: target links, then the search page, then the current
        // page.
        Vector links = new Vector();

        //Add the target links
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
        
        // The destination is null when no cancel URL was given or it failed isLocalURL.
        addLink(getShrinkBean(pageInfo).getSearchBreadcrumbName(),
                (String) getCachedObject(pageInfo, "cancelURL"), links, pageInfo);

        //Add the current page
        addLink(getShrinkBean(pageInfo).getPageHeader(), getShrinkBean(pageInfo).getDestination(), links, pageInfo);

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }
    
    private void addLink(String displayText, String linkDestination, Vector links,
                PageInfo pageInfo)
    {
        // The same text is used for both the link's name and its visible text.
        Link tmpLink = new Link();
        tmpLink.setName(displayText);
        tmpLink.setText(displayText);
        tmpLink.setDestination(linkDestination);
        links.add(tmpLink);
    }

    /**
     * @see oracle.sysman.db.adm.DBController#getDefaultPage()
     */
    protected String getDefaultPage()
    {
        // The options page is shown when no other page is chosen.
        return "/database/schema/utilities/shrink/segmentShrink";
    }

    /**
     * @see DBController#getHelpTopic(PageInfo)
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {
        return HELP_TOPIC;
    }

    /**
     * @param pageInfo
     * @return EMConnection
     */
    private EMConnection getRepositoryConnection(PageInfo pageInfo)
    {
        // Look up the ConnectionService from ServiceUtil
        ConnectionService connSrv = (ConnectionService) ServiceUtil
                .getService(
                        pageInfo.getServletContext(),
                        oracle.sysman.emSDK.svc.conn.ConnectionService.class
                                .getName());

        EMConnection conn = null;
        try
        {
            // Any exception is ignored and null is returned, and that null is passed on to the
            // SegmentShrinkUI constructor.
            conn = (EMConnection) connSrv.getConnection(pageInfo
                    .getServletRequest());
        } catch (Exception ignore)
        {
        }
        return conn;
    }

    protected Object getScheduleBean(PageInfo pageInfo)
    {
        pageInfo.getServletRequest();
        // Reads the cache under the key from getScheduleBeanName.
        return getCachedObject(pageInfo, getScheduleBeanName());
    }

    protected String getScheduleBeanName()
    {
        return "scheduleBean";
    }

    /**
     * To submit the DB job for segment shrink.
     * 
     * @param pageInfo
     * @return the page to go next
     */
    private String submitDBJob(PageInfo pageInfo)
    {
        // Flow: gather form and schedule errors, commit the job, then forward to the jobs page;
        // any error returns the posting page instead.
        HttpServletRequest request = pageInfo.getServletRequest();
        SegmentShrinkUI shrinkBean = (SegmentShrinkUI) getBean(pageInfo);
        String pageName = request.getParameter("pageName");

        Hashtable errors = new Hashtable();
        // onSubmitForm's conversion errors are merged with the schedule checks, so every problem
        // is reported in one pass.
        errors.putAll(onSubmitForm(pageInfo));
        // One shot validation for all fields. Displays all errors at once.
        shrinkBean.validateDBScheduleOptions(errors);
        if (!errors.isEmpty())
        {
            // The header message is "EXAMINE_AND_CORRECT" from the bean; the table holds the
            // individual field errors.
            putErrorOnCache(pageInfo, shrinkBean.getDbMsg("EXAMINE_AND_CORRECT"), errors);
            return pageName;
        }

        /* Commit the job and collect any errors */
        Hashtable commitErrors = onShrinkJobSubmit(pageInfo);
        if (commitErrors != null && !commitErrors.isEmpty())
        {
            putErrorOnCache(pageInfo, commitErrors);
            return pageName;
        }
        
        /* Retrieve information for job creation/modification */
        String mode = getMode(pageInfo);

        /* Advance to the next page if an error has not occurred */
        if ((commitErrors == null || commitErrors.isEmpty()))
        {
            Job job = (Job) getShrinkJobBean(pageInfo);
            String sname = job.getSchemaName();
            String oname = job.getJobName();
            // Falls back to the shrink bean's job name when the job has none yet.
            if (oname == null || oname.equals(""))
            {
                SegmentShrinkUI bean = getShrinkBean(pageInfo);
                oname = bean.getJobName();
            }

            // getMode always returns "create", so this branch always runs once the commit
            // succeeds.
            if ("create".equals(mode))
            {
                // Forward the values on to the jobs page.
                HashMap props = new HashMap();
                props.put("sname", sname);
                props.put("oname", oname);
                props.put("event", "create_ok");
                props.put("target", request.getParameter("target"));
                props.put("type", request.getParameter("type"));

                // A "later" schedule type opens the jobs page on its scheduled view; any other
                // type opens the running view.
                if ("later".equals(((ScheduleBean) job.getScheduleBean())
                        .getScheduleTypeSB()))
                {
                    props.put("pageName", "scheduled");
                }
                else
                {
                    props.put("pageName", "running");
                }

                // Example: context path "/em" gives "/em/console/database/instance/schr/jobs", and
                // URLUtil then adds the props map to it.
                String destUrl = request.getContextPath()
                        + "/console/database/instance/schr/jobs";
                destUrl = URLUtil.getURL(destUrl, props);
                PageForward pf = new PageForward(destUrl, true);
                setPageForward(pageInfo, pf);
                // Returns null because the page forward set just above decides the next page.
                return null;
            }
            
        }

        // Stay on the current page
        return pageName;
    }
    
    private String getMode(PageInfo pageInfo)
    {
        // Always "create", whatever the request holds.
        return "create";
    }
    
    /**
     * Processes the form data from the given page and commits the values to the database.
     * 
     * @param pageInfo
     * @return a hash table containing errors encountered
     */
    protected Hashtable onShrinkJobSubmit(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = null;

        try
        {
            Job jobBean = (Job) getShrinkJobBean(pageInfo);
            // A job that could not be created has put its error on the request.
            if (jobBean == null) return (Hashtable) request.getAttribute("errors");
            SegmentShrinkUI bean = getShrinkBean(pageInfo);
            
            jobBean.setJobName(bean.getJobName());
            jobBean.setComment(bean.getJobDescription());

            // The job runs the PL/SQL script that the shrink bean generates from the chosen
            // segments and options.
            jobBean.setPlsql(bean.generateShrinkSQLScript());
            
            if (jobBean instanceof AdminObject)
            {
                AdminObject object = (AdminObject) jobBean;
                // The commit only runs when the job is an AdminObject; otherwise no error is
                // raised and null is returned.
                object.commit();
            }

        } catch (AdminObjectException e)
        {
            errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                    request);
            // The title comes from the SQL_ERROR message and the text from the exception; the same
            // table is also put on the request.
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            request.setAttribute("errors", errors);
        }
        return errors;
    }
    
    /**
     * Returns the cached job bean, creating it when needed. Used in the creation of a job.
     * 
     * @param pageInfo
     * @return the job bean for the given page.
     */
    private Object getShrinkJobBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Job job = (Job) getCachedObject(pageInfo, SHRINK_JOB_BEAN);
        if (job == null)
        {
            try
            {
                job = (Job) AdminObjectFactory.getObjectForCreate(Job.class
                        .getName());
                job.setEMConnection(getEMConnection(pageInfo));
                job.setLocale(NLSUtil.getClientLocale(request));
                // After initialization the job is marked as not restartable.
                job.initializeAll();
                job.setRestartable("false");
            } catch (AdminObjectException e)
            {
                ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class
                        .getName(), request);
                Hashtable errors = new Hashtable();
                // On failure, an error table with the JobsMsg "ERROR" title and the exception text
                // is put on the request, and job stays null.
                errors.put("titleText", bundle.getString("ERROR"));
                errors.put("mainText", e.toString());
                request.setAttribute("errors", errors);
            }
            // The request attribute is set even when job is null, so pages see the failed
            // creation.
            request.setAttribute(SHRINK_JOB_BEAN, job);
            if (job == null) return null;
            // Only a job that was created is cached, so a failed creation is tried again on the
            // next call.
            setCachedObject(pageInfo, SHRINK_JOB_BEAN, job);
        }

        ScheduleBean sb = (ScheduleBean) job.getScheduleBean();
        sb.setLocale(NLSUtil.getClientLocale(request));

        // A job cached in an earlier request is given the current request's EM connection before
        // use.
        job.setEMConnection(getEMConnection(pageInfo));
        return job;
    }
    
    /**
     * Puts error into cache
     * 
     * @param pageInfo -
     *                The runtime context
     * @param msg -
     *                The error message
     */
    private void putErrorOnCache(PageInfo pageInfo, String msg)
    {
        // Convenience form that starts from an empty error table.
        putErrorOnCache(pageInfo, msg, new Hashtable());
    }

    /**
     * Puts error into cache
     * 
     * @param pageInfo -
     *                The runtime context
     * @param msg -
     *                The error message
     * @param errors -
     *                The error table
     * @see DBController#setCachedObject(PageInfo, String, Object)
     */
    private void putErrorOnCache(PageInfo pageInfo, String msg, Hashtable errors)
    {
        pageInfo.getServletRequest();

        // Both entries are overwritten: the title is always the literal "Error", and the text is
        // msg.
        errors.put("titleText", "Error");
        errors.put("mainText", msg);
        setCachedObject(pageInfo, "errors", errors);
    }

    /**
     * Puts error into cache
     * 
     * @param pageInfo -
     *                The runtime context
     * @param errors -
     *                The error table that contains the error message
     * @see DBController#setCachedObject(PageInfo, String, Object)
     */
    private void putErrorOnCache(PageInfo pageInfo, Hashtable errors)
    {
        pageInfo.getServletRequest();

        // Only the title is set, to the literal "Error", replacing any title the caller put there,
        // such as the SQL_ERROR title from onShrinkJobSubmit; mainText stays as the caller wrote
        // it.
        errors.put("titleText", "Error");
        setCachedObject(pageInfo, "errors", errors);
    }
    
}
