/*
 * Serves a report of policy changes: event names are mapped to page paths, and a search event
 * validates the form and then builds a policy-changes data source from request parameters, either
 * a preset period or a chosen hour count or date range. The built data source and the bean holding
 * the search settings are cached under the keys POLICY_CHANGES_DS and POLICY_CHANGES_BEAN. Later
 * table requests and page shows read those cached objects back instead of querying again. Within
 * one request, callers share a single bean through the "defaultBean" request attribute.
 */
package oracle.sysman.db.adm.sec.dv;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.dv.DVPolicyChangesBean;
import oracle.sysman.emo.adm.security.dv.DVPolicyChangesDS;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

public class DVPolicyChangesController extends DVController
{
  private static final Category s_log = Category.getInstance("dv.DVPolicyChangesController");
  public static final String DV_POLICY_CHANGES_PAGE="/database/security/dv/dvPolicyChanges";

  public DVPolicyChangesController()
  {
    super();
  }

  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    return super.handleEvent(pageInfo);
  }

  protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException
  {
    return super.prepareData(pageInfo);
  }

  /**
   * The bean is created only on the first call in a request and stored as "defaultBean", so later
   * calls in the same request, including getPolicyChangesDS, work on the same instance.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = null;
    if((bean = request.getAttribute("defaultBean"))==null){
      bean = new DVPolicyChangesBean(getClientLocale(pageInfo));
      request.setAttribute("defaultBean",bean);
    }
    return bean;
  }
    
  /**
   * A null or unrecognised event goes to the superclass unchanged, while "dvHomePage" is passed on
   * as the superclass event "showHomeTab".
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException 
  {
    if((event != null) && event.equals("showPolicyChangesPage"))
    {
      return DV_POLICY_CHANGES_PAGE;
    }
    else if((event != null) && event.equals("searchPolicyChanges"))
    {
      return onSearchPolicyChanges(pageInfo);
    }
    else if((event != null) && event.equals("dvHomePage"))
    {
      return super.onEvent("showHomeTab", pageInfo);
    }
    return super.onEvent(event, pageInfo);
  }
    
  protected Locale getClientLocale(PageInfo pageInfo)
  {
    return NLSUtil.getClientLocale(pageInfo.getServletRequest());
  }

  /**
   * Only the "POLICY_CHANGES_TABLE" source gets a data source, and it comes from the cache rather
   * than a new query; any other source gets null.
   */
  protected UIXDataSource getUIXDataSource(PageInfo pageInfo) throws Exception
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String pageName = request.getParameter("pageName");
    if(source.equals("POLICY_CHANGES_TABLE"))
    {
      return getPolicyChangesDS(pageInfo);
    }
    return null;
  }

  /**
   * With getFromCache true, this returns whatever is cached under POLICY_CHANGES_DS. Otherwise it
   * builds a new data source limited to the bean's maximum displayable rows and fills it according
   * to the parameters: "over" wins first, then searchChoice "hrs", then searchChoice "days". If an
   * exception is thrown, it is logged and the method returns what polChangesDS held at that point,
   * which may be null or an unfilled data source, and nothing is cached.
   */
  protected UIXDataSource getPolicyChangesDS(PageInfo pageInfo, boolean getFromCache)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DVPolicyChangesDS polChangesDS;

    if(s_log. isDebugEnabled ())
      s_log.debug("calling getUIXDataSource(PageInfo pageInfo,boolean getFromCache)");
    double days=0.0;
    polChangesDS = null;
    try
    {
      if(getFromCache){                        	
        if(s_log. isDebugEnabled ())
          s_log.debug("getting from cache.....POLICY_CHANGES_DS");
        polChangesDS = (DVPolicyChangesDS)getCachedObject(pageInfo, "POLICY_CHANGES_DS");
      }else{
        String fromDate = request.getParameter("fromDate");
        String toDate = request.getParameter("toDate");
        String over = request.getParameter("over");
        String searchChoice = request.getParameter("searchChoice");
        String pastHrs = request.getParameter("pastHrs");
        
        if(s_log. isDebugEnabled ())
          s_log.debug("over"+over+"toDate"+toDate);
        DVPolicyChangesBean bean = (DVPolicyChangesBean)getBean(pageInfo);
        polChangesDS = new DVPolicyChangesDS(getClientLocale(pageInfo),bean.getMaxDisplayableRows());
        // "over" is a period in days; 0.0416667 stands for one hour
        if(over!=null){
          if(s_log. isDebugEnabled ())
            s_log.debug("over is "+over);
          // A non-numeric "over" throws NumberFormatException here, which the catch below logs.
          days = Double.parseDouble(over);
          if(s_log. isDebugEnabled ())
            s_log.debug("days is "+days);
          // The two hour presets store the choice as hours and pass an hour count to populate, so
          // a period of 1 day becomes a 24-hour query. The two day presets instead set a date
          // range on the bean, for example from seven days before now up to now, and call the
          // populate overload that takes no hour count. Any other "over" value fills nothing but
          // still reaches the caching below.
          if(days==0.0416667){
            bean.setSearchChoice("hrs");
            bean.setPastHrs("1");
            bean.setDefaultDateValues();
            polChangesDS.populate(getEMConnection(pageInfo),1,bean);
            if(s_log. isDebugEnabled ())
              s_log.debug(" over =0.0416667, hrs =1 query");
          }else if(days==1){
            bean.setSearchChoice("hrs");
            bean.setPastHrs("24");
            bean.setDefaultDateValues();
            polChangesDS.populate(getEMConnection(pageInfo),24,bean);
            if(s_log. isDebugEnabled ())
              s_log.debug(" over =1, hrs =24 query");
          }else if(days==7){
            bean.setSearchChoice("days");
            bean.setToDateCal(getTodaysDate());
            bean.setFromDateCal(getDateFromToday(-7));
            // Whenever a date range is used, the hour field is reset to "1", the same as in the
            // searchChoice "days" branch.
            bean.setPastHrs("1");
            polChangesDS.populate(getEMConnection(pageInfo),bean);
            if(s_log. isDebugEnabled ())
              s_log.debug(" over =7, 7 days query");
          }else if(days==31){
            bean.setSearchChoice("days");
            bean.setToDateCal(getTodaysDate());
            bean.setFromDateCal(getDateFromToday(-31));
            bean.setPastHrs("1");
            polChangesDS.populate(getEMConnection(pageInfo),bean);
            if(s_log. isDebugEnabled ())
              s_log.debug(" over =31, 31 days query");
          }
        }else if(searchChoice!=null && searchChoice.equals("hrs")){
          // The hour count parsed from pastHrs is held in days and passed to populate. A null or
          // non-numeric pastHrs throws, and the catch below handles it.
          days = Integer.parseInt(pastHrs);
          polChangesDS.populate(getEMConnection(pageInfo),days,bean);
          if(s_log. isDebugEnabled ())
            s_log.debug(" searchChoice=hrs hrs="+days);
        }else if(searchChoice!=null && searchChoice.equals("days")){
          polChangesDS.populate(getEMConnection(pageInfo),bean);
          bean.setPastHrs("1");
        }    		
        if(s_log. isDebugEnabled ())
          s_log.debug("getting from DB.....POLICY_CHANGES_DS");
        // The bean is cached together with the data source so that setRequestAttributes can
        // restore the last search settings when the report page is shown again.
        setCachedObject(pageInfo, "POLICY_CHANGES_BEAN", bean);
        setCachedObject(pageInfo, "POLICY_CHANGES_DS", polChangesDS);
      }
    }catch(Exception e){
      s_log.error("DVVPolicyChangesController : getPolicyChangesDS :Exception"+e);
    }
    return polChangesDS;
  }
  /**
   * Returns true for null, empty or whitespace-only strings.
   */
  private boolean isNullOrEmptyString(String str){
    if((str==null)||((str.trim()).length()==0)){
      return true;
    }else{
      return false;
    }
  }
  /**
   * Returns the current date and time in the default time zone and locale.
   */
  protected Calendar getTodaysDate(){
    GregorianCalendar cal = new GregorianCalendar();
    return cal;
  }

  /**
   * Shifts the current moment by the given number of days and keeps the time of day. Calendar.add
   * carries across month and year boundaries, so -31 applied on day 5 of a month lands in an
   * earlier month.
   */
  protected Calendar getDateFromToday(int amount){
    GregorianCalendar cal = new GregorianCalendar();
    if(s_log. isDebugEnabled ())
      s_log.debug(cal);
    cal.setLenient(true);
    cal.add(Calendar.DAY_OF_MONTH,amount);
    return cal;
  }
    
  protected UIXDataSource getPolicyChangesDS(PageInfo pageInfo)
  {
    return getPolicyChangesDS(pageInfo, true);
  }

  /**
   * If validation reports errors, they are put under "errors" and the request returns to the page
   * named by the pageName parameter without querying. Otherwise a fresh data source is built,
   * which also refreshes the cache.
   */
  private String onSearchPolicyChanges(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = null;
    errors = onSubmitForm(pageInfo);
    if(errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }
    request.setAttribute("POLICY_CHANGES_SUMMARY", getPolicyChangesDS(pageInfo, false));

    return DV_POLICY_CHANGES_PAGE;
  }
    
  /**
   * A null file name is treated as the report page.
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();

    if(pageName == null || pageName.equals(DV_POLICY_CHANGES_PAGE))
      return "dvadm_cs_policy_changes_report";
    else
      return super.getHelpTopic(pageInfo);
  }

  /**
   * On the report page with a source parameter, and again on the show event, the summary is taken
   * from the cache. On the show event, the cached bean also replaces the per-request
   * "defaultBean". The refresh time is always set, and the superclass runs last.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    String pageName = request.getParameter("pageName");
    String event = request.getParameter("event");
    if(source != null && !source.equals("") && pageName.equals(DV_POLICY_CHANGES_PAGE))
      request.setAttribute("POLICY_CHANGES_SUMMARY", getPolicyChangesDS(pageInfo));
        
    request.setAttribute("refreshTime", getRefreshDateTime(pageInfo));

    if((event != null) && event.equals("showPolicyChangesPage"))
    {
      request.setAttribute("POLICY_CHANGES_SUMMARY", getPolicyChangesDS(pageInfo));
      request.setAttribute("defaultBean", getCachedObject(pageInfo, "POLICY_CHANGES_BEAN"));
    }

    super.setRequestAttributes(pageInfo);
  }
}
