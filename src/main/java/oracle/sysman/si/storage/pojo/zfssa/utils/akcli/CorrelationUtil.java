package oracle.sysman.si.storage.pojo.zfssa.utils.akcli;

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
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ApplianceConfigHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.NetworkDevicesHelper;
import oracle.sysman.si.storage.pojo.zfssa.helpers.common.util.NetworkHelpers;
import oracle.sysman.si.storage.pojo.zfssa.utils.ZfssaUtils;

/**
 * Builds correlation identifiers for a ZFS storage appliance from data fetched over the
 * command-line interface, using the request environment passed at construction.
 */
public final class CorrelationUtil {


    private final Properties requestEnv;
  public static final String ETHERNET = NetworkConstants.MediaType.ETHERNET.getValue();
  public static final String INFINIBAND = NetworkConstants.MediaType.INFINIBAND.getValue();


    /**
   * Constructor of this class.
   *
   * @param requestEnv of type Properties.
     */
    public CorrelationUtil(Properties requestEnv) {
        this.requestEnv = requestEnv;
    }

  /**
   * NetworkDevices AkCli command will be executed against Zfssa; the MAC address of Ethernet devices
   * and the GUID of InfiniBand devices will be parsed from the AkCli call response and added to
   * correlationIdList.
   *
   * @return of type List<CorrelationIdentifier>.
   * @throws FetchletException in case problem occurs while getting AkCli command response.
   */
  public List<CorrelationIdentifier> getCorrelationIdentifier() throws FetchletException {

    final List<CorrelationIdentifier> correlationIdList = new ArrayList<>();

    // Each call issues a fresh device query; nothing is cached between calls.
    final NetworkDevicesHelper networkDevices = new NetworkDevicesHelper(this.requestEnv);
    final Result result = networkDevices.getNetworkDevices();

    for (final Result.Row r : result) {
      // Raw media text is mapped to the shared constant values so the equality checks below can
      // match.
      final String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(r.getColumnValue("media"));
      final String device = r.getColumnValue("name");
      if (ETHERNET.equals(media)) {
        // The factory MAC is used rather than any current address, so the identifier stays the
        // same if an interface address is reassigned.
        String mac = r.getColumnValue("factory_mac");

        // Devices whose MAC is rejected here are skipped silently and add no identifier.
        if (ZfssaUtils.isMACValidForCorrelation(mac, device)) {

          // Normalising keeps the same hardware address in one textual form, so identifiers built
          // from differently formatted output still match.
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
    // Returns one Ethernet identifier per valid MAC, each suffixed with the pool name, followed by
    // exactly one ASN identifier.
    final List<CorrelationIdentifier> correlationIdList = new ArrayList<>();

    final NetworkDevicesHelper networkDevices = new NetworkDevicesHelper(this.requestEnv);
    final Result result = networkDevices.executeNetworkDeviceScript();

    // The pool name comes from the request environment; if it is missing, the text "null" ends up
    // in every identifier.
    final String name = (String) this.requestEnv.get("ZpoolIdentifier");

    for (final Result.Row r : result) {
      final String media = NetworkHelpers.getMediaTypeFromNetworkConstatnts(r.getColumnValue("media"));
      final String device = r.getColumnValue("name");
      if (ETHERNET.equals(media)) {
        String mac = r.getColumnValue("factory_mac");

        if (ZfssaUtils.isMACValidForCorrelation(mac, device)) {

          mac = NetworkUtils.normalizePhysicalAddress(mac);

          correlationIdList.add(new CorrelationIdentifier("ETHERNET : " + mac + " :: " + name, mac + " :: " + name));
        }
      }
    }

    // Holds this appliance's ASN and, when clustered, the peer's, so both cluster heads produce
    // the same identifier for a shared pool.
    final List<String> asnList = new ArrayList<>();
    final ApplianceConfigHelper helper = new ApplianceConfigHelper(this.requestEnv);
    final Result results = helper.getApplianceConfiguration();
    final Result clusterRoleResults = helper.getClusterRole();

    for (final Result.Row r : results) {
      asnList.add(r.getColumnValue("asn"));
    }

    for (final Result.Row r : clusterRoleResults) {
      final String peerasn = r.getColumnValue("peer_asn");
      // A standalone appliance reports no peer, so only its own ASN is used.
      if (peerasn != null) {
        asnList.add(peerasn);
      }
    }

    // Sorting makes the result independent of which head is queried; for example, heads "B" and
    // "A" both yield "A::B::pool1".
    Collections.sort(asnList);
    final StringBuilder correlationId = new StringBuilder();

    for (final String asnStr : asnList) {
      // Every ASN, including the last, is followed by "::", so the pool name is appended directly
      // after the separator.
      correlationId.append(asnStr).append("::");
    }
    final String correlationIdStr = correlationId.toString();

    correlationIdList.add(new CorrelationIdentifier("ASN : " + correlationIdStr + name, correlationIdStr + name));

    return correlationIdList;
  }

}
