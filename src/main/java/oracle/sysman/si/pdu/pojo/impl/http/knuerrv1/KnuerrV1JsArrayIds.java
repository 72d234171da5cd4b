/*
 * Describes each JavaScript array read from a Knuerr V1 PDU web page. Each one is tied to the page
 * that carries it, an expected element count and a compiled regular expression. Group 1 of that
 * expression captures the array's literal contents.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv1;

import java.util.regex.Pattern;

import oracle.sysman.si.pdu.pojo.impl.http.PduJsArrayId;
import oracle.sysman.si.pdu.pojo.impl.http.PduPageId;

/**
 * Enumeration containing list of PDU JavaScript array names and their properties.
 */
public enum KnuerrV1JsArrayIds implements PduJsArrayId {
    /**
     * Each array pattern matches a `var name=new Array(...)` statement. Group 1 takes everything
     * up to the first closing parenthesis, so `var snip=new Array("a","b");` yields `"a","b"`.
     */
    PDU_TRAP_HOSTS_IPS_PARAMS(KnuerrV1PageIds.PAGE_NET_CONF, 10, "var snip=new Array\\(([^)]*)\\);"),
    PDU_TRAP_HOSTS_COMMUNITIES_PARAMS(KnuerrV1PageIds.PAGE_NET_CONF, 10, "var snco=new Array\\(([^)]*)\\);"),
    PDU_SNMP_ENABLED_NMS_PARAMS(KnuerrV1PageIds.PAGE_NET_CONF, 23, "var nmss=new Array\\(([^)]*)\\);"),
    PDU_IP_MASK_NAME_GATE(KnuerrV1PageIds.PAGE_NET_CONF, 23, "var pass=new Array\\(([^)]*)\\);"),
    /**
     * This pattern matches a plain numeric assignment rather than an array, so group 1 holds
     * digits only. For example, `config=4;` yields `4`.
     */
    PDU_MODULES_COUNT(KnuerrV1PageIds.PAGE_PARAM_CONF, 1, "config=(\\d+);"),
    PDU_ALARM_THRESHOLDS_TRAP_ENABLE_PARAMS(KnuerrV1PageIds.PAGE_PARAM_CONF, 46,
            "var param=new Array\\(([^)]*)\\);");

    private final PduPageId onPage;
    private final int arraySize;
    private final Pattern arrayPattern;

    private KnuerrV1JsArrayIds(PduPageId onPage, int arraySize, String arrayPattern) {
        this.onPage = onPage;
        this.arraySize = arraySize;
        // The pattern is compiled once, when the enum is initialized, and ignores case. So `VAR
        // SNIP=NEW ARRAY(1);` matches too.
        this.arrayPattern = Pattern.compile(arrayPattern, Pattern.CASE_INSENSITIVE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getArrayName() {
        // The reported name is the constant's own name, so renaming a constant changes this value.
        return name();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PduPageId getOnPage() {
        return onPage;
    }

    /**
     * @return the arraySize
     */
    @Override
    public int getArraySize() {
        return arraySize;
    }

    /**
     * @return the arrayPattern
     */
    @Override
    public Pattern getArrayPattern() {
        return arrayPattern;
    }

    @Override
    public String toString() {
        return "KnuerrV1JsArray ID: " + name() + "; Pattern: " + getArrayPattern() + "; ArraySize: "
                + getArraySize() + "; OnPage: [" + getOnPage() + "]";
    }

}
