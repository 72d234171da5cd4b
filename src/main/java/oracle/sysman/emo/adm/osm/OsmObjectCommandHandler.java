package oracle.sysman.emo.adm.osm;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObjectCommandException;

/**
 * This class implements the commands such as Delete or Add for aOSM
 * providers. All providers share the same instance of this class.
 */
public class OsmObjectCommandHandler 
{

/*
  * The locale to use for messages etc.
  */
  private Locale m_locale = Locale.getDefault();

  private static OsmObjectCommandHandler m_osmCommandHandler = null;

  /*
   * Context attribute names and option values.
   */
  private static final String OPTION_ATTR  = "option";
  private static final String SIZE_ATTR    = "size";
  private static final String UNIT_ATTR    = "unit";
  private static final String INCLUDE      = "INCLUDING";
  private static final String REPAIR       = "REPAIR";
  private static final String NOREPAIR     = "NOREPAIR";
  private static final String SPECIFIED_SIZE = "SPECIFIED";
  
  private static final String MOUNT_OPTION  = "mountOption";
  private static final String DELETE_OPTION = "deleteOption";
  private static final String FORCE_DELETE_OPTION = "forceDeleteOption";
  private static final String MNAME = "mname";

 /**
  * Set the Locale for this handler. Used for any messages that this object
  * might want to construct to put onto the errorstack.
  * 
  * @param locale  The alternate locale (non-default) for this class.
  */
  public void setLocale( Locale locale )
  {
    m_locale = locale;
  }

  public Locale  getLocale( )
  {
    return m_locale;
  }

 /**
  * Execute a named command against the aOSM Object.
  *
  * @param  id     The command name to execute.
  * @param  conn   The database connection to use.
  * @param  context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return the result of this command if any
  * 
  * @throws SQLException
  * @throws DBObjectCommandException
  * @throws AdminObjectException 
  */
  public Object commandIssued( String id,  EMConnection conn,
                                                 AdminObjectContext context )
    throws SQLException, DBObjectCommandException, AdminObjectException
  {

    if( id.equals ( "DELETE" ) )
       return onDelete( conn, context );

    else if( id.equals ( "deleteUser" ) )
       return onDeleteUser( conn, context );

    else if( id.equals ( "CHECK" ) )
       return onCheck( conn, context );

    else if( id.equals ( "MOUNT" ) )
       return onMount( conn, context );

    else if( id.equals ( "DISMOUNT" )
        || id.equals ( "DISMOUNT_ALL" ))
       return onDismount( conn, context );

    else if( id.equals ( "REPAIR" ) )
       return onRepair( conn, context );

    else if( id.equals ( "REBALANCE" ) )
       return onRebalance( conn, context );

    else if( id.equals ( "PLACE_ONLINE" ) )
       return onOnline( conn, context );

    else if( id.equals ( "TAKE_OFFLINE" ) )
       return onOffline( conn, context );

    else if( id.equals ( "RESIZE" ) )
       return onResize( conn, context );

    else if( id.equals ( "CREATE_ALIAS" ) )
       return onCreateAlias( conn, context );

    else if( id.equals ( "CREATE_DIRECTORY" ) )
      return onCreateDirectory( conn, context );

   else if( id.equals ( "RENAME_DIRECTORY" ) )
      return onRenameDirectory( conn, context );

   else if( id.equals ( "RENAME_ALIAS" ) )
      return onRenameAlias( conn, context );

   else if( id.equals ( "SCRUB" ) )
      return onScrubFile( conn, context );

   else if( id.equals ( "scrub" ) )
      return onScrubDiskgroup( conn, context );

    return null;
  }

 /**
  * @param pageInfo
  * @return String
  */
  public String getCreateURL( PageInfo pageInfo )
  {
    return null;
  }

