/*
 * Lists the availability states an entity can report and maps each one, by its position in the
 * declaration, to a coarser bucket name that toString returns instead of the constant's own name.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

/**
 * This enum defines the valid ME Availability States.
 *
 */
public enum MeAvailabilityState
{
	DOWN,
	UP,
	ERROR,
	AGENT_DOWN,
	UNREACHABLE,
	BLACKOUT,
	UNKNOWN,
	ERROR_CLEAR,
	UNKNOWN_NO_MEMBERS,
	UNKNOWN_PART_MEMB_BLACKOUT,
	UNKNOWN_FULL_MEMB_BLACKOUT,
	UNKNOWN_MEMB_UNREACHABLE,
	UNKNOWN_MEMB_ERROR,
	UNKNOWN_MEMB_UNKNOWN,
	PENDING_AFTER_ADDITION,
	NOT_APPLICABLE;

    // Availability bucket for each state, indexed by ordinal
    private static final String[] AVAIL_BUCKET_ARRAY = {
        "DOWN",
        "UP",
        "ERROR",
        "UNKNOWN",
        "UNAVAILABLE",
        "UNAVAILABLE",
        "UNKNOWN",
        "UNKNOWN",
        "UNKNOWN",
        "UNKNOWN",
        "UNKNOWN",
        "UNKNOWN",
        "UNKNOWN",
        "UNKNOWN",
        "UNKNOWN",
        "NOT_APPLICABLE"
    };
    
    /**
     * Callers that need the constant's own name must use name(), since this returns the bucket and
     * valueOf on the result does not give back the same constant.
     */
    public String toString()
    {
        String availBucket = "UNKNOWN";
        try
        {
            // The ordinal indexes the bucket table, so inserting or reordering constants shifts
            // every later mapping; for example, BLACKOUT has ordinal 5, and entry 5 is
            // UNAVAILABLE.
            availBucket = AVAIL_BUCKET_ARRAY[ordinal()];
        }
        catch(Exception e)
        {
            // A constant with no entry in the table falls back to UNKNOWN instead of throwing.
            availBucket = "UNKNOWN";
        }
        return availBucket;
    }

}
