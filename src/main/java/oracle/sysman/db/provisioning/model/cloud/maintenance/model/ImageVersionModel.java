/*
 * Validates a request to create a gold image or image version, builds the software library search
 * filter used to pick image profiles, creates an image together with its profile component, and
 * deletes image versions. The input bean given to setImageVersionInputBean is the state the other
 * operations read, except deleteVersion and the two empty-object factories. It must be set before
 * getEntitySelParam or createImageVersion is called. Setting it first checks the bean and fills in
 * empty image and version objects. Image creation writes to the image store first and then builds
 * and updates a profile component, deleting the image again if that later step fails.
 */
package oracle.sysman.db.provisioning.model.cloud.maintenance.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.beans.DbProvCommonSwlibFilter;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.cloud.maintenance.constants.ImageVersionModelConstants;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.ImageVersionRegionBean;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;

public class ImageVersionModel
{

  private ImageVersionRegionBean imageVersionInputBean;

  public void setImageVersionInputBean(ImageVersionRegionBean imageVersionInputBean) throws Exception
  {
    this.imageVersionInputBean = imageVersionInputBean;
    // Validation runs after the assignment, so when it throws, the bean stays stored, possibly
    // with its image object already replaced.
    validateInputBean();
  }

  public ImageVersionRegionBean getImageVersionInputBean()
  {
    return imageVersionInputBean;
  }

  private void validateInputBean() throws Exception
  {
    if (null != imageVersionInputBean) {
      boolean createNewImage = imageVersionInputBean.isCreateNewImage();
      GIObject imageObject = imageVersionInputBean.getImageObject();
      // Reusing an existing image requires the bean to carry that image object.
      if ((!createNewImage) && null == imageObject) {
        throw new Exception("ImageObject cannot be empty while reusing an existing image");
      }
      // A new image always starts from an empty object, and whatever image the caller put in the
      // bean is discarded; createImageVersion fills in its metadata later.
      if (createNewImage)
        imageVersionInputBean.setImageObject(createEmptyImage());
      List<NVPair> filters = imageVersionInputBean.getFilters();
      if (null == filters && imageVersionInputBean.isCreateNewVersion()) {
        throw new Exception("Filters need to be set for creating a new version");
      }
      if (imageVersionInputBean.isCreateNewVersion()) {
        // A new version needs exactly three filter pairs, each named PLATFORM, VERSION or TYPE
        // with exact case; the loop checks names only, not values or whether each key appears
        // once.
        if (filters.size() != 3) {
          throw new Exception("Three filter values for keys PLATFORM/VERSION/TYPE are mandatorily required");
        }
        for (NVPair nvp : filters) {
          if ((!(nvp.getName().equals(ImageVersionRegionBean.FILTER_KEY.PLATFORM.toString()))) &&
              (!(nvp.getName().equals(ImageVersionRegionBean.FILTER_KEY.VERSION.toString()))) &&
              (!(nvp.getName().equals(ImageVersionRegionBean.FILTER_KEY.TYPE.toString())))) {
            throw new Exception("The filter keys can only be PLATFORM/VERSION/TYPE");
          }
        }
      }
      // The version object is replaced only after every filter check has passed.
      if (imageVersionInputBean.isCreateNewVersion())
        imageVersionInputBean.setVersionObject(createEmptyVersion());
    }
  }

  /**
   * Returns the profile entity selector with hidden filters built from the bean's filter pairs:
   * PLATFORM and VERSION values switch on the gold-image platform and version filters, and TYPE
   * values choose which subtypes are searched.
   */
  public EntitySelParam getEntitySelParam(Connection conn) throws ComponentException
  {
    // A null selector is returned as is, with no filter attached, but the context below is still
    // set and cleared.
    EntitySelParam entityParam = DbProvCommonUtil.geProfileEntitySelectorObject(conn);
    boolean ctxSet = false;
    DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
    try {
      // The context for the current user covers the search-manager work and is cleared in finally
      // only if setting it returned true.
      ctxSet =
        dbProvProcUtil.setProvisioningContext(conn,
                                              EMExecutionContext.getExecutionContext().getEMUser());
      List<NVPair> filters = imageVersionInputBean.getFilters();

      SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
      DbProvCommonSwlibFilter filter = new DbProvCommonSwlibFilter();
      // Both gold-image dimensions start off and are switched on only by a matching pair, so an
      // absent PLATFORM or VERSION key leaves that dimension unfiltered.
      filter.setApplyPlatformFilterToGoldimg(false);
      filter.setApplyVersionFilterToGoldimg(false);
      List<String> targetType = null;
      if (null != filters) {
        for (NVPair nvp : filters) {
          // Keys match ignoring case and unknown keys are skipped; a later PLATFORM or VERSION
          // pair overwrites an earlier one, while each TYPE pair appends another target type.
          if (nvp.getName().equalsIgnoreCase(ImageVersionRegionBean.FILTER_KEY.PLATFORM.toString())) {
            filter.setApplyPlatformFilterToGoldimg(true);
            filter.setPlatformId(nvp.getValue());
          } else if (nvp.getName().equalsIgnoreCase(ImageVersionRegionBean.FILTER_KEY.VERSION.toString())) {
            filter.setApplyVersionFilterToGoldimg(true);
            filter.setVersion(nvp.getValue());
          } else if (nvp.getName().equalsIgnoreCase(ImageVersionRegionBean.FILTER_KEY.TYPE.toString())) {
            if (null == targetType) {
              targetType = new ArrayList<String>();
            }
            targetType.add(nvp.getValue());
          }
        }
      } else {
        // With no filter list at all, all four supported target types are searched; a list with no
        // TYPE pair leaves targetType null, and getEntityFilter then adds no sub-filters.
        targetType = new ArrayList<String>();
        targetType.add("has");
        targetType.add("cluster");
        targetType.add("rac_database");
        targetType.add("oracle_database");
      }
      ORFilter compFilter = sm.createORFilter();
      compFilter = getEntityFilter(sm, filter, targetType);
      if (null != entityParam)
        entityParam.setHiddenFilters(compFilter, true);
    } finally {
      if (ctxSet)
        dbProvProcUtil.clearProvisioningContext();
    }
    return entityParam;
  }

