/*
 * Checks EM CLI arguments for clone management and turns each problem into a message taken from
 * the resource bundle given to the constructor. Each validate method returns a new list, which is
 * empty when the input passes, so a caller can merge the lists and report every problem at once.
 * Only validateTarget uses the repository connection, and only after its local checks pass; the
 * other two methods look at the string alone.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.validator;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;

public class DBCloneMgmtEMCLIValidator
{
  /**
   * Repository connection used only for the EM target lookup in validateTarget; this class stores
   * it and never opens or closes it.
   */
  private Connection m_reposConn;

  /**
   * Supplies every error message; a key missing from the bundle makes getString throw
   * MissingResourceException.
   */
  private ResourceBundle m_rb;

  /**
   * Locale handed to MessageFormat when the NO_SUCH_TARGET message is built.
   */
  private Locale m_locale;

  /**
   * Stores the arguments as given without null checks, so a null bundle only fails when a validate
   * method adds its first message.
   */
  public DBCloneMgmtEMCLIValidator(final Connection i_reposConn,
                                   final ResourceBundle i_rb,
                                   final Locale i_locale)
  {
    m_reposConn = null;
    m_rb = null;
    m_locale = null;

    m_reposConn = i_reposConn;
    m_rb = i_rb;
    m_locale = i_locale;
  }

  // Validates the target name and type and checks that the target is known to EM
  public List<String> validateTarget(final String i_targetName,
                                     final String i_targetType) throws Exception
  {
    List<String> errMsgList = new ArrayList<String>();
    // Any failed local check clears this, so the repository lookup runs only for a non-empty name
    // with a supported type.
    boolean verifyTarget = true;

    if (DbCloneMgmtUtil.isNullOrEmpty(i_targetName))
    {
      errMsgList.add(m_rb.getString("TARGET_NAME_MISSING"));
      verifyTarget = false;
    }

    if (DbCloneMgmtUtil.isNullOrEmpty(i_targetType))
    {
      errMsgList.add(m_rb.getString("TARGET_TYPE_MISSING"));
      verifyTarget = false;
    }
    else
    {
      // Accepts one of three database types, ignoring case, so "RAC_DATABASE" passes; name and
      // type are checked independently, so name "" with type "host" gives two messages and no
      // lookup.
      if(!("oracle_database".equalsIgnoreCase(i_targetType) || "rac_database".equalsIgnoreCase(i_targetType) || "oracle_pdb".equalsIgnoreCase(i_targetType)))
      {
        errMsgList.add(m_rb.getString("TARGET_TYPE_INVALID"));
        verifyTarget = false;
      }
    }

    if(verifyTarget)
    {
      // Check if target is managed by EM
      if(!DbCloneMgmtUtil.isTargetMonitoredByEM(m_reposConn, i_targetName, i_targetType))
      {
        // {0} in the NO_SUCH_TARGET pattern receives the target name and {1} the target type.
        final MessageFormat msgFmt = new MessageFormat(m_rb.getString("NO_SUCH_TARGET"), m_locale);
        final Object[] arg =  {i_targetName, i_targetType};
        errMsgList.add(msgFmt.format(arg));
      }
    }

    return errMsgList;
  }

  public List<String> validateCloneType(final String i_cloneType)
  {
    List<String> errMsgList = new ArrayList<String>();

    if (DbCloneMgmtUtil.isNullOrEmpty(i_cloneType))
    {
      errMsgList.add(m_rb.getString("CLONE_TYPE_MISSING"));
    }
    else
    {
      // Accepts only LIVE or POINT_IN_TIME, ignoring case, so "live" passes and "SNAP" is
      // rejected.
      if(!("LIVE".equalsIgnoreCase(i_cloneType) || "POINT_IN_TIME".equalsIgnoreCase(i_cloneType)))
      {
        errMsgList.add(m_rb.getString("CLONE_TYPE_INVALID"));
      }
    }

    return errMsgList;
  }

   public List<String> validateInputFile(final String i_inputFile)
  {
    List<String> errMsgList = new ArrayList<String>();

    // Only presence is checked; the file content is neither read nor parsed here.
    if (DbCloneMgmtUtil.isNullOrEmpty(i_inputFile))
    {
      errMsgList.add(m_rb.getString("INPUT_FILE_MISSING"));
    }

    return errMsgList;
  }
}
