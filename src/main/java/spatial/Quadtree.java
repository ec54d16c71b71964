package spatial;

import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A point quadtree supporting rectangular range queries.
 */
public class Quadtree<T extends Quadtree.Positioned> {

    /**
     * A leaf splits once it holds more than 50 items, so on the 51st insert. At depth 40 leaves
     * stop splitting and grow without limit, which also ends recursion when many items share one
     * position.
     */
    private static final int MAX_ITEMS = 50;
    private static final int MAX_DEPTH = 40;


    /**
     * The root is depth 0, and each split adds one.
     */
    public final int depth;
    public final Bounds bounds;
    public List<Quadtree<T>> children;
    /**
     * Null until the first insert into a leaf, and null again once the node splits, so only leaves
     * hold items. Adding an equal item a second time changes nothing.
     */
    public Set<T> items;


    public Quadtree(double minX, double maxX, double minY, double maxY) {
        this.bounds = new Bounds(minX, maxX, minY, maxY);
        this.children = null;
        this.depth = 0;
    }

    public Quadtree(double minX, double maxX, double minY, double maxY, int depth) {
        this.bounds = new Bounds(minX, maxX, minY, maxY);
        this.children = null;
        this.depth = depth;
    }


    public interface Positioned {

        Point getPosition();
    }


    /**
     * Overlap uses strict comparisons, so a node whose edge only touches searchBounds is skipped.
     */
    public final void queryRange(Bounds searchBounds, Collection<T> results) {
        // Skip this node when its bounds don't overlap the search area
        if (!(searchBounds.minX < bounds.maxX && bounds.minX < searchBounds.maxX && searchBounds.minY < bounds.maxY && bounds.minY < searchBounds.maxY))
            return;

        if (children != null) {
            for (Quadtree<T> child : children) {
                child.queryRange(searchBounds, results);
            }
        } else if (items != null) {
            // A leaf lying wholly inside searchBounds adds all its items without testing each
            // position.
            if (bounds.minX >= searchBounds.minX && bounds.maxX <= searchBounds.maxX && bounds.minY >= searchBounds.minY && bounds.maxY <= searchBounds.maxY) {
                results.addAll(items);
            } else {
                 for (T item : items) {
                    Point pos = item.getPosition();
                    if (searchBounds.contains(pos.x, pos.y)) {
                        results.add(item);
                    }
                }
            }
        }
    }


    /**
     * Children 0 and 1 take y below bounds.midY, and 2 and 3 take the rest. Even indexes take x below
     * bounds.midX. A point exactly on a split value goes to the higher child.
     */
    public final void insert(double x, double y, T item) {
        if (children != null) {
            // Recursive insertion if this node is subdivided
            if (y < bounds.midY) {
                if (x < bounds.midX) children.get(0).insert(x, y, item);
                else children.get(1).insert(x, y, item);
            } else {
                if (x < bounds.midX) children.get(2).insert(x, y, item);
                else children.get(3).insert(x, y, item);
            }
        } else {
            // Add to leaf node items
            if (items == null) {
                items = new LinkedHashSet<>(); // Lazy initialization
            }
            items.add(item);

            // Check if split is needed
            if (items.size() > MAX_ITEMS && depth < MAX_DEPTH) {

                // Create children
                children = new ArrayList<>(4);

                // This child order must match the index routing at the top of insert.
                children.add(new Quadtree<>(bounds.minX, bounds.midX, bounds.minY, bounds.midY, depth + 1));
                children.add(new Quadtree<>(bounds.midX, bounds.maxX, bounds.minY, bounds.midY, depth + 1));
                children.add(new Quadtree<>(bounds.minX, bounds.midX, bounds.midY, bounds.maxY, depth + 1));
                children.add(new Quadtree<>(bounds.midX, bounds.maxX, bounds.midY, bounds.maxY, depth + 1));

                Set<T> oldItems = items;
                items = null; // This node is no longer a leaf

                // Re-insert old items into the new children
                for (T oldItem : oldItems) {
                    Point pos = oldItem.getPosition();
                    insert(pos.x, pos.y, oldItem);
                }
            }
        }
    }
}
