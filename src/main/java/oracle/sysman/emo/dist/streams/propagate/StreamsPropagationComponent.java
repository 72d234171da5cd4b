/*
 * Serves one propagation's details, statistics, schedule and sender/receiver beans, building each
 * one lazily and caching it on this component. The beans are filled through the shared
 * PropagateCommandHandler. Statistics are cached in three separate beans picked by event name, one
 * each for all queues, buffered queues and persistent queues, and refreshStatsBean fills the
 * matching bean again. The schedule bean is loaded the first time it is asked for, and
 * updatePropagateSchedule reloads it and calls the handler only when a value differs. The stats
 * getters and getSenderRecvStats apply the current locale to the cached bean on every call, so a
 * cached bean follows locale changes.
 */
package oracle.sysman.emo.dist.streams.propagate;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.common.PropagationComponent;

public class StreamsPropagationComponent extends PropagationComponent {
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("emo.streams");
	private PropagateDetailsBean detailsBean = null;
	private PropagateStatsBean statsBean = null;
	private PropagateStatsBean statsBeanBuffQ = null;
	private PropagateStatsBean statsBeanPersQ = null;
	private PropagateScheduleBean scheduleBean = null;
    /**
     * Set from getInstance at construction; the methods below fetch it again if it has become
     * null.
     */
    private PropagateCommandHandler handler = PropagateCommandHandler.getInstance();
    private PropagationSRStats senderRecvStats = null;
	/**
	 * Starts as an empty Hashtable; setInstanceMap replaces the whole table.
	 */
	private Hashtable instanceMap = new Hashtable();

	private boolean isRacDB = false;
	private String dbVersion = null;
    private String pathKey = "";
    private String errorMessage = "";
    private String propagationName = "";
    
    /**
     * These event names choose which cached statistics bean getPropagateStatsBean and
     * refreshStatsBean use; any other event string matches none of them.
     */
    protected static final String VIEW_STATS = "viewStatistics";
    protected static final String VIEW_STATS_PERSQ = "viewStatsPersQ";
	protected static final String VIEW_STATS_BUFFQ = "viewStatsBuffQ";

	
	/**
	 * The bean is built once, and the version check uses the connection of the first call; later
	 * calls ignore emConn and return the cached bean.
	 */
	public PropagateDetailsBean getPropagateDetailsBean(EMConnection emConn) {
		if (detailsBean == null) {
			detailsBean = new PropagateDetailsBean(getComponentName(),
					emConn.isVersionEqualOrHigher("10.1.0"));
            if (handler == null) {
                handler = PropagateCommandHandler.getInstance();
            }
		}
		return detailsBean;
	}


	public PropagateStatsBean getPropagateStatsBean(EMConnection emConn,
			String event, Hashtable htInst) throws Exception {

		// PropagateCommandHandler
        if (handler == null) {
            handler =
                PropagateCommandHandler.getInstance();
        }

		
		// A null event throws NullPointerException here, because equals is called on it.
		if (event.equals(VIEW_STATS)) {
			// for msgs from all queues
			if (statsBean == null) {
				PropagateStatsBean newBean = new PropagateStatsBean(getComponentName());
				newBean.setLocale(getLocale());
				// The bean is filled before it is cached, so if populating throws, the field stays
				// null and the next call tries again.
				handler.populatePropagateStats(emConn, newBean, null,
						getEMTargetName(), getEMTargetType(), htInst);
				statsBean = newBean;
			}
			// Set again on every call, so a cached bean picks up a locale changed since it was
			// built.
			statsBean.setLocale(getLocale());
			return statsBean;
		}else if (event.equals(VIEW_STATS_BUFFQ)) {
			//for msgs from queue type buffered
			if (statsBeanBuffQ == null) {
				PropagateStatsBean newBean = new PropagateStatsBean(getComponentName());
				newBean.setLocale(getLocale());
				handler.populatePropagateStats(emConn, newBean, "buffered",
						getEMTargetName(), getEMTargetType(), htInst);
				statsBeanBuffQ = newBean;
			}
			statsBeanBuffQ.setLocale(getLocale());
			return statsBeanBuffQ;
		}else if(event.equals(VIEW_STATS_PERSQ)){
			//for msgs from queue type persistent
			if (statsBeanPersQ == null) {
				PropagateStatsBean newBean = new PropagateStatsBean(getComponentName());
				newBean.setLocale(getLocale());
			    handler.populatePropagateStats(emConn, newBean, "persistent",
						getEMTargetName(), getEMTargetType(), htInst);
				statsBeanPersQ = newBean;
			}
			statsBeanPersQ.setLocale(getLocale());
			return statsBeanPersQ;
		}
		// Reached for any event not matched above; no bean is created or cached.
		return null;
	}

