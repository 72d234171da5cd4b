package oracle.sysman.emaas.cos.lease.client;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emaas.cos.lease.vo.Time;

/**
 * An event message that becomes available once its delay has elapsed.
 *
 * The implementation of this class is according to the specification of {@link Delayed} interface.
 * This is to support delayed execution of tasks. 
 * 
 */
public class DelayedNotification implements Delayed {

	/** The notification. */
	private NotificationTypes notification;
	
	/** The when to place. */
	private long whenToPlace;
	
	/**
	 * Instantiates a new delayed notification.
	 *
	 * @param notification the notification
	 * @param delay the delay
	 */
	public DelayedNotification(NotificationTypes notification, Time delay){
		this.notification = notification;
		// Absolute deadline in wall-clock ms, fixed at construction; a change to the system clock
		// shifts when it becomes due.
		this.whenToPlace = System.currentTimeMillis() + delay.toMillis();
	}
	
	/**
	 * Gets the notification.
	 *
	 * @return the notification
	 */
	public NotificationTypes notification() {
		return notification;
	}

	/* (non-Javadoc)
	 * @see java.util.concurrent.Delayed#getDelay(java.util.concurrent.TimeUnit)
	 */
	public long getDelay(TimeUnit timeUnit) {
		// Goes negative once the deadline has passed, which is how a DelayQueue treats it as
		// available.
		long diff = (whenToPlace - System.currentTimeMillis());
		return timeUnit.convert(diff, TimeUnit.MILLISECONDS);
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Delayed target) {
		// Casts without a check, so comparing against any other Delayed type throws
		// ClassCastException. Earlier deadlines sort first.
		if (whenToPlace < ((DelayedNotification) target).whenToPlace) {
			return -1;
		} else if (whenToPlace > ((DelayedNotification) target).whenToPlace) {
			return 1;
		}
		return 0;
	}
}
