// Stand-in for the Jersey 1 class com.sun.jersey.api.json.JSONConfiguration; the feature names a ClientConfig takes.
package com.sun.jersey.api.json;

public class JSONConfiguration {
    public static final String FEATURE_POJO_MAPPING = "com.sun.jersey.api.json.POJOMappingFeature";
}
