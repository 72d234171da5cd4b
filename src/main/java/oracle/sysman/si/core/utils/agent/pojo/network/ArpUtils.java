package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.LinuxOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IfconfigParser;
import oracle.sysman.si.core.utils.agent.pojo.parsers.IpLinkParser;

/**
 * This class provides an abstraction for the network :arp commands.
 */
public abstract class ArpUtils
{
    private static Logger logger = LoggerFactory.getLogger(ArpUtils.class);

    /** Only plain dotted IPv4 addresses are passed on to the shell. */
    private static final Pattern IPV4_ADDRESS_PATTERN = Pattern.compile("^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$");

    protected Properties requestEnv;

    /**
     * Instantiates a new arp utils.
     *
     * @param requestEnv the request env
     */
    protected ArpUtils(Properties requestEnv)
    {
        this.requestEnv = requestEnv;
    }
    
    /**
     * Gets the ifconfig map.
     *
     * @return the ifconfig map
     * @throws Exception if an exception occurs while obtaining ifconfig map 
     */
    protected abstract Map<String, IfconfigParser.Ifconfig> getIfconfigMap() throws Exception;

    /**
     * Exec command.
     *
     * @param request the request
     * @param command the command
     * @return the result
     * @throws Exception if an exception occurs while executing the command.
     */
    protected abstract String execCommand(Properties request, String command) throws Exception;
    
    /**
     * Gets the arp single address command.
     *
     * @param ipAddress the IP Address
     * @return the arp single address command
     */
    protected abstract String getArpSingleAddressCommand(String ipAddress);
 
	/**
	 * Perform a single address arp check on supplied IP address.
	 * Any ARP cache entry if found will be used, else it will be populated by ping.
	 * Address returned will be 00-00-00-00-00-00 format
	 *
	 * @param ipAddress the ip address
	 * @return the string physical address if found normalized to 00-00-00-00-00-00 format
	 */
	public abstract String arpCheck(String ipAddress) throws Exception;
	
	/**
	 * Parses the supplied 'arp -n IPADDR' output.
	 *
	 * @param arpOutput the arp output
	 * @param ipAddress the ip address
	 * @return the string physical address if found, else null
	 * @see arpCheck(ipAddress)
	 */
	abstract String arpCheck(String arpOutput, String ipAddress);

	/**
	 * Arp check.  This is a utility method shared by the implementations.
	 *
	 * @param ipAddress the ip address
	 * @param pattern the pattern
	 * @param matchIndices the match indices
	 * @return the string physical address if found, else null
	 * @throws FetchletException the fetchlet exception
	 */
	protected final String arpCheck(String ipAddress, Pattern pattern, MatchIndices matchIndices) throws FetchletException
	{
		// Only a dotted IPv4 address gets past here, so the address is never spliced into a shell
		// command in any other form; null or non-matching input returns null without running
		// anything.
		if (null == ipAddress || !IPV4_ADDRESS_PATTERN.matcher(ipAddress).matches())
		{
			return null;
		}
		try
		{
		    String output = execCommand(requestEnv, getArpSingleAddressCommand(ipAddress));
		    return arpCheck(
		    		output,
		    		ipAddress,
		    		pattern,
		    		matchIndices);
		}
		catch (Exception ex)
		{
			// Any failure, including a parse failure, is wrapped as an alertable fetchlet
			// exception that names the address.
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to arp check " + ipAddress, ex);
		}
	}
	
	/**
	 * Arp check.  This is a utility method shared by the implementations.
	 *
	 * @param arpOutput the arp output
	 * @param ipAddress the ip address
	 * @param pattern the pattern
	 * @param matchIndices the match indices
	 * @return the string physical address if found, else null
	 */
	static String arpCheck(
			String arpOutput,
			String ipAddress,
			Pattern pattern,
			MatchIndices matchIndices)
	{
		// Empty or null output gives null. Only the first match is examined, and it must echo the
		// requested address exactly, so a neighbouring entry is never returned.
		if (null == arpOutput || arpOutput.isEmpty()) return null;
		Matcher matcher = pattern.matcher(arpOutput);
		if (matcher.find())
		{
			String value, _ipAddr;
			
		    value = matcher.group(matchIndices.physAddr);
		    _ipAddr = matcher.group(matchIndices.ipAddr);
		    if (null != value && null != _ipAddr && _ipAddr.equals(ipAddress))
		    {
		        return NetworkUtils.normalizePhysicalAddress(value.trim());
		    }
		}
	    return null;
	}

