/*
 * Collects the fixed strings used to run the ldm and ldmpower tools and to read what they print:
 * the ldm binary path, subcommand strings, the regex that splits parseable output lines, the
 * lower-case field keys and upper-case section names found in that output, and ldmpower options
 * and category names. Nothing here runs; the values matter only where other code joins or compares
 * them. For example, DevicesInfos splits ldm output with LDM_PARSEABLE_OPT_SEP and looks for
 * section lines named CORE, VCPU and MEMORY. ldomKeys is the only derived member, a fixed list
 * built from a subset of the section names.
 */
package oracle.sysman.si.virt.pojo.ldoms.common;

import java.util.Arrays;
import java.util.List;

public class LdomConstants {
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	//                             GENERAL LDOM CONSTANTS
	/////////////////////////////////////////////////////////////////////////////////////////////
	
	public static final String LDM_COMMAND 					    = "/usr/sbin/ldm";
	
	/**
	 * Subcommand strings carry no leading space, so code joining them to LDM_COMMAND must add one:
	 * LDM_COMMAND + " " + LDM_LS_BINDINGS gives "/usr/sbin/ldm list-bindings -p". The -p option
	 * asks ldm for its machine-parseable, pipe-separated form.
	 */
	public static final String LDM_LS_DOMAIN_ONLY        = "ls -o domain -p";
	public static final String LDM_LS_BINDINGS            = "list-bindings -p";
	public static final String LDM_LS_CONSTRAINTS         = "list-constraints -p";
	public static final String LDM_LS_DEVICES             = "list-devices -p";
	public static final String LDM_LS_SERVICES            = "list-services -p";
	/**
	 * Unlike the neighbouring subcommands, this one carries no -p option.
	 */
	public static final String LDM_LS_SP_CONFIGS          = "list-spconfig";
	public static final String LDM_LS_IO_DEVICES          = "ls-io -p";
	/**
	 * Ends with the -d option, whose operand is not part of the string and has to follow it.
	 */
	public static final String LDM_LS_DEVICE_INFO         = "ls-io -l -p -d";	
	public static final String LDM_LS_SUMMARY             = "ls -p";
	public static final String LDM_LS_USAGE               = "ls -l -p";
	/**
	 * Ends with -o, whose operand likewise has to be appended.
	 */
	public static final String LDM_LS_FORMAT              = "ls -e -l -p -o";
	public static final String LDM_LS_CORES_INFO          = "ls -o core,cpu -p";
	public static final String LDM_LS_RSCR_GRP            = "list-rsrc-group -p";
	public static final String LDM_LS_RSCR_GRP_ALL        = "list-rsrc-group -l -a -p";	
	
	/**
	 * A regex, not a literal: String.split treats a bare "|" as an alternation of two empty
	 * patterns and would cut between every character, while "\\|" splits "a|b=1" into "a" and
	 * "b=1".
	 */
	public static final String LDM_PARSEABLE_OPT_SEP = "\\|";
	/**
	 * Separates a key from its value inside a field, as in the "cid=..." fields that DevicesInfos
	 * matches.
	 */
	public static final String LDM_VAR_LIST_SEP      = "=";
		
	/**
	 * Domain name of the control domain in ldm output.
	 */
	public static final String LDOM_CONTROL_DOMAIN_NAME = "primary";
	/**
	 * Holds the same value as LDOM_CONTROL_DOMAIN_CONSOLE_NAME_SP; UART is the only other console
	 * name defined here.
	 */
	public static final String LDOM_CONTROL_DOMAIN_CONSOLE_NAME = "SP";
	public static final String LDOM_CONTROL_DOMAIN_CONSOLE_NAME_SP = "SP";
	public static final String LDOM_CONTROL_DOMAIN_CONSOLE_NAME_UART = "UART";
	
