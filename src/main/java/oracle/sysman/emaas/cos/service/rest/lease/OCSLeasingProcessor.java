/*
 * Starts a leasing client for configured groups and an observer of lease changes, and turns each
 * reported group state into leased and unleased events for listeners. init starts the client only
 * when the client-enable property is "true", then registers this object with the shared
 * OCSObserverInstance, whose notifications call changed. changed keeps the last state per group id
 * in groupTracker and dispatches removed entities as unleased and new ones as leased. release
 * unregisters and stops the observer, then stops the client.
 */
package oracle.sysman.emaas.cos.service.rest.lease;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emaas.cos.internal.lease.AppEvents;
import oracle.sysman.emaas.cos.internal.lease.LeasingStateChangeListener;
import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;
import oracle.sysman.emaas.cos.internal.lease.state.OCSLeaseChangeListener;
import oracle.sysman.emaas.cos.internal.lease.state.OCSObserverInstance;
import oracle.sysman.emaas.cos.internal.lease.types.Entity;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;
import oracle.sysman.emaas.cos.lease.client.LeasingClient;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEvents;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEventsImpl;
import oracle.sysman.emaas.cos.lease.client.events.EventDispatcher;
import oracle.sysman.emaas.cos.lease.query.LeasingObserver;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OCSLeasingProcessor implements LeasingStateChangeListener {

    private static final Logger logger = LogManager.getLogger(OCSLeasingProcessor.class);

    /**
     * Null unless startClient found groups to lease; release checks for null before stopping.
     */
    private LeasingClient client;
    
    private DispatchableAppEvents<OCSLeaseChangeListener> events = new DispatchableAppEventsImpl<OCSLeaseChangeListener>();
    /**
     * Last state seen per group UUID, compared against the next report in changed.
     */
    private Map<String,GroupEntity> groupTracker = new ConcurrentHashMap<String, GroupEntity>();

    // Start leasing client
    // Start resource observer
    public void init(Properties ctxProperties) {
        
        if(isLeaseClientEnabled(ctxProperties))
          startClient(ctxProperties); 
        
        // An uninitialized observer is only logged; init returns normally and a started client
        // keeps running.
        try {
          startObserver(ctxProperties);
        } catch (ObserverNotInitialized e) {
          logger.error("Observer not initialized", e);
        }
    }

    private void startClient(Properties ctxProperties) {
		logger.info("Lease client starting now....");
		Collection<String> rsGrp = getGroupsFromProperty(ctxProperties, "emaas.emcos.lease.client.groups");
		// getGroupsFromProperty never returns null here, but gives an empty list when the property
		// is missing, which skips the client.
		if(rsGrp == null || rsGrp.isEmpty()) {
		   logger.info("No resource groups configured for leasing client to acquire");
		   return;   		
		}

		client = leaseInstance(rsGrp);
		client.start();
		logger.info("Lease client started and the owner id is {}", client.owner().getUuid());
	}

	private void startObserver(Properties ctxProperties) throws ObserverNotInitialized {
		
		Collection<String> resourceGroups = getGroupsFromProperty(ctxProperties, "emaas.emcos.lease.observe.groups");
		if(resourceGroups == null || resourceGroups.isEmpty()) {
			logger.info("This OCS instance is not configured to observe resource changes");
			return;
		}
		logger.info("Starting OCS instance to observe these resource groups {} ",resourceGroups);
		
		// The observer is installed and this listener added before start, so changes reported once
		// it starts reach changed.
		OCSObserverInstance.instance().use(observerInstance(resourceGroups));
		OCSObserverInstance.instance().notifications().listen(this);	
		OCSObserverInstance.instance().start();
	}
    
    /**
     * Protected factories allow a subclass to supply its own client or observer.
     */
    protected LeasingClient leaseInstance(Collection<String> rsGrp) {    	
        return LeasingClient.build(rsGrp);
    }

    protected LeasingObserver observerInstance(Collection<String> resourceGroups) {
    	return new LeasingObserver(resourceGroups);
    }
    
    // Stop resource observer
    // Stop Resource client
    public void release() {
    	
    	try {
	    	// The observer is unlistened and stopped only when one is available; the client is
	    	// stopped afterwards either way.
	    	if(OCSObserverInstance.instance().isObserverAvailable()) {
		
		    	OCSObserverInstance.instance().notifications().unlisten(this);
		    	logger.info("OCS instance resource observer stopped");
		    	OCSObserverInstance.instance().stop();
	    	}
    	} catch (ObserverNotInitialized e) {
    		logger.error("Observer not initialized", e);
    	}
        
    	logger.info("lease client is shutting down");
        if(client != null) {
            client.stop();
        }
    }
    
    private boolean isLeaseClientEnabled(Properties ps) {
    	String value = ps.getProperty("emaas.emcos.lease.client.enable");
        if (("true".equals(value)))
        {
          return true;
        }
        return false;
    }
    
    /**
     * Same comma split as the onboarding class: no trimming, fixed-size list, empty list when
     * absent.
     */
    protected Collection<String> getGroupsFromProperty(Properties propSrc, String property) {
      String groupsString = propSrc.getProperty(property);
      if (groupsString != null) {
        return Arrays.asList(groupsString.split(","));
      }
      return new ArrayList<String>();
    }
    
    public AppEvents<OCSLeaseChangeListener> events()
    {
      return this.events;
    }

    @Override
    public void changed(final GroupEntity entity) {
      String groupId = entity.group().getUuid();
      GroupEntity previous = this.groupTracker.get(groupId);
			this.groupTracker.put(groupId , entity);
      // Copies are passed because compare removes elements from its arguments. For a group's first
      // report previous is null, so every current entity counts as gained and none as lost.
      final Difference difference = compare( previous != null ? new ArrayList<Entity>(previous.elements()) : null, new ArrayList<Entity>(entity.elements()) );

			if(!difference.lost().isEmpty()) {			
			  events.dispatch(new EventDispatcher<OCSLeaseChangeListener>() {
	
		      @Override
		      public void dispatch(OCSLeaseChangeListener l) {
		    		logger.info("Old resource group un-leased hence dispatching #{} resources: {}",entity.group(), difference.lost());
		        // The cast only changes the static type; lost() already holds Entity elements.
		        l.unleased(new GroupEntity(entity.group(), (Collection<Entity>)difference.lost()));
		      }
		    });
			}
			
			if(!difference.gained().isEmpty()) {
			  events.dispatch(new EventDispatcher<OCSLeaseChangeListener>() {
			    
			      @Override
			      public void dispatch(OCSLeaseChangeListener l) {	
			    	logger.info("New resource group entity leased hence dispatched #{} resources: {}",entity.group(), difference.gained());			    	
			        l.leased(new GroupEntity(entity.group(), (Collection<Entity>)difference.gained()));
			      }
			    });
			}		  
		}
    @Override
    public void ownerNotFound() {
    	logger.warn("Owner not found");
    }
	@Override
	public void resourceGroupNotFound() {
    	logger.warn("resource group not found");		
	}
	
	/**
	 * Example: previous {A,B} and latest {B,C}. temp copies {A,B}, previous loses B to become {A},
	 * and latest loses A and B to become {C}, so gained is {C} and lost is {A}. Matching relies on
	 * Entity equality, and both arguments are modified.
	 */
	private Difference compare(Collection<? extends Entity> previousCopy, Collection<? extends Entity> latestCopy) {
		
		if(previousCopy == null || latestCopy == null) {
			return new Difference(latestCopy != null ? latestCopy : new ArrayList<Entity>() , new ArrayList<Entity>() );
		}
		
		List<? extends Entity> temp = new ArrayList<>(previousCopy);
		previousCopy.removeAll(latestCopy);
		latestCopy.removeAll(temp);
		
		return new Difference(latestCopy, previousCopy);
	}
		
	/**
	 * Pairs the entities gained and lost between two reports of one group.
	 */
	class Difference {
		private Collection<? extends Entity> gain;
		private Collection<? extends Entity> lost;
		public Difference(Collection<? extends Entity> gain, Collection<? extends Entity> lost) {
			this.gain = gain;
			this.lost = lost;
		}
		public Collection<? extends Entity> gained(){
			return gain;
		}
		public Collection<? extends Entity> lost(){
			return lost;
		}
	}
}
