/*
 * Wraps a LicenseEntityRequest body: the public constructor builds a message to send, while
 * constructFromSerializedForm rebuilds one from received bytes. getLicenseEntityRequest parses the
 * JSON body only on first call and then returns the cached object.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.IOException;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.LicenseEntityRequest;

public class LicenseEntityRequestNotification extends
		Notification<LicenseEntityRequest> {

	public LicenseEntityRequestNotification(Type msgType, final String tenantId,
			LicenseEntityRequest licenseEntityRequest) {
		super(LicenseEntityRequest.class, msgType, tenantId, licenseEntityRequest);
	}

	private LicenseEntityRequestNotification(byte[] kafkaMsg) throws IOException {
		super(LicenseEntityRequest.class, kafkaMsg);
	}

	public static LicenseEntityRequestNotification constructFromSerializedForm(
			byte[] kafkaMsg) throws IOException {
		return new LicenseEntityRequestNotification(kafkaMsg);
	}

	public LicenseEntityRequest getLicenseEntityRequest() throws IOException {
		return super.getBodyObject();
	}

}
