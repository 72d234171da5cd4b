package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The descriptor pairs of a SEPARATE_DESCRIPTORS connection mapping. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "separateDescriptors", propOrder = { "separateDescriptor" })
public class SeparateDescriptors
{
  protected List<SeparateDescriptor> separateDescriptor;

  /** The live list of pairs; add to it directly. */
  public List<SeparateDescriptor> getSeparateDescriptor()
  {
    if (separateDescriptor == null)
    {
      separateDescriptor = new ArrayList<SeparateDescriptor>();
    }
    return separateDescriptor;
  }
}
