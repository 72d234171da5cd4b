/*
 * Chooses which node field an Action reads and which getters apply.
 */
package oracle.sysman.wlm.xml.recommendations;

public enum ActionCategory {Action, InProgress, Recommended, Rejected}
