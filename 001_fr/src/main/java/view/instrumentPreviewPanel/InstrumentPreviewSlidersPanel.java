/*
 * Panel of four rows, each a slider and a text field, that edit the A2, A3, A4 and A6 angles of
 * the shared spectrometer model and redraw them whenever the model notifies its observers. Moving
 * a slider sends its whole-degree value to the model. Pressing Enter in a field parses an integer,
 * with an optional trailing degree sign, and moves the matching slider, which then goes through
 * the slider listener. The isUpdating flag is raised while update writes model values into the
 * sliders, so those changes are not sent back to the model.
 */
package view.instrumentPreviewPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;

import utils.maths.trigonometry.Angle;

/**
 * Panel for sliders and text fields to change the instrument geometry values
 * @see InstrumentPreviewPanel
 */
public class InstrumentPreviewSlidersPanel extends JPanel implements Observer {
	
	/**
	 * Generated serial UID
	 */
	private static final long serialVersionUID = 4078964306147614935L;
	
	/**
	 * Sizes for Box.createRigidArea spacers; this panel uses HGAP15 between a label and its slider
	 * and HGAP10 between a slider and its field.
	 */
	public static Dimension HGAP2 = new Dimension(2,1);
	public static Dimension VGAP2 = new Dimension(1,2);
	public static Dimension HGAP5 = new Dimension(5,1);
	public static Dimension VGAP5 = new Dimension(1,5);
	public static Dimension HGAP10 = new Dimension(10,1);
	public static Dimension VGAP10 = new Dimension(1,10);
	public static Dimension HGAP15 = new Dimension(15,1);
	public static Dimension VGAP15 = new Dimension(1,15);
	
	/**
	 * The spectrometer model to attach to
	 */
	private final ISpectrometerModel mod;
	
	/**
	 * Each slider is paired with the field of the same angle. The slider range is -180 to +180
	 * whole degrees, and JSlider clamps values outside that range.
	 */
	private final JSlider slider_A2;
	private final JTextField text_A2;
	private final JSlider slider_A3;
	private final JTextField text_A3;
	private final JSlider slider_A4;
	private final JTextField text_A4;
	private final JSlider slider_A6;
	private final JTextField text_A6;
	
	private final ChangeListener slider_listener;
	private final ActionListener text_listener;
	
	/**
	 * True only while update runs; while it is set, slider_listener returns at once.
	 */
	private boolean isUpdating = false;

