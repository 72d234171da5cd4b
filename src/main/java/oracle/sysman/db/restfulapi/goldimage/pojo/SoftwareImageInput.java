/*
 * Collects the input for creating or describing a software image as text fields added to those of
 * DBRestfulResource, bound under the JAXB root "SoftwareImageInput". Each field starts as null and
 * is only stored and returned, so required fields, formats and allowed values must be checked by
 * whatever code consumes this object.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;

@XmlRootElement(name = "SoftwareImageInput")
public class SoftwareImageInput extends DBRestfulResource {

	private String imageName;

	private String imageDescription;

	private String refTargetName;

	private String imageSwLibLocation;

	/**
	 * refHostCredential and refGICredential are separate strings, so the host and GI credential
	 * references can be set independently.
	 */
	private String refHostCredential;

	private String workingDirectory;

	/**
	 * The storage type and storage name are independent fields, and nothing here requires that
	 * both be set together.
	 */
	private String swLibStorageType;

	private String swLibStorageName;

	private String versionName;

	private String imageNotes;

	private String refGICredential;

	/**
	 * imageId, externalId and status sit alongside the creation inputs, so a single instance can
	 * carry both request values and identifiers of an existing image.
	 */
	private String imageId;
	
	private String externalId;
	
	private String status;

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageDescription(String imageDescription) {
		this.imageDescription = imageDescription;
	}

	public String getImageDescription() {
		return imageDescription;
	}

	public void setRefTargetName(String refTargetName) {
		this.refTargetName = refTargetName;
	}

	public String getRefTargetName() {
		return refTargetName;
	}

	public void setImageSwLibLocation(String imageSwLibLocation) {
		this.imageSwLibLocation = imageSwLibLocation;
	}

	public String getImageSwLibLocation() {
		return imageSwLibLocation;
	}

	public void setRefHostCredential(String refHostCredential) {
		this.refHostCredential = refHostCredential;
	}

	public String getRefHostCredential() {
		return refHostCredential;
	}

	public void setWorkingDirectory(String workingDirectory) {
		this.workingDirectory = workingDirectory;
	}

	public String getWorkingDirectory() {
		return workingDirectory;
	}

	public void setSwLibStorageType(String swLibStorageType) {
		this.swLibStorageType = swLibStorageType;
	}

	public String getSwLibStorageType() {
		return swLibStorageType;
	}

	public void setSwLibStorageName(String swLibStorageName) {
		this.swLibStorageName = swLibStorageName;
	}

	public String getSwLibStorageName() {
		return swLibStorageName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setImageNotes(String imageNotes) {
		this.imageNotes = imageNotes;
	}

	public String getImageNotes() {
		return imageNotes;
	}

	public void setRefGICredential(String refGICredential) {
		this.refGICredential = refGICredential;
	}

	public String getRefGICredential() {
		return refGICredential;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The externalId pair comes after status, but binding goes by property name, so the order of
	 * methods does not change which properties exist.
	 */
	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getExternalId() {
		return externalId;
	}

}
