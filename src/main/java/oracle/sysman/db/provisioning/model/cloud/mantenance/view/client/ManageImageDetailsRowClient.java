package oracle.sysman.db.provisioning.model.cloud.mantenance.view.client;

import java.math.BigDecimal;
import java.sql.Timestamp;

import oracle.jbo.client.remote.RowImpl;

// ---------------------------------------------------------------------
// ---    Custom row implementation.
// ---------------------------------------------------------------------
public class ManageImageDetailsRowClient extends RowImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public ManageImageDetailsRowClient()
  {
  }

  /**
   * Sets <code>value</code> as the attribute value for VersionName.
   * @param value value to set the  VersionName
   */
  public void setVersionName(String value)
  {
    // The string names here must match the attribute names in
    // ManageImageDetailsRowImpl.AttributesEnum exactly.
    setAttribute("VersionName", value);
  }

  /**
   * Sets <code>value</code> as the attribute value for VersionId.
   * @param value value to set the  VersionId
   */
  public void setVersionId(String value)
  {
    // A misspelled attribute name here fails only when the call runs.
    setAttribute("VersionId", value);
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
   * Sets <code>value</code> as the attribute value for Status.
   * @param value value to set the  Status
   */
  public void setStatus(String value)
  {
    setAttribute("Status", value);
  }

  /**
   * Sets <code>value</code> as the attribute value for Owner.
   * @param value value to set the  Owner
   */
  public void setOwner(String value)
  {
    setAttribute("Owner", value);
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
   * Sets <code>value</code> as the attribute value for DateCreated.
   * @param value value to set the  DateCreated
   */
  public void setDateCreated(Timestamp value)
  {
    setAttribute("DateCreated", value);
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
   * Gets the attribute value for VersionId using the alias name VersionId.
   * @return the VersionId
   */
  public String getVersionId()
  {
    return (String) getAttribute("VersionId");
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
   * Gets the attribute value for Status using the alias name Status.
   * @return the Status
   */
  public String getStatus()
  {
    return (String) getAttribute("Status");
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
   * Gets the attribute value for Deployments using the alias name Deployments.
   * @return the Deployments
   */
  public BigDecimal getDeployments()
  {
    // The cast assumes the Deployments attribute keeps its BigDecimal type.
    return (BigDecimal) getAttribute("Deployments");
  }

  /**
   * Gets the attribute value for DateCreated using the alias name DateCreated.
   * @return the DateCreated
   */
  public Timestamp getDateCreated()
  {
    return (Timestamp) getAttribute("DateCreated");
  }
}
