/*
 * Holds resource message key constants whose values equal their names; the private constructor
 * prevents instantiation.
 */
package oracle.sysman.db.provcommon.model.rb;

public final class ProvResourceMsgID {
	public static final String CVU_PACK_MOS_DOWNLOAD="CVU_PACK_MOS_DOWNLOAD";
	public static final String Software_Standardization_Advisor_Job="Software_Standardization_Advisor_Job";
	private ProvResourceMsgID() {
	
	}
}
