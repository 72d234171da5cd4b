/*
 * JPA entity for targets of type oracle_si_network, extending Target and exposing the network's
 * metric rows. Configuration, membership and IP-allocation rows come through lazy inverse
 * associations whose owning side is the target field on each metric class, and the getters return
 * those references as they are. Performance rows are not mapped at all; getNetworkPerformanceList
 * rebuilds them on each call from the latest-metric data inherited from Target. The findAll query
 * selects every Target whose entityType equals the TARGET_TYPE text, so the two strings must stay
 * in step.
 */
package oracle.sysman.emInternalSDK.si.target.network.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.network.metrics.AllocatedIPAddressAllocation;
import oracle.sysman.emInternalSDK.si.target.network.metrics.FreeIPAddressAllocation;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkConfig;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkPerformance;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkPhysAddrMembership;
import oracle.sysman.emInternalSDK.si.target.network.metrics.NetworkRolesMembership;
import oracle.sysman.emInternalSDK.si.target.network.metrics.ReservedIPAddressAllocation;
import oracle.sysman.emInternalSDK.si.target.network.metrics.UsedIPAddressAllocation;

/**
 * The persistent class for network targets.
 *
 */
@Entity
@NamedQueries(value =
{
  @NamedQuery(name = Network.NAMED_QUERY_FINDALL, query = "select o from Target o where o.entityType='oracle_si_network'")
}
)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Network extends Target
{
  // Java serialization writes this value into the stream; changing it breaks reading streams
  // written with the old value.
  private static final long serialVersionUID = 0L;

  // Must match the literal inside the findAll named query and the interface's TARGET_TYPE.
  public static final String TARGET_TYPE = "oracle_si_network";

  // Used both as the NamedQuery name on the class and by callers that run the query, so one
  // constant keeps the two in step.
  public static final String NAMED_QUERY_FINDALL = "Network.findAll";

  // Bi-directional one-to-one association to NetworkConfig
  @OneToOne(fetch = FetchType.LAZY, mappedBy = "target")
  private NetworkConfig networkConfig;

  // Bi-directional many-to-one association to NetworkPhysAddrMembership
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private List<NetworkPhysAddrMembership> networkPhysAddrMembershipList;

  // Bi-directional many-to-one association to NetworkRolesMembership
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private List<NetworkRolesMembership> networkRolesMembershipList;

  // Bi-directional many-to-one association to UsedIPAddressAllocation
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private List<UsedIPAddressAllocation> usedIPAddressAllocationList;

  // Bi-directional many-to-one association to FreeIPAddressAllocation
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private List<FreeIPAddressAllocation> freeIPAddressAllocationList;

  // Bi-directional many-to-one association to AllocatedIPAddressAllocation
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private List<AllocatedIPAddressAllocation> allocatedIPAddressAllocationList;

  // Bi-directional many-to-one association to ReservedIPAddressAllocation
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "target")
  private List<ReservedIPAddressAllocation> reservedIPAddressAllocationList;

  //No public access to constructor - used internally
  protected Network()
  {
  }

  // Inverse side of a lazy one-to-one, so the row is loaded on first access through the
  // persistence provider.
  public NetworkConfig getNetworkConfig()
  {
    return this.networkConfig;
  }


  // Builds one NetworkPerformance per row from inherited latest-metric data, using a fresh list on
  // each call, so callers never share or change entity state.
  public List<NetworkPerformance> getNetworkPerformanceList()
  {
    List<NetworkPerformance> retVal = new ArrayList<>();
    // Each element maps a column name to its latest value for one row.
    for (Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("NetworkPerformance", targetMetricLatestList))
    {
      // The row key is read from the first map value below, so an empty map has nothing to key on
      // and is skipped.
      if (colMap.isEmpty())
      {
        continue;
      }
      // Takes whichever entry iterates first, which works because every column in one row carries
      // the same key.
      GcMetricLatest sampleCol = colMap.values()
        .iterator()
        .next();
      // The arguments are positional, so the twelve columns must stay in the constructor's
      // parameter order. A missing column passes null to parseNumber rather than calling getValue
      // on null. For example, a row holding only TotalErrors takes its key from that entry, and
      // the other eleven columns get parseNumber(null).
      NetworkPerformance entry = new NetworkPerformance(
        sampleCol.getKeyPart1(),
        parseNumber((null == colMap.get("TotalXmitOctets") ? null : colMap.get("TotalXmitOctets")
          .getValue())),
        parseNumber((null == colMap.get("XmitThruputRate") ? null : colMap.get("XmitThruputRate")
          .getValue())),
        parseNumber((null == colMap.get("TotalRecvOctets") ? null : colMap.get("TotalRecvOctets")
          .getValue())),
        parseNumber((null == colMap.get("RecvThruputRate") ? null : colMap.get("RecvThruputRate")
          .getValue())),
        parseNumber((null == colMap.get("TotalXmitPackets") ? null : colMap.get("TotalXmitPackets")
          .getValue())),
        parseNumber((null == colMap.get("TotalRecvPackets") ? null : colMap.get("TotalRecvPackets")
          .getValue())),
        parseNumber((null == colMap.get("TotalXmitErrors") ? null : colMap.get("TotalXmitErrors")
          .getValue())),
        parseNumber((null == colMap.get("TotalRecvErrors") ? null : colMap.get("TotalRecvErrors")
          .getValue())),
        parseNumber((null == colMap.get("TotalErrors") ? null : colMap.get("TotalErrors")
          .getValue())),
        parseNumber((null == colMap.get("TotalXmitRetries") ? null : colMap.get("TotalXmitRetries")
          .getValue())),
        parseNumber((null == colMap.get("TotalRecvRetries") ? null : colMap.get("TotalRecvRetries")
          .getValue())),
        parseNumber((null == colMap.get("TotalRetries") ? null : colMap.get("TotalRetries")
          .getValue())));
      retVal.add(entry);
    }
    // Empty when no performance rows exist or every row map was empty.
    return retVal;
  }


  // Returns the lazily mapped list itself, so changes made through it act on the managed
  // association.
  public List<NetworkPhysAddrMembership> getNetworkPhysAddrMembershipList()
  {
    return this.networkPhysAddrMembershipList;
  }


  public List<NetworkRolesMembership> getNetworkRolesMembershipList()
  {
    return this.networkRolesMembershipList;
  }


  public List<UsedIPAddressAllocation> getUsedIPAddressAllocationList()
  {
    return this.usedIPAddressAllocationList;
  }


  public List<FreeIPAddressAllocation> getFreeIPAddressAllocationList()
  {
    return this.freeIPAddressAllocationList;
  }


  // Like the other inverse lists, this one is filled by the provider from the target field on each
  // row and is not written from this side.
  public List<AllocatedIPAddressAllocation> getAllocatedIPAddressAllocationList()
  {
    return this.allocatedIPAddressAllocationList;
  }


  public List<ReservedIPAddressAllocation> getReservedIPAddressAllocationList()
  {
    return this.reservedIPAddressAllocationList;
  }

}
