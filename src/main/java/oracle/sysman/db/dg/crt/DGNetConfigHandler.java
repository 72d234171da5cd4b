/*
 * Configures the Oracle Net files for a standby clone. When the listener selection is
 * "GRID_INFRA", it builds the listener address and a database alias itself and writes them to
 * tnsnames. Any other selection uses the inherited handling. Both paths then store a TNS
 * descriptor, port and protocol on the clone attributes.
 */
package oracle.sysman.db.dg.crt;

import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.EditNetworkFiles;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.dbclone.DBCloneNetConfigHandler;

import org.apache.log4j.Category;

/**
 * Class to perform the actions related to the Lístener configuration
 */
public class DGNetConfigHandler extends DBCloneNetConfigHandler
{
  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

  /**
   * Taking DGCloneAttributes is what lets updateNetworkConfigFiles cast m_cloneAttributes back to
   * that type at its end.
   */
  public DGNetConfigHandler(DGCloneAttributes attributes)
  {
    super(attributes);
  }

  public void updateNetworkConfigFiles(boolean updateNow)
    throws Exception
  {
    Connection s_repConn = m_cloneAttributes.getRepConnection();
    String s_destTargetName = m_cloneAttributes.getDestHostName();
    EMCredentialReference credRef = m_cloneAttributes.getDestHostCredRef();
    String destOracleHome = m_cloneAttributes.getDestOracleHome();
    String destOraBaseHome = m_cloneAttributes.getDestOracleBaseHome();
    String destGlobalDBName = m_cloneAttributes.getDestGlobalName();
    String destSid = m_cloneAttributes.getDestSid();
    Locale locale = m_cloneAttributes.getLocale();
    // These inherited fields are what the method copies back onto the attributes when it finishes,
    // on both branches.
    m_destPort = m_cloneAttributes.getListenerPort();
    m_destProtocol = m_cloneAttributes.getListenerProtocol();
    EditNetworkFiles editNetworkFiles = null;
    // A null listener selection throws NullPointerException here, because equals is called on it.
    if (m_cloneAttributes.getListenerSelection().equals("GRID_INFRA"))
    {
      // For example, SID "orcl" gives the alias name "LISTENER_ORCL".
      String localListenerName = "LISTENER" + "_" + destSid;
      localListenerName = localListenerName.toUpperCase();
      
      // With protocol TCP, host h and port 1521 this gives
      // "(ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1521))".
      m_localListenerName = new StringBuffer("(ADDRESS=(PROTOCOL=")
      .append(m_destProtocol)
      .append(")(HOST=")
      .append(m_cloneAttributes.getListenerHost())
      .append(")(PORT=")
      .append(m_destPort)
      .append("))").toString();
      // If updateNow is false, no file is written; only the quoted listener address below is kept.
      if (updateNow)
      {
        editNetworkFiles =
          new EditNetworkFiles(s_repConn, s_destTargetName, credRef, destOracleHome, 
              destOraBaseHome, null, destSid, m_cloneAttributes.getNetConfigFileLocation(),
              locale, ResourceBundle.getBundle(DBCloneCommonMsg.class.getName()), false, 
              m_cloneAttributes.getOmsPerlPath(), null, null);
        editNetworkFiles.setBestAddrHost(m_cloneAttributes.getListenerHost());
        
        m_cloneAttributes.setListenerFile(
            getDefaultNetworkFilePath(m_cloneAttributes.getListenerOracleHome(), "listener.ora"));
        
        // Registers the bare address under the name LISTENER_<SID>, for example LISTENER_ORCL.
        editNetworkFiles.addTNSAlias(m_localListenerName, localListenerName, localListenerName);
        String dbAlias = new StringBuffer("(DESCRIPTION =")
        .append("(ADDRESS_LIST =")
        .append("(ADDRESS = (PROTOCOL = ")
        .append(m_destProtocol)
        .append(")(HOST = ")
        .append(m_cloneAttributes.getListenerHost())
        .append(")(PORT = ")
        .append(m_destPort)
        .append(")))(CONNECT_DATA =")
        .append("(SERVICE_NAME = ")
        .append(destGlobalDBName)
        .append(")))")
        .toString();
        // The alias is the global name up to its first dot: "sales.example.com" becomes "sales",
        // and a name with no dot is used whole.
        String aliasName = destGlobalDBName;
        if (destGlobalDBName.indexOf('.') != -1)
          aliasName = destGlobalDBName.substring(0, destGlobalDBName.indexOf('.'));
        final String finalAliasName = aliasName;
        editNetworkFiles.addTNSAlias(dbAlias, finalAliasName, finalAliasName);
        // Called after both aliases are added, so both entries are in the file it writes.
        editNetworkFiles.putTNSFile();
      }
      // Quoting happens only after the file is written, so the alias holds the bare address while
      // the field keeps the quoted form.
      m_localListenerName = new StringBuffer("'").append(m_localListenerName).append("'").toString();
    }
    else
    {
      super.updateNetworkConfigFiles(updateNow);
    }
    // Built on both branches from the listener host, port, SID and protocol.
    String tns = DBParamsObject.getTNSDescriptor(m_cloneAttributes.getListenerHost(), m_destPort,
          m_cloneAttributes.getDestSid(), m_cloneAttributes.getListenerProtocol());
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("DGCloneObject.updateNetworkConfigFiles: standby TNS addr = " + tns);
    ((DGCloneAttributes) m_cloneAttributes).setDestTNSAddr(tns);
    ((DGCloneAttributes) m_cloneAttributes).setDestPort(m_destPort);
    ((DGCloneAttributes) m_cloneAttributes).setDestProtocol(m_destProtocol);
  }

  @Override
  protected boolean processNetCofigExistingListener() {
    return false;
  }
}
