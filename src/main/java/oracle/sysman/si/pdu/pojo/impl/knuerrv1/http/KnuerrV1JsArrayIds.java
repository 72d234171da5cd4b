/*
 * Describes each JavaScript value scraped from the PDU's HTML. Each entry gives the page it
 * appears on, the expected element count, and a case-insensitive regex. For arrays, group 1
 * captures everything between "new Array(" and the first ")". PDU_MODULES_COUNT is not an array
 * literal: it captures the digits in "config=N;" and declares a size of 1.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http;

import java.util.regex.Pattern;

import oracle.sysman.si.pdu.pojo.fwk.http.PduJsArrayId;
import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;

/**
 * Contains ids of js arrays in KnuerrV1 PDU's html and information to identify the obtained js array.
 */
public enum KnuerrV1JsArrayIds implements PduJsArrayId {
    /**
     * The trap host IPs and communities are two parallel 10-element arrays.
     * getTrapHostsSetupTableValues requires exactly 10 of each.
     */
    PDU_TRAP_HOSTS_IPS_PARAMS(KnuerrV1PageIds.PAGE_NET_CONF, 10, "var snip=new Array\\(([^)]*)\\);"),

    PDU_TRAP_HOSTS_COMMUNITIES_PARAMS(KnuerrV1PageIds.PAGE_NET_CONF, 10, "var snco=new Array\\(([^)]*)\\);"),

    /**
     * nmss holds trap settings at indices 0 to 3, the SNMP enabled flag at 4, NMS communities at
     * 11 to 14 and NMS IPs at 15 to 18.
     */
    PDU_SNMP_ENABLED_NMS_PARAMS(KnuerrV1PageIds.PAGE_NET_CONF, 23, "var nmss=new Array\\(([^)]*)\\);"),

    PDU_IP_MASK_NAME_GATE(KnuerrV1PageIds.PAGE_NET_CONF, 23, "var pass=new Array\\(([^)]*)\\);"),

    PDU_MODULES_COUNT(KnuerrV1PageIds.PAGE_PARAM_CONF, 1, "config=(\\d+);"),

    /**
     * Module trap-enable flags start at index 42 of this 46-element array.
     */
    PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS(KnuerrV1PageIds.PAGE_PARAM_CONF, 46, "var param=new Array\\(([^)]*)\\);");

    private final PduPageId onPage;
    private final int arraySize;
    private final Pattern arrayPattern;

    KnuerrV1JsArrayIds(PduPageId onPage, int arraySize, String arrayPattern) {
        this.onPage = onPage;
        this.arraySize = arraySize;
        // The pattern is compiled once per constant. CASE_INSENSITIVE makes the array names and
        // keywords match regardless of letter case.
        this.arrayPattern = Pattern.compile(arrayPattern, Pattern.CASE_INSENSITIVE);
    }

    @Override
    public String getArrayName() {
        // The constant name serves as the array name, so renaming a constant changes this value.
        return name();
    }

    @Override
    public PduPageId getOnPage() {
        return onPage;
    }

    @Override
    public int getArraySize() {
        return arraySize;
    }

    @Override
    public Pattern getArrayPattern() {
        return arrayPattern;
    }

    @Override
    public String toString() {
        return "KnuerrV1JsArray ID: " + name() + "; Pattern: " + getArrayPattern() + "; ArraySize: " + getArraySize() + "; OnPage: [" + getOnPage() + "]";
    }
}
