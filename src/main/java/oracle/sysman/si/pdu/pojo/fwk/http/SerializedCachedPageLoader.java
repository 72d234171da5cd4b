package oracle.sysman.si.pdu.pojo.fwk.http;

import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.http.HttpExec;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

public class SerializedCachedPageLoader extends CachedPageLoader {

  private static final Logger LOGGER = LoggerFactory.getLogger(SerializedCachedPageLoader.class);

  private static final WeakValueHashMap<String, Lock> LOCKS = new WeakValueHashMap<>();

  public SerializedCachedPageLoader(PduHttpCommunicator communicator) {
    super(communicator);
  }


  /**
   * Execute request to load page for PduHttpCommand
   *
   * @param command - command
   * @return - String with page contents
   * @throws FetchletException - Thrown on HTTP communication related issues
   */
  @Override
  public String execute(PduHttpCommand command) throws FetchletException {
    return executeSynchonizedS(command, getCommunicator().getRequestEnv(), getCommunicator().getHttpExec());
  }

  /**
   * Method to get the lock synchronized per PDU, i.e. it multiplexes the lock for every PDU
   * 
   * @param command - command to execute
   * @param requestEnv request environment
   * @param httpExec - object used for low level HTTP communication
   * @return string with the loaded page contents
   * @throws FetchletException - Thrown on HTTP communication related issues
   */
  public static String executeSynchonizedS(PduHttpCommand command, Properties requestEnv, HttpExec httpExec)
      throws FetchletException {
    long startTime = PduTargetUtils
        .log(LOGGER, requestEnv, "HTTP Command: serializing retrieving from PDU. CMD: {0}", command);

    Lock lock = null;

    // first get the lock
    synchronized (LOCKS) {
      String dispatchUrl = requestEnv.getProperty("dispatch.url");
      if (dispatchUrl == null || dispatchUrl.isEmpty()) {
        throw PduTargetUtils.createFetchletExc("INVALID_DISPATCH_URL", requestEnv, dispatchUrl);
      }

      lock = LOCKS.get(dispatchUrl);
      if (lock == null) {
        lock = new ReentrantLock();
        LOCKS.put(dispatchUrl, lock);
      }
    }

    // wait for the lock - w/o synchronization block
    try {
      PduTargetUtils.log(LOGGER, requestEnv, "HTTP Command: serializing retrieving from PDU, waiting for lock open. CMD: {0}", command);
      lock.lockInterruptibly();
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }

    // execute the retrieving
    try {
      return executeS(command, requestEnv, httpExec);
    } finally {
      lock.unlock();

      PduTargetUtils.logEnd(LOGGER, requestEnv, startTime, "HTTP Command: serializing retrieving from PDU, lock released. CMD: {0}", command);
    }
  }
}
