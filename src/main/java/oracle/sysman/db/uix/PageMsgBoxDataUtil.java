/*
 * Turns the "errors" or "info" table stored on a servlet request into a message box model,
 * preferring errors whenever both are present. The "titleText" and "mainText" entries become the
 * box title and summary, and every other entry becomes one item whose label is the key and whose
 * text is the value. The title is localized through the DBObjectMsg bundle, where a title equal to
 * the UPDATE_MESSAGE text is swapped for the CONFIRMATION text. The finished model is left on the
 * request as "messageData" and also returned.
 */
package oracle.sysman.db.uix;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public abstract class PageMsgBoxDataUtil implements Constants, UIConstants {

    /**
     * Every item gets this same destination, so no item links to another page.
     */
    private static final String DEFAULT_DESTINATION = "#";
    
    /**
     * This method return the title for the PageMsgBox. If
     * the title is UPDATE_MESSAGE, we change that with CONFIRMATION
     */
    private static String getTitleText(final Hashtable msgTable, final HttpServletRequest request) {
        // A missing title stays null, since equalsIgnoreCase(null) returns false and the swap is
        // skipped.
        String titleText = (String) msgTable.get("titleText");
        ResourceBundle bundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        // Comparing with the localized string lets the swap work in any locale the bundle
        // supports.
        String updateMsgTitleText = bundle.getString("UPDATE_MESSAGE");
        if (updateMsgTitleText.equalsIgnoreCase(titleText)) {
            titleText = bundle.getString("CONFIRMATION");
        }
        return titleText;
    }


    /**
     * Builds the message box data from the "errors" or "info" request
     * attribute, stores it as "messageData" and returns it; returns null
     * when there is nothing to show.
     */
    public static final PageMsgBoxData populatePageMsgBoxData(final HttpServletRequest request) {
        PageMsgBoxData msgBoxData = new PageMsgBoxData();
        Hashtable errors = (Hashtable) request.getAttribute("errors");
        Hashtable info = (Hashtable) request.getAttribute("info");

        Hashtable msgTable = null;
        // Errors take priority: when both tables hold entries, the info table is ignored.
        if (errors != null && !errors.isEmpty()) {
            msgBoxData.setMessageType("error");
            msgTable = errors;
        } else {
            if (info != null && !info.isEmpty()) {
                msgBoxData.setMessageType("info");
                msgTable = info;
            } else {
                // Nothing is stored on the request in this case, so "messageData" keeps whatever
                // value it had before.
                return null;
            }
        }
        String titleText = getTitleText(msgTable, request);

        String mainText = (String) msgTable.get("mainText");

        msgBoxData.setText(titleText);
        msgBoxData.setSummaryMessageText(mainText);
        msgBoxData.setShallRender(Boolean.TRUE);
        // Hashtable iteration order is unspecified, so items are added in no guaranteed order.
        Set set = msgTable.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String label = (String) iterator.next();
            // Keys and values must be Strings, or these casts throw ClassCastException.
            String text = (String) msgTable.get(label);
            // The two reserved keys are skipped case-insensitively, so a "TITLETEXT" key is also
            // dropped even though the title lookup above is case-sensitive.
            if (!label.equalsIgnoreCase("titleText") && !label.equalsIgnoreCase("mainText")) {
                PageMsgBoxItem item = new PageMsgBoxItem();
                item.setLabel(label);
                item.setText(text);
                item.setDestination(DEFAULT_DESTINATION);
                msgBoxData.addItem(item);
            }
        }
        request.setAttribute("messageData", msgBoxData);

        return msgBoxData;
    }

}
