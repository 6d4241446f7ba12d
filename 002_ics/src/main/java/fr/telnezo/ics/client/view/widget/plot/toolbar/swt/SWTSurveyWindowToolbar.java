/*
 * Builds the survey window's SWT tool bar with four push items in this order: full view, unzoom,
 * save and export. Each item is wired to the inherited handler. A handler acts on the viewer given
 * to setPlotViewer, so clicks before that call do nothing.
 */
package fr.telnezo.ics.client.view.widget.plot.toolbar.swt;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.plot.toolbar.SurveyWindowToolbar;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * SWT tool bar at the top of the survey window: full view, unzoom, save the plot, export the
 * values.
 */
public class SWTSurveyWindowToolbar extends SurveyWindowToolbar {

	private final Shell shell;

	public SWTSurveyWindowToolbar(Shell shell) {
		this.shell = shell;
	}

	@Override
	public void init() {
		// The tool bar is a direct child of the shell and spans its width through the factory's
		// horizontal grid data.
		ToolBar toolBar = new ToolBar(shell, SWT.FLAT | SWT.HORIZONTAL);
		toolBar.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
		// A null image key makes the item show its localized text instead of an icon.
		createItem(toolBar, "plotToolbarFullView", null).addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				onFullView();
			}
		});
		createItem(toolBar, "plotToolbarUnzoom", null).addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				onUnzoom();
			}
		});
		// Save is the only item with an image, so it shows just an icon and keeps its text as the
		// tool tip.
		createItem(toolBar, "plotToolbarSave", ImageFactory.SAVE).addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				onSave();
			}
		});
		createItem(toolBar, "plotToolbarExport", null).addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				onExport();
			}
		});
	}

	/**
	 * An item showing its image, or its text when it has none; the text is also its tool tip.
	 */
	private static ToolItem createItem(ToolBar toolBar, String textKey, String imageKey) {
		ToolItem item = new ToolItem(toolBar, SWT.PUSH);
		// The text is looked up once and used both as the label of an imageless item and as the
		// tool tip of every item.
		String text = ConfigManager.getInstance().getString(textKey);
		// With an image the text is never set on the item, so it appears only in the tool tip.
		if (imageKey != null) {
			item.setImage(SWTImageFactory.getImage(imageKey));
		} else {
			item.setText(text);
		}
		item.setToolTipText(text);
		return item;
	}
}
