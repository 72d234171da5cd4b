/*
 * Checks the source and destination choices of a pluggable database relocation and gathers every
 * problem found as an error message instead of stopping at the first one. validate() runs the
 * source credential checks, then the destination container and name checks, the destination
 * credential checks, the db link and name-matching rules, and finally the privilege checks against
 * the authorization service of the current security context. All checks read the
 * PdbRelocateSrcDestState given to the constructor. Each message text is looked up in the supplied
 * bundle under the same key as its message id. If any message was gathered, one exception carries
 * the whole list.
 */
package oracle.sysman.db.pdb.model.relocate.validator;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateSrcDestState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.pdbrefresh.beans.CdbTargetBean;

public class PdbRelocateSrcDestValidator implements ProvisioningValidator {
  /**
   * User selections for the relocation; the validator only reads them.
   */
  private PdbRelocateSrcDestState m_srcDestState = null;
  /**
   * Every message key used below must exist in this bundle, since ResourceBundle.getString throws
   * MissingResourceException for an unknown key.
   */
  private ResourceBundle m_rb = null;
  /**
   * Used only to record lookup failures that are swallowed so they do not become validation
   * errors.
   */
  private Logger s_logger = Logger.getLogger(PdbRelocateSrcDestValidator.class);

  public PdbRelocateSrcDestValidator(PdbRelocateSrcDestState srcDestState, ResourceBundle rb) {
    m_srcDestState = srcDestState;
    m_rb = rb;
  }

  /**
   * The checks append to one shared list in a fixed order, so messages reach the user in that
   * order; no check stops the later ones from running.
   */
  public void validate() throws ProvisioningValidationException {
    List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();

    validateSrcCreds(msgList);
    // Validating the destination container database has been selected
    validateDestIdentification(msgList);
    validateDestCreds(msgList);

    // db link validation checks here
    if(m_srcDestState.isUseExistingDbLink() && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDbLink())) {
      ProvisioningFlowMessage msg = new ProvisioningFlowMessage("PDBRELOCATE_DB_LINK_NOT_SELECTED",
                                           m_rb.getString("PDBRELOCATE_DB_LINK_NOT_SELECTED"),
                                           ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      msgList.add(msg);
    }

    // While performing DB Link based PDB Relocate operation with maximum availability
    // the source and destination PDB names must be same
    if("USING_DBLINK".equals(m_srcDestState.getRelocationType()) && 
            "MAXIMUM".equals(m_srcDestState.getAvailability())) {
      String destPdbName = m_srcDestState.getDestPdbName();
      // An empty destination name is skipped here because validateDestIdentification already
      // reports it.
      if (!DbProvCommonUtil.isNullOrEmpty(destPdbName)) {
        // The comparison ignores case, so a source named SALES and a destination name sales pass.
        if (!m_srcDestState.getSrcPdbInstance().getName().equalsIgnoreCase(destPdbName)) {
           ProvisioningFlowMessage msg = new ProvisioningFlowMessage("PDBRELOCATE_PDB_NAMES_DIFFERENT",
                                                   m_rb.getString("PDBRELOCATE_PDB_NAMES_DIFFERENT"),
                                                   ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
           msgList.add(msg);
        }
      }
    }

    validateUserPrivileges(msgList);

    // Throwing once with the full list lets the user correct every field in a single round.
    if (msgList.size() > 0){
      throw new ProvisioningValidationException(msgList);
    }
  }

  /**
   * Source container credentials are always required; host credentials are required only for
   * backup-based or upgrade relocation, and the wallet password only for a backup-based relocation
   * of a TDE-enabled PDB.
   */
  private void validateSrcCreds(List<ProvisioningFlowMessage> msgList) {

    ProvisioningFlowMessage msg = null;

    if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcCdbCredsName())) {
      msg = new ProvisioningFlowMessage("PDBRELOCATE_SRC_CDB_CREDS_NOT_SELECTED",
                                        m_rb.getString("PDBRELOCATE_SRC_CDB_CREDS_NOT_SELECTED"),
                                        ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      msgList.add(msg);
    }

    if(("USING_BACKUP".equals(m_srcDestState.getRelocationType()) || m_srcDestState.isUpgrade())
        && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcHostCredsName())) {
      msg = new ProvisioningFlowMessage("PDBRELOCATE_SRC_HOST_CREDS_NOT_SELECTED",
                       m_rb.getString("PDBRELOCATE_SRC_HOST_CREDS_NOT_SELECTED"),
                       ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      msgList.add(msg);
    }

    // The source PDB instance is read only after the type test succeeds, because &&
    // short-circuits.
    if("USING_BACKUP".equals(m_srcDestState.getRelocationType())
       && m_srcDestState.getSrcPdbInstance().isTdeEnabled()
       && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getSrcWalletPassword())) {
       msg = new ProvisioningFlowMessage("PDBRELOCATE_SRC_WALLET_PWD_NOT_SPECIFIED",
                                          m_rb.getString("PDBRELOCATE_SRC_WALLET_PWD_NOT_SPECIFIED"),
                                          ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
       msgList.add(msg);
    }
  }

