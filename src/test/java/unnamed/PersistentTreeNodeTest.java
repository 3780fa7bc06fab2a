/*
 * Tests PersistentTreeNode as an immutable map from long keys to values. Insert returns a new tree
 * and leaves the old one as it was, and size counts the entries. A node of size 0, such as EMPTY,
 * marks the end of a branch. The second test inserts 1,000 keys in sorted, reversed and shuffled
 * order and checks that each stays findable and the tree stays shallow.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class PersistentTreeNodeTest {
    @SuppressWarnings("unchecked")
    private static PersistentTreeNode<String> empty() {
        // EMPTY is shared by all value types, so it is cast through the wildcard type to
        // PersistentTreeNode<String>.
        return (PersistentTreeNode<String>) (PersistentTreeNode<?>) PersistentTreeNode.EMPTY;
    }

    private static int depth(PersistentTreeNode<?> node) {
        return node.size == 0 ? 0 : 1 + Math.max(depth(node.left), depth(node.right));
    }

    @Test
    public void insertReplaceAndGet() {
        PersistentTreeNode<String> tree = empty().insert(50, "a").insert(20, "b").insert(80, "c");
        assertEquals(3, tree.size);
        assertEquals("b", tree.get(20));
        assertNull(tree.get(21));
        String c = tree.get(80);
        // Inserting a key with the very value it already holds gives back the same tree, with no
        // copy.
        assertSame(tree, tree.insert(80, c));
        PersistentTreeNode<String> replaced = tree.insert(80, "c2");
        assertEquals(3, replaced.size);
        assertEquals("c2", replaced.get(80));
        // The tree from before the replace still holds the old value.
        assertEquals("c", tree.get(80));
    }

    @Test
    public void manyKeysStayBalancedAndNothingIsMissing() {
        List<Long> keys = new ArrayList<>();
        // Only even keys from -500 to 1498 are used, 1,000 in all, so every k + 1 checked below is
        // absent.
        for (long k = -500; k < 1500; k += 2) {
            keys.add(k);
        }
        for (List<Long> order : List.of(new ArrayList<>(keys), reversed(keys), shuffled(keys))) {
            PersistentTreeNode<String> tree = empty();
            for (long k : order) {
                tree = tree.insert(k, "v" + k);
            }
            assertEquals(keys.size(), tree.size);
            for (long k : keys) {
                assertEquals("v" + k, tree.get(k));
                assertNull(tree.get(k + 1));
            }
            // A tree of 1,000 keys needs at least 10 levels. The bound of 25 allows imperfect
            // balance but rules out the long chain that sorted inserts would build in an
            // unbalanced tree.
            assertTrue("depth " + depth(tree), depth(tree) <= 25);
        }
    }

    private static List<Long> reversed(List<Long> keys) {
        List<Long> copy = new ArrayList<>(keys);
        Collections.reverse(copy);
        return copy;
    }

    private static List<Long> shuffled(List<Long> keys) {
        List<Long> copy = new ArrayList<>(keys);
        // A fixed seed makes the shuffled order the same on every run.
        Collections.shuffle(copy, new Random(7));
        return copy;
    }
}
