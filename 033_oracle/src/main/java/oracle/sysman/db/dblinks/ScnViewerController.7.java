package oracle.sysman.db.dblinks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dblinks.DB;
import oracle.sysman.emo.dblinks.DBLink;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import oracle.sysman.emo.dblinks.OverrideDBList;
import oracle.sysman.emo.dblinks.ResolveDBLinkBean;
import oracle.sysman.emo.dblinks.ResolveDBLinksList;
import oracle.sysman.emo.dblinks.ScnViewerCommandHandler;
import oracle.sysman.emo.dblinks.UnknownDBLinksList;

public class ScnViewerController extends DBController {
  private static final Log4jLogger s_log = Log4jLogger.getInstance("ScnViewerController");
  
  private static String DBLINK_PAGE = "/database/dblinks/dblinkViewer";
  private static String OVERIDE_PAGE = "/database/dblinks/override";
  private static String RESOLVE_DBLINK_PAGE ="/database/dblinks/resolveDBLink";
  private static String ADD_HOST_NAMED_CRED = "addHostCreds";
  private static String ADD_COMMON_DB_NAMED_CRED = "addCommonDBCreds";
  ResourceBundle m_rb;

/**
 * Save override details in UI list
 * @param pageInfo 
 * 
 */
  protected void saveOverrideDetails(PageInfo pageInfo, Hashtable<String, String> errors, boolean bShowError) {
    if (s_log.isDebugEnabled())
      s_log.debug("##### ScnViewerController:: overrideParametersDBList :: IN ");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
    OverrideDBList overrideUIdbl = bean.getOverrideDBUIList();
    
    ServletRequestDataSet dset =  new ServletRequestDataSet(request, "overrideParametersDBList");
    int blkSize = overrideUIdbl.getBlockSizeInteger();
    
    // Counts the rows shown on the current page: the rows from the 1-based start index to the end,
    // capped at the block size. For example, with 25 rows, start index 21 and block size 10, this
    // gives 5. With start index 1 it gives 25, which is capped to 10.
    int size =  (overrideUIdbl.getLength() - overrideUIdbl.getStartIndex()+1);
    size = (size > blkSize)?blkSize: size;
    
    for(int i=0;i< size;i++) {
      // The request fields are suffixed with the row number within the page, so that number is
      // shifted to a 0-based list position. With start index 21, page row 0 maps to list index 20.
      int idx = i + overrideUIdbl.getStartIndex() - 1;
      String connectDescriptor = request.getParameter("overrideParametersDBList:conndesc:"+i );
      String selectedDBCred = request.getParameter("overrideParametersDBList:selectedDBCred:"+i );
      String tnsAdminLoc = request.getParameter("overrideParametersDBList:tnsadminLoc:"+i );
      String health_rate = request.getParameter("overrideParametersDBList:health_rate:"+i );
      
      // Column 4 of the override list holds the DB object that is edited in place and then written
      // back with update().
      DB dbBean = (DB)overrideUIdbl.getDataAt(idx, 4);
       if (selectedDBCred != null && !selectedDBCred.trim().equals("")) 
         dbBean.setDbCredName(selectedDBCred);
         
      if(tnsAdminLoc != null && !tnsAdminLoc.trim().equals("")) 
          dbBean.setTnsAdminLoc(tnsAdminLoc);
 
      dbBean.setNewMappedConnStr(connectDescriptor);
      dbBean.setTnsAdminLoc(tnsAdminLoc);
      dbBean.setHealthRateParam(health_rate);
      // A non-empty rate turns the override flag on, but an empty rate never turns it off.
      if(health_rate!= null && !health_rate.equals("")){
          dbBean.setUseOverrideRate(true);
      }
      
     // update with data in UI bean
      overrideUIdbl.update(idx, dbBean);
    }


    // validation
    if (bShowError) {
        // The posted rows are already copied into the list before this check runs, so a missing
        // selection does not discard the user's edits.
        int[] selectedIndices = getSelectedIndices(dset, overrideUIdbl);
        if (selectedIndices.length <= 0) {
          errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_ITEM_SELECTION_INFO"));
          request.setAttribute("errors", errors);
          return;
        }
    }
  }

/**
 * handle Submit of override mappings input
 * @param pageInfo 
 * @return the validation errors, empty if there are none
 */
  protected Hashtable onSubmitOverrideForm (PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable<String, String> errors = new Hashtable<String,String>();
        
    saveOverrideDetails(pageInfo, errors);
     
    String pageName = pageInfo.getFileName();
    if (s_log.isDebugEnabled()) {
      s_log.debug("onSubmitOverrideForm :: pageName => "+pageName);
    }

    if (errors != null && !errors.isEmpty()) {
      ResourceBundle rb = oracle.sysman.emo.util.NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }

    return errors;
  }
  
  
  
  
  /**
 * Tests the selected overrides and saves them.
 * testAndSaveOverrides will be called with true value so the override will be saved
 * @param pageInfo
 * @return
 */
  protected String onSaveOverrides(PageInfo pageInfo) { 
    // Passing true makes the shared routine write the accepted override values back to the
    // original DB objects and record them in the override map.
    return testAndSaveOverrides(pageInfo, true);
    }
  
/**
 * Tests the selected overrides without saving them.
 * testAndSaveOverrides will be called with false value so the override- if new will not be saved
 * @param pageInfo
 * @return
 */
  protected String onTestOverrides(PageInfo pageInfo) {    
    // Passing false still runs the connection test, but skips the copy-back and the override-map
    // update.
    return testAndSaveOverrides(pageInfo, false);
  }
  /**
 * Common method for onTestOverrides & onSaveOverrides, it will try the selected conn desc & cred
 * with the DB, if new override details are changed    
 * @param pageInfo
 * @param bSave   
 * @return
 */
   private String testAndSaveOverrides (PageInfo pageInfo, boolean bSave) {    
    Hashtable<String, String> errors = new Hashtable<String,String>();
    Hashtable<String, String> success = new Hashtable<String,String>();
    
    
    if (s_log.isDebugEnabled())
      s_log.debug("##### cnViewerController:: onTestOverrides :: IN ");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
    OverrideDBList udbl = bean.getOverrideDBUIList();
    
    ServletRequestDataSet dset =  new ServletRequestDataSet(request, "overrideParametersDBList");
    int[] selectedIndices = getSelectedIndices(dset, udbl);
    if (selectedIndices.length <= 0) {
      errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_SELECTION_INFO"));
      request.setAttribute("errors", errors);
      return OVERIDE_PAGE;
    }
   
    DB dbBean;
    for(int i=0; i < selectedIndices.length; i++) {
      dbBean = (DB)udbl.getDataAt(selectedIndices[i], 4);
      
      if (s_log.isDebugEnabled())
        s_log.debug("##### scnViewerController:: onTestOverrides :: testConnection for "+dbBean.getTargetName());
      
      try {
        // Column 2 holds the target type. Together with the target name it forms the key for the
        // original DB object in the bean's map. The row object holds the edited values, and the
        // map object holds the stored ones.
        String type = (String)udbl.getDataAt(selectedIndices[i], 2);
        String key = ScnViewerCommandHandler.getDBMapKey(dbBean.getTargetName(), type);
        DB db = null;
        // The view is set before the map is read on every pass through the loop. If no original is
        // found under the key, the row is skipped with only a debug message.
        bean.setViewBy("2");
        java.util.HashMap dbMap = bean.getDbMap();
        
        // get orig object
        if(dbMap != null)
           db = (DB)dbMap.get(key);
         if(db == null) {  // debug msg
           if (s_log.isDebugEnabled())
             s_log.debug("##### scnViewerController:: onTestOverrides :: no DB found ");
         }
         else {
           EMCredential emCred = null;
           String dbCredName = null;
            // If the credential lookup fails, an error is recorded for the row but processing
            // continues. The name is still considered updated, so the test below still runs.
            try {
            	 dbCredName = dbBean.getDbCredName();
            	if(dbCredName != null)
            		emCred = DBLinkUtil.getEMCredential (dbCredName);
            }
            catch(EMCredentialException emEx) { 
              String msg = emEx.getMessage();
              if(msg==null)
                msg = m_rb.getString("EXCEPTION");
              errors.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION")+" "+m_rb.getString("FAILED"), msg );
              s_log.error("ScnViewerController::testConnection EMCredentialException: "+msg);
            }
            
            boolean credsUpdated =false;
            boolean connStrUpdated = false;
            
            // Any non-null credential name counts as a change, even one equal to the stored name,
            // so a chosen credential always triggers a connection test.
            if(dbCredName!= null)
            	credsUpdated = true;
            
            // A connect descriptor only counts as changed when both the old and new values are
            // non-null and differ. A null on either side leaves it unchanged.
            if(db.getNewMappedConnStr() != null && dbBean.getNewMappedConnStr()!= null )
              connStrUpdated = (!db.getNewMappedConnStr().equals(dbBean.getNewMappedConnStr()));
            
            boolean rateUpdated = false;
            
            // A rate change is only recognised when the version is known and the database is 11R2;
            // otherwise a different rate is ignored.
            if(db.getVersion() != null && db.getHealthRateParam()!= null  && dbBean.getHealthRateParam()!= null){
                rateUpdated = db.is11R2DB() &&  (!db.getHealthRateParam().equals(dbBean.getHealthRateParam())); 
                // check if it is 11R2 DB  set info if updated
            }
            
            boolean tnsUpdated = false;
            
            String newTns = dbBean.getTnsAdminLoc();
            String oldTns = db.getTnsAdminLoc();
            
            // Null and empty TNS locations are treated as equal, so clearing an unset field is not
            // a change.
            if(oldTns == null)
               oldTns = ""; // get around NP exceptions
            if(newTns == null)
               newTns = "";
            tnsUpdated = (!oldTns.equals(newTns));
            
            // A changed TNS location is written to the original DB object here, before the test,
            // so it takes effect even when only testing.
            if(tnsUpdated)
                db.setTnsAdminLoc(newTns);
            
            StringBuffer err = new StringBuffer();
          // Only credential or descriptor changes are tested against the database. Rate and TNS
          // changes are never tested.
          if(credsUpdated || connStrUpdated) { 
             // if creds or conn desc changed then will test
            
            // use the existing creds if not updated
            if(!credsUpdated)
              emCred = db.getDbCreds();
            
             if(!ScnViewerCommandHandler.testConnection(dbBean.getNewMappedConnStr(), 
                    emCred, err, db.getTargetName(), db.getTargetType()) ) {
                errors.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION")+" "+m_rb.getString("FAILED"), err.toString() );
                // A failed test skips both the save and the success message for this row. Other
                // selected rows are still processed.
                continue; // continue to the next entry
              
             }
             
          } // end of test connection
          
            // if test was a success then continue to update  data in UI bean
          if(bSave) {
             // if user has clicked save to retain override details
            if(credsUpdated)
                db.setDbCredName(dbBean.getDbCredName());
            if(rateUpdated){
                db.setHealthRateParam(dbBean.getHealthRateParam());
                db.setUseOverrideRate(true);
            }
            if(tnsUpdated)
                db.setTnsAdminLoc(dbBean.getTnsAdminLoc());
            
            // The descriptor is copied back on every save, even when unchanged.
            db.setNewMappedConnStr(dbBean.getNewMappedConnStr());
              
              // The flags form a bitmask: credentials = 1, descriptor = 2, rate = 4, TNS = 8. For
              // example, a credential plus TNS change gives 9. The override map is only updated
              // when at least one bit is set.
              int flags=0;
              // set flags
                if( credsUpdated || connStrUpdated || rateUpdated || tnsUpdated) {
                    if(credsUpdated)
                       flags +=0x01;
                    if(connStrUpdated)
                       flags +=0x02;
                    if(rateUpdated)
                       flags +=0x04;
                    if(tnsUpdated)
                      flags +=0x08;
                    
                    bean.updateOverRideMap(dbBean, success, flags);
                }
          } // end of bSave
            
            if(!bSave) {
              // When testing, rows without credential or descriptor changes report "no changes"
              // rather than "success", since nothing was tested.
              if(!credsUpdated && !connStrUpdated){
                success.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION"),
                             m_rb.getString("NO_CHANGES") );
              }
              else {
                success.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION"),
                             m_rb.getString("SUCCESS") );
              }
            }
            else  {
               String saved= m_rb.getString("SAVED");
               // The saved message includes the DBRole attribute of the credential that was used.
               if(credsUpdated)
                 saved += new String( emCred.getAttributeValue("DBRole"))+" " + m_rb.getString("SAVED_CREDS");
               if(connStrUpdated)
                 saved += m_rb.getString("SAVED_CONN_DESC");
               
               if(rateUpdated)
                  saved += m_rb.getString("SAVED_NEW_RATE");
               if(tnsUpdated)
                  saved += m_rb.getString("SAVED_NEW_TNS");
               
               if(!credsUpdated && !connStrUpdated && !rateUpdated && !tnsUpdated) {
                 success.put(dbBean.getTargetName(),
                             m_rb.getString("NO_CHANGES") );
                }
               else {
                 success.put(dbBean.getTargetName()+" : " +saved,
                             m_rb.getString("SUCCESS") );
               }
            }
        } // end of db!=null
      }
      catch(Exception e) {
          String msg = e.getMessage();
          // The stack trace is logged only when the exception has no message. Otherwise only the
          // message reaches the error table.
          if(msg==null) {
              msg = m_rb.getString("EXCEPTION");
              DBLinkUtil.logStackTrace(e);
          }
          errors.put(dbBean.getTargetName()+" : " +m_rb.getString("TEST_CONNECTION")+" "+m_rb.getString("FAILED"), msg );
      }
    }


    // set the errors and info messages on the request
    if (!errors.isEmpty()) {
      request.setAttribute("errors", errors);
    }
    if (!success.isEmpty()) {
      request.setAttribute("info", success);
    }

    if (s_log.isDebugEnabled())
      s_log.debug("##### scnViewerController:: onTestOverrides :: OUT ");
   
    return OVERIDE_PAGE;
  }
  
  /**
 * reset the searchUnknownDBLink bean and unknownDBLinksCollection
 * @param bean 
 */
  private void clearUnknownLinkFilter(DBLinkViewerBean bean) {

    if (bean == null)
    return;
   
    DBLink searchUnknownDBLink = bean.getSearchUnknownDBLink();
    UnknownDBLinksList udbl = bean.getUnknownDbLinksUIList();
        
    if (searchUnknownDBLink != null)
          searchUnknownDBLink.clearSearchCriteria();
    
    // Restoring is only needed when a filtered list exists and is non-empty, since an empty
    // filtered list already means "no filter".
    if (udbl != null 
        && udbl.getFilteredUnknownDBLinksCollection() != null 
         && udbl.getFilteredUnknownDBLinksCollection().size() > 0) {
      
      // A clone is stored so that later filtering of the displayed list cannot change the full
      // collection.
      ArrayList<DBLink> clone = (ArrayList<DBLink>)udbl.getUnknownDBLinksCollection().clone(); 
      udbl.setFilteredUnknownDBLinksCollection(clone);
    }
            
  }
   /**
 * Generate url for common db/host credential 
 * @param pageInfo 
 * @param rowIndex index of row to be updated
 * @param targetName 
 * @param targetType 
 * @param rowTarget 
 * @param rowType 
 * @param sourceType 
 * @return javascript method to open credential lov poper page
 **/
  private String getCredLovURL(PageInfo pageInfo, String event, int rowIndex, 
                              String targetName, String targetType,
                              String rowTarget, String rowType, String sourceType) {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap<String,String> map = new HashMap<String,String>();
    map.put("target", targetName);
    map.put("type", targetType);
    map.put("rowTarget", rowTarget);
    map.put("rowType", rowType);
    map.put("event", event);
    map.put("sourceType", sourceType);
    // A negative row index leaves out the row parameter entirely.
    if (rowIndex >= 0)
      map.put("credRowIndex", String.valueOf(rowIndex));
    map.put("_em.noNav", "true");
    String lovURL = URLUtil.getURL(request.getContextPath() + "/console/database/dblinks", map);
    //get Lov URL
    String url = "openWindow(window, '" + lovURL + "', 'lovWindow', " + 
    "{width:750, height:550}, true, 'dialog', '');";

    return url;  
  }
  
  protected String onResolveDBLink(PageInfo pageInfo) {
    
    if (s_log.isDebugEnabled())
      s_log.debug("##### ScnViewerController:: onResolveDBLink :: IN ");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Fetch values from request
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
    UnknownDBLinksList udbl = bean.getUnknownDbLinksUIList();
    
    ServletRequestDataSet dset =  new ServletRequestDataSet(request, "unknownDbLinkTable");
    int[] selectedIndices = getSelectedIndices(dset, udbl);
    if (selectedIndices.length <= 0) {
      Hashtable<String, String> errors = new Hashtable<String,String>();
      errors.put(m_rb.getString("NO_SELECTION"), m_rb.getString("NO_SELECTION_DB_LINK_INFO"));
      request.setAttribute("errors", errors);
      return DBLINK_PAGE;
    }

    oracle.sysman.emo.util.NLSUtil.getBundle(DBMsg.class.getName(), request);

    ResolveDBLinksList resUIdbl = bean.getResolveDBLinksUIList();
     
     ArrayList<String> commonDBNamedCreds = null;
     ArrayList<String> commonHostNamedCreds = null;
     // The resolve list is reset on each call, but the common DB and host credential lists are
     // cached on it and fetched only while they are null.
     resUIdbl.reset();
     
    if (resUIdbl.getCommonDBCredList() == null) {
        commonDBNamedCreds =  DBLinkUtil.getCredsList(null, "oracle_database", "oracle_database", null);
        resUIdbl.setCommonDBCredList(commonDBNamedCreds);
    }
    else
        commonDBNamedCreds = resUIdbl.getCommonDBCredList();
    
    if(resUIdbl.getCommonHostCredList() == null) {
        commonHostNamedCreds =  DBLinkUtil.getCredsList(null, "host", "host", null);
        resUIdbl.setCommonHostCredList(commonHostNamedCreds);
    }
    else
        commonHostNamedCreds = resUIdbl.getCommonHostCredList();
      
          
    // add only those that have been selected
    ArrayList unknownLnkList = null;
    unknownLnkList = udbl.getFilteredUnknownDBLinksCollection();
    // An empty filtered collection is treated the same as no filter. The selected indices are then
    // looked up in whichever collection is chosen here.
    if(unknownLnkList == null || unknownLnkList.size()== 0)// means filter is not applied
        unknownLnkList = udbl.getUnknownDBLinksCollection();  
 
    for (int i=0; i < selectedIndices.length; i++) {
       ResolveDBLinkBean resDBLinkBean = new ResolveDBLinkBean();
       String name = (String)udbl.getDataAt(selectedIndices[i], 0);
       int pointIdx = 0;
       String newName = (String)udbl.getDataAt(selectedIndices[i], 5);
       String dbLinkName = (String)udbl.getDataAt(selectedIndices[i], 1);
       if(newName == null)
          newName = dbLinkName;
       pointIdx = newName.indexOf(".");
       if(pointIdx != -1)
          newName = newName.substring(0, pointIdx);
       DBLink lnk = (DBLink) unknownLnkList.get(selectedIndices[i]);
       DB lnksrc = lnk.getParentDB();
       if(lnksrc != null) {
        resDBLinkBean.setSrcHost(lnksrc.getHost());
        resDBLinkBean.setSrcSid(lnksrc.getSid());
        resDBLinkBean.setOraHome(lnksrc.getOraHome());
       }

       resDBLinkBean.setTarget(name);
       resDBLinkBean.setTargetName(lnksrc.getTargetName());
       resDBLinkBean.setTargetType(lnksrc.getTargetType());
       resDBLinkBean.setDbLinkName(lnk.getName());
       resDBLinkBean.setOwner((String)udbl.getDataAt(selectedIndices[i], 2));
       // The global name is taken directly from column 5, including any domain part.
       resDBLinkBean.setGlobalDBName((String)udbl.getDataAt(selectedIndices[i], 5));
       resDBLinkBean.setConnectDescriptor((String)udbl.getDataAt(selectedIndices[i], 3));
       
       ArrayList<String> dbNamedCreds = new ArrayList<String>();
       // The common list is copied per row, so removing the placeholder entry does not alter the
       // cached list.
       dbNamedCreds.addAll(commonDBNamedCreds);
       dbNamedCreds.remove(m_rb.getString("NO_SELECTION_ITEM"));
       resDBLinkBean.setDbNamedCreds(dbNamedCreds);
       
       // Host credentials depend on each link's source target, so they are fetched for every row
       // instead of being cached.
       ArrayList<String> hostNamedCreds = DBLinkUtil.getCredsList(lnksrc.getTargetName(), lnksrc.getTargetType(), "host", null);
       hostNamedCreds.remove(m_rb.getString("NO_SELECTION_ITEM"));
       resDBLinkBean.setHostNamedCreds(hostNamedCreds);
       resDBLinkBean.setDbCredUrl(getCredLovURL(pageInfo,ADD_COMMON_DB_NAMED_CRED,
                                                i, targetName, targetType, null, 
                                                lnksrc.getTargetType(),"resolve") );
       resDBLinkBean.setHostCredUrl(getCredLovURL(pageInfo,ADD_HOST_NAMED_CRED,
                                                  i, targetName, targetType,  
                                                  lnksrc.getTargetName(), 
                                                  lnksrc.getTargetType(),
                                                  "resolve") );
       String origConnDesc = (String)udbl.getDataAt(selectedIndices[i], 3); 
       if(origConnDesc == null)
          origConnDesc = resDBLinkBean.getGlobalDBName();
       resDBLinkBean.setOrigConnectDescriptor(origConnDesc);
       // add to the links already in the list
       resUIdbl.getResDBLinksList().add(resDBLinkBean);
    }

    resUIdbl.populate();
    
    // The populated list is cached for the resolve page before the unknown-link filter is cleared.
    setMyCachedObject(pageInfo, "resDBLinkUI", resUIdbl);
    clearUnknownLinkFilter(bean);
    return RESOLVE_DBLINK_PAGE;
   }

 
}
