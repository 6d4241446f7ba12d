/*
 * Three-column SWT table of server errors. init must run first, because it creates the table that
 * addError, setHeaderVisible and clear use. addError may be called from any thread: it builds the
 * row on the UI thread, either directly or through asyncExec.
 */
package fr.telnezo.ics.client.view.error.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import fr.telnezo.ics.bridge.events.ServerErrorEvent;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Table of server errors: controller type, controller name and message, newest last. The errors
 * may come from any thread.
 */
public class SWTServerErrorTable {

	/**
	 * Configuration keys for the column titles, in the same order as the row texts that addError
	 * writes.
	 */
	private static final String[] COLUMN_KEYS = { "serverErrorTableTypeColumn", "serverErrorTableNameColumn", "serverErrorTableMessageColumn" };

	private final boolean scrollToNewest;
	private final Composite parent;
	private Table table;

	public SWTServerErrorTable(boolean scrollToNewest, Composite parent) {
		this.scrollToNewest = scrollToNewest;
		this.parent = parent;
	}

	public void init() {
		table = SWTWidgetFactory.getInstance().createTable(parent, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		table.setLinesVisible(true);
		for (String key : COLUMN_KEYS) {
			TableColumn column = SWTWidgetFactory.getInstance().createTableColumn(table, SWT.LEFT);
			column.setText(ConfigManager.getInstance().getString(key));
			column.pack();
		}
	}

	public void setHeaderVisible() {
		table.setHeaderVisible(true);
	}

	public void addError(final ServerErrorEvent event) {
		Display display = table.getDisplay();
		Runnable addRow = new Runnable() {
			public void run() {
				// A queued row can run after the table has been disposed, and in that case it is
				// dropped.
				if (table.isDisposed()) {
					return;
				}
				TableItem item = SWTWidgetFactory.getInstance().createTableItem(table, SWT.NONE);
				item.setText(new String[] { event.getControllerType(), event.getControllerName(), event.getErrorMessage() });
				// Columns are repacked after every row so that their widths follow the longest
				// text.
				for (TableColumn column : table.getColumns()) {
					column.pack();
				}
				if (scrollToNewest) {
					table.showItem(item);
				}
			}
		};
		// On the table's UI thread the row is added at once; otherwise it is queued without
		// blocking the caller.
		if (Display.getCurrent() == display) {
			addRow.run();
		} else {
			display.asyncExec(addRow);
		}
	}

	public void clear() {
		if (!table.isDisposed()) {
			table.removeAll();
		}
	}
}
