package oracle.sysman.db.adm.schm;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.partitions.DataPartitions;
import oracle.sysman.emo.adm.schema.partitions.DataPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.DataRCPartitionsDataSource;
import oracle.sysman.emo.adm.schema.partitions.WizMultiColBean;
import oracle.sysman.emo.adm.schema.partitions.WizardBean;
import oracle.sysman.emo.adm.schema.partitions.WizardConstants;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableConstraintDataSource;

/**
 *  This class is responsible for handling all events relating to the
 *  Partitions Wizard.  It handles all the events and controlling the
 *  page flows during the wizard.
 */

public class PartitionsWizardController extends DataPartitionsController
{


  public final static String          ATTR_ERRORS = "errors";
  public final static String          ATTR_SQL_ERROR = "sqlError";
  public final static String          ATTR_ERR_TITLE = "titleText";

  /* Events triggered by the wizard buttons */
  public final static String           S_CANCEL_EVENT = "cancelWizard";
  public final static String           S_CANCEL_NO_DELETE = "cancelWithoutDeletePartitions";   
  public final static String           S_FINISH_EVENT = "finishWizard";
  public final static String           S_GOTO_COLS_EVENT = "gotoCols";
  public final static String           S_LAUNCH_EVENT = "launchWizard";
  public final static String           S_DO_LAUNCH_EVENT = "doLaunchWizard";
  public final static String           S_SUB_TS_EVENT = "selectSubtempTS";


  public final static String           S_WIZARD_BEAN_PARAM = "partWizardBean";
  private final static String          S_PART_MULTICOLS_BEAN = "partWizMultiColBean";
  private final static String          S_SUBPART_MULTICOLS_BEAN = "partWizSubColBean";

  /* The wizard steps, used as indexes into S_PAGES */
  public static final int            S_PART_COLS_IDX = 1;
  public static final int            S_PART_SPEC_IDX = 2;
  public static final int            S_PART_TS_IDX = 3;
  public static final int            S_PART_DESC_IDX = 4;
  public static final int            S_SUBPART_COLS_IDX = 5;
  public static final int            S_SUBPART_SPEC_IDX = 6;
  public static final int            S_SUBPART_TS_IDX = 7;
  public static final int            S_SUBPART_DESC_IDX = 8;



  public static final String[]       S_PAGES =
  {
    "",
    "/database/schema/partitions/wizMultiCol",
    "/database/schema/partitions/wizPartSpec",
    "/database/schema/partitions/wizTablespaces",
    "/database/schema/partitions/wizPartDesc",
    "/database/schema/partitions/wizSubPartMultiCol",
    "/database/schema/partitions/wizSubPartSpec",
    "/database/schema/partitions/wizSubTablespaces",
    "/database/schema/partitions/wizSubPartDesc"
  };

  /**
   * Default Constructor
   *
   * @param mainController
   */
  public PartitionsWizardController(DBController mainController)
  {
    super(mainController);
  }

