/*
 * Holds one network data link's attributes as package-visible fields, read back through final
 * underscore-prefixed accessors, on top of the core DataLink type. Four nested value types come
 * with it: alternate physical addresses, InfiniBand devices, per-link packet statistics and
 * InfiniBand port counters. Every type builds a multi-line, brace-delimited dump in a private
 * toString(int indent), using the two prefixes returned by NetworkUtils.computeToStringPrefix. The
 * public toString() always starts at indent 3. DataLink prints its AltPhysAddr entries six
 * characters deeper than itself, so each entry sits inside the enclosing block.
 */
package oracle.sysman.si.agent.utils.pojo.netswitch;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 * The link fields have package access and no setters in this class, so only code in this package
 * can assign them. Any field left unassigned keeps its Java default: null for objects and false
 * for the primitive flags.
 */
public class DataLink extends oracle.sysman.si.core.utils.agent.pojo.network.DataLink
{
    String linkName;
    String linkClass;
    String linkType;
    String media;
    String physAddr;
    String physLink;
    /**
     * A boxed Integer, so "not known" stays null and toString prints it as the bare word null, not
     * as 0; speed works the same way.
     */
    Integer mtu;
    String state;
    String status;
    /**
     * These four primitive flags cannot be null and read false until something in the package sets
     * them.
     */
    boolean isSlave;
    boolean isMaster;
    boolean broadcast;
    boolean multicast;
    String vlanId;
    String pKey;
    String aggrName;
    String bridge;
    String over;
    String device;
    String deviceSymlinkPath;
    String devicePath;
    String zone;
    String qlen;
    Integer speed;
    String speedUnits;
    String duplex;
    /**
     * Null and empty arrays print differently in toString: null gives "[]", while an empty array
     * gives "[" followed by the line prefix and "]".
     */
    AltPhysAddr[] altPhysAddrs;
    List<String> members;
    Integer numberOfVirtualFunctionsAvailable = null;
    Integer numberOfVirtualFunctionsInUse = null;
    String flags = null;
    /**
     * A nullable Boolean; _isSolarisGLDv3Compliant folds null into false, so callers cannot tell
     * "unknown" from "not compliant".
     */
    Boolean solarisGLDv3Compliant; // GLDv3 compliant device

    /**
     * Builds the dump from two prefixes: p[0] goes before the opening brace and p[1] before each
     * field line. The nested address list is built first, so it can be spliced in as one value.
     */
    private String toString(int indent)
    {
        String[] p = NetworkUtils.computeToStringPrefix(indent);
        String pfx = p[0];
        String linePfx = p[1];

        StringBuilder sb = new StringBuilder("[");
        // With indent 3 and two addresses a and b, the list becomes "[" + a.toString(9) + "," +
        // b.toString(9) + linePfx + "]". A null element in the array would throw
        // NullPointerException at addr.toString.
        if (null != altPhysAddrs)
        {
            int i = 0;
            for (AltPhysAddr addr : altPhysAddrs)
            {
                // The counter places a comma before every entry except the first, so no trailing
                // comma appears.
                if (i > 0)
                    sb.append(",");
                // The outer class can call AltPhysAddr's private toString(int) because it is a
                // nested class. The extra 6 pushes each entry deeper than the link's own field
                // lines.
                sb.append(addr.toString(6 + indent));
                i++;
            }
            sb.append(linePfx);
        }
        sb.append("]");

        // Most strings are wrapped in quotes only when non-null, so a missing value prints as bare
        // null. linkName and linkClass are always quoted, so a null there prints as "null" in
        // quotes. vlanId and pKey are never quoted. members prints the list's own text inside
        // quotes, e.g. "[net0, net1]". The final substring drops the last indent characters of
        // linePfx before the closing brace, which needs linePfx to be at least indent characters
        // long; otherwise substring throws StringIndexOutOfBoundsException.
        return
            pfx + "{" + linePfx +
            "     linkName : \"" + linkName + "\"" + linePfx +
            "    linkClass : \"" + linkClass + "\"" + linePfx +
            "     linkType : " + (null == linkType ? null : "\"" + linkType + "\"") + linePfx +
            "          mtu : " + mtu + linePfx +
            "        state : " + (null == state ? null : "\"" + state + "\"") + linePfx +
            "       status : " + (null == status ? null : "\"" + status + "\"") + linePfx +
            "     physAddr : " + (null == physAddr ? null : "\"" + physAddr + "\"") + linePfx +
            "     physLink : " + (null == physLink ? null : "\"" + physLink + "\"") + linePfx +
            "        media : " + (null == media ? null : "\"" + media + "\"") + linePfx +
            "      isSlave : " + isSlave + linePfx +
            "     isMaster : " + isMaster + linePfx +
            "    broadcast : " + broadcast + linePfx +
            "    multicast : " + multicast + linePfx +
            "       vlanId : " + vlanId + linePfx +
            "         pKey : " + pKey + linePfx +
            "     aggrName : " + (null == aggrName ? null : "\"" + aggrName + "\"") + linePfx +
            "       bridge : " + (null == bridge ? null : "\"" + bridge + "\"") + linePfx +
            "         over : " + (null == over ? null : "\"" + over + "\"") + linePfx +
            "       device : " + (null == device ? null : "\"" + device + "\"") + linePfx +
            "   devicePath : " + (null == devicePath ? null : "\"" + devicePath + "\"") + linePfx +
            "deviceSymPath : " + (null == deviceSymlinkPath ? null : "\"" + deviceSymlinkPath + "\"") + linePfx +
            "         zone : " + (null == zone ? null : "\"" + zone + "\"") + linePfx +
            "         qlen : " + (null == qlen ? null : "\"" + qlen + "\"") + linePfx +
            "        speed : " + speed + linePfx +
            "   speedUnits : " + (null == speedUnits ? null : "\"" + speedUnits + "\"") + linePfx +
            "       duplex : " + (null == duplex ? null : "\"" + duplex + "\"") + linePfx +
            " altPhysAddrs : " + sb.toString() + linePfx +
            "      members : " + (null == members ? null : "\"" + members + "\"") + linePfx +
            "VFs available : " + numberOfVirtualFunctionsAvailable + linePfx +
            "   VFs in use : " + numberOfVirtualFunctionsInUse + linePfx +
            "        flags : " + (null == flags ? null : "\"" + flags + "\"") + linePfx.substring(0, linePfx.length() - indent) +
            "}";
    }

