package oracle.sysman.db.dg.crt;

/**
 * This class is used to create logical standby database init params for 11g.
 */
public class LogicalInitParameters11g extends LogicalInitParameters102
{

   public LogicalInitParameters11g(DGCloneAttributes cloneAttr)
   {
      super(cloneAttr);

   }

   protected void modifyForRecArea()
   {
      // all log files are archived to the recovery area
      modify("log_archive_dest_1", "\'LOCATION=use_db_recovery_file_dest\'#"
            + "\'valid_for=(ALL_ROLES#ALL_LOGFILES)\'");
   }

}
