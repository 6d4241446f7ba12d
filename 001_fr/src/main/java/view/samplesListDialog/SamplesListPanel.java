/*
 * Shows the sample names from MBSpectrometerModel in a single-selection list, with an HTML
 * description pane and a drawn summary of the selected sample's lattice. Row i of the list model
 * stands for element i of the Vector returned by getAvailableSamples; every add, remove, move and
 * edit handler changes both at the same position, and selection lookups depend on that alignment.
 * A selection change refreshes the button states, the description and the summary. Add and edit
 * open the main frame's SampleDialog and change the list only when isOkDac reports a confirm.
 * Double-clicking a row triggers the same path as the edit button.
 */
package view.samplesListDialog;

import constants.GUIConstants;

import controller.TASController;
import controller.gui.SamplesListController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import model.MBSpectrometerModel;
import model.samples.Sample;
import model.samples.SampleType;

import utils.BareBonesBrowserLaunch;
import utils.Utils;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;
import utils.ui.swing.RolloverButton;

import view.MainFrame;

public class SamplesListPanel extends JPanel {
	/*******************************************************************************
	 * VARIABLES
	 ******************************************************************************/
	private static final long serialVersionUID = -2408336038637317626L;
	
	
	/**
	 * The controller comes from the TASController singleton, and the panel registers itself with
	 * it in the constructor.
	 */
	SamplesListController slc = TASController.getInstance().getSamplesListController();

	// GUI
	private final DefaultListModel listModel;
	private final JList list;
	JEditorPane info;
	JResumePanel resume;

	// buttons
	private final RolloverButton add;
	private final RolloverButton remove;
	private final RolloverButton moveUp;
	private final RolloverButton moveDown;
	private final RolloverButton edit;

	/**
	 * One handler serves all five buttons and picks the action by comparing the event source with
	 * each button field.
	 */
	private final ActionHandler buttonActionHandler;

	/*******************************************************************************
	 * CONSTRUCTOR
	 ******************************************************************************/