  /**
   * Builds an OR of gold-image sub-filters, one per target type entry, so an entity matches if it
   * fits any listed type. cluster and has map to SUB_OracleCRS, oracle_database maps to
   * SUB_OracleDB with the last flag false, and rac_database maps to SUB_OracleDB with it true;
   * other strings add nothing. The default four types give four sub-filters, with the CRS one
   * added twice. With a null filter or a null type list, the empty OR filter is returned.
   */
  private ORFilter getEntityFilter(SearchManager sm, DbProvCommonSwlibFilter filter,
                                   List<String> targetTypes)
  {
    ORFilter compFilter = sm.createORFilter();
    if (sm != null && filter != null) {
      if (null != targetTypes) {
        for (String targetType : targetTypes) {
          if (targetType.equals("cluster") || targetType.equals("has")) {
            compFilter.addFilter(DbProvCommonUtil.getGoldImageFilter(sm, "SUB_OracleCRS",
                                                                     filter, false));
          }
          if (targetType.equals("oracle_database")) {
            compFilter.addFilter(DbProvCommonUtil.getGoldImageFilter(sm, "SUB_OracleDB", filter,
                                                                     false));
          }
          if (targetType.equals("rac_database")) {
            compFilter.addFilter(DbProvCommonUtil.getGoldImageFilter(sm, "SUB_OracleDB", filter,
                                                                     true));
          }
        }
      }
      return compFilter;
    }
    return compFilter;
  }

