/*
 * Lists the web pages of a V2 PDU, each pairing a GET command for its file name with an access
 * level; two pages are public and four are password protected. canPageBeAccessed in the HTTP
 * factory uses that level to decide whether credentials are required before a page is fetched.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.http;

import oracle.sysman.si.pdu.pojo.fwk.http.PduPageId;
import oracle.sysman.si.pdu.pojo.fwk.http.cmd.GetPageCommand;

/**
 * Pages of the PDU web interface with their access levels.
 */
public enum KnuerrV2PageIds implements PduPageId
{
	PAGE_MODULE_INFO(new GetPageCommand("Module_Info.htm"), PduPageId.PageAccess.PUBLIC),
	PAGE_IP_SETTINGS(new GetPageCommand("IP_Settings.htm"), PduPageId.PageAccess.PASSWORD_PROTECTED),
	PAGE_PARAM_CONF(new GetPageCommand("Parameter.htm"), PduPageId.PageAccess.PASSWORD_PROTECTED),
	PAGE_SNMP_ACCESS(new GetPageCommand("Snmp_Access.htm"), PduPageId.PageAccess.PASSWORD_PROTECTED),
	PAGE_SNMP_TRAPS(new GetPageCommand("SNMP_Traps.htm"), PduPageId.PageAccess.PASSWORD_PROTECTED),
	/**
	 * The same file name is the text that the driver factory's HTTP matcher looks for in an
	 * identification string.
	 */
	PAGE_METERING_OVERVIEW(new GetPageCommand("MeteringOverview.htm"), PduPageId.PageAccess.PUBLIC);

	private final GetPageCommand pageAddress;
	private final PageAccess pageAccess;

	KnuerrV2PageIds(GetPageCommand pageAddress, PageAccess pageAccess)
	{
		this.pageAddress = pageAddress;
		this.pageAccess = pageAccess;
	}

	@Override
	public String getPageName()
	{
		// Returns the constant name; the file name is held in the GetPageCommand.
		return this.name();
	}

	@Override
	public GetPageCommand getPageAddress()
	{
		return this.pageAddress;
	}

	@Override
	public PageAccess getPageAccess()
	{
		return this.pageAccess;
	}

	@Override
	public String toString()
	{
		return "KnuerrV2Page ID: " + this.name() + "; PageAddress: " + this.getPageAddress().getCommand() + "; PageAccess: " + this.getPageAccess();
	}
}
