/*
 * Holds the attributes of one host data link in package-private fields. Nested types add immutable
 * per-link traffic counters (Stats), immutable InfiniBand port counters, an InfiniBand device
 * description and mutable alternate MAC address entries. The link fields have only getters in this
 * class, so code elsewhere in this package must assign them before callers read them. Every type
 * renders itself as a multi-line brace block through a private toString(int) that takes its
 * prefixes from NetworkUtils.computeToStringPrefix. Each public toString() calls that method with
 * an indent of 3, and the link's own block nests each alternate address at a deeper indent inside
 * a bracketed list.
 */
package oracle.sysman.si.core.utils.agent.pojo.network;

import java.util.Arrays;
import java.util.List;

/*
 * Represents a data link on the host.
 * 
 */
public class DataLink
{
	/**
	 * Immutable snapshot of one link's traffic counters. The constructor is package-private, so
	 * only this package creates instances. Values are stored as given, with no check of sign or of
	 * consistency between packet and octet counts.
	 */
	public static class Stats {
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
		 * Assigns each of the 20 positional arguments to its field unchanged. Many neighbouring
		 * parameters are longs of the same kind, so two swapped arguments still compile and only
		 * show up as wrong values.
		 */
		Stats(String dlName, long inPkts, long inOctets, long inDrops, long inDroppedOctets, long inErrors, long inBcasts, long inBcastOctets, long inMcasts, long inMcastOctets,
				long outPkts, long outOctets, long outDrops, long outDroppedOctets, long outErrors, long outBcasts, long outBcastOctets, long outMcasts, long outMcastOctets, long collisions )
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
				
		/**
		 * Element 0 of the prefix pair goes before the opening brace and element 1 starts every
		 * field line. The final substring shortens the line prefix by indent characters, so the
		 * closing brace line is less indented than the field lines. Only dlName is quoted, and
		 * inErrors prints after the multicast counters rather than in declaration order.
		 */
		private String toString(int indent)
		{
			String[] p = NetworkUtils.computeToStringPrefix(indent);			
			String pfx = p[0];
			String linePfx = p[1];

			return pfx + "{" +
                       linePfx + "           dlName : \"" + dlName + "\""+
                       linePfx + "           inPkts : " + inPkts +
                       linePfx + "         inOctets : " + inOctets +
                       linePfx + "          inDrops : "  + inDrops +
                       linePfx + "  inDroppedOctets : " + inDroppedOctets +
                       linePfx + "         inBcasts : " + inBcasts +
                       linePfx + "    inBcastOctets : " + inBcastOctets +
                       linePfx + "         inMcasts : " + inMcasts +
                       linePfx + "    inMcastOctets : " + inMcastOctets +
                       linePfx + "         inErrors : " + inErrors +
                       linePfx + "          outPkts : " + outPkts +
                       linePfx + "        outOctets : " + outOctets +
                       linePfx + "         outDrops : " + outDrops +
                       linePfx + " outDroppedOctets : " + outDroppedOctets +
                       linePfx + "        outBcasts : " + outBcasts +
                       linePfx + "   outBcastOctets : " + outBcastOctets +
                       linePfx + "        outMcasts : " + outMcasts +
                       linePfx + "   outMcastOctets : " + outMcastOctets +
                       linePfx + "        outErrors : " + outErrors +
                       linePfx + "       collisions : " + collisions +
                       linePfx.substring(0, linePfx.length() - indent) + "}";			
		}

		@Override
		public String toString()
		{
            // Indent 3 is the top-level value that every public toString() in this file passes.
            return toString(3);
			
		}
	}

