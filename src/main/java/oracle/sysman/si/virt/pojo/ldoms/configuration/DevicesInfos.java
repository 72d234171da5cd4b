package oracle.sysman.si.virt.pojo.ldoms.configuration;

import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer.TokenizedLine;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;
import oracle.sysman.si.virt.pojo.ldoms.common.LdomConstants;

/**
 * Totals of CPU cores, vCPUs and memory taken from list-devices parseable output, split into
 * allocated and free.
 */
public class DevicesInfos {

	// Caution, vcpu* is used for VCPUs and cPUCore* for physical cores
	private Integer vcpuCount = 0;
	private Integer vcpuAllocated = 0;
	private Integer vcpuFree = 0;
	
	private Integer cPUCoreCount = 0;
	private Integer cPUCoreAllocated = 0;
	private Integer cPUCoreFree = 0;
	
	// Memory is summed in Bytes, then stored in MB
	private Long memoryCount = 0L;
	private Long memoryAllocated = 0L;
	private Long memoryFree = 0L;
	
	public DevicesInfos(String ldmOutput) {
				
		MultiLineTokenizer tokenizer = new MultiLineTokenizer(ldmOutput, LdomConstants.LDM_PARSEABLE_OPT_SEP);
				
		// Computing relevant CPU's devices properties
		tokenizer.nextIfExact(1, "CORE");
		// Each section is read with its own tokenizer started from the top of the output, so the
		// CORE, VCPU and MEMORY sections can appear in any order.
		TokenizedLine cids = tokenizer.nextIfMatch(2, "cid=.*");	
		while ((cids != null) && (cids.getNumberOfFields() > 2))
		{
			// Getting the free percentage for this core
			int cidFree = LdmCmdsHelper.getPropertyAsInt(cids.getField(3));
			// A core or vCPU counts as free only when its free percentage is exactly 100; a partly
			// used one counts as allocated.
			if (cidFree != 100)
			{
				cPUCoreAllocated++;
			}
			else
			{
				cPUCoreFree++;
			}
			
			cPUCoreCount++;
			
			// Go to next line
			cids = tokenizer.nextIfMatch(2, "cid=.*");		 
			if (cids == null)	{ break; }
		}
		
		tokenizer = new MultiLineTokenizer(ldmOutput, LdomConstants.LDM_PARSEABLE_OPT_SEP); // Restart from beginning
		tokenizer.nextIfExact(1, "VCPU");
		TokenizedLine pids = tokenizer.nextIfMatch(2, "pid=.*");	
		while ((pids != null) && (pids.getNumberOfFields() > 2))
		{
			// Getting the free percentage for this virtual CPU
			int pidFree = LdmCmdsHelper.getPropertyAsInt(pids.getField(3));
			if (pidFree != 100)
			{
				vcpuAllocated++;
			}
			else
			{
				vcpuFree++;
			}
			
			vcpuCount++;
			
			// Go to next line
			pids = tokenizer.nextIfMatch(2, "pid=.*");		 
			if (pids == null) { break; }
		}
		
		tokenizer = new MultiLineTokenizer(ldmOutput, LdomConstants.LDM_PARSEABLE_OPT_SEP); // Restart from beginning
		tokenizer.nextIfExact(1, "MEMORY");
		// Memory lines are matched on field 3 rather than field 2.
		TokenizedLine memPa = tokenizer.nextIfMatch(3, "size=.*");	
		while ((memPa != null) && (memPa.getNumberOfFields() > 2))
		{
			long memorySize = LdmCmdsHelper.getPropertyAsLong(memPa.getField(3));
			
			// A fourth field means the memory block is bound to a domain, and the block then
			// counts as allocated.
			if (memPa.getNumberOfFields() > 3)
			{
				// This memory block is assigned to a domain
				memoryAllocated += memorySize;
			}
			else
			{
				memoryFree += memorySize;
			}
			
			memPa = tokenizer.nextIfMatch(3, "size=.*");		 
			if (memPa == null) { break; }
		}
		
		// The sum is taken in bytes before any conversion, so the total equals allocated plus free
		// in bytes.
		memoryCount = memoryAllocated + memoryFree;
		
		// Switching to MB
		memoryCount /= (1024L * 1024L);
		memoryAllocated /= (1024L * 1024L);
		memoryFree /= (1024L * 1024L);
	}
	
	public Integer getVcpuCount() {
		return vcpuCount;
	}

	public Integer getVcpuAllocated() {
		return vcpuAllocated;
	}
	
	public Integer getVcpuFree() {
		return vcpuFree;
	}
	
	public Integer getCPUCoreCount() {
		return cPUCoreCount;
	}
	
	public Integer getCPUCoreAllocated() {
		return cPUCoreAllocated;
	}
	
	public Integer getCPUCoreFree() {
		return cPUCoreFree;
	}

	public Long getMemoryCount() {
		return memoryCount;
	}

	public Long getMemoryAllocated() {
		return memoryAllocated;
	}
	
	public Long getMemoryFree() {
		return memoryFree;
	}
}
