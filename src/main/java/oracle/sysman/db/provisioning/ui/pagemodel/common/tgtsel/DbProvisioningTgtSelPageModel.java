/*
 * Backs the target selection page of the provisioning flow and serves as that page's validation
 * interface. setTargetList and updateTargetList load targets into the
 * DbProvisioningTargetDataList. They fill in each target's last host storage collection time from
 * a snapshot query cached in collectionTimeMap, and derive platform details from the first
 * target's host. doValidation then checks the selected targets, the platform and, for tasks that
 * are not single instance, the CVU prerequisites, collecting FacesMessages that getMessages
 * returns. updateData writes the list back through saveBeanToDP.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.tgtsel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.DbProvisioningPlatformDetails;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetData;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidationException;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidator;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.DbProvisioningUIPageInterfaceHolder;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * doValidation dereferences targetList and getPlatformData without null checks, so a target list
 * and platform data must be in place before validation is called.
 */
public class DbProvisioningTgtSelPageModel extends EMObject implements DbProvisioningUIPageInterface
{
  private static Logger m_log = Logger.getLogger(DbProvisioningTgtSelPageModel.class);

  private DbProvisioningTargetDataList targetList;

  /**
   * Keyed by target name and filled by setTargetList; targets with a null name are skipped, and a
   * later target with the same name replaces an earlier one.
   */
  private Map<String, DbProvisioningTargetData> targetMap = new HashMap();

  /**
   * Column aliases given in the snapshot query, used to read each row by name.
   */
  private static String TARGET_NAME_ATTR = "TargetName";

  private static String STARTTIMESTAMP_NAME_ATTR = "StartTimestamp";

  private DbProvisioningUIPageInterfaceHolder validationIntf;

  private List<FacesMessage> errorMessages;

  private DbProvisioningPlatformDetails platformData;

  private DbProvisioningResourceMapperBean resMapper;

  /**
   * Maps a host target name to the UTC string of its latest HOST_STORAGE snapshot. The query runs
   * whenever this map is empty, so it is loaded once when rows come back, but it is queried again
   * on each use if it returned no rows or failed.
   */
  private Map<String, String> collectionTimeMap = new HashMap();

  private DbProvisioningTaskSelection taskSelector;

  public DbProvisioningTgtSelPageModel()
  {
  }

  @Override
  public void initializeData()
  {
    m_log.info("DbProvisioningTargetSelectorPageModel: initializeData ", new Object[0]);
  }

  public void setValidationIntf(DbProvisioningUIPageInterfaceHolder validationIntf)
  {
    m_log.info(" DbProvisioningTargetSelectorPageModel: setValidationIntf : " + validationIntf, new Object[0]);
    this.validationIntf = validationIntf;
    if (null != this.validationIntf)
    {
      // Registers this page with the holder so that the holder can call this page's validation and
      // data methods.
      this.validationIntf.setValidationIntf(this);
    }
  }

  public DbProvisioningUIPageInterfaceHolder getValidationIntf()
  {
    m_log.info(" DbProvisioningTargetSelectorPageModel: getValidationIntf : " + validationIntf, new Object[0]);
    return validationIntf;
  }

