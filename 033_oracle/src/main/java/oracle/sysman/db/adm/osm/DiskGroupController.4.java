package oracle.sysman.db.adm.osm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.DiskGroupAttributes;
import oracle.sysman.emo.adm.osm.DiskResyncDataSource;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;

/**
 * Controller for disk group pages: copies request parameters into request attributes for the JSPs,
 * prepares option and confirmation pages, and builds the success messages shown after create,
 * update and delete.
 */
public class DiskGroupController extends OsmController implements OsmConst, JspConstants {
  private static Category s_log = Category.getInstance("oracle.sysman.db.adm.osm.DiskGroupController");

  /**
   * Copies only the parameters that are present, so a missing one leaves any attribute already set
   * on the request untouched. The header and prompt labels are set only for the four known option
   * choices; any other value leaves them unset.
   */
  private void setAliasCreateRenamePageAttribute(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String optionChoice = request.getParameter("optionChoice");
    String mname = request.getParameter("mname");
    String newValue = request.getParameter("newValue");
    String index = request.getParameter("index");

    // Page properties.
    if (oname != null) {
      request.setAttribute("oname", oname);
    }

    if (otype != null) {
      request.setAttribute("otype", otype);
    }

    if (optionChoice != null) {
      request.setAttribute("optionChoice", optionChoice);
    }

    if (mname != null) {
      request.setAttribute("mname", mname);
    }

    if (newValue != null) {
      request.setAttribute("newValue", newValue);
    }

    if (index != null) {
      request.setAttribute("index", index);
    }
    if ("CREATE_DIRECTORY".equals(optionChoice)) {
      request.setAttribute("fileHeader", osmrb.getString("CREATE_DIRECTORY"));
      request.setAttribute("originalPrompt", osmrb.getString("PARENT_DIRECTORY"));
      request.setAttribute("newPrompt", osmrb.getString("NEW_DIRECTORY"));
    }
    else if ("RENAME_DIRECTORY".equals(optionChoice)){
      request.setAttribute("fileHeader", osmrb.getString("RENAME_DIRECTORY"));
      request.setAttribute("originalPrompt", osmrb.getString("RENAME_DIRECTORY_ORIG_PROMPT"));
      request.setAttribute("newPrompt", osmrb.getString("RENAME_DIRECTORY_NEW_PROMPT"));
    }
    else if("RENAME_ALIAS".equals(optionChoice)) {
      request.setAttribute("fileHeader", osmrb.getString("RENAME_ALIAS"));
      request.setAttribute("originalPrompt", osmrb.getString("RENAME_ALIAS_ORIG_PROMPT"));
      request.setAttribute("newPrompt", osmrb.getString("RENAME_ALIAS_NEW_PROMPT"));
    }
    else if("createAlias".equals(optionChoice)) {
      request.setAttribute("fileHeader", osmrb.getString("CREATE_ALIAS"));
      request.setAttribute("originalPrompt", osmrb.getString("SYSTEM_NAME"));
      request.setAttribute("newPrompt", osmrb.getString("ALIAS"));
    }
  }

  /**
   * Unlike the alias page, each attribute is set even when its parameter is absent, so a missing
   * parameter sets the attribute to null.
   */
  private void setEditFilePageAttribute(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    // Page properties.
    request.setAttribute("oname", request.getParameter("oname"));

      request.setAttribute("otype", request.getParameter("otype"));

      request.setAttribute("optionChoice", request.getParameter("optionChoice"));

      request.setAttribute("mname", request.getParameter("mname"));
    }


  /**
   * Marks the bean so its next SQL run is the advanced attribute edit; without a bean only the
   * request attributes are set.
   */
  private void setEditAdvancedAttributes(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Page properties.
    request.setAttribute("oname", request.getParameter("oname"));
    request.setAttribute("optionChoice", request.getParameter("optionChoice"));

    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    if ( bean != null ) {
        bean.setSqlOption("editAdvancedAttributes");
    }
  }

