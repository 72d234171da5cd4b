/*
 * Supplies upgrade-report data: it reads the upload time of a RAC Check component from the
 * software library, writes new report records and lists existing reports. Report creation and
 * listing go to DbUpgradeReportUtil with a connection that each of those methods fetches again
 * from the inherited getConnection, so the one set in the constructor is replaced before use. The
 * report name is a plain property kept apart from the database work.
 */
package oracle.sysman.db.provupgrade.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.UpgradeReportBean;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeReportUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyType;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbUpgradeReportModel extends EMObject
{
  /**
   * Connection handed to DbUpgradeReportUtil; assigned at construction and again at the start of
   * createReport and buildReportList.
   */
  Connection conn = null;
  private static final Logger logger = Logger.getLogger(DbUpgradeReportModel.class);
  private String reportName;
  
  public DbUpgradeReportModel()
  {
    this.conn = getConnection();
  }
  
  /**
   * Returns the component's upload timestamp as Date.toString text, or an empty string when the
   * manager, URN or component is missing or a component or property exception is thrown.
   */
  public String getRACCheckUtilTime()
  {
    String cvuInternalName = "CVU Prerequisite-fixup components/raccheck/RAC Check Component";
    // Prefers the copy under the CVU Downloads folder when it exists; otherwise the shorter path
    // is looked up.
    if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/" + cvuInternalName, true)) {
      cvuInternalName = "Database Provisioning CVU Downloads/" + cvuInternalName;
    }
    try
    {
      ComponentManager componentManager = ComponentManagerFactory.getInstance().getComponentManager();
      if (componentManager == null) {
        return "";
      }
      URN componentUrn = componentManager.getURNForInternalPath(cvuInternalName);
      if (componentUrn == null) {
        return "";
      }
      Component component = componentManager.getComponent(componentUrn);
      if (component != null)
      {
        PropertyDictionary propertyDictionary = component.getPropertyDictionary();
        PropertyType uploadedTimePropertyType = propertyDictionary.getType("upload_time");
        Long uploadedTime = null;
        if (uploadedTimePropertyType != null) {
          // The upload_time property's InitialValue is read as a Long of epoch milliseconds and
          // turned into a Date below.
          uploadedTime = (Long)uploadedTimePropertyType.getAttribute("InitialValue");
        }
        if (null == uploadedTime)
        {
          // Without an upload_time value the component's creation time is used, so a component
          // that is found always yields a date.
          uploadedTime = component.getCreatedTime().getTime();
          logger.info("Component name is " + component.getInternalName() + ", creation timestamp is " + uploadedTime, new Object[0]);
        }
        logger.info("Last Modification date for Component:" + component.getInternalName() + " is " + new Date(uploadedTime.longValue()), new Object[0]);
        return new Date(uploadedTime.longValue()).toString();
      }
      return "";
    }
    catch (ComponentException e)
    {
      logger.severe("failed to get component", e);
      return "";
    }
    catch (PropertyException e)
    {
      logger.severe("failed to get property of component", e);
    }
    return "";
  }
  
  public void createReport(String instanceName, String reportName, String description, String executionGuid, String targets, String owner, Date startedTime, String targetName)
    throws SQLException
  {
    this.conn = getConnection();
    // Caps the target name at 399 characters: a 450-character name keeps only its first 399, while
    // null and shorter names pass unchanged.
    if ((targetName != null) && (targetName.length() > 399)) {
      targetName = targetName.substring(0, 399);
    }
    DbUpgradeReportUtil.createReport(this.conn, instanceName, reportName, description, executionGuid, targets, owner, startedTime, targetName);
  }
  
  public List<UpgradeReportBean> buildReportList()
  {
    // Fetches a fresh connection for each listing rather than relying on the one from
    // construction.
    this.conn = getConnection();
    return DbUpgradeReportUtil.getReportList(this.conn);
  }
  
  public void setReportName(String reportName)
  {
    this.reportName = reportName;
  }
  
  public String getReportName()
  {
    return this.reportName;
  }
}
