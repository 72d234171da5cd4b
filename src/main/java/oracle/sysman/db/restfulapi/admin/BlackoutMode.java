/*
 * Starts or ends an EM blackout through EMBlackoutService, with execute dispatching on the enum
 * constant. START requires a target name and type, creates a blackout covering that target and its
 * members, and reports the blackout name actually used. END requires a blackout name and stops
 * that blackout as the current EM user. Before registering the blackout on the given repository
 * connection, startBlackout fills in a generated name and a default schedule when they are
 * missing. It then parses the schedule string, sets the time zone for some schedules and clears
 * duration fields the duration type does not use. Missing mandatory inputs raise a plain Exception
 * with an explanatory message.
 */
package oracle.sysman.db.restfulapi.admin;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ScheduleParser;

public enum BlackoutMode {

  START("Starts blackout on the given target and all associated targets."), 
  END("Ends blackout on the given target and all associated targets.");

  String desc;

  BlackoutMode(String desc) {
    this.desc = desc;
  }

  public String getDescription() {
    return desc;
  }

  /**
   * Never returns null: each of the two constants either sets the message or throws.
   */
  public String execute(Connection reposConn, String targetName,
      String targetType, String blackoutName, String schedule) throws Exception {

    String blackoutMessage = null;

    switch (this) {
    case START:
      if (!DbAdminUtil.isNullOrEmpty(targetName)
          && !DbAdminUtil.isNullOrEmpty(targetType)) {
        // The returned name replaces the argument, because a name is generated when none was
        // given, and the message must show the real one.
        blackoutName = startBlackout(reposConn, targetName, targetType,
            blackoutName, schedule);
        blackoutMessage = "Start blackout on target " + targetName
            + " with blackout name " + blackoutName;
      } else {
        throw new Exception(
            "Target name and target type are mandatory to start a blackout.");
      }
      break;
    case END:
      if (!DbAdminUtil.isNullOrEmpty(blackoutName)) {
        endBlackout(reposConn, blackoutName);
        // END does not check targetName, so it appears in the message exactly as passed.
        blackoutMessage = "Ended blackout on target " + targetName
            + " with blackout name " + blackoutName;
      } else {
        throw new Exception("Blackout name is mandatory to end a blackout.");
      }
      break;
    }
    return blackoutMessage;
  }

  /**
   * The current EM user's name is appended to this text to form each blackout's description.
   */
  private String BLACKOUT_DESC = "Target Blackout initiated using REST service by ";
  /**
   * Used in place of a null or empty schedule string and parsed by ScheduleParser like any
   * caller-supplied value.
   */
  private String DEFAULT_SCHEDULE = "duration:1:0";

