/*
 * Prepares and checks the inputs of a wizard page that creates a far sync instance. initializeData
 * builds a timestamped procedure name, lists the listeners on the destination host and preselects
 * one, collects the eligible standbys and, for ASM storage, loads the disk groups.
 * performValidations then checks the storage areas, the procedure name and the listener, writes
 * derived values back to the data bean, and returns warnings or throws ValidationException on the
 * first hard error. validateListener walks the listeners that initializeData stored, so
 * initializeData must run before performValidations.
 */
package oracle.sysman.ha.dataguard.ui.farsync;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.config.model.dbclone.beans.ListenerDataBean;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.ha.dataguard.model.DGValidationMessage;
import oracle.sysman.ha.dataguard.model.DataGuardUtil;

/**
 * Keeps page state in its fields and shares the far sync data bean, repository connection and
 * message bundle with FarSyncBasePageModel.
 */
public class FarSyncConfigPageModel extends FarSyncBasePageModel
{

  private static final Log4jLogger             s_log                       = Log4jLogger
                                                                               .getInstance(FarSyncConfigPageModel.class);

  /**
   * Filled by initializeData with standbys of physical, logical or snapshot type, leaving out any
   * listed in stbysWithNonPrimaryRedoSource.
   */
  List<DBInfo>                  phyStbyList;

  /**
   * Set from outside through setRedoDestStandbys; performValidations turns it into a
   * comma-separated list of unique names.
   */
  List<DBInfo>                  redoDestStandbyList;

  boolean                       isPhyStbyExist;

  boolean                       isRedoDestSelected;

  /**
   * Standby names returned for the source database connection; initializeData skips any standby
   * whose name is in this list.
   */
  private List<String>          stbysWithNonPrimaryRedoSource;

  /**
   * Listener targets found on the destination host; validateListener compares the user's name and
   * port against each of them.
   */
  private List<ListenerDataBean>     listeners;

  /**
   * Starts empty, so the getter returns an empty list when storage is not ASM or no ASM target is
   * found on the host.
   */
  private ArrayList< DiskGroupAttributes>    diskGroupList = new ArrayList< DiskGroupAttributes>();


  @Override
  public void initializeData() throws Exception
  {
    // Timestamp.toString gives a form like yyyy-mm-dd hh:mm:ss.fffffffff, and stripping every
    // non-digit leaves one run of digits, so each call gives a name of the form
    // CREATE_FAR_SYNC_<target>_<digits>.
    final String procedureName = "CREATE_FAR_SYNC_" + getDataBean().getTarget() + "_"
        + new Timestamp(new Date().getTime()).toString().replaceAll("[^0-9]", "");
    getDataBean().setProcedureName(procedureName);
    getDataBean().setProcedureDesc(getMsgBundle().getString("CREATE_FARSYNC_DP_DESC"));

    // These stay null when the host has no listener targets, and then the listener fields on the
    // data bean are left untouched.
    List<ListenerDataBean> existingLsnrTargets = null;

    String existingLsnrName = null;
    String existingLsnrPort = null;
    String existingLsnrProtocol = null;

    // List of all the existing targets found in the metadata of host.
    // Use this list to find out if the provided name and port entered by user is already used by other listener target or not.
    existingLsnrTargets = DataGuardUtil.getListenersOnHost(getDataBean().getDestHostName(),
                                                           getReposConn());

    setListeners(existingLsnrTargets);

    if (existingLsnrTargets != null && !existingLsnrTargets.isEmpty())
    {
      // Prepopulate listener fields with a CRS managed listener.
      // If none is found then populate with the first listener target discovered.
      // If no listener target is found, then these fields will show up as blank.

      ListenerDataBean firstLsnr = existingLsnrTargets.get(0);
      // The first listener is the default choice and is marked selected.
      existingLsnrName = firstLsnr.getListenerName();
      existingLsnrPort = firstLsnr.getListenerPort();
      existingLsnrProtocol = firstLsnr.getListenerProtocol();
      firstLsnr.setSelected(true);
      ListenerDataBean selectedLsnr = firstLsnr;

      for (ListenerDataBean lsnr : existingLsnrTargets)
      {
        // Switches only while the first listener is not a GI listener. With A (not GI), B (GI) and
        // C (GI), B replaces A, then C replaces B because its name differs from B's, so the last
        // GI listener with a new name ends up as the only selected one.
        if (lsnr.isGiListener() && !lsnr.getListenerName().equals(existingLsnrName)
            && !firstLsnr.isGiListener())
        {
          existingLsnrName = lsnr.getListenerName();
          existingLsnrPort = lsnr.getListenerPort();
          existingLsnrProtocol = lsnr.getListenerProtocol();
          selectedLsnr.setSelected(false);
          lsnr.setSelected(true);
          selectedLsnr = lsnr;
        }
      }
    }
    // Copies the choice only when both name and port are known; the protocol may still be null.
    if (existingLsnrName != null && existingLsnrPort != null)
    {
      getDataBean().setListenerName(existingLsnrName);
      getDataBean().setListenerPort(existingLsnrPort);
      getDataBean().setListenerProtocol(existingLsnrProtocol);
    }
    // Must be fetched before the standby loop, which checks membership by name in this list.
    stbysWithNonPrimaryRedoSource = DataGuardUtil.getNonPrimaryRedoSrcStandbys(getDataBean()
        .getSrcDBConnection());
    // create list of eligible standby db
    this.phyStbyList = new LinkedList<DBInfo>();
    final ConfigBean configBean = getDataBean().getConfigBean();
    if (configBean != null)
    {
      List<DBInfo> standbyList = configBean.getStandbyDBList();
      for (DBInfo standby : standbyList)
      {
        if (standby.getStandbyType().equalsIgnoreCase("physical")
            || standby.getStandbyType().equalsIgnoreCase("logical")
            || standby.getStandbyType().equalsIgnoreCase("snapshot"))
        {
          if (stbysWithNonPrimaryRedoSource.indexOf(standby.getName()) >= 0)
            continue;
          phyStbyList.add(standby);
        }
      }
    }
    // Only ever sets the flag to true, so a list left empty here keeps whatever value the flag
    // already had.
    if (!phyStbyList.isEmpty())
      setPhyStbyExist(true);

    //init disk group list
    if (getDataBean().getStorageType().equals("ASM_STORAGE"))
    {
      String asmTargetName = DataGuardUtil.getAsmTargetName(getDataBean().getDestHostName(),
                                                            getReposConn());
      // No ASM target on the host leaves the disk group list unchanged.
      if (!DataGuardUtil.isNullOrEmpty(asmTargetName))
        setDiskGroupList(DataGuardUtil.getListOfAsmDiskGroups(asmTargetName, getReposConn()));
    }

  }