	public InstrumentPreviewSlidersPanel() {
		super();
		
		// Model and observer
		mod = MBSpectrometerModel.getInstance();
		// From here on, update runs on every model notification for as long as the panel exists.
		mod.addObserver(this);
		
		// GUI construction
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));		
		
		
		// Listeners
		slider_listener = new ChangeListener() {
			public void stateChanged(ChangeEvent event) {
				// Without this guard, the setValue calls in update would send each angle back to
				// the model and could trigger further notifications.
				if(isUpdating) {
					return;
				}
				
				JSlider source = (JSlider) event.getSource();
				int value = source.getValue();
				// The slider works in whole degrees, so a value of 30 becomes an Angle of exactly
				// 30°.
				Angle angle = Angle.createFromDegrees(value);
				
				// The text is set before the model call. If the model throws, the exception is
				// printed and the sliders and fields are reloaded from the model.
				if(source == slider_A2) {
					text_A2.setText(value + "°");
					// update ignores its arguments, so passing nulls just reloads all four sliders
					// and fields from the model, with isUpdating suppressing this listener
					// meanwhile.
					try { mod.moveSampleTable(angle); } catch(Exception e) { e.printStackTrace(); InstrumentPreviewSlidersPanel.this.update(null, null);}

				} else if(source == slider_A3) {
					text_A3.setText(value + "°");
					try { mod.setA3(angle); } catch(Exception e) { e.printStackTrace(); InstrumentPreviewSlidersPanel.this.update(null, null);}

				} else if(source == slider_A4) {
					text_A4.setText(value + "°");
					// A2 drives moveSampleTable, A3 drives setA3, A4 drives moveAnalyser and A6
					// drives moveDetector.
					try { mod.moveAnalyser(angle); } catch(Exception e) { e.printStackTrace(); InstrumentPreviewSlidersPanel.this.update(null, null);}

				} else if(source == slider_A6) {
					text_A6.setText(value + "°");
					try { mod.moveDetector(angle); } catch(Exception e) { e.printStackTrace(); InstrumentPreviewSlidersPanel.this.update(null, null);}
				}
			}
		};
		
		// Text fields listener
		text_listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JTextField source = (JTextField) e.getSource();
				// Example: "45°" loses the degree sign and parses to 45, while "45.5" or an empty
				// field throw NumberFormatException and nothing changes.
				int value = 0;
				boolean valid = false;
				try {
					// Check that an integer is entered, remove the ending degree char if present
					String new_text_value = source.getText();
					if(new_text_value.endsWith("°"))
						new_text_value = new_text_value.substring(0, new_text_value.length() - 1);
					
					value = Integer.parseInt(new_text_value);
					valid = true;
				} catch(NumberFormatException ex) {
					// Not a number: Do nothing
				}
				
				// setValue fires the slider listener only if the value actually changes, and an
				// out-of-range entry such as 400 is clamped to 180 before it reaches the model.
				if(valid) {
					// Update the correct slider
					if(source == text_A2)			slider_A2.setValue(value);
					else if(source == text_A4)		slider_A4.setValue(value);
					else if(source == text_A3)		slider_A3.setValue(value);
					else if(source == text_A6)		slider_A6.setValue(value);
				}
			}
		};
		

		// A2
		JPanel p = new JPanel();
		p.setBorder(new EtchedBorder());
		JLabel label = new JLabel("A2:");
		p.add(label);
		p.add(Box.createRigidArea(HGAP15));
		// The start value of 30 matches the field text "30°"; the model's real angles appear only
		// after the first update.
		slider_A2 = new JSlider(JSlider.HORIZONTAL, -180, +180, 30);
		slider_A2.setPaintTicks(true);
		slider_A2.setMajorTickSpacing(90);
		slider_A2.setMinorTickSpacing(30);
		slider_A2.setPaintLabels(true);
		slider_A2.addChangeListener(slider_listener);
		// Requests the small slider size, which only some look-and-feels honour.
		slider_A2.putClientProperty("JComponent.sizeVariant", "small");
		p.add(slider_A2);
		p.add(Box.createRigidArea(HGAP10));
		text_A2 = new JTextField("30°", 6);
		text_A2.addActionListener(text_listener);
		p.add(text_A2);
		add(p);

		// A3
		p = new JPanel();
		p.setBorder(new EtchedBorder());
		label = new JLabel("A3:");
		p.add(label);
		p.add(Box.createRigidArea(HGAP15));
		slider_A3 = new JSlider(JSlider.HORIZONTAL, -180, +180, 30);
		slider_A3.setPaintTicks(true);
		slider_A3.setMajorTickSpacing(90);
		slider_A3.setMinorTickSpacing(30);
		slider_A3.setPaintLabels(true);
		slider_A3.addChangeListener(slider_listener);
		slider_A3.putClientProperty("JComponent.sizeVariant", "small");
		p.add(slider_A3);
		p.add(Box.createRigidArea(HGAP10));
		text_A3 = new JTextField("30°", 6);
		text_A3.addActionListener(text_listener);
		p.add(text_A3);
		this.add(p);
		
		// A4
		p = new JPanel();
		p.setBorder(new EtchedBorder());
		label = new JLabel("A4:");
		p.add(label);
		p.add(Box.createRigidArea(HGAP15));
		slider_A4 = new JSlider(JSlider.HORIZONTAL, -180, +180, 30);
		slider_A4.setPaintTicks(true);
		slider_A4.setMajorTickSpacing(90);
		slider_A4.setMinorTickSpacing(30);
		slider_A4.setPaintLabels(true);
		slider_A4.addChangeListener(slider_listener);
		slider_A4.putClientProperty("JComponent.sizeVariant", "small");
		p.add(slider_A4);
		p.add(Box.createRigidArea(HGAP10));
		text_A4 = new JTextField("30°", 6);
		text_A4.addActionListener(text_listener);
		p.add(text_A4);
		this.add(p);

		// A6
		p = new JPanel();
		p.setBorder(new EtchedBorder());
		label = new JLabel("A6:");
		p.add(label);
		p.add(Box.createRigidArea(HGAP15));
		slider_A6 = new JSlider(JSlider.HORIZONTAL, -180, +180, 30);
		slider_A6.setPaintTicks(true);
		slider_A6.setMajorTickSpacing(90);
		slider_A6.setMinorTickSpacing(30);
		slider_A6.setPaintLabels(true);
		slider_A6.addChangeListener(slider_listener);
		slider_A6.putClientProperty("JComponent.sizeVariant", "small");
		p.add(slider_A6);
		p.add(Box.createRigidArea(HGAP10));
		text_A6 = new JTextField("30°", 6);
		text_A6.addActionListener(text_listener);
		p.add(text_A6);
		this.add(p);
	}
	
	@Override
	public void update(Observable arg0, Object arg1) {
		// Raised before any setValue so that none of the changes below reach the model.
		this.isUpdating = true;
		
		// Update sliders
		this.slider_A2.setValue((int) Math.round(mod.getA2().getDegreeValue()));
		this.slider_A3.setValue((int) Math.round(mod.getA3().getDegreeValue()));
		this.slider_A4.setValue((int) Math.round(mod.getA4().getDegreeValue()));
		this.slider_A6.setValue((int) Math.round(mod.getA6().getDegreeValue()));
		
		// Update fields
		this.text_A2.setText(mod.getA2().toRoundedDegreeString());
		this.text_A3.setText(mod.getA3().toRoundedDegreeString());
		this.text_A4.setText(mod.getA4().toRoundedDegreeString());
		this.text_A6.setText(mod.getA6().toRoundedDegreeString());
		
		this.isUpdating = false;
	}

}
