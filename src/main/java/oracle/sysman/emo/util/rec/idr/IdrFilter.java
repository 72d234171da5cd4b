package oracle.sysman.emo.util.rec.idr;

/**
 * Filter
 */
public abstract class IdrFilter {
    /**
     * Column names a caller can filter on; the constant SQL fragments below use the same names.
     */
    public static final String FIELD_PRIORITY = "priority";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_IMPACTS = "impacts";
    public static final String FIELD_FAILURE_ID ="failure_id";
    public static final String FIELD_TIME_DETECTED = "time_detected";
    
    public IdrFilter() {
    }
    
    public IdrFilter(final int id) {
        this.id = id;
        this.filter = null;
    }

    /**
     * Leaves id at 0 and idStr at "FILTER".
     */
    public IdrFilter(final String filter) {
        this.filter = filter;
    }
    
    public IdrFilter(final int id, final String filter) {
        this.id = id;
        this.filter = filter;
    }
    
    public IdrFilter(final String field, final String filter) {
        this.field = field;
        this.filter = filter;
    }
    
    public IdrFilter(
        final int id, 
        final String idStr, 
        final String filter) {
        
        this.id = id;
        this.idStr = idStr;
        this.filter = filter;
    }
    
    private int id = 0;
    private String idStr = "FILTER";
    private String field = null;
    private String filter = null;
    
    /**
     * Returns the id of the filter.
     */
    public int getId() { return id; }
    
    public String getIdStr() { return idStr; }
    
    public String getField() { return field; }
    
    /**
     * Returns the query string involved in the filtering.
     */
    public String getFilter() { return filter; }
    
    /**
     * Overloads rather than overrides Object.equals, and compares filter strings by reference, so
     * equal text from different instances does not match.
     */
    public boolean equals(final IdrFilter idrFilter) {
        return (this.id == idrFilter.getId()) &&
               (this.filter == idrFilter.getFilter());
    }
    
    //_________________________________________
    public final static int PRIORITY_ALL_ID = 0;
    public final static int PRIORITY_CRITICAL_OR_HIGH_ID = 1;
    public final static int PRIORITY_CRITICAL_ID = 2;
    public final static int PRIORITY_HIGH_ID = 3;
    public final static int PRIORITY_LOW_ID = 4;
   
    public static final String PRIORITY_ALL_STR = "ALL";
    public static final String PRIORITY_CRITICAL_OR_HIGH_STR = "CRITICAL_OR_HIGH";
    public static final String PRIORITY_CRITICAL_STR = "CRITICAL";
    public static final String PRIORITY_HIGH_STR = "HIGH";
    public static final String PRIORITY_LOW_STR = "LOW";

    /**
     * Filtering on priority attribute of the Failure Object.
     */
    public final static class Priority extends IdrFilter {
        private Priority(
            final int id,
            final String idStr,
            final String filter) {
            
            super(id, idStr, filter);
        }

        /**
         * Returns one of the shared constants, or null for null or an unknown string; matching is
         * case-sensitive.
         */
        public static Priority getPriority(String idString) {
        	Priority priority = null; 
        	if(idString == null) return null;
        	if(idString.equals(PRIORITY_ALL_STR)) {
        		priority = IdrFilter.PRIORITY_ALL;
        	} else if(idString.equals(PRIORITY_CRITICAL_OR_HIGH_STR)) {
        		priority = IdrFilter.PRIORITY_CRITICAL_OR_HIGH;
        	} else if(idString.equals(PRIORITY_CRITICAL_STR)) {
        		priority = IdrFilter.PRIORITY_CRITICAL;
        	} else if(idString.equals(PRIORITY_HIGH_STR)) {
        		priority = IdrFilter.PRIORITY_HIGH;
        	} else if(idString.equals(PRIORITY_LOW_STR)) {
        		priority = IdrFilter.PRIORITY_LOW;
        	}
        	return priority;
        }
    }
    
    /** Do *not* filter anything wrt to priority.*/
    public final static Priority PRIORITY_ALL =
        new Priority(PRIORITY_ALL_ID, PRIORITY_ALL_STR, null);
    
    /** Filter the query to consider failures whose priority is CRITICAL OR HIGH.*/
    public final static Priority PRIORITY_CRITICAL_OR_HIGH =
        new Priority(PRIORITY_CRITICAL_OR_HIGH_ID, 
                PRIORITY_CRITICAL_OR_HIGH_STR,
                "priority IN ('CRITICAL','HIGH')");
    
    /** Filter the query to consider failures whose priority is CRITICAL.*/
    public final static Priority PRIORITY_CRITICAL =
        new Priority(PRIORITY_CRITICAL_ID, PRIORITY_CRITICAL_STR, 
                "priority IN ('CRITICAL')");
    
    /** Filter the query to consider failures whose priority is HIGH.*/
    public final static Priority PRIORITY_HIGH =
        new Priority(PRIORITY_HIGH_ID, 
                PRIORITY_HIGH_STR,
                "priority IN ('HIGH')");
    
