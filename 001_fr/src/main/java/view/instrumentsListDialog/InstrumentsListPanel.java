/*
 * Shows the model's instrument names in a single-selection list, with the selected instrument's
 * description in a read-only HTML pane, and a toolbar to add, remove, move up, move down,
 * duplicate and edit entries. The list model holds only names, and position i in it matches
 * element i of the model's available-instruments Vector. Every button action therefore applies the
 * same insert or remove at the same index to both. Lookups take the list's selected index into
 * that Vector. Add and edit fill the main frame's shared parameters dialog and act only when its
 * isOkDac() is true. A double click on the list runs the edit action, and activated links in the
 * info pane open in a browser.
 */
package view.instrumentsListDialog;

import constants.GUIConstants;

import controller.TASController;
import controller.gui.InstrumentsListController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import model.instruments.DiffractionLattice;
import model.instruments.Instrument;

import utils.BareBonesBrowserLaunch;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.VTPoint2D;
import utils.ui.swing.RolloverButton;

import view.MainFrame;

public class InstrumentsListPanel extends JPanel
{
	private static final long serialVersionUID = 5753425678873928027L;
	
	InstrumentsListController ic;
	
	JEditorPane info;
	/**
	 * Holds names only and must stay index-aligned with the model's instrument Vector; any change
	 * to one needs the same change to the other.
	 */
	private final DefaultListModel listModel;
	private final JList list;
	private final RolloverButton add,duplicate,remove,moveUp,moveDown,edit;
	private final ActionHandler buttonActionHandler;
	
