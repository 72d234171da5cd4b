/*
 * Korean catalog for the WlmvMsgID keys, loaded for Korean locales, with translated text held as
 * Unicode escapes.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg_ko extends ListResourceBundle implements WlmvMsgID {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The message, cause and action order matches the base, and the <{0}> schema type slot must stay
   * in plain ASCII between the escapes.
   */
  private static final Object[][] contents =
      {
          {Validation_Internal_Error_Exception,   new String [] {"WLMV-8000: <{0}> \uc720\ud615\uc758 QoS \uc2a4\ud0a4\ub9c8\uc5d0 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4.",                  
              "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", "*\uc870\uce58: \uc624\ub77c\ud074 \uace0\uac1d \uc9c0\uc6d0 \uc13c\ud130\ub85c \ubb38\uc758\ud558\uc2ed\uc2dc\uc624."}},
          {Validation_Internal_Error_Number,   new String [] {"WLMV-8000",                  
              "*Cause:", "*\uc870\uce58:"}},
          {DUMMY          ,new String [] {"\ub354\ubbf8 \uba54\uc2dc\uc9c0",
          "Cause", "\uc870\uce58"}}
      };
}
