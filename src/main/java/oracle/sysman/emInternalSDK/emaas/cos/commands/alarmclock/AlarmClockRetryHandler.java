/*
 * Declares the retry step for context-based work that failed. An AlarmClockException hands the
 * failing source, together with the factory's work source, to the injected repost command, and no
 * result is produced. The supplied work Callable is never invoked here.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.alarmclock;

import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.AlarmClockException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ContextBasedProcessorFactory;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ReentrantHandler;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler that is responsible for intercepting {@link AlarmClockException}s and scheduling a re-post of the
 * source event on the work source. Any other exception is logged and rethrown.
 */
public class AlarmClockRetryHandler<S, V> implements ReentrantHandler<S, V> {
	private static final Logger LOG = LogManager.getLogger(AlarmClockRetryHandler.class);

	private final PostAlarmClockScheduleCommand postAlarmClockScheduleCommand;

	public AlarmClockRetryHandler(final PostAlarmClockScheduleCommand postAlarmClockScheduleCommand) {
		this.postAlarmClockScheduleCommand = postAlarmClockScheduleCommand;
	}

	@Override
	public V handleRetry(final ContextBasedProcessorFactory<S, V> processorFactory, final S source, final Callable<V> work, final Exception ex) throws Exception {
		// The instanceof test also matches subclasses of AlarmClockException, so they are reposted
		// as well.
		if (ex instanceof AlarmClockException) {
			WorkSource<?> workSource = processorFactory.getWorkSource();
			postAlarmClockScheduleCommand.repostMessage(source, workSource);
		} else {
			LOG.error(ex);
			throw ex;
		}
		// Only the repost path reaches this line, so it yields null instead of a work result.
		return null;
	}
}
