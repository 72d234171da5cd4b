/*
 * Maps rows of EMS_ASSOC_INSTANCES to typed, directed associations from a source entity id to a
 * destination entity id, partitioned by tenant and keyed by AssocInstancePK. Its annotations hold
 * the queries that read the table: lookups by endpoint, type and tag value, and join queries in
 * which an :omcUses association leads from an entity to a middle entity that is itself the source
 * of an :omcMonitoredBy association, with both associations in one namespace. Each of those join
 * queries returns the same 17 positional columns; usecase3B follows only the :omcMonitoredBy hop
 * and fills both the entity slots and the middle slots from its one source entity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * The tenant_id discriminator column is part of the primary key and is filled from the tenant_id
 * context property, so the EntityManager must carry that property before these rows are read or
 * written; EclipseLink then adds the tenant condition to the JPQL queries. The native findAssoc
 * query binds the tenant id itself as its first parameter. Binding 1 to the second parameter makes
 * 1 = ? true so every assoc_type matches, while any other value keeps the assoc_type test; the
 * sixth and seventh parameters gate is_sideloaded the same way, and the fourth and fifth are both
 * compared against the one entity id.
 */
@Entity(name = "AssocInstanceLatest")
@IdClass(AssocInstancePK.class)
@Multitenant
@NamedQueries({
		// The :meClasses list sits in EXISTS subqueries that keep an association only if the
		// endpoint matched on :meId has a ManageableEntityLatest row whose meClass is in the list.
		// findByAssocType and findByAssocTypeAndValue require this of both endpoints and sort by
		// source, destination and type, while findBySourceAndDest and
		// findAssociationsByTypeValueSourceAndDestList apply no class filter at all. In
		// findAssociatesByAssocAndFilter, :isSource picks the direction: TRUE returns the
		// destination entities of associations leaving :meId, FALSE returns the source entities of
		// associations arriving at it.
		@NamedQuery(name = "AssocInstanceLatest.findBySource", query = "select o from AssocInstanceLatest o where o.sourceMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.sourceMeId = m.meId and m.meClass in :meClasses) "),
		@NamedQuery(name = "AssocInstanceLatest.findByDest", query = "select o from AssocInstanceLatest o where o.destMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.destMeId = m.meId and m.meClass in :meClasses) "),
		@NamedQuery(name = "AssocInstanceLatest.findBySourceOrDest", query = "select o from AssocInstanceLatest o where ( o.sourceMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.sourceMeId = m.meId and m.meClass in :meClasses) )  OR ( o.destMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.destMeId = m.meId and m.meClass in :meClasses) ) "),
		@NamedQuery(name = "AssocInstanceLatest.findBySourceAndDest", query = "select o from AssocInstanceLatest o where o.sourceMeId = :sourceMeId AND o.destMeId = :destMeId"),
		@NamedQuery(name = "AssocInstanceLatest.findByAssocType", query = "SELECT o FROM AssocInstanceLatest o WHERE o.assocType = :assocType AND EXISTS (select 1 from ManageableEntityLatest m where o.sourceMeId = m.meId and m.meClass in :meClasses) AND EXISTS (select 1 from ManageableEntityLatest m where o.destMeId = m.meId and m.meClass in :meClasses) ORDER BY o.sourceMeId, o.destMeId, o.assocType"),
		@NamedQuery(name = "AssocInstanceLatest.findByAssocTypeAndValue", query = "SELECT o FROM AssocInstanceLatest o WHERE o.assocType = :assocType AND o.tagValue = :tagValue AND EXISTS (select 1 from ManageableEntityLatest m where o.sourceMeId = m.meId and m.meClass in :meClasses) AND EXISTS (select 1 from ManageableEntityLatest m where o.destMeId = m.meId and m.meClass in :meClasses) ORDER BY o.sourceMeId, o.destMeId, o.assocType"),
		@NamedQuery(name = "AssocInstanceLatest.findByTypeAndSource", query = "select o from AssocInstanceLatest o where o.assocType = :assocTypeName and o.sourceMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.sourceMeId = m.meId and m.meClass in :meClasses) "),
		@NamedQuery(name = "AssocInstanceLatest.findByTypeAndDest", query = "select o from AssocInstanceLatest o where o.assocType = :assocTypeName and o.destMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.destMeId = m.meId and m.meClass in :meClasses) "),
		@NamedQuery(name = "AssocInstanceLatest.findByTypeAndSourceOrDest", query = "select o from AssocInstanceLatest o where o.assocType = :assocTypeName and ( ( o.sourceMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.sourceMeId = m.meId and m.meClass in :meClasses) )  OR ( o.destMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.destMeId = m.meId and m.meClass in :meClasses) ) )"),
		@NamedQuery(name = "AssocInstanceLatest.findByTypeValueAndSource", query = "select o from AssocInstanceLatest o where o.assocType = :assocTypeName and o.tagValue = :tagValue and o.sourceMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.sourceMeId = m.meId and m.meClass in :meClasses) "),
		@NamedQuery(name = "AssocInstanceLatest.findByTypeValueAndDest", query = "select o from AssocInstanceLatest o where o.assocType = :assocTypeName and o.tagValue = :tagValue and o.destMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.destMeId = m.meId and m.meClass in :meClasses) "),
		@NamedQuery(name = "AssocInstanceLatest.findByTypeValueAndSourceOrDest", query = "select o from AssocInstanceLatest o where o.assocType = :assocTypeName and o.tagValue = :tagValue and ( ( o.sourceMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.sourceMeId = m.meId and m.meClass in :meClasses) )  OR ( o.destMeId = :meId AND EXISTS (select 1 from ManageableEntityLatest m where o.destMeId = m.meId and m.meClass in :meClasses) ) )"),
		@NamedQuery(name = "AssocInstanceLatest.findAssociatesByAssocAndFilter", query =
				"select me from ManageableEntityLatest me, AssocInstanceLatest assocLatest " +
						" where ((:isSource = TRUE  and assocLatest.sourceMeId = :meId and assocLatest.destMeId = me.meId) or        " +
						" (:isSource = FALSE and assocLatest.destMeId = :meId and assocLatest.sourceMeId = me.meId))       " +
						" and assocLatest.assocType = :assocType and me.meClass in :meClasses"),
		@NamedQuery(name = "AssocInstanceLatest.usecase1ForAgentByhost", query = "select entity.sourceMeId , entity.sourceEntityType, entityDetails.entityName, entityDetails.displayName, entityDetails.namespaceId,entityDetails.omrEntityGuid,entityDetails.manageStatus,lama.destMeId, lamaDetails.entityName, lamaDetails.displayName, entity.destMeId, hostDetails.entityName, hostDetails.displayName,  entityDetails.inCompartments1, entityDetails.inCompartments2, entityDetails.inCompartments3, entityDetails.inCompartments4  from AssocInstanceLatest entity, AssocInstanceLatest lama, Namespace ns,  ManageableEntityLatest entityDetails, ManageableEntityLatest hostDetails ,ManageableEntityLatest lamaDetails where ns.namespaceId = entity.namespaceId and ns.namespaceId = lama.namespaceId and entity.sourceEntityType = :entityType and entity.sourceMeId = :entityId and entity.destEntityType IN :hostEntityType and entity.assocType = :omcUses and entity.destMeId = lama.sourceMeId and lama.assocType = :omcMonitoredBy  and lama.destEntityType = :lamaEntityType and entityDetails.meId = entity.sourceMeId  and entityDetails.meClass in :lamaTargetClasses and hostDetails.meId = entity.destMeId and hostDetails.meClass = :targetClass  and lamaDetails.meId = lama.destMeId and lamaDetails.meClass = :targetClass"),
		@NamedQuery(name = "AssocInstanceLatest.usecase2ForAgentByhost", query = "select entity.sourceMeId , entity.sourceEntityType, entityDetails.entityName, entityDetails.displayName, entityDetails.namespaceId,entityDetails.omrEntityGuid,entityDetails.manageStatus,lama.destMeId, lamaDetails.entityName, lamaDetails.displayName, entity.destMeId, hostDetails.entityName , hostDetails.displayName,  entityDetails.inCompartments1, entityDetails.inCompartments2, entityDetails.inCompartments3, entityDetails.inCompartments4  from AssocInstanceLatest entity, AssocInstanceLatest lama, Namespace ns,  ManageableEntityLatest entityDetails, ManageableEntityLatest hostDetails ,ManageableEntityLatest lamaDetails where ns.namespaceId = entity.namespaceId and ns.namespaceId = lama.namespaceId and entity.destEntityType IN :hostEntityType and entity.assocType = :omcUses and entity.destMeId = lama.sourceMeId and lama.assocType = :omcMonitoredBy  and lama.destEntityType = :lamaEntityType and lama.destMeId=:entityId and entityDetails.meId = entity.sourceMeId  and entityDetails.meClass in :lamaTargetClasses and hostDetails.meId = entity.destMeId and hostDetails.meClass = :targetClass  and lamaDetails.meId = lama.destMeId and lamaDetails.meClass = :targetClass"),
		@NamedQuery(name = "AssocInstanceLatest.usecase3ForAgentByhost",query ="select entity.sourceMeId , entity.sourceEntityType, entityDetails.entityName, entityDetails.displayName,  entityDetails.namespaceId,entityDetails.omrEntityGuid,entityDetails.manageStatus,lama.destMeId, lamaDetails.entityName, lamaDetails.displayName, entity.destMeId, hostDetails.entityName , hostDetails.displayName,  entityDetails.inCompartments1, entityDetails.inCompartments2, entityDetails.inCompartments3, entityDetails.inCompartments4  from AssocInstanceLatest entity, AssocInstanceLatest lama, Namespace ns,  ManageableEntityLatest entityDetails, ManageableEntityLatest hostDetails ,ManageableEntityLatest lamaDetails where ns.namespaceId = entity.namespaceId and ns.namespaceId = lama.namespaceId and entity.sourceEntityType = :entityType  and entity.destEntityType IN :hostEntityType and entity.assocType = :omcUses and entity.destMeId = lama.sourceMeId and lama.assocType = :omcMonitoredBy  and lama.destEntityType = :lamaEntityType and entityDetails.meId = entity.sourceMeId  and entityDetails.meClass in :lamaTargetClasses and hostDetails.meId = entity.destMeId and hostDetails.meClass = :targetClass  and lamaDetails.meId = lama.destMeId and lamaDetails.meClass = :targetClass"),
		@NamedQuery(name = "AssocInstanceLatest.usecase3BForAgentByhost",query ="select host.sourceMeId , host.sourceEntityType, hostDetails.entityName, hostDetails.displayName, hostDetails.namespaceId,hostDetails.omrEntityGuid,hostDetails.manageStatus, host.destMeId, lamaDetails.entityName, lamaDetails.displayName, host.sourceMeId, hostDetails.entityName, hostDetails.displayName,  hostDetails.inCompartments1, hostDetails.inCompartments2, hostDetails.inCompartments3, hostDetails.inCompartments4  from AssocInstanceLatest host, Namespace ns,  ManageableEntityLatest hostDetails ,ManageableEntityLatest lamaDetails where ns.namespaceId = host.namespaceId  and host.sourceEntityType = :entityType  and host.assocType = :omcMonitoredBy  and host.destEntityType = :lamaEntityType  and hostDetails.meId = host.sourceMeId and hostDetails.meClass = :targetClass  and lamaDetails.meId = host.destMeId and lamaDetails.meClass = :targetClass"),
		@NamedQuery(name = "AssocInstanceLatest.usecase4ForAgentByhost",query ="select entity.sourceMeId , entity.sourceEntityType, entityDetails.entityName, entityDetails.displayName, entityDetails.namespaceId,entityDetails.omrEntityGuid,entityDetails.manageStatus,lama.destMeId, lamaDetails.entityName, lamaDetails.displayName, entity.destMeId, hostDetails.entityName, hostDetails.displayName,  entityDetails.inCompartments1, entityDetails.inCompartments2, entityDetails.inCompartments3, entityDetails.inCompartments4  from AssocInstanceLatest entity, AssocInstanceLatest lama, Namespace ns,  ManageableEntityLatest entityDetails, ManageableEntityLatest hostDetails ,ManageableEntityLatest lamaDetails where ns.namespaceId = entity.namespaceId and ns.namespaceId = lama.namespaceId and entity.destEntityType IN :hostEntityType and entity.destMeId =:entityId  and entity.assocType = :omcUses and entity.destMeId = lama.sourceMeId and lama.assocType = :omcMonitoredBy  and lama.destEntityType = :lamaEntityType and entityDetails.meId = entity.sourceMeId  and entityDetails.meClass in :lamaTargetClasses and hostDetails.meId = entity.destMeId and hostDetails.meClass = :targetClass  and lamaDetails.meId = lama.destMeId and lamaDetails.meClass = :targetClass"),
		@NamedQuery(name = "AssocInstanceLatest.usecase5ForAgentByhost", query = "select entity.sourceMeId , entity.sourceEntityType, entityDetails.entityName, entityDetails.displayName, entityDetails.namespaceId, entityDetails.omrEntityGuid, entityDetails.manageStatus, lama.destMeId, lamaDetails.entityName, lamaDetails.displayName, entity.destMeId, hostDetails.entityName, hostDetails.displayName,  entityDetails.inCompartments1, entityDetails.inCompartments2, entityDetails.inCompartments3, entityDetails.inCompartments4  from AssocInstanceLatest entity, AssocInstanceLatest lama, Namespace ns,  ManageableEntityLatest entityDetails, ManageableEntityLatest hostDetails ,ManageableEntityLatest lamaDetails where ns.namespaceId = entity.namespaceId and ns.namespaceId = lama.namespaceId and entity.destEntityType IN :hostEntityType and entity.destMeId =:entityId  and entity.assocType = :omcUses and entity.destMeId = lama.sourceMeId and lama.assocType = :omcMonitoredBy  and lama.destEntityType = :lamaEntityType and lama.destMeId = :lamaEntityId and entityDetails.meId = entity.sourceMeId  and entityDetails.meClass in :lamaTargetClasses and hostDetails.meId = entity.destMeId and hostDetails.meClass = :targetClass  and lamaDetails.meId = lama.destMeId and lamaDetails.meClass = :targetClass"),
		@NamedQuery(name = "AssocInstanceLatest.findAssociationsByTypeValueSourceAndDestList", query = "select o from AssocInstanceLatest o where o.assocType = :assocTypeName AND o.sourceMeId = :meId AND o.destMeId in :meIdList")
		

})
@NamedNativeQueries(value = {@NamedNativeQuery(name = "AssocInstanceLatest.findAssoc",
		query = "SELECT a.*  FROM ems_assoc_instances a WHERE a.tenant_id = ? "
				+ "  AND (1 = ? OR a.assoc_type = ?) "
				+ "  AND (a.source_me_id = ? OR a.dest_me_id = ?) "
				+ "  AND (1 = ? OR a.is_sideloaded = ?)")})
