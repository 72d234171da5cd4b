package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ClassMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.ClassesBean;

/**
   Logical View for:
   <br>  Job Classes
   <br>  Top level display page.  Contains a list of job classes

   <br>  @see ClassesBean
*/
public class ClassesController extends DBController 
{

    /**
     *  The lower-cased page name is placed between this prefix
     *  and suffix to create the help topic.
     */
    private static final String HELP_PREFIX = "oemdba_consens_";
    private static final String HELP_SUFFIX = "_page";

    @Override
    public String getCachedKey(PageInfo pageInfo, String key) 
    {
        // The key is returned unchanged, so cached objects for this controller are stored under
        // the plain key regardless of the page.
        return key;
    }

    /**
     * Gets the Bean for this Controller. This is where the Bean is first created and set-up.
     * @param pageInfo The PageInfo object associated with this request
     */
    @Override
    protected Object getBean(PageInfo pageInfo)
    {
        String name = ClassesBean.class.getName();

        ClassesBean cBean = (ClassesBean) getCachedObject(pageInfo,name);

        if( cBean == null )
        {
            // First request for this page, or after removeBean: build the bean and cache it under
            // the class name so later requests in the same cache reuse it.
            cBean = new ClassesBean(pageInfo, getEMConnection(pageInfo));

            this.setCachedObject(pageInfo,name,cBean);
        }
        else
        {	  
            // A cached bean is kept across requests, so its connection is checked against the
            // current one and it is re-initialised with this request before reuse.
            cBean.checkConnection(getEMConnection(pageInfo),pageInfo);
            cBean.init(pageInfo);
        }

        return cBean;

    }


    /**
     * Removes the Bean for this Controller Class from the cache. This is done so that after an action page is loaded and
     * the bean becomes dirty,the bean will not be found in the cache and will be created again when required, using the
     * getBean() method
     * @param pageInfo The PageInfo object associated with this request
     */
    protected void removeBean(PageInfo pageInfo)
    {
         String name = ClassesBean.class.getName();

        ClassesBean cBean = (ClassesBean) getCachedObject(pageInfo,name);

        // Removing only when present; the fetched bean itself is not otherwise used.
        if(cBean != null) removeCachedObject(pageInfo,name);

    }
    
    /**
     * Return URL to Jobs page
     *
     * @param pageInfo  PageInfo Object
     */
    private String getJobsURL(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
            
      String retVal = request.getContextPath() + request.getServletPath() + "/" + 
                      "database/instance/schr/" + 
                      "jobs";
      // Target and type are copied from the current request so the Jobs page opens on the same
      // database target.
      retVal = ParamUtil.appendParams(retVal, "target,type", request);
      
      return retVal;
    }
        
    /**
     * Return URL for Create Class
     *
     * @param pageInfo  PageInfo Object
     */
    private String getCreateURL(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
            
      String retVal = request.getContextPath() + request.getServletPath() + "/" + 
                      "database/instance/schr/" + 
                      "class" + "?" + 
                      "event" + "=" + "do_create";
      retVal = ParamUtil.appendParams(retVal, "target,type", request);
      
      return retVal;
    }

    /**
     * Get index of the selected row
     *
     * @param pageInfo  PageInfo Object
     */
    private int getSelectedIndex(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String key = "classes" + ":" + 
                     "selected";
        
        String value = request.getParameter(key);
        
        // Default row index used whenever the request parameter is absent or unparsable.
        int rowIndex = 0;
        
        // A missing or non-numeric "classes:selected" parameter falls back to row 0 rather than
        // failing, so with no selection the first class is the one edited, viewed or deleted.
        try {
          rowIndex = Integer.parseInt(value);
        } catch (Exception e) {}
        
        return rowIndex;
    }
      
    /**
     * Return URL to the classes page
     *
     * @param pageInfo  PageInfo Object
     */
    private String getDefaultURL(PageInfo pageInfo) {

        String name = "classes";
        
        HashMap props = new HashMap(1);
        props.put("pageName", name);

        HttpServletRequest request = pageInfo.getServletRequest();

        String retVal = URLUtil.getURL(request.getContextPath() +
                                       request.getServletPath() + "/" + 
                                       "database/instance/schr/" + 
                                       "classes",
                                       props, null, true);
        retVal = ParamUtil.appendParams(retVal, "target,type", request);
        
        return retVal;
    }

