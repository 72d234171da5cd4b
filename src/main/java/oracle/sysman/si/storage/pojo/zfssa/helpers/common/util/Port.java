package oracle.sysman.si.storage.pojo.zfssa.helpers.common.util;

/**
 * Holds interface config values
 */
public final class Port {
	
	private final String device;
	private final String mode;
	private final String media;
	private final Integer mtu;
	private final String vlanId;

	public Port(String device, String mode, String media, Integer mtu, String vlanId) {
		this.device = device;
		this.mode = mode;
		this.media = media;
		this.mtu = mtu;
		this.vlanId = vlanId;
	}

	/**
	 *
	 * @return the device
	 */
	public String getDevice() {
		return this.device;
	}

	/**
	 *
	 * @return the mode
	 */
	public String getMode() {
		return this.mode;
	}

	/**
	 *
	 * @return the media
	 */
	public String getMedia() {
		return this.media;
	}

	/**
	 * @return the MTU
	 */
	public Integer getMtu() {
		return this.mtu;
	}

	/**
	 * @return the VLAN Id
	 */
	public String getVlanId() {
		return this.vlanId;
	}

}
