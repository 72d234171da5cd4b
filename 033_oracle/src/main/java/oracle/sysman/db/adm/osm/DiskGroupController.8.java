package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.MemberDisksDataSource;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmObjectCommandHandler;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.SelectDiskDataSource;
import oracle.sysman.emo.adm.osm.SelectDiskUIDataSource;

import org.apache.log4j.Category;

public class DiskGroupController extends OsmController implements OsmConst, JspConstants
{

 private static Category s_log = Category.getInstance( "oracle.sysman.db.adm.osm.DiskGroupController" );

  /*-----------------------------------------------------------------------------
      onSubmitForm                                                                
  -----------------------------------------------------------------------------*/
  /**
   *   Reads the submitted form into the disk group bean and validates it.
   *
   *@return the validation errors
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {

    DiskGroup bean = (DiskGroup)getBean(pageInfo);

    if (bean == null)
    {
      // Without a bean there is nothing to validate, and callers get null rather than an empty
      // table.
      return null;
    }
    String type = (String)pageInfo.getProperties().get("type");

    if (bean instanceof DBObject)
    {
      // Throws NullPointerException if the page properties have no "type" entry.
      if ((type.equals("osm_instance")))
      {
        ((DBObject)bean).setTargetSqlTagged(true);
        //return to OSM instance sql
        ((DBObject)bean).setTargetTag("EM");
      }
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    String optionChoice = request.getParameter("optionChoice");
    Hashtable errors = new Hashtable();

    if( "RESIZE".equals(optionChoice) ||  "DELETE".equals(optionChoice) )
      handleSetAdvOptions(pageInfo, errors);

    String pageName = request.getParameter("pageName");
    
    if ("/database/osm/createDG".equals(pageName) || "/database/osm/addDisks".equals(pageName)) {

      /*
         Go over the visible rows of the table and set the select disk, force and quorum field to false.
       */
        
      SelectDiskUIDataSource selectDiskUIDataSource = bean.getSelectDiskUIDataSource();
      String eventName = request.getParameter("event");

      // A header filter changes the row set, so the view goes back to the first row before the
      // visible range is worked out.
      if ("headerFilter".equals(eventName)) {
        selectDiskUIDataSource.setIndexOfFirstVisibleRow(0);
      }

      int firstRow = selectDiskUIDataSource.getIndexOfFirstVisibleRow();
      int rowCount = selectDiskUIDataSource.getRowCount();

      // Last visible row is exclusive and is capped at the row count. With 25 rows, a first row of
      // 20 and a block size of 10, the bound is 25, not 30, so setDataAt is never called past the
      // end.
      int lastRow = rowCount > firstRow + selectDiskUIDataSource.getBlockSize() ? firstRow + selectDiskUIDataSource.getBlockSize() : rowCount;

