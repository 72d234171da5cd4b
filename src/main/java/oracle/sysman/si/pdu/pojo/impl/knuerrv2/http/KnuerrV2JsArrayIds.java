/*
 * Describes each JavaScript array that the HTTP loaders read: the page it appears on, a size
 * value, and a case-insensitive regex whose only group captures the text between "new Array(" and
 * the first ")". A constant whose pattern uses {4,} needs at least four characters inside the
 * parentheses; "+" needs one, and "*" also matches an empty array.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http;

import java.util.regex.Pattern;

import oracle.sysman.si.pdu.pojo.fwk.http.PduJsArrayId;
import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;

/**
 * JS arrays that appear on the corresponding pages of the PDU web interface.
 */
public enum KnuerrV2JsArrayIds implements PduJsArrayId
{
	/**
	 * Example: the page text "Trap_Hosts=new Array('a','b');" gives group 1 as "'a','b'".
	 */
	PDU_TRAP_HOSTS_IPS_COMMUNITIES_PARAMS(KnuerrV2PageIds.PAGE_SNMP_TRAPS, 50, "Trap_Hosts=new Array\\(([^)]*)\\);"),
	PDU_SNMP_ENABLED_NMS_PARAMS(KnuerrV2PageIds.PAGE_SNMP_ACCESS, 24, "Snmp_Access=new Array\\(([^)]{4,})\\);"),
	PDU_IP_MASK_GATE_V4(KnuerrV2PageIds.PAGE_IP_SETTINGS, 0, "IPv4_Settings=new Array\\(([^)]*)\\);"),
	PDU_IPS_V6(KnuerrV2PageIds.PAGE_IP_SETTINGS, 0, "IPv6_Settings=new Array\\(([^)]{4,})\\);"), // content must be at least 4 characters long

	PDU_MODULES_CONFIG(KnuerrV2PageIds.PAGE_METERING_OVERVIEW, 0, "Pdu_Config=new Array\\(([^)]+)\\);"),
	/**
	 * Uses the same pattern as PDU_MODULES_CONFIG, but is read from the password-protected
	 * parameter page rather than the public metering overview.
	 */
	PDU_MODULES_CONFIG_NON_PUBLIC(KnuerrV2PageIds.PAGE_PARAM_CONF, 0, "Pdu_Config=new Array\\(([^)]+)\\);"),

	PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS(KnuerrV2PageIds.PAGE_PARAM_CONF, 0, "Values=new Array\\(([^)]*)\\);"),
	PDU_MODULE_INFOS(KnuerrV2PageIds.PAGE_MODULE_INFO, 12, "Info=new Array\\(([^)]*)\\);"),
	PDU_TRAP_OPTIONS(KnuerrV2PageIds.PAGE_SNMP_TRAPS, 4, "Trap_Options=new Array\\(([^)]{4,})\\);"),

	SNMP_V3_ACCESS(KnuerrV2PageIds.PAGE_SNMP_ACCESS, 81, "Snmpv3_Access=new Array\\(([^)]{4,})\\);");

	private final PduPageId onPage;
	private final int arraySize;
	private final Pattern arrayPattern;

	KnuerrV2JsArrayIds(PduPageId onPage, int arraySize, String arrayPattern)
	{
		this.onPage = onPage;
		this.arraySize = arraySize;
		// Compiled once per constant when the enum initializes, then returned unchanged by
		// getArrayPattern.
		this.arrayPattern = Pattern.compile(arrayPattern, Pattern.CASE_INSENSITIVE);
	}

	@Override
	public PduPageId getOnPage()
	{
		return this.onPage;
	}

	@Override
	public int getArraySize()
	{
		return this.arraySize;
	}

	@Override
	public Pattern getArrayPattern()
	{
		return this.arrayPattern;
	}

	@Override
	public String getArrayName()
	{
		// Returns the constant name, not the name of the JavaScript variable in the page.
		return this.name();
	}

	@Override
	public String toString()
	{
		return "KnuerrV2JsArray ID: " + this.name() + "; Pattern: " + this.getArrayPattern() + "; ArraySize: "
		+ this.getArraySize() + "; OnPage: [" + this.getOnPage() + "]";
	}
}
