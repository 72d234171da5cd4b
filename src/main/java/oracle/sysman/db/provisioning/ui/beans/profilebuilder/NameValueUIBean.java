package oracle.sysman.db.provisioning.ui.beans.profilebuilder;

/**
 * An option of a choice on the provisioning pages: the text shown for it (name), the value it
 * stands for and a description shown with it.
 */
public class NameValueUIBean
{
  private String name;
  private String value;
  private String description;

  public NameValueUIBean()
  {
  }

  public NameValueUIBean(String name, String value, String description)
  {
    this.name = name;
    this.value = value;
    this.description = description;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }
}
