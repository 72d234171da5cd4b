package oracle.sysman.db.dg.crt;

/**
 * This class is used to create logical standby database init params for 9i.
 */
public class LogicalInitParameters9i extends DGInitParamAttributes
{
   public LogicalInitParameters9i(DGCloneAttributes cloneAttr)
   {
      super(cloneAttr);

      // in case this is a same host clone, let's
      // make sure we don't get a clash of lock_name_space
      if (cloneAttr.getSameHostCloning())
      {
         String lns = cloneAttr.getDestSid();
         // Truncated to 8 characters, e.g. "standby01" becomes "standby0"; set only for same-host
         // clones, where the name would otherwise clash with the primary.
         if (lns.length() > 8) lns = lns.substring(0, 8);
         modify("lock_name_space", lns);
      }

      set9iOnly();
   }

}
