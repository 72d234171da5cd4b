/*
 * Tenant-scoped entity on EMS_ASSOC_INSTANCES_HIST holding past versions of associations. Each
 * version is keyed by type, source, destination and END_TIME_UTC through AssocInstanceHistoryPK.
 * The named queries select versions by source ME id: all versions newest end time first, deleted
 * versions of one exact association, and snapshot queries that return every row of a source and
 * namespace sharing a single end time. equals and toString go through getKey rather than through
 * the parent's field comparison.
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

@Entity(name="AssocInstanceHistory")
@IdClass(AssocInstanceHistoryPK.class)
@Multitenant
@NamedQueries({
	// Unlike the snapshot queries below, this one does not filter by namespace.
	@NamedQuery(name="AssocInstanceHistory.findBySourceMeId", query="select o from AssocInstanceHistory o where o.sourceMeId = :sourceMeId order by o.endTime desc"),
	@NamedQuery(name="AssocInstanceHistory.findDeleted", query="select o from AssocInstanceHistory o where o.assocType = :assocType and o.sourceMeId = :sourceMeId and o.destMeId = :destMeId and o.isDeleted = 1"),
	@NamedQuery(name = "AssocInstanceHistory.findNonOlderBrownfieldAssocSnapshotBySourceMeIdEndAndReferenceStartTime", query = "select o from AssocInstanceHistory o "
			  + "where o.sourceMeId = :sourceMeId "
			  + "    and o.namespaceId = :namespaceId  "
			  + "    and o.endTime =  "
			  + "    ( "
			  + "        select min(o2.endTime) "
			  + "        from AssocInstanceHistory o2 "
			  + "        where o2.sourceMeId = :sourceMeId "
			  + "            and o2.namespaceId = :namespaceId "
			  + "             and o2.endTime >= :referenceStartTime "
			  + "    )"),
	@NamedQuery(name = "AssocInstanceHistory.findNonRecentBrownfieldAssocSnapshotBySourceMeIdEndAndReferenceStartTime", query = "select o from AssocInstanceHistory o "
			  + "where o.sourceMeId = :sourceMeId "
			  + "    and o.namespaceId = :namespaceId  "
			  + "    and o.endTime =  "
			  + "    ( "
			  + "        select max(o2.endTime) "
			  + "        from AssocInstanceHistory o2 "
			  + "        where o2.sourceMeId = :sourceMeId "
			  + "            and o2.namespaceId = :namespaceId "
			  + "             and o2.endTime <= :referenceStartTime "
			  + "    )"),
	@NamedQuery(name="AssocInstanceHistory.findBrownfieldAssociationsSnapshotBySourceMeAndEndTime", query="select o from AssocInstanceHistory o  " 
			+ "where o.sourceMeId = :sourceMeId and o.endTime = :endTime "
            + "    and o.namespaceId = :namespaceId " ),
	@NamedQuery(name="AssocInstanceHistory.findBrownfieldAssociationsForSourceMeIdSortedByEndTime", query="select o from AssocInstanceHistory o "
			+ "where o.sourceMeId = :sourceMeId and o.namespaceId = :namespaceId " 
			+ " order by o.endTime desc")
})
@Table(name = "EMS_ASSOC_INSTANCES_HIST")
@TenantDiscriminatorColumn(name="tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType=DiscriminatorType.INTEGER)
public class AssocInstanceHistory extends AssocInstance implements Serializable {
	private static final long serialVersionUID = 0L;

	// Fourth key field, matching endTime in AssocInstanceHistoryPK.
	@Id
	@Column(name = "END_TIME_UTC")
	protected Timestamp endTime;

	@Override
	public AssocInstanceHistoryPK getKey() {
		// Builds a new key object on each call; namespaceId is not in it, unlike the parent's
		// equals.
		return new AssocInstanceHistoryPK(assocType, sourceMeId, destMeId, endTime);
	}

	@Override
	public Timestamp getEndTime() {
		return this.endTime;
	}

	@Override
	public void setEndTime(Timestamp endTime) {
		this.endTime = endTime;
	}

	@Override
	public String toString() {
		return getKey().toString();
	}

	@Override
	public int hashCode() {
		// A constant hash stays consistent with the key-based equals below, whatever the field
		// values. The cost is that all instances fall into one hash bucket.
		return 7;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AssocInstanceHistory other = (AssocInstanceHistory) obj;
		// Compares type, source, destination and endTime through the keys, replacing the parent's
		// comparison, which uses namespaceId and no end time.
		return this.getKey().equals(other.getKey());
	}
}
