package oracle.sysman.db.util.data;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.remoteBrowser.RemoteBrowserController;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.data.TTSAttributes;
import oracle.sysman.emo.util.data.UserMappingTableDS;

import org.apache.log4j.Priority;

/**
 *
 *  A controller for the integrate type transport procedure.
 *
 */
public class IntegrateTTSController
     extends TTSController
     implements TTSConstants
{

  // Handles all the events specific to this controller
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest  request  = pageInfo.getServletRequest();

    String  pageName = request.getParameter("pageName");
    if (pageName == null)
      pageName = "";

    // Deal with any superclass events
    String newPage = super.onEvent(event, pageInfo);
    if (newPage != null)
      return newPage;

    // Set before dispatch so that every page rendered by this controller can reach the EM
    // connection.
    request.setAttribute("emConnection", getEMConnection(pageInfo));

    if (event.equals("integratetts"))
    {
      return onIntegrateEvent(pageInfo);
    }

    // Handle the job submission event
    else if (event.equals("submitIntegrateJob"))
    {
      return handleSubmitIntegrateTTSJob(pageInfo);
    }
    else if (event.equals("ok")) // User hit Finish
    {
      return handleFinshEvent(pageInfo);
    }
    else if (pageName.equals("/database/data/ttsIntegrateFiles"))
    {
      if (event.equals("addDatafile"))
      {
        return handleAddDatafile(pageInfo);
      }
      else if (event.equals("deleteDatafile"))
      {
        return handleDeleteDatafile(pageInfo);
      }
      if (event.equals("populateFiles"))
      {
        return handlePopulateFiles(pageInfo);
      }
    } else if (event.equals("deleteUser"))
    {
      return handleDeleteUser(pageInfo);
    }
    else if (event.equals("addUser"))
    {
      return handleAddUser(pageInfo);
    }
    // If the user cancels out of the Create Directory pop up, just copy
    // The 'prevPage' and 'nextPage' request parameters to repectively
    // named Request attributes.
    else if (event.equals("createDirNo"))
    {
      request.setAttribute("prevPage", request.getParameter("prevPage"));
      request.setAttribute("nextPage", request.getParameter("nextPage"));
      return request.getParameter("prevPage");
    }
    // If the user hits the yes button on the Create Directory pop up, just copy
    // The 'prevPage' and 'nextPage' request parameters to repectively
    // named Request attributes.  Move forward to the next page
    else if (event.equals("createDirYes"))
    {

      TTSBean bean = (TTSBean)getBean(pageInfo);
      request.setAttribute("prevPage", request.getParameter("prevPage"));
      request.setAttribute("nextPage", request.getParameter("nextPage"));
      String  prevPage = request.getParameter("prevPage");

      // Only a pop-up raised from the datafile copy page advances the wizard to step 3 (train
      // index 2). Any other prevPage forwards without changing the step. A missing prevPage
      // parameter throws NullPointerException.
      if (prevPage.equals(
          "/database/data/ttsIntegrateDatafileCopy"))
      {
        // figure out the index of the next page
        ((IntegrateTTSBean)bean)
                    .setTrainIndex(Integer.parseInt(
                        "3") -1);
        ((IntegrateTTSBean)bean)
                    .setNavValue(Integer.parseInt(
                        "3"));
      }

      return request.getParameter("nextPage");
    }

    // No event handled here
    getIntegrateBean(pageInfo).
        setMaxNavValue(5);

    return null;

  }

  /**
   * Handles user clicking the 'Finish' button on the review page.
   *
   * @param pageInfo
   *
   *
   */
  private String handleFinshEvent(PageInfo pageInfo)
  {
    HttpServletRequest  request  = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    //set all the properties
    Hashtable errors = onSubmitForm(pageInfo);

    // Finish moves to the review page only if the current page passes validation. Otherwise the
    // same page is shown again with the errors.
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors",errors);
      // something is wrong, must return to the original page
      return pageName;
    }

    // moving forward, mark progress
    IntegrateTTSBean integrateBean = getIntegrateBean(pageInfo);
    integrateBean.setTrainIndex(
        Integer.parseInt("5") -1);
    integrateBean.setNavValue(
        Integer.parseInt("5"));

    return "/database/data/ttsIntegrateReview";
  }

  /**
   * Handles user clicking the 'Submit Job' button on the review page.
   *
   * @param pageInfo
   *
   *
   */
  private String handleSubmitIntegrateTTSJob(PageInfo pageInfo)
  {

    HttpServletRequest  request  = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Get ResourceBundle for TransportMsg
    NLSUtil.getBundle(TransportMsg.class.getName(), request);
    ResourceBundle exportImportBundle = ResourceBundle.getBundle(ImportMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));

    IntegrateTTSBean integrateBean = getIntegrateBean(pageInfo);
    TTSAttributes ttsAttr = null;
    Hashtable errors = new Hashtable();

    // Now, submit the job now that we've set up all the job parameters
    String error = null;

    if (error == null || error.equals(""))
    {
      try
      {
        if (integrateBean != null)
        {
          ttsAttr = integrateBean.getTTSAttributes();
          if (ttsAttr!=null)
          {

              // we need to adjust the from/to file list
              integrateBean.setFromToFileList();
              // get an rep connection
              integrateBean.getTTSObject().setRepositoryConnection(getRepositoryConnection(pageInfo));
              integrateBean.getTTSObject().submitJob(ttsAttr);
          }
        }
      }
      catch (Exception e)
      {
        // Save the error so the user can see it
        error = e.getMessage();
        m_logger.error("IntegrateTTSController.handleSubmitIntegrateTTSJob(): " +
                     "SQLException: " + e.getMessage());
      }
    }

    // Any non-empty error message sends the user back to review with a localized title and the raw
    // exception text.
    if (error != null && !error.equals(""))
    {
      pageName = "/database/data/ttsIntegrateReview";
      errors.put("titleText",exportImportBundle.getString("ERROR_SUBMIT_FAILURE_TITLE"));
      errors.put("mainText",error);
      request.setAttribute("errors", errors);
    }
    else
    {
      // Build the jobs table URL
      String execId = integrateBean.getTTSObject().getExecId();

      Hashtable props = new Hashtable();
      props.put("jobName", integrateBean.getTTSObject().getJobName());
      props.put("execId", execId);
      props.put("action", "jobCreated");
      String dest = ServletUtil.getServletContextPath(request, "jobs/jobsTable");
        String url1 = URLUtil.getURL(dest, props, null);

        // forward back to the jobs page
        // add targets target name and type
        String url2 = null;
        // Pluggable database targets also carry their container target and type into the jobs page
        // URL.
        if( !integrateBean.m_targetType.equals("oracle_pdb") )
          url2 = ParamUtil.appendParams(url1, "target,type", request);
        else
          url2 = ParamUtil.appendParams(url1, "target,type,cmeTarget,cmeType", request);

        PageForward pf = new PageForward(url2,true);
        // A redirect to the jobs table replaces the normal page return, so null is returned. The
        // cached cancel URL is dropped because the wizard is finished.
        setPageForward(pageInfo,pf);
        // get rid of the cached cancel URL
        removeCachedObject(pageInfo, "cancelURL");
        pageName = null;
    }
    return pageName;
  }


  @Override
  protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
  {

    // File names are accepted only when one is given and the integrate bean is present in the
    // cache.
    return (fileName!=null && getBean(pageInfo)!=null);

  }

  private String onIntegrateEvent(PageInfo pageInfo)
    throws ServletException
  {
    HttpServletRequest  request  = pageInfo.getServletRequest();

    String  pageName = request.getParameter("pageName");
    if (pageName == null)
      pageName = "";
    request.setAttribute("emConnection", getEMConnection(pageInfo));
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("### pageName = " + pageName);
    }

    // Starting the integrate flow always opens at the files page, whatever page posted the event.
    return "/database/data/ttsIntegrateFiles";
  }

  /**
   * Handles wizard navigation.
   *
   */
  @Override
  protected String handleGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest  request  = pageInfo.getServletRequest();

    String  source   = request.getParameter("source");
    String  pageName = request.getParameter("pageName");
    String  wizardIndex =  request.getParameter("value");


    // Requests without a source, page name and target step are left to the superclass navigation.
    if (source == null  || pageName == null || wizardIndex == null)
     return super.handleGoto(pageInfo);

    // This shouldn't be possible!
    IntegrateTTSBean integrateBean = getIntegrateBean(pageInfo);
    if (integrateBean == null)
      return "Error, bean not present";

    integrateBean.setMaxNavValue(5);

    // First validate the parameters for properness
    Hashtable errors = onSubmitForm(pageInfo);

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors",errors);
      // something is wrong, must return to the original page
      return pageName;
    }

    // If we are moving forward from the datafile destination page, ask
    // whether the missing directories should be created.
    int navValue = integrateBean.getNavValue();
    // Step numbers run from 1 to 5. The train index is always the step minus 1, and the nav value
    // is the step itself. A non-numeric value throws NumberFormatException here.
    boolean movingForward = Integer.parseInt(wizardIndex) > navValue;

    // The create-directory pop-up appears only when moving forward off the datafile copy page. On
    // Yes, onEvent sets step 3 and forwards to the options page. On No, it returns to this page.
    if(movingForward &&
       pageName.equals("/database/data/ttsIntegrateDatafileCopy"))
    {
      String   dfDirsToCreate = integrateBean.getTTSAttributes().dfDirsToCreate;

      if (dfDirsToCreate != null && !dfDirsToCreate.trim().equals(""))
      {
        // need to invoke the create directory pop up
        request.setAttribute("prevPage", pageName);
        request.getParameter("nextPage");
        request.setAttribute("nextPage", "/database/data/ttsIntegrateOptions");
        ResourceBundle rb = NLSUtil.getBundle(
            TransportMsg.class.getName(), request);
        MessageFormat msgFmt = new MessageFormat(rb.getString("CREATE_DIRECTORY_TEXT"));
        Object[] args              = new Object[1];
        args[0]                    = dfDirsToCreate;
        String titleText           = rb.getString("DATAFILE_LOCATION_HEADER");
        errors.put(titleText, msgFmt.format(args));

        request.setAttribute("warnings",errors);
        return "/database/data/ttsIntegrateCreateDir";
      }
    }

    String sourceName = request.getParameter("source");

    if(m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("IntegrateTTSController.handleGoto(): " +
                   "PAGE_NAME: " + pageName);
      m_logger.debug("IntegrateTTSController.handleGoto(): " +
                   "VALUE_NAME: " + wizardIndex);
      m_logger.debug("IntegrateTTSController.handleGoto(): " +
                   "SOURCE_NAME: " + sourceName);
    }

    // master detail (table UI) buttons, do the appropriate action and stay where we are
    if((sourceName != null) &&
       (sourceName.equals("convertDatafileTableUI") ||
       sourceName.equals("addDatafileTableUI") ||
       sourceName.equals("summaryDatafilesTableUI") ||
       sourceName.equals("summaryUserMappingTableUI") ||
       sourceName.equals("userMappingTableUI")))
    {
      // just stay on this page
      onGoto(pageInfo);
      return pageName;
    }

    //pageName is from, wizardIndex is to
    else if(wizardIndex.equals("1"))
    {
      integrateBean.setTrainIndex(Integer
                                    .parseInt("1")-1);
      integrateBean.setNavValue(Integer
                                  .parseInt("1"));
      return "/database/data/ttsIntegrateFiles";

    }

    // The next page is the copy datafile page. If we are moving forward to this page, it means that the
    // previous page was the files page. We check to see whether the files page was processed and
    // the results are properly stored in the datastructures.
    else if (wizardIndex.equals("2"))
    {
      // this is special, we need to check for updating directories

      if (!integrateBean.isOSM())
       integrateBean.populateAllNewDatafilesDir(integrateBean.getDefaultDatafileDir());

      // next of the current page is datafile destn page
      String datafileDestnPage    = "/database/data/ttsIntegrateDatafileCopy";
      int navValue1 = integrateBean.getNavValue();
      // The nav value is read before it is overwritten with 2. Otherwise the move-forward test
      // could never be true.
      boolean movingForward1 = Integer.parseInt(wizardIndex) > navValue1;

      integrateBean.setTrainIndex(Integer.parseInt("2")-1);
      integrateBean.setNavValue(Integer.parseInt("2"));

      // process if moving forward
      if(movingForward1)
      {

        // check if files being read have been done.
        return processReadDatafile(pageInfo, integrateBean, errors);
      }
      //else if the user is "moving back" there is not need to read the datafiles again
      else
        return datafileDestnPage;
    }
    //pageName is from, wizardIndex is to
    else if(wizardIndex.equals("3"))
    {
      int navValue1 = integrateBean.getNavValue();
      boolean movingForward1 = Integer.parseInt(wizardIndex) > navValue1;
      integrateBean.setTrainIndex(Integer.parseInt(
          "3") -1);
      integrateBean.setNavValue(Integer.parseInt(
          "3"));

      return "/database/data/ttsIntegrateOptions";
    }
    //pageName is from, wizardIndex is to
    else if(wizardIndex.equals("4"))
    {
      integrateBean.setTrainIndex(Integer.parseInt(
          "4") -1);
      integrateBean.setNavValue(Integer.parseInt(
          "4"));

      return "/database/data/ttsIntegrateSchedule";
    }
    //pageName is from, wizardIndex is to
    else if(wizardIndex.equals("5"))
    {
      integrateBean.setTrainIndex(Integer.parseInt(
          "5") -1);
      integrateBean.setNavValue(Integer.parseInt(
          "5"));

      return "/database/data/ttsIntegrateReview";
    }
    return null;
  }

  private String processReadDatafile(PageInfo pageInfo, IntegrateTTSBean integrateBean, Hashtable errors)
  {
    HttpServletRequest  request  = pageInfo.getServletRequest();
    String  pageName = request.getParameter("pageName");
    ResourceBundle rb =  NLSUtil.getBundle(
                          TransportMsg.class.getName(), request);

    // if an activite read then we should not proceed
    if (!integrateBean.processingDone())
    {
      errors.put("titleText",rb.getString("ERROR_READ_IN_PROGRESS_TITLE"));
      errors.put("mainText",rb.getString("ERROR_READ_IN_PROGRESS_MSG"));
      request.setAttribute("errors", errors);
      integrateBean.setTrainIndex(Integer.parseInt("1")-1);
      integrateBean.setNavValue(Integer.parseInt("1"));
      return pageName;
    }

    // next of the current page is datafile destn page
    String datafileDestnPage    = "/database/data/ttsIntegrateDatafileCopy";
    // The processing page receives the bean and the prev/next pages, so it can show progress and
    // then continue to the datafile copy page.
    request.setAttribute("processBean", integrateBean);
    request.setAttribute("prevPage", pageName);
    request.setAttribute("nextPage", datafileDestnPage);

    integrateBean.setProcessingType("processRead");
    integrateBean.setProgressDescription(
            rb.getString("DATAFILES_BEING_READ"));
    // The read runs past this request, so it is given a private repository connection rather than
    // the shared one.
    integrateBean.getTTSObject().setRepositoryConnection(getPrivateRepConnection(pageInfo));
    integrateBean.startProcessing();
    return "/database/data/ttsProcessing";
  }

  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    // Superclass errors are kept and extended. A null result is replaced by an empty table so that
    // later puts are safe.
    Hashtable errors = super.onSubmitForm(pageInfo);
    if(errors== null)
      errors = new Hashtable();

    HttpServletRequest  request  = pageInfo.getServletRequest();
    IntegrateTTSBean integrateBean = (IntegrateTTSBean) getBean(pageInfo);

    BeanUtils.setPropertiesFromRequest(integrateBean, request, errors);

    String  pageName =  request.getParameter("pageName");

    if (pageName == null)
      return errors;

    // Schedule fields are bound to the job schedule bean as well, because that bean is separate
    // from the integrate bean.
    if(pageName.equals("/database/data/ttsIntegrateSchedule"))
    {
      // copy the schedule fields into the job schedule bean
        BeanUtils.setPropertiesFromRequest(
            integrateBean.getTTSObject().
                                getJobScheduleBean(), request, errors);
    }
    else if ((pageName.equals("/database/data/ttsIntegrateOptions")) &&
             (request.getParameter("alterTablespaceRW") == null))
    {
      integrateBean.setAlterTablespaceRW(false);
    }

    if (errors != null && !errors.isEmpty())
    {
      return errors;
    }

    String  wizardIndex =  request.getParameter("value");

    // A blank value is treated as step 5, the review page, so the Finish and Submit paths still
    // validate the current page.
    if( wizardIndex != null && wizardIndex.trim().equalsIgnoreCase("") ) // an empty value means the review page
    {
        wizardIndex = "5";
    }

    // special master detail table (table UI) buttons, ignore VALUE
    String sourceName = request.getParameter("source");
    int fwdIndex = 0;
    // Table UI buttons post a value that is not a wizard step, so their value is ignored and
    // fwdIndex stays at 0.
    if( wizardIndex != null && !wizardIndex.trim().equalsIgnoreCase("") )
      if (!((sourceName != null) &&
            (sourceName.equals("convertDatafileTableUI") ||
            sourceName.equals("addDatafileTableUI") ||
            sourceName.equals("summaryDatafilesTableUI") ||
            sourceName.equals("summaryUserMappingTableUI") ||
            sourceName.equals("userMappingTableUI"))))
      {
        fwdIndex = Integer.parseInt(wizardIndex);
      }

    int navValue = integrateBean.getNavValue();

    // if we are moving forward, then validate the whole page
    // even from the review page, we need to validate
    if(fwdIndex >= navValue)
    {
      validatePage(pageInfo, pageName, errors);
    }

    if (errors != null && !errors.isEmpty())
    {
      // The generic title and text are added only when validation produced errors, next to the
      // field-level entries.
      ResourceBundle exportImportBundle =
            ResourceBundle.getBundle(ExportMsg.class.getName(),
                                                     NLSUtil.getClientLocale(request));

      errors.put("titleText",exportImportBundle.getString("ERROR_VALIDATION_TITLE"));
      errors.put("mainText",exportImportBundle.getString("ERROR_VALIDATION_TEXT"));

    }

    return errors;
  }

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest  request  = pageInfo.getServletRequest();
    IntegrateTTSBean integrateBean = (IntegrateTTSBean) getBean(pageInfo);
    request.setAttribute("integrateBean", integrateBean);

    ScheduleBean schBean = integrateBean.
                                getTTSObject().
                                    getJobScheduleBean();

    // Dates are shown in the client's locale format, and only when a schedule bean exists.
    if(schBean != null )
    {
      schBean.setUseLocaleDateFormat(true);
      schBean.setLocale(NLSUtil.getClientLocale(request));
    }

    // schedule bean could be null
    request.setAttribute("scheduleBean", schBean);

    String  event =  request.getParameter("event");
    String  pageName =  request.getParameter("pageName");

    // Initial host preferences for the remote browser are set only when the flow starts or is
    // entered from the transport type page.
    if("integratetts".equals(event) || ("/database/data/transportType".equals(pageName)))
    {
      EMCredentialReference hostRef = integrateBean.getTTSObject().getHostCredRef();
      RemoteBrowserController.setInitialHostPrefs(pageInfo, hostRef);
    }


  }


  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    return getIntegrateBean(pageInfo);
  }

  protected IntegrateTTSBean getIntegrateBean(PageInfo pageInfo)
  {
    HttpServletRequest  request  = pageInfo.getServletRequest();
    // The bean lives in the controller cache under "integrateBean", and null is returned when it
    // is not there.
    IntegrateTTSBean  integrateBean = (IntegrateTTSBean)
                  getCachedObject(pageInfo, "integrateBean");
    if (integrateBean == null )
    {
      Hashtable errors = new Hashtable();

      if (errors != null && !errors.isEmpty())
        request.setAttribute("errors","No IntegrateTTSBean");
    }
    return  integrateBean;
  }

  public String handlePopulateFiles(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    IntegrateTTSBean  integrateBean = getIntegrateBean(pageInfo);
    // The private repository connection is closed in finally, so it is released even if
    // populateFiles throws.
    try
    {
      integrateBean.getTTSObject().setRepositoryConnection(getPrivateRepConnection(pageInfo));
      if(integrateBean != null)
      {
        integrateBean.populateFiles();
      }
    }
    finally
    {
      integrateBean.getTTSObject().closeRepConnection();
    }
    return "/database/data/ttsIntegrateFiles";
  }

  private String handleAddUser(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    IntegrateTTSBean  integrateBean = getIntegrateBean(pageInfo);
    UserMappingTableDS tablebean = integrateBean.getUserMappingTableDS();
    // Extra user mapping rows can be added only when isDB10orHigher is true. Otherwise the table
    // is left unchanged.
    if(integrateBean.isDB10orHigher())
      tablebean.addRow();
    return "/database/data/ttsIntegrateOptions";
  }


  private String handleDeleteUser(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    IntegrateTTSBean  integrateBean = getIntegrateBean(pageInfo);
    HttpServletRequest  request  = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    UserMappingTableDS tablebean = integrateBean.getUserMappingTableDS();
    // With no row selected the request is ignored. A non-numeric selection throws
    // NumberFormatException.
    String indexString = request.getParameter("userMappingTableUI:selected");
    if(indexString == null)
      return pageName;
    int selectedIndex = Integer.parseInt(indexString);
    tablebean.removeRow(selectedIndex);

    return pageName;
  }


  private String handleAddDatafile(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);
    IntegrateTTSBean integrateBean = getIntegrateBean(pageInfo);
    AddDatafileTableDS tablebean = integrateBean.getAddDatafileTableDS();
    int firstVisibleIndex = integrateBean.getAddDatafileTableUI().getIndexOfFirstVisibleRow();
    tablebean.addEmptyRow();
    int selectedIndex = tablebean.getSelectedIndex();
    int rowCount = tablebean.getRowCount();
    // After a row is added with selection at row 0 and more than one row present, the visible
    // window moves forward by one page of 10 rows. The later last-page rule still overrides this
    // when the row count is above 10.
    if(selectedIndex == 0 && firstVisibleIndex >= 0 &&
       tablebean.getRowCount() > 1)
      firstVisibleIndex += 10;
    // show the page holding the last row
    if(rowCount > 10)
       firstVisibleIndex = ((rowCount - 1) / 10) * 10;
     integrateBean.getAddDatafileTableUI().setIndexOfFirstVisibleRow(firstVisibleIndex);
     return "/database/data/ttsIntegrateFiles";
  }

  private String handleDeleteDatafile(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    HttpServletRequest  request  = pageInfo.getServletRequest();
    IntegrateTTSBean integrateBean = getIntegrateBean(pageInfo);
    AddDatafileTableDS tablebean = integrateBean.getAddDatafileTableDS();
    String indexString = request.getParameter("addDatafileTableUI:selected");
    if(indexString == null)
      return "/database/data/ttsIntegrateFiles";
    int selectedIndex = Integer.parseInt(indexString);
    int firstVisibleIndex = integrateBean.getAddDatafileTableUI().getIndexOfFirstVisibleRow();
    // The selected index is relative to the visible page, so the first visible row index is passed
    // along to locate the absolute row.
    tablebean.removeRow(selectedIndex, firstVisibleIndex);
    // The view steps back one page of 10 only when the removed row was the first on its page and
    // was the last row overall. Example: first visible 10, selected 0, 10 rows left after removal
    // gives 10 + 0 == 10, so the view moves to 0. Otherwise an empty page would be shown.
    if (firstVisibleIndex + selectedIndex == tablebean.getRowCount() &&
        selectedIndex == 0 && firstVisibleIndex > 0)
    {
      firstVisibleIndex -= 10;
    }
    integrateBean.getAddDatafileTableUI().setIndexOfFirstVisibleRow(firstVisibleIndex);

    return "/database/data/ttsIntegrateFiles";
  }

  /**
    *  validate the page
    *  @param pageInfo PageInfo
    *  @param pageName String
    *  @param errors Hashtable
    */
  private void validatePage(PageInfo pageInfo,
                            String pageName,
                            Hashtable errors)
  {
    IntegrateTTSBean integrateBean = (IntegrateTTSBean) getBean(pageInfo);
    if (integrateBean == null)
      return;
    // The validators receive the shared repository connection before any page check runs.
    integrateBean.getTTSObject().setRepositoryConnection(getRepositoryConnection(pageInfo));


    //
    // Page 1 - File Selection
    //
    if (pageName.equals("/database/data/ttsIntegrateFiles"))
    {
      integrateBean.validateFilesPage(errors);
    }
    //
    // Page 2 - copy datafiles
    //
    else if (pageName.equals("/database/data/ttsIntegrateDatafileCopy"))
    {
      // The step-2 page carries either conversion or copy settings, depending on whether
      // conversion is needed, and only one of them is validated.
      if (integrateBean.isConversionNeeded())
      {
        integrateBean.validateConversionPage(errors);
      } else
      {
        integrateBean.validateCopyDatafilePage(errors);
      }
    }
    //
    // Page 3 - Option
    //
    else if(pageName.equals("/database/data/ttsIntegrateOptions"))
    {
      integrateBean.validateOptionsPage(errors);
    }

    //
    // Page 4 -- Schedule
    //
    else if (pageName.equals("/database/data/ttsIntegrateSchedule"))
    {
      integrateBean.validateSchedulePage(errors);
    }

  }


}
