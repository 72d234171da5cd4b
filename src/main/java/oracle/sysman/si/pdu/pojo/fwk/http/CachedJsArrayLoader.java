/*
 * Reads JavaScript array literals embedded in device pages and caches the split elements per array
 * id for as long as this loader exists. getArray checks the cache first. On a miss it fetches the
 * page through the communicator, finds the text that matches the array's pattern and splits its
 * first capture group on commas. flush drops one entry so the next call reloads it.
 */
package oracle.sysman.si.pdu.pojo.fwk.http;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.utils.StringUtils;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

public class CachedJsArrayLoader {

   private static final Logger LOGGER =
      LoggerFactory.getLogger(CachedJsArrayLoader.class);

   private final Map<PduJsArrayId, String[]> cache =
      new HashMap<PduJsArrayId, String[]>();

   private final PduHttpCommunicator communicator;

   public CachedJsArrayLoader(PduHttpCommunicator communicator) {
      this.communicator = communicator;
   }

   public String[] getArray(PduJsArrayId arrayId) throws FetchletException {
      String[] result = cache.get(arrayId);
      if (result == null) {
         long startTime = PduTargetUtils.log(LOGGER, communicator
            .getRequestEnv(), "JS array: retrieving from PDU. Array: {0}",
            arrayId);

         result = searchPduStringParameters(arrayId, communicator);

         // Only non-empty results are cached, so an array that was not found is searched for again
         // on every call.
         if (result.length > 0) {
            cache.put(arrayId, result);
         }
         PduTargetUtils.logEnd(LOGGER, communicator.getRequestEnv(),
            startTime, "JS array: retrieving from PDU finished. Array: {0}",
            arrayId);
      } else {
         PduTargetUtils.log(LOGGER, communicator.getRequestEnv(),
            "JS array: retrieved from cache. Array: {0}", arrayId);
      }
      return result;
   }

   public void flush(PduJsArrayId arrayId) {
      cache.remove(arrayId);
   }

   private static String[] searchPduStringParameters(PduJsArrayId arrayId,
      PduHttpCommunicator communicator) throws FetchletException {
      final String pageBody = communicator.getPageContent(arrayId.getOnPage());
      final String result =
         StringUtils.searchStringForPattern(pageBody, arrayId.getArrayPattern());
      if (result == null) {
         return new String[0];
      } else {
         // The found substring is matched again, in full, against the same pattern to get group 1.
         // If it does not match entirely, an empty array is returned.
         final Matcher m = arrayId.getArrayPattern().matcher(result);
         if (m.matches()) {
            // The split is a plain split on commas. For example, group 1 "'a','b',3" gives three
            // elements, and the quotes stay on the elements.
            final String[] split = m.group(1).split(",");
            // A configured size of zero or less turns off the length check. Otherwise any other
            // element count is reported as an unsupported array.
            if (arrayId.getArraySize() > 0
               && split.length != arrayId.getArraySize()) {
               throw PduTargetUtils.createFetchletExc("UNSUPPORTED_JS_ARRAY",
                  communicator.getRequestEnv(),
                  arrayId.getArrayName(),
                  PduTargetUtils.getLogPduIdentifier(communicator
                     .getRequestEnv()),
                  arrayId.getOnPage().getPageAddress(),
                  result,
                  communicator.getRequestEnv().getProperty("dispatch.url"));
            }
            return split;
         } else {
            return new String[0];
         }
      }
   }
}
