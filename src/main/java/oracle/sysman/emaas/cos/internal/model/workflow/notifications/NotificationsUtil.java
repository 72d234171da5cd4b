/*
 * Filters a list of notifications by type, by triggering status, or by both, each time returning a
 * new list that keeps the input order. A null or empty list, or any null criterion, gives the
 * empty list from Collections.emptyList, which cannot be modified.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationsUtil {

	public static List<Notifications> getNotificationsOfType(
			final List<Notifications> notifications, final NotificationType notificationType) {

		if (notifications == null || notifications.isEmpty() || notificationType == null) {
			return Collections.emptyList();
		} else {
			List<Notifications> notificationToBeReturned = new ArrayList<Notifications>();
			for (Notifications input : notifications) {
				// Calling equals on the argument means a notification with a null type is simply
				// left out.
				if (notificationType.equals(input.getType())) {
					notificationToBeReturned.add(input);
				}
			}
			return notificationToBeReturned;
		}
	}

	public static List<Notifications> getNotificationsForStatus(
			final List<Notifications> notifications, final NotificationStatus notificationStatus) {

		if (notifications == null || notifications.isEmpty() || notificationStatus == null) {
			return Collections.emptyList();
		} else {
			List<Notifications> notificationToBeReturned = new ArrayList<Notifications>();
			for (Notifications input : notifications) {
				// Matches when the status appears anywhere in the notification's list; duplicates
				// in that list still add the notification only once.
				if (input.getStatuses().contains(notificationStatus)) {
					notificationToBeReturned.add(input);
				}
			}
			return notificationToBeReturned;
		}
	}

	public static List<Notifications> getNotificationsOfTypeAndStatus(
			final List<Notifications> notifications, final NotificationType notificationType, final NotificationStatus notificationStatus) {

		if (notifications == null || notifications.isEmpty() || notificationStatus == null || notificationType == null) {
			return Collections.emptyList();
		} else {
			List<Notifications> notificationToBeReturned = new ArrayList<Notifications>();
			for (Notifications input : notifications) {
				// Both tests must pass, so the result holds the notifications both
				// single-criterion filters would return, in input order.
				if (input.getStatuses().contains(notificationStatus)) {
					if (notificationType.equals(input.getType())) {
						notificationToBeReturned.add(input);
					}
				}
			}
			return notificationToBeReturned;
		}
	}
}
