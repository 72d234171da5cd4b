/*
 * Holds OIDs from the standard MIB-II system group: the description scalar as PDU_MODEL and
 * sysObjectID. Both are listed in PDU_IDENTIFICATIONS_OIDS in that order, a fixed-size list from
 * Arrays.asList.
 */
package oracle.sysman.si.pdu.pojo.impl.snmp;

import java.util.Arrays;
import java.util.List;

/**
 * Important identity OIDs.
 */
public final class PduCommonOids {
    private static final String PREFIX = "1.3.6.1.2.1.1";

    public static final String PDU_MODEL = PREFIX + ".1.0";
    public static final String PDU_MIB_BASE = PREFIX + ".2.0"; // sysObjectID

    public static final List<String> PDU_IDENTIFICATIONS_OIDS = Arrays.asList(
            PDU_MODEL,
            PDU_MIB_BASE);

    private PduCommonOids() {

    }
}
