package config.env.server;

public final class ApiConfig {

    // The backend's base URL; set -Dapi.base.url to point the app at another server.
    public static final String BASE_URL = withSlash(System.getProperty("api.base.url", "http://127.0.0.1:8080/api/"));

    private ApiConfig() {
    }

    // Retrofit needs a base URL that ends in "/".
    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