    /**
     * Return URL for the DELETE screen
     *
     * @param pageInfo  PageInfo Object
     */
    private String getDeleteURL(PageInfo pageInfo) {

        String pageName = getPageName(pageInfo);
        int index = getSelectedIndex(pageInfo);
        
        ClassesBean classesBean = (ClassesBean)getBean(pageInfo);

        // The index is resolved to a class name now so the confirmation URL carries the name,
        // which stays valid even if the list order changes before the user confirms.
        String oname = classesBean.getClassName(pageName, index);

        // Initial capacity matches the three properties put below.
        HashMap props = new HashMap(3);
        props.put("event", "doDelete");
        props.put("pageName", pageName);
        props.put("oname",oname);
        
        HttpServletRequest request = pageInfo.getServletRequest();

        String retVal = URLUtil.getURL(request.getContextPath() +
                                       request.getServletPath() + "/" + 
                                       "database/instance/schr/" + 
                                       "classes",
                                       props, null, true);
        retVal = ParamUtil.appendParams(retVal, "target,type", request);
        
        return retVal;
    }
    
    
    /**
     * Return Message for the DELETE screen
     *
     * @param pageInfo  PageInfo Object
     */
    private String getDeleteMsg(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        ResourceBundle rb = 
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        ResourceBundle jrb = 
            NLSUtil.getBundle(ClassMsg.class.getName(), request);
        
        String pageName = getPageName(pageInfo);
        int index = getSelectedIndex(pageInfo);
        
        ClassesBean classesBean = (ClassesBean)getBean(pageInfo);

        String oname = classesBean.getClassName(pageName, index);

        MessageFormat msgFmt = 
            new MessageFormat(rb.getString("SURE_DELETE"));
            
        // Argument 0 is the localised "job class" label and argument 1 the class name, filling the
        // SURE_DELETE pattern.
        Object[] args = { jrb.getString("JOB_CLASS"), oname };
        
        return msgFmt.format(args);
    }
    /**
     * Function to get the PageName of the required page
     * @param pageInfo  The PageInfo object associated with this request
     * @return  The Page Name
     */
    private String getPageName(PageInfo pageInfo)
    {
        // Fixed page name; it is used for the help topic, the JSP file name and the bean lookups.
        return "classes";
    }

    /**
     * Handles all events
     * @param pageInfo  The PageInfo object associated with this request
     */
    @Override
    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, 
                                                                java.io.IOException {    

        HttpServletRequest request = pageInfo.getServletRequest();

        ClassesBean cbean=null;
        String pageName = getPageName(pageInfo);
        boolean useDefaultPath = true;
        
        String event = request.getParameter("event"); 
        
        // A missing event becomes the empty string so the chain of equals checks below matches
        // nothing and falls through to the default page.
        if (event == null)
        {
          event = "";
        }
        
        if ("refresh".equals(event))
        {
          // A refresh discards the cached bean so the list is reloaded from the database on the
          // next getBean call.
          removeBean(pageInfo);
        }
        else if ("create".equals(event))
        {
          return new PageForward(getCreateURL(pageInfo), true);
        }
        else if ("edit".equals(event))
        {
            /*
             * Get the class from the user select value and forward
             * the request to the edit page
             */
            cbean= (ClassesBean) getBean(pageInfo);
            String url = cbean.getEditURL(pageInfo, getSelectedIndex(pageInfo));
            return new PageForward(url, true);    
        }
        else if( "view".equals(event))
        {

            cbean= (ClassesBean) getBean(pageInfo);
            String url = cbean.getViewURL(pageInfo, getSelectedIndex(pageInfo));
        
            return new PageForward(url,true);           
        }
        else if("create_ok".equals(event))
        {
          String oname = request.getParameter("oname");
          
          // A missing name is shown as empty in the confirmation text rather than the word "null".
          if (oname == null)
          {
            oname = "";
          }
            
            ResourceBundle jrb = 
                NLSUtil.getBundle(ClassMsg.class.getName(), request);
  
            ResourceBundle rb = 
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                          
            MessageFormat msgFmt = 
                new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
            
            // Same argument order as the delete message: object type label first, then the object
            // name.
            Object[] args = { jrb.getString("JOB_CLASS"), oname };
            
            String msg = msgFmt.format(args);

            Hashtable info = new Hashtable();
            
            // The JSP reads this "info" table to show a confirmation box with this title and main
            // text.
            info.put("titleText", 
                     rb.getString("CONFIRMATION"));
            info.put("mainText", msg);
            
            request.setAttribute("info", info);
            // Dropping the cached bean after a create makes the next getBean build a fresh one, so
            // the new class appears in the list instead of the stale cached rows.
            removeBean(pageInfo);
        }
        else if("delete".equals(event))
        {
            /*
             * Get the class from the user select value and forward
             * the request to the delete page
             */
            cbean= (ClassesBean) getBean(pageInfo);
            String url = cbean.getDeleteURL(pageInfo, getSelectedIndex(pageInfo));
            return new PageForward(url, true);  
        } 
        else if ("doDelete".equals(event))
        {
          // Deletes the class named by the "oname" request parameter, not the selected row; the
          // name travels in the URL built by getDeleteURL, so the row index is not re-read after
          // the confirmation step.
          cbean= (ClassesBean) getBean(pageInfo);
          String oname = request.getParameter("oname");
          cbean.deleteClass(pageInfo,oname);
        } 
        else if ("create_like".equals(event))
        {
            /*
             * Get the class from the user select value and forward
             * the request to the create-like page
             */
            cbean= (ClassesBean) getBean(pageInfo);
            String url = cbean.getCreateLikeURL(pageInfo, getSelectedIndex(pageInfo));
            return new PageForward(url, true);  
        } 
        else if ("sort".equals(event))
        {
          cbean= (ClassesBean) getBean(pageInfo);
          cbean.handleSort(pageInfo);
        }
        else if ("goto".equals(event))
        {
          cbean= (ClassesBean) getBean(pageInfo);
          cbean.handleNavigation(pageInfo);
        }


        // Always true here, so every event that does not forward ends on the classes page with its
        // help topic; for "classes" the topic is "oemdba_consens_classes_page".
        if (useDefaultPath)
        { 
            Help.setHelpTopic(request, HELP_PREFIX + pageName.toLowerCase() + HELP_SUFFIX);
            pageInfo.setFileName("database/instance/scheduler/" + pageName);
        }

        // Null tells the caller to render the file set above instead of forwarding.
        return null;
    }

