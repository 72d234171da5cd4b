package oracle.sysman.db.provisioning.ui.pagemodel.common.asmstorage;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfig;
import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfigurationData;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.util.logging.Logger;

// Contains all the ASM related validations 
public class DbProvisioningASMValidtor {

	// Private fields
	private boolean isRAC = false;
	private boolean isASM = true;
	private DbProvisioningASMConfigurationData asmConfigBean;
	private List<FacesMessage> errorMessages;
	private DbProvisioningResourceMapperBean resMapper;
	private String asmConfirmPassword;
	private static Logger m_log = Logger
			.getLogger(DbProvisioningASMStoragePageModel.class);
	private boolean passwordsMatch = true;

	// Validation function --> checks wether ASM config bean exists or not, and
	// whether atleast one disk group is present in the
	// config bean or not
	private boolean validateConfigBean() {
		if (null == asmConfigBean) {
			this.errorMessages.add(new FacesMessage(
					FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_NO_DG_INFO"),
					getFormattedMesg("DB_PROV_VAL_NO_DG_INFO")));
			return false;
		}
		m_log.info("ASM Bean exists");

		List<DbProvisioningASMConfig> dgList = asmConfigBean.getAsmConfigData();

		if (null == dgList || dgList.size() < 1) {
			this.errorMessages.add(new FacesMessage(
					FacesMessage.SEVERITY_ERROR, getFormattedMesg("DB_PROV_VAL_NO_DG_INFO"),
					getFormattedMesg("DB_PROV_VAL_NO_DG_INFO")));
			return false;
		}
		return true;
	}

	// Public constructor
	public DbProvisioningASMValidtor(DbProvisioningASMConfigurationData configBean, String confirmPwd, boolean rac) {
		this.asmConfigBean = configBean;
		this.asmConfirmPassword = confirmPwd;
		this.isRAC = rac;
		this.resMapper = new DbProvisioningResourceMapperBean();
	}

	// Generates an error message
	private void showEmptyMessage(String title) {
		showEmptyMessage(title, title);
	}

