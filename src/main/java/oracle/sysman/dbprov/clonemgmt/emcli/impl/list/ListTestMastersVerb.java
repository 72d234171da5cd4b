/*
 * Lists Test Master databases for the listTestMasters verb. It covers either those created from
 * one database target or, when no target pair is given, every one the lookup returns.
 * validateInputs chooses the mode: it sets m_globalList unless both target name and type are
 * non-empty, and otherwise validates the pair. initTableHeaders, fetchRowDetails and
 * printMessageForNoData all branch on that flag, so validateInputs must run before them. In global
 * mode a Parent column is added to both the headers and the rows.
 */
package oracle.sysman.dbprov.clonemgmt.emcli.impl.list;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.dbprov.clonemgmt.emcli.api.DBCloneMgmtListBaseVerb;
import oracle.sysman.dbprov.clonemgmt.emcli.validator.DBCloneMgmtEMCLIValidator;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.dbclone.bean.DbCloneSummaryBean;

public class ListTestMastersVerb extends DBCloneMgmtListBaseVerb
{

  /**
   * False means single-target mode. It is set to true only in validateInputs and never reset.
   */
  private boolean m_globalList = false;

  @Override
  protected List<String> initTableHeaders()
  {
    // Six columns for one target. Global mode has seven, with Parent inserted after the version
    // column, and fetchRowDetails adds the matching cell at the same position.
    List<String> headersList = new ArrayList<String>();
    headersList.add(m_rb.getString("NAME"));
    headersList.add(m_rb.getString("TARGET"));
    headersList.add(m_rb.getString("STATUS"));
    headersList.add(m_rb.getString("DATABASE_VERSION"));
    if (m_globalList)
      headersList.add(m_rb.getString("PARENT"));
    headersList.add(m_rb.getString("DATA_MASKED"));
    headersList.add(m_rb.getString("OWNER"));
    return headersList;
  }

  @Override
  protected List<String> fetchRowDetails() throws Exception
  {
    List<String> rowsList = new ArrayList<String>();
    // In global mode the name passed here may be null or empty, because validateInputs accepts
    // that case.
    List<DbCloneSummaryBean> beanList = DbCloneMgmtUtil.fetchTestMasterDbs(m_reposConn, m_inputsBean.getTargetName());
    StringBuilder builder = null;
    for (DbCloneSummaryBean iterBean : beanList)
    {
      builder = new StringBuilder();

      // The target cell combines two values as "<name> (<display type>)", and each of these first
      // four cells ends with a delimiter.
      builder.append(iterBean.getDisplayName()).append("#####").append(getCellValue(iterBean.getTargetName())).append(" (").append(
          getCellValue(iterBean.getTargetDisplayType())).append(")").append("#####").append(getCellValue(iterBean.getTargetStatus()))
          .append("#####").append(getCellValue(iterBean.getDbVersion())).append("#####");

      if (m_globalList)
      {
        // The parent cell uses the same "<name> (<display type>)" form and is added only when the
        // Parent header was added.
        builder.append(getCellValue(iterBean.getParentDbName())).append(" (");
        builder.append(getCellValue(iterBean.getParentDbDisplayType())).append(")").append("#####");

      }
      // The last cell, the owner, has no trailing delimiter.
      builder.append(getCellValue(iterBean.getDataMasked())).append("#####").append(getCellValue(iterBean.getOwner()));

      rowsList.add(builder.toString());
    }
    return rowsList;
  }

  @Override
  protected String getTableTitle()
  {
    return m_rb.getString("TEST_MASTERS") + ":";
  }

  @Override
  protected void printMessageForNoData(PrintStream out, PrintStream err)
  {
    // Global mode writes its message to err. Single-target mode writes to out, with the target
    // name as argument 0, plus a blank line. err gets a newline in both cases.
    if (m_globalList)
    {
      err.println(m_rb.getString("NO_TEST_MASTERS_OVERALL"));

    }
    else
    {
      MessageFormat msgFmt = new MessageFormat(m_rb.getString("NO_TEST_MASTERS"), m_locale);
      Object[] arg = { m_inputsBean.getTargetName() };
      out.println(msgFmt.format(arg));
      out.print("\n");
    }
    err.print("\n");

  }

  @Override
  public void describeVerbUsage(PrintStream out)
  {
    // Brackets mark the target arguments as optional, matching the global mode chosen in
    // validateInputs.
    out.print("\n");
    out.println(m_rb.getString("LIST_TEST_MASTERS_TITLE"));
    out.println(m_rb.getString("VERB_USAGE") + ":");
    out.println("\temcli db_clone_management");
    out.println("\t\t-listTestMasters");
    out.println("\t\t\t[-target_name=\"database target name\"]");
    out.println("\t\t\t[-target_type=\"database target type - <oracle_database | rac_database>\"]");
    out.print("\n");

    out.println(m_rb.getString("VERB_EXAMPLES") + ":");
    out.println("\t1. List all Test Master databases available in Enterprise Manager:");
    out.println("\t\temcli db_clone_management " + "-listTestMasters");
    out.print("\n");

    out.println("\t2. List all Test Master databases created from the database instance \"MYPROD\":");
    out.println("\t\temcli db_clone_management -listTestMasters " + "-target_name=\"MYPROD\" -target_type=\"oracle_database\"");
    out.print("\n");

  }

  @Override
  public List<String> validateInputs() throws Exception
  {
    List<String> errMessageList = new ArrayList<String>();

    // if both the parameters are provided then validate them
    // else assume that the user is looking for global list
    if (!DbCloneMgmtUtil.isNullOrEmpty(m_inputsBean.getTargetName()) && !DbCloneMgmtUtil.isNullOrEmpty(m_inputsBean.getTargetType()))
    {
      // The validator runs only when both target values are present.
      DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
      errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
    }
    else
    {
      // This branch is also reached when only one of name and type is given, so a lone value is
      // ignored rather than reported as an error.
      m_globalList = true;
    }
    return errMessageList;
  }

  @Override
  public void printInputProperties(PrintStream out) throws Exception
  {
    // The verb reads no property input, so only the not-applicable message is printed, with the
    // verb name as argument 0.
    MessageFormat msgFmt = new MessageFormat(m_rb.getString("PRINT_PROPERTIES_NOT_APPLICABLE"), m_locale);
    Object[] arg = { "listTestMasters" };
    out.println(msgFmt.format(arg));
    out.print("\n");
  }

}
