package oracle.sysman.emo.log.adr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.emo.log.adr.query.AdrAlertLogQueryRequest;
import oracle.sysman.emo.log.adr.query.AdrAlertLogQueryResult;
import oracle.sysman.emo.log.adr.query.AdrAlertLogQueryUtil;

import org.junit.jupiter.api.Test;

class AdrAlertLogContentBeanTest
{
  @Test
  void theViewAsksForTheMostRecentEntriesOfTheLogLocation()
  {
    AdrAlertLogContentBean bean = bean();
    bean.setLogLocation("/u01/diag/rdbms/sales|1/alert");
    bean.setEntriesDisplayed(100);
    String query = bean.generateQuery(null, true);
    assertEquals("0|LOG_LOCATION=/u01/diag/rdbms/sales&#124;1/alert|TAIL=100", query);
    AdrAlertLogQueryRequest request = AdrAlertLogQueryUtil.getRequest(null, query, new AdrAlertLogQueryResult());
    assertEquals("/u01/diag/rdbms/sales|1/alert", request.getLogLocation());
    assertEquals(100, request.getTail());
  }

  @Test
  void theSearchFormBecomesTheAgentsQueryConditions()
  {
    AdrAlertLogContentBean bean = bean();
    bean.setMostRecentNumber(2);
    bean.setMostRecentUnit("DAYS");
    bean.setMessageTypeTrace(0);
    bean.setMessageTypeUnknown(0);
    bean.setMessageText("ORA-0(0600|1555)");
    bean.setMessageTextRegularExpression(1);
    StringBuffer query = new StringBuffer("0");
    bean.generateSearchQuery(null, query);
    assertEquals("0|LAST_MILLIS=172800000|MSG_TYPE=INCIDENT_ERROR,ERROR,WARNING,NOTIFICATION"
                 + "|MSG_TEXT=*ORA-0(0600&#124;1555)|MAX_RECORDS=500", query.toString());

    AdrAlertLogQueryRequest request = AdrAlertLogQueryUtil.getRequest("/logs", query.toString(), new AdrAlertLogQueryResult());
    assertEquals(172800000L, request.getLastMillis());
    assertEquals("(?s)ORA-0(0600|1555)", request.getRegexConditions().get("MSG_TEXT"));
  }

  @Test
  void theTypeListStartsWithTheFirstCheckedTypeWhenIncidentErrorsAreUnchecked()
  {
    AdrAlertLogContentBean bean = bean();
    bean.setMessageTypeIncidentError(0);
    bean.setMessageTypeTrace(0);
    bean.setMessageTypeNotification(0);
    bean.setMessageTypeUnknown(0);
    bean.setMaximumEntriesRetrieved(0);
    StringBuffer query = new StringBuffer("0");
    bean.generateSearchQuery(null, query);
    assertEquals("0|LAST_MILLIS=28800000|MSG_TYPE=ERROR,WARNING", query.toString());
  }

  @Test
  void emptyChoicesLeaveTheirConditionsOut()
  {
    AdrAlertLogContentBean bean = bean();
    bean.setMostRecentUnit("YEARS");
    bean.setMaximumEntriesRetrieved(0);
    bean.setMessageTypeIncidentError(0);
    bean.setMessageTypeError(0);
    bean.setMessageTypeWarning(0);
    bean.setMessageTypeTrace(0);
    bean.setMessageTypeNotification(0);
    bean.setMessageTypeUnknown(0);
    bean.setMessageText("");
    StringBuffer query = new StringBuffer("0");
    bean.generateSearchQuery(null, query);
    assertEquals("0", query.toString());

    bean.setMostRecentUnit("MINUTES");
    bean.setMostRecentNumber(0);
    bean.generateSearchQuery(null, query);
    assertEquals("0", query.toString());
  }

  @Test
  void aTimeIntervalSendsBothBoundsStartingInTheMorningAndEndingInTheAfternoonByDefault()
  {
    AdrAlertLogContentBean bean = bean();
    bean.setDateRangeType("TIME_INTERVAL");
    bean.setStartDate("Mar 1, 2024");
    bean.setStartTimeHour(10);
    bean.setStartTimeMinute(30);
    bean.setStartAmPm("");
    bean.setEndDate("Mar 1, 2024");
    bean.setEndTimeHour(2);
    bean.setEndTimeMinute(15);
    bean.setEndAmPm("");
    bean.setMaximumEntriesRetrieved(0);
    StringBuffer query = new StringBuffer("0");
    bean.generateSearchQuery(null, query);
    assertEquals("0|FROM_TIMESTAMP=" + ms(2024, 3, 1, 10, 30) + "|TO_TIMESTAMP=" + ms(2024, 3, 1, 14, 15)
                 + "|MSG_TYPE=INCIDENT_ERROR,ERROR,WARNING,TRACE,NOTIFICATION,UNKNOWN", query.toString());

    bean.setEndDate("1.3.2024");
    query = new StringBuffer("0");
    bean.generateSearchQuery(null, query);
    // an end date that doesn't parse sends no end bound
    assertEquals("0|FROM_TIMESTAMP=" + ms(2024, 3, 1, 10, 30) + "|MSG_TYPE=INCIDENT_ERROR,ERROR,WARNING,TRACE,NOTIFICATION,UNKNOWN",
                 query.toString());
  }

  @Test
  void aStartTimeGivenInMillisecondsIsSentBackUnchangedOnAServerOutsideUtc()
  {
    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    try
    {
      AdrAlertLogContentBean bean = bean();
      bean.setDateRangeType("TIME_INTERVAL");
      bean.setStartMillis(ms(2024, 3, 1, 10, 30));
      bean.setMessageTypeIncidentError(0);
      bean.setMessageTypeError(0);
      bean.setMessageTypeWarning(0);
      bean.setMessageTypeTrace(0);
      bean.setMessageTypeNotification(0);
      bean.setMessageTypeUnknown(0);
      bean.setMaximumEntriesRetrieved(0);
      StringBuffer query = new StringBuffer("0");
      bean.generateSearchQuery(null, query);
      assertEquals("0|FROM_TIMESTAMP=" + ms(2024, 3, 1, 10, 30), query.toString());
    }
    finally
    {
      TimeZone.setDefault(zone);
    }
  }

  private static AdrAlertLogContentBean bean()
  {
    AdrAlertLogContentBean bean = new AdrAlertLogContentBean();
    bean.setLocale(Locale.US);
    return bean;
  }

  private static long ms(int year, int month, int day, int hour, int minute)
  {
    return LocalDateTime.of(year, month, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
  }
}