    /**
     * Prepares the data to be used by the JSP
     * @param pageInfo  The PageInfo object associated with this request
     */
    @Override
    protected PageForward prepareData(PageInfo pageInfo) throws ServletException, 
                                                                java.io.IOException 
    {
        // The base class prepares its data first; the attributes below are added on top.
        super.prepareData(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        
        setLoggedInUserNameInRequest(pageInfo);
        
        HashMap props = new HashMap(1);
        // The refresh link re-requests the current path with event=refresh, which makes
        // handleEvent drop the cached bean.
        props.put("event", "refresh");

        String url = URLUtil.getURL(request.getContextPath() +request.getServletPath() +
                                    request.getPathInfo(), props, null, true);
        // Target and type are carried forward so the refreshed page still points at the same
        // database.
        url = ParamUtil.appendParams(url, "target,type", request);
        TimeUtil.setRefreshTime(request, new Date(), url);

        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
                
        request.setAttribute("defaultBean",
                             this.getBean(pageInfo));
        
        BundleDataObject bundle = new
            BundleDataObject(NLSUtil.getBundle(ClassMsg.class.getName(), 
                                               request));

        // The same bundle is published under two attribute names because the JSP may look it up by
        // either.
        request.setAttribute("bundle", bundle);
        request.setAttribute("ResourceBundle", bundle);
        request.setAttribute("jobsURL", getJobsURL(pageInfo));
       
        return null;
    }

    /**
     * Returns the links of the navigation path
     * @param pageInfo  The PageInfo object associated with this request
     */
    @Override
    public Link [] getNavigatorPath(PageInfo pageInfo) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();
        
        ResourceBundle rb = 
            NLSUtil.getBundle(ClassMsg.class.getName(), request);
        
        // Adds the target links that lead up to this page; 4 is passed as given.
        DBObjectLinkFactory.addTargetLinks(pageInfo, 
                                           links, 
                                           4);

        Link tmpLink = new Link();

        tmpLink.setName(rb.getString("JOB_CLASSES")); 
        tmpLink.setText(rb.getString("JOB_CLASSES")); 
        
        links.addElement(tmpLink);

      
        // The Vector is copied into an array sized to exactly its current contents.
        Link[] Path = new Link[links.size()];
        links.copyInto(Path);
        
        return Path;
    }

    /**
     * return the value for the header, correspondind to the pageInfo object
     * @param pageInfo  The PageInfo object associated with this request
     */
    @Override
    protected String getPageHeader(final PageInfo pageInfo) {
      
      HttpServletRequest request = pageInfo.getServletRequest();
            
      ResourceBundle rb = 
          NLSUtil.getBundle(ClassMsg.class.getName(), request);
      
      return rb.getString("JOB_CLASSES");
    }
     

}
