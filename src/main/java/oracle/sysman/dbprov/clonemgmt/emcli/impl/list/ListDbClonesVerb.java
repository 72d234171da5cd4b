/*
 * Lists the clones made from one database target for the listClones verb, as a table whose title
 * counts the clones by category. fetchRowDetails loads clone summaries by target name, writes one
 * "#####"-delimited row per clone in header order, and adds each clone's category to one of the
 * counter fields. getTableTitle then reads those counters, so its counts are only correct after
 * the rows have been fetched. validateInputs checks the target pair, and the remaining methods
 * print the empty message, the usage and the not-applicable properties text.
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
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;

public class ListDbClonesVerb extends DBCloneMgmtListBaseVerb
{
  /**
   * Per-category tallies. They start at zero, are only incremented by fetchRowDetails, and are
   * read by getTableTitle.
   */
  private int m_pdbClonesCount = 0;
  private int m_fullClonesCount = 0;
  private int m_cloneDBCount = 0;
  private int m_snapCloneCount = 0;
  private int m_sparseCloneCount = 0;

  @Override
  protected List<String> initTableHeaders()
  {
    // Eight columns, in the same order as the cells appended per row in fetchRowDetails.
    List<String> headersList = new ArrayList<String>();
    headersList.add(m_rb.getString("NAME"));
    headersList.add(m_rb.getString("TARGET"));
    headersList.add(m_rb.getString("STATUS"));
    headersList.add(m_rb.getString("DATABASE_VERSION"));
    headersList.add(m_rb.getString("CLONE_CATEGORY"));
    headersList.add(m_rb.getString("TEST_MASTER"));
    headersList.add(m_rb.getString("DATA_MASKED"));
    headersList.add(m_rb.getString("OWNER"));
    return headersList;
  }

  @Override
  protected List<String> fetchRowDetails() throws Exception
  {
    List<String> rowsList = new ArrayList<String>();
    // Clones are looked up by target name alone. The target type is used only during validation.
    List<DbCloneSummaryBean> beanList = DbCloneMgmtUtil.fetchListOfDbClones(m_reposConn, m_inputsBean.getTargetName());
    StringBuilder builder = null;
    if (beanList != null && !beanList.isEmpty())
    {
      for (DbCloneSummaryBean iterBean : beanList)
      {

        // The category drives both the displayed category cell and the counter chosen in the
        // switch below.
        TMTargetProperty.CloneTypes cloneCategory = iterBean.getCloneCategory();
        builder = new StringBuilder();
        // The target cell combines two values as "<name> (<display type>)". Unlike the backup
        // listings, the last cell, the owner, has no trailing delimiter.
        builder.append(iterBean.getDisplayName()).append("#####").append(getCellValue(iterBean.getTargetName())).append(" (").append(
            getCellValue(iterBean.getTargetDisplayType())).append(")").append("#####").append(getCellValue(iterBean.getTargetStatus()))
            .append("#####").append(getCellValue(iterBean.getDbVersion())).append("#####").append(
                getCellValue(cloneCategory.getDefaultDisplay())).append("#####").append(getCellValue(iterBean.getTestMaster())).append(
                "#####").append(getCellValue(iterBean.getDataMasked())).append("#####").append(
                    getCellValue(iterBean.getOwner()));

        rowsList.add(builder.toString());
        // A clone whose category is none of the five cases below still gets a row but is counted
        // in no total.
        switch (cloneCategory)
        {
        case PDB_FULL_CLONE:
          m_pdbClonesCount++;
          break;
        case FULL_CLONE:
          m_fullClonesCount++;
          break;
        case DNFS_CLONE:
          m_cloneDBCount++;
          break;
        case SNAP_CLONE:
          m_snapCloneCount++;
          break;
        case SPARSE_CLONE:
          m_sparseCloneCount++;
          break;
        default:
          break;
        }
      }
    }
    return rowsList;
  }

  @Override
  public List<String> validateInputs() throws Exception
  {
    List<String> errMessageList = new ArrayList<String>();
    DBCloneMgmtEMCLIValidator cliValidator = new DBCloneMgmtEMCLIValidator(m_reposConn, m_rb, m_locale);
    errMessageList.addAll(cliValidator.validateTarget(m_inputsBean.getTargetName(), m_inputsBean.getTargetType()));
    return errMessageList;
  }

  @Override
  protected void printMessageForNoData(PrintStream out, PrintStream err)
  {
    // Message argument 0 is the target name, so the text names the database that has no clones.
    MessageFormat msgFmt = new MessageFormat(m_rb.getString("NO_DATABASE_CLONES"), m_locale);
    Object[] arg = { m_inputsBean.getTargetName() };
    out.println(msgFmt.format(arg));
    out.print("\n");
  }

  @Override
  protected String getTableTitle()
  {
    StringBuilder tableTitleBuilder = new StringBuilder(m_rb.getString("CLONES"));
    // The PDB and full-clone counts always appear, even at zero. The CloneDB, snap and sparse
    // counts appear only when above zero. For example, 2 PDB clones, 3 full clones and 1 snap
    // clone give "CLONES (PDB_FULL_CLONES - 2), (FULL_CLONES - 3, SNAP_CLONES - 1):", with each
    // key replaced by its localized text.
    tableTitleBuilder.append(" ").append("(").append(m_rb.getString("PDB_FULL_CLONES")).append(" - ").append(m_pdbClonesCount).append(")");
    tableTitleBuilder.append(", ").append("(").append(m_rb.getString("FULL_CLONES")).append(" - ").append(m_fullClonesCount);
    if (m_cloneDBCount > 0)
      tableTitleBuilder.append(", ").append(m_rb.getString("CLONEDB")).append(" - ").append(m_cloneDBCount);
    if (m_snapCloneCount > 0)
      tableTitleBuilder.append(", ").append(m_rb.getString("SNAP_CLONES")).append(" - ").append(m_snapCloneCount);
    if (m_sparseCloneCount > 0)
      tableTitleBuilder.append(", ").append(m_rb.getString("SPARSE_CLONES")).append(" - ").append(m_sparseCloneCount);
    // This closes the parenthesis opened before the full-clone count, so the optional counts fall
    // inside that group.
    tableTitleBuilder.append("):");
    return tableTitleBuilder.toString();
  }

  @Override
  public void printInputProperties(PrintStream out) throws Exception
  {

    // This verb reads no property input, so only the not-applicable message is printed, with
    // "listClones" as argument 0.
    MessageFormat msgFmt = new MessageFormat(m_rb.getString("PRINT_PROPERTIES_NOT_APPLICABLE"), m_locale);
    Object[] arg = { "listClones" };
    out.println(msgFmt.format(arg));
    out.print("\n");
  }

  @Override
  public void describeVerbUsage(PrintStream out)
  {
    // Static usage text. The syntax lines and the example are fixed English, not taken from the
    // resource bundle.
    out.print("\n");
    out.println(m_rb.getString("LIST_DB_CLONES_TITLE"));
    out.println(m_rb.getString("VERB_USAGE") + ":");
    out.println("\temcli db_clone_management");
    out.println("\t\t -listClones");
    out.println("\t\t\t-target_name=\"database target name\"");
    out.println("\t\t\t-target_type=\"database target type - <oracle_database | rac_database>\"");
    out.print("\n");

    out.println(m_rb.getString("VERB_EXAMPLE") + ":");
    out.println("\tList all clones created from the database \"MYDB\"");
    out.println("\t\temcli db_clone_management" + " -listClones" + " -target_name=\"MYDB\" -target_type=\"oracle_database\"");
    out.print("\n");
  }

}
