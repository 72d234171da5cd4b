/*
 * Builds Profile beans from component summaries, and flattens a profile component's configuration
 * into a string map. getProfileProperties sets a provisioning context, resolves the profile's
 * internal path to a component, and copies a fixed list of properties through the inherited
 * getAndSetConfigurationProperties. It then checks three entity property dictionary types. These
 * decide whether to merge in a DB gold image's properties, a grid gold image's properties, and the
 * location of a DBCA template component. The provisioning context is cleared at the end only if
 * this call set it.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.impl;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.model.profile.api.Profile;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.db.provisioning.model.profilebuilder.api.DatabaseProfileComponent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

public class DatabaseProfileComponentImpl extends DatabaseProfileBaseImpl
                                          implements DatabaseProfileComponent
{
  /**
   * A separate logger from the base class's private one; only messages written in this class use
   * it.
   */
  private Logger m_logger = Logger.getLogger(DatabaseProfileComponentImpl.class);

  /**
   * Builds the profile purely from the summary's metadata; no component properties are read.
   */
  public Profile createDatabaseProfile(ComponentSummary summary) throws ComponentException, PropertyException
  {
    return getDatabaseProfile(summary);
  }

  private Profile getDatabaseProfile(ComponentSummary cmptSummary) throws ComponentException, PropertyException
  {
    Profile profile = new Profile();
    profile.setProfileName(cmptSummary.getDisplayName());
    profile.setProfileDescription(cmptSummary.getDescription());
    // True only when the summary's maturity reports itself as the highest level; every other level
    // maps to false.
    profile.setProductionMaturity(cmptSummary.getMaturity().isHighest());
    // The status text is localized with the locale of the current execution context, so the same
    // component can yield different strings for different users.
    profile.setProfileStatus(cmptSummary.getState()
                                        .toString(EMExecutionContext
                                                    .getExecutionContext()
                                                    .getLocale()));
    profile.setUrn(cmptSummary.getUrn());

    m_logger.fine(profile.toString());
    return profile;
  }

  @Override
  public Profile createDatabaseProfile(URN urn) throws ComponentException, PropertyException
  {
    return null;
  }

  @Override
  public Map<String, String> getProfileProperties(Profile profile) throws ComponentException,
                                                                          SQLException, PropertyException, ProfileException
  {
    // Each key written below takes its value from one non-empty configuration property; absent
    // properties leave no key at all.
    Map<String, String> profileProps = new HashMap<String, String>();
    // Rejected before any context is set, so the finally block has nothing to undo on this path.
    if (null == profile)
    {
      throw new ProfileException("Null profile input provided");
    }
    String profilePath = profile.getProfilePath();
    ComponentManager compMgr = null;
    // Records whether this call set the context, so the finally block clears only a context it
    // created itself.
    boolean ctxSet = false;

    try
    {
      // Binds the provisioning context to the current execution context's connection and EM user
      // before the component manager is used below.
      ctxSet = (new DbProvCommonProcedureUtil())
                 .setProvisioningContext(EMExecutionContext.getExecutionContext()
                                                                  .getConnection(),
                                         EMExecutionContext.getExecutionContext()
                                                           .getEMUser());

      compMgr = ComponentManagerFactory.getInstance().getComponentManager();

      // ComponentException from this lookup propagates directly, but the finally block still runs
      // and clears the context.
      Component profileComp = compMgr.getComponent(compMgr
                                                    .getURNForInternalPath(profilePath));

      PropertyGetter pg = profileComp.getConfigurationProperties();

      // The fixed keys are copied only when the component has configuration properties.
      if (pg != null)
      {
        // Each property here is stored under its own name; only OSDBA_GROUP and OSOPER_GROUP below
        // are renamed.
        getAndSetConfigurationProperties("LISTENER_PORT", "LISTENER_PORT", pg,
                                         profileProps);
        getAndSetConfigurationProperties("IS_WINDOWS", "IS_WINDOWS", pg,
                                         profileProps);
        getAndSetConfigurationProperties("IS_GRID_SOFT", "IS_GRID_SOFT", pg,
                                         profileProps);
        getAndSetConfigurationProperties("IS_CRS", "IS_CRS", pg, profileProps);
        getAndSetConfigurationProperties("IS_ASM", "IS_ASM", pg, profileProps);
        getAndSetConfigurationProperties("IS_DB_SOFT", "IS_DB_SOFT", pg,
                                         profileProps);
        getAndSetConfigurationProperties("IS_SIHA", "IS_SIHA", pg, profileProps);
        getAndSetConfigurationProperties("OCR_LOC1", "OCR_LOC1", pg,
                                         profileProps);
        getAndSetConfigurationProperties("OCR_LOC2", "OCR_LOC2", pg,
                                         profileProps);
        getAndSetConfigurationProperties("OCR_LOC3", "OCR_LOC3", pg,
                                         profileProps);
        getAndSetConfigurationProperties("FILE_SYSTEM_REDUNDANCY",
                                         "FILE_SYSTEM_REDUNDANCY", pg,
                                         profileProps);
        getAndSetConfigurationProperties("OCR_VDSK_DISK_GROUP",
                                         "OCR_VDSK_DISK_GROUP", pg,
                                         profileProps);
        getAndSetConfigurationProperties("VOTING_DISK_LOC1",
                                         "VOTING_DISK_LOC1", pg, profileProps);
        getAndSetConfigurationProperties("VOTING_DISK_LOC2",
                                         "VOTING_DISK_LOC2", pg, profileProps);
        getAndSetConfigurationProperties("VOTING_DISK_LOC3",
                                         "VOTING_DISK_LOC3", pg, profileProps);
        getAndSetConfigurationProperties("DB_LISTENER_PORT",
                                         "DB_LISTENER_PORT", pg, profileProps);
        getAndSetConfigurationProperties("ASM_DISK_STRING", "ASM_DISK_STRING",
                                         pg, profileProps);
        getAndSetConfigurationProperties("ASM_DISK_LISTS", "ASM_DISK_LISTS",
                                         pg, profileProps);
        getAndSetConfigurationProperties("DISK_GROUP_NAMES", "DISK_GROUP_NAMES",
                                         pg, profileProps);
        getAndSetConfigurationProperties("REDUNDANCYS", "REDUNDANCYS", pg,
                                         profileProps);
        getAndSetConfigurationProperties("SCAN_PORT", "SCAN_PORT", pg,
                                         profileProps);
        getAndSetConfigurationProperties("GNS_ENABLED", "GNS_ENABLED", pg,
                                         profileProps);
        getAndSetConfigurationProperties("GRID_DBA_GROUP", "GRID_DBA_GROUP",
                                         pg, profileProps);
        getAndSetConfigurationProperties("GRID_OPER_GROUP", "GRID_OPER_GROUP",
                                         pg, profileProps);
        getAndSetConfigurationProperties("GRID_ASM_GROUP", "GRID_ASM_GROUP",
                                         pg, profileProps);
        // Renamed to the same DB_..._NAME. keys the gold-image readers use, with the trailing
        // period kept.
        getAndSetConfigurationProperties("DB_OSDBA_GROUP_NAME.",
                                         "OSDBA_GROUP", pg, profileProps);
        getAndSetConfigurationProperties("DB_OSOPER_GROUP_NAME.",
                                         "OSOPER_GROUP", pg, profileProps);
        getAndSetConfigurationProperties("PRIVATE_INTERFACE_NAME",
                                         "PRIVATE_INTERFACE_NAME", pg,
                                         profileProps);
        getAndSetConfigurationProperties("PUBLIC_INTERFACE_NAME",
                                         "PUBLIC_INTERFACE_NAME", pg,
                                         profileProps);
        getAndSetConfigurationProperties("GRID_ORACLE_BASE",
                                         "GRID_ORACLE_BASE", pg, profileProps);
        getAndSetConfigurationProperties("DB_ORACLE_BASE", "DB_ORACLE_BASE",
                                         pg, profileProps);
        getAndSetConfigurationProperties("GRID_ORACLE_HOME",
                                         "GRID_ORACLE_HOME", pg, profileProps);
        getAndSetConfigurationProperties("DB_ORACLE_HOME", "DB_ORACLE_HOME",
                                         pg, profileProps);
        getAndSetConfigurationProperties("IS_RAC_ONE_NODE",
                                         "IS_RAC_ONE_NODE", pg, profileProps);
        getAndSetConfigurationProperties("DEPLOY_GI", "DEPLOY_GI", pg,
                                         profileProps);
        getAndSetConfigurationProperties("DEPLOY_DB", "DEPLOY_DB", pg,
                                         profileProps);
        getAndSetConfigurationProperties("CONFIGURE_ASM", "CONFIGURE_ASM", pg,
                                         profileProps);
        getAndSetConfigurationProperties("CONFIGURE_DB", "CONFIGURE_DB", pg,
                                         profileProps);
      }

      // The three mode types below are checked independently, so a profile can pull in the DB
      // image, the grid image and the template location in one call.
      EntityPropertyDictionary getEpd = profileComp.getEntityPropertyDictionary();

      // A mode with no initial value skips its branch entirely.
      if (getEpd.getType("DB_GOLD_IMAGE_MODE")
                .getInitialValue() != null)
      {
        String dbGoldimageMode = getEpd.getType("DB_GOLD_IMAGE_MODE")
                                       .getInitialValue().toString();

        // The match is case-insensitive: "gold_image" selects this branch, while any other mode,
        // such as a DBCA template mode, leaves the DB image out.
        if (!DbProvCommonUtil.isNullOrEmpty(dbGoldimageMode) && dbGoldimageMode
                     .equalsIgnoreCase("GOLD_IMAGE"))
        {
          // The referenced component's URN string comes from the profile's own configuration; a
          // malformed string makes URN.fromString throw UrnException, which is rethrown below as
          // ProfileException.
          String urn = pg.getAsString("DB_GOLD_IMAGE_ENTITY_URN");

          String dbGoldImagePath = compMgr
                                     .getComponentInternalPath(URN.fromString(urn));
          // The image's properties are merged into the same map, and its path is then stored as
          // DB_COMP_LOC.
          getDbConfigProperties(profileProps, dbGoldImagePath, compMgr);
          profileProps.put("DB_COMP_LOC", dbGoldImagePath);
        }
      }
      
      // Same pattern as the DB gold image, using the GI mode and URN properties and the grid
      // property reader.
      if (getEpd.getType("GI_GOLD_IMAGE_MODE")
              .getInitialValue() != null)
      {
      String giGoldimageMode = getEpd.getType("GI_GOLD_IMAGE_MODE")
                                       .getInitialValue().toString();

        if (!DbProvCommonUtil.isNullOrEmpty(giGoldimageMode) && giGoldimageMode
                     .equalsIgnoreCase("GOLD_IMAGE"))
          {
            String urn = pg.getAsString("GI_GOLD_IMAGE_ENTITY_URN");

            String gridGoldImagePath = compMgr
                                         .getComponentInternalPath(URN.fromString(urn));
            getGridConfigProperties(profileProps, gridGoldImagePath, compMgr);
            // Written after the grid properties, so this location is present even if the image
            // contributed no properties.
            profileProps.put("GRID_COMP_LOC", gridGoldImagePath);
          }
      }

      // For a DBCA template only the component's internal path is recorded; none of the template's
      // properties are read.
      if (getEpd.getType("DATA_CONTENT_MODE")
              .getInitialValue() != null)
      {
        String dbDataMode = getEpd.getType("DATA_CONTENT_MODE")
                                  .getInitialValue().toString();
        if (!DbProvCommonUtil.isNullOrEmpty(dbDataMode) && dbDataMode
                     .equalsIgnoreCase("DBCA_TEMPLATE"))
        {
          String urn = pg.getAsString("DATA_CONTENT_ENTITY_URN");
          String dbTemplatePath = compMgr
                                    .getComponentInternalPath(URN.fromString(urn));
          profileProps.put("DB_TEMPLATE_LOC", dbTemplatePath);
        }
      }

    }
    catch (UrnException e)
    {
      // Only the message is carried into the ProfileException.
      throw new ProfileException(e.getMessage());
    }

    finally
    {
      // Runs on success and on every exception, so a context set above never outlives this call.
      if (ctxSet)
      {
        ProvisioningRequest.clearContext();
      }
    }
    // May be empty if the profile has no configuration properties and no mode branch matched.
    return profileProps;
  }
}
