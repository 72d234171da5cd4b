/*
 * Reads the PDU's Ethernet address from the module info page. The page text fetched through the
 * communicator is searched with a case-insensitive pattern, and the last space-separated token of
 * the match is taken as the raw value, which is then normalized. Loading is possible only when the
 * communicator factory reports that page reachable for the driver.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.params;

import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicator;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1HttpCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.impl.knuerrv1.http.KnuerrV1PageIds;

public class MacAddressParamLoader implements
                                   PduParamLoader<String, KnuerrV1HttpCommunicator, KnuerrV1HttpCommunicatorFactory> {

  /**
   * The one page this loader depends on; it is used both to fetch content and for the reachability
   * check, so the two always agree.
   */
  private static final PduPageId ON_PAGE = KnuerrV1PageIds.PAGE_MODULE_INFO;

  /**
   * Matches the "Mac-Address:" entry of the module info page; the value is its last space-separated token.
   */
  private static final Pattern PARAM_PATTERN = Pattern.compile("Mac-Address:[\\w-\\s.;&\\n]*", Pattern.CASE_INSENSITIVE);

  @Override
  public String getParamValue(KnuerrV1HttpCommunicator communicator, ModulePhaseNumber context) throws FetchletException
  {
    // The shared helper returns null when nothing matches, and that null goes to the normalizer
    // unchanged.
    String macAddressRaw =
        PageParseParamLoader.searchForPatternAndParseValue(communicator.getPageContent(ON_PAGE), PARAM_PATTERN);
    return NetworkUtils.normalizeEthernetAddress(macAddressRaw);
  }

  @Override
  public boolean isPossibleToLoad(KnuerrV1HttpCommunicatorFactory communicatorFactory, PduDriver driver)
  {
    return communicatorFactory.canPageBeAccessed(ON_PAGE, driver);
  }

  @Override
  public Class<KnuerrV1HttpCommunicatorFactory> getCommunicatorFactoryClass()
  {
    return KnuerrV1HttpCommunicatorFactory.class;
  }
}
