/*
 * Changes the log archive destinations linking a source and a destination database. execute
 * validates the arguments (a two-target list, an operation string and a skip-defer flag), picks
 * the destination's pre- or post-upgrade connect descriptor and gives both databases the source's
 * SYSDBA credential. It handles the destination database first, finding its destination that
 * points back at the source, and passes that object, or null, to the source side, which reuses,
 * copies or builds the source's destination for the other database. Subclasses act on each object
 * through two abstract hooks, which may read the targets execute stores in protected fields.
 */
package oracle.sysman.ha.dbru.model.func;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.lad.LogArchDest;
import oracle.sysman.ha.dbru.model.DbruUtil;

/********************************************************************************************
 ** This file is base class for Log Archive Destination functionality.
 ********************************************************************************************/
public abstract class LogArchiveDestFunction extends DbProvCommonComputeStep

{
  private static final EMLogger m_logger = new EMLogger("oracle.sysman.ha.dbru.model.func.LogArchiveDestFunction");
  /**
   * Localized messages for thrown exceptions, loaded in the client locale; being package-visible,
   * subclasses in this package also use it for job log text.
   */
  ResourceBundle m_resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HADbruDPMsg", NLSUtil.getClientLocale());

  /**
   * Source target, taken from index 0 of the argument target list. It is null until execute sets
   * it, so subclasses should read it only from the hooks.
   */
  protected Target srcTargetForLADChg;
  /**
   * Destination target, index 1 of the list; its connect descriptor property becomes the SERVICE
   * of the source's destination.
   */
  protected Target destTargetForBlankLADChg;

  /**
   * Used on the destination database to find the destination whose DB_UNIQUE_NAME matches the
   * source.
   */
  public String getSrcTargetDbUniqueName()
  {
    return getStringTargetProperty(srcTargetForLADChg, "DB_UNIQUE_NAME");
  }

  /**
   * Used on the source database to find, or name, the destination that ships to the destination
   * database.
   */
  public String getDestTargetDbUniqueName()
  {
    return getStringTargetProperty(destTargetForBlankLADChg, "DB_UNIQUE_NAME");
  }

