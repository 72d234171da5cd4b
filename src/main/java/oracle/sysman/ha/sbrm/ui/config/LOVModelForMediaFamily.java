package oracle.sysman.ha.sbrm.ui.config;

import java.util.List;

/**
 * The list of values of the media families of the chosen OSB domain (tape or disk ones, as the
 * caller listed them), for the media family field of the storage page.
 */
public class LOVModelForMediaFamily extends HaConfigNameLov
{
  private static final long serialVersionUID = 1L;

  /**
   * @param mediaFamilies the media family names, in list order
   * @param componentId   client id of the field that takes the chosen media family
   */
  public LOVModelForMediaFamily(List mediaFamilies, String componentId)
  {
    super(mediaFamilies, componentId);
  }

  protected String getColumnLabelKey()
  {
    return "MEDIA_FAMILY";
  }
}
