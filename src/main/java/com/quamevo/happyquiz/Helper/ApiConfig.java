package com.quamevo.happyquiz.Helper;

public abstract class ApiConfig {
    /**
     * Base for API requests; it has no trailing slash.
     */
    public static String getApiBaseUrl() {
        return "https://www.backend.example/web_api";
    }

}
