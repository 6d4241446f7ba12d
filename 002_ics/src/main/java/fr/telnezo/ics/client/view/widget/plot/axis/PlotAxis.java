package fr.telnezo.ics.client.view.widget.plot.axis;

import fr.telnezo.ics.client.control.survey.SurveyReader;
import fr.telnezo.ics.common.Nomad;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.logging.Logger;

/**
 * Base for a plot axis: turns tick values into label text and pixel positions. It caches each
 * label's last text and position so the toolkit subclass only resizes after something changed.
 */
public abstract class PlotAxis {
	// Static data
	// ---------------------------------------------------------------------------------------------
	/** Logger for this class */
	protected static final Logger LOGGER = Logger.getLogger(PlotAxis.class.getName());

	/** Decimal format object used to format the tick titles */
	private DecimalFormat scientificDecimalFormat;
	private DecimalFormat standardDecimalFormat;
	/** Margin added to the text width of the labels */
	public static final int TEXT_MARGIN = 16;
	/**
	 * Fixed number of label slots. Tick indexes address these preallocated arrays, so a pass may
	 * hold at most N_LABELS ticks.
	 */
	protected static final int N_LABELS = 20;
	public static final int X_AXIS = 0;
	/** Orientation of the axis */
	public static final int Y_AXIS = 1;

	/** Axis orientation */
	private int orientation = X_AXIS;

	/** Minimum value for the axis */
	private double min;
	/** Maximum value for the axis */
	private double max;
	/** Range value for the axis */
	private int range;

	/** Largest label width (with margin) of the current ticks */
	protected int maxWidth = 0;

	/** Current width of the axis */
	private int currentWidth = -1;

	/**
	 * Line height of the label font. The subclass sets it; it is used to centre y-axis labels on
	 * their tick.
	 */
	protected int textHeight;

	// State
	// ---------------------------------------------------------------------------------------------
	private boolean ticksChanged = true;
	/** Previous values for the ticks */
	private String[] ticksPreviousValues = new String[N_LABELS];
	/** Previous positions for the ticks */
	private int[] ticksPreviousPositions = new int[N_LABELS];

	/** Indicator the axis is a survey axis */
	private boolean isSurveyAxis = false;

	/** Starting date of the survey data */
	private Calendar startingDate;

	/**
	 * Constrcutor
	 * 
	 * @param orientation orientation of the axis (X_AXIS of Y_AXIS)
	 */
	public PlotAxis(int orientation) {

		this.orientation = orientation;

		// Init the previous values/positions
		for (int i = 0; i < N_LABELS; i++) {
			// Empty strings let the first equals check in drawTick run without a null test.
			ticksPreviousValues[i] = "";
			ticksPreviousPositions[i] = 0;
		}
		// isSurveyAxis is still false at this point, so both number formats are always created.
		if (!isSurveyAxis) {
			scientificDecimalFormat = new DecimalFormat("0.##E0"); //$NON-NLS-1$
			standardDecimalFormat = new DecimalFormat("0.###"); //$NON-NLS-1$

		}
	}

	/**
	 * Draws the ticks values according of the min/max value of the axis
	 * 
	 * @param tickValues array containing the ticks values
	 */
	public void drawTicks(float[] tickValues) {

		// Reset so the width reflects only the labels of this pass.
		maxWidth = 0;

		// Draw the ticks
		int i;
		for (i = 0; i < tickValues.length; i++) {
			drawTick(tickValues[i], i);
		}
		// Clear the rest
		for (int j = i; j < N_LABELS; j++) {
			if (!ticksPreviousValues[j].isEmpty()) {
				ticksPreviousValues[j] = "";
				ticksChanged = true;
			}
		}
		clear(i);
		// Refresh the labels positions/size
		refresh();
	}

