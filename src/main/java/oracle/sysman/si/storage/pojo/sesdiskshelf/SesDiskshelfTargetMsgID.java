/*
 * Holds the string keys used both by the message bundle rows and by the code that raises disk
 * shelf errors; each value equals its constant's name.
 */
package oracle.sysman.si.storage.pojo.sesdiskshelf;

public final class SesDiskshelfTargetMsgID {

	public static final String EMPTY_DISKSHELF_ID = "EMPTY_DISKSHELF_ID";

	public static final String DISKSHELF_WITH_ID_NOT_FOUND = "DISKSHELF_WITH_ID_NOT_FOUND";

	public static final String DISKSHELF_MODEL_NOT_FOUND = "DISKSHELF_MODEL_NOT_FOUND";

	public static final String ERROR_EXECUTING_FMADM = "ERROR_EXECUTING_FMADM";

}
