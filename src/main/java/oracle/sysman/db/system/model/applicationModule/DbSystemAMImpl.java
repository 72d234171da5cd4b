/*
 * Server-side application module for the database system page. It hands out view objects by their
 * instance names and runs the high-availability region setup through the exported interface
 * method. Each getter looks up its view object with findViewObject and casts the result. The name
 * string must therefore match the view object instance declared for the module, and that instance
 * must be of the cast class.
 */
package oracle.sysman.db.system.model.applicationModule;

import oracle.adf.share.logging.ADFLogger;
import oracle.sysman.db.system.model.applicationModule.common.DbSystemAM;
import oracle.sysman.db.system.model.utils.region.highavail.ActivityOutcome;
import oracle.sysman.db.system.model.utils.region.highavail.HARegionUtil;
import oracle.sysman.db.system.model.view.DepMemberVOImpl;
import oracle.sysman.db.system.model.view.region.highavail.DGSummaryTableVOImpl;
import oracle.sysman.db.system.model.view.region.highavail.HANoDataguardVOImpl;
import oracle.sysman.db.system.model.view.region.highavail.HASummaryVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;

/**
 * The page-specific Application Module containing the ADF Faces models
 * supporting the 'View Database System' show page.
 */
public class DbSystemAMImpl extends
		EMApplicationModuleImpl implements DbSystemAM
{
	ADFLogger logger = 
		ADFLogger.
         createADFLogger("oracle.sysman.db.system.model.applicationModule");
	
  public static final String DATA_CONTROL = "DbSystemAMDataControl";

  public DbSystemAMImpl()
  {
  }

  public DepMemberVOImpl getDepMemberVO() {
    return (DepMemberVOImpl)findViewObject("DepMemberVO");
  }

  public DGSummaryTableVOImpl getDataGuardSummaryTableVO() {
    return (DGSummaryTableVOImpl)findViewObject("DataGuardSummaryTableVO");
  }

  public HASummaryVOImpl getHARegionSummaryVO() {
    return (HASummaryVOImpl)findViewObject("HARegionSummaryVO");
  }
  
  /**
   * Hands the whole setup to HARegionUtil, passing this module as context along with the target
   * name and type. The ActivityOutcome it builds is returned unchanged, which is also what the
   * remote client proxy receives back.
   */
  @Override
  public ActivityOutcome intializeHighAvailibilityRegion(String targetName, String targetType){
      return HARegionUtil.initializeHARegion(this, targetName, targetType);
  }

  public HANoDataguardVOImpl getHANoDataguardVO() {
    return (HANoDataguardVOImpl)findViewObject("HANoDataguardVO"); 
  }
}
