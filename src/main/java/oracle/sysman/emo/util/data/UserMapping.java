package oracle.sysman.emo.util.data;

import java.util.Locale;
import java.util.Vector;

/**
 * What the user mapping table (UserMappingTableDS) needs of the bean of an import or a
 * tablespace integration: the source schemas of the dump file, the users of the destination
 * database they can be mapped to, and the mapping chosen (source and destination schema names,
 * row by row).
 */
public interface UserMapping
{
  Locale getLocale();

  boolean isDB10orHigher();

  boolean isPrivilegedUser();

  /** The database user the job connects as */
  String getTargetUserName();

  /** The schemas of the dump file that can be mapped */
  Vector getFromUserList();

  /** The users of the destination database */
  Vector getAvailableUsers();

  Vector getSourceSchemaName();

  void setSourceSchemaName(Vector sourceSchemaName);

  Vector getDestinationSchemaName();

  void setDestinationSchemaName(Vector destinationSchemaName);
}
