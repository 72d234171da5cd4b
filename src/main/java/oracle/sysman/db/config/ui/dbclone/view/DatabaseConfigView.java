package oracle.sysman.db.config.ui.dbclone.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.db.config.model.dbclone.states.DbCloneConfigState;
import oracle.sysman.db.config.ui.dbclone.DbCloneUiConstants;
import oracle.sysman.db.config.ui.dbclone.pagemodel.DbCloneTrainPageModel;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * DatabaseConfigView is the bean class for the database configuration page.
 * 
 */
public class DatabaseConfigView
{
  private DbCloneTrainPageModel m_trainBean = null;
  private DbCloneConfigState m_configState = null;

  /**
   * Default Constructor
   */
  public DatabaseConfigView()
  {
    initialize();
  }

  private void initialize()
  {
    // Fetches the shared train page model, so this view and the other clone pages read and write
    // the same state objects.
    m_trainBean =
      (DbCloneTrainPageModel) DbProvCommonUIUtil.getEMObject(DbCloneUiConstants.DBCLONE_TRAIN_PAGEMODEL,
                                                             true);
    m_configState = m_trainBean.getConfigState();
  }

  /**
   * This method process the return value of ASMSelector dialog, which is disk groups selected
   * from this dialog.
   * 
   * @param event
   */
  public void returnListenerForASM(final ReturnEvent event)
  {
    // A null return value means the dialog was dismissed without a choice, and the stored value is
    // left alone.
    DiskGroupAttributes dg = (DiskGroupAttributes) event.getReturnValue();
    if (dg != null)
    {
      m_configState.setAsmStorageLoc(dg.getDgName());
      DbCloneUIUtil.refreshComponentPartially(event,
                                              "dbLocIDASM");
    }
  }

  /**
   * This method process the return value of ASMSelector dialog, which is disk groups selected
   * from this dialog.
   * 
   * @param event
   */
  public void returnListenerForSparseASM(final ReturnEvent event)
  {
    DiskGroupAttributes dg = (DiskGroupAttributes) event.getReturnValue();
    if (dg != null)
    {
      // This writes the same storage location as the non-sparse ASM selector; only the refreshed
      // component differs.
      m_configState.setAsmStorageLoc(dg.getDgName());
      DbCloneUIUtil.refreshComponentPartially(event, "spdbLocIDASM");
    }
  }

  /**
   * This method process the return value of ASMSelector dialog, which is disk groups selected
   * from this dialog.
   * 
   * @param event
   */
  public void returnListenerForFraASM(final ReturnEvent event)
  {
    DiskGroupAttributes dg = (DiskGroupAttributes) event.getReturnValue();
    if (dg != null)
    {
      m_configState.setFraDiskGroup(dg.getDgName());
      // "it1" here is relative to this page's naming container and matches the recovery disk group
      // entry in the error map.
      DbCloneUIUtil.refreshComponentPartially(event,
                                              "it1");
    }
  }

  /**
   * This method returns  m_configState 
   * 
   * @return DbCloneConfigState
   */
  public DbCloneConfigState getConfigState()
  {
    return m_configState;
  }

  /**
   * This method returns the localised tip text for the mount point prefix
   * 
   * @return String
   */
  public String getMountPrefixTip()
  {
    return DbCloneUIUtil.getResourceString("CONF_MOUNT_POINT_PATTERN_INFO");
  }

  /**
   * This method returns if  FRA to be used or not 
   * 
   * @return boolean
   */
  public boolean isUseFra()
  {
    return m_configState.isUseFra();
  }

  /**
   * This method returns if database password is to be used as  configuration password also
   * 
   * @return boolean
   */
  public boolean isSameDbPassword()
  {
    return m_configState.isSameDbPassword();
  }

  /**
   * This method returns if database password is to be different than configuration password
   * 
   * @return boolean
   */
  public boolean isDiffDbPassword()
  {
    return m_configState.isDiffDbPassword();
  }

  /**
   * This method sets whether password for different users is different or not
   * 
   * @param setDiffDbPassword
   */
  public void setDiffDbPassword(boolean setDiffDbPassword)
  {
    m_configState.setDiffDbPassword(setDiffDbPassword);
  }

  /**
   * This method sets whether password for different users is same or not
   * 
   * @param sameDbPassword
   */
  public void setSameDbPassword(boolean sameDbPassword)
  {
    m_configState.setSameDbPassword(sameDbPassword);
  }

