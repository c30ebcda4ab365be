/*
 * Builds an unbalanced two-dimensional k-d tree from an array of points and answers one
 * nearest-neighbour query against it. Insertion descends with findParent and attaches the new node
 * on the side chosen by isAbove, alternating vertical and horizontal splits by depth. The query
 * seeds a best distance from the leaf region, then findBetter walks down from the root, skipping
 * subtrees whose dividing line is farther away than the best so far.
 */
package geom;

public final class KDTree {
	private KDNode root;
	
	public KDTree() {
		root = null;
	}
	
	/**
	 * Builds a fresh tree on every call, and the array must hold at least one point because
	 * nearest starts from root.
	 */
	public static IPoint nearestNeighbor(final IPoint[] points,
			final int x, final int y) {
		final KDTree tree = new KDTree();
		for (final IPoint point : points) {
			tree.insert(point);
		}
		return tree.nearest(x, y);
	}
	
	private IPoint nearest(final int x, final int y) {
		KDNode parent = root.findParent(x, y);
		
		// Seeding min with the distance to the node where the query would be inserted gives
		// findBetter a pruning bound from the very first node.
		double min = distance(x, y, parent.point);
		
		final IPoint better = findBetter(x, y, root, min);
		if (better != null) {
			return better;
		} else {
			return parent.point;
		}
	}
	
	/**
	 * Returns a point only if it is strictly closer than min, and null when nothing in this
	 * subtree beats it.
	 */
	private static IPoint findBetter(final int x, final int y,
			final KDNode cur, double min) {
		IPoint result = null;
		double dist = distance(x, y, cur.point);
		if (dist < min) {
			min = dist;
			result = cur.point;
		}
		final double dp = perpDistance(x, y, cur);
		// If the query is closer to the splitting line than to the best point found, a closer
		// point may lie on the far side, so both children are searched.
		if (dp < min) {
			// we need to search on both sides of this node
			if (cur.right != null) {
				final IPoint p = findBetter(x, y, cur.right, min);
				if (p != null) {
					min = distance(x, y, p);
					result = p;
				}
			}
			
			if (cur.left != null) {
				final IPoint p = findBetter(x, y, cur.left, min);
				if (p != null) {
					result = p;
				}	
			}
		} else if (isAbove(x, y, cur) && cur.right != null) {
			// we only need to search on the right side if x,y lies above
			// (i.e. right) of this node
			
			final IPoint p = findBetter(x, y, cur.right, min);
			if (p != null){
				return p;
			}
		} else if (!isAbove(x, y, cur) && cur.left != null) {
			// same as above, for the left side
			final IPoint p = findBetter(x, y, cur.left, min);
			if (p != null) {
				return p;
			}
		}
		return result;
	}
	
	private static double perpDistance(final int x, final int y, final KDNode cur) {
		// For a vertical node at x 10 and a query at x 13, this gives 3.
		switch (cur.div) {
		case VERTICAL_DIV:
			// NOTE returns the distance to the vertical dividing line
			return Math.abs(x - cur.point.getX());
		case HORIZONTAL_DIV:
		default:
			// NOTE returns the distance to the horizontal dividing line
			return Math.abs(y - cur.point.getY());
		}
	}
	
	private void insert(final IPoint point) {
		if (root == null) {
			root = new KDNode(point, DIV.VERTICAL_DIV);
		} else {
			final KDNode parent = root.findParent(point.getX(), point.getY());
			
			final KDNode new_node = new KDNode(point, DIV.opposite(parent.div));
			// Ties go left because isAbove uses a strict greater-than, which matches findParent,
			// so later searches follow the same path.
			if (isAbove(point.getX(), point.getY(), parent)) {
				parent.right = new_node;	
			} else {
				parent.left = new_node;
			}
		}
	}
	
	private static double distance(final int x, final int y, final IPoint point) {
		final double x_1 = x, x_2 = point.getX();
		final double y_1 = y, y_2 = point.getY();

		// For example, (0,0) and (3,4) give sqrt(9 + 16) = 5.
		return Math.sqrt(Math.pow(x_1 - x_2, 2) + Math.pow(y_1 - y_2, 2));
	}
	
	private static boolean isAbove(final int x, final int y, final KDNode node) {
		switch (node.div) {
		case VERTICAL_DIV:
			return x > node.point.getX();
		case HORIZONTAL_DIV:
		default:
			return y > node.point.getY();
		}
	}
	
	private static enum DIV {
		VERTICAL_DIV,
		HORIZONTAL_DIV;
		
		static DIV opposite(final DIV d) {
			switch (d) {
			case VERTICAL_DIV:
				return HORIZONTAL_DIV;
			case HORIZONTAL_DIV:
			default:
				return VERTICAL_DIV;
			}
		}
	}
	
	private static class KDNode {
		KDNode left;
		KDNode right;
		final IPoint point;
		final DIV div;
		
		public KDNode(final IPoint point, final DIV div) {
			left = null;
			right = null;
			this.point = point;
			this.div = div;
		}
		
		public KDNode findParent(final int x, final int y) {
			if (isAbove(x, y, this)) {
				if (right == null){
					return this;
				}
				return right.findParent(x, y);
			} else {
				if (left == null) {
					return this;
				}
				return left.findParent(x, y);
			}
		}
	}
}
