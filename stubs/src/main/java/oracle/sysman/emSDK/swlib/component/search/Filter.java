// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.Filter (the server is not available here).
// A condition on the software library's entity revisions, as the search manager builds it.
package oracle.sysman.emSDK.swlib.component.search;

import java.util.function.Predicate;

import oracle.sysman.emSDK.swlib.component.ComponentState;

public class Filter {
    private final Predicate<ComponentState> m_test;

    Filter(Predicate<ComponentState> test) {
        m_test = test;
    }

    /** Whether the revision passes. */
    boolean accepts(ComponentState revision) {
        return m_test.test(revision);
    }
}
