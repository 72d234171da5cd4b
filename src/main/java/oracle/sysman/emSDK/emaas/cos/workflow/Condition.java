/*
 * Values for ConditionResult's type field, read from JSON by constant name.
 */
package oracle.sysman.emSDK.emaas.cos.workflow;

public enum Condition {

    RUN, SKIP, RETRY, ABORT, FAIL, NO_CONDITION
}
