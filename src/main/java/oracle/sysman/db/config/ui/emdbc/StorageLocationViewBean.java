/*
 * Backs a storage-location page in a database-creation flow. Return listeners take the value
 * picked in a dialog, either a disk group's name or the first row of a file-browser selection, and
 * write it into one of two places: the DbCreateBean reached through the page-flow-scoped
 * CreateDbDataBean, or the selected row of a redo or archive log table. Each listener then queues
 * a partial refresh of the matching text component. Lock handlers flip flags on CreateDbDataBean,
 * and the is-getters read them back for the page. The two cancel handlers copy log locations
 * between the view-scoped StorageLocationPageModel and DbCreateBean, in a direction set by the
 * dialog outcome. The class has no instance state beyond its logger, and methods resolve the beans
 * again on every call.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class StorageLocationViewBean
{
  private static final Logger s_log      = Logger.getLogger(StorageLocationViewBean.class);

  public StorageLocationViewBean() {
  }
  
  /**
   * Handles the disk-group dialog's return for the database area. A null return value leaves both
   * the bean and the page untouched; otherwise the disk group's name becomes the storage location.
   */
  public void returnListenerForASM(ReturnEvent event){
    Object o = event.getReturnValue();
    if(o != null)
    {
      DiskGroupAttributes dg = (DiskGroupAttributes)event.getReturnValue();
      DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
      bean.setStorageLocation(dg.getDgName());
      UIComponent storageLocText = (UIComponent)event.getSource();
      // The lookup is relative to the event source's naming container. If dbLocID is not found
      // there, the bean is still updated but no refresh is queued.
      storageLocText  = storageLocText.findComponent("dbLocID");
      if(storageLocText != null)
        AdfUtil.addPartialTarget(storageLocText);
      }
    
  }
  
  /**
   * Same flow as returnListenerForASM, but it sets the recovery area location and refreshes
   * recLocID instead of dbLocID.
   */
  public void returnListenerForASMRecovery(ReturnEvent event){
    Object o = event.getReturnValue();
    if(o != null)
    {
      DiskGroupAttributes dg = (DiskGroupAttributes)event.getReturnValue();
      DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
      bean.setRecoveryAreaLocation(dg.getDgName());
      UIComponent storageLocText = (UIComponent)event.getSource();
      storageLocText  = storageLocText.findComponent("recLocID");
      if(storageLocText != null) {
        AdfUtil.addPartialTarget(storageLocText);
      }
      
      }
      
    
  }
  
  /**
   * Handles the file browser's return for the database area. It expects a non-empty list of row
   * maps and reads only the first row, so any further selected entries are ignored.
   */
  public void returnListenerForDatabaseLoc(ReturnEvent event){
   
    String finalVal = "";
    
    ArrayList selFiles = (ArrayList)event.getReturnValue(); 
    if(selFiles != null)
    {
      Map oneRow = (Map)selFiles.get(0);
      Boolean isDir = (Boolean)oneRow.get("isDirectory");
      String parentPath = (String)oneRow.get("path") ;
      String filename = (String)oneRow.get("name") ;
      String type = (isDir.equals(Boolean.TRUE))?"dir":"file"; 
      DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
      // Path and name are joined with no separator added, so the path must already end with one.
      // For example, path "/u01/app/" and name "oradata" give "/u01/app/oradata".
      bean.setStorageLocation(parentPath + filename);
      UIComponent storageLocText = (UIComponent)event.getSource();
      storageLocText  = storageLocText.findComponent("dbLocID");
      if(storageLocText != null)
        AdfUtil.addPartialTarget(storageLocText);
      }
    
  }
  
  
  /**
   * Mirrors returnListenerForDatabaseLoc: it writes the first selected row's joined path into the
   * recovery area location and refreshes recLocID.
   */
  public void returnListenerForRecoveryLoc(ReturnEvent event){
  
    String finalVal = "";
    
    ArrayList selFiles = (ArrayList)event.getReturnValue(); 
    if(selFiles != null)
    {
      Map oneRow = (Map)selFiles.get(0);
      Boolean isDir = (Boolean)oneRow.get("isDirectory");
      String parentPath = (String)oneRow.get("path") ;
      String filename = (String)oneRow.get("name") ;
      String type = (isDir.equals(Boolean.TRUE))?"dir":"file"; 
      DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
      bean.setRecoveryAreaLocation(parentPath + filename);
      UIComponent recLocText = (UIComponent)event.getSource();
      recLocText  = recLocText.findComponent("recLocID");
      if(recLocText != null)
        AdfUtil.addPartialTarget(recLocText);
      }
  }
  
  /**
   * Builds the variable list shown on the page. Five fixed names come first, each resolved for the
   * reference host. Then, only when template info exists, one entry is added per template
   * variable.
   */
  public ArrayList<DatabaseVariable> getDatabaseVariables()
  {
    ArrayList<DatabaseVariable> list = new ArrayList<DatabaseVariable>();

    // ADD System variable ORACLE_BASE and ORACLE_HOME
    DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
    list.add(new DatabaseVariable("ORACLE_BASE",
        bean.getDbcaVariableValueForReferenceHost("ORACLE_BASE")));
    list.add(new DatabaseVariable("ORACLE_HOME",
        bean.getDbcaVariableValueForReferenceHost("ORACLE_HOME")));
    list.add(new DatabaseVariable("DB_UNIQUE_NAME",
        bean.getDbcaVariableValueForReferenceHost("DB_UNIQUE_NAME")));

    list.add(new DatabaseVariable("DB_NAME",
        bean.getDbcaVariableValueForReferenceHost("DB_NAME")));
    list.add(new DatabaseVariable("SID",
        bean.getDbcaVariableValueForReferenceHost("SID")));

    // check if the template class in the bean is null. Then fetch the variables
    // associated
    if (bean.getTemplateInfo() != null){
      HashMap<String, String> templateVariables = bean.getTemplateInfo()
          .getVariables().getVariableMap();

      // HashMap key order is unspecified, so template variables follow the fixed five in no
      // guaranteed order.
      Set<String> keys = templateVariables.keySet();
      Iterator<String> keysIt = keys.iterator();
      while (keysIt.hasNext()) {
        String name = keysIt.next();
        // Only the names come from the template's map. Each value is looked up in the bean's own
        // variables, so a value edited in the bean wins over the template's.
        String value = (String) bean.getVariables().get(name);
        list.add(new DatabaseVariable(name, value,bean.isVersion12101()));
      }
    }
    return list;
  }
  
  /**
   * Each click flips the flag, so two clicks restore the original state. The clicked component
   * itself is refreshed so it can show the new lock state.
   */
  public void handleLockClickDbArea(ActionEvent actionEvent) {
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
  
    dataBean.setDbAreaSelectionLocked(!dataBean.isDbAreaSelectionLocked());
    AdfUtil.addPartialTarget(actionEvent.getComponent());
  }
  
  public void handleLockClickFRA(ActionEvent actionEvent) {
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
   
    dataBean.setFRASelectionLocked(!dataBean.isFRASelectionLocked());
    AdfUtil.addPartialTarget(actionEvent.getComponent());

  }
  
  public void handleLockClickDbStorage(ActionEvent actionEvent) {
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
   
    dataBean.setStorageSelectionLocked(!dataBean.isStorageSelectionLocked());
    AdfUtil.addPartialTarget(actionEvent.getComponent());
  }
  
  
  /**
   * Reports the storage-selection lock that handleLockClickDbStorage toggles.
   */
  public boolean isDbStorageLock()
  {
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    if( dataBean.isStorageSelectionLocked())
      return true;
    return false;
  }
  
  /**
   * True only when the RAC config type is exactly 1 and the version check passes; any other type
   * gives false whatever the version.
   */
  public boolean isPolicyDB122plus()
  {
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    if(dataBean.getDbCreateBean().getRacConfigType() == 1 && dataBean.getDbCreateBean().isVersion122AndAbove())
      return true;
    return false;
  }
  
  /**
   * Reports the lock toggled by handleLockClickDbArea.
   */
  public boolean isDbLock()
  {
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    if( dataBean.isDbAreaSelectionLocked())
      return true;
    return false;
  }
  
  /**
   * Reports the lock toggled by handleLockClickFRA.
   */
  public boolean isFRALock()
  {
    CreateDbDataBean dataBean = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    if( dataBean.isFRASelectionLocked())
      return true;
    return false;
  }
  
  
  /**
   * Writes the browsed location straight into the selected row object of the redo log table.
   * DbCreateBean is untouched until cancelRedoData runs with a yes outcome.
   */
  public void returnListenerForRedoLogLoc(ReturnEvent event){
   
    String finalVal = "";
    
    ArrayList selFiles = (ArrayList)event.getReturnValue(); 
    if(selFiles != null)
    {
      Map oneRow = (Map)selFiles.get(0);
      Boolean isDir = (Boolean)oneRow.get("isDirectory");
      String parentPath = (String)oneRow.get("path") ;
      String filename = (String)oneRow.get("name") ;
      String type = (isDir.equals(Boolean.TRUE))?"dir":"file"; 
     
      // The table t2 is searched from the event component's grandparent, while t2int1 is searched
      // from its parent. Moving the launcher within the component tree can break either lookup.
      UIXTable table = (UIXTable)event.getComponent().getParent().getParent().findComponent("t2");
      StorageLocationUIInfo oldLocation = (StorageLocationUIInfo)table.getSelectedRowData();
      oldLocation.setStorageLocation(parentPath+filename);

      UIComponent storageLocationText = event.getComponent().getParent().findComponent("t2int1");
      if(storageLocationText != null)
        AdfUtil.addPartialTarget(storageLocationText);
      
      }
  }
  
  
  /**
   * Archive-log twin of returnListenerForRedoLogLoc, working on table t3. Here the text t3int1 is
   * searched from the event source rather than the parent.
   */
  public void returnListenerForArchiveLogLoc(ReturnEvent event){
    String finalVal = "";
    ArrayList selFiles = (ArrayList)event.getReturnValue(); 
    if(selFiles != null)
    {
      Map oneRow = (Map)selFiles.get(0);
      Boolean isDir = (Boolean)oneRow.get("isDirectory");
      String parentPath = (String)oneRow.get("path") ;
      String filename = (String)oneRow.get("name") ;
      String type = (isDir.equals(Boolean.TRUE))?"dir":"file"; 
      UIXTable table = (UIXTable)event.getComponent().getParent().getParent().findComponent("t3");
      StorageLocationUIInfo oldLocation = (StorageLocationUIInfo)table.getSelectedRowData();
      oldLocation.setStorageLocation(parentPath+filename);
      UIComponent storageLocationText = (UIComponent)event.getSource();
      storageLocationText = storageLocationText.findComponent("t3int1");
      if(storageLocationText != null)
        AdfUtil.addPartialTarget(storageLocationText);
      
      

      }
  }

  
  /**
   * Disk-group variant for the redo log table. The selected t2 row receives the disk group's name,
   * and a null return value changes nothing.
   */
  public void returnListenerForRedoLogLocASMRecovery(ReturnEvent event){
    Object o = event.getReturnValue();
    if(o != null)
    {
      DiskGroupAttributes dg = (DiskGroupAttributes)event.getReturnValue();
      UIXTable table = (UIXTable)event.getComponent().getParent().getParent().findComponent("t2");
      StorageLocationUIInfo oldLocation = (StorageLocationUIInfo)table.getSelectedRowData();
      oldLocation.setStorageLocation(dg.getDgName());
      UIComponent storageLocText = (UIComponent)event.getSource();
      storageLocText  = storageLocText.findComponent("t2int1");
      if(storageLocText != null) {
        AdfUtil.addPartialTarget(storageLocText);
      }
    }
  }

  
  /**
   * Disk-group variant for the archive log table, writing the name into the selected t3 row.
   */
  public void returnListenerForArchiveLogLocASMRecovery(ReturnEvent event){
    Object o = event.getReturnValue();
    if(o != null)
    {
      DiskGroupAttributes dg = (DiskGroupAttributes)event.getReturnValue();
      UIXTable table = (UIXTable)event.getComponent().getParent().getParent().findComponent("t3");
      StorageLocationUIInfo oldLocation = (StorageLocationUIInfo)table.getSelectedRowData();
      oldLocation.setStorageLocation(dg.getDgName());
      UIComponent storageLocText = (UIComponent)event.getSource();
      storageLocText  = storageLocText.findComponent("t3int1");
      if(storageLocText != null) {
        AdfUtil.addPartialTarget(storageLocText);
      }
    }
  }
  
  /**
   * On yes, the page's redo rows are committed to DbCreateBean. On no, the page rows are rebuilt
   * from DbCreateBean, which discards edits made in the dialog. Any other outcome changes nothing.
   */
  public void cancelRedoData(DialogEvent event) {
    
    CreateDbDataBean dbBean      = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean           = dbBean.getDbCreateBean();
    StorageLocationPageModel strgBean   = (StorageLocationPageModel)AdfUtil.resolveVariable("viewScope.storageLocationPageModel");
  
    Iterator iter;
    StorageLocationUIInfo strgLoc = null;
   
    if(event.getOutcome().equals(DialogEvent.Outcome.yes)){
      ArrayList<String> redoLog = new ArrayList<String>
      ();

      for(iter = strgBean.getRedoLogLoc().iterator();iter.hasNext();){
        strgLoc = (StorageLocationUIInfo)iter.next();
        // Blank rows are dropped, so the saved list holds only real locations in table order. Rows
        // built by this class carry "" rather than null for empty slots.
        if(!strgLoc.getStorageLocation().equals("")){
          redoLog.add(strgLoc.getStorageLocation());
        }
      }
      bean.setRedoLogLoc(redoLog);
    }

    if(event.getOutcome().equals(DialogEvent.Outcome.no)){

      ArrayList<StorageLocationUIInfo> redoLog = new ArrayList<StorageLocationUIInfo>();
      // When the bean has no redo list, the page model still receives an empty list, not five
      // blank rows.
      if(bean.getRedoLogLoc() != null){
        String currLocation = "";
        iter = bean.getRedoLogLoc().iterator();
        // Redo Logs: 5 redo log file group rows are shown, padded with empty ones
        for(int i = 0; i < 5 ;i++){
          if(iter.hasNext()){
            currLocation = (String)iter.next();

            if(!(currLocation == null || currLocation.trim().equals(""))){
              strgLoc = new StorageLocationUIInfo();
              strgLoc.setStorageLocation(currLocation);
              redoLog.add(strgLoc);
            }
            else{
              // A blank or null entry does not use up a slot. For example, bean entries "a", "",
              // "b" give rows "a", "b", "", "", "". Non-blank entries past the fifth are dropped.
              i--;
            }
          }
          else{
            strgLoc = new StorageLocationUIInfo();
            strgLoc.setStorageLocation("");
            redoLog.add(strgLoc);
          }
        }
      }

      strgBean.setRedoLogLoc(redoLog);
    }
  }
  
  
  /**
   * Same commit-or-revert logic as cancelRedoData, applied to archive log locations with nine
   * rows.
   */
  public void cancelArchiveData(DialogEvent event) {
    
    CreateDbDataBean dbBean      = (CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean");
    DbCreateBean bean           = dbBean.getDbCreateBean();
    StorageLocationPageModel strgBean   = (StorageLocationPageModel)AdfUtil.resolveVariable("viewScope.storageLocationPageModel");
  
    Iterator iter;
    StorageLocationUIInfo strgLoc = null;
   
    if(event.getOutcome().equals(DialogEvent.Outcome.yes)){
      ArrayList<String> archiveLog = new ArrayList<String>
      ();

      for(iter = strgBean.getArchiveLogLoc().iterator();iter.hasNext();){
        strgLoc = (StorageLocationUIInfo)iter.next();
        if(!strgLoc.getStorageLocation().equals("")){
          archiveLog.add(strgLoc.getStorageLocation());
        }
      }
  
      dbBean.getDbCreateBean().setArchiveLogLoc(archiveLog);
    }

    if(event.getOutcome().equals(DialogEvent.Outcome.no)){

      ArrayList<StorageLocationUIInfo> archiveLog = new ArrayList<StorageLocationUIInfo>();
      
      if(bean.getArchiveLogLoc() != null){
        String currLocation = "";
        iter = bean.getArchiveLogLoc().iterator();
        int i = 0;
        // Nine rows are filled, and blanks are skipped as in the redo case. With bean entries "x"
        // and "y" the rows are "x", "y" and seven empty ones; a tenth non-blank entry is dropped.
        for(i = 0; i < 9 ;i++){
          if(iter.hasNext()){
            currLocation = (String)iter.next();

            if(!(currLocation == null || currLocation.trim().equals(""))){
              strgLoc = new StorageLocationUIInfo();
              strgLoc.setStorageLocation(currLocation);
              archiveLog.add(strgLoc);
            }
            else{
              i--;
            }
          }
          else{
            strgLoc = new StorageLocationUIInfo();
            strgLoc.setStorageLocation("");
            archiveLog.add(strgLoc);
          }
        }

        // Unlike the redo case, this runs only inside the null check, so a missing bean list
        // leaves the page's archive rows as they were.
        strgBean.setArchiveLogLoc(archiveLog);
      }
    }
  }
  
  
  /**
   * Sets the stage location from the first selected row's path and name, joined with no separator.
   * It refreshes stageArea and does not read the isDirectory entry.
   */
  public void returnListenerForStageLoc(ReturnEvent event){
    
    ArrayList selFiles = (ArrayList)event.getReturnValue(); 
    if(selFiles != null)
    {
      Map oneRow = (Map)selFiles.get(0);
      String parentPath = (String)oneRow.get("path") ;
      String filename = (String)oneRow.get("name") ;
      DbCreateBean bean = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
      bean.setStageLocation(parentPath + filename);
      UIComponent locText = (UIComponent)event.getSource();
      locText  = locText.findComponent("stageArea");
      if(locText != null)
        AdfUtil.addPartialTarget(locText);
      
      }
  }


 /**
  * Disabled only in embedded mode once a stage location is set. A value that is all whitespace
  * counts as unset after trim, so the field stays enabled.
  */
 public boolean isDisableTempLoc()   {
   DbCreateBean bean   = ((CreateDbDataBean)AdfUtil.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
   boolean disable = false;
   if((bean.isEmbeddedMode()) && (bean.getStageLocation() != null) && (bean.getStageLocation().trim().length() > 0) )
      disable = true;
   return disable;
 }

}