  /**
   * This method updates degree of parallism in database configuration
   * 
   * @param degreeOfParallelism
   */
  public void setDegreeOfParallelism(int degreeOfParallelism)
  {
    m_configState.setDegreeOfParalellism(degreeOfParallelism);
  }

  /**
   * @return returns the degree of parallism in configuration
   */
  public int getDegreeOfParallelism()
  {
    return m_configState.getDegreeOfParallelism();
  }

  /**
   * This method updates internal database configuration state for db configuration if it is changed
   * during file selection
   * 
   * @param event
   */
  public void returnListenerForDatabaseArea(final ReturnEvent event)
  {
    String selPath = getSelectedPath(event);
    if (selPath != null)
    {
      m_configState.setFsStorageLoc(selPath);
      DbCloneUIUtil.refreshComponentPartially(event, "dbLocID");
    }
  }

  /**
   * This method updates internal database configuration state for db configuration if it is changed
   * during file selection
   * 
   * @param event
   */
  public void returnFromHomeLocBrowser(final ReturnEvent event)
  {
    // getReturnValue is called before the null check on event, so a null event fails here with a
    // NullPointerException rather than returning.
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    String parentPath, filename, selPath = null;
    if (event == null || selFiles == null)
      return;
    // Assuming there will be only one file selection
    Map oneRow = (Map) selFiles.get(0);
    parentPath = (String) oneRow.get("path");
    filename = (String) oneRow.get("name");
    // String concatenation never yields null, so the check below always passes; a missing key
    // becomes the text "null".
    selPath = parentPath + filename;

    if (selPath != null)
    {
      m_configState.setOracleHomeLoc(selPath);
      DbCloneUIUtil.refreshComponentPartially(event, "it21");
    }
  }

  /**
   * This method updates internal database configuration state for db configuration if it is changed
   * during file selection
   * @param event
   */
  public void returnFromBaseLocBrowser(final ReturnEvent event)
  {
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    String parentPath, filename, selPath = null;
    if (event == null || selFiles == null)
      return;
    // Assuming there will be only one file selection
    Map oneRow = (Map) selFiles.get(0);
    parentPath = (String) oneRow.get("path");
    filename = (String) oneRow.get("name");
    selPath = parentPath + filename;

    if (selPath != null)
    {
      m_configState.setOracleBaseLoc(selPath);
      DbCloneUIUtil.refreshComponentPartially(event, "it9");
    }
  }

  /**
   * This method clear destination wallet password field if corrosponding check-box i.e.  
   * use separate wallet password when unchecked.
   *  
   * @param vce - ValueChangeEvent
   */
  public void changeWalletPasswordFieldValue(final ValueChangeEvent vce)
  {
    // Unboxing a null new value throws NullPointerException. The values are cleared only when the
    // box is unchecked.
    if (vce != null && !(Boolean) vce.getNewValue())
    {
      // clear the password
      m_configState.setDestWalletPassword("");
      // Both fields are cleared together so the confirm check cannot fail on leftover text.
      m_configState.setConfirmDestWalletPassword("");
    }
  }

  /**
   * This method depending on the clone type it return whether to render parallelism panel or not
   * @return the boolean flag to render Parallelism panel
   */
  public boolean isRenderParallelism()
  {
    String cloneType = m_configState.getCloneType();
    // Parallelism is shown only for the DUPLICATE and RMAN_PROFILE clone types. A null type
    // renders nothing.
    if (("DUPLICATE".equals(cloneType)) || ("RMAN_PROFILE".equals(cloneType)))
    {
      return true;
    }
    return false;
  }

  /**
   * This method updates internal database configuration state for db configuration if it is changed
   * during file selection
   * @param event
   */
  public void returnListenerForDatabaseLoc(final ReturnEvent event)
  {
    String selPath = getSelectedPath(event);
    if (selPath != null)
    {
      m_configState.setDbFileLoc(selPath);
      DbCloneUIUtil.refreshComponentPartially(event, "it2");
    }
  }

  /**
   * This method updates internal database configuration state for db configuration if it is changed
   * during file selection
   * @param event
   */
  public void returnListenerForControlLoc(final ReturnEvent event)
  {
    String selPath = getSelectedPath(event);
    if (selPath != null)
    {
      m_configState.setCtrlFileLoc(selPath);
      DbCloneUIUtil.refreshComponentPartially(event, "it32");
    }
  }

