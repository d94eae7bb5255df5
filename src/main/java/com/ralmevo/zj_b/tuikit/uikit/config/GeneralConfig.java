package com.ralmevo.zj_b.tuikit.uikit.config;

/**
 * General chat-kit options; the app keeps the defaults.
 */
public class GeneralConfig {
}