	/**
	 * Updates the label for the given tick with information regarding the given tick and position
	 * 
	 * @param tickValue value of the tick
	 * @param index index of the tick
	 */
	public void drawTick(float tickValue, int index) {

		// Compute the position of the tick
		double ratio = (max - min) / range;
		// Pixel offset of the tick from min. With min 0, max 100 and range 200, the ratio is 0.5
		// and a tick at 25 lands on pixel 50.
		int tickPixel = (int) ((tickValue - min) / ratio);

		// Format and create the new text tick
		String text;
		if (isSurveyAxis) {
			if (index == 0) {
				// The start date is read only for index 0 and truncated to midnight; later ticks
				// reuse it. Index 0 must therefore be drawn first in each pass.
				startingDate = SurveyReader.getInstance().getStartingDate();
				startingDate.set(Calendar.HOUR_OF_DAY, 0);
				startingDate.set(Calendar.MINUTE, 0);
				startingDate.set(Calendar.SECOND, 0);
			}
			text = Nomad.formatDateAndTime(startingDate, tickValue, true, false);
		} else {
			// Very small or large magnitudes use scientific notation: 0.005 gives "5E-3" and
			// 250000 gives "2.5E5". Zero is excluded so it prints as "0".
			if ((Math.abs(tickValue) < 0.01 || Math.abs(tickValue) > 100000) && tickValue != 0) {
				text = scientificDecimalFormat.format(tickValue);
			} else {
				text = standardDecimalFormat.format(tickValue);
			}

		}
		// Update the tick value
		if (!ticksPreviousValues[index].equals(text)) {
			ticksPreviousValues[index] = text;
			ticksChanged = true;
		}

		int textWidth = computeTextWidth(text);

		int extraOffset = 0;

		if (orientation == Y_AXIS) {
			// Screen y grows downward, so the pixel is flipped to put min at the bottom.
			tickPixel = range - tickPixel;

			// Widest label plus margin; refresh uses it as the y-axis width.
			if (textWidth + TEXT_MARGIN > maxWidth)
				maxWidth = textWidth + TEXT_MARGIN;

			// Center the tick on the position
			// Check for limits
			if (tickPixel - textHeight / 2 < 0) {
				// Keeps the label inside the axis. With textHeight 14 and tickPixel 3, the offset
				// is 4 and the top lands at 0. If a label is taller than the range, the bottom
				// check below wins.
				extraOffset = -(tickPixel - textHeight / 2);
			}
			if (tickPixel + textHeight / 2 > range) {
				extraOffset = range - (tickPixel + textHeight / 2);
			}
			// Set the top position of the label but don't call refresh here
			int yPosition = tickPixel - textHeight / 2 + extraOffset;
			// A change is flagged only when the label actually moves, so refresh can skip the
			// relayout.
			if (ticksPreviousPositions[index] != yPosition) {
				ticksPreviousPositions[index] = yPosition;
				ticksChanged = true;
			}
			
			updateVerticalLabel(index, text, yPosition);
		} else {
			// Center the tick
			// Check for limits
			if (tickPixel - textWidth / 2 < 0) {
				extraOffset = -(tickPixel - textWidth / 2);
			}
			if (tickPixel + textWidth / 2 > range) {
				extraOffset = range - (tickPixel + textWidth / 2);
			}
			// Set the left position of the label but don't call refresh here
			int xPosition = tickPixel - textWidth / 2 + extraOffset;
			if (ticksPreviousPositions[index] != xPosition) {
				ticksPreviousPositions[index] = xPosition;
				ticksChanged = true;
			}

			updateHorizontalLabel(index, text, xPosition);
		}
	}

	/**
	 * Reversed bounds are swapped. For equal bounds min is set and max is raised by 1% of its
	 * magnitude (10 becomes 10.1), or by 1 when both are zero.
	 */
	public void setMinMaxValues(float min, float max) {

		if (min == max) {
			this.min = min;
			this.max = max + (max == 0 ? 1 : Math.abs(max) * 0.01);
		} else if (min > max) {
			this.min = max;
			this.max = min;
		} else {
			this.min = min;
			this.max = max;
		}
	}

	public void setAxisRange(int range) {
		this.range = range;
	}

	/**
	 * Only the y-axis resizes, and only when some tick changed and the widest label differs from
	 * the applied width.
	 */
	private void refresh() {

		if (ticksChanged && orientation == Y_AXIS && currentWidth != maxWidth) {
			updateSize();
			// Update the current width for the y-axis
			currentWidth = maxWidth;
		}

		// Cleared each pass so the next pass reports only its own changes.
		ticksChanged = false;
	}

	// Setters
	// ---------------------------------------------------------------------------------------------

	public void setIsSurveyAxis() {
		isSurveyAxis = true;
	}

	protected abstract void updateVerticalLabel(int index, String text, int yPosition);

	protected abstract void updateHorizontalLabel(int index, String text, int xPosition);

	protected abstract int computeTextWidth(String text);

	protected abstract void clear(int from);

	public abstract void updateSize();

	public abstract int getWidth();

	public abstract int getHeight();
}
