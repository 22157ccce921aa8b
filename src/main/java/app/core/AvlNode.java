/*
 * Implements one node of a counted AVL tree that backs a sorted multiset. Each node stores one
 * distinct element with its multiplicity, plus subtree aggregates (distinct elements, total count,
 * height) and predecessor/successor links that thread nodes into an in-order chain. Mutators
 * recurse down by comparator and return the possibly new subtree root. They report the element's
 * previous count through result[0], which each ancestor reads on the way back up to adjust its
 * aggregates before rebalancing. Callers must store the returned node in place of the one they
 * called on.
 */
package app.core;

import com.google.common.collect.TreeMultiset;

import java.util.Comparator;
import java.util.Objects;

public final class AvlNode {
    public final Object element;
    /**
     * Multiplicity of element at this node.
     */
    public int elementCount;
    /**
     * Number of distinct elements in the subtree rooted here, this node included.
     */
    public int distinctCount;
    /**
     * AVL height: 1 for a leaf, while a missing child counts as 0 in the height arithmetic.
     */
    public int height;
    public AvlNode left;
    /**
     * predecessor and successor link nodes into an in-order chain alongside the tree links.
     */
    public AvlNode predecessor;
    public AvlNode right;
    public AvlNode successor;
    /**
     * Sum of elementCount over the whole subtree, kept as long so that many int-sized counts can
     * add up without overflow.
     */
    public long totalCount;

    /**
     * A new node is a leaf holding count copies of value; a count of zero or less is rejected.
     */
    public AvlNode(Object value, int count) {
        Conditions.checkArgument(count > 0);
        this.element = value;
        this.elementCount = count;
        this.totalCount = count;
        this.distinctCount = 1;
        this.height = 1;
        this.left = null;
        this.right = null;
    }

    /**
     * Builds a node with no element and count 1, leaving its aggregates, height and links at their
     * defaults.
     */
    public AvlNode() {
        this.element = null;
        this.elementCount = 1;
    }

    /**
     * Adds count copies of value to this subtree and returns its new root. result[0] receives the
     * count value had before, or 0 when a new node was created; parents bump distinctCount only in
     * that case. For example, adding 3 of b under a leaf a with no right child creates b, sets
     * result[0] to 0, raises a's distinctCount to 2 and raises its totalCount by 3.
     */
    public final AvlNode add(Comparator comparator, Object value, int count, int[] result) {
        int compare = comparator.compare(value, this.element);
        if (compare < 0) {
            AvlNode leftNode = this.left;
            if (leftNode == null) {
                result[0] = 0;
                addLeftChild(count, value);
                return this;
            }
            int oldHeight = leftNode.height;
            AvlNode newLeft = leftNode.add(comparator, value, count, result);
            this.left = newLeft;
            if (result[0] == 0) {
                this.distinctCount++;
            }
            this.totalCount += count;
            // Rebalancing is needed only when the child's height changed; otherwise the balance at
            // this node is unchanged.
            if (newLeft.height != oldHeight) {
                return rebalance();
            }
            return this;
        } else if (compare > 0) {
            AvlNode rightNode = this.right;
            if (rightNode == null) {
                result[0] = 0;
                addRightChild(count, value);
                return this;
            }
            int oldHeight = rightNode.height;
            AvlNode newRight = rightNode.add(comparator, value, count, result);
            this.right = newRight;
            if (result[0] == 0) {
                this.distinctCount++;
            }
            this.totalCount += count;
            if (newRight.height != oldHeight) {
                return rebalance();
            }
            return this;
        } else {
            // Equal element: result[0] reports the existing multiplicity, so ancestors know that
            // no distinct element was added.
            int oldCount = this.elementCount;
            result[0] = oldCount;
            // The element count must stay within int range.
            Conditions.checkArgument(((long) oldCount) + ((long) count) <= 2147483647L);
            this.elementCount += count;
            this.totalCount += count;
            return this;
        }
    }

    /**
     * Attaches a fresh leaf on the left and splices it into the in-order chain between this node's
     * predecessor and this node, so the predecessor link must already be set. Height becomes at
     * least 2 because this node now has a child.
     */
    public final void addLeftChild(int count, Object value) {
        AvlNode node = new AvlNode(value, count);
        this.left = node;
        AvlNode prev = this.predecessor;
        Objects.requireNonNull(prev);
        TreeMultiset.successor(prev, node, this);
        this.height = Math.max(2, this.height);
        this.distinctCount++;
        this.totalCount += count;
    }

