package oracle.sysman.si.pdu.pojo.impl.http;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecRequest;
import oracle.sysman.si.agent.utils.pojo.http.HttpExecResponse;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

/**
 * Cache for pages and executing commands.
 * All HTTP page requests to the PDU are done
 * through this cache and their results are
 * cached here.
 * 
 * One request that gets the whole page is
 * much better then requesting the page per specific
 * attribute.
 *
 */
public class CachedPageLoader {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(CachedPageLoader.class);

    /** Communicator we are stored in.*/
    private final PduCommunicator communicator;

    /** All pages cached. */
    private final Map<PduPageId, String> cache = new HashMap<PduPageId, String>();

    /**
     * Constructor.
     * @param communicator
     */
    public CachedPageLoader(final PduCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Returns the communicator we are stored in.
     * @return
     */
    protected PduCommunicator getCommunicator() {
        return communicator;
    }

    /**
     * Returns the page represented 
     * with the certain id
     * @param page
     * @return May be null
     * @throws FetchletException
     */
    public final String getPage(final PduPageId page) throws FetchletException {
        // A null page is never cached, so a failed or skipped fetch is tried again on the next
        // call.
        String result = cache.get(page);

        if (result == null) {
            PduTargetUtils.log(LOGGER,
                               this.communicator.getRequestEnv(),
                               "HTTP Command: retrieving page from PDU. Page: {0}",
                               page);

            // A page access that is neither PASSWORD_PROTECTED nor PUBLIC makes no request, leaves
            // the result null and caches nothing.
            if (PduPageId.PageAccess.PASSWORD_PROTECTED.equals(page.getPageAccess())) {
                result = executeWithRetriesUsePassword(page.getPageAddress());
            } else if (PduPageId.PageAccess.PUBLIC.equals(page.getPageAccess())) {
                result = executeWithRetries(page.getPageAddress());
            }
            // executeWithRetries and executeWithRetriesUsePassword return null when the configured
            // number of tries is zero or less.
            if (result != null) {
                cache.put(page, result);
            }
        } else {
            PduTargetUtils.log(LOGGER,
                               this.communicator.getRequestEnv(),
                               "HTTP Command: page retrieved from cache. Page: {0}",
                               page);

        }

        return result;

    }

    /**
     * Returns the page represented 
     * with the certain id as-is,
     * without login and retries.
     * @param page
     * @return
     * @throws FetchletException
     */
    public final String getPageRaw(final PduPageId page) throws FetchletException {
        // This shares one cache with getPage, so a raw body stored here is later served to getPage
        // for the same id, and the reverse.
        String result = cache.get(page);

        if (result == null) {
            PduTargetUtils.log(LOGGER,
                               this.communicator.getRequestEnv(),
                               "HTTP Command: retrieving page raw from PDU. Page: {0}",
                               page);

            result = execute(page.getPageAddress());

            // Unlike getPage, the result is cached without a null check; a null body stays in the
            // map but is read back as a miss.
            cache.put(page, result);

        } else {
            PduTargetUtils.log(LOGGER,
                               this.communicator.getRequestEnv(),
                               "HTTP Command: page raw retrieved from cache. Page: {0}",
                               page);

        }

        return result;

    }

    /**
     * Makes sure that the page is removed from cache
     * and it will be re-created when needed.
     * Used for refresh.
     * @param page Id of the page to flush
     */
    public final void flush(PduPageId page) {

        cache.remove(page);
    }

    /**
     * Executes the command in the
     * PDU once, without login.
     *
     * @param command
     * @return The body of the response
     * @throws FetchletException
     */
    public String execute(final PduCommand command) throws FetchletException {
        // known failures of the HTTP exec are rethrown as
        // specific exceptions keeping the original cause
        try {

            long startTime = PduTargetUtils.log(LOGGER,
                                                this.communicator.getRequestEnv(),
                                                "HTTP Command: retrieving from PDU. CMD: {0}",
                                                command);

            // For POST the query string goes in the body and the URL is the bare command; for GET
            // it is appended after '?', e.g. command "status.htm" with query "a=1" gives
            // "status.htm?a=1".
            String postBody = PduCommand.Method.POST.equals(command.getMethod()) ? command.getQueryString()
                                                                                : null;
            String httpReq = PduCommand.Method.POST.equals(command.getMethod()) ? command.getCommand()
                                                                               : command.getQueryString() == null ? command.getCommand()
                                                                                                                 : command.getCommand() + "?" + command.getQueryString();

            HttpExecRequest request = HttpExecRequest.fromDispatchUrl(this.communicator.getRequestEnv(),
                                                                      httpReq,
                                                                      null,
                                                                      postBody);

            HttpExecResponse response =
                    communicator.getDriver()
                            .getHttpExec()
                            .exec(request,
                                  this.communicator
                                          .getRequestEnv());

            PduTargetUtils.logEnd(LOGGER,
                                  this.communicator.getRequestEnv(),
                                  startTime,
                                  "HTTP Command: retrieving from PDU finished. CMD: {0}",
                                  command);

            return response.getBody();
        } catch (FetchletException fe) {
            // error in the connection to the target
            if (PduTargetUtils.isPduUnreachableException(fe)) {
                // Unreachable and malformed dispatch URL errors keep only the cause of the
                // original exception, while the unsupported model error wraps the whole exception.
                throw PduTargetUtils.createFetchletExcExc("PDU_UNREACHABLE",
                                                          this.communicator.getRequestEnv(),
                                                          fe.getCause(),
                                                          PduTargetUtils.getLogPduIdentifier(this.communicator.getRequestEnv()),
                                                          this.communicator.getRequestEnv().getProperty("dispatch.url"));
            }

            // error with the dispatch URL
            if (PduTargetUtils.isDispatchUrlMallformedException(fe)) {
                throw PduTargetUtils.createFetchletExcExc("INVALID_DISPATCH_URL",
                                                          this.communicator.getRequestEnv(),
                                                          fe.getCause(),
                                                          this.communicator.getRequestEnv().getProperty("dispatch.url"));
            }

            if (PduTargetUtils.isUnsupportedHwException(fe)) {

                throw PduTargetUtils.createFetchletExcExc("UNSUPPORTED_PDU_MODEL",
                                                          this.communicator.getRequestEnv(),
                                                          fe,
                                                          PduTargetUtils.getLogPduIdentifier(this.communicator.getRequestEnv()),
                                                          this.communicator.getRequestEnv().getProperty("dispatch.url"));
            }
            // some other FetchletException, rethrow
            throw fe;
        }
    }

    /**
     * Executes the command in the
     * PDU, retrying it while the PDU
     * is unreachable.
     *
     * @param command May be a Login Protected one or not
     * @return the response, or null if no try was made
     * @throws FetchletException
     */
    public final String executeWithRetries(PduCommand command) throws FetchletException {
        int tryNo = 1;
        // The loop bound is read again on every pass; with a maximum of zero or less no try is
        // made and null is returned.
        for (; tryNo <= this.communicator.getDriver().getMaxNumberOfQueryRetries(); tryNo++) {
            PduTargetUtils.log(LOGGER,
                               this.communicator.getRequestEnv(),
                               "HTTP Command: retrieving from PDU, try {0} of {1}. CMD: {2}",
                               tryNo,
                               this.communicator.getDriver().getMaxNumberOfQueryRetries(),
                               command);
            try {

                return execute(command);
            } catch (Exception e) {
                // Every exception is caught here, including runtime ones, so that the helper
                // decides whether to retry or to rethrow.
                throwOrWaitForNextRetry(tryNo, this.communicator, e, command);
            }
        }

        return null;
    }

    /**
     * Either throws the passed exception, or waits for the next retry period
     * 
     * To be called only from within a catch block
     * @param tryNo
     * @param communicator
     * @param e
     * @param command
     * @throws FetchletException
     */
    private static void throwOrWaitForNextRetry(int tryNo,
            final PduCommunicator communicator, Exception e,
            final PduCommand command)
        throws FetchletException {
        // A retry happens only for a FetchletException that means the PDU is unreachable, and only
        // before the last try; anything else, or the last failure, is thrown at once.
        if (tryNo == communicator.getDriver().getMaxNumberOfQueryRetries() ||
                !(e instanceof FetchletException) ||
                !PduTargetUtils.isPduUnreachableException((FetchletException)e)) {
            // Exceptions that are not FetchletExceptions are wrapped as INTERNAL_EXCEPTION with
            // the original as cause.
            if (e instanceof FetchletException) {
                throw (FetchletException)e;
            } else {

                throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                            e.getMessage(),
                                            e);
            }
        } else {
            try {
                long sleepTime =
                        communicator.getDriver().getTimeBetweenQueryRetries();

                PduTargetUtils.log(LOGGER,
                                   communicator.getRequestEnv(),
                                   "HTTP Command: retrieving from PDU, try {0} of {1} failed, sleeping {2}. CMD: {3}",
                                   tryNo,
                                   communicator.getDriver().getMaxNumberOfQueryRetries(),
                                   sleepTime,
                                   command);

                // With a maximum of 3 tries and 2000 ms between them, a PDU that stays unreachable
                // costs two sleeps, 4000 ms, before the third failure is thrown.
                Thread.sleep(sleepTime);

            } catch (InterruptedException interruptedException) {
                // The interrupt ends the retries with an unchecked exception, and the interrupted
                // flag of the thread is not set again.
                throw new RuntimeException(interruptedException);
            }

        }
    }

