package oracle.sysman.db.util.shrinkAdv;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEventImpl;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.ScheduleType;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentAttrs;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentsUI;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvFlashRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvRecommendationsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvSchemaObjectsBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvTablespaceBean;
import oracle.sysman.emo.util.shrinkAdv.ShrinkAdvUID;
import oracle.sysman.emo.util.shrinkAdv.ShrinkBean;

public class ShrinkAdvController extends DBJobController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");


  /**
   * Each overload stores its message table under the "errors" cache key; messageType tells the
   * page whether to show it as an error, warning or information.
   */
  private void putErrorOnCache(PageInfo pageInfo, String msg)
  {
    putErrorOnCache(pageInfo, msg, new Hashtable()); 
  }

  private void putErrorOnCache(PageInfo pageInfo, String msg, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    errors.put("titleText", rb.getString("ERRORS"));
    errors.put("mainText", msg);
    setCachedObject(pageInfo, "errors", errors);
    setCachedObject(pageInfo, "messageType", "error");
  }

  /**
   * The caller has already filled the table with the message entries; only the title is added
   * here.
   */
  private void putErrorOnCache(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    errors.put("titleText", rb.getString("ERRORS"));

    setCachedObject(pageInfo, "errors", errors);
    setCachedObject(pageInfo, "messageType", "error");
  }


  private void putWarningOnCache(PageInfo pageInfo, String msg)
  {
    putWarningOnCache(pageInfo, msg, new Hashtable()); 
  }

  private void putWarningOnCache(PageInfo pageInfo, String msg, Hashtable warnings)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    warnings.put("titleText", rb.getString("WARNING"));
    warnings.put("mainText", msg);
    
    // Warnings reuse the "errors" key; only messageType tells them apart from errors.
    setCachedObject(pageInfo, "errors", warnings);
    setCachedObject(pageInfo, "messageType", "warning");
  }

  private void putWarningOnCache(PageInfo pageInfo, Hashtable warnings)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    warnings.put("titleText", rb.getString("WARNING"));

    setCachedObject(pageInfo, "errors", warnings);
    setCachedObject(pageInfo, "messageType", "warning");
  }


  private void putInfoOnCache(PageInfo pageInfo, String msg)
  {
    putInfoOnCache(pageInfo, msg, new Hashtable()); 
  }

  private void putInfoOnCache(PageInfo pageInfo, String msg, Hashtable info)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
    info.put("titleText", rb.getString("INFORMATION"));
    info.put("mainText", msg);
    // Information messages also go under the "errors" key, with messageType "info".
    setCachedObject(pageInfo, "errors", info);
    setCachedObject(pageInfo, "messageType", "info");
  }

  
  private String getDBObjectMessage(PageInfo pageInfo, String id)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb;
    
    rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                    NLSUtil.getClientLocale(request));
    return rb.getString(id);
  }


  private String getDBMessage(PageInfo pageInfo, String id)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb;
    
    rb = ResourceBundle.getBundle(DBMsg.class.getName(),
                                  NLSUtil.getClientLocale(request));
    return rb.getString(id);
  }

  
  /**
   * handleAddTablespaceOK
   *
   * @param pageInfo PageInfo
   * @return String
   */
  private String handleAddTablespaceOK(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(),
                                                   NLSUtil.getClientLocale(request));
    ShrinkAdvTablespaceBean shrinkAdvTbBean = (ShrinkAdvTablespaceBean)
                                                getShrinkAdvTablespaceBean(pageInfo);
    ShrinkAdvTablespaceBean shrinkAdvSelectedTbBean = (ShrinkAdvTablespaceBean)
                                                getShrinkAdvSelectedTablespaceBean(pageInfo);

    // An empty list is rejected before any binding, returning to the calling page named in the
    // request with an error.
    if (shrinkAdvTbBean.getLength() == 0)
    {
      String errStr = msgs.getString("TS_ADD_OK_NO_ROWS_ERROR");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }
 
    // Binds the submitted checkboxes into the bean first; the selection list is checked only
    // afterwards so that it reflects this request.
    onSubmitForm(pageInfo); 
    // A null selection list is let through and copySelectedRows still runs; only a non-null empty
    // list is an error.
    if (shrinkAdvTbBean.getSelectedRowsList() != null &&
        shrinkAdvTbBean.getSelectedRowsList().isEmpty())
    {
      String errStr = msgs.getString("TS_ADD_OK_NO_ROWS_ERROR");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }

    shrinkAdvTbBean.copySelectedRows(shrinkAdvSelectedTbBean);
    
    // After the selected tablespaces are copied, navigation moves to the page at index 102 and
    // drill-down is turned off.
    int pageIdx = 102;
    String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    bean.setPageHeader(pageName);
    bean.setDrillDown(false);
    return pageName;
  }

  /**
   * handleAddSchemaObjectsOK
   *
   * @param pageInfo PageInfo
   * @return String
   */
  private String handleAddSchemaObjectsOK(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(),
                                                   NLSUtil.getClientLocale(request));
    ShrinkAdvSchemaObjectsBean shrinkAdvSchemaBean = (ShrinkAdvSchemaObjectsBean)
                                                getShrinkAdvSchemaObjectsBean(pageInfo);
    ShrinkAdvSchemaObjectsBean shrinkAdvSelectedSchemaBean =
                (ShrinkAdvSchemaObjectsBean) getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
    ShrinkAdvBean shrinkAdvBean = (ShrinkAdvBean) getBean(pageInfo);
    
    if (shrinkAdvSchemaBean.getLength() == 0)
    {
      String errStr = msgs.getString("SCHEMA_ADD_OK_NO_ROWS_ERROR");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }
 
    // Same order as for tablespaces: bind the selection from the request, then check that it is
    // not empty.
    onSubmitForm(pageInfo); 
    if (shrinkAdvSchemaBean.getSelectedRowsList() != null &&
        shrinkAdvSchemaBean.getSelectedRowsList().isEmpty())
    {
      String errStr = msgs.getString("SCHEMA_ADD_OK_NO_ROWS_ERROR");
      putErrorOnCache(pageInfo, errStr);
      return request.getParameter("pageName");
    }

    shrinkAdvSchemaBean.copySelectedRows(pageInfo, shrinkAdvSelectedSchemaBean);
    
    // After the selected schema objects are copied, navigation moves to the page at index 104 and
    // drill-down is turned off.
    int pageIdx = 104;
    String callingPage = DBJobParams.pageNames[getPageNameIndex(pageInfo)];
    String pageName = DBJobParams.pageNames[pageIdx];
    setPageNameIndex(pageInfo, pageIdx);
    ShrinkAdvBean bean = (ShrinkAdvBean)getBean(pageInfo);
    bean.setPageHeader(pageName);
    bean.setDrillDown(false);
    return pageName;
  }

  