	public SamplesListPanel() {
		super();
		
		this.slc.registerSamplesListPanel(this);
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory
						.createTitledBorder(GUIConstants.SAMPLES_LIST_CAPTION)));

		// Create a list model and put all sample names in it
		this.listModel = new DefaultListModel<>();
		// This needs listModel to be set on the line above, since reloadSamplesList writes only
		// into it.
		reloadSamplesList(MBSpectrometerModel.getInstance().getAvailableSampleNames());

		// create the list
		this.list = new JList<>(this.listModel);
		// Single selection lets every handler treat getSelectedIndex as the one row it acts on.
		this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.list.addListSelectionListener(new ListHandler());
		this.list.setBorder(javax.swing.BorderFactory.createLoweredBevelBorder());
		this.list.setMinimumSize(new Dimension(110, 150));

		// double click --> edit sample
		this.list.addMouseListener(new ActionJList(this));

		// add the JList to panel
		this.add("West", new JScrollPane(this.list));

		// center panel
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));

		// resume panel
		this.resume = new JResumePanel();
		this.resume.setMinimumSize(new Dimension(240, 140));
		this.resume.setPreferredSize(new Dimension(240, 140));
		this.resume.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		centerPanel.add(this.resume);

		// Info panel
		this.info = new JEditorPane("text/html", "");
		this.info.setEditable(false);
		Insets margin = new Insets(5, 5, 5, 5);
		this.info.setMargin(margin);
		this.info.setBackground(GUIConstants.VERY_LIGHT_GRAY);
		Hyperactive hyperactive = new Hyperactive();
		this.info.addHyperlinkListener(hyperactive);
		this.info.setMinimumSize(new Dimension(240, 100));
		this.info.setPreferredSize(new Dimension(240, 100));
		centerPanel.add(this.info);
		this.add("Center", centerPanel);

		// buttons
		// we use BoxLayout
		JPanel buttons = new JPanel();
		buttons.setBorder(new EmptyBorder(3, 0, 0, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		this.buttonActionHandler = new ActionHandler();

		// The icons load from /media at the classpath root.
		this.add = new RolloverButton(new ImageIcon(this.getClass().getResource(
				"/media/list-add.png")));
		this.add.setToolTipText(GUIConstants.SAMPLES_ADD_TIP);
		this.add.addActionListener(this.buttonActionHandler);
		buttons.add(this.add);
		buttons.add(Box.createHorizontalStrut(6));

		this.remove = new RolloverButton(new ImageIcon(this.getClass().getResource(
				"/media/list-remove.png")));
		this.remove.setToolTipText(GUIConstants.SAMPLES_REMOVE_TIP);
		this.remove.addActionListener(this.buttonActionHandler);
		buttons.add(this.remove);
		buttons.add(Box.createHorizontalStrut(6));

		this.moveUp = new RolloverButton(new ImageIcon(this.getClass().getResource(
				"/media/go-up.png")));
		this.moveUp.addActionListener(this.buttonActionHandler);
		buttons.add(this.moveUp);
		buttons.add(Box.createHorizontalStrut(6));

		this.moveDown = new RolloverButton(new ImageIcon(this.getClass().getResource(
				"/media/go-down.png")));
		this.moveDown.addActionListener(this.buttonActionHandler);
		buttons.add(this.moveDown);
		buttons.add(Box.createHorizontalStrut(6));

		this.edit = new RolloverButton(new ImageIcon(this.getClass().getResource(
				"/media/edit.png")));
		this.edit.setToolTipText(GUIConstants.SAMPLES_EDIT_TIP);
		this.edit.addActionListener(this.buttonActionHandler);
		buttons.add(this.edit);
		// The trailing glue keeps the button row packed to the left.
		buttons.add(Box.createGlue());

		// buttons panel
		this.add("South", buttons);
	}

	/*******************************************************************************
	 * ACTIONS
	 ******************************************************************************/

	/**
	 * used to make double click --> edit sample
	 */
	class ActionJList extends MouseAdapter {

		protected SamplesListPanel slp;

		public ActionJList(SamplesListPanel slp) {
			this.slp = slp;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// Only the second click of a double click acts. The handler then edits the current
			// selection, and the clicked index is checked only for -1, which JList returns when
			// there are no rows.
			if (e.getClickCount() == 2) {
				int index = this.slp.list.locationToIndex(e.getPoint());
				if (index != -1) {
					// The synthetic event has the edit button as its source, so ActionHandler
					// takes its edit branch; 1001 is ActionEvent.ACTION_PERFORMED.
					ActionEvent action = new ActionEvent(this.slp.edit, 1001, null);
					this.slp.buttonActionHandler.actionPerformed(action);
				}
			}
		}
	}

	/**
	 * updates samples list with new list
	 * 
	 * @param samples
	 */
	public void reloadSamplesList(Vector<String> samples) {
		// Clearing first makes the list show only the given names, in the given order.
		this.listModel.clear();
		for (String elemm : samples) {
			this.listModel.addElement(elemm);
		}
	}

	/**
	 * updates buttons activation depending on samples list
	 */
	private void updateButtons() {
		int index = this.list.getSelectedIndex();
		// Remove is enabled only with a selection and at least two rows, so the button cannot
		// empty the list. For example, with 3 rows and row 2 selected, remove and move up are
		// enabled and move down is disabled.
		this.remove.setEnabled(index != -1 && this.listModel.getSize() > 1);
		if (this.moveUp != null) {
			this.moveUp.setEnabled(index > 0);
		}
		if (this.moveDown != null) {
			this.moveDown.setEnabled(index != -1 && index != this.listModel.getSize() - 1);
		}
		this.edit.setEnabled(index != -1);
	}

	class Hyperactive implements HyperlinkListener {

		@Override
		public void hyperlinkUpdate(HyperlinkEvent e) {
			// Only clicks (ACTIVATED) open the browser; hover enter and exit events are ignored.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				try {
					BareBonesBrowserLaunch.openURL(e.getURL().toString());
				} catch (Throwable t) {
					// Catching Throwable keeps a browser-launch failure from propagating into the
					// Swing event thread.
					t.printStackTrace();
				}
			}
		}
	}

	class ActionHandler implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent evt) {
			Object source = evt.getSource();
			
			// The sample Vector is fetched again on every action and is not cached.
			Vector<Sample> samples = MBSpectrometerModel.getInstance().getAvailableSamples();

			if (source == SamplesListPanel.this.add) {

				Sample newSample = null;
				newSample = doAddSample();
				if (newSample == null)
					return;

				// A new sample goes just after the selection, or at the end when nothing is
				// selected. For example, with row 2 selected it is inserted at 3; with 4 rows and
				// no selection it goes at index 4.
				int index = SamplesListPanel.this.list.getSelectedIndex();
				if (index == -1) {
					index = SamplesListPanel.this.listModel.getSize();
				} else {
					index++;
				}
				// Both inserts use the same index, which keeps the list rows aligned with the
				// Vector.
				samples.insertElementAt(newSample, index);
				SamplesListPanel.this.listModel.insertElementAt(newSample.getName(), index);

				// Selecting the new row fires ListHandler, which refreshes the buttons, the
				// description and the summary.
				SamplesListPanel.this.list.setSelectedIndex(index);
				SamplesListPanel.this.list.ensureIndexIsVisible(index);

			} else if (source == SamplesListPanel.this.remove) {

				int index = SamplesListPanel.this.list.getSelectedIndex();
				if (index == -1) {
					return;
				}
				// The Vector and the list model are shrunk at the same index.
				samples.removeElementAt(index);
				SamplesListPanel.this.listModel.removeElementAt(index);
				if (SamplesListPanel.this.listModel.getSize() != 0) {
					// The selection stays at the same position or falls back one row. For example,
					// with 3 rows, removing row 2 leaves size 2 equal to index, so row 1 is
					// selected; removing row 0 selects the new row 0. An emptied list is left with
					// no selection.
					if (SamplesListPanel.this.listModel.getSize() == index) {
						SamplesListPanel.this.list.setSelectedIndex(index - 1);
					} else {
						SamplesListPanel.this.list.setSelectedIndex(index);
					}
				}
				// This refreshes the buttons against the new row count.
				SamplesListPanel.this.updateButtons();

			} else if (source == SamplesListPanel.this.moveUp) {

				int index = SamplesListPanel.this.list.getSelectedIndex();

				// The guard repeats the button-enabling rule, so a call at the top, with no
				// selection or with one row does nothing.
				if (index == -1 || index == 0 || SamplesListPanel.this.listModel.getSize() <= 1) {
					return;
				}

				// The name and the Sample are captured first because removing the row drops the
				// selection.
				Object selected = SamplesListPanel.this.list.getSelectedValue();
				Sample sample = samples.elementAt(index);

				// The move is a remove and a reinsert one slot up. For example, with index 3, the
				// item goes to 2 and the former row 2 shifts to 3.
				SamplesListPanel.this.listModel.removeElementAt(index);
				samples.removeElementAt(index);

				samples.insertElementAt(sample, index - 1);
				SamplesListPanel.this.listModel.insertElementAt(selected, index - 1);

				SamplesListPanel.this.list.setSelectedIndex(index - 1);
				SamplesListPanel.this.list.ensureIndexIsVisible(index - 1);

			} else if (source == SamplesListPanel.this.moveDown) {

				int index = SamplesListPanel.this.list.getSelectedIndex();

				// Moving the last row down, or with no selection or only one row, does nothing.
				if (index == -1 || index == SamplesListPanel.this.listModel.getSize() - 1
						|| SamplesListPanel.this.listModel.getSize() <= 1) {
					return;
				}

				Object selected = SamplesListPanel.this.list.getSelectedValue();
				Sample sample = samples.elementAt(index);

				SamplesListPanel.this.listModel.removeElementAt(index);
				samples.removeElementAt(index);

				// This mirrors the move up: with index 1, the item is reinserted at 2 and the
				// former row 2 shifts to 1.
				samples.insertElementAt(sample, index + 1);
				SamplesListPanel.this.listModel.insertElementAt(selected, index + 1);

				SamplesListPanel.this.list.setSelectedIndex(index + 1);
				SamplesListPanel.this.list.ensureIndexIsVisible(index + 1);

			} else if (source == SamplesListPanel.this.edit) {

				int index = SamplesListPanel.this.list.getSelectedIndex();
				if (index == -1) {
					return;
				}
				
				// doEditSample returns a separate Sample or null on cancel; on null nothing
				// changes.
				Sample editedSample = doEditSample();
				if (editedSample == null) {
					return;
				}

				// let's insert sample
				SamplesListPanel.this.listModel.setElementAt(editedSample.getName(), index);
				samples.removeElementAt(index);
				samples.insertElementAt(editedSample, index);

				// Reselecting the index that is already selected need not fire a selection event,
				// so the description and the summary are updated directly below.
				SamplesListPanel.this.list.setSelectedIndex(index);
				SamplesListPanel.this.info.setText(editedSample.getDescription());
				SamplesListPanel.this.resume.setSample(editedSample);
				SamplesListPanel.this.list.ensureIndexIsVisible(index);

			}
		}
	}

	/**
	 * list selection handler updates buttons, clears or fills the editor pane
	 * with selected item description and draw resume of sample
	 */
	class ListHandler implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent evt) {
			// The buttons update on every event, adjusting ones included; the detail panes update
			// only once the selection settles.
			SamplesListPanel.this.updateButtons();
			if (!evt.getValueIsAdjusting()) {
				if (SamplesListPanel.this.list.getSelectedIndex() == -1) {
					SamplesListPanel.this.info.setText("");
					SamplesListPanel.this.resume.setSample(null);
				} else {
					// The list row is mapped to the Sample by the same index in the model's
					// Vector.
					Sample curr = MBSpectrometerModel.getInstance().getAvailableSamples()
							.elementAt(SamplesListPanel.this.list.getSelectedIndex());
					SamplesListPanel.this.info.setText(curr.getDescription());
					// Moving the caret to 0 scrolls a long description back to its top.
					SamplesListPanel.this.info.setCaretPosition(0);
					SamplesListPanel.this.resume.setSample(curr);
				}
			}
		}
	}

	/*******************************************************************************
	 * ACCESSORS
	 ******************************************************************************/

	/**
	 * returns selected sample
	 * 
	 * @return
	 */
	public Sample getSelectedSample() {

		// Returns null when no row is selected.
		Sample selected_sample = null;

		int index = SamplesListPanel.this.list.getSelectedIndex();
		if (index != -1) {
			selected_sample = MBSpectrometerModel.getInstance().getAvailableSamples().elementAt(index);
		}

		return selected_sample;
	}
	
	/**
	 * Selects a sample in the list
	 * 
	 * @param sample
	 * 			Sample to be selected
	 */
	public void selectSample(Sample sample) {
		// Relies on the model's index for the sample matching its row in the list.
		int index = MBSpectrometerModel.getInstance().getSampleIndex(sample);
		this.list.setSelectedIndex(index);
	}

	/**
	 * Returns the same object that was handed to the dialog when isOkDac is true, otherwise null.
	 * Reading isOkDac right after showDialog relies on showDialog returning only once the dialog
	 * is closed.
	 */
	public Sample doAddSample() {
		
		SampleDialog sampleDialog = MainFrame.getInstance().getSampleDialog();		
		// The starting values are a cubic sample with a = b = c = 5, all three angles 90 degrees,
		// and the two vectors (1,0,0) and (0,1,0).
		Sample newSample = new Sample("new sample", "really new", SampleType.crystals.get("CUBIC"), 5., 5., 5., Angle.DEG_90, Angle.DEG_90, Angle.DEG_90, new Point3D(1.0, 0.0, 0.0), new Point3D(0.0, 1.0, 0.0)); 
		sampleDialog.pack();
		sampleDialog.setLocationRelativeTo(MainFrame.getInstance());		
		sampleDialog.showDialog(newSample);
		if(sampleDialog.isOkDac()) {
			return newSample;
		} else {
			return null;
		}
		
	}
	
	public Sample doEditSample() {
		SampleDialog sampleDialog = MainFrame.getInstance().getSampleDialog();
		Sample selectedSample = getSelectedSample(); 
		if (selectedSample != null) {
			// The dialog edits a new Sample built from the selected one, not the selected
			// instance; the caller swaps it in only on confirm.
			Sample editedSample = new Sample(selectedSample);			
			sampleDialog.pack();
			sampleDialog.setLocationRelativeTo(MainFrame.getInstance());
			sampleDialog.showDialog(editedSample);			
			if(sampleDialog.isOkDac()) {
				selectedSample = null;
				return editedSample;
			} else {
				editedSample = null;
				return null;
			}
		} else {
			return null;
		}
	}	
	
	/***************************************************************************
	 * JResumePanel
	 **************************************************************************/
	public class JResumePanel extends JPanel {

		/**
		 * A null sample means paintComponent draws only the background.
		 */
		Sample sample = null;

		/**
		 * CONSTRUCTOR
		 */
		public JResumePanel() {
			super();
			setOpaque(true);
			setBackground(GUIConstants.VERY_LIGHT_GRAY);
		}

		/**
		 * SAMPLE Setter
		 * 
		 * @param sample
		 */
		public void setSample(Sample sample) {
			this.sample = sample;
			if (sample != null) {
				// The computation runs once per set rather than on every paint, and it runs before
				// the repaint that reads the sample's values.
				sample.computeReciprocalsAndUBMatrix();
			}
			repaint();
		}

		/** Paint component : paints info from sample */
		@Override
		public void paintComponent(Graphics g) {
			// With setOpaque(true), super fills the VERY_LIGHT_GRAY background and clears old text
			// before drawing.
			super.paintComponent(g);
			if (this.sample != null) {
				// Eight lines are drawn at x = 10, with baselines 15, 30 and so on to 120, which
				// fits in the 140-pixel height set on the panel.
				int column = 10;
				int base_line = 15;
				Font data_font = new Font("Monospaced", Font.PLAIN, 12);
				int line_height = 15;
				g.setFont(data_font);
				g.drawString(this.sample.getType().getName(), column, base_line);
				base_line += line_height;
				g.drawString(GUIConstants.LEN_A + " :" + Utils.format(this.sample.getA()) + " " + "\u00c5", column,
						base_line);
				base_line += line_height;
				g.drawString(GUIConstants.LEN_B + " :" + Utils.format(this.sample.getB()) + " " + "\u00c5", column,
						base_line);
				base_line += line_height;
				g.drawString(GUIConstants.LEN_C + " :" + Utils.format(this.sample.getC()) + " " + "\u00c5", column,
						base_line);
				base_line += line_height;
				g.drawString(GUIConstants.ALPHA + " :" + this.sample.getAlpha().toRoundedDegreeString(), column, base_line);
				base_line += line_height;
				g.drawString(GUIConstants.BETA + " :" + this.sample.getBeta().toRoundedDegreeString(), column, base_line);
				base_line += line_height;
				g.drawString(GUIConstants.GAMMA + " :" + this.sample.getGamma().toRoundedDegreeString(), column, base_line);
				base_line += line_height;
				g.drawString(GUIConstants.VOL_REAL + " :" + Utils.format(this.sample.getVol_real()) + " " + "\u00c5"
						+ "\u00b3", column, base_line);
			}

		}
	}

}
