/*
 * Wraps a MaintenanceEntityWindow body: the public constructor builds a message to send, and
 * constructFromSerializedForm rebuilds one from received bytes. The getter returns that window,
 * parsing the stored JSON only on first use.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.IOException;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MaintenanceEntityWindow;

public class MaintenanceWindowNotification extends
		Notification<MaintenanceEntityWindow> {

	public MaintenanceWindowNotification(Type msgType, final String tenantId,
			MaintenanceEntityWindow maintenanceWindow) {
		super(MaintenanceEntityWindow.class, msgType, tenantId, maintenanceWindow);
	}

	private MaintenanceWindowNotification(byte[] kafkaMsg) throws IOException {
		super(MaintenanceEntityWindow.class, kafkaMsg);
	}

	public static MaintenanceWindowNotification constructFromSerializedForm(
			byte[] kafkaMsg) throws IOException {
		return new MaintenanceWindowNotification(kafkaMsg);
	}

	public MaintenanceEntityWindow getManageableEntityTypeWithHierarchy() throws IOException {
		return super.getBodyObject();
	}

}
