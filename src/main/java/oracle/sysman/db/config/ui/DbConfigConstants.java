/*
 * Holds shared string constants for the db config UI: user-action and dialog keys, a popup
 * identifier, and the fully qualified name of a message resource bundle.
 */
package oracle.sysman.db.config.ui;

public class DbConfigConstants
{	
	public static final String CANCEL_ACTION = "CANCEL_ACTION";			
	public static final String DLG_USER_DATA = "USER_DATA";
	public static final String USER_ACTION_CANCEL = "cancelWizard";
	public static final String USER_ACTION_ANALYZE = "analyze";
	public static final String USER_ACTION_SUBMIT= "submit";
	public static final String USER_ACTION_RETURN= "returnToProv";
	public static final String CONF_DLG_VIEWDP = "viewDPExec";
	public static final String CONF_DLG_CANCEL = "cancel";
    public static final String CONF_DLG_CANCEL_EMBED = "cancelembedded";
    public static final String CONFIRM_POPUP = "confirmPopup";
    /**
     * Fully qualified base name of the message bundle, kept beside the action keys.
     */
    public static final String RESOURCE_BUNDLE_SOURCE = "oracle.sysman.db.config.ui.DbConfigUiMsg";
}
