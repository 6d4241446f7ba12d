/*
 * JTable that keeps a spare empty row: updating any cell in the last row appends a new blank row.
 */
package utils.ui.swing;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Class providing an non fixed number of rows JTable object.
 */
public class ExtendingJTable extends JTable implements TableModelListener {

	DefaultTableModel model;
	private static final long serialVersionUID = 2993198913221611273L;

	/**
	 * Constructor
	 */
	public ExtendingJTable() {
		super(new DefaultTableModel());
		model = (DefaultTableModel) getModel();
		setAutoCreateColumnsFromModel(true);
	}

	public ExtendingJTable(Object[][] vals, Object[] cols) {
		super(new DefaultTableModel(vals, cols));
		model = (DefaultTableModel) getModel();
		setAutoCreateColumnsFromModel(true);
		// Starts with one blank row ready for input.
		model.addRow(new Object[] {});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	 */
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);

		int row = e.getFirstRow();

		// The JTable constructor already calls tableChanged, before model is assigned.
		if (model == null)
			return;

		// With 3 rows, editing row 2 (2 == 3-1) adds a fourth; the INSERT event this fires is
		// ignored.
		if (e.getType() == TableModelEvent.UPDATE && row == getRowCount() - 1) {
			model.addRow(new Object[] {});
		}
	}
}
