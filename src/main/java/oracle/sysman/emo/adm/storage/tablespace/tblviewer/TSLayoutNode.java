/*
 * Layout node for one extent piece that keeps its own width and height and two property stores: a
 * Hashtable read by key and a String array read by index. TSLayout sets the size, and TSRenderer
 * reads it back through getWidth and getHeight.
 */
package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import java.util.Hashtable;

import oracle.viz.iview.layout.LayoutNode;
import oracle.viz.iview.layout.LayoutNodeContainer;
import oracle.viz.nodenet.Node;

public class TSLayoutNode extends LayoutNode {
  Hashtable props = null;
  String []propsArr = null;
  double width,height;

  public TSLayoutNode(LayoutNodeContainer lnodeC, Object vizId,
                      Node dataNode, Hashtable props)
  {
    super(lnodeC, dataNode, vizId);
    super.setDataNode(dataNode);
    this.props = props;
  }

  public TSLayoutNode(LayoutNodeContainer lnodeC, Object vizId,
                      Node dataNode, Hashtable props, String []propsArr)
  {
    super(lnodeC, dataNode, vizId);
    super.setDataNode(dataNode);
    this.props = props;
    this.propsArr = propsArr;
  }

  public Object getProperty(Object key)
  {
    if(props != null)
      return props.get(key);
    else return null;
  }

  public Object getProperty(int idx)
  {
    // An index outside the array throws. With the four-argument constructor the array stays null,
    // so every index gives null.
    if(propsArr != null) return propsArr[idx];
    return null;
  }

  public void setCoords(double x, double y, boolean setBounding)
  {
    super.setCoords(x,y,setBounding);
  }

  public void setWidth(double width)
  {
    this.width = width;
  }

  public void setHeight(double height)
  {
    this.height = height;
  }

  public double getWidth()
  {
    return width;
  }

  public double getHeight()
  {
    return height;
  }


}
