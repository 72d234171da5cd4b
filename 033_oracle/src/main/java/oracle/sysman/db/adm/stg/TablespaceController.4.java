package oracle.sysman.db.adm.stg;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.tablespace.TSOccupantMoveBean;
import oracle.sysman.emo.adm.storage.tablespace.TSStorage;
import oracle.sysman.emo.adm.storage.tablespace.TSThresholds;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;

/**
 * Handles tablespace form pages: copies submitted values into the bean picked by page name,
 * validates per event, and clears the cached beans on reset.
 */
public class TablespaceController extends StorageObjectController
{
  protected static String DELETE_DATAFILE_CONF_PAGE        = "database/storage/tablespace/deleteDatafileConf";
  protected static String GENERAL_PAGE        = "/database/storage/tablespace/generalPage";
  protected static String EM2GO_GENERAL_PAGE = "/database/em2go/storage/tablespace/generalPage";
  protected static String STORAGE_PAGE        = "/database/storage/tablespace/storagePage";
  protected static String THRESHOLDS_PAGE     = "/database/storage/tablespace/thresholdsPage";

  protected static String THRESHOLDS_DEFAULTS_PAGE   = "/database/storage/tablespace/thresholdsDefaultsPage";

  protected static String VIEW_PAGE           = "/database/storage/tablespace/viewPage";
  protected static String OFFLINE_PAGE        = "/database/storage/tablespace/offlineOptions";
  protected static String DELETE_PAGE         = "/database/storage/tablespace/deleteConfirmation";
  protected static String EDIT_DATAFILE_PAGE = "/database/storage/tablespace/inlineDatafilePage";
  protected static String EM2GO_EDIT_DATAFILE_PAGE = "/database/em2go/storage/tablespace/inlineDatafilePage";
  protected static String MOVE_OCCUPANT_DESTINATION_PAGE = "/database/storage/tablespace/moveOccupantDestinationPage";
  protected static String MOVE_OCCUPANT_SCHEDULE_PAGE = "/database/storage/tablespace/moveOccupantSchedulePage";
  protected static String ENCRYPTION_OPTION_PAGE   = "/database/storage/tablespace/encryptionOptionsPage";

