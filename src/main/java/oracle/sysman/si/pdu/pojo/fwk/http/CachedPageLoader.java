/*
 * Fetches device pages and runs commands over HTTP through the communicator's HttpExec, caching
 * page bodies by page id and retrying failures. getPage takes the plain or the password path
 * depending on the page's access kind. Both paths use the retry loops, which call execute and then
 * executeS. executeS builds the HTTP request and turns known failures into specific fetchlet
 * errors. The password path logs in before every try and logs out once at the end.
 */
package oracle.sysman.si.pdu.pojo.fwk.http;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.http.HttpExec;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecRequest;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecResponse;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

public class CachedPageLoader {

   private static final Logger LOGGER =
      LoggerFactory.getLogger(CachedPageLoader.class);

   private final Map<PduPageId, String> cache =
      new HashMap<PduPageId, String>();

   private final PduHttpCommunicator communicator;

   public CachedPageLoader(PduHttpCommunicator communicator) {
      this.communicator = communicator;
   }

   protected PduHttpCommunicator getCommunicator() {
      return communicator;
   }

   public final String getPage(PduPageId page) throws FetchletException {
      String result = cache.get(page);
      if (result == null) {
         PduTargetUtils.log(LOGGER, communicator.getRequestEnv(),
            "HTTP Command: retrieving page from PDU. Page: {0}", page);
         // If the access kind is neither of these two, or the retry count is below one, result
         // stays null. That null is returned and not cached, so the page is fetched again on the
         // next call.
         if (PduPageId.PageAccess.PASSWORD_PROTECTED.equals(page.getPageAccess())) {
            result = executeWithRetriesUsePassword(page.getPageAddress());
         } else if (PduPageId.PageAccess.PUBLIC.equals(page.getPageAccess())) {
            result = executeWithRetries(page.getPageAddress());
         }

         if (result != null) {
            cache.put(page, result);
         }
      } else {
         PduTargetUtils.log(LOGGER, communicator.getRequestEnv(),
            "HTTP Command: page retrieved from cache. Page: {0}", page);
      }
      return result;
   }

   /**
    * After this, the next getPage for this page fetches it again instead of using the cache.
    */
   public final void flush(PduPageId page) {
      cache.remove(page);
   }

   public String execute(PduHttpCommand command) throws FetchletException {
      return executeS(command, communicator.getRequestEnv(), communicator
         .getHttpExec());
   }

   static public String executeS(PduHttpCommand command,
      Properties requestEnv, HttpExec httpExec) throws FetchletException {
      try {
         long startTime =
            PduTargetUtils.log(LOGGER, requestEnv,
               "HTTP Command: retrieving from PDU. CMD: {0}", command);
         // For POST, the query string becomes the request body and the bare command is the URL.
         // For other methods the query is appended after "?", so command "/status" with query
         // "id=2" gives "/status?id=2". When the query is null, the bare command is used.
         final String postBody = PduHttpCommand.Method.POST.equals(command
            .getMethod()) ? command.getQueryString() : null;
         final String httpReq =
            PduHttpCommand.Method.POST.equals(command.getMethod()) ? command
               .getCommand() : command.getQueryString() == null ? command
               .getCommand() : command.getCommand() + "?"
               + command.getQueryString();
         final HttpExecRequest request =
            HttpExecRequest.fromDispatchUrl(requestEnv, httpReq, null,
               postBody);
         HttpExecResponse response = httpExec.exec(request, requestEnv);
         PduTargetUtils.logEnd(LOGGER, requestEnv, startTime,
            "HTTP Command: retrieving from PDU finished. CMD: {0}", command);
         return response.getBody();
      } catch (FetchletException fe) {
         // An unreachable error is wrapped again with its original cause and the dispatch URL.
         // Malformed dispatch URLs and unsupported models get their own messages. Any other error
         // is rethrown unchanged.
         if (PduTargetUtils.isPduUnreachableException(fe)) {
            throw PduTargetUtils.createFetchletExcExc("PDU_UNREACHABLE",
               requestEnv, fe.getCause(),
               PduTargetUtils.getLogPduIdentifier(requestEnv), requestEnv
                  .getProperty("dispatch.url"));
         }
         if (PduTargetUtils.isDispatchUrlMallformedException(fe)) {
            throw PduTargetUtils.createFetchletExcExc("INVALID_DISPATCH_URL",
               requestEnv, fe.getCause(), requestEnv
                  .getProperty("dispatch.url"));
         } else if (PduTargetUtils.isUnsupportedHwException(fe)) {
            throw PduTargetUtils.createFetchletExcExc("UNSUPPORTED_PDU_MODEL",
               requestEnv, fe, PduTargetUtils.getLogPduIdentifier(requestEnv),
               requestEnv
                  .getProperty("dispatch.url"));
         }
         throw fe;
      }
   }