    /** Filter the query to consider failures whose priority is LOW.*/
    public final static Priority PRIORITY_LOW =
        new Priority(PRIORITY_LOW_ID, 
                PRIORITY_LOW_STR,
                "priority IN ('LOW')");
    
    //_________________________________________
    
    public final static int STATUS_ALL_ID = 0;
    /**
     * Status ids mirror the priority ids: 0 means no filter.
     */
    public final static int STATUS_OPEN_OR_UNDER_REPAIR_ID = 1;
    public final static int STATUS_OPEN_ID = 2;
    public final static int STATUS_UNDER_REPAIR_ID = 3;
    public final static int STATUS_CLOSED_ID = 4;
  
    public static final String STATUS_ALL_STR = "ALL";
    public static final String STATUS_OPEN_OR_UNDER_REPAIR_STR = "OPEN_OR_UNDER_REPAIR";
    public static final String STATUS_OPEN_STR = "OPEN";
    /**
     * The lookup key uses an underscore, while the SQL values below use the database spelling
     * UNDER-REPAIR.
     */
    public static final String STATUS_UNDER_REPAIR_STR = "UNDER_REPAIR";
    public static final String STATUS_CLOSED_STR = "CLOSED";

    /**
     * Filtering on status attribute of the Failure Object.
     */

    public final static class Status extends IdrFilter {
        private Status(
            final int id,
            final String idStr,
            final String filter) {
            
            super(id, idStr, filter);
        }

        /**
         * Returns a shared constant, or null for null or any unmatched string.
         */
        public static Status getStatus(String idString) {
        	Status status = null;
        	if(idString == null) return null;
			if (idString.equals(STATUS_ALL_STR)) {
				status = IdrFilter.STATUS_ALL;
			} else if (idString.equals(STATUS_OPEN_OR_UNDER_REPAIR_STR)) {
				status = IdrFilter.STATUS_OPEN_OR_UNDER_REPAIR;
			} else if (idString.equals(STATUS_OPEN_STR)) {
				status = IdrFilter.STATUS_OPEN;
			} else if (idString.equals(STATUS_UNDER_REPAIR_STR)) {
				status = IdrFilter.STATUS_UNDER_REPAIR;
			} else if (idString.equals(STATUS_CLOSED_STR)) {
				status = IdrFilter.STATUS_CLOSED;
			}
			return status;
        }
    }
    
    /** Do not filter anything wrt to status.*/
    public final static Status STATUS_ALL =
        new Status(STATUS_ALL_ID, STATUS_ALL_STR, null);
    
    /** Filter the query to consider failures whose status is OPEN OR UNDER REPAIR.*/
    public final static Status STATUS_OPEN_OR_UNDER_REPAIR =
        new Status(STATUS_OPEN_OR_UNDER_REPAIR_ID, 
                STATUS_OPEN_OR_UNDER_REPAIR_STR,
                "status IN ('OPEN','UNDER-REPAIR')");

    /** Filter the query to consider failures whose status is OPEN.*/
    public final static Status STATUS_OPEN =
        new Status(STATUS_OPEN_ID, STATUS_OPEN_STR, "status IN ('OPEN')");
    
    /** Filter the query to consider failures whose status is UNDER-REPAIR.*/
    public final static Status STATUS_UNDER_REPAIR =
        new Status(STATUS_UNDER_REPAIR_ID, 
                STATUS_UNDER_REPAIR_STR,
                "status IN ('UNDER-REPAIR')");
    
    /** Filter the query to consider failures whose status is CLOSED.*/
    public final static Status STATUS_CLOSED =
        new Status(STATUS_CLOSED_ID, STATUS_CLOSED_STR, "status IN ('CLOSED')");
    
    //_________________________________________

    public final static int INTERVAL_ALL_ID = 0;
    /**
     * Interval filters carry no idStr argument, so getIdStr returns the default "FILTER".
     */
    public final static int INTERVAL_DAY_ID = 1;
    public final static int INTERVAL_WEEK_ID = 2;
    public final static int INTERVAL_MONTH_ID = 3;
    
    /**
     * Filtering on interval of detection attribute of the Failure Object.
     */
    public final static class Interval extends IdrFilter {
        private Interval(
            final int id, 
            final String filter) {
            
            super(id, filter);
        }
    }
    
    /** 
     * Do *not* filter the results on interval of detection, i.e. all failures 
     * matching the other filter are taken into account.
     */
    public final static Interval INTERVAL_ALL =
        new Interval(INTERVAL_ALL_ID, null);
    
    /** 
     * Filter results based on interval of detection.
     * Return only failures detected in the day. */
    public final static Interval INTERVAL_DAY =
        new Interval(INTERVAL_DAY_ID, "time_detected > (SYSDATE - 1)");

    /** 
     * Filter results based on interval of detection.
     * Return only failures detected in the last week. */
    public final static Interval INTERVAL_WEEK =
        new Interval(INTERVAL_WEEK_ID, "time_detected > (SYSDATE - 7)");

    /** 
     * Filter results based on interval of detection.
     * Return only failures detected in the last month. */
    public final static Interval INTERVAL_MONTH =
        new Interval(INTERVAL_MONTH_ID, "time_detected > (SYSDATE - 31)");
}
