package oracle.sysman.db.adm;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Abstract class for controlling each sub page within a page
 * 
 */


public abstract class SubController
{
  
  /**
   * May be null; the cache helpers below check for that so a sub page can run without a main
   * controller.
   */
  private DBController m_mainController = null;
  
  /**
   * Constructor
   */
  public SubController(DBController mainController)
  {
    m_mainController = mainController;
  }

  /**
   * Get the main controller for this sub page
   * 
   * @return controller
   */
  public DBController getMainController()
  {
    return m_mainController;
  }

  
  /**
   * Name of the sub page that this controller controls
   *
   * @return String name of the page
   */
  public abstract String getPageName();
  
  /**
   * Perform Actions Unique for Each Sub Page
   *
   * @param val String value associated with the event
   * @param pageInfo pageInfo of this request
   * @return the next fileName to view
   */
  public abstract String onEvent(String val, PageInfo pageInfo);
  
  /**
   * Handle Submission of Form Data for this page
   *
   * Given any form elements that were specified, this method allows subpages
   * to handle those form elements. If this method is called against subpage A
   * and A has modified its state due to previous request it will use this form
   * data and now display new information
   *
   * Every time this call/method is called data through the form is also
   * shipped through the pageInfo, but since its format is not cooked nicely it
   * is typically easier to use the form hashtable
   *
   * This method is used in a divide and conquer fashion, each subpage will
   * handle only its own widgets, merges are typically not necessary
   *
   * @param formData maps names ---> String values
   * @param pageInfo pageInfo of this request
   */
  public abstract void onSubmitForm(PageInfo pageInfo, Hashtable formData);
  
  /**
   * Set All The Attributes to Send to the View
   */
  public abstract void setRequestAttributes(PageInfo pageInfo);
  
  /**
   * call this to reset the bean for the page.
   *
   * @param pageInfo - Object containing information
   */
  public abstract void resetBean(PageInfo pageInfo);
  
  /**
   * Handle GOTO Calls
   *
   * sub pages are each represented by bean objects stored within a session,
   * when we goto a new page there may be state that exists that we need to
   * refresh
   *
   * @param pageInfo pageInfo of this request
   * @return the value of the "pageName" request parameter
   */
  public String handleGoto(PageInfo pageInfo)
  {
    
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    return servletRequest.getParameter("pageName");
  }
  
  //following methods pass on the call to get/set/removeCachedObject to 
  //MainController. This is just to respect case we have a subcontroller
  //running outside the context of a main controller in which case
  //the getCachedObject method will fail if it gets called
  
  public Object getCachedObject(PageInfo pageInfo, String key)
  {
    Object obj = null;
    if(m_mainController != null)
    {
      obj = m_mainController.getCachedObject(pageInfo, key);
    }
    return obj;
  }

  /**
   * Without a main controller the value is silently dropped, so a later get returns null.
   */
  public void setCachedObject(PageInfo pageInfo, String key, Object value)
  {
    if(m_mainController != null)
    {
      m_mainController.setCachedObject(pageInfo, key, value);
    }
  }

  /**
   * Does nothing when there is no main controller.
   */
  public void removeCachedObject(PageInfo pageInfo, String key)
  {
    if(m_mainController != null)
    {
      m_mainController.removeCachedObject(pageInfo, key);
    }
  }
}
