/*
 * Sequence work item that adds only its type name to inherited schema-owned behavior.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

public class CMSynchSequenceWorkItem extends CMSynchSchemaWorkItem
{

  /**
   * The name prefixes diagnostic messages about missing dependency objects.
   */
  protected String getTypeName() {
    return "SEQUENCE";
  }
  
}
