package oracle.sysman.emo.adm.olap;

/**
 * Class that manages a fact table.  Owner, name and type can be set.
 */
public class FactTable
{
  public FactTable()
  {
    // Fields start as empty strings, not null. The three-argument constructor can still store
    // null.
    sOwner = "";
    sName  = "";
    sType  = "";
  }

  public FactTable(String Owner, String Name, String Type)
  {
    sOwner   = Owner;
    sName    = Name;
    sType    = Type;
  }

  public void   setOwner(String Owner)  { sOwner = Owner; }
  public String getOwner()              { return sOwner;  }

  public void   setName(String Name)    { sName = Name;   }
  public String getName()               { return sName;   }

  public void   setType(String Type)    { sType = Type;   }
  public String getType()               { return sType;   }

  // private properties
  private String sOwner = "";
  private String sName  = "";
  private String sType  = "";
}