    /**
     * Mirror of addLeftChild: the new right leaf goes between this node and its successor in the
     * chain.
     */
    public final void addRightChild(int count, Object value) {
        AvlNode node = new AvlNode(value, count);
        this.right = node;
        AvlNode next = this.successor;
        Objects.requireNonNull(next);
        TreeMultiset.successor(this, node, next);
        this.height = Math.max(2, this.height);
        this.distinctCount++;
        this.totalCount += count;
    }

    /**
     * Left height minus right height, with a missing child counting as 0; rebalance acts when this
     * reaches 2 or -2.
     */
    public final int balanceFactor() {
        AvlNode leftNode = this.left;
        int leftHeight = leftNode == null ? 0 : leftNode.height;
        AvlNode rightNode = this.right;
        return leftHeight - (rightNode != null ? rightNode.height : 0);
    }

    /**
     * Returns the node holding the smallest element not less than value, or null when this subtree
     * has none. When value sorts before this element, the left subtree is searched with this node
     * passed as the fallback, since this element already qualifies.
     */
    public final AvlNode ceiling(Comparator comparator, Object value) {
        int compare = comparator.compare(value, this.element);
        if (compare < 0) {
            AvlNode leftNode = this.left;
            if (leftNode == null) {
                return this;
            }
            return (AvlNode) AdDisplayHelper.firstNonNull(leftNode.ceiling(comparator, value), this);
        } else if (compare != 0) {
            AvlNode rightNode = this.right;
            if (rightNode == null) {
                return null;
            }
            return rightNode.ceiling(comparator, value);
        } else {
            return this;
        }
    }

    /**
     * Returns the multiplicity of value in this subtree, or 0 when no node matches.
     */
    public final int count(Comparator comparator, Object value) {
        int compare = comparator.compare(value, this.element);
        if (compare < 0) {
            AvlNode leftNode = this.left;
            if (leftNode == null) {
                return 0;
            }
            return leftNode.count(comparator, value);
        } else if (compare <= 0) {
            return this.elementCount;
        } else {
            AvlNode rightNode = this.right;
            if (rightNode == null) {
                return 0;
            }
            return rightNode.count(comparator, value);
        }
    }

    /**
     * Removes this node from its subtree and returns the replacement root. It first zeroes
     * elementCount and links predecessor straight to successor, so the chain skips this node. With
     * two children, it is replaced by the neighbour from the taller side (the predecessor when
     * heights tie). That neighbour takes over this node's children and aggregates, minus this
     * node's element and count.
     */
    public final AvlNode removeRoot() {
        int oldCount = this.elementCount;
        this.elementCount = 0;
        AvlNode prev = this.predecessor;
        Objects.requireNonNull(prev);
        AvlNode next = this.successor;
        Objects.requireNonNull(next);
        TreeMultiset.successor(prev, next);
        AvlNode leftNode = this.left;
        AvlNode rightNode = this.right;
        if (leftNode == null) {
            return rightNode;
        }
        if (rightNode == null) {
            return leftNode;
        }
        if (leftNode.height >= rightNode.height) {
            AvlNode newTop = this.predecessor;
            Objects.requireNonNull(newTop);
            // The predecessor is the largest element in the left subtree, so removeMax detaches it
            // from there before it becomes the new top.
            newTop.left = this.left.removeMax(newTop);
            newTop.right = this.right;
            newTop.distinctCount = this.distinctCount - 1;
            newTop.totalCount = this.totalCount - oldCount;
            return newTop.rebalance();
        }
        AvlNode newTop = this.successor;
        Objects.requireNonNull(newTop);
        newTop.right = this.right.removeMin(newTop);
        newTop.left = this.left;
        newTop.distinctCount = this.distinctCount - 1;
        newTop.totalCount = this.totalCount - oldCount;
        return newTop.rebalance();
    }

    /**
     * Restores the AVL invariant when the two sides differ in height by 2, and otherwise only
     * refreshes height. In the left-heavy case, a left child leaning right is first turned so its
     * right child rises, which makes a single lift of the left child enough; the right-heavy case
     * mirrors this.
     */
    public final AvlNode rebalance() {
        int balanceFactor = balanceFactor();
        if (balanceFactor != -2) {
            if (balanceFactor != 2) {
                updateHeight();
                return this;
            }
            Objects.requireNonNull(this.left);
            if (this.left.balanceFactor() < 0) {
                this.left = this.left.rotateRight();
            }
            return rotateLeft();
        }
        Objects.requireNonNull(this.right);
        if (this.right.balanceFactor() > 0) {
            this.right = this.right.rotateLeft();
        }
        return rotateRight();
    }

