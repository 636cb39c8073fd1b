package com.apps.config;

import com.jaltevo.apps.comm.config.ServerConfig;

/**
 * Other names of ServerConfig.BASE_URL. They copy it when this class loads, which is after
 * PlayingApplication has set it.
 */
public class ApiConfig {
    public static String HOST = ServerConfig.BASE_URL;
    public static String BASE_URL = ServerConfig.BASE_URL;
    public static String baseUrl = ServerConfig.BASE_URL;
}
