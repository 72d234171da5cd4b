package oracle.sysman.si.pdu.pojo.impl.http;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

/**
 * Cache for string arrays that come from 
 * Javascript functions. 
 * 
 * Many parameters are present in such arrays
 * and they can be accessed as standard string
 * parameters via indexing and eventually
 * unescaping (because of wrapped string values 
 * in JS functions).
 * 
 * Typically we getting the array in the 
 * cache (if not present yet) and setting
 * the parameter value by getting the
 * value from the array.
 *
 */
public class CachedJsArrayLoader {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(CachedJsArrayLoader.class);

    /** Cache for the string arrays */
    private final Map<PduJsArrayId, String[]> cache = new HashMap<PduJsArrayId, String[]>();

    /** Communicator we are stored in.*/
    private final PduCommunicator communicator;

    /**
     * Constructor.
     * @param communicator
     */
    public CachedJsArrayLoader(PduCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Returns the string array represented
     * by the certain id.
     * @param arrayId
     * @return NotNull array, empty if not found (empty arrays are not cached)
     * @throws FetchletException
     */
    public String[] getArray(final PduJsArrayId arrayId)
        throws FetchletException {
        // A hit in the cache is always non-empty, because only non-empty results are stored; a
        // null here means the array has not been loaded yet.
        String[] result = cache.get(arrayId);

        if (result == null) {
            long startTime = PduTargetUtils
                    .log(LOGGER,
                         this.communicator.getRequestEnv(),
                         "JS array: retrieving from PDU. Array: {0}",
                         arrayId);

            result =
                    searchPduStringParameters(arrayId,
                                              communicator);

            // Empty results are not cached, so a page that lacked the array is searched again on
            // the next call instead of staying empty until flush.
            if (result.length > 0) {
                cache.put(arrayId, result);
            }

            PduTargetUtils
                    .logEnd(LOGGER,
                            this.communicator
                                    .getRequestEnv(),
                            startTime,
                            "JS array: retrieving from PDU finished. Array: {0}",
                            arrayId);
        } else {
            PduTargetUtils
                    .log(LOGGER,
                         this.communicator.getRequestEnv(),
                         "JS array: retrieved from cache. Array: {0}",
                         arrayId);
        }

        return result;
    }

    /**
     * Makes sure that the array is removed from cache
     * and it will be re-created when needed.
     * Used for refresh.
     * @param arrayId Id of the array to flush
     */
    public void flush(PduJsArrayId arrayId) {
        cache.remove(arrayId);
    }

    /**
     * Finds the array represented by the
     * string pattern and splits its first
     * group by commas
     * @param arrayId
     * @param communicator
     * @return NotNull array
     * @throws FetchletException
     */
    private static String[] searchPduStringParameters(final PduJsArrayId arrayId, final PduCommunicator communicator) throws FetchletException {
        String pageBody =
                communicator.getPageContent(arrayId
                        .getOnPage());

        // The pattern is applied twice: once to cut the matching text out of the whole page, then
        // again with matches() on that text alone to get group 1, so the pattern must match its
        // own found text in full.
        String result =
                StringUtils.searchStringForPattern(pageBody,
                                                   arrayId.getArrayPattern());
        if (result != null) {
            Matcher matcher =
                    arrayId.getArrayPattern().matcher(result);

            if (matcher.matches()) {

                // Group 1 is split on every comma, so an element whose quoted value contains a
                // comma is split into two and every later index shifts.
                String[] split = matcher.group(1).split(",");

                // A size of zero or less disables the length check; otherwise a different element
                // count means the page layout is not the expected one, and indexes into it would
                // be wrong.
                if (arrayId.getArraySize() > 0 && split.length != arrayId.getArraySize()) {

                    throw PduTargetUtils.createFetchletExc("UNSUPPORTED_JS_ARRAY", communicator.getRequestEnv(),arrayId.getArrayName(),PduTargetUtils.getLogPduIdentifier(communicator.getRequestEnv()),arrayId.getOnPage().getPageAddress(),result,communicator.getRequestEnv().getProperty("dispatch.url"));
                }

                return split;
            }
        }

        // No match gives an empty array rather than null, so callers can check the length without
        // a null check.
        return new String[0];
    }

}
