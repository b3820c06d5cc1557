/*
 * Converts point sets between integer display rectangles and double user-space rectangles, in
 * either direction or within one space, by mapping each point's offset from the source rectangle's
 * origin onto the target rectangle. The y axis is flipped on every mapping, so a point on the
 * source's bottom edge lands at the target's y. Each axis has its own mode, linear or logarithmic,
 * held per instance. Only the display-to-user and user-to-display methods honour those modes; the
 * display-to-display and user-to-user methods are always linear. The single-point display/user
 * methods wrap the array versions through instance scratch arrays.
 */
package coat;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
		This class transforms display coordinates into plot coordinates and
		vice versa.
*/
public class Transformer {

	/**
		Transformation modus for linear transformation
	*/
	public final static int LINEAR = 0;
	public final static int LOGARITHMIC = 1;

	/**
	 * Number of modes; the setters reduce their argument modulo this value.
	 */
	protected static int MODE_COUNT = 2;
	/**
	 * Replaces a log axis's lower bound when that bound is at or below zero, since the logarithm
	 * needs a positive start.
	 */
	public static double LOG_MIN_VALUE = 0.01;

	/**
	 * One-element scratch arrays filled by the single-point helpers; their contents last only
	 * until the next such call.
	 */
	double[] adTransX = new double[1];
	double[] adTransY = new double[1];
	int[] aiTransX = new int[1];
	int[] aiTransY = new int[1];

	protected int iXTransformModus = LINEAR;
	protected int iYTransformModus = LINEAR;

	public Transformer() {
		this(LINEAR, LINEAR);
	}
	/**
	 * Modes are stored as given here, unlike the setters, which reduce them modulo MODE_COUNT.
	 */
	public Transformer(int iXTransformModus, int iYTransformModus) {
		this.iXTransformModus = iXTransformModus;
		this.iYTransformModus = iYTransformModus;
	}


	/**
	 * Calculates a masstab to copensate the error of the gauss kruegger formula.
	 * @param dMinY the minimum y-position in the plot
	 * @param dMaxY the maximum y-position in the plot
	 * @return the cosine value of the middle y value: y = centre * PI / 180,
	 *         or 1 if the absolute sum of both values exceeds 180
	 */
	public static double calcGaussKruegerTransform(double dMinY, double dMaxY) {
		// Example: 40 and 60 give a centre of 50 degrees and a result of cos(50°), about 0.643.
		if (Math.abs(dMinY + dMaxY) <= 180) {
			return Math.cos(Math.PI / 180.0 * (dMinY + dMaxY) / 2.0);
		} else {
			return 1;
		}
	}

	public int getXTransformModus() { return iXTransformModus; }
	public int getYTransformModus() { return iYTransformModus; }

	public void setXTransformModus(int iXTransformModus) {
		// Example: passing 3 stores 1, LOGARITHMIC.
		this.iXTransformModus = iXTransformModus % MODE_COUNT;
	}
	public void setYTransformModus(int newYTransformModus) {
		this.iYTransformModus = newYTransformModus % MODE_COUNT;
	}

