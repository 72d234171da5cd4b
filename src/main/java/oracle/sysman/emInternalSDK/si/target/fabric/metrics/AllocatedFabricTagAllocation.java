/*
 * Holds one row of the AllocatedFabricTagAllocation configuration metric, the token allocated to a
 * tag within a fabric, as a JPA entity read from MGMT$SI_FABRIC_ALLOCATED_TAGS and cached by
 * EclipseLink for 300000 ms (five minutes). Rows are identified through the nested Keys class,
 * which pairs a target string with fabricId and fabricTag. Values arrive through the public
 * constructor or the persistence provider and are only read afterwards, since no setters exist.
 * Equality and hashing compare the inherited target's GUID plus all three columns, so two rows
 * with the same key but different tokens are unequal.
 */
package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;

/**
 * Allocated Fabric Tag Allocation.
 * This class represents either 
 * &lt;ul&gt;
 * &lt;li&gt;a metric that a Configuration and Performance collection 
 *     method returns,&lt;/li&gt;
 * &lt;li&gt;a metric that tells other collection methods what parameters to use 
 *      when making their calls to a fabric component.&lt;/li&gt;
 * &lt;/ul&gt;
 */
@Entity(name="OracleSiFabric_AllocatedFabricTagAllocation")
@IdClass(AllocatedFabricTagAllocation.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_FABRIC_ALLOCATED_TAGS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes (
  config = "TRUE",
  name = "AllocatedFabricTagAllocation",
  type = "RAW"
)
public class AllocatedFabricTagAllocation extends ConfigMetric
                                          implements Serializable {

  private static final long serialVersionUID = 1L;
  // Must stay identical to the name in @MetricAttributes above.
  public static final String METRIC_GROUP_NAME = "AllocatedFabricTagAllocation";
  // JPA needs a no-argument constructor; it is protected so other callers go through the full
  // constructor, and every field stays null until the provider fills it.
  protected AllocatedFabricTagAllocation() {}
  // With @Id placed on fields, JPA uses field access and reads and writes these fields directly
  // rather than through the getters.
  @Column(name="FABRIC_ID")
  @Id
  protected String fabricId = null;
  @Column(name="FABRIC_TAG")
  @Id
  protected String fabricTag = null;
  // Not part of the key, so a new token does not change the row's identity in JPA, although equals
  // still compares it.
  @Column(name="ALLOCATED_TOKEN")
  protected String allocatedToken = null;
  // Each NAME_ value repeats the name given in the matching getter's @ColumnAttributes and in
  // COLUMN_NAMES, including the mixed spelling of allocatedToken; changing one place without the
  // others makes them disagree.
  public static final String NAME_FabricId = "fabric_id";
  public static final String NAME_FabricTag = "fabric_tag";
  public static final String NAME_AllocatedToken = "allocatedToken";  
  public static final String ENTITY_NAME = "OracleSiFabric_AllocatedFabricTagAllocation";
  // Property names are listed in parameter order; reordering the parameters without this list
  // would bind values to the wrong properties for anything that constructs by name.
  @ConstructorProperties(value={"fabricId", "fabricTag", "allocatedToken"})
  public
  AllocatedFabricTagAllocation (String fabricId, String fabricTag, String allocatedToken) {
    this.fabricId = fabricId;
    this.fabricTag = fabricTag;
    this.allocatedToken = allocatedToken;
  }
  /** The unique identifier for the instance of the fabric. */
  @ColumnAttributes
  (
    columnName = "FABRIC_ID",
    isKey = "TRUE",
    name = "fabric_id",
    type = "STRING"
  )  
  public String getFabricId() {
    return this.fabricId;
  }  
  /** The fabric tag that was allocated to a fabric port. An example r3m100 is fabric id and eth100 is the allocated token */
  @ColumnAttributes
  (
    columnName = "FABRIC_TAG",
    isKey = "TRUE",
    name = "fabric_tag",
    type = "STRING"
  )  
  public String getFabricTag() {
    return this.fabricTag;
  }  
  @ColumnAttributes
  (
    columnName = "ALLOCATED_TOKEN",
    isKey = "FALSE",
    name = "allocatedToken",
    type = "STRING"
  )  
  public String getAllocatedToken() {
    return this.allocatedToken;
  }  
  // Ordered like the constructor parameters: index 0 fabric_id, 1 fabric_tag, 2 allocatedToken.
  public static final String[]       COLUMN_NAMES =   {
                                         "fabric_id", 
                                         "fabric_tag", 
                                         "allocatedToken"
                                         };

  /**
   * Get a string representation of this instance.
   * @return the string representation
   */
  @Override
  public String         toString                               ()
  {
    // Null fields print as "null", and the text ends with a newline before the bracket, e.g.
    // fabricId r3m100 and token eth100 give "...allocatedToken=eth100\n]".
    StringBuilder sb = new StringBuilder();
    sb.append("AllocatedFabricTagAllocation=[");
    sb.append("fabricId=");
    sb.append(getFabricId());
    sb.append(",");
    sb.append("fabricTag=");
    sb.append(getFabricTag());
    sb.append(",");
    sb.append("allocatedToken=");
    sb.append(getAllocatedToken());
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(Object object) {
    if(object == null) {
      return false;
    }
    // Exact class comparison rather than instanceof, so a subclass instance never equals a base
    // instance and equality stays symmetric.
    if(this.getClass() != object.getClass()) {
      return false;
    }    
    AllocatedFabricTagAllocation other = (AllocatedFabricTagAllocation)object;
    // Targets are compared by GUID only; a missing target counts as null, so two target-less rows
    // with matching columns are equal.
    if (!Objects.equals((this.target == null ? null : this.target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid()))) {
      return false;
    }
    if (!Objects.equals(this.fabricId, other.fabricId)) return false;
    if (!Objects.equals(this.fabricTag, other.fabricTag)) return false;
    if (!Objects.equals(this.allocatedToken, other.allocatedToken)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the values equals compares, so equal objects always get equal hash codes.
    return Objects.hash((this.target == null ? null : this.target.getTargetGuid()), 
      this.fabricId, this.fabricTag, this.allocatedToken); }


  /**
   * A wrapper for the composite key AllocatedFabricTagAllocation.Keys
   */
  public static class Keys implements java.io.Serializable {
    private static final long serialVersionUID = 0;
    protected String target;
    protected String fabricId;
    protected String fabricTag;
    public Keys() {
    }
    public Keys(String target, String fabricId, String fabricTag) {
        this.target = target;
        this.fabricId = fabricId;
        this.fabricTag = fabricTag;
    }
    public String getTarget() { return target; }
    public String getFabricId() { return fabricId; }
    public String getFabricTag() { return fabricTag; }
    @Override
    public boolean equals(Object object) {
      if(object == null) {
        return false;
      }
      if(this.getClass() != object.getClass()) {
        return false;
      }
      Keys other = (Keys) object;
      // All three parts must match; two nulls in the same position count as equal, and hashCode
      // below uses the same three values.
      return Objects.equals(target, other.target)     
          && Objects.equals(fabricId, other.fabricId)     
          && Objects.equals(fabricTag, other.fabricTag);     
    }
    @Override
    public int hashCode() { return Objects.hash(target, fabricId, fabricTag); }
  }
}