/**
 * Replaces the selection of the rows shown on the current table page with the rows checked in the
 * request, leaving rows on other pages untouched.
 */
private void updateSelectionList(PageInfo pageInfo, ShrinkAdvUID theBean) 
  { 
    HttpServletRequest request = pageInfo.getServletRequest(); 
    int firstRow = theBean.getStartIndex(); 
    String value = request.getParameter("tableList:length"); 
    // With no tableList:length parameter nothing is cleared or set, so the stored selection is
    // kept unchanged.
    if (value != null && !value.equals("")) 
    {
      int numVisibleRows = Integer.parseInt(value); 

      // clear the selection of the visible rows
      for (int i = 0; i < numVisibleRows; i++) 
      { 
        // Rows on the page are 1-based from getStartIndex, bean rows are 0-based; for start index
        // 11 and 10 visible rows, bean rows 10 to 19 are cleared.
        theBean.setIsSelected(firstRow - 1 + i, false); 
        theBean.removeSelectedRow(firstRow - 1 + i);
      } 

      // Builds a page event from the request only so the table selection can be read back through
      // SelectionUtils.
      Page page = new Page(request.getParameter("pageName")); 
      PageEventImpl event = new PageEventImpl(page, request, null); 
      PageEventFlattenedDataSet ds = new PageEventFlattenedDataSet(event, "tableList"); 
      int[] indexList = SelectionUtils.getSelectedIndices(ds); 

      // mark the rows selected in the request
      for (int i = 0; i < indexList.length; i++)
      { 
        // Selected indices are relative to the visible page, so the same firstRow - 1 offset maps
        // them to bean rows; selections on other pages stay as they were.
        theBean.setIsSelected(firstRow - 1 + indexList[i], true); 
        theBean.addSelectedRow(firstRow - 1 + indexList[i]);
      } 
    }
  } 

  /**
   * handleRemoveTablespace
   *
   * @param pageInfo PageInfo
   */
  protected void handleRemoveTablespace(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // get new names in text boxes
    onSubmitForm(pageInfo);

    ShrinkAdvTablespaceBean shrinkAdvTbBean = (ShrinkAdvTablespaceBean)
                                                getShrinkAdvSelectedTablespaceBean(pageInfo);
    // objIdx names the row to remove; getRowId returns a negative value when no row matches, and
    // then nothing is removed.
    String objName = request.getParameter("objIdx");
    
    int rowToRemove = shrinkAdvTbBean.getRowId(objName);
    if (rowToRemove >= 0)
    {
      shrinkAdvTbBean.removeRowAt(rowToRemove);
    }
  }

  /**
   * handleRemoveSchema
   *
   * @param pageInfo PageInfo
   */
  protected void handleRemoveSchema(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // get new names in text boxes
    onSubmitForm(pageInfo);

    ShrinkAdvSchemaObjectsBean shrinkAdvSchmBean = (ShrinkAdvSchemaObjectsBean)
                                                getShrinkAdvSelectedSchemaObjectsBean(pageInfo);
    // A negative row id means no matching row, so the list is left unchanged.
    String objName = request.getParameter("objIdx");
    
    int rowToRemove = shrinkAdvSchmBean.getRowId(objName);
    if (rowToRemove >= 0)
    {
      shrinkAdvSchmBean.removeRowAt(rowToRemove);
    }
  }
  
  /**
   * Maps the single selected row of the current table page to a 0-based bean row; throws
   * NumberFormatException when tableList:selected is missing or not a number.
   */
  private int getRowIndex(PageInfo pageInfo, int firstRow)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int relativeIndex = Integer.parseInt(request.getParameter("tableList:selected"));
    int index = firstRow - 1 + relativeIndex;
    return index;
  }
  
    /**
   * Grab the values of the input fields from the request parameter list and
   * plug them into the bean values.
   *
   * @param pageInfo PageInfo
   * @return Hashtable
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);

    // Index 0 skips all page-specific binding and goes straight to the superclass.
    if (getPageNameIndex(pageInfo) > 0)
    {
      String pageName = DBJobParams.pageNames[ getPageNameIndex(pageInfo) ];
      // A missing event parameter throws NullPointerException in these comparisons.
      if ((event.equals("goto") && pageName.equals(DBJobParams.pageNames[107])) || (event.equals("sort") && pageName.equals(DBJobParams.pageNames[107])) ||
          event.equals("addTablespaceOk"))
      {
        ShrinkAdvTablespaceBean shrinkAdvTbBean = (ShrinkAdvTablespaceBean) getShrinkAdvTablespaceBean(pageInfo);
         
          updateSelectionList(pageInfo, shrinkAdvTbBean);
          
      }   
      else if ((event.equals("goto") && pageName.equals(DBJobParams.pageNames[108])) || (event.equals("sort") && pageName.equals(DBJobParams.pageNames[108])) ||
                 event.equals("addSchemaObjectsOk"))
      {
        
          ShrinkAdvSchemaObjectsBean shrinkAdvSchmBean =(ShrinkAdvSchemaObjectsBean) getShrinkAdvSchemaObjectsBean(pageInfo); 
        
         updateSelectionList(pageInfo, shrinkAdvSchmBean);
        
      } 
      else if (pageName.equals(DBJobParams.pageNames[111]) || pageName.equals(DBJobParams.pageNames[118]))
      {
        if (bean.getIfVersion11202OrHigher())
        {
          ShrinkAdvFlashRecommendationsBean shrinkRecomFlashBean =
                                    (ShrinkAdvFlashRecommendationsBean) getShrinkAdvFlashRecommendationsBean(pageInfo);
          updateSelectionList(pageInfo, shrinkRecomFlashBean);
        }
      }
      else if (pageName.equals(DBJobParams.pageNames[110]) || pageName.equals(DBJobParams.pageNames[117]) ||
                   pageName.equals(DBJobParams.pageNames[120]) || pageName.equals(DBJobParams.pageNames[116]) ||
                   event.equals("shrink") || event.equals("reorganize") ||
                   event.equals("compress") || event.equals("implement") ||
                   event.equals("shrinkObject") || event.equals("shrinkTbs") ||
                   event.equals("segsToShrink") || event.equals("recSearch") ||
                   event.equals("allSegs") || event.equals("launchShowShrinkSql") )
      {
        ShrinkAdvRecommendationsBean shrinkRecomBean =(ShrinkAdvRecommendationsBean)
                                                          getShrinkAdvRecommendationsBean(pageInfo);
        updateSelectionList(pageInfo, shrinkRecomBean);
        ShrinkBean shrinkBean =(ShrinkBean) getShrinkBean(pageInfo);
        Hashtable errors = new Hashtable();
        BeanUtils.setPropertiesFromRequest(shrinkBean,
                                                request, errors);
      }     
      else if (pageName.equals(DBJobParams.pageNames[114]))
      {

        ShrinkBean shrinkBean = (ShrinkBean) getShrinkBean(pageInfo);
        Hashtable errors = new Hashtable();
        
        BeanUtils.setPropertiesFromRequest(shrinkBean, request, errors);
                 
        Job jobBean = (Job) getJobBean(pageInfo);
        BeanUtils.setPropertiesFromRequest(jobBean, request, errors);
        //if job bean exists, then set its schedule bean's properties
        if (jobBean != null)
        {
          Object b = jobBean.getScheduleBean();
            BeanUtils.setPropertiesFromRequest(b, request, errors);
          ScheduleBean sbean =(ScheduleBean) b;
            sbean.bindData(pageInfo);
        }
        // jobBean is dereferenced here even when the null check above was false, so a null job
        // bean throws at this point.
        ScheduleType stb = jobBean.getScheduleTypeBean();
          BeanUtils.setPropertiesFromRequest(stb, request, errors);
          
          // an unchecked stop-window checkbox is not submitted, so clear it explicitly
          String se = request.getParameter("stopWinExit1");
          if(se != null )
          {
            String stopwin = request.getParameter("stopWinExit");
            if ( stopwin == null )
            {
              stb.setStopWinExit(false);
            }
          }

      } 
      else if (pageName.equals(DBJobParams.pageNames[112]) && (event.equals("goto") || event.equals("finish")))
      {
        StringBuffer segSelection = new StringBuffer("relatedSegsTable:selected:");
        // The length parameter counts only the visible rows, so i starts at the last visible row
        // and walks down to 0; a missing length parameter throws here.
        int i = new Integer(request.getParameter("relatedSegsTable:length")).intValue() - 1; // The length parameter gives the number of visible segments in the list
        // numIndex marks where the row number begins, so deleteCharAt below strips the appended
        // digit and reuses the prefix for the next row; only one character is removed, which
        // covers row numbers 0 to 9 alone.
        int numIndex = segSelection.length(); 
        RelatedSegmentsUI relSegsBean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);
        
        for ( ; i >= 0; i--)
        {
          segSelection = segSelection.append(i);
          // A checked row is submitted as "relatedSegsTable:selected:<row>", so a missing
          // parameter means the row was left unchecked and is cleared.
          if (request.getParameter(segSelection.toString()) != null)
          {
            RelatedSegmentAttrs seg = relSegsBean.getSegment(i);
            seg.setSelected(true);
          }
          else
          {
            RelatedSegmentAttrs seg = relSegsBean.getSegment(i);
            seg.setSelected(false);
          }
          // Restores the buffer to "relatedSegsTable:selected:" before the next row number is
          // appended.
          segSelection.deleteCharAt(numIndex);
        }
        
        // Save the selections
        if (relSegsBean != null)
        {
          relSegsBean.saveTableSelection(pageInfo);
        }     
      }
      else if (pageName.equals(DBJobParams.pageNames[112]) && (event.equals("goto") || event.equals("sort")))
      {
        RelatedSegmentsUI relSegsBean = (RelatedSegmentsUI)getRelatedSegmentsUIBean(pageInfo);

        
        // Save the selections
        if (relSegsBean != null)
        {
          relSegsBean.saveTableSelection(pageInfo);
        }     
      }    
      else if (pageName.equals(DBJobParams.pageNames[109]))
      {
        Hashtable errors = new Hashtable();
        Job jobBean = (Job) getJobBean(pageInfo);
        BeanUtils.setPropertiesFromRequest(jobBean, request, errors);
    
        //if job bean exists, then set its schedule bean's properties
        if (jobBean != null)
        {
          Object b = jobBean.getScheduleBean();
          BeanUtils.setPropertiesFromRequest(b, request, errors);
          ScheduleBean sbean =(ScheduleBean) b;
          sbean.bindData(pageInfo);
          }
        // As in the page 114 branch, a null job bean throws here despite the earlier null check.
        ScheduleType stb = jobBean.getScheduleTypeBean();
        BeanUtils.setPropertiesFromRequest(stb, request, errors);
          
        // an unchecked stop-window checkbox is not submitted, so clear it explicitly
        String se = request.getParameter("stopWinExit1");
        if(se != null )
        {
          String stopwin = request.getParameter("stopWinExit");
          if ( stopwin == null )
          {
            stb.setStopWinExit(false);
          }
        }

      }    
    }
        
    // The superclass binding always runs after the page-specific binding above, including when the
    // page index is 0.
    return super.onSubmitForm(pageInfo);
    
  }
  
   /**
    * Loads the recommendations of the advisor task and shows the
    * recommendations page.
    * @param pageInfo
    * @return the page name, or null if there is no bean
    */
   public String handleReviewRec(PageInfo pageInfo)
   {
     Hashtable errors = new Hashtable();
     HashMap tablespaceList = new HashMap();
     HttpServletRequest request = pageInfo.getServletRequest();
     ShrinkAdvBean bean = (ShrinkAdvBean) getBean(pageInfo);

     if (bean != null)
     {
       String taskName = request.getParameter("advisor_task_name");
       String execId = request.getParameter("execId");
       request.getParameter("advisor_task_id");
       // Falls back to the cached task name; when both the parameter and the cache are missing,
       // the equals call below throws NullPointerException.
       if (taskName == null)
         taskName = (String) getCachedObject(pageInfo, "advisor_task_name");

       // The execution id is updated only when the task changes, so a new execId for the same task
       // is ignored.
       if (!taskName.equals(bean.getJobName()))
       {
         bean.setJobName(taskName);
         bean.setExecId(execId);
       }

       String pageName = DBJobParams.pageNames[110];
       setPageNameIndex(pageInfo, 110);
       bean.setPageHeader(pageName);

       ShrinkAdvRecommendationsBean recomBean =
                                  new ShrinkAdvRecommendationsBean("multiSelect",
                                                             request.getParameter("target"),
                                                             request.getParameter("type"),
                                                             NLSUtil.getClientLocale(request),
                                                             pageName);

       recomBean.setLocale(NLSUtil.getClientLocale(request));
       recomBean.setContextPath(request.getContextPath());

       try
       {
         String returnType = recomBean.initRecommendations(pageInfo, errors,
                                                           bean.getTaskId(),
                                                           tablespaceList, bean);
         
         // A "warning" result shows the messages collected in errors as a warning; other results
         // add nothing to the cache.
         if (returnType != null && returnType.equals("warning"))
           putWarningOnCache(pageInfo, errors);
       }
       catch (SQLException e)
       {
         s_log.error(e.getMessage());
         MessageFormat mf = new MessageFormat(bean.getMessage("EXCEPTION"));

         Object[] args =
         {
           e.getMessage()};

         String error = mf.format(args);
         putErrorOnCache(pageInfo, error);
       }
       
       // The same bean is stored as both the original and the current recommendations, then placed
       // in the request and in the cache so later requests can find it.
       ShrinkBean shrinkBean =(ShrinkBean) getShrinkBean(pageInfo);
       shrinkBean.setOrigRecommendations(recomBean);
       
       shrinkBean.setRecommendationsBean(recomBean);
       request.setAttribute("recommendationsBean", recomBean);
       setCachedObject(pageInfo, "recommendationsBean", recomBean);

       return pageName;
     }

     return null;
   } 
  
}//end of ShrinkAdvController Class
