/*
 * Holds one fabric performance sample as a value object: thirteen values set once through the
 * constructor and read through annotated getters, with no setters in the class. It is not a
 * persistence entity; the class annotation marks it as a TABLE metric, and the column annotations
 * give each property's key flag, name and type, with only the fabric id marked as key. Traffic
 * counters, throughput rates, and error and retry totals are kept exactly as passed in, and
 * equality and hashing compare all thirteen values.
 */
package oracle.sysman.emInternalSDK.si.target.fabric.metrics;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * JAXB binds this object through its getter properties rather than its fields.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "FabricPerformance", type = "TABLE")
public class FabricPerformance
implements Serializable {
  private static final long serialVersionUID = 1L;
  /**
   * Must stay equal to the name attribute of the class-level metric annotation.
   */
  public static final String METRIC_GROUP_NAME = "FabricPerformance";
  /**
   * Fields start as null, but the only constructor assigns every one, so a null here means the
   * caller passed null.
   */
  protected String fabricId = null;
  protected Number totalXmitOctets = null;
  /**
   * Rates are supplied by the caller; the class never derives them from the octet counters.
   */
  protected Number xmitThruputRate = null;
  protected Number totalRecvOctets = null;
  protected Number recvThruputRate = null;
  protected Number totalXmitPackets = null;
  protected Number totalRecvPackets = null;
  protected Number totalXmitErrors = null;
  protected Number totalRecvErrors = null;
  /**
   * Stored independently of the per-direction error counts; nothing checks that it equals
   * totalXmitErrors plus totalRecvErrors, so values 3, 2 and 7 are kept as given.
   */
  protected Number totalErrors = null;
  protected Number totalXmitRetries = null;
  protected Number totalRecvRetries = null;
  /**
   * Likewise unrelated in code to the two retry counts beside it; no sum is computed or checked.
   */
  protected Number totalRetries = null;


  /**
   * This constructor is used to create this object in Java code.
   */
  @SuppressWarnings({"unused","RedundantModifier"})
  @java.beans.ConstructorProperties({
    "fabricId",
    "totalXmitOctets",
    "xmitThruputRate",
    "totalRecvOctets",
    "recvThruputRate",
    "totalXmitPackets",
    "totalRecvPackets",
    "totalXmitErrors",
    "totalRecvErrors",
    "totalErrors",
    "totalXmitRetries",
    "totalRecvRetries",
    "totalRetries"
  })
  public FabricPerformance(String fabricId,
    Number totalXmitOctets,
    Number xmitThruputRate,
    Number totalRecvOctets,
    Number recvThruputRate,
    Number totalXmitPackets,
    Number totalRecvPackets,
    Number totalXmitErrors,
    Number totalRecvErrors,
    Number totalErrors,
    Number totalXmitRetries,
    Number totalRecvRetries,
    Number totalRetries) {
    // There is no no-argument constructor, so every instance needs all thirteen arguments in this
    // order, which matches the ConstructorProperties list and COLUMN_NAMES; swapping two Number
    // arguments, such as the two rates, still compiles.
    super();
    this.fabricId = fabricId;
    this.totalXmitOctets = totalXmitOctets;
    this.xmitThruputRate = xmitThruputRate;
    this.totalRecvOctets = totalRecvOctets;
    this.recvThruputRate = recvThruputRate;
    this.totalXmitPackets = totalXmitPackets;
    this.totalRecvPackets = totalRecvPackets;
    this.totalXmitErrors = totalXmitErrors;
    this.totalRecvErrors = totalRecvErrors;
    this.totalErrors = totalErrors;
    this.totalXmitRetries = totalXmitRetries;
    this.totalRecvRetries = totalRecvRetries;
    this.totalRetries = totalRetries;
  }

  /**
   * The only key column in this metric; like the other getters here, its annotation gives no
   * column name, only key flag, name and type.
   */
  @ColumnAttributes(isKey = "TRUE", name = NAME_FabricId, type = "STRING")
  public String getFabricId() {
    return this.fabricId;
  }

  /**
   * Each counter getter returns the stored Number unchanged, null included.
   */
  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalXmitOctets, type = "NUMBER")
  public Number getTotalXmitOctets() {
    return this.totalXmitOctets;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_XmitThruputRate, type = "NUMBER")
  public Number getXmitThruputRate() {
    return this.xmitThruputRate;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalRecvOctets, type = "NUMBER")
  public Number getTotalRecvOctets() {
    return this.totalRecvOctets;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_RecvThruputRate, type = "NUMBER")
  public Number getRecvThruputRate() {
    return this.recvThruputRate;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalXmitPackets, type = "NUMBER")
  public Number getTotalXmitPackets() {
    return this.totalXmitPackets;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalRecvPackets, type = "NUMBER")
  public Number getTotalRecvPackets() {
    return this.totalRecvPackets;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalXmitErrors, type = "NUMBER")
  public Number getTotalXmitErrors() {
    return this.totalXmitErrors;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalRecvErrors, type = "NUMBER")
  public Number getTotalRecvErrors() {
    return this.totalRecvErrors;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalErrors, type = "NUMBER")
  public Number getTotalErrors() {
    return this.totalErrors;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalXmitRetries, type = "NUMBER")
  public Number getTotalXmitRetries() {
    return this.totalXmitRetries;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalRecvRetries, type = "NUMBER")
  public Number getTotalRecvRetries() {
    return this.totalRecvRetries;
  }

  @ColumnAttributes(isKey = "FALSE", name = NAME_TotalRetries, type = "NUMBER")
  public Number getTotalRetries() {
    return this.totalRetries;
  }
  /**
   * Declared after the getters that reference them; as compile-time constants they are usable in
   * the annotations above regardless of position.
   */
  public static final String NAME_FabricId = "FabricId";
  public static final String NAME_TotalXmitOctets = "TotalXmitOctets";
  public static final String NAME_XmitThruputRate = "XmitThruputRate";
  public static final String NAME_TotalRecvOctets = "TotalRecvOctets";
  public static final String NAME_RecvThruputRate = "RecvThruputRate";
  public static final String NAME_TotalXmitPackets = "TotalXmitPackets";
  public static final String NAME_TotalRecvPackets = "TotalRecvPackets";
  public static final String NAME_TotalXmitErrors = "TotalXmitErrors";
  public static final String NAME_TotalRecvErrors = "TotalRecvErrors";
  public static final String NAME_TotalErrors = "TotalErrors";
  public static final String NAME_TotalXmitRetries = "TotalXmitRetries";
  public static final String NAME_TotalRecvRetries = "TotalRecvRetries";
  public static final String NAME_TotalRetries = "TotalRetries";

  /**
   * Lists the thirteen property names in constructor order, one per NAME_ constant.
   */
  public static final String[] COLUMN_NAMES =
    new String[]{"FabricId",
      "TotalXmitOctets",
      "XmitThruputRate",
      "TotalRecvOctets",
      "RecvThruputRate",
      "TotalXmitPackets",
      "TotalRecvPackets",
      "TotalXmitErrors",
      "TotalRecvErrors",
      "TotalErrors",
      "TotalXmitRetries",
      "TotalRecvRetries",
      "TotalRetries"};

  @Override
  public String toString() {
    // Appends every value in constructor order through the getters, printing null as "null".
    StringBuilder sb = new StringBuilder();
    sb.append("FabricPerformance=[");
    sb.append("fabricId=");
    sb.append(this.getFabricId());
    sb.append(",");
    sb.append("totalXmitOctets=");
    sb.append(this.getTotalXmitOctets());
    sb.append(",");
    sb.append("xmitThruputRate=");
    sb.append(this.getXmitThruputRate());
    sb.append(",");
    sb.append("totalRecvOctets=");
    sb.append(this.getTotalRecvOctets());
    sb.append(",");
    sb.append("recvThruputRate=");
    sb.append(this.getRecvThruputRate());
    sb.append(",");
    sb.append("totalXmitPackets=");
    sb.append(this.getTotalXmitPackets());
    sb.append(",");
    sb.append("totalRecvPackets=");
    sb.append(this.getTotalRecvPackets());
    sb.append(",");
    sb.append("totalXmitErrors=");
    sb.append(this.getTotalXmitErrors());
    sb.append(",");
    sb.append("totalRecvErrors=");
    sb.append(this.getTotalRecvErrors());
    sb.append(",");
    sb.append("totalErrors=");
    sb.append(this.getTotalErrors());
    sb.append(",");
    sb.append("totalXmitRetries=");
    sb.append(this.getTotalXmitRetries());
    sb.append(",");
    sb.append("totalRecvRetries=");
    sb.append(this.getTotalRecvRetries());
    sb.append(",");
    sb.append("totalRetries=");
    sb.append(this.getTotalRetries());
    // A line break precedes the closing bracket, matching the other metric classes.
    sb.append("\n]");
    return sb.toString();
  }

  @Override
  public boolean equals(java.lang.Object object) {
    if (object == null) {
      return false;
    }
    if (this.getClass() != object.getClass()) {
      // Exact class match, so a subclass instance never equals an instance of this class.
      return false;
    }
    // The cast follows the exact-class check above, so it cannot fail here.
    final FabricPerformance other = (FabricPerformance) object;
    // Comparison stops at the first differing value, starting with the key fabric id.
    if (!Objects.equals(this.fabricId, other.fabricId)) {
      return false;
    }
    // Number values compare through the concrete type's equals: a BigDecimal 1.0 and 1.00 differ
    // by scale, and an Integer 5 never equals a Long 5, so samples built from different numeric
    // types are unequal.
    if (!Objects.equals(this.totalXmitOctets, other.totalXmitOctets)) {
      return false;
    }
    if (!Objects.equals(this.xmitThruputRate, other.xmitThruputRate)) {
      return false;
    }
    if (!Objects.equals(this.totalRecvOctets, other.totalRecvOctets)) {
      return false;
    }
    if (!Objects.equals(this.recvThruputRate, other.recvThruputRate)) {
      return false;
    }
    if (!Objects.equals(this.totalXmitPackets, other.totalXmitPackets)) {
      return false;
    }
    if (!Objects.equals(this.totalRecvPackets, other.totalRecvPackets)) {
      return false;
    }
    if (!Objects.equals(this.totalXmitErrors, other.totalXmitErrors)) {
      return false;
    }
    if (!Objects.equals(this.totalRecvErrors, other.totalRecvErrors)) {
      return false;
    }
    if (!Objects.equals(this.totalErrors, other.totalErrors)) {
      return false;
    }
    if (!Objects.equals(this.totalXmitRetries, other.totalXmitRetries)) {
      return false;
    }
    if (!Objects.equals(this.totalRecvRetries, other.totalRecvRetries)) {
      return false;
    }
    if (!Objects.equals(this.totalRetries, other.totalRetries)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Objects.hash combines the thirteen values through one array, hashing null as 0, and uses the
    // same fields as equals so equal samples share a hash code.
    return Objects.hash(
      this.fabricId,
      this.totalXmitOctets,
      this.xmitThruputRate,
      this.totalRecvOctets,
      this.recvThruputRate,
      this.totalXmitPackets,
      this.totalRecvPackets,
      this.totalXmitErrors,
      this.totalRecvErrors,
      this.totalErrors,
      this.totalXmitRetries,
      this.totalRecvRetries,
      this.totalRetries);
  }

}
