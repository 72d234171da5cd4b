/*
 * Carries one subscription record linking a target to an image. It adds text fields to whatever
 * DBRestfulResource supplies and is bound under the JAXB root element "ImageSubscriptionEntity".
 * Each field starts as null, and each setter stores its argument without any checking. No property
 * order is declared, so the default ordering of whichever library serializes it applies.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

@XmlRootElement(name = "ImageSubscriptionEntity")
public class ImageSubscriptionEntity extends DBRestfulResource {

	private String imageId;

	private String targetGuid;

	private String targetName;

	private String targetType;

	private String version;

	private String parentGuid;

	/**
	 * The subscription date is kept as plain text with no parsing, so its format is whatever the
	 * caller sets.
	 */
	private String dateSubscribed;

	/**
	 * This is a text flag with no default. It stays null until it is set, unlike the flags in the
	 * update-operation bean, which start at "false".
	 */
	private String standbyAutoSubscribe;

	/**
	 * parentGuid, parentTargetType and parentTargetName are set separately, and nothing here keeps
	 * them consistent with one another.
	 */
	private String parentTargetType;

	private String parentTargetName;

	/**
	 * action and imageType take any string. Any allowed values are enforced by the code that reads
	 * them.
	 */
	private String action;

	private String imageType;

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setStandbyAutoSubscribe(String standbyAutoSubscribe) {
		this.standbyAutoSubscribe = standbyAutoSubscribe;
	}

	public String getStandbyAutoSubscribe() {
		return standbyAutoSubscribe;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
	}

	public String getParentGuid() {
		return parentGuid;
	}

	public void setDateSubscribed(String dateSubscribed) {
		this.dateSubscribed = dateSubscribed;
	}

	public String getDateSubscribed() {
		return dateSubscribed;
	}

	public void setParentTargetType(String parentTargetType) {
		this.parentTargetType = parentTargetType;
	}

	public String getParentTargetType() {
		return parentTargetType;
	}

	public void setParentTargetName(String parentTargetName) {
		this.parentTargetName = parentTargetName;
	}

	public String getParentTargetName() {
		return parentTargetName;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getImageType() {
		return imageType;
	}

}
