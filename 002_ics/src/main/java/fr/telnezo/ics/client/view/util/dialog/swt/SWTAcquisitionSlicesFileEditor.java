/*
 * A modal SWT editor for a table of acquisition slice lines, where each line holds six numeric
 * fields (preset, four currents, counter) and a delete icon. init must run before open, because it
 * builds the shell, the scrolled table with its header row, the add icon and the save or save-as
 * and cancel icons. open then shows either one line of zeros, for a new file, or the lines brought
 * in by the inherited load. Each line's widgets are kept in controlsByLine under the line count at
 * creation time, and deleteLine and getLineContent look them up by that key. getLineContent turns
 * a line into tab-separated text and rejects any counter outside 0 to 15.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.dialog.AcquisitionSlicesFileEditor;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.util.listener.swt.SWTVerifyDoubleListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTVerifyIntegerListener;
import fr.telnezo.ics.util.ConfigManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SWTAcquisitionSlicesFileEditor extends AcquisitionSlicesFileEditor {

	private Shell shell;
	private ScrolledComposite scrolledComposite;
	private Composite linesComposite;
	private Composite linesContainerComposite;
	
	private Canvas saveCanvas;
	
	/**
	 * Line key to that line's widgets in insertion order: five double fields, the counter, then
	 * the delete canvas. The order lets getLineContent emit columns in header order and lets
	 * deleteLine focus a line's preset field by taking the first element. Keys are never
	 * renumbered, so deleting lines leaves gaps.
	 */
	private LinkedHashMap<Integer, LinkedHashSet<Control>> controlsByLine;
	
	/**
	 * Must run before open or any line method, since they all use the shell, the composites and
	 * controlsByLine created here. The superclass is initialised first with the path and name.
	 */
	@SuppressWarnings("unused")
	public void init(final Shell parent, final String filePath, final String fileName) {
		
		super.init(filePath, fileName);
		
		/* temporary map for simplifying lines 'delete' actions */
		controlsByLine = new LinkedHashMap<Integer, LinkedHashSet<Control>>();
		
		/* shell */
		shell = SWTWidgetFactory.getInstance().createShell(parent, SWT.APPLICATION_MODAL | SWT.TITLE);
		shell.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout());

		/* main composite */
		Composite mainComposite = SWTWidgetFactory.getInstance().createComposite(shell, SWT.NONE);
		mainComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
		mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		/* radio buttons */
		Group group = SWTWidgetFactory.getInstance().createGroup(mainComposite, SWT.NONE, "acquisition.fileMode", 2);
		group.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(2));
		group.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		Button radioButton = SWTWidgetFactory.getInstance().createRadioButton(group, ConfigManager.getInstance().getString("acquisition.dacMode") );
		radioButton.setSelection(true);
		radioButton.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		radioButton = SWTWidgetFactory.getInstance().createRadioButton(group, ConfigManager.getInstance().getString("acquisition.ttlMode") );
		radioButton.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

		/* array composite */
		Composite composite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		composite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		composite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		Group arrayGroup = SWTWidgetFactory.getInstance().createGroup(composite, SWT.NONE, "");
		arrayGroup.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		arrayGroup.setLayout(new FillLayout());

		/* scrolled composite */
		scrolledComposite = SWTWidgetFactory.getInstance().createScrolledComposite(arrayGroup, SWT.V_SCROLL);
		// Vertical expansion plus the minimum size set from the content makes the vertical
		// scrollbar appear once the lines outgrow the visible area; refreshScroll recomputes that
		// size as lines come and go.
		scrolledComposite.setExpandVertical(true);

		/* container composite */
		linesContainerComposite = SWTWidgetFactory.getInstance().createComposite(scrolledComposite, SWT.NONE);
		RowLayout rowLayout = new RowLayout();
		rowLayout.justify = true;
		rowLayout.type = SWT.HORIZONTAL;
		linesContainerComposite.setLayout(rowLayout);
		linesContainerComposite.setBackground(SWTColorFactory.getBackgroundColor());
		linesContainerComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		scrolledComposite.setContent(linesContainerComposite);
		scrolledComposite.setMinSize(linesContainerComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));

		/* lines composite */
		linesComposite = SWTWidgetFactory.getInstance().createComposite(linesContainerComposite, SWT.NONE);
		// Seven columns: the six header labels plus the add icon fill the first row, and each
		// line's six texts plus its delete icon fill exactly one row after it.
		linesComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(7));

		/* labels (first line) */
		Label label = SWTWidgetFactory.getInstance().createLabel(linesComposite, "acquisition.presetPrefix", FontFactory.commandLineFontDataHeight, "BOLD");
		label.setLayoutData(getHeaderGridData());
		label = SWTWidgetFactory.getInstance().createLabel(linesComposite, "acquisition.currentOnePrefix", FontFactory.commandLineFontDataHeight, "BOLD");
		label.setLayoutData(getHeaderGridData());
		label = SWTWidgetFactory.getInstance().createLabel(linesComposite, "acquisition.currentTwoPrefix", FontFactory.commandLineFontDataHeight, "BOLD");
		label.setLayoutData(getHeaderGridData());
		label = SWTWidgetFactory.getInstance().createLabel(linesComposite, "acquisition.currentThreePrefix", FontFactory.commandLineFontDataHeight, "BOLD");
		label.setLayoutData(getHeaderGridData());
		label = SWTWidgetFactory.getInstance().createLabel(linesComposite, "acquisition.currentFourPrefix", FontFactory.commandLineFontDataHeight, "BOLD");
		label.setLayoutData(getHeaderGridData());
		label = SWTWidgetFactory.getInstance().createLabel(linesComposite, "acquisition.counterPrefix", FontFactory.commandLineFontDataHeight, "BOLD");
		label.setLayoutData(getHeaderGridData());

		/* add button */
		final Canvas addCanvas = new SWTAsyncExecCanvas
			(this, "ADD", linesComposite, SWT.NONE, ImageFactory.ADD_TO_PLOT, 
			 ImageFactory.ADD_TO_PLOT_MOUSE_OVER, -1, "acquisition.addLine");
		// The canvas supplies its own GridData, which is changed in place so the add icon stays
		// centred in the seventh column without stretching vertically.
		GridData gridData = (GridData) addCanvas.getLayoutData();
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = GridData.CENTER;
		
		/* buttons */
		Composite buttonsComposite = SWTWidgetFactory.getInstance().createComposite(mainComposite, SWT.NONE);
		buttonsComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		buttonsComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(2));
		// A null file name means a new file, so the button carries the "SAVE_AS" action instead of
		// "SAVE". It is kept in a field because deleteLine gives it focus when no line follows the
		// deleted one.
		if (fileName == null)
			saveCanvas = new SWTAsyncExecCanvas
			(this, "SAVE_AS", buttonsComposite, SWT.NONE, ImageFactory.SAVE_AS_BUTTON, 
			 ImageFactory.SAVE_AS_MOUSE_OVER_BUTTON, 25, "acquisition.saveAsButtonToolTip");
		else
			saveCanvas = new SWTAsyncExecCanvas
			(this, "SAVE", buttonsComposite, SWT.NONE, ImageFactory.SAVE_BUTTON, 
			 ImageFactory.SAVE_MOUSE_OVER_BUTTON, 25, "acquisition.saveButtonToolTip");
		
		// Save grabs space and aligns to the end while cancel grabs space and aligns to the
		// beginning, so the two icons meet in the middle of the row.
		gridData = (GridData) saveCanvas.getLayoutData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.END;
		final Canvas cancelCanvas = new SWTAsyncExecCanvas
			(this, "CANCEL", buttonsComposite, SWT.NONE, ImageFactory.CANCEL_BUTTON, 
			 ImageFactory.CANCEL_MOUSE_OVER_BUTTON, 25, "acquisition.cancelButtonToolTip");
		gridData = (GridData) cancelCanvas.getLayoutData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.BEGINNING;

	}
	
	/**
	 * numberOfLines is read here before super.createLine runs, so the delete canvas action name
	 * and the controlsByLine key both use the count as it stood on entry. For example, with a
	 * count of 3, the delete icon is named "3" and the widgets are stored under key 3.
	 */
	@Override
	protected void createLine(final String preset, final String currentOne,
			final String currentTwo, final String currentThree,
			final String currentFour, final String counter) {
		
		/* text widgets */
		final Text presetText = SWTWidgetFactory.getInstance().createText(linesComposite, preset, 6, true);
		presetText.setLayoutData(getCellGridData(presetText, 6));
		presetText.addVerifyListener(new SWTVerifyDoubleListener(presetText));
		
		final Text currentOneText = SWTWidgetFactory.getInstance().createText(linesComposite, currentOne, 6, true);
		currentOneText.setLayoutData(getCellGridData(currentOneText, 6));
		currentOneText.addVerifyListener(new SWTVerifyDoubleListener(currentOneText));
		
		final Text currentTwoText = SWTWidgetFactory.getInstance().createText(linesComposite, currentTwo, 6, true);
		currentTwoText.setLayoutData(getCellGridData(currentTwoText, 6));
		currentTwoText.addVerifyListener(new SWTVerifyDoubleListener(currentTwoText));
		
		final Text currentThreeText = SWTWidgetFactory.getInstance().createText(linesComposite, currentThree, 6, true);
		currentThreeText.setLayoutData(getCellGridData(currentThreeText, 6));
		currentThreeText.addVerifyListener(new SWTVerifyDoubleListener(currentThreeText));
		
		final Text currentFourText = SWTWidgetFactory.getInstance().createText(linesComposite, currentFour, 6, true);
		currentFourText.setLayoutData(getCellGridData(currentFourText, 6));
		currentFourText.addVerifyListener(new SWTVerifyDoubleListener(currentFourText));
		
		// The counter field is two characters wide because its allowed range of 0 to 15 needs at
		// most two digits, and it takes integers where the other fields take doubles.
		final Text counterText = SWTWidgetFactory.getInstance().createText(linesComposite, counter, 2, true);
		counterText.setLayoutData(getCellGridData(counterText, 2));
		counterText.addVerifyListener(new SWTVerifyIntegerListener(counterText));
		// This tag is how getLineContent tells the counter apart from the other Text widgets when
		// it decides which value goes through checkCounter.
		counterText.setData("role", "counter_role");
		
		/* delete button */
		final Canvas deleteCanvas = new SWTAsyncExecCanvas
			(this, new StringBuilder(String.valueOf(numberOfLines)).toString(), 
			 linesComposite, SWT.NONE, ImageFactory.REMOVE_FROM_PLOT, ImageFactory.REMOVE_FROM_PLOT_MOUSE_OVER, -1, "acquisition.deleteLine");
		GridData gridData = (GridData) deleteCanvas.getLayoutData();
		gridData.horizontalAlignment = GridData.END;
		gridData.verticalAlignment = GridData.CENTER;
		
		/* refresh scrolled composite */
		refreshScroll();
		
		/* store widgets in temporary map */
		LinkedHashSet<Control> controls = new LinkedHashSet<Control>();
		// Insertion order must match the header columns, because getLineContent writes values in
		// iteration order and deleteLine treats the first element as the line's first field.
		controls.add(presetText);
		controls.add(currentOneText);
		controls.add(currentTwoText);
		controls.add(currentThreeText);
		controls.add(currentFourText);
		controls.add(counterText);
		controls.add(deleteCanvas);
		controlsByLine.put(numberOfLines, controls);
		
		/* register line in base class */
		super.createLine(preset, currentOne, currentTwo, currentThree, currentFour, counter);
		
	}
	
	/**
	 * Accepts only integers from 0 through 15 inclusive. For example, "7" passes, while "16",
	 * "-1", "1.5" and an empty string all fail; the last two fail through NumberFormatException.
	 */
	private boolean checkCounter(final Text counterText) {
		
		boolean counterOk = true;
		
		try {
			int counter = Integer.valueOf(counterText.getText());
			if (counter < 0 || counter > 15)
				counterOk = false;
		} catch (NumberFormatException nfe) {
			counterOk = false;
		} catch (ClassCastException cce) {
			counterOk= false;
		}
		
		return counterOk;
		
	} 
	
	private void onInvalidCounter(final Text counterText) {

		// The message appends the upper bound 15 so it matches the limit tested in checkCounter.
		String message = 
			ConfigManager.getInstance().getString("acquisition.counterValueMessage") 
			+ " " + 15;

		/* show message */
		DialogManager.getInstance().nomadMessageDialog(message, "invalidValueTitle");

		/* focus on problematic text */
		linesComposite.getDisplay().asyncExec(new Runnable() {
			public void run() {
				counterText.setFocus();
			}
		});
		
	}

	@Override
	protected void deleteLine(int index) {
		
		/* dispose widgets */
		Set<Control> controls = controlsByLine.get(index);
		Iterator<Control> it = controls.iterator();
		while(it.hasNext()) {
			Control control = it.next();
			control.dispose();
		}
		
		/* remove line from HashMap */
		controlsByLine.remove(index);
		
		/* refresh scrolled composite */
		refreshScroll();
		
		/* focus on next line first field or save(/as) button */
		Integer nextIndex = null;
		for (Integer key : controlsByLine.keySet())
			if (key > index && (nextIndex == null || key < nextIndex))
				nextIndex = key;
		if (nextIndex != null) {
			controls = controlsByLine.get(nextIndex);
			// The first element is the preset Text because of the insertion order in createLine.
			Control firstControl = (Control) controls.toArray()[0];
			firstControl.setFocus();
		} else { /* last line */
			saveCanvas.setFocus();
		}
		
	}

	/**
	 * The 500 by 600 size is set before the lines exist. Painting is switched off while the shell
	 * opens and back on after it, so the first layout is not drawn in steps.
	 */
	public void open() {
		
		/* shell size */
		shell.setSize(500, 600);
		
		/* first line */
		if (fileName == null)
			createLine("0", "0", "0", "0", "0", "0");
		else
			load();

		/* open shell */
		shell.setRedraw(false);
		shell.open();
		shell.setRedraw(true);

	}

	/**
	 * The minimum size is computed at the current client width so the wrapping RowLayout reports
	 * the height for that width. The deep shell layout then repositions the new or removed
	 * widgets.
	 */
	private void refreshScroll() {
		
		/* refresh scrolled composite min size */
		Rectangle r = scrolledComposite.getClientArea();
		scrolledComposite.setMinSize(
				linesContainerComposite.computeSize(r.width, SWT.DEFAULT));
		
		/* refresh shell */
		shell.layout(true, true);
		
	}

	/**
	 * A new GridData is built for each call, so no two controls share one instance.
	 */
	private GridData getHeaderGridData() {
		GridData gridData = SWTWidgetFactory.getInstance().getCenterGridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.verticalAlignment = GridData.BEGINNING;
		return gridData;

	}

	private GridData getCellGridData(Control control, int maxLength) {
		GridData gridData = SWTWidgetFactory.getInstance().getSizedGridData(control, maxLength, true);
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.verticalAlignment = GridData.BEGINNING;
		return gridData;
	}
	

	@Override
	protected void close() {
		shell.close();		
	}

	@Override
	protected NomadFileNameEntryDialog getSaveDialog() {
		// The dialog is parented to this editor's shell, with this editor as its owner, and is
		// kept in the inherited nameEntryDialog field after init.
		nameEntryDialog = new SWTNomadFileNameEntryDialog(shell, this);
		nameEntryDialog.init();
		return nameEntryDialog;
	}

	/**
	 * Returns null for a key with no line, for example one already deleted, and also after
	 * reporting an invalid counter. Only Text widgets contribute, so the delete canvas is skipped.
	 * For example, "1.5", blank, "2", "0", "0", "3" gives "1.5\t0\t2\t0\t0\t3\t\n", with a tab
	 * after the last value.
	 */
	@Override
	protected String getLineContent(int lineIndex) {
		
		/* if structure line does not exist */
		if (! controlsByLine.containsKey(lineIndex))
			return null;
		
		/* construct line */
		String lineContent = "";
		Set<Control> controls = controlsByLine.get(lineIndex);
		Iterator<Control> it = controls.iterator();
		while(it.hasNext()) {
			
			Control control = it.next();
			if (control instanceof Text) {
				
				Text text = (Text) control;
				
				/* check counter */
				String role = (String) text.getData("role");
				// The counter is checked before the blank-to-0 substitution, so an empty counter
				// is rejected rather than written as 0.
				if (role != null && role.equals("counter_role") && !checkCounter(text)) {
					onInvalidCounter(text);
					return null;
				}
				
				/* add value if not blank, else add 0 */
				if (text.getText().trim().length() == 0)
					lineContent += "0" + "\t";
				else 
					lineContent += text.getText() + "\t";
				
			}
			
		}
		
		lineContent += "\n";
		
		return lineContent;
		
	}
}