    /**
     * Rebuilds distinctCount, totalCount and height from this node and its direct children, whose
     * aggregates must already be correct.
     */
    public final void recalculate() {
        this.distinctCount = TreeMultiset.distinctElements(this.right) + TreeMultiset.distinctElements(this.left) + 1;
        long ownCount = this.elementCount;
        AvlNode leftNode = this.left;
        long withLeft = ownCount + (leftNode == null ? 0L : leftNode.totalCount);
        AvlNode rightNode = this.right;
        this.totalCount = withLeft + (rightNode != null ? rightNode.totalCount : 0L);
        updateHeight();
    }

    public final void updateHeight() {
        AvlNode leftNode = this.left;
        int leftHeight = leftNode == null ? 0 : leftNode.height;
        AvlNode rightNode = this.right;
        this.height = Math.max(leftHeight, rightNode != null ? rightNode.height : 0) + 1;
    }

    /**
     * Removes up to count copies of value and returns the new subtree root, with result[0] set to
     * the count found before removal (0 if absent). When count covers the whole multiplicity, the
     * node disappears and ancestors subtract the full amount and one distinct element; otherwise
     * they subtract count. For example, with 5 copies, removing 3 leaves 2 and lowers totals by 3,
     * while removing 7 drops the node and lowers totals by 5.
     */
    public final AvlNode remove(Comparator comparator, Object value, int count, int[] result) {
        int compare = comparator.compare(value, this.element);
        if (compare < 0) {
            AvlNode leftNode = this.left;
            if (leftNode == null) {
                result[0] = 0;
                return this;
            }
            this.left = leftNode.remove(comparator, value, count, result);
            int removed = result[0];
            if (removed > 0) {
                if (count >= removed) {
                    this.distinctCount--;
                    this.totalCount -= removed;
                } else {
                    this.totalCount -= count;
                }
            }
            // Nothing was found, so the left subtree's shape is unchanged and no rebalance is
            // done.
            if (removed == 0) {
                return this;
            }
            return rebalance();
        } else if (compare <= 0) {
            int oldCount = this.elementCount;
            result[0] = oldCount;
            if (count >= oldCount) {
                return removeRoot();
            }
            this.elementCount = oldCount - count;
            this.totalCount -= count;
            return this;
        } else {
            AvlNode rightNode = this.right;
            if (rightNode == null) {
                result[0] = 0;
                return this;
            }
            this.right = rightNode.remove(comparator, value, count, result);
            int removed = result[0];
            if (removed > 0) {
                if (count >= removed) {
                    this.distinctCount--;
                    this.totalCount -= removed;
                } else {
                    this.totalCount -= count;
                }
            }
            return rebalance();
        }
    }

    /**
     * Unlinks the rightmost node of this subtree, which must be the node passed in, by returning
     * its left child in its place. Each ancestor on the path loses one distinct element and that
     * node's count.
     */
    public final AvlNode removeMax(AvlNode node) {
        AvlNode rightNode = this.right;
        if (rightNode == null) {
            return this.left;
        }
        this.right = rightNode.removeMax(node);
        this.distinctCount--;
        this.totalCount -= node.elementCount;
        return rebalance();
    }

    /**
     * Mirror of removeMax for the leftmost node, used when the successor replaces a removed node.
     */
    public final AvlNode removeMin(AvlNode node) {
        AvlNode leftNode = this.left;
        if (leftNode == null) {
            return this.right;
        }
        this.left = leftNode.removeMin(node);
        this.distinctCount--;
        this.totalCount -= node.elementCount;
        return rebalance();
    }

    /**
     * Lifts the right child above this node, and this node adopts the child's former left subtree.
     * The new top inherits the old aggregates because the subtree holds the same elements. This
     * node recalculates first, since the new top's height depends on it.
     */
    public final AvlNode rotateRight() {
        Conditions.checkState(this.right != null);
        AvlNode newTop = this.right;
        this.right = newTop.left;
        newTop.left = this;
        newTop.totalCount = this.totalCount;
        newTop.distinctCount = this.distinctCount;
        recalculate();
        newTop.updateHeight();
        return newTop;
    }

    /**
     * Mirror of rotateRight: it lifts the left child and hands that child's former right subtree
     * to this node.
     */
    public final AvlNode rotateLeft() {
        Conditions.checkState(this.left != null);
        AvlNode newTop = this.left;
        this.left = newTop.right;
        newTop.right = this;
        newTop.totalCount = this.totalCount;
        newTop.distinctCount = this.distinctCount;
        recalculate();
        newTop.updateHeight();
        return newTop;
    }

