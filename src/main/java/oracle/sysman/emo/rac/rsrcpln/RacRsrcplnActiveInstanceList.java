package oracle.sysman.emo.rac.rsrcpln;

import java.util.Vector;

/**
 *  This class represents the list of active instances. The elements in the Vector should be java.lang.String
 */
public class RacRsrcplnActiveInstanceList extends Vector
{
  public RacRsrcplnActiveInstanceList(Vector v)
  {
    super(v);
  }

  public RacRsrcplnActiveInstanceList()
  {
  }

  /**
   * This function provides the list of inactive instances
   */
  public Vector getInactiveInstanceList(Vector allInstanceList)
  {
    // Returns the instances in allInstanceList that are not in this list; allInstanceList is not
    // changed.
    Vector rst = new Vector(allInstanceList);

    rst.removeAll(this);
    
    return rst;
  }

  /**
   * This function provides the list of removed active instance and
   * the list of added active instances
   */
  public void getChanges(RacRsrcplnActiveInstanceList newList,
                         Vector removedActiveInstanceList,
                         Vector newActiveInstanceList)
  {
    // Set differences by equals(): new = newList minus this, removed = this minus newList. Both
    // output vectors are appended to, not cleared.
    newActiveInstanceList.addAll(newList);
    newActiveInstanceList.removeAll(this);
    
    removedActiveInstanceList.addAll(this);
    removedActiveInstanceList.removeAll(newList);
  }
}
