/*
 * Defines a point with fixed integer coordinates and a changeable red flag, plus a random
 * generator that fills an array with such points. The flag can be toggled after construction, so
 * callers can mark a point without replacing it.
 */
package geom;

import java.util.Random;

public interface IPoint {
	int getX();
	int getY();
	boolean isRed();
	void setRed(boolean red);
	
	public static class Gen {
		private static final Random rand = new Random();
		
		/**
		 * Each coordinate falls in [min, max), so max must exceed min; for example, minX 0 and
		 * maxX 800 give x values from 0 to 799.
		 */
		public static IPoint[] generateRandom(final int num,
				final int minX, final int maxX,
				final int minY, final int maxY) {
			final IPoint[] result = new IPoint[num];
			for (int i = 0 ; i < num; i++) {
				final int x = rand.nextInt(maxX - minX) + minX;
				final int y = rand.nextInt(maxY - minY) + minY;
				result[i] = new Point(x,y);
			}
			return result;
		}
	}
	
	public static class Point implements IPoint {
		private final int x;
		private final int y;
		private boolean isRed;


		public Point(final int x, final int y) {
			this.x = x;
			this.y = y;
			this.isRed = false;
		}

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getY() {
			return y;
		}
		
		@Override
		public boolean isRed() {
			return isRed;
		}

		@Override
		public void setRed(final boolean red) {
			this.isRed = red;
		}

		@Override
		public String toString() {
			return new StringBuilder("<").append(x).append(",").append(y).append(">").toString();
		}
	}
}
