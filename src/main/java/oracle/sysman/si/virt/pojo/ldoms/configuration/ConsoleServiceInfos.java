/*
 * Reads one tokenized ldm line describing a virtual console concentrator into a name, a port range
 * and the domain providing it; the type is fixed at VCC.
 */
package oracle.sysman.si.virt.pojo.ldoms.configuration;

import oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.ServiceConfig.ServiceType;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer.TokenizedLine;
import oracle.sysman.si.virt.pojo.ldoms.common.LdmCmdsHelper;

public class ConsoleServiceInfos {

	private final ServiceType serviceType = ServiceType.VCC;
	private String serviceName = null;
	private Integer portMin = null;
	private Integer portMax = null;
	
	private String serviceDomainName = null;
		
	/**
	 * Fields 2 to 4 hold the name, range and domain. A range "5000-5100" splits into min 5000 and
	 * max 5100. A value with no "-" throws ArrayIndexOutOfBoundsException, and a non-numeric bound
	 * throws NumberFormatException.
	 */
	public ConsoleServiceInfos(TokenizedLine infos) {
				
		serviceName = LdmCmdsHelper.getProperty(infos.getField(2));
		String portRange= LdmCmdsHelper.getProperty(infos.getField(3));
		String[] portValues = portRange.split("-");
		portMin = Integer.parseInt(portValues[0]);
		portMax = Integer.parseInt(portValues[1]);
		
		serviceDomainName = LdmCmdsHelper.getProperty(infos.getField(4));
				
	}
	
	public ServiceType getServiceType() {
		return serviceType;
	}
	
	public String getServiceDomainName() {
		return serviceDomainName;
	}
		
	public String getServiceName() {
		return serviceName;
	}
	
	public Integer getPortMin() {
		return portMin;
	}
	
	public Integer getPortMax() {
		return portMax;
	}
}
