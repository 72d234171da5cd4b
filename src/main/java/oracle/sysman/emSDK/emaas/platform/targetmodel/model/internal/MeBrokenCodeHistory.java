/*
 * Maps one closed interval of broken-code state for an entity to a row of
 * EMS_ME_BROKEN_CODES_HIST, partitioned per tenant by the integer tenant_id column, which also
 * joins the primary key. Rows are keyed by meId plus endTime, so one entity can hold many history
 * rows told apart only by when each ended; the two named queries read them back by entity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * CodesHistory entity - code information for entity's history.
 */@Entity(name = "MeBrokenCodeHistory")
@IdClass(MeBrokenCodeHistoryPK.class)
@Multitenant
@NamedQueries({
    // findNonOlderByMeIdAndStartTime keeps rows whose endTime is at or after :startTime, so an
    // interval ending exactly at the start still counts, and returns them oldest end first.
    @NamedQuery(name = "MeBrokenCodeHistory.findByMeId", query = "select o from MeBrokenCodeHistory o where o.meId = :meId"),
    @NamedQuery(name = "MeBrokenCodeHistory.findNonOlderByMeIdAndStartTime", query = "select o from MeBrokenCodeHistory o where o.meId = :meId " +
        "and o.endTime >= :startTime order by o.endTime asc"),
})
@Table(name = "EMS_ME_BROKEN_CODES_HIST")
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class MeBrokenCodeHistory extends MeBrokenCode implements Serializable {
    private static final long serialVersionUID = 0L;

    // endTime is the second key part, so two rows for one meId with the same endTime collide.
    @Id
    @Column(name = "END_TIME_UTC")
    protected Timestamp endTime;

    @Override
    public MeBrokenCodeHistoryPK getKey() {
        return new MeBrokenCodeHistoryPK(meId, endTime);
    }

    @Override
    public Timestamp getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return getKey().toString();
    }
}