    /**
     * Executes the command in the
     * PDU, tries it with the credentials retrieved
     * from Console.
     *
     * @param command May be a Login Protected one or not
     * @return The response body, or null if no try was made
     */
    public final String executeWithRetriesUsePassword(final PduCommand command) throws FetchletException {
        String result = null;
        String username = communicator.getRequestEnv()
                .getProperty("bean.cred.http.http.username");
        String password = communicator.getRequestEnv()
                .getProperty("bean.cred.http.http.password");

        int tryNum = 1;

        try {
            for (; tryNum <= this.communicator.getDriver().getMaxNumberOfQueryRetries(); tryNum++) {
                PduTargetUtils.log(LOGGER,
                                   this.communicator.getRequestEnv(),
                                   "HTTP Command: retrieving password protected from PDU, try {0} of {1}. CMD: {2}",
                                   tryNum,
                                   this.communicator.getDriver().getMaxNumberOfQueryRetries(),
                                   command);
                try {
                    // Login runs again on every try, inside the retry block, so a login that fails
                    // as unreachable is retried in the same way as the command.
                    this.communicator.loginUser(username,
                                                password);

                    result = execute(command);

                    return result;
                } catch (FetchletException fe) {
                    // Only FetchletExceptions are caught here; a runtime exception from login or
                    // execute goes straight out through the finally block.
                    throwOrWaitForNextRetry(tryNum, this.communicator, fe, command);
                }
            }

        } finally {
            // Logout always runs, also after a successful return or a thrown exception; an
            // exception from logout replaces any exception already being thrown.
            this.communicator.logoutUser();

        }

        return null;
    }

    /**
     * Executes the command in the
     * PDU (with retries) and, if the
     * response asks for login, tries 
     * it with the login credentials retrieved
     * from Console.
     *
     * @param command May be Login Protected or not
     * @return The response body
     */
    public final String executeWithRetriesUsePasswordIfNeeded(final PduCommand command) throws FetchletException {
        // The response may be null when no try was made; isLoginRequired is documented to accept
        // null.
        String statusResponse = executeWithRetries(command);

        // if the response page is login page
        // try using password
        if (this.communicator.getDriver()
                .isLoginRequired(statusResponse)) {

            // This is a second full series of tries, so the worst case is twice the configured
            // tries and waits.
            statusResponse =
                    executeWithRetriesUsePassword(command);
        }

        return statusResponse;
    }
}
