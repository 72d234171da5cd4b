/*
 * Mutable value object that names one store entry by its ObjectInfo, its position in that snapshot
 * or stream, and an ECID string, with optional metadata carried alongside.
 */
package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.util.Objects;

import oracle.sysman.emInternalSDK.platform.data.notification.model.Message.ObjectInfo;

/**
 * This class is meant to uniquely identify an entry within the
 * store.
 * It potentially comprises an objectInfo, which references a
 * snapshot/stream and an index within this snapshot.
 */
public class DPEntryLocator {
	private ObjectInfo objectInfo;
	private int index;
	private String ecId;

	private DPEntryMetadata metadata;

	public ObjectInfo getObjectInfo() {
		return objectInfo;
	}

	public void setObjectInfo(ObjectInfo objectInfo) {
		this.objectInfo = objectInfo;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getECID() {
		return ecId;
	}

	public void setECID(String ecId) {
		this.ecId = ecId;
	}

	public DPEntryMetadata getMetadata() {
		return metadata;
	}

	public void setMetadata(DPEntryMetadata metadata) {
		this.metadata = metadata;
	}

	@Override
	public String toString() {
		return "{"+objectInfo + " , " + index + " , " + ecId + " , "+ metadata+"}";
	}

	/**
	 * Identity covers index, ecId and objectInfo only, so two locators differing only in metadata
	 * are equal and hash alike, and can serve as the same map key.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DPEntryLocator that = (DPEntryLocator) o;
		return index == that.index &&
				Objects.equals(ecId, that.ecId) &&
				Objects.equals(objectInfo, that.objectInfo);
	}

	@Override
	public int hashCode() {

		return Objects.hash(index, ecId, objectInfo);
	}
}
