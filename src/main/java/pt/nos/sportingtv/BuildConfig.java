package pt.nos.sportingtv;

/**
 * Build constants (no product flavours: extension renderers stay off)
 */
public final class BuildConfig {
    public static final String FLAVOR = "";
}
