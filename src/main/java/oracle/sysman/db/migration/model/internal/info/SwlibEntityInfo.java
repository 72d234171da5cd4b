package oracle.sysman.db.migration.model.internal.info;

/**
 * A software library entity as the internal API lists it: its display name, revision, state,
 * description and URN.
 */
public class SwlibEntityInfo
{
  private String name;
  private String revision;
  private String status;
  private String description;
  private String urn;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setRevision(String revision)
  {
    this.revision = revision;
  }

  public String getRevision()
  {
    return revision;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setUrn(String urn)
  {
    this.urn = urn;
  }

  public String getUrn()
  {
    return urn;
  }
}
