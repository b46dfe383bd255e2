package com.telvenor.ylyh.net;

/**
 * The one setting for the address of the app's server. By default every address stays as the code
 * names it; when the system property "ylyh.server" is set (e.g. "http://127.0.0.1:8080"), the scheme
 * and host of each http or https address are replaced by it, path and query kept. Other addresses
 * (file:, javascript:, ...) are left as they are.
 */
public class ServerConfig {

    public static String url(String url) {
        String server = System.getProperty("ylyh.server");
        if (server == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int end = url.indexOf('/', url.indexOf("://") + 3);
        return server + (end < 0 ? "/" : url.substring(end));
    }
}