    @Override
    public String toString()
    {
        // Fixes the top-level indent at 3; the nested types use the same starting value.
        return toString(3);
    }

    /**
     * The accessors are final, so subclasses cannot change what they report. They return the
     * stored values as they are, with no defaults filled in.
     */
    public final String _getLinkName() { return linkName; }

    public final String _getLinkClass() { return linkClass; }

    public final String _getLinkType() { return linkType; }

    public final String _getMedia() { return media; }

    public final String _getPhysAddr() { return physAddr; }

    public final String _getPhysLink() { return physLink; }

    public final Integer _getMtu() { return mtu; }

    public final String _getState() { return state; }

    public final String _getStatus() { return status; }

    public final String _getVlanId() { return vlanId; }

    public final String _getPKey() { return pKey; }

    public final String _getAggrName() { return aggrName; }

    public final String _getBridge() { return bridge; }

    public final String _getOver() { return over; }

    public final String _getDevice() { return device; }

    public final String _getDevicePath() { return devicePath; }

    public final String _getDeviceSymlinkPath() { return deviceSymlinkPath; }

    public final String _getZone() { return zone; }

    public final String _getQlen() { return qlen; }

    public final Integer _getSpeed() { return speed; }

    public final String _getSpeedUnits() { return speedUnits; }

    public final String _getDuplex() { return duplex; }

    /**
     * Returns the field's own array reference, so a caller that writes into it changes this link's
     * data; _getMembers shares its list the same way.
     */
    public final AltPhysAddr[] _getAltPhysAddrs() { return altPhysAddrs; }

    public final List<String> _getMembers() { return members; }

    /**
     * Boolean.TRUE.equals(null) is false, so an unset flag reads as not compliant.
     */
    public final boolean _isSolarisGLDv3Compliant() { return Boolean.TRUE.equals(solarisGLDv3Compliant); }

    public Integer _getNumberOfVirtualFunctionsAvailable() { return numberOfVirtualFunctionsAvailable; }

    public Integer _getNumberOfVirtualFunctionsInUse() { return numberOfVirtualFunctionsInUse; }

    public String _getFlags() { return flags; }

    /**
     * A mutable bean with a no-arg constructor and setters, so it can be filled field by field.
     * Its visibility stays within the package.
     */
    static class AltPhysAddr
    {
        private String slot;
        private String macAddress;
        private String inUse;
        private String client;

