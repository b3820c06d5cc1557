/*
 * Checks Transformer conversions between pixel rectangles and plot rectangles on small shared
 * fixtures, where halfway points and end points give round expected values. Each conversion is
 * expected to flip y. The tests also cover the cosine helper, the mode setters, logarithmic axes
 * and the markers for values that a logarithmic axis cannot take.
 */
package coat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import org.junit.Test;

public class TransformerTest {

	// Pixels 10..210 across, 20..120 down; plot 1..51 across, 2..12 up.
	private final Rectangle panel = new Rectangle(10, 20, 200, 100);
	private final Rectangle2D.Double plot = new Rectangle2D.Double(1, 2, 50, 10);
	// Pixels 0..100 both ways; plot 1..100 both ways.
	private final Rectangle square = new Rectangle(0, 0, 100, 100);
	private final Rectangle2D.Double decades = new Rectangle2D.Double(1, 1, 99, 99);

	@Test
	public void pixelsToPlotMirrorY() {
		double[][] res = new Transformer().transformDtoU(new int[] { 10, 210 }, new int[] { 120, 20 },
			panel, plot);
		assertArrayEquals(new double[] { 1, 51 }, res[0], 1e-9);
		assertArrayEquals(new double[] { 2, 12 }, res[1], 1e-9);
		// Pixel 110 is halfway across and gives 26, and pixel 40 is 20 of 100 below the top, so
		// 80% up 2..12 gives 10.
		assertArrayEquals(new double[] { 26, 10 },
			new Transformer().transformDtoU(110, 40, panel, plot), 1e-9);
	}

	@Test
	public void plotToPixelsMirrorY() {
		int[][] res = new Transformer().transformUtoD(new double[] { 1, 51 }, new double[] { 2, 12 },
			plot, panel);
		assertArrayEquals(new int[] { 10, 210 }, res[0]);
		assertArrayEquals(new int[] { 120, 20 }, res[1]);
		assertArrayEquals(new int[] { 110, 40 }, new Transformer().transformUtoD(26, 10, plot, panel));
	}

	@Test
	public void pixelsToPixelsScaleEachAxisAndMirrorY() {
		Rectangle target = new Rectangle(0, 0, 400, 50);
		int[][] res = new Transformer().transformDtoD(new int[] { 10, 210 }, new int[] { 20, 120 },
			panel, target);
		assertArrayEquals(new int[] { 0, 400 }, res[0]);
		assertArrayEquals(new int[] { 50, 0 }, res[1]);
		// Pixel-to-pixel conversion also flips y: 40 is 20% down the panel, which lands 20% up the
		// 50-high target at 40.
		assertArrayEquals(new int[] { 200, 40 }, new Transformer().transformDtoD(110, 40, panel, target));
	}

	@Test
	public void plotToPlotScalesEachAxisAndMirrorsY() {
		Rectangle2D.Double target = new Rectangle2D.Double(0, 0, 100, 1);
		double[][] res = new Transformer().transformUtoU(new double[] { 1, 51 }, new double[] { 2, 12 },
			plot, target);
		assertArrayEquals(new double[] { 0, 100 }, res[0], 1e-9);
		assertArrayEquals(new double[] { 1, 0 }, res[1], 1e-9);
		// 26 is halfway to 51 and maps to 50; 10 is 80% up 2..12, so flipped onto 0..1 it gives
		// 0.2.
		assertArrayEquals(new double[] { 50, 0.2 },
			new Transformer().transformUtoU(26, 10, plot, target), 1e-9);
	}

	@Test
	public void gaussKruegerScaleIsCosineOfTheMeanUpToAnAbsoluteSumOf180() {
		// 40 and 60 give the cosine of their mean, 50 degrees; 120 and 60 sum to exactly 180 and
		// give 0, while 100 and 90 pass 180 and expect exactly 1.
		assertEquals(0.6427876, Transformer.calcGaussKruegerTransform(40, 60), 1e-7);
		assertEquals(0, Transformer.calcGaussKruegerTransform(120, 60), 1e-9);
		assertEquals(1, Transformer.calcGaussKruegerTransform(100, 90), 0);
	}

	@Test
	public void settersSwitchAxesToLogarithmicAndReduceLargeModes() {
		Transformer transformer = new Transformer();
		// The test expects mode 3 to act as LOGARITHMIC on x, since pixel 50 maps to 10 on both
		// axes.
		transformer.setXTransformModus(3);
		transformer.setYTransformModus(Transformer.LOGARITHMIC);
		assertArrayEquals(new double[] { 10, 10 },
			transformer.transformDtoU(50, 50, square, decades), 1e-9);
	}

	@Test
	public void logarithmicAxisPutsTenInTheMiddleOfOneToHundred() {
		Transformer logX = new Transformer(Transformer.LOGARITHMIC, Transformer.LINEAR);
		// On 1..100 the middle pixel is 10 logarithmically, the geometric mean of 1 and 100, and
		// 50.5 linearly; the way back allows 1 pixel for rounding.
		assertArrayEquals(new double[] { 10, 50.5 }, logX.transformDtoU(50, 50, square, decades), 1e-9);
		int[] pixel = logX.transformUtoD(10, 50.5, decades, square);
		assertEquals(50, pixel[0], 1);
		assertEquals(50, pixel[1], 1);

		Transformer logY = new Transformer(Transformer.LINEAR, Transformer.LOGARITHMIC);
		assertArrayEquals(new double[] { 50.5, 10 }, logY.transformDtoU(50, 50, square, decades), 1e-9);
		pixel = logY.transformUtoD(50.5, 10, decades, square);
		assertEquals(50, pixel[0], 1);
		assertEquals(50, pixel[1], 1);
	}

	@Test
	public void logarithmicPlotToPixelsMarksNonPositiveValuesAndClampsTheRangeStart() {
		Transformer transformer = new Transformer(Transformer.LOGARITHMIC, Transformer.LOGARITHMIC);
		// From 0 the range starts at LOG_MIN_VALUE: 1 lies at ln(100)/ln(10001), just under half.
		int[][] res = transformer.transformUtoD(new double[] { 0, 1 }, new double[] { -1, 1 },
			new Rectangle2D.Double(0, 0, 100, 100), new Rectangle(10, 20, 100, 100));
		// ln(100)/ln(10001) is just under 0.5, so expecting 49 rather than 50 means the fraction
		// is dropped; 0 on x and -1 on the flipped y give opposite markers.
		assertArrayEquals(new int[] { Integer.MIN_VALUE, 10 + 49 }, res[0]);
		assertArrayEquals(new int[] { Integer.MAX_VALUE, 20 + 100 - 49 }, res[1]);
	}
}
