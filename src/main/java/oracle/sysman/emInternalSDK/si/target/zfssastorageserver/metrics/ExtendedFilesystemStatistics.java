/*
 * Holds one row of the ExtendedFilesystemStatistics table metric per filesystem, keyed by
 * identifier. Each row carries reservation, quota, snapshot space and unused reservation figures.
 * A single constructor sets all five fields, and the getters expose them with column metadata.
 * equals, hashCode and toString each use all five fields, so no column is left out of identity.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "ExtendedFilesystemStatistics", type = "TABLE")
public class ExtendedFilesystemStatistics implements Serializable {
/* Variable Definitions */

  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "ExtendedFilesystemStatistics";

  /**
   * identifier may be null; two rows with null identifiers and equal figures compare equal.
   */
  protected String identifier = null;
  protected Number reservation = null;
  protected Number quota = null;
  protected Number snapshotSpace = null;
  protected Number unusedReservation = null;

/* Constructors */

  @ConstructorProperties({"identifier", "reservation", "quota", "snapshotSpace", "unusedReservation"})
  public ExtendedFilesystemStatistics(String identifier, Number reservation, Number quota, Number snapshotSpace, Number unusedReservation) {
    // No value is checked or converted, so unused reservation is stored as given, not derived from
    // reservation.
    this.identifier = identifier;
    this.reservation = reservation;
    this.quota = quota;
    this.snapshotSpace = snapshotSpace;
    this.unusedReservation = unusedReservation;
  }

/* Accessor Methods */

  @ColumnAttributes(componentType = "oracle_si_filesystem_zfssa", isKey = "TRUE", name = "Identifier", type = "STRING")
  public String getIdentifier() {
    return identifier;
  }

  @ColumnAttributes(name = "Reservation", type = "NUMBER")
  public Number getReservation() {
    return reservation;
  }

  @ColumnAttributes(name = "Quota", type = "NUMBER")
  public Number getQuota() {
    return quota;
  }

  @ColumnAttributes(name = "SnapshotSpace", type = "NUMBER")
  public Number getSnapshotSpace() {
    return snapshotSpace;
  }

  @ColumnAttributes(name = "UnusedReservation", type = "NUMBER")
  public Number getUnusedReservation() {
    return unusedReservation;
  }

  /**
   * The Identifier getter also declares componentType oracle_si_filesystem_zfssa, which only this
   * key column carries. This constant must equal that annotation's name.
   */
  public static final String NAME_Identifier = "Identifier";
  public static final String NAME_Reservation = "Reservation";
  public static final String NAME_Quota = "Quota";
  public static final String NAME_SnapshotSpace = "SnapshotSpace";
  public static final String NAME_UnusedReservation = "UnusedReservation";
  /**
   * The order follows the getters, starting with the key column.
   */
  public static final String[] COLUMN_NAMES = {NAME_Identifier, NAME_Reservation, NAME_Quota, NAME_SnapshotSpace, NAME_UnusedReservation, };

/* ToString Method */

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ExtendedFilesystemStatistics=[");
    sb.append("identifier="); sb.append(getIdentifier()); sb.append(",");
    sb.append("reservation="); sb.append(getReservation()); sb.append(",");
    sb.append("quota="); sb.append(getQuota()); sb.append(",");
    sb.append("snapshotSpace="); sb.append(getSnapshotSpace()); sb.append(",");
    // The final field is followed by a newline before the closing bracket.
    sb.append("unusedReservation="); sb.append(getUnusedReservation()); sb.append("\n");
    sb.append("]");
    return sb.toString();
  }

/* Equals Method */

  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    ExtendedFilesystemStatistics _target = (ExtendedFilesystemStatistics)object;
    // Objects.equals uses the runtime class's equals, so an Integer 5 and a Long 5 in the same
    // column make rows unequal.
    if (!Objects.equals(identifier, _target.identifier)) {
      return false;
    }
    if (!Objects.equals(reservation, _target.reservation)) {
      return false;
    }
    if (!Objects.equals(quota, _target.quota)) {
      return false;
    }
    if (!Objects.equals(snapshotSpace, _target.snapshotSpace)) {
      return false;
    }
    if (!Objects.equals(unusedReservation, _target.unusedReservation)) {
      return false;
    }
    return true;
  }

/* Hash Code Method */

  @Override
  public int hashCode() {
    // Hashes all five fields in declaration order, the same set equals compares.
    return Objects.hash(identifier, reservation, quota, snapshotSpace, unusedReservation);
  }

}
