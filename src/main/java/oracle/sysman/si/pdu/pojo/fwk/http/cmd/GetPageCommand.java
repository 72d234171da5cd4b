/*
 * Describes a plain HTTP GET of one page: the address passed to the constructor becomes the
 * command, and no query string is supplied.
 */
package oracle.sysman.si.pdu.pojo.fwk.http.cmd;

import oracle.sysman.si.pdu.pojo.fwk.http.PduHttpCommand;

public class GetPageCommand extends AbstractPduCommand
{

    private static final long serialVersionUID = 5446139723998359397L;
    /**
     * Returned unchanged by getCommand; a null address is not rejected here.
     */
    private final String pageAddress;

    public GetPageCommand(String pageAddress)
    {
        this.pageAddress = pageAddress;
    }

    @Override
    public String getCommand() {
        return pageAddress;
    }

    @Override
    public String getQueryString() {
        return null;
    }

    @Override
    public PduHttpCommand.Method getMethod() {
        return PduHttpCommand.Method.GET;
    }
}
