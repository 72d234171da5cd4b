package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceQuery;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooKeeper;

/**
 * Communicates with the Zookeeper Instance that the current Service is Dependent
 * on. This class handles all the details for actual Zookeeper communication.
 *
 */
public class ZookeeperCommunicator
{
	private static Logger LOGGER = LogManager.getLogger(ZookeeperCommunicator.class.getName());
	
	/**
	 * Name of the characteristic that contain ZooKeeper Cluster name
	 */
	private static final String ZOOKEEPEE_CLUSTERNAME="zookeeperCluster";
	
	/**
	 * Root Registry Services Zookeeper Znode path.
	 */
	public static final String ROOT_REGISTRYSERVICE="/RegistryServices";
	/**
	 * Root For Events from the Registry.
	 */
	public static final String ROOT_RESOURCEINSTANCESEVENTS=ROOT_REGISTRYSERVICE+"/ResourceInstancesTenantEvents";
	/**
	 * Root for the Tenant specific information.
	 */
	public static final String ROOT_TENANTS=ROOT_REGISTRYSERVICE+"/TenantsServiceInstances";
	/**
	 * Root for the Tenant namespaces information
	 */
	public static final String ROOT_TENANTNAMESPACES=ROOT_REGISTRYSERVICE+"/TenantNamespaces";
	/**
	 * Prefix of the event znodes.
	 */
	public static final String EVENT_PREFIX="EVT-";
	
	/**
	 * Root where service and their family Tenant service instance counts are written to.
	 */
	public static final String ROOT_SERVICESUMMARY=ROOT_REGISTRYSERVICE+"/ServiceInstancesTenantSummary";
	
	/**
	 * Tenants resource assignments.
	 */
	public static final String ROOT_TENANTASSIGNMENTS=ROOT_REGISTRYSERVICE+"/TenantsResourceAssignments";
	
	
	/** Single instance of the Zookeeper Communicator */	
	private static ZookeeperCommunicator _instance=null;
	
	/**
	 * Creates a Zookeeper Communicator instance. Will be a singleton instance.
	 * 
	 * @return Singleton of the Zookeeper Communicator.
	 */
	public static synchronized ZookeeperCommunicator getInstance()
	{
		if (_instance==null) 
		{
			LOGGER.debug("Creating a Zookeeper Communicator");
			_instance = new ZookeeperCommunicator();
		}
		
		return _instance;
	}
	
	/**
	 * Shutdown the currently active communicator. Cleanup all
	 * resources.
	 */
	public static synchronized void shutdown()
	{
		if (_instance!=null)
		{
			_instance.shutdownCommunicator();
			// Clearing the singleton lets a later getInstance() build a new communicator with new
			// threads.
			_instance=null;
		}
	}
	
	/** 
	 * Dependency Instance for the Zookeeper that it will 
	 * be talking to
	 */
	protected volatile InstanceInfo dependencyZookeeper=null;
	
	/** 
	 * Returns the Zookeeper Dependency for the System
	 * 
	 * @return Zookeeper dependency that this module uses
	 */
	protected InstanceInfo getDependencyZookeeper()
	{
		return dependencyZookeeper;
	}
	
	/**
	 *  Set a dependency for the Zookeeper this service is be depedent on.
	 *  
	 * @param dependency Dependency instance that we will ask for
	 * 
	 * @return self
	 */
	protected ZookeeperCommunicator withDependencyZookeeper(InstanceInfo dependency)
	{
		this.dependencyZookeeper=dependency;
		LookupManager.getInstance().getDependencyTracker().ignore(dependencyZookeeper);
		return this;	
	}
	
