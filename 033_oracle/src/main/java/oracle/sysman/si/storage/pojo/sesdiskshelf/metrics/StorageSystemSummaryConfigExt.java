package oracle.sysman.si.storage.pojo.sesdiskshelf.metrics;

// SKELETON
public class StorageSystemSummaryConfigExt
{
}
