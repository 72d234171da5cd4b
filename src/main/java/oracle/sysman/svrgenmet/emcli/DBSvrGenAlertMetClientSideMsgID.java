/*
 * Names the three message keys of the server generated alert metric verb. Each value equals its
 * constant name and serves as a row key in DBSvrGenAlertMetClientSideMsg.
 */
package oracle.sysman.svrgenmet.emcli;

public interface DBSvrGenAlertMetClientSideMsgID {

	
	public static final String SVRGENMET_HELP_GROUP             	                            = "SVRGENMET_HELP_GROUP";
	public static final String VALIDATE_SVR_GEN_ALERT_METRICS_USAGE                             = "VALIDATE_SVR_GEN_ALERT_METRICS_USAGE";
	public static final String VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY                           = "VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY";

}
