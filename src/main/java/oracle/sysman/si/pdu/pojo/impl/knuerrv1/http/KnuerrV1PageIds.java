/*
 * Lists the four pages of the device's web interface. Each page pairs a GetPageCommand that
 * fetches a fixed .htm file with a flag saying whether the page is public or password protected.
 * Callers reach each constant through the PduPageId interface, which returns the enum name as the
 * page name, the fetch command and the access level.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv1.http;

import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.GetPageCommand;

/**
 * PDU web KnuerrV1 pages
 */
public enum KnuerrV1PageIds implements PduPageId {

	/**
	 * Page with module information
	 */
	PAGE_MODULE_INFO(new GetPageCommand("ModulInfo.htm"), PageAccess.PUBLIC),
	
	/**
	 * Network configuration page
	 */
	PAGE_NET_CONF(new GetPageCommand("NetConf.htm"), PageAccess.PASSWORD_PROTECTED),
	
	/**
	 * Parameter configuration
	 */
	PAGE_PARAM_CONF(new GetPageCommand("ParamConf.htm"), PageAccess.PASSWORD_PROTECTED), 
	
	/**
	 *  Phase values page
	 */
	PAGE_PHASE_VALUE(new GetPageCommand("phase_value.htm"), PageAccess.PUBLIC)
	;

	private final GetPageCommand pageAddress;
	private final PageAccess pageAccess;

	private KnuerrV1PageIds (GetPageCommand pageAddress, PageAccess pageAccess) {
		this.pageAddress = pageAddress;
		this.pageAccess = pageAccess;
	}
	
	@Override
	public String getPageName() {
		// The constant name, such as PAGE_PHASE_VALUE, is the page name, so renaming a constant
		// changes what callers get back.
		return name();
	}

	@Override
	public GetPageCommand getPageAddress() {
		return pageAddress;
	}

	@Override
	public PageAccess getPageAccess() {
		return pageAccess;
	}
	
	@Override
	public String toString() {
		return "KnuerrV1Page ID: " + name() + "; PageAddress: " + getPageAddress().getCommand() + "; PageAccess: " + getPageAccess(); 
	}

}