	/**
	 * Set a dependency for the service this service will be dependent on.
	 *  
	 * @param zookeeperCluster Name of the Zookeeper Cluster we are trying to reach.
	 * 
	 * @return Self
	 */
	public ZookeeperCommunicator withZookeeperCluster(String zookeeperCluster)
	{
		
		if (zookeeperCluster != null)
		{
			// A new dependency is built only when the cluster name changes, so repeating the same
			// name is a no-op; a null name leaves the current dependency in place.
			if (getDependencyZookeeper()==null || 
			    !zookeeperCluster.equals(getDependencyZookeeper().getCharacteristic(ZOOKEEPEE_CLUSTERNAME)))
			{
				this.dependencyZookeeper=	InstanceInfo.Builder.newBuilder()
		   		.withServiceName("Zookeeper")
		   		.addCharacteristic(ZOOKEEPEE_CLUSTERNAME, zookeeperCluster)
		   		.build();
		   
				// The dependency tracker is told to ignore the ZooKeeper dependency, so it is not
				// tracked like ordinary service dependencies.
				LookupManager.getInstance().getDependencyTracker().ignore(dependencyZookeeper);
			}
		}
		
		return this;
	}
	
	/**
	 * Builder method to build a Zookeeper Communicator using 
	 * service instance dependency.
	 *  
	 * @param serviceInstance Service instance the Zookeeper Communicator will depend on 
	 * for its queries.
	 * 
	 * @return Zookeeper Communicator bounded to the service instance
	 */
	public static ZookeeperCommunicator withZookeeperQueryInstance(InstanceInfo serviceInstance)
	{
		return getInstance().withDependencyZookeeper(serviceInstance);				
	}
	
	/**
	 * Singleton Instance Zookeeper that is used for the connection with the Zookeeper.
	 */
	private volatile ZooKeeper zookeeperClient=null;
	
	/**
	 * Zookeeper session id negotiated from the 
	 * server
	 */
	private long zookeeperClientSessionId;
	
	/**
	 * What is the minimum tick time set on the zookeeper instances
	 * that are reporting to the registry. The session timeout negotiated
	 * with the zookeeper correpsonds to a multiple of this. 
	 * Use the minimum everywhere.
	 * 
	 */
	private int minTickTime=2000;
	
	/**
	 * Thread name that will keep Zookeeper alive
	 */
	
	private static final String ZOOKEEPER_KEEPALIVE="ZookeeperKeepAlive";
	
	/**
	 * Executor Service that will keep Zookeeper alive for the registered instance
	 * 
	 */
	private  ScheduledFuture<?> zookeeperKeepAlive;
	private ScheduledThreadPoolExecutor zookeeperKeepAliveExecutor;

	/**
	 * Thread name that will actually talk to the Zookeeper and update 
	 * or create the Zookeeper with the correct dependency endpoints.
	 */
	private static final String CHECK_ZOOKEEPER="CheckZookeeper";

	/**
	 * Executor Service that will update the Zookeeper with the appropriate instances.
	 */
	private  ScheduledFuture<?> checkZookeeper;	
	private ScheduledThreadPoolExecutor checkZookeeperExecutor;
	
	/**
	 * Remember the instance that is checking the Zookeeper, so that 
	 * in case we run into an issue, we can run it immediately.
	 */
	private CheckZookeeperInstance checkZookeeperInstance=null;
	
	private final AtomicBoolean forceRefresh=new AtomicBoolean(false);
	
	/**
	 * Instance to get the instances that match the Zookeeper's profile
	 * 
	 * @return List of Instances matching Zookeeper's profile
	 * 
	 * @throws Exception In case of issues with calling the lookup registry
	 */
	protected List<InstanceInfo> getZookeeperInstances() throws Exception
	{
		return LookupManager.getInstance().getLookupClient().lookup(new InstanceQuery(dependencyZookeeper));
	}
	
