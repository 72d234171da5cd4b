/*
 * Maps history rows of EMS_TARGET_PROPERTIES_HIST by extending TargetProperty and adding
 * END_TIME_UTC as a key column, so one managed entity can have many rows, each marked by its end
 * time. The key is the inherited meId plus endTime, as TargetPropertyHistoryPK, together with the
 * tenant_id discriminator that EclipseLink adds to JPQL queries. The JPQL named queries look up
 * history by meId and start or end times. The native queries are not reached by the discriminator,
 * so they take the tenant id as a positional parameter.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * The TargetPropertyHistory object corresponds to history rows in the ems_target_properties_hist table.
 * 
 * See the parent class, TargetProperty, for documentation of various attributes.
 *
 */
@Entity(name="TargetPropertyHistory")
@Table(name="EMS_TARGET_PROPERTIES_HIST")
@IdClass(TargetPropertyHistoryPK.class)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@NamedQueries({ @NamedQuery(name="TargetPropertyHistory.findByMeId", query="select o from TargetPropertyHistory o where o.meId = :meId"),
		 	 @NamedQuery(name="TargetPropertyHistory.findNonOlderByMeIdAndStartTime", query="select o from TargetPropertyHistory o where o.meId = :meId and o.endTime = (select min(p.endTime) from TargetPropertyHistory p where p.meId = :meId and p.endTime >= :startTime)"),
		 	 @NamedQuery(name="TargetPropertyHistory.findByMeIdAndNonNullAgentStateStartTime", query="select o from TargetPropertyHistory o where o.meId = :meId and o.startTime > :startTime and o.agentStateStartTime = :agentStateStartTime"),
			 @NamedQuery(name="TargetPropertyHistory.findByMeIdAndOldestStartTime", query="select o from TargetPropertyHistory o where o.meId = :meId and o.startTime = "+
					" (select max(p.startTime) from TargetPropertyHistory p where p.meId = :meId)"),
			 @NamedQuery(name="TargetPropertyHistory.findByMeIdAndStartTime", query="select o from TargetPropertyHistory o where o.meId = :meId and o.startTime = :startTime"),
			 @NamedQuery(name="TargetPropertyHistory.findByMeIdAndNullAgentStateStartTime", query="select o from TargetPropertyHistory o where o.meId = :meId and o.startTime > :startTime and o.agentStateStartTime is null")
		})
@NamedNativeQueries({
	// The tenant has to be passed as a bind parameter here, because native SQL bypasses the
	// discriminator. The rows are ordered before rownum is applied, so this returns the
	// qualifying row with the earliest end time.
	@NamedNativeQuery(name="TargetPropertyHistory.findNonOlderByPropIdAndEndTime", query="select * from (select * from ems_target_properties_hist " +
			" where me_id = ? and end_time_utc > ? " +
			"and tenant_id = ? order by end_time_utc) where rownum < 2 "),
			@NamedNativeQuery(name="TargetPropertyHistory.findDeletedPropertyByMeId", query="select * from ems_target_properties_hist where tenant_id = ? "+
					"and me_id = ? and is_deleted = 1 order by end_time_utc desc ")})
public class TargetPropertyHistory extends TargetProperty implements Serializable {
	private static final long serialVersionUID = 0L;
	
	// findNonOlderByMeIdAndStartTime returns the row with the smallest endTime at or after
	// :startTime; with end times 10:00, 11:00 and 12:00 and a start of 10:30, it returns the 11:00
	// row. findByMeIdAndOldestStartTime returns the row with the latest startTime for the meId.
	// The two native queries order their positional parameters differently:
	// findNonOlderByPropIdAndEndTime takes me_id, end time, then tenant, while
	// findDeletedPropertyByMeId takes tenant first and lists the most recently ended deleted row
	// first.
	@Id
	@Column(name="END_TIME_UTC")
	protected Timestamp endTime;
	
	// Overrides the parent's key, so a history row is identified by meId and endTime; a new key
	// object is built on each call.
	@Override
	public TargetPropertyHistoryPK getKey() {
		return new TargetPropertyHistoryPK(meId,endTime);
	}

	// These overrides read and write the endTime field declared here, which is the mapped id
	// column.
	@Override
	public Timestamp getEndTime() {
		return this.endTime;
	}
	
	@Override
	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}
	// Prints only the key, in the form TargetPropertyHistoryPK [<meId> : <endTime>].
	@Override
	public String toString(){
	return getKey().toString();
	}
}