  /**
   * Copies the submitted form values into the bean of the submitted page and validates them.
   * Returns the validation errors, or null for pages that submit nothing.
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    Hashtable errors = null;

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // Makes sure a session exists; the returned session is not used here.
    request.getSession(true);
    String eventName = Em2goUtil.getParameterFromRequest(request,"event");

    Object bean = null;

    // A request without pageName submits nothing and yields no errors.
    if (pageName == null)
      return null;

    // pages without form data to store
    if (pageName.equals(VIEW_PAGE) ||
          pageName.equals("/database/storage/tablespace/showSegments") ||
          pageName.equals("/database/storage/tablespace/showSegmentExtents") ||
          pageName.equals("/database/storage/tablespace/showSegmentsProcess") ||
          pageName.equals("/database/storage/tablespace/showExtentsProcess") ||
          pageName.equals("/database/storage/tablespace/reevalTSFullProcess") ||
          pageName.equals(DELETE_DATAFILE_CONF_PAGE))
    {
      return null;
    }
    else if (pageName.equals(GENERAL_PAGE) ||
             pageName.equals(OFFLINE_PAGE) ||
             pageName.equals(DELETE_PAGE) ||
			 pageName.equals("/database/storage/tablespace/adoPage")  ||
             pageName.equals(ENCRYPTION_OPTION_PAGE) ||
             pageName.equals(EM2GO_GENERAL_PAGE)||
             pageName.equals("/database/storage/tablespace/tbsImcPage"))
    {
      bean = getTablespaceBean(pageInfo);
    }
    else if (pageName.equals(EDIT_DATAFILE_PAGE) ||
             pageName.equals(EM2GO_EDIT_DATAFILE_PAGE))
    {
      // The datafile bean comes from the cache and may be null, which the edit branch checks.
      bean = getCachedObject(pageInfo, "dbfBeanfromTbs");
    }
    else if (pageName.equals(THRESHOLDS_PAGE) || pageName.equals(THRESHOLDS_DEFAULTS_PAGE))
    {
      bean = getTSThresholdsBean(pageInfo);
    }
    else
    {
      // Any other page name falls back to the storage bean.
      bean = getTSStorageBean(pageInfo);
    }

    errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if(pageName.equals("/database/storage/tablespace/tbsImcPage"))
    {
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("imcEnabled");
      checkboxNames.addElement("cellmemoryEnabled");
      // The IMC settings sit on a nested bean, so they need their own copy pass, with the two
      // checkbox field names passed.
      BeanUtils.setPropertiesFromRequest(((Tablespace)bean).getImcBean(),request, errors, checkboxNames);

      if(((Tablespace)bean).getImcBean().isImcEnabled())
      {
        if(((Tablespace)bean).getImcBean().getCompression() == null ||
           (((Tablespace)bean).getImcBean().getCompression().trim()).isEmpty())
          ((Tablespace)bean).getImcBean().setCompression("IMC_NO_COMPRESSION");
          // These option clears run whenever IMC is enabled, not only when the compression default
          // was just filled in. Any compression other than capacity-based drops the capacity
          // option.
          if(!((Tablespace)bean).getImcBean().getCompression().equals("IMC_CAPACITY_BASED_COMPRESSION"))
            ((Tablespace)bean).getImcBean().setCapacityOption("");
          if(!((Tablespace)bean).getImcBean().getCompression().equals("IMC_QUERY_BASED_COMPRESSION"))
            ((Tablespace)bean).getImcBean().setQueryOption("");

        if(((Tablespace)bean).getImcBean().getPriority() == null ||
           (((Tablespace)bean).getImcBean().getPriority().trim()).isEmpty())
          ((Tablespace)bean).getImcBean().setPriority("IMC_PRIORITY_DELAYED");
          // The delayed priority, given or defaulted, always discards a leftover priority option.
          if(((Tablespace)bean).getImcBean().getPriority().equals("IMC_PRIORITY_DELAYED"))
            ((Tablespace)bean).getImcBean().setPriorityOption("");

        if(((Tablespace)bean).getImcBean().getDistribution() == null ||
           (((Tablespace)bean).getImcBean().getDistribution().trim()).isEmpty())
          ((Tablespace)bean).getImcBean().setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
        if(((Tablespace)bean).getImcBean().getService() == null ||
           (((Tablespace)bean).getImcBean().getService().trim()).isEmpty())
        {
          ((Tablespace)bean).getImcBean().setService("IMC_SERVICE_DEFAULT_LABEL");
          ((Tablespace)bean).getImcBean().setServiceName("");
        }
        if(((Tablespace)bean).getImcBean().getDuplicate() == null ||
           (((Tablespace)bean).getImcBean().getDuplicate().trim()).isEmpty())
          ((Tablespace)bean).getImcBean().setDuplicate("IMC_DUPLICATE_ALL_LABEL");
      }

      // The cell memory default is applied even when IMC is disabled, so it is never left null or
      // blank.
      if(((Tablespace)bean).getImcBean().getCellMemory() == null ||
          (((Tablespace)bean).getImcBean().getCellMemory().trim()).isEmpty())
        ((Tablespace)bean).getImcBean().setCellMemory("IMC_CAPACITY_BASED_COMPRESSION");
    }

    if (pageName.equals(GENERAL_PAGE) || pageName.equals(EM2GO_GENERAL_PAGE))
    {
      Vector checkboxNames = new Vector();

      // Without a cached tablespace bean the method returns null, so nothing is validated.
      if(bean == null)
      {
        // no cached bean to fill
        return null;
      }
      
      checkboxNames.addElement("defaultTemp");
      checkboxNames.addElement("defaultPermanent");
      EMConnection conn = getEMConnection(pageInfo);
      // The encrypt checkbox is handled only on 11.0 or later; a null connection counts as older.
      if (conn != null && conn.isVersionEqualOrHigher("11.0"))
    	  checkboxNames.addElement("encrypt");
      if(((Tablespace)bean).isCreating())
      {
        checkboxNames.addElement("singleDatafile");
        checkboxNames.addElement("useOMF");
      }

      ((Tablespace)bean).setUndoRetentionGuarantee(request.getParameter("undo_guarantee"));

      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
      // An unchecked box sends no parameter, so absence means false. This runs only for 11.0 or
      // later, matching the checkbox list.
      if (conn != null && conn.isVersionEqualOrHigher("11.0"))
      {
        if(request.getParameter("encrypt")!=null)
          ((Tablespace)bean).setAllowEncrypted(true);
        else
          ((Tablespace)bean).setAllowEncrypted(false);
      }
	  // The single-datafile check is skipped for "uncheck"; its result replaces the errors table.
	  if(!eventName.equals("uncheck"))
      errors = ((Tablespace)bean).validateSingledatafileinformsubmission(errors);
      // An offlineMode error is always discarded on the general page, whichever step reported it.
      if (errors.get("offlineMode") != null)
        errors.remove("offlineMode");
      BeanUtils.setPropertiesFromRequest(getTSDatafilesUIBean(pageInfo, false), request, errors);
      BeanUtils.setPropertiesFromRequest(getGeneralPageUIBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getExtentMgmtUIBean(pageInfo), request, errors);
	  
	  // These events only toggle form state, so full validation is skipped and the page can
	  // redisplay without errors.
	  if ((eventName != null) && ("uncheck".equals(eventName) || "checkBFT".equals(eventName) || 
			  "checkOMF".equals(eventName))){
		  // don't do any validation
	  }
	  else {
	      ((Tablespace)bean).validate(errors);
	  }
      // For add, edit and delete of datafiles, a datafilesTable error is dropped so that it does
      // not block the event.
      if (errors.get("datafilesTable") != null && 
    		  (eventName.equals("deleteDatafile") || eventName.equals("addDatafile") || eventName.equals("editDatafile")))
    	  errors.remove("datafilesTable");

    }
    else if (pageName.equals(EDIT_DATAFILE_PAGE) || pageName.equals(EM2GO_EDIT_DATAFILE_PAGE))
    {
      Vector checkboxNames = new Vector();

      if(bean == null)
      {
        // no cached bean to fill
        return null;
      }
      
      checkboxNames.addElement("datafileAutoExtend");
      checkboxNames.addElement("datafileReuse");

      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
      // Events that only change the datafile form's shape, and "go", skip datafile validation.
      if (("changeType".equals(eventName)) || ("changeOMF".equals(eventName)) || ("reselectDiskGroup".equals(eventName))){
    	  // don't do any validation for these events
      }
      else if (eventName.equals("go")) {
    	  // nor for the "go" event
    	  }
      else {
	      ((Datafile)bean).validate(errors);
      }
    }
    else if (pageName.equals(DELETE_PAGE))
    {
      Vector checkboxNames = new Vector();

      if(bean == null)
      {
        // no cached bean to fill
        return null;
      }

      checkboxNames.addElement("cascadeDelete");

      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    }
    else if (pageName.equals(STORAGE_PAGE))
    {
      BeanUtils.setPropertiesFromRequest(getExtentMgmtBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getExtentMgmtUIBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getStorageClauseBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getStorageClauseUIBean(pageInfo), request, errors);
      BeanUtils.setPropertiesFromRequest(getTSStorageUIBean(pageInfo), request, errors);

      TablespaceController.setTSStoragePropertiesFromRequest(getTSStorageBean(pageInfo), request, errors);
      // Validation runs after all storage beans are filled, so that it sees the submitted values.
      getTablespaceBean(pageInfo).validate(errors);
      TSStorage tsStorage = getTSStorageBean(pageInfo);
      // hybrid columnar compression with the row level locking option gets its own compression code
      if(tsStorage!=null && tsStorage.isEnhancedHybridColumnarCompressionEnabled()) {
          if(tsStorage.isCompressHybridColumnarQueryLow()){
              if(util.isValidString(request.getParameter("compressionQueryRll"))){
                  tsStorage.setCompress(14);
              }
            }
            else if(tsStorage.isCompressHybridColumnarQueryHigh()){
                if(util.isValidString(request.getParameter("compressionQueryRll"))){
                    tsStorage.setCompress(15);
                }
            }
            else if(tsStorage.isCompressHybridColumnarArchiveLow()){
              if(util.isValidString(request.getParameter("compressionArchiveRll"))){
                tsStorage.setCompress(16);
              }
            }
            else if(tsStorage.isCompressHybridColumnarArchiveHigh()){
              if(util.isValidString(request.getParameter("compressionArchiveRll"))){
                tsStorage.setCompress(17);
              }
            }

        }
    }
    else if (pageName.equals(THRESHOLDS_PAGE))
    {
      ((TSThresholds)bean).validate(errors);
    }
    else if (pageName.equals(THRESHOLDS_DEFAULTS_PAGE))
    {
      // A cancel leaves the defaults unvalidated so the user can back out with bad input.
      if (!eventName.equals("defaultThresholdsCancel"))
        ((TSThresholds)bean).validateDefaults(errors);
    }
    else if(pageName.equals(MOVE_OCCUPANT_DESTINATION_PAGE))
    {
      BeanUtils.setPropertiesFromRequest(getOccupantMoveBean(pageInfo), request, errors);
    }
    else if(pageName.equals(MOVE_OCCUPANT_SCHEDULE_PAGE))
    {
      TSOccupantMoveBean moveBean = getOccupantMoveBean(pageInfo);
      BeanUtils.setPropertiesFromRequest(moveBean, request, errors);
      BeanUtils.setPropertiesFromRequest(moveBean.getJobScheduleBean(), request, errors);
    }
    else if (pageName.equals("/database/storage/tablespace/adoPage"))
    {
        Tablespace tablespaceBean = getTablespaceBean(pageInfo);
 	    // A policy is read and checked only while a tablespace is being created.
 	    if(tablespaceBean.isCreating())
 	    {   	
          Policy policy =tablespaceBean.getPolicy();
		  setPolicy(policy, request);
 	      tablespaceBean.validatePolicy(policy,errors);
 	    }
    }
    
    // A non-empty result gets localized title and main text and is also stored on the request. An
    // empty table means the page passed; null means it submitted nothing.
    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), NLSUtil.getClientLocale(request));
      request.setAttribute("errors", errors);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("PLEASE_CORRECT_ERROR"));
    }
    return errors;
  }

  /**
   * Resets the base beans and drops all tablespace beans held in the cache.
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    // Base beans are reset first, then every tablespace bean is cleared so that the next page
    // starts fresh.
    super.resetBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // remove the cached beans so that stale values are not displayed
    setCachedObject(pageInfo, "dbfBeanfromTbs", null);
    setCachedObject(pageInfo, "tablespace", null);
    setCachedObject(pageInfo, "tsDatafiles", null);
    setCachedObject(pageInfo, "tsStorage", null);
    setCachedObject(pageInfo, "extentMgmt", null);
    setCachedObject(pageInfo, "storageClause", null);
    setCachedObject(pageInfo, "generalPageUI", null);
    setCachedObject(pageInfo, "tsExtentMgmtUI", null);
    setCachedObject(pageInfo, "storageClauseUI", null);
    setCachedObject(pageInfo, "tsStorageUI", null);
    setCachedObject(pageInfo, "tsDatafilesUI", null);
    setCachedObject(pageInfo, "thresholdsBean", null);
    setCachedObject(pageInfo, "tsOccupantsUI", null);

    // The move bean is removed by key under this class name, not by setting it to null.
    removeCachedObject(request.getSession().getServletContext(), request, this.getClass().getName(), "occupantMoveBean");
    setCachedObject(pageInfo, "tsOccupants", null);
    
    // Clearing the selected index keeps it from pointing into a datafile list that is gone.
    setCachedObject(pageInfo, "selectedDatafileBeanIndex", null);

    removeTablespaceMapCachedObjects(pageInfo);
  }

  /**
   * Remove Tablespace Map cached objects
   * @param pageInfo page information
   */
  private void removeTablespaceMapCachedObjects(PageInfo pageInfo)
  {
    setCachedObject(pageInfo, "showSegmentsBean", null);
    setCachedObject(pageInfo, "segmentExtentsBean", null);

    // The segments graph is stored in the session through the CacheManager service, so it is
    // removed there, not through setCachedObject.
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), 
                                                                     "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheManager.removeCachedObject(pageInfo.getServletRequest().getSession(true), 
                                    "showSegmentsGraph");
  }

}
