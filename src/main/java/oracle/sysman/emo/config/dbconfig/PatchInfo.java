package oracle.sysman.emo.config.dbconfig;

import java.util.List;

/**
 * object to hold a patch info
 */
public class PatchInfo
{
  private String uniquePatchId;

  private List<String> bugs;
  private String patchVersion;

  /**
   * Sets the unique patch id
   * 
   * @param uniquePatchId
   */
  public void setUniquePatchId(String uniquePatchId)
  {
    this.uniquePatchId = uniquePatchId;
  }

  /**
   * Returns the unique patch id
   * 
   * @return the unique patch id
   */
  public String getUniquePatchId()
  {
    return uniquePatchId;
  }

  /**
   * Sets the bugs fixed by the patch
   * 
   * @param bugs
   */
  public void setBugs(List<String> bugs)
  {
    this.bugs = bugs;
  }

  /**
   * Returns the bugs fixed by the patch
   * 
   * @return the bugs fixed by the patch
   */
  public List<String> getBugs()
  {
    return bugs;
  }

  public void setPatchVersion(String patchVersion)
  {
    this.patchVersion = patchVersion;
  }

  public String getPatchVersion()
  {
    return patchVersion;
  }

  @Override
  public String toString()
  {
    String upi = getUniquePatchId();
    // A null id is not checked; a null bug list leaves the list of bugs empty in the
    // loop below.
    StringBuffer sb = new StringBuffer("Unique Patch ID: " + upi);
    sb.append("\n");

    sb.append("List of bugs fixed: ");
    sb.append("\n\t\t");

    int i = 0;

    if (getBugs() != null)
    for (String bug : getBugs())
    {
      // Starts a new indented line after every five bugs, so 7 bugs give a row of 5 then a row of
      // 2.
      i++;

      sb.append(bug);
      sb.append("\t");
      if (i == 5)
      {
        i = 0;
        sb.append("\n\t\t");
      }
    }

    return sb.toString();
  }
}
