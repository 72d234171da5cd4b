/*
 * Supplies the English texts for the disk shelf error keys as a ListResourceBundle.
 * SesDiskshelfUtils gives one instance of it to each LogExcUtil it creates, and callers raise
 * errors with the matching keys from SesDiskshelfTargetMsgID.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf;

import java.util.ListResourceBundle;

/**
 * SesDiskshelf target messages.
 * Message IDs of the message handles used in the source code are in SesDiskshelfTargetMsgID
 * class.
 * 
 */
public class SesDiskshelfTargetMsg extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		// Returns the same instance array on every call, and ListResourceBundle builds its
		// key-to-text lookup from it.
		return contents;
	}

	/**
	 * Each row pairs a key with its text. Two keys are written as literals, and these equal the
	 * SesDiskshelfTargetMsgID constants. {0} marks where the first message argument goes, such as
	 * the command text that executeFmadmFaulty passes with ERROR_EXECUTING_FMADM.
	 */
	private Object[][] contents = {

			{ SesDiskshelfTargetMsgID.EMPTY_DISKSHELF_ID,
					"No disk shelf ID or name was provided. ID has to be provided to monitor disk shelf." },

			{ "DISKSHELF_WITH_ID_NOT_FOUND",
					"Disk shelf with given ID {0} was not found in fmtopo -x command output. ID is not valid or disk shelf is not present or down. Check that disk shelf is online and that you selected correct agent on host into which is the disk shelf physically connected using SCSI interface." },

			{ "DISKSHELF_MODEL_NOT_FOUND",
					"Disk shelf model was not found in fmtopo -x output, cannot identify disk shelf." },

			{ SesDiskshelfTargetMsgID.ERROR_EXECUTING_FMADM,
					"Error executing fmadm command {0}. Check agent logs for details. If the EM Agent you selected to monitor the disk shelf is not deployed on the Solaris host the disk shelf is physically connected to using SCSI, then select a correct agent and try again." }

	};

}