  @Override
  public List<DGValidationMessage> performValidations() throws Exception
  {

    // Recovery area and its size are checked before the database area, so when both are missing
    // the user sees the recovery area error.
    if (!DataGuardUtil.isNullOrEmpty(getDataBean().getRecoveryArea())
        && !DataGuardUtil.isNullOrEmpty(getDataBean().getRecoveryAreaSize()))
    {

      if (DataGuardUtil.isNullOrEmpty(getDataBean().getDatabaseArea()))
        throw new ValidationException(getMsgBundle()
            .getString("ERR_MISSING_DATABASE_AREA_DETAILS"));
    }
    else
      throw new ValidationException(getMsgBundle()
          .getString("ERR_MISSING_RECOVERY_AREA_DETAILS"));

    if (DataGuardUtil.isNullOrEmpty(getDataBean().getProcedureName()))
    {

      throw new ValidationException(getMsgBundle().getString("ERR_MISSING_PROCEDURE_NAME"));
    }

    // Listener checks run before the standby list and storage are processed, so a listener error
    // stops validation before any of them runs.
    validateListener();
    // The list is non-empty here, so a trailing comma always exists to delete. For unique names u1
    // and u2 the builder holds "u1,u2," and ends up as "u1,u2".
    if (this.redoDestStandbyList != null && !this.redoDestStandbyList.isEmpty())
    {
      StringBuilder standbys = new StringBuilder();
      for (DBInfo standby : this.redoDestStandbyList)
      {
        standbys.append(standby.getDbUniqueName()).append(",");
      }
      standbys.deleteCharAt(standbys.length() - 1);
      getDataBean().setRedoDestStandbys(standbys.toString());
      setRedoDestSelected(true);

    }
    FarSyncDataBean dataBean = getDataBean();
    // Performs all the validations and updated dataBean with required info for create procedure
    List<DGValidationMessage> warns = new ArrayList<DGValidationMessage>();

    // ASM storage adds no warnings, so the returned list is empty on that path.
    if (dataBean.getStorageType().equalsIgnoreCase("ASM_STORAGE"))
    {
      validateAsmStorage(dataBean);

    }
    else
    {
      // file system storage type
      StandbyUtil.validateFileSystemStorage(dataBean.getDatabaseArea(),
          dataBean.getRecoveryArea(),
          dataBean.getRecoveryAreaSize(),
          dataBean.getDestHostName(),
          dataBean.getDestOracleHome(),
          dataBean.getDestSid(),
          dataBean.getOmsPerlPath(),
          dataBean.isNT(),
          getReposConn(),
          dataBean.getDestHostCredRef(),
          dataBean.getDbCredRef(),
          getMsgBundle(),
          getLocale());

      // A null result is treated as a hard failure and thrown as a plain Exception, not a
      // ValidationException.
      ROOHConfig roohConfig = ConfigUtil.getROOHConfig(getReposConn(),
          dataBean.getDestHostName(),
          dataBean.getDestHostCredRef(),
          dataBean.getOmsPerlPath(),
          dataBean.getDestOracleHome());
      if (roohConfig == null)
      {
        throw new Exception(MessageFormat.format(getMsgBundle().getString("FETCH_ROOH_POJO_FOR_OH_ERROR"),
            dataBean.getDestOracleHome(), dataBean.getDestHostName()));
      }
      boolean roohCompliance = true;
      //validate db area and FRA for file system
      if (roohConfig != null && roohConfig.isROOH())
      {
        roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, dataBean.getDatabaseArea());
        if (!roohCompliance)
        {
          if (roohConfig.isROOHIssueAnError())
          {
            throw new ValidationException(
                MessageFormat.format(
                    getMsgBundle().getString("ROOH_DB_AREA_ERROR"),
                    dataBean.getDatabaseArea()));
          }
          else
            warns.add(new DGValidationMessage(AdfUtil.MESSAGE_TYPE.WARNING, MessageFormat.format(
                getMsgBundle().getString("ROOH_DB_AREA_WARN"),
                dataBean.getDatabaseArea())));
        }

        roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, dataBean.getRecoveryArea());
        if (!roohCompliance)
        {
          if (roohConfig.isROOHIssueAnError())
          {
            throw new ValidationException(
                MessageFormat.format(
                    getMsgBundle().getString("ROOH_FRA_ERROR"),
                    dataBean.getRecoveryArea()));
          }
          else
            warns.add(new DGValidationMessage(AdfUtil.MESSAGE_TYPE.WARNING, MessageFormat.format(
                getMsgBundle().getString("ROOH_FRA_WARN"),
                dataBean.getRecoveryArea())));

        }

      }

    }

    return warns;
  }

  /**
   * Validates the database and recovery areas against the ASM target connection. Only if that
   * passes does it mark the datafiles as customized and fill in the default datafile locations on
   * the data bean.
   */
  private void validateAsmStorage(FarSyncDataBean dataBean) throws SQLException,
      ValidationException
  {
    StandbyUtil.validateAsmStorage(dataBean.getDatabaseArea(),
        dataBean.getRecoveryArea(),
        dataBean.getRecoveryAreaSize(),
        dataBean.getAsmTargetConnection(),
        getMsgBundle());

    //populate the locations for the files, customizing all disk groups

    dataBean.setIsDatafilesCustomized(true);
    dataBean.setDefaultDatafileLocationsForCustomization();
  }

  /**
   * Accepts an existing listener that matches by name and port, or a new valid name and port that
   * is free on the host, and records which case applies in the data bean. Throws
   * ValidationException when the name or port is missing, clashes with another listener, is
   * malformed or is taken.
   */
  private void validateListener() throws ValidationException, SQLException,
      EMCredentialException
  {

    if (!DataGuardUtil.isNullOrEmpty(getDataBean().getListenerName())
        && !DataGuardUtil.isNullOrEmpty(getDataBean().getListenerPort()))
    {
      /**
       * If there exist a listener that has the same name and
       * port as selected by the user then we can use it for the farsync
       * deployment. Otherwise a new listener is to be created.
       */
      String selectedListenerName = getDataBean().getListenerName();
      String selectedListenerPort = getDataBean().getListenerPort();
      boolean isExistingListenerSelected = false;

      // With ports 1521, 1521 and 1522, the set holds two values against three entries, so the
      // flag turns on and the port-in-use check below is skipped for every listener.
      boolean isMultipleLsnrWithSamePort = false;
      List<String> listenerPorts = new ArrayList<String>();
      for (ListenerDataBean listener : this.listeners)
      {
        listenerPorts.add(listener.getListenerPort());
      }
      Set<String> portSet = new HashSet<String>(listenerPorts);
      if (portSet.size() < listenerPorts.size())
      {
        isMultipleLsnrWithSamePort = true;
      }
      for (ListenerDataBean lsnr : this.listeners)
      {

        // Names are compared ignoring case and ports as exact strings. The list is walked in
        // order, so an earlier listener with the same name but another port throws even if a later
        // one would match exactly.
        if (lsnr.getListenerName().equalsIgnoreCase(selectedListenerName)
            && lsnr.getListenerPort().equals(selectedListenerPort))
        {

          isExistingListenerSelected = true;
          break;
        }
        /**
         * An existing listener has the selected name but a different port,
         * so the name is already in use.
         */
        else if (lsnr.getListenerName().equalsIgnoreCase(selectedListenerName))
        {
          throw new ValidationException(
              getMsgBundle().getString("LISTENER_NAME_IN_USE_EXISTING_ERROR"));
        }
        /**
         * An existing listener with a different name uses the selected port,
         * unless several listeners already share a port.
         */
        else if (lsnr.getListenerPort().equals(selectedListenerPort) && !isMultipleLsnrWithSamePort)
        {
          throw new ValidationException(
              getMsgBundle().getString("LISTENER_PORT_IN_USE_EXISTING_ERROR"));
        }
        else
        {
          continue;
        }
      }
      if (!isExistingListenerSelected)
      {
        // a new listener needs a valid name, a port between 1024 and 65535
        // and the port must be free on the host
        if (selectedListenerName.matches("[a-zA-Z0-9_]*")
            && selectedListenerPort.matches("[0-9]*")
            && Integer.parseInt(selectedListenerPort) > 1023
            && (Integer.parseInt(selectedListenerPort) < 65536))
        {
          boolean isPortFree = false;
          try
          {
            isPortFree = ConfigUtil.isPortFree(getReposConn(),
                getDataBean().getDestHostName(),
                getDataBean().getDestHostCredRef(),
                getDataBean().getOmsPerlPath(),
                selectedListenerPort);

          }
          catch (Exception ex)
          {
            // Any failure of the remote port check is reported to the page as a validation error
            // that carries the original message.
            throw new ValidationException(ex.getMessage());
          }
          if (!isPortFree)
          {
            throw new ValidationException(
                MessageFormat.format(
                    getMsgBundle()
                        .getString("LISTENER_PORT_NOT_FREE_ON_HOST_ERROR"),
                    selectedListenerPort));
          }

        }
        else
        {
          throw new ValidationException(
              getMsgBundle().getString("LISTENER_NAMEORPORT_INVALID_ERROR"));
        }
      }
      // True only when no existing listener matched by both name and port.
      getDataBean().setNewListenerForFS(!isExistingListenerSelected);

    }
    else
    {
      throw new ValidationException(getMsgBundle().getString("ERR_MISSING_LISTENER_DETAILS"));

    }

  }

  //GET AND SET METHODS

  public List<DBInfo> getPhysicalStandbyList()
  {
    return phyStbyList;
  }

  /**
   * Replaces the list built by initializeData.
   */
  public void setPhysicalStandbyList(List<DBInfo> standbyList)
  {
    this.phyStbyList = standbyList;
  }

  public List<DBInfo> getRedoDestStandbys()
  {
    return redoDestStandbyList;
  }

  /**
   * Callers set this before performValidations, which reads it to build the redo destination
   * names.
   */
  public void setRedoDestStandbys(List<DBInfo> redoDestStandbyList)
  {
    this.redoDestStandbyList = redoDestStandbyList;
  }

  public boolean isPhyStbyExist()
  {
    return isPhyStbyExist;
  }

  public void setPhyStbyExist(boolean isPhyStbyExist)
  {
    this.isPhyStbyExist = isPhyStbyExist;
  }

  protected boolean isRedoDestSelected()
  {
    return isRedoDestSelected;
  }

  /**
   * performValidations sets this to true when at least one redo destination standby was given; it
   * never sets it back to false.
   */
  protected void setRedoDestSelected(boolean isRedoDestSelected)
  {
    this.isRedoDestSelected = isRedoDestSelected;
  }

  public List<ListenerDataBean> getListeners()
  {
    return listeners;
  }

  public void setListeners(List<ListenerDataBean> listeners)
  {
    this.listeners = listeners;
  }

  public ArrayList< DiskGroupAttributes> getDiskGroupList()
  {
    return diskGroupList;
  }

  /**
   * initializeData calls this only for ASM storage when an ASM target exists on the host.
   */
  public void setDiskGroupList(ArrayList< DiskGroupAttributes> diskGroupList)
  {
    this.diskGroupList = diskGroupList;
  }

}
