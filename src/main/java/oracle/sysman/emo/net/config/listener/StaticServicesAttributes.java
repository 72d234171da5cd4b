/*
 * Holds the list of StaticServiceAttributes entries. clone builds a new list with a clone of each
 * entry, so editing the copy's entries leaves this list's entries unchanged.
 */
package oracle.sysman.emo.net.config.listener;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class StaticServicesAttributes extends ComponentAttributes
{
  public Vector m_staticServiceList;

  public StaticServicesAttributes()
  {
    m_staticServiceList = new Vector();
  }

  public Object clone()
  {
    StaticServicesAttributes obj = null;
    obj = (StaticServicesAttributes) super.clone();

    obj.m_staticServiceList = new Vector();

    int numServices = m_staticServiceList.size();

    for (int i = 0; i < numServices; i++)
    {
      StaticServiceAttributes attr = (StaticServiceAttributes) m_staticServiceList.elementAt(i);
      obj.m_staticServiceList.addElement(attr.clone());
    }

    return obj;
  }
}
