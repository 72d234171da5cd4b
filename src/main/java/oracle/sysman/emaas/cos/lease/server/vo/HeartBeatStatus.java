/*
 * Holds a heartbeat payload: an optional lmguid and a list of ClusterShapeCode statuses, read and
 * replaced through plain getters and setters.
 */
package oracle.sysman.emaas.cos.lease.server.vo;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emaas.cos.lease.vo.ClusterShapeCode;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class HeartBeatStatus {

	/**
	 * Jackson leaves lmguid out of the serialized JSON while it is null.
	 */
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	private String lmguid;

	private List<ClusterShapeCode> resourceGroupStatuses;

	public HeartBeatStatus() {
		// Starts with an empty list so callers can add statuses without a null check.
		this(new ArrayList<ClusterShapeCode>());
	}

	public HeartBeatStatus(List<ClusterShapeCode> status) {
		// Stores the given list itself, not a copy.
		this.resourceGroupStatuses = status;
	}

	public String getLmguid() {
		return lmguid;
	}

	public void setLmguid(String lmguid) {
		this.lmguid = lmguid;
	}

	public List<ClusterShapeCode> getResourceGroupStatuses() {
		return resourceGroupStatuses;
	}

	public void setResourceGroupStatuses(List<ClusterShapeCode> resourceGroupStatuses) {
		this.resourceGroupStatuses = resourceGroupStatuses;
	}
}
