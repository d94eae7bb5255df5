package com.ralmevo.zj_b.tuikit.uikit.config;

/**
 * Custom face (sticker) groups; the app adds none, so only the built-in emoji are offered.
 */
public class CustomFaceConfig {
}
