/*
 * The three kinds of submission payload the resolver tells apart before choosing a parser.
 */
package oracle.sysman.emaas.cos.service.common;

public enum WorkflowSubmissionType {
	SINGLE_STEP, MULTI_STEP, LIBRARY
}
