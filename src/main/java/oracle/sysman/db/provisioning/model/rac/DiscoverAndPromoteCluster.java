/*
 * Builds the input map for a discovery of the rac_database target type and hands it, with the
 * connection and reference host, to DiscoverAndPromoteOps.doDiscoverAndAdd. ASM credentials are
 * added only when a non-empty ASM password was supplied. Progress messages go to the supplied
 * writer and are flushed at once, and discovery failures are logged and rethrown.
 */
package oracle.sysman.db.provisioning.model.rac;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.db.conf.SaveListObject;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.discovery.DiscoverAndPromoteOps;
import oracle.sysman.emInternalSDK.db.discovery.DiscoveryOperationException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiscoverAndPromoteCluster {

  private String m_hostName                   =  null;
  private String m_asmPassword                =  null;
  private Writer m_writer                     =  null;
  private static final Logger s_logger        = Logger.getLogger(DiscoverAndPromoteCluster.class);

  public DiscoverAndPromoteCluster(String hostName,String asmPassword,Writer writer) {
    m_hostName    = hostName;
    m_asmPassword = asmPassword;
    m_writer      = writer;
  }

  /**
   * Returns the SaveListObject from doDiscoverAndAdd. writeContent can throw IOException before
   * discovery starts, so a failing writer stops the call early.
   */
  public SaveListObject discoverAndPromote(Connection conn) throws IOException, DiscoveryOperationException{
    SaveListObject slo = null;
    HashMap<String, String> inputsParams = new HashMap<String, String>();
    inputsParams.put("TargetType", "rac_database");
    writeContent("Target type that will be used for discovery is: "+inputsParams.get("TargetType")+"\n");
    inputsParams.put("password","password");
    // With a null or empty password no ASM keys are added, so discovery runs without ASM
    // credentials.
    if (!DbProvCommonUtil.isNullOrEmpty(m_asmPassword)){
      inputsParams.put("ASMUserName","asmsnmp");
      inputsParams.put("ASMpassword",m_asmPassword); 
      inputsParams.put("ASMRole","sysdba");          
      writeContent("ASM Password set successfully\n");
    }     
    inputsParams.put("addMissingCluster", (Boolean.TRUE.toString()).toLowerCase());

    try{
      slo = DiscoverAndPromoteOps.doDiscoverAndAdd(conn, m_hostName, inputsParams);
    }
    catch (DiscoveryOperationException e){
      s_logger.severe( "Unable to discover the cluster target. " + e.getMessage() , e );
      // Rethrown unchanged so the caller decides how the failure ends the job.
      throw e;
    }
    return slo;
  }

  /**
   * Flushing after each write makes each message visible as soon as it is written.
   */
  private void writeContent(String msg) throws IOException {
    m_writer.write(msg);
    m_writer.flush();
  }
}
