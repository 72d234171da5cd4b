package oracle.sysman.si.pdu.pojo.fwk.http;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.http.HttpExec;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicator;

public interface PduHttpCommunicator extends PduCommunicator {
  /**
   * Get page content
   *
   * @param page - page identifier
   * @return contents of the pageFile
   */
  String getPageContent(PduPageId page) throws FetchletException;

  /**
   * Get array from a page.
   * <p/>
   * This method gets (if not cached) contents of given page and then parses it to get the array specified in
   * arrayId object
   *
   * @param arrayId identifier of array to be parsed
   * @return array of strings
   * @throws FetchletException Thrown in case of HTTP related problems or parsing problems
   */
  String[] getJsArray(PduJsArrayId arrayId) throws FetchletException;

  /**
   * Login user so HTTP page loading can be done
   *
   * @param user              - user name
   * @param pass              - user password
   * @throws FetchletException Exception that might be thrown
   */
  void loginUser(String user, String pass) throws FetchletException;

  /**
   * Logout previously logged in user
   *
   * @throws FetchletException Exception in case of HTTP issue
   */
  void logoutUser() throws FetchletException;

  /**
   * Is login required for given command
   *
   * @param cmdString - command URL
   * @return true in case login is required
   */
  boolean isLoginRequired(String cmdString);

  /**
   * Get maximum number of retries to execute HTTP query
   *
   * @return maximum number of query executions
   */
  int getMaxNumberOfQueryRetries();

  /**
   * time between query retries.
   *
   * @return time in seconds to sleep between consequent retries
   */
  int getTimeBetweenQueryRetries();

  /**
   * Get HttpExec instance used for communication with the PDU
   *
   * @return HttpExec instance used for communication with the PDU
   */
  HttpExec getHttpExec();

}
