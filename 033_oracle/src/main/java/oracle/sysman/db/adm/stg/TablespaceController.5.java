package oracle.sysman.db.adm.stg;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.DatafileMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.tablespace.OneTSDatafileAttributes;
import oracle.sysman.emo.adm.storage.tablespace.OneTSOccupantAttributes;
import oracle.sysman.emo.adm.storage.tablespace.ReevalTSFullProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowExtentsProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.TSDatafiles;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupantMoveBean;
import oracle.sysman.emo.adm.storage.tablespace.TSThresholds;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;

/**
 * Controller for the tablespace pages: form submission, datafile, occupant,
 * policy and show-segments/extent-map events.
 */
public class TablespaceController extends StorageObjectController
{
  static protected String ASSIGN_UNDOTBS_CONFIRM_PAGE  = "/database/storage/tablespace/undoAssignConfirm.jsp";
  static protected String DELETE_DATAFILE_CONF_PAGE    = "database/storage/tablespace/deleteDatafileConf";
  static protected String GENERAL_PAGE                 = "/database/storage/tablespace/generalPage";
  static protected String STORAGE_PAGE                 = "/database/storage/tablespace/storagePage";
  static protected String THRESHOLDS_PAGE              = "/database/storage/tablespace/thresholdsPage";
  static protected String THRESHOLDS_DEFAULTS_PAGE     = "/database/storage/tablespace/thresholdsDefaultsPage";
  static protected String OCCUPANTS_PAGE               = "/database/storage/tablespace/occupantsPage";
  static protected String VIEW_PAGE                    = "/database/storage/tablespace/viewPage";
  static protected String EDIT_DATAFILE_PAGE           = "/database/storage/tablespace/inlineDatafilePage";
  static protected String MOVE_OCCUPANT_DESTINATION_PAGE = "/database/storage/tablespace/moveOccupantDestinationPage";
  static protected String MOVE_OCCUPANT_SCHEDULE_PAGE  = "/database/storage/tablespace/moveOccupantSchedulePage";
  static protected String MOVE_OCCUPANT_STATUS_FAILURE_PAGE = "/database/storage/tablespace/moveOccupantFailurePage";
  static protected String MOVE_OCCUPANT_STATUS_SUCCESS_PAGE = "/database/storage/tablespace/moveOccupantSuccessPage";

  static protected String ENCRYPTION_OPTION_PAGE = "/database/storage/tablespace/encryptionOptionsPage";
  static protected String WALLET_MSG_PAGE = "/database/storage/tablespace/walletMsg";

  protected String onEvent ( String event, PageInfo pageInfo )
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.getSession(true);

 // variable to hold the event option. 
    String option = request.getParameter("optionChoice");   
    
    Hashtable err = null;

      /* 
       * The values of all forms of the page are accepted at the event level,
       * so that values changed on other tabs are kept in the tablespace bean.
       */

    Tablespace tbl = getTablespaceBean(pageInfo);
    Locale     locale = NLSUtil.getClientLocale(request);

