// Stand-in for the management server SDK class oracle.sysman.emSDK.intg.IntegrationManager (the server is not available here).
package oracle.sysman.emSDK.intg;

/**
 * The console's registry of page and target home page URL generators and related links, which the
 * web application's integrations register (their init) and its pages look up. A page type or target
 * type no integration registered has no URL here: the server answers null for it, and its callers
 * fall back to their own page (as LinkingUtil does).
 */
public class IntegrationManager {

    private static final IntegrationManager INSTANCE = new IntegrationManager();

    /** A registered generator and the condition under which it applies (none: always). */
    private static final class Registered {
        final URLGenerator generator;
        final Condition condition;

        Registered(URLGenerator generator, Condition condition) {
            this.generator = generator;
            this.condition = condition;
        }

        boolean applies(javax.servlet.ServletContext context, javax.servlet.ServletRequest request, String pageType, java.util.Map properties) {
            if (condition != null && !condition.isSatisified(context, request, pageType, properties)) {
                return false;
            }
            return !(generator instanceof Condition) || ((Condition) generator).isSatisified(context, request, pageType, properties);
        }
    }

    private static final class RelatedLink {
        final oracle.sysman.emSDK.nav.Link link;
        final Object condition;

        RelatedLink(oracle.sysman.emSDK.nav.Link link, Object condition) {
            this.link = link;
            this.condition = condition;
        }
    }

    private final java.util.Map<String, java.util.List<Registered>> pageGenerators = new java.util.HashMap<>();
    private final java.util.Map<String, URLGenerator> targetGenerators = new java.util.HashMap<>();
    private final java.util.Map<String, java.util.List<RelatedLink>> relatedLinks = new java.util.HashMap<>();
    private final java.util.Map<String, java.util.List<oracle.sysman.emSDK.nav.Link>> folders = new java.util.HashMap<>();

    /** The console web application's one registry. */
    public static oracle.sysman.emSDK.intg.IntegrationManager getInstance() {
        return INSTANCE;
    }

    public static oracle.sysman.emSDK.intg.IntegrationManager getInstance(javax.servlet.ServletContext servletContext) {
        return INSTANCE;
    }

    public synchronized void setPageURLGenerator(String str, oracle.sysman.emSDK.intg.URLGenerator uRLGenerator) {
        setPageURLGenerator(str, uRLGenerator, null);
    }

    /** Registers a generator for a page type, applying when the condition is satisfied (a later one comes first). */
    public synchronized void setPageURLGenerator(String pageType, oracle.sysman.emSDK.intg.URLGenerator generator, oracle.sysman.emSDK.intg.Condition condition) {
        pageGenerators.computeIfAbsent(pageType, k -> new java.util.ArrayList<>()).add(0, new Registered(generator, condition));
    }

    /** The generator registered for the page type with no condition; null when none is. */
    public synchronized oracle.sysman.emSDK.intg.URLGenerator getPageURLGenerator(String str) {
        for (Registered r : pageGenerators.getOrDefault(str, java.util.List.of())) {
            if (r.condition == null && !(r.generator instanceof Condition)) {
                return r.generator;
            }
        }
        return null;
    }

    /** The generator registered for the page type that applies to the page's properties; null when none does. */
    public synchronized oracle.sysman.emSDK.intg.URLGenerator getPageURLGenerator(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.Map hashtable) {
        for (Registered r : pageGenerators.getOrDefault(str, java.util.List.of())) {
            if (r.applies(servletContext, httpServletRequest, str, hashtable)) {
                return r.generator;
            }
        }
        return null;
    }

    public synchronized void setTargetURLGenerator(String str, oracle.sysman.emSDK.intg.URLGenerator generator) {
        targetGenerators.put(str, generator);
    }

    /** The home page generator registered for the target type; null when none is. */
    public synchronized oracle.sysman.emSDK.intg.URLGenerator getTargetURLGenerator(String str) {
        return targetGenerators.get(str);
    }

    public synchronized void addRelatedLink(String str, oracle.sysman.emSDK.nav.Link link) {
        relatedLinks.computeIfAbsent(str, k -> new java.util.ArrayList<>()).add(new RelatedLink(link, null));
    }

    public synchronized void addRelatedLink(String str, oracle.sysman.emSDK.nav.DynamicLink dynamicLink, Object value) {
        relatedLinks.computeIfAbsent(str, k -> new java.util.ArrayList<>()).add(new RelatedLink(dynamicLink, value));
    }

    /** Files a link in the target types' folders. */
    public synchronized void addFolderDefinition(oracle.sysman.emSDK.nav.Link link, String[] strings) {
        for (String type : strings) {
            folders.computeIfAbsent(type, k -> new java.util.ArrayList<>()).add(link);
        }
    }

    /** The URL of a page of the given type for the page's properties; null when no integration registered one that applies. */
    public static String getPageURL(javax.servlet.ServletContext servletContext, javax.servlet.ServletRequest httpServletRequest, String str, java.util.Map map) {
        URLGenerator generator = INSTANCE.getPageURLGenerator(servletContext, (javax.servlet.http.HttpServletRequest) httpServletRequest, str, map);
        return generator == null ? null : generator.getURL(servletContext, httpServletRequest, map);
    }

    /** The home page URL of a target of the type (the properties name it); null when no integration registered one for the type. */
    public static String getTargetHomepageURL(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.Map hashMap) {
        URLGenerator generator = INSTANCE.getTargetURLGenerator(str);
        return generator == null ? null : generator.getURL(servletContext, httpServletRequest, hashMap);
    }

    /** The same, for the page being served (its faces context's servlet context and request). */
    public static String getTargetHomepageURL(String str, java.util.Map hashMap) {
        if (INSTANCE.getTargetURLGenerator(str) == null) {
            return null;
        }
        javax.faces.context.FacesContext faces = javax.faces.context.FacesContext.getCurrentInstance();
        if (faces == null) {
            throw new IllegalStateException("No page is being served: the home page URL of a " + str + " target needs the page's context");
        }
        return getTargetHomepageURL((javax.servlet.ServletContext) faces.getExternalContext().getContext(),
            (javax.servlet.http.HttpServletRequest) faces.getExternalContext().getRequest(), str, hashMap);
    }

    /** The related links registered for the page type that apply to the page's properties, with their destinations. */
    public static oracle.sysman.emSDK.nav.Link[] getRelatedLinks(javax.servlet.ServletContext servletContext, javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.HashMap hashMap) {
        java.util.List<RelatedLink> registered;
        synchronized (INSTANCE) {
            registered = new java.util.ArrayList<>(INSTANCE.relatedLinks.getOrDefault(str, java.util.List.of()));
        }
        java.util.List<oracle.sysman.emSDK.nav.Link> links = new java.util.ArrayList<>();
        for (RelatedLink r : registered) {
            if (r.condition instanceof Condition && !((Condition) r.condition).isSatisified(servletContext, httpServletRequest, str, hashMap)) {
                continue;
            }
            oracle.sysman.emSDK.nav.Link link = (oracle.sysman.emSDK.nav.Link) r.link.clone();
            if (link instanceof oracle.sysman.emSDK.nav.DynamicLink) {
                link.setDestination(((oracle.sysman.emSDK.nav.DynamicLink) link).getURLGenerator().getURL(servletContext, httpServletRequest, hashMap));
            }
            links.add(link);
        }
        return links.toArray(new oracle.sysman.emSDK.nav.Link[0]);
    }
}