  /**
   * When no destination container is selected, only the not-selected message is added and the name
   * checks are skipped.
   */
  private void validateDestIdentification(List<ProvisioningFlowMessage> msgList) {

    ProvisioningFlowMessage msg = null;

    if (m_srcDestState.getDestCdbInstance() != null
      && !DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestCdbInstance().getName())) {

      if(m_srcDestState.getSrcPdbInstance().isTdeEnabled()
         && !m_srcDestState.getDestCdbInstance().isTdeEnabled()) {
        // Transparent data encryption enabled PDBs cannot be relocated to a non TDE enabled database
        msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_CDB_NOT_TDE_ENABLED",
                                           m_rb.getString("PDBRELOCATE_DEST_CDB_NOT_TDE_ENABLED"),
                                           ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
        msgList.add(msg);
        // Returning here also skips the name and display name checks, so those errors appear only
        // after the TDE mismatch is resolved.
        return;
      }

      if(!DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestPdbName())) {
        boolean validPdbName = true;
        String pdbName = m_srcDestState.getDestPdbName();
        // The length limit uses the trimmed name, but the character scan below uses the untrimmed
        // one, so leading or trailing spaces still fail.
        if(pdbName.trim().length() > 30) {
          validPdbName = false;
        }
        // Only letters, digits and underscore pass, so MY-PDB fails at the hyphen.
        for (int i = 0; i < pdbName.length(); i++) {
          char ch = pdbName.charAt(i);
          if (!Character.isLetterOrDigit(ch)
              && ch != '_') {
            validPdbName = false;
            break;
          }
        }
        // Valid PDBNAME shouldn't start with a number
        char ch = pdbName.charAt(0);
        // For example, 1PDB is rejected here while PDB_1 is accepted.
        if (Character.isDigit(ch)) {
          validPdbName = false;
        }

        // All three reasons (length, bad character, leading digit) produce the same single error.
        if(!validPdbName) {
          msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_NAME_ERROR",
                                            m_rb.getString("PDBRELOCATE_DEST_PDB_NAME_ERROR"),
                                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
          msgList.add(msg);
        }
        else
        {
          // If its a valid pdb name, check if it already exists or is same as the container name
          CdbTargetBean destCdb = m_srcDestState.getDestCdbInstance();
          // If the lookup fails, a warning is logged and the name is treated as free, so
          // validation still continues.
          try {
            // Check whether any target exist with the given pdb name
            if (TargetUtils.getPluggableDB(destCdb.getName(), destCdb.getType(), pdbName) != null) {
              // Placeholder {0} receives the PDB name and {1} the container name.
              MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBRELOCATE_DEST_PDB_ALREADY_EXISTS"), Locale.getDefault());
              Object[] arg = {pdbName, destCdb.getName()};
              String message = msgFmt.format(arg);
              msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_ALREADY_EXISTS",
                   message,
                   ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
              msgList.add(msg);
            }
          } catch(PDBException e) {
            s_logger.warning("Error while validating existing PDB name: " + e.getMessage(), new Object[]{});
          }
          // This runs even when the lookup above failed, and it compares names without regard to
          // case.
          if (pdbName.equalsIgnoreCase(destCdb.getName())) {
            msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_GDB_NAME_MATCH",
                                              m_rb.getString("PDBRELOCATE_DEST_PDB_GDB_NAME_MATCH"),
                                              ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
              msgList.add(msg);
            }
          }
       }
       else {
         // Reached when a destination container is set but no destination PDB name was given.
         msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_NAME_NOT_SPECIFIED",
                                            m_rb.getString("PDBRELOCATE_DEST_PDB_NAME_NOT_SPECIFIED"),
                                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
         msgList.add(msg);
       }

