/*
 * Lists the Knuerr V2 PDU web pages the loaders read. Each constant pairs a GET command for the
 * page file with whether that page needs a password. The array ids refer to these constants to
 * locate the page they parse.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv2;

import oracle.sysman.si.pdu.pojo.impl.http.PduPageId;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.GetPageCommand;

/**
 * Enumeration containing list of PDU NET pages and their properties.
 */
public enum KnuerrV2PageIds implements PduPageId {
    /**
     * Only the module info page and the metering overview page are public. The other four pages
     * require a password.
     */
    PAGE_MODULE_INFO(new GetPageCommand("Module_Info.htm"), PageAccess.PUBLIC),
    PAGE_IP_SETTINGS(new GetPageCommand("IP_Settings.htm"), PageAccess.PASSWORD_PROTECTED),
    PAGE_PARAM_CONF(new GetPageCommand("Parameter.htm"), PageAccess.PASSWORD_PROTECTED),
    PAGE_SNMP_ACCESS(new GetPageCommand("Snmp_Access.htm"), PageAccess.PASSWORD_PROTECTED),
    PAGE_SNMP_TRAPS(new GetPageCommand("SNMP_Traps.htm"), PageAccess.PASSWORD_PROTECTED),
    /**
     * This public page carries the same `Pdu_Config` array as the protected parameter page. That
     * lets the module configuration be read without a password.
     */
    PAGE_METERING_OVERVIEW(new GetPageCommand("MeteringOverview.htm"), PageAccess.PUBLIC);

    private final GetPageCommand pageAddress;
    private final PageAccess pageAccess;

    private KnuerrV2PageIds(GetPageCommand pageAddress, PageAccess pageAccess) {
        this.pageAddress = pageAddress;
        this.pageAccess = pageAccess;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPageName() {
        // The constant name serves as the page name, so renaming a constant changes it.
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
        // The description shows the page command string from the GET command and the access level.
        return "KnuerrV2Page ID: " + name() + "; PageAddress: " + getPageAddress().getCommand()
                + "; PageAccess: " + getPageAccess();
    }

}
