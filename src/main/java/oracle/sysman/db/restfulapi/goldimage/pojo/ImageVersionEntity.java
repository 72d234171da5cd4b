/*
 * Pairs an image id with a version status, kept as two null-initialized strings added to the
 * fields of DBRestfulResource and bound under the JAXB root "ImageVersionEntity".
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

@XmlRootElement(name = "ImageVersionEntity")
public class ImageVersionEntity extends DBRestfulResource {

	private String imageId;

	private String versionStatus;

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setVersionStatus(String versionStatus) {
		this.versionStatus = versionStatus;
	}

	public String getVersionStatus() {
		return versionStatus;
	}

}
