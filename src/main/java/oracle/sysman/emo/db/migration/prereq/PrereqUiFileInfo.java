package oracle.sysman.emo.db.migration.prereq;

/**
 * One file the prerequisite upload page asks for: its name (the form field, e.g. "basicfile"),
 * the label and help text shown, and the file types the file chooser accepts (a comma separated
 * list of media types and extensions, e.g. "application/zip,.zip").
 */
public class PrereqUiFileInfo
{
  private String name;
  private String displayName;
  private String description;
  private String acceptTypes;

  public PrereqUiFileInfo()
  {
  }

  public PrereqUiFileInfo(String name, String displayName, String description, String acceptTypes)
  {
    this.name = name;
    this.displayName = displayName;
    this.description = description;
    this.acceptTypes = acceptTypes;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  public String getDisplayName()
  {
    return displayName;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setAcceptTypes(String acceptTypes)
  {
    this.acceptTypes = acceptTypes;
  }

  public String getAcceptTypes()
  {
    return acceptTypes;
  }
}