  /**
   * This method updates internal database configuration state for db configuration if it is changed
   * during file selection
   * @param event
   */
  public void returnListenerForTempLoc(final ReturnEvent event)
  {
    String selPath = getSelectedPath(event);
    if (selPath != null)
    {
      m_configState.setTempFileLoc(selPath);
      DbCloneUIUtil.refreshComponentPartially(event, "it33");
    }
  }

  /**
   * This method updates internal database configuration state for db configuration if it is changed
   * during file selection
   * @param event
   */
  public void returnListenerForRedoLoc(final ReturnEvent event)
  {
    String selPath = getSelectedPath(event);
    if (selPath != null)
    {
      m_configState.setRedoLogFileLoc(selPath);
      DbCloneUIUtil.refreshComponentPartially(event, "it3");
    }
  }

  /**
   * This method updates internal database configuration state for db configuration if it is changed
   * during file selection
   * @param event
   */
  public void returnListenerForFraLoc(final ReturnEvent event)
  {
    String selPath = getSelectedPath(event);
    if (selPath != null)
    {
      m_configState.setFraStorageLoc(selPath);
      DbCloneUIUtil.refreshComponentPartially(event, "recLocID");
    }
  }

  /**
   * This method returns the path selected in the file browser dialog, or null if none.
   * 
   * @param event
   */
  private String getSelectedPath(final ReturnEvent event)
  {
    // Same selection rules as returnFromHomeLocBrowser: the first row only, a path joined without
    // a separator, and a result that is never null once the list is present.
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    String parentPath, filename, selPath = null;
    if (event == null || selFiles == null)
      return null;
    // Assuming there will be only one file selection
    Map oneRow = (Map) selFiles.get(0);
    parentPath = (String) oneRow.get("path");
    filename = (String) oneRow.get("name");
    selPath = parentPath + filename;
    return selPath;
  }

  /**
   * This method returns the Oracle home groups for listing in dropdown, defaulting the
   * datafiles group to the first one if not set.
   * 
   * @return List<SelectItem>
   */
  public List<SelectItem> getListOfGroups()
  {
    List<SelectItem> listOfGroups = new ArrayList<SelectItem>();
    // The getter also writes state: when no datafiles group is chosen yet, the first Oracle home
    // group becomes the default. An empty group list gives an empty dropdown and leaves the group
    // null.
    if (m_configState.getOracleHomeGroups().size() > 0)
    {
      if (m_configState.getDatafilesGroup() == null)
      {
        m_configState.setDatafilesGroup((String)m_configState.getOracleHomeGroups().get(0));
      }
      SelectItem si;
      for (String group : m_configState.getOracleHomeGroups())
      {
        si = new SelectItem();
        si.setLabel(group);
        si.setValue(group);
        listOfGroups.add(si);
      }
    }
    return listOfGroups;
  }

  /**
   * This method returns list of permissions for listing in dropdown for permissions
   * 
   * @return List<SelectItem>
   */
  public List<SelectItem> getListOfPermissions()
  {
    List<SelectItem> listOfPermissions = new ArrayList<SelectItem>();
    // Preparing the UI. In this case for options "read only" and "none"
    SelectItem si;
    // Label and value are the same literal, so the stored permission is this English text whatever
    // the locale.
    si = new SelectItem();
    si.setLabel("read only");
    si.setValue("read only");
    listOfPermissions.add(si);
    si = new SelectItem();
    si.setLabel("none");
    si.setValue("none");
    listOfPermissions.add(si);

    return listOfPermissions;
  }

  /**
   * This method returns the localised listener instruction text, depending on test master
   * 
   * @return String
   */
  public String getListenerText()
  {
    if (m_configState.isTestmaster())
    {
      return DbCloneUIUtil.getResourceString("CONF_LISTENERS_TESTMST_INSTR");
    }
    else
    {
      return DbCloneUIUtil.getResourceString("CONF_LISTENERS_INSTR");
    }
  }

  /**
   * This method returns the localised destination password instruction text, depending on test master
   * 
   * @return String
   */
  public String getPasswordsText()
  {
    if (m_configState.isTestmaster())
    {
      return DbCloneUIUtil.getResourceString("CONF_DEST_PWD_TESTMST_INSTR");
    }
    else
    {
      return DbCloneUIUtil.getResourceString("CONF_DEST_PWD_INSTR");
    }
  }
}