	/**
	 * Gets the endpoints for the Zookeeper that it should get.
	 * This is invoked every cycle that we need to get some information from the Zookeeper.
	 * 
	 * @return List of endpoints of the Zookeeper instances that are UP.
	 */
	private List<String> getZookeeperEndpoints()
	{
		// Returns null, not an empty list, when no dependency is configured; run() treats both the
		// same way.
		if (dependencyZookeeper==null) 
		{
			LOGGER.info("Did not configure Zookeeper Dependency Service Instance");
			LOGGER.info("Will skip all subsequent configuration");
			return null;
		}
		
		List<String> zookeepers= new ArrayList<String>();
		
		int i=0;
		// Starts at MAX_VALUE so any reported tickTime lowers it; minTickTime changes only if at
		// least one UP instance reports a parseable tickTime.
		int tickTime=Integer.MAX_VALUE;
		
		// Up to five lookup attempts, waiting 1000 ms after an empty result and 200 ms after a
		// lookup failure; returns as soon as any UP endpoint is found, otherwise an empty list,
		// or null if the thread is interrupted while waiting.
		while (i++<5)
		{
			try
			{
				List<InstanceInfo> instances=getZookeeperInstances();
				if (instances!=null &&  instances.size()>0)
				{
					for (InstanceInfo instance:instances)
					{
						if (instance.getStatus() == InstanceInfo.InstanceStatus.UP)
						{
							String tickTimeValue=instance.getCharacteristic("tickTime");
							if (tickTimeValue!=null)
							{
								try
								{
									// A non-numeric tickTime is logged and skipped; the instance's
									// endpoints are still used.
									if (Integer.parseInt(tickTimeValue)<tickTime)
									{
										tickTime=Integer.parseInt(tickTimeValue);
									}
								}
								catch (Throwable exception)
								{
									LOGGER.warn("Zookeeper instance {}, has bad tickTime specification {}",instance.getUuid(),instance.getCharacteristics());
								}
							}
							
							if (instance.getCanonicalEndpoints() != null)
							{
								for (String ce:instance.getCanonicalEndpoints())
								{
									// Canonical and virtual endpoints are merged without
									// duplicates, in first-seen order, which the comma-separated
									// connect string keeps.
									if (!zookeepers.contains(ce)) zookeepers.add(ce);
								}
							}
							
							if (instance.getVirtualEndpoints() != null)
							{
								for(String ve:instance.getVirtualEndpoints())
								{
									if (!zookeepers.contains(ve)) zookeepers.add(ve);
								}
							}
						}
					}				
				}
				
				if (zookeepers.size()>0) break;

				try 
				{				
					Thread.sleep(1000);
				}
				catch (InterruptedException exception)
				{
					Thread.currentThread().interrupt();
					return null;
				}
			}
			catch (Exception exception)
			{
				LOGGER.warn("Encountered exception while trying to get Zookeeper endpoints with message {}. Will wait for next cycle",exception.getMessage());
				LOGGER.trace("Encountered exception while trying to get Zookeeper endpoints",exception);
				
				try 
				{
					Thread.sleep(200);
				}
				catch (InterruptedException xexception)
				{
					Thread.currentThread().interrupt();
					return null;
				}
			}
		}

		if (tickTime<Integer.MAX_VALUE) this.minTickTime=tickTime;		
		
		LOGGER.debug("Available Zookeeper endpoints are {}",zookeepers);
		
		return zookeepers;
		
	}
	
	/**
	 * Constructor of the Zookeeper Communicator. It will start up a 
	 * thread to check if we are connected to Zookeeper properly.
	 * 
	 */
	protected ZookeeperCommunicator()
	{
		
		checkZookeeperExecutor=new ScheduledThreadPoolExecutor(1,
               new ThreadFactory() 
		{
		   @Override
		   public Thread newThread(Runnable r) 
		   {
		        Thread t=new Thread(r);
		        // Thread is a daemon so it does not keep the JVM alive; the name is read from
		        // InfoManager when the thread is created.
		        t.setName(CHECK_ZOOKEEPER+"-"+InfoManager.getInstance().getInfo().getServiceName());
		        t.setDaemon(true);
		        
		        return t;
		   }
         }
		);
		
		checkZookeeperInstance = new CheckZookeeperInstance();
		
		// First check after 3 seconds, then 30 seconds after each run ends; with a single thread,
		// checks never overlap.
		checkZookeeper=checkZookeeperExecutor.scheduleWithFixedDelay(
			checkZookeeperInstance,
			3,30,TimeUnit.SECONDS);
	}
	