  /**
   * Handles the events raised by the partitions wizard pages and returns
   * the page to show next.
   */
  @Override
  public String onEvent(String event, PageInfo pageInfo)
  {
    // Get the servlet request
    HttpServletRequest request = pageInfo.getServletRequest();
    String sourcePage = request.getParameter("pageName");

    WizardBean wizardBean = getWizardBean(pageInfo);
    clearErrors(pageInfo);
    Hashtable errors = new Hashtable(); //error handler

    String page = null;

    // Launching on a table that already has partitions first asks for confirmation to recreate
    // them; otherwise the wizard beans are reset before the new run starts.
    if (event.equals(S_LAUNCH_EVENT))                   // Launches the partitions parent page
    {
      DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

      if (ds.getHaveParts())
      {
        page = "/database/schema/partitions/recreateConfirmation";
      }
      else
      {
        resetBean(pageInfo);

        onSubmitForm(pageInfo, errors);

        boolean isIOT = ds.getIsIOT();
        TableConstraintDataSource constraints = null;
        if (isIOT)
        {
          constraints = getConstraintBean(pageInfo);
        }

        WizMultiColBean colBean = getMultiColBean(pageInfo);

        boolean hasEligibleColumns = colBean.verifyAvailableColumns(isIOT,
                                                                    constraints,
                                                                    errors);
        if (hasEligibleColumns)
        {
          // Index-organized tables on 8.1, or with LOBs before 9.2, skip the method page and go
          // straight to the columns page with the method set to 0.
          if (ds.getIsIOT() &&
              (ds.getEqualsVersion("8.1") ||
               (!ds.getIs92() && ds.getHasLOBs())))
          {
            page = S_PAGES[S_PART_COLS_IDX];
            // Fetched again because onSubmitForm and resetBean can replace the cached wizard bean.
            wizardBean = getWizardBean(pageInfo);
            wizardBean.setPtype(Integer.toString(0));
            wizardBean.setCurStep(S_PART_COLS_IDX);
          }
          else
          {
            page = "/database/schema/partitions/wizMethod";
          }
        }

      }
    }
    else if (event.equals(S_DO_LAUNCH_EVENT))
    {
      // Unlike S_LAUNCH_EVENT, this path, reached after confirmation, first removes all existing
      // subpartitions, partitions and partition columns.
      clearAll(pageInfo);

      DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
      boolean isIOT = ds.getIsIOT();
      TableConstraintDataSource constraints = null;
      if (isIOT)
      {
        constraints = getConstraintBean(pageInfo);
      }

      WizMultiColBean colBean = getMultiColBean(pageInfo);

      boolean hasEligibleColumns = colBean.verifyAvailableColumns(isIOT,
                                                                  constraints,
                                                                  errors);
      if (hasEligibleColumns)
      {
        if (ds.getIsIOT() &&
            (ds.getEqualsVersion("8.1") ||
             (!ds.getIs92() && ds.getHasLOBs())))
        {
          page = S_PAGES[S_PART_COLS_IDX];
          wizardBean = getWizardBean(pageInfo);
          wizardBean.setPtype(Integer.toString(0));
          wizardBean.setCurStep(S_PART_COLS_IDX);
        }
        else
        {
          page = "/database/schema/partitions/wizMethod";
        }
      }
    }
    else if (event.equals(S_GOTO_COLS_EVENT))            // Goto columns from method page
    {
      DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
      ds.setPartitionType(); // should alrdy be in this state
      // The type is read before the form is submitted so a change of method can be detected below.
      String prevType = ds.getSelectedType();

      onSubmitForm(pageInfo, errors);

      int pType = wizardBean.getTypeInt();

      ds.setSelectedType(pType);
      if (pType == 2)
      {
        page = "/database/schema/partitions/wizSingleCol";
      }
      else
      {
        page = S_PAGES[S_PART_COLS_IDX];
      }

      // if a change in type was made do this
      if (!prevType.equals(wizardBean.getPtype()))
      {
        super.onEvent("changeType", pageInfo);
        wizardBean = getWizardBean(pageInfo);
      }

      wizardBean.setCurStep(S_PART_COLS_IDX);
    }
    else if (event.equals(S_FINISH_EVENT))  // Finish key on partition details
      // page
    {
      onSubmitForm(pageInfo, errors);      // validate data before return to main screen
      getDataPartitionsBean(pageInfo).validate(errors);

      if (errors.size() == 0)
      {
        page = "/database/schema/partitions/dataPartitions";
        // The wizard bean is removed on finish; showMainPageSetup then creates a new one, so the
        // next run starts clean.
        removeCachedObject(pageInfo, S_WIZARD_BEAN_PARAM);
        // need to redraw the parent page's data
        showMainPageSetup(pageInfo);
        getDataPartitionsBean(pageInfo).setPartitionType();
      }
      else
      {
        page = sourcePage;
      }
    }
    else if (event.equals(S_CANCEL_EVENT))   // Cancel button is pushed
    {
      // Clear the partitions bean and redirect to the main partitions page
      page = "/database/schema/partitions/dataPartitions";
      getDataPartitionsBean(pageInfo).setPartitionType();
      showMainPageSetup(pageInfo);
      clearAll(pageInfo);
    }
    else if (event.equals(S_CANCEL_NO_DELETE))   // Don't delete any of the existing partitions
    {
      // Reset the wizard beans and redirect to the main partitions page
      page = "/database/schema/partitions/dataPartitions";
      getDataPartitionsBean(pageInfo).setPartitionType();
      showMainPageSetup(pageInfo);
      resetBean(pageInfo);
    }
    else if (event.equals("cancelSubs"))
    {
      page = super.onEvent(event, pageInfo);
    }
    else if (event.equals("deleteAllPartitions"))
    {
      getDataPartitionsBean(pageInfo).setPartitionType();
      onSubmitForm(pageInfo, errors);
      page = "/database/schema/partitions/deleteAllConfirmation";
    }
    else if (event.equals("deleteAllSubpartitions"))
    {
      // Opened from anywhere except the subpartitions page, the data source must be switched to
      // subpartition mode first.
      if (!sourcePage.equals("/database/schema/partitions/dataSubpartitions"))
      {
        ((DataRCPartitionsDataSource) getDataPartitionsBean(pageInfo)).
          setSubpartitionType(true);
      }
      onSubmitForm(pageInfo, errors);
      page = "/database/schema/partitions/deleteAllConfirmation";
    }
    else if (event.equals("doDeleteAllPartitions"))
    {
      DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
      // In subpartition mode only the subpartition rows are removed, and the page returned to
      // depends on whether the subpartition template was being edited.
      if (!ds.getIsParts())
      {
        ((DataRCPartitionsDataSource) ds).removeAllSRows();
        page = (((DataRCPartitionsDataSource) ds).getIsSubTemplate() ?
                "/database/schema/partitions/dataPartitions" :
                "/database/schema/partitions/dataSubpartitions");
      }
      else
      {
        clearAll(pageInfo);
        page = "/database/schema/partitions/dataPartitions";
      }
    }
    else if (event.equals("subpartitions"))
    {
      ((DataRCPartitionsDataSource) getDataPartitionsBean(pageInfo)).
        setSubpartitionType(false);
      wizardBean.setEventReturnPage(sourcePage);
      page = super.onEvent(event, pageInfo);
    } // drill down
    else if (event.equals("advOptions"))
    {
      wizardBean.setEventReturnPage(sourcePage);
      wizardBean.setDrillDown(true);
      page = super.onEvent(event, pageInfo);
    } // drill down
    else if (event.equals("partitionAdoTab"))
    {
      page = super.onEvent(event, pageInfo);
    } // drill down
    else if (event.equals("partitionIMCTab"))
    {
      page = super.onEvent(event, pageInfo);
    } // drill down

    else if (event.equals("pLOB"))
    {
      wizardBean.setDrillDown(true);
      page = super.onEvent(event, pageInfo);
    }
    // drill down
    else if (event.equals("advOptionsSub"))
    {
      if (wizardBean.getInWizard() ||
          sourcePage.equals("/database/schema/partitions/dataPartitions"))
      {
        ((DataRCPartitionsDataSource) getDataPartitionsBean(pageInfo)).
          setSubpartitionType(true);
      }
      wizardBean.setEventReturnPage(sourcePage);
      wizardBean.setDrillDown(true);
      page = super.onEvent(event, pageInfo);
    }
    else if (event.equals("pStorage") || event.equals("finishLOB") || 
             event.equals("changeLOBCol") || event.equals("cancelLOB") ||   
             event.equals("pOverflow"))
    {
      wizardBean.setDrillDown(false);
      page = super.onEvent(event, pageInfo);
    }
    else if (event.equals("finishSubs"))
    {
      DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
      onSubmitForm(pageInfo, errors);
      ((DataRCPartitionsDataSource) ds).validateCurrPartSubs(errors);

      if (errors.size() == 0)
      {
        ds.setPartitionType();
        ((DataRCPartitionsDataSource) ds).onFinishSubs();
        ((DataRCPartitionsDataSource) ds).setSubpartitionType(true);
        page = "/database/schema/partitions/dataPartitions";
      }
      else
      {
        page = "/database/schema/partitions/dataSubpartitions";
      }
    }
    else if (event.equals("finishOpts") ||
             event.equals("cancelOpts"))
    {
      page = super.onEvent(event, pageInfo);
      // The ADO tab page is returned as is; any other result is replaced by the page that opened
      // the drill-down.
      if("/database/schema/partitions/dataPartitionsAdoTab".equals(page))
        return page;
      page = wizardBean.getEventReturnPage();
      wizardBean.setDrillDown(false);
    }
    else if (event.equals("selectTablespace") ||
             event.equals("changeTablespaceSearchCriteria"))
    {

      page = super.onEvent(event, pageInfo);
    }
    else if (event.equals(S_SUB_TS_EVENT))
    {
      ((DataRCPartitionsDataSource) getDataPartitionsBean(pageInfo)).
        setSubpartitionType(true);
      page = super.onEvent(event, pageInfo);
    }
    else if (event.equals("deleteSubpartition"))
    {
      super.onEvent(event, pageInfo);
      // outside of creation mode the row is deleted right away
      if (!getDataPartitionsBean(pageInfo).isCreating())
      {
        super.onEvent("doDeletePartition", pageInfo);
      }
      page = sourcePage;
    }
    else if (event.equals("deletePartition"))
    {
      super.onEvent(event, pageInfo);
      // outside of creation mode the row is deleted right away
      if (!getDataPartitionsBean(pageInfo).isCreating())
      {
        super.onEvent("doDeletePartition", pageInfo);
      }
      page = sourcePage;
    }
    else if (event.equals("changeTablespaceSel"))
    {
      // we can just use the source page to find out what components we will set
      onSubmitForm(pageInfo, errors);
      page = sourcePage;
    }
    else if(event.equals("doAddPartition"))
    {
      getDataPartitionsBean(pageInfo).setPartitionType();
      super.onEvent(event,pageInfo);
      page = sourcePage;
    }
    else
    {
      super.onEvent(event, pageInfo);
      page = sourcePage;
    }

    // Any error collected above overrides the chosen page, so the user stays on the submitted page
    // and sees the errors.
    if (errors.size() != 0)
    {
      addErrors(errors, request);
      page = sourcePage;
    }

    return page;
  }

