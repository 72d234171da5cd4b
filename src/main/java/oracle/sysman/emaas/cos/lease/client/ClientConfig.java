package oracle.sysman.emaas.cos.lease.client;

import oracle.sysman.emaas.cos.lease.LeasingClientDefaults;
import oracle.sysman.emaas.cos.lease.client.algorithms.ResourceOwnership;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.RestServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseManagerServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseServerProxyImpl;
import oracle.sysman.emaas.cos.lease.vo.Time;

/**
 * Holds customized user defined parameters for leasing framework.
 */
public class ClientConfig {

	/** The leasing attempts. */
	private int leaseAttempts = LeasingClientDefaults.RESOURCE_ACQUISITION_MAX_ATTEMPTS;
	
	/** The delay between each lease attempt. defaults to {@link LeasingClientDefaults#RESOURCE_ACQUISITION_WAIT_TIME_MS}*/
	private long delayBetweenEachLeaseAttempt = LeasingClientDefaults.RESOURCE_ACQUISITION_WAIT_TIME_MS;
	
	/** The ownership algorithm. defaults to {@link LeasingClientDefaults#OWNERSHIP_ALGORITHM}*/
	private final ResourceOwnership ownershipAlgorithm;
	
	/** The server proxy. */
	private final LeaseServerProxy serverProxy;
	
	/** The session expiry time. defaults to {@link LeasingClientDefaults#SESSION_EXPIRY_TIME_S}*/
	private final Time sessionExpiryTime;
	
	/**
	 * Flag to indicate if {@link oracle.sysman.emaas.cos.lease.vo.Owner} should be uniquely identified by HOSTNAME. UUID will be generated per JVM if flag is set false
	 */
	private boolean generateOwnerIdPerHost;

	/**
	 * Instantiates a new client config.
	 */
	public ClientConfig() {
		// The no-arg chain ends with the default session expiry and ownership algorithm; only
		// attempts, delay and owner-id mode can be changed afterwards.
		this(new LeaseManagerServiceInvoker());
	}

	/**
	 * Instantiates a new client config.
	 *
	 * @param serverProxy the server proxy
	 */
	public ClientConfig(RestServiceInvoker serverProxy) {
		this(new LeaseServerProxyImpl(serverProxy), LeasingClientDefaults.SESSION_EXPIRY_TIME_S);
	}

	/**
	 * Instantiates a new client config.
	 *
	 * @param serverProxy the server proxy
	 * @param sessionExpiryTime the session expiry time
	 */
	public ClientConfig(LeaseServerProxy serverProxy, Time sessionExpiryTime) {
		// Picks up the shared default ownership algorithm from LeasingClientDefaults.
		this(serverProxy, LeasingClientDefaults.OWNERSHIP_ALGORITHM, sessionExpiryTime);
	}

	/**
	 * Instantiates a new client config.
	 *
	 * @param serverProxy the server proxy
	 * @param ownershipAlgorithm the ownership algorithm
	 * @param sessionExpiryTime the session expiry time
	 */
	public ClientConfig(LeaseServerProxy serverProxy, ResourceOwnership ownershipAlgorithm, Time sessionExpiryTime) {
		// No null checks are made here; the proxy, algorithm and expiry are stored as given and
		// stay fixed for the life of the config.
		this.ownershipAlgorithm = ownershipAlgorithm;
		this.sessionExpiryTime = sessionExpiryTime;
		this.serverProxy = serverProxy;
	}

	/**
	 * Gets the delay between each attempt.
	 *
	 * @return the delay between each attempt
	 */
	public long getDelayBetweenEachAttempt() {
		return this.delayBetweenEachLeaseAttempt;
	}

	/**
	 * Sets the delay between each lease attempt.
	 *
	 * @param delayBetweenEachLeaseAttempt the delay between each lease attempt
	 */
	public void setDelayBetweenEachLeaseAttempt(long delayBetweenEachLeaseAttempt) {
		// The value is taken as milliseconds, matching the default
		// RESOURCE_ACQUISITION_WAIT_TIME_MS, and is not range checked.
		this.delayBetweenEachLeaseAttempt = delayBetweenEachLeaseAttempt;
	}

	/**
	 * Gets the ownership algorithm.
	 *
	 * @return the ownership algorithm
	 */
	public ResourceOwnership getOwnershipAlgorithm() {
		return ownershipAlgorithm;
	}

	/**
	 * Gets the lease attempts.
	 *
	 * @return the lease attempts
	 */
	public int getLeaseAttempts() {
		return leaseAttempts;
	}

	/**
	 * Sets the lease attempts.
	 *
	 * @param leaseAttempts the new lease attempts
	 */
	public void setLeaseAttempts(int leaseAttempts) {
		// Not validated, so zero or a negative count is stored as given.
		this.leaseAttempts = leaseAttempts;
	}

	/**
	 * Gets the server proxy.
	 *
	 * @return the server proxy
	 */
	public LeaseServerProxy getServerProxy() {
		return serverProxy;
	}

	/**
	 * Gets the session expiry time.
	 *
	 * @return the session expiry time
	 */
	public Time getSessionExpiryTime() {
		return sessionExpiryTime;
	}

	/**
	 * Checks if is generate owner id per host.
	 *
	 * @return if {@link oracle.sysman.emaas.cos.lease.vo.Owner} is uniquely identified by HOSTNAME
	 */
	public boolean isGenerateOwnerIdPerHost() {
		return generateOwnerIdPerHost;
	}

	/**
	 * Sets the generate owner id per host.
	 *
	 * @param generateOwnerIdPerHost the new generate owner id per host
	 */
	public void setGenerateOwnerIdPerHost(boolean generateOwnerIdPerHost) {
		// Defaults to false, which means an owner id per JVM; LeasingClient.build turns it on.
		this.generateOwnerIdPerHost = generateOwnerIdPerHost;
	}

}
