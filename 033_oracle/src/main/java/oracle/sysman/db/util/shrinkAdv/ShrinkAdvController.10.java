package oracle.sysman.db.util.shrinkAdv;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBObjUtils;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSchemaObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvTablespaceBean;
import oracle.sysman.emo.util.stgAdv.DBObject;

public class ShrinkAdvController extends DBJobController
{
  /**
   * Clears every wizard bean from both the request attributes and the cache, so no copy from an
   * earlier run is left for a new launch or a cancel to pick up.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.removeAttribute("defaultBean");
    removeCachedObject(pageInfo, "defaultBean");

    request.removeAttribute("shrinkAdvTablespaceBean");
    removeCachedObject(pageInfo, "shrinkAdvTablespaceBean");

    request.removeAttribute("shrinkAdvSelectedTablespaceBean");
    removeCachedObject(pageInfo, "shrinkAdvSelectedTablespaceBean");

    request.removeAttribute("shrinkAdvSchemaObjectsBean");
    removeCachedObject(pageInfo, "shrinkAdvSchemaObjectsBean");

    request.removeAttribute("shrinkAdvSelectedSchemaObjectsBean");
    removeCachedObject(pageInfo, "shrinkAdvSelectedSchemaObjectsBean");

    request.removeAttribute("relatedSegsBean");
    removeCachedObject(pageInfo, "relatedSegsBean");

    request.removeAttribute("shrinkAdvSelectedObjectsBean");
    removeCachedObject(pageInfo, "shrinkAdvSelectedObjectsBean");

    request.removeAttribute(getScheduleBeanName());
    removeCachedObject(pageInfo, getScheduleBeanName());

    // Remove entries for recommendations
    request.removeAttribute("recommendationsBean");
    removeCachedObject(pageInfo, "recommendationsBean");

    request.removeAttribute("recommendationsBean");
    removeCachedObject(pageInfo, "flashRecommendationsBean");
    removeCachedObject(pageInfo, "flashRecommendationsTaskBean");

    request.removeAttribute("shrinkSqlBean");
    removeCachedObject(pageInfo, "shrinkSqlBean");

    request.removeAttribute("jobBean");
    removeCachedObject(pageInfo, "jobBean");

    request.removeAttribute("segsProcessedBean");
    removeCachedObject(pageInfo, "segsProcessedBean");
  }

  /**
   * Moves to the next page as if the user pressed Next. Any exception from handleNext is swallowed
   * and null is returned instead.
   */
  protected String skipStep(PageInfo pageInfo)
  {
    String nextPage = null;
    try
    {
      nextPage = super.handleNext(pageInfo);
    }
    catch (Exception e) { }

    return nextPage;
  }

  protected String onCancel(PageInfo pageInfo)
  {
    resetBean(pageInfo);
    // Returning null means no page forward follows the cancel; the only effect is the cleared
    // beans.
    return null;
  }
   
  /**
   * Returns the help topic for the current page.
   * @param pageInfo container for the needed info 
   * @return the help topic of the current page.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String      pageName        = request.getParameter("pageName");
    
    if (pageName == null)
    {
      // With no pageName request parameter, the name comes from the current page index, so a page
      // reached by event still gets its own help topic.
      pageName = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    }
    
    // These checks are tried in order and the first match wins; any page not listed falls through
    // to the general wizard topic.
    if (pageName != null &&
        (pageName.equals(DBJobParams.pageNames[110])   ||
         pageName.equals(DBJobParams.pageNames[111])      ||
         pageName.equals(DBJobParams.pageNames[117]) ||
         pageName.equals(DBJobParams.pageNames[118]) 
        ))
    {
      return "oemdba_consens_segment_advisor_recommendations_page";
    }

    if (pageName != null && 
        (pageName.equals(DBJobParams.pageNames[120])  ||  
         pageName.equals(DBJobParams.pageNames[121])   
        ))
    {
      return "oemdba_consens_recommendations_from_last_run_segment_advisor_job_page";
    }

    if (pageName != null && pageName.equals(DBJobParams.pageNames[119]))
    {
      return "oemdba_consens_automatic_segment_advisor_job_page";
    }
    
    
    return "oemdba_consens_segment_advisor_wizard";
  }

  protected PageForward prepareData(PageInfo pageInfo)
  throws IOException, ServletException
  {
    String helpTopic = getHelpTopic(pageInfo);
    Help.setHelpTopic(pageInfo.getServletRequest(), helpTopic);
    return super.prepareData(pageInfo);
  }
  
  /**
   * Launches the wizard for shrinking objects of a schema.
   */
  public PageForward getLaunchShrinkSchema(PageInfo pageInfo, String cancelURL)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();

