package oracle.sysman.db.dg.crt;

/**
 * This class is used to create logical standby database init params for 10g.
 */
public class LogicalInitParameters10i extends DGInitParamAttributes
{
   public LogicalInitParameters10i(DGCloneAttributes cloneAttr)
   {
      super(cloneAttr);
      // Called from the constructor, so a subclass override runs before the subclass's own fields
      // are initialized.
      setLogicalParams();
   }

   /*
    * method that sets the logical specific parameters
    */
   protected void setLogicalParams()
   {
      set10iOnly();
   }

   protected void modifyForRecArea()
   {
      DGCloneAttributes dgcloneattr = (DGCloneAttributes) m_cloneAttr;

      // online logs are archived to the recovery area, standby logs to the
      // standby archive destination
      modify("log_archive_dest_1", "\'LOCATION=use_db_recovery_file_dest\'#"
            + "\'valid_for=(ALL_ROLES#ONLINE_LOGFILE)\'");

      modify("log_archive_dest_2", "\'LOCATION=" + dgcloneattr.getStbyArchDest() + "\'#"
            + "\'valid_for=(STANDBY_ROLE#STANDBY_LOGFILE)\'");
   }
}
