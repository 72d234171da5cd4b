/*
 * Maps closed response intervals of an entity to rows of EMS_ME_RESPONSES_HIST, per tenant, keyed
 * by meId and endTime through MeResponseHistoryPK. The named queries select, delete and locate
 * intervals for one entity by comparing a given time against each row's startTime and endTime.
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
 * Response entity for entity's history.
 */
@Entity(name = "MeResponseHistory")
@IdClass(MeResponseHistoryPK.class)
@Multitenant
@NamedQueries({
    // Bounds differ by query: findNonOlder keeps endTime >= :startTime, while deleteNonOlder
    // removes only endTime > :endTime, so the row ending exactly at :endTime survives.
    // findByMeIdAndTime treats an interval as half-open, so at a boundary time t only the row
    // starting at t matches, not the one ending there. findRecent and findPrevRec sort newest end
    // first, so the first result is the latest match.
    @NamedQuery(name = "MeResponseHistory.findByMeId", query = "select o from MeResponseHistory o where o.meId = :meId"),
    @NamedQuery(name = "MeResponseHistory.findNonOlderByMeIdAndStartTime", query = "select o from MeResponseHistory o where o.meId = :meId " +
            "and o.endTime >= :startTime order by o.endTime asc"),
    @NamedQuery(name = "MeResponseHistory.deleteNonOlderByMeIdAndEndTime", query = "delete from MeResponseHistory o where o.meId = :meId " +
            "and o.endTime > :endTime"),
    @NamedQuery(name = "MeResponseHistory.findByMeIdAndTime", query = "select o from MeResponseHistory o where o.meId = :meId " +
            "and o.startTime <= :atTime and o.endTime > :atTime"),
    @NamedQuery(name = "MeResponseHistory.findRecentHistoryByMeId", query = "select o from MeResponseHistory o where o.meId = :meId order by o.endTime desc"),
    @NamedQuery(name = "MeResponseHistory.findPrevRecByMeIdAndStarTime", query = "select o from MeResponseHistory o where o.meId = :meId " +
        "and o.startTime <= :startTime order by o.endTime desc"),
})
@Table(name = "EMS_ME_RESPONSES_HIST")
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class MeResponseHistory extends MeResponse implements Serializable {
    private static final long serialVersionUID = 0L;
    // Second key part, so one entity may hold many rows as long as each ends at a different time.
    @Id
    @Column(name = "END_TIME_UTC")
    protected Timestamp endTime;

    @Override
    public MeResponseHistoryPK getKey() {
        return new MeResponseHistoryPK(meId, endTime);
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