  /**
   * Reads the submitted form of the current page into the wizard and
   * partitions beans.
   *
   * @param pageInfo  The pageInfo object retrieved from the pageInfo parameter
   * @param errors    The hashtable that stores the errors
   */
  @Override
  public void onSubmitForm(PageInfo pageInfo, Hashtable errors)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    request.getParameter("value");
    WizardBean wizardBean = getWizardBean(pageInfo);
    DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);

    boolean isPartition = ds.getIsParts();

    // The data pages and every page whose name does not contain "wiz" use the parent controller's
    // form handling; only the wizard pages are read here.
    if (pageName.equals("/database/schema/partitions/dataPartitions") ||
        pageName.equals("/database/schema/partitions/dataSubpartitions") ||
        pageName.equals("/database/schema/partitions/dataPartitionsStorage")  ||
        pageName.equals("/database/schema/partitions/dataPartitionsOverflow")||
        pageName.equals("/database/schema/partitions/dataPartitionsLOB") ||
        pageName.indexOf("wiz") == -1)
    {
      super.onSubmitForm(pageInfo, errors);
    }
    else if (pageName.equals("/database/schema/partitions/wizMultiCol") ||
             pageName.equals("/database/schema/partitions/wizSubPartMultiCol"))
    {
      try
      {
        setOrder(pageInfo, wizardBean.getCurStep());
      }
      catch (NumberFormatException e)
      {
        errors.put("multiColTable:orderAttr", ResourceBundle.getBundle(WizardConstants.S_MSGS,
          NLSUtil.getClientLocale(request)).getString("ORDER_POSITIVE"));
      }
    }
    else if (pageName.equals("/database/schema/partitions/wizSingleCol") ||
             pageName.equals("/database/schema/partitions/wizSubPartSingleCol"))
    {
      ServletRequestDataSet colDS =
        new ServletRequestDataSet(request,
                                  "singleColTable");

      int selection = SelectionUtils.getSelectedIndex(colDS);
      WizMultiColBean colBean = getMultiColBean(pageInfo);
      colBean.setSingleSelectCol(selection);
    }
    else if (pageName.equals("/database/schema/partitions/wizPartSpec"))
    {
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("autogen");
      checkboxNames.addElement("automax");
      checkboxNames.addElement("autodef");
      // Checkbox names are passed on their own because an unchecked box sends no parameter; this
      // lets the bean set them to false.
      BeanUtils.setPropertiesFromRequest(wizardBean, request, errors,
                                         checkboxNames);
      //if the checkbox is not disabled do this
      if (wizardBean.getAutogenValid())
      {
        WizMultiColBean colBean = getMultiColBean(pageInfo);
        Enumeration enum1 =  request.getParameterNames();
        enum1 = request.getParameterNames();
        while(enum1.hasMoreElements())
        {
          String name = (String) enum1.nextElement();
          // Every request parameter starting with "AG" is an autogenerate field and is copied into
          // the column bean under its own name.
          if(name.startsWith("AG"))
          {
            String val = request.getParameter(name);
            colBean.setAutogenFieldValue(name, val);
          }
        }
      }
    }
    else if (pageName.equals("/database/schema/partitions/wizPartDesc"))
    {
      BeanUtils.setPropertiesFromRequest(wizardBean, request, errors);
      BeanUtils.setPropertiesFromRequest(ds, request, errors);
    }
    else if (pageName.equals("/database/schema/partitions/wizSubPartSpec"))
    {
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("subAutodef");
      BeanUtils.setPropertiesFromRequest(wizardBean, request, errors,
                                         checkboxNames);
      // Need to set the variable back to subpartition type
      ((DataRCPartitionsDataSource) ds).setSubpartitionType(true);
      BeanUtils.setPropertiesFromRequest(ds, request, errors);
    }
    else if (pageName.equals("/database/schema/partitions/wizSubPartDesc"))
    {
      BeanUtils.setPropertiesFromRequest(wizardBean, request, errors);
      ((DataRCPartitionsDataSource) ds).setSubpartitionType(true);
      BeanUtils.setPropertiesFromRequest(ds, request, errors);
    }
    else
    {
      BeanUtils.setPropertiesFromRequest(wizardBean, request, errors);
    }

    /*
     * Reset the type back the way it was.
     */

    if (isPartition)
    {
      ds.setPartitionType();
    }
    else if (wizardBean.getInWizard() || pageName.equals("/database/schema/partitions/dataPartitions"))
    {
      ((DataRCPartitionsDataSource) ds).setSubpartitionType(true);
    }

  }


  /**
   * Puts the wizard and column beans on the request and sets up the
   * tablespace LOV destinations.
   *
   * @param pageInfo  The pageInfo object retrieved from the pageInfo parameter
   */
  @Override
  public void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    super.setRequestAttributes(pageInfo);

    setLOVDestOnRequest(pageInfo);
    WizardBean bean = getWizardBean(pageInfo);
    request.setAttribute(S_WIZARD_BEAN_PARAM, bean);
    bean.setLocale(NLSUtil.getClientLocale(request));

    WizMultiColBean mcBean = getMultiColBean(pageInfo, S_PART_MULTICOLS_BEAN);
    mcBean.setLocale(NLSUtil.getClientLocale(request));
    request.setAttribute(S_PART_MULTICOLS_BEAN, mcBean);

    WizMultiColBean subMcBean = getMultiColBean(pageInfo,
                                                S_SUBPART_MULTICOLS_BEAN);
    subMcBean.setLocale(NLSUtil.getClientLocale(request));
    request.setAttribute(S_SUBPART_MULTICOLS_BEAN, subMcBean);

  }

  /**
    * Builds the script that opens the LOV window for a field and stores it
    * as a request attribute.
    */
  public void setModalLOVDest(PageInfo pageInfo, String requestAttribute,
                              String destinationField, boolean multiSelect,
                              String baseUrl, String event, String destPageName,
                              String uniqueParams,
                              String callBack,
                              String disabledCheck)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // disabledCheck is the script prefix that returns early when the target field is disabled, so
    // the LOV window does not open for a disabled field.
    StringBuffer lovDest = new StringBuffer(disabledCheck);
    lovDest = lovDest.append("initCallBackLov('").
              append(destinationField).append("',").append(multiSelect).
              append("); ").append("openWindow(window, '")
              .append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName,
                                    uniqueParams)).append("',")
              .append("'lovWindow',")
              .append("{width:600, height:500},")
              .append("true,")
              .append("'dialog',")
              .append(callBack)
              .append(");").append("return false;");
    request.setAttribute(requestAttribute, lovDest.toString());
  }

   /**
    * Sets the lov destinations attributes for the tablespace-related fields
    * on the UI
    */
  private void setLOVDestOnRequest(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    SchemaObject object = getObjectBean(pageInfo);
    if ("/database/schema/partitions/wizSubTablespaces".equals(pageName))
    {
      setModalLOVDest(pageInfo, "subtablespacelovdest",
                      "tableSubTablespace", false,
                      object.getDestination(),
                      "selectTablespace",
                      "/database/schema/partitions/wizSubTablespaces",
                      null,
                      "callBackLov",
                      "if (document.forms[0].tableSubTablespace.disabled) return false; ");
      setModalLOVDest(pageInfo, "subroundrobinlovdest",
                      "subRoundRobinList", true,
                      object.getDestination(),
                      "selectTablespace",
                      "/database/schema/partitions/wizSubTablespaces",
                      null,
                      "callBackLov",
                      "if (document.forms[0].subRoundRobinList.disabled) return false; ");
    }
    else if ("/database/schema/partitions/wizTablespaces".equals(pageName))
    {
      setModalLOVDest(pageInfo, "tbltablespacelovdest",
                      "tableTablespace", false,
                      object.getDestination(),
                      "selectTablespace",
                      "/database/schema/partitions/wizTablespaces",
                      null,
                      "callBackLov",
                      "if (document.forms[0].tableTablespace.disabled) return false; ");
      setModalLOVDest(pageInfo, "roundrobinlovdest",
                      "roundRobinList", true,
                      object.getDestination(),
                      "selectTablespace",
                      "/database/schema/partitions/wizTablespaces",
                      null,
                      "callBackLov",
                      "if (document.forms[0].roundRobinList.disabled) return false; ");
      setModalLOVDest(pageInfo, "tbloftblspclovdest",
                      "tableOFTablespace", false,
                      object.getDestination(),
                      "selectTablespace",
                      "/database/schema/partitions/wizTablespaces",
                      null,
                      "callBackLov",
                      "if (document.forms[0].tableOFTablespace.disabled) return false; ");
      setModalLOVDest(pageInfo, "ofroundrobinlovdest",
                      "OFRoundRobinList", true,
                      object.getDestination(),
                      "selectTablespace",
                      "/database/schema/partitions/wizTablespaces",
                      null,
                      "callBackLov",
                      "if (document.forms[0].OFRoundRobinList.disabled) return false; ");

    }

  }

  /**
   * Gets the wizard bean, creating and caching it if it does not exist yet.
   */
  private WizardBean getWizardBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    WizardBean bean = (WizardBean) getCachedObject(pageInfo,
      S_WIZARD_BEAN_PARAM);

    String targetName = request.getParameter("target");
    if (bean == null)
    {
      // Retrieve table information
      Table table = (Table) getObjectBean(pageInfo);
      DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
      bean = new WizardBean(table, ds);
      // The target name is only taken from the request when the bean is first created; later
      // requests do not change it.
      if(targetName != null)
      {
        bean.setTargetName(targetName);
      }
      setCachedObject(pageInfo, S_WIZARD_BEAN_PARAM, bean);
    }
    return bean;
  }

  /**
   * Gets the column bean cached under the given name, creating and caching
   * it if it does not exist yet.
   */
  public WizMultiColBean getMultiColBean(PageInfo pageInfo,
                                         String attrName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    WizMultiColBean colBean = (WizMultiColBean) getCachedObject(pageInfo,
      attrName);

    if (colBean == null)
    {
      // Retrieve table information
      Table table = (Table) getObjectBean(pageInfo);
      DataPartitions partitions = table.getDataPartitions();

      colBean = new WizMultiColBean(partitions);
      colBean.setLocale(NLSUtil.getClientLocale(request));
      setCachedObject(pageInfo, attrName, colBean);
      // Any name other than S_PART_MULTICOLS_BEAN sets up a subpartition bean.
      if (attrName.equals(S_PART_MULTICOLS_BEAN))
      {
        colBean.setHandlePartitions();
      }
      else
      {
        colBean.setHandleSubPartitions();
      }
    }
    return colBean;
  }

  /**
   * returns the appropriate colbean depending on partitions or subpartitions
   */
  public WizMultiColBean getMultiColBean(PageInfo pageInfo)
  {
    WizMultiColBean bean = null;
    int curStep = getWizardBean(pageInfo).getCurStep();
    // Steps above S_PART_DESC_IDX (4) belong to the subpartition pages, so steps 5 to 8 use the
    // subpartition column bean and steps 0 to 4 use the partition one.
    if (curStep > S_PART_DESC_IDX)
    {
      bean = getMultiColBean(pageInfo, S_SUBPART_MULTICOLS_BEAN);
    }
    else
    {
      bean = getMultiColBean(pageInfo, S_PART_MULTICOLS_BEAN);
    }

    return bean;
  }

  /**
   * gets the page header associated with this page
   *
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    return (getWizardBean(pageInfo).getPageHeader());
  }

  /**
   * Handles GOTO events in this object. This
   * method is called by the servlet.
   * @param pageInfo  The info object for this page.
   * @return String   The name of the page to go to next.
   */
  @Override
  public String handleGoto(PageInfo pageInfo)
  {
    // Get the servlet request
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");   // Get the event source
    String sourcePage = request.getParameter("pageName");   // Get the current page
    Hashtable errors = new Hashtable(10);           // Initialize error hashtable
    String targetPage = sourcePage;

    // source must be present; a request without it throws NullPointerException.
    if (source.equals("singleColTable") ||
        source.equals("multiColTable"))
    {
      clearErrors(pageInfo);
      handleTableNavigation(pageInfo, errors);
    }
    else if (source.equals("partWizNav"))
    {
      clearErrors(pageInfo);
      targetPage = handleWizardNavigationButtons(pageInfo, sourcePage, errors);
    }

    // Check if the was any error in the above attempts
    if (errors.size() != 0)
    {
      addErrors(errors, request);
      targetPage = sourcePage;
    }

    return targetPage;

  }

  /**
   * Helper method to handle the navigation buttons of the wizard;
   * returns the page for this event
   */
  private String handleWizardNavigationButtons(PageInfo pageInfo,
                                               String sourcePage, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String value = request.getParameter("value");
    WizardBean bean = getWizardBean(pageInfo);
    String targetPage = null;

    DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
    //always do validation via page submit
    onSubmitForm(pageInfo, errors);
    int targetStep = Integer.parseInt(value);
    // The value parameter is parsed as a step number and used directly as an index into S_PAGES,
    // so it must lie in 0..8; a non-numeric value throws NumberFormatException and an out-of-range
    // one throws ArrayIndexOutOfBoundsException.
    targetPage = S_PAGES[targetStep];

    // Depending on the page we are currently on, perform appropriate actions
    if (sourcePage.equals(S_PAGES[S_PART_SPEC_IDX]))    // Partition specification page
    {
       if (targetStep == 3)
       {
          WizMultiColBean colBean = getMultiColBean(pageInfo);
          updatePartSpecData(bean, ds, colBean, errors);
       }
    }
    else if (sourcePage.equals(S_PAGES[S_SUBPART_SPEC_IDX])) // Subpartition specification page
    {
       if (targetStep == 7)
       {
          WizMultiColBean subcolBean = getMultiColBean(pageInfo);
          updateSubpartSpecData(bean, (DataRCPartitionsDataSource) ds,
                                subcolBean, errors);
      }
    }
    else if (sourcePage.equals(S_PAGES[S_SUBPART_TS_IDX]))
    {
       if (targetStep == 8)
       {
          WizMultiColBean subcolBean = getMultiColBean(pageInfo);
          updateSubpartTablespaceData(bean, (DataRCPartitionsDataSource) ds,
                                      subcolBean, errors);
          if (errors.size() == 0)
          {
             updateSubLastValues(bean, (DataRCPartitionsDataSource) ds);
          }
       }
    }
    else if (sourcePage.equals(S_PAGES[S_PART_DESC_IDX]))
    {
       // Validation is skipped only when going back to the tablespaces page, so the user can still
       // correct tablespaces while the descriptions are invalid.
       if (targetStep != 3)
       {
          ds.validatePartitions(errors);
       }
       WizMultiColBean colBean = getMultiColBean(pageInfo);
       // The change flags are cleared on leaving the descriptions page, so the next pass through
       // tablespaces rebuilds rows only for edits made after this point.
       bean.resetPartSpecsChanged();
       bean.resetPartTablespacesChanged();
       colBean.setColsChanged(false);
       colBean.resetAutogenChanged();
    }
    else if (sourcePage.equals(S_PAGES[S_SUBPART_DESC_IDX]))
    {
      // As on the partition side, going back to the subpartition tablespaces page (step 7) skips
      // validation.
      if (targetStep != 7)
      {
        ((DataRCPartitionsDataSource) ds).validateSubs(errors);
      }
      bean.resetSubpartSpecsChanged();
      bean.resetSubpartTablespacesChanged();
      WizMultiColBean subcolBean = getMultiColBean(pageInfo);
      subcolBean.setColsChanged(false);
    }
    else if (sourcePage.equals(S_PAGES[S_PART_COLS_IDX]) ||
             sourcePage.equals("/database/schema/partitions/wizSingleCol") ||
             sourcePage.equals("/database/schema/partitions/wizSubPartSingleCol") ||
             sourcePage.equals("/database/schema/partitions/wizSubPartMultiCol"))
    {
       //need to do validation
       if (targetStep == 2 ||
           targetStep == 6)
       {
          WizMultiColBean colBean = getMultiColBean(pageInfo);
          colBean.validateOrders(errors);
          if (errors.size() == 0)
          {
             colBean.updatePartitionCols();
          }
       }
    }
    else if (sourcePage.equals(S_PAGES[S_PART_TS_IDX]) && (targetStep == 4))
    {
       WizMultiColBean colBean = getMultiColBean(pageInfo);
       updatePartTablespaceData(bean, ds, colBean, errors);
       if (errors.size() == 0)
       {
          // Update partition descriptions in the case of autogenerate
          if (bean.getAutogenValid())
          {
             // The valid flag is always true here, so generation depends only on the three change
             // flags.
             boolean valid = true;

             // Generate the descriptions if they are valid
             if (valid && (colBean.getColsChanged() ||
                           bean.getPartSpecsChanged() ||
                           colBean.getAutogenChanged()))
             {
                colBean.autoGen(getDataPartitionsBean(pageInfo));
             }
          }
          //update last values
          updateLastValues(bean, ds);
       }
    }

    // The step only advances when every check passed; on any error the current step is restored,
    // so the switch below runs for the page being redisplayed rather than the requested one.
    if (errors.size() == 0)
    {
      bean.setCurStep(targetStep);
    }
    else
    {
      targetStep = bean.getCurStep();
    }

    int partMethod = bean.getTypeInt();

    // Pages are picked by step number here, but a method value of 2 (partitions) or 4
    // (subpartitions) swaps in the single-column page, because S_PAGES only lists the multi-column
    // pages.
    switch (targetStep)
    {
      case 1:
        if (partMethod == 2)
        {
          targetPage = "/database/schema/partitions/wizSingleCol";
        }

        break;
      case 3: //set back dependancies
        getDataPartitionsBean(pageInfo).setPartitionType();
        break;
      case 4: //change return page, change sub dependancies
        getDataPartitionsBean(pageInfo).setPartitionType();
        bean.setEventReturnPage(targetPage);
        if (ds instanceof DataRCPartitionsDataSource)
        {
        //hide subs
          ((DataRCPartitionsDataSource) ds).setHideSubpartitions(true);
        }
        break;
      case 5:
         if (partMethod == 4)
         {
           targetPage = "/database/schema/partitions/wizSubPartSingleCol";
         }

         WizMultiColBean subpartColBean = getMultiColBean(pageInfo,
                                                          S_SUBPART_MULTICOLS_BEAN);
         // The subpartition column bean starts with no available columns, so the first visit to
         // step 5 borrows the list from the partition column bean.
         if (subpartColBean.getAvailableColumns() == null)
         {
          WizMultiColBean partColBean = getMultiColBean(pageInfo,
          S_PART_MULTICOLS_BEAN);
          ArrayList availCols = partColBean.getAvailableColumns();
          subpartColBean.setAvailableColumns(availCols);
         }

         // Switches the partitions data source to the subpartition template before the
         // subpartition pages are shown.
         super.onEvent("subtemplate", pageInfo);
        break;
      // Case 8 is the last case, so the missing break does not fall through into anything.
      case 8: ((DataRCPartitionsDataSource) getDataPartitionsBean(pageInfo)).
                setSubpartitionType(true);
             bean.setEventReturnPage(targetPage);
     }

    return targetPage;
  }

  /**
   * Helper method to order the columns appropriately.
   */
  private void setOrder(PageInfo pageInfo, int curStep)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      WizMultiColBean bean = getMultiColBean(pageInfo);
      bean.getLength();

      // This must be the actual number of rows being displayed on the
      // page not equal to bean.getLength()
      int numColsDisplayed = bean.getNumColsDisplayed();

      // Iterate through the number of columns being displayed, which may
      // not be the number of total columns
      for (int col = 0; col < numColsDisplayed; col++)
      {
          String orderStr = request.getParameter("multiColTable:orderAttr:" +
                                                 col);

          // Set order if a value was entered into the Order text field
          if (orderStr != null && orderStr.length() != 0)
          {
              // A non-numeric order entry throws NumberFormatException here.
              int order = Integer.parseInt(orderStr);
              bean.setOrder(col, order);
          }
          else
          {
              // Set order to -999 to know that it wasn't entered.
              bean.setOrder(col, -999);
          }
      }
  }

  /**
   * Removes all subpartitions, partitions and partition columns of the
   * table and resets the wizard beans.
   */
  private void clearAll(PageInfo pageInfo)
  {
    Table table = (Table) getObjectBean(pageInfo);

    DataPartitions parts = table.getDataPartitions();
    parts.removeAllSubpartitions();
    parts.removeAllPartitions();
    parts.removeAllPartitionCols();

    resetBean(pageInfo);
  }

  /**
   * Resets the partitions/subpartitions bean and removes the cached
   * wizard and column beans.
   */
  @Override
  public void resetBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, S_WIZARD_BEAN_PARAM);
    removeCachedObject(pageInfo, S_PART_MULTICOLS_BEAN);
    removeCachedObject(pageInfo, S_SUBPART_MULTICOLS_BEAN);

  }


  /**
   * Helper method to update the table after a pagination link is clicked.
   *
   * @param pageInfo    The info object for the page
   * @param errors      The Hashtable of error to be displayed
   */
  private void handleTableNavigation(PageInfo pageInfo, Hashtable errors)
  {
    onSubmitForm(pageInfo, errors);

    getWizardBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String value = request.getParameter("value");   // Get the targeted page

    WizMultiColBean colBean = getMultiColBean(pageInfo);

    // value holds the start index of the requested table page; a non-numeric value throws
    // NumberFormatException.
    colBean.setStartIndex(Integer.parseInt(value));
  }

  /**
   * Helper method that updates the bean changes when moving away from the
   * partition specification page to the next page
   *
   * @param bean         The wizard bean containing specification changes
   * @param ds           The Partitions Data Source
   * @param colBean      The wizard bean containing columns
   * @param errors       The error hashtable
   */
  private void updatePartSpecData(WizardBean bean, DataPartitionsDataSource ds,
                                  WizMultiColBean colBean, Hashtable errors)
  {
    ds.setPartitionType();

    String newNumParts = bean.getInitialNumParts();

    bean.validatePartNum(newNumParts, "ADD_PARTS",
                         errors, true,
                         ds.getIsHash());

    if (bean.getAutogenValid())
    {
      colBean.validateAutogen(errors);

    }

  }

  /**
   * Helper method that updates the bean with tablespace changes changes
   * made when moving to a new page and revalidates
   *
   * @param bean         The wizard bean containing specification changes
   * @param ds           The Partitions Data Source
   * @param colBean      The wizard bean containing columns
   * @param errors       The error hashtable
   */
  private void updatePartTablespaceData(WizardBean bean,
                                        DataPartitionsDataSource ds,
                                        WizMultiColBean colBean,
                                        Hashtable errors)
  {
    ds.setPartitionType();

    String newNumParts = bean.getInitialNumParts();

    // Argument 1 checks the segment tablespaces and 3 checks the overflow segment; the overflow
    // check only runs for an index-organized table that has an overflow segment.
    boolean isSegTablespaceOK = bean.validateTablespaces(1,
      ds, errors);

    // Check if the tablespace specified for the overflow segment
    // is valid
    boolean isOverflowTablespaceOK = true;

    if (ds.getIsIOT() && ds.getIsIOTOverflow())
    {
      isOverflowTablespaceOK = bean.validateTablespaces(3, ds,
        errors);
    }

    if (isSegTablespaceOK && isOverflowTablespaceOK)
    {
      // A change to the specification or the columns throws away every partition row and creates
      // newNumParts new ones, with the current tablespace lists; a change to tablespaces alone
      // keeps the rows and only reassigns their tablespaces.
      if (bean.getPartSpecsChanged() || colBean.getColsChanged())
      {
        ds.setTablespaceList(bean.getTablespaceList());
        ds.setOverflowTablespaceList(bean.getOFTablespaceList());
        ds.removeAllRows();
        // newNumParts was checked by validatePartNum on the specification page; parseInt still
        // throws if that check let through a non-numeric value.
        ds.addRows(Integer.parseInt(newNumParts));
      }
      else if (bean.getPartTablespacesChanged())
      {
        ds.setTablespaceList(bean.getTablespaceList());
        ds.setOverflowTablespaceList(bean.getOFTablespaceList());
        ds.resetTablespaces();
      }

    }
  }

  /**
   * Helper method that sets the last partition to the methods described by
   * automax or autodef if the other fields are selected
   *
   * @param bean
   * @param ds
   */
  private void updateLastValues(WizardBean bean, DataPartitionsDataSource ds)
  {
    if (bean.getAutomax())
    {
      ds.setMAXVALUE();
    }
    if (bean.getAutodef())
    {
      ds.setDEFAULT();
    }
  }

  private void updateSubLastValues(WizardBean bean,
                                   DataRCPartitionsDataSource dsr)
  {
    if (bean.getSubAutodef())
    {
      dsr.setDEFAULT();
    }
  }

  /**
   * Helper method that updates the bean changes when moving away from the
   * subpartition specification page to the next page
   *
   * @param bean         The wizard bean containing specification changes
   * @param dsr          The Partitions Data Source
   * @param colBean      The wizard bean containing columns
   * @param errors       The error hashtable
   */
  private void updateSubpartSpecData(WizardBean bean,
                                     DataRCPartitionsDataSource dsr,
                                     WizMultiColBean colBean, Hashtable errors)
  {
    dsr.setSubpartitionType(true);

    String newNumSubparts = bean.getInitialNumSubparts();
    bean.validatePartNum(newNumSubparts, "NUMSUBPARTS", errors, false,
                         dsr.getIsSubHash());
  }

  /**
   * Helper method that updates the bean with tablespace changes changes
   * made when moving to a new page and revalidates
   *
   * @param bean         The wizard bean containing specification changes
   * @param dsr          The Partitions Data Source
   * @param colBean      The wizard bean containing columns
   * @param errors       The error hashtable
   */
  private void updateSubpartTablespaceData(WizardBean bean,
                                           DataRCPartitionsDataSource dsr,
                                           WizMultiColBean colBean,
                                           Hashtable errors)
  {
    dsr.setSubpartitionType(true);

    boolean isTablespaceOK = bean.validateTablespaces(2, dsr,
      errors);

    if (isTablespaceOK)
    {
      String newNumSubparts = bean.getInitialNumSubparts();

      // Same rule as for partitions: column or specification changes rebuild all subpartition
      // template rows, tablespace-only changes just reassign tablespaces.
      if (colBean.getColsChanged() || bean.getSubpartSpecsChanged())
      {
        dsr.setTablespaceListS(bean.getSubTSList());
        dsr.removeAllSRows();
        dsr.addSRows(Integer.parseInt(newNumSubparts));
      }
      else if (bean.getSubpartTablespacesChanged())
      {
        // Set tablespaces for all the partitions if the default subpartition
        // tablespace value was changed
        dsr.setTablespaceListS(bean.getSubTSList());
        dsr.resetSubTablespaces();
      }
    }
  }

  /**
   * Sets up the state of the main partitions page.
   */
  public void showMainPageSetup(PageInfo pageInfo)
  {
    WizardBean bean = getWizardBean(pageInfo);
    // Step 0 is the empty entry in S_PAGES and marks that no wizard step is active.
    bean.setCurStep(0);
    bean.setEventReturnPage(getPageName());
    DataPartitionsDataSource ds = getDataPartitionsBean(pageInfo);
    if (ds instanceof DataRCPartitionsDataSource)
    {
    //show subs
      ((DataRCPartitionsDataSource) ds).setHideSubpartitions(false);
    }
  }

  private void clearErrors(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.removeAttribute(ATTR_ERRORS);
    removeCachedObject(pageInfo, ATTR_ERRORS);
    removeCachedObject(pageInfo, ATTR_SQL_ERROR);
  }

  /**
   * Add Errors to the JSP
   *
   * This method adds Errors to the JSP
   * @param errors  the error Hashtable
   * @param request  the servlet request
   */
  private void addErrors(Hashtable errors, HttpServletRequest request)
  {
    ResourceBundle msgs = ResourceBundle.getBundle(WizardConstants.S_MSGS,
      NLSUtil.getClientLocale(request));

    String errStr = msgs.getString("VALIDATION_ERR");
    // The title is stored in the same table as the field errors, so the errors table is never
    // empty once this runs.
    errors.put(ATTR_ERR_TITLE, errStr);
    request.setAttribute(ATTR_ERRORS, errors);
  }

  private TableConstraintDataSource getConstraintBean(PageInfo pageInfo)
  {
    DBController mainController = getMainController();
    TableConstraintDataSource bean = null;
    // Constraints are only available when the main controller is a TableController; otherwise null
    // is passed on to the column check.
    if (mainController instanceof TableController)
    {
      bean = ((TableController) mainController).
               getTableConstraintBean(pageInfo);
    }

    return bean;
  }

  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    pageInfo.getServletRequest();
    String pageName = (String) getCachedObject(pageInfo, 
                                               "pageName");
    DataPartitionsDataSource ds = null;

    // No cached page name means no help topic.
    if ( pageName == null )
      return helpTopic;

    if ( pageName.equals("/database/schema/partitions/dataSubpartitions") )
    {
      helpTopic = "oemdba_consens_subpartitions_page";
    }

    else if ( pageName.equals("/database/schema/partitions/dataPartitionsStorage") )
    {
      ds = getDataPartitionsBean(pageInfo);
      if (!ds.getIsParts())
      {
        helpTopic= "oemdba_consens_subpartition_storage_page";
      }
      else
      {
        helpTopic= "oemdba_consens_partition_storage_page";
      }
    }

    else if ( pageName.equals("/database/schema/partitions/dataPartitionsOverflow") )
    {
      helpTopic= "oemdba_consens_partition_overflow_storage_page";
    }
    else if ( pageName.equals("/database/schema/partitions/dataPartitionsLOB") )
    {
      ds = getDataPartitionsBean(pageInfo);
      if (!ds.getIsParts())
      {
        helpTopic= "oemdba_consens_subpartition_lob_attributes_page";
      }
      else
      {
        helpTopic= "oemdba_consens_partition_lob_attributes_page";
      }
    }

    else if ( pageName.equals("/database/schema/partitions/wizMethod") )
    {
       helpTopic = "oemdba_consens_create_partitions_wizard_partitioning_method_page";
    }

    else if ( pageName.equals("/database/schema/partitions/wizMultiCol") )
    {
       helpTopic = "oemdba_consens_create_partitions_wizard_partitioning_columns_page";
    }

    else if ( pageName.equals("/database/schema/partitions/wizSingleCol") )
    {
       helpTopic = "oemdba_consens_create_partitions_wizard_partitioning_columns_page";
    }

    else if ( pageName.equals("/database/schema/partitions/wizTablespaces") )
     {
       helpTopic= "oemdba_consens_partition_tablespaces_page";
     }

     else if ( pageName.equals("/database/schema/partitions/wizPartSpec") )
     {
       helpTopic = "oemdba_consens_create_partitions_wizard_partitioning_specification_page";
     }
     else if ( pageName.equals("/database/schema/partitions/wizPartDesc") )
     {
       helpTopic = "oemdba_consens_create_partitions_wizard_partition_descriptions_page";
     }
     else if (pageName.equals("/database/schema/partitions/wizSubPartMultiCol"))
     {
       helpTopic = "oemdba_consens_create_partitions_wizard_subpartitioning_columns_page";
     }
     else if (pageName.equals("/database/schema/partitions/wizSubPartSingleCol"))
     {
       helpTopic = "oemdba_consens_create_partitions_wizard_subpartitioning_columns_page";
     }
     else if ( pageName.equals("/database/schema/partitions/wizSubTablespaces") )
     {
       helpTopic = "oemdba_consens_create_partitions_wizard_subpartitioning_template_tablespaces_page";
     }
     else if ( pageName.equals("/database/schema/partitions/wizSubPartSpec") )
     {
       helpTopic = "oemdba_consens_create_partitions_wizard_subpartitioning_specification_page";
     }
     else if ( pageName.equals("/database/schema/partitions/wizSubPartDesc") )
     {
       helpTopic = "oemdba_consens_create_partitions_wizard_subpartition_descriptions_page";
     }

    return helpTopic;
  }



}
