package oracle.sysman.emaas.cos.internal.model;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.LogContext;
import oracle.sysman.emaas.cos.internal.model.alarmclock.RetryContextImpl;

/**
 * Base of the messages exchanged between the orchestration services: the user and tenant that
 * issued the message, its creation time (UTC), the request context id and the retry count.
 */
public class BaseMessageImpl extends RetryContextImpl implements BaseMessage {

    private final String userId;
    private final Date creationTimeUTC;
    private final String tenantId;
    private String contextId;

    public BaseMessageImpl(final String userId, final Date creationTimeUTC, final String tenantId) {
        this(userId, creationTimeUTC, tenantId, 0);
    }

    public BaseMessageImpl(final String userId, final Date creationTimeUTC, final String tenantId, final int retryCount) {
        super(retryCount);
        this.userId = userId;
        this.creationTimeUTC = creationTimeUTC;
        this.tenantId = tenantId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getTenantId() {
        return tenantId;
    }

    @Override
    public Date getCreationTimeUTC() {
        return creationTimeUTC;
    }

    /**
     * Without an explicit context ID, the current ECID from LogContext is returned.
     */
    @Override
    public String getContextId() {
        return contextId == null ? LogContext.getECID() : contextId;
    }

    public void setContextId(final String contextId) {
        this.contextId = contextId;
    }
}