  private String startBlackout(Connection reposConn, String targetName,
      String targetType, String blackoutName, String scheduleStr)
      throws Exception {

    if (DbAdminUtil.isNullOrEmpty(blackoutName)) {
      blackoutName = createBlackoutName();

    }
    String user = EMSecurityContext.getSecurityContext().getEMUser();
    String blackoutDesc = BLACKOUT_DESC + user;

    List<String> tgtNames = new ArrayList<String>();
    tgtNames.add(targetName);

    if (DbAdminUtil.isNullOrEmpty(scheduleStr))
      scheduleStr = DEFAULT_SCHEDULE;

    Schedule schedule = ScheduleParser.parseSchedule(scheduleStr);
    EMBlackoutService blackoutService = EMBlackoutService.getInstance();
    EMBlackout blackout = blackoutService.createBlackoutInstance();
    blackout.setBlackoutName(blackoutName);
    blackout.setBlackoutDescription(blackoutDesc);
    // The blackout blocks jobs, is flagged as a patching blackout, needs no SLA, and has no reason
    // id or creating agent URL.
    blackout.setJobsAllowed(false);
    blackout.setCreatingEmdUrl(null);
    blackout.setFullBlackoutOnAllHosts(false);
    blackout.setPatchingBlackout(true);
    blackout.setSLARequired(false);
    blackout.setReasonId(null);
    // Only when the parsed frequency code is 0 and the duration type is not end_date_duration does
    // the schedule get the default time zone region from NLSUtil; other schedules keep what the
    // parser produced.
    if (0 == schedule.getFrequencyCode()
        && !"end_date_duration".equals(schedule.getDurationType())) {
      TimeZoneInfo tzInfo = new TimeZoneInfo();
      tzInfo.setTimezoneRegion(NLSUtil.getDefaultTimeZone());
      schedule.setTimeZoneInfo(tzInfo);
    }
    // Runs after parsing and before the schedule is set on the blackout, so only the fields
    // matching the duration type are kept.
    clearUnnecessaryScheduleData(schedule);
    blackout.setBlackoutSchedule(schedule);

    EMBlackoutSelectedEntity blkTgt = blackoutService
        .createSelectedEntityInstance();

    blkTgt.setTargetName(targetName);
    blkTgt.setTargetType(targetType);
    // Including members extends the blackout to the target's associated targets, as the START
    // description states.
    blkTgt.setIncludeMembers(true);

    Set<EMBlackoutSelectedEntity> selectedTargetList = new HashSet<EMBlackoutSelectedEntity>();
    selectedTargetList.add(blkTgt);

    blackout.setSelectedTargetList(selectedTargetList);
    // Any failure in creating the blackout propagates through execute to its caller.
    blackoutService.createBlackout(reposConn, blackout);

    return blackoutName;
  }

  private void clearUnnecessaryScheduleData(Schedule schedule) {
    // indef_duration clears both the end time and the interval, end_date_duration clears only the
    // interval, interval_duration clears only the end time, and any other type is left as parsed.
    if ("indef_duration".equals(schedule.getDurationType())) {
      // until cancelled
      schedule.setDurationEndTime(null);
      schedule.setDurationIntervalHours(0);
      schedule.setDurationIntervalMinutes(0);

    } else if ("end_date_duration".equals(schedule.getDurationType())) {
      schedule.setDurationIntervalHours(0);
      schedule.setDurationIntervalMinutes(0);
    } else if ("interval_duration".equals(schedule.getDurationType())) {
      schedule.setDurationEndTime(null);
    }
  }

  /**
   * The fields are not zero-padded, and MONTH is zero-based, hence the +1. HOUR is on a 12-hour
   * clock (0 to 11), so the AM/PM suffix is needed to tell morning from afternoon. The nanoTime
   * value separates names built within the same millisecond.
   */
  private static String createBlackoutName() {

    Calendar calendar = new GregorianCalendar(EMExecutionContext
        .getExecutionContext().getLocale());

    // No separator follows the prefix, so the day of month runs straight on, as in
    // "REST_BLACKOUT5_...".
    StringBuffer name = new StringBuffer("REST_BLACKOUT");
    name.append(calendar.get(Calendar.DAY_OF_MONTH));
    name.append("_");
    name.append(calendar.get(Calendar.MONTH) + 1);
    name.append("_");
    name.append(calendar.get(Calendar.YEAR));
    name.append("_");

    name.append(calendar.get(Calendar.HOUR));
    name.append(":");
    name.append(calendar.get(Calendar.MINUTE));
    name.append(":");
    name.append(calendar.get(Calendar.SECOND));
    name.append(":");
    name.append(calendar.get(Calendar.MILLISECOND));
    name.append(":");
    name.append(System.nanoTime());
    name.append("_");
    if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
      name.append("AM");
    } else {
      name.append("PM");
    }
    return name.toString();
  }

  private void endBlackout(Connection reposConn, String blackoutName)
      throws Exception {
    EMBlackoutService blackoutService = EMBlackoutService.getInstance();
    // The blackout is stopped on behalf of the current EM user, and the last argument is passed as
    // null.
    blackoutService.stopBlackout(reposConn, blackoutName, EMSecurityContext
        .getSecurityContext().getEMUser(), null);
  }

}
