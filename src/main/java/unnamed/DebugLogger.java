package unnamed;

public final class DebugLogger {
    /** Refuses null as Kotlin's parameter checks do, naming the parameter. */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
}
