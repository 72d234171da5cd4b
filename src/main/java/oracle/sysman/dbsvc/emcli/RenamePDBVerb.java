/*
 * Renames a pluggable database in its container database and/or updates the matching service
 * records held in the repository. execute first validates options in processInput, which fills the
 * name, credential and mode fields. renamePDB then runs the database rename only in BOTH mode and
 * the repository update in both modes. The repository step runs only if the database step returned
 * 0. execute closes the repository connection in every case, so an instance cannot run twice on
 * it.
 */
package oracle.sysman.dbsvc.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbsvc.pdbaas.move.MoveDepPDBUtil;
import oracle.sysman.dbsvc.pdbaas.move.PDBaaSDetails;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceManager;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class RenamePDBVerb implements Verb
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(RenamePDBVerb.class);
  private Connection m_repConn = null;
  private String     m_emUser = null;
  private String     m_cdbTargetName  = "";
  private String     m_cdbTargetType  = "";
  private String     m_fromPdbName    = "";
  private String     m_toPdbName      = "";
  private String     m_cdbCredOwner   = "";
  private String     m_cdbCredName    = "";
  /**
   * The streams are saved so that the helper methods can print without taking them as arguments.
   */
  private PrintStream m_outStream = null;
  private PrintStream m_errStream = null;
  private ResourceBundle m_rbOms = null;
  /**
   * Set from op_at: BOTH sets both flags, ONLY_EM only m_operateOnEM.
   */
  private boolean    m_operateOnDB = false;
  private boolean    m_operateOnEM = false;

  public RenamePDBVerb(Connection repConn, String emUser)
  {
    m_repConn = repConn;
    m_emUser = emUser;
  }

  @Override
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int l_retCode=0;
    m_outStream = out;
    m_errStream = err;
    Locale locale = command.getLocale();
    m_rbOms = ResourceBundle.getBundle(DBServiceOMSSideMsg.class.getName(), locale);
    try
    {
    l_retCode = processInput(command);

    if(0 == l_retCode)
    {
      l_retCode = renamePDB();
    }
    else
    {
      err.print(MessageUtil.getMessage(m_rbOms, "INCORRECT_INPUT_DET")+"\n");
    }

    // Any nonzero code from either stage is reported and then returned as -1.
    if(l_retCode==0)
    {
      out.print(MessageUtil.getMessage(m_rbOms, "RENAME_PDB_SUCCESS")+"\n");
    }
    else
    {
      err.print(MessageUtil.getMessage(m_rbOms, "RENAME_PDB_FAILURE")+"\n");
      l_retCode = -1;
    }
    }
    finally
    {
    // This runs even on an exception, closing the connection given to the constructor.
    try
    {
      m_repConn.close();
    }
    catch(SQLException sqle)
    {
      error("Exception while closing repos connection "+sqle);
    }
    }
    return l_retCode;
  }

  /**
   * Returns 0 only when every option is present and well formed; each rejection returns 223.
   */
  private int processInput(Command command)
  {
    int retCode=0;
    CommandOptions opt = new CommandOptions("from_pdb_name=s,to_pdb_name=s,parent_cdb_target=s,cdb_creds=s,op_at=s");
    retCode = opt.readOptions(command.getOptions(),command.getLocale());
    if(opt.getOptionMessages() != null)
    {
      m_errStream.print(opt.getOptionMessages());
    }
    if(retCode != 0)
    {
      return 223;
    }

    String l_cdbTargetName = opt.getStringArg("parent_cdb_target");
    if(l_cdbTargetName != null && !"".equals(l_cdbTargetName))
    {
      // parent_cdb_target must be name:type. For example, cdb1:oracle_database gives name cdb1,
      // and a value with three parts leaves both fields empty and is rejected below.
      String[] l_cdbTargetDetails = l_cdbTargetName.split(":");
      if(2==l_cdbTargetDetails.length)
      {
        m_cdbTargetName = l_cdbTargetDetails[0];
        m_cdbTargetType = l_cdbTargetDetails[1];
      }
    }

    m_fromPdbName = opt.getStringArg("from_pdb_name");
    m_toPdbName = opt.getStringArg("to_pdb_name");

    if(    m_cdbTargetName == null || "".equals(m_cdbTargetName) || m_cdbTargetType == null || "".equals(m_cdbTargetType)
        || m_fromPdbName == null || "".equals(m_fromPdbName) || m_toPdbName == null || "".equals(m_toPdbName))
    {
      return 223;
    }
    try
    {
      // SimpleSQLName signals an unacceptable new PDB name by throwing CheckFailedException.
      SQLCheckUtil.SimpleSQLName(m_toPdbName);
      retCode = 0;
    }
    catch(CheckFailedException cfe)
    {
      error("Invalid name for new PDB "+m_toPdbName);
      return 223;
    }
    String l_cdbCreds = opt.getStringArg("cdb_creds");
    if(l_cdbCreds == null || "".equals(l_cdbCreds))
    {
      return 223;
    }
    // cdb_creds is owner:name split the same way, and op_at is read only after it splits into
    // exactly two parts.
    String[] l_cdbCredDetails = l_cdbCreds.split(":");
    if(2==l_cdbCredDetails.length)
    {
      m_cdbCredOwner = l_cdbCredDetails[0];
      m_cdbCredName  = l_cdbCredDetails[1];
      String l_opAt = opt.getStringArg("op_at");
      // Matching is exact and case-sensitive; a missing op_at or any other value returns 223.
      if("BOTH".equals(l_opAt))
      {
        m_operateOnDB=true;
        m_operateOnEM=true;
      }
      else if("ONLY_EM".equals(l_opAt))
      {
        m_operateOnEM=true;
      }
      else
      {
        return 223;
      }
    }
    else
    {
      return 223;
    }

    return retCode;
  }

  /**
   * In ONLY_EM mode l_retCode stays 0, so the repository step runs directly.
   */
  private int renamePDB()
  {
    int l_retCode=0;
    MoveDepPDBUtil l_movUtil = new MoveDepPDBUtil(m_repConn, m_fromPdbName, m_toPdbName, m_cdbTargetName, m_cdbTargetType);
    if(m_operateOnDB)
    {
      // 1 operate on database
      try
      {
        l_retCode = l_movUtil.renamePDBAtCDB(m_cdbCredOwner,m_cdbCredName);
      }
      catch(Exception e)
      {
        // Any exception from the database rename is printed with its text and turned into -1,
        // which skips the repository step.
        m_errStream.print(MessageUtil.getMessage(m_rbOms, "RENAME_PDB_CDB_ERR",new String[]{e.toString()})+"\n");
        l_retCode=-1;
      }
    }
    if(m_operateOnEM)
    {
      // 2 Render changes to EM
      if(l_retCode==0)
      {
        // The service list comes from the same util object that performed the rename.
        l_retCode = movePDBaaS(l_movUtil.getMovePDBaaSList());
      }
      else
      {
        error("Error while renaming pdb on cdb target");
      }
    }
    return l_retCode;
  }

  /**
   * Returns -1 for a null or empty list; otherwise 0 once the loop finishes, since no per-entry
   * result is recorded.
   */
  private int movePDBaaS(List<PDBaaSDetails> p_svcDetList)
  {
    int l_retCode = 0;
    if(p_svcDetList != null && p_svcDetList.size() > 0)
    {
      for(PDBaaSDetails l_svcDet: p_svcDetList)
      {
        // Each entry gets its own manager, built with the database system type oracle_dbsys and
        // the PDB type oracle_pdb, then set up with flags, service type and parent CDB before
        // movePDB gets the new name.
        DBServiceManager l_dbSvMgr = new DBServiceManager(m_repConn,
                                                          l_svcDet.getSvcTgtName(),
                                                          null,
                                                          l_svcDet.getDbSysName(),
                                                          "oracle_dbsys",
                                                          l_svcDet.getSvcTgtProps(),
                                                          l_svcDet.getCritPdbTgtName(),
                                                          "oracle_pdb",
                                                          true);
        l_dbSvMgr.setIsOPC(true);
        l_dbSvMgr.setIsPDBaaS(true);
        String l_chSvcType = l_svcDet.getSvcTgtType();
        l_dbSvMgr.setServiceType(l_chSvcType);
        l_dbSvMgr.setPdbParentDbTargetName(l_svcDet.getCdbTargetName());
        l_dbSvMgr.setPdbParentDbTargetType(l_svcDet.getCdbTargetType());
        l_dbSvMgr.movePDB(m_toPdbName);
      }
    }
    else
    {
      error("Empty list");
      l_retCode=-1;
    }
    return l_retCode;
  }
  /**
   * Messages go only to the class logger, not to the command's error stream.
   */
  private void error(String p_errMsg)
  {
    s_log.error(p_errMsg);
  }
}
