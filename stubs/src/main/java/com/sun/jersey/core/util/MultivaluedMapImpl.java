// Stand-in for the Jersey 1 class com.sun.jersey.core.util.MultivaluedMapImpl; a JAX-RS MultivaluedMap of strings.
package com.sun.jersey.core.util;

import javax.ws.rs.core.MultivaluedHashMap;

public class MultivaluedMapImpl extends MultivaluedHashMap<String, String> {
    private static final long serialVersionUID = 1L;

    public MultivaluedMapImpl() {
    }

    public void add(String key, Object value) {
        add(key, value == null ? "" : value.toString());
    }

    public void putSingle(String key, Object value) {
        putSingle(key, value == null ? "" : value.toString());
    }

    public <A> A getFirst(String key, Class<A> type) {
        String v = getFirst(key);
        if (v == null || type == String.class) {
            return type.cast(v);
        }
        try {
            return type.cast(type.getMethod("valueOf", String.class).invoke(null, v));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
