/*
 * Starts the program through main and checks the frame it shows: its title and size, a hundred
 * blue points, and that each click marks exactly the nearest point red, both in the point array
 * and in the painted image. start finds the shown frame and keeps it so that close can dispose of
 * it after each test. points reads the panel's private array by reflection, paint renders the
 * panel into an image on the event thread, and redPixels counts pure red pixels in a square.
 */
package geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class NearestNeighborTest {
	// A point drawn 6 wide with its outline covers 7 pixels from its corner.
	private static final int BOX = 7;
	// Points lie in [0, 800).
	private static final int IMAGE_SIZE = 800 + BOX;

	private JFrame frame;

	/**
	 * Starts the program through main and returns the panel of the frame it shows.
	 */
	private NearestNeighbor start() throws Exception {
		// MouseEvent's class is loaded before a window shows: its first load on the event thread,
		// while the toolkit's thread posts mouse events, can deadlock.
		Class.forName(MouseEvent.class.getName());
		NearestNeighbor.main(new String[0]);
		// The last visible frame is kept, and close depends on every test having called start
		// first.
		for (final Frame shown : Frame.getFrames()) {
			if (shown.isVisible()) {
				frame = (JFrame) shown;
			}
		}
		return (NearestNeighbor) frame.getContentPane().getComponent(0);
	}

	@After
	public void close() {
		frame.dispose();
	}

	private static IPoint[] points(final NearestNeighbor panel) throws Exception {
		final Field field = NearestNeighbor.class.getDeclaredField("points");
		field.setAccessible(true);
		return (IPoint[]) field.get(panel);
	}

	private static BufferedImage paint(final NearestNeighbor panel) throws Exception {
		final BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
		// invokeAndWait returns only after painting on the event thread has finished, so the image
		// is complete when it is read.
		SwingUtilities.invokeAndWait(() -> panel.paintComponent(image.getGraphics()));
		return image;
	}

	private static int redPixels(final BufferedImage image, final int x, final int y, final int size) {
		int count = 0;
		for (int i = x; i < x + size; i++) {
			for (int j = y; j < y + size; j++) {
				if (image.getRGB(i, j) == Color.RED.getRGB()) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	public void startShowsOneHundredBluePoints() throws Exception {
		final NearestNeighbor panel = start();
		assertEquals("Nearest Neighbor", frame.getTitle());
		assertEquals(new Dimension(800, 800), frame.getSize());
		final IPoint[] points = points(panel);
		assertEquals(100, points.length);
		final BufferedImage image = paint(panel);
		for (final IPoint point : points) {
			assertFalse(point.isRed());
			// The pixel one step in from the point's corner lies inside its drawn box.
			assertEquals(Color.BLUE.getRGB(), image.getRGB(point.getX() + 1, point.getY() + 1));
		}
		assertEquals(0, redPixels(image, 0, 0, IMAGE_SIZE));
	}

	@Test
	public void clickMarksOnlyTheNearestPointRed() throws Exception {
		final NearestNeighbor panel = start();
		final IPoint[] points = points(panel);
		clickAndCheck(panel, points, 100, 100);
		clickAndCheck(panel, points, 700, 650);
	}

	private static void clickAndCheck(final NearestNeighbor panel, final IPoint[] points,
			final int x, final int y) throws Exception {
		// The click is handled on the event thread before invokeAndWait returns, so the red flags
		// are already set when the points are scanned.
		SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(
				new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false)));
		IPoint red = null;
		for (final IPoint point : points) {
			if (point.isRed()) {
				// A second red point fails here; if none is red, the contains check in
				// assertNearest fails.
				assertNull(red);
				red = point;
			}
		}
		KDTreeTest.assertNearest(points, x, y, red);
		// The red point is painted red, and nothing outside its box is.
		final BufferedImage image = paint(panel);
		final int inBox = redPixels(image, red.getX(), red.getY(), BOX);
		assertTrue(inBox > 0);
		// Equal counts in the box and over the whole image mean that no red lies outside the box,
		// so a point marked by an earlier click is no longer painted red unless it is the same
		// point.
		assertEquals(inBox, redPixels(image, 0, 0, IMAGE_SIZE));
	}
}
