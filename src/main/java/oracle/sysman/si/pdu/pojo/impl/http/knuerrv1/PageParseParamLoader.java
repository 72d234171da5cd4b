/*
 * Extracts a single parameter from one configured PDU page. It fetches the page through the
 * communicator and returns the last space-separated token of the first match of its pattern. The
 * static helper is shared with `MacAddressParamLoader`, so changes to it affect both loaders.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv1;

import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;
import oracle.sysman.si.pdu.pojo.impl.http.PduCommunicator;
import oracle.sysman.si.pdu.pojo.impl.http.PduPageId;
import oracle.sysman.si.pdu.pojo.impl.http.PduParamLoader;

/**
 * A loader for reading value from a PDU page
 *
 */
public class PageParseParamLoader implements PduParamLoader {

    /**
     * `split` treats this as a regular expression. A single literal space splits on each space
     * only, not on tabs or newlines.
     */
    private static final String DEFAULT_DELIMITER = " ";

    private final PduPageId onPage;
    private final Pattern paramPattern;

    public PageParseParamLoader(PduPageId onPage, String paramPattern) {
        this.onPage = onPage;
        // The pattern is compiled once, in the constructor, and ignores case. An invalid pattern
        // string fails here, not at load time.
        this.paramPattern = Pattern.compile(paramPattern, Pattern.CASE_INSENSITIVE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getParamValue(PduCommunicator communicator) throws FetchletException {
        return searchForPatternAndParseValue(communicator.getPageContent(onPage), paramPattern);
    }
    
    // Returns the last space-separated token of the first pattern match, or null if nothing matches.
    static String searchForPatternAndParseValue(String string, Pattern pattern) {
        String result = StringUtils.searchStringForPattern(string, pattern);
        if (result != null) {
            // Trailing empty tokens are dropped by `split`. So `Value: 42 ` gives `[Value:, 42]`,
            // and the result is `42`.
            String[] split = result.split(DEFAULT_DELIMITER);
            String value = null;
            // A match made only of spaces splits into an empty array. In that case the result
            // stays null.
            if (split.length > 0) {
                value = split[split.length - 1];
            }
            return value;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isParamPasswordProtected() {
        return PduPageId.PageAccess.PASSWORD_PROTECTED.equals(onPage.getPageAccess());
    }

}
