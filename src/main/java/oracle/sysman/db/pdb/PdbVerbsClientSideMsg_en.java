package oracle.sysman.db.pdb;

/**
 * English bundle. It extends the base bundle and adds no entries, so every key resolves to the
 * base bundle's text.
 */
public class PdbVerbsClientSideMsg_en extends PdbVerbsClientSideMsg
{
  // Uses the messages of the base bundle unchanged.
}
