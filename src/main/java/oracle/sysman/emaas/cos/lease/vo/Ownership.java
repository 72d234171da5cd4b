package oracle.sysman.emaas.cos.lease.vo;

/**
 * Value object for a lease: the owner that holds a resource.
 */
public class Ownership {

	private String ownerId;
	private String resourceId;

	/**
	 * For JSON deserialization.
	 */
	public Ownership() {
	}

	public Ownership(String ownerId, String resourceId) {
		this.ownerId = ownerId;
		this.resourceId = resourceId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Ownership)) return false;
		Ownership other = (Ownership) o;
		return (ownerId != null ? ownerId.equals(other.ownerId) : other.ownerId == null)
				&& (resourceId != null ? resourceId.equals(other.resourceId) : other.resourceId == null);
	}

	@Override
	public int hashCode() {
		return 31 * (ownerId != null ? ownerId.hashCode() : 0) + (resourceId != null ? resourceId.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "Ownership[" + ownerId + " -> " + resourceId + "]";
	}
}