    // The beans and page sequence are reset before getBean, so the bean that gets configured below
    // belongs to the new run and not to an earlier one.
    resetBean(pageInfo);
    resetPageSequence(pageInfo);
    DBJobParams.initPageNames();

    ShrinkAdvBean saBean = (ShrinkAdvBean)getBean(pageInfo);
    // Page index 108 is the first page of the schema flow; the tablespace launcher uses 107.
    setPageNameIndex(pageInfo, 108);

    saBean.setSchemaListLaunch(true);
    ShrinkAdvSchemaObjectsBean selBean = (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
    saBean.setSelectedSchema(selBean);

    String page = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";

    HashMap params = new HashMap(5);

    String target = request.getParameter("target");
    String    type         = request.getParameter("type");
    
    params.put("target", target);
    params.put("type", type);
    params.put("cancelURL", cancelURL);
    // This event value chooses which start handler runs when the redirect comes back to the
    // servlet.
    params.put("event",  "startSchemaList");
    page = URLUtil.getURL(page,  params);

    PageForward newPage = new PageForward(page, true);
    // Add the target, type, cancelURL as a cached objects in the request scope
    setCachedObject(pageInfo, "target", target);
    setCachedObject(pageInfo, "type", type);
    setCachedObject(pageInfo, "cancelURL",cancelURL);    
    return newPage;
  }
    
  private String handleStartInList(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    
    // The privilege check runs after the launch, so the list page still renders and shows the
    // privilege errors in place.
    String pageName = handleLaunchInList(pageInfo, 104);
    
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    Hashtable errors = new Hashtable();
    // without advisor privileges, show an error
    if (!bean.getHasAdvisorPrivs(errors))
    {
       putErrorOnCache(pageInfo, errors);
    }        
    bean.setPageHeader(pageName);
    return pageName;
  }
  
  /**
   * Launches the wizard for shrinking a tablespace.
   */
  public PageForward getLaunchShrinkTablespace(PageInfo pageInfo, String cancelURL)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();

    resetBean(pageInfo);
    resetPageSequence(pageInfo);
    DBJobParams.initPageNames();
    
    ShrinkAdvBean saBean = (ShrinkAdvBean)getBean(pageInfo);
    setPageNameIndex(pageInfo, 107);
    
    saBean.setTablespaceListLaunch(true);
    ShrinkAdvTablespaceBean selBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
    saBean.setSelectedTablespace(selBean);
            
    String page =  request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";
    HashMap params = new HashMap(5);

    String target = request.getParameter("target");
    String type =   request.getParameter("type");
    
    params.put("target", target);
    params.put("type", type) ;
    params.put("cancelURL", cancelURL);
    params.put("event",  "startTablespaceList");
    page = URLUtil.getURL(page,  params);

    PageForward newPage = new PageForward(page, true);
    // Add the target, type, cancelURL as a cached objects in the request scope
    
