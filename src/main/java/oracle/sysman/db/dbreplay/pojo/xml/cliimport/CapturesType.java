package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The captures to import. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "capturesType", propOrder = { "capture" })
public class CapturesType
{
  protected List<NameType> capture;

  /** The live list of captures; add to it directly. */
  public List<NameType> getCapture()
  {
    if (capture == null)
    {
      capture = new ArrayList<NameType>();
    }
    return capture;
  }
}
