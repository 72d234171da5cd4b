package oracle.sysman.db.dg.crt;

/**
 * This class is used to create physical standby database init params for 10g.
 */
public class PhysicalInitParameters10i extends DGInitParamAttributes
{
   public PhysicalInitParameters10i(DGCloneAttributes cloneAttr)
   {
      super(cloneAttr);

      setPhysicalParams();
      // Runs after setPhysicalParams, so physical-only adjustments win over the version-specific
      // values.
      setPhysicalOnly(); // make sure we are not dealing w/ a logical param
   }

   /*
    * the physical parameters for a standby in 10g
    */
   protected void setPhysicalParams()
   {
      set10iOnly();
   }
}
