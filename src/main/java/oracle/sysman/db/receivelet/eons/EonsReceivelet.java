/*
 * Manages EonsMetric objects for the agent and runs them on the agent's Executor. init must run
 * first, because it stores the callbacks, factory and executor, creates the metric vector and
 * creates both config properties. addMetric appends a metric unless its push descriptor is
 * disabled. removeMetric, removeTarget and deinit never take entries out of the vector; they only
 * call markMetricDeleted on matching entries that are still active. start submits metrics not yet
 * started, and refreshState forwards refresh requests by target; both do nothing when
 * disableEonsRcvlet is true. setOnsBooter lazily builds one proxy booter from the port of the
 * first metric that calls it and installs it on ONSFactory. All shared state is guarded by
 * eonsRcvletLock.
 */
package oracle.sysman.db.receivelet.eons;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;

import oracle.eons.ONSFactory;
import oracle.eons.TierDiscoveryInfo;
import oracle.eons.config.EonsBooter;
import oracle.eons.config.ProxyTdiBuilder;
import oracle.eons.config.TdiBuilderFactory;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.agent.receivelet.Receivelet;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletCallbacks;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletException;

public class EonsReceivelet implements Receivelet
{
  /**
   * Used as the tier id of the proxy TierDiscoveryInfo built in setOnsBooter.
   */
  public static final String RECEIVELET_ID    = "CRSeOns";
  public static final String ECID             = "ECID";
  public static final String AGENT_HOST_NAME  = "AGENT_HOST_NAME";
  public static final String AGENT_UNIQUEID   = "AGENT_UNIQUEID";
  
  public static final int REFRESH_SUCCEEDED = 0;
  public static final int REFRESH_DEFERRED = 1;
  public static final int REFRESH_FAILED = 2;
  
  /**
   * Set in init from the agent's arguments; executorFactory is the Executor that start hands each
   * newly added metric to.
   */
  ReceiveletCallbacks         recvletCallbacks;
  CollectionFactory           resultFactory;
  private Executor            executorFactory;
  
  /**
   * An EonsBooter with a fixed configuration: getConfig returns the TierDiscoveryInfo passed to
   * the constructor, and getBridgeConfig always returns null.
   */
  private static class ProxyEonsBooter implements EonsBooter {
    
    private TierDiscoveryInfo tdi;
    
    private ProxyEonsBooter(TierDiscoveryInfo tdi) {
      this.tdi = tdi;
    }
    
    public TierDiscoveryInfo getConfig() {
      return tdi;
    }
    
    public TierDiscoveryInfo getBridgeConfig() {
      return null;
    }
    
  }
  
  /**
   * Null until the first successful pass through setOnsBooter; after that it is never reassigned
   * by this class, so every later metric shares the first booter.
   */
  private EonsBooter booter = null;
  /**
   * Created in init, so every method that walks it needs init to have run first. Entries are only
   * appended, in add order, and are never removed, so deleted metrics stay here but are marked
   * inactive.
   */
  private Vector<EonsMetric>  eonsMetricVector;
  /**
   * Counts accepted metrics and is passed to the factory as the new metric's number before the
   * increment. Example: A is accepted and gets 0 (count becomes 1); B has its push descriptor
   * disabled, gets 1 and is dropped (count stays 1); C then also gets 1.
   */
  private int metricCount=0;
  static Logger logger;
  /**
   * Guards booter, eonsMetricVector, metricCount and the config property fields. Java monitors are
   * reentrant, so start and refreshState may call getDisableEonsRcvlet while already holding it.
   */
  private Object eonsRcvletLock = new Object();

  
  /**
   * Created in init with a default of false; when true, start and refreshState return without
   * touching any metric.
   */
  private ConfigProperty<Boolean> disableEonsRcvlet;

  
  /**
   * Created in init with null as its default.
   */
  private ConfigProperty<String>   cAgentStateDir;


  
  /**
   * Resolves the class logger once per class load; if the name lookup throws
   * ClassNotFoundException, the fallback asks for the logger by the class literal instead.
   */
  static
  {
    try
    {
      logger = LoggerFactory.getLogger(Class.forName(EonsReceivelet.class.getName()));
      if( logger.isDebugEnabled() )
      {
        logger.debug("CRSeOns Found logger for class"+Class.forName(EonsReceivelet.class.getName()).toString() + " logger is " + logger.toString()); 
      }   	  
    }
    catch (ClassNotFoundException cle)
    {
      logger =  (Logger)LoggerFactory.getLogger(EonsReceivelet.class);
    }
   
  }

