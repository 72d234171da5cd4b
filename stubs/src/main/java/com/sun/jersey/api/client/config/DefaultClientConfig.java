// Stand-in for the Jersey 1 client's com.sun.jersey.api.client.config.DefaultClientConfig; plain holder of features, properties and providers.
package com.sun.jersey.api.client.config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DefaultClientConfig implements ClientConfig {
    private final Map<String, Boolean> features = new HashMap<>();
    private final Map<String, Object> properties = new HashMap<>();
    private final Set<Class<?>> classes = new LinkedHashSet<>();
    private final Set<Object> singletons = new LinkedHashSet<>();

    public DefaultClientConfig() {
    }

    public DefaultClientConfig(Class<?>... providers) {
        classes.addAll(Arrays.asList(providers));
    }

    public DefaultClientConfig(Set<Class<?>> providers) {
        classes.addAll(providers);
    }

    @Override
    public Map<String, Boolean> getFeatures() {
        return features;
    }

    @Override
    public boolean getFeature(String name) {
        return Boolean.TRUE.equals(features.get(name));
    }

    @Override
    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public Object getProperty(String name) {
        return properties.get(name);
    }

    @Override
    public Set<Class<?>> getClasses() {
        return classes;
    }

    @Override
    public Set<Object> getSingletons() {
        return singletons;
    }
}