	/**
	 * Lower-case keys that appear before LDM_VAR_LIST_SEP in the fields of parseable ldm lines.
	 */
	public static final String LDM_LS_DOM_OITEM_H_NAME = "name";
	public static final String LDM_LS_DOM_OITEM_H_STATE = "state";
	public static final String LDM_LS_DOM_OITEM_H_FLAGS = "flags";
	public static final String LDM_LS_DOM_OITEM_H_SOFTSTATE = "softstate";
	public static final String LDM_LS_DOM_OITEM_H_MAC_ADDRESS = "mac-addr";
	public static final String LDM_LS_DOM_OITEM_H_HOSTID = "hostid";
	public static final String LDM_LS_DOM_OITEM_H_CONSOLE = "cons";
	/**
	 * ncpu and the cpu key below are distinct keys.
	 */
	public static final String LDM_LS_DOM_OITEM_H_NCPU = "ncpu";
	public static final String LDM_LS_DOM_OITEM_H_CPU = "cpu";
	public static final String LDM_LS_DOM_OITEM_H_MEMORY = "mem";
	public static final String LDM_LS_DOM_OITEM_H_UTIL = "util";
	/**
	 * Two spellings of the same utilisation key, one with a hyphen and one with an underscore,
	 * kept as separate constants.
	 */
	public static final String LDM_LS_DOM_OITEM_H_NORM_UTIL = "norm-util";
	public static final String LDM_LS_DOM_OITEM_H_NORM_UTIL2 = "norm_util";	
	public static final String LDM_LS_DOM_OITEM_H_UPTIME = "uptime";
	public static final String LDM_LS_DOM_OITEM_H_MAX_CORES = "max-cores";
	public static final String LDM_LS_DOM_OITEM_H_PHYSICAL_BINDINGS = "physical-bindings";
	public static final String LDM_LS_DOM_OITEM_H_CORES_COUNT = "count";
	/**
	 * DevicesInfos matches this key through the regex "cid=.*" on field 2 of each line after CORE,
	 * and "pid=.*" on lines after VCPU.
	 */
	public static final String LDM_LS_DOM_OITEM_H_CORE_ID = "cid";
	public static final String LDM_LS_DOM_OITEM_H_CORE_CPU_SET = "cpuset";
	/**
	 * Same value as LDM_LS_DOM_OITEM_H_VID below, so a lookup by either name finds the same field.
	 */
	public static final String LDM_LS_DOM_OITEM_H_CPU_VID = "vid";
	public static final String LDM_LS_DOM_OITEM_H_CPU_PID = "pid";	
	public static final String LDM_LS_DOM_OITEM_H_SERVICE = "service";
	public static final String LDM_LS_DOM_OITEM_H_PORT = "port";
	public static final String LDM_LS_DOM_OITEM_H_LOG = "log";
	public static final String LDM_LS_DOM_OITEM_H_GROUP = "group";
	public static final String LDM_LS_DOM_OITEM_H_VOLUME = "vol";
	public static final String LDM_LS_DOM_OITEM_H_TIMEOUT = "timeout";
	public static final String LDM_LS_DOM_OITEM_H_DEV = "dev";
	public static final String LDM_LS_DOM_OITEM_H_SERVER = "server";
	public static final String LDM_LS_DOM_OITEM_H_MPGROUP = "mpgroup";
	public static final String LDM_LS_DOM_OITEM_H_ID = "id";
	public static final String LDM_LS_DOM_OITEM_H_LINKPROP = "linkprop";
	public static final String LDM_LS_DOM_OITEM_H_MTU = "mtu";
	public static final String LDM_LS_DOM_OITEM_H_ALT_MAC_ADDRESSES = "alt-mac-addrs";
	public static final String LDM_LS_DOM_OITEM_H_PORT_VID = "pvid";
	public static final String LDM_LS_DOM_OITEM_H_VID = "vid";
	public static final String LDM_LS_DOM_OITEM_H_MAX_BW = "maxbw";	
	public static final String LDM_LS_DOM_OITEM_H_UUID = "uuid";
	public static final String LDM_LS_DOM_OITEM_H_CPU_ARCH = "cpu-arch";
	public static final String LDM_LS_DOM_OITEM_H_FAILURE_POLICY = "failure-policy";
	public static final String LDM_LS_DOM_OITEM_H_RC_ADD_POLICY = "rc-add-policy";
	public static final String LDM_LS_DOM_OITEM_H_MASTER = "master";
	
