/*
 * Response-time modes; AVERAGE_RESP_TIME is the only constant.
 */
package oracle.sysman.wlm.xml.policyset;

public enum ModeType {
	AVERAGE_RESP_TIME
}
