package oracle.sysman.db.util.convert;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.osm.OsmLoginController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;

public class ConvertUIUtil
{


  // this returns REPOS connect for the user who is logged in

  public static OracleConnection getRepConnection( PageInfo p_pageInfo )
   throws SQLException
  {
    // With no page info there is no request to key the connection on, so callers get null and must
    // check for it.
    if( p_pageInfo != null )
    {   
        ConnectionService l_connSrv;
        l_connSrv = (ConnectionService)ServiceUtil.getService( p_pageInfo.getServletContext(), ConnectionService.class.getName() );

        OracleConnection l_repConn = null;

        l_repConn = (OracleConnection)(l_connSrv.getConnection( p_pageInfo.getServletRequest() )); 

        return l_repConn;
    }
    else
      return null;
      
   }

  /**
   * Retrieve ASM Connection (DBMetaConnection)
   */
   
  public static OracleConnection getASMConnection( PageInfo p_pageInfo, String p_name, String p_type, String p_user, String p_password, String p_role, boolean p_save, Hashtable p_errors )
   throws SQLException
  {
    if( p_pageInfo != null )
    {
      EMTargetConnection metaConn;
      metaConn = OsmLoginController.getDBMetaConnection(p_pageInfo,p_name,p_type,p_user,p_password,p_role,p_save,p_errors);
      EMConnection emConn = null;
      // Only a DBMetaConnection carries an underlying connection here; any other connection type,
      // or a failed login, yields null, with failure details left in p_errors.
      if(metaConn!=null && metaConn instanceof DBMetaConnection)
        emConn = (EMConnection)((DBMetaConnection) metaConn).getConnection();
       
      return emConn;
    }
    else
      return null;
     
   }

  /**
   * Retrieve ASM Connection (DBMetaConnection) using explicit host, port and SID
   */
   
  public static OracleConnection getASMConnection( PageInfo p_pageInfo, String p_name, String p_type, String p_host, String p_port, String p_sid, String p_user, String p_password, String p_role, boolean p_save, Hashtable p_errors )
   throws SQLException
  {
    if( p_pageInfo != null )
    {
      EMTargetConnection metaConn; 
      // Same as the other overload but passes host, port and SID; note the argument order differs
      // from the parameter order of this method.
      metaConn = OsmLoginController.getDBMetaConnection(p_pageInfo,p_name,p_type,p_user,p_password,p_role,p_host,p_port,p_sid,p_save,p_errors);
      EMConnection emConn = null;  
      if(metaConn!=null && metaConn instanceof DBMetaConnection)
         emConn = (EMConnection)((DBMetaConnection) metaConn).getConnection();
       
      return emConn;
    }
    else
      return null;
     
   }



  // this method adds target

  public static void addTarget( OracleConnection p_repConn, String p_targetName, String p_type, String p_host, 
                                       String p_port, String p_sid, String p_ohome, String p_user, String p_password, 
                                       String p_role )
   throws Exception
  {
    TargetProperties props = new TargetProperties();
    props.setValue( "MachineName",  p_host);
    props.setValue( "Port", p_port);
    props.setValue( "SID", p_sid);
    props.setValue( "OracleHome", p_ohome);
    props.setValue( "UserName", p_user);
    // The third argument marks the password property apart from the plain ones.
    props.setValue( "password", p_password, true);
    props.setValue( "Role", p_role);

    ManageableEntity me = new ManageableEntity( p_type, p_targetName );
    // The agent is looked up on the target's own host, so the entity is registered against that
    // host's agent URL.
    EMDClient client = (EMDClient)EMDClient.createRemoteEMDClient(p_host, "host" );

    me.setAgent( client.getEMDUrl() );
    me.setHostName( p_host );
    // Copies the properties into an array, as setProperties takes a TargetProperty array.
    me.setProperties( (TargetProperty[])Collections.list( props.elements() ).toArray( new TargetProperty[0] ) );

    EntityManager.instance().createEntities( p_repConn, new ManageableEntity[]{ me });

  }



  public static String getConsolePath( PageInfo p_info )
  {
    if( p_info != null )
    {
      ServletContext context = p_info.getServletContext();
      return EMServletUtil.getConsoleServletPath(context);
    }
    else
      return "/console";

  }




  public static String trimReqParam( String p_val )
  {
    if( (p_val != null) && ( p_val.length() != 0 ) )
    {
      // Null and empty input are returned as given; anything else is trimmed.
      p_val = p_val.trim();
      return p_val;
    }
    
    // this is null or zero length string
    return p_val;
  }