	/**
	 * Shutdown the Communicator
	 */
	public void shutdownCommunicator()
	{
		LOGGER.info("Shutting down the Zookeeper Communicator for {}",InfoManager.getInstance().getInfo());

		shutdownZookeeper();

		if (checkZookeeperExecutor !=null)
		{
			// cancel the thread immediately;
			checkZookeeperExecutor.shutdownNow();
		}

		// shutdownNow has already interrupted a running check; cancelling the future also marks it
		// as done.
		if (checkZookeeper !=null) checkZookeeper.cancel(true);
	}

	public void shutdownZookeeper()
	{
		LOGGER.info("Shutting down the Zookeeper Threads for {}",InfoManager.getInstance().getInfo());

		if (zookeeperClient!=null)
		{
			LOGGER.debug("Shutting down the Zookeeper client");

			try
			{
				// let's shutdown the keepalive thread
				LOGGER.debug("Shutting down the Zookeeper Keepalive thread");

				if (zookeeperKeepAlive!=null){
					zookeeperKeepAlive.cancel(true);
					zookeeperKeepAlive=null;
				}

				if (zookeeperKeepAliveExecutor!=null) {
					zookeeperKeepAliveExecutor.shutdownNow();
					zookeeperKeepAliveExecutor=null;
				}

				// The field is cleared before close() so getZooKeeper() stops handing out the
				// closing client.
				ZooKeeper shutdown=zookeeperClient;
				zookeeperClient=null;
				shutdown.close();
			}
			catch (Exception exception)
			{
				LOGGER.warn("Could not shutdown the Zookeeper Client",exception);
			}
		}
	}

	/**
	 * Refresh Zookeeper.
	 */
	private void refreshZookeeper(List<String> endpoints, Watcher watcher)
	{
		LOGGER.warn("Refreshing the Zookeeper Client with endpoints {}",endpoints);

		// The old client and its keepalive are closed before the new one is built, so at most one
		// client is open at a time.
		shutdownZookeeper();
		
		try
		{
			StringBuffer sb=new StringBuffer();
			
			for (int i=0; i<endpoints.size();i++)
			{
				sb.append(endpoints.get(i));
				if (i+1<endpoints.size()) sb.append(",");
			}
					
			// Session timeout requested from ZooKeeper is four times the smallest tickTime
			// reported by UP instances, e.g. tickTime 2000 gives 8000 ms. With no tickTime
			// reported it stays at the default of 2000, so 8000 ms as well.
			zookeeperClient=new ZooKeeper(sb.toString(),minTickTime*4,watcher);
			zookeeperClientSessionId = zookeeperClient.getSessionId();
			
			LOGGER.info("Starting Zookeeper Client with session id {}", zookeeperClientSessionId);

			// This does not mean that we will really
			// be able to keep things going.
			// We will see how things go. 
			forceRefresh.set(false);
		}
		catch (Exception exception)
		{
			LOGGER.warn("Could not create a zookeeper client with message {}. Will wait for next time",exception.getMessage());
			LOGGER.trace("Could not create a zookeeper client", exception);
		}
		
	}

	/**
	 * Get the Zookeeper.
	 * 
	 * @throws DependencyServiceNotThereException in case there is an issue with 
	 * the Zookeeper itself.
	 * 
	 * @return ZooKeeper client that has been established.
	 * 
	 */
	public ZooKeeper getZooKeeper() throws DependencyServiceNotThereException
	{
		// Returns null without throwing when no dependency has been configured; throws only when a
		// dependency exists but no client is connected.
		if (zookeeperClient==null && dependencyZookeeper!=null) 
			{ 
				throw new DependencyServiceNotThereException(dependencyZookeeper); 
			}
		else
			return zookeeperClient;
	}
	
