// Stand-in for the Jersey 1 client's com.sun.jersey.api.client.GenericType; captures a generic entity type.
package com.sun.jersey.api.client;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericType<T> {
    private final Type type;

    protected GenericType() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public GenericType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public Class<?> getRawClass() {
        Type t = type;
        return t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType() : (Class<?>) t;
    }
}
