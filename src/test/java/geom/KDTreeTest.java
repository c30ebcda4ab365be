package geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class KDTreeTest {
	/**
	 * Asserts that found is one of the points and that none of them lies closer to (x, y).
	 */
	static void assertNearest(final IPoint[] points, final int x, final int y, final IPoint found) {
		// Ties are allowed: found need only match the smallest distance, not be one particular
		// point.
		double min = Double.MAX_VALUE;
		for (final IPoint point : points) {
			min = Math.min(min, Math.hypot(point.getX() - x, point.getY() - y));
		}
		assertTrue(Arrays.asList(points).contains(found));
		assertEquals(min, Math.hypot(found.getX() - x, found.getY() - y), 1e-9);
	}

	@Test
	public void agreesWithBruteForceOnRandomSets() {
		final Random rand = new Random(7);
		for (int set = 0; set < 20; set++) {
			// Set sizes run from 1 to 100, and the fixed seed makes any failure repeatable.
			final IPoint[] points = IPoint.Gen.generateRandom(1 + rand.nextInt(100), 0, 800, 0, 800);
			for (int query = 0; query < 50; query++) {
				// Queries span [-50, 850), so some fall outside the [0, 800) area the points lie
				// in.
				final int x = rand.nextInt(900) - 50;
				final int y = rand.nextInt(900) - 50;
				assertNearest(points, x, y, KDTree.nearestNeighbor(points, x, y));
			}
		}
	}

	@Test
	public void handlesSharedLinesQueriesOnPointsAndOnePoint() {
		// Points share dividing lines on both axes and two coincide; every query in and around
		// the grid is tried, those exactly on a point included.
		final IPoint[] points = { new IPoint.Point(2, 2), new IPoint.Point(2, 5),
				new IPoint.Point(2, 0), new IPoint.Point(5, 2), new IPoint.Point(0, 2),
				new IPoint.Point(2, 2), new IPoint.Point(5, 5), new IPoint.Point(4, 2) };
		for (int x = -1; x <= 7; x++) {
			for (int y = -1; y <= 7; y++) {
				assertNearest(points, x, y, KDTree.nearestNeighbor(points, x, y));
			}
		}
		final IPoint only = new IPoint.Point(3, 4);
		// With one point the result must be that very object, however far away the query is.
		assertSame(only, KDTree.nearestNeighbor(new IPoint[] { only }, 100, -7));
	}
}
