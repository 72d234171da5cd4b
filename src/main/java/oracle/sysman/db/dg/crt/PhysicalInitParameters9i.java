package oracle.sysman.db.dg.crt;

/**
 * This class is used to create physical standby database init params for 9i.
 */

public class PhysicalInitParameters9i extends DGInitParamAttributes
{
   public PhysicalInitParameters9i(DGCloneAttributes cloneAttr)
   {
      // call the super constructor
      super(cloneAttr);

      // lock_name_space is derived from the destination SID, at most 8 characters
      String lns = cloneAttr.getDestSid();
      // Always applied for a 9i physical standby, not just same-host clones; SIDs longer than 8
      // characters are cut, e.g. "orclstby9" becomes "orclstby".
      if (lns.length() > 8) lns = lns.substring(0, 8);
      modify("lock_name_space", lns);

      // params set for 9i physical standby
      set9iOnly();

      // params shared by both 9i and 10g physical standby
      setPhysicalOnly();
   }

}
