package oracle.sysman.emo.adm.osm.ofs;
public class OFSbean implements oracle.cabo.ui.data.DataObject, oracle.cabo.ui.data.DataObjectList {
  public Object selectValue(oracle.cabo.ui.RenderingContext c, Object k) { return null; }
  public oracle.cabo.ui.data.DataObject getItem(int i) { return null; }
  public int getLength() { return 0; }
}
