// Stand-in for the UIX interface oracle.cabo.style.StyleContext: what style lookups depend on.
package oracle.cabo.style;

import oracle.cabo.share.nls.LocaleContext;

public interface StyleContext {
    LocaleContext getLocaleContext();
}
