/*
 * Key class for ConfigRawData, holding entity id, metric group name and collection time; equals
 * and hashCode both cover all three fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class ConfigRawDataPK
implements Serializable
{
  private String meId;
  private String metricGroupName;
  private Timestamp collectionTimeUtc;

  public ConfigRawDataPK()
  {

  }

  public ConfigRawDataPK(String meId, String metricGroupName, Timestamp collectionTimeUtc)
  {
    this.meId = meId;
    this.metricGroupName = metricGroupName;
    this.collectionTimeUtc = collectionTimeUtc;
  }

  public String getMeId()
  {
    return meId;
  }

  public void setMeId(String meId)
  {
    this.meId = meId;
  }

  public String getMetricGroupName()
  {
    return metricGroupName;
  }

  public void setMetricGroupName(String metricGroupName)
  {
    this.metricGroupName = metricGroupName;
  }

  public Timestamp getCollectionTimeUtc()
  {
    return collectionTimeUtc;
  }

  public void setCollectionTimeUtc(Timestamp CollectionTimeUtc)
  {
    this.collectionTimeUtc = CollectionTimeUtc;
  }

  @Override
  public int hashCode()
  {
    // Folds each field in order as hash = 37 * hash + fieldHash, starting from 5. For field hashes
    // a, b and c the result is 253265 + 1369a + 37b + c, so the same values in a different order
    // give a different hash.
    int hash = 5;
    hash = 37 * hash + ObjectUtils.hashCode(meId);
    hash = 37 * hash + ObjectUtils.hashCode(metricGroupName);
    hash = 37 * hash + ObjectUtils.hashCode(collectionTimeUtc);
    return hash;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == null) {
      return false;
    }
    // Requires the exact same class, so a subclass instance never equals this key, unlike
    // ConfigMetricPK, which uses instanceof.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ConfigRawDataPK other = (ConfigRawDataPK) obj;
    if (!ObjectUtils.equals(meId, other.meId)) {
      return false;
    }
    if (!ObjectUtils.equals(metricGroupName, other.metricGroupName)) {
      return false;
    }
    if (!ObjectUtils.equals(collectionTimeUtc, other.collectionTimeUtc)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString()
  {
    // Prints all three key fields.
    return "ConfigRawDataPK{" + "meId=" + meId + ", metricGroupName=" + metricGroupName + ", collectionTimeUtc=" + collectionTimeUtc + '}';
  }

}
