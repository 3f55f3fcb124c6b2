package com.privovio.remoteconfig_library;

import com.privovio.remoteconfig_library.model.config.AppConfig;

/**
 * Declared in Java so that Kotlin callers can read the config both as {@code appConfig} and as
 * {@code getAppConfig()}.
 */
public interface AppConfigHolder {
    /**
     * The app config from the last successful update, or from the values activated earlier.
     */
    AppConfig getAppConfig();
}
