/*
 * Chinese catalog for the zh_CN locale, covering the WlmvMsgID keys with translated text written
 * as Unicode escapes.
 */
package oracle.wlm.util.resources;

import java.util.ListResourceBundle;

public class WlmvMsg_zh_CN extends ListResourceBundle implements WlmvMsgID {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The escapes stand for the same characters as literal text would, and the <{0}> slot and
   * "WLMV-8000: " prefix stay in ASCII, so callers format every locale with the same argument.
   */
  private static final Object[][] contents =
      {
          {Validation_Internal_Error_Exception,   new String [] {"WLMV-8000: <{0}> \u7c7b\u578b\u7684 QoS \u65b9\u6848\u9047\u5230\u9519\u8bef\u3002",                  
              "*Cause: The Quality of Service Management (QoS) schema validation encountered errors.", "*\u64cd\u4f5c: \u8bf7\u4e0e Oracle \u6280\u672f\u652f\u6301\u670d\u52a1\u8054\u7cfb\u3002"}},
          {Validation_Internal_Error_Number,   new String [] {"WLMV-8000",                  
              "*Cause:", "*\u64cd\u4f5c:"}},
          {DUMMY          ,new String [] {"\u4f2a\u6d88\u606f",
          "Cause", "\u64cd\u4f5c"}}
      };
}