	/**
	 * Builds the components to display the instruments.
	 */
	public InstrumentsListPanel()
	{
		super();
		ic = TASController.getInstance().getInstrumentsController();
		ic.registerInstrumentsPanel(this);
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(2, 2, 2, 2),
				BorderFactory.createTitledBorder(GUIConstants.INSTRUMENTS_CAPTION)));
		
		
		listModel = new DefaultListModel();
		// This runs before the JList exists, which works because reloadInstrumentsList touches
		// only listModel.
		reloadInstrumentsList(MBSpectrometerModel.getInstance().getAvailableInstrumentNames());
        list = new JList(listModel);                 
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListHandler());
        
        list.setBorder(BorderFactory.createLoweredBevelBorder());
        Dimension listDim = new Dimension(130, 200);
        list.setMinimumSize(listDim);
        list.addMouseListener(new ActionJList(this));
		JScrollPane listScrollPane = new JScrollPane(list);
		
		add("West", listScrollPane);


		// The HTML content type renders the text from getInfo() as HTML, and activated links are
		// delivered to Hyperactive.
		info = new JEditorPane("text/html", "");
		info.setEditable(false);
		Hyperactive hyperactive = new Hyperactive();
        info.addHyperlinkListener(hyperactive);
		Dimension infoDim = new Dimension(330, 200);
		info.setMinimumSize(infoDim);
		info.setPreferredSize(infoDim);

		info.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		add("Center", info);
		
		
		JPanel buttons = new JPanel();
		buttons.setBorder(new EmptyBorder(3, 0, 0, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		buttonActionHandler = new ActionHandler();

		add = new RolloverButton(new ImageIcon(getClass().getResource("/media/list-add.png")));
		add.setToolTipText(GUIConstants.INSTRUMENTS_ADD_TIP);
		add.addActionListener(buttonActionHandler);
		buttons.add(add);
		buttons.add(Box.createHorizontalStrut(6));
		
		remove = new RolloverButton(new ImageIcon(getClass().getResource("/media/list-remove.png")));
		remove.setToolTipText(GUIConstants.INSTRUMENTS_REMOVE_TIP);
		remove.addActionListener(buttonActionHandler);
		buttons.add(remove);
		buttons.add(Box.createHorizontalStrut(6));
		
		moveUp = new RolloverButton(new ImageIcon(getClass().getResource("/media/go-up.png")));
		moveUp.setToolTipText(GUIConstants.INSTRUMENTS_MOVEUP_TIP);
		moveUp.addActionListener(buttonActionHandler);
		buttons.add(moveUp);
		buttons.add(Box.createHorizontalStrut(6));
		
		moveDown = new RolloverButton(new ImageIcon(getClass().getResource("/media/go-down.png")));
		moveDown.setToolTipText(GUIConstants.INSTRUMENTS_MOVEDOWN_TIP);
		moveDown.addActionListener(buttonActionHandler);
		buttons.add(moveDown);
		buttons.add(Box.createHorizontalStrut(32));

		duplicate = new RolloverButton(new ImageIcon(getClass().getResource("/media/list-duplicate.png")));
		duplicate.setToolTipText(GUIConstants.INSTRUMENTS_DUPLICATE_TIP);
		duplicate.addActionListener(buttonActionHandler);
		buttons.add(duplicate);
		buttons.add(Box.createHorizontalStrut(6));
		
		edit = new RolloverButton(new ImageIcon(getClass().getResource("/media/edit.png")));
		edit.setToolTipText(GUIConstants.INSTRUMENTS_EDIT_TIP);
		edit.addActionListener(buttonActionHandler);
		buttons.add(edit);
		buttons.add(Box.createGlue());
		
		add(BorderLayout.SOUTH, buttons);
	}

    /**
     * Replaces all names in the order given and leaves the instrument Vector alone, so the caller
     * must pass names in the same order as the instruments.
     */
    public void reloadInstrumentsList(Vector<String> instruments) {
    	listModel.clear();
    	Iterator<String> it = instruments.iterator();
        while (it.hasNext() ) {
        	String elemm = it.next();
         	listModel.addElement(elemm);
        } // while
	}

	/**
	 * Remove needs a selection and at least two entries, so this button never removes the last
	 * one. For example, with 3 entries and index 2 selected, move-up is on and move-down is off.
	 * Add and duplicate are never disabled here.
	 */
	private void updateButtons()
	{
		int index = list.getSelectedIndex();
		remove.setEnabled(index != -1 && listModel.getSize() > 1);
		if (moveUp != null)
			moveUp.setEnabled(index > 0);
		if (moveDown != null)
			moveDown.setEnabled(index != -1 && index != listModel.getSize() - 1);
		edit.setEnabled(index != -1);
	}

	class Hyperactive implements HyperlinkListener {

		public void hyperlinkUpdate(HyperlinkEvent e) {
	        // Only clicks (ACTIVATED) open a browser; hover events are ignored. A failed launch is
	        // printed, not rethrown.
	        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
	                try {
	                	BareBonesBrowserLaunch.openURL(e.getURL().toString());
	                } catch (Throwable t) {
	                	t.printStackTrace();
	                }
	        }
	    }
		  
	}



	/*
	 * Handles the actions of the list buttons
	 */
	class ActionHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			Object source = evt.getSource();
			// Each branch below mutates this Vector and listModel at the same index so they stay
			// aligned.
			Vector<Instrument> instruments = MBSpectrometerModel.getInstance().getAvailableInstruments();
			if (source == add)
			{		
				Instrument newInstrument = null;
				newInstrument = doAddInstrument();
				if (newInstrument == null)
					return;
				// The new entry goes right after the selection, or at the end if nothing is
				// selected. With index 2 selected it lands at 3; with no selection and 4 entries
				// it lands at 4.
				int index = list.getSelectedIndex();
				if (index == -1)
				{
					index = listModel.getSize();
				}
				else
					index++;
				instruments.insertElementAt(newInstrument, index);
				listModel.insertElementAt(newInstrument.getName(), index);
				list.setSelectedIndex(index);
				info.setText(newInstrument.getInfo()); 
				list.ensureIndexIsVisible(index);
			}
			
			else if (source == duplicate)
			{
				int index = list.getSelectedIndex();
				if (index == -1)
					return;
				// The copy is placed just after the original, and its name is made unique against
				// the names currently shown.
				Instrument duplicatedInstrument = new Instrument(instruments.elementAt(index));
				if (duplicatedInstrument == null)
					return;
				int duplicateIndex = index + 1;
				String duplicateName = buildUniqueName(listModel, duplicatedInstrument.getName());
				duplicatedInstrument.setName(duplicateName);
				instruments.insertElementAt(duplicatedInstrument, duplicateIndex);
				listModel.insertElementAt(duplicateName, duplicateIndex);
				info.setText(duplicatedInstrument.getInfo()); 
				list.setSelectedIndex(duplicateIndex);
				list.ensureIndexIsVisible(duplicateIndex);
			}
			
			else if (source == remove)
			{
				int index = list.getSelectedIndex();
				if (index == -1)
					return;
				instruments.removeElementAt(index);
				listModel.removeElementAt(index);
				// The item after the removed one slides into its place and is selected. If the
				// last item was removed, the previous one is selected instead. For example,
				// removing index 2 from 3 entries leaves size 2, equal to index, so index 1 is
				// selected. An empty list gets no selection.
				if (listModel.getSize() != 0)
				{
					if (listModel.getSize() == index)
					{
						list.setSelectedIndex(index - 1);
					}
					else
						list.setSelectedIndex(index);
				}
				updateButtons();
			}
			
			else if (moveUp != null && source == moveUp)
			{
				int index = list.getSelectedIndex();
				if (index == -1 || index == 0 || listModel.getSize() <= 1)
					return;

				// Moves the item by removing it and inserting it one slot earlier in both
				// collections. With index 3 selected, the item moves to 2, the old item 2 shifts
				// to 3, and the selection follows the moved item.
				Object selected = list.getSelectedValue();
				Instrument instr = instruments.elementAt(index);
				listModel.removeElementAt(index);
				instruments.removeElementAt(index);
				instruments.insertElementAt(instr, index - 1);
				listModel.insertElementAt(selected, index - 1);	
				list.setSelectedIndex(index - 1);
				list.ensureIndexIsVisible(index - 1);
			}
		
			else if (moveDown != null && source == moveDown)
			{
				int index = list.getSelectedIndex();
				if (index == -1 || index == listModel.getSize() - 1 || listModel.getSize() <= 1)
					return;
				Object selected = list.getSelectedValue();
				Instrument instr = instruments.elementAt(index);
				listModel.removeElementAt(index);
				instruments.removeElementAt(index);
				instruments.insertElementAt(instr, index + 1);
				listModel.insertElementAt(selected, index + 1);
				list.setSelectedIndex(index + 1);
				list.ensureIndexIsVisible(index + 1);
			}
			
			else if (source == edit)
			{
				int index = list.getSelectedIndex();
				if (index == -1)
					return;
				// doEditInstrument works on a copy, so a cancelled edit leaves the original
				// untouched. On OK the copy replaces the original at the same index and its name
				// is refreshed in the list.
				Instrument editedInstrument = doEditInstrument();
				if (editedInstrument == null)
					return;
				listModel.setElementAt(editedInstrument.getName(), index);
				instruments.removeElementAt(index);
				instruments.insertElementAt(editedInstrument, index);	
				info.setText(editedInstrument.getInfo());
				list.setSelectedIndex(index);
				list.ensureIndexIsVisible(index);
			}
			
		}
	} // ActionHandler

	class ActionJList extends MouseAdapter {

		protected InstrumentsListPanel ilp;

		public ActionJList(InstrumentsListPanel ilp) {
			this.ilp = ilp;
		} // constructor

		public void mouseClicked(MouseEvent e) {
			// A double click edits the clicked instrument
			if (e.getClickCount() == 2) {
				// The click that opened a double click has already selected the item, so the
				// synthetic event below edits that selection. locationToIndex gives -1 for an
				// empty list.
				int index = ilp.list.locationToIndex(e.getPoint());
				if (index != -1) {
					// Using edit as the event source sends this into the edit branch of
					// ActionHandler.
					ActionEvent action = new ActionEvent(ilp.edit, ActionEvent.ACTION_PERFORMED, null);
					ilp.buttonActionHandler.actionPerformed(action);
				}
			}
		} // mouseClicked
		
	} // ActionJList
	
	/**
	 * Show selected instrument info at info TextArea
	 */
	class ListHandler implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent evt)
		{
			// Buttons refresh on every selection event, but the info text refreshes only once the
			// selection has stopped adjusting.
			updateButtons();
			if (evt.getValueIsAdjusting() == false)
			{
				if (list.getSelectedIndex() == -1)
				{
					info.setText("");
				}
				else
				{
					Instrument curr;
					// The description is found by the list index in the model's Vector, which
					// relies on the two staying aligned.
					curr = MBSpectrometerModel.getInstance().getAvailableInstruments().elementAt(list.getSelectedIndex());
					info.setText(curr.getInfo());
				}
			}
		}
	} // ListHandler
	
	/**
	 * Get the selected instrument, or null if none is selected
	 */
	public Instrument getSelectedInstrument()
	{
		Instrument selected_instrument = null;
		int index = list.getSelectedIndex();
		if (index != -1)
		{
			selected_instrument = MBSpectrometerModel.getInstance().getAvailableInstruments().elementAt(index);
		} 
		return selected_instrument;
	}

	/**
	 * Find a name in a DefaultListModel
	 */
	public static int findName(DefaultListModel listName, String name) {

		boolean found = false;
		// The do-while reads element 0 before comparing index with max. index is incremented after
		// a match, so a hit at position 0 returns 1. buildUniqueName only compares the result with
		// -1.
		int max = listName.getSize(), index = 0;
		
		Object o;
		do
		{
			o = listName.getElementAt(index);
			if (o != null && o instanceof String)
			{
				String s = (String) o; 
				if (s.equals(name))
				{
					found = true;
				}
			}
			index++;
		}
		while (!found && index < max);
		
		if (found)
			return index;
		else
			return -1;

	} // findName

	/**
	 * Build a new unique name
	 */
	public static String buildUniqueName(DefaultListModel namesList, String name) {

		int name_index = findName(namesList, name);
		String uName = "";
		if (name_index != -1) {
			// Group 1 captures the digits inside a trailing "(n)". A name without that suffix
			// becomes name + " (2)" and is matched again so that matcher.start(1) is known.
			Pattern pattern = Pattern.compile(".*\\((\\d+)\\)$");
			Matcher matcher = pattern.matcher(name);
			if (!matcher.find()) {
				uName = name + " (2)";
				matcher = pattern.matcher(uName);
				matcher.find();
			} else {
				uName = name;
			} // if
			// Each taken candidate has its digits replaced by the next number from 3 upward; the
			// text before group 1 is unchanged, so start(1) stays valid. "Foo" with "Foo" and "Foo
			// (2)" taken gives "Foo (3)". An existing "Foo (7)" gives "Foo (3)", because counting
			// always starts at 2. The search stops once num reaches 100, and the last candidate is
			// returned even if it is taken.
			int num = 2;
			do {
				name_index = findName(namesList, uName);
				if (name_index != -1) {
					StringBuffer replaceResult = new StringBuffer();
					replaceResult.append(uName.substring(0, matcher.start(1)));
					num++;
					replaceResult.append(num);
					replaceResult.append(")");
					uName = replaceResult.toString();

				} // if
			} while (name_index != -1 && num < 100);
		} else {
			uName = name;
		} // if

		return uName;

	} // buildUniqueName
	
	/**
	 * Select an Instrument at the InstrumentsList
	 */
	public void selectInstrument(Instrument instr)
	{
		// The selection is found through the model's instrument index, so it relies on list
		// positions matching the model order.
		int index = MBSpectrometerModel.getInstance().getInstrumentIndex(instr);
		list.setSelectedIndex(index);
	}

	
	//***** Actions of the buttons *****
	
	/**
	 * Button_Add
	 */
	public Instrument doAddInstrument()
	{
		// A single parameters dialog from the main frame is reused for both adding and editing.
		InstrumentParametersDialog instrumentParametersDialog = MainFrame.getInstance().getInstrumentParametersDialog();
		
		// Create a new Instrument with predefined values to add
		double sample_rotate_radius = 1.1;
		double analyser_rotate_radius = 1.2;
		double detector_rotate_radius = 1.3;
		double sample_table_radius = 0.3;

		// The new instrument starts with an empty name and fixed default geometry for the user to
		// change in the dialog.
		Instrument newInstrument = new Instrument(
				"",
				"",
				Angle.createFromDegrees(-45.0),
				Angle.createFromDegrees(-5.0),
				Angle.createFromDegrees(45.0),
				Angle.createFromDegrees(-30.0),
				Angle.createFromDegrees(5.0),
		        Angle.createFromDegrees(30.0),
				Angle.createFromDegrees(-30.0),
				Angle.createFromDegrees(-10.0),
				Angle.createFromDegrees(30.0),
				new Vector<VTPoint2D>(),
				sample_rotate_radius,
				analyser_rotate_radius,
				detector_rotate_radius,
				-1,
				1,
				-1,
				sample_table_radius,
		        0,
		        0,
		        0,
		        "",
		        new DiffractionLattice(1.807, new Angle(Angle.DEG_60)),
		        new DiffractionLattice(1.807, new Angle(Angle.DEG_60)),
		        false,
		        null,
		        false,
		        null,
		        false,
		        null,
		        false,
		        null);
		
		// The same object passed to update() is the one returned when the dialog ends with OK;
		// otherwise null is returned and nothing is added.
		instrumentParametersDialog.update(newInstrument);
		instrumentParametersDialog.pack();
		instrumentParametersDialog.setLocationRelativeTo(MainFrame.getInstance());
		instrumentParametersDialog.showDialog();
		if (instrumentParametersDialog.isOkDac())
		{
			return newInstrument;
		}
		else
		{
			newInstrument = null;
			return null;
		}
	
	} // doAddInstrument
	
	/**
	 * Button_Edit
	 */
	public Instrument doEditInstrument()
	{
		InstrumentParametersDialog instrumentParametersDialog = MainFrame.getInstance().getInstrumentParametersDialog();

		// Expects a selection to exist; the edit branch and the double-click handler only call
		// this when the index is not -1.
		Instrument selectedInstrument = getSelectedInstrument();
		Instrument editedInstrument = new Instrument(selectedInstrument);
		instrumentParametersDialog.update(editedInstrument);
		instrumentParametersDialog.pack();
		instrumentParametersDialog.setLocationRelativeTo(MainFrame.getInstance());
		instrumentParametersDialog.showDialog();
		if (instrumentParametersDialog.isOkDac())
		{
			selectedInstrument = null;
			// The copy is marked as changed only when the user confirms.
			editedInstrument.setChanged();
			return editedInstrument;
		}
		else
		{
			editedInstrument = null;
			return null;
		}
	
	} // doEditInstrument

}
