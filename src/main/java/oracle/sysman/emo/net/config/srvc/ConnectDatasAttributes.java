/*
 * Holds the list of connect data attribute entries for a set of connect descriptors and gives it a
 * copy that can be changed on its own. The clone builds a new vector and fills it with each
 * entry's clone, so adding, removing or replacing entries in the copy leaves the source list as it
 * was.
 */
package oracle.sysman.emo.net.config.srvc;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

import org.apache.log4j.Category;

/**
 * The ConnectDatasAttributes class contains the attributes for connect datas.
 */
public class ConnectDatasAttributes extends ComponentAttributes
{
  private  static final Category s_log = Category.getInstance("emo.net.config.srvc");

    /**
     * The connect data.
     */
    public Vector m_connectDatas;

    public Object clone()
    {
        ConnectDatasAttributes obj = null;
        obj = (ConnectDatasAttributes)super.clone();

        obj.m_connectDatas = new Vector();
        // m_connectDatas must be non-null here, or the clone fails; an empty vector yields an
        // empty copy.
        int numConnDatas = m_connectDatas.size();
        for(int i = 0; i < numConnDatas; i++)
        {
            ConnectDataAttributes attr = (ConnectDataAttributes) m_connectDatas.elementAt(i);
            obj.m_connectDatas.addElement(attr.clone());
        }
        return obj;
    }

}
