/*
 * Carries the settings for a one-time workload capture, registered under the JSON type name
 * ONE_TIME_CAPTURE, and checks them in validate. The sort field name is required and must resolve
 * to a known capture sort field. topN may be omitted but must be positive if given.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.text.MessageFormat;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.CaptureSortField;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * POJO used for one-time capture details
 */
@JsonTypeName("ONE_TIME_CAPTURE")
public class OneTimeCaptureDetails extends WorkloadCaptureTypeDetails
{
  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(OneTimeCaptureDetails.class);

  /**
   * Optional: null skips the check, while 0 or any negative value makes validate throw.
   */
  Integer topN;
  /**
   * Checked only by resolving it through CaptureSortField; the resolved value is not kept, so the
   * field retains the caller's spelling.
   */
  String sortFieldName;

  public void setTopN(Integer topN)
  {
    this.topN = topN;
  }

  public Integer getTopN()
  {
    return topN;
  }

  public void setSortFieldName(String sortFieldName)
  {
    this.sortFieldName = sortFieldName;
  }

  public String getSortFieldName()
  {
    return this.sortFieldName;
  }

  /**
   * validate one-time capture details parameter
   */
  @Override
  public void validate() throws IllegalArgumentException
  {
    // check mandatory parameter - sortFieldName
    PerfUtils.validateRequiredParameter("sortFieldName", sortFieldName);

    // valid sortFieldName value
    CaptureSortField.fromInternalValue(sortFieldName);

    // check optional parameter - topN
    if (topN != null && topN.longValue() <= 0)
    {
      s_log.error(MessageFormat.format("Invalid parameter: {0},{1}", "topN", String.valueOf(topN)));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("PARAM_NOT_POSITIVE_INTEGER", "topN"));
    }
  }
}
