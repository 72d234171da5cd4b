// SKELETON stand-in for the vendor library class weblogic.servlet.logging.HttpAccountingInfo.
package weblogic.servlet.logging;

public class HttpAccountingInfo {
}