	public void reconnectIfRequired(KeeperException.Code code)
	{
		boolean ret=false;
		boolean runNow=false;
		switch (code)
		{
			case CONNECTIONLOSS:
			case SESSIONMOVED :
			case SYSTEMERROR :
				ret=true;
				break;
			case SESSIONEXPIRED:
				ret=true;
				runNow=true;
				break;
			default:
				ret=false;	
		}
		
		if (ret) 
		{
			forceRefresh.set(true);
			// Only an expired session triggers an immediate rebuild; the other recoverable codes
			// just set the flag and wait for the next 30 second check cycle.
			if (runNow && checkZookeeperInstance!=null) checkZookeeperInstance.run();
		}
	}
	
	public void requestReconnect()
	{
		forceRefresh.set(true);
	}
	
	/**
	 * Same set of recoverable codes as reconnectIfRequired, but this only classifies the code and
	 * changes no state.
	 */
	public static boolean shouldReconnect(KeeperException.Code code)
	{
		boolean ret=false;
		switch (code)
		{
			case CONNECTIONLOSS:
			case SESSIONMOVED :
			case SYSTEMERROR :
			case SESSIONEXPIRED:
				ret=true;
				break;
			default:
				ret=false;	
		}
		
		return ret;
	}
	
	
	/**
	 * Runnable that actually runs the check for the Zookeeper. This 
	 * must be done asynchronously from the call request
	 *  
	 *
	 */
	class CheckZookeeperInstance implements Runnable, Watcher
	{
		/** 
		 * Endpoints used at the last refresh
		 */
		private List<String> lastEndpoints=null;
		
		public CheckZookeeperInstance()
		{
			
		}
		
		public void process(WatchedEvent event)
		{
			LOGGER.debug("There is a connection event {}, {}",event.getType().toString(), event.getState().toString());
			if (event.getType() == Watcher.Event.EventType.None)
			{
				switch (event.getState())
				{
					case SyncConnected:
						LOGGER.debug("Zookeeper connection has been established");
						
						LOGGER.debug("Zookeeper negotiated timeout {}",zookeeperClient.getSessionTimeout());
						
						LOGGER.debug("Negotiated Session timeout is {} with minimal Tick Time {}",zookeeperClient.getSessionTimeout(),minTickTime);
						LOGGER.debug("Initializing the {} thread for dependency checking",ZOOKEEPER_KEEPALIVE+"-"+InfoManager.getInstance().getInfo().getServiceName());

						// if we previously we had any keepalives running, lets shut them down. 
						if (zookeeperKeepAlive!=null && !zookeeperKeepAlive.isDone())
						{
							zookeeperKeepAlive.cancel(true);
						}

						if (zookeeperKeepAliveExecutor != null && !zookeeperKeepAliveExecutor.isShutdown())
							zookeeperKeepAliveExecutor.shutdownNow();

						zookeeperKeepAliveExecutor=new ScheduledThreadPoolExecutor(1,new ThreadFactory() 
						{
							@Override
							public Thread newThread(Runnable r) 
							{
								 Thread t=new Thread(r);
								 t.setName(ZOOKEEPER_KEEPALIVE+"-"+InfoManager.getInstance().getInfo().getServiceName());
								 t.setDaemon(true);
								 return t;
							}
						});

						// The server may negotiate a different timeout than requested; a value of
						// 0 means none has been negotiated yet, so fall back to the requested
						// minTickTime*4.
						int threadTimeUnit=zookeeperClient.getSessionTimeout();
						if (threadTimeUnit==0) threadTimeUnit=minTickTime*4;

						// Run at half of the session timeout
						zookeeperKeepAlive=zookeeperKeepAliveExecutor.scheduleWithFixedDelay(new ZookeeperKeepAliveThread(zookeeperClient), 
								0, threadTimeUnit/2, TimeUnit.MILLISECONDS);
						
						break;
					case Disconnected:
						LOGGER.warn("The Zookeeper Communicator has been disconnected. Will reconnect in next refresh cycle.");
						forceRefresh.set(true);
						break;
					case Expired:
						LOGGER.warn("Zookeeper Client session has been expired. Will reconnect now.");
						forceRefresh.set(true);
						// Runs the check synchronously on the ZooKeeper event thread; run() is
						// synchronized, so this waits for any scheduled check already in progress.
						run();
						break;
					default:
						LOGGER.warn("Zookeeper Client session has not be established");
						break;
				}
			}			
		}
		
