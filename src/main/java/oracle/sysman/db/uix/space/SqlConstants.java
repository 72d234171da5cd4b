package oracle.sysman.db.uix.space;

/**
 * Marks the space monitoring data classes that run their queries against the repository; the
 * statements themselves are in MntrSql.
 */
public interface SqlConstants
{
}
