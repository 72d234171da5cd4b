/*
 * Schedules a Kafka-consumed message, through the alarm clock service, to be posted back to the
 * topic it came from after a delay that grows with its retry count. repostMessage calls create,
 * which checks the Kafka source and its EMCOS topic consumer, reads the message's retry context
 * and tenant, and builds the schedule message; a non-null result is then sent through the data
 * pipeline writer client under the tenant id.
 */
package oracle.sysman.emaas.cos.commands.servicemanager.alarmclock;

import java.util.Calendar;
import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.commands.alarmclock.PostAlarmClockScheduleCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.step.RetryContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.UserContext;
import oracle.sysman.emaas.cos.internal.model.ContextHelper;
import oracle.sysman.emaas.cos.internal.model.alarmclock.AlarmScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.alarmclock.ScheduleInfo;
import oracle.sysman.emaas.cos.internal.model.alarmclock.impl.AlarmScheduleMessageImpl;
import oracle.sysman.emaas.cos.internal.model.alarmclock.impl.ScheduleInfoImpl;
import oracle.sysman.emaas.cos.kafka.common.EMCOSTopicConsumer;
import oracle.sysman.emaas.cos.kafka.common.KafkaConsumerDetails;
import oracle.sysman.emaas.cos.kafka.common.worksource.KafkaMessageSource;
import oracle.sysman.emaas.cos.mq.Message;
import oracle.sysman.emaas.cos.servicemanager.common.datapipeline.DataPipelineWriterServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.datapipeline.DataPipelineWriterServiceClientImpl;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component ("alarmClockRepostHandler")
public class PostAlarmClockScheduleCommandHandler implements PostAlarmClockScheduleCommand
{
    private static final Logger LOG = LogManager.getLogger (PostAlarmClockScheduleCommandHandler.class);

    public static final String INVALID_CONSUMER_MESSAGE = "Consumer is not of Kafka type";
    public static final String EMPTY_TENANT_ID = "Tenant ID cannot be empty";

    // Base delay added to the retry count; at 0, the fire time is simply the current UTC time plus
    // retryCount minutes.
    private static final int ALARM_CLOCK_SERVICE_TIME_PERIOD_IN_MINUTES = 0;

    // Utils to send data to Alarm Clock service.
    private final DataPipelineWriterServiceClient dataPipelineWriterServiceClient;

    // Lets same-package code supply the writer client; the public constructor passes a new
    // DataPipelineWriterServiceClientImpl, whose creation can throw ServiceException.
    PostAlarmClockScheduleCommandHandler(final DataPipelineWriterServiceClient dpWriterClient)
    {
        this.dataPipelineWriterServiceClient = dpWriterClient;
    }

    public PostAlarmClockScheduleCommandHandler() throws ServiceException
    {
        this(new DataPipelineWriterServiceClientImpl());
    }

    @Override
    public void repostMessage(final Object source, final WorkSource<?> workSource) throws Exception
    {
        AlarmScheduleMessage alarmScheduleMessage = create(source, workSource);
        // A null result means the message has no retry context or has used up its retries; the
        // message is then dropped without being sent or raising an error.
        if (alarmScheduleMessage != null)
        {
            this.dataPipelineWriterServiceClient.sendDataToAlarmClock(alarmScheduleMessage.getTenantId(), alarmScheduleMessage);
        }
    }

    @SuppressWarnings("rawtypes")
    AlarmScheduleMessage create(final Object message, final WorkSource workSource) throws Exception
    {
        // Only Kafka work sources carry the consumer configuration needed to find the destination
        // topic; any other source fails with an exception naming its class.
        if (!(workSource instanceof KafkaMessageSource))
        {
            throw new Exception("Invalid workSource: " + workSource.getClass().getName());
        }
        KafkaMessageSource kafkaMessageSource = (KafkaMessageSource) workSource;
        KafkaConsumerDetails consumerDetails = kafkaMessageSource.getConsumerConfig();

        if (!(consumerDetails instanceof EMCOSTopicConsumer))
        {
            LOG.error(INVALID_CONSUMER_MESSAGE);
            throw new Exception(INVALID_CONSUMER_MESSAGE);
        }

        // The retry check runs before the tenant lookup, so a message with no retry context, or an
        // exhausted one, is dropped even when it has no tenant.
        final RetryContext retryContext = getRetryContext(message);
        if (retryContext == null)
        {
            return null;
        }
        int retryCount = retryContext.getRetryCount();

        // Populating AlarmScheduleMessage.
        final String tenantId = extractTenantId(message);

        // Destination type is currently hard-coded.
        String destinationType = "KAFKA";
        // The alarm targets the same topic the message was consumed from, named by the topic's
        // string form; no secondary destination is set.
        String destinationName  = ((EMCOSTopicConsumer) consumerDetails).getEMCOSTopic().toString();
        String secondaryDestinationName = null;

        final ScheduleInfo scheduleInfo = getScheduleInfo(retryCount);
        // The original message object is wrapped unchanged together with the partition key that
        // ContextHelper derives from it.
        final Message kafkaMessage = new Message(ContextHelper.getPartitionKey(message), message);

        return new AlarmScheduleMessageImpl(destinationName, secondaryDestinationName, destinationType,
                scheduleInfo, kafkaMessage, tenantId);
    }

    private RetryContext getRetryContext(final Object message)
    {
        final RetryContext retryContext = ContextHelper.getContext(RetryContext.class, message);
        if (retryContext != null)
        {
            // A false result from verifyRetryCount ends retrying: the context is reported as null,
            // exactly as when the message carries none.
            if (!retryContext.verifyRetryCount())
            {
                LOG.warn("Max retry limit of {} reached. No more retries for message: {}", 5, message);
                return null;
            }
        }
        return retryContext;
    }

    private String extractTenantId(final Object message) throws Exception
    {
        String tenantId = null;
        final UserContext userContext = ContextHelper.getContext(UserContext.class, message);

        if (userContext != null)
        {
            tenantId = userContext.getTenantId();
        }

        // A missing user context and a blank tenant id, such as null or whitespace, both end in
        // the same exception, which propagates out of repostMessage.
        if (StringUtils.isBlank(tenantId))
        {
            String errorMessage = EMPTY_TENANT_ID;
            LOG.warn(errorMessage);
            throw new Exception(errorMessage);
        }

        return tenantId;
    }

    private ScheduleInfo getScheduleInfo(final int retryCount)
    {
        // For example, with retryCount 3 and a current UTC time of 10:00:00.000, the fire time is
        // 10:03:00.000, formatted as an ISO-8601 timestamp with milliseconds and a literal Z
        // suffix.
        final Date fireTime = DateUtils.addTime(DateUtils.getCurrentTimeUTC(), Calendar.MINUTE, ALARM_CLOCK_SERVICE_TIME_PERIOD_IN_MINUTES + retryCount);
        return new ScheduleInfoImpl(DateUtils.convert(fireTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }
}
