/*
 * Maps rack targets as a JPA entity on top of the shared Target model. It adds a lazily loaded
 * list of location configuration rows and five lookups of associated hardware. The named query
 * picks rack rows out of Target by entity type. Each lookup delegates to the inherited
 * queryAssociates with the same association name and arguments, varying only the entity class it
 * returns.
 */
package oracle.sysman.emInternalSDK.si.target.rack.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.diskshelf.entity.Diskshelf;
import oracle.sysman.emInternalSDK.si.target.metrics.TargetLocationInfoConfig;
import oracle.sysman.emInternalSDK.si.target.netswitch.entity.Netswitch;
import oracle.sysman.emInternalSDK.si.target.pdu.entity.Pdu;
import oracle.sysman.emInternalSDK.si.target.server.entity.Server;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.entity.ZfssaStorageServer;

/**
  * Rack Target SDK Entity class
  *
  */
@Entity
@NamedQueries(
{
    // The entity type literal here repeats TARGET_TYPE; change both together or findAll and
    // TARGET_TYPE will disagree.
    @NamedQuery(name = "Rack.findAll", query = "select o from Target o where o.entityType='oracle_si_rack'") })
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Rack extends Target
{
    private static final long serialVersionUID = 0L;

    /** Target type for Rack */
    public static final String TARGET_TYPE = "oracle_si_rack";

    // Must equal the name given in @NamedQuery above, so callers can run the query by this
    // constant.
    public static final String NAMED_QUERY_FINDALL = "Rack.findAll";

    // mappedBy makes TargetLocationInfoConfig's target field the owner of this relation, so Rack
    // writes no join column; LAZY defers loading the rows until the list is first read.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
    private List<TargetLocationInfoConfig> targetLocationInfoConfigList;

    // JPA needs a no-argument constructor; keeping it protected leaves creation to the persistence
    // provider and subclasses.
    protected Rack()
    {
    }

    public List<TargetLocationInfoConfig> getTargetLocationInfoConfigList()
    {
        return this.targetLocationInfoConfigList;
    }

    // Unlike the mapped list above, these results are not kept in a field of Rack; each call goes
    // back to queryAssociates.
    public List<Server> getServerAppCompositeContainsList()
    {
	    return queryAssociates("app_composite_contains", Server.class, true, null);
    }

    public List<ZfssaStorageServer> getZfssaStorageServerAppCompositeContainsList()
    {
	    return queryAssociates("app_composite_contains", ZfssaStorageServer.class, true, null);
    }

    public List<Diskshelf> getDiskshelfAppCompositeContainsList()
    {
	    return queryAssociates("app_composite_contains", Diskshelf.class, true, null);
    }

    public List<Pdu> getPduAppCompositeContainsList()
    {
	    return queryAssociates("app_composite_contains", Pdu.class, true, null);
    }

    public List<Netswitch> getNetswitchAppCompositeContainsList()
    {
	    return queryAssociates("app_composite_contains", Netswitch.class, true, null);
    }

}