@Table(name = "EMS_ASSOC_INSTANCES")
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
/**
 * JPA entity which maps to "ems_assoc_instances" table. This maps the latest version association of the instance.
 */
public class AssocInstanceLatest extends AssocInstance implements Serializable {

	// Changing this value makes previously serialized instances fail to deserialize against this
	// class.
	private static final long serialVersionUID = 0L;
	// The only column this subclass maps itself; the type and endpoint fields read in getKey are
	// inherited from AssocInstance.
	@Column(name = "END_TIME_UTC")
	private Timestamp endTime;

	// Builds a fresh AssocInstancePK on every call from the inherited fields, so changing those
	// fields later alters the next key returned but not a key already handed out.
	@Override
	public AssocInstancePK getKey() {
		// The tenant id is not part of this key even though the table's primary key includes
		// tenant_id, so rows of two tenants with the same type and endpoints give keys that
		// compare equal.
		return new AssocInstancePK(this.assocType, this.sourceMeId, this.destMeId);
	}

	// Returns the END_TIME_UTC value as loaded or set; it is null when the column is null or
	// nothing has been set.
	@Override
	public Timestamp getEndTime() {
		return endTime;
	}

	// Stores the Timestamp reference as given, so later changes to the passed object show through
	// this entity.
	@Override
	public void setEndTime(final Timestamp endTime) {
		this.endTime = endTime;
	}

	// Identifies the row by its key alone; end time, tenant and the other inherited columns are
	// left out.
	@Override
	public String toString() {
		// For type t, source a and destination b this yields AssocInstancePK [t : a : b].
		return getKey().toString();
	}

}
