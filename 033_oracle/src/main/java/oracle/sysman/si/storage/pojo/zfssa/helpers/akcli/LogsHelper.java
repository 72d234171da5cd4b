package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

// SKELETON
public class LogsHelper
{
}
