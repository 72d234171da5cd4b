package oracle.sysman.emo.adm.storage;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Base class of the attributes of the storage objects (tablespaces, control files, redo log
 * groups): the object's name (inherited) and a copy made by clone, which the storage admin objects
 * keep as the original values to compare against when generating the edit SQL.
 */
public class StorageAttributes extends Attributes implements Cloneable
{
  public StorageAttributes()
  {
    super();
  }

  /**
   * Field by field copy; subclasses deep-copy the lists and nested attributes they hold.
   */
  @Override
  public Object clone()
  {
    return super.clone();
  }
}
