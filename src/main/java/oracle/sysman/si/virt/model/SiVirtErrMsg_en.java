package oracle.sysman.si.virt.model;

/**
 * English messages; the contents come from SiVirtErrMsg.
 */
 public class SiVirtErrMsg_en extends SiVirtErrMsg
{
 
}