  /**
   * Re-renders the options page with an empty message. The errors table is not read here; callers
   * that detect validation errors attach it to the request before calling.
   */
  private String handleShowAdvOptions(PageInfo pageInfo, Hashtable errors) {
    HttpServletRequest request = pageInfo.getServletRequest();

    setRequestAttributesForAdminOps(
      pageInfo, null, request.getParameter("oname"), request.getParameter("mname"),
      request.getParameter("otype"), request.getParameter("optionChoice"), "");

    return getAdvancedOptionsPage(pageInfo);
  }

  /**
   * Returns null for a missing or unknown option choice, so only RESIZE and DELETE have an
   * advanced options page.
   */
  private String getAdvancedOptionsPage(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String operation = request.getParameter("optionChoice");
    if (operation == null) {
      return null;
    }

    if (operation.equals("RESIZE")) {
      setupResizeOptionsAttributes(pageInfo);
      return "/database/osm/osmResizeOptions";
    }
    else if (operation.equals("DELETE")) {
      DiskGroup bean = (DiskGroup)getBean(pageInfo);
      // For external redundancy, dropping a disk or failgroup shows no force or noforce choice.
      // Every other case, including a missing bean, shows it.
      if ( bean != null && bean.isExternal() && ("DISK".equals(request.getParameter("otype")) || "FAILGROUP".equals(request.getParameter("otype")) )) {
          // External redundancy while deleting a disk or failgroup
          request.setAttribute("showForceNoforce", "false");
      } else {
          request.setAttribute("showForceNoforce", "true");
      }
      setupForceOptionsAttributes(pageInfo);
      return "/database/osm/osmForceOptions";
    }
    else {
      return null;
    }
  }

