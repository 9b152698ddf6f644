package config;

/** The op (attribution) server's host for this process. */
public final class HostConfig {
    public static String opHost = "";

    private HostConfig() {
    }
}
