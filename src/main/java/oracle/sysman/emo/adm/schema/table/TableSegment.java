package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

/**
 * Class to support database table segment references.
 */
public class TableSegment extends SchemaObjectSegment
{
  
  /**
   * Used to initialize the AdminObject.  This abstract class will invoke the
   * subclasses getInitializer method to retrieve the correct initializer
   * object.  Then it will invoke that object's getInitializer method.
   * 
   * @throws AdminObjectException 
   */
  @Override
  public void initialize() throws AdminObjectException
  {
    // If already initialized skip it
    if ( isInitialized() == false ) 
    {
      if ( isCreating() == true )
      {
        // do init then set necessary segment availabilities
        super.initialize();
        Table tbl = (Table) getParentAdminObject();
        // In create mode only tables of organization 1 get the PCTFREE setting enabled, and only
        // after the parent init has produced the current attributes.
        if ( tbl.getOrganization() == 1 )
          ((SchemaObjectSegmentAttributes)getCurrentAttributes()).setPctFreeAvailable(true);
      }
      else
      {
        // set the segment type flag according to how the table is defined
        Table tbl = (Table) getParentAdminObject();
        // Tables whose define-using value is 3 get segment type flag 11 before the initializer
        // runs, so it reads the matching segment kind.
        if ( tbl.getDefineUsing() == 3 )
          setSegmentTypeFlag((short) 11);

        // partitioned tables must query constraint attributes
        if ( (tbl.isPartitioned() == true) && 
             (tbl.getOrganization() == 1) )
        {
          // Must run before super.initialize so constraint attributes exist when the segment is
          // loaded for partitioned tables of organization 1.
          tbl.getTableConstraints().initialize();      
        }
          
        // now do the init
        super.initialize();
      }
    }
    else // must call this one for UNDO ability
    {
      // Called even when already initialized so that the attribute state needed for undo is
      // refreshed.
      super.initialize();
    }
  }

  /**
   * Get initializer for this segment
   */
  @Override
  public EMObjectInitializer getInitializer()
  {
    // first check the init type
    Table table = (Table)getParentAdminObject();
    int iniType = table.getInitializationType();
    // The database initializer is installed only for initialization type 0; other types rely on
    // whatever initializer was already set, which may be null.
    if ( (iniType == 0) && (super.getInitializer() == null) )
      setInitializer(new DBTableSegmentInitializer());

    return super.getInitializer();
  }
  
  /**
   * Get segment xml initializer from internal DBTableSegmentXmlInitializer class
   */
  @Override
  public EMObjectXmlInitializer getXmlInitializer()
  {
      return DBTableSegmentXmlInitializer.instance();
  }
}
