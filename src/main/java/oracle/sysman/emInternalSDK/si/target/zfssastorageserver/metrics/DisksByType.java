/*
 * Holds one row of the DisksByType table metric per pool, keyed by poolN. Each row records cache,
 * spare, log and total disk counts, the pool owner, the raw disk size, and a spareAlert column
 * whose rule is written in the annotation on its getter. The two constructors differ only in
 * whether spareAlert is supplied. equals, hashCode and toString use the other eight fields and
 * leave spareAlert out.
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
@MetricAttributes(name = "DisksByType", type = "TABLE")
public class DisksByType implements Serializable {
/* Variable Definitions */

  private static final long serialVersionUID = 1L;
  public static final String METRIC_GROUP_NAME = "DisksByType";

  /**
   * poolN is the only key column, so rows are told apart by pool name.
   */
  protected String poolN = null;
  protected Number cache = null;
  protected Number spare = null;
  protected Number totSpares = null;
  protected Number log = null;
  protected Number dskNum = null;
  protected String poolOwner = null;
  protected Number rawDskSize = null;
  protected Number spareAlert = null;

/* Constructors */

  @ConstructorProperties({"poolN", "cache", "spare", "totSpares", "log", "dskNum", "poolOwner", "rawDskSize"})
  public DisksByType(String poolN, Number cache, Number spare, Number totSpares, Number log, Number dskNum, String poolOwner, Number rawDskSize) {
    this.poolN = poolN;
    this.cache = cache;
    this.spare = spare;
    this.totSpares = totSpares;
    this.log = log;
    this.dskNum = dskNum;
    this.poolOwner = poolOwner;
    this.rawDskSize = rawDskSize;
    // spareAlert stays null here; its value is described only by the getter's computeExpr.
    this.spareAlert = null;
  }

  @ConstructorProperties({"poolN", "cache", "spare", "totSpares", "log", "dskNum", "poolOwner", "rawDskSize", "spareAlert"})
  public DisksByType(String poolN, Number cache, Number spare, Number totSpares, Number log, Number dskNum, String poolOwner, Number rawDskSize, Number spareAlert) {
    this.poolN = poolN;
    this.cache = cache;
    this.spare = spare;
    this.totSpares = totSpares;
    this.log = log;
    this.dskNum = dskNum;
    this.poolOwner = poolOwner;
    this.rawDskSize = rawDskSize;
    // This constructor accepts any spareAlert value, with no check against spare or totSpares.
    this.spareAlert = spareAlert;
  }

/* Accessor Methods */

  @ColumnAttributes(isKey = "TRUE", name = "poolN", type = "STRING")
  public String getPoolN() {
    return poolN;
  }

  @ColumnAttributes(name = "cache", type = "NUMBER")
  public Number getCache() {
    return cache;
  }

  @ColumnAttributes(name = "spare", type = "NUMBER")
  public Number getSpare() {
    return spare;
  }

  @ColumnAttributes(name = "totSpares", type = "NUMBER")
  public Number getTotSpares() {
    return totSpares;
  }

  @ColumnAttributes(name = "log", type = "NUMBER")
  public Number getLog() {
    return log;
  }

  @ColumnAttributes(name = "dskNum", type = "NUMBER")
  public Number getDskNum() {
    return dskNum;
  }

  @ColumnAttributes(name = "poolOwner", type = "STRING")
  public String getPoolOwner() {
    return poolOwner;
  }

  @ColumnAttributes(name = "rawDskSize", type = "NUMBER")
  public Number getRawDskSize() {
    return rawDskSize;
  }

  /**
   * Tracing the rule: when totSpares is 4, the alert is 1 if spare is at most 1 (spare 1 gives 1,
   * spare 2 gives 0). For any other totSpares, the alert is 1 only when spare is 0 (totSpares 2
   * and spare 0 gives 1, spare 1 gives 0). The getter itself returns only the stored value.
   */
  @ColumnAttributes(computeExpr = "(totSpares==4) ? ((spare<=1) ? 1 : 0)  : ((spare==0) ? 1 : 0)", name = "spareAlert", type = "NUMBER")
  public Number getSpareAlert() {
    return spareAlert;
  }

  public static final String NAME_PoolN = "poolN";
  public static final String NAME_Cache = "cache";
  public static final String NAME_Spare = "spare";
  public static final String NAME_TotSpares = "totSpares";
  public static final String NAME_Log = "log";
  public static final String NAME_DskNum = "dskNum";
  public static final String NAME_PoolOwner = "poolOwner";
  public static final String NAME_RawDskSize = "rawDskSize";
  public static final String NAME_SpareAlert = "spareAlert";
  /**
   * spareAlert is listed as the last column even though equals ignores it. The order follows the
   * getters.
   */
  public static final String[] COLUMN_NAMES = {NAME_PoolN, NAME_Cache, NAME_Spare, NAME_TotSpares, NAME_Log, NAME_DskNum, NAME_PoolOwner, NAME_RawDskSize, NAME_SpareAlert, };

/* ToString Method */

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("DisksByType=[");
    sb.append("poolN="); sb.append(getPoolN()); sb.append(",");
    sb.append("cache="); sb.append(getCache()); sb.append(",");
    sb.append("spare="); sb.append(getSpare()); sb.append(",");
    sb.append("totSpares="); sb.append(getTotSpares()); sb.append(",");
    sb.append("log="); sb.append(getLog()); sb.append(",");
    sb.append("dskNum="); sb.append(getDskNum()); sb.append(",");
    sb.append("poolOwner="); sb.append(getPoolOwner()); sb.append(",");
    // rawDskSize ends the text with a newline before the bracket, and spareAlert is not printed.
    sb.append("rawDskSize="); sb.append(getRawDskSize()); sb.append("\n");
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
    DisksByType _target = (DisksByType)object;
    // The key poolN is checked first, then each of the remaining seven collected fields must also
    // match.
    if (!Objects.equals(poolN, _target.poolN)) {
      return false;
    }
    if (!Objects.equals(cache, _target.cache)) {
      return false;
    }
    if (!Objects.equals(spare, _target.spare)) {
      return false;
    }
    if (!Objects.equals(totSpares, _target.totSpares)) {
      return false;
    }
    if (!Objects.equals(log, _target.log)) {
      return false;
    }
    if (!Objects.equals(dskNum, _target.dskNum)) {
      return false;
    }
    if (!Objects.equals(poolOwner, _target.poolOwner)) {
      return false;
    }
    if (!Objects.equals(rawDskSize, _target.rawDskSize)) {
      return false;
    }
    return true;
  }

/* Hash Code Method */

  @Override
  public int hashCode() {
    // Hashes the same eight fields equals compares. Adding spareAlert to one method but not the
    // other would break the equals and hashCode contract.
    return Objects.hash(poolN, cache, spare, totSpares, log, dskNum, poolOwner, rawDskSize);
  }

}