	/**
	 * Immutable record of InfiniBand port counters, identified by link name, device name and port
	 * number. Unlike Stats, its constructor is public, so code outside the package can build one.
	 */
	public static class InfiniBandCounters {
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
		 * The super() call only runs Object's constructor; every argument is then stored
		 * unchanged.
		 */
		public InfiniBandCounters(String dlName, String ibDevice, int portNo,
				long inOctets, long inPkts, long inErrors,
				long inConstraintErrors, long inRemotePhysErrors,
				long inSwRelayErrors, long outOctets, long outPkts,
				long outConstraintErrors, long outDiscards, long outWait,
				long linkDowned, long linkErrRecovery, long localLinkIntegErr,
				long symbolErrors, long vl15Dropped, long excBuffOverruns) {
			super();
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

		
		/**
		 * Uses the same layout scheme as Stats. Only dlName is quoted, so a null ibDevice prints
		 * as a bare null.
		 */
		private String toString(int indent)
		{
			String[] p = NetworkUtils.computeToStringPrefix(indent);			
			String pfx = p[0];
			String linePfx = p[1];

			return pfx
					+ "{"
					+ linePfx + "              dlName : \"" + dlName + "\""
					+ linePfx + "            ibDevice : " + ibDevice
					+ linePfx + "              portNo : " + portNo
			
					+ linePfx + "            inOctets : " + inOctets
					+ linePfx + "              inPkts : " + inPkts
					+ linePfx + "            inErrors : " + inErrors
					+ linePfx + "  inConstraintErrors : " + inConstraintErrors
					+ linePfx + "     inSwRelayErrors : " + inSwRelayErrors
					+ linePfx + "  inRemotePhysErrors : " + inRemotePhysErrors
					
					+ linePfx + "           outOctets : " + outOctets
					+ linePfx + "             outPkts : " + outPkts
					+ linePfx + " outConstraintErrors : " + outConstraintErrors
					+ linePfx + "         outDiscards : " + outDiscards
					+ linePfx + "             outWait : " + outWait
					
					+ linePfx + "          linkDowned : " + linkDowned
					+ linePfx + "     linkErrRecovery : " + linkErrRecovery
					+ linePfx + "   localLinkIntegErr : " + localLinkIntegErr
					+ linePfx + "        symbolErrors : " + symbolErrors
					+ linePfx + "         vl15Dropped : " + vl15Dropped
					+ linePfx + "     excBuffOverruns : " + excBuffOverruns
					+ linePfx.substring(0, linePfx.length() - indent) + "}";			
		}

		@Override
		public String toString()
		{
            return toString(3);
			
		}
	}
	
    /**
     * These link fields are package-private and have no setters here, so code in this package
     * assigns them directly. Any reference field that is never assigned stays null, and each
     * boolean stays false.
     */
    String linkName;
    String linkClass;
    String linkType;
    Integer mtu;
    String state;
    String status;
    String physAddr;
    String physLink;
    String media;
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
     * May be null or empty. toString renders the two cases differently: null gives "[]", and an
     * empty array gives a bracket pair with a line break between.
     */
    AltPhysAddr altPhysAddrs[];
    List<String> members;    
    /**
     * These explicit null initializers equal the default for reference fields. toString prints a
     * null count as the bare word null.
     */
    Integer numberOfVirtualFunctionsAvailable = null;
    Integer numberOfVirtualFunctionsInUse = null;
    String flags = null;
    /**
     * Boxed, so it can stay null until some code in this package sets it.
     * isSolarisGLDv3Compliant() reads null as false.
     */
    Boolean solarisGLDv3Compliant;
    
    /**
     * Describes one InfiniBand port. The identity fields are final, but devPath, status and state
     * are public and can be changed after construction.
     */
    public static class InfiniBandDevice
    {
    	public final String devName;
    	public final String nodeGuid;
    	public final String portGuid;
    	public final String portId;
    	public final String pKey;    // may be null
    	public String devPath = null;
    	
    	public String status = null;
    	public String state = null;
    	
    	/**
    	 * nodeGuid and portGuid are lowercased, and a null one becomes "unknown". pKey is
    	 * lowercased but stays null when absent. For example, a portGuid of "00AB" is stored as
    	 * "00ab", so code matching these values must compare lowercase text.
    	 */
    	InfiniBandDevice(String devName, String nodeGuid, String portGuid, String portId, String pKey, String status, String state)
    	{
    		this.devName = devName;
    		this.nodeGuid = null != nodeGuid ? nodeGuid.toLowerCase() : "unknown";
    		this.portGuid = null != portGuid  ? portGuid.toLowerCase() : "unknown";
    		this.portId = portId;
    		this.pKey = null != pKey ? pKey.toLowerCase() : null;
    		this.status = status;
    		this.state = state;
    	}

