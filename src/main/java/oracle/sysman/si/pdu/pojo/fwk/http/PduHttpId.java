package oracle.sysman.si.pdu.pojo.fwk.http;

/**
 * Class contains ID of a PDU HTTP call, i.e. if that is HTTP/HTTPS call and how
 * it can be identify (via URL or pageFile name)
 */
public class PduHttpId {

	private final PduHttpProtocol protocol;

	private final String identification;

	public PduHttpId(PduHttpProtocol protocol, String identification) {
		super();
		this.protocol = protocol;
		this.identification = identification;
	}

	public PduHttpProtocol getProtocol() {
		return protocol;
	}

	public String getIdentification() {
		return identification;
	}

}
