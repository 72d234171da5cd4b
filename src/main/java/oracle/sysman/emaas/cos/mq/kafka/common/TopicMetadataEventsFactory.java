/*
 * Keeps one TopicMetadataEvents per namespace in a shared registry reached through instance().
 * create(namespace, zkClient) builds an object through the overridable create() hook and attaches
 * it to the ZooKeeper client with use(). It then files the object under its namespace in a
 * concurrent map. get and contains read that map. release either frees one namespace's object or
 * frees every object and empties the map.
 */
package oracle.sysman.emaas.cos.mq.kafka.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;

import org.I0Itec.zkclient.ZkClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TopicMetadataEventsFactory {
	
	/**
	 * Built eagerly when the class loads; the constructor is still public, so separate registries
	 * can also be made.
	 */
	private static TopicMetadataEventsFactory factory = new TopicMetadataEventsFactory();

	private Map<String,TopicMetadataEvents> instances;
	
	private final static Logger logger = LogManager.getLogger(TopicMetadataEventsFactory.class);
	
	public TopicMetadataEventsFactory() {
		this.instances = new ConcurrentHashMap <String,TopicMetadataEvents>();
	}
	
	public static TopicMetadataEventsFactory instance () {
		return factory;
	}
	
	/**
	 * Returns null and registers nothing when namespace or zkClient is null. A failed use() call
	 * is only logged, so the instance is still registered. A second create for the same namespace
	 * replaces the earlier entry and releases it.
	 */
	public TopicMetadataEvents create(String namespace,ZkClient zkClient) {
		TopicMetadataEvents tme = null;
		
		if (namespace != null && zkClient != null) {
			tme = create();
			try {
				tme.use(zkClient);
			} catch (ObserverNotInitialized e) {
				logger.error("ObserverNotInitialized", e);
			}
			TopicMetadataEvents previous = instances.put(namespace,tme);
			if (previous != null && previous != tme) {
				previous.release();
			}
			logger.info("New topic metadata events created with name space {}", namespace);
		}
		
		return tme;
	}
	
	/**
	 * Subclasses can override this hook to supply their own TopicMetadataEvents, which the public
	 * create then attaches and registers.
	 */
	protected TopicMetadataEvents create () {
		return new TopicMetadataEvents ();
	}
	
	public TopicMetadataEvents get (String namespace) {
		return instances.get(namespace);
	}
	
	public boolean contains (String namespace) {
		return instances.containsKey(namespace);
	}
	/**
	 * Releases the object but keeps its entry, so get and contains still find it afterwards.
	 */
	public void release(String namespace) {
		if (contains(namespace)) {
			get(namespace).release();
			logger.info("TopicMetadataEvents of namespace {} released ", namespace);
		}
	}
	
	public void release() {
		for(String nms : this.instances.keySet()) {
			release(nms);
		}
		// Runs after the loop, so each entry has been released before the map is emptied.
		instances.clear();
	}
}
