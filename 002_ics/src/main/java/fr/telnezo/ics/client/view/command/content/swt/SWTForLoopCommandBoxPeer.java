/*
 * Adds the for-loop's own widgets to the container header: a column for the loop-line peers, then
 * a three-cell row holding the add label, the remove label and the current-step label. The boxes
 * run at each step go in commandsComposite, through the zone peer made by
 * createForLoopCommandZonePeer. The control box asks for line peers through createForLoopLinePeer
 * and initForLoopLinePeer. This peer forwards value refreshes to the peer of the line at a given
 * position and relays the box's current values into the step label. The allowModifications field
 * is read by the mouse handlers and given to each new line peer, and it gates every edit made
 * here.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.control.command.content.ForLoopCommandBox;
import fr.telnezo.ics.client.control.command.content.ForLoopLine;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.ForLoopLinePeer;
import fr.telnezo.ics.client.view.command.content.IForLoopCommandBoxPeer;
import fr.telnezo.ics.client.view.command.swt.SWTCommandZonePeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.PContainer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT view of a for-loop box: its loop lines, the buttons adding and removing a line, the current
 * step, then the zone of the boxes run at each step.
 */
public class SWTForLoopCommandBoxPeer extends SWTScanContainerCommandBoxPeer implements IForLoopCommandBoxPeer {

	private Composite linesComposite;
	private Composite buttonsComposite;
	private Label addLineLabel;
	private Label removeLineLabel;
	private Label currentStepLabel;
	/**
	 * The flag starts true, so lines set up before any allowModifications call are editable.
	 */
	private boolean allowModifications = true;

	public SWTForLoopCommandBoxPeer(PContainer parentContainer, boolean showProgression) {
		super(parentContainer, showProgression);
	}

	private ForLoopCommandBox getForLoopCommandBox() {
		return (ForLoopCommandBox) commandBox;
	}

	@Override
	protected void createCommandContentContainer() {
		super.createCommandContentContainer();
		// This runs after the super setup because getContainerHeaderComposite parents the header
		// on commandContentComposite and moves it above containerComposite.
		Composite header = getContainerHeaderComposite();
		linesComposite = SWTWidgetFactory.getInstance().createComposite(header, SWT.NONE);
		linesComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		linesComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

		buttonsComposite = SWTWidgetFactory.getInstance().createComposite(header, SWT.NONE);
		// Three columns hold the add label, the remove label and the step label side by side; the
		// 4 pixel spacing is not scaled.
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getInsideGridLayout(3);
		gridLayout.horizontalSpacing = 4;
		buttonsComposite.setLayout(gridLayout);
		buttonsComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

		addLineLabel = SWTWidgetFactory.getInstance().createLabel(buttonsComposite, "");
		addLineLabel.setImage(SWTImageFactory.getImage(ImageFactory.ADD_ITEM));
		addLineLabel.setCursor(SWTWidgetFactory.getInstance().getHandCursor());
		addLineLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent event) {
				if (allowModifications) {
					// The new line is created at index getNbRanges(), after the last one: with 2
					// lines it is created at position 2.
					getForLoopCommandBox().createForLoopLine(getForLoopCommandBox().getNbRanges());
				}
			}
		});
		removeLineLabel = SWTWidgetFactory.getInstance().createLabel(buttonsComposite, "");
		removeLineLabel.setImage(SWTImageFactory.getImage(ImageFactory.REMOVE));
		removeLineLabel.setCursor(SWTWidgetFactory.getInstance().getHandCursor());
		removeLineLabel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent event) {
				// the last line goes; a loop keeps one line at least
				if (allowModifications && getForLoopCommandBox().getNbRanges() > 1) {
					// With 3 lines, the line at index 2 is taken, removed from the box, and then
					// its peer is deleted here.
					ForLoopLine lastLine = getForLoopCommandBox().getForLoopLine(getForLoopCommandBox().getNbRanges() - 1);
					getForLoopCommandBox().removeForLoopLine(lastLine, true, false);
					onRemoveForLoopLine(lastLine);
				}
			}
		});
		currentStepLabel = SWTWidgetFactory.getInstance().createLabel(buttonsComposite, "");
		currentStepLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
	}

	@Override
	public CommandZonePeer createForLoopCommandZonePeer() {
		return new SWTCommandZonePeer(commandsComposite);
	}

	@Override
	public ForLoopLinePeer createForLoopLinePeer() {
		return new SWTForLoopLinePeer(linesComposite);
	}

	@Override
	public void initForLoopLinePeer(ForLoopLinePeer forLoopLinePeer) {
		forLoopLinePeer.init();
		// A new line peer takes the current flag, so a line added while editing is locked comes up
		// locked too.
		forLoopLinePeer.allowModifications(allowModifications);
		// The box content is refreshed after a line is added, as onRemoveForLoopLine does after a
		// removal.
		refreshContent();
	}

	@Override
	public void onRemoveForLoopLine(ForLoopLine forLoopLine) {
		forLoopLine.getForLoopLinePeer().delete();
		refreshContent();
	}

	@Override
	public void refreshCurrentStepLabel() {
		// The label is null before createCommandContentContainer runs and disposed after the box
		// goes, and step updates can arrive in either window.
		if (currentStepLabel != null && !currentStepLabel.isDisposed()) {
			currentStepLabel.setText(getForLoopCommandBox().getCurrentValues());
			// The parent is laid out again because the length of the current-values text changes
			// from step to step.
			currentStepLabel.getParent().layout();
		}
	}

	@Override
	public void refreshForLoopProperties() {
		for (ForLoopLine forLoopLine : getForLoopCommandBox().getForLoopLines()) {
			forLoopLine.getForLoopLinePeer().refresh();
		}
		refreshCurrentStepLabel();
	}

	@Override
	public void refreshForLoopProperty(int position) {
		// Only the line at the given position refreshes its own value, but the step label shows
		// the values of all lines, so it is refreshed as well.
		getForLoopCommandBox().getForLoopLine(position).getForLoopLinePeer().refreshCurrentStepValue();
		refreshCurrentStepLabel();
	}

	@Override
	public void refreshNbPointsValue(int position, int nbPointsValue) {
		getForLoopCommandBox().getForLoopLine(position).getForLoopLinePeer().refreshNbPointsValue(nbPointsValue);
	}

	@Override
	public void refreshStepValue(int position, double stepValue) {
		getForLoopCommandBox().getForLoopLine(position).getForLoopLinePeer().refreshStepValue(stepValue);
	}

	@Override
	public void allowModifications(boolean allowModifications) {
		// Editing is allowed only while this client owns the token.
		this.allowModifications = allowModifications && TokenManager.getInstance().tokenIsOwnedByMe();
		// The flag is stored before this early return, so line peers set up later still receive it
		// through initForLoopLinePeer.
		if (addLineLabel == null) {
			// a server box gets its phase before its init makes the widgets
			return;
		}
		// Each existing line peer follows the same flag as the add and remove labels.
		for (ForLoopLine forLoopLine : getForLoopCommandBox().getForLoopLines()) {
			forLoopLine.getForLoopLinePeer().allowModifications(this.allowModifications);
		}
		addLineLabel.setEnabled(this.allowModifications);
		removeLineLabel.setEnabled(this.allowModifications);
	}

	@Override
	public void rescale() {
		// After the super rescale, each line peer and the step label are magnified here, since the
		// super call does not know about them.
		super.rescale();
		for (ForLoopLine forLoopLine : getForLoopCommandBox().getForLoopLines()) {
			forLoopLine.getForLoopLinePeer().rescale();
		}
		SWTMagnifier.getInstance().magnifyControl(currentStepLabel);
	}
}
