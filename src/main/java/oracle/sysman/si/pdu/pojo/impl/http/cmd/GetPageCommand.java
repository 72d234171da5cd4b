/*
 * Sends a plain GET for one page: the address given at construction is used as the command as is,
 * and there is no query string.
 */
package oracle.sysman.si.pdu.pojo.impl.http.cmd;

import oracle.sysman.si.pdu.pojo.impl.http.PduCommand;

public class GetPageCommand extends AbstractPduCommand {

	private static final long serialVersionUID = 5446139723998359397L;
	
	private final String pageAddress;
	
	public GetPageCommand(final String pageAddress) {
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
	public PduCommand.Method getMethod() {
		return PduCommand.Method.GET;
	}

}
