/*
 * Implements a persistent, weight-balanced binary search tree from long keys to values, in which
 * each node's shift is its key minus its parent's key. insert and get walk down the tree and
 * subtract each node's shift from the target, so the argument is always relative to the current
 * node's parent. insert copies only the nodes on that path and rebuilds each one through
 * replaceChildren, which rebalances through balanceTree. Rotations recompute shifts with withShift
 * so that every absolute key is kept. The size-0 node ends every path and serves as both children
 * of each leaf.
 */
package unnamed;

/**
 * Immutable balanced tree node whose key is stored as an offset from its parent's key.
 */
public final class PersistentTreeNode<V> {
    /**
     * Number of real nodes in this subtree; 0 marks the empty node, and rebalancing compares these
     * counts.
     */
    public final int size;
    /**
     * Negative for a node whose key is below its parent's.
     */
    public final long shift;
    public final PersistentTreeNode<V> left;
    public final PersistentTreeNode<V> right;
    public final V value;

    /**
     * Shared empty sentinel; every method here checks size before touching its null children.
     */
    public static final PersistentTreeNode<Object> EMPTY = new PersistentTreeNode<>();

    public PersistentTreeNode() {
        this.size = 0;
        this.shift = 0;
        this.value = null;
        this.left = null;
        this.right = null;
    }

    public PersistentTreeNode(long shift,
                              V value,
                              PersistentTreeNode<V> left,
                              PersistentTreeNode<V> right) {
        this.shift = shift;
        this.value = value;
        this.left = left;
        this.right = right;
        // Children must be non-null; leaves use the empty node for both.
        this.size = 1 + left.size + right.size;
    }

    /**
     * keyDiff is relative to this node's parent. For example, take a root with shift 10 and insert
     * key 15: since 15 > 10, 5 goes to the right subtree, and an empty right child becomes a node
     * with shift 5. A later get(15) follows the same subtraction to find it.
     */
    public PersistentTreeNode<V> insert(long keyDiff, V value) {
        if (size == 0) {
            // An empty subtree turns into a leaf whose two children are this same empty node.
            return new PersistentTreeNode<>(keyDiff, value, this, this);
        } else {
            if (keyDiff < shift) {
                PersistentTreeNode<V> newLeft = left.insert(keyDiff - shift, value);
                return replaceChildren(newLeft, right);
            }
            if (keyDiff > shift) {
                PersistentTreeNode<V> newRight = right.insert(keyDiff - shift, value);
                return replaceChildren(left, newRight);
            }

            // At this point the keys are equal, so the value is replaced at this level
            if (value == this.value) {
                return this;
            }
            return new PersistentTreeNode<>(keyDiff, value, left, right);
        }
    }

    public final PersistentTreeNode<V> replaceChildren(PersistentTreeNode<V> newLeft,
                                                       PersistentTreeNode<V> newRight) {
        // Unchanged children return this, so a no-op insert climbs to the root without allocating.
        if (newLeft == left && newRight == right) {
            return this;
        }
        return balanceTree(shift, value, newLeft, newRight);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public V get(long targetKeyDiff) {
        if (size == 0) {
            return null;
        }
        if (targetKeyDiff < shift) {
            return left.get(targetKeyDiff - shift);
        }

        if (targetKeyDiff > shift) {
            return right.get(targetKeyDiff - shift);
        }

        return value;
    }

    /**
     * Rotates toward the lighter side when one side holds at least five times as many nodes as the
     * other and the two together hold more than one. A single rotation is used when the heavy
     * child's inner grandchild is smaller than twice its outer one; otherwise a double rotation
     * lifts the inner grandchild. For example, with left.size 2 and right.size 0, an empty
     * leftLeft and a one-node leftRight, the check 1 < 0 fails, so leftRight becomes the new root.
     */
    public static <V> PersistentTreeNode<V> balanceTree(long shift,
                                                        V value,
                                                        PersistentTreeNode<V> left,
                                                        PersistentTreeNode<V> right) {

        if (left.size + right.size > 1) {
            if (left.size >= right.size * 5) {
                // Rebalance to the right:
                PersistentTreeNode<V> leftLeft = left.left;
                PersistentTreeNode<V> leftRight = left.right;
                if (leftRight.size < leftLeft.size * 2) {
                    // left becomes the root at shift + left.shift from the old parent, and the old
                    // root sits at -left.shift below it. leftRight was relative to left, so it
                    // gains left.shift under its new parent; leftLeft and right keep their
                    // parents, so their shifts stay.
                    return new PersistentTreeNode<>(
                            left.shift + shift,
                            left.value,
                            leftLeft,
                            new PersistentTreeNode<>(/* shift= */-left.shift,
                                    value,
                                    leftRight.withShift(left.shift + leftRight.shift),
                                    right));
                }

                PersistentTreeNode<V> leftRightLeft = leftRight.left;
                PersistentTreeNode<V> leftRightRight = leftRight.right;
                // leftRight rises to the root. left sits at -leftRight.shift from it and the old
                // root at -left.shift - leftRight.shift, and each moved grandchild is re-based
                // from leftRight onto its new parent.
                return new PersistentTreeNode<>(
                        left.shift + leftRight.shift + shift,
                        leftRight.value,
                        new PersistentTreeNode<>(
                                /* shift= */-leftRight.shift,
                                left.value,
                                leftLeft,
                                leftRightLeft.withShift(leftRightLeft.shift + leftRight.shift)),
                        new PersistentTreeNode<>(/* shift= */-left.shift - leftRight.shift,
                                value,
                                leftRightRight.withShift(leftRightRight.shift + leftRight.shift
                                        + left.shift),
                                right));
            } else if (right.size >= left.size * 5) {
                PersistentTreeNode<V> rightLeft = right.left;
                PersistentTreeNode<V> rightRight = right.right;
                if (rightLeft.size < rightRight.size * 2) {
                    // Mirror of the left case, with the roles of left and right swapped and the
                    // signs following them.
                    return new PersistentTreeNode<>(
                            right.shift + shift,
                            right.value,
                            new PersistentTreeNode<>(/* shift= */-right.shift,
                                    value,
                                    left,
                                    rightLeft.withShift(right.shift + rightLeft.shift)),
                            rightRight);
                }

                PersistentTreeNode<V> rightLeftLeft = rightLeft.left;
                PersistentTreeNode<V> rightLeftRight = rightLeft.right;
                return new PersistentTreeNode<>(
                        right.shift + rightLeft.shift + shift,
                        rightLeft.value,
                        new PersistentTreeNode<>(
                                /* shift= */-rightLeft.shift - right.shift,
                                value,
                                left,
                                rightLeftLeft.withShift(rightLeft.shift + right.shift + rightLeftLeft.shift)),
                        new PersistentTreeNode<>(/* shift= */-rightLeft.shift,
                                right.value,
                                rightLeftRight.withShift(rightLeft.shift + rightLeftRight.shift),
                                rightRight));
            }
        }
        // When no rotation is needed, or the subtree is too small to rotate, the node is built as
        // given.
        return new PersistentTreeNode<>(shift, value, left, right);
    }

    public final PersistentTreeNode<V> withShift(long newShift) {
        // Empty nodes carry no key, so they come back unchanged; an equal shift also reuses the
        // node instead of copying it.
        return size == 0 || newShift == shift ? this
                : new PersistentTreeNode<>(newShift, value, left, right);
    }

}
