package oracle.sysman.emaas.cos.servicemanager.common.targetmodel.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryResult;
import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.OdsQueryServiceClient;

import org.junit.jupiter.api.Test;

class TargetModelSchedulerHelperTest
{
  private static final String SCHEDULE = "{'scheduleType':'CRON','scheduleExpr':'0 0 * * *','creationTimeUTC':1600000000000,"
      + "'startTime':1600000000000,'timezone':'UTC','userId':'u','tenantId':'t'}";

  /** A target model holding one active schedule: submission s1 with the given schedule and partition. */
  private static OdsQueryServiceClient oneSchedule(String schedule, String partition)
  {
    final List<String> row = Arrays.asList("s1", schedule.replace('\'', '"'), partition.replace('\'', '"'), "ENABLED", "svc");
    return new OdsQueryServiceClient()
    {
      public List<List<String>> runQuery(QueryDescriptor query)
      {
        return Collections.singletonList(Collections.singletonList("1"));
      }

      public List<List<String>> runQuery(QueryDescriptor query, Integer offset, Integer limit, Integer limitTimeInSecs)
      {
        return Collections.singletonList(row);
      }

      public List<List<String>> runQuery(QueryDescriptor query, Integer limit, Integer limitTimeInSecs)
      {
        throw new UnsupportedOperationException();
      }

      public QueryResult runSimpleStorageQuery(QueryDescriptor query, MultivaluedMap<String, String> paginationQueries)
      {
        throw new UnsupportedOperationException();
      }
    };
  }

  @Test
  void aScheduleWithoutAnEndTimeIsRebuiltWithTheCurrentTime() throws Exception
  {
    List<CreateScheduleMessage> messages = new TargetModelSchedulerHelper()
        .getAllActiveScheduleForReconstruction("t", "3", oneSchedule(SCHEDULE, "{'SS':3}")).getCreateScheduleMessageList();

    assertEquals(1, messages.size());
    assertNotNull(messages.get(0).getEndTime());
  }

  @Test
  void aScheduleWhosePartitionHasNoNumberIsKeptForAResourceGroup() throws Exception
  {
    String schedule = SCHEDULE.replace("}", ",'endTime':1700000000000}");

    List<CreateScheduleMessage> messages = new TargetModelSchedulerHelper()
        .getAllActiveScheduleForReconstruction("t", "3", oneSchedule(schedule, "{}")).getCreateScheduleMessageList();

    assertEquals(1, messages.size());
  }
}
