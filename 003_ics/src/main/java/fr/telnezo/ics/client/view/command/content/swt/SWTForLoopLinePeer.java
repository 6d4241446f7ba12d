/*
 * Builds and keeps in sync the SWT widgets of one editable for-loop header line, reading and
 * writing values through the inherited forLoopLine model. init creates nested grid composites: a
 * root row, a range part (from, to, step or point count) and a values part (a braced list), of
 * which only one is laid out at a time. The two image canvases call the inherited switch methods,
 * and showForLoopTypeWidgets and showIncrementTypeWidgets then swap which composites are shown and
 * redraw the button images. The refresh, restore and synchronisation methods push model values
 * back into the texts, while focus listeners carry edits the other way.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.command.content.ForLoopLinePeer;
import fr.telnezo.ics.client.view.command.listener.ForLoopPropertyInputListener.InputType;
import fr.telnezo.ics.client.view.command.listener.swt.SWTForLoopPropertyInputListener;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.GraphicalUtilities;
import fr.telnezo.ics.client.view.util.listener.swt.SWTVerifyDoubleListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTVerifyIntegerListener;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SWTForLoopLinePeer extends ForLoopLinePeer
{

	/**
	 * Each editable text below gets a focus listener in init that is bound to one InputType;
	 * restorePreviousValue and setFocusTo use the same InputType values to find it again.
	 */
	private Text variableNameText;

	private Text fromValueText;

	private Text toValueText;

	private Text stepValueText;

	private Text valuesText;

	private Text nbPointsValueText;

	/**
	 * Clickable canvas that paints switchForLoopTypeImage at switchForLoopTypeImageWidth by 15
	 * pixels and calls switchForLoopType on mouse down.
	 */
	private Canvas switchForLoopTypeCanvas;

	/**
	 * Reassigned by showForLoopTypeWidgets; the paint listener reads this field at paint time, so
	 * a redraw is enough to show the new image.
	 */
	private Image switchForLoopTypeImage;

	/**
	 * Only one of the values and range composites is laid out at a time, chosen by the loop type
	 * in showForLoopTypeWidgets.
	 */
	private Composite valuesForLoopComposite;

	private Composite rangeForLoopComposite;

	/**
	 * GridData objects are kept as fields so their exclude flag can be toggled after init without
	 * making new layout data.
	 */
	private GridData valuesForLoopGridData;

	private GridData rangeForLoopGridData;

	/**
	 * Same role as switchForLoopTypeCanvas, but for switching between step and point-count
	 * increments through switchStepType.
	 */
	private Canvas switchIncrementTypeCanvas;

	private Image switchIncrementTypeImage;

	/**
	 * Step-based increment row (step text, then a read-only point count), shown in turn with
	 * incrementNbPointsComposite (point-count text, then a read-only step).
	 */
	private Composite incrementStepComposite;

	private Composite incrementNbPointsComposite;

	private GridData incrementStepGridData;

	private GridData incrementNbPointsGridData;

	private Label currentValueLabel;

	private Label stepValueLabel;

	private Label nbPointsValueLabel;

	private Label forLabel;

	private Label toLabel;

	private Label slashLabel;

	private Label pointsLabel;

	private Label stepLabel;

	private Label stepLabel2;

	private Label leftBracketLabel;

	private Label rightBracketLabel;

	private Label currentLabel;

	/**
	 * Container given to the constructor; init adds forLoopComposite to it.
	 */
	private Composite parent;

	/**
	 * Root of every widget this class creates; delete disposes it and, through SWT, all its
	 * children.
	 */
	private Composite forLoopComposite;

	/**
	 * Widths are shared by init, the paint listeners and rescale, so the drawn image always
	 * matches the width hint given to the layout.
	 */
	private int switchForLoopTypeImageWidth;

	private int switchIncrementTypeImageWidth;

	/**
	 * Only stores the parent; every widget field stays null until init runs, so init must be
	 * called before any other method.
	 */
	public SWTForLoopLinePeer(Composite parent)
	{
		this.parent = parent;
	}

	@Override
	public void init()
	{

		// 1 (composite+gridLayout) -> N columns, depending on the displayed
		// values (switch type, switch step...)
		forLoopComposite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
		// Eight columns, one per child: switch canvas, for label, name text, from label, range
		// composite, values composite, current label and current value; with one composite
		// excluded, seven cells are used.
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		forLoopComposite.setLayoutData(gridData);
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(8);
		gridLayout.horizontalSpacing = 4;
		forLoopComposite.setLayout(gridLayout);

		// for +"switch type" button
		switchForLoopTypeCanvas = SWTWidgetFactory.getInstance().createCanvas(forLoopComposite, SWT.NONE, true);
		// The image key depends on the line's current loop type, so the first image already
		// matches the state that showForLoopTypeWidgets will set up.
		switchForLoopTypeImage = SWTImageFactory.getImage(forLoopLine.getImageKeyForCurrentForLoopLineType());
		// adaptation to the default height for swt widget
		switchForLoopTypeImageWidth = GraphicalUtilities.getInstance().getJudiciousWidth(switchForLoopTypeImage.getBounds().width, switchForLoopTypeImage.getBounds().height, 15);
		switchForLoopTypeCanvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(switchForLoopTypeImageWidth, 15, true));
		switchForLoopTypeCanvas.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent event)
			{
				SWTImageUtils.drawScaledImage(event.gc, switchForLoopTypeImage, switchForLoopTypeImageWidth, 15, 0, 0);
			}
		});
		switchForLoopTypeCanvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent event)
			{
				switchForLoopType();
			}
		});

		// for
		forLabel = SWTWidgetFactory.getInstance().createLabel(forLoopComposite, "forLoopHeader.forLabel");
		forLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());

		// variable name
		variableNameText = SWTWidgetFactory.getInstance().createText(forLoopComposite, forLoopLine.getVariableName(), 8, true);
		variableNameText.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(variableNameText, 4, false));

		// =
		Label fromLabel = SWTWidgetFactory.getInstance().createLabel(forLoopComposite, "forLoopHeader.fromLabel");
		fromLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());

		// range for loop composite and layout
		rangeForLoopComposite = SWTWidgetFactory.getInstance().createComposite(forLoopComposite, SWT.NONE);
		// Range composite has six children (from text, to label, to text, increment switch, step
		// row and point-count row), and one of the two rows is later excluded.
		rangeForLoopGridData = SWTWidgetFactory.getInstance().getGridData();
		rangeForLoopComposite.setLayoutData(rangeForLoopGridData);
		gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(8);
		gridLayout.horizontalSpacing = 4;
		gridLayout.verticalSpacing = 4;
		rangeForLoopComposite.setLayout(gridLayout);

		// 2 (composite+gridLayout) -> 8 columns

		// from
		fromValueText = SWTWidgetFactory.getInstance().createText(rangeForLoopComposite, "" + forLoopLine.getFromValue(), 10, true);
		fromValueText.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(fromValueText, 6, true));

		// to
		toLabel = SWTWidgetFactory.getInstance().createLabel(rangeForLoopComposite, "forLoopHeader.toLabel");
		toLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		toValueText = SWTWidgetFactory.getInstance().createText(rangeForLoopComposite, "" + forLoopLine.getToValue(), 10, true);
		toValueText.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(toValueText, 6, true));

		// for +"switch step or nbPoints" button
		switchIncrementTypeCanvas = SWTWidgetFactory.getInstance().createCanvas(rangeForLoopComposite, SWT.NONE, true);
		// Picks the increment button image from the line's current increment type, like the loop
		// type button above.
		switchIncrementTypeImage = SWTImageFactory.getImage(forLoopLine.getImageKeyForIncrementType());
		// adaptation to the default height for swt widget
		switchIncrementTypeImageWidth = GraphicalUtilities.getInstance().getJudiciousWidth(switchIncrementTypeImage.getBounds().width, switchIncrementTypeImage.getBounds().height, 15);
		switchIncrementTypeCanvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(switchIncrementTypeImageWidth, 15, true));
		switchIncrementTypeCanvas.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent event)
			{
				SWTImageUtils.drawScaledImage(event.gc, switchIncrementTypeImage, switchIncrementTypeImageWidth, 15, 0, 0);
			}
		});
		switchIncrementTypeCanvas.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent event)
			{
				switchStepType();
			}
		});

		// step+//+nbPoints
		incrementStepComposite = SWTWidgetFactory.getInstance().createComposite(rangeForLoopComposite, SWT.NONE);
		incrementStepGridData = SWTWidgetFactory.getInstance().getGridData();
		incrementStepComposite.setLayoutData(incrementStepGridData);
		// Five columns for step label, step text, slash, point-count label and points label, so
		// the row fits on one line.
		GridLayout gridLayoutStep = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(5);
		gridLayoutStep.horizontalSpacing = 4;
		gridLayoutStep.verticalSpacing = 4;
		incrementStepComposite.setLayout(gridLayoutStep);
		// 3 (composite+gridLayout) -> 5 columns
		// step
		stepLabel = SWTWidgetFactory.getInstance().createLabel(incrementStepComposite, "forLoopHeader.stepLabel");
		stepLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		stepValueText = SWTWidgetFactory.getInstance().createText(incrementStepComposite, "" + forLoopLine.getStepValue(), 10, true);
		stepValueText.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(stepValueText, 5, true));
		slashLabel = SWTWidgetFactory.getInstance().createLabel(incrementStepComposite, "/");
		slashLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		// Read-only mirror of the point count next to the editable step; refreshStepValue and
		// refreshNbPointsValue keep it current.
		nbPointsValueLabel = SWTWidgetFactory.getInstance().createLabel(incrementStepComposite, "");
		nbPointsValueLabel.setText("" + forLoopLine.getNbPointsValue());
		nbPointsValueLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());// dynamic
		pointsLabel = SWTWidgetFactory.getInstance().createLabel(incrementStepComposite, "forLoopHeader.pointsLabel");
		pointsLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		// nbPoints+//+step
		incrementNbPointsComposite = SWTWidgetFactory.getInstance().createComposite(rangeForLoopComposite, SWT.NONE);
		incrementNbPointsGridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		incrementNbPointsComposite.setLayoutData(incrementNbPointsGridData);
		// Four columns for point-count text, slash, step label and the read-only step label.
		incrementNbPointsComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(4));
		// 4 (composite+gridLayout) -> 4 columns

		// nbPoints
		nbPointsValueText = SWTWidgetFactory.getInstance().createText(incrementNbPointsComposite, "" + forLoopLine.getNbPointsValue(), 10, true);
		nbPointsValueText.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(nbPointsValueText, 5, true));
		Label slashLabel2 = SWTWidgetFactory.getInstance().createLabel(incrementNbPointsComposite, "/");
		slashLabel2.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		stepLabel2 = SWTWidgetFactory.getInstance().createLabel(incrementNbPointsComposite, "forLoopHeader.stepLabel");
		stepLabel2.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		stepValueLabel = SWTWidgetFactory.getInstance().createLabel(incrementNbPointsComposite, "");
		// The read-only step is shown through threeDecimalsFormat, while the step text at first
		// holds the plain double string until refreshStepValue formats it.
		stepValueLabel.setText("" + threeDecimalsFormat.format(forLoopLine.getStepValue()));
		stepValueLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());// dynamic

		// values for loop composite and layout
		valuesForLoopComposite = SWTWidgetFactory.getInstance().createComposite(forLoopComposite, SWT.NONE);
		valuesForLoopGridData = SWTWidgetFactory.getInstance().getGridData();
		valuesForLoopComposite.setLayoutData(valuesForLoopGridData);
		// Three columns so the values text sits between the opening and closing brace labels.
		valuesForLoopComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(3));
		// 5 (composite+gridLayout) -> 3 columns
		leftBracketLabel = SWTWidgetFactory.getInstance().createLabel(valuesForLoopComposite, "{");
		leftBracketLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		valuesText = SWTWidgetFactory.getInstance().createText(valuesForLoopComposite, forLoopLine.getValues(), Text.LIMIT, false);
		valuesText.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(valuesText, 35, true));
		rightBracketLabel = SWTWidgetFactory.getInstance().createLabel(valuesForLoopComposite, "}");
		rightBracketLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());

		// current
		currentLabel = SWTWidgetFactory.getInstance().createLabel(forLoopComposite, "forLoopCommandBox.currentLabel");
		currentLabel.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		currentValueLabel = SWTWidgetFactory.getInstance().createLabel(forLoopComposite, "", FontFactory.standardFontDataHeight, "BOLD");
		currentValueLabel.setText("" + forLoopLine.getCurrentValue());
		currentValueLabel.setLayoutData(SWTWidgetFactory.getInstance().getSizedGridData(currentValueLabel, 8, true));

		// verify and focus listeners
		fromValueText.addVerifyListener(new SWTVerifyDoubleListener(fromValueText));
		toValueText.addVerifyListener(new SWTVerifyDoubleListener(toValueText));
		stepValueText.addVerifyListener(new SWTVerifyDoubleListener(stepValueText));
		nbPointsValueText.addVerifyListener(new SWTVerifyIntegerListener(nbPointsValueText));
		// Each focus listener gets the model, the property kind and its own text, so an edit
		// reaches the model through the matching InputType.
		variableNameText.addFocusListener(new SWTForLoopPropertyInputListener(forLoopLine, InputType.VARIABLE_NAME, variableNameText));
		fromValueText.addFocusListener(new SWTForLoopPropertyInputListener(forLoopLine, InputType.FROM_VALUE, fromValueText));
		toValueText.addFocusListener(new SWTForLoopPropertyInputListener(forLoopLine, InputType.TO_VALUE, toValueText));
		stepValueText.addFocusListener(new SWTForLoopPropertyInputListener(forLoopLine, InputType.STEP_VALUE, stepValueText));
		nbPointsValueText.addFocusListener(new SWTForLoopPropertyInputListener(forLoopLine, InputType.NB_POINTS_VALUE, nbPointsValueText));
		valuesText.addFocusListener(new SWTForLoopPropertyInputListener(forLoopLine, InputType.VALUES, valuesText));

		// Sets exclude flags and visibility from the model before the first paint; both calls also
		// force focus onto a field.
		showForLoopTypeWidgets();
		showIncrementTypeWidgets();
		// Rewrites the step text in the format used for display.
		refreshStepValue(forLoopLine.getStepValue());
		// Reads back the text just written so the model holds the same formatted step value as the
		// screen.
		forLoopLine.setStepValue(Double.parseDouble(stepValueText.getText()));

		// Comes last so focus ends on the name field and not on whatever field the two show calls
		// forced focus to.
		variableNameText.setFocus();
	}

	@Override
	protected void showForLoopTypeWidgets()
	{
		// show and hide range or loop widgets
		rangeForLoopGridData.exclude = forLoopLine.isValuesForLoop();
		rangeForLoopComposite.setVisible(forLoopLine.isRangeForLoop());
		valuesForLoopGridData.exclude = forLoopLine.isRangeForLoop();
		valuesForLoopComposite.setVisible(forLoopLine.isValuesForLoop());

		// refresh switch button
		switchForLoopTypeImage = SWTImageFactory.getImage(forLoopLine.getImageKeyForCurrentForLoopLineType());
		switchForLoopTypeCanvas.redraw();

		// redraw and repack table
		forLoopComposite.layout(true, true);

		// set focus to the new composite
		if (forLoopLine.isRangeForLoop())
		{
			fromValueText.forceFocus();
		}
		else if (forLoopLine.isValuesForLoop())
		{
			// An empty or blank values text is set to "0" before it gets focus.
			if (valuesText.getText().trim().length() == 0)
				valuesText.setText("0");
			valuesText.forceFocus();
		}
	}

	@Override
	protected void showIncrementTypeWidgets()
	{
		// show and hide step or nbPoints widgets
		incrementStepGridData.exclude = forLoopLine.isNbPointsIncrement();
		incrementStepComposite.setVisible(forLoopLine.isStepIncrement());
		incrementNbPointsGridData.exclude = forLoopLine.isStepIncrement();
		incrementNbPointsComposite.setVisible(forLoopLine.isNbPointsIncrement());

		// refresh switch button
		switchIncrementTypeImage = SWTImageFactory.getImage(forLoopLine.getImageKeyForIncrementType());
		switchIncrementTypeCanvas.redraw();

		// redraw and repack table
		forLoopComposite.layout(true, true);

		// set focus to the new composite
		if (forLoopLine.isStepIncrement())
		{
			stepValueText.forceFocus();
		}
		else if (forLoopLine.isNbPointsIncrement())
		{
			nbPointsValueText.forceFocus();
		}
	}

	@Override
	public void refresh()
	{
		variableNameText.setText(forLoopLine.getVariableName());
		fromValueText.setText("" + forLoopLine.getFromValue());
		toValueText.setText("" + forLoopLine.getToValue());
		stepValueText.setText("" + forLoopLine.getStepValue());
		// The editable step gets the raw double string while the read-only mirror gets the
		// formatted one.
		stepValueLabel.setText(threeDecimalsFormat.format(forLoopLine.getStepValue()));
		currentValueLabel.setText("" + forLoopLine.getCurrentValue());
		valuesText.setText(forLoopLine.getValues());
		nbPointsValueText.setText("" + forLoopLine.getNbPointsValue());
		nbPointsValueLabel.setText("" + forLoopLine.getNbPointsValue());
		showForLoopTypeWidgets();
		showIncrementTypeWidgets();
	}

	@Override
	public void refreshStepValue(double stepValue)
	{
		// One formatted string feeds both the step text and its read-only mirror, so they cannot
		// differ.
		String roundedStepValue = threeDecimalsFormat.format(stepValue);
		stepValueText.setText(roundedStepValue);
		stepValueLabel.setText(roundedStepValue);
		// The point-count mirror is read from the model, not computed from stepValue here.
		nbPointsValueLabel.setText("" + forLoopLine.getNbPointsValue());
		// Layout without arguments resizes the direct children only, enough for the changed label
		// widths.
		forLoopComposite.layout();
	}

	@Override
	public void refreshNbPointsValue(int nbPointsValue)
	{
		nbPointsValueText.setText("" + nbPointsValue);
		nbPointsValueLabel.setText("" + nbPointsValue);
		// The point-count label sits in incrementStepComposite, so that composite is laid out
		// first to fit the new text width before the root.
		nbPointsValueLabel.getParent().layout(true, true);
		// The step mirror is taken from the model, not derived from nbPointsValue in this method.
		stepValueLabel.setText(threeDecimalsFormat.format(forLoopLine.getStepValue()));
		forLoopComposite.layout();
	}

	@Override
	public void delete()
	{
		forLoopComposite.dispose();
	}

	@Override
	public void allowModifications(boolean allowModifications)
	{
		// Being allowed to edit still needs the token; for example a call with true while another
		// client owns the token disables every input. Labels are never disabled.
		if (allowModifications && !TokenManager.getInstance().tokenIsOwnedByMe())
		{
			allowModifications = false;
		}
		variableNameText.setEnabled(allowModifications);
		fromValueText.setEnabled(allowModifications);
		toValueText.setEnabled(allowModifications);
		stepValueText.setEnabled(allowModifications);
		valuesText.setEnabled(allowModifications);
		nbPointsValueText.setEnabled(allowModifications);
		switchForLoopTypeCanvas.setEnabled(allowModifications);
		switchIncrementTypeCanvas.setEnabled(allowModifications);
	}

	@Override
	public void refreshMainContainer()
	{
		forLoopComposite.layout(true, true);
	}

	/**
	 * Puts one field back to the model value, discarding whatever text the user left in it; the
	 * default branch changes nothing.
	 */
	@Override
	public void restorePreviousValue(InputType propertyInputType)
	{
		switch (propertyInputType)
		{
		case VARIABLE_NAME:
			variableNameText.setText(forLoopLine.getVariableName());
			break;
		case FROM_VALUE:
			fromValueText.setText("" + forLoopLine.getFromValue());
			break;
		case TO_VALUE:
			toValueText.setText("" + forLoopLine.getToValue());
			break;
		case STEP_VALUE:
			stepValueText.setText("" + forLoopLine.getStepValue());
			break;
		case NB_POINTS_VALUE:
			nbPointsValueText.setText("" + forLoopLine.getNbPointsValue());
			break;
		case VALUES:
			valuesText.setText(forLoopLine.getValues());
			break;
		default:
			break;
		}
	}

	@Override
	public void rescale()
	{
		// magnify all texts and labels
		SWTMagnifier.getInstance().magnifyControl(variableNameText);
		SWTMagnifier.getInstance().magnifyControl(fromValueText);
		SWTMagnifier.getInstance().magnifyControl(toValueText);
		SWTMagnifier.getInstance().magnifyControl(stepValueText);
		SWTMagnifier.getInstance().magnifyControl(valuesText);
		SWTMagnifier.getInstance().magnifyControl(nbPointsValueText);
		SWTMagnifier.getInstance().magnifyControl(currentValueLabel);
		SWTMagnifier.getInstance().magnifyControl(stepValueLabel);
		SWTMagnifier.getInstance().magnifyControl(nbPointsValueLabel);
		SWTMagnifier.getInstance().magnifyControl(forLabel);
		SWTMagnifier.getInstance().magnifyControl(toLabel);
		SWTMagnifier.getInstance().magnifyControl(slashLabel);
		SWTMagnifier.getInstance().magnifyControl(pointsLabel);
		SWTMagnifier.getInstance().magnifyControl(stepLabel);
		SWTMagnifier.getInstance().magnifyControl(stepLabel2);
		SWTMagnifier.getInstance().magnifyControl(leftBracketLabel);
		SWTMagnifier.getInstance().magnifyControl(rightBracketLabel);
		SWTMagnifier.getInstance().magnifyControl(currentLabel);
		// rescale images and buttons
		switchForLoopTypeImageWidth = GraphicalUtilities.getInstance().getJudiciousWidth(switchForLoopTypeImage.getBounds().width, switchForLoopTypeImage.getBounds().height, 15);
		switchForLoopTypeCanvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(switchForLoopTypeImageWidth, 15, true));
		switchForLoopTypeCanvas.redraw();
		switchIncrementTypeImageWidth = GraphicalUtilities.getInstance().getJudiciousWidth(switchIncrementTypeImage.getBounds().width, switchIncrementTypeImage.getBounds().height, 15);
		switchIncrementTypeCanvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(switchIncrementTypeImageWidth, 15, true));
		switchIncrementTypeCanvas.redraw();
	}

	@Override
	public void setFocusTo(InputType field)
	{
		// asyncExec delays the focus change until pending UI events have been handled, so the
		// target field is looked up only when the runnable runs.
		forLoopComposite.getDisplay().asyncExec(new Runnable()
		{
			@Override
			public void run()
			{
				Control control = null;
				// Maps each InputType to its text; any other value leaves control null and nothing
				// is focused.
				switch (field)
				{
				case VARIABLE_NAME:
					control = variableNameText;
					break;
				case FROM_VALUE:
					control = fromValueText;
					break;
				case TO_VALUE:
					control = toValueText;
					break;
				case STEP_VALUE:
					control = stepValueText;
					break;
				case NB_POINTS_VALUE:
					control = nbPointsValueText;
					break;
				case VALUES:
					control = valuesText;
					break;
				default:
					break;
				}
				// request focus on the control if the control is not disposed (it may be the case!!!)
				if (control != null && !control.isDisposed())
				{
					control.setFocus();
				}
			}
		});
	}

	/**
	 * The synchronisation updates only set the text; they neither write the model nor lay out
	 * again.
	 */
	@Override
	public void updateVariableNameForSynchronisation(String newVariableName)
	{
		variableNameText.setText(newVariableName);
	}

	@Override
	public void updateFromForSynchronisation(double fromValue)
	{
		fromValueText.setText("" + fromValue);
	}

	@Override
	public void updateToForSynchronisation(double toValue)
	{
		toValueText.setText("" + toValue);
	}

	@Override
	public void updateStepSizeForSynchronisation(double stepValue)
	{
		stepValueText.setText("" + stepValue);
	}

	@Override
	public void updateValuesForSynchronisation(String values)
	{
		valuesText.setText(values);
	}

	/**
	 * Reapplies the loop type visibility from the model, which includes its forced focus.
	 */
	@Override
	public void updateTypeForSynchronisation()
	{
		showForLoopTypeWidgets();
	}

	/**
	 * Reapplies the increment type visibility from the model, which includes its forced focus.
	 */
	@Override
	public void updateStepTypeForSynchronisation()
	{
		showIncrementTypeWidgets();
	}

	/**
	 * Only the current value label changes; no layout is requested for it.
	 */
	@Override
	public void refreshCurrentStepValue()
	{
		currentValueLabel.setText("" + forLoopLine.getCurrentValue());
	}
}