	// Generates an error message (overloaded method)
	private void showEmptyMessage(String title, String msg) {
		this.errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
				getFormattedMesg("DB_PROV_VAL_NOT_SPECIFIED_TITLE", title),
				getFormattedMesg("DB_PROV_VAL_NOT_SPECIFIED_TITLE", msg)));
	}

	// Validation method which internally calls rest of the validation functions
	public List<FacesMessage> doValidation() {
		// A fresh list per call, so messages from an earlier validation never carry over;
		// getErrorMessages returns null until this has run once.
		this.errorMessages = new ArrayList<FacesMessage>();

		// ASM validation
		if (this.isASM) {
			// Disk and credential checks read the config bean, so they run only after it is known
			// to exist and to hold at least one disk group.
			if (validateConfigBean()) {
				validateDiskInfo();
				validateCredInfo();
			}
			// The listener check runs even when the bean check failed, but is skipped for a null
			// bean, which the bean check has already reported.
			if (!this.isRAC && null != this.asmConfigBean) {
				validateListener(false);
			}
		}

		return this.errorMessages;
	}

	// Generic method to validate listener / scan port info
	private boolean validateListener(boolean forScan) {
		String entity = (forScan == true) ? "SCAN" : "Listener";
		String portStr;
		// On RAC the port is not read from the bean; the fixed value 1521 is what gets
		// range-checked.
		if (this.isRAC)
			portStr = "1521";
		else
			portStr = this.asmConfigBean.getAsmListener().getValue();

		// The port must be a number accepted by isValidNumber within the bounds 1025 and 65536;
		// "80" or "abc" adds one invalid-port message naming the entity.
		if (!DbProvCommonUtil.isValidNumber(portStr, 1025, 65536)) {
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getFormattedMesg("DB_PROV_VAL_INVALID_PORT_TITLE"),
					getFormattedMesg("DB_PROV_VAL_INVALID_PORT_MESG", entity)));
			return false;
		}
		return true;
	}
	
	private String getFormattedMesg(String mesg, Object... messageNumbers){
        if (null == resMapper) {
            resMapper = new DbProvisioningResourceMapperBean();
        }
        String retVal=resMapper.get(mesg).toString();
		// The varargs array is non-null even when no arguments are passed, so MessageFormat always
		// runs; with no arguments a pattern such as "{0}" is left as is.
		if (null != messageNumbers)
			retVal = MessageFormat.format(retVal, messageNumbers);
		
		return retVal;
	}

	// Validates the ASM credentials related info
	private boolean validateCredInfo() {
		String asmPwd = this.asmConfigBean.getAsmPassword().getValue();
		String cfmPwd = DbProvCommonUtil.NVL(asmConfirmPassword);

		if (DbProvCommonUtil.isNullOrEmpty(asmPwd)) {
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getFormattedMesg("DB_PROV_VAL_NO_ASM_PWD_TITLE"),
					getFormattedMesg("DB_PROV_VAL_NO_ASM_PWD_MESG")));
			return false;
		}

		// An empty confirm password is mapped to a non-null value by NVL before comparing, so a
		// missing confirmation shows as a mismatch, not an exception.
		if (!asmPwd.equals(cfmPwd)) {
			errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,
					getFormattedMesg("DB_PROV_VAL_NOMATCH_ASM_PWD_TITLE"),
					getFormattedMesg("DB_PROV_VAL_NOMATCH_ASM_PWD_MESG")));
			return false;
		}

		return true;
	}

	// Main method to validate Disk Group information
	private boolean validateDiskInfo() {
		boolean groupBool; // Validation flag

		boolean diskBool; // Validation flag

		int diskCount = 0;

		int requiredDiskForNormal;
		int requiredDiskForHigh;

		boolean retVal = true; // If any of the above validation flags are
								// false, retVal will be set to false

		// HashSet to store unique disk group names
		Set<String> uniqueGroups = new HashSet<String>();

		// Map to store unique disk names
		Map<String, String> uniqueDisks = new HashMap<String, String>();

		// Get OCR/Voting disk vdisk group name to check if the specified group
		// is used to store OCR and voting disks
		String ocrVdiskGroup = this.asmConfigBean.getOcrVdskLoc().getValue();

		// Get the data
		for (DbProvisioningASMConfig asmBean : asmConfigBean.getAsmConfigData()) {
			// Get Disk group name, disk list & redundancy
			String thisGroup = DbProvCommonUtil.NVL(asmBean
					.getAsmDiskGroupName()), disks = DbProvCommonUtil
					.NVL(asmBean.getAsmDiskList()), thisRed = asmBean
					.getAsmRedundancy();

			// Validate the disk group
			groupBool = DbProvCommonUtil.isValidInput(thisGroup,
					"^[A-Za-z][A-Za-z0-9_-]{1,29}");
			if (!groupBool) {
				this.errorMessages.add(new FacesMessage(
						FacesMessage.SEVERITY_ERROR,
						getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_TITLE"),
						getFormattedMesg("DB_PROV_VAL_BAD_DISK_GRPOUP_MESG")));
			}

			if (groupBool) { // Valid group name; check it is not a duplicate
				// Names are lower-cased before the set check, so "DATA" and "data" count as
				// duplicates; the message shows the name as typed.
				if (!uniqueGroups.add(thisGroup.toLowerCase())) { // Its a
																	// duplicate
					this.errorMessages
							.add(new FacesMessage(
									FacesMessage.SEVERITY_ERROR,
									getFormattedMesg(
											"DB_PROV_VAL_DUPE_GROUP_NAME_TITLE"),
									getFormattedMesg(
											"DB_PROV_VAL_DUPE_GROUP_NAME_MESG",
											thisGroup)));
				}
			}
			// This overwrites, not combines, so a failure recorded for an earlier group is cleared
			// when a later group name is valid; only the disk checks below set it false
			// afterwards.
			retVal = groupBool;

			// Disks cannot be empty
			diskBool = !DbProvCommonUtil.isNullOrEmpty(disks);

			// Count of valid disks
			diskCount = 0;

			// Split the disk list into an array
			String[] diskA = disks.split(",");

			// For each disk
			boolean validAsmPath = true;
			// An empty disk list still splits into one empty entry, so that entry goes through the
			// path check rather than being skipped.
			for (String disk : diskA) {
				validAsmPath = DbProvCommonUtil.isValidAsmDiskList(disk);

				if (!validAsmPath) {
					diskBool = false;
					retVal = false;
					this.errorMessages.add(new FacesMessage(
							FacesMessage.SEVERITY_ERROR, getFormattedMesg(
									"DB_PROV_VAL_LOC_TITLE", "ASM Disk",
									"Disk Group"), getFormattedMesg(
									"DB_PROV_VAL_LOC_MESG", "ASM Disk " + disk,
									thisGroup)));
				}

				// Once any disk in this group fails the path check, later duplicates in the same
				// group are not reported and are counted as valid.
				if (diskBool && uniqueDisks.containsKey(disk)) { // Its a
																	// duplicate
																	// disk
					this.errorMessages
							.add(new FacesMessage(
									FacesMessage.SEVERITY_ERROR,
									getFormattedMesg("DB_PROV_VAL_DUPE_ASM_TITLE"),
									getFormattedMesg(
											"DB_PROV_VAL_DUPE_ASM_MESG", disk,
											thisGroup,
											uniqueDisks.get(disk))));
					retVal = false;
				} else { // Increment the valid disk count
					diskCount++;
				}

				// Every disk is recorded, invalid ones included, so a later group reusing it is
				// reported with the name of the group that last used it.
				uniqueDisks.put(disk, thisGroup);
			}

			// Exact, case-sensitive comparison with the OCR/voting group name, unlike the
			// lower-cased duplicate check above.
			Boolean isOcrVdiskGroup = thisGroup.equals(ocrVdiskGroup);
			// Check if the disks correspond to the redundancy
			if (isRAC && isOcrVdiskGroup) {
				// The minimum number of disks required for NORMAL & HIGH
				// redundancies
				requiredDiskForNormal = 3;
				// Groups holding OCR and voting disks on RAC need more disks: NORMAL needs 3 and
				// HIGH needs 5, against 2 and 3 elsewhere.
				requiredDiskForHigh = 5;
			} else {
				// The minimum number of disks required for NORMAL & HIGH
				// redundancies
				requiredDiskForNormal = 2;
				requiredDiskForHigh = 3;
			}

			// Derive number of ASM disk required based on redundancy
			int requiredDisks = (thisRed.equalsIgnoreCase("NORMAL")) ? requiredDiskForNormal
					: ((thisRed.equalsIgnoreCase("HIGH")) ? requiredDiskForHigh
							: 1);

			// If the number of disks is not right, display a message:
			if (diskCount < requiredDisks) {
				retVal = false;
				// Voting-disk groups get their own message; both messages take the redundancy and
				// the required count, e.g. "NORMAL" and 3.
				if (isRAC && isOcrVdiskGroup) {
					this.errorMessages
							.add(new FacesMessage(
									FacesMessage.SEVERITY_ERROR,
									getFormattedMesg("DB_PROV_VAL_LESS_DISK_TITLE"),
									getFormattedMesg("DB_PROV_VAL_LESS_VOTING_DISK_MESG", thisRed, requiredDisks)));
					
				} else {
				this.errorMessages
						.add(new FacesMessage(
								FacesMessage.SEVERITY_ERROR,
								getFormattedMesg("DB_PROV_VAL_LESS_DISK_TITLE"),
								getFormattedMesg("DB_PROV_VAL_LESS_DISK_MESG", thisRed, requiredDisks)));
				}
			}
		}

		return retVal; // Return the overall validation result
	}

	// Returns error messages
	public List<FacesMessage> getErrorMessages() {
		return errorMessages;
	}

	// Setter for passwordsMatch
	public void setPasswordsMatch(boolean matched) {
		passwordsMatch = matched;
	}
}