  /**
   * Every constructor argument is an empty string; validateInputBean installs this object for a
   * new image, and updateImageObject later sets its audit and storage fields.
   */
  public GIObject createEmptyImage()
  {
    return new GIObject("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
  }

  public GIVersionObject createEmptyVersion()
  {
    return new GIVersionObject("", "", "", "", "", "", "", "", "");
  }

  /**
   * Does nothing unless the bean asks for a new image; a new version alone is not handled here.
   */
  public void createImageVersion() throws SQLException, GISException
  {
    boolean isCreateNewImage = imageVersionInputBean.isCreateNewImage();
    if (isCreateNewImage) {
      // Metadata must be filled in before createImage, because that call stores the object as it
      // stands.
      updateImageObject();
      GIManager gim =
        new GIManager(EMExecutionContext.getExecutionContext().getConnection());
      // The returned id is used both as the profile property value and for the rollback delete.
      String createImage = gim.createImage(imageVersionInputBean.getImageObject());
      if (!DbProvCommonUtil.isNullOrEmpty(createImage)) {
        //printing created image
        System.out.println("Image with id " + createImage + " successfully created");
      }

      Component profileComp = null;
      boolean ctxSet = false;
      Exception exp = null;
      try {
        // This context uses the security-context connection and is reverted in finally through
        // ProvisioningRequest, only if setting it succeeded.
        ctxSet =
          new DbProvCommonProcedureUtil().setProvisioningContext(EMSecurityContext.getConnection(),
                                                                 EMExecutionContext.getExecutionContext().getEMUser());

        profileComp = createProfileComponent();

        if (null != profileComp) {
          ComponentState cs = null;
          ComponentManager cmptManager =
            ComponentManagerFactory.getInstance().getComponentManager();
          cs = cmptManager.getComponentState(profileComp.getUrn());

          PropertySetter propSetter = cs.getConfigurationProperties();
          // The DB property is the default: rac_database, oracle_database and any unrecognised
          // type keep it, and only cluster and has switch to the GI property. A null target type
          // throws NullPointerException here, which the RuntimeException catch turns into a
          // rollback.
          String propertyName = "DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID";
          if (imageVersionInputBean.getImageObject().getmTargetType().equals("rac_database") ||
              imageVersionInputBean.getImageObject().getmTargetType().equals("oracle_database")) {
            propertyName = "DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID";
          } else if (imageVersionInputBean.getImageObject().getmTargetType().equals("cluster") ||
                     imageVersionInputBean.getImageObject().getmTargetType().equals("has")) {
            propertyName = "GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID";
          }

          propSetter.setFromString(propertyName, createImage);
          cs.setConfigurationProperties(propSetter);
          // The updated component replaces profileComp, so a null return from the update also
          // triggers the rollback.
          profileComp = cmptManager.updateComponent(cs, false);
        }
      } catch (EntitySearchException e) {
        // Exceptions are stored, not rethrown, so the rollback can run after the context has been
        // reverted.
        exp = e;
      } catch (InvalidEntityException e) {
        exp = e;
      } catch (ProvAppMissingDataException e) {
        exp = e;
      } catch (PropertyException e) {
        exp = e;
      } catch (ComponentException e) {
        exp = e;
      } catch (SQLException e) {
        exp = e;
      } catch (RuntimeException e) {
        exp = e;
      }

      finally {
        //Revert security filters back to original
        if (ctxSet)
          ProvisioningRequest.clearContext();
      }

      // A null component or a caught exception means profile creation or its update failed, so the
      // image made above is deleted and the cause's message, if any, is appended to the error.
      if (null == profileComp || null != exp) {
        //roll back image creation
        gim.deleteImage(createImage);
        throw new SQLException("Unable to create the image" +
                               ((null != exp) ? exp.getMessage() : ""));
      }
    }
  }

  /**
   * Sets the creation and modification times from one Date, so both are equal, formatted as
   * yyyy-MM-dd HH:mm:ss in the JVM default time zone. Records the current user as owner and last
   * modifier, and sets fixed status, type, component type and purge values.
   */
  private void updateImageObject()
  {
    GIObject gio = imageVersionInputBean.getImageObject();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date now = new Date();
    gio.setmDateCreated(dateFormat.format(now));
    gio.setmStatus("PRODUCTION");
    gio.setmDateModified(dateFormat.format(now));
    gio.setmOwner(EMExecutionContext.getExecutionContext().getEMUser());
    gio.setmLastModifiedBy(EMExecutionContext.getExecutionContext().getEMUser());
    gio.setmType("SWLIB");
    gio.setmComponentType("DATA_CONTENT");
    gio.setmDeleteInstanceGUID("dd");
    gio.setmPurgePolicyId("1");
    gio.setmPurgePolicyValue("10");
    imageVersionInputBean.setImageObject(gio);
  }

  /**
   * Asks the profile builder for a component named after the image and placed under the root
   * folder, then the image version, then the platform name. For version V and platform P the
   * location is Database Images/V/P. The builder's result is returned unchanged, and
   * createImageVersion treats null as failure.
   */
  private Component createProfileComponent() throws ComponentException, PropertyException,
                                                    ProvAppMissingDataException,
                                                    InvalidEntityException, SQLException,
                                                    EntitySearchException
  {
    ProfileBuilderComponent component =
      ProfileBuilderFactory.instance().getProfileBuilderComponent();
    Map<String, Object> inputParameters = new HashMap<String, Object>();
    GIObject gio = imageVersionInputBean.getImageObject();
    String profileLocation =
      (ImageVersionModelConstants.PROFILE_LOCATION_SRC + "/" + gio.getmVersion() + "/" +
       gio.getmPlatformName());
    String profileName = gio.getmName();
    inputParameters.put("PROFILE_NAME", profileName);
    inputParameters.put("PROFILE_LOCATION", profileLocation);

    return component.createComponent(inputParameters, EMSecurityContext.getConnection(), false, null,
                                false);
  }

  /**
   * Throws an Exception with no message unless GIManager reports the version deletable for its id
   * and provisioning status. If the HAS_GOLD_IMAGE_COMP property parses as true, ignoring case,
   * the software library component named by the version's external id is deleted first; null or
   * empty values count as false. The version record is deleted last, so a failing component delete
   * leaves the version in place.
   */
  public void deleteVersion(GIVersionObject giver) throws Exception
  {
    GIManager gim = new GIManager(EMSecurityContext.getConnection());
    if (!gim.isVersionDeletable(giver.getmVersionId(), giver.getmProvisioningStatus()))
      throw new Exception();
    String hasGICompProp =
      gim.getImageVersionPropertyValue(giver.getmVersionId(), GIPropEnum.HAS_GOLD_IMAGE_COMP);
    boolean hasGIComp = false;
    if (!DbProvCommonUtil.isNullOrEmpty(hasGICompProp)) {
      hasGIComp = Boolean.parseBoolean(hasGICompProp);
    }
    if (hasGIComp) {
      String urn = giver.getmExternalId();
      // Unlike createImageVersion, clearing does not depend on a returned flag; the context is
      // cleared after every delete attempt, whether it succeeds or fails.
      DbProfileSwlibUtil.setProvisioningContext(EMExecutionContext.getExecutionContext().getConnection(),
                                                EMExecutionContext.getExecutionContext().getEMUser());
      try {
        ComponentManager compMgr =
          ComponentManagerFactory.getInstance().getComponentManager();
        DbProvCommonUtil.deleteComponent(compMgr, URN.fromString(urn));
      } finally {
        //Revert security filters back to original
        ProvisioningRequest.clearContext();
      }
    }
    gim.deleteVersion(giver.getmVersionId());
  }

}