       // The display name is required separately from the PDB name and is checked even when the
       // name itself was rejected.
       if(DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestPdbDisplayName()))
       {
         msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED",
                                            m_rb.getString("PDBRELOCATE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED"),
                                            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
         msgList.add(msg);
       }
     }
     else {
       msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_CDB_NOT_SELECTED",
                                          m_rb.getString("PDBRELOCATE_DEST_CDB_NOT_SELECTED"),
                                          ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
       msgList.add(msg);
     }
  }

  /**
   * Both destination credential sets are always required.
   */
  private void validateDestCreds(List<ProvisioningFlowMessage> msgList) {

    ProvisioningFlowMessage msg = null;

    if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestCdbCredsName())) {
      msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_CDB_CREDS_NOT_SELECTED",
                                         m_rb.getString("PDBRELOCATE_DEST_CDB_CREDS_NOT_SELECTED"),
                                         ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
       msgList.add(msg);
    }

    if (DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestHostCredsName())) {
      msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_HOST_CREDS_NOT_SELECTED",
                                         m_rb.getString("PDBRELOCATE_DEST_HOST_CREDS_NOT_SELECTED"),
                                         ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      msgList.add(msg);
    }

    // The null test is needed because this method runs even when no destination container was
    // selected.
    if(m_srcDestState.getDestCdbInstance() != null
       && m_srcDestState.getDestCdbInstance().isTdeEnabled()
       && DbProvCommonUtil.isNullOrEmpty(m_srcDestState.getDestWalletPassword())) {
      msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_WALLET_PWD_NOT_SPECIFIED",
                                         m_rb.getString("PDBRELOCATE_DEST_WALLET_PWD_NOT_SPECIFIED"),
                                         ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      msgList.add(msg);
    }
  }

  /**
   * No checks are made when saving, so this never throws.
   */
  public void validateSave() throws ProvisioningValidationException {
  }

  /**
   * Each missing privilege adds its own error, with the affected target named in the message where
   * one applies.
   */
  private void validateUserPrivileges(List<ProvisioningFlowMessage> msgList) {

    ProvisioningFlowMessage msg = null;

    // A missing destination container is already reported by validateDestIdentification
    if (m_srcDestState.getDestCdbInstance() == null) {
      // Without a destination container there is no target to check permissions against.
      return;
    }

    // Permissions are checked for the user of the current security context.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();

    String dbTargetName = m_srcDestState.getDestCdbInstance().getName();
    String dbTargetType = m_srcDestState.getDestCdbInstance().getType();

    // The user must be able to run SQL on the destination container target.
    TargetPermission dbSqlPerm = new TargetPermission(dbTargetType, dbTargetName, "DB_RUN_SQL");
    if (!authzSvc.checkEMPermission(dbSqlPerm)) {
      MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBRELOCATE_DEST_CDB_RUNSQL_PRIV_MISSING"), Locale.getDefault());
      Object[] arg = {dbTargetName};
      String message = msgFmt.format(arg);
      msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_CDB_RUNSQL_PRIV_MISSING",
            message,
            ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      msgList.add(msg);
    }

    // The destination host is resolved through a repository connection; if that query fails, the
    // error is logged and the host permission check is skipped.
    try {
       //Check "Perform operation" on Destination Host
       String hostTarget = DbCloneUtil.getDbHostTarget(EMSecurityContext.getConnection(), dbTargetName, dbTargetType);
       // The host target must grant the user the right to run operations.
       TargetPermission hostExecPerm = new TargetPermission("host", hostTarget, "PERFORM_OPERATION");
       if (!authzSvc.checkEMPermission(hostExecPerm)) {
         MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBRELOCATE_DEST_HOST_EXEC_CMD_PRIV_MISSING"), Locale.getDefault());
         Object[] arg = {hostTarget};
         String message = msgFmt.format(arg);
         msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_HOST_EXEC_CMD_PRIV_MISSING", message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
         msgList.add(msg);
       }
    } catch (SQLException e) {
        s_logger.severe("Error while getting the database host details: " + e.getLocalizedMessage(), e);
    }

    try {
       //Check "Configure target" on Destination Agent
       String agentTarget = DbCloneUtil.getDbAgentTarget(EMSecurityContext.getConnection(), dbTargetName, dbTargetType);
       // When no agent target is found, the agent permission check is skipped.
       if (!DbCloneUtil.isNullOrEmpty(agentTarget)) {
         // The agent target must grant the user the right to configure targets.
         TargetPermission agentConfigPerm = new TargetPermission("oracle_emd", agentTarget, "CONFIGURE_TARGET");
         if (!authzSvc.checkEMPermission(agentConfigPerm)) {
           MessageFormat msgFmt = new MessageFormat(m_rb.getString("PDBRELOCATE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING"), Locale.getDefault());
           Object[] arg = {agentTarget};
           String message = msgFmt.format(arg);
           msg = new ProvisioningFlowMessage("PDBRELOCATE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING", message, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
           msgList.add(msg);
         }
       }
     } catch (SQLException e) {
        s_logger.severe("Error while getting the database agent details: " + e.getLocalizedMessage(), e);
    }

    // This permission is built without a target name or type and is checked once for the user.
    TargetPermission targetPrivilege = new TargetPermission("CONNECT_ANY_VIEW_TARGET");
    if (!authzSvc.checkEMPermission(targetPrivilege)) {
      msg = new ProvisioningFlowMessage("PDBRELOCATE_CONNECT_VIEW_TGT_PRIV_MISSING",
                                         m_rb.getString("PDBRELOCATE_CONNECT_VIEW_TGT_PRIV_MISSING"),
                                         ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      msgList.add(msg);
    }
  }
}
