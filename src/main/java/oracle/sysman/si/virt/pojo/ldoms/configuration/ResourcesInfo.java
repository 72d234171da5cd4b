/*
 * Parses three pipe-delimited text reports (per-domain constraints, per-domain core and cpu
 * bindings with usage, and free cpus per core) and merges them into per-core and per-cpu views.
 * The constructor splits the constraint and binding texts into blocks that each start at "DOMAIN".
 * It parses each block into an LdomConstraints or LdomResources record keyed by domain name, and
 * parses the free-cpu text into one LdomDevices. getCoreBindings joins the three sources by core
 * id and is rebuilt on every call to getAllCoreList or getAllCpuList. getDomainCoreConfig and
 * getDomainCpuConfig read the per-domain maps directly. All parsing happens in the constructor, so
 * the maps are complete before any query runs.
 */
package oracle.sysman.si.virt.pojo.ldoms.configuration;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResourcesInfo {

	/**
	 * Stays null when the device text is null or empty; getCoreBindings then skips its free-cpu
	 * step.
	 */
	private LdomDevices ldomDevices = null;
	
	/**
	 * Keyed by the name from each block's DOMAIN|name= line, so a later block with the same name
	 * replaces an earlier one. The TreeMap's name order is the order in which getCoreBindings
	 * visits domains.
	 */
	private Map<String, LdomConstraints> constraintsMap = new TreeMap<String, LdomConstraints>();
	private Map<String, LdomResources> resourcesMap = new TreeMap<String, LdomResources>();

	/**
	 * Anchored at line start; group 2 takes the name up to the next pipe or the end of the line.
	 */
	private static final String LDOM_DOMAIN_NAME = "(^DOMAIN\\|name=)([^\\|]*)";
	private static final Pattern DOMAIN_NAME_VALUE_PATTERN = Pattern.compile(LDOM_DOMAIN_NAME);
	/*
	 * CORE|count=<count>|cid=<cids>
	 */
	private static final String LDOM_DOMAIN_CORE = "(^CORE\\|count=)(\\d+)(\\|cid=)(.*)";
	/**
	 * Group 2 is the count and group 4 the comma list of core ids, e.g. "CORE|count=2|cid=4,5"
	 * gives count 2 and ids [4, 5].
	 */
	private static final Pattern DOMAIN_CORE_VALUE_PATTERN = Pattern.compile(LDOM_DOMAIN_CORE);
	private static final String LDOM_DOMAIN_VCPU = "(^VCPU\\|count=)(\\d+)";
	private static final Pattern DOMAIN_VCPU_VALUE_PATTERN = Pattern.compile(LDOM_DOMAIN_VCPU);

	/* 
	 * CONSTRAINT|cpu=whole-core|max-cores=16|threading=max-throughput|physical-bindings=core,memory
	 */
	private static final String LDOM_DOMAIN_CONSTRAINTS = "(^CONSTRAINT\\|cpu=)(.*)(\\|max-cores=)(.*)(\\|threading=)(.*)(\\|physical-bindings=)(.*)";
	/**
	 * Groups 2, 4, 6 and 8 capture the values; for the sample line they are "whole-core", "16",
	 * "max-throughput" and "core,memory".
	 */
	private static final Pattern DOMAIN_CONSTRAINTS_VALUE_PATTERN = Pattern.compile(LDOM_DOMAIN_CONSTRAINTS);
	
	/*
	 * |vid=0|pid=0|util=38.2%|strand=0|cid=0|norm_util=38.2%
	 */
	private static final String LDOM_CPU_USAGE = "(^\\|vid=)(\\d+)(\\|pid=)(\\d+)(\\|util=)([^%]*)([%]*)(\\|strand=)(.*)(\\|cid=)(\\d+)(\\|norm_util=)([^%]*)";
	/**
	 * For the sample line, group 2 is vid "0", 4 is pid "0", 6 is util "38.2", 9 is strand "0", 11
	 * is cid "0" and 13 is norm_util "38.2"; the [^%]* groups leave the percent signs out so the
	 * values parse as floats.
	 */
	private static final Pattern LDOM_CPU_USAGE_VALUE_PATTERN = Pattern.compile(LDOM_CPU_USAGE);
	/*
	 * |cid=0|cpuset=0,1,2,3,4,5,6,7
	 */
	private static final String LDOM_CPU_SET = "(\\|cid=)(\\d+)(\\|cpuset=)(.*)";
	/**
	 * Not anchored, so find() accepts the pair anywhere in a line, but only when |cpuset= directly
	 * follows the cid digits; usage lines and free-cpu lines therefore do not match.
	 */
	private static final Pattern LDOM_CPU_SET_VALUE_PATTERN = Pattern.compile(LDOM_CPU_SET);
	/*
	 * |cid=31|free=100|cpuset=47,46,45,44,43,42,41,40,39,38,37,36,35,34,33,32
	 */
	private static final String LDOM_FREE_CPU_SET = "(\\|cid=)(\\d+)(\\|free=)(\\d+)(\\|cpuset=)(.*)";
	/**
	 * For the sample line, group 2 is core 31, group 4 is the free percentage 100 and group 6 is
	 * the cpu id list.
	 */
	private static final Pattern LDOM_FREE_CPU_SET_VALUE_PATTERN = Pattern.compile(LDOM_FREE_CPU_SET);

	/**
	 * Any argument may be null or empty; that source is then skipped, leaving its map empty or
	 * ldomDevices null.
	 */
	public ResourcesInfo(String ldmConstraints, String ldmCores, String ldmDevices) {

		// parse constraints
		if (ldmConstraints != null && !ldmConstraints.isEmpty()) {
			List<String> domainItems = getDomainItems(ldmConstraints);
			for (String domainItem : domainItems.toArray(new String[0])) {
				LdomConstraints ldomCfg = new LdomConstraints(domainItem);
				constraintsMap.put(ldomCfg.domainName, ldomCfg);
			}
		}

		// parse resources
		if (ldmCores != null && !ldmCores.isEmpty()) {
			List<String> domainItems = getDomainItems(ldmCores);
			for (String domainItem : domainItems.toArray(new String[0])) {
				LdomResources ldomCfg = new LdomResources(domainItem);
				resourcesMap.put(ldomCfg.domainName, ldomCfg);
			}
		}
		
		// parse devices
		if (ldmDevices != null && !ldmDevices.isEmpty()) {
			ldomDevices = new LdomDevices(ldmDevices);
		}
	}

	/**
	 * Builds a fresh core-id-sorted map on each call. Bound domains go in first, in domain-name
	 * order, and free cpus come last. A core claimed by several domains keeps one CoreInfo whose
	 * constraints map records, per domain, whether that domain holds it whole-core.
	 */
	private Map<Long, CoreInfo> getCoreBindings() {
		
		Map<Long, CoreInfo> coreBindings = new TreeMap<Long, CoreInfo>();
		
		// process domains
		for (String domainName : constraintsMap.keySet()) {
			LdomConstraints constCfg = constraintsMap.get(domainName);
			LdomResources resCfg = resourcesMap.get(domainName);
			// Only domains that appear in both maps are visited, because the loop runs over the
			// constraint keys; a domain present only in resourcesMap contributes nothing.
			if (resCfg == null || resCfg.coreIdList == null) {
				continue;
			}
			
			String allocatedTo = null;
			// A domain owns its cores only when its constraint says whole-core and its block had
			// at least one cpuset line; otherwise the CoreInfo gets a null domain name.
			if (constCfg.isWholeCore != null && constCfg.isWholeCore && resCfg.cpuSet != null && !resCfg.cpuSet.isEmpty()) {
				allocatedTo = domainName;
			}
			for (Long coreID : resCfg.coreIdList.toArray(new Long[0])) {
				CoreInfo currentCore = coreBindings.get(coreID);
				if (currentCore == null) {
					// Every core of the domain receives this same list, which holds all of the
					// domain's usage rows and not only those with this core id. The list is the
					// LdomResources object itself, not a copy.
					List<CpuInfo> cpuUsage = resCfg.cpuUsage;
					CoreInfo cInfo = new CoreInfo(coreID, allocatedTo, cpuUsage);
					Map<String,Boolean> constraints = new TreeMap<String,Boolean>();
					if (allocatedTo != null) {
						constraints.put(domainName, Boolean.TRUE);
						cInfo.setWholeCore(true);
					} else {
						constraints.put(domainName, Boolean.FALSE);
					}
					cInfo.setConstraints(constraints);
					if (resCfg.cpuSet != null && !resCfg.cpuSet.isEmpty()) {
						cInfo.setCoreBusy(true);
					}
					coreBindings.put(coreID, cInfo);
				} else {
					// The core was already added by a domain earlier in name order, so its entries
					// are merged here. Usage rows are appended to the list it already holds, which
					// may be another domain's cpuUsage list.
					Map<String,Boolean> constraints = currentCore.getConstraints();
					// update cpuInfo
					if (resCfg.cpuUsage != null && resCfg.cpuUsage.size() > 0) {
						List<CpuInfo> cpuUsage = currentCore.getCpuInfoList();
						if (cpuUsage == null) {
							currentCore.setCpuInfoList(resCfg.cpuUsage);
						} else {
							cpuUsage.addAll(resCfg.cpuUsage);
						}
					}
					if (allocatedTo != null) {
						constraints.put(domainName, Boolean.TRUE);
						currentCore.setWholeCore(true);
					} else {
						constraints.put(domainName, Boolean.FALSE);
					}
					if (resCfg.cpuSet != null && !resCfg.cpuSet.isEmpty()) {
						currentCore.setCoreBusy(true);
					}
					currentCore.setConstraints(constraints);
				}
			}
		}
		// process free cpus
		if (ldomDevices != null) {
			Map<Long, List<CpuInfo>> cpuInfoList = ldomDevices.getCpuInfoList();
			for (Long coreID : ldomDevices.cpuSet.keySet()) {
				CoreInfo currentCore = coreBindings.get(coreID);
				if (currentCore == null) {
					CoreInfo cInfo = new CoreInfo(coreID, null, cpuInfoList.get(coreID));
					// cpuFree and cpuSet are filled from the same line, so every key of cpuSet
					// also has a free value here.
					Float freeCpu = ldomDevices.cpuFree.get(coreID);
					Float freeValue = (float) 100.0; 
					// Below 100 percent free marks the core busy; exactly 100 marks it whole. For
					// example, free=100 gives compareTo 0 and a whole core, while free=50 gives a
					// busy core.
					if (freeCpu.compareTo(freeValue) < 0) {
						cInfo.setCoreBusy(true);
					} else {
						// all cpus are free
						cInfo.setWholeCore(true);
					}
					coreBindings.put(coreID, cInfo);
				} else {
					// The free entries are appended after the domain's usage rows in the same
					// list.
					List<CpuInfo> freeCpuList = cpuInfoList.get(coreID);
					List<CpuInfo> cpuList = currentCore.getCpuInfoList();
					cpuList.addAll(freeCpuList);
					currentCore.setCpuInfoList(cpuList);
				}
			}
		}
		return(coreBindings);
	}
	
	/**
	 * Returns the cores in ascending core id order, or an empty list when no source yielded a
	 * core.
	 */
	public List<CoreInfo> getAllCoreList() {
		Map<Long, CoreInfo> coreBindings = getCoreBindings();
		List<CoreInfo> coreList = new LinkedList<CoreInfo>();
		if (coreBindings.isEmpty()) {
			return(coreList);
		}
		for (CoreInfo coreCfg : coreBindings.values()) {
			coreList.add(coreCfg);
		}
		return(coreList);
	}

	/**
	 * Flattens every core's cpu entries into one list sorted by pid. The map keeps one entry per
	 * pid, and a later entry replaces an earlier one. Because free entries are appended after
	 * usage rows, a free entry with the same pid wins over the domain's row.
	 */
	public List<CpuInfo> getAllCpuList() {
		Map<Long, CoreInfo> coreBindings = getCoreBindings();
		Map<Long, CpuInfo> cpuMap = new TreeMap<Long, CpuInfo> ();
		for (CoreInfo coreCfg : coreBindings.values()) {
			List<CpuInfo> cpuInfo = coreCfg.getCpuInfoList();
			if (cpuInfo != null && !cpuInfo.isEmpty()) {
				// convert List to Long Map
				for (CpuInfo cpuCfg : cpuInfo.toArray(new CpuInfo[0])) {
					cpuMap.put(cpuCfg.pid, cpuCfg);
				}
			}
		}
		List<CpuInfo> cpuList = new LinkedList<CpuInfo>();
		for (CpuInfo cpuItem : cpuMap.values()) {
			cpuList.add(cpuItem);
		}
		return(cpuList);
	}
	
	/**
	 * Callers must pass a domain that is a key in both constraintsMap and resourcesMap, because
	 * both lookups are used without a null check. A domain that is not whole-core always yields an
	 * empty list.
	 */
	public List<CoreInfo>  getDomainCoreConfig(String domainName) {
		Map<Long, CoreInfo> domainCores = new TreeMap<Long, CoreInfo>();
		List<CoreInfo> coreList = new LinkedList<CoreInfo>();
		
		LdomConstraints constCfg = constraintsMap.get(domainName);
		LdomResources resCfg = resourcesMap.get(domainName);
		if (constCfg.isWholeCore != null && constCfg.isWholeCore) {
			String allocatedTo = null;
			// A null owner is kept when the domain has no cpuset lines, even though each core is
			// still flagged whole and busy below.
			if (resCfg.cpuSet != null && !resCfg.cpuSet.isEmpty()) {
				allocatedTo = domainName;
			}
			if (!resCfg.coreIdList.isEmpty()) {
				for (Long coreID : resCfg.coreIdList.toArray(new Long[0])) {
					List<CpuInfo> cpuUsage = resCfg.cpuUsage;
					CoreInfo cInfo = new CoreInfo(coreID, allocatedTo, cpuUsage);
					cInfo.setWholeCore(true);
					cInfo.setCoreBusy(true);
					domainCores.put(coreID, cInfo);
				}
			} else {
				// configured, but inactive
				for (Long coreID : constCfg.coreIdList.toArray(new Long[0])) {
					CoreInfo cInfo = new CoreInfo(coreID, null, null);
					domainCores.put(coreID, cInfo);
				}
			}
			for (CoreInfo coreCfg : domainCores.values()) {
				coreList.add(coreCfg);
			}
			return(coreList);
		} else {
			// if not whole-core, cores are ignored 
			return(coreList);
		}
	}
	
	/**
	 * The outer loop reads the same cpuUsage list for each core id, so the pid-keyed map collapses
	 * the repeats. The result is the domain's usage rows sorted by pid, or empty when the domain
	 * has no core ids.
	 */
	public List<CpuInfo> getDomainCpuConfig(String domainName) {
		LdomResources resCfg= resourcesMap.get(domainName);
		Map<Long, CpuInfo> cpuMap = new TreeMap<Long, CpuInfo> ();
		if (!resCfg.coreIdList.isEmpty()) {
			for (Long coreID : resCfg.coreIdList.toArray(new Long[0])) {
				List<CpuInfo> cpuInfo = resCfg.cpuUsage;
				if (cpuInfo != null && !cpuInfo.isEmpty()) {
					// convert List to Long Map
					for (CpuInfo cpuCfg : cpuInfo.toArray(new CpuInfo[0])) {
						cpuMap.put(cpuCfg.pid, cpuCfg);
					}
				}
			}
		}
		List<CpuInfo> cpuList = new LinkedList<CpuInfo>();
		for (CpuInfo cpuItem : cpuMap.values()) {
			cpuList.add(cpuItem);
		}
		return(cpuList);
	}
	
	boolean isCorePhysicalBindings() {
		return(false);
	}

	/**
	 * One physical core: its id, the owning domain or null, the cpu entries placed on it, and
	 * per-domain whole-core flags.
	 */
	public class CoreInfo {
		private Long cid = null;
		private String domainName = null;
		private List<CpuInfo> cpuInfoList = null;
		private List<Long> cpuSet = null;
		private Boolean isWholeCore = false;
		private Boolean isCoreBusy = false;
		/**
		 * Maps each domain that uses this core to whether it holds the core whole; getCoreBindings
		 * replaces it through setConstraints.
		 */
		private Map<String,Boolean> constraints = new TreeMap<String,Boolean>();
		
		public CoreInfo(Long cid, String domainName, List<CpuInfo> cpuInfoList) {
			this.cid = cid;
			this.domainName = domainName;
			this.cpuInfoList = cpuInfoList;
		}
		public Long getCoreId() {
			return(cid);
		}
		public String getDomainName() {
			return(domainName);
		}
		public List<CpuInfo> getCpuInfoList() {
			return(cpuInfoList);
		}
		public void setCpuInfoList(List<CpuInfo> cpuList) {
			this.cpuInfoList = cpuList;
		}
		public List<Long> getCpuSet() {
			return(cpuSet);
		}
		public void setCpuSet(List<Long> cpuSet) {
			this.cpuSet = cpuSet;
		}
		public Boolean isWholeCore() {
			return(isWholeCore);
		}
		public Boolean isCoreBusy() {
			return(isCoreBusy);
		}
		public void setCoreBusy(Boolean isBusy) {
			this.isCoreBusy = isBusy;
		}
		public void setWholeCore(Boolean isWholeCore) {
			this.isWholeCore = isWholeCore;
		}
		public Map<String,Boolean> getConstraints() {
			return(constraints);
		}
		public void setConstraints(Map<String,Boolean> coreConstraints) {
			this.constraints = coreConstraints;
		}
		/**
		 * Sums the norm_util of every cpu entry, e.g. entries of 38.2 and 10.0 give 48.2, and
		 * returns null rather than zero when there are no entries.
		 */
		public Float getCoreUsage() {
			Float coreUsage = (float) 0.0;
			if (cpuInfoList != null && !cpuInfoList.isEmpty()) {
				for (Iterator<CpuInfo> cIter = cpuInfoList.iterator(); cIter.hasNext();) {
					CpuInfo newCpu = cIter.next();
					coreUsage = coreUsage + newCpu.getUsage();
				}
			} else {
				return(null);
			}
			return (coreUsage);
		}

		public String toString() {
            StringBuilder sb = new StringBuilder("CoreInfo:[");
            sb.append("cid=").append(cid);
			if (cpuInfoList != null && cpuInfoList.size() > 0) {
				sb.append("CpuSet:[");
				for (Iterator<CpuInfo> cIter = cpuInfoList.iterator(); cIter.hasNext();) {
					CpuInfo newCpu = cIter.next();
					sb.append(newCpu.toString());
					if (cIter.hasNext()) {
						sb.append(" - ");
					}
				}
				sb.append("]");
			}
			sb.append("]");
			return(sb.toString());
		}
	}
	
	/**
	 * One cpu thread. Its fields are package-visible because the outer class reads pid directly as
	 * a map key.
	 */
	public class CpuInfo {
		
		Long pid = null;
		Long vid = null;
		Long cid = null;
		Float norm_util = null;
		String domainName = null;

		/**
		 * Entries built from the free-cpu report pass null for vid, util and domainName.
		 */
		public CpuInfo(Long cid, Long pid, Long vid, Float util, String domainName) {
			this.cid = cid;
			this.pid = pid;
			this.vid = vid;
			this.norm_util = util;
			this.domainName = domainName;
		}
		public Long getProcId() {
			return(pid);
		}
		public Long getVcpuId() {
			return(vid);
		}
		public Long getCoreId() {
			return(cid);
		}
		public Float getUsage() {
			return(norm_util);
		}
		public String getDomainName() {
			return(domainName);
		}
		public String toString() {
            StringBuilder sb = new StringBuilder("CpuInfo:[");
            sb.append("cid=").append(cid);
            sb.append(":pid=").append(pid);
            sb.append(":vid=").append(vid);
            sb.append(":util=").append(norm_util).append("%");
            sb.append(":domain=").append(domainName);
			sb.append("]");
			return(sb.toString());
		}
	}

	

	private List<String> getDomainItems(String ldmOutput) {
		return (getLdomItems(ldmOutput, "DOMAIN"));
	}

	// splits the output into items, each starting at an occurrence of ldmName
	private List<String> getLdomItems(String ldmOutput, String ldmName) {
		List<String> ldomItems = new LinkedList<String>();

		int end = -1;
		for (int start = 0; start >= 0; start = end) {
			start = ldmOutput.indexOf(ldmName, start);
			if (start < 0) {
				break;
			} else {
				end = ldmOutput.indexOf(ldmName, start + 1);
				String ldmItem = null;
				if (end > 0) {
					ldmItem = ldmOutput.substring(start, end);
				} else {
					ldmItem = ldmOutput.substring(start);
				}
				if (ldmItem != null && !ldmItem.isEmpty()) {
					ldomItems.add(ldmItem);
				}
			}
		}
		return(ldomItems);
	}

	/**
	 * Splits a comma list into longs in the given order, e.g. "47,46,45" gives [47, 46, 45]. Null
	 * or empty input gives an empty list, and an item that is not a plain integer makes
	 * Long.parseLong throw NumberFormatException.
	 */
	private List<Long> parseLongList(String longStr) {
	    List<Long> longList = new LinkedList<Long>();
		if (longStr == null || longStr.isEmpty()) {
		    return(longList);
		}
		String[] longItems = longStr.split(",");
		if (longItems == null || longItems.length == 0) {
		    return(longList);
		}
		for (String longItem : longItems) {
			longList.add(Long.parseLong(longItem));
		}
		return(longList);
	}

	/**
	 * Parsed view of one constraint block. Every field stays null when its line is missing, and
	 * callers check isWholeCore and coreIdList for null themselves.
	 */
	private class LdomConstraints {

		String domainName = null;
		Integer coreCount = null;
		List<Long> coreIdList = null;
		Integer cpuCount = null;
		Boolean isWholeCore = null;
		Integer maxCores = null;
		Boolean isPhyCore = null;
		Boolean isPhyMemory = null;
		String threadingMode = null;
		
		public LdomConstraints(String ldmOutput) {
			Scanner stok = new Scanner(ldmOutput);
			while (stok.hasNextLine()) {
				String ldmLine = stok.nextLine();
				if (ldmLine == null || ldmLine.isEmpty()) {
					continue;
				}
				// Each line is tried against the patterns in a fixed order (name, CORE, VCPU,
				// CONSTRAINT), and the first match ends processing of that line.
				Matcher ldmMatcher = DOMAIN_NAME_VALUE_PATTERN.matcher(ldmLine);
				if (ldmMatcher.find()) {
					// DOMAIN|name=
					domainName = ldmMatcher.group(2);
					continue;
				}
				ldmMatcher = DOMAIN_CORE_VALUE_PATTERN.matcher(ldmLine);
				if (ldmMatcher.find()) {
					coreCount = Integer.parseInt(ldmMatcher.group(2));
					String coresList = ldmMatcher.group(4);
					coreIdList = parseLongList(coresList);
					continue;
				}
				ldmMatcher = DOMAIN_VCPU_VALUE_PATTERN.matcher(ldmLine);
				if (ldmMatcher.find()) {
					cpuCount = Integer.parseInt(ldmMatcher.group(2));
					continue;
				}
				ldmMatcher = DOMAIN_CONSTRAINTS_VALUE_PATTERN.matcher(ldmLine);
				if (ldmMatcher.find()) {
					String wholeCores = ldmMatcher.group(2);
					String maxCores = ldmMatcher.group(4);
					String threadMode = ldmMatcher.group(6);
					String phyBindings = ldmMatcher.group(8);
					// Only ever set to true; any other cpu value leaves it null, which the
					// callers' null checks treat as not whole-core.
					if (wholeCores != null) {
						if ("whole-core".equals(wholeCores)) {
							isWholeCore = true;
						}
					}
					// max-cores is read only for whole-core domains, with "unlimited" stored as
					// -1.
					if (isWholeCore != null && isWholeCore) {
						if (maxCores != null) {
							if("unlimited".equals(maxCores)) {
								this.maxCores = -1;
							} else {
								this.maxCores = Integer.parseInt(maxCores);
							}
						}
					}
					if (threadMode != null) {
						threadingMode = threadMode;
					}
					// A substring test, so "core,memory" sets both flags.
					if (phyBindings != null) {
						if (phyBindings.indexOf("core") >= 0) {
							isPhyCore = true;
						}
						if (phyBindings.indexOf("memory") >= 0) {
							isPhyMemory = true;
						}
					}
					continue;
				}
			}
		}
        public String toString() {
            StringBuilder sb = new StringBuilder("domain=");
            sb.append(domainName);
            sb.append(";coreCount=").append(coreCount);
            sb.append(";cpuCount=").append(cpuCount);
            sb.append(";isWholeCore=").append(isWholeCore);
            sb.append(";max-cores=").append(maxCores);
            sb.append(";isPhyMemory=").append(isPhyMemory);
            sb.append(";isPhyCore=").append(isPhyCore);
            sb.append(";cid=[");
            if (coreIdList != null && !coreIdList.isEmpty()) {
            	for (Long coreID: coreIdList.toArray(new Long[0])) {
            		sb.append(coreID).append(";");
            	}
				sb.append("]");
            }
            return (sb.toString());
        }
	}
	
	/**
	 * Parsed view of one binding block. coreIdList is a TreeSet, so ids are unique and sorted. It
	 * collects core ids from usage rows, cpuset lines and CORE lines.
	 */
	private class LdomResources {
		
		String domainName = null;
		Integer coreCount = null;
		Set<Long> coreIdList = new TreeSet<Long>();
		Map<Long,List<Long>> cpuSet = new TreeMap<Long,List<Long>>();
		List<CpuInfo> cpuUsage = new LinkedList<CpuInfo>();

		public LdomResources(String ldmOutput) {
			Scanner stok = new Scanner(ldmOutput);
			while (stok.hasNextLine()) {
				String ldmLine = stok.nextLine();
				if (ldmLine == null || ldmLine.isEmpty()) {
					continue;
				}
				Matcher ldmMatcher = DOMAIN_NAME_VALUE_PATTERN.matcher(ldmLine);
				if (ldmMatcher.find()) {
					// DOMAIN|name=
					domainName = ldmMatcher.group(2);
					continue;
				}
				ldmMatcher = LDOM_CPU_USAGE_VALUE_PATTERN.matcher(ldmLine);
				if (ldmMatcher.find()) {
					String vidStr = ldmMatcher.group(2);
					if (vidStr != null) {
						String pidStr = ldmMatcher.group(4);
						String cidStr = ldmMatcher.group(11);
						String usageStr = ldmMatcher.group(13);
						// The domain name stamped on each entry is whatever name line came earlier
						// in this block, or null if no name line came before it.
						CpuInfo ldomCpu = new CpuInfo(Long.parseLong(cidStr), Long.parseLong(pidStr), Long.parseLong(vidStr), Float.parseFloat(usageStr), domainName);
						cpuUsage.add(ldomCpu);
						if (!coreIdList.contains(ldomCpu.cid)) {
							coreIdList.add(ldomCpu.cid);
						}
					}
					continue;
				}
				// This branch has no continue, so a cpuset line then reaches the CORE test, which
				// cannot match a line that begins with |cid=.
				ldmMatcher = LDOM_CPU_SET_VALUE_PATTERN.matcher(ldmLine);
				if (ldmMatcher.find()) {
					String cidStr = ldmMatcher.group(2);
					if (cidStr != null) {
						Long cid = Long.parseLong(cidStr);
						String cpuListStr = ldmMatcher.group(4);
						List<Long> cpuList = parseLongList(cpuListStr);
						cpuSet.put(cid, cpuList);
						if (!coreIdList.contains(cid)) {
							coreIdList.add(cid);
						}
					}
				}
				ldmMatcher = DOMAIN_CORE_VALUE_PATTERN.matcher(ldmLine);
				if (ldmMatcher.find()) {
					coreCount = Integer.parseInt(ldmMatcher.group(2));
					String coresList = ldmMatcher.group(4);
					// CORE ids are merged into the same set as the ids seen on usage and cpuset
					// lines.
					coreIdList.addAll(parseLongList(coresList));
					continue;
				}
			}
		}
        public String toString() {
            StringBuilder sb = new StringBuilder("domain=");
            sb.append(domainName);
            sb.append(";CpuInfo:[");
            if (cpuUsage != null && !cpuUsage.isEmpty()) {
            	for (CpuInfo ldomCpu : cpuUsage.toArray(new CpuInfo[0])) {
            		sb.append("[cid=").append(ldomCpu.getCoreId());
        			sb.append(";pid=").append(ldomCpu.getProcId());
        			sb.append(";vid=").append(ldomCpu.getVcpuId());
        			sb.append(";usage=").append(ldomCpu.getUsage()).append("%]");
            	}
            }
            sb.append("]; CpuSet:[");
            if (!cpuSet.isEmpty()) {
            	for(Long cid: cpuSet.keySet()) {
            		sb.append("[cid=").append(cid);
            		sb.append(";cpu[");
            		List<Long> cpuList = cpuSet.get(cid);
            		for (Long cpuId: cpuList.toArray(new Long[0])) {
            			sb.append("pid=").append(cpuId).append(";");
            		}
            		sb.append("]");
            	}
            }
            sb.append("]");
            return (sb.toString());
        }
	}

	/**
	 * Parsed free-cpu report. All three maps are keyed by core id and filled from the same line,
	 * so they always share the same keys.
	 */
	private class LdomDevices {

		Map<Long,List<Long>> cpuSet = new TreeMap<Long,List<Long>>();
		Map<Long,Float> cpuFree = new TreeMap<Long,Float>();
		Map<Long, List<CpuInfo>> cpuInfoMap = new TreeMap<Long, List<CpuInfo>>();
		
		public LdomDevices(String ldmOutput) {
			Scanner stok = new Scanner(ldmOutput);
			while (stok.hasNextLine()) {
				String ldmLine = stok.nextLine();
				if (ldmLine == null || ldmLine.isEmpty()) {
					continue;
				}
				Matcher ldmMatcher = LDOM_FREE_CPU_SET_VALUE_PATTERN.matcher(ldmLine);
				if (ldmMatcher.find()) {
					String cidStr = ldmMatcher.group(2);
					if (cidStr != null) {
						Long cid = Long.parseLong(cidStr);
						String freeStr = ldmMatcher.group(4);
						String cpuListStr = ldmMatcher.group(6);
						List<Long> cpuList = parseLongList(cpuListStr);
						cpuSet.put(cid, cpuList);
						// The free percentage is stored as a float and compared against 100 in
						// getCoreBindings.
						cpuFree.put(cid, Float.parseFloat(freeStr));
						List<CpuInfo> cpuInfos = new LinkedList<CpuInfo>();
						for (Long cpuId: cpuList) {
							
							cpuInfos.add(new CpuInfo(cid, cpuId, null, null, null));
						}
						cpuInfoMap.put(cid, cpuInfos);
					}
				}
			}
			
		}
		/**
		 * Returns the internal map itself, so getCoreBindings appends these same CpuInfo objects
		 * to the cores it merges with.
		 */
		public Map<Long, List<CpuInfo>> getCpuInfoList() {
			return(cpuInfoMap);
		}

		public String toString() {
            StringBuilder sb = new StringBuilder("Free CpuSet=");
            if (!cpuSet.isEmpty()) {
            	for(Long cid: cpuSet.keySet()) {
            		sb.append("[cid=").append(cid).append(";free=").append(cpuFree.get(cid));
            		sb.append(";cpu[");
            		List<Long> cpuList = cpuSet.get(cid);
            		for (Long cpuId: cpuList.toArray(new Long[0])) {
            			sb.append("pid=").append(cpuId).append(";");
            		}
            		sb.append("]");
            	}
            }
            sb.append("]");
            return (sb.toString());
        }
	}
}
