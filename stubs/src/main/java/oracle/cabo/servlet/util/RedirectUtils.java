// Stand-in for the UIX class oracle.cabo.servlet.util.RedirectUtils: pages that stand for "redirect" and "response complete".
package oracle.cabo.servlet.util;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;

public final class RedirectUtils {

    public static final String REDIRECT_PAGE_NAME = "uix:redirect";
    public static final String RESPONSE_COMPLETE_PAGE_NAME = "uix:responseComplete";

    private RedirectUtils() { }

    public static Page getRedirectPage(BajaContext context, Page target) {
        Page page = new Page(REDIRECT_PAGE_NAME);
        page.setProperty("target", target == null ? null : target.getName());
        return page;
    }

    public static Page getResponseCompletePage() { return new Page(RESPONSE_COMPLETE_PAGE_NAME); }
}
