package com.quamevo.happyquiz.Helper;

public abstract class ApiConfig {
    /**
     * Base for API requests; it has no trailing slash. The system property happyquiz.api points the
     * app at another server (the backend stand-in in stubs/).
     */
    public static String getApiBaseUrl() {
        return System.getProperty("happyquiz.api", "https://www.backend.example/web_api");
    }

}
