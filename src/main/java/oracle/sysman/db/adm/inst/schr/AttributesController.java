/*
 * Serves the page for editing the scheduler's global attributes, backed by a GlobalAttributes
 * admin object. The object is built through AdminObjectFactory and cached under one fixed name,
 * and getBean and getMainBean both return it. For every event except the initial load, submitted
 * table values are first copied into the cached object's attribute list. Then "apply" commits it
 * and posts a confirmation, "doLoad" swaps in a freshly built object, and the show-SQL and
 * execute-SQL events go to the superclass. Messages reach the page as request attributes "errors"
 * or "info", each a table with titleText and mainText entries.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.scheduler.GlobalAttributes;

public class AttributesController extends DBController
{
  private static final String HELP_PREFIX = "oemdba_consens_";
  private static final String HELP_SUFFIX = "_page"; 

  /**
   * Returns the key as given, with nothing added for the page.
   */
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    return key;
  }

  /**
   * The name is always the fully qualified GlobalAttributes class name, so getBean, the doLoad
   * branch and every other caller share one cache entry.
   */
  private String getBeanName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return GlobalAttributes.class.getName();
  }

 private Object createAttributesBean (PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    GlobalAttributes bean = null;
    
    try {
      AdminObjectContext context = new AdminObjectContext();
      // If this throws, bean stays null; if a later setter or initializeAll throws, null is
      // returned as well.
      bean = (GlobalAttributes) AdminObjectFactory.getExistingObject(GlobalAttributes.class.getName(),
                                              "GlobalAttributes",
                                              context,
                                              false);
      bean.setEMConnection(getEMConnection(pageInfo));
      bean.setLocale(NLSUtil.getClientLocale(request));
      bean.initializeAll();
    } catch(AdminObjectException e) {
      bean = null;
      ResourceBundle bundle = NLSUtil.getBundle(JobsMsg.class.getName(), request);
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText",e.toString());
      request.setAttribute("errors", errors);
    }
    return bean;
  }

  protected Object getBean(PageInfo pageInfo)
  {
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    String name = getBeanName(pageInfo);
    
    // On a cache miss a new object is built and stored. If building fails, the null result is
    // passed to setCachedObject and returned, so each caller must check for null.
    GlobalAttributes pageBean = (GlobalAttributes) getCachedObject(pageInfo, name);

    if (pageBean == null)
    {
      pageBean = (GlobalAttributes) createAttributesBean(pageInfo);
      setCachedObject(pageInfo, name, pageBean);
    }
    
    return pageBean;
  }

  /**
   * Returns the same cached object as getBean. onOK commits whatever this returns.
   */
  protected Object getMainBean(PageInfo pageInfo)
  {
    ServletContext servletContext = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();

    return getBean(pageInfo);
  }

  // copies the submitted attribute values into the cached attribute list
  private void handleAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The row count comes from "aTab:length", and row i is read from "aTab:attr:i". For example, a
    // length of "3" copies aTab:attr:0, 1 and 2 into the "val" entry of list items 0, 1 and 2. A
    // non-numeric length makes parseInt throw NumberFormatException.
    String length = request.getParameter("aTab:length"); 
				if(length != null)
				{
					int len = Integer.parseInt(length);
     	    GlobalAttributes bean = (GlobalAttributes) getBean(pageInfo);
     	    // With no object there is no list to update, so the submitted values are dropped.
     	    if (bean == null) return;
          	GenDataObjectList list = (GenDataObjectList) bean.getAttributesList(); 
					  for(int i = 0; i < len; i++)
			 		  {
            String key = "aTab:attr:" + i;
            String val = request.getParameter(key);
            // A row missing from the request is stored as an empty string rather than left
            // unchanged.
            if(val == null) val = "";
            DictionaryData clist = (DictionaryData) list.getItem(i);
            clist.put("val",val);
				   	}
				  }
				  return;
				}

  protected Hashtable onOK(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = null;

    try {
      Object bean = getMainBean(pageInfo);
      
      // A null or non-AdminObject bean skips the commit and yields null, which counts as success
      // to handleOK.
      if (!(bean instanceof AdminObject))
        return errors;
      
      AdminObject object = (AdminObject)bean;
      object.commit();
    }
    catch (AdminObjectInfoException aie) {
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("INFORMATION"));
      errors.put("mainText", aie.getMessage());
      request.setAttribute("info", errors);
    }
    catch(AdminObjectException e) {
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", getCleanORAError(e.getMessage(), request.getLocale()));
      request.setAttribute("errors", errors);
    }

    return errors;
  }

  protected PageForward handleOK(PageInfo pageInfo) throws ServletException, IOException
  {
    Hashtable errors = onOK(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // The confirmation appears only when the commit produced no messages and the object exists.
    if (((errors == null) || (errors.isEmpty())) && getBean(pageInfo) != null)
    {
      GlobalAttributes attr = (GlobalAttributes)getBean(pageInfo);
      ResourceBundle jrb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      // The modify-message pattern is filled with the localized "ATTRIBUTE" text and an empty
      // second argument.
      MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));
      Object[] args = new Object[] { jrb.getString("ATTRIBUTE"), "" };
      String msg = msgFmt.format(args);

      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("CONFIRMATION"));
      info.put("mainText", msg);
      request.setAttribute("info", info);
    }
    // Always null, so handleEvent goes on to choose the page and help topic itself.
    return null;
  }

  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");
    Hashtable formErrors = null;

    // Submitted values must reach the object before onSubmitForm runs, so validation sees them.
    // Revert and the SQL events also write the form values first.
    if (!"doLoad".equals(event)) 
    {
      handleAttributes(pageInfo);
      formErrors = onSubmitForm(pageInfo);
    }

    boolean useDefaultPath = true;
    String pageName = "attributes";
    
    if ("showSql".equals(event)) 
    {
      if (formErrors != null && !formErrors.isEmpty()) 
      {
        request.setAttribute("errors", formErrors);
      } 
      else 
      {
        // A non-null page name from handleShowSql becomes the file to show, and the default help
        // topic and path are skipped.
        String pg = handleShowSql(pageInfo);
        if (pg != null)
        {
          pageName = pg;
          useDefaultPath = false;
          pageInfo.setFileName(pageName);
        }
      }
    }
    else if ("revert".equals(event)) 
    {	

			onRevert(pageInfo);
    }
    else if ("apply".equals(event)) 
    {
      if (formErrors != null && !formErrors.isEmpty()) 
      {
       	request.setAttribute("errors", formErrors);
      } 
      else 
      {
      		PageForward pf = handleOK(pageInfo);
          if (pf != null)
          {
            return pf;
          }
      }
    } 
    else if ("doLoad".equals(event)) 
    {
      // The new object is built before the old one is dropped. If the load fails, the cached
      // object stays, and createAttributesBean has already set the errors.
      Object bean = createAttributesBean(pageInfo);

      if (bean != null) 
      {
        String name = getBeanName(pageInfo);

        Object attr = getCachedObject(pageInfo, name);
        if (attr != null) 
        {
          removeCachedObject(pageInfo, name);
        }

        setCachedObject(pageInfo, name, bean);
      }
    }

    // Response to calling launchExecuteSQL from DBController
    else if ("launchExecuteSQL".equals(event)) 
    {
      if (formErrors == null || formErrors.isEmpty()) 
      {
          // Execution is handed to the superclass only when the form has no errors. Otherwise the
          // errors are posted and the attributes page is shown again.
          return super.handleEvent(pageInfo);
      } 
      request.setAttribute("errors", formErrors);
    } 
    else if ("finishShowSql".equals(event)) 
    {
        String launchExecuteSQL = request.getParameter("launchExecuteSQL");
        // Only the exact value "clicked" passes control on. Any other value falls through to the
        // default attributes page.
        if (launchExecuteSQL != null && launchExecuteSQL.equals("clicked")) 
        {
          return super.handleEvent(pageInfo);
        }
    }

    if (useDefaultPath) 
    {
        // With the default name "attributes", the help topic is
        // "oemdba_consens_global_attributes_page" and the file is
        // "database/instance/scheduler/attributes".
        Help.setHelpTopic(request, HELP_PREFIX + "global_" + pageName.toLowerCase() + HELP_SUFFIX);
        pageInfo.setFileName("database/instance/scheduler/" + pageName);
    }
    return null;
  }
  
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException 
  {
    // The superclass runs first. The cached object keeps the locale set when it was built, so it
    // is reset from the current request before the page renders.
    super.prepareData(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    GlobalAttributes attr = (GlobalAttributes)getBean(pageInfo);

    if (attr != null) 
    {
      attr.setLocale(NLSUtil.getClientLocale(request));
    }

    setRequestAttributes(pageInfo);
    
    // Exposes the JobsMsg bundle to the page under the name "bundle".
    request.setAttribute("bundle", new BundleDataObject(NLSUtil.getBundle(JobsMsg.class.getName(), request)));
    return null;
  }
  
  /**
   * Adds no link if the bean could not be created.
   */
  public void addAttributesLink(PageInfo pageInfo, Vector links) 
  {
    GlobalAttributes attr = (GlobalAttributes)getBean(pageInfo);
    if (attr == null) return;
    String text = attr.getHeader();
    // The crumb has an empty destination and uses the object's header as both its name and its
    // text.
    Link tmpLink = new Link();
    tmpLink.setName(text);
    tmpLink.setDestination("");
    tmpLink.setText(text);
    links.addElement(tmpLink);
  }
  
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    
    ResourceBundle rb = NLSUtil.getBundle(JobsMsg.class.getName(), request);
   
    // Target links go in first and the attributes crumb is appended after them, so the header is
    // the last element of the path.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

    addAttributesLink(pageInfo, links);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
  
    return path;
  }

  protected String getPageHeader(PageInfo pageInfo) 
  {
    GlobalAttributes attr = (GlobalAttributes)getBean(pageInfo);

    // When the object could not be built, the header is an empty string rather than null.
    return (attr == null) ? "" : attr.getHeader();
  }
}
