// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.SearchManager (the server is not available here).
// Builds filters on the software library's entities and searches the revisions the repository holds with them.
package oracle.sysman.emSDK.swlib.component.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.LibraryStore;

public class SearchManager {
    public SearchManager() {}

    private static List<String> names(List<?> values) {
        List<String> names = new ArrayList<>();
        for (Object value : values) {
            names.add(value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
        }
        return names;
    }

    private static boolean equal(String a, String b, boolean ignoreCase) {
        return a != null && b != null && (ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b));
    }

    public ANDFilter createANDFilter() { return new ANDFilter(); }
    public SearchProperty createEntityPropertySearchProperty(String a0) { return new SearchProperty(null, a0); }
    public Filter createEqualsFilter(SearchProperty a0, String a1) { return new Filter(r -> equal(a0.valueOf(r), a1, false)); }
    public Filter createEqualsFilterIgnoreCase(SearchProperty a0, String a1) throws ComponentException { return new Filter(r -> equal(a0.valueOf(r), a1, true)); }
    /** The entities in the folder (by its GUID), or anywhere below it. */
    public Filter createInDirectoryFilter(String a0, boolean a1) {
        return new Filter(r -> {
            @SuppressWarnings("unchecked")
            List<String> folders = (List<String>) LibraryStore.attribute(r, "FOLDER_GUIDS");
            return a1 ? folders.contains(a0) : !folders.isEmpty() && folders.get(0).equals(a0);
        });
    }
    /** Every revision passes; search(filter, true) keeps each entity's latest. */
    public Filter createLatestRevisionFilter() { return new Filter(r -> true); }
    /** A value matching the pattern (% or * for any text), in case or not; with no pattern every value matches. */
    public Filter createMatchesFilter(SearchProperty a0, Object a1, boolean a2) {
        if (a1 == null) {
            return new Filter(r -> true);
        }
        String[] parts = String.valueOf(a1).split("[%*]", -1);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            regex.append(i == 0 ? "" : ".*").append(Pattern.quote(parts[i]));
        }
        Pattern pattern = Pattern.compile(regex.toString(), a2 ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return new Filter(r -> a0.valueOf(r) != null && pattern.matcher(a0.valueOf(r)).matches());
    }
    public Filter createNotEqualsFilterIgnoreCase(SearchProperty a0, String a1) throws ComponentException { return new Filter(r -> !equal(a0.valueOf(r), a1, true)); }
    public ORFilter createORFilter() { return new ORFilter(); }
    /** The entities the library comes with (true) or the users' (false). */
    public Filter createOracleOwnedFilter(boolean a0) throws ComponentException { return new Filter(r -> a0 == (Boolean) LibraryStore.attribute(r, "ORACLE_OWNED")); }
    public SearchProperty createRevisionPropertySearchProperty(String a0) { return new SearchProperty(null, a0); }
    /** One of the basic properties (BasicPropertiesEnum): the name (display name alike) or the description. */
    public SearchProperty createSearchProperty(Object a0) {
        return new SearchProperty(a0 == BasicPropertiesEnum.DESCRIPTION ? "DESCRIPTION" : "NAME", null);
    }
    public ANDFilter createStartWithFilter(SearchProperty a0, String a1, boolean a2) {
        ANDFilter filter = new ANDFilter();
        filter.addFilter(new Filter(r -> {
            String value = a0.valueOf(r);
            return value != null && a1 != null && (a2 ? value.startsWith(a1) : value.toLowerCase(Locale.ROOT).startsWith(a1.toLowerCase(Locale.ROOT)));
        }));
        return filter;
    }
    /** The revisions in one of the states (StateType). */
    public Filter createStatusFilter(java.util.List a0) {
        List<String> states = names(a0);
        return new Filter(r -> states.contains(String.valueOf(LibraryStore.attribute(r, "STATUS")).toUpperCase(Locale.ROOT)));
    }
    public Filter createStringInFilter(SearchProperty a0, java.util.List a1) {
        List<String> values = names(a1);
        return new Filter(r -> values.contains(a0.valueOf(r)));
    }
    /** The entities of one of the subtypes (ComponentSubtype). */
    public Filter createSubTypeFilter(java.util.List a0) {
        List<String> subtypes = names(a0);
        return new Filter(r -> subtypes.contains(LibraryStore.attribute(r, "SUBTYPE")));
    }
    /** The entities of one of the types (ComponentType). */
    public Filter createTypeFilter(java.util.List a0) {
        List<String> types = names(a0);
        return new Filter(r -> types.contains(LibraryStore.attribute(r, "TYPE")));
    }
    /** The software library's entity revisions (of each entity only its latest, if asked) that the filter takes, by name. */
    public ComponentSummary[] search(Object a0, boolean a1) throws EntitySearchException, ComponentException {
        final Filter filter = (Filter) a0;
        return LibraryStore.search(filter == null ? null : filter::accepts, a1);
    }
}
