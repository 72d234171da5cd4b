/*
 * Lists the Knuerr V1 PDU web pages the loaders read. Each constant pairs a GET command for the
 * page file with whether that page needs a password.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv1;

import oracle.sysman.si.pdu.pojo.impl.http.PduPageId;
import oracle.sysman.si.pdu.pojo.impl.http.cmd.GetPageCommand;

/**
 * Enumeration containing list of PDU NET pages and their properties.
 */
public enum KnuerrV1PageIds implements PduPageId {
    /**
     * The access level set here is what `isParamPasswordProtected` in the loaders reports for
     * every parameter read from this page.
     */
    PAGE_MODULE_INFO(new GetPageCommand("ModulInfo.htm"), PageAccess.PUBLIC),
    PAGE_NET_CONF(new GetPageCommand("NetConf.htm"), PageAccess.PASSWORD_PROTECTED),
    PAGE_PARAM_CONF(new GetPageCommand("ParamConf.htm"), PageAccess.PASSWORD_PROTECTED),
    PAGE_PHASE_VALUE(new GetPageCommand("phase_value.htm"), PageAccess.PUBLIC);

    private final GetPageCommand pageAddress;
    private final PageAccess pageAccess;

    private KnuerrV1PageIds(GetPageCommand pageAddress, PageAccess pageAccess) {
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

    /**
     * @return the pageAddress
     */
    @Override
    public GetPageCommand getPageAddress() {
        return pageAddress;
    }

    /**
     * @return the pageAccess
     */
    @Override
    public PageAccess getPageAccess() {
        return pageAccess;
    }

    /**
     * The description shows the page command string taken from the GET command, not the whole
     * command object.
     */
    @Override
    public String toString() {
        return "KnuerrV1Page ID: " + name() + "; PageAddress: " + getPageAddress().getCommand()
                + "; PageAccess: " + getPageAccess();
    }

}
