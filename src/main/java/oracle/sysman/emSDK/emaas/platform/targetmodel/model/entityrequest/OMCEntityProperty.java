package oracle.sysman.emSDK.emaas.platform.targetmodel.model.entityrequest;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * POJO that represents one property (version, port, port status etc.) of an Oracle Management
 * Cloud entity: its display name and its value. It is kept in the properties map of the OMC
 * entity pojo under the property key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement
public class OMCEntityProperty implements Serializable
{
  private static final long serialVersionUID = 0L;

  /**
   * Display name of the property
   */
  private String displayName;

  /**
   * Value of the property
   */
  private String value;

  /**
   * Constructor to create an empty OMC Entity Property
   */
  public OMCEntityProperty()
  {
    super();
  }

  /**
   * Constructor to create an OMC Entity Property
   *
   * @param displayName Display name of the property
   * @param value Value of the property
   */
  public OMCEntityProperty(String displayName, String value)
  {
    this.displayName = displayName;
    this.value = value;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  @Override
  public String toString()
  {
    return "OMCEntityProperty [displayName=" + displayName + ", value=" + value + "]";
  }
}
