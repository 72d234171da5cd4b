package oracle.sysman.db.provisioning.model.profilebuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants of the profile builder.
 */
public final class ProfileBuilderConstants
{
  /**
   * The data content modes whose data is kept in a data component of its own in the software
   * library (the same modes the profile component maps to a data subtype).
   */
  public static final List<String> DATA_CONTENT_MODES_LIST =
    Collections.unmodifiableList(Arrays.asList("EXPORT", "THIN_PROVISIONING", "RMAN", "DNFS",
                                               "PDB_SNAPSHOT", "CONT_SYNC"));

  private ProfileBuilderConstants()
  {
  }
}
