package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of AsyncWorkItem: its fields match the @Id fields of the entity by name and type.
 */
public class AsyncWorkItemPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String requestId;
    private String meId;

    public AsyncWorkItemPK() {
    }

    public AsyncWorkItemPK(String requestId, String meId) {
        this.requestId = requestId;
        this.meId = meId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(requestId);
        hash = 31 * hash + ObjectUtils.hashCode(meId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final AsyncWorkItemPK other = (AsyncWorkItemPK) obj;
        return ObjectUtils.equals(requestId, other.requestId)
            && ObjectUtils.equals(meId, other.meId);
    }

    @Override
    public String toString() {
        return "AsyncWorkItemPK [" + requestId + " : " + meId + "]";
    }
}
