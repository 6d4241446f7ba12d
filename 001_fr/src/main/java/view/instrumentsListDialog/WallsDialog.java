/*
 * A modal dialog that copies a list of 2-D points into a two-column Double table, where rows can
 * be inserted, removed and edited. On OK it builds a new list from the table. showDialog resets
 * the OK flag and returns only when the dialog is hidden. isOkDac and getWalls are meant to be
 * read after that. Cancel leaves the list as it was passed in.
 */
package view.instrumentsListDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import constants.GUIConstants;
import utils.maths.trigonometry.VTPoint2D;
import view.MainFrame;

/**
 * Modal editor of the corners (x, y in metres, instrument frame) of the walls around an
 * instrument. The edited list is read with getWalls after showDialog, when isOkDac is true.
 */
public class WallsDialog extends JDialog {
	private static final long serialVersionUID = 2305923398178465520L;

	private final DefaultTableModel tableModel;
	private final JTable table;
	private boolean okDac = false;
	/**
	 * Holds the caller's Vector until OK replaces it with a new one. The caller's Vector is never
	 * changed in place.
	 */
	private Vector<VTPoint2D> walls;

	public WallsDialog(Vector<VTPoint2D> walls, String instrumentName) {
		super(MainFrame.getInstance(), GUIConstants.WALLS + " (" + instrumentName + ")", true);
		this.walls = walls;
		tableModel = new DefaultTableModel(new Object[] { GUIConstants.X + " (m)", GUIConstants.Y + " (m)" }, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public Class<?> getColumnClass(int columnIndex) {
				return Double.class;
			}
		};
		// A null list gives an empty table. getWalls then keeps returning null unless OK succeeds.
		if (walls != null) {
			for (VTPoint2D p : walls) {
				tableModel.addRow(new Object[] { p.getX(), p.getY() });
			}
		}
		table = new JTable(tableModel);

		final JButton add = new JButton("+");
		add.setToolTipText(GUIConstants.WALLS_ADD_POINT_TIP);
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final int row = table.getSelectedRow();
				final Object[] point = new Object[] { 0.0, 0.0 };
				// With no selection the new point (0, 0) is appended. Otherwise it goes just after
				// the selected row.
				if (row < 0) {
					tableModel.addRow(point);
				} else {
					tableModel.insertRow(row + 1, point);
				}
			}
		});
		final JButton remove = new JButton("-");
		remove.setToolTipText(GUIConstants.WALLS_REMOVE_POINT_TIP);
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final int row = table.getSelectedRow();
				// With no selected row nothing is removed.
				if (row >= 0) {
					tableModel.removeRow(row);
				}
			}
		});
		final JButton ok = new JButton(GUIConstants.OK);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Commits a cell that is still being edited, so its typed value reaches the model
				// before the rows are read.
				if (table.isEditing()) {
					table.getCellEditor().stopCellEditing();
				}
				final Vector<VTPoint2D> edited = new Vector<VTPoint2D>();
				for (int i = 0; i < tableModel.getRowCount(); i++) {
					final Object x = tableModel.getValueAt(i, 0);
					final Object y = tableModel.getValueAt(i, 1);
					// A cell that is not a Number, such as an empty one, shows its 1-based row
					// number. The dialog then stays open, with walls and okDac unchanged.
					if (!(x instanceof Number) || !(y instanceof Number)) {
						JOptionPane.showMessageDialog(WallsDialog.this, GUIConstants.INPUT_ERROR + " (" + (i + 1) + ")");
						return;
					}
					edited.add(new VTPoint2D(((Number) x).doubleValue(), ((Number) y).doubleValue()));
				}
				// walls is replaced before okDac is set and the dialog is hidden, so the new list
				// is in place by the time showDialog returns.
				WallsDialog.this.walls = edited;
				okDac = true;
				setVisible(false);
			}
		});
		final JButton cancel = new JButton(GUIConstants.CANCEL);
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only hides the dialog, so okDac keeps the false value set by showDialog.
				setVisible(false);
			}
		});

		final JPanel edit = new JPanel(new FlowLayout(FlowLayout.LEFT));
		edit.add(add);
		edit.add(remove);
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(cancel);
		buttons.add(ok);
		final JPanel south = new JPanel(new BorderLayout());
		south.add(edit, BorderLayout.WEST);
		south.add(buttons, BorderLayout.EAST);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	/**
	 * Shows the dialog and returns when it is closed.
	 */
	public void showDialog() {
		// Reset so that an OK from an earlier showing does not carry over.
		okDac = false;
		setVisible(true);
	}

	public boolean isOkDac() {
		return okDac;
	}

	public Vector<VTPoint2D> getWalls() {
		return walls;
	}
}
