package oracle.sysman.db.provisioning.model.rest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One object of a storage service container, as the container's JSON listing gives it: its name,
 * size in bytes, content hash, content type and the time it was last modified.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OssContainerObject
{
  private String name;
  private long bytes;
  private String hash;
  private String contentType;
  private String lastModified;

  public OssContainerObject()
  {
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public long getBytes()
  {
    return bytes;
  }

  public void setBytes(long bytes)
  {
    this.bytes = bytes;
  }

  public String getHash()
  {
    return hash;
  }

  public void setHash(String hash)
  {
    this.hash = hash;
  }

  @JsonProperty("content_type")
  public String getContentType()
  {
    return contentType;
  }

  @JsonProperty("content_type")
  public void setContentType(String contentType)
  {
    this.contentType = contentType;
  }

  @JsonProperty("last_modified")
  public String getLastModified()
  {
    return lastModified;
  }

  @JsonProperty("last_modified")
  public void setLastModified(String lastModified)
  {
    this.lastModified = lastModified;
  }
}
