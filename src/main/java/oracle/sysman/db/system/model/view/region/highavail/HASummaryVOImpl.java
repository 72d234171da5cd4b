/*
 * Exposes the query's two named where-clause parameters, EMTargetName and EMTargetType, through
 * typed getters and setters that read and write them by name.
 */
package oracle.sysman.db.system.model.view.region.highavail;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class HASummaryVOImpl extends EMViewObjectImpl {
    /**This is the default constructor (do not remove)
     */
    public HASummaryVOImpl() {
    }
    public  String getEMTargetName() {
        // The cast throws ClassCastException if the parameter holds a non-String value.
        return (String)getNamedWhereClauseParam("EMTargetName");
    }

    public  void setEMTargetName(String value) {
        setNamedWhereClauseParam("EMTargetName", value);
    }

    public  String getEMTargetType() {
        return (String)getNamedWhereClauseParam("EMTargetType");
    }

    public  void setEMTargetType(String value) {
        setNamedWhereClauseParam("EMTargetType", value);
    }


    

}
