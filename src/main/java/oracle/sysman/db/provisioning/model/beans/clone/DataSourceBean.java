/*
 * Describes the data source behind a clone: its name, type, backup type, backup name and time,
 * purge status and update text. Getters turn these into display values: a backup-type label that
 * falls back to "n/a", an icon path chosen by that label, a Date parsed from the backup time text,
 * and a capitalised purge status. ClonedDatabaseDetailsBean reads the backup type from here to
 * choose its own icon.
 */
package oracle.sysman.db.provisioning.model.beans.clone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;

public class DataSourceBean {
	/**
	 * Label that getBackupTypeDisplay returns when no backup type is set.
	 */
	private static final String NOT_APPLICABLE="n/a";
	private String name;
	private String type;
	private TMTargetProperty.BackupTypes backupType;
	private String backupName;
	private String backupTime;
	private String purgeStatus;
	private String updates;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setPurgeStatus(String purgeStatus) {
		this.purgeStatus = purgeStatus;
	}

	public String getPurgeStatus() {
		return purgeStatus;
	}

	public void setUpdates(String updates) {
		this.updates = updates;
	}

	public String getUpdates() {
		return updates;
	}

	public void setBackupType(TMTargetProperty.BackupTypes backupType) {
		this.backupType = backupType;
	}

	public TMTargetProperty.BackupTypes getBackupType() {
		return backupType;
	}

	public void setBackupTime(String backupTime) {
		this.backupTime = backupTime;
	}

	public String getBackupTime() {
		return backupTime;
	}

	public void setBackupTypeDisplay(String backupTypeDisplay) {

	}
	public String getBackupTypeDisplay() {
		return (backupType!=null)?backupType.getDefaultDisplay():NOT_APPLICABLE;
	}

	public void setBackupName(String backupName) {
		this.backupName = backupName;
	}

	public String getBackupName() {
		return backupName;
	}

	/**
	 * Matches on the backup type's display label rather than the enum constant, so the choice
	 * follows the label text exactly. The three RMAN labels share one icon, and a null type or any
	 * unlisted label gives the empty string.
	 */
	public String getBackupTypeImage() {
		if (backupType!=null){
			if (backupType.getDefaultDisplay().equals("Live Data"))
				return "/images/liveupdate_ena.png";
			else if (backupType.getDefaultDisplay().equals("RMAN Duplicate"))
				return "/racprov/backup_set_ena.png";
			else if (backupType.getDefaultDisplay().equals("RMAN Backup"))
				return "/racprov/backup_set_ena.png";
			else if (backupType.getDefaultDisplay().equals("RMAN Image Backup"))
				return "/racprov/backup_set_ena.png";
			else if (backupType.getDefaultDisplay().equals("Database Template"))
				return "/images/database_read_write_16_ena.png";
			else if (backupType.getDefaultDisplay().equals("Schema Export"))
				return "/images/export_ena.png";
			else if (backupType.getDefaultDisplay().equals("Snapshot Data"))
				return "/images/altaIcons/qual_camera_16_full.png";
		}
		return "";
	}

	/**
	 * Parses backupTime with the same pattern and locale as ClonedDatabaseDetailsBean; null or
	 * unparseable text yields the current time instead of an exception.
	 */
	public Date getBackupDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
		Date createdDate = new Date();
		try {
			if (backupTime != null)
				createdDate = sdf.parse(backupTime);
		} catch (ParseException e) {
			//do nothing, just return default date
		}
		return createdDate;
	}

	/**
	 * Maps exactly "ACTIVE" to "Active" and "RETIRED" to "Retired"; any other value, including
	 * lowercase forms, and a null status give null.
	 */
	public String getDisplayPurgeStatus() {
		if (purgeStatus != null) {
			if (purgeStatus.equals("ACTIVE")) {
				return "Active";
			} else if (purgeStatus.equals("RETIRED")) {
				return "Retired";
			}
		}
		return null;
	}
}