	/**
		Transforms a set of pixel coordinate into user space coordinates
	*/
	public double[][] transformDtoU(int[] aiX, int[] aiY,
																	Rectangle       nSourceD,
																	Rectangle2D.Double nTargetU) {
		int iLen = aiX.length;
		double[][] adRes = new double[2][iLen];

		// Masstabsfaktoren berechnen
		double dWidTrans = nTargetU.width / nSourceD.width;
		double dHeiTrans = nTargetU.height / nSourceD.height;

		// Example: source pixels (0,0,100,50) and target (10,0,20,5) give scales 0.2 and 0.1.
		// Pixel x 50 maps to 50*0.2+10 = 20, and pixel y 50, the bottom edge, maps to 0.
		if (iXTransformModus == LINEAR && iYTransformModus == LINEAR) {
			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				adRes[0][iCnt] = (aiX[iCnt] - nSourceD.x) * dWidTrans + nTargetU.x;
				adRes[1][iCnt] = (nSourceD.y + nSourceD.height - aiY[iCnt]) * dHeiTrans +
					nTargetU.y;
			}
			return adRes;
		}
		// With mixed modes, x is filled here and control falls through to the separate y block
		// below.
		if (iXTransformModus == LINEAR) {
			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				adRes[0][iCnt] = (aiX[iCnt] - nSourceD.x) * dWidTrans + nTargetU.x;
			}
		} else if (LOGARITHMIC == iXTransformModus) {
			double dDiv = nSourceD.width;
			double dLimXl = nTargetU.x > 0 ? nTargetU.x : LOG_MIN_VALUE;
			// dBase is min/max of the user range, so pow(dBase, -dVal) equals (max/min)^dVal. It
			// runs from min at the left edge to max at the right edge.
			double dBase = dLimXl / (nTargetU.width + nTargetU.x);
			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				double dVal = (aiX[iCnt] - nSourceD.x) / dDiv;
				// Example: target x 1 and width 99 span 1..100. A pixel halfway across gives dVal
				// 0.5 and 1*100^0.5 = 10.
				adRes[0][iCnt] = dLimXl * Math.pow(dBase, -dVal);
			}
		}
		if (iYTransformModus == LINEAR) {
			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				adRes[1][iCnt] = (nSourceD.y + nSourceD.height - aiY[iCnt]) * dHeiTrans +
					nTargetU.y;
			}
			return adRes;
		} else if (LOGARITHMIC == iYTransformModus) {
			double dDiv = nSourceD.height;
			double dLimYl = nTargetU.y > 0 ? nTargetU.y : LOG_MIN_VALUE;
			double dBase = dLimYl / (nTargetU.y + nTargetU.height);
			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				// dVal is measured upward from the bottom pixel edge, so the bottom maps to the
				// lower bound and the top maps to the upper bound.
				double dVal = (nSourceD.y + nSourceD.height - aiY[iCnt]) / dDiv;
				adRes[1][iCnt] = dLimYl * Math.pow(dBase, -dVal);
			}
			return adRes;
		}
		// Reached only when the y mode is neither LINEAR nor LOGARITHMIC, leaving the y row at
		// zeros.
		return adRes;
	}

	public int[][] transformUtoD(double[] adX, double[] adY,
		Rectangle2D.Double       nSourceU, Rectangle  nTargetD) {
		int iLen = adX.length;
		int[][] aiRes = new int[2][iLen];

		// Masstabsfaktoren berechnen
		double dWidTrans = nTargetD.width / nSourceU.width;
		double dHeiTrans = nTargetD.height / nSourceU.height;

		if (iXTransformModus == LINEAR && iYTransformModus == LINEAR) {
			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				aiRes[0][iCnt] = (int)((adX[iCnt] - nSourceU.x) * dWidTrans + nTargetD.x);
				aiRes[1][iCnt] = (int)((nSourceU.y + nSourceU.height - adY[iCnt]) *
					dHeiTrans + nTargetD.y);
			}
			return aiRes;
		}
		if (iXTransformModus == LINEAR) {
			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				aiRes[0][iCnt] = (int)((adX[iCnt] - nSourceU.x) * dWidTrans + nTargetD.x);
			}
		} else if (LOGARITHMIC == iXTransformModus) {
			double dXminLimited = nSourceU.x;
			if (dXminLimited < LOG_MIN_VALUE) dXminLimited = LOG_MIN_VALUE;
			double dTargetWid = nTargetD.width;
			// dMax is the log of the range ratio, so dividing the pixel width by it turns
			// log(x/min) into pixels. Example: min 1 and width 99 give dMax ln 100, and x 10 lands
			// at half the width.
			double dMax = Math.log((dXminLimited+nSourceU.width) / dXminLimited);
			dTargetWid /= dMax;
			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				if (adX[iCnt] > 0) {
					double dVal = Math.log(adX[iCnt] / dXminLimited);
					aiRes[0][iCnt] = (int)(nTargetD.x + dTargetWid * dVal);
				} else {
					// A value at or below zero has no logarithm, so it gets this sentinel, which
					// lies far to the left of any display.
					aiRes[0][iCnt] = Integer.MIN_VALUE;
				}
			}
		}

		if (iYTransformModus == LINEAR) {
			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				aiRes[1][iCnt] = (int)((nSourceU.y + nSourceU.height - adY[iCnt]) *
					dHeiTrans + nTargetD.y);
			}
			return aiRes;
		} else if (LOGARITHMIC == iYTransformModus) {
			double dYminLimited = nSourceU.y;
			if (dYminLimited < LOG_MIN_VALUE) dYminLimited = LOG_MIN_VALUE;
			double dTargetHei = nTargetD.height;
			double dMax = Math.log((dYminLimited+nSourceU.height) / dYminLimited);
			dTargetHei /= dMax;

			for (int iCnt = 0; iCnt < iLen; iCnt++) {
				if (adY[iCnt] > 0) {
					double dVal = Math.log(adY[iCnt] / dYminLimited);
					// Unlike x, y is measured up from the bottom edge, so the lower bound sits at
					// nTargetD.y+height.
					aiRes[1][iCnt] = nTargetD.y+nTargetD.height - (int)(dTargetHei*dVal);
				} else {
					// Non-positive y values are sent to this sentinel, far below any display.
					aiRes[1][iCnt] = Integer.MAX_VALUE;
				}
			}
			return aiRes;
		}
		return aiRes;
	}


	public int[][] transformDtoD(int[] aiX, int[] aiY,
		Rectangle nSourceD, Rectangle nTargetD) {
		int iLen = aiX.length;
		int[][] aiRes = new int[2][iLen];

		// Masstabsfaktoren berechnen
		double dWidTrans = (double)nTargetD.width / nSourceD.width;
		double dHeiTrans = (double)nTargetD.height / nSourceD.height;

		// The widths above are cast to double so that ratios such as 3/2 keep their fraction. Each
		// result is truncated toward zero by the int cast.
		for (int iCnt = 0; iCnt < iLen; iCnt++) {
			aiRes[0][iCnt] = (int)(nTargetD.x + (aiX[iCnt] - nSourceD.x) * dWidTrans);
			aiRes[1][iCnt] = (int)(nTargetD.y +
				(nSourceD.y + nSourceD.height-aiY[iCnt])*dHeiTrans);
		}
		return aiRes;
	}

	/**
	 * Same mapping as the array version, for one point and without touching the scratch arrays.
	 */
	public int[] transformDtoD(int iX, int iY,
		Rectangle nSourceD, Rectangle nTargetD) {

		int[] aiRes = new int[2];

		// Masstabsfaktoren berechnen
		double dWidTrans = (double)nTargetD.width / nSourceD.width;
		double dHeiTrans = (double)nTargetD.height / nSourceD.height;

		aiRes[0] = (int)(nTargetD.x + (iX - nSourceD.x) * dWidTrans);
		aiRes[1] = (int)(nTargetD.y + (nSourceD.y + nSourceD.height-iY)*dHeiTrans);

		return aiRes;
	}

	public double[] transformDtoU(int iX, int iY,
		Rectangle nSourceD, Rectangle2D.Double nTargetU) {
		// Loads the point into the shared one-element arrays so the array version and its mode
		// handling can be reused.
		aiTransX[0] = iX;
		aiTransY[0] = iY;
		double[][] adRes = transformDtoU(aiTransX, aiTransY, nSourceD, nTargetU);
		// Copies out the single result, so the caller does not hold the freshly built two-row
		// array.
		return new double[] { adRes[0][0], adRes[1][0] };
	}

	public int[] transformUtoD(double dX, double dY,
		Rectangle2D.Double nSourceU, Rectangle nTargetD) {

		adTransX[0] = dX; adTransY[0] = dY;
		// Same reuse of the array version, through the double scratch arrays.
		int[][] aiRes = transformUtoD(adTransX, adTransY, nSourceU, nTargetD);
		return new int[] { aiRes[0][0], aiRes[1][0] };
	}

	public double[][] transformUtoU(double[] adX, double[] adY,
		Rectangle2D.Double nSourceU, Rectangle2D.Double nTargetU) {
		int iLen = adX.length;
		double[][] adRes = new double[2][iLen];

		// Masstabsfaktoren berechnen
		double dWidTrans = nTargetU.width / nSourceU.width;
		double dHeiTrans = nTargetU.height / nSourceU.height;

		// Always linear: the per-axis modes are not consulted here.
		for (int iCnt = 0; iCnt < iLen; iCnt++) {
			adRes[0][iCnt] = nTargetU.x + (adX[iCnt] - nSourceU.x) * dWidTrans;
			adRes[1][iCnt] = nTargetU.y + (nSourceU.y + nSourceU.height-adY[iCnt])*
				dHeiTrans;
		}

		return adRes;
	}

	public double[] transformUtoU(double dX, double dY,
		Rectangle2D.Double nSourceU, Rectangle2D.Double nTargetU) {

		double[] adRes = new double[2];

		// Each scale ratio is computed inline per call, with the same y flip as the array version.
		adRes[0] = nTargetU.x + (dX - nSourceU.x) *
			(nTargetU.width / nSourceU.width);
		adRes[1] = nTargetU.y + (nSourceU.y + nSourceU.height - dY)*
			(nTargetU.height / nSourceU.height);

		return adRes;
	}
}