  @Override
  public boolean doValidation()
  {
    boolean result = true;
    // A fresh list on each call, so messages from an earlier validation never carry over;
    // getMessages returns null before the first validation.
    errorMessages = new ArrayList();

    m_log.info(" DbProvisioningTargetSelectorPageModel : Start Validation", new Object[0]);
    try
    {
      // Failures arrive as an exception with an error code; only the empty and duplicate codes are
      // turned into messages.
      DbProvisioningValidator.validateTargetList(targetList.getSelectedTargetList());

    }
    catch (DbProvisioningValidationException e)
    {
      switch (e.getErrorCode())
      {
      case TARGET_EMPTY:
        m_log.finest("The Target list is empty");
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, this.getFormattedMesg("DB_PROV_VAL_NOTARG_TITLE"),
            this.getFormattedMesg("DB_PROV_VAL_NOTARG_MESG")));
        result = false;
        break;
      case DUPLICATE_TARGET:
        m_log.finest("The Target list has duplicates");
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, this.getFormattedMesg("DB_PROV_VAL_NOTARG_TITLE"),
            this.getFormattedMesg("DB_PROV_ERR_TGT_DUPLICATE")));
        result = false;
        break;

      // Any other error code adds no message and leaves result true.
      default:

      }
    }
    if (result)
    {
      // The platform check runs only after the target list has passed; aruId was filled by
      // updatePlatformData from the first target's host.
      String aruId = this.getPlatformData().getAruId();
      if ("UNKNOWN".equals(DbProvCommonUtil.getPlatformByID(getConnection(), aruId)))
      {
        m_log.finest("platform id of selected target is null or unknown, please refresh the target host and try again");
        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, this.getFormattedMesg("DB_PROV_VAL_NOPLATFORMID_TITLE"),
            this.getFormattedMesg("DB_PROV_VAL_NOPLATFORMID_MESG")));
        result = false;
      }
    }

    // The CVU block is skipped once targetList holds a warning, so a call after the warning was
    // stored keeps the earlier result instead of failing again. When the GI version does not
    // qualify for a warning, no warning is stored, and a failing CVU check fails again on every
    // call.
    if (result && null == this.targetList.getCvuWarning() && (this.targetList.getTaskSelector() != null)
        && !this.targetList.getTaskSelector().isSingleInstance())
    {
      // The platform is taken from the first entry of the full target list, not from the selected
      // list.
      String platformID = ((DbProvisioningTargetData) targetList.getTargetList().get(0)).getAruId();
      DbProvCommonPlatform platformSupport = new DbProvCommonPlatform();
      platformSupport.setAruId(platformID);
      String platformName = platformSupport.getDirectoryNameForAruId();
      boolean status = new DbProvisioningValidator().validateCVUPrereqs(platformName);
      if (!status)
      {
        String giVersion = "";
        String dbVersion = "";
        if (null != this.targetList.getTaskSelector())
        {
          giVersion = this.targetList.getTaskSelector().getGiVersion();
          dbVersion = this.targetList.getTaskSelector().getDbVersion();
        }
        // A warning is stored only when the GI version compares greater than 11.2.0.1.0. For
        // example, giVersion 11.2.0.3.0 sets a warning formatted with the platform directory name
        // and the DB version.
        if (ProvCommonUtil.compareVersion(giVersion, "11.2.0.1.0") > 0)
        {
          Object[] obj = { platformName, dbVersion };
          String cvuWarning = this.getFormattedMesg("DB_PROV_VAL_NOCVU_MESG", obj);
          this.targetList.setCvuWarning(cvuWarning);
        }
      }
      // The outcome follows the CVU status whether or not a warning was stored.
      result = status;
    }

    m_log.info(" DbProvisioningTargetSelectorPageModel : End Validation", new Object[0]);
    return result;
  }

  @Override
  public int getPageConfigStatus()
  {
    // The status is 0 on every call, whatever the page holds.
    return 0;
  }

  @Override
  public void updateData()
  {
    if (null != this.targetList)
    {
      this.targetList.saveBeanToDP();
    }
  }

  @Override
  public void processSave()
  {
  }

  @Override
  public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
  {
    // Returns the list built by the last doValidation, whatever severity is requested.
    return errorMessages;
  }

  public void setTargetList(DbProvisioningTargetDataList targetList)
  {
    this.targetList = targetList;
    // The collection times are loaded before the loop so each target can take its timestamp. A
    // target whose name is not in the map keeps its existing lastCollection value.
    if (null != targetList && !targetList.isEmpty() && null != targetList.getTargetList() && !targetList.getTargetList().isEmpty())
    {
      updateCollectionMap();
      this.updatePlatformData();
      for (int i = 0; i < targetList.getTargetList().size(); i++)
      {
        DbProvisioningTargetData tgt = (DbProvisioningTargetData) targetList.getTargetList().get(i);
        if (null != tgt.getTargetName())
        {
          this.targetMap.put(tgt.getTargetName(), tgt);
        }
        if (null != collectionTimeMap && collectionTimeMap.size() > 0 && collectionTimeMap.containsKey(tgt.getTargetName()))
        {
          String sTimeStamp = collectionTimeMap.get(tgt.getTargetName());
          tgt.setLastCollection(sTimeStamp);
        }

      }
    }
  }

  public DbProvisioningTargetDataList getTargetList()
  {
    return this.targetList;
  }

  public void updateTargetList(LinkedHashMap<String, DbProvisioningTargetData> selectedTargets)
  {
    printMap(selectedTargets);
    // getLastCollectionTime empties selectedTargets and returns the same targets, in selection
    // order, with their collection times set.
    Map<String, DbProvisioningTargetData> resultMap = getLastCollectionTime(selectedTargets);
    printMap(resultMap);
    // Targets are added in the order of the returned LinkedHashMap, which is the caller's
    // selection order.
    targetList.addTargets(new ArrayList(resultMap.values()));
    if (null != targetList && null != targetList.getTargetList() && targetList.getTargetList().size() > 0)
    {
      this.updatePlatformData();
    }
  }

  private void updatePlatformData()
  {
    // Platform data is created on first use so that the setters below always have an object to
    // fill.
    if (null == this.getPlatformData())
    {
      setPlatformData(new DbProvisioningPlatformDetails());
    }

    List<String> hostList = new ArrayList<String>();

    if (null != targetList && null != targetList.getTargetList() && targetList.getTargetList().size() > 0)
    {

      // Only the first target's host is looked up. For example, with targets on hosts A and B, the
      // platform comes from A alone.
      hostList.add(((DbProvisioningTargetData) targetList.getTargetList().get(0)).getHostName());

      List<DbProvCommonPlatform> resultPlatformObject = DbProvCommonTargetUtil.getPlatformDetails(this.getConnection(), hostList);

      // Exactly one platform result is required; with zero or several results, the platform data
      // is left as it was, which can be a new empty object.
      if (null != resultPlatformObject && resultPlatformObject.size() == 1)
      {
        DbProvCommonPlatform resultPlatform = resultPlatformObject.get(0);
        this.getPlatformData().setAruId(resultPlatform.getAruId());
        this.getPlatformData().setOuiId(resultPlatform.getAruId());
        this.getPlatformData().setName(resultPlatform.getName());
        this.getPlatformData().setVendorMap(resultPlatform.getVendorMap());
      }
    }

  }

  private void updateCollectionMap()
  {
    // The query runs only while the map is still empty.
    if (null != collectionTimeMap && collectionTimeMap.isEmpty())
    {
      // Query the last collection time from the DB
      fetchSnapshotFromSQL();
    }
  }

  private void fetchSnapshotFromSQL()
  {
    // Rows are ordered oldest first, so the latest HOST_STORAGE snapshot of each host is the one kept
    // in the map.
    String query = "select  EcmCurrentSnapshotEO.TARGET_NAME TargetName, "
        + "EcmCurrentSnapshotEO.START_TIMESTAMP StartTimestamp,"
        + "EcmCurrentSnapshotEO.SNAPSHOT_TYPE  SNAPSHOT_TYPE, EcmCurrentSnapshotEO.TARGET_TYPE  TARGET_TYPE "
        + "from MGMT$ECM_CURRENT_SNAPSHOTS EcmCurrentSnapshotEO where upper(EcmCurrentSnapshotEO.SNAPSHOT_TYPE) = 'HOST_STORAGE' "
        + "and upper(EcmCurrentSnapshotEO.TARGET_TYPE) = 'HOST' order by EcmCurrentSnapshotEO.START_TIMESTAMP asc";

    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      pStmt = getConnection().prepareStatement(query);
      pStmt.clearParameters();
      rs = pStmt.executeQuery();

      while (rs.next())
      {
        String targetName = rs.getString(TARGET_NAME_ATTR);
        Timestamp startTimeStamp = rs.getTimestamp(STARTTIMESTAMP_NAME_ATTR);
        System.out.println("Target name : " + targetName + " collection time: " + startTimeStamp);
        collectionTimeMap.put(targetName, DbProvisioningUIUtil.convertTSToStringUTC(startTimeStamp));
      }

    }
    catch (SQLException e)
    {
      // A SQL error leaves the map as it was and is logged; finally still closes the
      // statement and result set.
      m_log.info(" DbProvisioningTargetSelectorPageModel : failed to read last collection times : " + e.getMessage(), new Object[0]);
      return;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);

    }
  }

  /**
   * Evaluates a JSF EL expression such as "#{bean.prop}" against the current FacesContext. It must
   * run during a JSF request, because outside one getCurrentInstance returns null.
   */
  public static Object resolveExpression(String expression)

  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    Application app = facesContext.getApplication();
    ExpressionFactory elFactory = app.getExpressionFactory();
    ELContext elContext = facesContext.getELContext();
    ValueExpression valueExp = elFactory.createValueExpression(elContext, expression, Object.class);
    return valueExp.getValue(elContext);
  }

  /**
   * Sets each selected target's lastCollection to its cached timestamp, or to an empty string when
   * its host has no snapshot. It returns the targets in the same key order in a new LinkedHashMap,
   * and removes every processed key from selectedTargets, so the caller's map is empty afterwards.
   */
  private Map getLastCollectionTime(Map<String, DbProvisioningTargetData> selectedTargets)
  {
    Map<String, DbProvisioningTargetData> retMap = new LinkedHashMap<String, DbProvisioningTargetData>();
    Set keySet = selectedTargets.keySet();
    List<String> targetAll = new ArrayList(keySet);

    // attach the last collection time read from the current ECM snapshots
    updateCollectionMap();

    Iterator<String> itr = selectedTargets.keySet().iterator();

    // Names are collected and removed after the iteration ends, because removing from the map
    // while iterating its keySet would throw ConcurrentModificationException.
    ArrayList<String> tgtNamesToRem = new ArrayList();

    // Holds the caller's map as a lock for the read-and-remove pass.
    synchronized (selectedTargets)
    {
      while (itr.hasNext())
      {
        String tgtName = itr.next();
        String sTimeStamp = "";
        if (null != collectionTimeMap && collectionTimeMap.size() > 0 && collectionTimeMap.containsKey(tgtName))
        {

          sTimeStamp = collectionTimeMap.get(tgtName);

        }
        DbProvisioningTargetData tgt = selectedTargets.get(tgtName);
        tgt.setLastCollection(sTimeStamp);
        retMap.put(tgtName, tgt);
        tgtNamesToRem.add(tgtName);
      }
      for (int i = 0; i < tgtNamesToRem.size(); i++)
      {
        selectedTargets.remove(tgtNamesToRem.get(i));
      }
    }
    m_log.info(" DONE UPDATING ", new Object[0]);
    return retMap;
  }

  /**
   * Logs every entry at info level and ignores a null map; keys are read as Strings.
   */
  private void printMap(Map m)
  {
    if (null == m)
    {
      return;
    }

    Iterator<String> itr = m.keySet().iterator();
    while (itr.hasNext())
    {
      String key = itr.next();
      m_log.info(" MAP PRINT key = " + key + " value = " + m.get(key), new Object[0]);
    }

  }

  /**
   * @param platformData
   *          the platformData to set
   */
  public void setPlatformData(DbProvisioningPlatformDetails platformData)
  {
    this.platformData = platformData;
  }

  /**
   * @return the platformData
   */
  public DbProvisioningPlatformDetails getPlatformData()
  {
    return platformData;
  }

  /**
   * Fetches the message for the given key and formats it with the given arguments.
   */
  private String getFormattedMesg(String input, Object... data)
  {
    // The resource mapper is created on the first message lookup and reused afterwards.
    if (null == this.resMapper)
    {
      this.resMapper = new DbProvisioningResourceMapperBean();
    }
    input = this.resMapper.get(input).toString();
    // With no extra arguments, varargs passes an empty array rather than null, so every message
    // still goes through MessageFormat.format, which treats single quotes and braces in the text
    // as format syntax.
    if (null != data)
    {
      input = MessageFormat.format(input, data);
    }
    return input;
  }

  /**
   * @param taskSelector
   *          the taskSelector to set
   */
  public void setTaskSelector(DbProvisioningTaskSelection taskSelector)
  {
    this.taskSelector = taskSelector;
  }

  /**
   * @return the taskSelector
   */
  public DbProvisioningTaskSelection getTaskSelector()
  {
    return taskSelector;
  }

}