        public AltPhysAddr()
        {
        }

        public AltPhysAddr(String slot, String macAddress, String inUse, String client)
        {
            this.slot = slot;
            this.macAddress = macAddress;
            this.inUse = inUse;
            this.client = client;
        }

        public String getSlot()
        {
            return slot;
        }

        public String getMacAddress()
        {
            return macAddress;
        }

        public String getInUse()
        {
            return inUse;
        }

        public String getClient()
        {
            return client;
        }

        public void setSlot(String value)
        {
            slot = value;
        }

        public void setMacAddress(String value)
        {
            macAddress = value;
        }

        public void setInUse(String value)
        {
            inUse = value;
        }

        public void setClient(String value)
        {
            client = value;
        }

        /**
         * The slot line is always quoted, even when null. inUse is printed without quotes.
         * macAddress and client are quoted only when non-null.
         */
        private String toString(int indent)
        {
            String[] p = NetworkUtils.computeToStringPrefix(indent);
            String pfx = p[0];
            String linePfx = p[1];

            return
                pfx + "{" + linePfx +
                "       slot : \"" + slot + "\"" + linePfx +
                " macAddress : " + (null == macAddress ? null : "\"" + macAddress + "\"") + linePfx +
                "      inUse : " + inUse + linePfx +
                "     client : " + (null == client ? null : "\"" + client + "\"") + linePfx.substring(0, linePfx.length() - indent) +
                "}";
        }

        @Override
        public String toString()
        {
            return toString(3);
        }

        @Override
        public boolean equals(Object object)
        {
            // Compares all four fields null-safely: two nulls match, and null against non-null
            // does not.
            if (this == object)
                return true;

            if (!(object instanceof AltPhysAddr))
                return false;

            AltPhysAddr other = (AltPhysAddr) object;

            // Each ternary picks the null-safe branch, so equals never calls a method on a null
            // field.
            if (slot == null ? other.slot != null : !slot.equals(other.slot))
                return false;

            if (macAddress == null ? other.macAddress != null : !macAddress.equals(other.macAddress))
                return false;

            if (inUse == null ? other.inUse != null : !inUse.equals(other.inUse))
                return false;

            if (client == null ? other.client != null : !client.equals(other.client))
                return false;

            return true;
        }

        @Override
        public int hashCode()
        {
            // Uses the same four fields as equals, so equal objects always get equal hashes. With
            // every field null, the result is ((((1*37)*37)*37)*37) = 1874161.
            final int PRIME = 37;

            int result = 1;

            result = PRIME * result + ((slot == null) ? 0 : slot.hashCode());
            result = PRIME * result + ((macAddress == null) ? 0 : macAddress.hashCode());
            result = PRIME * result + ((inUse == null) ? 0 : inUse.hashCode());
            result = PRIME * result + ((client == null) ? 0 : client.hashCode());

            return result;
        }
    }

    /**
     * The identity fields are final and set only by the constructors. devPath, status and state
     * stay public and mutable, so they can be filled in after construction.
     */
    public static class InfiniBandDevice
    {
        public final String devName;
        public final String nodeGuid;
        public final String portGuid;
        public final String portId;
        public final String pKey;
        public String devPath = null;
        public String status = null;
        public String state = null;

        /**
         * Lowercases both GUIDs and the partition key, so values that differ only in letter case
         * compare equal as strings.
         */
        InfiniBandDevice(String devName, String nodeGuid, String portGuid, String portId, String pKey,
            String status, String state)
        {
            this.devName = devName;
            // A null GUID becomes the literal "unknown" instead of null, so both GUID fields are
            // never null. A null pKey, by contrast, stays null.
            this.nodeGuid = (null != nodeGuid) ? nodeGuid.toLowerCase() : "unknown";
            this.portGuid = (null != portGuid) ? portGuid.toLowerCase() : "unknown";
            this.portId = portId;
            // toLowerCase() without a Locale follows the JVM's default locale.
            this.pKey = (null != pKey) ? pKey.toLowerCase() : null;
            this.status = status;
            this.state = state;
        }

        /**
         * Leaves status and state null; devPath starts null in both constructors.
         */
        InfiniBandDevice(String devName, String nodeGuid, String portGuid, String portId, String pKey)
        {
            this(devName, nodeGuid, portGuid, portId, pKey, null, null);
        }

