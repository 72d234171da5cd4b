package oracle.sysman.db.dg.crt;

/**
 * This class is used to create logical standby database init params for 10g.
 */
public class LogicalInitParameters102 extends LogicalInitParameters10i
{

   public LogicalInitParameters102(DGCloneAttributes cloneAttr)
   {
      super(cloneAttr);
   }

   /*
    * the parameters for logical standby for 10gr2
    */
   protected void setLogicalParams()
   {
      set102AndHigherOnly();
   }

   public void setSpName(String val)
   {
      super.setSpName(val);
      // From 10gR2 on, the standby name also serves as db_unique_name, and the broker metadata
      // file locations are derived from it, so they are rebuilt whenever the name changes.
      m_dbUniqueName = val;
      modifyBrokerMetadataLocs();
   }
}
