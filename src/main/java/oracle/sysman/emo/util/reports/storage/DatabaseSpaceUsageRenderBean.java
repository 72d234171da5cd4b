/*
 * Base table bean for the storage reports. Before the table framework prepares its data, it
 * resolves the first target's GUID from the repository and whether that target is a consolidated
 * database. It keeps both in fields that subclasses read through getTargetGuid and getIsCdb when
 * they build their statements. The repository connection comes from the ConnectionService for the
 * request and is closed once the lookup ends. Messages of type info get a localized information
 * title instead of the parent's handling.
 */
package oracle.sysman.emo.util.reports.storage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emInternalSDK.ip.render.elem.TableRenderBean;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class DatabaseSpaceUsageRenderBean extends TableRenderBean
{
  private static Category s_log = Category.getInstance(DatabaseSpaceUsageRenderBean.class);
  protected ServletContext m_context = null;
  /**
   * Result of TargetUtils.isConsolidatedDB for the first target; it keeps its previous value,
   * false at first, when there are no targets or the check throws.
   */
  private boolean m_isCdb = false;
  /**
   * Repository GUID of the first target as returned by the lookup query; null until a row is
   * found.
   */
  private String m_targetGuid = null;

  public DatabaseSpaceUsageRenderBean( String name )
  {
    super(name);
  }

  @Override
  public void prepareData( javax.servlet.ServletContext context,  
			                     javax.servlet.http.HttpServletRequest request, 
			                     oracle.sysman.emInternalSDK.ip.render.reg.IPTarget targets[], 
			                     java.util.HashMap            params,
                           boolean                      printablePage )
  {
    String targetName = "";
    String targetType = "";

    // With no targets the lookup is skipped, the fields keep their values and the parent still
    // prepares data.
    if ( targets != null && targets.length != 0)
    {
         targetName = targets[0].getName();
         targetType = targets[0].getType(); 
         setupTargetInfo(context, request, targetName, targetType);
    }
    // Runs after setupTargetInfo so the fields already hold the first target's values during the
    // parent's preparation.
    super.prepareData(context, request, targets, params,printablePage);
 }

  protected void setupTargetInfo( javax.servlet.ServletContext context,  
                javax.servlet.http.HttpServletRequest request, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet         result = null;
    Connection        conn = null;

    try
    {
      // create connection to the repository (uses user's credential)
      conn = getRepositoryConnection( context, request );
      // The join on the INSTANCE Version property means a target without that property returns no
      // row, and only the first row's GUID is kept.
      stmt = conn.prepareStatement(
        "SELECT   tg.target_guid, tg.emd_url, NVL(property_value, ' ') " +
        " FROM sysman.mgmt_targets tg, sysman.mgmt_target_properties tgp " +
        " WHERE tg.target_name = ? and tg.target_type = ? "+
        " and tg.target_guid = tgp.target_guid " +
        " and tgp.property_type = 'INSTANCE' " +
        " and tgp.property_name = 'Version' " );

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);


      result = stmt.executeQuery();
      if ( result.next() )
      {
        m_targetGuid = result.getString(1); 
      }
    }
    catch( Exception e )
    {
      // Any failure is logged with its message only and leaves m_targetGuid at its previous value.
      s_log.error( e.getMessage() );
    }
    finally
    {
      JDBCUtil.close( conn, stmt, result );
    }

    // This check runs even when the lookup failed, and a PDBException leaves m_isCdb unchanged.
    try{
        m_isCdb = TargetUtils.isConsolidatedDB(targetName, targetType);
    }catch(PDBException pe){
        s_log.error( pe.getMessage(), pe );
    }    
  }

  /**
   * Looks up the ConnectionService registered in the servlet context and returns its connection
   * for this request; the caller must close it, as setupTargetInfo does.
   */
  protected Connection getRepositoryConnection( javax.servlet.ServletContext context,
                                                    javax.servlet.http.HttpServletRequest    request
                                                )
      throws java.sql.SQLException
  {
    Connection connection = null;

    ConnectionService connSrv = null;
    connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    connection = connSrv.getConnection(request);

    return connection;
  }
  
  public String getTargetGuid(){
      return m_targetGuid;
  }
  
  public boolean getIsCdb(){
      return m_isCdb;
  }
  
  @Override
  public void setErrorWithString(HttpServletRequest request, String err, String messageType){
   // A null or non-info type falls through to the parent. For info, the message title comes from
   // the INFORMATION key of the DBObjectMsg bundle in the request's locale.
   if ( messageType!=null && messageType.equals( "info" )){
        ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(),request );
        this.setShowError(true);
        this.setErrorMessage(err);
        this.setErrorMessageTitle(rb.getString("INFORMATION"));
        this.setMessageType(messageType);
    }else{
        super.setErrorWithString(request, err, messageType);
    }
}
}