        /**
         * Prints only the five final identity fields; devPath, status and state are not part of
         * the dump. devName is always quoted, the other four only when non-null.
         */
        private String toString(int indent)
        {
            String[] p = NetworkUtils.computeToStringPrefix(indent);
            String pfx = p[0];
            String linePfx = p[1];

            return
                pfx + "{" + linePfx +
                "  devName : \"" + devName + "\"" + linePfx +
                " nodeGuid : " + (null == nodeGuid ? null : "\"" + nodeGuid + "\"") + linePfx +
                " portGuid : " + (null == portGuid ? null : "\"" + portGuid + "\"") + linePfx +
                "   portId : " + (null == portId ? null : "\"" + portId + "\"") + linePfx +
                "     pKey : " + (null == pKey ? null : "\"" + pKey + "\"") + linePfx.substring(0, linePfx.length() - indent) +
                "}";
        }

        @Override
        public String toString()
        {
            return toString(3);
        }
    }

    /**
     * An immutable snapshot of one link's counters, keyed by dlName. The constructor has package
     * access, so only this package can build one. Each counter is a primitive long and cannot be
     * null.
     */
    public static class Stats
    {
        public final String dlName;
        public final long inPkts;
        public final long inOctets;
        public final long inDrops;
        public final long inDroppedOctets;
        public final long inErrors;
        public final long inBcasts;
        public final long inBcastOctets;
        public final long inMcasts;
        public final long inMcastOctets;
        public final long outPkts;
        public final long outOctets;
        public final long outDrops;
        public final long outDroppedOctets;
        public final long outErrors;
        public final long outBcasts;
        public final long outBcastOctets;
        public final long outMcasts;
        public final long outMcastOctets;
        public final long collisions;

        /**
         * The arguments run in the same order as the field declarations, all inbound counters
         * before all outbound ones. Since all are longs, swapping two arguments still compiles, so
         * the order must be followed by hand.
         */
        Stats(String dlName,
            long inPkts, long inOctets, long inDrops, long inDroppedOctets, long inErrors,
            long inBcasts, long inBcastOctets, long inMcasts, long inMcastOctets,
            long outPkts, long outOctets, long outDrops, long outDroppedOctets, long outErrors,
            long outBcasts, long outBcastOctets, long outMcasts, long outMcastOctets,
            long collisions)
        {
            this.dlName = dlName;
            this.inPkts = inPkts;
            this.inOctets = inOctets;
            this.inDrops = inDrops;
            this.inDroppedOctets = inDroppedOctets;
            this.inErrors = inErrors;
            this.inBcasts = inBcasts;
            this.inBcastOctets = inBcastOctets;
            this.inMcasts = inMcasts;
            this.inMcastOctets = inMcastOctets;
            this.outPkts = outPkts;
            this.outOctets = outOctets;
            this.outDrops = outDrops;
            this.outDroppedOctets = outDroppedOctets;
            this.outErrors = outErrors;
            this.outBcasts = outBcasts;
            this.outBcastOctets = outBcastOctets;
            this.outMcasts = outMcasts;
            this.outMcastOctets = outMcastOctets;
            this.collisions = collisions;
        }

        private String toString(int indent)
        {
            String[] p = NetworkUtils.computeToStringPrefix(indent);
            String pfx = p[0];
            String linePfx = p[1];

            // The print order differs from the declaration order: inErrors and outErrors come
            // after their multicast counters.
            return
                pfx + "{" + linePfx +
                "           dlName : \"" + dlName + "\"" + linePfx +
                "           inPkts : " + inPkts + linePfx +
                "         inOctets : " + inOctets + linePfx +
                "          inDrops : " + inDrops + linePfx +
                "  inDroppedOctets : " + inDroppedOctets + linePfx +
                "         inBcasts : " + inBcasts + linePfx +
                "    inBcastOctets : " + inBcastOctets + linePfx +
                "         inMcasts : " + inMcasts + linePfx +
                "    inMcastOctets : " + inMcastOctets + linePfx +
                "         inErrors : " + inErrors + linePfx +
                "          outPkts : " + outPkts + linePfx +
                "        outOctets : " + outOctets + linePfx +
                "         outDrops : " + outDrops + linePfx +
                " outDroppedOctets : " + outDroppedOctets + linePfx +
                "        outBcasts : " + outBcasts + linePfx +
                "   outBcastOctets : " + outBcastOctets + linePfx +
                "        outMcasts : " + outMcasts + linePfx +
                "   outMcastOctets : " + outMcastOctets + linePfx +
                "        outErrors : " + outErrors + linePfx +
                "       collisions : " + collisions + linePfx.substring(0, linePfx.length() - indent) +
                "}";
        }

