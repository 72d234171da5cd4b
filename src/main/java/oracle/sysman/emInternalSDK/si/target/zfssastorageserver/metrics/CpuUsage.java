/*
 * Holds one row of the CpuUsage table metric, one row per CPU keyed by cpuId, with idle and system
 * time percentages and a cpuUtil column whose annotation defines it as 100 minus idleTimePct. The
 * class computes nothing: it stores what its constructors receive and exposes the values through
 * annotated getters, which the metric framework and property-based XML binding read. Equality,
 * hashing and the text form use cpuId, idleTimePct and systemTimePct only.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * PROPERTY access makes XML binding read the getters rather than the protected fields.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(forceCache = "TRUE", name = "CpuUsage", numCacheValues = "24", type = "TABLE")
public class CpuUsage implements Serializable {
/* Variable Definitions */

  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "CpuUsage";

  protected Long cpuId = null;
  protected Number idleTimePct = null;
  protected Number systemTimePct = null;
  protected Number cpuUtil = null;

/* Constructors */

  @ConstructorProperties({"cpuId", "idleTimePct", "systemTimePct"})
  public CpuUsage(Long cpuId, Number idleTimePct, Number systemTimePct) {
    this.cpuId = cpuId;
    this.idleTimePct = idleTimePct;
    this.systemTimePct = systemTimePct;
    // The three-argument form leaves cpuUtil null. Its value is then described only by the
    // computeExpr on getCpuUtil; for example, idleTimePct 85 gives 100 - 85 = 15.
    this.cpuUtil = null;
  }

  /**
   * The four-argument form lets a caller supply cpuUtil directly, with no check against
   * idleTimePct.
   */
  @ConstructorProperties({"cpuId", "idleTimePct", "systemTimePct", "cpuUtil"})
  public CpuUsage(Long cpuId, Number idleTimePct, Number systemTimePct, Number cpuUtil) {
    this.cpuId = cpuId;
    this.idleTimePct = idleTimePct;
    this.systemTimePct = systemTimePct;
    this.cpuUtil = cpuUtil;
  }

/* Accessor Methods */

  @ColumnAttributes(help = "NO_HELP", isKey = "TRUE", name = "CpuId", _transient = "FALSE", type = "NUMBER")
  public Long getCpuId() {
    return cpuId;
  }

  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "idleTimePct", _transient = "FALSE", type = "NUMBER")
  public Number getIdleTimePct() {
    return idleTimePct;
  }

  @ColumnAttributes(help = "NO_HELP", isKey = "FALSE", name = "SystemTimePct", _transient = "FALSE", type = "NUMBER")
  public Number getSystemTimePct() {
    return systemTimePct;
  }

  /**
   * The getter returns only the stored field and does not evaluate this expression, so it returns
   * null after the three-argument constructor.
   */
  @ColumnAttributes(computeExpr = "(100 - idleTimePct)", isKey = "FALSE", name = "cpuUtil", type = "NUMBER")
  public Number getCpuUtil() {
    return cpuUtil;
  }

  public static final String NAME_CpuId = "CpuId";
  public static final String NAME_IdleTimePct = "idleTimePct";
  public static final String NAME_SystemTimePct = "SystemTimePct";
  public static final String NAME_CpuUtil = "cpuUtil";
  /**
   * Entries follow getter order and must match each annotation's name exactly, including case:
   * "idleTimePct" is lowercase but "SystemTimePct" is capitalised.
   */
  public static final String[] COLUMN_NAMES = {NAME_CpuId, NAME_IdleTimePct, NAME_SystemTimePct, NAME_CpuUtil, };

/* ToString Method */

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CpuUsage=[");
    sb.append("cpuId="); sb.append(getCpuId()); sb.append(",");
    sb.append("idleTimePct="); sb.append(getIdleTimePct()); sb.append(",");
    // The last field is followed by a newline before the closing bracket, and cpuUtil is not
    // printed.
    sb.append("systemTimePct="); sb.append(getSystemTimePct()); sb.append("\n");
    sb.append("]");
    return sb.toString();
  }

/* Equals Method */

  @Override
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    // Comparing classes rather than using instanceof means a subclass instance never equals a
    // plain CpuUsage.
    if (getClass() != object.getClass()) {
      return false;
    }
    CpuUsage _target = (CpuUsage)object;
    // cpuUtil is never compared, so two rows that differ only in cpuUtil are equal.
    if (!Objects.equals(cpuId, _target.cpuId)) {
      return false;
    }
    if (!Objects.equals(idleTimePct, _target.idleTimePct)) {
      return false;
    }
    if (!Objects.equals(systemTimePct, _target.systemTimePct)) {
      return false;
    }
    return true;
  }

/* Hash Code Method */

  @Override
  public int hashCode() {
    // Hashes exactly the three fields equals compares, so equal objects get equal hashes.
    return Objects.hash(cpuId, idleTimePct, systemTimePct);
  }

}
