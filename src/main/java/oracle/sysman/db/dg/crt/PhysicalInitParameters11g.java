package oracle.sysman.db.dg.crt;

/**
 * This class is used to create physical standby database init params for 11g.
 */
public class PhysicalInitParameters11g extends PhysicalInitParameters102
{
   public PhysicalInitParameters11g(DGCloneAttributes cloneAttr)
   {
      super(cloneAttr);

   }

   protected void setPhysicalParams()
   {
      // Same as 10gR2 but without the log deletion policy.
      set102AndHigherOnly();
   }

   protected void modifyForRecArea()
   {
      // 11g: all log files are archived to the recovery area
      modify("log_archive_dest_1", "\'LOCATION=use_db_recovery_file_dest\'#"
            + "\'valid_for=(ALL_ROLES#ALL_LOGFILES)\'");
   }

}
