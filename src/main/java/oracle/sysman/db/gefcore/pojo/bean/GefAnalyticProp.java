package oracle.sysman.db.gefcore.pojo.bean;

import java.util.Date;

/**
 * One property of an analytic type (a row of gef_analytic_properties): its category (e.g.
 * analytic_type_extract, supported_target_type, custom_runtime_parameters), name, value and type
 * (for target-type specific properties, the target type).
 */
public class GefAnalyticProp
{
  private String analyticId = null;
  private String propertyCategory = null;
  private String propertyName = null;
  private String propertyValue = null;
  private String propertyType = null;
  private Date creationDate = null;
  private Date lastUpdateDate = null;

  public GefAnalyticProp()
  {
  }

  public GefAnalyticProp(String analyticId, String propertyCategory, String propertyName, String propertyValue,
                         String propertyType, Date creationDate, Date lastUpdateDate)
  {
    this.analyticId = analyticId;
    this.propertyCategory = propertyCategory;
    this.propertyName = propertyName;
    this.propertyValue = propertyValue;
    this.propertyType = propertyType;
    this.creationDate = creationDate;
    this.lastUpdateDate = lastUpdateDate;
  }

  public void setAnalyticId(String analyticId)
  {
    this.analyticId = analyticId;
  }

  public String getAnalyticId()
  {
    return analyticId;
  }

  public void setPropertyCategory(String propertyCategory)
  {
    this.propertyCategory = propertyCategory;
  }

  public String getPropertyCategory()
  {
    return propertyCategory;
  }

  public void setPropertyName(String propertyName)
  {
    this.propertyName = propertyName;
  }

  public String getPropertyName()
  {
    return propertyName;
  }

  public void setPropertyValue(String propertyValue)
  {
    this.propertyValue = propertyValue;
  }

  public String getPropertyValue()
  {
    return propertyValue;
  }

  public void setPropertyType(String propertyType)
  {
    this.propertyType = propertyType;
  }

  public String getPropertyType()
  {
    return propertyType;
  }

  public void setCreationDate(Date creationDate)
  {
    this.creationDate = creationDate;
  }

  public Date getCreationDate()
  {
    return creationDate;
  }

  public void setLastUpdateDate(Date lastUpdateDate)
  {
    this.lastUpdateDate = lastUpdateDate;
  }

  public Date getLastUpdateDate()
  {
    return lastUpdateDate;
  }

  @Override
  public String toString()
  {
    return propertyCategory + "/" + propertyName + "(" + propertyType + ")=" + propertyValue;
  }
}
