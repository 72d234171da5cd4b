/*
 * Metric labels; the prefix and suffix wrap a day count, so for example 7 gives "No. of Executions
 * Last 7 Days".
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

/**
 * Common constants for business metrics.
 *
 */
public final class BusinessMetricsConstants
{

	public static final String NO_OF_EXECUTIONS = "#executions";
	public static final String NO_OF_SUBMISSIONS_1_HR = "No. of Submissions Last Hour";
	public static final String NO_OF_EXECUTION_PREFIX = "No. of Executions Last ";
	public static final String NO_OF_EXECUTION_SUFFIX = " Days";
}