    setCachedObject(pageInfo, "target", target);
    setCachedObject(pageInfo, "type", type);
    setCachedObject(pageInfo, "cancelURL",cancelURL);
    return newPage;
  }
  
  /**
   * Verifies if the user has the correct privileges to execute the wizard.
   * @param pageInfo container for the needed info 
   * @param errors receives the errors found during the check
   * @return TRUE if the user has all needed privileges, FALSE otherwise.
  */
  public boolean hasAdvisorPrivs(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();    
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    // The bean fills errors with the reasons for any failed check; the caller reports them.
    if (!bean.getHasAdvisorPrivs(errors))
    {
	return false;
    }        
    return true;
  }

  private String handleLaunchInList(PageInfo pageInfo, int pageIdx) 
  {
    String    newPage      = null;
    
    try 
    {
      ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);

      // The form is submitted before the page index is set. If it throws, the index stays as it
      // was and null is returned as the page name.
      onSubmitForm(pageInfo);
      setPageNameIndex(pageInfo, pageIdx);
      newPage = DBJobParams.pageNames[pageIdx];
      shrinkBean.setPageHeader(newPage);
      // The wizard header shows three steps for both list launches.
      shrinkBean.setNumSteps(3);
    } 
    catch (Exception e) 
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       // internal error; the exception msg is not internationalized
       String msg = e.getMessage();
       // Some exceptions carry no message; toString at least gives the exception class.
       if (msg == null)
       {
          msg = e.toString();
       }
       
       ResourceBundle bundle = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), 
                                                        NLSUtil.getClientLocale(request));  
       Object[] args = {msg};
       MessageFormat msgFormat = new MessageFormat("CANT_LAUNCH");
       String errStr = msgFormat.format(args);
       putErrorOnCache(pageInfo, errStr);          
       // The error is shown to the user and also logged, so the stack trace is kept.
       logException(e);
    }
    
    return newPage;
  }
  
 /**
   * This method is called when a user selects one or more tablespaces from the tablespace list page.
   * The list contains the tablespace names, which are passed to the selected tablespace bean
   * as a parenthesized list of quoted names.
   * @param pageInfo container for the needed info 
   * @param objList names of the selected tablespace(s).
   */
  public void setSelectedTablespace(PageInfo pageInfo, ArrayList objList)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkAdvTablespaceBean selBean = (ShrinkAdvTablespaceBean)getShrinkAdvSelectedTablespaceBean(pageInfo);
     
    int numObjects = objList.size();
    // An empty selection returns early and leaves the selected tablespace bean as it was.
    if (numObjects==0)
     {
        return;
     }

    // The names become an SQL-style list. For example, ["USERS", "O'X"] gives ('USERS', 'O''X').
    StringBuffer tablespaceNames = new StringBuffer();
    tablespaceNames.append("(");

    for (int i = 0; i < numObjects; i++)
    {
         String tbName = (String)objList.get(i);
 
         if (i!=0)
         {
            tablespaceNames.append(", ");
         }

        tablespaceNames.append("'");
        // double embedded quotes so the name stays a single literal
        tablespaceNames.append(tbName == null ? null : tbName.replace("'", "''"));
        tablespaceNames.append("'");
    }
             
    tablespaceNames.append(")");
    selBean.initFromListNames(pageInfo, tablespaceNames.toString());
  }
  
  /**
   * This method is called when a user selects one or more schema objects from the schema list page.
   * The list holds DBObject entries; their names, types and tablespaces are copied
   * into the rows of the selected schema objects bean.
   * @param pageInfo container for the needed info 
   * @param objList list of the selected objects.
   */ 
  public void setSelectedObjects(PageInfo pageInfo, ArrayList objList)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ShrinkAdvBean shrinkBean = (ShrinkAdvBean)getBean(pageInfo);
    ShrinkAdvSchemaObjectsBean selBean = (ShrinkAdvSchemaObjectsBean)getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
 
    int numObjects = objList.size();    
    // One row is added for each selected object before the loop, so rows 0 to n-1 exist for
    // setDataAt. The columns are 0 = qualified name, 1 = localized type, 2 = tablespace.
    selBean.addRows(numObjects);
    HashMap objectTypes = DBObjUtils.getObjectTypeStrs(locale);
    
    for (int i = 0; i < numObjects; i++)
    {
        DBObject obj = (DBObject)objList.get(i);
        // A LOB entry is named owner.seg, plus .lobPart if present. Any other entry is
        // owner.object, plus .partition if present. For example, SCOTT.EMP.P1 for partition P1 of
        // SCOTT.EMP.
        StringBuffer name = new StringBuffer(obj.m_owner);
               
        if (obj.m_lobCol != null)
        {
            name.append(".").append(obj.m_seg);           
 
            if (obj.m_lobPart != null)
            {
              name.append(".").append(obj.m_lobPart);
            }
        }
        else
        {
            if (obj.m_partition != null)
            {
                name.append(".").append(obj.m_object);
                name.append(".").append(obj.m_partition);
            }
            else
            {
                name.append(".").append(obj.m_object);
            }
        }

        selBean.setDataAt(i, 0, name.toString());
        // The segment type is used as the key into the locale's type-name map. A type with no
        // entry stores null in the cell.
        selBean.setDataAt(i, 1, objectTypes.get(obj.m_segmentType));
        selBean.setDataAt(i, 2, obj.m_tablespace);        
    } 
  }
}
