/*
 * Row interface exposing only VersionName and Deployments, each with a getter and a setter.
 */
package oracle.sysman.db.provisioning.model.cloud.mantenance.view.common;

import java.math.BigDecimal;

import oracle.jbo.Row;

public interface ImageVersionsListRow extends Row
{
  public String getVersionName();
  public void setVersionName(String value);

  public BigDecimal getDeployments();
  public void setDeployments(BigDecimal value);
  
}
