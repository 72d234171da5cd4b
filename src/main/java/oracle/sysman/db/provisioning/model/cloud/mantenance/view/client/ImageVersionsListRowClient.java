package oracle.sysman.db.provisioning.model.cloud.mantenance.view.client;

import java.math.BigDecimal;
import java.sql.Timestamp;

import oracle.jbo.client.remote.RowImpl;

/**
 * This client row reads and writes by attribute name; a renamed attribute fails at run time, not
 * at compile time.
 */
public class ImageVersionsListRowClient extends RowImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public ImageVersionsListRowClient()
  {
  }

  /**
   * Gets the attribute value for VersionId using the alias name VersionId.
   * @return the VersionId
   */
  public String getVersionId()
  {
    // The returned value is null when the attribute is unset; the cast does not check for that.
    return (String) getAttribute("VersionId");
  }

  /**
   * Sets <code>value</code> as the attribute value for VersionId.
   * @param value value to set the  VersionId
   */
  public void setVersionId(String value)
  {
    setAttribute("VersionId", value);
  }

  /**
   * Gets the attribute value for VersionName using the alias name VersionName.
   * @return the VersionName
   */
  public String getVersionName()
  {
    return (String) getAttribute("VersionName");
  }

  /**
   * Sets <code>value</code> as the attribute value for VersionName.
   * @param value value to set the  VersionName
   */
  public void setVersionName(String value)
  {
    setAttribute("VersionName", value);
  }

  /**
   * Gets the attribute value for Version using the alias name Version.
   * @return the Version
   */
  public String getVersion()
  {
    return (String) getAttribute("Version");
  }

  /**
   * Sets <code>value</code> as the attribute value for Version.
   * @param value value to set the  Version
   */
  public void setVersion(String value)
  {
    setAttribute("Version", value);
  }

  /**
   * Gets the attribute value for Status using the alias name Status.
   * @return the Status
   */
  public String getStatus()
  {
    return (String) getAttribute("Status");
  }

  /**
   * Sets <code>value</code> as the attribute value for Status.
   * @param value value to set the  Status
   */
  public void setStatus(String value)
  {
    setAttribute("Status", value);
  }

  /**
   * Gets the attribute value for Deployments using the alias name Deployments.
   * @return the Deployments
   */
  public BigDecimal getDeployments()
  {
    // Deployments travels as BigDecimal and the cast assumes that type is kept.
    return (BigDecimal) getAttribute("Deployments");
  }

  /**
   * Sets <code>value</code> as the attribute value for Deployments.
   * @param value value to set the  Deployments
   */
  public void setDeployments(BigDecimal value)
  {
    setAttribute("Deployments", value);
  }

  /**
   * Gets the attribute value for DateCreated using the alias name DateCreated.
   * @return the DateCreated
   */
  public Timestamp getDateCreated()
  {
    // DateCreated is typed as java.sql.Timestamp, so it keeps sub-second precision.
    return (Timestamp) getAttribute("DateCreated");
  }

  /**
   * Sets <code>value</code> as the attribute value for DateCreated.
   * @param value value to set the  DateCreated
   */
  public void setDateCreated(Timestamp value)
  {
    setAttribute("DateCreated", value);
  }

  /**
   * Gets the attribute value for Owner using the alias name Owner.
   * @return the Owner
   */
  public String getOwner()
  {
    return (String) getAttribute("Owner");
  }

  /**
   * Sets <code>value</code> as the attribute value for Owner.
   * @param value value to set the  Owner
   */
  public void setOwner(String value)
  {
    setAttribute("Owner", value);
  }
}
