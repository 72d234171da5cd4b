package oracle.sysman.si.virt.model;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Message IDs of the virtualization error messages; the errorId() of each constant is the key
 * used in SiVirtErrMsg and its translations.
 */
public class SiVirtErrMsgID
{
    /** Facility of the systems infrastructure error IDs. */
    public static final String EMSI_FACILITY = "EMSI";

    /** More than one virtual platform/server in the repository for an instance. */
    public static final ErrorID EMSI1 = new ErrorID(EMSI_FACILITY, 1);
}
