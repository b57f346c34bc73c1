package ru.selvotor.driver;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
