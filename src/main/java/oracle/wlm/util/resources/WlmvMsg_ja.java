/*
 * Japanese catalog for the WlmvMsgID keys, chosen for Japanese locales, with the translated text
 * written as Unicode escapes. The keys and the three-string layout match WlmvMsg.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg_ja extends ListResourceBundle implements WlmvMsgID {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Java turns each backslash-u sequence into one character before reading the literal, so when
   * editing, the ASCII parts such as "WLMV-8000: ", "*Cause:" and <{0}> must stay unescaped and
   * intact.
   */
  private static final Object[][] contents =
      {
          {Validation_Internal_Error_Exception,   new String [] {"WLMV-8000: \u30bf\u30a4\u30d7<{0}>\u306eQoS\u30b9\u30ad\u30fc\u30de\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002",                  
              "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", "*\u51e6\u7f6e: Oracle\u30b5\u30dd\u30fc\u30c8\u30fb\u30b5\u30fc\u30d3\u30b9\u306b\u9023\u7d61\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}},
          {Validation_Internal_Error_Number,   new String [] {"WLMV-8000",                  
              "*Cause:", "*\u51e6\u7f6e:"}},
          {DUMMY          ,new String [] {"\u30c0\u30df\u30fc\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8",
          "Cause", "\u51e6\u7f6e"}}
      };
}
