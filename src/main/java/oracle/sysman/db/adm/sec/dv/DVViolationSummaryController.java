/*
 * Drives the Database Vault violations summary page: it turns request events into page names, runs
 * violation searches and hands the resulting table data to the page. A search goes from onEvent
 * through onSearchViolations to getViolationDS(pageInfo, false), which fills a DVViolationBean
 * with criteria, populates a new DVViolationDS and caches both. Later requests that only need the
 * table, such as those carrying a "source" parameter or the "showViolationsPage" event, read the
 * cached data source back through getViolationDS(pageInfo). Because of this, a search has to run
 * before the cached path has anything to return.
 */
package oracle.sysman.db.adm.sec.dv;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.dv.DVMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.dv.DVViolationBean;
import oracle.sysman.emo.adm.security.dv.DVViolationDS;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

public class DVViolationSummaryController extends DVController
{
  private static final Category s_log = 
      Category.getInstance("dv.DVViolationSummaryController");
  public static final String  DV_VIOLATIONS_SUMMARY_PAGE = "/database/security/dv/dvViolationsSummary";
  private static final String DV_HOME_PAGE = "/database/security/dv/dvHomePage";
  /**
   * Placeholder names that a chart or table can show in place of a real component, user or host;
   * setCommonCriteriaValues refuses to search on them.
   */
  private static final String NULL_USER_OR_HOST = "UNKNOWN";
  private static final String NULL_USER_OR_HOST_VALUE2 = "<UNKNOWN>";
  private static final String OTHERS = "Others";
  /**
   * Request attribute through which the summary page reads the violations data source.
   */
  private static final String VIOLATIONS_SUMMARY_REQ_ATTR = "violationsSummary";

  
  protected oracle.sysman.emSDK.svlt.PageForward handleEvent(
                                                             oracle.sysman.emSDK.svlt.PageInfo pageInfo) throws ServletException, 
                                                                                                                java.io.IOException
  {
    
    return super.handleEvent(pageInfo);
  }
  
  protected PageForward prepareData(PageInfo pageInfo) throws IOException, 
                                                              ServletException
  {
    
        
    return super.prepareData(pageInfo);
  }
  /**
   * Stores the bean in the request under "defaultBean", so every call in the same request gets one
   * shared instance, and any bean already placed there wins.
   */
  protected Object getBean(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = null;
    if((bean = request.getAttribute("defaultBean"))==null) {
      bean = new DVViolationBean((getClientLocale(pageInfo)));
      request.setAttribute("defaultBean",bean);
    }
    return bean;
  }

  /**
   * "dvHomePage" is passed to the superclass as "showHomeTab", and unknown or null events also go
   * to the superclass, so only the first two events are handled here.
   */
  protected String onEvent(String event, oracle.sysman.emSDK.svlt.PageInfo pageInfo)
                    throws ServletException, java.io.IOException
  {
    if (event != null && event.equals("showViolationsPage"))
    {
     
      return DV_VIOLATIONS_SUMMARY_PAGE;
    }
    else if (event != null && event.equals("searchViolations"))
    {
            return onSearchViolations(pageInfo);

    } else if (event != null && event.equals("dvHomePage"))
    {
      return super.onEvent("showHomeTab", pageInfo);
    }
    
    return super.onEvent(event, pageInfo);
  }
  
  protected Locale getClientLocale(oracle.sysman.emSDK.svlt.PageInfo pageInfo)
  {
    return (NLSUtil.getClientLocale(pageInfo.getServletRequest()));
  }

  
  /**
   * Only the "VIOLATIONS_SUMMARY_TABLE" source is served, from the cache; any other source value
   * gives null.
   */
  protected UIXDataSource getUIXDataSource(PageInfo pageInfo) throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    String source = request.getParameter("source");
    String pageName = request.getParameter("pageName");
    {
      if (source.equals("VIOLATIONS_SUMMARY_TABLE"))
      {
          return getViolationDS(pageInfo);
      }
    }