    /**
     * Sets the multiplicity of value to newCount only if it currently equals expectedCount, and
     * returns the new subtree root; result[0] always gets the count actually found. A missing
     * value counts as 0, so expectedCount 0 with a positive newCount inserts it. Ancestors adjust
     * aggregates only on a match; for example, finding 2 with expected 2 and new 0 removes the
     * node and drops distinctCount by 1 and totalCount by 2.
     */
    public final AvlNode setCount(Comparator comparator, Object value, int expectedCount, int newCount, int[] result) {
        int compare = comparator.compare(value, this.element);
        if (compare < 0) {
            AvlNode leftNode = this.left;
            if (leftNode != null) {
                this.left = leftNode.setCount(comparator, value, expectedCount, newCount, result);
                int oldCount = result[0];
                if (oldCount == expectedCount) {
                    if (newCount == 0 && oldCount != 0) {
                        this.distinctCount--;
                    } else if (newCount > 0 && oldCount == 0) {
                        this.distinctCount++;
                    }
                    this.totalCount += newCount - oldCount;
                }
                return rebalance();
            }
            result[0] = 0;
            if (expectedCount == 0 && newCount > 0) {
                addLeftChild(newCount, value);
                return this;
            }
            return this;
        } else if (compare <= 0) {
            int oldCount = this.elementCount;
            result[0] = oldCount;
            if (expectedCount == oldCount) {
                if (newCount == 0) {
                    return removeRoot();
                }
                this.totalCount += newCount - oldCount;
                this.elementCount = newCount;
            }
            return this;
        } else {
            AvlNode rightNode = this.right;
            if (rightNode != null) {
                this.right = rightNode.setCount(comparator, value, expectedCount, newCount, result);
                int oldCount = result[0];
                if (oldCount == expectedCount) {
                    if (newCount == 0 && oldCount != 0) {
                        this.distinctCount--;
                    } else if (newCount > 0 && oldCount == 0) {
                        this.distinctCount++;
                    }
                    this.totalCount += newCount - oldCount;
                }
                return rebalance();
            }
            result[0] = 0;
            if (expectedCount == 0 && newCount > 0) {
                addRightChild(newCount, value);
                return this;
            }
            return this;
        }
    }

    /**
     * Sets the multiplicity of value to newCount with no expected-count check, inserting when
     * absent and removing when newCount is 0. result[0] receives the previous count, and ancestors
     * shift totalCount by the difference.
     */
    public final AvlNode setCountIfAbsent(Comparator comparator, Object value, int newCount, int[] result) {
        int compare = comparator.compare(value, this.element);
        if (compare < 0) {
            AvlNode leftNode = this.left;
            if (leftNode != null) {
                this.left = leftNode.setCountIfAbsent(comparator, value, newCount, result);
                if (newCount == 0 && result[0] != 0) {
                    this.distinctCount--;
                } else if (newCount > 0 && result[0] == 0) {
                    this.distinctCount++;
                }
                this.totalCount += newCount - result[0];
                return rebalance();
            }
            result[0] = 0;
            if (newCount > 0) {
                addLeftChild(newCount, value);
                return this;
            }
            return this;
        } else if (compare <= 0) {
            int oldCount = this.elementCount;
            result[0] = oldCount;
            if (newCount == 0) {
                return removeRoot();
            }
            this.totalCount += newCount - oldCount;
            this.elementCount = newCount;
            return this;
        } else {
            AvlNode rightNode = this.right;
            if (rightNode != null) {
                this.right = rightNode.setCountIfAbsent(comparator, value, newCount, result);
                if (newCount == 0 && result[0] != 0) {
                    this.distinctCount--;
                } else if (newCount > 0 && result[0] == 0) {
                    this.distinctCount++;
                }
                this.totalCount += newCount - result[0];
                return rebalance();
            }
            result[0] = 0;
            if (newCount > 0) {
                addRightChild(newCount, value);
                return this;
            }
            return this;
        }
    }

    /**
     * Renders the element alone for a single copy and otherwise as element x count, sizing the
     * builder for the text plus room for the suffix.
     */
    @Override
    public final String toString() {
        int count = this.elementCount;
        CountChecks.checkNonNegative(count, "count");
        String text = String.valueOf(this.element);
        return count == 1 ? text : new StringBuilder(text.length() + 14).append(text).append(" x ").append(count).toString();
    }
}
