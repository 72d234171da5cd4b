/*
 * Maps supercluster targets as a JPA entity over the shared Target model, with a named query for
 * every Target of this entity type and two lookups of contained racks and servers.
 */
package oracle.sysman.emInternalSDK.si.target.supercluster.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.rack.entity.Rack;
import oracle.sysman.emInternalSDK.si.target.server.entity.Server;

@Entity
@NamedQueries({
    // The query text is built from TARGET_TYPE at compile time, so changing that constant changes
    // which entityType rows the query matches.
    @NamedQuery(name = Supercluster.NAMED_QUERY_FINDALL,
    query = "select o from Target o where o.entityType='" + Supercluster.TARGET_TYPE + "'")})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Supercluster extends Target {
  /**
   * serialVersionUID
   */
  private static final long                serialVersionUID =              0L;
  public static final String               TARGET_TYPE = "oracle_si_supercluster";
  public static final String               NAMED_QUERY_FINDALL = "Supercluster.findAll";

  protected Supercluster() {
  }

  public List<Rack>  getRackAppCompositeContainsList() {
    List<Rack> associated;

    associated = this.queryAssociates("app_composite_contains",
        Rack.class, true, null);
    return associated;
  }

  // Uses the same association name as the rack lookup; only the class argument passed to
  // queryAssociates differs.
  public List<Server>  getServerAppCompositeContainsList() {
    List<Server> associated;

    associated = this.queryAssociates("app_composite_contains",
        Server.class, true, null);
    return associated;
  }


}
