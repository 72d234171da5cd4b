/*
 * Validates a schedule node and builds a Schedule whose type is always CRON. Both methods start
 * from the same window: the start defaults to the request time and the end to 18 months after it.
 * The request time comes from RequestContext when set and otherwise from the creation time.
 * getParseErrors checks scheduleExpr, the timezone and both times against that window, and
 * localParseLogic reads the same fields, reading startTime and endTime in the given zone or in
 * UTC.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleType;
import oracle.sysman.emaas.cos.internal.model.workflow.Schedule;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.ScheduleImpl;

import org.codehaus.jackson.JsonNode;

public class ScheduleParser extends AbstractParser<Schedule> {

    private final JsonNode scheduleNode;
    private final Date creationTimeUTC;
    private final String localTenantId;
    private final String userId;
    /**
     * Built once from the JVM's time zone IDs; validation needs an exact, case-sensitive match
     * against this list.
     */
    private static final List<String> availableTimeZoneList = Arrays.asList(TimeZone.getAvailableIDs());
    private final Date requestTime;

    public ScheduleParser(final JsonNode scheduleNode, final Date creationTimeUTC, final String userId,
                          final String localTenantId) {
        this.scheduleNode = scheduleNode;
        this.creationTimeUTC = creationTimeUTC;
        this.localTenantId = localTenantId;
        this.userId = userId;
        // RequestContext holds the time as a long, which is converted to a UTC Date; when it is
        // absent the creation time is used, and both default windows are derived from this value.
        this.requestTime = RequestContext.getRequestTime() != null
                ? DateUtils.getTimeInUTC(RequestContext.getRequestTime().longValue()) : creationTimeUTC;
    }

    @Override
    protected Schedule localParseLogic() throws Exception {
        String scheduleType = ScheduleType.CRON.toString();
        String scheduleExpr = null;
        // The stored timezone text stays "UTC" unless the node supplies one, and the TimeZone used
        // for conversion likewise falls back to UTC.
        String timezone = "UTC";
        TimeZone timeZoneObjUTC = getDefaultTimeZone();
        TimeZone timeZoneObj = null;
        Date defaultStartTimeUTC = requestTime;
        // default end time is 18 months after the request time
        Date defaultEndTimeUTC = DateUtils.addTime(requestTime, Calendar.MONTH, 18);
        Date startTimeDate = defaultStartTimeUTC;
        Date endTimeDate = defaultEndTimeUTC;

        if (scheduleNode.has("scheduleExpr")) {
            scheduleExpr = scheduleNode.get("scheduleExpr").asText();
        }

        if (scheduleNode.has("timezone")) {
            timezone = scheduleNode.get("timezone").asText();
            // TimeZone.getTimeZone maps an unknown ID to GMT instead of failing, which is why
            // getParseErrors checks the ID against the available list first.
            timeZoneObj = getTimeZoneObj(timezone);
        }
        timeZoneObj = (timeZoneObj == null) ? timeZoneObjUTC : timeZoneObj;

        if (scheduleNode.has("startTime")) {
            String startTime = scheduleNode.get("startTime").asText();
            // Any exception from the conversion propagates from here, whereas getParseErrors turns
            // an IllegalArgumentException into an error message.
            startTimeDate = convertStringToDate(startTime, timeZoneObj);
        }

        if (scheduleNode.has("endTime")) {
            String endTime = scheduleNode.get("endTime").asText();
            endTimeDate = convertStringToDate(endTime, timeZoneObj);
        }

        return new ScheduleImpl(scheduleType, scheduleExpr, startTimeDate, endTimeDate, timezone, userId,
                creationTimeUTC, localTenantId);
    }

    private boolean isValidTimeZone(final String timeZone) {
        boolean isValidTimeZone = true;

        // For example, "America/New_York" is valid, but "america/new_york" and "" are not.
        if (timeZone == null || "".equals(timeZone)) {
            isValidTimeZone = false;
        } else {
            isValidTimeZone = availableTimeZoneList.contains(timeZone);
        }

        return isValidTimeZone;
    }

    private TimeZone getTimeZoneObj(final String timezone) {
        return TimeZone.getTimeZone(timezone);
    }

    private Date convertStringToDate(final String startTime, final TimeZone timeZoneObj) {
        return DateUtils.convertStringToDate(startTime, timeZoneObj);
    }

    private TimeZone getDefaultTimeZone() {
        return CosConstants.UTC_TIME_ZONE;
    }

    @Override
    public List<String> getParseErrors() {
        List<String> parseErrors = new ArrayList<String>();
        String startTime = null;
        String endTime = null;
        TimeZone scheduleTimeZone = getDefaultTimeZone();
        Date defaultStartTimeUTC = requestTime;
        Date defaultEndTimeUTC = DateUtils.addTime(requestTime, Calendar.MONTH, 18);
        Date scheduleStartTime = defaultStartTimeUTC;
        Date scheduleEndTime = defaultEndTimeUTC;

        if (scheduleNode.size() == 0) {
            parseErrors.add("schedule is present so it can't be empty.");
            return parseErrors;
        }

        // A missing and an empty scheduleExpr give different messages; only the exact empty string
        // counts as empty, so "  " passes this check.
        if (!scheduleNode.has("scheduleExpr")) {
            parseErrors.add("scheduleExpr not found in schedule");
        } else if (scheduleNode.get("scheduleExpr") != null && "".equals(scheduleNode.get("scheduleExpr").asText())) {
            parseErrors.add("scheduleExpr should not be empty but a valid cron expression");
        }

        if (scheduleNode.has("timezone")) {
            String timeZone = scheduleNode.get("timezone").asText();
            // An invalid zone ends validation with the errors found so far, since the times could
            // not be read in that zone.
            if (!isValidTimeZone(timeZone)) {
                parseErrors.add("timezone is not a valid ");
                return parseErrors;
            }
            scheduleTimeZone = getTimeZoneObj(timeZone);
        }

        if (scheduleNode.has("startTime")) {
            startTime = scheduleNode.get("startTime").asText();
            try {
                scheduleStartTime = convertStringToDate(startTime, scheduleTimeZone);
            } catch (IllegalArgumentException e) {
                // If parsing fails the default start is kept, so the window checks below still
                // run, using the default.
                parseErrors.add("startTime " + e.getMessage());
            }
        }

        if (scheduleNode.has("endTime")) {
            endTime = scheduleNode.get("endTime").asText();
            try {
                scheduleEndTime = convertStringToDate(endTime, scheduleTimeZone);
            } catch (IllegalArgumentException e) {
                parseErrors.add("endTime " + e.getMessage());
            }
        }

        // The times are compared as instants after conversion from the schedule's zone.
        if (scheduleStartTime.before(defaultStartTimeUTC)) {
            parseErrors.add("startTime should not be before submission time");
        }

        // For example, with request time T, an endTime at T plus 19 months, or at any moment
        // before T, is rejected.
        if (scheduleEndTime.before(defaultStartTimeUTC) || scheduleEndTime.after(defaultEndTimeUTC)) {
            parseErrors.add("endTime should not be earlier than  current time or later than");
            parseErrors.add("18 months from current time");
        }

        if (scheduleStartTime.after(scheduleEndTime)) {
            parseErrors.add("startTime should be before endTime");
        }

        // Equal times give a difference of 0 and fail the gap check; a start after the end gets
        // only the ordering error above, not this one.
        if (!scheduleStartTime.after(scheduleEndTime)) {
            // For example, a start at 10:00:00 and an end at 10:00:30 differ by 30000 ms, below
            // 60000, and are rejected.
            long diff = scheduleEndTime.getTime() - scheduleStartTime.getTime();
            // one minute in milliseconds
            if (diff < 60000L) {
                parseErrors.add("startTime and endTime should be atleast a minute apart");
            }
        }

        return parseErrors;
    }
}