	/**
	 * Gets the arp info map.
	 *
	 * @param broadcastPing the broadcast ping
	 * @return the arp info map
	 * @throws FetchletException the fetchlet exception
	 */
    public abstract Map<String, Collection<ArpInfo>> getArpInfoMap(boolean broadcastPing) throws FetchletException;
    
    /**
     * This is a common method which can be specified by implementors Solaris and Linux.
     *
     * @param bcastPingCmd the bcast ping cmd
     * @param arpNCmd the arp N cmd
     * @param pattern the pattern
     * @param matchIndices the match indices
     * @param broadcastPing the broadcast ping
     * @return the arp info map
     * @throws FetchletException the fetchlet exception
     */
    protected Map<String, Collection<ArpInfo>> getArpInfoMap(
    		String bcastPingCmd,
    		String arpNCmd,
    		Pattern pattern, 
    		MatchIndices matchIndices,
    		boolean broadcastPing) throws FetchletException
    {
		try
		{
	   		List<String> pingCmds = null;
	   		if (broadcastPing)
	   		{
	   			pingCmds = getPingNetworkCommands(bcastPingCmd);
	   			for (String pingCmd : pingCmds)
	   			{
	   				// A failed ping is only traced and never aborts the listing, because the arp
	   				// table is still read afterwards.
	   				try
	   				{
	   					execCommand(requestEnv, pingCmd);
	   				}
	   				catch (Exception e)
	   				{
	   					if (logger.isTraceEnabled())
	   					{
	   						logger.trace("failed to ping network " + pingCmd, e);
	   					}
	   				}
	   			}
	   			// The broadcast pings are run first so that replies populate the ARP cache before
	   			// it is read. The one-second pause gives late replies time to land in the table.
	   			Thread.sleep(1000);
	   		}
		    String output = execCommand(requestEnv, arpNCmd);
			return getArpInfoMap(output, pattern, matchIndices);
		}
		catch (Exception e)
		{
			// A failure in the arp listing itself, or an interrupted sleep, surfaces as an
			// alertable exception. Failures of individual pings do not.
			throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "failed to obtain the arp cache", e);
		}
	}
    
    /**
     * Parses the supplied 'arp -n' output.
     * Linux and Solaris both support this.
     *
     * @param arpOutput the arp output
     * @param pattern the pattern
     * @param matchIndices the match indices
     * @return the arp info map
     * @throws Exception the exception
     */
    static Map<String, Collection<ArpInfo>> getArpInfoMap(
    		String arpOutput,
    		Pattern pattern, 
    		MatchIndices matchIndices) throws Exception
    {
    	// Empty or null output yields a modifiable empty map, so callers that add to the result,
    	// such as getLinuxArpInfoMap, can still do so.
    	if (null == arpOutput || arpOutput.isEmpty()) return new LinkedHashMap<String, Collection<ArpInfo>>();
    	
		StringReader sr = new StringReader(arpOutput);
		BufferedReader br = new BufferedReader(sr);
		String line;
		Map<String, Collection<ArpInfo>> retMap = new LinkedHashMap<String, Collection<ArpInfo>>();
		while (null != (line = br.readLine()))
		{
			Matcher matcher = pattern.matcher(line);
			if (matcher.find())
			{
				String value = matcher.group(matchIndices.ifcName);
				if (value != null)
				{
					String ipAddr, physAddr, ifcName, flags, type;
					
				    physAddr = ipAddr = ifcName = flags = type = null;
				    
				    ifcName = value;

				    // Entries are grouped by interface name. The LinkedHashMap keeps interfaces in
				    // the order they first appear in the arp output.
				    Collection<ArpInfo> ifcCol = retMap.get(value);
				    if (null == ifcCol)
				    {
				        ifcCol = new ArrayList<ArpInfo>();
				        retMap.put(value, ifcCol);
				    }
				    physAddr = matcher.group(matchIndices.physAddr);
				    if (null == physAddr)
				    {
				        // When the physical address group is null, the group just before it is
				        // tried. For the Linux pattern, group 3 is the whole address and group 4
				        // is its last "xx:" repetition. The index is simply stepped back by one,
				        // so a different pattern layout would read an unrelated group here.
				        physAddr = matcher.group(matchIndices.physAddr-1); //get the previous group
				        if (null == physAddr)
				        {
				            //look for a physical address in the line
				            String [] parts = line.split(" ");
				            // This is a last resort that takes the final space-separated token of
				            // the line. Since split(" ") does not trim, a line ending in a space
				            // yields an empty token, not null, and that empty string goes on to
				            // the checks below.
				            physAddr = parts[parts.length-1];
				        }
				    }
				    if (null != physAddr)
				    {
				        String _physAddr = null;
	                    ipAddr = matcher.group(matchIndices.ipAddr);
	                    if (NetworkUtils.isValidGlobalIpAddress(ipAddr))
	                    {
	                        String _type = null;
	                        // Type is read only when a type group was configured; the
	                        // four-argument MatchIndices sets it to -1.
	                        if (matchIndices.type > 0)
	                        {
	                            _type = matcher.group(matchIndices.type);
	                        }
	                        // A type of "infiniba" (the truncated column value shown by Linux arp)
	                        // or an address longer than 17 characters counts as InfiniBand.
	                        // Seventeen characters is the length of a six-octet
	                        // "00:21:5E:16:3E:A7"; the 20-octet IB hardware addresses are much
	                        // longer.
	                        if ("infiniba".equalsIgnoreCase(_type) || physAddr.length() > 17)
	                        {
	                            // infiniband
	                            if (null == _type)
	                            {
	                                // The GUID is derived only when no type column was captured,
	                                // which is the Solaris case. When the Linux type column says
	                                // "infiniba", _physAddr stays null and the entry is dropped at
	                                // the null check below.
	                                _physAddr = NetworkUtils.getIBGuidFromMacAddress(physAddr);
	                            }
	                            type = NetworkConstants.MediaType.INFINIBAND.getValue();
	                        }
	                        else
	                        {
	                            _physAddr = physAddr;
                                type = NetworkConstants.MediaType.ETHERNET.getValue();
	                        }
                            // Normalisation is applied to whatever _physAddr holds, including null
                            // on the InfiniBand path above.
                            _physAddr = NetworkUtils.normalizePhysicalAddress(_physAddr);
	                    }
	  
	                    // Rows whose IP address fails isValidGlobalIpAddress leave _physAddr null
	                    // and are skipped. Their interface key was already put into retMap, so
	                    // that interface can map to an empty collection.
	                    if (null != _physAddr)
	                    {
	                        flags = matcher.group(matchIndices.flags);
        				    ArpInfo arpInfo = new ArpInfo(ifcName, _physAddr, ipAddr, flags, type);
        				    ifcCol.add(arpInfo);                            
	                    }
				    }
				}
			}
		}
		return retMap;
    }
    
    /**
     * Gets the ping network commands.  this method is used to generate appropriate commands for pinging an entire
     * network prior to enumerating the arp table
     *
     * @param pingCmd the ping cmd
     * @return a list of commands that can be run to ping this entire network
     */
    private List<String> getPingNetworkCommands(String pingCmd)
    {
        List<StringBuilder> retCmds = new ArrayList<StringBuilder>();
        // A null or blank ping command produces no commands, so the broadcast step turns into just
        // the one-second wait.
        if (null == pingCmd || pingCmd.trim().isEmpty()) return new ArrayList<String>();
        
        Map<String, IfconfigParser.Ifconfig> ifcMap = null;
        try
        {
            ifcMap = getIfconfigMap();
        }
        catch (Exception e)
        {
            // If the interface map cannot be read, no broadcast commands are produced, but the arp
            // listing still goes ahead.
            logger.error("failed to obtain ifconfig Map", e);
        }
        if (null != ifcMap)
        {
            Set<String> seenNets = new HashSet<String>();
            StringBuilder lastBuf = null;
            for (IfconfigParser.Ifconfig ifcInfo : ifcMap.values()) 
            {
                String ipAddr = ifcInfo.getIpv4Addr();
                if (NetworkUtils.isValidGlobalIPv4Address(ipAddr))
                {
                    String mask = ifcInfo.getIpv4Mask();
                    CIDR cidr;
                    try
                    {
                        cidr = new CIDR(ipAddr, NetworkUtils.getIPv4BitMaskValue(mask));
                        String netAdd = cidr.getBroadcastAddr();
                        // Interfaces that share a broadcast address are pinged only once.
                        if (!seenNets.contains(netAdd))
                        {
                            seenNets.add(netAdd);

                            //limit the number of commands per line
                            if (null == lastBuf)
                            {
                                lastBuf = new StringBuilder();
                                retCmds.add(lastBuf);
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append(pingCmd).append(" ").append(netAdd).append(" 2>&1 > /dev/null;");
                            //check if can fit on the same line subject to character limit
                            if ((lastBuf.length() + sb.length()) < 250)
                            {
                                lastBuf.append(sb);
                            }
                            else
                            {
                                retCmds.add(sb);
                                lastBuf = sb;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // An interface whose mask cannot be turned into a CIDR is skipped and the
                        // rest are still processed.
                        logger.error("could not generate CIDR", e);
                    }
                }
            }
        }
        List<String> cmds = new ArrayList<String>(retCmds.size());
        for (StringBuilder sb : retCmds)
        {
            cmds.add(sb.toString());
        }
        return cmds;
    }
    
    /**
     * The Class MatchIndices defines a group of ints to identify Pattern.groups.
     */
    protected static class MatchIndices
    {
        
        /** The ifc name. */
        protected final int ifcName;
        
        /** The ip addr. */
        protected final int ipAddr;
        
        /** The phys addr. */
        protected final int physAddr;
        
        /** The flags. */
        protected final int flags;
        
        /** The type. */
        protected final int type;
        
        /**
         * Instantiates a new match indices.
         *
         * @param ifcName the ifc name
         * @param ipAddr the ip addr
         * @param physAddr the phys addr
         * @param flags the flags
         * @param type the type
         */
        protected MatchIndices(
                int ifcName,
                int ipAddr,
                int physAddr,
                int flags,
                int type)
        {
            this.ifcName = ifcName;
            this.ipAddr  = ipAddr;
            this.physAddr = physAddr;
            this.flags = flags;
            this.type = type;
        }
        
        /**
         * Instantiates a new match indices.
         *
         * @param ifcName the ifc name
         * @param ipAddr the ip addr
         * @param physAddr the phys addr
         * @param flags the flags
         */
        protected MatchIndices(
                int ifcName,
                int ipAddr,
                int physAddr,
                int flags)
        {
            // Type -1 marks a pattern that has no media-type group.
            this(ifcName, ipAddr, physAddr, flags, -1);
        }
    }
    
    /**
     * The Class Linux provides a Linux implmentation.
     */
    public static class Linux extends ArpUtils
    {
		public Linux(Properties requestEnv) {
			super(requestEnv);
		}

        /**
         * <pre>
         ***Linux***
         > arp -n
Address                  HWtype  HWaddress           Flags Mask            Iface
203.0.113.104            ether   00:21:5E:16:3E:A7   C                     eth0
203.0.113.105            ether   00:18:B1:83:8C:14   C                     eth0
203.0.113.106            ether   00:18:B1:83:8C:1E   C                     eth0
203.0.113.63             ether   00:21:28:1D:68:B6   C                     eth0
203.0.113.80             ether   00:13:72:CE:88:89   C                     eth0

****infiniband
Address                  HWtype  HWaddress                                                   Flags Mask            Iface
192.168.17.100           infiniba 80:00:0A:07:FE:C0:00:00:00:00:00:00:00:02:13:00:10:52:82:D5 C                     ib0
192.168.16.100           infiniba 80:00:0A:07:FE:C0:00:00:00:00:00:00:00:02:13:00:10:52:82:B5 C                     ib1
192.168.17.195           infiniba 80:00:0A:07:FE:80:00:00:00:00:00:00:00:02:00:00:00:00:00:02 C                     ib0
   
****PTP IB Interface
# arp -n
Address                  HWtype  HWaddress           Flags Mask            Iface
192.168.11.245           ether   00:25:90:38:2B:DA   C                     eth0
192.168.128.0                    *                   CM                    usb0
203.0.113.100            loop    00:00:00:00:00:85   C                     lo

****bonded IB interface
# arp -n
Address                  HWtype  HWaddress           Flags Mask            Iface
192.168.11.245           ether   00:25:90:38:2B:DA   C                     eth0
192.168.130.29           loop    00:00:00:00:82:1D   C                     lo
192.168.128.0                    *                   CM                    usb0

    * </pre>          
         */
        static final Pattern ARP_N_PATTERN = Pattern.compile("^(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\s+(ether|infiniba)\\s*(([0-9a-fA-F]{1,2}:)+[0-9a-fA-F]{1,2})\\s*(\\S+)\\s+(\\S+)$");
        private static final int ARP_N_IPADDR = 1;
        private static final int ARP_N_TYPE = 2;
        private static final int ARP_N_MACADDR = 3;
        private static final int ARP_N_FLAGS = 5;
        private static final int ARP_N_IFCNAME = 6;
        
        /** The Constant ARP_N_INDICES. */
        static final MatchIndices ARP_N_INDICES = new MatchIndices(
        		ARP_N_IFCNAME,
        		ARP_N_IPADDR,
        		ARP_N_MACADDR,
        		ARP_N_FLAGS,
        		ARP_N_TYPE);
        
        /**
         * * <pre>
         *   > arp -n 203.0.113.104
	   Address                  HWtype  HWaddress           Flags Mask            Iface
	   203.0.113.104            ether   00:21:5E:16:3E:A7   C                     eth0
         * </pre>
         */
        private static final Pattern ARP_CHECK_PATTERN = Pattern.compile("(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\s+\\S+\\s+(\\S+)\\s");
        private static final int ARP_CHECK_IPADDR = 1;
        private static final int ARP_CHECK_MACADDR = 2;
        private static final MatchIndices ARP_CHECK_INDICES = new MatchIndices(
        		-1, 
        		ARP_CHECK_IPADDR, 
        		ARP_CHECK_MACADDR, 
        		-1);
        
        private static final String ARP_N_CMD = "/sbin/arp -n";
        private static final String BCAST_PING_CMD = "/bin/ping -c 3 -b";
        
        /* (non-Javadoc)
         * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#getIfconfigMap()
         */
        protected Map<String, IfconfigParser.Ifconfig> getIfconfigMap() throws Exception
        {
            return getIfconfigMap(requestEnv);
        }

        /* (non-Javadoc)
         * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#execCommand(java.util.Properties, java.lang.String)
         */
        protected String execCommand(Properties request, String command) throws Exception
        {
        	return Exec.exec(request, command);
        }
        
        /* (non-Javadoc)
         * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#getArpSingleAddressCommand(java.lang.String)
         */
        protected String getArpSingleAddressCommand(String ipAddress)
        {
			StringBuilder sb = new StringBuilder();
			// The ping is run first so the arp query finds a cache entry. The header line
			// containing "Address" is removed so that only the entry line remains.
			sb.append("/bin/ping -r -c 3 ")
				 .append(ipAddress)
				 .append(" > /dev/null; ")
				 .append("/sbin/arp")
				 .append(" -n ")
				 .append(ipAddress)
				 .append(" | grep -v Address");
			return sb.toString();
        }
        
        /* (non-Javadoc)
         * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#arpCheck(java.lang.String)
         */
        public String arpCheck(String ipAddress) throws FetchletException
        {
    		return arpCheck(
    				ipAddress,
    				ARP_CHECK_PATTERN,
    				ARP_CHECK_INDICES);
        }
        
		/* (non-Javadoc)
		 * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#arpCheck(java.lang.String, java.lang.String)
		 */
		String arpCheck(String arpOutput, String ipAddress)
		{
    		return arpCheck(
    				arpOutput,
    				ipAddress,
    				ARP_CHECK_PATTERN,
    				ARP_CHECK_INDICES);
		}
		
		protected Map<String, IpLinkParser.IpLinkShow> getIpLinkMap(Properties requestEnv) throws Exception
		{
			String result = execCommand(requestEnv, "/sbin/ip link show");
			return LinuxOperatingSystemUtils.getIpLinkMap(result);
		}
		
		public Map<String, IfconfigParser.Ifconfig> getIfconfigMap(Properties requestEnv) throws Exception
		{
			String result = execCommand(requestEnv, "/sbin/ifconfig -a");
			return LinuxOperatingSystemUtils.getIfconfigMap(result);
		}

        /* (non-Javadoc)
         * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#getArpInfoMap(boolean)
         */
		@Override
		public Map<String, Collection<ArpInfo>> getArpInfoMap(boolean broadcastPing)
				throws FetchletException 
		{
			Map<String, Collection<ArpInfo>> retMap = super.getArpInfoMap(
					BCAST_PING_CMD,
					ARP_N_CMD,
					ARP_N_PATTERN, 
					ARP_N_INDICES,
					broadcastPing);

			try
			{
				// This adds entries for local interfaces that are absent from the arp table. If it
				// fails, the plain arp result is still returned.
				retMap = getLinuxArpInfoMap(retMap, getIpLinkMap(requestEnv), getIfconfigMap(requestEnv));
			}
			catch (Exception e)
			{
				logger.error("Failed to obtain the ifconfig Map", e );
			}

			return retMap;
		}

		/**
		 * Builds the arp info map from the supplied command outputs.
		 *
		 * @param arpOutput the arp output
		 * @param ipLinkShowOutput the ip link show output
		 * @param ifconfigOutput the ifconfig output
		 * @return the arp info map
		 * @throws Exception the exception
		 */
		static Map<String, Collection<ArpInfo>> getArpInfoMap(
				String arpOutput, 
				String ipLinkShowOutput,
				String ifconfigOutput) throws Exception
		{
			Map<String, Collection<ArpInfo>> arpMap = ArpUtils.getArpInfoMap(
					arpOutput, 
					ARP_N_PATTERN, 
					ARP_N_INDICES);            	
			
	    	Map<String, IpLinkParser.IpLinkShow> iplsMap = LinuxOperatingSystemUtils.getIpLinkMap(ipLinkShowOutput);
	    	Map<String, IfconfigParser.Ifconfig> ifcMap = LinuxOperatingSystemUtils.getIfconfigMap(ifconfigOutput);
			
			return getLinuxArpInfoMap(arpMap, iplsMap, ifcMap);
		}
		
		/**
		 * Gets the linux arp info map, which uses the various maps to populate physical and ip address information from 
		 * ip link show and ifconfig maps that are not contained in the arp table
		 *
		 * @param arpMap the arp map
		 * @param iplsMap the ipls map
		 * @param ifcMap the ifc map
		 * @return the linux arp info map
		 */
		private static Map<String, Collection<ArpInfo>> getLinuxArpInfoMap(
				Map<String, Collection<ArpInfo>> arpMap,
				Map<String, IpLinkParser.IpLinkShow> iplsMap,
				Map<String, IfconfigParser.Ifconfig> ifcMap)
		{
			for (Map.Entry<String, IpLinkParser.IpLinkShow> ent : iplsMap.entrySet())
			{
				String ifcName = ent.getKey();
				// The loopback interface gets no synthetic entry.
				if ("lo".equals(ifcName)) continue;
				Collection<ArpInfo> arpCol = arpMap.get(ifcName);
				// Interfaces with no arp rows still get a collection, so every interface from ip
				// link appears as a key.
				if (null == arpCol)
				{
					arpCol = new ArrayList<ArpInfo>();
					arpMap.put(ifcName, arpCol);
				}
				IpLinkParser.IpLinkShow ipls = ent.getValue();
				String physAddr = ipls.getPhysAddr();
				String ipAddr;
				IfconfigParser.Ifconfig ifc = ifcMap.get(ifcName);
				if (null != ifc)
				{
					ipAddr = ifc.getIpv4Addr();
					String type = ipls.getSubType();
					// A synthetic entry is added only when the interface has both a link-layer
					// address and an IPv4 address, and only if no arp row already pairs the same
					// two values.
					if (null != physAddr && null != ipAddr)
					{
						boolean found = false;
						ArpInfo ai = null;
						for (ArpInfo cAi : arpCol)
						{
							if (ipAddr.equals(cAi.ipAddr) && physAddr.equals(cAi.physAddr))
							{
								found = true;
								ai = cAi;
								break;
							}
						}
						if (!found)
						{
							// The flag "SPLA" marks an entry built from the interface's own
							// addresses rather than read from the arp cache.
							ai = new ArpInfo(ifcName, physAddr, ipAddr, "SPLA", type);
							arpCol.add(ai);
						}
					}
				}
			}
			
			return arpMap;
		}
    }
    
    /**
     * The Class Solaris provide a Solaris implementation.
     */
    public static class Solaris extends ArpUtils
    {
        /**
         * *<pre>
         * > arp -na
   Interface          Address              Flags (ch)                   Physical Address            Netmask         Prot Zone
   --------- --------------------- ----------------- -------------------------------------- ---------------- ------- -----
   nxge0:2       203.0.113.150       00 01 -     ---                00:21:5e:16:3e:a7        ffffff80 MAIN    201
   nxge0:2       203.0.113.21        00 01 -     ---                00:21:5e:16:3a:f9        ffffff80 MAIN    201
   nxge0:2       203.0.113.35        00 01 -     ---                00:14:4f:2e:0b:dd        ffffff80 MAIN    201
   nxge0:2       203.0.113.36        00 01 -     ---                00:21:5e:16:3c:0d        ffffff80 MAIN    201
         *</pre>
         *
         * **<pre>
         * > arp -na
	   Interface          Address              Flags (ch)                   Physical Address            Netmask         Prot Zone
	   --------- --------------------- ----------------- -------------------------------------- ---------------- ------- -----
	   lo0:2           127.0.0.1           00 01 -     ---                   00:00:00:00:00:00        ffffff00 MAIN    200  
	   usbecm2         192.168.128.0       00 01 -     ---                   00:16:3e:00:14:56        ffffff00 MAIN          
	   usbecm2         192.168.128.1       00 81 -     ---                   00:16:3e:00:12:34        fffffffe MAIN          
	   e1000g2[IB]:5   192.168.17.1        00 01 -     ---                   a0:00:02:30:fe:80:00:00  fffffc00 MAIN  200
	   e1000g2[IB]:5   192.168.17.151      00 00 -     ---                   ac:00:02:30:fe:80:00:00  fffffc00 MAIN  200
*</pre>
         */
        static final Pattern ARP_A_PATTERN = Pattern.compile("^(\\S+)\\s+(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\s+\\S+\\s+(\\S*)\\s+(\\S+)");
        private static final int ARP_A_IFCNAME = 1;
        private static final int ARP_A_IPADDR = 2;
        private static final int ARP_A_FLAGS = 3;
        private static final int ARP_A_MACADDR = 4;
        
        /** The Constant ARP_A_INDICES. */
        static final MatchIndices ARP_A_INDICES = new MatchIndices(
        		ARP_A_IFCNAME,
        		ARP_A_IPADDR,
        		ARP_A_MACADDR,
        		ARP_A_FLAGS);
        
        /*
         * Matches the 'arp IPADDR' output form: host (ipaddr) at physaddr
		 */
		private static final Pattern ARP_CHECK_PATTERN = Pattern.compile("\\S+\\s+\\((\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})\\)\\s+at\\s+(\\S+)");
		private static final int ARP_CHECK_IPADDR = 1;
		private static final int ARP_CHECK_MACADDR = 2;
		private static final MatchIndices ARP_CHECK_INDICES = new MatchIndices(
				-1, 
				ARP_CHECK_IPADDR, 
				ARP_CHECK_MACADDR, 
				-1);

        private static final String ARP_AN_CMD = "/usr/sbin/arp -an";
        private static final String BCAST_PING_CMD = "/usr/sbin/ping -r";

		public Solaris(Properties requestEnv) {
			super(requestEnv);
		}

		/* (non-Javadoc)
		 * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#getIfconfigMap()
		 */
		protected Map<String, IfconfigParser.Ifconfig> getIfconfigMap() throws Exception
		{
			return SolarisOperatingSystemUtils.getIfconfigMap(requestEnv);
		}

		/* (non-Javadoc)
		 * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#getArpSingleAddressCommand(java.lang.String)
		 */
		@Override
		protected String getArpSingleAddressCommand(String ipAddress) {
			StringBuilder sb = new StringBuilder();
			sb.append("/usr/sbin/ping -r -I 1 ")
				 .append(ipAddress)
				 .append(" 1 2 > /dev/null;");
			// arp is queried only if the ping succeeded, so an unreachable host produces empty
			// output, and that output is parsed as null.
			sb.append("[ $? -eq 0 ] && ")
			  .append("/usr/sbin/arp")
			  .append(" ")
			  .append(ipAddress);
			return sb.toString();
		}

		/* (non-Javadoc)
		 * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#execCommand(java.util.Properties, java.lang.String)
		 */
		@Override
		protected String execCommand(Properties request, String command) throws Exception {
			return Exec.exec(request, command);
		}

		/* (non-Javadoc)
		 * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#getArpInfoMap(boolean)
		 */
		@Override
		public Map<String, Collection<ArpInfo>> getArpInfoMap(boolean broadcastPing) throws FetchletException 
		{
	    	return getArpInfoMap(
	    			BCAST_PING_CMD,
	    			ARP_AN_CMD,
	    			ARP_A_PATTERN, 
	    			ARP_A_INDICES,
	    			broadcastPing);            	
		}
		
		/**
		 * Gets the arp info map.
		 *
		 * @param arpOutput the arp output
		 * @return the arp info map
		 * @throws Exception the exception
		 */
		Map<String, Collection<ArpInfo>> getArpInfoMap(String arpOutput) throws Exception
		{
			return ArpUtils.getArpInfoMap(
					arpOutput, 
					ARP_A_PATTERN, 
					ARP_A_INDICES);            	
		}

	    /* (non-Javadoc)
	     * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#arpCheck(java.lang.String)
	     */
	    public String arpCheck(String ipAddress) throws FetchletException
	    {
			return arpCheck(
					ipAddress,
					ARP_CHECK_PATTERN,
					ARP_CHECK_INDICES);
	    }   
	    
	    /* (non-Javadoc)
	     * @see oracle.sysman.si.core.utils.agent.pojo.network.ArpUtils#arpCheck(java.lang.String, java.lang.String)
	     */
	    String arpCheck(String arpOutput, String ipAddress)
	    {
			return arpCheck(
					arpOutput,
					ipAddress,
					ARP_CHECK_PATTERN,
					ARP_CHECK_INDICES);
	    }
    }
}
