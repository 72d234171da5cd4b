/*
 * Maps one row of a read-only table of storage-system summary configuration onto a JPA entity that
 * is also exposed as a RAW config metric. The row holds the name, identifier, model and
 * manufacturer, plus the service processor's MAC and IP values. JPA builds instances through the
 * protected no-arg constructor and fills the @Column fields, while other code can use the
 * six-argument constructor. Equality and hashing add the GUID of the target inherited from
 * ConfigMetric to the six columns. As a result, two rows with equal values but different targets
 * are not equal.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name="Common_StorageSystemSummaryConfig")
@ReadOnly()
@Cacheable(value=true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_STRG_ZFSSA_SYSUM_CFG")
@XmlAccessorType(value=XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE", name="StorageSystemSummaryConfig", type="RAW")
public class StorageSystemSummaryConfig extends ConfigMetric implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "StorageSystemSummaryConfig";

  /**
   * JPA needs a public or protected no-argument constructor; every column field stays null until
   * the provider fills it.
   */
  protected StorageSystemSummaryConfig() {
  }

  @Column(name="NAME")
  protected String name = null;

  public static final String NAME_Name = "Name";
  @Column(name="IDENTIFIER")
  protected String identifier = null;

  public static final String NAME_Identifier = "Identifier";
  @Column(name="MODEL")
  protected String model = null;

  public static final String NAME_Model = "Model";
  @Column(name="MANUFACTURER")
  protected String manufacturer = null;

  public static final String NAME_Manufacturer = "Manufacturer";
  /**
   * The SP_MAC column is exposed under the metric name IlomMacAddress, just as the SP_IP column is
   * exposed as IlomIPAddress.
   */
  @Column(name="SP_MAC")
  protected String ilomMacAddress = null;

  public static final String NAME_IlomMacAddress = "IlomMacAddress";
  @Column(name="SP_IP")
  protected String ilomIPAddress = null;

  public static final String NAME_IlomIPAddress = "IlomIPAddress";
  public static final String ENTITY_NAME =
    "OracleSiZfssaStorageServer_StorageSystemSummaryConfig";

  @ConstructorProperties(
    {"name", "identifier", "model", "manufacturer", "ilomMacAddress", "ilomIPAddress"}
  )
  public StorageSystemSummaryConfig(String name, String identifier, String model,
                                    String manufacturer, String ilomMacAddress,
                                    String ilomIPAddress) {
    this.name = name;
    this.identifier = identifier;
    this.model = model;
    this.manufacturer = manufacturer;
    this.ilomMacAddress = ilomMacAddress;
    this.ilomIPAddress = ilomIPAddress;
  }

  @ColumnAttributes(columnName="NAME", name="Name", type="STRING")
  public String getName() {
    return name;
  }

  @ColumnAttributes(columnName="IDENTIFIER", name="Identifier", type="STRING")
  public String getIdentifier() {
    return identifier;
  }

  @ColumnAttributes(columnName="MODEL", name="Model", type="STRING")
  public String getModel() {
    return model;
  }

  @ColumnAttributes(columnName="MANUFACTURER", name="Manufacturer", type="STRING")
  public String getManufacturer() {
    return manufacturer;
  }

  @ColumnAttributes(columnName="SP_MAC", name="IlomMacAddress", type="STRING")
  public String getIlomMacAddress() {
    return ilomMacAddress;
  }

  @ColumnAttributes(columnName="SP_IP", name="IlomIPAddress", type="STRING")
  public String getIlomIPAddress() {
    return ilomIPAddress;
  }

  public static final String[] COLUMN_NAMES =
    {"Name", "Identifier", "Model", "Manufacturer", "IlomMacAddress", "IlomIPAddress"};

  /**
   * Returns String representation of the object
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("StorageSystemSummaryConfig=[");
    sb.append("name=");
    sb.append(getName());
    sb.append(",");
    sb.append("identifier=");
    sb.append(getIdentifier());
    sb.append(",");
    sb.append("model=");
    sb.append(getModel());
    sb.append(",");
    sb.append("manufacturer=");
    sb.append(getManufacturer());
    sb.append(",");
    sb.append("ilomMacAddress=");
    sb.append(getIlomMacAddress());
    sb.append(",");
    sb.append("ilomIPAddress=");
    sb.append(getIlomIPAddress());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * Compares another object for equality
   */
  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (this.getClass() != object.getClass()) {
      return false;
    }
    StorageSystemSummaryConfig other = (StorageSystemSummaryConfig)object;
    // Compares target GUIDs first, using null for a missing target. Two rows without a target can
    // therefore still be equal, but a row with a target never equals one without.
    if (!Objects.equals(target == null ? null : target.getTargetGuid(),
                        other.target == null ? null : other.target.getTargetGuid())) {
      return false;
    }
    if (!Objects.equals(name, other.name)) {
      return false;
    }
    if (!Objects.equals(identifier, other.identifier)) {
      return false;
    }
    if (!Objects.equals(model, other.model)) {
      return false;
    }
    if (!Objects.equals(manufacturer, other.manufacturer)) {
      return false;
    }
    if (!Objects.equals(ilomMacAddress, other.ilomMacAddress)) {
      return false;
    }
    if (!Objects.equals(ilomIPAddress, other.ilomIPAddress)) {
      return false;
    }
    return true;
  }

  /**
   * Computes the hashCode of this object
   */
  @Override
  public int hashCode() {
    // Hashes the same seven values that equals compares, with the same null rule for a missing
    // target, so equal entities share a hash code.
    return Objects.hash((target == null ? null : target.getTargetGuid()), name, identifier, model,
                        manufacturer, ilomMacAddress, ilomIPAddress);
  }

}