	public void refreshStatsBean(EMConnection emConn,
			String event, Hashtable htInst) throws Exception {

		// Stays null for VIEW_STATS, which matches the null queue type that getPropagateStatsBean
		// uses for the all-queues bean.
		String qType = null;
		if (event.equals(VIEW_STATS_BUFFQ))
			qType = "buffered";
		if(event.equals(VIEW_STATS_PERSQ))
			qType="persistent";
		
		// On the first call for an event, this lookup already fills the new bean, so the bean is
		// populated twice; after that, only the line below fills it again.
		PropagateStatsBean bean =  getPropagateStatsBean(emConn, event, htInst );
		handler.populatePropagateStats(emConn, bean, qType, getEMTargetName(),
				getEMTargetType(), htInst);
	}

	public PropagateScheduleBean getPropagateScheduleBean(EMConnection emConn) {
        try {
            if (scheduleBean == null) {
                scheduleBean = new PropagateScheduleBean(getComponentName());
                // The field is set before this call, so refreshScheduleBean takes its populate
                // branch instead of calling back into this method.
                refreshScheduleBean(emConn);
            }
        } catch(Exception e) {
            if (s_log.isDebugEnabled())
                s_log.debug("Exception in getPropagateScheduleBean method : " + e);
            // On failure the caller still gets the bean, which may not be filled, but the cache is
            // cleared so the next call builds and loads a new one.
            PropagateScheduleBean emptyBean = scheduleBean;
            scheduleBean = null;
            return emptyBean;
        }
		return scheduleBean;
	}


	public void refreshScheduleBean(EMConnection emConn) throws Exception {
        try {
            if (handler == null) {
                handler =
                    PropagateCommandHandler.getInstance();
            }
            
            // A null bean is built and loaded through getPropagateScheduleBean, which then calls
            // back here with the field already set.
            if (scheduleBean == null)
                getPropagateScheduleBean(emConn);
            else
                handler.populateScheduleBean(emConn, scheduleBean);
		} catch (Exception ex) {
            if (s_log.isDebugEnabled())
                s_log.debug("Exception in refreshScheduleBean method : " + ex);
            // Only the message is carried over; the original exception type and stack trace are
            // dropped.
            throw new Exception(ex.getMessage());
		}
	}


    public boolean updatePropagateSchedule(EMConnection emConn,
			String durationValue, String nextTimeValue,
			String latencyValue) {
			boolean updating = false;

        // Reloads the bean first, so the comparisons below check the submitted values against the
        // current schedule.
        try {
            // load the current schedule bean
            refreshScheduleBean(emConn);
            
            if (!scheduleBean.getDuration().equals(durationValue))
                updating = true;
            if (!scheduleBean.getNextTime().equals(nextTimeValue))
                updating = true;
            if (!scheduleBean.getLatency().equals(latencyValue))
                updating = true;

            if (updating) {
                try {
                    handler.updatePropagateSchedule(emConn, scheduleBean,
                                durationValue,  nextTimeValue,  latencyValue
                        );
                } catch(Exception ex) {
                    if (s_log.isDebugEnabled())
                        s_log.debug("Exception in updatePropagateSchedule method : " + ex);
                    // If the handler throws, the method returns false, the same result as when
                    // nothing differed.
                    updating = false;
                }
            }
        } catch(Exception e) {
            // A failure while reloading or comparing is only logged.
            if (s_log.isDebugEnabled())
                s_log.debug("Exception in updatePropagateSchedule method : " + e);
        }

		return updating;
	}

    
    /*
     *    Stats and Schedule for a Sender-Receiver Pair
     */
    public PropagationSRStats getSenderRecvStats() throws SQLException {
        // PropagateCommandHandler
        if (handler == null) {
            handler =
                PropagateCommandHandler.getInstance();
        }

        // Created once and given the component name; nothing here fills its statistics, so unset
        // fields still read "n/a".
        if (senderRecvStats == null) {
			senderRecvStats = new PropagationSRStats();
			senderRecvStats.setPropagationName(getComponentName());
        }
		senderRecvStats.setLocale(getLocale());
		return senderRecvStats;
    }


	/*
	* Setter/Getter methods for instanceMap
	*/
	public void setInstanceMap(Hashtable map) {
		instanceMap = map ;
	}
	public Hashtable getInstanceMap(){
		return instanceMap ;
	}

	public void setIsRacDB(boolean racDB){
		isRacDB = racDB;
	}

	public boolean getIsRacDB() {
		return isRacDB;
	}
	
    public String getPathKey(){
        return this.pathKey;
    }
    
    public void setPathKey(String pathKey){
        this.pathKey = pathKey;
    }
	
    public String getErrorMessage(){
        return this.errorMessage;
    }
    
    public void setErrorMessage(String errorMessage){
        this.errorMessage = errorMessage;
    }
    
    public String getPropagationName() {
        return propagationName;
    }
	
    public void setPropagationName(String propagationName) {
        this.propagationName = propagationName;
    }
    

    /**
     * The component database name is stored as the current database name of PropagationComponent;
     * this method and setComponentDB only pass it through.
     */
    public String getComponentDB() {
        return this.getCurrentDBName();
    }

    public void setComponentDB(String componentDB) {
        this.setCurrentDBName(componentDB);
    }
    

}// end of class
