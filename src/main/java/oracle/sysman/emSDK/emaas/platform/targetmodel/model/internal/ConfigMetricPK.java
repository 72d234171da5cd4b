/*
 * Holds the composite key of a configuration metric row: entity id, metric group name, collection
 * time, seven string key parts and five numeric key parts. Equality and hashing both cover all
 * fifteen fields through ObjectUtils. The two constructors set unused key parts differently: the
 * no-arg one fills them with fixed defaults, while the full one stores whatever it is given.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class ConfigMetricPK
implements Serializable
{
  private String meId;
  private String metricGroupName;
  private Timestamp collectionTimeUtc;

  private String ksa1;
  private String ksa2;
  private String ksb1;
  private String ksb2;
  private String ksc1;
  private String ksc2;
  private String ksd1;

  private BigDecimal kn1;
  private BigDecimal kn2;
  private BigDecimal kn3;
  private BigDecimal kn4;
  private BigDecimal kn5;

  /**
   * Fills every string key part with a single space and every numeric part with zero, but leaves
   * meId, metricGroupName and collectionTimeUtc null. Two keys built this way and given the same
   * three leading values are equal, because their defaulted parts match.
   */
  public ConfigMetricPK()
  {
    this.ksa1 = " ";
    this.ksa2 = " ";
    this.ksb1 = " ";
    this.ksb2 = " ";
    this.ksc1 = " ";
    this.ksc2 = " ";
    this.ksd1 = " ";

    // Each numeric part gets its own zero instance with scale 0, the same value a caller would get
    // from new BigDecimal(0).
    this.kn1 = new BigDecimal(0);
    this.kn2 = new BigDecimal(0);
    this.kn3 = new BigDecimal(0);
    this.kn4 = new BigDecimal(0);
    this.kn5 = new BigDecimal(0);

  }

  /**
   * Stores every argument unchanged, with no defaulting. A null here stays null, so a key built
   * with null ksa1 is not equal to one built by the no-arg constructor, whose ksa1 is a space.
   */
  public ConfigMetricPK(String meId, String metricGroupName, Timestamp collectionTimeUtc, String ksa1, String ksa2, String ksb1, String ksb2, String ksc1, String ksc2, String ksd1, BigDecimal kn1, BigDecimal kn2, BigDecimal  kn3, BigDecimal  kn4,
      BigDecimal  kn5)
  {
    this.meId = meId;
    this.metricGroupName = metricGroupName;
    this.collectionTimeUtc = collectionTimeUtc;

    this.ksa1 = ksa1;
    this.ksa2 = ksa2;
    this.ksb1 = ksb1;
    this.ksb2 = ksb2;
    this.ksc1 = ksc1;
    this.ksc2 = ksc2;
    this.ksd1 = ksd1;

    this.kn1 = kn1;
    this.kn2 = kn2;
    this.kn3 = kn3;
    this.kn4 = kn4;
    this.kn5 = kn5;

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

  /**
   * The capitalised parameter is the new value and is assigned to the field.
   */
  public void setCollectionTimeUtc(Timestamp CollectionTimeUtc)
  {
    this.collectionTimeUtc = CollectionTimeUtc;
  }

  //------ KS

  public String getKsa1()
  {
    return ksa1;
  }

  public void setKsa1(String ksa1)
  {
    this.ksa1 = ksa1;
  }

  public String getKsa2()
  {
    return ksa2;
  }

  public void setKsa2(String ksa2)
  {
    this.ksa2 = ksa2;
  }

  public String getKsb1()
  {
    return ksb1;
  }

  public void setKsb1(String ksb1)
  {
    this.ksb1 = ksb1;
  }

  public String getKsb2()
  {
    return ksb2;
  }

  public void setKsb2(String ksb2)
  {
    this.ksb2 = ksb2;
  }

  public String getKsc1()
  {
    return ksc1;
  }

  public void setKsc1(String ksc1)
  {
    this.ksc1 = ksc1;
  }

  public String getKsc2()
  {
    return ksc2;
  }

  public void setKsc2(String ksc2)
  {
    this.ksc2 = ksc2;
  }

  public String getKsd1()
  {
    return ksd1;
  }

  public void setKsd1(String Ksd1)
  {
    this.ksd1 = Ksd1;
  }

  //------ KN
  public BigDecimal getKn1()
  {
    return kn1;
  }

  public void setKn1(BigDecimal kn1)
  {
    this.kn1 = kn1;
  }

  public BigDecimal getKn2()
  {
    return kn2;
  }

  public void setKn2(BigDecimal kn2)
  {
    this.kn2 = kn2;
  }

  public BigDecimal getKn3()
  {
    return kn3;
  }

  public void setKn3(BigDecimal kn3)
  {
    this.kn3 = kn3;
  }

  public BigDecimal getKn4()
  {
    return kn4;
  }

  public void setKn4(BigDecimal kn4)
  {
    this.kn4 = kn4;
  }

  public BigDecimal getKn5()
  {
    return kn5;
  }

  public void setKn5(BigDecimal kn5)
  {
    this.kn5 = kn5;
  }

  @Override
  public int hashCode()
  {
    // Hashes the same fifteen fields that equals compares. A field added to or dropped from equals
    // must be changed here too, or equal keys could get different hashes.
    return ObjectUtils.hash(meId, metricGroupName, collectionTimeUtc, ksa1, ksa2, ksb1, ksb2, ksc1, ksc2, ksd1, kn1, kn2, kn3, kn4, kn5);
  }

  @Override
  public boolean equals(Object obj)
  {
    // Uses instanceof, so an instance of a subclass can compare equal. Fields are checked in
    // declaration order, and the first mismatch returns false.
    if (obj instanceof ConfigMetricPK) {
      ConfigMetricPK other = (ConfigMetricPK) obj;
      if (!ObjectUtils.equals(meId, other.meId)) {
        return false;
      }
      if (!ObjectUtils.equals(metricGroupName, other.metricGroupName)) {
        return false;
      }
      if (!ObjectUtils.equals(collectionTimeUtc, other.collectionTimeUtc)) {
        return false;
      }
      if (!ObjectUtils.equals(ksa1, other.ksa1)) {
        return false;
      }
      if (!ObjectUtils.equals(ksa2, other.ksa2)) {
        return false;
      }
      if (!ObjectUtils.equals(ksb1, other.ksb1)) {
        return false;
      }
      if (!ObjectUtils.equals(ksb2, other.ksb2)) {
        return false;
      }
      if (!ObjectUtils.equals(ksc1, other.ksc1)) {
        return false;
      }
      if (!ObjectUtils.equals(ksc2, other.ksc2)) {
        return false;
      }
      if (!ObjectUtils.equals(ksd1, other.ksd1)) {
        return false;
      }
      if (!ObjectUtils.equals(kn1, other.kn1)) {
        return false;
      }
      if (!ObjectUtils.equals(kn2, other.kn2)) {
        return false;
      }
      if (!ObjectUtils.equals(kn3, other.kn3)) {
        return false;
      }
      if (!ObjectUtils.equals(kn4, other.kn4)) {
        return false;
      }
      if (!ObjectUtils.equals(kn5, other.kn5)) {
        return false;
      }

      return true;
    }
    else {
      // Reached for null as well, since instanceof is false for null.
      return false;
    }
  }

  @Override
  public String toString()
  {
    // Lists every key field, including the space and zero defaults, so a default-built key prints
    // "ksa1:  " and "kn1: 0".
    return "ConfigMetricPK [" + "ME Id: " + meId + ", Metric Group: " + metricGroupName + ", Collection Time UTC: " + collectionTimeUtc + ", ksa1: " + ksa1 + ", ksa2: " + ksa2 + ", ksb1: " + ksb1 + ", ksb2: " + ksb2  + ", ksc1: " + ksc1 + ", ksc2: " + ksc2
        + ", ksd1: " + ksd1 + ", kn1: " + kn1 + ", kn2: " + kn2 + ", kn3: " + kn3 + ", kn4: " + kn4 + ", kn5: " + kn5 +  "]";
  }
}
