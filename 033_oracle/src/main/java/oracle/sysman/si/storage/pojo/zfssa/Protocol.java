package oracle.sysman.si.storage.pojo.zfssa;

// SKELETON
public enum Protocol
{
}