	/**
	 * Upper-case section names; DevicesInfos locates CORE, VCPU and MEMORY by exact match on field
	 * 1 of a line before reading the key=value lines that follow.
	 */
	public static final String LDM_LS_DOM_OFLAG_H_DOMAIN = "DOMAIN";
	public static final String LDM_LS_DOM_OFLAG_H_UUID = "UUID";
	public static final String LDM_LS_DOM_OFLAG_H_MACADDRESS = "MAC";
	public static final String LDM_LS_DOM_OFLAG_H_HOSTID = "HOSTID";
	public static final String LDM_LS_DOM_OFLAG_H_CONTROL = "CONTROL";
	public static final String LDM_LS_DOM_OFLAG_H_DEPENDENCY = "DEPENDENCY";
	public static final String LDM_LS_DOM_OFLAG_H_CORE = "CORE";
	public static final String LDM_LS_DOM_OFLAG_H_VCPU = "VCPU";
	public static final String LDM_LS_DOM_OFLAG_H_MAU = "MAU";
	public static final String LDM_LS_DOM_OFLAG_H_MEMORY = "MEMORY";
	public static final String LDM_LS_DOM_OFLAG_H_CONSTRAINT = "CONSTRAINT";
	public static final String LDM_LS_DOM_OFLAG_H_VARIABLES = "VARIABLES";
	public static final String LDM_LS_DOM_OFLAG_H_VCONS = "VCONS";
	public static final String LDM_LS_DOM_OFLAG_H_VNET = "VNET";
	public static final String LDM_LS_DOM_OFLAG_H_VDS = "VDS";
	public static final String LDM_LS_DOM_OFLAG_H_VDISK = "VDISK";
	public static final String LDM_LS_DOM_OFLAG_H_VHBA = "VHBA";
	public static final String LDM_LS_DOM_OFLAG_H_IO = "IO";
	public static final String LDM_LS_DOM_OFLAG_H_IOVDEV = "IOVDEV";
	public static final String LDM_LS_DOM_OFLAG_H_PCIEDEV = "PCIEDEV";
	/**
	 * These five names lack the _H_ infix, and LDM_LS_DOM_OFLAG_VDS repeats the value of
	 * LDM_LS_DOM_OFLAG_H_VDS.
	 */
	public static final String LDM_LS_DOM_OFLAG_VCC = "VCC";
	public static final String LDM_LS_DOM_OFLAG_VDS = "VDS";
	public static final String LDM_LS_DOM_OFLAG_VSW = "VSW";
	public static final String LDM_LS_DOM_OFLAG_VLDC = "VLDC";
	public static final String LDM_LS_DOM_OFLAG_VSAN = "VSAN";
	
	public static final String LDM_LS_BIND_CONSOLE = "console";
	public static final String LDM_LS_BIND_DISK = "disk";
	public static final String LDM_LS_BIND_NETWORK = "network";
	
	/**
	 * "dev" here equals LDM_LS_DOM_OITEM_H_DEV, and "class" below is defined twice, under the PCIE
	 * switch and the IO properties.
	 */
	public static final String LDM_LS_DOM_OITEM_DEVICE = "dev";
	public static final String LDM_LS_DOM_OITEM_DEV_ALIAS = "alias";
	public static final String LDM_LS_DOM_OITEM_DEV_STATUS = "status";
	public static final String LDM_LS_DOM_OITEM_DEV_TYPE = "type";
	public static final String LDM_LS_DOM_OITEM_DEV_BUS = "bus";
	public static final String LDM_LS_DOM_OITEM_DOMAIN = "domain";
	public static final String LDM_LS_DOM_OITEM_SUB_DEVICE = "subdev";
	
	//PCIE Switch 
	public static final String LDM_LS_DOM_OITEM_CLASS = "class";
	
	// IO Properties
	public static final String LDM_LS_DOM_OITEM_IO_PROP_TYPE = "proptype";
	public static final String LDM_LS_DOM_OITEM_IO_PROP_SRIOV = "sr-iov";
	public static final String LDM_LS_DOM_OITEM_IO_PROP_CLASS = "class";
	public static final String LDM_LS_DOM_OITEM_IO_PROP_DEVICE = "device";
	
	public static final String LDM_LS_DOM_OITEM_PF_PROPERTY = "propname";
	public static final String LDM_LS_DOM_OITEM_PF_PROP_MAX_VFS = "max-config-vfs";
	public static final String LDM_LS_DOM_OITEM_PF_PROP_MAX_VF_MTU = "max-vf-mtu";
	public static final String LDM_LS_DOM_OITEM_PF_PROP_MAX_VLANS = "max-vlans";
	public static final String LDM_LS_DOM_OITEM_PF_PROP_PVID_EXCLUSIVE = "pvid-exclusive";
	public static final String LDM_LS_DOM_OITEM_PF_PROP_UNICAST_SLOTS = "unicast-slots";
	public static final String LDM_LS_DOM_OITEM_PF_PROP_DEFAULT = "default";
	
