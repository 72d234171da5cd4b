package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** The replays to import, with the replay task they go into. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replaysType", propOrder = { "taskName", "replay" })
public class ReplaysType
{
  protected String taskName;
  protected List<NameType> replay;

  public String getTaskName()
  {
    return taskName;
  }

  public void setTaskName(String value)
  {
    taskName = value;
  }

  /** The live list of replays; add to it directly. */
  public List<NameType> getReplay()
  {
    if (replay == null)
    {
      replay = new ArrayList<NameType>();
    }
    return replay;
  }
}
