/*
 * Shows randomly placed points in a Swing window and highlights the point nearest each mouse
 * click. The click handler clears the previous highlight, asks KDTree for the nearest point in the
 * shared array, marks it red and requests a repaint. paintComponent then draws every point from
 * its red flag.
 */
package geom;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public final class NearestNeighbor extends JPanel {
	private final int sizeX;
	private final int sizeY;
	private final IPoint[] points;
	
	private final static int POINT_RADIUS = 3;

	private static final long serialVersionUID = 26806503424525815L;

	public NearestNeighbor(final int sizeX, final int sizeY, final int points) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.points = IPoint.Gen.generateRandom(points, 0, sizeX, 0, sizeY);
	}

	public void start() {
		JFrame frame = new JFrame("Nearest Neighbor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		frame.add(this);
		frame.setSize(sizeX, sizeY);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		
		this.addMouseListener(new MouseListener() {
			// Holds the currently highlighted point so that only one point is red at a time.
			IPoint last_nearest = null;
			@Override
			public void mouseClicked(MouseEvent e) {
				if (last_nearest != null) {
					last_nearest.setRed(false);
				}
				
				last_nearest = KDTree.nearestNeighbor(points, e.getX(), e.getY());
				last_nearest.setRed(true);
				
				NearestNeighbor.this.repaint();
			}

			@Override
			public void mouseEntered(MouseEvent e) {}

			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e) {}
			@Override
			public void mouseReleased(MouseEvent e) {}
		});
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		g.setColor(Color.BLUE);
		
		for (final IPoint point : points) {
			int radius = POINT_RADIUS;
			if (point.isRed()) {
				g.setColor(Color.RED);
				radius = POINT_RADIUS * 2;
			}
			// The coordinates are used as the oval's top-left corner, so each dot is drawn below
			// and to the right of its exact position.
			g.drawOval(point.getX(), point.getY(), radius, radius);
			g.fillOval(point.getX(), point.getY(), radius, radius);
			
			// Restores blue so the points drawn after this one are not red.
			if (point.isRed()) { 
				g.setColor(Color.BLUE);
			}
		}
	}

	public static void main(String[] args) {
		NearestNeighbor nn = new NearestNeighbor(800, 800, 100);
		nn.start();
	}
}
