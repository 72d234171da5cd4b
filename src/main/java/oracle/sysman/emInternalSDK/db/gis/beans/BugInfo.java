/*
 * Holds a patch ID, a patch UPI and a bug description in public mutable fields, all set by its one
 * constructor.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

public class BugInfo {

  public String mPatchID = null;
  public String mPatchUPI = null;
  public String mBugDescription = null;
  
  
  public BugInfo(String patchID, String patchUPI, String bugDescription)
  {
    mPatchID = patchID;
    mPatchUPI  = patchUPI;
    mBugDescription = bugDescription;
  }
}
