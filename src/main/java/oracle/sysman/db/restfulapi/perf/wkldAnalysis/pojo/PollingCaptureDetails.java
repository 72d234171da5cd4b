/*
 * Carries the settings for a polling workload capture, registered under the JSON type name
 * POLLING_CAPTURE: how long to poll and how often, both as duration strings. validate parses both,
 * caches them as whole seconds, and rejects an interval longer than the duration.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.text.MessageFormat;
import java.time.Duration;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * POJO used for polling capture details
 */
@JsonTypeName("POLLING_CAPTURE")
public class PollingCaptureDetails extends WorkloadCaptureTypeDetails
{
  private final static LoggerWrapper s_log = LoggerWrapper.getInstance(PollingCaptureDetails.class);

  String pollingDuration;
  String pollingInterval;

  /**
   * Set only by validate and hidden from JSON; both read 0 until validate has run.
   */
  long pollingDurationInSeconds;
  long pollingIntervalInSeconds;

  public void setPollingDuration(String pollingDuration)
  {
    this.pollingDuration = pollingDuration;
  }

  public String getPollingDuration()
  {
    return pollingDuration;
  }

  public void setPollingInterval(String pollingInterval)
  {
    this.pollingInterval = pollingInterval;
  }

  public String getPollingInterval()
  {
    return pollingInterval;
  }

  @JsonIgnore
  public long getPollingDurationInSeconds()
  {
    return pollingDurationInSeconds;
  }

  @JsonIgnore
  public long getPollingIntervalInSeconds()
  {
    return pollingIntervalInSeconds;
  }

  @Override
  public void validate() throws IllegalArgumentException
  {
    Duration duration = PerfUtils.validateRequiredDurationParameter("pollingDuration", pollingDuration);
    // getSeconds keeps only whole seconds and drops any fraction of a second.
    pollingDurationInSeconds = duration.getSeconds();

    duration = PerfUtils.validateRequiredDurationParameter("pollingInterval", pollingInterval);
    pollingIntervalInSeconds = duration.getSeconds();

    // An interval equal to the duration passes; a 3600-second duration with a 7200-second interval
    // is rejected.
    if (pollingIntervalInSeconds > pollingDurationInSeconds)
    {
      s_log.error(MessageFormat.format("WkldAnalysis: pollingInterval {0} exceeds pollingDuration {1}", pollingIntervalInSeconds, pollingDurationInSeconds));
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_REPEAT_INTERVAL"));
    }
  }
}
