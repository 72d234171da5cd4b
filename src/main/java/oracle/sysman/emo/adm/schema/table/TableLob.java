package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.utilities.LobSegment;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

public class TableLob extends LobSegment
{
  /**
   * Chooses whether the attribute accessors below read and write the table-wide default LOB
   * attributes or the attributes of the currently selected LOB column.
   */
  private boolean  m_bDefaultTableLob;   // is this the table's default lob segment?
  
  public boolean isDefaultTableLob()
  {
    return m_bDefaultTableLob;
  }

  public void setDefaultTableLob(boolean isDefaults)
  {
    m_bDefaultTableLob = isDefaults;
  }  

  
  /**
   * Constructor entry point to TableLob class
   *
   * @param   schemaObject   parent schema object
   */
  public TableLob(SchemaObject schemaObject)
  {
    super(schemaObject);       // pass this one up the line
    m_bDefaultTableLob = false;
  }
  

  /**
   * The database initializer is created lazily and kept, so every call after the first returns the
   * same instance.
   */
  @Override
  public EMObjectInitializer getInitializer()
  {
    if (super.getInitializer() == null)
      setInitializer(new DBTableLobInitializer());
    return super.getInitializer();
  }
  
  @Override
  public EMObjectXmlInitializer getXmlInitializer()
  {
    return DBTableLobXmlInitializer.instance();
  }
  
  /**
   * Returns the current ComponentAttributes of child object (Self).  Needed
   * due to Table TABLECOLUMNSATTRIBUTES structure.  Self can be either TABLE
   * default LOB attributes or non-default Lob attributes
   */ 
  @Override
  public ComponentAttributes getCurrentAttributes()
  {
    ComponentAttributes currAttrs = null;
    
    // get table attribute object
    TableAttributes tableAttrs = (TableAttributes)((Table) getParentAdminObject()).
      getCurrentAttributes();  
    
    // if we are the default
    if ( isDefaultTableLob() )
    {
      currAttrs = tableAttrs.getTableColumnsAttr().getLobDefaultAttrs();
    }
    else
    {
      TableColumns tblCols = ((Table)getParentAdminObject()).getTableColumns();
      int selectedLobCol = ((TableColumnsAttributes)tblCols.getCurrentAttributes())
        .getSelectedLobCol();
      
      // get the column based on column index
      if ( (selectedLobCol > -1) && (selectedLobCol < tblCols.getNumberColumns()) )
        currAttrs = tableAttrs.getTableColumnsAttr().getLobAttrs();
    }
    
    return currAttrs;
  }
  
  /**
   * Sets self to passed in attributes
   * 
   * @param segAttrs
   */ 
  @Override
  public void setCurrentAttributes(ComponentAttributes segAttrs)
  {
    // get table attribute object
    TableAttributes tableAttrs = (TableAttributes)((Table) getParentAdminObject()).
      getCurrentAttributes();  
    
    // if we are the default
    if ( isDefaultTableLob() )
    {
      tableAttrs.getTableColumnsAttr().setLobDefaultAttrs((LobSegmentAttributes) segAttrs);
    }
    else
    {
      TableColumns tblCols = ((Table)getParentAdminObject()).getTableColumns();
      int selectedLobCol = ((TableColumnsAttributes)tblCols.getCurrentAttributes())
          .getSelectedLobCol();

      // get the column based on column index
      if ( (selectedLobCol > -1) && (selectedLobCol < tblCols.getNumberColumns()) )
        tableAttrs.getTableColumnsAttr().setLobAttrs((LobSegmentAttributes) segAttrs);
    }
  } 
  
  /**
   * Returns orig attrs for self.  Needed due to Tables TABLECOLUMNSATTRIBUTES structure.
   * Self can be either TABLE default LOB attributes or non-default Lob attributes
   */ 
  @Override
  public ComponentAttributes getOriginalAttributes()
  {
    ComponentAttributes origAttrs = null;
    // first get the table original attributes
    TableAttributes tableAttrs = (TableAttributes)((Table) getParentAdminObject()).
                                      getOriginalAttributes(); 
    
    if ( isDefaultTableLob()  )
    {
      origAttrs = tableAttrs.getTableColumnsAttr().getLobDefaultAttrs();
    }
    else
    {
      // get the orig column attributes for the current column
      TableColumns tblCols = ((Table)getParentAdminObject()).getTableColumns();
      // The selection is read from the current column attributes even though the original
      // attributes are being fetched, since only the current set tracks which column is selected.
      int selectedLobCol = ((TableColumnsAttributes)tblCols.getCurrentAttributes())
          .getSelectedLobCol();
 
      // get the column based on column index
      if ( (selectedLobCol > -1) && (selectedLobCol < tblCols.getNumberColumns()) )
      {
        OneTableColumnAttributes currCol = 
          tblCols.getColumnAt(selectedLobCol);
        
        // get column from TableColumns
        OneTableColumnAttributes origCol = tblCols.getOrigColumn(currCol.getOrdinal());
        // A column with no original counterpart was added during this edit, so it has no original
        // LOB attributes and null is returned.
        if (origCol != null)
          origAttrs = tableAttrs.getTableColumnsAttr().getLobAttrs();
      }
    }

    return origAttrs;
  }
  
  /**
   * Sets orig to passed in attributes
   */ 
  @Override
  public void setOriginalAttributes(ComponentAttributes segAttrs)
  {
    TableAttributes tableAttrs = (TableAttributes)((Table) getParentAdminObject()).
                      getOriginalAttributes(); 
    
    if ( isDefaultTableLob() )
    {
      tableAttrs.getTableColumnsAttr().setLobDefaultAttrs((LobSegmentAttributes) segAttrs);
    }
    else
    {
      // get the orig column attributes for the current column
      TableColumns tblCols = ((Table)getParentAdminObject()).getTableColumns();
      int selectedLobCol = ((TableColumnsAttributes)tblCols.getCurrentAttributes())
          .getSelectedLobCol();

      // get the column based on column index
      if ( (selectedLobCol > -1) && (selectedLobCol < tblCols.getNumberColumns()) )
      {
        OneTableColumnAttributes currCol = 
          tblCols.getColumnAt(selectedLobCol);

        // get column from TableColumns
        OneTableColumnAttributes origCol = tblCols.getOrigColumn(currCol.getOrdinal());
        // update the table with the updated segment info if a original lob
        if (origCol != null)
        {
          tableAttrs.getTableColumnsAttr().setLobAttrs((LobSegmentAttributes) segAttrs);
        }
      }
    }
  }
}
