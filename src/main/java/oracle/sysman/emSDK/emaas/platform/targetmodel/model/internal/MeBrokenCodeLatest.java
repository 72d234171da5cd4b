/*
 * Maps the current broken-code state of an entity to a row of EMS_ME_BROKEN_CODES, one row per
 * meId per tenant, since the key here is meId alone and endTime is a plain column. The two message
 * timestamps are marked @Transient, so they live only on the Java object and are gone once the row
 * is reloaded.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * Latest broken codes entity
 */@Entity(name = "MeBrokenCodeLatest")
@IdClass(MeBrokenCodeLatestPK.class)
@Multitenant
@Table(name = "EMS_ME_BROKEN_CODES")
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class MeBrokenCodeLatest extends MeBrokenCode implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * Unlike the history entity, endTime is not part of the key here, so changing it rewrites the
     * same row.
     */
    @Column(name = "END_TIME_UTC")
    private Timestamp endTime;

    @Transient
    private Timestamp msgEnqueueTime;

    @Transient
    private Timestamp msgDequeueTime;

    @Override
    public MeBrokenCodeLatestPK getKey() {
        // Key built from meId only; endTime is left out.
        return new MeBrokenCodeLatestPK(meId);
    }

    @Override
    public Timestamp getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public Timestamp getMsgEnqueueTime() {
        return msgEnqueueTime;
    }

    public void setMsgEnqueueTime(Timestamp msgEnqueueTime) {
        this.msgEnqueueTime = msgEnqueueTime;
    }

    public Timestamp getMsgDequeueTime() {
        return msgDequeueTime;
    }

    public void setMsgDequeueTime(Timestamp msgDequeueTime) {
        this.msgDequeueTime = msgDequeueTime;
    }

    @Override
    public String toString() {
        return getKey().toString();
    }

}
