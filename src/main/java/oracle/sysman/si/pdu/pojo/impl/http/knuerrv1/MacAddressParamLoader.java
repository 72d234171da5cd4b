/*
 * Reads the PDU's MAC address from the public module info page. It matches the text that follows a
 * `Mac-Address:` label, keeps the last space-separated token through the shared page helper, and
 * passes that token to the network normalizer.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv1;

import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.pdu.pojo.impl.http.PduCommunicator;
import oracle.sysman.si.pdu.pojo.impl.http.PduPageId;
import oracle.sysman.si.pdu.pojo.impl.http.PduParamLoader;

/**
 * Loads MAC address from module info page
 */
public class MacAddressParamLoader implements PduParamLoader {

    private static final PduPageId ON_PAGE = KnuerrV1PageIds.PAGE_MODULE_INFO;
    /**
     * The class admits word characters, whitespace, hyphens, dots, semicolons, ampersands and
     * newlines. This lets the match run through entity text such as `&nbsp;` and stop at the first
     * other character, such as `<`.
     */
    private static final Pattern PARAM_PATTERN = Pattern.compile("Mac-Address:[\\w-\\s.;&\\n]*", Pattern.CASE_INSENSITIVE);

    /**
     * {@inheritDoc}
     */
    @Override
    public String getParamValue(PduCommunicator communicator) throws FetchletException {
        String macAddressRaw = PageParseParamLoader.searchForPatternAndParseValue(communicator.getPageContent(ON_PAGE), PARAM_PATTERN);
        return NetworkUtils.normalizeEthernetAddress(macAddressRaw);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isParamPasswordProtected() {
        // `ON_PAGE` is marked public, so this returns false.
        return PduPageId.PageAccess.PASSWORD_PROTECTED.equals(ON_PAGE.getPageAccess());
    }

}