      // Only the rows shown on this page are cleared. Checkboxes that were unticked are absent
      // from the request, so every visible row is reset to "false" before the request is read back
      // in. Rows on other pages keep their earlier selection.
      for (int row = firstRow; row < lastRow; row++) {
        selectDiskUIDataSource.setDataAt(row, SelectDiskDataSource.SELECT_INDEX, "false");
        selectDiskUIDataSource.setDataAt(row, SelectDiskDataSource.FORCE_USAGE_INDEX, "false");
        selectDiskUIDataSource.setDataAt(row, SelectDiskDataSource.QUORUM_INDEX, "false");
      }

      
    }
    
    //For the create disk group page, the checkbox properties are passed explicitly.
    Vector ckBox = new Vector();
    if("/database/osm/createDG".equals(pageName))
    {
        // The mount-on-all-nodes box is only listed when the bean reports RAC ASM.
        if(bean.getRacAsm())
        {
            ckBox.add("mountAllOnCreate");
        }
        ckBox.add("startup");
        BeanUtils.setPropertiesFromRequest(bean, request, errors, ckBox);
        if (bean.isVersionGte11g())
        {    
            bean.validateAdvancedAttributes(errors);
        }
    }
    else
    {
        String rebalancePower = request.getParameter("rebalancePower");
        // Rebalance power and the force option are only overwritten when the request carries them,
        // so pages without those fields keep the values already in the bean.
        if ( rebalancePower != null )
        bean.setRebalancePower(rebalancePower);
        String option = request.getParameter("forceOption");
        if ( option != null )
        bean.setDropDiskForce("FORCE".equals(option));
       BeanUtils.setPropertiesFromRequest(bean, request, errors); 
    }

    if("/database/osm/replaceDisks".equals(pageName))
    {
        String rPower = request.getParameter("replaceDisksRebalancePower");
        if ( rPower != null )
            bean.setReplaceDisksRebalancePower(rPower);
        setReplaceDisksForceReuse(pageInfo);
        bean.validateReplaceDisks(errors);
        handleGotoReplaceDiskPage(pageInfo, errors);
    }
    
    if("/database/osm/resyncDisks".equals(pageName))
    {
        setDisksRebalancePower(pageInfo);
        boolean forValidate = true;
        ArrayList<String> powerList = bean.getDiskResyncDataSource().getDisksRebalancePower(forValidate);
        bean.validateResyncPower(errors, powerList);
        handleGotoOnlineDisksPage(pageInfo, errors);
     }

    if ("/database/osm/diskgroupConfirmation".equals(pageName))
    {
     if("ONLINE".equals(optionChoice) && bean.getVersionGte12gR1())
     {
        String rPower = request.getParameter("onlineRebalancePower");
        if ( rPower != null )
        bean.setOnlineRebalancePower(rPower,pageName);
        bean.validateOnlinePower(errors);
        handleGotoConfirmation(pageInfo, errors);
     }
    }
      
    if ("/database/osm/createDG".equals(pageName) || "/database/osm/addDisks".equals(pageName))
    {
      DiskGroup dgBean = (DiskGroup)getBean(pageInfo);
      SelectDiskDataSource selectDiskDataSource = dgBean.getSelectDiskDataSource();
      // The selected-disk map is read and then set back on the same data source unchanged.
      HashMap selectedDiskDetials = selectDiskDataSource.getSelectedDiskDetails();
      selectDiskDataSource.setSelectedDiskDetails(selectedDiskDetials);
      String searchCriteria = request.getParameter("searchCriteria");
      String eventName = request.getParameter("event");

      // Member-disk selection stays set only for a header filter on the candidate, sparse or
      // non-sparse search. Any other submit clears it.
      if (selectDiskDataSource.isMemberDiskSelected()
              && ("CANDIDATES".equals(searchCriteria) || "SPARSE".equals(searchCriteria)
                || "NON_SPARSE".equals(searchCriteria))
              && "headerFilter".equals(eventName)) {
          dgBean.setMemberDiskSelected(true);
      } else
          dgBean.setMemberDiskSelected(false);
      // Header filter events do not validate the table.
      if(!"headerFilter".equals(request.getParameter("event")))
        bean.validate(errors);
    }
    if ("/database/osm/addDisks".equals(pageName))
    {
        if(!"headerFilter".equals(request.getParameter("event")))
           bean.validateRebalancePower(errors);
    }
    else if ("/database/osm/templates".equals(pageName))
    {
      bean.validateTemplate(errors);
    }
    else if ("/database/osm/memberDisks".equals(pageName))
    {
      // Update the selected details so they remain after sorting the table
      // in the member disks page.

      ServletRequestDataSet selectDS =
          new ServletRequestDataSet(request, "memberDisksDataSource");
      // Selections are copied into the data source so they survive a sort of the member disks
      // table.
      int[] selections = SelectionUtils.getSelectedIndices(selectDS);
      MemberDisksDataSource ds = bean.getMemberDisksDataSource();
      ds.setSelected(selections);
      setCachedObject(pageInfo, "viewOption", bean.getFilterCriteria() );

      String event = request.getParameter("event");

      // A missing event becomes an empty string so the equals checks below never see null.
      if (event == null) event = "";
      // On the disk-group-only view, delete, offline, and check (before 11g) are rejected, because
      // they apply only to failgroups and disks. This path throws away any errors already gathered
      // and returns at once, skipping the common error title below.
      if (!(bean.isDiskFilterCriteria())&&
           (event.equals("delete") ||
            event.equals("OFFLINE") ||
            ((event.equals("CHECK") && !isVersionGte11g(pageInfo)))) 
            && getMemberType(pageInfo).equals("DISKGROUP")
         )
      {
        // Disk Group only page -- these events can be performed on failgroups and disks only

        errors = new Hashtable();
        ResourceBundle rb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle osmrb =
            NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", osmrb.getString("INVALID_OP_FOR_DG"));
        return errors;
      }
      if (event.equals("REPLACE_DISKS"))
      {
        bean.validateDiskState(errors);
      }
    }
    
    else if ("/database/osm/editAdvanceAttributes".equals(pageName))
    {
      //Validate the Advanced Diskgroup properties when user enter Apply button in Edit disk Group page

      bean.validateAdvancedAttributes(errors);
      bean.validateDiskRepairTime(errors);
    }
    else if ("/database/osm/createTemplate".equals(pageName))
    {
      bean.validateCreateTemplate(errors);
    }
    //Alias and directory names must not be empty
    else if ("/database/osm/aliasPage".equals(pageName))
    {
        String newValue = request.getParameter("newValue");
        // A null, empty or blank name fails here. A fresh table replaces earlier errors. A Name
        // entry is only added for the directory and alias options.
        if(newValue == null || "".equals(newValue.trim()))
        {
            errors = new Hashtable();
            ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            ResourceBundle osmrb =
                NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
            if("CREATE_DIRECTORY".equals(optionChoice) || "RENAME_DIRECTORY".equals(optionChoice))
                errors.put("Name", osmrb.getString("ERROR_NEED_DIRECTORY_NAME"));
            else if("createAlias".equals(optionChoice) || "RENAME_ALIAS".equals(optionChoice))
                errors.put("Name", osmrb.getString("ERROR_NEED_ALIAS_NAME"));
        }
     }
    // Any error sets the common title and main text, overwriting texts that earlier branches may
    // have put in.
    if (errors != null && !errors.isEmpty())
    {
          ResourceBundle rb =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
    }
    
    //Content types other than data need a compatible ASM version.
    if ("/database/osm/createDG".equals(pageName) &&
        !"data".equals(bean.getContentType()) && !bean.isCurrentCompGte11203())
    {
        ResourceBundle rb =
               NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle osmrb =
               NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", osmrb.getString("ERROR_ASM_COMP_DG_CONTENT"));
    }
      
    //Pass the cancel URL on to the jsp.
    request.setAttribute("cancelURL", request.getParameter("cancelURL"));

    return errors;
  }

  /*-----------------------------------------------------------------------------
     getContextForOperation                                                      
  -----------------------------------------------------------------------------*/
  /**
   *   Get request attributes into AdminObjectContext for DiskGroup_OFFLINE, etc.
   */
  protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AdminObjectContext context = new AdminObjectContext();
    String oname = request.getParameter("oname");
    String mname = request.getParameter("mname");
    String otype   = request.getParameter("otype");
    String newValue = request.getParameter("newValue");
    String option = request.getParameter("option");

    // When the request has no option, the cached value is used once and then removed, so a later
    // request does not pick it up again.
    if (option == null) {
      option = (String)getCachedObject(pageInfo, "option");
      removeCachedObject(pageInfo, "option");
    }
    String  rebalPower = request.getParameter("rebalancePower");
    String repairTimer = request.getParameter("diskRepairTimeOption");
    String size = ((DiskGroup)getBean(pageInfo)).getSize();
    String unit = ((DiskGroup)getBean(pageInfo)).getUnit();

    // Names missing from the parameters fall back to request attributes that an earlier forward
    // may have set.
    if(oname == null || oname.equals(""))
    {
       oname = (String)request.getAttribute("oname");
    }
    if(mname == null || mname.equals(""))
    {
      mname = (String)request.getAttribute("mname");

    }
   
    
    // Only non-empty values are put in the context, so command handlers see an absent attribute
    // rather than an empty string.
    if(newValue != null && !newValue.equals(""))
    {
      context.setContextAttribute("newValue", newValue);
    }

    if (oname != null && !oname.equals("")) {
      context.setContextAttribute("oname", oname);
    }

    if (mname != null && !mname.equals("")) {
      context.setContextAttribute("mname", mname);
    }
    if (otype != null && !otype.equals("")) {
      context.setContextAttribute("otype", otype);
    }
    if (option != null && !option.equals("")) {
      context.setContextAttribute("option", option);
    }
    if (rebalPower != null && !rebalPower.equals("")) {
      context.setContextAttribute("rebalancePower", rebalPower);
    }
    if (repairTimer != null && !repairTimer.equals("")) {
      context.setContextAttribute("diskRepairTimeOption", repairTimer);
    }
    if (size != null && !size.equals("")) {
      context.setContextAttribute("size", size);
    }
    // Unit is added whenever option is present, even if unit itself is null or empty.
    if (option != null && !option.equals("")) {
      context.setContextAttribute("unit", unit);
    }
    
    return context;
  }

  /*-----------------------------------------------------------------------------
      onDoCommand                                                             
  -----------------------------------------------------------------------------*/
  /**
   *   Command here is an ADM Object command, typically specified as a form submission
   *   button. This fully qualified name of the ADM object command  is specified as a
   *   form submission button.
   *
   *@param pageInfo information about the page
   *@return name of the JSP page to forward to
   */

  private String onDoCommand(PageInfo pageInfo) throws ServletException, IOException
  {
    Hashtable errors = new Hashtable();

    AdminObjectContext context = getContextForOperation(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    OsmObjectCommandHandler commHandler = OsmObjectCommandHandler.getInstance();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    DiskGroup bean = (DiskGroup) getBean(pageInfo);
    String    optionChoice =  request.getParameter("optionChoice");
    String    type         = (String)context.getContextAttribute("otype");
    String    mname        = (String)context.getContextAttribute("mname");
    String    tab          = "disksTab";
    String    pageName     = request.getParameter("pageName");
    EMConnection dbConnection = getOSMConnection(pageInfo);
    // Form validation runs first. Any error sends the user back to the submitting page before a
    // command is issued.
    errors  = onSubmitForm(pageInfo);
    if(errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);

      return pageName;
    }

    try
    {
      bean.setContext(context);
      // Disk and failgroup operations go through onApply. Every other type is mapped to a command
      // id and sent to the command handler.
      if( type != null && ("DISK".equals(type) || "FAILGROUP".equals(type)) )
      {
        errors = onApply(pageInfo);
      }
      else
      {
        //for all the other operation, it can be performed.
        commHandler.commandIssued(getMappingCommandId(optionChoice),
                                  dbConnection,
                                  context);
      }
      if("FILE".equals(type) || "ALIAS".equals(type) || "DIRECTORY".equals(type)) {
        tab = "filesTab";
      }
    }
    catch (Exception e)
    {

      // Calls getMessage on the exception and compares it with the localized "parameter not
      // available" text, which marks a missing name rather than a database failure. Throws
      // NullPointerException if the message is null.
      if (e.getMessage().trim().equals(NLSUtil.getBundle(DBObjectCommandMsg.class.getName(), request).getString("PARAMETER_NOT_AVAILABLE")))
      {
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("CORRECT_ERROR"));
        if ("CREATE_DIRECTORY".equals(optionChoice)
            || "RENAME_DIRECTORY".equals(optionChoice))
          errors.put("Name", osmrb.getString("ERROR_NEED_DIRECTORY_NAME"));
        else if ("createAlias".equals(optionChoice)
                 || "RENAME_ALIAS".equals(optionChoice))
          errors.put("Name", osmrb.getString("ERROR_NEED_ALIAS_NAME"));
        else
          errors.put("Name", e.getMessage());
      } 
	else
	{
    	    errors.put("titleText", rb.getString("SQL_ERROR"));
    	    errors.put("mainText", e.getMessage());
	}
       request.setAttribute("errors", errors);
        // A failed directory delete goes back to the files page, not the form.
        if("DIRECTORY".equals(type) && "DELETE".equals(optionChoice))
            return "/database/osm/files";
        if("ALIAS".equals(type) || "DIRECTORY".equals(type))
        {
            // indexOf > 0 matches RENAME_ALIAS and RENAME_DIRECTORY, but not a choice that starts
            // at index 0 with "RENAME".
            if(optionChoice != null && optionChoice.indexOf("RENAME") > 0)
            {
                request.setAttribute("originalPrompt", osmrb.getString("RENAME_" + type));
                request.setAttribute("newPrompt", osmrb.getString("RENAME_" + type));
            }
            else if("ALIAS".equals(type))
            {
                request.setAttribute("originalPrompt", osmrb.getString("SYSTEM_NAME"));
                request.setAttribute("newPrompt", osmrb.getString("ALIAS"));
            }
            else
            {
                request.setAttribute("originalPrompt", osmrb.getString("PARENT_DIRECTORY"));
                request.setAttribute("newPrompt", osmrb.getString("NEW_DIRECTORY"));
            }
            // The original request values are put back as attributes so the same form can be shown
            // again with the error.
            String currentPage = request.getParameter("pageName");
            if ("/database/osm/aliasPage".equals(currentPage) || "/database/osm/fileProp".equals(currentPage))
                request.setAttribute("fileHeader", getMappingMsgString(pageInfo, optionChoice));

            request.setAttribute("optionChoice", optionChoice);
            request.setAttribute("cancelURL", request.getParameter("cancelURL"));
            request.setAttribute("mname", request.getParameter("mname"));
            request.setAttribute("oname", request.getParameter("oname"));
            request.setAttribute("otype", request.getParameter("otype"));
            request.setAttribute("index", request.getParameter("index"));
            request.setAttribute("newValue", request.getParameter("newValue"));            
            if("DELETE".equals(optionChoice))
                return "/database/osm/files";
            else
                return currentPage;
        }
        else if("REBALANCE".equals(optionChoice))
            return "/database/osm/memberDisks";
    }

    // If any error exists, deal with the error message.
    //
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
        String title = (String)errors.get("titleText");
        // Errors titled INFORMATION are shown as info rather than errors, and any cached SQL error
        // is cleared.
        if (title != null && title.equals(rb.getString("INFORMATION")))
        {
            removeCachedObject(pageInfo, "sqlError");
            request.setAttribute("errors", null);
            request.setAttribute("info", errors);
        }
        else if(title != null && title.equals(rb.getString("SQL_ERROR")))
        {
            // An SQL error message is cached, so it can still be shown after the redirect to the
            // next page.
            setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
        }
     if("TEMPLATE".equals(type))
    {
      pageName = "/database/osm/templates";
    }
    else if("DISK".equals(type) || "FAILGROUP".equals(type))
    {
        pageName =  "/database/osm/memberDisks";
    }
    else if("FILE".equals(type) || "ALIAS".equals(type) || "DIRECTORY".equals(type))
    {
        pageName = "/database/osm/files";
    }
      return pageName;
    }
    removeCachedObject(pageInfo, "sqlError");
    if ("TEMPLATE".equals(type))
    {
        tab = "templatesTab";
    }
    else if("FILE".equals(type) || "ALIAS".equals(type)|| "DIRECTORY".equals(type))
    {
      tab = "filesTab";
      // need to update the filesystem hgrid, use the passed index to locate
      // the selected row then get it's path.  Do this before expanding the
      // parent.
      bean.setPageInfo(pageInfo);
      int index = -1;
      // A missing or malformed index leaves it at -1, and is only logged.
      try{index = Integer.parseInt(request.getParameter("index"));}
      catch (NumberFormatException e){if (s_log.isDebugEnabled()){s_log.debug(" DiskGroupController.onDoCommand(): "+e.getMessage());}}

      CacheManager cacheMgr =
          (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
                                               "oracle.sysman.emSDK.svc.cache.CacheManager");
      ClientStateHGridDataProxy proxy =
          (ClientStateHGridDataProxy)cacheMgr.getCachedObject(request.getSession(false),
                                                             "proxy");
      try
      {
        DictionaryData treeNode = null;
        // After a delete the row is gone from the file tree, so the index is resolved against the
        // root tree.
        if(!"DELETE".equals(optionChoice))
        {
            treeNode = (DictionaryData)proxy.getTreeNode(null,
                                                      bean.getFileTree(),
                                                      index);
        }
        else
            treeNode = (DictionaryData)proxy.getTreeNode(null,
                                                      bean.getRootTree(),
                                                      index);
        if("RENAME_ALIAS".equals(optionChoice) || "createAlias".equals(optionChoice))
        {
            String newDir = request.getParameter("newValue");
            // For an alias path, the directory part is found and expanded so the new alias shows.
            // lastIndex > 0 skips names with no slash or only a leading slash.
            int lastIndex = newDir.lastIndexOf("/");
            if(lastIndex > 0)
            {
                newDir = newDir.substring(0,lastIndex);
                DictionaryData mvNode = null;
                boolean found = false;
                for(int count = 0;
                    !found && ((mvNode = (DictionaryData)proxy.getTreeNode(null,
                                                                           bean.getFileTree(),
                                                                           count)) != null);
                    count++)
                {
                    if(mvNode.selectValue(null,
                                          "path").equals(newDir))
                    {
                        found = true;
                        bean.expandDirectory(mvNode, false);
                    }
                }
            }            
        }
        // Except when creating a directory, the parent of the selected node is expanded to refresh
        // its children.
        if(!"CREATE_DIRECTORY".equals(optionChoice))
            treeNode = DiskGroup.getParentNode(treeNode);
        bean.expandDirectory(treeNode, false);
        if("CREATE_DIRECTORY".equals(optionChoice))
            mname = mname + "/" + (String)request.getParameter("newValue");
        else if("createAlias".equals(optionChoice))
        {
            mname = (String)request.getParameter("newValue");
            type = "ALIAS";
        }
      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled()){s_log.debug(" DiskGroupController.onDoCommand(): Failed to update hgrid:"+e.getMessage());}
      }
    }
    Hashtable params = new Hashtable();
    params.put("event", tab);
    // A rebalance redirects to the whole disk group, whatever member was chosen.
    if("REBALANCE".equals(optionChoice))
    {
        mname = (String)bean.getDiskGroupName();
        type = "DISKGROUP";
    }
    
    params.put("mname", mname);
    params.put("oname", bean.getDiskGroupName());
    params.put("otype", type);
    params.put("updateOK", optionChoice);

    String fwdURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup",
                                   pageInfo.getProperties(),
                                   params);
    // Success ends in a redirect, so null is returned instead of a page name.
    setPageForward(pageInfo, new PageForward(fwdURL, true));

    return null;
  }
  
  /**
   * Maps the JSP option names to command ids. Any other value, including null turned into an empty
   * string, is passed through unchanged.
   */
  private String getMappingCommandId(String optionChoice)
  {
	if(optionChoice == null)
		optionChoice = "";
	String commandId = optionChoice;
	if(optionChoice != null)
	{
		if(optionChoice.equals("createAlias"))
			commandId = "CREATE_ALIAS";
		else if(optionChoice.equals("createFolder"))
			commandId = "CREATE_DIRECTORY";
		else if(optionChoice.equals("renameFolder"))
			commandId = "RENAME_DIRECTORY";
		else if(optionChoice.equals("renameAlias"))
			commandId = "RENAME_ALIAS";
	}
     return commandId;
  }

  /*-----------------------------------------------------------------------------
     onGo                                                                        
  -----------------------------------------------------------------------------*/
  /**
   *   Action URL for the "Go" button in many ADM Object pages. The JSP page often
   *   specifies a separate parameter called "optionChoice" to this method, to internally
   *   map the optionChoice to command to be executed.
   *
   */
  private String onGo(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String optionChoice = request.getParameter("optionChoice");

    // The option choice is passed on as the command to run on the table selection.
    return tableCommand(pageInfo, optionChoice);
  }

}
