package unnamed;

/** The promotion's settings. */
public final class ActConfig {
    /** Which act the promotion shows; the one that starts the promotion sets it. */
    public static String actType = "";

    public static String getActType() {
        return actType;
    }
}
