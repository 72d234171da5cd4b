/*
 * Hourly repeat choice, selected when repeatFrequency is HOURLY. It adds no fields and only gets
 * the inherited repeatInterval check.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@JsonTypeName("HOURLY")
@JsonIgnoreProperties(ignoreUnknown = true)
public class CalendarRepeatHourly extends CalendarRepeatTypeDetails {

  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CalendarRepeatHourly.class);

}
