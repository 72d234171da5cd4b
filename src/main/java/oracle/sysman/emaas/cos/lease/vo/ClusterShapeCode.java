package oracle.sysman.emaas.cos.lease.vo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The shape of a resource group as a client knows it: the group uuid and a hash of the uuids of
 * its resources. Client and server compare these codes on each heartbeat to find out that the
 * resources of a group changed.
 */
public class ClusterShapeCode {

	private String uuid;
	private String hash;

	/**
	 * For JSON deserialization.
	 */
	public ClusterShapeCode() {
	}

	public ClusterShapeCode(String uuid, String hash) {
		this.uuid = uuid;
		this.hash = hash;
	}

	/**
	 * The code of the resource group: its uuid and the hash of its resources.
	 */
	public ClusterShapeCode(ResourceGroup group) {
		this(group.getUuid(), hashOf(group.getResources()));
	}

	/**
	 * SHA-1 (hex) of the sorted resource uuids joined with commas; the hash of no resources is the
	 * hash of the empty text.
	 */
	public static String hashOf(Collection<Resource> resources) {
		List<String> uuids = new ArrayList<>();
		if (resources != null) {
			for (Resource resource : resources) {
				uuids.add(resource.getUuid());
			}
		}
		Collections.sort(uuids);
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = digest.digest(String.join(",", uuids).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	@Override
	public String toString() {
		return "ClusterShapeCode[" + uuid + ":" + hash + "]";
	}
}
