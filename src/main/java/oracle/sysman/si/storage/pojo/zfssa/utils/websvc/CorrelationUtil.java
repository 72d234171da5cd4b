package oracle.sysman.si.storage.pojo.zfssa.utils.websvc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.CorrelationIdentifier;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.os.common.CorrelationHelper;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.storage.pojo.zfssa.helpers.common.util.NetworkHelpers;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.ApplianceConfigurationHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.NetworkDeviceHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.websvc.StorageChassisHelper;
import oracle.sysman.si.storage.pojo.zfssa.utils.ZfssaUtils;

/**
 * Utility class to get correlation id of entities.
 *
 *
 */
public final class CorrelationUtil {

  /** Request environment. */
  private final Properties requestEnv;

  /** ETHERNET media type. */
  public static final String ETHERNET = NetworkConstants.MediaType.ETHERNET.getValue();

  /** INFINIBAND media type. */
  public static final String INFINIBAND = NetworkConstants.MediaType.INFINIBAND.getValue();

  /**
   * Constructor of this class.
   *
   * @param requestEnv of type Properties.
   */
  public CorrelationUtil(final Properties requestEnv) {
    this.requestEnv = requestEnv;
  }

  /**
   * NetworkDeviceHelper will be executed against Zfssa; the MAC address of Ethernet devices and the
   * GUID of InfiniBand devices will be parsed from the NetworkDeviceHelper response and used to
   * create CorrelationIdentifiers.
   *
   * @return List of type list of {@link CorrelationIdentifier}.
   * @throws FetchletException in case problem occurs while getting response.
   */
  public List<CorrelationIdentifier> getCorrelationIdentifier() throws FetchletException {

    final List<CorrelationIdentifier> correlationIdList = new ArrayList<>();

    final NetworkDeviceHelper networkDevices = new NetworkDeviceHelper(this.requestEnv);
    final Result result = networkDevices.getNetworkDevices();

    for (final Result.Row r : result) {
      final String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(r.getColumnValue("media"));
      final String device = r.getColumnValue("name");
      if (ETHERNET.equals(media)) {
        String mac = r.getColumnValue("mac");

        if (ZfssaUtils.isMACValidForCorrelation(mac, device)) {

          mac = NetworkUtils.normalizePhysicalAddress(mac);

          CorrelationHelper.addEthernetAddress(mac, correlationIdList);
        }

      } else if (INFINIBAND.equals(media)) {
        final String guid = r.getColumnValue("guid");

        CorrelationHelper.addInfiniBandAddress(guid, correlationIdList);
      }
    }

    return correlationIdList;

  }

  /**
   * This method is used to get the correlation id of the {@link Zpool} on {@link Zfssa} target.
   * This results into the target creation of {@link Zpool}.
   *
   * @return of type list of {@link CorrelationIdentifier}
   * @throws FetchletException
   */
  public List<CorrelationIdentifier> getCorrelationIdentifierForZpoolonZfssa() throws FetchletException {
    final List<CorrelationIdentifier> correlationIdList = new ArrayList<>();

    final NetworkDeviceHelper networkDevices = new NetworkDeviceHelper(this.requestEnv);
    // As in the method above, the raw media column is mapped through NetworkHelpers before it is
    // compared.
    final Result result = networkDevices.getNetworkDevices();

    // A missing pool name is concatenated as "null" into every identifier built below.
    final String name = (String) this.requestEnv.get("ZpoolIdentifier");

    for (final Result.Row r : result) {
      final String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(r.getColumnValue("media"));
      if (ETHERNET.equals(media)) {
        // The web service "mac" column is used here, while the command-line path reads
        // "factory_mac".
        String mac = r.getColumnValue("mac");
        final String device = r.getColumnValue("name");

        // Devices failing MAC validation contribute no identifier.
        if (ZfssaUtils.isMACValidForCorrelation(mac, device)) {

          // Normalisation makes the same MAC compare equal regardless of how it was formatted in
          // the response.
          mac = NetworkUtils.normalizePhysicalAddress(mac);

          correlationIdList.add(new CorrelationIdentifier("ETHERNET : " + mac + " :: " + name, mac + " :: " + name));
        }
      }
    }

    final List<String> asnList = new ArrayList<>();
    final ApplianceConfigurationHelper helper = new ApplianceConfigurationHelper(this.requestEnv);
    // The local ASN is always added, even when the helper returns null; in that case the sort
    // below fails with a NullPointerException.
    asnList.add(helper.getAsn());

    final StorageChassisHelper helper2 = new StorageChassisHelper(this.requestEnv);
    final Result clusterResult = helper2.getCluster();

    for (final Result.Row r : clusterResult) {
      final String peerAsn = r.getColumnValue("peer_asn");
      // A null peer ASN means no cluster peer, so only the local ASN remains.
      if (peerAsn != null) {
        asnList.add(peerAsn);
      }
    }

    // Sorting ensures both cluster heads build an identical string, for example "A::B::pool1" from
    // either side.
    Collections.sort(asnList);
    final StringBuilder correlationId = new StringBuilder();

    for (final String asn : asnList) {
      // A trailing "::" follows each ASN so the pool name can be appended directly after it.
      correlationId.append(asn).append("::");
    }
    final String correlationIdStr = correlationId.toString();

    correlationIdList.add(new CorrelationIdentifier("ASN : " + correlationIdStr + name, correlationIdStr + name));

    return correlationIdList;
  }

}
