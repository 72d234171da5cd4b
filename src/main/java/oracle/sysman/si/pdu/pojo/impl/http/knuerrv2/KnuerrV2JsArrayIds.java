/*
 * Describes the JavaScript arrays read from the Knuerr V2 PDU page layout. Each constant ties an
 * array to its page and an element count, and holds a case-insensitive pattern compiled at enum
 * initialization. Group 1 of that pattern captures the text between the parentheses up to the
 * first closing parenthesis. The patterns have no `var` prefix, so they also match a longer name
 * that ends the same way, such as `Info=` inside `Module_Info=`.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv2;

import java.util.regex.Pattern;

import oracle.sysman.si.pdu.pojo.impl.http.PduJsArrayId;
import oracle.sysman.si.pdu.pojo.impl.http.PduPageId;

/**
 * V2 version of HTML
 *
 */
public enum KnuerrV2JsArrayIds implements PduJsArrayId {
    /**
     * Trap host IPs and communities come from one array on this page, where V1 reads them from two
     * separate arrays.
     */
    PDU_TRAP_HOSTS_IPS_COMMUNITIES_PARAMS(KnuerrV2PageIds.PAGE_SNMP_TRAPS, 50,
            "Trap_Hosts=new Array\\(([^)]*)\\);"),
    /**
     * `{4,}` requires at least four characters inside the parentheses. So `Snmp_Access=new
     * Array();` is skipped and the search moves on to a later declaration.
     */
    PDU_SNMP_ENABLED_NMS_PARAMS(KnuerrV2PageIds.PAGE_SNMP_ACCESS, 24,
            "Snmp_Access=new Array\\(([^)]{4,})\\);"),
    PDU_IP_MASK_GATE_V4(KnuerrV2PageIds.PAGE_IP_SETTINGS, 0,
            "IPv4_Settings=new Array\\(([^)]*)\\);"),
    /**
     * `+` requires at least one character, so an empty `Pdu_Config=new Array();` does not match.
     */
    PDU_MODULES_CONFIG(KnuerrV2PageIds.PAGE_METERING_OVERVIEW, 0,
            "Pdu_Config=new Array\\(([^)]+)\\);"),
    /**
     * This is the same pattern as the constant above, but it reads the password-protected
     * parameter page instead of the public metering page.
     */
    PDU_MODULES_CONFIG_NON_PUBLIC(KnuerrV2PageIds.PAGE_PARAM_CONF, 0,
            "Pdu_Config=new Array\\(([^)]+)\\);"),
    PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS(KnuerrV2PageIds.PAGE_PARAM_CONF, 0,
            "Values=new Array\\(([^)]*)\\);"),
    PDU_MODULE_INFOS(KnuerrV2PageIds.PAGE_MODULE_INFO, 12,
            "Info=new Array\\(([^)]*)\\);"),
    /**
     * Like the SNMP access array, an array with fewer than four characters of content is not
     * matched.
     */
    PDU_TRAP_OPTIONS(KnuerrV2PageIds.PAGE_SNMP_TRAPS, 4,
                     "Trap_Options=new Array\\(([^)]{4,})\\);");;

    private final PduPageId onPage;
    private final int arraySize;
    private final Pattern arrayPattern;

    /**
     * Constructor
     */
    private KnuerrV2JsArrayIds(PduPageId onPage, int arraySize, String arrayPattern) {
        this.onPage = onPage;
        this.arraySize = arraySize;
        this.arrayPattern = Pattern.compile(arrayPattern, Pattern.CASE_INSENSITIVE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PduPageId getOnPage() {
        return onPage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getArraySize() {
        return arraySize;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Pattern getArrayPattern() {
        return arrayPattern;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getArrayName() {
        // The constant name serves as the array name, so renaming a constant changes it.
        return name();
    }

    @Override
    public String toString() {
        return "KnuerrV2JsArray ID: " + name() + "; Pattern: " + getArrayPattern() + "; ArraySize: "
                + getArraySize() + "; OnPage: [" + getOnPage() + "]";
    }

}
