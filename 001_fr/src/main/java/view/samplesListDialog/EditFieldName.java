/*
 * Gives each sample-editing text field a fixed string name; the orientation panel passes these to
 * setName so the fields can be found by component name.
 */
package view.samplesListDialog;

/**
 * 
 * In this class there is the names of the textfields of the class SamplePanel.
 * 
 *
 */
public enum EditFieldName {

	tf_a("tf_a"),
	tf_b("tf_b"),
	tf_c("tf_c"),
	tf_a_rec("tf_a_rec"),
	tf_b_rec("tf_b_rec"),
	tf_c_rec("tf_c_rec"),
	tf_alpha("tf_alpha"),
	tf_beta("tf_beta"),
	tf_gamma("tf_gamma"),
	tf_alpha_rec("tf_alpha_rec"),
	tf_beta_rec("tf_beta_rec"),
	tf_gamma_rec("tf_gamma_rec"),
	A_x("A_x"),
	A_y("A_y"),
	A_z("A_z"),
	B_x("B_x"),
	B_y("B_y"),
	B_z("B_z"),
	tf_vol_rec("tf_vol_rec"),
	tf_vol_real("tf_vol_real");
	
	// Attributes
	String name;
	
	// Constructor (private)
	private EditFieldName (String name) {

		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	/**
	 * Scans every constant, comparing s with its toString, which returns the name; returns null
	 * when nothing matches, and a null s throws NullPointerException.
	 */
	public static EditFieldName fromString(String s)
	{
		for(EditFieldName t : EditFieldName.values())
		{
			if( s.equals(t.toString()) ){
				return t;
			}
		}
		return null;
	}

	@Override
	public String toString() {

		return name;
	}
}
