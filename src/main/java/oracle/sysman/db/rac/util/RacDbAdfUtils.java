/*
 * Finds the "RACDatabaseAMDataControl" data control in the current ADF binding context and returns
 * its data provider cast to RACDatabaseAM.
 */
package oracle.sysman.db.rac.util;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.sysman.db.rac.model.applicationModule.common.RACDatabaseAM;

public class RacDbAdfUtils
{
   public static RACDatabaseAM getRacDbApplicationModuleHandle()
   {
    BindingContext bindCtx = BindingContext.getCurrent();  
    DCDataControl dc = bindCtx.findDataControl("RACDatabaseAMDataControl");  
    return (RACDatabaseAM) dc.getDataProvider(); 
   }
}
