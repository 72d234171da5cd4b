/*
 * Composite key of SystemAvailChunkContent, made of the chunk id and the system id, whose names
 * match that entity's @Id fields. Equality requires the same class and both fields equal through
 * ObjectUtils.equals, and hashCode mixes the same fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class SystemAvailChunkContentPK implements Serializable
{
  public SystemAvailChunkContentPK()
  {
  }

  public SystemAvailChunkContentPK(Long chunkId, String systemId)
  {
    this.chunkId = chunkId;
    this.systemId = systemId;
  }

  public Long getChunkId()
  {
    return chunkId;
  }

  public void setChunkId(Long chunkId)
  {
    this.chunkId = chunkId;
  }

  public String getSystemId()
  {
    return systemId;
  }

  public void setSystemId(String systemId)
  {
    this.systemId = systemId;
  }

  @Override
  public int hashCode()
  {
    // With h the ObjectUtils hash of each field, the result is 97*(97*7 + h(chunkId)) +
    // h(systemId), which is 65863 + 97*h(chunkId) + h(systemId).
    int hash = 7;
    hash = 97 * hash + ObjectUtils.hashCode(this.chunkId);
    hash = 97 * hash + ObjectUtils.hashCode(this.systemId);
    return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final SystemAvailChunkContentPK other = (SystemAvailChunkContentPK) obj;
    return  (ObjectUtils.equals(this.chunkId, other.chunkId) && ObjectUtils.equals(this.systemId, other.systemId));
  }

  @Override
  public String toString()
  {
    return "SystemAvailChunkContentPK [" + chunkId + "," + systemId + ']';
  }

  private Long chunkId;

  private String systemId;
}
