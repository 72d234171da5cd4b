/*
 * Carries the parameters of a one-time workload analysis task, registered under the JSON type name
 * WKLD_ANALYSIS_ONE_TIME, which compares a reference SQL tuning set with a compared one. validate
 * checks the two set ids and the optional schedule time, then rejects using one set on both sides.
 * The set names and owners are kept out of JSON and can only be filled in through their setters in
 * code.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * POJO for one-time task details
 */
@JsonTypeName("WKLD_ANALYSIS_ONE_TIME")
public class OneTimeTaskDetails extends TaskTypeDetails
{
  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(OneTimeTaskDetails.class);

  /**
   * Both ids are required by validate and must differ from each other.
   */
  Integer referenceSqlTuningSetId;
  Integer comparedSqlTuningSetId;
  /**
   * Kept as the caller's text; validate checks it only when present.
   */
  String timeScheduled;

  String referenceSqlTuningSetName;
  String referenceSqlTuningSetOwner;
  String comparedSqlTuningSetName;
  String comparedSqlTuningSetOwner;

  public void setReferenceSqlTuningSetId(Integer referenceSqlTuningSetId)
  {
    this.referenceSqlTuningSetId = referenceSqlTuningSetId;
  }

  public Integer getReferenceSqlTuningSetId()
  {
    return referenceSqlTuningSetId;
  }

  public void setComparedSqlTuningSetId(Integer comparedSqlTuningSetId)
  {
    this.comparedSqlTuningSetId = comparedSqlTuningSetId;
  }

  public Integer getComparedSqlTuningSetId()
  {
    return comparedSqlTuningSetId;
  }

  public void setTimeScheduled(String timeScheduled)
  {
    this.timeScheduled = timeScheduled;
  }

  public String getTimeScheduled()
  {
    return timeScheduled;
  }

  /**
   * validate one-time task details parameter
   */
  @Override
  public void validate() throws IllegalArgumentException
  {
    // check mandatory parameters
    PerfUtils.validateRequiredIntegerParameter("referenceSqlTuningSetId", referenceSqlTuningSetId, true);
    PerfUtils.validateRequiredIntegerParameter("comparedSqlTuningSetId", comparedSqlTuningSetId, true);

    // check optional parameter - timeScheduled
    PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);

    // check reference and compared sts are not the same
    if (referenceSqlTuningSetId.intValue() == comparedSqlTuningSetId.intValue())
    {
      // Reached when both ids hold the same value. intValue compares values rather than Integer
      // references, which could differ for equal ids such as 500 and 500. The unboxing needs both
      // ids non-null by this point.
      s_log.error(MessageFormat.format("Reference sts {0} and compared sts {1} are the same", referenceSqlTuningSetId, comparedSqlTuningSetId));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("CANNOT_USE_SAME_STS"));
    }
  }

  @JsonIgnore
  public void setReferenceSqlTuningSetName(String referenceSqlTuningSetName)
  {
    this.referenceSqlTuningSetName = referenceSqlTuningSetName;
  }

  @JsonIgnore
  public String getReferenceSqlTuningSetName()
  {
    return referenceSqlTuningSetName;
  }

  @JsonIgnore
  public void setReferenceSqlTuningSetOwner(String referenceSqlTuningSetOwner)
  {
    this.referenceSqlTuningSetOwner = referenceSqlTuningSetOwner;
  }

  @JsonIgnore
  public String getReferenceSqlTuningSetOwner()
  {
    return referenceSqlTuningSetOwner;
  }

  @JsonIgnore
  public void setComparedSqlTuningSetName(String comparedSqlTuningSetName)
  {
    this.comparedSqlTuningSetName = comparedSqlTuningSetName;
  }

  @JsonIgnore
  public String getComparedSqlTuningSetName()
  {
    return comparedSqlTuningSetName;
  }

  @JsonIgnore
  public void setComparedSqlTuningSetOwner(String comparedSqlTuningSetOwner)
  {
    this.comparedSqlTuningSetOwner = comparedSqlTuningSetOwner;
  }

  @JsonIgnore
  public String getComparedSqlTuningSetOwner()
  {
    return comparedSqlTuningSetOwner;
  }

}
