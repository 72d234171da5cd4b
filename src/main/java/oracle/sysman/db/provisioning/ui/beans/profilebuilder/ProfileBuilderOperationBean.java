package oracle.sysman.db.provisioning.ui.beans.profilebuilder;

/**
 * A check box of the profile builder's host page choosing an operation to include in the profile:
 * the operation's name, whether it is chosen, whether it is shown, whether it is disabled and its
 * label.
 */
public class ProfileBuilderOperationBean
{
  private String name;
  private boolean value;
  private boolean rendered;
  private boolean disabled;
  private String label;

  public ProfileBuilderOperationBean()
  {
  }

  /**
   * @param name the operation's name
   * @param value whether the operation is chosen
   * @param rendered whether the check box is shown
   * @param label the check box's label
   */
  public ProfileBuilderOperationBean(String name, boolean value, boolean rendered, String label)
  {
    this.name = name;
    this.value = value;
    this.rendered = rendered;
    this.label = label;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public boolean isValue()
  {
    return value;
  }

  public void setValue(boolean value)
  {
    this.value = value;
  }

  public boolean isRendered()
  {
    return rendered;
  }

  public void setRendered(boolean rendered)
  {
    this.rendered = rendered;
  }

  public boolean isDisabled()
  {
    return disabled;
  }

  public void setDisabled(boolean disabled)
  {
    this.disabled = disabled;
  }

  public String getLabel()
  {
    return label;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }
}
