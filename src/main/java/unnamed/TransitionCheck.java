package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TransitionCheck {

    boolean accepts(@NotNull EventMessage what, @NotNull EventMessage from);

    final class AcceptAll implements TransitionCheck {

        @NotNull
        public static final AcceptAll INSTANCE = new AcceptAll();

        @Override
        public boolean accepts(@NotNull EventMessage what, @NotNull EventMessage from) {
            DebugLogger.checkNotNullParameter(what, "what");
            DebugLogger.checkNotNullParameter(from, "from");
            return true;
        }
    }
}
