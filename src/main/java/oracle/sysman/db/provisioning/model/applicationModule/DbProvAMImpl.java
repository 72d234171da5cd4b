/*
 * Exposes the provisioning application module's view object and view link instances through typed
 * getters, and implements filterRecordsByStatus, the one client-callable operation declared in
 * DbProvAM. Each getter looks up an instance by its registered name and casts it to its
 * implementation class, so the string and the cast must match the module definition. Numbered
 * instances of the same class (1, 2, 3) are separate instances, each with its own rows and query
 * state.
 */
package oracle.sysman.db.provisioning.model.applicationModule;

import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.db.provisioning.model.applicationModule.common.DbProvAM;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.DbProvImageSeriesDetailsImpl;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.DbProvImageSeriesGroupsImpl;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.DbProvSelectedImageDetailsImpl;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.ImageVersionsListImpl;
import oracle.sysman.db.provisioning.model.cloud.mantenance.view.ManageImageDetailsImpl;
import oracle.sysman.db.provisioning.model.view.DbProvCurrentSnapshotVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/** Default and Domain specific Derived ApplicationModuleImpl
 */
public class DbProvAMImpl
  extends EMApplicationModuleImpl
  implements DbProvAM
{

  /** This is the default constructor (do not remove)
   */
  public DbProvAMImpl()
  {
  }

  /**Container's getter for DbProvCurrentSnapshotVOInst
   */
  public DbProvCurrentSnapshotVOImpl getDbProvCurrentSnapshotVOInst()
  {
    // The lookup is by instance name, so renaming the instance in the module definition without
    // changing this string means the getter no longer finds it.
    return (DbProvCurrentSnapshotVOImpl) findViewObject("DbProvCurrentSnapshotVOInst");
  }

  /**Container's getter for DbProvImageSeriesGroups1
   */
  public DbProvImageSeriesGroupsImpl getDbProvImageSeriesGroups1()
  {
    return (DbProvImageSeriesGroupsImpl) findViewObject("DbProvImageSeriesGroups1");
  }

  public DbProvImageSeriesDetailsImpl getDbProvImageSeriesDetails1()
  {
    return (DbProvImageSeriesDetailsImpl) findViewObject("DbProvImageSeriesDetails1");
  }

  public DbProvImageSeriesGroupsImpl getDbProvImageSeriesGroups2()
  {
    return (DbProvImageSeriesGroupsImpl) findViewObject("DbProvImageSeriesGroups2");
  }

  public DbProvImageSeriesDetailsImpl getDbProvImageSeriesDetails2()
  {
    return (DbProvImageSeriesDetailsImpl) findViewObject("DbProvImageSeriesDetails2");
  }

  /**
   * View links are looked up with findViewLink rather than findViewObject, and are returned as the
   * generic ViewLinkImpl.
   */
  public ViewLinkImpl getDbProvImageSeriesGroupsToDetails()
  {
    return (ViewLinkImpl) findViewLink("DbProvImageSeriesGroupsToDetails");
  }

  public DbProvImageSeriesGroupsImpl getDbProvImageSeriesGroups3()
  {
    return (DbProvImageSeriesGroupsImpl) findViewObject("DbProvImageSeriesGroups3");
  }

  public DbProvImageSeriesDetailsImpl getDbProvImageSeriesDetails3()
  {
    return (DbProvImageSeriesDetailsImpl) findViewObject("DbProvImageSeriesDetails3");
  }

  public ViewLinkImpl getDbProvImageSeriesGroupsToDetails1()
  {
    return (ViewLinkImpl) findViewLink("DbProvImageSeriesGroupsToDetails1");
  }

  public ManageImageDetailsImpl getManageImageDetails1()
  {
    return (ManageImageDetailsImpl) findViewObject("ManageImageDetails1");
  }

  public DbProvSelectedImageDetailsImpl getDbProvSelectedImageDetails1()
  {
    return (DbProvSelectedImageDetailsImpl) findViewObject("DbProvSelectedImageDetails1");
  }

  public ImageVersionsListImpl getImageVersionsList1()
  {
    return (ImageVersionsListImpl) findViewObject("ImageVersionsList1");
  }

  /**
   * Returned only as EMViewObjectImpl, so callers get no view-object-specific methods from this
   * getter.
   */
  public EMViewObjectImpl getImageVersionGeneralVO1()
  {
    return (EMViewObjectImpl) findViewObject("ImageVersionGeneralVO1");
  }

  @Override
  public void filterRecordsByStatus(String statusValue) {
    ViewObjectImpl versionListVO = getManageImageDetails1();
    // The bind variable name must match one declared on the ManageImageDetails view object.
    versionListVO.setNamedWhereClauseParam("statusValue", statusValue);
    versionListVO.setApplyViewCriteriaName("ManageImageDetailsCriteria");
    // Re-executes after setting the parameter and the criteria so the instance's rows reflect the
    // new filter; without this call it keeps the rows of its previous query.
    versionListVO.executeQuery();
  }
}