  /**
   * Replaces the property object under the lock; init calls it, and getDisableEonsRcvlet needs it
   * to have run.
   */
  public void setDisableEonsRcvlet() {

    synchronized (eonsRcvletLock) {
      this.disableEonsRcvlet = Config.newBooleanProperty("disableEonsRcvlet", false);
   }
  }
  
  /**
   * Replaces the property object under the lock; init calls it.
   */
  public void setAgentStateDir() {
    synchronized (eonsRcvletLock) {
      this.cAgentStateDir = Config.newStringProperty("agentStateDir", null);
    }
  }
 
  /**
   * Reads the current value under the same lock that guards the writers; it needs
   * setDisableEonsRcvlet to have run, since the field is null before that.
   */
  public boolean getDisableEonsRcvlet() {

    boolean returnValue;
    synchronized (eonsRcvletLock ) {
      returnValue = this.disableEonsRcvlet.get();
    }
    return returnValue;
  }
  
  /**
   * Reads without taking the lock and needs setAgentStateDir to have run first.
   */
  public String getAgentStateDir() {
    return this.cAgentStateDir.get();
  }
  
  /**
   * Builds the process booter from this metric's port only if none exists yet, so later metrics
   * with a different port do not change it. Any exception, including one from getEonsPort or the
   * builder, is logged with its stack and rethrown as an INTERNAL_EXCEPTION with no cause
   * attached.
   */
  public void setOnsBooter(EonsMetric metricObject) throws ReceiveletException {
    int eonsPort;
    if (logger.isDebugEnabled()) {
      logger.debug("CRSeOns:EonsMetric.setOnsBooter:begin  for metric" + metricObject.toString());
    }
    try {
      synchronized (eonsRcvletLock) {
        if (logger.isDebugEnabled()) {
          logger.debug("CRSeOns:EonsMetric.setOnsBooter:Checking if EonsBooter is initialized for metric " + metricObject.toString());
        }
        // Check and create under one lock, so two metrics calling at the same time still build a
        // single booter.
        if (booter == null) {
          eonsPort = metricObject.getEonsPort();
          if (logger.isDebugEnabled()) {
            logger.debug("CRSeOns:EonsMetric.setOnsBooter:Creating the ProxyEonsBooter for port " + eonsPort + " for metric " +  metricObject.toString());
          }
          final ProxyTdiBuilder tdiBuilder = TdiBuilderFactory.createProxyTdiBuilder();
          tdiBuilder.setTierId(EonsReceivelet.RECEIVELET_ID);
          tdiBuilder.setPort(eonsPort);
          // booter is assigned before ONSFactory.setEonsBooter runs; if that call throws, later
          // calls see a non-null booter and do not try again. If build throws, booter stays null
          // and the next call retries.
          booter = new ProxyEonsBooter(tdiBuilder.build());
          ONSFactory.setEonsBooter(booter);
        }
      }
      if (logger.isDebugEnabled()) {
        logger.debug("CRSeOns:EonsMetric.setOnsBooter:Successfully initialized the ProxyEonsBooter for metric " + metricObject.toString());
      }
    } catch (Exception e) {
      logger.error("CRSeOns:EonsMetric.setOnsBooter:Failed to Initialize the ProxyEonsBooter for metric " + metricObject.toString(),e);
      throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,"CRSeOns:EonsMetric.setOnsBooter:Failed to Initialize the ProxyEonsBooter for CRSeOns for metric " + metricObject.toString(), null);          
    }
  }

  /*
   * 
   * @see
   * oracle.sysman.emSDK.agent.receivelet.Receivelet#init(oracle.sysman.emSDK
   * .agent.receivelet.ReceiveletCallbacks,
   * oracle.sysman.emSDK.agent.datacollection.CollectionFactory, java.util.Properties,
   * java.util.concurrent.Executor)
   */
  @Override
  public void init(ReceiveletCallbacks callbacks, CollectionFactory factory,
      Properties environment, Executor executor) throws ReceiveletException
  {
    // Every call replaces the callbacks, factory, executor and config properties and starts an
    // empty metric vector, so metrics added before a repeated init are no longer tracked.
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("CRSeOns:EonsReceivelet.init:Initializing the eons receivelet class");
      }
      recvletCallbacks = callbacks;
      resultFactory = factory;
      executorFactory = executor;
      eonsMetricVector = new Vector<EonsMetric>();
      setDisableEonsRcvlet();
      setAgentStateDir();
      if (logger.isDebugEnabled()) {
        logger.debug("CRSeOns:EonsReceivelet.init:Succesfully initialized the eons receivelet class");
      }
    } catch (Exception e) {
      logger.error("CRSeOns:EonsReceivelet.init:Failed to Initialize the eons receivelet class",e);
      throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,
          "CRSeOns:EonsReceivelet.init:Failed to initialize the CRSeOns", null);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emSDK.agent.receivelet.Receivelet#addMetric(oracle.sysman.emSDK.
   * agent.TargetID, java.lang.String, java.util.Properties,
   * java.util.ArrayList, java.util.Map)
   */
  @Override
  public void addMetric(TargetID targetId, String metricName, Properties pushProperties,
      ArrayList<Fetchlet.ColumnDesc> columns, Map<String, Credential> credentials)
      throws ReceiveletException {
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("CRSeOns:EonsReceivelet.addMetric:Adding metric " + metricName + " for "
            + targetId.getTypeName() + " target " + targetId.getName());
      }
      // Metric creation, the count read and increment, and the append all happen under one lock,
      // so concurrent adds cannot get the same number from a stale count.
      synchronized (eonsRcvletLock) {
        EonsMetric tempMetric = EonsMetricFactory.getEonsMetric(this, metricName, targetId,
            pushProperties, columns,this.metricCount );
        // Only metrics whose push descriptor is not disabled are kept and counted; the others are
        // dropped here and never run.
        if (!tempMetric.getDisablePushDescriptor()) {
          this.metricCount++;
          if (logger.isDebugEnabled()) {
            logger.debug("CRSeOns:EonsReceivelet.addMetric:Successfully created EonsMetric object "
                + metricName + " for " + targetId.getTypeName() + " target "
                + targetId.getName());
          }
          eonsMetricVector.add(tempMetric);
          if (logger.isDebugEnabled()) {
            logger
                .debug("CRSeOns:EonsReceivelet.addMetric:Adding EonsMetric object to eonsMetricVector for "
                    + metricName
                    + " for "
                    + targetId.getTypeName()
                    + " target "
                    + targetId.getName());
          }
          if (logger.isDebugEnabled()) {
            logger.debug("CRSeOns:EonsReceivelet.addMetric:Successfully added metric "
                + metricName + " for " + targetId.getTypeName() + " target "
                + targetId.getName());
          }
        } else {
          // The rejected metric is not stored anywhere, so clearing the local leaves it
          // unreachable from this class.
          tempMetric = null;
          if (logger.isDebugEnabled()) {
            logger
                .debug("CRSeOns:EonsReceivelet.addMetric: Not enabling the eons rcvlet for this metric as disablePushDescriptor is false in metric properties "
                    + metricName
                    + " for "
                    + targetId.getTypeName()
                    + " target "
                    + targetId.getName());
          }
        }
      }
    } catch (Exception e) {
      logger.error("CRSeOns:EonsReceivelet.addMetric:Failed to add Metric " + metricName + " for "
          + targetId.getTypeName() + " target " + targetId.getName(), e);
      throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,
          "CRSeOns::Failed to add Metric " + metricName + " for " + targetId.getTypeName()
              + " target " + targetId.getName(), null);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emSDK.agent.receivelet.Receivelet#removeMetric(oracle.sysman.
   * emSDK.agent.TargetID, java.lang.String)
   */
  @Override
  public void removeMetric(TargetID targetId, String metricName)
      throws ReceiveletException {
    try {
      if (logger.isDebugEnabled()) {
        logger.debug("CRSeOns:EonsReceivelet.removeMetric:removing metric " + metricName + " for "
            + targetId.getTypeName() + " target " + targetId.getName());
      }
      synchronized (eonsRcvletLock) {

        // All writes to the vector happen under this lock, so the enumeration sees no concurrent
        // changes while it runs.
        Enumeration<EonsMetric> en = eonsMetricVector.elements();
        EonsMetric tempMetric;
        
        /* Iterate over the entire metric vector */
        while (en.hasMoreElements()) {

          // Every entry matching both the metric name and the target is marked, not just the first
          // one, so duplicates are all deleted. A call with no match does nothing and does not
          // throw.
          tempMetric = en.nextElement();
          if (tempMetric == null) {
            if (logger.isTraceEnabled()) {
              logger.trace("CRSeOns:EonsReceivelet.removeMetric:Metric to be deleted does not exist");
            }
            continue;
          } else {
            /* call the mark metric as deleted for the changed metric */
            if ((tempMetric.getMetricName() != null) && (tempMetric.getMetricName().equals(metricName))
                && (tempMetric.getTargetId() != null) && (tempMetric.getTargetId().equals(targetId))) {
              // Entries that are already inactive are skipped, so markMetricDeleted is called only
              // on metrics that are still active.
              if (!tempMetric.isMetricInActive()) {
                tempMetric.markMetricDeleted();
                if (logger.isDebugEnabled()) {
                  logger.debug("CRSeOns:EonsReceivelet.removeMetric:Successfully  deleted metric "
                      + metricName + " for " + targetId.getTypeName() + " target "
                      + targetId.getName());
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      logger.error("CRSeOns:EonsReceivelet.removeMetric:Failed to delete Metric " + metricName + " for "
          + targetId.getTypeName() + " target " + targetId.getName(), e);
      throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,
          "CRSeOns:EonsReceivelet.removeMetric:Failed to delete Metric " + metricName + " for "
              + targetId.getTypeName() + " target " + targetId.getName(), null);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * oracle.sysman.emSDK.agent.receivelet.Receivelet#removeTarget(oracle.sysman.emSDK
   * .agent.TargetID)
   */
  @Override
  public void removeTarget(TargetID targetId) throws ReceiveletException {
    if (logger.isDebugEnabled()) {
      logger.debug("CRSeOns:EonsReceivelet.removeTarget:removing target " + targetId.getTypeName()  + " target " + targetId.getName());
    }
    try {
      synchronized (eonsRcvletLock) {
        // Same walk as removeMetric, but the match is on target alone, so every active metric of
        // the target is marked in a single pass.
        Enumeration<EonsMetric> en = eonsMetricVector.elements();
        EonsMetric tempMetric;
        /* Iterate over the entire metric vector and call markMetric as deleted for this
         * metric
         */
        while (en.hasMoreElements()) {

          tempMetric = en.nextElement();
          if ((tempMetric == null))  {
            continue;
          } else {
            /* call the mark metric as deleted for the changed metric */
            if ((tempMetric.getTargetId() != null) && tempMetric.getTargetId().equals(targetId)) {
              // Inactive metrics are skipped, so removing a target twice marks nothing the second
              // time.
              if (!tempMetric.isMetricInActive()) {

                tempMetric.markMetricDeleted();

                if (logger.isDebugEnabled()) {
                  logger.debug("CRSeOns:EonsReceivelet.removeTarget:Successfully deleted metric "
                      + tempMetric.getMetricName() + " for "
                      + targetId.getTypeName() + " target " + targetId.getName());
                }
              }
            }
          }
        }
      }
    } catch (Exception e) {
      logger.error("CRSeOns:EonsReceivelet.removeTarget:Failed to delete target " + targetId.getTypeName()
          + " target " + targetId.getName(), e);
      throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,
          "CRSeOns:EonsReceivelet.removeTarget:Failed to delete target " + targetId.getTypeName()
              + " target " + targetId.getName(), null);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emSDK.agent.receivelet.Receivelet#start()
   */
  @Override
  public void start() throws ReceiveletException {

    if (logger.isDebugEnabled()) {
      logger.debug("CRSeOns:EonsReceivelet.start:Starting receivelet ");
    }
    try {

      synchronized (eonsRcvletLock) {
        // When disabled, the method returns from inside the lock without submitting anything; the
        // outer "Started" debug line is then not logged.
        if (getDisableEonsRcvlet()) {
          logger.warn("CRSeOns:EonsReceivelet.start:Not Starting EonsReceivelet Eons Rcvlet is disabled by disableEonsRcvlet=true, skipping subscription for all eonsMetrics");
          return;
        }
        Enumeration<EonsMetric> en = eonsMetricVector.elements();
        while (en.hasMoreElements()) {
          EonsMetric tempMetric = null;
          try {
            // The try sits inside the loop, so a failure on one metric, such as the executor
            // rejecting it, is logged and the loop goes on to the next. The exception itself is
            // not logged.
            tempMetric = en.nextElement();
            if (tempMetric == null) {
              if (logger.isTraceEnabled()) {
                logger.trace("CRSeOns:EonsReceivelet.start:Metric to be run does not exist");
              }
              continue;
            } else if (tempMetric.isMetricStarted()) {
              if (logger.isDebugEnabled()) {
                logger
                    .debug("CRSeOns:EonsReceivelet.start:Metric, " + tempMetric.toString()
                        + " is not newly added, already started, skipping to next metric");
              }
              continue;
            } else {
              // since the metric is newly added, run it
              if (logger.isDebugEnabled()) {
                logger.debug("CRSeOns:EonsReceivelet.start:Starting newly added metric Metric " + tempMetric.toString());
              }
              // The metric runs on the agent's executor rather than on this thread. Submission
              // happens while the lock is held.
              executorFactory.execute(tempMetric);
            }
          } catch (Exception e) {
            if (tempMetric != null) {
              logger.error("CRSeOns:EonsReceivelet.start:Failed to start receivelet thread for metric "
                  + tempMetric.toString());
            } else {
              logger.error("CRSeOns:EonsReceivelet.start:Failed to start receivelet , failed to get the hash Key for metrics ");
            }
            continue;
          }
        }
      }
      if (logger.isDebugEnabled()) {
        logger.debug("CRSeOns:EonsReceivelet.start:Started receivelet ");
      }
    } catch (Exception e) {
      logger.error("CRSeOns:EonsReceivelet.start:Failed during start of receivelet ", e);
      throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,
          "CRSeOns:EonsReceivelet.start:Failed during start of receivelet", null);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.emSDK.agent.receivelet.Receivelet#deinit()
   */
  @Override
  public void deinit() throws ReceiveletException {
    if (logger.isDebugEnabled()) {
      logger.debug("CRSeOns:EonsReceivelet.deinit:begin() ");
    }
    try {
       /* Get the global metric table lock */
       synchronized (eonsRcvletLock) {
         if (logger.isDebugEnabled()) {
           logger.debug("CRSeOns:EonsReceivelet.deinit:Marking the undeleted metrics as deleted");
         }
      // Every metric still active is marked deleted; the vector, metricCount and booter are left
      // as they are.
      Enumeration<EonsMetric> en = eonsMetricVector.elements(); 
      EonsMetric tempEonsMetric;
      while (en.hasMoreElements()) {
        tempEonsMetric = en.nextElement();
        if (tempEonsMetric != null) {
          if (!tempEonsMetric.isMetricInActive()) {
            tempEonsMetric.markMetricDeleted();
          }
        }
      }
  
    }
    if (logger.isDebugEnabled()) {
      logger.debug("CRSeOns:EonsReceivelet.deinit:successfully deinited ");
    }
  } catch (Exception e) {
    // The caught exception is not logged or attached, only the fixed message.
    logger.error("CRSeOns:EonsReceivelet.deinit:Failed to deinit");
    throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION, "CRSeOns:EonsReceivelet.deinit:Failed to deinit", null);
  }
}

/*
 * (non-Javadoc)
 * 
 * @see oracle.sysman.emSDK.agent.receivelet.Receivelet#composite(oracle.sysman.emSDK
 * .agent.TargetID, oracle.sysman.emSDK.agent.TargetID, java.lang.String)
 */
@Override
public void composite(TargetID parentId, TargetID childId, String association)
    throws ReceiveletException {

}

/**
 * For each active metric whose target equals targetId, forwards the same targetId and discardTime
 * to that metric's refreshState. A failure on one metric is logged and skipped; a failure outside
 * the loop is rethrown as an INTERNAL_EXCEPTION.
 */
@Override
public void refreshState(TargetID targetId, long discardTime)
    throws ReceiveletException {
  if (logger.isDebugEnabled()) 
  {
    logger.debug("CRSeOns:EonsReceivelet.refreshState:begin for metrics of target " + targetId.getTypeName() + " target "
      + targetId.getName());
  }
  try {
    // global table lock
    synchronized (eonsRcvletLock) {
      // Same disable switch as start; returning here leaves every metric unrefreshed.
      if (getDisableEonsRcvlet()) {
        logger.warn("CRSeOns:EonsReceivelet.refreshState:Not refreshState for EonsReceivelet as EonsRcvlet is disabled by disableEonsRcvlet=true, skipping refreshState for all eonsMetrics");
        return;
      }
      Enumeration<EonsMetric> en = eonsMetricVector.elements();
      while (en.hasMoreElements()) {
        EonsMetric tempEonsMetric = null;
        try {
          // The clauses just below select only metrics that are not inactive and whose non-null
          // target equals targetId; all other metrics are skipped with a trace message.
          tempEonsMetric = en.nextElement();
          if (tempEonsMetric == null) {
            logger.warn("CRSeOns:EonsReceivelet.refreshState:Metric Object to be refreshState does not exist");
            continue;
          } else {
            // Refresh the state of metrics of that
            // target
            if ((!tempEonsMetric.isMetricInActive()) && (tempEonsMetric.getTargetId() != null)
                && ((tempEonsMetric.getTargetId() == null)
                || tempEonsMetric.getTargetId().equals(targetId))) {
              if (logger.isDebugEnabled()) {
                logger.debug("CRSeOns:EonsReceivelet.refreshState:refreshState for Metric "
                    + tempEonsMetric.toString());
              }
              // Called while eonsRcvletLock is held, so adds and removals wait until every
              // matching metric has finished its refresh.
              tempEonsMetric.refreshState(targetId, discardTime);
            } else {
              if (logger.isTraceEnabled()) {
                logger.trace("CRSeOns:EonsReceivelet.refreshState:skipping refresh of Metric, "
                    + tempEonsMetric.toString()
                    + " will not refreshState for this metric, skipping to next");
              }
              continue;
            }
          }
        } catch (Exception e) {
          // Logged without the stack, and the loop continues, so one failing metric does not stop
          // the others from being refreshed.
          if (tempEonsMetric != null) {
            logger.error("CRSeOns:EonsReceivelet.refreshState:Failed to refreshState for metric "
                + tempEonsMetric.toString());
          } else {
            logger.error("CRSeOns:EonsReceivelet.refreshState:Failed to refreshState , failed to get the hash Key for metric");
          }
          continue;
        }
      }
    }
    if (logger.isDebugEnabled()) {
      logger.debug("CRSeOns:EonsReceivelet.refreshState:refreshState completed ");
    }
  } catch (Exception e) {
    logger.error("CRSeOns:EonsReceivelet.refreshState:Failed during refreshState of receivelet ", e);
    throw new ReceiveletException(ReceiveletException.ReceiveletExceptionType.INTERNAL_EXCEPTION,
        "CRSeOns::EonsReceivelet.refreshState:Failed during refreshState of receivelet", null);
  }
}

}
