package view.parameterPanel.experimentPanel;

import constants.GUIConstants;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BoxLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;

import org.netbeans.validation.api.builtin.stringvalidation.StringValidators;
import org.netbeans.validation.api.ui.ValidationGroup;

import utils.Utils;
import utils.maths.trigonometry.Point3D;

import view.samplesListDialog.EditFieldName;

/**
 * Shows orientation vectors A and B as two rows of three number fields in r.l.u.; every field must
 * be a non-empty valid number for the validation group.
 */
public class SampleOrientationPanel extends JPanel {
	private static final long serialVersionUID = 2570125424991447975L;

	// ATTRIBUTES
	JFormattedTextField vA_x, vA_y, vA_z; // Two vectors used for orienting the sample
	JFormattedTextField vB_x, vB_y, vB_z;

	/**
	 * English locale keeps the decimal separator a dot whatever the default locale is.
	 */
	NumberFormat numberformat = NumberFormat.getNumberInstance(Locale.ENGLISH);

	Color def = GUIConstants.WHITE;
	Color alert = GUIConstants.PINK;

	Point3D cache_val_A, cache_val_B;

	public SampleOrientationPanel(ValidationGroup vldg){
		super();
		// Start values for the caches, so a failed first read of getA or getB returns (0, 0, 0).
		cache_val_A = new Point3D(0.0,0.0,0.0);
		cache_val_B = new Point3D(0.0,0.0,0.0);
		// At most two decimals and at least one integer digit are shown, so 1.2345 displays as
		// "1.23" and 0.5 as "0.5".
		if (numberformat instanceof DecimalFormat) {
			((DecimalFormat) numberformat).applyPattern("#####0.##");
		}
		final int sopNumberOfColumns = 4;  

		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

		ISpectrometerModel model = MBSpectrometerModel.getInstance();

		vA_x = Utils.createJFormattedTextField(numberformat);
		vA_x.setName(EditFieldName.A_x.getName());
		// Fields start from the current sample of the model singleton.
		vA_x.setValue(model.getCurrentSample().getVectorA().getX());
		vA_x.setColumns(sopNumberOfColumns);
		vldg.add(vA_x, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);

		vA_y = Utils.createJFormattedTextField(numberformat);
		vA_y.setName(EditFieldName.A_y.getName());
		vA_y.setValue(model.getCurrentSample().getVectorA().getY());
		vA_y.setColumns(sopNumberOfColumns);
		vldg.add(vA_y, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);

		vA_z = Utils.createJFormattedTextField(numberformat);
		vA_z.setName(EditFieldName.A_z.getName());
		vA_z.setValue(model.getCurrentSample().getVectorA().getZ());
		vA_z.setColumns(sopNumberOfColumns);
		vldg.add(vA_z, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);


		JPanel panelA = new JPanel();
		panelA.add(new JLabel(GUIConstants.VA));
		panelA.add(vA_x);
		panelA.add(vA_y);
		panelA.add(vA_z);
		panelA.add(new JLabel("r.l.u."));

		this.add(panelA);

		vB_x = Utils.createJFormattedTextField(numberformat);
		vB_x.setName(EditFieldName.B_x.getName());
		vB_x.setValue(model.getCurrentSample().getVectorB().getX());
		vB_x.setColumns(sopNumberOfColumns);
		vldg.add(vB_x, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);

		
		vB_y = Utils.createJFormattedTextField(numberformat);
		vB_y.setName(EditFieldName.B_y.getName());
		vB_y.setValue(model.getCurrentSample().getVectorB().getY());
		vB_y.setColumns(sopNumberOfColumns);
		vldg.add(vB_y, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);

		vB_z = Utils.createJFormattedTextField(numberformat);
		vB_z.setName(EditFieldName.B_z.getName());
		vB_z.setValue(model.getCurrentSample().getVectorB().getZ());
		vB_z.setColumns(sopNumberOfColumns);
		vldg.add(vB_z, StringValidators.REQUIRE_NON_EMPTY_STRING, StringValidators.REQUIRE_VALID_NUMBER);

		
		JPanel panelB = new JPanel();
		panelB.add(new JLabel(GUIConstants.VB));
		panelB.add(vB_x);
		panelB.add(vB_y);
		panelB.add(vB_z);
		panelB.add(new JLabel("r.l.u."));
		this.add(panelB);
	}

	public JFormattedTextField getA_x(){
		return vA_x;
	}

	public JFormattedTextField getA_y(){
		return vA_y;
	}

	public JFormattedTextField getA_z(){
		return vA_z;
	}

	public JFormattedTextField getB_x(){
		return vB_x;
	}

	public JFormattedTextField getB_y(){
		return vB_y;
	}

	public JFormattedTextField getB_z(){
		return vB_z;
	}
	
	/** 
	 * This method returns the value of the orientation vector A
	 * through a check on the validity of the typed values.
	 * When invalid values are inserted the background changes to alert color and
	 * one returns the last correct value inserted.
	 */	
	public Point3D getA(){
		double A_x_val = 0;
		double A_y_val = 0;
		double A_z_val = 0;
		try {
			// Each background is reset before its read so that a successful read clears an earlier
			// alert.
			vA_x.setBackground(def);
			// A null value throws NullPointerException and a non-Number value ClassCastException;
			// both end in the catch.
			A_x_val = ((Number)vA_x.getValue()).doubleValue();

			vA_y.setBackground(def);
			A_y_val = ((Number)vA_y.getValue()).doubleValue();

			vA_z.setBackground(def);
			A_z_val = ((Number)vA_z.getValue()).doubleValue();

			// In case of no exceptions I cache the correct values read
			cache_val_A = new Point3D(A_x_val, A_y_val, A_z_val);

			return new Point3D(A_x_val, A_y_val, A_z_val);

		} catch (Exception e) {
			// Parameters not very well typed
			vA_x.setBackground(alert);
			vA_y.setBackground(alert);
			vA_z.setBackground(alert);

			return cache_val_A;
		}
	}

	/** 
	 * This method returns the value of the orientation vector B
	 * through a check on the validity of the typed values.
	 * When invalid values are inserted the background changes to alert color and
	 * one returns the last correct value inserted.
	 */	
	public Point3D getB(){
		double B_x_val = 0;
		double B_y_val = 0;
		double B_z_val = 0;
		try {
			vB_x.setBackground(def);
			B_x_val = ((Number)vB_x.getValue()).doubleValue();

			vB_y.setBackground(def);
			B_y_val = ((Number)vB_y.getValue()).doubleValue();

			vB_z.setBackground(def);
			B_z_val = ((Number)vB_z.getValue()).doubleValue();
			
			// In case of no exceptions I cache the correct values read
			cache_val_B = new Point3D(B_x_val, B_y_val, B_z_val);

			return new Point3D(B_x_val, B_y_val, B_z_val);

		} catch (Exception e) {
			// Parameters not very well typed
			vB_x.setBackground(alert);
			vB_y.setBackground(alert);
			vB_z.setBackground(alert);

			return cache_val_B;
		}
	}

	/**
	 * A must be non-null. The cache is not touched here; it follows only from a later getA.
	 */
	public void setVectorA(Point3D A){
		vA_x.setValue(A.getX());
		vA_y.setValue(A.getY());
		vA_z.setValue(A.getZ());
	}

	public void setVectorB(Point3D B){
		vB_x.setValue(B.getX());
		vB_y.setValue(B.getY());
		vB_z.setValue(B.getZ());
	}

}