    	/**
    	 * This five-argument form leaves status and state null.
    	 */
    	InfiniBandDevice(String devName, String nodeGuid, String portGuid, String portId, String pKey)
    	{
    		this(devName, nodeGuid, portGuid, portId, pKey, null, null);
    	}
    	
    	/**
    	 * Prints only the five identity fields; devPath, status and state do not appear in the
    	 * output.
    	 */
    	private String toString(int indent)
    	{
    		String[] p = NetworkUtils.computeToStringPrefix(indent);			
    		String pfx = p[0];
    		String linePfx = p[1];		 		
    	   
    		return pfx 
    			   + "{" +
                   linePfx + "  devName : \"" + devName + "\"" +
                   linePfx + " nodeGuid : " + (null == nodeGuid ? null : "\"" + nodeGuid + "\"") +
                   linePfx + " portGuid : " + (null == portGuid ? null : "\"" + portGuid + "\"") +
                   linePfx + "   portId : " + (null == portId ? null : "\"" + portId + "\"") +
                   linePfx + "     pKey : " + (null == pKey ? null : "\"" + pKey + "\"") +                                     
                   linePfx.substring(0, linePfx.length() - indent) + "}";
    	}
    	
    	@Override
		public String toString()
    	{
    		return toString(3);    		
    	}   	
    }
    
    
    /*
     * POJO class representing an alternate physical (MAC) address of a data link.
     */
    static class AltPhysAddr {
    	/**
    	 * All four fields are plain strings with public setters. Because equals and hashCode read
    	 * every field, changing one while the object sits in a hash-based collection leaves it
    	 * under its old hash.
    	 */
    	private String slot;
    	private String macAddress;
    	private String inUse;
    	private String client;
        
        /**
         * Leaves every field null until the setters fill them.
         */
        public AltPhysAddr() {
        }

        /**
         * A constructor with all possible values.
         * 
         * @param slot
         * @param macAddress
         * @param inUse
         * @param client
         */
        public AltPhysAddr(String slot, String macAddress, String inUse, String client) {
            this.slot = slot;
            this.macAddress = macAddress;
            this.inUse = inUse;
            this.client = client;
        }
    	
    	public String getSlot() {
    		return slot;
    	}
    	public String getMacAddress() {
    		return macAddress;
    	}

    	public String getInUse() {
    		return inUse;
    	}
    	