        @Override
        public String toString()
        {
            return toString(3);
        }
    }

    /**
     * Counters for one InfiniBand port, tied to a data link by dlName, ibDevice and portNo. All
     * fields are final and set only by the public constructor.
     */
    public static class InfiniBandCounters
    {
        public final String dlName;
        public final String ibDevice;
        public final int portNo;
        public final long inOctets;
        public final long inPkts;
        public final long inErrors;
        public final long inConstraintErrors;
        public final long inRemotePhysErrors;
        public final long inSwRelayErrors;
        public final long outOctets;
        public final long outPkts;
        public final long outConstraintErrors;
        public final long outDiscards;
        public final long outWait;
        public final long linkDowned;
        public final long linkErrRecovery;
        public final long localLinkIntegErr;
        public final long symbolErrors;
        public final long vl15Dropped;
        public final long excBuffOverruns;

        /**
         * Eighteen long counters run in the order of the field declarations. Since they share one
         * type, a swap compiles silently.
         */
        public InfiniBandCounters(String dlName, String ibDevice, int portNo,
            long inOctets, long inPkts, long inErrors, long inConstraintErrors, long inRemotePhysErrors, long inSwRelayErrors,
            long outOctets, long outPkts, long outConstraintErrors, long outDiscards, long outWait,
            long linkDowned, long linkErrRecovery, long localLinkIntegErr, long symbolErrors, long vl15Dropped, long excBuffOverruns)
        {
            this.dlName = dlName;
            this.ibDevice = ibDevice;
            this.portNo = portNo;
            this.inOctets = inOctets;
            this.inPkts = inPkts;
            this.inErrors = inErrors;
            this.inConstraintErrors = inConstraintErrors;
            this.inRemotePhysErrors = inRemotePhysErrors;
            this.inSwRelayErrors = inSwRelayErrors;
            this.outOctets = outOctets;
            this.outPkts = outPkts;
            this.outConstraintErrors = outConstraintErrors;
            this.outDiscards = outDiscards;
            this.outWait = outWait;
            this.linkDowned = linkDowned;
            this.linkErrRecovery = linkErrRecovery;
            this.localLinkIntegErr = localLinkIntegErr;
            this.symbolErrors = symbolErrors;
            this.vl15Dropped = vl15Dropped;
            this.excBuffOverruns = excBuffOverruns;
        }

        private String toString(int indent)
        {
            String[] p = NetworkUtils.computeToStringPrefix(indent);
            String pfx = p[0];
            String linePfx = p[1];

            // ibDevice is printed without quotes. inSwRelayErrors is printed before
            // inRemotePhysErrors, the reverse of their declaration order.
            return
                pfx + "{" + linePfx +
                "              dlName : \"" + dlName + "\"" + linePfx +
                "            ibDevice : " + ibDevice + linePfx +
                "              portNo : " + portNo + linePfx +
                "            inOctets : " + inOctets + linePfx +
                "              inPkts : " + inPkts + linePfx +
                "            inErrors : " + inErrors + linePfx +
                "  inConstraintErrors : " + inConstraintErrors + linePfx +
                "     inSwRelayErrors : " + inSwRelayErrors + linePfx +
                "  inRemotePhysErrors : " + inRemotePhysErrors + linePfx +
                "           outOctets : " + outOctets + linePfx +
                "             outPkts : " + outPkts + linePfx +
                " outConstraintErrors : " + outConstraintErrors + linePfx +
                "         outDiscards : " + outDiscards + linePfx +
                "             outWait : " + outWait + linePfx +
                "          linkDowned : " + linkDowned + linePfx +
                "     linkErrRecovery : " + linkErrRecovery + linePfx +
                "   localLinkIntegErr : " + localLinkIntegErr + linePfx +
                "        symbolErrors : " + symbolErrors + linePfx +
                "         vl15Dropped : " + vl15Dropped + linePfx +
                "     excBuffOverruns : " + excBuffOverruns + linePfx.substring(0, linePfx.length() - indent) +
                "}";
        }

        @Override
        public String toString()
        {
            // Same top-level indent of 3 as the other dump methods in this class.
            return toString(3);
        }
    }
}
