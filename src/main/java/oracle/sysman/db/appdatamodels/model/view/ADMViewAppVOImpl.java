/*
 * Filters rows reached through a view link by object type. setObjectTypes stores an array, and
 * each time an accessor row set is built, a single stored type is bound into the
 * "ADMViewTblVOoTypeCriteria" criteria on the accessor view object. Null, empty or multi-type
 * arrays remove that criteria instead, so setObjectTypes must run before the accessor is read.
 */
package oracle.sysman.db.appdatamodels.model.view;

import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.db.appdatamodels.model.view.common.ADMViewAppVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ADMViewAppVOImpl extends EMViewObjectImpl implements ADMViewAppVO
{

    /**
     * Stays null until setObjectTypes is called; it is read on every accessor creation.
     */
    private String[] objectTypes = null;


    @Override
    public void setObjectTypes(String[] objectTypes)
    {
        this.objectTypes = objectTypes;
    }


    /**
     * This is the default constructor.
     */
    public ADMViewAppVOImpl()
    {
    }

    /*
     * Applies the object type criteria to the accessor view object when exactly
     * one object type is set, and removes it otherwise.
     * @see oracle.jbo.server.ViewObjectImpl#createViewLinkAccessorRS(oracle.jbo.server.AssociationDefImpl, oracle.jbo.server.ViewObjectImpl, oracle.jbo.Row, java.lang.Object[])
     */
    protected ViewRowSetImpl createViewLinkAccessorRS(
            AssociationDefImpl associationDefImpl, ViewObjectImpl viewObjectImpl,
            Row row, Object[] object)
    {
        ViewRowSetImpl viewRowSetImpl = super.createViewLinkAccessorRS(associationDefImpl,
                viewObjectImpl, row, object);

        // Example: {"TABLE"} binds bindAoType to "TABLE", while {"TABLE","VIEW"} or an empty array
        // takes the else branch and shows all types.
        if ((objectTypes != null) && (objectTypes.length == 1))
        {
            ViewCriteriaManager vcm = viewObjectImpl.getViewCriteriaManager();
            ViewCriteria vc = vcm.getViewCriteria("ADMViewTblVOoTypeCriteria");
            VariableValueManager vvm = vc.ensureVariableManager();
            vvm.setVariableValue("bindAoType", objectTypes[0]);
            viewObjectImpl.applyViewCriteria(vc);
        }
        else
        {
            // Removing by name clears a filter applied on an earlier call, which would otherwise
            // remain on the accessor view object.
            viewObjectImpl.removeApplyViewCriteriaName("ADMViewTblVOoTypeCriteria");
        }

        return viewRowSetImpl;
    }

}
