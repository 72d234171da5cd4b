package oracle.sysman.db.dg.crt;

/**
 * This class is used to create physical standby database init params for 10g.
 */
public class PhysicalInitParameters102 extends PhysicalInitParameters10i
{
   public PhysicalInitParameters102(DGCloneAttributes cloneAttr)
   {
      super(cloneAttr);
   }

   /*
    * the parameters applicable to a physical standby in 10gr2 only...
    */
   protected void setPhysicalParams()
   {
      set102AndHigherOnly();

      // The log deletion policy is set only for 10gR2 physical standbys; the 11g subclass
      // overrides this method without it.
      setLogDeletionPolicy();
   }

   public void setSpName(String val)
   {
      super.setSpName(val);
      m_dbUniqueName = val;
      // The standby name becomes db_unique_name, and the broker metadata file locations that
      // depend on it are rebuilt.
      modifyBrokerMetadataLocs();
   }

}