  public static void printRequestParameters( PageInfo p_pageInfo )
  {
  
    if( p_pageInfo != null )
    {

      HttpServletRequest l_request = p_pageInfo.getServletRequest();
      
      Enumeration l_enum = l_request.getParameterNames();
      
      while( l_enum.hasMoreElements() )
      {
        String l_name = (String)l_enum.nextElement();
        // The values are read but not used or printed.
        l_request.getParameter( l_name );
      }
    }
  }



  public static String addSubdir( String p_path, String p_subdir )
  {
    // A null or empty subdirectory leaves the path unchanged; otherwise p_path must be non-null or
    // lastIndexOf throws.
    if( !( (p_subdir == null ) || (p_subdir.equals("" )) ) )
    {

      int l_lastForwardSlashLoc = -1;
      int l_lastBackSlashLoc = -1;
     
      // Only the last separator of each kind matters; whichever sits further right picks the
      // separator used to join the subdirectory, so a path mixing '/' and '\\' follows its final
      // separator.
      l_lastForwardSlashLoc = p_path.lastIndexOf( '/' );
      l_lastBackSlashLoc = p_path.lastIndexOf( '\\' );
      
      if ( l_lastForwardSlashLoc > l_lastBackSlashLoc )
      {
        return (p_path + "/" + p_subdir);
      }
      else if ( l_lastBackSlashLoc > l_lastForwardSlashLoc )
      {
        return (p_path + "\\" + p_subdir);
      }
      else
        return null;
    }
    else
      return p_path; 

  }




  public static String getLeafDir( String p_path_orig )
  {
    if( p_path_orig == null )
    {
      return null;
    }
    else if ( p_path_orig.equals( "" ) )
    {
      return "";
    }
    else
    {
      String l_path = p_path_orig;
      int l_lastForwardSlashLoc = -1;
      int l_lastBackSlashLoc = -1;
     
      l_lastForwardSlashLoc = l_path.lastIndexOf( '/' );
      l_lastBackSlashLoc = l_path.lastIndexOf( '\\' );

      // One trailing separator is dropped before looking for the leaf, so "a/b/" gives "b"; only a
      // single trailing separator is removed, so "a/b//" gives "".
      if ( l_lastForwardSlashLoc == (l_path.length() -1) )
      {
        l_path = l_path.substring( 0,( l_lastForwardSlashLoc ) );
        // The index is recomputed on the shortened path, while the other kind's index stays valid
        // because that separator lies before the removed last character.
        l_lastForwardSlashLoc = l_path.lastIndexOf( '/' );
      }
      else if ( l_lastBackSlashLoc == (l_path.length() -1) )
      {
        l_path = l_path.substring( 0,( l_lastBackSlashLoc ) );
        l_lastBackSlashLoc = l_path.lastIndexOf( '\\' );
      }

      if ( l_lastForwardSlashLoc > l_lastBackSlashLoc )
      {
        return l_path.substring( l_lastForwardSlashLoc + 1 );
      }
      else if ( l_lastBackSlashLoc > l_lastForwardSlashLoc )
      {
        return l_path.substring( l_lastBackSlashLoc + 1 );
      }
      else
        return null;
    }
  }


  // remove ending slash

  public static String rmEndingSlash( String p_path_orig )
  {
    if( p_path_orig == null )
    {
      return null;
    }
    else if ( p_path_orig.equals( "" ) )
    {
      return "";
    }
    else
    {
      String l_path = p_path_orig;
      int l_lastForwardSlashLoc = -1;
      int l_lastBackSlashLoc = -1;
     
      l_lastForwardSlashLoc = l_path.lastIndexOf( '/' );
      l_lastBackSlashLoc = l_path.lastIndexOf( '\\' );

      // Only one trailing separator is removed: "C:\\dir\\" gives "C:\\dir", "dir//" gives "dir/".
      if ( l_lastForwardSlashLoc == (l_path.length()-1) )
      {
        l_path = l_path.substring( 0,( l_lastForwardSlashLoc ) );
      }
      else if ( l_lastBackSlashLoc == (l_path.length()-1) )
      {
        l_path = l_path.substring( 0,( l_lastBackSlashLoc ) );
      }
      
      return l_path;
    }
  }


  // gets filename from, for instance, F:\DOCS\TXTS\fname or F:/DOCS/TXTS/fname 

  public static String getFileNameFromPath(String p_path)
  {
     // p_path must not be null; a path ending in a separator gives "".
     int l_LastOccF = p_path.lastIndexOf('/');
     int l_LastOccB = p_path.lastIndexOf('\\');

     // Taking the later of the two separators handles either style; with none, -1 + 1 = 0 returns
     // the whole string.
     int l_char_loc = Math.max( l_LastOccF, l_LastOccB );

     return p_path.substring( l_char_loc + 1 );

  }



