/*
 * Runs one fixed set of data points and pixel positions through a single Transformer twice and
 * prints each pair of results, first with both axes linear and then with the x axis logarithmic.
 */
import coat.Transformer;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

/** A caller of coat.Transformer: maps data points to pixels and pixels back to data. */
public class TransformerExample {
	public static void main(String[] args) {
		// Pixels run 20..480 across and 10..310 down, and the plot spans 1..100 across and 0..50
		// up.
		Rectangle panel = new Rectangle(20, 10, 460, 300);
		Rectangle2D.Double plot = new Rectangle2D.Double(1, 0, 99, 50);
		double[] dataX = { 1, 10, 50, 100 };
		double[] dataY = { 0, 10, 25, 50 };
		int[] pixelX = { 20, 250, 480 };
		// The three pixels on each axis sit at the start, middle and end of the panel, with y
		// listed from the bottom first.
		int[] pixelY = { 310, 160, 10 };

		Transformer transformer = new Transformer();
		show("linear", transformer, dataX, dataY, pixelX, pixelY, panel, plot);
		// The same instance is reused, so only the x mode differs between the two printouts.
		transformer.setXTransformModus(Transformer.LOGARITHMIC);
		show("x logarithmic", transformer, dataX, dataY, pixelX, pixelY, panel, plot);
	}

	static void show(String title, Transformer transformer, double[] dataX, double[] dataY,
		int[] pixelX, int[] pixelY, Rectangle panel, Rectangle2D.Double plot) {
		int[][] pixels = transformer.transformUtoD(dataX, dataY, plot, panel);
		double[][] data = transformer.transformDtoU(pixelX, pixelY, panel, plot);
		System.out.println(title);
		System.out.println("  data x " + Arrays.toString(dataX) + " y " + Arrays.toString(dataY));
		System.out.println("  -> pixels x " + Arrays.toString(pixels[0]) + " y " + Arrays.toString(pixels[1]));
		System.out.println("  pixels x " + Arrays.toString(pixelX) + " y " + Arrays.toString(pixelY));
		System.out.println("  -> data x " + Arrays.toString(data[0]) + " y " + Arrays.toString(data[1]));
	}
}
