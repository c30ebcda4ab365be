/*
 * Checks that random point generation keeps to half-open ranges, makes only non-red points and
 * refuses an empty range, and that a point prints as <x,y>.
 */
package geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class IPointTest {
	@Test
	public void generateRandomFillsTheHalfOpenRanges() {
		final IPoint[] points = IPoint.Gen.generateRandom(200, 5, 7, 10, 12);
		assertEquals(200, points.length);
		final Set<Integer> xs = new TreeSet<>();
		final Set<Integer> ys = new TreeSet<>();
		for (final IPoint point : points) {
			assertFalse(point.isRed());
			xs.add(point.getX());
			ys.add(point.getY());
		}
		// Upper bounds are excluded, so x in [5, 7) gives only 5 and 6; 200 draws make missing
		// either value very unlikely.
		assertEquals(Set.of(5, 6), xs);
		assertEquals(Set.of(10, 11), ys);
		assertEquals("<3,4>", new IPoint.Point(3, 4).toString());
	}

	@Test(expected = IllegalArgumentException.class)
	public void generateRandomRefusesAnEmptyRange() {
		IPoint.Gen.generateRandom(1, 0, 800, 3, 3);
	}
}