    	public String getClient() {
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
         * slot is always wrapped in quotes, so a null slot prints as "null" inside quotes. A null
         * macAddress or client prints as a bare null, and inUse is never quoted.
         */
        private String toString(int indent)
        {
       		String[] p = NetworkUtils.computeToStringPrefix(indent);			
    		String pfx = p[0];
    		String linePfx = p[1];		 
        	
        	return pfx + "{" +
                   linePfx + "       slot : \"" + slot + "\"" +
                   linePfx + " macAddress : " + (null == macAddress ? null : "\"" + macAddress + "\"") + 
                   linePfx + "      inUse : " + inUse +
                   linePfx + "     client : " + (null == client ? null : "\"" + client + "\"") +
                   linePfx.substring(0, linePfx.length() - indent) + "}";            
        }
        
        @Override
		public String toString()
        {
        	return toString(3);
        }

        @Override
        public boolean equals(Object object) {
            // This identity check is a shortcut. The instanceof test below also rejects null, so
            // equals(null) returns false.
            if (this == object) {
                return true;
            }

            if (!(object instanceof AltPhysAddr)) {
                return false;
            }

            AltPhysAddr other = (AltPhysAddr) object;
            // Each field comparison treats two nulls as equal and treats null against non-null as
            // different.
            if (this.slot == null ? other.slot != null
                    : !this.slot.equals(other.slot)) {
                return false;
            }
            if (this.macAddress == null ? other.macAddress != null
                    : !this.macAddress.equals(other.macAddress)) {
                return false;
            }
            if (this.inUse == null ? other.inUse != null
                    : !this.inUse.equals(other.inUse)) {
                return false;
            }
            if (this.client == null ? other.client != null
                    : !this.client.equals(other.client)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the same four fields that equals compares, with each null adding 0, so equal
            // objects get equal hashes. With all fields null, the 1 is multiplied by 37 four
            // times, giving 1874161.
            int PRIME = 37;
            int result = 1;

            result = PRIME * result + (this.slot == null ? 0 : this.slot.hashCode());
            result = PRIME * result + (this.macAddress == null? 0: this.macAddress.hashCode());
            result = PRIME * result + (this.inUse == null ? 0 : this.inUse.hashCode());
            result = PRIME * result + (this.client == null ? 0 : this.client.hashCode());

            return result;
        }
        

    }


    private String toString(int indent)
    {
		String[] p = NetworkUtils.computeToStringPrefix(indent);			
		String pfx = p[0];
		String linePfx = p[1];		 

		// Builds the altPhysAddrs text before the main block. A null array yields "[]". Otherwise
		// entries are joined with commas, and the line prefix is added before "]". Two entries
		// give "[" + first + "," + second + linePfx + "]". A null element in the array throws
		// NullPointerException.
		StringBuilder sb = new StringBuilder("[");
		if (null != altPhysAddrs) {
			int i = 0;
			for (AltPhysAddr addr : altPhysAddrs) {
				if (i > 0) {
					sb.append(",");
				}

				// Calls the nested class's private toString(int), which this outer class can
				// reach. An indent of 6 more than the link's own places each entry deeper than the
				// link fields.
				sb.append(addr.toString(6+indent));
				++i;
			}

			// Appended after the last entry so the closing bracket starts on its own line at the
			// link's field indent.
			sb.append(linePfx);
		}

		sb.append("]");
		
        // Most optional fields print as a bare null when unset and in quotes when set. linkName
        // and linkClass are always quoted, so a null there shows as "null" in quotes. mtu, speed,
        // vlanId, pKey, the booleans and the VF counts are never quoted, and members is quoted
        // around its List.toString text.
        return pfx + "{" +
               linePfx + "     linkName : \"" + linkName + "\"" +
               linePfx + "    linkClass : \"" + linkClass + "\"" +
               linePfx + "     linkType : " + (null == linkType ? null : "\"" + linkType + "\"") + 
               linePfx + "          mtu : " + mtu + 
               linePfx + "        state : " + (null == state ? null : "\"" + state + "\"") +
               linePfx + "       status : " + (null == status ? null : "\"" + status + "\"") + 
               linePfx + "     physAddr : " + (null == physAddr ? null : "\"" + physAddr + "\"") +
               linePfx + "     physLink : " + (null == physLink ? null : "\"" + physLink + "\"") + 
               linePfx + "        media : " + (null == media ? null : "\"" + media + "\"") + 
               linePfx + "      isSlave : " + isSlave +
               linePfx + "     isMaster : " + isMaster +
               linePfx + "    broadcast : " + broadcast +
               linePfx + "    multicast : " + multicast + 
               linePfx + "       vlanId : " + vlanId + 
               linePfx + "         pKey : " + pKey +
               linePfx + "     aggrName : " + (null == aggrName ? null : "\"" + aggrName + "\"") + 
               linePfx + "       bridge : " + (null == bridge ? null : "\"" + bridge + "\"") + 
               linePfx + "         over : " + (null == over ? null : "\"" + over + "\"") + 
               linePfx + "       device : " + (null == device ? null : "\"" + device + "\"") + 
               linePfx + "   devicePath : " + (null == devicePath? null : "\"" + devicePath + "\"") +
               linePfx + "deviceSymPath : " + (null == deviceSymlinkPath ? null : "\"" + deviceSymlinkPath + "\"") +
               linePfx + "         zone : " + (null == zone ? null : "\"" + zone + "\"") + 
               linePfx + "         qlen : " + (null == qlen ? null : "\"" + qlen + "\"") + 
               linePfx + "        speed : " + speed + 
               linePfx + "   speedUnits : " + (null == speedUnits ? null : "\"" + speedUnits + "\"") + 
               linePfx + "       duplex : " + (null == duplex ? null : "\"" + duplex + "\"") + 
               linePfx + " altPhysAddrs : " + sb.toString() +
               linePfx + "      members : " + (null == members ? null : "\"" + members + "\"") +
               linePfx + "VFs available : " + numberOfVirtualFunctionsAvailable +
               linePfx + "   VFs in use : " + numberOfVirtualFunctionsInUse +
               linePfx + "        flags : " + (null == flags ? null : "\"" + flags + "\"") +
               linePfx.substring(0, linePfx.length() - indent) + "}";            
    }

    @Override
	public String toString()
    {
        return toString(3);
    }

    /**
	 * @return the linkName
	 */
	public final String getLinkName()
	{
		return linkName;
	}

	/**
	 * @return the linkClass
	 */
	public final String getLinkClass()
	{
		return linkClass;
	}

	/**
	 * @return the linkType
	 */
	public final String getLinkType()
	{
		return linkType;
	}

	/**
	 * @return the media
	 */
	public final String getMedia()
	{
		return media;
	}

	/**
	 * @return the physAddr
	 */
	public final String getPhysAddr()
	{
		return physAddr;
	}

	/**
	 * @return the physLink
	 */
	public final String getPhysLink()
	{
		return physLink;
	}

	/**
	 * @return the mtu
	 */
	public final Integer getMtu()
	{
		return mtu;
	}

	/**
	 * @return the state
	 */
	public final String getState()
	{
		return state;
	}

	/**
	 * @return the status
	 */
	public final String getStatus()
	{
		return status;
	}
	

	
	/**
	 * @return the vlanId
	 */
	public final String getVlanId()
	{
		return vlanId;
	}

	/**
	 * @return the pKey
	 */
	public final String getPKey()
	{
		return pKey;
	}

	/**
	 * @return the aggrName
	 */
	public final String getAggrName()
	{
		return aggrName;
	}

	/**
	 * @return the bridge
	 */
	public final String getBridge()
	{
		return bridge;
	}

	/**
	 * @return the over
	 */
	public final String getOver()
	{
		return over;
	}

	/**
	 * @return the device
	 */
	public final String getDevice()
	{
		return device;
	}

	/**
	 * @return the devicePath
	 */
	public final String getDevicePath()
	{
		return devicePath;
	}

	/**
	 * @return the deviceSymlinkPath
	 */
	public final String getDeviceSymlinkPath()
	{
		return deviceSymlinkPath;
	}

	/**
	 * @return the zone
	 */
	public final String getZone()
	{
		return zone;
	}
	
	/**
	 * @return the qlen
	 */
	public final String getQlen()
	{
		return qlen;
	}

	/**
	 * @return the speed
	 */
	public final Integer getSpeed()
	{
		return speed;
	}
	
	/**
	 * @return the speedUnits
	 */
	public final String getSpeedUnits()
	{
		return speedUnits;
	}

	/**
	 * @return the duplex
	 */
	public final String getDuplex()
	{
		return duplex;
	}

	/**
	 * @return the altPhysAddrs
	 */
	public final AltPhysAddr[] getAltPhysAddrs()
	{
		// Returns the stored array itself, not a copy. Changes a caller makes to its elements are
		// therefore seen by this link and by its toString.
		return altPhysAddrs;
	}

	/**
	 * @return the members
	 */
	public final List<String> getMembers()
	{
		// Returns the stored list reference, so a caller's edits to it change what this link
		// reports.
		return members;
	}
	
	/**
	 * A field that is still null reads as false.
	 */
	public final boolean isSolarisGLDv3Compliant() {
		return Boolean.TRUE.equals(solarisGLDv3Compliant);
	}
	
    /**
     * Null when never set, because these counts are boxed Integers initialised to null.
     */
    public Integer getNumberOfVirtualFunctionsAvailable() {
		return numberOfVirtualFunctionsAvailable;
	}
	
    public Integer getNumberOfVirtualFunctionsInUse() {
		return numberOfVirtualFunctionsInUse;
	}
	
	public String getFlags() {
		return flags;
	}
	

}
