/*
 * Base for deployment-procedure steps that set up a sharded GDS configuration. execute saves the
 * execution context, arguments, repository connection, procedure manager and execution data into
 * inherited fields. readParameters, which needs that execution data, builds a ShardGdsInfo from
 * named variables and target lists: the configuration name, the GDS target with its monitoring and
 * admin credential references, the catalog database target with its properties and DBA
 * credentials, and the GSMCATUSER password. getGdsInfo hands this object to base-class code.
 * Helper methods look up a target's EMD URL in the repository and write error or output text to
 * the job through the repository connection.
 */
package oracle.sysman.emo.gds;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractCreateGdsDP extends AbstractGdsDP implements Function 
{
   protected static Logger s_log =
      Logger.getLogger("oracle.sysman.gds.AbstractCreateGdsDP");

   //-- Shard GDS information read from the procedure parameters
   protected ShardGdsInfo m_shardGdsInfo;

   /** 
    * Execute the deployment procedure
    *  @param execContext
    *  @param arglist
    */
   public Object execute( ExecutionContext execContext, Object[] arglist ) 
                                                      throws ProcedureException
   {
      //-- Set execution context
      m_execContext = execContext;

      //-- Set argument list
      m_args        = arglist;

      // A SQLException from getting the connection or building the manager becomes a
      // ProcedureException carrying only the generic internal-error text; the details go to the
      // severe log.
      try
      {
         //-- Set repository connection
         m_repConn = m_execContext.getConnection();
         // With no repository connection the call stops here, before the manager or execution data
         // are fetched.
         if( null == m_repConn )
            return null;
            
         s_log.fine( "CreateGsmDP:execute()" );

         //-- Instantiate procedure manager
         m_procManager = ProcedureManagerFactory.instance( m_repConn ).getManager();
         if( null == m_procManager )
            return null;
            
         //-- Read execution data
         m_execData = execContext.getExecutionData();
         if( null != m_execData )
            return null;
            
         return null;
      }
      catch( SQLException se )
      {
         s_log.severe( "AbstractCreateGdsDP: execute:  " + se.getMessage() );
         throw new ProcedureException( m_gdsRB.getString("GDS_INTERNAL_ERROR") );
      }

   }

   /**
    * Read UI parameters
    */
   protected void readParameters() throws ProcedureException
   {
      // A new ShardGdsInfo replaces any earlier one, so each call rebuilds from the parameters,
      // starting with empty shardspace and shardgroup lists.
      m_shardGdsInfo = new ShardGdsInfo();

      //-- ConfigName
      Variable<ScalarValue> variable = (Variable<ScalarValue>)m_execData.getVariable(
                                                "CLOUD_NAME" );
      // The CLOUD_NAME variable must be defined; if getVariable returns null, this line throws a
      // NullPointerException.
      ScalarValue value =(ScalarValue)variable.getValue();
      m_shardGdsInfo.configName = (String) value.getActualValue();

      //-- GdsTarget
      List targetList = m_execData.getTargetList(
                                                "gdsCloud" ).getValues();
      // An empty gdsCloud list leaves the GDS target name, type and credentials unset without an
      // error. Only the first target is used.
      if( null != targetList )
      {
         if( targetList.size() > 0 )
         {
            Target targetItem = (Target)targetList.get( 0 );
            // The target name is set before readGdsCreds, which reads it back from m_shardGdsInfo.
            m_shardGdsInfo.targetName = (String) targetItem.getName();
            m_shardGdsInfo.targetType = (String) targetItem.getType();
            readGdsCreds( targetItem );
         }
      }
      
      //-- CatalogDBTarget
      TargetList catalogDBTargetList = m_execData.getTargetList(
                                                "catalogDB" );
      if( null != catalogDBTargetList )
      {
         List catDBTargetListValue = catalogDBTargetList.getValues();
         if( null != catDBTargetListValue )
         {
            if( catDBTargetListValue.size() > 0 )
            {
               // Only the first catalog target is used, and it must carry both the
               // CATALOG_SYSTEM_TARGET and CATALOG_CONNECT_STRING properties.
               Target catDBTargetItem = (Target)catDBTargetListValue.get( 0 );
               m_shardGdsInfo.catalogInfo.targetName = (String) catDBTargetItem.getName();
               m_shardGdsInfo.catalogInfo.targetType = (String) catDBTargetItem.getType();
               value =(ScalarValue) catDBTargetItem.getProperty(
                                                "CATALOG_SYSTEM_TARGET" );
               m_shardGdsInfo.catalogInfo.systemTargetName = (String) value.getActualValue();
               value =(ScalarValue) catDBTargetItem.getProperty(
                                                "CATALOG_CONNECT_STRING" );
               m_shardGdsInfo.catalogInfo.connStr = (String) value.getActualValue();

               readCatalogGdsCreds( catDBTargetItem );
            }
         }
         
         // The password is read whenever the catalogDB list exists, even when that list holds no
         // targets.
         readGSMCATUSERPwd();

      }
      
   }

   /**
   * Read GSMCATUSER password parameter
   */
   protected void readGSMCATUSERPwd()
   {
      Variable<ScalarValue> variable = (Variable<ScalarValue>)m_execData.getVariable( 
                                                  "GSMCATUSER_PWD" );
      ScalarValue scalarValue =(ScalarValue)variable.getValue();
      m_shardGdsInfo.gsmcatuserPwd = (String) scalarValue.getActualValue();
   }

   /**
    * Read Catalog DB credentials
    * 
    * @param catDBTargetItem
    */
   protected void readCatalogGdsCreds( Target catDBTargetItem ) throws ProcedureException
   {
      // Depends on readParameters having stored catalogInfo.targetName before this call.
      String targetName = m_shardGdsInfo.catalogInfo.targetName;
      m_shardGdsInfo.catalogInfo.dbaCredRef = readCreds( catDBTargetItem, 
                     "catDBDBACreds", targetName);
   }
   
   /**
    * Read GDS Target credentials
    * 
    * @param gdsTargetItem
    */
   @SuppressWarnings("unchecked")
   protected void readGdsCreds( Target gdsTargetItem ) throws ProcedureException
   {
      String targetName = m_shardGdsInfo.targetName;
      // The monitoring and admin credentials come from the same target's credentials map under
      // different keys, and either one being absent aborts the procedure.
      m_shardGdsInfo.gdsMonCredRef = readCreds( gdsTargetItem, 
                                   "gdsMonCreds", targetName);
      m_shardGdsInfo.gdsAdminCredRef = readCreds( gdsTargetItem, 
                                   "gdsAdminCreds", targetName);
   }

   /**
    * Read credentials
    * @param gdsTargetItem
    * @param mapKey
    * @param targetName
    * @return the credential reference
    */
   @SuppressWarnings("unchecked")
   protected EMCredentialReference readCreds( Target gdsTargetItem, String mapKey, 
                                   String targetName  ) throws ProcedureException
   {
      // Looks up mapKey in the target's credentials map. A missing entry and a credential
      // resolution failure both log the target name and throw the same generic internal-error
      // ProcedureException.
      EMCredentialReference credRef = null;
      Map credsMap = gdsTargetItem.getCredentials();
      try
      {
         credRef = (EMCredentialReference) credsMap.get(mapKey);
         if( null==credRef )
         {
            s_log.warning( "AbstractCreateGdsDP: Cannot retrieve credentials: "+ targetName );
            throw new ProcedureException( m_gdsRB.getString("GDS_INTERNAL_ERROR") );
         }
         // A credential-set reference has the target name attached before it is returned; other
         // reference kinds are returned unchanged.
         if( credRef.getCredReferenceType() == EMCredentialReference.
                        CredReferenceType.CRED_REF_TYPE_SET
           )
         {
            EMCredentialReferenceForCredSet credRefSet = 
               (EMCredentialReferenceForCredSet) credRef;
            credRefSet.setTargetName( targetName );
         }
         return credRef;
      }
      catch( EMCredentialException ec )
      {
         s_log.warning( "AbstractCreateGdsDP: Cannot resolve credentials: "+ targetName );
         throw new ProcedureException( m_gdsRB.getString("GDS_INTERNAL_ERROR") );
      }
   }

   /**
    * Get EMD URL from repository
    * @param targetName
    * @param targetType
    * @return the EMD URL, or null if the target is not found
    * @throws SQLException
    */
   public String getEmdURL( String targetName, String targetType ) throws SQLException
   {
      // Uses the repository connection saved by execute.
      return getEmdURL( targetName, targetType, m_repConn );
   }
   
   /**
    * Get EMD URL from repository
    * @param targetName
    * @param targetType
    * @param repConn
    * @return the EMD URL, or null if the target is not found
    * @throws SQLException
    */
   public static String getEmdURL( String targetName, String targetType,
                                   Connection repConn ) throws SQLException
   {
      PreparedStatement stmt = null;
      ResultSet         rs   = null;
      // Both values are bound rather than concatenated. If several rows match, only the first one
      // read is used.
      String sql =  "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ?";
      String emd_url=null;

      try
      {
         stmt = repConn.prepareStatement( sql );
         stmt.setString( 1, targetName );
         stmt.setString( 2, targetType );
         rs = stmt.executeQuery();

         if( rs.next() )
         {  
           emd_url = rs.getString(1);
         }
      }
      finally
      {
         // Closes the statement and result set even when the query throws; the SQLException still
         // reaches the caller.
         JDBCUtil.close(stmt, rs);
      }      
      return emd_url;
   }
   
   /**
    * Log Error Message
    * @param errorMessage
    */
   public void writeErrMsg( String errorMessage )
   {
      logMsg( errorMessage, true );
   }
   
   /**
    * Log Debug Message
    * @param debugMessage
    */
   public void writeDebugMsg( String debugMessage )
   {
      logMsg( debugMessage, false );
   }

   /**
    * Log the message 
    * @param errOrDebugMessage
    * @param isErr
    */
   private void logMsg( String errOrDebugMessage, boolean isErr )
   {      
      Writer writer = null ;      
      // Logging is skipped without notice when there is no context, no connection or no message.
      if( ( m_execContext == null ) || ( m_repConn == null ) || (errOrDebugMessage==null) )
         return;
      try
      {
         if(isErr)
            writer = m_execContext.getErrorWriter( m_repConn );
         else
            writer = m_execContext.getOutputWriter( m_repConn );
         if( writer != null )
            writer.write( errOrDebugMessage );
      }
      catch( IOException e )
      {
         // Write failures are logged and not rethrown, so logging never stops the procedure.
         s_log.severe( "Error occured while logging data", e);
      } 
      catch( SQLException e )
      {
         s_log.severe( "Error occured while logging data", e);
      } 
      finally
      {
         // The writer is flushed and closed after every message, and the next call asks the
         // context for a fresh writer.
         if( writer != null )
         {
            try
            {
               writer.flush();
               writer.close();
            }
            catch( IOException e )
            {
               s_log.severe( "Unable to close writer", e);
            }
         }
      }
   }   

   /**
    * Returns null until readParameters has run.
    */
   protected AbstractGdsDP.GdsInfo getGdsInfo()
   {
      return m_shardGdsInfo;
   }

   /**
    * GDS information extended with sharding details
    */
   public class ShardGdsInfo extends AbstractGdsDP.GdsInfo
   {
      public String gsmcatuserPwd;
      public String sdbName;
      public String sdbTargetName;
      public String sdbType;
      /**
       * Both lists start empty. The set methods replace the list reference, so later add calls
       * modify the list the caller passed in.
       */
      private List<ShardspaceInfo> shardspaceInfo = new ArrayList<ShardspaceInfo>();

      public void setShardspaceInfo( List<ShardspaceInfo> shardspaceInfo )
      {
         this.shardspaceInfo = shardspaceInfo;
      }

      public List<ShardspaceInfo> getShardspaceInfo()
      {
         return shardspaceInfo;
      }

      /**
       * Appends without checking, so duplicates are kept.
       */
      public void addShardspaceTarget( ShardspaceInfo shardspace )
      {
         shardspaceInfo.add( shardspace );
      }

      public void addShardgroupTarget( ShardgroupInfo shardgroup )
      {
         shardgroupInfo.add( shardgroup );
      }

      public void setShardgroupInfo( List<ShardgroupInfo> shardgroupInfo )
      {
         this.shardgroupInfo = shardgroupInfo;
      }

      public List<ShardgroupInfo> getShardgroupInfo()
      {
         return shardgroupInfo;
      }

      /**
       * Declared after its accessors, but field initializers run before the constructor body, so
       * addShardgroupTarget works on a new instance.
       */
      private List<ShardgroupInfo> shardgroupInfo = new ArrayList<ShardgroupInfo>();

      public ShardGdsInfo()
      {
         super();
      }
   }

   /**
    * This is an inner, non-static class, so creating one needs an enclosing AbstractCreateGdsDP
    * instance. Its fields are package-private.
    */
   public class ShardspaceInfo
   {
      String name;
      String targetName;
   }

   /**
    * Also an inner class with package-private fields, like ShardspaceInfo.
    */
   public class ShardgroupInfo
   {
      String name;
      String targetName;
      String shardspaceName;
   }
}
