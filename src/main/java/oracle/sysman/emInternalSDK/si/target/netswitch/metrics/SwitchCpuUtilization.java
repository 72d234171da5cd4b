/*
 * Holds one row of a TABLE metric for switch CPU usage, with getters annotated so a metric
 * framework can read column names, types and compute expressions. Seven columns are collected
 * values: four raw user, kernel, idle and other figures and three ready-made percentages. The
 * remaining eleven are compute expressions over those values. Per-category rates come from the
 * difference between a raw value and its underscore-prefixed form, divided by __interval. The
 * three percentage columns either pass a collected percentage through or derive one from those
 * rates. The class has no setters, and toString, equals and hashCode consider only the seven
 * collected columns.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Declared as a TABLE metric whose name matches METRIC_GROUP_NAME. XmlAccessType.PROPERTY makes
 * XML binding go through the getters rather than the fields, so the annotated getters define both
 * the XML shape and the column metadata.
 */
@MetricAttributes(name = "SwitchCpuUtilization", type = "TABLE")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class SwitchCpuUtilization implements Serializable {
  private static final long serialVersionUID = 1L;

  public static final String METRIC_GROUP_NAME = "SwitchCpuUtilization";

  /**
   * Collected raw values for the four categories. Each one is compared against its
   * underscore-prefixed form in the rate expressions further down, and the percentage fallback
   * adds all four resulting rates together.
   */
  protected Number userCPUUtilRaw = null;

  protected Number kernelCPUUtilRaw = null;

  protected Number idleCPUUtilRaw = null;

  protected Number otherCPUUtilRaw = null;

  /**
   * Collected percentages. When one is non-null, the matching percentage column reports it
   * unchanged and skips the rate-based computation for that column.
   */
  protected Number userCPUUtilCiscoPercentage = null;

  protected Number kernelCPUUtilCiscoPercentage = null;

  protected Number idleCPUUtilCiscoPercentage = null;

  /**
   * Only the full constructor assigns these. Otherwise they hold whatever the framework evaluates
   * for their compute expressions.
   */
  protected Number userCPUUtilRawPrev = null;

  protected Number kernelCPUUtilRawPrev = null;

  protected Number idleCPUUtilRawPrev = null;

  protected Number otherCPUUtilRawPrev = null;

  /**
   * Per-category rate columns. Each of the three percentage fallbacks reads all four of them in
   * its denominator.
   */
  protected Number userCPUUtil = null;

  protected Number kernelCPUUtil = null;

  protected Number idleCPUUtil = null;

  protected Number otherCPUUtil = null;

  /**
   * Final percentage columns. Unlike every other column they are not marked _transient, and there
   * is no percentage column for the other category.
   */
  protected Number userCPUUtilPercentage = null;

  protected Number kernelCPUUtilPercentage = null;

  protected Number idleCPUPercentage = null;

  /**
   * Each constant equals the name attribute on the matching getter's ColumnAttributes and an entry
   * in COLUMN_NAMES, so renaming a column means changing all three places.
   */
  public static final String NAME_UserCPUUtilRaw = "UserCPUUtilRaw";

  public static final String NAME_KernelCPUUtilRaw = "KernelCPUUtilRaw";

  public static final String NAME_IdleCPUUtilRaw = "IdleCPUUtilRaw";

  public static final String NAME_OtherCPUUtilRaw = "OtherCPUUtilRaw";

  public static final String NAME_UserCPUUtilCiscoPercentage = "UserCPUUtilCiscoPercentage";

  public static final String NAME_KernelCPUUtilCiscoPercentage = "KernelCPUUtilCiscoPercentage";

  public static final String NAME_IdleCPUUtilCiscoPercentage = "IdleCPUUtilCiscoPercentage";

  public static final String NAME_UserCPUUtilRawPrev = "UserCPUUtilRawPrev";

  public static final String NAME_KernelCPUUtilRawPrev = "KernelCPUUtilRawPrev";

  public static final String NAME_IdleCPUUtilRawPrev = "IdleCPUUtilRawPrev";

  public static final String NAME_OtherCPUUtilRawPrev = "OtherCPUUtilRawPrev";

  public static final String NAME_UserCPUUtil = "UserCPUUtil";

  public static final String NAME_KernelCPUUtil = "KernelCPUUtil";

  public static final String NAME_IdleCPUUtil = "IdleCPUUtil";

  public static final String NAME_OtherCPUUtil = "OtherCPUUtil";

  public static final String NAME_UserCPUUtilPercentage = "UserCPUUtilPercentage";

  public static final String NAME_KernelCPUUtilPercentage = "KernelCPUUtilPercentage";

  public static final String NAME_IdleCPUPercentage = "IdleCPUPercentage";
  // Constructor for the collected columns; computed columns start as null
  @ConstructorProperties({"userCPUUtilRaw", "kernelCPUUtilRaw", "idleCPUUtilRaw", "otherCPUUtilRaw", "userCPUUtilCiscoPercentage", "kernelCPUUtilCiscoPercentage", "idleCPUUtilCiscoPercentage"})
  public SwitchCpuUtilization(Number userCPUUtilRaw, Number kernelCPUUtilRaw, Number idleCPUUtilRaw, Number otherCPUUtilRaw, Number userCPUUtilCiscoPercentage, Number kernelCPUUtilCiscoPercentage, Number idleCPUUtilCiscoPercentage) {
    // The ConstructorProperties list pairs parameters with property names by position, so
    // reordering the parameters requires reordering that list too.
    this.userCPUUtilRaw = userCPUUtilRaw;
    this.kernelCPUUtilRaw = kernelCPUUtilRaw;
    this.idleCPUUtilRaw = idleCPUUtilRaw;
    this.otherCPUUtilRaw = otherCPUUtilRaw;
    this.userCPUUtilCiscoPercentage = userCPUUtilCiscoPercentage;
    this.kernelCPUUtilCiscoPercentage = kernelCPUUtilCiscoPercentage;
    this.idleCPUUtilCiscoPercentage = idleCPUUtilCiscoPercentage;
    this.userCPUUtilRawPrev = null;
    this.kernelCPUUtilRawPrev = null;
    this.idleCPUUtilRawPrev = null;
    this.otherCPUUtilRawPrev = null;
    this.userCPUUtil = null;
    this.kernelCPUUtil = null;
    this.idleCPUUtil = null;
    this.otherCPUUtil = null;
    this.userCPUUtilPercentage = null;
    this.kernelCPUUtilPercentage = null;
    this.idleCPUPercentage = null;
  }

  // Full Constructor
  @ConstructorProperties({"userCPUUtilRaw", "kernelCPUUtilRaw", "idleCPUUtilRaw", "otherCPUUtilRaw", "userCPUUtilCiscoPercentage", "kernelCPUUtilCiscoPercentage", "idleCPUUtilCiscoPercentage", "userCPUUtilRawPrev", "kernelCPUUtilRawPrev", "idleCPUUtilRawPrev", "otherCPUUtilRawPrev", "userCPUUtil", "kernelCPUUtil", "idleCPUUtil", "otherCPUUtil", "userCPUUtilPercentage", "kernelCPUUtilPercentage", "idleCPUPercentage"})
  public SwitchCpuUtilization(Number userCPUUtilRaw, Number kernelCPUUtilRaw, Number idleCPUUtilRaw, Number otherCPUUtilRaw, Number userCPUUtilCiscoPercentage, Number kernelCPUUtilCiscoPercentage, Number idleCPUUtilCiscoPercentage, Number userCPUUtilRawPrev, Number kernelCPUUtilRawPrev, Number idleCPUUtilRawPrev, Number otherCPUUtilRawPrev, Number userCPUUtil, Number kernelCPUUtil, Number idleCPUUtil, Number otherCPUUtil, Number userCPUUtilPercentage, Number kernelCPUUtilPercentage, Number idleCPUPercentage) {
    // Takes all eighteen columns in COLUMN_NAMES order, and its ConstructorProperties list must
    // stay aligned with that parameter order.
    this.userCPUUtilRaw = userCPUUtilRaw;
    this.kernelCPUUtilRaw = kernelCPUUtilRaw;
    this.idleCPUUtilRaw = idleCPUUtilRaw;
    this.otherCPUUtilRaw = otherCPUUtilRaw;
    this.userCPUUtilCiscoPercentage = userCPUUtilCiscoPercentage;
    this.kernelCPUUtilCiscoPercentage = kernelCPUUtilCiscoPercentage;
    this.idleCPUUtilCiscoPercentage = idleCPUUtilCiscoPercentage;
    this.userCPUUtilRawPrev = userCPUUtilRawPrev;
    this.kernelCPUUtilRawPrev = kernelCPUUtilRawPrev;
    this.idleCPUUtilRawPrev = idleCPUUtilRawPrev;
    this.otherCPUUtilRawPrev = otherCPUUtilRawPrev;
    this.userCPUUtil = userCPUUtil;
    this.kernelCPUUtil = kernelCPUUtil;
    this.idleCPUUtil = idleCPUUtil;
    this.otherCPUUtil = otherCPUUtil;
    this.userCPUUtilPercentage = userCPUUtilPercentage;
    this.kernelCPUUtilPercentage = kernelCPUUtilPercentage;
    this.idleCPUPercentage = idleCPUPercentage;
  }

  /**
   * Collected columns carry no computeExpr, so their values come only from the constructor
   * arguments.
   */
  @ColumnAttributes(name = "UserCPUUtilRaw", _transient = "TRUE", type = "NUMBER")
  public Number getUserCPUUtilRaw() {
    return this.userCPUUtilRaw;
  }

  @ColumnAttributes(name = "KernelCPUUtilRaw", _transient = "TRUE", type = "NUMBER")
  public Number getKernelCPUUtilRaw() {
    return this.kernelCPUUtilRaw;
  }

  @ColumnAttributes(name = "IdleCPUUtilRaw", _transient = "TRUE", type = "NUMBER")
  public Number getIdleCPUUtilRaw() {
    return this.idleCPUUtilRaw;
  }

  @ColumnAttributes(name = "OtherCPUUtilRaw", _transient = "TRUE", type = "NUMBER")
  public Number getOtherCPUUtilRaw() {
    return this.otherCPUUtilRaw;
  }

  @ColumnAttributes(name = "UserCPUUtilCiscoPercentage", _transient = "TRUE", type = "NUMBER")
  public Number getUserCPUUtilCiscoPercentage() {
    return this.userCPUUtilCiscoPercentage;
  }

  @ColumnAttributes(name = "KernelCPUUtilCiscoPercentage", _transient = "TRUE", type = "NUMBER")
  public Number getKernelCPUUtilCiscoPercentage() {
    return this.kernelCPUUtilCiscoPercentage;
  }

  @ColumnAttributes(name = "IdleCPUUtilCiscoPercentage", _transient = "TRUE", type = "NUMBER")
  public Number getIdleCPUUtilCiscoPercentage() {
    return this.idleCPUUtilCiscoPercentage;
  }

  /**
   * The expression is just _UserCPUUtilRaw, so this column exposes that value alongside the raw
   * one. The kernel, idle and other Prev columns follow the same pattern.
   */
  @ColumnAttributes(name = "UserCPUUtilRawPrev", computeExpr = "_UserCPUUtilRaw", _transient = "TRUE", type = "NUMBER")
  public Number getUserCPUUtilRawPrev() {
    return this.userCPUUtilRawPrev;
  }

  @ColumnAttributes(name = "KernelCPUUtilRawPrev", computeExpr = "_KernelCPUUtilRaw", _transient = "TRUE", type = "NUMBER")
  public Number getKernelCPUUtilRawPrev() {
    return this.kernelCPUUtilRawPrev;
  }

  @ColumnAttributes(name = "IdleCPUUtilRawPrev", computeExpr = "_IdleCPUUtilRaw", _transient = "TRUE", type = "NUMBER")
  public Number getIdleCPUUtilRawPrev() {
    return this.idleCPUUtilRawPrev;
  }

  @ColumnAttributes(name = "OtherCPUUtilRawPrev", computeExpr = "_OtherCPUUtilRaw", _transient = "TRUE", type = "NUMBER")
  public Number getOtherCPUUtilRawPrev() {
    return this.otherCPUUtilRawPrev;
  }

  /**
   * If UserCPUUtilRaw is null the result is null. If it exceeds _UserCPUUtilRaw, the difference is
   * divided by __interval: for example, 5000 and 4400 with an __interval of 60 give 10. A value
   * equal to or below _UserCPUUtilRaw yields 0 rather than a negative rate. The kernel, idle and
   * other rate columns below use the same shape.
   */
  @ColumnAttributes(name = "UserCPUUtil", computeExpr = "((__is_null UserCPUUtilRaw) ? null : ((UserCPUUtilRaw > _UserCPUUtilRaw) ? ((UserCPUUtilRaw - _UserCPUUtilRaw) / __interval) : 0))" , _transient = "TRUE", type = "NUMBER")
  public Number getUserCPUUtil() {
    return this.userCPUUtil;
  }

  @ColumnAttributes(name = "KernelCPUUtil", computeExpr = "((__is_null KernelCPUUtilRaw) ? null : ((KernelCPUUtilRaw > _KernelCPUUtilRaw) ? ((KernelCPUUtilRaw - _KernelCPUUtilRaw) / __interval) : 0))" , _transient = "TRUE", type = "NUMBER")
  public Number getKernelCPUUtil() {
    return this.kernelCPUUtil;
  }

  @ColumnAttributes(name = "IdleCPUUtil", computeExpr = "((__is_null IdleCPUUtilRaw) ? null : ((IdleCPUUtilRaw > _IdleCPUUtilRaw) ? ((IdleCPUUtilRaw - _IdleCPUUtilRaw) / __interval) : 0))" , _transient = "TRUE", type = "NUMBER")
  public Number getIdleCPUUtil() {
    return this.idleCPUUtil;
  }

  @ColumnAttributes(name = "OtherCPUUtil", computeExpr = "((__is_null OtherCPUUtilRaw) ? null : ((OtherCPUUtilRaw > _OtherCPUUtilRaw) ? ((OtherCPUUtilRaw - _OtherCPUUtilRaw) / __interval) : 0))" , _transient = "TRUE", type = "NUMBER")
  public Number getOtherCPUUtil() {
    return this.otherCPUUtil;
  }

  /**
   * When UserCPUUtilCiscoPercentage is null, the value is UserCPUUtil's share of the four rates.
   * For example, user 10, kernel 5, idle 80 and other 5 give 10 * 100 / 100 = 10. Otherwise the
   * collected percentage is returned unchanged. The kernel and idle percentage columns below
   * follow the same pattern.
   */
  @ColumnAttributes(name = "UserCPUUtilPercentage", computeExpr = "((__is_null UserCPUUtilCiscoPercentage) ? ((UserCPUUtil * 100) / (OtherCPUUtil + UserCPUUtil + KernelCPUUtil + IdleCPUUtil)) : UserCPUUtilCiscoPercentage)" , type = "NUMBER")
  public Number getUserCPUUtilPercentage() {
    return this.userCPUUtilPercentage;
  }

  @ColumnAttributes(name = "KernelCPUUtilPercentage", computeExpr = "((__is_null KernelCPUUtilCiscoPercentage) ? ((KernelCPUUtil * 100) / (OtherCPUUtil + UserCPUUtil + KernelCPUUtil + IdleCPUUtil)) : KernelCPUUtilCiscoPercentage)" , type = "NUMBER")
  public Number getKernelCPUUtilPercentage() {
    return this.kernelCPUUtilPercentage;
  }

  @ColumnAttributes(name = "IdleCPUPercentage", computeExpr = "((__is_null IdleCPUUtilCiscoPercentage) ? ((IdleCPUUtil * 100) / (OtherCPUUtil + UserCPUUtil + KernelCPUUtil + IdleCPUUtil)) : IdleCPUUtilCiscoPercentage)" , type = "NUMBER")
  public Number getIdleCPUPercentage() {
    return this.idleCPUPercentage;
  }

  /**
   * Lists all eighteen column names in the same order as the full constructor's parameters and the
   * NAME_ constants.
   */
  public static final String[] COLUMN_NAMES = new String[]{"UserCPUUtilRaw", "KernelCPUUtilRaw", "IdleCPUUtilRaw", "OtherCPUUtilRaw", "UserCPUUtilCiscoPercentage", "KernelCPUUtilCiscoPercentage", "IdleCPUUtilCiscoPercentage", "UserCPUUtilRawPrev", "KernelCPUUtilRawPrev", "IdleCPUUtilRawPrev", "OtherCPUUtilRawPrev", "UserCPUUtil", "KernelCPUUtil", "IdleCPUUtil", "OtherCPUUtil", "UserCPUUtilPercentage", "KernelCPUUtilPercentage", "IdleCPUPercentage"};

  /**
   * Prints only the seven collected columns, so derived values never appear in the output.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("SwitchCpuUtilization=[");
    sb.append("userCPUUtilRaw=" + getUserCPUUtilRaw());
    sb.append(",");
    sb.append("kernelCPUUtilRaw=" + getKernelCPUUtilRaw());
    sb.append(",");
    sb.append("idleCPUUtilRaw=" + getIdleCPUUtilRaw());
    sb.append(",");
    sb.append("otherCPUUtilRaw=" + getOtherCPUUtilRaw());
    sb.append(",");
    sb.append("userCPUUtilCiscoPercentage=" + getUserCPUUtilCiscoPercentage());
    sb.append(",");
    sb.append("kernelCPUUtilCiscoPercentage=" + getKernelCPUUtilCiscoPercentage());
    sb.append(",");
    sb.append("idleCPUUtilCiscoPercentage=" + getIdleCPUUtilCiscoPercentage());
    sb.append("\n]");
    return sb.toString();
  }

  /**
   * The exact class match means a subclass instance never equals a SwitchCpuUtilization. Only the
   * seven collected fields are compared; derived fields do not affect the result. Objects.equals
   * defers to Number.equals, so an Integer 5 and a Long 5 compare unequal.
   */
  public boolean equals(Object object) {
    if (object == null) return false;

    if (getClass() != object.getClass()) return false;

    SwitchCpuUtilization other = (SwitchCpuUtilization) object;
    if (!Objects.equals(this.userCPUUtilRaw, other.userCPUUtilRaw)) return false;

    if (!Objects.equals(this.kernelCPUUtilRaw, other.kernelCPUUtilRaw)) return false;

    if (!Objects.equals(this.idleCPUUtilRaw, other.idleCPUUtilRaw)) return false;

    if (!Objects.equals(this.otherCPUUtilRaw, other.otherCPUUtilRaw)) return false;

    if (!Objects.equals(this.userCPUUtilCiscoPercentage, other.userCPUUtilCiscoPercentage)) return false;

    if (!Objects.equals(this.kernelCPUUtilCiscoPercentage, other.kernelCPUUtilCiscoPercentage)) return false;

    if (!Objects.equals(this.idleCPUUtilCiscoPercentage, other.idleCPUUtilCiscoPercentage)) return false;

    return true;
  }

  /**
   * Hashes the same seven fields that equals compares, which keeps hash codes equal for equal
   * objects.
   */
  public int hashCode() {
    return Objects.hash(userCPUUtilRaw, kernelCPUUtilRaw, idleCPUUtilRaw, otherCPUUtilRaw, userCPUUtilCiscoPercentage, kernelCPUUtilCiscoPercentage, idleCPUUtilCiscoPercentage);
  }

}
