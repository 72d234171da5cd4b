/*
 * Lists the hardware component kinds as an enum nested in ServerConstants; it holds no logic.
 */
package oracle.sysman.si.server.pojo.common;

public class ServerConstants {
	public enum ComponentType {
		SYSTEM,
		MOTHERBOARD,
		CPU_BOARD,
		CPU_MODULE,
		CPU,
		POWER_DISTRIBUTION_BOARD,
		POWER_SUPPLY,
		FAN_BOARD,
		FAN,
		DISK,
		DCU,
		CPU_MEMORY_UNIT,
		CPU_MEMORY_IO_UNIT,
		MEMORY_MODULE,
		MEMORY,
		CLOCK_BOARD,
		FAN_MODULE,
		SCALABILITY_SWITCH_BOARD,
		PROXY_SERVICE_PROCESSOR,
		SERVICE_PROCESSOR,
		SERVICE_PROCESSOR_MODULE,
		STORAGE_CONTROLLER,
		STORAGE_EXPANDER,
		PCI_EXPRESS
	}

}