  /**
   * Copies the option page input into the bean, validates it, then moves on to the confirmation
   * page. Only a failed DELETE validation returns to the options page; a failed RESIZE still goes
   * to confirmation, with the errors attached to the request.
   */
  private String handleSetAdvOptions(PageInfo pageInfo, Hashtable errors) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String optionChoice = request.getParameter("optionChoice");
    String option = request.getParameter("option");

    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    if ( bean != null ) {
      // The rebalance power field is read only when the bean reports the option section as shown.
      if( bean.getShowHideOption()) {
          bean.setRebalancePower(request.getParameter("rebalancePower"));
      }
      if ("RESIZE".equals(optionChoice)) {
        bean.setOption(request.getParameter("option"));
        // True when Specified Size Radio button is selected else False
        bean.setResizeSpecifiedOption("SPECIFIED".equalsIgnoreCase(request.getParameter("option")));
        if ("SPECIFIED".equalsIgnoreCase(request.getParameter("option"))) {
            bean.setSize(request.getParameter("size"));
            bean.setUnit(request.getParameter("unit"));
        } else {
            bean.setSize("");
            bean.setUnit("M");
        }
        bean.validateDisk(errors);
        bean.validateRebalancePower(errors);

        if (errors != null && !errors.isEmpty()){
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("CORRECT_ERROR"));
          request.setAttribute("errors", errors);
        }
      } else if("DELETE".equals(optionChoice)) {
        String otype = request.getParameter("otype");
        if (bean.getShowHideOption()) {
            // Failgroups and disks take their choice from the "forceOption" parameter
            if("FAILGROUP".equals(otype) || "DISK".equals(otype)) {
                option = request.getParameter("forceOption");
            } else {
                 option = request.getParameter("option");
            }
            // Any value other than FORCE, including null, is cached as NOFORCE, so the cached
            // value is always one of the two.
            String forceOpt =  "FORCE".equals(option)? "FORCE": "NOFORCE";
            setCachedObject(pageInfo, "option", forceOpt);
            // True when force option Radio Button is selected else False
            bean.setDropDiskForce("FORCE".equals(option));
        }
        // Rebalance power is validated only when dropping disks or failgroups, the only deletes
        // that trigger a rebalance here.
        if("FAILGROUP".equals(otype) || "DISK".equals(otype)) {
          bean.validateRebalancePower(errors);
        }
        if (errors != null && !errors.isEmpty()){
              errors.put("titleText", rb.getString("VALIDATION_ERROR"));
              errors.put("mainText", rb.getString("CORRECT_ERROR"));
              request.setAttribute("errors", errors);
              return handleShowAdvOptions(pageInfo, errors);
        }
      }
    }
    // For DELETE on disks or failgroups with the options shown, option holds the forceOption value
    // rather than the option parameter.
    request.setAttribute("index", request.getParameter("index"));
    request.setAttribute("option", option);
    return handleGotoConfirmation(pageInfo, errors);
  }

  /**
   * Builds one "name,power" entry per resync row, taking the name from column 0. For example, row
   * 2 with disk D3 and no posted value becomes "D3,<default power>".
   */
  private void setDisksRebalancePower(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ArrayList<String> rPowerList = new ArrayList<>();
    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    // getMemberName and getMemberType are called for any side effects only; their results are
    // discarded.
    int r;
    getMemberName(pageInfo);
    getMemberType(pageInfo);
    DiskResyncDataSource drds = bean.getDiskResyncDataSource();
    int rows = drds.getRowCount();
    for (r = 0; r < rows; r++) {
      // Caution while changing below name "resyncDisks:rebalancePower" due to the code fetch string list by passing string name
        String rp = request.getParameter("resyncDisks:rebalancePower:"+r);
        if (rp == null ) {
            rp = bean.getDefaultRebalancePower()+"";
        }
        rPowerList.add(r, drds.getDataAt(r, 0)+"," +rp);
    }
    bean.setDiskResyncRebalancePower(rPowerList);
  }

  /**
   * Prepares the confirmation page: it picks the tab to return to, builds the "are you sure"
   * message from the option choice and member type, and sets the request attributes used by the
   * admin operation.
   */
  private String handleGotoConfirmation(PageInfo pageInfo, Hashtable errors) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dgName=request.getParameter("oname");
    String optionChoice = request.getParameter("optionChoice");
    String memberName = request.getParameter("mname");
    String memberType = request.getParameter("otype");

    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    MessageFormat msgFmt;
    String msg ="";
        Hashtable params = new Hashtable();
    String tab = "";
    String cancelURL="";
    String pageName = request.getParameter("pageName");
    // Resync returns to the posted pageName rather than the confirmation page, and its cancel URL
    // leads back to the disks tab. The disk group name is taken from the bean, not from the
    // request.
    if(optionChoice != null && optionChoice.equals("RESYNC_DISKS")) {
      tab= "disksTab";
      params.put("event", tab);
      params.put("oname", dgName);
      cancelURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      request.setAttribute("cancelURL", cancelURL);
      msgFmt = new MessageFormat(osmrb.getString("ONLINE_SURE_MSG"), NLSUtil.getClientLocale(request));
      memberType = getMemberType(pageInfo);
      dgName = ((DiskGroup)getBean(pageInfo)).getName();
      String onlineObjectType = osmrb.getString("DISKS");
      Object[] args = {onlineObjectType.toLowerCase(NLSUtil.getClientLocale(request)), memberName, dgName};
      msg = msgFmt.format(args);
      setRequestAttributesForAdminOps(pageInfo, params, dgName, memberName, "DISK" , optionChoice, msg );
      return pageName;
    }
    // Pick the tab to return to from the member type
    if(memberType != null) {
            if(memberType.equals("PERFORMANCE")){
                tab= "performanceTab";
            } else if( memberType.equals("TEMPLATE")) {
                tab= "templatesTab";
            } else if (memberType.equals("FILE") || memberType.equals("DIRECTORY")) {
                tab= "filesTab";
            } else {
                tab= "disksTab";
            }
    }

        params.put("mname", memberName);
        params.put("event", tab);
        params.put("oname", dgName);
        if(optionChoice != null && optionChoice.equals("DELETE"))
        {
          // A failgroup delete message names all its disks. Its arguments are the all-disks text,
          // the type label and the failgroup name, without the disk group name.
          if("FAILGROUP".equals(memberType)) {
              msgFmt = new MessageFormat(osmrb.getString("DELETE_INFG_SURE_MSG"), NLSUtil.getClientLocale(request));
              Object[] fargs = {osmrb.getString("ALL_DISKS"), osmrb.getString(memberType), memberName};
              msg = msgFmt.format(fargs);
          } else {
              msgFmt = new MessageFormat(osmrb.getString("DELETE_SURE_MSG"), NLSUtil.getClientLocale(request));
              String deleteObjectType = osmrb.getString(memberType);
          if("DISK".equals(memberType)) {
                 deleteObjectType = osmrb.getString("DISKS");
              }
              Object[] args = {deleteObjectType.toLowerCase(NLSUtil.getClientLocale(request)), memberName, dgName};
              msg = msgFmt.format(args);
        }
      }
        else {
          if ("scrubDisk".equals(optionChoice)) {
              msgFmt = new MessageFormat(osmrb.getString("SCRUB_SCRUB_MSG"), NLSUtil.getClientLocale(request));
          }
          else {
            // The message key is built from the mapped command id plus "_SURE_MSG", so every
            // mapped command needs a matching bundle entry.
            msgFmt = new MessageFormat(osmrb.getString(getMappingCommandId(optionChoice) + "_SURE_MSG"), NLSUtil.getClientLocale(request));
          }
          // memberType is used as a bundle key, so a null or unknown type fails the lookup before
          // the message is built.
          String deleteObjectType = osmrb.getString(memberType);
          if("DISK".equals(memberType)) {
              deleteObjectType = osmrb.getString("DISKS");
          }
          Object[] args = {deleteObjectType.toLowerCase(NLSUtil.getClientLocale(request)), memberName};
          msg = msgFmt.format(args);
        }
        setRequestAttributesForAdminOps(pageInfo, params, dgName, memberName, memberType , optionChoice, msg );
        request.setAttribute("index", request.getParameter("index"));
        return "/database/osm/diskgroupConfirmation";
  }

  /**
   * Returns true only when the createOK parameter is present, after placing a success message on
   * the request. Disks use a fixed message; any other type uses its bundle label and the member
   * name.
   */
  private boolean processCreateOK(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (request.getParameter("createOK") != null) {
      Hashtable info = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      MessageFormat msgFmt;
      request.getParameter("oname");
      String type   = request.getParameter("otype");
      String mname  = request.getParameter("mname");
      String msg = "";
      if( type != null && type.equals("DISK")) {
        msg = osmrb.getString("ADD_DISK_SUCC_MSG");
      } else {
        Object[] args = {osmrb.getString(type), mname};
        msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"), NLSUtil.getClientLocale(request));
        msg = msgFmt.format(args);
      }
      info.put("mainText", msg);
      request.setAttribute("confirmation", info);
      return true;
    }
    return false;
  }

  /**
   * Builds the success message after a completed operation. The argument list has two entries when
   * a member name is posted and one otherwise, so the message pattern must only refer to arguments
   * that exist.
   */
  private boolean processUpdateOK(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (request.getParameter("updateOK") != null) {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
      String msg;
      Object[] args = null;
      MessageFormat msgFmt = null;
      String mname = request.getParameter("mname");
      String type = request.getParameter("otype");
      String optionChoice = request.getParameter("updateOK");
      if (mname != null) {
        args = new Object[2];
        args[0] = osmrb.getString(type);
                args[1] = mname;
        } else {
        args = new Object[1];
        args[0] = osmrb.getString(type);
      }
      if (optionChoice.equals("MODIFY")) {
        msgFmt = new MessageFormat(rb.getString("SUCCESS_MOD_OBJ_WITH_ARGS"),
                                   NLSUtil.getClientLocale(request));
      } else if (optionChoice.equals("DELETE")) {
        // Compares localized labels, so a disk delete reads in the plural form of the disk label.
        if (args[0].equals(osmrb.getString("DISK"))) {
          args[0] = osmrb.getString("CAPS_DISKS");
        }
        msgFmt = new MessageFormat(osmrb.getString("DELETE_SUCC_MSG"),
                                   NLSUtil.getClientLocale(request));
        DiskGroup dgBean = (DiskGroup)getBean(pageInfo);
        DiskGroupAttributes diskGrpAttr = (DiskGroupAttributes)dgBean.getCurrentAttributes();
        if (dgBean.isVersionGte11gSmartScan()) {
          // A change in disk type from 1 before the delete to 0 after it selects the smart scan
          // delete message instead of the generic one.
          short typeOfCurrentDisks = dgBean.getMemberDisksDataSource().getTypeOfDisks(true);
          short typeOfNextDisks = dgBean.getMemberDisksDataSource().getTypeOfDisks(false);
          if ((typeOfCurrentDisks == 1) && (typeOfNextDisks == 0) ) {
             msgFmt = new MessageFormat(osmrb.getString("SMART_SCAN_DELETE_SUCC_MSG") , NLSUtil.getClientLocale(request));
          }
        }
      } else if(optionChoice.equalsIgnoreCase("scrubDisk")) {
            msgFmt = new MessageFormat(osmrb.getString("SCRUB_SUCC_MSG"), NLSUtil.getClientLocale(request));
      } else {
        msgFmt = new MessageFormat(osmrb.getString(getMappingCommandId(optionChoice) + "_SUCC_MSG"),
                                   NLSUtil.getClientLocale(request));
      }
      msg = msgFmt.format(args);
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      info.put("mainText", msg);
      request.setAttribute("confirmation", info);
      return true;
    }
    return false;
  }

  private boolean isOperationPending(PageInfo pageInfo) {
    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    // Only the exact string "0" means nothing is pending; any other value, including null, counts
    // as pending.
    if ("0".equals(bean.getOperationsCount())) {
        return false;
    }
    return true;
  }

  /**
   * Clears the bean's SQL option, then reloads only the data for the given tab: templates, the
   * files tree, or the whole bean for any other tab. A failure is reported through an errors
   * attribute on the request instead of being thrown.
   */
  private void reloadTab(String tab, PageInfo pageInfo) {
    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    bean.setSqlOption("");
    try {
      if ("templatesTab".equals(tab)){
        bean.reloadMemberTemplates();
      } else if ("filesTab".equals(tab)){
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        // The files tab is refreshed only for the refreshFiles event; other events on this tab
        // reload nothing.
        if(event.equals("refreshFiles")) {
          bean.setPageInfo(pageInfo);
          int index =0;
          try {
            // If the index is not a number it stays 0 and the first node is used.
            index = Integer.parseInt(request.getParameter("index"));
          } catch (NumberFormatException e) {
            if(s_log.isDebugEnabled())
              s_log.debug(" DiskGroupController.refreshFiles(): "+ e.getMessage());
          }
          CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), CacheManager.class.getName());
          ClientStateHGridDataProxy proxy = (ClientStateHGridDataProxy)cacheMgr.getCachedObject(request.getSession(false), "proxy");

          DictionaryData treeNode = null;
          try {
            // The parent of the indexed node is expanded again, so the directory that holds the
            // changed entry shows its current contents. A failure here is only logged and the tree
            // is left as it was.
            treeNode = (DictionaryData)proxy.getTreeNode(null, bean.getRootTree(), index);
            treeNode = DiskGroup.getParentNode(treeNode);
            bean.expandDirectory(treeNode, false);
          } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
              s_log.debug("DiskGroupController.refreshFiles(): Failed to update hgrid:"+e.getMessage());
            }
          }
        }
      } else {
        resetBean(pageInfo);
      }
    } catch (Exception e) {
      Hashtable errors = new Hashtable();
      errors.put("titleText", "SQL_ERROR");
      String errorString = "FAILED_TO_INITIALIZE"+ e.getMessage();
      errors.put("mainText", errorString);
      pageInfo.getServletRequest().setAttribute("errors", errors);
    }
  }

  protected String getDiskGroupName(PageInfo pageInfo) {

    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    if (bean != null) {
      return bean.getDiskGroupName();
    } else {
      return null;
    }
  }

}