    if (event != null && !event.equals(""))
    {
      if (!(event.equals("dfEditLink")) && !(event.equals("go") && (option.equals("TAKE_OFFLINE") || option.equals("ADD_DATAFILE"))))
      {
         err = onSubmitForm(pageInfo);
      }

      if (event.equals("cancel"))
      {
        resetBean(pageInfo);
        return onCancel(pageInfo);
      }

      if (!event.equals("editDatafile"))
      {
        setCachedObject(pageInfo, "tsDatafileBeanSelected", null);
      }

      if (event.equals("delete"))
      {
        return onDelete(pageInfo);
      }

      if (event.equals("enableFaststart") || event.equals("migrateFaststart")
          || event.equals("disableFaststart"))
      {
        return handleFaststartOperation(pageInfo);
      }

      if (event.equals("reevalTSFullMetric"))
      {
        Tablespace bean = getTablespaceBean(pageInfo);
        ReevalTSFullProcessBean processBean =
          new ReevalTSFullProcessBean(getEMConnection(pageInfo),
                                      getRepositoryConnection(pageInfo, true),
                                      request.getParameter("eventSeqId"), bean);
        processBean.startProcessing();

        Hashtable processTable = getProcessTable(pageInfo);
        processTable.put(processBean.getProcessId(), processBean);

        request.setAttribute("processId3", processBean.getProcessId());
        request.setAttribute("pageDestination", request.getContextPath() + "/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath() + "/images/processl.gif");

        return ("/database/storage/tablespace/reevalTSFullProcess");
      }

      if (event.equals("cancelTSFullReeval"))
      {
        String cancelUrl = request.getParameter("cancelURL");
        if (cancelUrl != null && isLocalUrl(cancelUrl, request))
        {
          PageForward pageFwd = new PageForward(cancelUrl, true);
          setPageForward(pageInfo, pageFwd);
        }

        return (null);
      }

      if (event.equals("cascadeDeleteDatafiles"))
      {
        return doCascadeDelete(pageInfo);
      }

      if (event.equals("thresholdsTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        //
        // Set the repository connection before loading the thresholds.
        //
        Tablespace tsbean = getTablespaceBean(pageInfo);
        tsbean.setRepositoryConnection(getRepositoryConnection(pageInfo, false));
        tsbean.initThresholdsRepos();

        checkForExtraDatafile(pageInfo);
        return (THRESHOLDS_PAGE);
      }

      if (event.equals("modifyDefaultThresholds"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        TSThresholds bean = getTSThresholdsBean(pageInfo);
        bean.setModifyDbFreeSpace(false);

        return (THRESHOLDS_DEFAULTS_PAGE);
      }

      if(event.equals("TDELink")){
         onFwdTDEPage(pageInfo);
      }
      // wallet message cancel
      if(event.equals("walletMsgCancel"))
      {
        return (GENERAL_PAGE);
      }
      // encryption option popup
      if(event.equals("encryptionOption"))
      {
        Tablespace tableSpaceBean = getTablespaceBean(pageInfo);
        tableSpaceBean.setWalletStatus(err);
        if (err != null && !err.isEmpty())
          return (GENERAL_PAGE);

        request.setAttribute("pageHeader", getEncryptHeader(pageInfo) );
        request.setAttribute("pageTitle", getEncryptHeader(pageInfo) );

        if (!tableSpaceBean.getWalletStatus().equals("OPEN"))
        {
           String target = request.getParameter("target");
           String type = request.getParameter("type");

           String tdeURL = request.getContextPath()+ "/console/database/security/tde/?event=tdemain"
                        + "&target=" + target + "&type=" + type;

           EMConnection conn = getEMConnection(pageInfo);

          if((null != conn) && (conn.isVersionEqualOrHigher("12.1")))
          {
            String cmeTarget = request.getParameter("cmeTarget");
            String cmeType = request.getParameter("cmeType");

              if( null != cmeTarget && !cmeTarget.isEmpty() && null != cmeType && !cmeType.isEmpty() )   //using CME
              {
                target = cmeTarget;
                type = cmeType;
              }
              tdeURL = request.getContextPath()+ "/faces/db-data-security-tde-home?type=" + type + "&target=" + target;
          }

        request.setAttribute("tdeURL", tdeURL);
        return (WALLET_MSG_PAGE);
        }
        else
        {
           return (ENCRYPTION_OPTION_PAGE);
        }
      }
      if (event.equals("encryOK"))
      {
        if (err != null && !err.isEmpty())
        {
          request.setAttribute("errors", err);
          return (request.getParameter("pageName"));
        }
        return (GENERAL_PAGE);
      }
      if (event.equals("showFreeSpace"))
      {
        TSThresholds bean = getTSThresholdsBean(pageInfo);
        PageForward pageFwd =
                new PageForward(bean.getProblemTbspLink(pageInfo, "bytesFree"), true);
        setPageForward(pageInfo, pageFwd);

        return (null);
      }

      if (event.equals("showSpaceUsed"))
      {
        TSThresholds bean = getTSThresholdsBean(pageInfo);
        PageForward pageFwd =
                new PageForward(bean.getProblemTbspLink(pageInfo, "pctUsed"), true);
        setPageForward(pageInfo, pageFwd);

        return (null);
      }

      if (event.equals("gotoMCSettings"))
      {
        TSThresholds bean = getTSThresholdsBean(pageInfo);
        PageForward pageFwd =
                new PageForward(bean.getMCSettingsLink(pageInfo), true);
        setPageForward(pageInfo, pageFwd);

        return (null);
      }

      if (event.equals("modifyDbFreeSpaceThresholds"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        TSThresholds bean = getTSThresholdsBean(pageInfo);
        bean.setModifyDbFreeSpace(true);

        return (THRESHOLDS_DEFAULTS_PAGE);
      }

      if (event.equals("defaultThresholdsCancel"))
      {
        TSThresholds bean = getTSThresholdsBean(pageInfo);
        bean.revertSpaceThresholdsDb();

        return (THRESHOLDS_PAGE);
      }

      if (event.equals("defaultThresholdsOK"))
      {
        return this.onDefaultThresholdsOK(pageInfo);
      }

      if (event.equals("storageTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        checkForExtraDatafile(pageInfo);
        return (STORAGE_PAGE);
      }

      if (event.equals("generalTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }


        return (GENERAL_PAGE);
      }

      if (event.equals("occupantsTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        checkForExtraDatafile(pageInfo);

        Tablespace bean = getTablespaceBean(pageInfo);

        try
        {
          bean.initializeOccupantsPage();
        }
        catch (AdminObjectException e)
        {
          //
          // Error occurred initializing the occupants page
          //
          ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), locale);
          errors.put("titleText", "Error");
          errors.put("mainText", e.getMessage());
          request.setAttribute("errors",errors);
          return (request.getParameter("pageName"));
        }


        return (OCCUPANTS_PAGE);
      }

      if (event.equals("adoTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        checkForExtraDatafile(pageInfo);
        return ("/database/storage/tablespace/adoPage");
      }

      if (event.equals("imcTab"))
      {
        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        checkForExtraDatafile(pageInfo);
        return ("/database/storage/tablespace/tbsImcPage");
      }

      if ("EventAddPolicy".equals(event))
      {
        tbl.getNewPolicy();
		    return returnPolicyPage (pageInfo, "/database/schema/addPolicyPage");
		  }

		  // Enable/Disable/Delete Policy page
		  else if ("EventEnablePolicy".equals(event) ||
              "EventDisablePolicy".equals(event) ||
              "EventDeletePolicy".equals(event))
		  {
		    String sReturnPage = "";
		    String sInstructionID = "";
		    String sQuestionID = "";

		    // Get selected policy name list from the request
		    ArrayList arPolicy = util.getSelectedValue(request, "PolicyTable", "policyNameID");
		    boolean bOnePolicy = arPolicy.size() <= 1;

		    String sErrorMsgID = "";

		    //Enable the policy
		    if ("EventEnablePolicy".equals(event))
		    {
		      if (tbl.getPolicyData().isSameStatusOnAllPolicies(arPolicy, false))
		      {
		        sInstructionID = "MSG_ENABLE_POLICY2";
		        sQuestionID = bOnePolicy ? "QUEST_ENABLE_POLICY" : "QUEST_ENABLE_POLICIES";
		        sReturnPage = returnPolicyPage (pageInfo, "/database/schema/enablePolicyPage");
		      }
		      else
		        sErrorMsgID = "SELECT_POLICY_DISABLED";
		    }
		    // Disable the policy
		    else if ("EventDisablePolicy".equals(event))
		    {
		      if (tbl.getPolicyData().isSameStatusOnAllPolicies(arPolicy, true))
		      {
		        sInstructionID = "MSG_DISABLE_POLICY2";
		        sQuestionID = bOnePolicy ? "QUEST_DISABLE_POLICY" : "QUEST_DISABLE_POLICIES";
		        sReturnPage = returnPolicyPage (pageInfo, "/database/schema/disablePolicyPage");
		      }
		      else
		        sErrorMsgID = "SELECT_POLICY_ENABLED";
		    }
		    else  // delete policy
		    {
		      sInstructionID = "MSG_DELETE_POLICY2";
		      sQuestionID = bOnePolicy ? "QUEST_DELETE_POLICY" : "QUEST_DELETE_POLICIES";
		      sReturnPage = returnPolicyPage (pageInfo, "/database/schema/deletePolicyPage");
		    }

		    // Check if any policy is selected
		    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
		    if (arPolicy != null && !arPolicy.isEmpty ())
		    {
		      // Check for instruction message
		      if (util.isValidString (sErrorMsgID))
		      {
		        Hashtable errors = new Hashtable();
    			  errors.put("titleText", rb.getString("VALIDATION_ERROR"));
		        errors.put("mainText", tbl.getNLSMsg(sErrorMsgID));
		        request.setAttribute("errors",errors);

		        return (returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage"));
		      }
		      else // show the confirmation
		      {
		        // format the policy id list
		        String sPolicies = util.convertArrayListToStirng(arPolicy, ", ");

		        // Store the selected policy
		        tbl.setSelectedPolicy(arPolicy);

		        // Format the needed message
		        request.setAttribute ("Instruction", tbl.getNLSMsg(sInstructionID));
          Object[] args = {sPolicies};
		        request.setAttribute ("ShowQuestion", tbl.getNLSMsg(sQuestionID,
										            args));

		        return sReturnPage;
          }
		    }
		    else // no selection is made
		    {
			  Hashtable errors = new Hashtable();
			  errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			  errors.put("mainText", tbl.getNLSMsg("MSG_NO_SELECTION"));
			  request.setAttribute("errors",errors);

			  return (returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage"));
        }
      }
		  else if ("EventDeleteAllPolicy".equals(event))
		  {
		    return (returnPolicyPage (pageInfo, "/database/schema/deleteAllPolicyPage"));
		  }
		  else if ("EventEnableAllPolicy".equals(event))
		  {
		    return (returnPolicyPage (pageInfo, "/database/schema/enableAllPolicyPage"));
		  }
		  else if ("EventDisableAllPolicy".equals(event))
		  {
		    return (returnPolicyPage (pageInfo, "/database/schema/disableAllPolicyPage"));
		  }
		  else if ("EventAddPolicyRetYes".equals(event))
		  {
		       Hashtable errors = new Hashtable();
		       Policy policy = tbl.getPolicy() ;
		       this.setPolicy(policy,request) ;
		       tbl.validatePolicy(policy,errors);
		       if(errors.isEmpty())
		       {
		           tbl.addNewTablePolicy(policy) ;
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		       }
		       else
		       {
		         ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
		         errors.put("titleText", rb.getString("VALIDATION_ERROR"));
		         errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
		         request.setAttribute("errors",errors);
		         return returnPolicyPage (pageInfo, "/database/schema/addPolicyPage");
		       }
		  }
		  else if ("EventPolicyChangeSearchCriteria".equals(event))
		  {
		     return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventEnablePolicyRetYes".equals(event))
		  {
			   tbl.updateEnablePolicyList();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventDisablePolicyRetYes".equals(event))
		  {
			   tbl.updateDisablePolicyList();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventDeletePolicyRetYes".equals(event))
		  {
			   tbl.updateDeletePolicyList();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventDeleteAllPolicyRetYes".equals(event))
		  {
			   tbl.deleteAllPolicy();
		     return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventEnableAllPolicyRetYes".equals(event))
		  {
			   tbl.enableAllPolicy();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }
		  else if ("EventDisableAllPolicyRetYes".equals(event))
		  {
			   tbl.disableAllPolicy();
			   return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }

		  else if ("EventPolicyRetNo".equals(event))
		  {
		    return returnPolicyPage (pageInfo, "/database/storage/tablespace/adoPage");
		  }



      if (event.equals("addDatafile"))
      {
        if (err != null && !err.isEmpty())
        {
          return (request.getParameter("pageName"));
        }

        this.checkForExtraDatafile(pageInfo);
        TSDatafiles datafiles = this.getDatafilesBean(pageInfo);
        datafiles.addDatafile();
        return(EDIT_DATAFILE_PAGE);
      }

      if (event.equals("changeType"))
      {
        err = onSubmitForm(pageInfo);

        Datafile datafile = getDatafileBean(pageInfo);

        if (datafile.isOsmType ())
          datafile.resetFileSystemAttributes ();
        else
          datafile.resetOsmAttributes ();

        return(EDIT_DATAFILE_PAGE);
      }

      if (event.equals("changeOMF"))
      {
        err = onSubmitForm(pageInfo);

        Datafile datafile = getDatafileBean(pageInfo);
        datafile.changeOMFFields();

        return(EDIT_DATAFILE_PAGE);
      }
  

      if (event.equals("checkOMF"))
      {
        //User checks OMF checkbox in datafile section.For any user action 
      //onSubmitForm(pageInfo) must be called.onSubmitForm will set the new values into Tablespace and datafile objects
        
		Tablespace tbsp = getTablespaceBean(pageInfo);
        tbsp.changeOMF();
        return(GENERAL_PAGE);
      }

      if (event.equals("checkBFT"))
      {
       //User checks BIGFILE checkbox in general tab of tablespace form.
       //For any user action  onSubmitForm(pageInfo) must be called.
		return(GENERAL_PAGE);
      }

      if (event.equals("reselectDiskGroup"))
      {
        err = onSubmitForm(pageInfo);

        Datafile datafile = getDatafileBean(pageInfo);
        if (datafile.isOsmType ())
        {
          datafile.repopulateTemplates();
          datafile.aliasPathMustMatchDiskGroup ();
        }

        return(EDIT_DATAFILE_PAGE);
      }

      if (event.equals("deleteDatafile"))
      {
        this.checkForExtraDatafile(pageInfo);
        int selectedIndex = Integer.parseInt(request.getParameter("datafilesTable:selected"));

        Hashtable errors = new Hashtable ();
        //When you delete a datafile, the selected index is the row number of the selected table row
        boolean bNeedConf = this.getDatafilesBean(pageInfo).removeDatafileAt(selectedIndex,
                                                                             errors);

        if (bNeedConf)
        {
          OneTSDatafileAttributes attr = this.getDatafilesBean(pageInfo).getDatafileAt(selectedIndex);

          Object[] args  = { attr.name };
          ResourceBundle rb = NLSUtil.getBundle(DatafileMsg.class.getName(), request);
          MessageFormat fmt = new MessageFormat(rb.getString("DROP_DF_WARN"), locale);
          String  msg = fmt.format(args);

          request.setAttribute("dfWarnText", msg);

      //No errors, selectedDatafileBeanIndex is to use when when we use yes and delete the datafile
          this.setCachedObject(pageInfo, "selectedDatafileBeanIndex",
                               new Integer(selectedIndex));

          return (DELETE_DATAFILE_CONF_PAGE);
        }
        else
        {
          if (errors != null && !errors.isEmpty())
          {
            //In case of errors, delete gives one dialog page, but
            //By clicking ok on that page no action performed
            ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), locale);
            request.setAttribute("errors",errors);
            errors.put("titleText", rb.getString("DELETE_ERROR"));
          }
          return (GENERAL_PAGE);
        }
      }

      if (event.equals("doDeleteDatafile"))
      {
      //Here delete operaion will happen for selectedDatafileBeanIndex set from earlier step
        this.getDatafilesBean(pageInfo).doRemoveDatafileAt ((Integer)this.getCachedObject
                       (pageInfo, "selectedDatafileBeanIndex"));
        return(GENERAL_PAGE);
      }

      if (event.equals("changeExtentMgmt"))
      {
        this.getExtentMgmtUIBean(pageInfo).setExtentMgmtType(request.getParameter("extentMgmtType"));
        return (STORAGE_PAGE);
      }

      if (event.equals("editDatafile"))
      {
        this.checkForExtraDatafile(pageInfo);
        int selectedIndex = Integer.parseInt(request.getParameter("datafilesTable:selected"));
        this.getDatafilesBean(pageInfo).initializeStatusforDatafileAt(selectedIndex,this.getTablespaceBean(pageInfo));

        OneTSDatafileAttributes curr = this.getDatafilesBean(pageInfo).getDatafileAt(selectedIndex);
        curr.m_tablespace = this.getTablespaceBean(pageInfo).getName();

        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
           request.setAttribute("errors", errors);
           return (request.getParameter("pageName"));
        }

        return (EDIT_DATAFILE_PAGE);
      }

      if (event.equals("dfEditLink"))
      {
        this.checkForExtraDatafile(pageInfo);
        int selectedIndex = Integer.parseInt(request.getParameter("datafilesTable:selected"));
        this.getDatafilesBean(pageInfo).initializeStatusforDatafileAt(selectedIndex,this.getTablespaceBean(pageInfo));

        OneTSDatafileAttributes curr = this.getDatafilesBean(pageInfo).getDatafileAt(selectedIndex);
        curr.m_tablespace = this.getTablespaceBean(pageInfo).getName();

        return (EDIT_DATAFILE_PAGE);
      }

      if (event.equals("applyEditDatafile"))
      {
        if (err != null && !err.isEmpty())
          return(EDIT_DATAFILE_PAGE);

        return onApplyEditDatafile(pageInfo);
      }

      if (event.equals("cancelEditDatafile"))
      {

        Datafile bean = (Datafile)this.getCachedObject(pageInfo, "dbfBeanfromTbs");

        //
        // If the Datafile bean is a Datafile add from tablespace search page
        // cancel the page forward to the search page.
        //

        if (bean.isAddDatafileFromTablespaceSearch())
        {
          String cancelUrl = request.getParameter("cancelURL");
          if (cancelUrl != null && isLocalUrl(cancelUrl, request))
          {
             PageForward pageFwd = new PageForward(cancelUrl, true);
             setPageForward(pageInfo, pageFwd);
          }
          return (null);
        }


        int index = ((Integer)this.getCachedObject(pageInfo, "selectedDatafileBeanIndex")).intValue ();

        if (bean.isDatafileCreating())
        {
          Hashtable errors = new Hashtable();
          this.getDatafilesBean(pageInfo).removeDatafileAt(index, errors);
          bean.setDatafileCreating(false);
        }

        request.setAttribute("errors", null);
        return (GENERAL_PAGE);

      }

      if (event.equals("view"))
      {
        return (VIEW_PAGE);
      }

      if (event.equals("go"))
      {
        return onGoEvent(pageInfo);
      }

      if (event.equals("onlineEvent"))
      {
        return doOnlineTBSEvent(pageInfo);
      }

      if (event.equals("offlineEvent"))
      {
        return doOfflineTBSEvent(pageInfo);
      }

      if(event.equals("confirmUndoAssignment"))
      {
        //
        // Cached object is set in submitform, if we are switching to undo
        //
        // Get the confirm message from the cache to pass to the confirm page
        request.setAttribute("confirmMsg",this.getCachedObject(pageInfo, "confirmMsg"));
        return (ASSIGN_UNDOTBS_CONFIRM_PAGE);
      }
      if (event.equals("moveOccupant"))
      {
        /* reset object before displaying dialog */
        this.removeCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean");
        TSOccupantMoveBean occupantMoveBean = getOccupantMoveBean(pageInfo);
        int selectedIndex = Integer.parseInt(request.getParameter("occIdx"));
        OneTSOccupantAttributes attrs =
          (OneTSOccupantAttributes) getOccupantsBean(pageInfo).getOccupantAt(selectedIndex);
        occupantMoveBean.setAttributes(attrs);

        this.setCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean", occupantMoveBean);

        return (MOVE_OCCUPANT_DESTINATION_PAGE);
      }

      if (event.equals("continueMoveOccupant"))
      {

        Hashtable errors = onSubmitForm(pageInfo);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        TSOccupantMoveBean occupantMoveBean = getOccupantMoveBean(pageInfo);
        EMConnection targetConnection = getEMConnection(pageInfo);
        occupantMoveBean.validateDestinationPage(errors, targetConnection);

        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return (request.getParameter("pageName"));
        }

        occupantMoveBean.initializeSchedulePage(getRepositoryConnection(pageInfo, false));

        return (MOVE_OCCUPANT_SCHEDULE_PAGE);
      }
      if(event.startsWith("credseg_"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
        }
        return (request.getParameter("pageName"));
      }
      if (event.equals("backMoveOccupant"))
      {
        Hashtable errors = onSubmitForm(pageInfo);
        return (MOVE_OCCUPANT_DESTINATION_PAGE);
      }

      if (event.equals("cancelMoveOccupant"))
      {
        removeCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean");
        return (OCCUPANTS_PAGE);
      }
    if (event.equals("viewJobMoveOccupant"))
    {
      TSOccupantMoveBean bean = getOccupantMoveBean(pageInfo);
      PageForward pageFwd = new PageForward(bean.getViewJobLink(pageInfo), true);
      setPageForward(pageInfo, pageFwd);

      return (null);
    }

    if (event.equals("submitMoveOccupant"))
    {
      Hashtable errors = onSubmitForm(pageInfo);

      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (request.getParameter("pageName"));
      }

      /* Validate the schedule page before submitting the job */
      TSOccupantMoveBean occupantMoveBean = getOccupantMoveBean(pageInfo);
      EMConnection repConn = getRepositoryConnection(pageInfo, false);

      occupantMoveBean.validateSchedulePage(errors, repConn);

      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return (request.getParameter("pageName"));
      }

      Exception saveException = null;

      try
      {
        if (occupantMoveBean != null)
          occupantMoveBean.submitJob(request.getContextPath(), repConn);

      }
      catch (Exception e)
      {
        saveException = e;
      }

      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),
                                                   NLSUtil.getClientLocale(request));

      /*
       * Return a dialog indicating error.
       */
      if (saveException != null)
      {
        errors.put("titleText", rb.getString("ERROR_SUBMIT_FAILURE_TITLE"));
        errors.put("mainText", saveException.getMessage());
        request.setAttribute("errors", errors);

        return (MOVE_OCCUPANT_STATUS_FAILURE_PAGE);
      }
      else
      {
        Object[] args  = { occupantMoveBean.getOccupantDescription() };
        MessageFormat fmt = new MessageFormat(rb.getString("ERROR_SUBMIT_SUCCESS_TEXT"), locale);
        String msg = fmt.format(args);

        errors.put("titleText", rb.getString("ERROR_SUBMIT_SUCCESS_TITLE"));
        errors.put("mainText", msg);
        request.setAttribute("info", errors);

        return (MOVE_OCCUPANT_STATUS_SUCCESS_PAGE);
      }
    }
    if(event.equals("searchSegments"))
    {
      return doSearchSegments(pageInfo);
    }
    if(event.startsWith("showext"))
    {
      return doShowSegmentExtents(pageInfo);
    }
    if(event.equals("cancelShowSeg"))
    {
      ShowSegmentsProcessBean processBean = null;
      Hashtable processTable = getProcessTable(pageInfo);
      String processId = request.getParameter("processId2");
      if (processId != null)
        processBean = (ShowSegmentsProcessBean)processTable.get(processId);
      if (processBean != null)
        processBean.stopProcessing();
      processTable.remove(processId);
      String cancelUrl = request.getParameter("cancelURL");
      if (cancelUrl != null && isLocalUrl(cancelUrl, request))
      {
        PageForward pageFwd = new PageForward(cancelUrl, true);
        setPageForward(pageInfo, pageFwd);
      }
      return (null);
    }
    if(event.equals("cancelShowExt"))
    {
      return ("/database/storage/tablespace/showSegments");
    }
    if(event.equals("cancelShowContents"))
    {
      removeTablespaceMapCachedObjects(pageInfo);
      String cancelUrl = request.getParameter("cancelURL");
      if (cancelUrl != null && isLocalUrl(cancelUrl, request))
      {
        PageForward pageFwd = new PageForward(cancelUrl, true);
        setPageForward(pageInfo, pageFwd);
      }
      return (null);
    }
    if (event.startsWith("ts"))
    {
      return doTSMapEvent(pageInfo);
    }
    if (event.startsWith("hlseg"))
    {
      return doTSMapHighlightExtents(pageInfo);
    }
    if (event.equals("zoomMap"))
    {
      int zoomLevel = 3;
      String zoomStr = request.getParameter("zoomLevel");
      if (zoomStr != null)
        zoomLevel = Integer.valueOf(zoomStr).intValue();
      Hashtable errors = new Hashtable();
      getShowSegmentsBean(pageInfo).changeZoom(zoomLevel, errors);
      if (errors.size() > 0)
      {
        ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
        errors.put("titleText", rbTS.getString("TS_TOO_MANY_EXTENTS"));
        request.setAttribute("errors", errors);
      }
      return ("/database/storage/tablespace/showSegments");
    }
    if (event.equals("hide"))
    {
      String source = (String) request.getParameter("source");
      if (source.equals("extentMapHideShow"))
      {
        getShowSegmentsBean(pageInfo).setShowExtentMap(false);
        return ("/database/storage/tablespace/showSegments");
      }
    }
    else if (event.equals("show"))
    {
      String source = (String) request.getParameter("source");
      if (source.equals("extentMapHideShow"))
      {
        ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
        if (showSegmentsBean.isTooManyExtents())
        {
          Hashtable errors = new Hashtable();
          ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
          errors.put("titleText", rbTS.getString("TS_TOO_MANY_EXTENTS"));
          errors.put("mainText", showSegmentsBean.getExtentsMsg());
          request.setAttribute("info", errors);
          return ("/database/storage/tablespace/showSegments");
        }
        else if (showSegmentsBean.nothingToMap())
        {
          Hashtable errors = new Hashtable();
          ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
          errors.put("titleText", rbTS.getString("TS_NO_EXTENTS"));
          errors.put("mainText", rbTS.getString("TS_NO_SEGMENTS"));
          request.setAttribute("info", errors);
          return ("/database/storage/tablespace/showSegments");
        }
        else if (showSegmentsBean.getExtentMapInited())
        {
          Hashtable errors = new Hashtable();
          showSegmentsBean.recreateExtentMap(errors);
          if (errors.size() > 0)
          {
            ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
            errors.put("titleText", rbTS.getString("TS_TOO_MANY_EXTENTS"));
            request.setAttribute("errors", errors);
          }
          else
            showSegmentsBean.setShowExtentMap(true);
          return ("/database/storage/tablespace/showSegments");
        }
        ShowExtentsProcessBean processBean = null;
        processBean = new ShowExtentsProcessBean(showSegmentsBean, locale, getEMConnection(pageInfo));

        processBean.startProcessing();

        Hashtable processTable = getProcessTable(pageInfo);
        processTable.put(processBean.getProcessId(), processBean);

        request.setAttribute("processId", processBean.getProcessId());
        request.setAttribute("pageDestination", request.getContextPath() + "/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath() + "/images/processl.gif");

        // note - set status below, because map may need recreating
        showSegmentsBean.setShowExtentMap(true);
        return ("/database/storage/tablespace/showExtentsProcess");
      }
    }
    else if (event.equals("cancelExtentMap"))
    {
      ShowExtentsProcessBean processBean = null;
      Hashtable processTable = getProcessTable(pageInfo);
      String processId = request.getParameter("processId");
      if (processId != null)
        processBean = (ShowExtentsProcessBean)processTable.get(processId);
      if (processBean != null)
        processBean.stopProcessing();
      processTable.remove(processId);
      getShowSegmentsBean(pageInfo).setShowExtentMap(false);
      return ("/database/storage/tablespace/showSegments");
    }
    else if(event.equals("refresh"))
    {
      return onRefresh(pageInfo);
    }
    else if(event.equals("uncheck"))
    {
      return onUncheckDefaultTemp(pageInfo);
    }else return null;

   }

   return null;
  }

  private static boolean isLocalUrl(String url, HttpServletRequest request)
  {
    try
    {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (scheme == null && uri.getRawAuthority() == null)
        return true;
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
             && uri.getHost() != null
             && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }
}
