package oracle.sysman.si.pdu.pojo.fwk.http;

import oracle.sysman.si.pdu.pojo.fwk.PduCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;

public interface PduHttpCommunicatorFactory<T extends PduHttpCommunicator> extends
		PduCommunicatorFactory<T> {

	/**
	 * Method checks whether the page can be properly accessed using this
	 * communicator
	 * 
	 * @param page
	 *            - page identifier
	 * @param driver
	 *            - PDU driver making the call - used to switch between
	 *            functionality of PDU based on versions
	 * @return true in case page can be accessed using this protocol
	 */
	public boolean canPageBeAccessed( PduPageId page, PduDriver driver );
}
