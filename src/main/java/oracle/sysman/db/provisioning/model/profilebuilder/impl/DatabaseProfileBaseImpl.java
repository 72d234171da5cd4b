/*
 * Reads the configuration properties of a software library component found by its internal path,
 * and copies selected non-empty ones into a caller-supplied string map under profile key names.
 * getDbConfigProperties and getGridConfigProperties each resolve the path to a URN, load the
 * component, take its PropertyGetter and call getAndSetConfigurationProperties once per key pair.
 * That helper does every empty check and every write. The map is changed in place, and a later
 * non-empty value replaces an earlier one under the same key. Profile keys are used exactly as
 * written, including the trailing period some of them carry.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.impl;

import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.util.logging.Logger;

public class DatabaseProfileBaseImpl
{
  /**
   * Private to this class, so the subclass's own logger of the same name does not replace it;
   * messages from getAndSetConfigurationProperties always log here.
   */
  private Logger m_logger = Logger.getLogger(DatabaseProfileBaseImpl.class);

  /**
   * Adds the DB gold image's home, platform, work directory, credential, version and exclude-list
   * properties to dbProfile. ComponentException and PropertyException from the lookup or the reads
   * propagate to the caller with the map partly filled.
   */
  void getDbConfigProperties(Map<String, String> dbProfile,
                             String dbGoldImagePath,
                             ComponentManager compMgr) throws PropertyException,
                                                              ComponentException
  {
    Component dbComp = null;
    // The internal path is first turned into a URN, because getComponent takes a URN and not a
    // path.
    dbComp = compMgr.getComponent(compMgr
                                    .getURNForInternalPath(dbGoldImagePath));
    PropertyGetter pg = dbComp.getConfigurationProperties();
    // A component without configuration properties leaves the map unchanged rather than failing.
    if (pg != null)
    {
      // Cluster node names are copied only when isRac is "true" in any case. If isRac has no
      // value, getAsString may return null and the node names are not copied.
      if ("true".equalsIgnoreCase(pg.getAsString("isRac")))
      {
        getAndSetConfigurationProperties("DB_CLUSTER_NODES_NAME.",
                                         "NAME_CurrentClusterNodes", pg,
                                         dbProfile);
      }
      getAndSetConfigurationProperties("DB_ORACLE_HOME_NAME.", "ouiHomeName",
                                       pg, dbProfile);
      getAndSetConfigurationProperties("DB_PLATFORM_NAME", "aruid", pg,
                                       dbProfile);
      getAndSetConfigurationProperties("DB_WORK_DIR_NAME", "NAME_WorkDir", pg,
                                       dbProfile);
      getAndSetConfigurationProperties("DB_HOME_NAMED_CREDENTIAL_NAME.",
                                       "NAME_credentialReference", pg,
                                       dbProfile);
      getAndSetConfigurationProperties("DB_HOME_PRODUCT_VERSION",
                                       "productVersions", pg, dbProfile);
      getAndSetConfigurationProperties("DB_EXCLUDE_FILE_LIST.",
                                       "NAME_Excludes", pg, dbProfile);
    }
  }

  /**
   * Same pattern as getDbConfigProperties, but for a grid image; cluster node names are copied
   * here with no isRac check.
   */
  void getGridConfigProperties(Map<String, String> gridProfile,
                               String gridGoldImagePath,
                               ComponentManager compMgr) throws PropertyException,
                                                                ComponentException
  {
    Component gridComp = null;
    gridComp = compMgr.getComponent(compMgr
                                      .getURNForInternalPath(gridGoldImagePath));
    PropertyGetter pg = gridComp.getConfigurationProperties();
    if (pg != null)
    {
      getAndSetConfigurationProperties("CRS_CLUSTER_NODES_NAME",
                                       "NAME_CurrentClusterNodes", pg,
                                       gridProfile);
      getAndSetConfigurationProperties("CLUSTER_NAME", "NAME_ClusterName",
                                       pg, gridProfile);
      getAndSetConfigurationProperties("GRID_ORACLE_HOME_NAME",
                                       "ouiHomeName", pg, gridProfile);
      getAndSetConfigurationProperties("GRID_PLATFORM_NAME", "aruid", pg,
                                       gridProfile);
      getAndSetConfigurationProperties("GRID_WORK_DIR_NAME", "NAME_WorkDir",
                                       pg, gridProfile);
      getAndSetConfigurationProperties("GRID_HOME_NAMED_CREDENTIAL_NAME",
                                       "NAME_credentialReference", pg,
                                       gridProfile);
      getAndSetConfigurationProperties("GRID_HOME_PRODUCT_VERSION",
                                       "productVersions", pg, gridProfile);
      getAndSetConfigurationProperties("GRID_EXCLUDE_FILE_LIST",
                                       "NAME_Excludes", pg, gridProfile);
    }
  }

  /**
   * Copies the named configuration property into the profile map under
   * profilePropName, if it has a value.
   */
  void getAndSetConfigurationProperties(String profilePropName,
                                        String propertyName,
                                        PropertyGetter pg,
                                        Map<String, String> profileProps) throws PropertyException
  {
    // An empty or null key on either side makes the call a silent no-op, and in that case the
    // getter is not even queried.
    if (!DbProvCommonUtil.isNullOrEmpty(profilePropName) &&
        !DbProvCommonUtil.isNullOrEmpty(propertyName))
    {
      String propValue = pg.getAsString(propertyName);
      m_logger.fine("Poperty name: " + propertyName + " value: " + propValue);

      // An empty value is skipped instead of stored, so a value already under profilePropName
      // survives. For example, if "ouiHomeName" reads as "", DB_ORACLE_HOME_NAME. keeps whatever
      // it held before.
      if (!DbProvCommonUtil.isNullOrEmpty(propValue))
      {
        m_logger.fine("Adding the property to the profile list as " +
                      profilePropName);
        profileProps.put(profilePropName, propValue);
      }
    }
  }
}