 /**
  * Create a command out of a delete command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onDelete( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;

    validateParameters(con, context);

    String type = (String) context.getContextAttribute("otype");
    if ("DISK".equals(type))
    {
      bindings = new String[4];
      bindings[0] = getDGName(context);
      bindings[1] = "DROP";
      bindings[2] = getObjectName(context);
      bindings[3] = (String) context.getContextAttribute(OPTION_ATTR);
      if (bindings[3] == null)
        bindings[3] = " ";
      sql = doSubs(
        "ALTER DISKGROUP %s %s DISK %s %s /* EM */", bindings);
    }
    else if ("FAILGROUP".equals(type))
    {
      //ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s
      bindings = new String[4];
      bindings[0] = getDGName(context);
      bindings[1] = "DROP";
      bindings[2] = getObjectName(context);
      bindings[3] = (String) context.getContextAttribute(OPTION_ATTR);
      if (bindings[3] == null)
        bindings[3] = " ";
      sql = doSubs(
        "ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s /* EM */", bindings);
    }
    else if ("TEMPLATE".equals(type))
    {
      bindings = new String[2];
      bindings[0] = getDGName(context);
      bindings[1] = getObjectName(context);
      sql = doSubs( 
        "ALTER DISKGROUP %s DROP TEMPLATE %s /* EM */", bindings);
    }
    else if ("FILE".equals(type))
    {
      bindings = new String[2];
      bindings[0] = getDGName(context);
      bindings[1] = getObjectName(context);
      sql = doSubs( 
        "ALTER DISKGROUP %s DROP FILE '%s' /* EM */", bindings);
    }
    else if ("ALIAS".equals(type))
    {
      bindings = new String[2];
      bindings[0] = getDGName(context);
      
      /* Split the alias list.
       * Allow to drop muliple alias with single drop request
       */
      String alias = getObjectName(context);
      String[] alias_array = alias.split(","); 
      
      for (int acount = 0; acount < alias_array.length; acount++)
        {
	 bindings[1] = alias_array[acount].trim();
         sql = doSubs( 
          "ALTER DISKGROUP %s DROP ALIAS '%s' /* EM */", bindings);          
	 executeDDL(con, sql);
        }
      return null;
    }
    else if ("DIRECTORY".equals(type))
    {
      bindings = new String[3];
      bindings[0] = getDGName(context);
      bindings[1] = getObjectName(context);
      bindings[2] = "";
      bindings[2] = (String) context.getContextAttribute(OPTION_ATTR);
      if (bindings[2] == null)
        bindings[2] = "";
      sql = doSubs( 
        "ALTER DISKGROUP %s DROP DIRECTORY '%s' %s /* EM */", bindings);
    }
    else // diskgroup
    {
      bindings = new String[3];
      bindings[0] = getDGName(context);
      bindings[1] = "";
      bindings[2] = " EXCLUDING CONTENTS";
      
      String option;
      if ((option = (String) context.getContextAttribute(OPTION_ATTR)) != null
          && option.trim().equalsIgnoreCase(INCLUDE))
        bindings[2] = " INCLUDING CONTENTS";
      
      // If user chose to force delete of a diskgroup
      if (context.getContextAttribute(FORCE_DELETE_OPTION) != null 
          && ((Boolean)context.getContextAttribute(FORCE_DELETE_OPTION)).booleanValue())
      {
        bindings[1] = "FORCE"; 
      }
      sql = doSubs(
        "DROP DISKGROUP %s %s %s /* EM */", bindings);
    }

    executeDDL( con, sql );
    
    return null;

  }

 /**
  * Create a command out of a deleteUser command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  @SuppressWarnings("unchecked")
  public Object onDeleteUser( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    Vector users = null;

    validateParameters(con, context);

    Vector sqlList = new Vector();

    String type = (String) context.getContextAttribute("otype");
    // Get the list of user names
    if ("USER".equals(type))
    {
      users = getUsersList(context);
      for (int i = 0; i < users.size(); i++)
      {
        bindings = new String[1];
        bindings[0] = (String) users.elementAt(i);
        sqlList.add(
          doSubs(
            "DROP USER \"%s\" /* EM */", 
            bindings));
      }
    }

    // Execute all the queued up SQLs
    for (int i = 0; i < sqlList.size(); i++)
    {
      sql = (String) sqlList.elementAt(i);
      executeDDL( con, sql );
    }
  return null;
  }

  @SuppressWarnings("unchecked")
  protected Vector getUsersList( AdminObjectContext context )
    throws DBObjectCommandException
  {
    Vector users = (Vector) context.getContextAttribute("onames");
    
    if (users == null)
    {
      throw new DBObjectCommandException(ResourceBundle.getBundle( "oracle.sysman.db.rsc.DBObjectCommandMsg",
        getLocale()).getString("PARAMETER_NOT_AVAILABLE"));
    }

    return users;
  }

 /**
  * Create a command out of a check command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onCheck( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    String opt = null;

    validateParameters(con, context);

    String type = (String) context.getContextAttribute("otype");
    if ("DISK".equals(type))
    {
      bindings = new String[4];
      bindings[0] = getDGName(context);
      bindings[1] = "CHECK";
      bindings[2] = getObjectName(context);
      bindings[3] = " ";
      sql = doSubs(
        "ALTER DISKGROUP %s %s DISK %s  /* EM */", bindings);
    }
    else if ("FAILGROUP".equals(type))
    {
      //ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s
      bindings = new String[4];
      bindings[0] = getDGName(context);
      bindings[1] = "CHECK";
      bindings[2] = getObjectName(context);
      bindings[3] = " ";
      sql = doSubs(
        "ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s /* EM */", bindings);
    }
    else // diskgroup
    {
      bindings = new String[3];
      bindings[0] = getDGName(context);
      bindings[1] = "CHECK";
      bindings[2] = " ";
      if ((opt = (String) context.getContextAttribute(OPTION_ATTR)) != null
          && opt.trim().equalsIgnoreCase(REPAIR))
        bindings[2] = REPAIR;
      sql = doSubs(
        "ALTER DISKGROUP %s %s %s /* EM */", bindings);
    }

    executeDDL( con, sql );
    return null;
  }

 /**
  * Create a command out of a resize command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onResize( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    String opt = null;
    boolean ph1 = false;

    validateParameters(con, context);

    String type = (String) context.getContextAttribute("otype");

    opt = (String) context.getContextAttribute(OPTION_ATTR);
    ph1 = SPECIFIED_SIZE.equals(opt);

    if ("DISK".equals(type))
    {
      bindings = new String[4];
      bindings[0] = getDGName(context);
      bindings[1] = "RESIZE";
      bindings[2] = getObjectName(context);
      bindings[3] = " ";
      if (ph1)
        bindings[3] = " SIZE " +
                      (String) context.getContextAttribute(SIZE_ATTR) +
                      " " +
                      (String) context.getContextAttribute(UNIT_ATTR);
                      
      sql = doSubs(
        "ALTER DISKGROUP %s %s DISK %s %s /* EM */", bindings);
    }
    else if ("FAILGROUP".equals(type))
    {
      bindings = new String[4];
      bindings[0] = getDGName(context);
      bindings[1] = "RESIZE";
      bindings[2] = getObjectName(context);
      bindings[3] = " ";
      if (ph1)
        bindings[3] = " SIZE " +
                      (String) context.getContextAttribute(SIZE_ATTR) +
                      " " +
                      (String) context.getContextAttribute(UNIT_ATTR);

      sql = doSubs(
        "ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s /* EM */", bindings);
    }
    else // diskgroup
    {
      bindings = new String[3];
      bindings[0] = getObjectName(context);
      bindings[1] = "RESIZE";
      bindings[2] = " ";
      if (ph1)
        bindings[2] = " SIZE " + (String) context.getContextAttribute(SIZE_ATTR) + " " + (String) context.getContextAttribute(UNIT_ATTR);
      sql = doSubs(
        "ALTER DISKGROUP %s %s ALL %s /* EM */", bindings);
    }

    executeDDL( con, sql );
    return null;
  }

 /**
  * Mount We generate an SQLJ block like
  *    alter diskgroup mdgrp mount
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onMount( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[4];
    bindings[0] = getDGName(context);
    bindings[1] = "MOUNT";
    bindings[2] = " ";
    bindings[3] = " ";
    bindings[2] = (String) context.getContextAttribute("restricted");
    if(bindings[2] == null)
      bindings[2] = " ";
    bindings[3] = (String)context.getContextAttribute(OPTION_ATTR);
    if(bindings[3] == null)
      bindings[3] = " ";
    if( bindings[3].equals("NOFORCE"))
      bindings[3] = " ";
    String mount = doSubs("ALTER DISKGROUP %s %s %s %s /* EM */", bindings);
    executeDDL( con, mount );
    return null;
  }

 /**
  * Dismount We generate an SQLJ block like
  *    alter diskgroup mdgrp Dismount
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onDismount( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[3];
    bindings[0] = getDGName(context);
    bindings[1] = "DISMOUNT";
    bindings[2] = (String)context.getContextAttribute(OPTION_ATTR);
    if(bindings[2] == null)
      bindings[2] = " ";
    if( bindings[2].equals("NOFORCE"))
      bindings[2] = " ";
    String mount = doSubs("ALTER DISKGROUP %s %s %s /* EM */", bindings);
    executeDDL( con, mount );
    return null;
  }
  
 /**
  * Repair   We generate an SQLJ block like
  *     alter diskgroup mdgrp REPAIR
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onRepair( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[3];
    bindings[0] = getDGName(context);
    bindings[1] = REPAIR;
    bindings[2] = " ";
    String repair = doSubs("ALTER DISKGROUP %s %s %s /* EM */", bindings);
    executeDDL( con, repair );
    return null;
  }

 /**
  * Rebalance We generate an SQLJ block like
  *    alter diskgroup mdgrp rebalence
  *
  * @param con 
  * @param context 
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onRebalance( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[4];
    bindings[0] = getDGName(context);
    bindings[1] = "REBALANCE";
    bindings[2] = " ";
    bindings[3] = " ";
    if (context.getContextAttribute("power") != null)
    {
      bindings[2] = "POWER";
      bindings[3] = (String) context.getContextAttribute("power");
    }
    String rebal = doSubs("ALTER DISKGROUP %s %s %s %s /* EM */", bindings);
    executeDDL( con, rebal );
    return null;
  }

 /**
  * Online   Generate and execute bindings like:
  *          ALTER DISKGROUP xxx ONLINE DISK yyy
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onOnline( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[4];
    bindings[0] = getDGName(context);
    bindings[1] = "ONLINE";
    bindings[2] = getObjectName(context);
    bindings[3] = "";
    String type = (String) context.getContextAttribute("otype");
    if ("DISK".equals(type))
    {
      sql = doSubs(
        "ALTER DISKGROUP %s %s DISK %s  /* EM */", bindings);
    }
    else if ("FAILGROUP".equals(type))
    {
      //ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s
      sql = doSubs(
        "ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s /* EM */", bindings);
    }
    executeDDL( con, sql );
    return null;
  }

 /**
  * Offline ALTER DISKGROUP mdgrp OFFLINE DISK HDISK1;
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onOffline( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[4];
    bindings[0] = getDGName(context);
    bindings[1] = "OFFLINE";
    bindings[2] = getObjectName(context);
    bindings[3] = "";
    String type = (String) context.getContextAttribute("otype");
    if ("DISK".equals(type))
    {
      sql = doSubs(
        "ALTER DISKGROUP %s %s DISK %s  /* EM */", bindings);
    }
    else if ("FAILGROUP".equals(type))
    {
      //ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s
      sql = doSubs(
        "ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s /* EM */", bindings);
    }
    executeDDL( con, sql );
    return null;
  }

 /**
  * Create a command out of a CREATE_ALIAS command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onCreateAlias( 
    EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[3];
    bindings[0] = getDGName(context);
    bindings[1] = validateParentPath(getNewValue(context), getObjectName(context)); 
    bindings[2] = getObjectName(context);
    sql = doSubs("ALTER DISKGROUP %s ADD ALIAS '%s' FOR '%s' /* EM */", bindings);

    executeDDL( con, sql );
    return null;
  }

 /**
  * Create a command out of a CREATE_DIRECTORY command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onCreateDirectory( 
    EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[2];
    bindings[0] = getDGName(context);
    bindings[1] = getObjectName(context) +
                  "/" + 
                  getNewValue(context);
    sql = doSubs("ALTER DISKGROUP %s ADD DIRECTORY '%s' /* EM */", bindings);
    executeDDL( con, sql );
    return null;
  }

 /**
  * Create a command out of a RENAME_DIRECTORY command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onRenameDirectory( 
    EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[3];
    bindings[0] = getDGName(context);
    bindings[1] = getObjectName(context);
    bindings[2] = validateParentPath(getNewValue(context), bindings[1]);
    sql = doSubs(
      "ALTER DISKGROUP %s RENAME DIRECTORY '%s' TO '%s' /* EM */", bindings);
    executeDDL( con, sql );

    return null;
  }

 /**
  * Create a command out of a RENAME_ALIAS command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con     The database connection to use.
  * @param context    The ObjectContext used for finding obtaining any needed information about the object.
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onRenameAlias( 
    EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    validateParameters(con, context);
    bindings = new String[3];
    bindings[0] = getDGName(context);
    bindings[1] = getObjectName(context);
    bindings[2] = validateParentPath(getNewValue(context), bindings[1]);
    sql = doSubs(
      "ALTER DISKGROUP %s RENAME ALIAS '%s' TO '%s' /* EM */", bindings);
    executeDDL( con, sql );
    return null;
  }

 /**
  * Create a command out of a SCRUB_FILE command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con 
  * @param context 
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onScrubFile( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    String scrubPowerOption = null;
    validateParameters(con, context);
    bindings = new String[5];
    bindings[0] = getDGName(context);
    bindings[1] = getObjectName(context);
    bindings[2] = 
    "true".equals((String) context.getContextAttribute("scrubReportRepairOption"))?"repair":"";
    bindings[3] = 
    "true".equals((String) context.getContextAttribute("scrubForceOption"))?"FORCE":"";
    scrubPowerOption = (String) context.getContextAttribute("scrubPowerOption");
    if (scrubPowerOption != null && scrubPowerOption.length() > 0)
      bindings[4] = "power " + scrubPowerOption;
    else
      bindings[4]="";
    sql = doSubs("ALTER DISKGROUP %s SCRUB FILE '%s' %s %s %s %s /* EM */", bindings);
    executeDDL( con, sql );
    return null;
  }

 /**
  * Create a command out of a SCRUB command. Uses the parameters
  * of the objectContext to determine what is desired.
  *
  * @param con 
  * @param context 
  *            
  * @return      No value is returned.
  * 
  * @throws SQLException 
  * @throws DBObjectCommandException 
  */

  public Object onScrubDiskgroup( EMConnection con, AdminObjectContext context )
   throws SQLException, DBObjectCommandException
  {
    String sql = null;
    String bindings[] = null;
    String scrubPowerOption = null;
    validateParameters(con, context);
    bindings = new String[4];
    bindings[0] = getDGName(context);
    bindings[1] = 
    "true".equals((String) context.getContextAttribute("scrubReportRepairOption"))?"repair":"";
    bindings[2] = 
      "true".equals((String) context.getContextAttribute("scrubForceOption"))?"FORCE":"";
    scrubPowerOption = (String) context.getContextAttribute("scrubPowerOption");
    if (scrubPowerOption != null && scrubPowerOption.length() > 0)
      bindings[3] = "power " + scrubPowerOption;
    else
      bindings[3] = "";
    sql = doSubs("ALTER DISKGROUP %s SCRUB %s %s %s /* EM */", bindings);
    executeDDL( con, sql );
    return null;
  }

 /**
  * Adjusts the path of the new value to make sure it is in
  * the same directory as the original one, unless the new
  * value is fully qualified.
  * 
  */
  private String validateParentPath(String newValue, String oldValue)
  {
    if (newValue == null || oldValue == null 
        || newValue.length() == 0 || oldValue.length() == 0)
      return newValue;
     // if entered value starts with '+' it is fully qualified
    if (newValue.startsWith("+"))
      return newValue;
    return oldValue.substring(0, oldValue.lastIndexOf("/") + 1) +
      newValue;
  }
  
  public void validateParameters(EMConnection con, AdminObjectContext context)
    throws DBObjectCommandException
  {
    if( con == null)
    {
       throw new DBObjectCommandException(ResourceBundle.getBundle( "oracle.sysman.db.rsc.DBObjectCommandMsg",
        getLocale()).getString("DATABASE_NOT_AVAILABLE"));
    }
    if (context == null)
    {
      throw new DBObjectCommandException(ResourceBundle.getBundle( "oracle.sysman.db.rsc.DBObjectCommandMsg",
        getLocale()).getString("CONTEXT_NOT_AVAILABLE"));
    }
  }

  protected String getObjectName(AdminObjectContext context)
    throws DBObjectCommandException
  {
    String objectName = (String) context.getContextAttribute(MNAME);
    if (objectName == null)
    {
      throw new DBObjectCommandException(ResourceBundle.getBundle( "oracle.sysman.db.rsc.DBObjectCommandMsg",
        getLocale()).getString("PARAMETER_NOT_AVAILABLE"));
    }
    return objectName;
  }
  protected String getDGName(AdminObjectContext context)
    throws DBObjectCommandException
  {
    String objectName = (String) context.getContextAttribute("oname");    
    if (objectName == null)
    {
      throw new DBObjectCommandException(ResourceBundle.getBundle( "oracle.sysman.db.rsc.DBObjectCommandMsg",
        getLocale()).getString("PARAMETER_NOT_AVAILABLE"));
    }
    return objectName;
  }

  protected String getNewValue( 
    AdminObjectContext context )
    throws DBObjectCommandException
  {
    String objectName = (String) context.getContextAttribute("newValue");
    if (objectName == null)
    {
      throw new DBObjectCommandException(ResourceBundle.getBundle( "oracle.sysman.db.rsc.DBObjectCommandMsg",
        getLocale()).getString("PARAMETER_NOT_AVAILABLE"));
    }
    return objectName;
  }

  protected void executeDDL(EMConnection dbConnection, String sql)
    throws java.sql.SQLException
    {
      dbConnection.executeDDL(sql);
    }

    
 /**
  * Do parameter substitutions in a string. The substitutions are
  * represented with the '%s' string. The substitutions are done in 
  * order from the array. A substitution enclosed in single or double
  * quotes has that quote character doubled within the substituted value.
  *
  * @param  sqlStatement    The string to do substitutions in.
  * @param  bindings        An array of strings to be substituted in.
  *            
  * @return      A new string containing the original string after substituations.
  */

  protected String doSubs (String sqlStatement, String[] bindings)
  {
    int startPos = 0;
    int subPos = 0;
    String subPattern = "%s";
    int whichSub = 0;

    if (bindings != null)
    {
      StringBuffer newStr = new StringBuffer();
      String aString = new String("");
      startPos = 0;
      subPos = sqlStatement.indexOf(subPattern, startPos);
      whichSub = 0;

      while (subPos != -1)
      {
        newStr.append(sqlStatement.substring(startPos, subPos));
        if (whichSub < bindings.length)
          newStr.append(quoteForContext(sqlStatement, subPos,
                                        subPattern.length(),
                                        bindings[whichSub]));
        startPos = subPos + subPattern.length();
        subPos = sqlStatement.indexOf(subPattern, startPos);
        whichSub++;
      }

      newStr.append(sqlStatement.substring(startPos));
      sqlStatement = newStr.toString();
    }
    return sqlStatement;
  }

  private static String quoteForContext(String sqlStatement, int subPos,
                                        int subLength, String value)
  {
    if (value == null || subPos == 0)
      return value;
    int end = subPos + subLength;
    char quote = sqlStatement.charAt(subPos - 1);
    if ((quote == '\'' || quote == '"') && end < sqlStatement.length()
        && sqlStatement.charAt(end) == quote)
    {
      String q = String.valueOf(quote);
      return value.replace(q, q + q);
    }
    return value;
  }
  
  public static OsmObjectCommandHandler getInstance()
  {
    if(m_osmCommandHandler==null)
      m_osmCommandHandler= new OsmObjectCommandHandler();
    return m_osmCommandHandler;
  }

}
