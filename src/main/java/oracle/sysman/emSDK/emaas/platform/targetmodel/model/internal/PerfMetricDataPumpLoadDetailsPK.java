/*
 * Composite key for PerfMetricDataPumpLoadDetails, made of namespace id, extract id and extract
 * file name. Equality and hashing both use all three fields, so two keys built from the same
 * values match in maps and in the persistence context.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class PerfMetricDataPumpLoadDetailsPK implements Serializable
{

  private String namespaceId;
  private Long extractId;
  private String extractFileName;

  public PerfMetricDataPumpLoadDetailsPK()
  {
  }

  public PerfMetricDataPumpLoadDetailsPK(
      String namespaceId,
      Long extractId,
      String extractFileName)
  {
    this.namespaceId = namespaceId;
    this.extractId = extractId;
    this.extractFileName = extractFileName;
  }

  public String getNamespaceId()
  {
    return namespaceId;
  }

  public void setNamespaceId(String namespaceId)
  {
    this.namespaceId = namespaceId;
  }

  public Long getExtractId()
  {
    return extractId;
  }

  public void setExtractId(Long extractId)
  {
    this.extractId = extractId;
  }

  public String getExtractFileName()
  {
    return extractFileName;
  }

  public void setExtractFileName(String extractFileName)
  {
    this.extractFileName = extractFileName;
  }

  /**
   * Returns false for null or for any other class, including subclasses. Otherwise all three
   * fields must match through ObjectUtils.equals.
   */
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
    final PerfMetricDataPumpLoadDetailsPK other = (PerfMetricDataPumpLoadDetailsPK) obj;
    return ObjectUtils.equals(namespaceId, other.namespaceId) && ObjectUtils.equals(extractId, other.extractId) &&
      ObjectUtils.equals(extractFileName, other.extractFileName);
  }

  @Override
  public int hashCode()
  {
    // Hashes the same three fields that equals compares, so keys that are equal hash alike.
    return ObjectUtils.hash(namespaceId, extractId, extractFileName);

  }

  @Override
  public String toString()
  {
    // Prints the three values separated by " : ", for example namespace "ns1", extract 42 and file
    // "a.dmp" give "PerfMetricDataPumpLoadPK [ns1 : 42 : a.dmp]".
    return "PerfMetricDataPumpLoadPK [" +
      namespaceId + " : " + extractId + " : " + extractFileName +
      "]";
  }

}