  /**
   * args[0] must resolve to exactly two targets through DbruUtil.getTargetList, and args[1] must
   * be a non-null String naming the operation. Each failure is logged and thrown as the same
   * localized insufficient-arguments error. Example: {list, "USE_POST_UPGRADE_CONNECT_DESC"}
   * passes when the list gives two targets, while {list} fails the length check.
   */
  private List<Target> validateArgs(final Object[] args) throws ProcedureException
  {
    if (args == null || args.length < 1)
    {
      m_logger.error("LogArchiveDestFunction.validateArgs(): Insufficient number of arguments or invalid arguments passed. args is null or of zero size.");
      throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }

    // args[2] is not checked here; execute casts it only when exactly three arguments are given.
    if (args.length < 2 || null == args[1] || !(args[1] instanceof String))
    {
      m_logger.error("LogArchiveDestFunction.validateArgs(): Insufficient number of arguments or invalid arguments passed. Please specify the operation that you want to perform on the log archive destination.\n");
      throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }

    final List<Target> srcAndDestTargets = DbruUtil.getTargetList(args[0], m_logger, m_resourceBundle);
    // Order matters: index 0 is treated as the source and index 1 as the destination.
    if (srcAndDestTargets.size() != 2)
    {
      m_logger.error("LogArchiveDestFunction.validateArgs(): Insufficient number of arguments or invalid arguments passed. Source and Destination target list size is not 2.");
      throw new ProcedureException(m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
    }

    return srcAndDestTargets;
  }

  /**
   * Returns null on success. ProcedureExceptions pass through unchanged, and any other exception
   * is wrapped in the localized LAD-operation-failed message.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    m_logger.debug("LogArchiveDestFunction.execute()");

    String operation;
    String skipDefer = null;

    try
    {
      final Object[] args = getArguments();
      final List<Target> srcAndDestTargets = validateArgs(args);
      srcTargetForLADChg = srcAndDestTargets.get(0);
      destTargetForBlankLADChg = srcAndDestTargets.get(1);

      operation = (String) args[1];
      // Only a three-element array supplies the skip-defer flag; with four or more elements it
      // stays null.
      if (args.length == 3)
      {
        skipDefer = (String) args[2];
      }

      final String destDbTgtName = destTargetForBlankLADChg.getName();
      final String destDbTgtType = destTargetForBlankLADChg.getType();
      String destDbConnectDesc = null;

      /** Based on the operation, get the associated connect descriptor **/
      if (operation.equals("USE_PRE_UPGRADE_CONNECT_DESC"))
      {
        // The operation only chooses which connect descriptor property is read; any other
        // operation string leaves the descriptor null.
        destDbConnectDesc = (((ScalarValue) destTargetForBlankLADChg.getProperty("PRE_UPGRADE_CONNECT_DESC")).getActualValue());
      }
      else if (operation.equals("USE_POST_UPGRADE_CONNECT_DESC"))
      {
        destDbConnectDesc = (((ScalarValue) destTargetForBlankLADChg.getProperty("POST_UPGRADE_CONNECT_DESC")).getActualValue());
      }

      /** Do this, if NEW_CONNECT_DESC received is not null or empty **/
      if (!DbruUtil.isEmpty(destDbConnectDesc))
      {
        // Strips one leading and one trailing double quote, so a value stored as "abc" with quotes
        // becomes abc; quotes inside the value are kept.
        destDbConnectDesc = destDbConnectDesc.replaceAll("^\"|\"$", "");
        m_logger.debug("LogArchiveDestFunction.execute(): NEW_CONNECT_DESC is " + destDbConnectDesc);
      }

      final DBTarget srcDbTgtForLADChg =
          new DBTarget(srcTargetForLADChg.getName(), srcTargetForLADChg.getType());
      final DBTarget destDbTgtForBlankLADChg = new DBTarget(destDbTgtName, destDbTgtType);

      final EMCredentialReference srcTargetSysDbaCredRef =
          DbruUtil.getTargetSysdbaCredRefFromCredMap(srcTargetForLADChg);

      // Without a SYSDBA credential on the source, neither database is contacted; the error names
      // the source target.
      if (null == srcTargetSysDbaCredRef)
      {
        throw new ProcedureException(MessageFormat.format(
            m_resourceBundle.getString("DBRU_DP_INVALID_SYSDBA_CREDS"),
            srcTargetForLADChg.getName(), srcTargetForLADChg.getType()));
      }

      /**
       * Set the credentials on the source/fromTarget to the destination/toTarget
       **/
      srcDbTgtForLADChg.setCredRef(srcTargetSysDbaCredRef);
      // The destination database is reached with the source's SYSDBA credential rather than a
      // credential of its own.
      destDbTgtForBlankLADChg.setCredRef(srcTargetSysDbaCredRef);

      /** Operate separate LAD on the destination database **/
      final LogArchDest destLADObj = operateLadOnDestinationDb(destDbTgtForBlankLADChg, skipDefer);

      /** Operate LAD on source/fromTarget for destination target **/
      operateLadOnSourceDb(srcDbTgtForLADChg, destDbConnectDesc, destLADObj);

    }
    catch (ProcedureException e)
    {
      // Rethrown as is, so localized messages from validation and the hooks are not wrapped a
      // second time.
      throw e;
    }
    catch (Exception e)
    {
      throw new ProcedureException(MessageFormat.format(
          m_resourceBundle.getString("DBRU_DP_LAD_OP_FAILED"), e.getMessage()));
    }
    return null;
  }

  /**
   * Chooses the source's destination for the destination database: reuse the one already naming
   * its unique name, copy another source destination onto a free id, reuse the destination-side
   * object, or build one with fixed defaults. In each branch SERVICE is set to the connect
   * descriptor and NOREGISTER is removed. useLADforSource then gets the object while the
   * connection is still open, and finally closes the connection.
   */
  private void operateLadOnSourceDb(final DBTarget srcDbTgtForLADChg, String destDbConnectDesc,
      LogArchDest destLADObj) throws Exception
  {
    EMConnection srcDbConn = null;
    LogArchDest ladObj = null;
    int id;
    final String destDbUniqueName = getDestTargetDbUniqueName();

    try
    {
      /** Get a connection to the source/fromTarget **/
      srcDbConn = srcDbTgtForLADChg.getConnection();
      if (srcDbConn == null)
      {
        m_logger.error("Failed to get a connection to database " + srcTargetForLADChg.getName());
        throw new ProcedureException(MessageFormat.format(
            m_resourceBundle.getString("DBRU_DP_COULD_NOT_CONNECT_DATABASE"),
            srcTargetForLADChg.getName()));
      }

      /** Check if source/fromTarget has a destination for destinationTarget **/
      id = DbruUtil.getDestID(srcDbConn, destDbUniqueName);
      // Ids 1 to 31 count as a found destination; any other value from getDestID, such as 0, sends
      // control to the other branches.
      if (id > 0 && id < 32)
      {
        /** LAD exists on the source/fromTarget **/
        ladObj = LogArchDest.getInstance(id, srcDbConn);
        ladObj.setProperty("SERVICE", destDbConnectDesc);
        ladObj.removeProperty("NOREGISTER");
        m_logger
            .debug("LogArchiveDestFunction.operateLadOnSourceDb(): LAD for destination database "
                + destTargetForBlankLADChg.getName() + " already exists on source database "
                + srcTargetForLADChg.getName());
      }
      else
      {
        /**
         * LAD does not exist on the source/fromTarget. Look up another LAD on it to base the
         * new one on.
         **/
        id = DbruUtil.getDestID(srcDbConn, null, false);
        // Here id refers to some other destination on the source, looked up without a unique name;
        // its attributes serve as a template.
        if (id > 0 && id < 32)
        {
          /** Get a new LAD id for source/fromTarget **/
          final int inactiveDestID = DbruUtil.getInactiveDestID(srcDbConn);

          ladObj = LogArchDest.getInstance(id, srcDbConn);

          // The template's attributes are kept, but the object gets a free id, and only
          // DB_UNIQUE_NAME, SERVICE and NOREGISTER change.
          ladObj.setId(inactiveDestID);
          ladObj.setProperty("DB_UNIQUE_NAME", destDbUniqueName);
          ladObj.setProperty("SERVICE", destDbConnectDesc);
          ladObj.removeProperty("NOREGISTER");
        }
        else
        {
          // When the source has no destination at all, the destination database's own destination,
          // which was read over the other connection, becomes the template if the destination step
          // found one.
          if (destLADObj != null)
          {
            /** Get a new LAD id for source/fromTarget **/
            final int inactiveDestID = DbruUtil.getInactiveDestID(srcDbConn);

            // ladObj and destLADObj are now the same object, so the edits below also change the
            // object that the destination step returned.
            ladObj = destLADObj;

            destLADObj.setId(inactiveDestID);
            destLADObj.setProperty("DB_UNIQUE_NAME", destDbUniqueName);
            destLADObj.setProperty("SERVICE", destDbConnectDesc);
            destLADObj.removeProperty("NOREGISTER");
          }
          else
          {
            /** Get a new LAD id for source/fromTarget **/
            final int inactiveDestID = DbruUtil.getInactiveDestID(srcDbConn);

            // Fallback when neither database offered a template: a destination is fetched for the
            // free id and given fixed attribute values.
            ladObj = LogArchDest.getInstance(inactiveDestID, srcDbConn);
            ladObj.setProperty("DB_UNIQUE_NAME", destDbUniqueName);
            ladObj.setProperty("SERVICE", destDbConnectDesc);
            // ASYNC is added only when neither transport mode is present, so an existing SYNC
            // setting is kept.
            if (!(ladObj.hasProperty("SYNC")) && !(ladObj.hasProperty("ASYNC")))
            {
              ladObj.setProperty("ASYNC", "");
            }

            ladObj.setProperty("NOAFFIRM", "");
            ladObj.setProperty("DELAY", "0");
            ladObj.setProperty("COMPRESSION", "DISABLE");
            ladObj.setProperty("MAX_FAILURE", "0");
            ladObj.setProperty("MAX_CONNECTIONS", "2");
            ladObj.setProperty("REOPEN", "300");
            ladObj.setProperty("NET_TIMEOUT", "30");
            ladObj.setProperty("VALID_FOR", "(ALL_LOGFILES, PRIMARY_ROLE)");
            ladObj.removeProperty("NOREGISTER");
          }
        }
      }

      // The hook runs before finally closes srcDbConn, so it must finish all of its work on this
      // connection.
      this.useLADforSource(ladObj, srcDbConn);

    }
    finally
    {
      JDBCUtil.close(srcDbConn);
    }
  }

  /**
   * Looks up the destination database's destination whose unique name matches the source. Only
   * when one is found (id 1 to 31) is it handed to useLADforDestination; otherwise nothing changes
   * and null is returned, which steers the source step to its later branches. The connection is
   * closed in finally even when the hook throws.
   */
  private LogArchDest operateLadOnDestinationDb(final DBTarget destTarget, final String skipDefer)
      throws Exception
  {
    EMConnection destDbConn = null;
    LogArchDest destLADObj = null;

    int id;

    try
    {
      /** Get a connection to the destinationTarget **/
      destDbConn = destTarget.getConnection();
      if (destDbConn == null)
      {
        m_logger.error("Failed to get a connection to database "
            + destTargetForBlankLADChg.getName());
        throw new ProcedureException(MessageFormat.format(
            m_resourceBundle.getString("DBRU_DP_COULD_NOT_CONNECT_DATABASE"),
            destTargetForBlankLADChg.getName()));
      }

      /**
       * Get the id of the LAD for source on this destinationTarget.
       **/
      id = DbruUtil.getDestID(destDbConn, getSrcTargetDbUniqueName());
      if (id > 0 && id < 32)
      {
        /**
         * LAD already exists on the destinationTarget. Get the LAD object based on the ID
         * returned
         **/
        destLADObj = LogArchDest.getInstance(id, destDbConn);

        // Only the exact string YES sets skip-defer; null, "yes" or "NO" leave it unset.
        if ((skipDefer != null) && (skipDefer.equals("YES")))
        {
          destLADObj.setSkipDefer(true);
        }

        useLADforDestination(destLADObj, destDbConn);
      }

    }
    finally
    {
      JDBCUtil.close(destDbConn);
    }
    return destLADObj;
  }

  /**
   * Hook for the destination database's destination; it receives an open connection, which is
   * closed right after it returns.
   */
  protected abstract void useLADforDestination(LogArchDest destLADObj, EMConnection destDbConn)
    throws ProcedureException;

  /**
   * Hook for the source's destination, called after useLADforDestination; its connection is
   * likewise closed once it returns.
   */
  protected abstract void useLADforSource(LogArchDest sourceLADObj, EMConnection srcDbConn)
    throws ProcedureException;

}
