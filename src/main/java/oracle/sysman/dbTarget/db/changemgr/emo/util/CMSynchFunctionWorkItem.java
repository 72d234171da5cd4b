package oracle.sysman.dbTarget.db.changemgr.emo.util;

/**
 * Class that represents a function PL/SQL program unit.
 *
 **/
public class CMSynchFunctionWorkItem extends CMSynchPLSQLWorkItem
{
  /**
   * Return the name of the type handled by this class.
   *
   * @return The string "FUNCTION"
   **/
  protected String getTypeName()
  {
    // Names the type for the shared PL/SQL work item logic.
    return "FUNCTION"; // resource OK
  }
}