    return null;
  }

   /**
    * With getFromCache true it only reads the cached data source and changes nothing. With false
    * it builds a new search from request parameters, and the "over" parameter takes precedence
    * over "searchChoice". Any exception is logged and swallowed, so the caller may get null or an
    * unpopulated data source.
    */
   protected UIXDataSource getViolationDS(PageInfo pageInfo, boolean getFromCache)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

      if(s_log.isDebugEnabled())
      {
          s_log.debug("calling getUIXDataSource(PageInfo pageInfo,boolean getFromCache)");
      }

      DVViolationDS violationDS = null;
      DVViolationBean bean = null;
      String searchChoice = null;
      String pastHrs = null;
      double hrs = 0;
      String fromDate = null;
      String toDate = null;
      String  over=null;
      try
      {
          if(getFromCache) //called via getViolationDS(PageInfo pageInfo)
          {
              if(s_log.isDebugEnabled())
              {
                  s_log.debug("getting from cache.....VIOLATIONS_SUMMARY_DS");
              }
              // Gives whatever the last search cached under this key, which may be null if none
              // has run.
              violationDS = (DVViolationDS) getCachedObject(pageInfo, "VIOLATIONS_SUMMARY_DS");
          }
          else   //called from onSearchViolations
          {

               fromDate = request.getParameter("fromDate");
               toDate = request.getParameter("toDate");
               over= request.getParameter("over");
              searchChoice = request.getParameter("searchChoice");
              pastHrs = request.getParameter("pastHrs");
              
              if(s_log.isDebugEnabled())
              {
                  s_log.debug("over"+over+"toDate"+toDate+"searchChoice"+searchChoice+"pastHrs"+pastHrs);
              }
              // The request-scoped bean is both the search criteria passed to populate and the
              // defaults cached for the page.
              bean = (DVViolationBean)getBean(pageInfo);
              violationDS = new DVViolationDS(getClientLocale(pageInfo),bean.getMaxDisplayableRows()); 
              if(s_log.isDebugEnabled())
              {
                  s_log.debug("violationDS is "+violationDS);
              }
              // "over" is a period in days from the table's Over field. Only the four values below
              // are handled; any other value leaves violationDS created but unpopulated, and it is
              // still cached.
              if(over!=null)   //for Over field on display table
              {
                 if(s_log.isDebugEnabled()){
                      s_log.debug("over is "+over);
                  }
                  // A non-numeric value throws NumberFormatException, which ends up in the catch
                  // below.
                  hrs = Double.parseDouble(over);
                  if(s_log.isDebugEnabled()){
                      s_log.debug("days is "+hrs);
                  }
                  // 0.0416667 days is about 1/24 of a day, so it becomes a one-hour search. The ==
                  // test matches only when the parameter parses to exactly this double, for
                  // example "0.0416667".
                  if(hrs == 0.0416667)
                  {
                      bean.setSearchChoice("hrs");
                      bean.setPastHrs("1");
                      setCommonCriteriaValues(request, bean);
                      bean.setDefaultDateValues();
                      violationDS.populate(getEMConnection(pageInfo), 1.0, bean);
                      if(s_log.isDebugEnabled())
                      {
                          s_log.debug(" over =0.0416667, hrs =1 query");
                      }
                  }
                  else if(hrs == 1)
                  {
                      bean.setSearchChoice("hrs");
                      bean.setPastHrs("24");
                      setCommonCriteriaValues(request, bean);
                      bean.setDefaultDateValues();
                      violationDS.populate(getEMConnection(pageInfo),24.0, bean);
                      if(s_log.isDebugEnabled())
                      {
                          s_log.debug(" over =1, hrs =24 query");
                      }
                  }
                  else if(hrs == 7) // 7 days
                  {
                      bean.setSearchChoice("days");
                      bean.setToDateCal(getTodaysDate());
                      bean.setFromDateCal(getDateFromToday(-7));
                      setCommonCriteriaValues(request, bean);
                      bean.setPastHrs("1");
                      violationDS.populate(getEMConnection(pageInfo), bean);
                      if(s_log.isDebugEnabled())
                      {
                          s_log.debug(" over =7, 7 days query");
                      }
                  }
                  else if(hrs == 31) //31 days
                  {
                      bean.setSearchChoice("days");
                      bean.setToDateCal(getTodaysDate());
                      bean.setFromDateCal(getDateFromToday(-31));
                      setCommonCriteriaValues(request, bean);
                      bean.setPastHrs("1");
                      violationDS.populate(getEMConnection(pageInfo), bean);
                      if(s_log.isDebugEnabled())
                      {
                          s_log.debug(" over =31, 31 days query");
                      }
                  }
                  
              }
              else if(searchChoice != null && searchChoice.equals("hrs"))
              {
                  hrs = (Integer.parseInt(pastHrs));
                  violationDS.populate(getEMConnection(pageInfo), hrs, bean);
                  if(s_log.isDebugEnabled())
                  {
                      s_log.debug(" searchChoice=hrs hrs="+hrs);
                  }
              }
              else if(searchChoice != null && searchChoice.equals("days"))
              {
                  // Uses whatever date range the bean already holds, because nothing in this
                  // branch sets it.
                  violationDS.populate(getEMConnection(pageInfo), bean);
              }
              //reset cached object
              setCachedObject(pageInfo, "VIOLATIONS_SUMMARY_BEAN", bean);
              setCachedObject(pageInfo, "VIOLATIONS_SUMMARY_DS", violationDS);
          }
      }
      catch(Exception e)
      {
          s_log.error("DVViolationSummaryController : getViolationDS :Exception"+e);
      }

      return violationDS;
  }

  /**
   * Turns the violationType and violationName parameters into bean filters, with "%" meaning match
   * anything. The named field gets violationName and the other filters are widened to "%". For
   * example, type "USERS" and name "SCOTT" set dbuserName to "SCOTT" and the rest to "%".
   */
  private void setCommonCriteriaValues(HttpServletRequest request, DVViolationBean bean)
  {
        String violationType = request.getParameter("violationType");
        String violationName = request.getParameter("violationName");
        if(s_log.isDebugEnabled())
        {
           s_log.debug("seting common criterias");
        }

        // Both parameters must be non-blank. If either is missing, the else branch below sets
        // every filter to "%". A type outside the four handled here leaves the bean's filters
        // unchanged.
        if(((!isNullOrEmptyString(violationType))) &&  ((!isNullOrEmptyString(violationName))))
        {
          if(s_log.isDebugEnabled())
          {
              s_log.debug("seting common criterias - vioaltion tyep abnd name not NULL");
          }
          if(s_log.isDebugEnabled()){  s_log.debug(violationType); }
          if(s_log.isDebugEnabled()){ s_log.debug(violationName); }
          if(violationType.equals("REALM"))
          {
             // The UI type "REALM" is stored in the bean as "REALM$".
             bean.setViolationType("REALM$") ;
              // A placeholder name records an error message and falls back to "%" rather than
              // searching on that literal text.
              if(violationName!=null &&(violationName.equals(NULL_USER_OR_HOST)||violationName.equalsIgnoreCase(
                                                                                                                NULL_USER_OR_HOST_VALUE2)||violationName.equals(OTHERS)))
              {
                  //do not set value, display err message
                  addInvalidSearchQueryMsg(request, bean);
                  bean.setComponentName("%");
              }
              else
              {
                  bean.setComponentName(violationName);
              }
             bean.setUserHost("%");
             bean.setDbuserName("%");
             if(s_log.isDebugEnabled())
                { s_log.debug("--Realm -violations type--");
                }
         }
         else if (violationType.equals("COMMAND_RULE"))
         {
             bean.setViolationType("CODE$");
              if(violationName!=null &&(violationName.equalsIgnoreCase(NULL_USER_OR_HOST)||violationName.equalsIgnoreCase(
                                                                                                                           NULL_USER_OR_HOST_VALUE2)||violationName.equals(OTHERS)))
              {
                 //do not set value, display err message
                  addInvalidSearchQueryMsg(request, bean);
                  bean.setComponentName("%");
              }
              else
              {
                  bean.setComponentName(violationName);
              }
             bean.setUserHost("%");
             bean.setDbuserName("%");
             if(s_log.isDebugEnabled())
                 { s_log.debug("--Cmd rule -violations type--");
                 }
         }
         else if(violationType.equals("USERS"))
         {
             bean.setViolationType("%");
             bean.setComponentName("%");
             bean.setUserHost("%");
              if(violationName!=null &&( violationName.equals(NULL_USER_OR_HOST)|| violationName.equalsIgnoreCase(
                                                                                                                    NULL_USER_OR_HOST_VALUE2)||violationName.equals(OTHERS)))
              {
                  //do not set value, display err message
                  addInvalidSearchQueryMsg(request, bean);
                  bean.setDbuserName("%");
              }
              else
              {
                  bean.setDbuserName(violationName);
              }
             if(s_log.isDebugEnabled())
                 { s_log.debug("--USERS -violations type--");
                 }
         }
         else if (violationType.equals("MACHINES"))
         {
             bean.setViolationType("%");
             bean.setComponentName("%");
              if(violationName!=null &&(violationName.equals(NULL_USER_OR_HOST)|| violationName.equalsIgnoreCase(
                                                                                                                    NULL_USER_OR_HOST_VALUE2)||violationName.equals(OTHERS)))
              {
                  //do not set value, display err message
                  addInvalidSearchQueryMsg(request, bean);
                  bean.setUserHost("%");
              }
              else
              {
                  bean.setUserHost(violationName);
              }
             bean.setDbuserName("%");
             if(s_log.isDebugEnabled())
                 { s_log.debug("--MACHINES -violations type--");
                 }
         }
        }
        else
        {
            if(s_log.isDebugEnabled())
            {
               s_log.debug("seting common criterias - vioaltion tyep abnd name --- NULL");
            }
           bean.setUserHost("%");
           bean.setDbuserName("%");
           bean.setViolationType("%");
           bean.setComponentName("%");
        }
        
  }

  /**
   * Builds the localized INVALID_SEARCH_QUERY_MSG with the rejected violationName as argument {0},
   * and stores it on the bean for the page to show.
   */
  private void addInvalidSearchQueryMsg(HttpServletRequest request, DVViolationBean bean)
  {
      String violationName = request.getParameter("violationName");
      ResourceBundle rb = ResourceBundle.getBundle(DVMsg.class.getName(),NLSUtil.getClientLocale(request));
      MessageFormat msgFmt = new MessageFormat(rb.getString("INVALID_SEARCH_QUERY_MSG"));
      Object[] args = { violationName };
      String msg = msgFmt.format(args);
      bean.setInvalidQuerymsg(msg);

  }

  /**
   * Strings made only of whitespace count as empty because of trim, so "  " gives true.
   */
  private boolean isNullOrEmptyString(String value)
  {
      if(value!= null  && (value.trim().length()!=0))
      {
        return false;
      }

      return true;
  }
  /**
   * Returns the current date and time, not midnight.
   */
  protected Calendar getTodaysDate()
  {
      GregorianCalendar cal = new GregorianCalendar();
      return cal;
  }

  /**
   * Shifts the current date and time by the given number of days. A negative amount goes back; for
   * example -31 gives the same time of day 31 days earlier, crossing month or year boundaries as
   * needed.
   */
  protected Calendar getDateFromToday(int amount)
  {
      GregorianCalendar cal = new GregorianCalendar();
      if(s_log.isDebugEnabled())
      {
          s_log.debug(cal);
      }
      cal.setLenient(true);
      cal.add(Calendar.DATE, amount);
      return cal;
  }

   /**
    * Read-only path: returns the data source cached by the last search without querying again.
    */
   protected UIXDataSource getViolationDS(PageInfo pageInfo) {

      return  getViolationDS(pageInfo,true);
   }

   /**
    * Form validation errors send the user back to the page named in the "pageName" parameter, with
    * the errors in a request attribute. Otherwise a new search runs and the summary page is shown.
    */
   private String onSearchViolations(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = null;
    errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
    }
    else
    {
        request.setAttribute( VIOLATIONS_SUMMARY_REQ_ATTR, getViolationDS(pageInfo,false));
    }
    
    return DV_VIOLATIONS_SUMMARY_PAGE;
  }

    /**
     * A null file name fails the first test, so it gets the violations report topic, just like the
     * summary page itself.
     */
    public String getHelpTopic(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();
        String topic = null;
        if(pageName!= null  && (!pageName.equals(DV_VIOLATIONS_SUMMARY_PAGE)))
        {
            topic = super.getHelpTopic(pageInfo);
        }
        else
        {
            topic = "dvadm_cs_violations_report";
        }
        return topic;
    }


    protected void setRequestAttributes(PageInfo pageInfo)
    {
         HttpServletRequest request = pageInfo.getServletRequest();
         String source = request.getParameter("source");
         String pageName = request.getParameter("pageName");
         String event = request.getParameter("event");

         //use the cached UIX data source for the summary table
          if(source != null && (!source.equals("")) && (pageName.equals(DV_VIOLATIONS_SUMMARY_PAGE)))
          {
                request.setAttribute( VIOLATIONS_SUMMARY_REQ_ATTR, getViolationDS(pageInfo));
              
         }

         //save refresh time
            request.setAttribute("refreshTime", getRefreshDateTime(pageInfo));
            // Besides the cached table, this event puts the cached search bean in place as
            // "defaultBean", so the form shows the last criteria. This replaces any bean getBean
            // created earlier in the request.
            if (event!=null && event.equals("showViolationsPage"))
            {
                request.setAttribute(VIOLATIONS_SUMMARY_REQ_ATTR, getViolationDS(pageInfo));
                //set cached bean for defaults 
                request.setAttribute("defaultBean", getCachedObject(pageInfo, "VIOLATIONS_SUMMARY_BEAN"));
            }
         // Runs after the attributes above are set, so the superclass sees them.
         super.setRequestAttributes(pageInfo);
    }
}
