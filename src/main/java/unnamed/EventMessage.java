package unnamed;

/**
 * A message that a {@link TransitionCheck} weighs: the one arriving and the one it comes from.
 */
public class EventMessage {
}
