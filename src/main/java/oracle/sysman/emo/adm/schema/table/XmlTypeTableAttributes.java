/*
 * Adds three flags to the inherited XMLType attributes: whether the target is an XMLType column
 * rather than a table, whether the bean has been initialized, and whether its values came from the
 * database. Derived getters combine these flags with the inherited storage settings to make
 * display decisions. equals compares all three flags before handing off to the parent comparison.
 */
package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.emo.adm.schema.XmlTypeAttributes;

public class XmlTypeTableAttributes extends XmlTypeAttributes
{
  private static final long serialVersionUID = 1L;
  private boolean xmlColumn = false;
  private boolean initialized = false;
  private boolean fromDatabase = false;

  public XmlTypeTableAttributes()
  {
     super();
  }
  
  public XmlTypeTableAttributes(boolean xmlColumn)
  {
     super();
     this.xmlColumn = xmlColumn;
  }

  public Object clone()
  {
     return super.clone();
  }

  /**
   * True only when a LOB action is required, which means isStoreAsOr is false, and the attributes
   * describe a table rather than an XMLType column.
   */
  public boolean getDisplayLobButton()
  {
      return this.isLOBActionRequired() && 
                          !this.xmlColumn;
  }

  /**
   * Returns isStoreAsClob as text through String.valueOf.
   */
  public String getStoreAsClobBinding()
  {
     return String.valueOf(this.isStoreAsClob());
  }

  public boolean isLOBActionRequired()
  {
      return !this.isStoreAsOr();
  }

  /**
   * The object counts as being created or new whenever it was not loaded from the database.
   */
  public boolean isCreateOrNew()
  {
      return !isFromDatabase();
  }

  public String toString() 
  {
     StringBuffer str = new StringBuffer();

     str.append(super.toString());
     str.append("\n");
     str.append("Storage is ");
     str.append(isStoreAsClob());
     str.append(" \n Is xml Column ");
     str.append(isXmlColumn());
     str.append("\n from database");
     str.append(isFromDatabase());
     return str.toString();

  }

    public boolean isXmlColumn()
    {
        return xmlColumn;
    }

    public void setXmlColumn(boolean xmlColumn)
    {
        this.xmlColumn = xmlColumn;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public void setInitialized(boolean initialized)
    {
        this.initialized = initialized;
    }

    public boolean isFromDatabase()
    {
        return fromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase)
    {
        this.fromDatabase = fromDatabase;
    }
    
    /**
     * Override the default equals() method.
     * Compares the flags of this class, then delegates to XmlTypeAttributes.equals().
     * @param obj - compare code against this object
     * @return boolean as to the state of the comparison
     */
    public boolean equals(Object obj)
    {
       // The instanceof test also rejects null.
       if (!(obj instanceof XmlTypeTableAttributes))
          return false;

       XmlTypeTableAttributes xmlObj = (XmlTypeTableAttributes)obj;
       
       if (this.fromDatabase != xmlObj.isFromDatabase())
           return false;
       if (this.initialized != xmlObj.isInitialized())
           return false;
       if (this.xmlColumn != xmlObj.isXmlColumn())
           return false;
       return super.equals(obj);
    }
}
