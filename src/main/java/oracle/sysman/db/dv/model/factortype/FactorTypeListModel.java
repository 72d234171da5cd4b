/*
 * Holds the list of factor types fetched through FactorTypeService. initializeData runs the parent
 * initialization first and then replaces the list. If the fetch fails, the error is only logged,
 * and the list keeps its previous value, which is null if it was never set.
 */
package oracle.sysman.db.dv.model.factortype;

import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;

public class FactorTypeListModel extends DVListBaseModel {

    //---------------------------------------------
    // Instance Variables
    //---------------------------------------------
    private List<FactorTypeModel> factorTypeList;
    private final static Log4jLogger s_log = Log4jLogger.getInstance(FactorTypeListModel.class);

    
    @Override
    public void initializeData() {
        super.initializeData();
        try {
            s_log.debug("calling initializeData in FactorTypeListModel");
            factorTypeList = FactorTypeService.getFactorTypeList(getEMConnection());
        } catch (Exception e) {
            // The failure is not rethrown, so callers cannot tell an empty list from a failed
            // load.
            s_log.error("Exception in initializeData " + e);
        }
    }
    public void setFactorTypeList(List<FactorTypeModel> factorTypeList) {
        this.factorTypeList = factorTypeList;
    }

    public List<FactorTypeModel> getFactorTypeList() {
        return factorTypeList;
    }
}
