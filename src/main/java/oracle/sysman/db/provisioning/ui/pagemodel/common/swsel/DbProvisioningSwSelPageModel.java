/*
 * Holds the state behind the software selection page: the chosen software bean, the task
 * selection, platform details, the target list, and the EntitySelParam that configures the
 * software library entity search. The constructor builds that search once. It sets a provisioning
 * context on the connection only long enough to load the common entity filters from the search
 * manager, then clears it. Other code reads and writes the remaining fields through plain getters
 * and setters, and this class never reads the platform or target data itself.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.swsel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.DbProvisioningPlatformDetails;
import oracle.sysman.db.provisioning.model.beans.common.swsel.DbProvisioningSoftwareSelectionBean;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.tgtsel.DbProvisioningTargetDataList;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.core.swlib.pojo.UIFilter;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * getConnection, used while loading the filters, is inherited through EMObject.
 */
public class DbProvisioningSwSelPageModel extends EMObject
{

  private DbProvisioningSoftwareSelectionBean softwareSelBean;

  private DbProvisioningTaskSelection taskSelector;

  private EntitySelParam entitySelParam;

  private DbProvisioningPlatformDetails platformData;

  private static Logger m_log = Logger.getLogger(DbProvisioningSwSelPageModel.class);

  private DbProvisioningTargetDataList targetDataList;

  public DbProvisioningSwSelPageModel()
  {
    // Runs in the constructor, so entitySelParam is already built before any setter or getter is
    // called.
    initializeEntitySelector();
  }

  /**
   * Builds the entity search with the common filters; if the component lookup fails the error is
   * printed and the search is still built with an empty filter list but does not run on load.
   */
  private void initializeEntitySelector()
  {
    // Starts empty so that a failed lookup still yields a valid, filterless AdvanceSearchContext
    // below.
    List<UIFilter> filters = new ArrayList<UIFilter>();

    SearchManager sm = null;
    // Start the session
    boolean ctxSet = false;
    boolean filtersLoaded = false;
    DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();
    try
    {
      // ctxSet records whether the context was actually set, so the finally block clears it only
      // in that case.
      ctxSet = dbProvProcUtil.setProvisioningContext(getConnection(), EMExecutionContext.getExecutionContext().getEMUser());

      sm = ComponentManagerFactory.getInstance().getSearchManager();
      filters = DbProvCommonUtil.getCommonEntityFilters(sm);
      // Reached only when both the search manager lookup and the filter load succeed; the flag
      // then decides whether the search runs on page load.
      filtersLoaded = true;
    }
    catch (ComponentException e)
    {
      e.printStackTrace(System.out);
    }
    finally
    {
      // Stop the session
      if (ctxSet)
      {
        dbProvProcUtil.clearProvisioningContext();
      }
    }

    AdvanceSearchContext advCtx = new AdvanceSearchContext(filters);
    // The first constructor argument is passed as null, and only the filter-based advanced search
    // context is supplied.
    entitySelParam = new EntitySelParam(null, advCtx);
    // Only one entity may be picked, only its latest revision is listed, and the search runs as
    // soon as the page loads when the common filters were loaded.
    entitySelParam.setExecuteOnLoad(filtersLoaded);
    entitySelParam.setMultiSelect(false);
    entitySelParam.setLatestRevisions(true);
    entitySelParam.hideTitleField(true);
    // The descriptor map is rebuilt here for each new page model.
    entitySelParam.setColumnDescriptors(initializeColumnDescriptorMap());
  }

  public void setSoftwareSelBean(DbProvisioningSoftwareSelectionBean softwareSelBean)
  {
    m_log.info("  DbProvisioningSwSelPageModel: setSoftwareSelBean " + softwareSelBean, new Object[0]);
    this.softwareSelBean = softwareSelBean;
  }

  public DbProvisioningSoftwareSelectionBean getSoftwareSelBean()
  {
    return softwareSelBean;
  }

  public void setTaskSelector(DbProvisioningTaskSelection taskSelector)
  {
    this.taskSelector = taskSelector;
  }

  public DbProvisioningTaskSelection getTaskSelector()
  {
    return taskSelector;
  }

  public void setEntitySelParam(EntitySelParam entitySelParam)
  {
    this.entitySelParam = entitySelParam;
  }

  public EntitySelParam getEntitySelParam()
  {
    return entitySelParam;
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
   * To initialize the map of column names to be displayed.
   */
  public Map<ColumnDescriptor, ColumnDescriptor> initializeColumnDescriptorMap()
  {
    // Each descriptor maps to itself. TYPE, REVISION, STATUS and MATURITY are marked invisible,
    // while SUBTYPE, FOLDER, DESCRIPTION and OWNER keep whatever visibility they already have.
    // setInVisible is called on the static ColumnDescriptor constants themselves, so the change
    // stays on those shared objects for any other code that uses them. A HashMap keeps no
    // insertion order for the columns.
    Map<ColumnDescriptor, ColumnDescriptor> m = new HashMap<ColumnDescriptor, ColumnDescriptor>();

    ColumnDescriptor.TYPE.setInVisible();
    m.put(ColumnDescriptor.TYPE, ColumnDescriptor.TYPE);

    m.put(ColumnDescriptor.SUBTYPE, ColumnDescriptor.SUBTYPE);

    m.put(ColumnDescriptor.FOLDER, ColumnDescriptor.FOLDER);

    ColumnDescriptor.REVISION.setInVisible();
    m.put(ColumnDescriptor.REVISION, ColumnDescriptor.REVISION);

    ColumnDescriptor.STATUS.setInVisible();
    m.put(ColumnDescriptor.STATUS, ColumnDescriptor.STATUS);

    ColumnDescriptor.MATURITY.setInVisible();
    m.put(ColumnDescriptor.MATURITY, ColumnDescriptor.MATURITY);

    m.put(ColumnDescriptor.DESCRIPTION, ColumnDescriptor.DESCRIPTION);
    m.put(ColumnDescriptor.OWNER, ColumnDescriptor.OWNER);
    return m;
  }

  public void setTargetDataList(DbProvisioningTargetDataList targetDataList)
  {
    this.targetDataList = targetDataList;
  }

  public DbProvisioningTargetDataList getTargetDataList()
  {
    return targetDataList;
  }
}
