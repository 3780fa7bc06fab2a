/*
 * Declares a yes/no test on a pair of EventMessage values, with AcceptAll as a shared instance
 * that approves every pair.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public interface TransitionCheck {

    boolean accepts(@NotNull EventMessage what, @NotNull EventMessage from);

    final class AcceptAll implements TransitionCheck {

        @NotNull
        public static final AcceptAll INSTANCE = new AcceptAll();

        @Override
        public boolean accepts(@NotNull EventMessage what, @NotNull EventMessage from) {
            // Null arguments still throw here, although the answer ignores them.
            Intrinsics.checkNotNullParameter(what, "what");
            Intrinsics.checkNotNullParameter(from, "from");
            return true;
        }
    }
}