   public final String executeWithRetries(PduHttpCommand command)
      throws FetchletException {
      // Tries are numbered from 1 up to the communicator's maximum, and a successful execute
      // returns at once. The final null is reached only when that maximum is below one, because a
      // failure on the last try is thrown.
      for (int i = 1; i <= communicator.getMaxNumberOfQueryRetries(); ++i) {
         PduTargetUtils.log(LOGGER, communicator.getRequestEnv(),
            "HTTP Command: retrieving from PDU, try {0} of {1}. CMD: {2}", i,
            communicator.getMaxNumberOfQueryRetries(), command);
         try {
            return execute(command);
         } catch (Exception e) {
            throwOrWaitForNextRetry(i, communicator, e, command);
         }
      }
      return null;
   }

   private static void throwOrWaitForNextRetry(final int i,
      final PduHttpCommunicator communicator, final Exception e,
      PduHttpCommand command) throws FetchletException {
      // The exception is thrown at once on the last try, for any exception that is not a
      // FetchletException (wrapped as an internal error), and for any fetchlet error that is not
      // an unreachable one. Only an unreachable error before the last try leads to a sleep and
      // another try. For example, with a maximum of 3, unreachable errors on tries 1 and 2 cause
      // two sleeps, and one on try 3 is thrown.
      if ((i == communicator.getMaxNumberOfQueryRetries())
         || !(e instanceof FetchletException)
         || !(PduTargetUtils.isPduUnreachableException((FetchletException) e))) {
         if (e instanceof FetchletException) {
            throw (FetchletException) e;
         } else {
            throw new FetchletException(
               FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, e
               .getMessage(), e);
         }
      } else {
         try {
            long sleepTime = communicator.getTimeBetweenQueryRetries();
            PduTargetUtils.log(LOGGER, communicator.getRequestEnv(),
               "HTTP Command: retrieving from PDU, try {0} of {1} failed,"
                  + " sleeping {2}. CMD: {3}", i, communicator
                  .getMaxNumberOfQueryRetries(), sleepTime, command);
            Thread.sleep(sleepTime);
         } catch (InterruptedException interruptedException) {
            throw new RuntimeException(interruptedException);
         }
      }
   }

   public final String executeWithRetriesUsePassword(final PduHttpCommand command)
      throws FetchletException {
      // The credentials are read once from the request environment and reused for every try.
      final HttpCredentials httpCredentials =
         PduTargetUtils.extractHttpCredentialsFromRequestEnv(communicator
            .getRequestEnv());
      final String username = httpCredentials.getUserName();
      final String password = httpCredentials.getPassword();
      try {
         for (int i = 1; i <= communicator.getMaxNumberOfQueryRetries(); ++i) {
            PduTargetUtils.log(LOGGER, communicator.getRequestEnv(),
               "HTTP Command: retrieving password protected from PDU,"
                  + " try {0} of {1}. CMD: {2}", i, communicator
                  .getMaxNumberOfQueryRetries(), command);
            try {
               // Login runs before each try. Only FetchletException is caught here, so any other
               // exception ends the loop without a retry, though the finally block still logs out.
               communicator.loginUser(username, password);
               return execute(command);
            } catch (FetchletException e) {
               throwOrWaitForNextRetry(i, communicator, e, command);
            }
         }
         return null;
      } finally {
         // Logout runs once, after success, failure or the end of the retries.
         communicator.logoutUser();
      }
   }

   public final String executeWithRetriesUsePasswordIfNeeded(
      final PduHttpCommand command) throws FetchletException {
      // The first attempt sends no credentials. It is repeated with a login only when the
      // communicator judges that the response requires one. An exception from the first attempt is
      // thrown without this second attempt.
      String responseBody = executeWithRetries(command);
      if (communicator.isLoginRequired(responseBody)) {
         responseBody = executeWithRetriesUsePassword(command);
      }
      return responseBody;
   }
}