  // checks if the path ends with "/" or "\\", if so, returns true, otherwise false
  // F:/test_mapgroup/fname will return false
  // F:/test_mapgroup/TESTGROUP1/ will return true

  public static boolean properlyTerminated( String p_oracleBaseDirPath )
  {
     int lastOccF = p_oracleBaseDirPath.lastIndexOf('/');
     int lastOccB = p_oracleBaseDirPath.lastIndexOf('\\');
     int occ = Math.max(lastOccF,lastOccB);

     // A path with no separator at all is never properly terminated.
     if ( occ == -1 )
     {
         return false;
     }
     // is the last "/"  at last char position ?
     if ( occ == ( p_oracleBaseDirPath.length() -1 ) )
     {
         return true;
     }
     else
     {
         return false;
     }
  }

  // check whether ":::" appears in path

    public static boolean isDelimiterInPath(String fullPathToTemplateZip)
    {
        int pos = fullPathToTemplateZip.indexOf(":::");

        if ( pos == -1 )
        {
            return false;
        }

        return true;
    }


  // check whether "###" appears in path

    public static boolean isPPPDelimiterInPath(String fullPathToTemplateZip)
    {
        int pos = fullPathToTemplateZip.indexOf("###");

        if ( pos == -1 )
        {
            return false;
        }

        return true;
    }


  // check whether any reserved string (which is used as internal delimiter) e.g. ":::", "###"  appears in path

    public static boolean isReservedStringInPath(String fullPathToTemplateZip)
    {
        // Same check as isDelimiterInPath and isPPPDelimiterInPath together; a path containing
        // either reserved string returns true.
        int pos = fullPathToTemplateZip.indexOf(":::");

        if ( pos != -1 )
        {
            return true;
        }

        pos = fullPathToTemplateZip.indexOf("###");

        if ( pos != -1 )
        {
            return true;
        }

        return false;
    }


   public static String convertSlashFowardToBack( String str )
   {
      char[] cname = str.toCharArray();
      StringBuffer sb = new StringBuffer();
      for(int i=0;i<cname.length;i++)
      {
        if(cname[i]=='/')
          sb.append('\\');
        else
          sb.append(cname[i]);
      }
      return sb.toString();
   }


  /**
   * Maps a conversion wizard page path to its help topic; unknown paths keep the intro topic. The
   * path is returned unchanged so the caller can forward to it.
   */
  public static String mapHelpPage (HttpServletRequest request, String path, String queryContext)
  {
    // set the default help id
    String helpTopicId = "oemdba_consens_asm_migrate_intro_page";

    if (path.equals("database/convert/convert_StartingPage"))
    {
        helpTopicId = "oemdba_consens_asm_migrate_asm_instance_page";
    }
    else if (path.equals("database/convert/convert_SourceOptions"))
    {
        helpTopicId = "oemdba_consens_asm_migrate_migration_options_page";
    }
    else if (path.equals("database/convert/convert_DestOptions"))
    {
        helpTopicId = "oemdba_consens_asm_migrate_disk_group_options_page";
    }
    else if (path.equals("database/convert/convert_AdvDestOptions"))
    {
        helpTopicId = "oemdba_consens_asm_migrate_disk_customize_datafiles_location_page";
    }
    else if (path.equals("database/convert/convert_MultiplexLocations"))
    {
        helpTopicId = "oemdba_consens_asm_migrate_multiplex_redo_logs_and_control_files_page";
    }
    else if (path.equals("database/convert/convert_RedologsControlfiles"))
    {
        helpTopicId = "oemdba_consens_asm_migrate_view_redo_logs_and_control_files_page";
    }
    else if (path.equals("database/convert/convert_RecoveryRelatedFiles"))
    {
        helpTopicId = "oemdba_consens_asm_migrate_view_recovery_related_files_page";
    }
    else if (path.equals("database/convert/convert_Schedule"))
    {
        helpTopicId = "oemdba_consens_asm_migrate_schedule_page";
    }
    else if (path.equals("database/convert/convert_Review"))
    {
        helpTopicId = "oemdba_consens_asm_migrate_review_page";
    }

    Help.setHelpTopic(request, helpTopicId);
    return path;
  }


  public static String getHelpDestination(PageInfo pageInfo, String text)
  {
    String destination = null;
    destination = Help.selectHelpTopicsValue (pageInfo.getServletRequest(), pageInfo.getServletResponse(), text);
    return destination;
  }



}