		@Override
		public synchronized void run()
		{
			LOGGER.debug("Running the Check Zookeeper Thread");
			
			try
			{
				List<String> endpoints = getZookeeperEndpoints();

				if (endpoints==null || endpoints.size()==0) 
				{
					LOGGER.debug("There were no Zookeeper endpoints to connect to. Will wait for the next time");
				}
				else
				{
					boolean shouldRefresh=false;

					// Check whether any endpoint is new since the last refresh
					if (lastEndpoints!=null && lastEndpoints.size()!=0)
					{
						for (String endpoint:endpoints)
							if (!lastEndpoints.contains(endpoint)) { shouldRefresh=true; break; }
					}
					else
					{
						// we have just started, or we have no last endpoints.
						shouldRefresh=true;
					}

					// Refresh 
					if (shouldRefresh || forceRefresh.get()) 
					{
						refreshZookeeper(endpoints,this);
						// refresh last endpoints
						lastEndpoints=endpoints;
					}
				}
			}
			catch (Throwable e)
			{
				// Catches everything so one failure does not end the fixed-delay schedule, which
				// would stop all later checks.
				LOGGER.info("Thread has encounter an error '{}' during exection. Will wait for the next cycle",e.getMessage());
			}			
		}
		
	}
	
	/**
	 * Runnable that does the keep Alive with Zookeeper.  
	 */
	class ZookeeperKeepAliveThread implements Runnable 
	{
		
		// Zookeeper client at the time of this object creation
		ZooKeeper keepAliveZookeeper=null;
		
		public ZookeeperKeepAliveThread(ZooKeeper keepAliveZookeeper)
		{
			this.keepAliveZookeeper=keepAliveZookeeper;
		}
		
		@Override
		public void  run()
		{
			try
			{
				LOGGER.debug("Running Zookeeper Keep-Alive Thread");
                 // Check if we are actually the UP service. If we are up, then we need to 
				 // ensure tha we still keep the connection alive with the Zookeeper. 
				InstanceInfo.InstanceStatus currentStatus = InfoManager.getInstance().getInfo().getStatus();
	            LOGGER.debug("Current Service Status is {}",currentStatus);
				// Pings only while this service reports UP; otherwise the session is left to time
				// out on its own.
				if (currentStatus==InstanceInfo.InstanceStatus.UP)
	            {
	            	LOGGER.debug("We need to keep alive Zookeeper");

	            	// fire some query to Zookeeper. Doesn't matter whether the query is satisfied or not.
	    			if (keepAliveZookeeper!=null)
	    			{
	    				try
	    				{
	    					// check the Root Node
	    					LOGGER.debug("Checking Root Node {}",keepAliveZookeeper.exists(ZookeeperCommunicator.ROOT_RESOURCEINSTANCESEVENTS, false));
	    				}
	    				catch (KeeperException exception)
	    				{
	    					LOGGER.warn("Could not keep alive Zookeeper with Keeper exception {}. Will attempt to recover",exception.getMessage());
							LOGGER.trace("Could not keep alive Zookeeper with Keeper exception",exception);	    					
	    				}
	    				catch (InterruptedException exception)
	    				{
	    					LOGGER.warn("Could not determine whether or not root znode is there. Will attempt to recover");
							LOGGER.trace("Could not determine whether or not root znode is there", exception);	    					
	    				}
	    				
	    			}
	    			else
	    			{
	    				LOGGER.warn("Zookeeper Keepalive Thread with NULL zookeeper client?");
	    			}            	
	            }
				else
				{
					LOGGER.debug("Current status is not UP, so, we do not need to keep Zookeeper alive");
				}
			}
			catch (Throwable e)
			{
				// Catching everything keeps the keepalive schedule running, since an uncaught
				// exception would cancel its future runs.
				LOGGER.error("Encounter an unknown error {}",e.getMessage());
			}		
		}
	}
}
