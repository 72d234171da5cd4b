/*
 * Maps storage server cluster targets as a JPA entity over the shared Target model, with a named
 * query selecting every Target whose entityType equals TARGET_TYPE and a lookup of member storage
 * servers through the inherited queryAssociates.
 */
package oracle.sysman.emInternalSDK.si.target.storageserverclusterzfssa.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.entity.ZfssaStorageServer;

@Entity
@NamedQueries({
    @NamedQuery(name = StorageServerClusterZfssa.NAMED_QUERY_FINDALL,
    query = "select o from Target o where o.entityType='" + StorageServerClusterZfssa.TARGET_TYPE + "'")})
@XmlAccessorType(XmlAccessType.PROPERTY)
public class StorageServerClusterZfssa extends Target {
  /**
   * serialVersionUID
   */
  private static final long                serialVersionUID =              0L;
  public static final String               TARGET_TYPE = "oracle_si_storage_server_cluster_zfssa";
  public static final String               NAMED_QUERY_FINDALL = "StorageServerClusterZfssa.findAll";

  // JPA requires a no-argument constructor, and protected visibility satisfies that requirement.
  protected StorageServerClusterZfssa() {
  }

  public List<ZfssaStorageServer>  getZfssaStorageServerAppCompositeContainsList() {
    List<ZfssaStorageServer> associated;

    // The result of queryAssociates for the "app_composite_contains" association, typed to
    // ZfssaStorageServer, is returned without further filtering.
    associated = this.queryAssociates("app_composite_contains",
        ZfssaStorageServer.class, true, null);
    return associated;
  }


}
