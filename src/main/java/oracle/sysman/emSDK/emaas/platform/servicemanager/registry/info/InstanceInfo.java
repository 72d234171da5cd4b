/*
 * Holds the registry record for one service instance. The record covers its identity (uuid, name,
 * version, environment), endpoints and links, status, characteristics, data types, vital checks,
 * dependency data, and timestamps and counters used for picking instances. Records come from the
 * nested Builder, which assigns a random uuid or copies another record, then checks the name in
 * build() and turns on the timestamp delay. matches(), equalsForQuery() and hashCodeForQuery()
 * compare a stored record against a partly filled query record. Mutators such as setStatus, the
 * characteristics setters, setOutOfServiceCausedBy with lists and setVitalStatus go through
 * updateLastTimeStamp, which keeps timestamps distinct, counts updates and notifies registered
 * observers under the object lock.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency.DependencyTracker.DependencyType;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Strore the information about an instance of a service for example their url, status,
 * characteristics and so on
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class InstanceInfo {
	/**
	 * Well-known characteristic keys; supportsDesignee reads the shard key by the same literal
	 * string rather than through this constant.
	 */
	public static final String CHARACTERISTIC_SHARDNAME = "applicationshard.name";
	public static final String CHARACTERISTIC_NAMESPACE = "tenant.namespace";
	public static final String CHARACTERISTIC_INSTALLATION_TIME = "installation.time";

	private static Logger LOGGER = LogManager.getLogger(InstanceInfo.class.getName());

	/**
	 * Per-thread switch that starts false on every thread. When true, build() and setServiceName
	 * accept names that fail checkInvalidServiceName, and checkValidations stops flagging a null
	 * name (but still flags a non-null invalid one). Because it is a ThreadLocal, a value set on a
	 * pooled thread stays until it is set again on that thread.
	 */
	private static ThreadLocal<Boolean> SUPPRESS_SERVICENAME_CHECK = new ThreadLocal<Boolean>(){
		@Override
		public Boolean initialValue()
		{
			return false;
		}
	};
	public static void setSuppressServiceNameCheck (boolean suppress) {SUPPRESS_SERVICENAME_CHECK.set(suppress);}

	/**
	 * Produces "/uuid/name/version", for example "/abc/svc/1.0"; null parts print as "null".
	 */
	@Override
    public String toString () {return "/" + uuid + "/" + serviceName + "/" + version;}


	private String serviceName;

	/**
	 * When non-null, equals and hashCode rely only on this; once cleanForDependencies nulls it,
	 * both fall back to the query-field comparison.
	 */
	private String uuid = null;

	private String version;

	/**
	 * The with* builder methods and setters store the caller's list itself, so later adds go into
	 * that list; cleanForDependencies sets both lists to null.
	 */
	private List<String> virtualEndpoints = new ArrayList<>();
	private List<String> canonicalEndpoints = new ArrayList<>();

	private List<Link> links = new ArrayList<>();

	/**
	 * Written only by Builder.withStatus, setStatus (synchronized) and cleanForDependencies;
	 * getStatus may report a different value under a suppression.
	 */
	private volatile InstanceStatus status;

	private boolean quarantined = false;

	/**
	 * Stores the characteristics of the instance. Characteristics can be used to group the
	 * nodes to determine it's behavior later on. For example if an instance exports data
	 * for different customers than it might make sense for a client to choose only the
	 * instance needed.
	 */
	private Map<String, String> characteristics = new ConcurrentHashMap<>();

	/** Store data types exported by the service. **/
	private List<String> dataTypes = new ArrayList<>();

	/**
	 * Stays null until addDependency or setDependencies runs; addDependency allocates this and the
	 * two maps below together.
	 */
	private List<InstanceInfo> dependencies;

	/**
	 * Keyed by dependency key; setDependencyType writes into this map and dependencyCallerInfo
	 * directly, so both must already exist.
	 */
	private Map<String, DependencyType> dependencyTypes;
	private Map<String, String> dependencyCallerInfo;
	private DependencyTracking dependencyTracking;
	/** List of dependency cycles, each cycle list contains the names of the
	 * dependencies that form the cycle
	 */
	private List<List<String>> dependencyCycles;
	/**
	 * Stores services, resources and other reasons that could be causal to this service
	 * being down. Each field may have multiple elements
	 * <ul>
	 * <li>otherReasons - Any relevant messages describing unavailability</li>
	 * <li>resources - list of NonServiceResource instances that are causal to this service's unavailability</li>
	 * <li>services - list of InstanceInfo instances that are causal to this service's unavailability</li>
	 * </ul>
	 */
	private OutOfServiceCausedBy outOfServiceCausedBy = null;

	/** list of soft dependencies which are currently not availabe **/
	private List<String> missingSoftDependencies = null;

	/** Stores the designation for a tenant that uses the service. Allows us to pick
	 *  service instances dedicate to a particular tenant.
	 **/
	private volatile List<Designee> designees = new ArrayList<>();

	/**
	 * One entry per named check; setVitalStatus updates entries in place by name, and
	 * matches/equalsForQuery compare entries by name.
	 */
	private volatile List<VitalStatus> vitalsStatus = new ArrayList<>();

	private String canonicalUrl;
	/**
	 * it is used to determine the score which in turn determines the priority between instances based on set of rules.
	 */
	private Float score = 0.0f;

	/**
	 * it is used to determine the last recent time of first unsuccessful response of an instance.
	 */
	private volatile long accessTimesStamp;

	/**
	 * it is used to determine the number of times an instance is used.
	 */
	private volatile long numberOfRequest;

	/**
	 * Stamped by markErrorTimestamp with the current time; its getter is hidden from JSON.
	 */
	private volatile long markedErrorTimestamp;

	/**
	 * if an instance is marked dirty, it is will not will serve data and
	 * be removed from service
	 */
	private Boolean dirty = false;

	/**
	 * Copied in Builder.clone through LeaseInfo's own builder so the copy does not share it.
	 */
	private volatile LeaseInfo leaseInfo;

	/**
	 * field denoting timestamp when instance was last updated
	 */
	private volatile Long lastUpdatedTimestamp = System.currentTimeMillis();

	/**
	 * last timestamp when the dirty field was updated
	 */
	private volatile Long lastDirtyTimestamp = System.currentTimeMillis();

	/**
	 * denotes number of times update was initiated on this info.
	 * should match the instance's internal updateCounte
	 */
	private volatile Long updateCounter = 0L;

	/**
	 * Flag to explicitly mark this InstanceInfo instance as one belonging to an internal InfoManager
	 * implementation
	 */
	@JsonIgnore
	private volatile boolean infoManagerInstance = false;

	/**
	 * Stores the Environment where the service will have to be deployed.
	 */
    private String environment = null;

	/**
	 * Groups the causes of unavailability. Its equals ignores order so that
	 * setOutOfServiceCausedBy can tell a real change from the same causes listed in a new order.
	 */
	public static class OutOfServiceCausedBy {


		/**
		 * Every instance placed here through setServices has been stripped by
		 * cleanForDependencies.
		 */
		private List<InstanceInfo> services;
		private List<NonServiceResource> resources;
		private List<String> otherReasons;

		/**
		 * Compares services by matches() with equal sizes, and resources and otherReasons as sets,
		 * so order and duplicates do not matter: reasons ["a","b"] equal ["b","a"], and ["a","a"]
		 * equals ["a"].
		 */
		@Override
		public boolean equals (Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (!(obj instanceof OutOfServiceCausedBy))
				return false;
			OutOfServiceCausedBy that = (OutOfServiceCausedBy)obj;
			// check agnostic of order of services
			if(services==null || that.services == null) {
				if(services != that.services) return false;
			} else {
				// Each service here must match some service there, with the other side's entry
				// used as the query in matches().
				if(services.size()!=that.services.size()) return false;
				for(InstanceInfo i1 : services) {
					boolean exists = false;
					for(InstanceInfo i2 : that.services) {
						if(i1.matches(i2)){
							exists = true;
							break;
						}
					}
					if(!exists) return false;
				}
			}

			// The same reference, including both null, passes; otherwise a null on either side or
			// differing sets fails.
			if((resources!=that.resources) && (resources==null || that.resources==null
					|| !new HashSet<>(resources).equals(new HashSet<>(that.resources))))
				return false;
			if((otherReasons!=that.otherReasons) && (otherReasons == null || that.otherReasons == null
					|| !new HashSet<>(otherReasons).equals(new HashSet<>(that.otherReasons))))
				return false;
			return true;
		}

		/**
		 * Yields sections such as "services:[svc/1.0] otherReasons:[x] " with a trailing space,
		 * and an empty string when every list is null or empty.
		 */
		@Override
		public String toString () {
			StringBuilder sb = new StringBuilder();
			if(services!=null && !services.isEmpty()) {
				sb.append("services:[");
				for(int i = 0; i<services.size(); i++){
					sb.append(services.get(i).getServiceName()).append("/").append(services.get(i).getVersion());
					if(i!=services.size()-1) sb.append(",");
				}
				sb.append("] ");
			}
			if(resources!=null && !resources.isEmpty()) {
				sb.append("resources:[");
				for(int i = 0; i<resources.size(); i++){
					// Domain is followed directly by the keys, with no separator.
					sb.append(resources.get(i).getDomain()).append(resources.get(i).getKeys());
					if(i!=resources.size()-1) sb.append(",");
				}
				sb.append("] ");
			}
			if(otherReasons!=null && !otherReasons.isEmpty()) {
				sb.append("otherReasons:[");
				for(int i = 0; i<otherReasons.size(); i++){
					sb.append(otherReasons.get(i));
					if(i!=otherReasons.size()-1) sb.append(",");
				}
				sb.append("] ");
			}
			return sb.toString();
		}
		/**
		 * default constructor
		 */
		public OutOfServiceCausedBy () {
		}

		/**
		 * @param services
		 * @param resources
		 * @param otherReasons
		 */
		public OutOfServiceCausedBy (List<InstanceInfo> services, List<NonServiceResource> resources, List<String> otherReasons) {
			// setServices runs last and strips the given InstanceInfo objects in place, so the
			// caller's objects lose their uuid, status and other fields.
			setOtherReasons(otherReasons);
			setResources(resources);
			setServices(services);
		}
		/**
		 * @return the services
		 */
		public List<InstanceInfo> getServices () {
			return services;
		}

		/**
		 * @param services the services to set
		 */
		public void setServices (List<InstanceInfo> services) {
			// Entries must be non-null, since each is stripped in place before the list is stored.
			if(services!=null){
				for(InstanceInfo i : services){
					i.cleanForDependencies();
				}
			}
			this.services = services;
		}

		/**
		 * Deep copy: reasons are copied into a new list, resources are cloned one by one, and
		 * services are rebuilt through Builder.clone, then stripped again by setServices.
		 */
		@Override
		public OutOfServiceCausedBy clone(){
			OutOfServiceCausedBy o = new OutOfServiceCausedBy();
			if(getOtherReasons()!=null) o.setOtherReasons(new ArrayList<>(getOtherReasons()));
			if(getResources()!=null) {
				List<NonServiceResource> ons = new ArrayList<>();
				for(NonServiceResource ns : getResources()){
					ons.add(NonServiceResource.clone(ns));
				}
				o.setResources(ons);
			}
			if(getServices()!=null) {
				List<InstanceInfo> ois = new ArrayList<>();
				for(InstanceInfo i : getServices()){
					ois.add(Builder.newBuilder().clone(i).build());
				}
				o.setServices(ois);
			}
			return o;
		}
		/**
		 * @return the resources
		 */
		public List<NonServiceResource> getResources () {
			return resources;
		}

		/**
		 * @param resources the resources to set
		 */
		public void setResources (List<NonServiceResource> resources){
			this.resources = resources;
		}

		/**
		 * @return the other reasons
		 */
		public List<String> getOtherReasons () {
			return otherReasons;
		}

		/**
		 * @param otherReasons the messages to set
		 */
		public void setOtherReasons (List<String> otherReasons){
			this.otherReasons = otherReasons;
		}
	}

	/**
	 * Record states; toEnum maps free text onto them.
	 */
	public enum InstanceStatus {UP, DOWN, STARTING, OUT_OF_SERVICE, LEASE_EXPIRED, DEREGISTERED, UNKNOWN;
	/**
	 * Case-insensitive lookup that never throws: "up" gives UP, while null or "foo" gives UNKNOWN.
	 * This differs from valueOf, which the parameter Builder uses.
	 */
	public static InstanceStatus toEnum(String s) {
		for (InstanceStatus e : values()) {
			if (e.name().equalsIgnoreCase(s)) {
				return e;
			}
		}
		return UNKNOWN;
	}
	}

	/**
	 * Utility methods to handle Map updates.
	 * @param map
	 * @param key
	 * @param value
	 */
	private static <K,V> void safeMapPut(Map<K,V> map, K key, V value){
		if(map==null || key==null){
			LOGGER.warn("Skipping invalid Map operation {}:{}:{}", map, key, value);
		}else if(value==null){
			LOGGER.warn("Removing Entry {}:{}", key, map.remove(key));
		}else{
			map.put(key, value);
		}
	}

	/**
	 * Wraps a single record that build() returns as is, not as a copy, so calling the builder
	 * again after build() changes the built record.
	 */
	public static final class Builder {
		private InstanceInfo result;

		/**
		 * Reached through newBuilder; the uuid is two random longs seeded from System.nanoTime and
		 * formatted as a UUID string.
		 */
		private Builder() {
			result = new InstanceInfo();
			Random random = new Random(System.nanoTime());
			result.uuid = new UUID(random.nextLong(), random.nextLong()).toString();
		}

		/**
		 * Adopts the given record itself rather than copying it, and fills in a uuid only if it
		 * has none.
		 */
		public Builder(InstanceInfo instanceInfo){
			result = instanceInfo;
			if(result.getUuid()==null){
				Random random = new Random(System.nanoTime());
				result.uuid = new UUID(random.nextLong(), random.nextLong()).toString();
			}
		}
		/**
		 * Copies another record into the current one, overwriting scalars (uuid included, even
		 * when null) and appending list contents onto the lists already here. Order matters.
		 * setDirty stamps now before the source dirty timestamp overwrites it. setStatus and
		 * addCharacteristics call updateLastTimeStamp before the source's lastUpdatedTimestamp and
		 * updateCounter overwrite theirs. Observers are added last, so the copy's own updates do
		 * not notify them.
		 */
		public Builder clone(InstanceInfo info){
			result.setServiceName(info.getServiceName());
			result.setVersion(info.getVersion());
			result.setUuid(info.getUuid());
			if(info.getOutOfServiceCausedBy()!=null) result.setOutOfServiceCausedBy(info.getOutOfServiceCausedBy().clone());
			if(info.getMissingSoftDependencies()!=null) result.setMissingSoftDependencies(new ArrayList<>(info.getMissingSoftDependencies()));
			if(info.getLeaseInfo()!=null) result.setLeaseInfo(LeaseInfo.Builder.newBuilder().clone(info.getLeaseInfo()).build());
			result.setAccessTimesStamp(info.getAccessTimesStamp());
			result.setNumberOfRequest(info.getNumberOfRequest());
			// Reads through getStatus, so a DEREGISTERED source may arrive as DOWN while that
			// suppression is active.
			if(info.getStatus()!=null) result.setStatus(InstanceStatus.toEnum(info.getStatus().toString()));
			if(info.isDirty()!=null) result.setDirty(new Boolean(info.isDirty().booleanValue()));
			result.setEnvironment(info.getEnvironment());
			if(info.getScore()!=null) result.setScore(new Float(info.getScore().floatValue()));
			if(info.getLastDirtyTimestamp()!=null) result.setLastDirtyTimestamp(new Long(info.getLastDirtyTimestamp().longValue()));
			// Boxed into a Long only to pass to the long setter.
			result.setMarkedErrorTimestamp(new Long(info.getMarkErrorTimestamp()));
			result.setCanonicalUrl(info.getCanonicalUrl());
			// getDesignees returns null under the DESIGNEES suppression, and then no designees are
			// copied.
			if(info.getDesignees()!=null) {
				List<Designee> clonedDesignees = new ArrayList<Designee>();
				for(Designee d : info.getDesignees()){
					clonedDesignees.add(d.clone());
				}
				result.getDesignees().addAll(clonedDesignees);
			}
			if(info.getCanonicalEndpoints()!=null) result.getCanonicalEndpoints().addAll(info.getCanonicalEndpoints());
			if(info.getVirtualEndpoints()!=null) result.getVirtualEndpoints().addAll(info.getVirtualEndpoints());
			if(info.getDataTypes()!=null) result.getDataTypes().addAll(info.getDataTypes());
			if(info.getLinks()!=null) {
				List<Link> clonedLinks = new ArrayList<Link>();
				for(Link l : info.getLinks()){
					clonedLinks.add(l.clone());
				}
				result.getLinks().addAll(clonedLinks);
			}
			if(info.getVitalsStatus()!=null){
				List<VitalStatus> clonedStatus = new ArrayList<VitalStatus>();
				for(VitalStatus vs : info.getVitalsStatus()) {
					clonedStatus.add(vs.clone());
				}
				result.getVitalsStatus().addAll(clonedStatus);
			}
			if(info.getCharacteristics()!=null){
				result.addCharacteristics(info.getCharacteristics());
			}
			if(info.getLastUpdatedTimestamp()!=null) result.setLastUpdatedTimestamp(new Long(info.getLastUpdatedTimestamp().longValue()));
			if(info.getUpdateCounter()!=null) result.setUpdateCounter(new Long(info.getUpdateCounter().longValue()));
			// The observer objects are shared, not cloned, so they will also receive the copy's
			// later updates.
			if(info.observers!=null) result.observers.addAll(info.observers);
			// DependencyTracking.clone shares its flags map with the source.
			if(info.dependencyTracking!=null) result.setDependencyTracking(info.dependencyTracking.clone());
			return this;
		}
		/**
		 * Builds a record from a multi-valued parameter map, such as request parameters. Keys are
		 * case-insensitive, single-valued fields take the first element, empty or null arrays and
		 * unknown keys are skipped, and no uuid is generated unless one is supplied. Status must
		 * be an exact enum name, because valueOf throws IllegalArgumentException otherwise.
		 */
		public Builder(Map<String, String[]> parameters) {
			result = new InstanceInfo();
			if (parameters != null) {
				for (String key : parameters.keySet()) {
					if (parameters.get(key) != null && parameters.get(key).length != 0) {
						if (key.equalsIgnoreCase("serviceName")) {
							withServiceName(parameters.get(key)[0]);
						} else if (key.equalsIgnoreCase("version")) {
							withVersion(parameters.get(key)[0]);
						} else if (key.equalsIgnoreCase("status")) {
							withStatus(InstanceStatus.valueOf(parameters.get(key)[0]));
						} else if (key.equalsIgnoreCase("virtualEndpoints")) {
							// Wrapped in a new ArrayList so that later addVirtualEndpoint calls
							// can append.
							withVirtualEndpoints(new ArrayList<>(Arrays.asList(parameters.get(key))));
						} else if (key.equalsIgnoreCase("canonicalEndpoints")) {
							withCannonicalEndpoints(new ArrayList<>(Arrays.asList(parameters.get(key))));
						} else if (key.equalsIgnoreCase("canonicalUrl")) {
							result.canonicalUrl = parameters.get(key)[0];
						} else if (key.equalsIgnoreCase("uuid")) {
							result.uuid = parameters.get(key)[0];
						} else if (key.equalsIgnoreCase("dataTypes")) {
							withDataTypes(Arrays.asList(parameters.get(key)));
						} else if (key.toLowerCase().startsWith("characteristics.")) {
							// The prefix test is case-insensitive, but the rest of the key keeps
							// its case: "Characteristics.Foo"=["x"] stores Foo=x.
							String characteristicKey = key.substring("characteristics.".length());
							String characteristicsValue = parameters.get(key)[0];
							addCharacteristic(characteristicKey, characteristicsValue);
						} else if (key.equalsIgnoreCase("environment")) {
							withEnvironment(parameters.get(key)[0]);
						}
					}
				}
			}
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public Builder withServiceName(String serviceName) {
			result.serviceName = serviceName;
			return this;
		}
		public Builder withEnvironment(String environment) {
			result.setEnvironment(environment);
			return this;
		}
		public Builder withVersion(String version) {
			result.version = version;
			return this;
		}

		/**
		 * Also stamps the update time; before build() the delay flag is off, so this never sleeps.
		 */
		public Builder withStatus(InstanceStatus status) {
			result.status = status;
			result.updateLastTimeStamp();
			return this;
		}

		/**
		 * Building the holder strips the given service instances in place.
		 */
		public Builder withOutOfServiceCausedBy (List<InstanceInfo> services, List<NonServiceResource> resources, List<String> otherReasons) {
			result.outOfServiceCausedBy = new OutOfServiceCausedBy(services, resources, otherReasons);
			return this;
		}

		public Builder withOutOfServiceCausedBy (OutOfServiceCausedBy outOfServiceCausedBy) {
			result.outOfServiceCausedBy = outOfServiceCausedBy;
			return this;
		}

		public Builder withMissingSoftDependencies(List<String> missingSoftDependencies) {
			result.missingSoftDependencies = missingSoftDependencies;
			return this;
		}

		/**
		 * A null value removes the key, and a null key is only logged.
		 */
		public Builder addCharacteristic(String key, String val){
			safeMapPut(result.characteristics, key, val);
			return this;
		}

		/**
		 * Clears first, so a null map leaves the record with no characteristics.
		 */
		public Builder withCharacteristics(Map<String, String> characteristics) {
			result.characteristics.clear();
			if(characteristics != null) {
				for(Map.Entry<String, String> characteristic : characteristics.entrySet()){
					String key = characteristic.getKey();
					String value = characteristic.getValue();
					addCharacteristic(key, value);
				}
			}
			return this;
		}

		/**
		 * Stores the caller's list itself; a fixed-size list here would make later
		 * addVirtualEndpoint calls fail.
		 */
		public Builder withVirtualEndpoints(List<String> urls) {
			result.virtualEndpoints = urls;
			return this;
		}


		public Builder addVirtualEndpoint(String url) {
			result.virtualEndpoints.add(url);
			return this;
		}

		public Builder addCannonicalEndpoints(String url) {
			result.canonicalEndpoints.add(url);
			return this;
		}

		/*
		 * Deprecated because of spelling.
		 */
		@Deprecated
		public Builder withCannonicalEndpoints(List<String> urls) {
			return withCanonicalEndpoints(urls);
		}

		public Builder withCanonicalEndpoints(List<String> urls) {
			result.canonicalEndpoints = urls;
			return this;
		}

		public Builder withCanonicalUrl(String canonicaUrl) {
			result.canonicalUrl = canonicaUrl;
			return this;
		}

		public Builder addLink(Link link) {
			result.links.add(link);
			return this;
		}

		public Builder withLinks(List<Link> links){
			result.setLinks(links);
			return this;
		}

		/**
		 * Appends without looking for an entry of the same name, and without notifying or
		 * stamping, unlike setVitalStatus.
		 */
		public Builder addVitalStatus(String name, CheckStatus status){
			result.vitalsStatus.add(new VitalStatus(name, status));
			return this;
		}

		/**
		 * Skips a type that is already present, so repeated calls keep one copy.
		 */
		public Builder addDataType(String dataType){
			if (!result.dataTypes.contains(dataType))
				result.dataTypes.add(dataType);
			return this;
		}

		/**
		 * A null list keeps the current data types; a non-null list is copied.
		 */
		public Builder withDataTypes(List<String> dataTypes){
			result.setDataTypes(dataTypes);
			return this;
		}

		public Builder withLeaseInfo(LeaseInfo leaseInfo) {
			result.leaseInfo = leaseInfo;
			return this;
		}

		/**
		 * Strips the record under construction, including its uuid, so the built record compares
		 * by query fields.
		 */
		public Builder isDependency () {
			result.cleanForDependencies();
			return this;
		}

		/**
		 * Requires a service name or an environment. It rejects a non-null name that fails the
		 * character check unless the thread suppresses that check. It then turns on the
		 * timestamp-collision delay before returning the same record.
		 */
		public InstanceInfo build() {
			if(!isInitialized()){
				throw new IllegalStateException("service name or environment is required!");
			}else if(result.serviceName!=null && checkInvalidServiceName(result.serviceName) && !SUPPRESS_SERVICENAME_CHECK.get()) {
				throw new IllegalArgumentException("Invalid serviceName : \"" + result.serviceName+"\"");
			}
			result.buildComplete();
			return result;
		}

		public boolean isInitialized(){
			return result.serviceName!=null || result.environment != null;
		}

	}

	public String getServiceName() {
		return serviceName;
	}

	public String getUuid() {
		return uuid;
	}

	public String getVersion() {
		return version;
	}

	public List<String> getVirtualEndpoints() {
		return virtualEndpoints;
	}

     /**
      * Keeps endpoints whose scheme equals the protocol, ignoring case; see getProtocoledEndpoints
      * for the null and empty cases.
      */
     public List<String> getVirtualEndpointsWithProtocol(String protocol) {
       return getProtocoledEndpoints(protocol, getVirtualEndpoints());        
     }

	public List<String> getCanonicalEndpoints() {
		return canonicalEndpoints;
	}

     public List<String> getCanonicalEndpointsWithProtocol(String protocol) {
       return getProtocoledEndpoints(protocol, getCanonicalEndpoints());        
    }

	/**
	 * Under the DEREGISTERED suppression, reports DOWN in place of DEREGISTERED; the stored value
	 * is unchanged.
	 */
	public InstanceStatus getStatus() {
		if(PrintSuppressions.checkSuppression("DEREGISTERED") && InstanceStatus.DEREGISTERED.equals(status))
			return InstanceStatus.DOWN;
		return status;
	}

	public Map<String, String> getCharacteristics() {
		return characteristics;
	}

	public List<String> getDataTypes() {
		return dataTypes;
	}

	/**
	 * @return the leaseInfo
	 */
	public LeaseInfo getLeaseInfo () {
		return leaseInfo;
	}

	public String getCanonicalUrl() {
		return canonicalUrl;
	}

	/**
	 * @param canonicalUrl
	 */
	public void setCanonicalUrl(String canonicalUrl) {
		this.canonicalUrl = canonicalUrl;
	}

	/**
	 * @return the link
	 */
	public List<Link> getLinks() {
		return links;
	}

	/**
	 * @return Links that start with the rel prefix. If a null is specified
	 * no links are returned.
	 */
	public List<Link> getLinksWithRelPrefix(String relPrefix) {
		// A link with no rel is treated as an empty rel, so it is returned only for the prefix "",
		// which returns every link.
		List<Link> matched = new ArrayList<Link>();
		if (relPrefix != null) {
			for(Link link : links){
				if ((link.getRel() != null) ? link.getRel().startsWith(relPrefix)
						: ("".startsWith(relPrefix))) {
					matched.add(link);
				}
			}
		}
		return matched;
	}

    /**
     * @return Links that start with the rel prefix and use the given protocol.
     */
    public List<Link> getLinksWithRelPrefixWithProtocol(String relPrefix, String protocol) {
      return getProtocoledLinks(protocol, getLinksWithRelPrefix(relPrefix));        
    }

	/**
	 * @return Links whose rel equals the given rel. If a null is specified
	 * no links are returned.
	 */
	public List<Link> getLinks(String rel) {
		// Exact, case-sensitive match; links with a null rel never match.
		List<Link> matched = new ArrayList<Link>();
		if(rel != null) {
			for(Link link:links){
				if (rel.equals(link.getRel())) {
					matched.add(link);
				}
			}
		}
		return matched;
	}

    public List<Link> getLinksWithProtocol(String protocol) {
      return getProtocoledLinks(protocol, getLinks());      
    }

    public List<Link> getLinksWithProtocol(String rel, String protocol) {
      return getProtocoledLinks(protocol, getLinks(rel));      
    }

    public String getEnvironment () {
        return environment;
    }

	/**
	 * @return the designees
	 */
	public List<Designee> getDesignees() {
		// Returns null rather than the list while the DESIGNEES suppression is active.
		if(PrintSuppressions.checkSuppression("DESIGNEES")) return null;
		return designees;
	}

	/**
	 * @param designees the designees to set
	 */
	public void setDesignees (List<Designee> designees)
	{
		this.designees = designees;
	}

	/**
	 * @param designee
	 */
	public boolean hasDesignee(Designee designee){
		// A null designee counts as present.
		return designee==null ? true : designees.contains(designee);
	}
	/**
	 * True when the record is marked "_tenantAgnostic" = "true" (any case), or the designee id is
	 * "ANY_SHARD_TENANT", or the id starts with "ANY_TENANT_IN_" and its rest (after
	 * Designee.ANY_TENANT_IN_PFXLEN characters) equals the shard characteristic, or the designee
	 * is listed.
	 */
	public boolean supportsDesignee(Designee designee){
		return (characteristics!=null && "true".equalsIgnoreCase(characteristics.get("_tenantAgnostic")))
				|| (designee!=null && (designee.getId().equals("ANY_SHARD_TENANT")
						|| (characteristics!=null && designee.getId().startsWith("ANY_TENANT_IN_") &&
								designee.getId().substring(Designee.ANY_TENANT_IN_PFXLEN).equals(characteristics.get("applicationshard.name")))))
				|| hasDesignee(designee);
	}

	/**
	 * Identity comes from the uuid when this record has one; otherwise it falls back to
	 * equalsForQuery.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj==null) return false;
		if(this==obj) return true;
		if(obj instanceof InstanceInfo){
			if(getUuid()!=null){
				return getUuid().equals(((InstanceInfo) obj).getUuid());
			}else{
				return equalsForQuery(obj);
			}
		}
		return false;
	}

	/**
	 * Follows the same branch as equals, so records equal by uuid share a hash, as do uuid-less
	 * records equal by query fields.
	 */
	@Override
	public int hashCode() {
		int ret = 0;
		if (getUuid() != null)
			ret = getUuid().hashCode();
		else
			ret = hashCodeForQuery();
		return ret;
	}

	/**
	 * Treats this record as a candidate and the argument as a query whose unset fields act as
	 * wildcards. The checks run in order: name, environment, version, characteristics, data types,
	 * then vitals. A null query matches everything.
	 */
	public boolean matches(InstanceInfo queryInfo){
		if(queryInfo == null){
			return true;
		}else if(queryInfo.getServiceName()!=null && !queryInfo.getServiceName().equals(getServiceName())){
			return false;
		}

		// For query service equals, service cannot be equal if one the envs have
		// non-blank value unless the non-blank one is * meaning all or they are both equal.
		// There is no equality if
		//  - this has non conforming non-blank (start and end both with /)
		//  - queryInfo has non conming non-blank ("*" is a special case)
		//  - neither starts with the other from the left.
		// this.env->dev, query.env->dev > equal
		// this.env->dev, query.env->dev/max > equal
		// this.env->,    query.env->dev/max > equal
		// this.env->dev/max, query.env->*  > equal
		// this.env->dev/maxm, query.env->dev/max > not equal
		String thisEnv = null;
		String queryEnv = null;
		// Empty, null and "*" all normalise to "", which is a prefix of every normalised
		// environment, so they match anything.
		if(this.environment == null || this.environment.equals("") || this.environment.equals("*")) {
			thisEnv = "";
		} else {
			// The trailing slash makes the prefix test respect path segments: "dev" becomes
			// "dev/", which is no prefix of "devx/", so dev and devx do not match.
			thisEnv = getEnvironment().endsWith("/") ? getEnvironment() : getEnvironment()+"/";
		}
		if(queryInfo.environment == null || queryInfo.environment.equals("") || queryInfo.environment.equals("*")) {
			queryEnv = "";
		} else {
			queryEnv = queryInfo.getEnvironment().endsWith("/") ?  queryInfo.getEnvironment() : queryInfo.getEnvironment() + "/";
		}
		// Either side may be the more specific one.
		if(!thisEnv.startsWith(queryEnv) && !queryEnv.startsWith(thisEnv)) {
			return false;
		}

		// check version
		if(!mavenStyleVersionComparison(queryInfo.getVersion())) return false;

		// Every query characteristic with a non-null value must have an equal value here; extra
		// characteristics here do not matter.
		if((queryInfo.getCharacteristics()!=null && !queryInfo.getCharacteristics().isEmpty())){
			if(getCharacteristics()==null){
				return false;
			}
			for(String key: queryInfo.getCharacteristics().keySet()){
				String value = queryInfo.getCharacteristic(key);
				if(value!=null && !value.equals(getCharacteristic(key))){
					return false;
				}
			}
		}
		// This record must export every data type the query names; order and duplicates are
		// ignored.
		if((queryInfo.getDataTypes()!=null && !queryInfo.getDataTypes().isEmpty())
				&& (getDataTypes()==null || !(new HashSet<>(getDataTypes())).containsAll((new HashSet<>(queryInfo.getDataTypes()))))){
			return false;
		}

		// Vitals decide only when both sides have some. A vital present here but absent from the
		// query is ignored, while a different status, or a query vital missing here, fails.
		if((vitalsStatus!=null && !vitalsStatus.isEmpty())
				&& (queryInfo.vitalsStatus != null && !queryInfo.vitalsStatus.isEmpty())){
			return matchingVitalStatus(queryInfo.vitalsStatus);
		}

		// TODO deployment and domain is not yet covered in matches
		return true;
	}

	/**
	 * A null instance version matches only a null or empty query, while an empty query matches any
	 * instance version.
	 */
	private boolean mavenStyleVersionComparison (String queryVersion) {
		String myVersion = getVersion();
		if(myVersion==null) return queryVersion==null || queryVersion.length()==0; // if my version is null than query matches only if it is also null or empty
		if(myVersion!=null && (queryVersion==null || queryVersion.length()==0)) return true; // if instance has a version while query doesn't
		// Splits on a literal dot, so "1.2.3" becomes ["1","2","3"].
		String[] myVersions = myVersion.split("\\.");
		String[] queryVersions = queryVersion.split("\\.");

		return mavenStyleVersionComparison(myVersions,queryVersions,0);
	}

	/**
	 * recursively splits version into parts separated by dots (.).
	 * Each non-padded part of query must equal corresponding part of
	 * instance version. Pad (+) operator means greater than or equal to.
	 * @param myVersions
	 * @param queryVersions
	 * @param index
	 * @return
	 */
	private boolean mavenStyleVersionComparison(String[] myVersions, String[] queryVersions, int index) {
		// Walks the parts left to right. A query that runs out first matches as a prefix (query
		// "1" matches "1.2.3"), and an instance that runs out first fails ("1.2" against query
		// "1.2.3"). A part ending in "+" means at least: a larger part decides the match at once,
		// and an equal one goes on. For example, instance "2.0" matches "1+.5" at the first part,
		// while "1.3" fails "1+.5" because 3 is not exactly 5.
		if(myVersions.length==index && queryVersions.length==index ) return true;
		if(myVersions.length==index) {
			return false;
		} else if(queryVersions.length==index) {
			return true;
		} else {
			String myVersion = myVersions[index];
			String queryVersion = queryVersions[index];
			boolean exact = true;
			if(queryVersion.endsWith("+")) {
				queryVersion=queryVersion.substring(0,queryVersion.length()-1);
				exact = false;
			}
			try {
				int myVersionInt = Integer.parseInt(myVersion);
				int queryVersionInt = Integer.parseInt(queryVersion);
				if(exact) {
					if(myVersionInt!=queryVersionInt) {
						return false;
					}
				} else {
					if(myVersionInt<queryVersionInt) {
						return false;
					} else if(myVersionInt>queryVersionInt) {
						return true;
					}
				}
			} catch (NumberFormatException e) {
				if(exact) {
					if(!myVersion.equals(queryVersion)) {
						return false;
					}
				} else {
					if(myVersion.compareTo(queryVersion)<0) {
						return false;
					} else if(myVersion.compareTo(queryVersion)>0) {
						return true;
					}
				}
			}
			return mavenStyleVersionComparison(myVersions,queryVersions,index+1);
		}
	}

	/**
	 * Hashes the fields equalsForQuery compares: characteristic entries, data types as a set,
	 * name, environment and version. Vitals are left out because they can only make equalsForQuery
	 * stricter.
	 */
	public int hashCodeForQuery(){
		final int prime = 71;
		int result = 1;
		result = prime * result + ((characteristics == null) ? 0
				: characteristics.entrySet().hashCode());
		// A set hash, so order and duplicates in the list do not change the result.
		result = prime * result + ((dataTypes == null) ? 0 : new HashSet<>(dataTypes).hashCode());
		result = prime * result + ((serviceName == null) ? 0
				: serviceName.hashCode());
		result = prime * result + ((environment == null) ? 0
				: environment.hashCode());
		result = prime * result + ((version == null) ? 0 : version.hashCode());
		return result;
	}

	/**
	 * Stricter than matches: name, version, characteristics and data types (as a set) must be
	 * equal, environments must be equal with null and empty treated alike, and the classes must be
	 * identical. Vitals are compared as in matches.
	 */
	public boolean equalsForQuery(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InstanceInfo other = (InstanceInfo) obj;
		// Entries are compared as sets, so insertion order in the map does not matter.
		if (characteristics == null) {
			if (other.characteristics != null)
				return false;
		} else if (other.characteristics == null
				|| !characteristics.entrySet().equals(other.characteristics.entrySet())) {
			return false;
		}
		if ((dataTypes == null) ? other.dataTypes != null
				: (other.dataTypes == null || !new HashSet<>(dataTypes).equals(new HashSet<>(other.dataTypes)))) {
			return false;
		}
		if (serviceName == null) {
			if (other.serviceName != null)
				return false;
		} else if (!serviceName.equals(other.serviceName))
			return false;

		if (version == null){
			if(other.version != null)
				return false ;
		} else {
			if( !version.equals(other.version) )
				return false ;
		}

		if(environment == null || environment.length() == 0){
			if(other.environment != null && other.environment.length() != 0)
				return false ;
		} else {
			if( !environment.equals(other.environment) )
				return false ;
		}

		if((vitalsStatus!=null && !vitalsStatus.isEmpty())
				&& (other.vitalsStatus != null && !other.vitalsStatus.isEmpty()))
			return matchingVitalStatus(other.vitalsStatus);

		return true;
	}


	/**
	 * True when short-circuit mode finds no difference; vitals present only on this side are
	 * ignored.
	 */
	public boolean matchingVitalStatus(List<VitalStatus> ovitalStatus) {
		boolean match = true;
		Map<String,CheckStatus.Status> changedVitals = changedVitalsStatus(ovitalStatus, true, false);
		if(changedVitals!=null && !changedVitals.isEmpty()){
			match = false;
		}
		return match;
	}

	/**
	 * Full report of differences. Vitals here that are absent or different there map to this
	 * side's status, and vitals only there map to null. With this {a:s1, b:s2} and other {a:s1,
	 * c:s3}, the result is {b:s2, c:null}.
	 */
	public Map<String,CheckStatus.Status> changedVitalsStatus(List<VitalStatus> ovitalStatus) {
		return changedVitalsStatus(ovitalStatus, false, true);
	}

	/**
	 * shortCircuit stops at the first difference, and reportExtras decides whether vitals missing
	 * from the other list count. Within a list, a later entry with the same name replaces an
	 * earlier one in the lookup map.
	 */
	Map<String,CheckStatus.Status> changedVitalsStatus(List<VitalStatus> ovitalStatus, boolean shortCircuit, boolean reportExtras) {
		Map<String,CheckStatus.Status> changedVitals = new HashMap<>();
		Map<String,CheckStatus.Status> statMap = new HashMap<>();
		Map<String,CheckStatus.Status> ostatMap = new HashMap<>();

		// create a map of vital name to status to help speed up comparison
		for(VitalStatus stat : vitalsStatus){
			// Reads the nested status, so each entry must carry a non-null CheckStatus.
			statMap.put(stat.name, stat.status.status);
		}
		for(VitalStatus stat : ovitalStatus){
			ostatMap.put(stat.name, stat.status.status);
		}

		// compare maps, report vital status that are missing or different
		for(Map.Entry<String, CheckStatus.Status> entry : statMap.entrySet()){
			String vn = entry.getKey();
			CheckStatus.Status stat = entry.getValue();
			if(!ostatMap.containsKey(vn)){
				if(!reportExtras) continue;
				changedVitals.put(vn, stat);
				if(shortCircuit) break;
			}else if(!ostatMap.get(vn).equals(stat)){
				changedVitals.put(vn, stat);
				if(shortCircuit) break;
			}
		}
		// Skips the second pass once a difference is known in short-circuit mode.
		if(shortCircuit && !changedVitals.isEmpty()) return changedVitals;

		for(Map.Entry<String, CheckStatus.Status> entry : ostatMap.entrySet()){
			String ovn = entry.getKey();
			CheckStatus.Status ostat = entry.getValue();
			if(!statMap.containsKey(ovn)){
				changedVitals.put(ovn, null);
				if(shortCircuit) break;
			}
		}

		return changedVitals;
	}

    /**
     * Only a real change stamps the time and notifies observers; this shares the object lock with
     * updateLastTimeStamp.
     */
    public synchronized void setStatus(InstanceStatus status) {
    	if(status != this.status){
    		this.status = status;
    		updateLastTimeStamp();
    	}
    }
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * A null name is allowed here; the pattern check applies only to non-null names.
	 */
	public void setServiceName(String serviceName) {
		if(serviceName != null && checkInvalidServiceName(serviceName) && !SUPPRESS_SERVICENAME_CHECK.get())
			throw new IllegalArgumentException("Invalid serviceName : \"" + serviceName+"\"");
		this.serviceName = serviceName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVirtualEndpoints(List<String> virtualEndpoints) {
		this.virtualEndpoints = virtualEndpoints;
	}

	public void setCanonicalEndpoints(List<String> canonicalEndpoints) {
		this.canonicalEndpoints = canonicalEndpoints;
	}

	/**
	 * Keeps the same map object and refills it, so a null argument leaves it empty; the timestamp
	 * is always updated.
	 */
	public void setCharacteristics(Map<String, String> characteristics) {
		this.characteristics.clear();
		addCharacteristics(characteristics);
	}

	/**
	 * Merges entries (a null value removes its key) and stamps the time even when the map is null
	 * or nothing changed.
	 */
	public void addCharacteristics(Map<String, String> characteristics){
		if(characteristics != null){
			for(Map.Entry<String, String> characteristic : characteristics.entrySet()){
				String key = characteristic.getKey();
				String value = characteristic.getValue();
				safeMapPut(this.characteristics, key, value);
			}
		}
		updateLastTimeStamp();
	}

	public void setCharacteristic(String key, String val) {
		// we use ConcurrentHashMap which does not support null keys and value
		if(key == null){
			LOGGER.warn("Invalid characteristic {}:{}", key, val);
			return;
		}
		// Read before the write so that the comparison below can tell whether anything changed.
		String oldVal = characteristics.get(key);
		safeMapPut(this.characteristics, key, val);
		// A null value counts as a change only if a value was stored; otherwise values are
		// compared. For example, going from "a" to "a" does not touch the timestamp, but going
		// from "a" to null (a removal) does.
		if(val == null ? oldVal != null : !val.equals(oldVal)){
			updateLastTimeStamp();
		}
	}

	public String getCharacteristic(String key){
		return characteristics.get(key);
	}

	public void setLeaseInfo (LeaseInfo leaseInfo){
		this.leaseInfo = leaseInfo;
	}

	/**
	 * Copies a non-null list; null is ignored, so the current list stays.
	 */
	public void setDataTypes(List<String> dataTypes){
		if(dataTypes!=null){
			this.dataTypes = new ArrayList<>(dataTypes);
		}
	}

	/**
	 * Copies a non-null list; null is ignored, so the current links stay.
	 */
	public void setLinks(List<Link> links) {
		if(links!=null){
			this.links = new ArrayList<>(links);
		}
	}

	public synchronized void markErrorTimestamp() {
		markedErrorTimestamp = System.currentTimeMillis();
	}
	public synchronized void setMarkedErrorTimestamp(long markedErrorTimestamp) {
		this.markedErrorTimestamp = markedErrorTimestamp;
	}
	/**
	 * A negative value, set through setAccessTimesStamp, is left as is, so the stamp stays frozen.
	 */
	public synchronized void updateAccessTimesStamp() {
		if(accessTimesStamp>=0)
		  accessTimesStamp =  System.currentTimeMillis();
	}
	public synchronized void setAccessTimesStamp(long accessTimesStamp) {
		this.accessTimesStamp = accessTimesStamp;
	}
	@JsonIgnore
	public synchronized long getMarkErrorTimestamp() {
		return markedErrorTimestamp;
	}
	@JsonIgnore
	public synchronized long getAccessTimesStamp() {
		return accessTimesStamp;
	}
	/**
	 * Returns 1 when this record should be preferred over the argument, -1 when the argument
	 * should be, and 0 on a full tie. Keys are compared in order: older access stamp first, then
	 * fewer requests, then higher score. For example, stamps 100 vs 200 give 1, while equal stamps
	 * and requests with scores 0.5 vs 0.7 give -1. Scores must be non-null when the first two keys
	 * tie.
	 */
	public float compareInstancePriority( InstanceInfo info) {
		if(info==null) {
			return 1.0f; // comparing with a null is an implied 1 - i.e this > null
		} else {
			if(getAccessTimesStamp() < info.getAccessTimesStamp())
				return 1.0f;
			else if(getAccessTimesStamp() == info.getAccessTimesStamp())
				if(getNumberOfRequest() < info.getNumberOfRequest())
					return 1.0f;
				else if (getNumberOfRequest() == info.getNumberOfRequest())
					if(getScore() > info.getScore())
						return 1.0f;
					else if(getScore().floatValue() == info.getScore().floatValue())
						return 0.0f;
					else return -1.0f;
				else return -1.0f;
			else return -1.0f;
		}
	}
	/**
	 * Counts only while the value is non-negative, so a negative value stops counting.
	 */
	public synchronized void incrementNumberOfRequest () {
		if(numberOfRequest>=0)
		  numberOfRequest++;
		}
	public void setNumberOfRequest(long numberOfRequest) {
		this.numberOfRequest = numberOfRequest;
	}
	@JsonIgnore
	public long getNumberOfRequest() {
		return numberOfRequest;
	}

	public Float getScore() {
		return score;
	}

	public Boolean isDirty() {
		return dirty;
	}

	/**
	 * Stamps lastDirtyTimestamp with the current time even if the flag does not change.
	 */
	public void setDirty(Boolean b){
		this.dirty = b;
		this.lastDirtyTimestamp = System.currentTimeMillis();
	}

	public Long getLastDirtyTimestamp () {
		return lastDirtyTimestamp;
	}

	/**
	 * @param lastDirtyTimestamp the lastDirtyTimestamp to set
	 */
	public void setLastDirtyTimestamp (Long lastDirtyTimestamp) {
		this.lastDirtyTimestamp = lastDirtyTimestamp;
	}

	/**
	 * @return the lastUpdatedTimestamp
	 */
	public Long getLastUpdatedTimestamp() {
		return lastUpdatedTimestamp;
	}

	/**
	 * @param lastUpdatedTimestamp the lastUpdatedTimestamp to set
	 */
	public void setLastUpdatedTimestamp (Long lastUpdatedTimestamp) {
		this.lastUpdatedTimestamp = lastUpdatedTimestamp;
	}

	/**
	 * @return InfoUpdateCount
	 */
	public Long getUpdateCounter () {
		return updateCounter;
	}

	/**
	 * @param updateCounter
	 */
	public void setUpdateCounter (Long updateCounter) {
		this.updateCounter = updateCounter;
	}

	/**
	 * Marks the record as owned by an info manager, which makes each updateLastTimeStamp call
	 * increment updateCounter.
	 */
	void setInfoManagerInstance () {
		infoManagerInstance = true;
	}
	boolean isInfoManagerInstance () {
		return infoManagerInstance;
	}

	/**
	 * set the last updated timestamp; Basically sets the current time stamp
	 */
	public synchronized void updateLastTimeStamp() {
        // If the clock still shows the last stamp and build() has completed, it sleeps 2 ms and
        // rereads the clock, so back-to-back updates normally get distinct stamps. Each such delay
        // is counted in a static counter. An interrupt during the sleep restores the interrupt
        // flag and carries on.
        long timeNow = System.currentTimeMillis();
        if(lastUpdatedTimestamp==timeNow && applyTSDelay) {
        	// all updates guard by (this) object lock which guarantees linear ordering
            updateTSDelays.getAndIncrement();
        	try{
        		Thread.sleep(2);
        	}catch(InterruptedException ie){Thread.currentThread().interrupt();};
        	timeNow = System.currentTimeMillis();
        }
		lastUpdatedTimestamp = timeNow;
		// Only info-manager records count updates; the counter is meant to track the instance's
		// own update count.
		if(infoManagerInstance) {
			updateCounter++;
		}
		// Observers run while this object's lock is held, on the updating thread.
		notifyUpdateTimestamp();
	}

    // ensure only single instance of observer with equalTo object
    private Set<InfoUpdateObserver> observers = new HashSet<>();
    /**
     * The HashSet keeps one copy of observers that are equal to each other.
     */
    public synchronized void registerInfoUpdateObserver (InfoUpdateObserver obs) {
    	observers.add(obs);
    }
	public synchronized void notifyUpdateTimestamp() {
		// alert registered observers
		for(InfoUpdateObserver obs : observers) {
			// Each observer's exception is logged and the loop goes on, so one failing observer
			// does not block the rest.
			try {
                obs.onUpdateTimestamp(this);
            } catch (Exception e) {
                LOGGER.warn("Exception notifying observer of instance update : {} ", e.getMessage());
            }
		}
	}
    public synchronized void notifyVitalStatus(String name, CheckStatus status) {
        // alert registered observers
        for(InfoUpdateObserver obs : observers) {
            try {
                obs.onVitalStatus(name, status);
            } catch (Exception e) {
                LOGGER.warn("Exception notifying observer of instance update : {} ", e.getMessage());
            }
        }
    }

	public void setScore(Float score) {
		this.score = score;
	}

    public void setEnvironment(String environment)
    {
        // Adds a trailing slash, so "dev" is stored as "dev/"; null, "" and "*" are stored
        // unchanged.
        if(environment != null && environment.length() > 0 && !(environment.equals("*")) && !(environment.endsWith("/")))
          environment = environment+"/";
        this.environment = environment;
    }
    
    private List<String> getProtocoledEndpoints(String protocol, List<String> endpoints) {
      // Filters when a protocol and a non-empty list are given. Otherwise it returns the stored
      // list itself, or a new empty list for null. An endpoint whose scheme cannot be read is
      // logged and left out.
      if(protocol != null && endpoints != null && protocol.length()  != 0 && endpoints.size() != 0) {
        List<String> protocoledEndpoints = new ArrayList(); 
        for(String endpoint:endpoints) {
          try {
            String urlprotocol = getProtocolFromUrl(endpoint);
            if(protocol.equalsIgnoreCase(urlprotocol))
              protocoledEndpoints.add(endpoint);
          }
          catch(Throwable thr) {
            LOGGER.warn("Endpoint {} could not be examined for protocol {} specific query",endpoint, protocol, thr);
          }
        }
        return protocoledEndpoints;
      } else {
        if(endpoints == null)
          return new ArrayList();
        
        return endpoints;
      }  
    }
    
    private List<Link> getProtocoledLinks(String protocol, List<Link> links) {
      // Same rules as getProtocoledEndpoints, applied to each link's href.
      if(protocol != null && links != null && protocol.length()  != 0 && links.size() != 0) {
        List<Link> protocoledLinks = new ArrayList();
        for(Link link:links) {
          try {
            String urlprotocol = getProtocolFromUrl(link.getHref());
            if(protocol.equalsIgnoreCase(urlprotocol))
              protocoledLinks.add(link);
          }
          catch(Throwable thr) {
            LOGGER.warn("Link {} could not be examined for protocol {} specific query",link.getHref(), protocol, thr);
          }
        }
        return protocoledLinks;
      } else {
        if(links == null)
          return new ArrayList();
        
        return links;
      }  
    }

	public OutOfServiceCausedBy getOutOfServiceCausedBy () {
		return outOfServiceCausedBy;
	}

	/**
	 * Wrapper method to set different components of causal errors.
	 *
	 */

	public synchronized void setOutOfServiceCausedBy (List<InstanceInfo> services, List<NonServiceResource> resources, List<String> otherReasons) {
		boolean changed = false;
		if(services==null && resources == null && otherReasons == null){
			if(outOfServiceCausedBy != null){
				outOfServiceCausedBy = null;
				changed = true;
			}
		}else{
			OutOfServiceCausedBy ooscb = new OutOfServiceCausedBy(services, resources, otherReasons);
			if(!ooscb.equals(outOfServiceCausedBy)){
				outOfServiceCausedBy = ooscb;
				changed = true;
			}
		}

		if(changed){
			updateLastTimeStamp();
		}
	}

	/**
	 * Plain assignment with no comparison, timestamp or notification.
	 */
	public void setOutOfServiceCausedBy (OutOfServiceCausedBy outOfServiceCausedBy) {
		this.outOfServiceCausedBy = outOfServiceCausedBy;
	}

    /**
     * @return the missingSoftDependencies
     */
    public List<String> getMissingSoftDependencies () {
      return missingSoftDependencies;
    }

    /**
     * @param missingSoftDependencies The missing soft dependencies for this service instance.
     */
    public void setMissingSoftDependencies (List<String> missingSoftDependencies) {
      this.missingSoftDependencies = missingSoftDependencies;
    }

    /**
     * @return the dependencies
     */
    public List<InstanceInfo> getDependencies() {
        return dependencies;
    }
    /**
     * Returns null under the DEPENDENCY_TYPES suppression. Under UNKNOWN_AS_SOFT it returns a new
     * map with UNKNOWN shown as SOFT and leaves the stored map unchanged.
     */
    public Map<String, DependencyType> getDependencyTypes() {
        if(PrintSuppressions.checkSuppression("DEPENDENCY_TYPES"))
            return null;
        if(dependencyTypes!=null && PrintSuppressions.checkSuppression("UNKNOWN_AS_SOFT")) {
            Map<String, DependencyType> softDependencyTypes = new HashMap<String, DependencyType>();
            for(String dependency : dependencyTypes.keySet()) {
                DependencyType dependencyType = dependencyTypes.get(dependency);
                if(DependencyType.UNKNOWN.equals(dependencyType)) {
                    softDependencyTypes.put(dependency, DependencyType.SOFT);
                } else {
                    softDependencyTypes.put(dependency, dependencyType);
                }
            }
            return softDependencyTypes;
        }
        return dependencyTypes;
    }
    /**
     * Hidden by the same DEPENDENCY_TYPES suppression as the types.
     */
    public Map<String, String> getDependencyCallerInfo() {
        if(PrintSuppressions.checkSuppression("DEPENDENCY_TYPES"))
            return null;
        return dependencyCallerInfo;
    }
    public List<List<String>> getDependencyCycles() {
        return dependencyCycles;
    }
    
    /**
     * True if any cycle lists the name; false when no cycles are recorded.
     */
    public boolean isDepInCycle(String serviceName) {
        boolean ret = false;
        if(dependencyCycles == null)
            return ret;
        for(List<String> depCycle : dependencyCycles) {
            if(depCycle.contains(serviceName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * @return checks for the integrity of this object and returns a set of
     * errors.
     */
    public Set<String> checkValidations(){
    	Set<String> ret = new HashSet<String>();
    	if((serviceName == null && !SUPPRESS_SERVICENAME_CHECK.get()) || (serviceName != null && checkInvalidServiceName(serviceName))){
    		ret.add("Invalid serviceName : " + serviceName);
    	}
    	int numDeps = dependencies!=null ? dependencies.size() : 0;
    	for(int iter=0; iter<numDeps; iter++){
    		InstanceInfo dep = dependencies.get(iter);
    		if(checkInvalidServiceName(dep.serviceName)) {
    			ret.add("Invalid dependency serviceName : "+ dep.serviceName);
    		}
    	}
    	return ret;
    }
    /**
     * Check if a string is acceptable as a serviceName
     * Safe for null and empty strings
     * @param serviceName
     * @return true if invalid name
     *
     */
    public static boolean checkInvalidServiceName(String serviceName){
    	boolean ret;
    	ret = (serviceName == null || serviceName.isEmpty() || (!serviceName.matches("[A-Za-z0-9 \\-\\_\\.\\#]+")));
    	return ret;
    }

    /**
     * @param dependency the instance to add as a dependency
     */
    public void addDependency (InstanceInfo dependency) {
      if(dependency != null && dependency.getServiceName() != null ) {
        if(this.dependencies == null){
          this.dependencies = new ArrayList<InstanceInfo>();
          this.dependencyTypes = new HashMap<String, DependencyType>();
          this.dependencyCallerInfo = new HashMap<String, String>();
        }


		InstanceInfo info =  InstanceInfo.Builder.newBuilder()
                .withServiceName(dependency.getServiceName())
                .withVersion(dependency.getVersion())
                .withCharacteristics(dependency.getCharacteristics())
                .withEnvironment(dependency.getEnvironment())
                .isDependency()
                .build();

		// check if its listed before adding
		if(!this.dependencies.contains(info))
			this.dependencies.add(info);
      } else {
        LOGGER.warn("{} is not a valid dependency.", dependency);
      }
    }

    /**
     * @param dependencies the dependencies to set
     */
    public void setDependencies (List<InstanceInfo> dependencies) {
    	if(dependencies!=null){
    		for(Iterator<InstanceInfo> itr = dependencies.iterator(); itr.hasNext(); ){
    			InstanceInfo i = itr.next();
    			if(i==null) {
    				itr.remove();
    			}else{
					i.cleanForDependencies();
    			}
    		}
    		this.dependencies = dependencies;
    	}
    }
    /**
     * @param dependencyTypes the dependency types to set
     */
    public void setDependencyTypes (Map<String, DependencyType> dependencyTypes) {
    	if(dependencyTypes!=null){
    		this.dependencyTypes = new HashMap<String, DependencyType>(dependencyTypes);
    	}
    }

    /**
     * A non-null map is copied, and null leaves the current map.
     */
    public void setDependencyCallerInfo (Map<String, String> dependencyCallerInfo) {
        if (dependencyCallerInfo != null) {
            this.dependencyCallerInfo = new HashMap<String, String>(dependencyCallerInfo);
        }
    }

    /**
     * Both maps must exist, via addDependency or the map setters, before this call.
     */
    public void setDependencyType (String dependencyKey, DependencyType type,
                                   String callerInfo)
    {
        this.dependencyTypes.put(dependencyKey, type);
        this.dependencyCallerInfo.put(dependencyKey, callerInfo);
    }

    public void setDependencyCycles (List<List<String>> dependencyCycles)
    {
        this.dependencyCycles = dependencyCycles;
    }

    /**
     * For as-is storing in memory - clean this object of all its attributes not necessary for
     * storing as dependency.
     */
    public void cleanForDependencies(){
    	this.score = null;
    	this.dependencies = null;
    	this.dependencyTypes = null;
        this.dependencyCallerInfo = null;
        this.dependencyCycles = null;
        this.designees = null;
        this.lastDirtyTimestamp = null;
        this.lastUpdatedTimestamp = null;
        this.virtualEndpoints = null;
        this.canonicalEndpoints = null;
        this.leaseInfo = null;
        this.dataTypes = null;
        this.status = null;
        this.links = null;
        this.outOfServiceCausedBy = null;
        this.missingSoftDependencies = null;
        this.uuid = null;
        this.dirty = null;
        this.vitalsStatus = null;
        this.updateCounter = null;
    }

    /**
     * @return the quarantined
     */
    public boolean getQuarantined () {
      return quarantined;
    }

    /**
     * @param quarantined the quarantined to set
     */
    public synchronized void setQuarantined (boolean quarantined) {
      if(this.quarantined != quarantined)
        this.quarantined = quarantined;
    } 

	/**
	 *
	 * @param origHostname
	 * @param replHostname
	 */
	public void replaceHostInUrls(String origHostname, String replHostname){
		int numCanEPs = canonicalEndpoints!=null ? canonicalEndpoints.size() : 0;
		for(int iter=0; iter<numCanEPs; iter++){
			String canEPi = canonicalEndpoints.get(iter);
			if(canEPi.contains(origHostname)){
				canonicalEndpoints.set(iter,replaceHost(canEPi, origHostname, replHostname));
			}
		}
		int numVirtEPs = virtualEndpoints!=null ? virtualEndpoints.size() : 0;
		for(int iter=0; iter<numVirtEPs; iter++){
			String virtEPi = virtualEndpoints.get(iter);
			if(virtEPi.contains(origHostname)){
				virtualEndpoints.set(iter,replaceHost(virtEPi, origHostname, replHostname));
			}
		}
		int numLinks = links!=null ? links.size() : 0;
		for(int iter=0; iter<numLinks; iter++){
			Link linki = links.get(iter);
			String href = linki.getHref();
			if(href.contains(origHostname)){
				linki.withHref(replaceHost(href, origHostname, replHostname));
			}
		}
	}

	private static String replaceHost(String url, String h1, String h2){
		// Replaces only the first occurrence, and only where the host has a slash before it and a
		// colon (port) after it.
		return url.replaceFirst("/"+h1+":","/"+h2+":");
	}

	public void setDependencyTracking(DependencyTracking dependencyTracking) {
		this.dependencyTracking = dependencyTracking;
	}

	/**
	 * Hidden by the DEPENDENCY_TYPES suppression, like the types and caller info.
	 */
	public DependencyTracking getDependencyTracking() {
        if(PrintSuppressions.checkSuppression("DEPENDENCY_TYPES"))
            return null;
		return dependencyTracking;
	}


	/**
	 * Settings for dependency tracking: an on/off flag, a tracker class name and free-form flags.
	 */
	public static class DependencyTracking {
		private boolean trackingEnabled = false;
		private String trackerClass = null;
		private Map<String, String> flags = null;

		public DependencyTracking(){
		}

		public DependencyTracking(boolean trackingEnabled, String trackerClass, Map<String, String> flags) {
			this.trackingEnabled = trackingEnabled;
			this.trackerClass = trackerClass;
			this.flags = flags;
		}
		public boolean isTrackingEnabled() {
			return trackingEnabled;
		}
		public String getTrackerClass() {
			return trackerClass;
		}
		public Map<String, String> getFlags() {
			return flags;
		}
		public void setTrackingEnabled(boolean trackingEnabled) {
			this.trackingEnabled = trackingEnabled;
		}
		public void setTrackerClass(String trackerClass) {
			this.trackerClass = trackerClass;
		}
		public void setFlags(Map<String, String> flags) {
			this.flags = flags;
		}

		/**
		 * Compares the flag, tracker class and flags; this object's class name and flags must be
		 * non-null.
		 */
		public boolean equals(DependencyTracking depTracking) {
			return depTracking!=null && this.trackingEnabled == depTracking.trackingEnabled && this.trackerClass.equals(depTracking.trackerClass)
					&& this.flags.equals(depTracking.flags);
		}

		/**
		 * The copy shares the flags map with this object.
		 */
		@Override
		public DependencyTracking clone() {
			return new DependencyTracking(trackingEnabled, trackerClass, flags);
		}

		@Override
		public String toString() {
			return "trackingEnabled:"+trackingEnabled+";trackerClass:"+trackerClass+";"+flags;
		}
	}

	/**
	 * One named check, its current CheckStatus and the time that status was last set.
	 */
	@XmlRootElement
	@JsonIgnoreProperties(ignoreUnknown = true)
	@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
	public static class VitalStatus {
		private String name;
		private CheckStatus status;
		private long statusTime;

		public VitalStatus(){
		}

		public VitalStatus(String name){
			this.name = name;
		}

		public VitalStatus(String name, CheckStatus status){
			this(name);
			setStatus(status);
		}

		/**
		 * Every status set also stamps statusTime with the current time.
		 */
		public void setStatus(CheckStatus status) {
			this.status = status;
			this.statusTime = System.currentTimeMillis();
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public CheckStatus getStatus() {
			return status;
		}

		public long getStatusTime() {
			return statusTime;
		}

		public void setStatusTime(long statusTime) {
			this.statusTime = statusTime;
		}

		@Override
		public VitalStatus clone(){
			VitalStatus clone = new VitalStatus();
			clone.setName(this.name);
			// setStatus stamps now, so statusTime is copied afterwards to keep the original time.
			clone.setStatus(this.status.clone());
			clone.setStatusTime(this.statusTime);
			return clone;
		}

		@Override
		public String toString(){
			return name + ":" + status + ":" + statusTime;
		}
	}
	/**
	 * Updates the first entry with this name, or appends a new one, then notifies observers and
	 * stamps the update time, all under the object lock.
	 */
	public synchronized void setVitalStatus(String name, CheckStatus status){
		VitalStatus prevRecord = null;
		for(VitalStatus vstatus : vitalsStatus){
			if(vstatus.name.equals(name)) {
				prevRecord = vstatus;
				break;
			}
		}
		if(prevRecord==null) {
			prevRecord = new VitalStatus(name);
			vitalsStatus.add(prevRecord);
		}
		prevRecord.setStatus(status);
		notifyVitalStatus(name,status);
		updateLastTimeStamp();
	}

	public List<VitalStatus> getVitalsStatus() {
		return vitalsStatus;
	}

	public void setVitalsStatus(List<VitalStatus> vitalsStatus) {
		this.vitalsStatus = vitalsStatus;
	}

	/**
	 * Returns the first entry with this name, or null if there is none.
	 */
	public CheckStatus getVitalStatus(String vitalName) {
		CheckStatus vitalStatus = null;
		for(VitalStatus vstatus : vitalsStatus){
			if(vstatus.name.equals(vitalName)) {
				vitalStatus = vstatus.getStatus();
				break;
			}
		}
		return vitalStatus;
	}

	private String getProtocolFromUrl(String url) {
		String protocol = null;
		String[] urlParts = url.split(":", 2);
		if (urlParts.length > 1) {
			protocol = urlParts[0];
		} else {
		    URI uri = URI.create(url);
			protocol = uri.getScheme();
		}
		return protocol;
	}

	/**
	 * Shared by all records; counts every delay taken by updateLastTimeStamp.
	 */
	@JsonIgnore
	private static final AtomicInteger updateTSDelays = new AtomicInteger(0);
	/**
	 * Stays false until buildComplete, so records that never pass through build() never delay.
	 */
	@JsonIgnore
	private boolean applyTSDelay = false;
	// inhibit delays for base build calls

	public void buildComplete() {
    	applyTSDelay = true;
	}
	@JsonIgnore
    public static int getTSDelayCount() {
		return updateTSDelays.get();
	}

	/**
	 * Callbacks run on the updating thread while the record's lock is held; exceptions they throw
	 * are logged and ignored.
	 */
	public interface InfoUpdateObserver {
		public void onUpdateTimestamp (InstanceInfo info);
        public void onVitalStatus (String name, CheckStatus status);
    }
}
