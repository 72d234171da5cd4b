package oracle.sysman.db.provcommon.model.regions.dbcred.beans;

/** Model layer class for preferred Credentials userinput details.
 */
public class DbProvCommonCredData
{
  private String credName = null;
  private String credOwner = null;  

  /**
   * Sets the Credential name
   * @param credName The credential name
   */
  public void setCredName(String credName)
  {
    this.credName = credName;
  }

  /**
   * Returns the Credential name
   * @return the credential name
   */
  public String getCredName()
  {
    return credName;
  }

  /**
   * Sets the Credential owner
   * @param credSetName The credential owner
   */
  public void setCredOwner(String credSetName)
  {
    this.credOwner = credSetName;
  }

  /**
   * Returns the credential owner
   * @return the credential owner
   */
  public String getCredOwner()
  {
    return credOwner;
  }

   /**
    * Prints "null" for a missing name or owner, as in "null (null)".
    */
   @Override
  public String toString()
  {
    return getCredName() + " (" + getCredOwner() + ")";
  }

  /**
   * Hashes the same two fields equals compares, so equal objects share a hash; a null field counts
   * as 0.
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((credName == null) ? 0 : credName.hashCode());
    result = prime * result + ((credOwner == null) ? 0 : credOwner.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Exact class match, so a subclass instance is never equal to this class.
    if (getClass() != obj.getClass())
      return false;
    DbProvCommonCredData other = (DbProvCommonCredData) obj;
    if (credName == null)
    {
      if (other.credName != null)
        return false;
    }
    else if (!credName.equals(other.credName))
      return false;
    if (credOwner == null)
    {
      if (other.credOwner != null)
        return false;
    }
    else if (!credOwner.equals(other.credOwner))
      return false;
    return true;
  }
}
