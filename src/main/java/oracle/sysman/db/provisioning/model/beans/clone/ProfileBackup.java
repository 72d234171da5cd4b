/*
 * Represents one backup taken for a provisioning profile, with its name, path, URNs, owner,
 * creation Date, backup type, component summary and background colour. It is filled either by the
 * full constructor or by the no-argument constructor plus setters. Instances sort by creation
 * date, and getImage picks an icon path from the backup type.
 */
package oracle.sysman.db.provisioning.model.beans.clone;

import java.util.Date;

import oracle.sysman.db.provisioning.model.beans.common.constants.DbProvisioningCommonConstants;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;

public class ProfileBackup implements Comparable<ProfileBackup> {
	private String name;
	private Date createdDate;
	private String owner;
	private DbProvisioningCommonConstants.BACKUP_TYPE backupType;
	private String urn;
	private String profileVersionUrn;
	private String path;
	private ComponentSummary summary;
	private String bgColor;
	
	public ProfileBackup(String name, String path, String urn, String profileVersionUrn, String owner, Date createdDate, DbProvisioningCommonConstants.BACKUP_TYPE type, ComponentSummary summary) {
		this.name=name;
		// Both constructors start bgColor as the empty string, so it is null only if a setter
		// stores null.
		this.bgColor=""; //default
		this.path=path;
		this.urn=urn;
		this.profileVersionUrn=profileVersionUrn;
		this.createdDate=createdDate;
		this.owner=owner;
		this.backupType=type;
		this.summary=summary;
	}
	
	/**
	 * Leaves name and bgColor as empty strings and every other field null, including createdDate,
	 * which compareTo needs to be set.
	 */
	public ProfileBackup() {
		this.name="";
		this.bgColor="";
	}


	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setBackupType(DbProvisioningCommonConstants.BACKUP_TYPE backupType) {
		this.backupType = backupType;
	}

	public DbProvisioningCommonConstants.BACKUP_TYPE getBackupType() {
		return backupType;
	}

	public void setUrn(String urn) {
		this.urn = urn;
	}

	public String getUrn() {
		return urn;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setSummary(ComponentSummary summary) {
		this.summary = summary;
	}

	public ComponentSummary getSummary() {
		return summary;
	}

	public void setProfileVersionUrn(String profileVersionUrn) {
		this.profileVersionUrn = profileVersionUrn;
	}

	public String getProfileVersionUrn() {
		return profileVersionUrn;
	}
	
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getBgColor() {
		return bgColor;
	}
	
	/**
	 * RMAN and SNAP each have an icon, and any other constant falls through to the empty default.
	 * The early return for a null type is needed because a switch on a null enum throws
	 * NullPointerException.
	 */
	public String getImage() {
		String image="";
		if (this.backupType == null) return image;
		
		switch (this.backupType) {
		case RMAN:
			image = "/images/Oracle_secure_backup_24.png";
			break;
		case SNAP:
			image = "/images/altaIcons/qual_camera_16_full.png";
			break;
		default:
			image = "";
			break;
		}
		return image;
	}

	/**
	 * Orders oldest first by createdDate. Both beans must carry a non-null date: a null on this
	 * side fails on the call, and a null on the other side makes Date.compareTo throw
	 * NullPointerException.
	 */
	@Override
	public int compareTo(ProfileBackup o) {
		return this.createdDate.compareTo(o.getCreatedDate());
	}

}
