/*
 * Keeps QuotaItem entries (tablespace name, size, unit and flags) in a SortedList and supplies the
 * comparison that list uses, plus lookup by name, size formatting and a copying clone.
 * compareWithMask compares by tablespace, by size or by both, depending on which mask bits are
 * set. The constructor passes 1, the value of TABLESPACE_MASK, to the parent. findByName builds a
 * probe item with only the tablespace filled in and hands it to the parent's search.
 */
package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

public class QuotaItemList extends SortedList implements Cloneable
{
  public static final int TABLESPACE_MASK=1;
  public static final int QUOTA_MASK=2;

  public QuotaItemList()
  {
    super(1);
  }

  /**
   * Tablespace is checked first, and size only breaks a tie. Equal size and unit give 0; a size of
   * -1 (unlimited) sorts after any finite size; otherwise both sizes are scaled to one unit.
   * Example: size 1 unit 3 becomes 1048576 and size 2048 unit 2 becomes 2097152, so the result is
   * -1. If either argument is not a QuotaItem, the cast fails before any assignment and the result
   * stays 0.
   */
  public int compareWithMask(Object item1, Object item2, int mask)
  {
    int retVal = 0;

    try
    {
      QuotaItem obj1 = (QuotaItem)item1;
      QuotaItem obj2 = (QuotaItem)item2;

      if( (retVal==0) && ((mask & TABLESPACE_MASK)>0) ) // compare tablespace
        retVal = obj1.tablespace.compareTo(obj2.tablespace);
       // compare size
      if( (retVal==0) && ((mask & QUOTA_MASK)>0) )
        if((obj1.size==obj2.size) && (obj1.sizeUnit==obj2.sizeUnit) )
          retVal = 0;
        else
          if((obj1.size==-1) && (obj2.size==-1))
            retVal = 0;
          else
            if((obj1.size==-1) && (obj2.size!=-1))
              retVal = 1;
            else
              if((obj1.size!=-1) && (obj2.size==-1))
                retVal = -1;
              else
              {
                // convert both sizes to the same unit before comparing
                long size1 = obj1.size;
                // Scaling is done on the long copies, so the products use long arithmetic; any
                // unit other than 2 or 3 is left unscaled.
                if(obj1.sizeUnit==2)
                  size1 = 1024 * size1;
                else
                  if(obj1.sizeUnit==3)
                    size1 = size1 * 1024 * 1024;

                long size2 = obj2.size;
                if(obj2.sizeUnit==2)
                  size2 = 1024 * size2;
                else
                  if(obj2.sizeUnit==3)
                    size2 = size2 * 1024 * 1024;

                retVal = (size1==size2)?0:((size1<size2)? -1:1);
              }
    }
    catch (ClassCastException e)
    {
    }

    return retVal;
  }

   /**
    * Throws ClassCastException for anything that is not a QuotaItem; the cast result itself is
    * discarded.
    */
   public void checkInstanceOf(Object item) throws ClassCastException
   {
     QuotaItem obj = (QuotaItem)item;
   }

  /**
   * A negative size gives "UNLIMITED"; otherwise the number gets " K" for unit 2 or " M" for unit
   * 3, so size 10 unit 3 gives "10 M"; other units give the bare number.
   */
  public static String sizeString(QuotaItem item)
  {
    String sizeString = "";
    if(item.size<0)
      // the item is unlimited
      return "UNLIMITED";

    sizeString = sizeString + item.size;
    if(item.sizeUnit == 2)
      sizeString = sizeString + " K";
    else
      if(item.sizeUnit == 3)
        sizeString = sizeString + " M";

    return sizeString;
  }

   /**
    * Returns null when search reports a negative index, otherwise the stored element at that
    * index.
    */
   public QuotaItem findByName(String name)
   {
     QuotaItem item = new QuotaItem();
     item.tablespace = name;
     int index = search(item);
     if (index < 0)
     {
       return null;
     }
     else
     {
       return (QuotaItem)elementData[index];
     }
   }

   /**
    * Walks elementData up to elementCount casting each entry; only a failed cast produces output,
    * as a stack trace.
    */
   public void print()
   {
     QuotaItem item;
     for (int i = 0; i < elementCount; ++i)
     {
       try
       {
         item = (QuotaItem)elementData[i];
       }
       catch (ClassCastException e)
       {
         e.printStackTrace();
       }
     }
   }

   /**
    * Each element gets a fresh QuotaItem with tablespace, size, sizeUnit and settozero copied, so
    * editing the clone's items leaves this list's items alone; unlimitedSet is not among the
    * copied fields.
    */
   public Object clone()
   {
     QuotaItemList clone = new QuotaItemList();
     QuotaItem copyToItem;
     QuotaItem copyFromItem;
     for (int i = 0; i < size(); ++i)
     {
       copyToItem = new QuotaItem();
       copyFromItem = (QuotaItem)(this.elementAt(i));
       copyToItem.tablespace = copyFromItem.tablespace;
       copyToItem.size = copyFromItem.size;
       copyToItem.sizeUnit = copyFromItem.sizeUnit;
       copyToItem.settozero = copyFromItem.settozero;
       clone.addElement(copyToItem);
     }
     return clone;
   }
}
