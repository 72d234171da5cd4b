package oracle.sysman.db.appdatamodels.model.view;

import oracle.adf.model.BindingContext;
import oracle.binding.BindingContainer;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose bindBeginStatus and bindEndStatus bind variables are set from the name of the
 * current binding container just before each query.
 */
public class ADMSensitiveInfoVOImpl extends EMViewObjectImpl {

    /**This is the default constructor (do not remove)
     */
    public ADMSensitiveInfoVOImpl() {

    }
    public oracle.jbo.domain.Number getbindBeginStatus()
   {
       return (oracle.jbo.domain.Number)getNamedWhereClauseParam("bindBeginStatus");

   }

   /**
    * value to set the bind variable
    * @param value value to set the bind variable
    */
   public void setbindBeginStatus(oracle.jbo.domain.Number value)
   {
       setNamedWhereClauseParam("bindBeginStatus", value);

   }
    public oracle.jbo.domain.Number getbindEndStatus()
   {
       return (oracle.jbo.domain.Number)getNamedWhereClauseParam("bindEndStatus");

   }
   /**
    * value to set the bind variable
    * @param value value to set the bind variable
    */
   public void setbindEndStatus(oracle.jbo.domain.Number value)
   {
       setNamedWhereClauseParam("bindEndStatus", value);

       }
    @Override
    public void executeQuery() {
        // If no page binding is current, or it has no name, the bind values are left as they are
        // and the query runs with whatever was set before.
        BindingContainer bindings =
            BindingContext.getCurrent().getCurrentBindingsEntry();
        if (bindings != null && bindings.getName() != null) {
            // The edit and view pages both use 1 for the begin and end values.
            if (bindings.getName().contains("admedit") ||
                bindings.getName().contains("admview")) {
                this.setbindBeginStatus(new oracle.jbo.domain.Number(1));
                this.setbindEndStatus(new oracle.jbo.domain.Number(1));
            } else if (bindings.getName().contains("admnotsencollist")) {
                this.setbindBeginStatus(new oracle.jbo.domain.Number(2));
                this.setbindEndStatus(new oracle.jbo.domain.Number(2));
            } 
                        }
        // Always runs, whether or not any bind variable was changed above.
        super.executeQuery();
    }
}
