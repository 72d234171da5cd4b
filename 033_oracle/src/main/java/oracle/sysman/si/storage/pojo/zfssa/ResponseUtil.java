package oracle.sysman.si.storage.pojo.zfssa;

// SKELETON
public class ResponseUtil
{
}
