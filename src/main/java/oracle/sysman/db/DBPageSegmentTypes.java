package oracle.sysman.db;

/**
 * DB-specific page segment types.
 */
public final class DBPageSegmentTypes
{
	/**
	 * Segment type key; the value equals the constant's own name.
	 */
	public static final String TIMEPICKER_SEGMENT = "TIMEPICKER_SEGMENT";	
}