	/**
	 * Differs in spelling from LDM_LS_DOM_OITEM_PF_PROP_MAX_VFS; neither string is derived from
	 * the other.
	 */
	public static final String LDM_LS_DOM_OITEM_DEV_PROP_MAX_VFS = "maxvfs";
	
	public static final String LDM_LS_DOM_OITEM_VF_VLAN_IDS = "vlan-ids";
	
	public static final String LDM_LS_DOM_OITEM_VF_FC_PORT_WWN = "port-wwn";
	public static final String LDM_LS_DOM_OITEM_VF_FC_NODE_WWN = "node-wwn";
	public static final String LDM_LS_DOM_OITEM_VF_FC_BW_PERCENT = "bw-percent";
	
	/**
	 * SR-IOV physical-function name prefixes for the network, InfiniBand and Fibre Channel kinds;
	 * all three end in ".PF".
	 */
	public static final String DEVICE_SRIOV_NET_PREFIX = "IOVNET.PF";
	public static final String DEVICE_SRIOV_IB_PREFIX = "IOVIB.PF";
	public static final String DEVICE_SRIOV_FC_PREFIX = "IOVFC.PF";
	

	/**
	 * Written in lower case, and String.equals comparisons against it are case-sensitive.
	 */
	public static final String LDM_STATUS_INACTIVE = "inactive";
	
	/**
	 * Fourteen of the section names; DOMAIN, DEPENDENCY, VHBA, IOVDEV, PCIEDEV and the five names
	 * without _H_ are left out.
	 */
	private static final String[] validKeys = {LdomConstants.LDM_LS_DOM_OFLAG_H_UUID, LdomConstants.LDM_LS_DOM_OFLAG_H_MACADDRESS,
			                                    LdomConstants.LDM_LS_DOM_OFLAG_H_HOSTID, LdomConstants.LDM_LS_DOM_OFLAG_H_CONTROL,
			                                    LdomConstants.LDM_LS_DOM_OFLAG_H_CORE, LdomConstants.LDM_LS_DOM_OFLAG_H_VCPU,
			                                    LdomConstants.LDM_LS_DOM_OFLAG_H_MAU, LdomConstants.LDM_LS_DOM_OFLAG_H_CONSTRAINT,
			                                    LdomConstants.LDM_LS_DOM_OFLAG_H_VARIABLES, LdomConstants.LDM_LS_DOM_OFLAG_H_VCONS,
			                                    LdomConstants.LDM_LS_DOM_OFLAG_H_VNET, LdomConstants.LDM_LS_DOM_OFLAG_H_VDS,
			                                    LdomConstants.LDM_LS_DOM_OFLAG_H_VDISK, LdomConstants.LDM_LS_DOM_OFLAG_H_IO
			                                   };	
	
	/**
	 * Arrays.asList gives a fixed-size view backed by validKeys: add and remove throw
	 * UnsupportedOperationException. contains compares with equals, so lookups are case-sensitive.
	 */
	public static final List<String> ldomKeys = Arrays.asList(validKeys);
	
	/////////////////////////////////////////////////////////////////////////////////////////////
	//                             LDOM POWER CONSTANTS
	/////////////////////////////////////////////////////////////////////////////////////////////

	public static final String PFXEC_COMMAND = "/usr/bin/pfexec";
	/**
	 * Power options start with a space, unlike the ldm subcommands, so they append directly:
	 * LDM_POWER_COMMAND + LDM_POWER_MEMORY_OPT gives "/usr/sbin/ldmpower -s -c memory".
	 */
	public static final String LDM_POWER_COMMAND = "/usr/sbin/ldmpower";
	public static final String LDM_POWER_MEMORY_OPT = " -s -c memory";
	public static final String LDM_POWER_PROCESSORS_OPT = " -s -c processors";
	public static final String LDM_POWER_INSTANT_OPT = " -i";
	public static final String LDM_POWER_PLATFORM_OPT = " -s -p";
	/**
	 * Capitalised category words, distinct from the lower-case "memory" and "processors" inside
	 * the -c options.
	 */
	public static final String LDOM_POWER_PLATFORM_PROCESSORS = "Processors";
	public static final String LDOM_POWER_PLATFORM_MEMORY = "Memory";
	public static final String LDOM_POWER_PLATFORM_SYSTEM = "System";
	public static final String LDOM_POWER_PLATFORM_FANS = "Fans";
	
}
