// Stand-in for the Jersey 1 class com.sun.jersey.api.uri.UriTemplate; fills {name} placeholders of a URI template.
package com.sun.jersey.api.uri;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriTemplate {
    private static final Pattern VAR = Pattern.compile("\\{\\s*([^}:\\s]+)\\s*(?::[^}]*)?}");

    private final String template;

    public UriTemplate(String template) {
        this.template = template;
    }

    public String getTemplate() {
        return template;
    }

    public String createURI(Map<String, String> values) {
        return fill(template, values, false);
    }

    public static String createURI(String scheme, String userInfo, String host, String port, String path,
            String query, String fragment, Map<String, ?> values, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (scheme != null) {
            sb.append(scheme).append(':');
        }
        if (host != null) {
            sb.append("//");
            if (userInfo != null) {
                sb.append(userInfo).append('@');
            }
            sb.append(host);
            if (port != null) {
                sb.append(':').append(port);
            }
        }
        if (path != null) {
            sb.append(path);
        }
        if (query != null) {
            sb.append('?').append(query);
        }
        if (fragment != null) {
            sb.append('#').append(fragment);
        }
        return fill(sb.toString(), values, encode);
    }

    private static String fill(String s, Map<String, ?> values, boolean encode) {
        Matcher m = VAR.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Object v = values == null ? null : values.get(m.group(1));
            String text = v == null ? "" : v.toString();
            if (encode) {
                text = URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
            }
            m.appendReplacement(out, Matcher.quoteReplacement(text));
        }
        m.appendTail(out);
        return out.toString();
    }
}
