package oracle.sysman.si.errmsg;

import java.util.ListResourceBundle;

/**
 * Messages of the systems infrastructure JPA layer. No code of the tree looks a key up in this
 * bundle yet, so it holds no entries; SiomsJpaErrMsg_en inherits from it.
 */
public class SiomsJpaErrMsg extends ListResourceBundle
{
  private static final Object[][] contents = {};

  @Override
  protected Object[][] getContents()
  {
    return contents;
  }
}
