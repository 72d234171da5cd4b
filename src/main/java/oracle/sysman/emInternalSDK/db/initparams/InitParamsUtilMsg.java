/*
 * Supplies the English text for the init parameter message keys as a list-based resource bundle.
 * Each row pairs a key constant from InitParamsUtilMsgID with its message, and lookups by key are
 * served from the table returned by getContents.
 */
package oracle.sysman.emInternalSDK.db.initparams;

import java.util.ListResourceBundle;

/**
 * Bundle containing the internationalized messages for InitParams Pages.
 */
public class InitParamsUtilMsg extends ListResourceBundle {
  public InitParamsUtilMsg() {
    super();
  }

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row must be exactly a key followed by its text, and neither may be null, because
   * ListResourceBundle reads both positions of every row to build its lookup.
   */
  static final Object[][] contents = { 
      { 
        InitParamsUtilMsgID.MISSING_PARAMS_DUPLICATE_CLONE_TYPE,
          "SNAP/DUPLICATE live clone type is selected but one of source target name/source target type is empty."
      },
      { 
        InitParamsUtilMsgID.MISSING_PARAMS_PROFILE_URN,
        "Profile based clone type is selected but profile version URN is empty."
      },
      {
        InitParamsUtilMsgID.ERROR_WHILE_PARSING_INIT_PARAMS_FROM_PROFILE,
        "Error while parsing init parameters from profile."
      },
      {
        InitParamsUtilMsgID.ERROR_WHILE_PARSING_INIT_PARAMS_FROM_SOURCE,
        "Error while parsing init parameters from source."
      },
      {
        InitParamsUtilMsgID.ERROR_WHILE_FETCHING_COMPONENT_URN,
        "Error while deriving Profile Component URN. Profile Path is invalid"
      }
    };
}
