package oracle.sysman.db.appdatamodels.model.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose create() marks it association consistent.
 */
public class ADMDependentKeyVOImpl extends EMViewObjectImpl {

    /**This is the default constructor (do not remove)
     */
    public ADMDependentKeyVOImpl() {

    }
    
    @Override
    protected void create() {
        super.create();
        // Turned on after super.create() so that the framework setup runs first.
        setAssociationConsistent(true);
    }
}
