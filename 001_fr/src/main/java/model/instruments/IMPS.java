package model.instruments;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.TASFormulas;
import model.samples.Sample;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import utils.maths.Intersect;
import utils.maths.Matrix;
import utils.maths.trigonometry.Angle;
import utils.maths.trigonometry.Point3D;
import utils.maths.trigonometry.VTPoint2D;

/**
 * Model of the IMPS multiplexed analyser and associated data
 *
 *
 */
public class IMPS {


    /**
     * Crystal assembly blade class
     */
    public class CrystalBlade
    {

        // Internal cry angle value
        private double cry;

        // *** Instrument related
        public double A4;
        public double A5;
        public double kf_len;
        public double delta_e;
        public Point3D q;

        // *** Plot/compute related
        public VTPoint2D q_abs;
        public boolean scatter;
        public VTPoint2D eab_center;
        public VTPoint2D eab1;
        public VTPoint2D eab2;

        // *** Graphic related
        public VTPoint2D eab_center_on_detector;
        public VTPoint2D eab1_on_detector;
        public VTPoint2D eab2_on_detector;
        public int[] roi;

        public CrystalBlade(double initial_cry)
        {
            cry = initial_cry;

            // *** Instrument related
            A4 = 0.0;
            A5 = 0.0;
            kf_len = 0.0;
            delta_e = 0.0;
            q = new Point3D();

            // *** Plot/compute related
            q_abs = new VTPoint2D();
            scatter = false;
            roi = new int[4];

            // *** Graphic relaled
            eab_center = new VTPoint2D();
            eab1 = new VTPoint2D();
            eab2 = new VTPoint2D();

            eab_center_on_detector = new VTPoint2D();
            eab1_on_detector = new VTPoint2D();
            eab2_on_detector = new VTPoint2D();

            roi = new int[4];
        }

        /**
         * Get internal cry value
         * @return cry internal
         */
        public double getInternalCry()
        {
            return cry;
        }

        /**
         * Set internal cry value
         * @param ic new cry value
         */
        public void setInternalCry(double ic)
        {
            cry = ic;
        }

        /**
         * Get "user-defined" cry value
         * @return cry "user-defined"
         */
        public double getUserCry()
        {
            // The user angle is the internal cry minus cryOffset, normalised to [-PI, PI]. For
            // example, internal cry 0 with cryOffset PI/2 reads as -PI/2. The A5 update methods
            // rewrite cryOffset to +PI/2 or -PI/2, so the same internal cry can read differently
            // after an update.
            return Angle.normalizeMinusPI_PI(cry - cryOffset);
        }

        /**
         * Set "user-defined" cry value
         * @param uc new cry "user-defined"
         */
        public void setUserCry(double uc)
        {
            // Stores the user value as an internal angle by adding back the current cryOffset. The
            // result is normalised to [-PI, PI], so a saved user value can come back shifted by
            // 2*PI.
            cry = Angle.normalizeMinusPI_PI(cryOffset + uc);
        }
    }
    // ***********************************

    /**
     * Collimator blade class
     */
    public class CollimatorBlade
    {
        public double lam;

        // *** Graphic related
        public VTPoint2D ecb_rot_center;
        public VTPoint2D ecb1;
        public VTPoint2D ecb2;

        public CollimatorBlade(double initial_lam)
        {
            lam = initial_lam;

            // *** Graphic relaled
            ecb_rot_center = new VTPoint2D();
            ecb1 = new VTPoint2D();
            ecb2 = new VTPoint2D();
        }
    }
    // ***********************************

    // *** Detector values
    private final double DA = 3.266;
    private double detector_rotate_radius = 0.5;
    private final double detector_width = 0.4;
    private final int detector_hres = 54;
    private final int detector_vres = 256;

    // *** Crystal blades values
    private final double D = 0.04;
    private final double W = 0.04;
    private final double blade_rotate_radius = 0.02;
    private final double blade_thickness = 0.008;

    // *** Crystal blades auxiliary values
    private final double collimator_blade_gap = 0.04;
    private final double collimator_blade_length = 0.2;

    // *** Crystal blades assembly values
    private final double assembly_length = 0.36;
    private final double assembly_rotate_radius = 0.18;
    private final double assembly_width = 0.02;

    // *** Crystal blades assembly related
    private double cryOffset = Math.toRadians(90.0); // cry offset
    private final double betaOffset = Math.toRadians(90.0);  // Beta instrumental angle
    private double Beta = Math.toRadians(0.0); // Beta user-defined angle
    private final CrystalBlade[] assembly;

    // *** Collimator related
    private final CollimatorBlade[] collimator;
    private boolean hasCollimatorOption = true;

    // *** Multiplexed mode
    public enum MULTIPLEXED_MODE_Enum {FREE, Q_ALIGNED, KF_CONST};
    private MULTIPLEXED_MODE_Enum current_multiplexed_mode = MULTIPLEXED_MODE_Enum.FREE;

    // *** Main channel
    private int main_channel = 4;

    // *** Assembly main coordinates
    private VTPoint2D assembly_e1;
    private VTPoint2D assembly_e2;

    private VTPoint2D assembly_handle;

    // *** Detector main coordinates
    private VTPoint2D detector_e1;
    private VTPoint2D detector_e2;

    // *** Multiplexed helpers
    private static final int nbBlades = 9;
    private boolean adjustingBlades = false;


    /**
     * IMPS structural constructor
     */
    public IMPS()
    {
        assembly = new CrystalBlade[nbBlades];
        for(int indexBlade=0; indexBlade<nbBlades; ++indexBlade)
            assembly[indexBlade] = new CrystalBlade(0);

        hasCollimatorOption = true;
        collimator = new CollimatorBlade[nbBlades-1];
        for(int indexBlade=0; indexBlade<nbBlades-1; ++indexBlade)
            collimator[indexBlade] = new CollimatorBlade(0);
    }

    /**
     * IMPS functional constructor
     * @param drr detector rotation radius
     * @param mode multiplexed mode
     * @param beta beta value
     * @param gotCol whether collimator blades are included
     * @param cry_0 cry value of blade 1
     * @param cry_1 cry value of blade 2
     * @param cry_2 cry value of blade 3
     * @param cry_3 cry value of blade 4
     * @param cry_4 cry value of blade 5
     * @param cry_5 cry value of blade 6
     * @param cry_6 cry value of blade 7
     * @param cry_7 cry value of blade 8
     * @param cry_8 cry value of blade 9
     * @param lam_0 lam value of collimator blade 1
     * @param lam_1 lam value of collimator blade 2
     * @param lam_2 lam value of collimator blade 3
     * @param lam_3 lam value of collimator blade 4
     * @param lam_4 lam value of collimator blade 5
     * @param lam_5 lam value of collimator blade 6
     * @param lam_6 lam value of collimator blade 7
     * @param lam_7 lam value of collimator blade 8
     */
    public IMPS(double drr, int mode, double beta, boolean gotCol,
                double cry_0, double cry_1, double cry_2,
                double cry_3, double cry_4, double cry_5,
                double cry_6, double cry_7, double cry_8,
                double lam_0, double lam_1, double lam_2,
                double lam_3, double lam_4, double lam_5,
                double lam_6, double lam_7
                )
    {
        detector_rotate_radius = drr;
        // The mode is an index into the enum order, and XML stores the ordinal. Reordering
        // MULTIPLEXED_MODE_Enum changes the meaning of saved files, and an out-of-range index
        // throws ArrayIndexOutOfBoundsException.
        current_multiplexed_mode =  MULTIPLEXED_MODE_Enum.values()[mode];
        Beta = beta;

        // Blades configuration
        assembly = new CrystalBlade[nbBlades];
        assembly[0] = new CrystalBlade(cry_0);
        assembly[1] = new CrystalBlade(cry_1);
        assembly[2] = new CrystalBlade(cry_2);
        assembly[3] = new CrystalBlade(cry_3);
        assembly[4] = new CrystalBlade(cry_4);
        assembly[5] = new CrystalBlade(cry_5);
        assembly[6] = new CrystalBlade(cry_6);
        assembly[7] = new CrystalBlade(cry_7);
        assembly[8] = new CrystalBlade(cry_8);


        // Auxiliary blades configuration
        hasCollimatorOption = gotCol;
        collimator = new CollimatorBlade[nbBlades-1];
        collimator[0] = new CollimatorBlade(lam_0);
        collimator[1] = new CollimatorBlade(lam_1);
        collimator[2] = new CollimatorBlade(lam_2);
        collimator[3] = new CollimatorBlade(lam_3);
        collimator[4] = new CollimatorBlade(lam_4);
        collimator[5] = new CollimatorBlade(lam_5);
        collimator[6] = new CollimatorBlade(lam_6);
        collimator[7] = new CollimatorBlade(lam_7);
    }

    /**
     * Copies only the stored settings: detector radius, mode, Beta, internal cry, lam and the
     * collimator flag. Computed blade data, cryOffset, main_channel and adjustingBlades start from
     * their defaults.
     */
    public IMPS(IMPS imps)
    {
        detector_rotate_radius = imps.detector_rotate_radius;
        current_multiplexed_mode =  imps.current_multiplexed_mode;
        Beta = imps.Beta;

        // Blades configuration
        assembly = new CrystalBlade[nbBlades];
        CrystalBlade[] old_assembly = imps.getAssembly();
        for(int indexBlade=0; indexBlade<nbBlades; ++indexBlade)
            assembly[indexBlade] = new CrystalBlade(old_assembly[indexBlade].cry);

        // Auxiliary blades configuration
        hasCollimatorOption = imps.hasCollimatorOption;
        collimator = new CollimatorBlade[nbBlades-1];
        CollimatorBlade[] old_collimator = imps.getCollimator();
        for(int indexBlade=0; indexBlade<nbBlades-1; ++indexBlade)
            collimator[indexBlade] = new CollimatorBlade(old_collimator[indexBlade].lam);
    }

    /**
     * Returns the live array. Changes made through it alter this instance's blades.
     */
    public CrystalBlade[] getAssembly()
    {
        return assembly;
    }


    public CrystalBlade getBlade(int indexBlade)
    {
        return assembly[indexBlade];
    }


    public CollimatorBlade[] getCollimator()
    {
        return collimator;
    }


    public boolean hasCollimatorOption()
    {
        return hasCollimatorOption;
    }


    public void setHasCollimator(boolean gotIt)
    {
        hasCollimatorOption = gotIt;
    }


    public double get_collimator_blade_gap()
    {
        return collimator_blade_gap;
    }


    public double get_collimator_blade_length()
    {
        return collimator_blade_length;
    }


    /**
     * Angles in the XML are degrees and are converted to radians. imps_geometry and imps_assembly
     * must exist or a NullPointerException follows. Blades are placed by their 1-based "n", so
     * their order in the file does not matter, but a missing blade leaves a null string that
     * Double.parseDouble rejects.
     */
    public static IMPS readFromXML(Element elem)
    {
        IMPS new_imps = null;

        // *** Get geometry and assembly node
        NodeList imps_geometry = elem.getElementsByTagName("imps_geometry");
        Element el = (Element) imps_geometry.item(0);
        NamedNodeMap attr = el.getAttributes();
        String drr_s = attr.getNamedItem("drr").getNodeValue();

        NodeList imps_assembly = elem.getElementsByTagName("imps_assembly");
        el = (Element) imps_assembly.item(0);
        attr = el.getAttributes();
        String beta_s = attr.getNamedItem("beta").getNodeValue();
        String mode_s = attr.getNamedItem("mode").getNodeValue();

        // *** Get blade values
        NodeList blades = elem.getElementsByTagName("blade");
        // Checked only when assertions are enabled. An "n" outside 1..9 throws
        // ArrayIndexOutOfBoundsException.
        assert(blades.getLength() == nbBlades);
        String[] cry_s = new String[nbBlades];
        for(int j=0; j<blades.getLength(); ++j)
        {
            Element blade = (Element) blades.item(j);
            attr = blade.getAttributes();
            String n_s = attr.getNamedItem("n").getNodeValue();
            cry_s[Integer.parseInt(n_s)-1] = attr.getNamedItem("cry").getNodeValue();
        }

        // *** Get collimator values
        String[] lam_s = new String[nbBlades-1];
        for(int j=0; j<nbBlades-1; ++j)
            lam_s[j] = "0.0";

        // Without an imps_collimator element, the collimator is not installed and every lam is 0.
        boolean hasGotCollimatorOption = false;
        NodeList collimator = elem.getElementsByTagName("imps_collimator");
        if(collimator.getLength() > 0)
        {
            el = (Element) collimator.item(0);
            attr = el.getAttributes();
            hasGotCollimatorOption = Boolean.parseBoolean(attr.getNamedItem("installed").getNodeValue());

            NodeList col_blades = elem.getElementsByTagName("cblade");
            if(col_blades.getLength() > 0)
            {
                assert(col_blades.getLength() == nbBlades-1);
                for(int j=0; j<col_blades.getLength(); ++j)
                {
                    Element cblade = (Element) col_blades.item(j);
                    attr = cblade.getAttributes();
                    String n_s = attr.getNamedItem("n").getNodeValue();
                    lam_s[Integer.parseInt(n_s)-1] = attr.getNamedItem("lam").getNodeValue();
                }
            }
        }

        new_imps = new IMPS(Double.parseDouble(drr_s),
                            Integer.parseInt(mode_s),
                            Math.toRadians(Double.parseDouble(beta_s)),
                            hasGotCollimatorOption,
                            Math.toRadians(Double.parseDouble(cry_s[0])),
                            Math.toRadians(Double.parseDouble(cry_s[1])),
                            Math.toRadians(Double.parseDouble(cry_s[2])),
                            Math.toRadians(Double.parseDouble(cry_s[3])),
                            Math.toRadians(Double.parseDouble(cry_s[4])),
                            Math.toRadians(Double.parseDouble(cry_s[5])),
                            Math.toRadians(Double.parseDouble(cry_s[6])),
                            Math.toRadians(Double.parseDouble(cry_s[7])),
                            Math.toRadians(Double.parseDouble(cry_s[8])),
                            Math.toRadians(Double.parseDouble(lam_s[0])),
                            Math.toRadians(Double.parseDouble(lam_s[1])),
                            Math.toRadians(Double.parseDouble(lam_s[2])),
                            Math.toRadians(Double.parseDouble(lam_s[3])),
                            Math.toRadians(Double.parseDouble(lam_s[4])),
                            Math.toRadians(Double.parseDouble(lam_s[5])),
                            Math.toRadians(Double.parseDouble(lam_s[6])),
                            Math.toRadians(Double.parseDouble(lam_s[7]))
        );

        return new_imps;
    }


    /**
     * Only the detector rotation radius is compared. Blades, mode and Beta do not affect equality.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof IMPS)) return false;

        boolean isEqual = (detector_rotate_radius == ((IMPS)o).detector_rotate_radius);

        return isEqual;
    }


    public static int getNbBlades()
    {
        return nbBlades;
    }


    public double getD()
    {
        return D;
    }


    public void writeAsXML(XMLStreamWriter writer, ISpectrometerModel modele)
            throws XMLStreamException
    {
        writer.writeStartElement("imps");
        writer.writeCharacters("\n");

        // *** Detector
        writer.writeStartElement("imps_geometry");
        writer.writeAttribute("drr", Double.toString(detector_rotate_radius));
        writer.writeEndElement();
        writer.writeCharacters("\n");

        // *** Crystal assembly
        writer.writeStartElement("imps_assembly");
        writer.writeAttribute("beta", new Angle(Beta).getDegreeValueasString());
        writer.writeAttribute("mode", Integer.toString(current_multiplexed_mode.ordinal()));
        writer.writeCharacters("\n");

        for(int indexBlade=0; indexBlade<nbBlades; ++indexBlade)
        {
            writer.writeStartElement("blade");
            writer.writeAttribute("n", Integer.toString(indexBlade+1));
            // The internal cry is written, not the user value, so a reload restores the same
            // internal angle whatever cryOffset is.
            writer.writeAttribute("cry", Double.toString(Math.toDegrees(assembly[indexBlade].cry)));
            writer.writeEndElement();
            writer.writeCharacters("\n");
        }
        writer.writeEndElement();
        writer.writeCharacters("\n");

        // *** Collimator
        writer.writeStartElement("imps_collimator");
        writer.writeAttribute("installed", Boolean.toString(hasCollimatorOption));
        writer.writeCharacters("\n");

        for(int indexCBlade=0; indexCBlade<nbBlades-1; ++indexCBlade)
        {
            writer.writeStartElement("cblade");
            writer.writeAttribute("n", Integer.toString(indexCBlade+1));
            writer.writeAttribute("lam", Double.toString(Math.toDegrees(collimator[indexCBlade].lam)));
            writer.writeEndElement();
            writer.writeCharacters("\n");
        }
        writer.writeEndElement();
        writer.writeCharacters("\n");


        writer.writeEndElement();
        writer.writeCharacters("\n");
    }


    public double getAssembly_length()
    {
        return assembly_length;
    }


    public double getAssembly_rotate_radius()
    {
        return assembly_rotate_radius;
    }


    public double getAssembly_width()
    {
        return assembly_width;
    }


    public VTPoint2D getAssemblyHandle()
    {
        return assembly_handle;
    }


    public double getBetaOffset()
    {
        return betaOffset;
    }


    /**
     * The real Beta is the instrumental offset PI/2 plus the user Beta, so a user Beta of 0 gives
     * PI/2.
     */
    public double getRealBeta()
    {
        return betaOffset + Beta;
    }


    public double getUserBeta()
    {
        return Beta;
    }


    public void setUserBeta(double beta)
    {
        Beta = beta;
    }


    /**
     * Set all crystal cry angle
     * @param cry_0 cry value of blade 1
     * @param cry_1 cry value of blade 2
     * @param cry_2 cry value of blade 3
     * @param cry_3 cry value of blade 4
     * @param cry_4 cry value of blade 5
     * @param cry_5 cry value of blade 6
     * @param cry_6 cry value of blade 7
     * @param cry_7 cry value of blade 8
     * @param cry_8 cry value of blade 9
     */
    public void setAllCry(double cry_0, double cry_1, double cry_2,
                          double cry_3, double cry_4, double cry_5,
                          double cry_6, double cry_7, double cry_8)
    {
        // The arguments are user cry values. Outside FREE mode, nothing changes and only a message
        // is printed.
        if(current_multiplexed_mode == MULTIPLEXED_MODE_Enum.FREE) {
            assembly[0].setUserCry(cry_0);
            assembly[1].setUserCry(cry_1);
            assembly[2].setUserCry(cry_2);
            assembly[3].setUserCry(cry_3);
            assembly[4].setUserCry(cry_4);
            assembly[5].setUserCry(cry_5);
            assembly[6].setUserCry(cry_6);
            assembly[7].setUserCry(cry_7);
            assembly[8].setUserCry(cry_8);
        }
        else
        {
            System.out.println("Error: Must set 'FREE' multiplexed mode before.");
        }
    }


    public double getBlade_rotate_radius()
    {
        return blade_rotate_radius;
    }


    public double getBlade_width()
    {
        return W;
    }


    public double getBlade_thickness()
    {
        return blade_thickness;
    }


    public double getDetector_rotate_radius()
    {
        return detector_rotate_radius;
    }


    /**
     * Clamps to [0.45, 0.65]. The constructors store their radius without this clamp.
     */
    public void setDetector_rotate_radius(double ad)
    {
        if(ad < 0.45)
            detector_rotate_radius = 0.45;
        else if(ad > 0.65)
            detector_rotate_radius = 0.65;
        else
            detector_rotate_radius = ad;
    }


    public double getDetector_width()
    {
        return detector_width;
    }


    public VTPoint2D getDetector_e1()
    {
        return detector_e1;
    }


    public VTPoint2D getDetector_e2()
    {
        return detector_e2;
    }


    public double getAnalyserShieldingInsideRadius()
    {
        return 0.30;
    }


    public double getAnalyserShieldingOutsideRadius()
    {
        return 0.40;
    }


    public double getDA()
    {
        return DA;
    }


    /**
     * Current multiplexed mode
     * @return the multiplexed mode
     */
    public MULTIPLEXED_MODE_Enum getCurrent_multiplexed_mode()
    {
        return current_multiplexed_mode;
    }


    /**
     * Set current multiplexed mode
     * @param newMultiplexedMode the new multiplexed mode
     * @return the old multiplexed mode
     */
    public MULTIPLEXED_MODE_Enum setCurrent_multiplexed_mode(MULTIPLEXED_MODE_Enum newMultiplexedMode)
    {
        MULTIPLEXED_MODE_Enum oldMultiplexedMode = current_multiplexed_mode;

        current_multiplexed_mode = newMultiplexedMode;

        return oldMultiplexedMode;
    }


    public boolean setAdjustingBlades(boolean b)
    {
        boolean old = adjustingBlades;
        adjustingBlades = b;
        return old;
    }


    /**
     * True only when blades are not being adjusted and the mode is FREE.
     */
    public boolean bladesAreFree()
    {
        if(!adjustingBlades && current_multiplexed_mode == MULTIPLEXED_MODE_Enum.FREE)
            return true;
        else
            return false;
    }


    /**
     * The direction runs from blade 0's Q to the main channel's Q. Any exception during the
     * computation yields null.
     */
    public VTPoint2D getQdirAbs()
    {
        VTPoint2D qdir_abs;

        try {
            qdir_abs = assembly[getMainChannel()].q_abs.minus(assembly[0].q_abs).normalise();
        } catch (Exception e) {
            return null;
        }

        return qdir_abs;
    }


    /**
     * Uses the singleton model's current sample, not a passed-in model, and returns null on any
     * exception.
     */
    public Point3D getQdirRlu()
    {
        VTPoint2D qdir_abs;
        Point3D qdir_rlu;

        try {
            qdir_abs = assembly[getMainChannel()].q_abs.minus(assembly[0].q_abs).normalise();

            Sample s = MBSpectrometerModel.getInstance().getCurrentSample();
            qdir_rlu = new Point3D(Matrix.multiply(new double[] {qdir_abs.getX(), qdir_abs.getY(), 0}, s.getUBInverse()));
        } catch (Exception e) {
            return null;
        }

        return qdir_rlu;
    }


    /**
     * The warning is printed but the value is still returned unchanged.
     */
    public int getMainChannel() {
        if(current_multiplexed_mode == MULTIPLEXED_MODE_Enum.KF_CONST && main_channel != 4)
            System.out.println("Warning: main channel should be nb 4 in flatcone mode");
        return main_channel;
    }


    /**
     * Values outside 0..8 are ignored silently.
     */
    public void setMainChannel(int mc) {
        if(mc >= 0 && mc < nbBlades)
            main_channel = mc;
    }


    /**
     * Update assembly A4 value
     * @param mod spectrometer model
     * @param sample_table sample table coordinates
     * @param analyser analyser coordinates
     */
    public void updateAssemblyA4(ISpectrometerModel mod,
                                 VTPoint2D sample_table,
                                 VTPoint2D analyser)
    {
        // *** Get needed angle values
        double a2 = mod.getA2().getValue();
        double a4 = mod.getA4().getValue();

        // *** Update assembly central rotation point
        Angle beta_absolute = new Angle(getRealBeta() + a2 + a4);
        // The assembly is centred on the analyser. e1 sits 0.18 along beta_absolute and e2 is its
        // mirror, so e1 to e2 spans 0.36 = assembly_length. Dividing by it below yields a unit
        // vector.
        assembly_e1 = new VTPoint2D(assembly_rotate_radius, 0.);
        assembly_e1 = assembly_e1.rotateTo(beta_absolute);
        assembly_e1 = assembly_e1.add(analyser);
        assembly_e2 = assembly_e1.central_symmetric(analyser);
        double assembly_vector_x = (assembly_e2.getX() - assembly_e1.getX())/assembly_length;
        double assembly_vector_y = (assembly_e2.getY() - assembly_e1.getY())/assembly_length;

        for(int indexBlade=0; indexBlade<nbBlades; ++indexBlade)
        {
            CrystalBlade blade = assembly[indexBlade];
            // *** Update crystal central rotation point
            blade.eab_center = new VTPoint2D(assembly_e1.getX() + assembly_vector_x*(indexBlade + 0.5)*D,
                                             assembly_e1.getY() + assembly_vector_y*(indexBlade + 0.5)*D
                                            );

            // *** Compute A4 from blade position
            blade.A4 = -a2 + Math.atan2(blade.eab_center.getY() - sample_table.getY(),
                    blade.eab_center.getX() - sample_table.getX());

            // *** Update collimator rotation coordinates
            if(hasCollimatorOption && indexBlade < nbBlades-1)
                collimator[indexBlade].ecb_rot_center = new VTPoint2D(assembly_e1.getX() + assembly_vector_x*(indexBlade + 1)*D,
                        assembly_e1.getY() + assembly_vector_y*(indexBlade + 1)*D
                );
        }
    }


    /**
     * Update assembly A5 value (free mode)
     * @param mod spectrometer model
     * @param sample_table sample table coordinates
     * @param analyser analyser coordinates
     */
    public void updateAssemblyA5FreeMode(ISpectrometerModel mod,
                                     VTPoint2D sample_table,
                                     VTPoint2D analyser)
    {
        // Get spectrometer model current sample
        Sample current_sample = mod.getCurrentSample();

        // Get ki
        double ki_len = mod.getKi().getLength();

        // *** Get needed angle values
        double a2 = mod.getA2().getValue();
        double a3 = mod.getA3().getValue();
        double a4 = mod.getA4().getValue();
        double detector_a5 = mod.getA6().getValue()/2.0; // detector a5 isn't constraint after a6

        if(detector_a5 > 0)
            cryOffset = Math.PI/2.0;
        else
            cryOffset = -Math.PI/2.0;

        // *** Get current beta angle
        Angle beta_absolute = new Angle(getRealBeta() + a2 + a4);

        for(int indexBlade=0; indexBlade<getNbBlades(); ++indexBlade)
        {
            CrystalBlade blade = assembly[indexBlade];

            blade.A5 = Angle.normalizeMinusPI_PI(a4 - blade.A4 + getRealBeta() + blade.cry);

            // Scatter is decided on the normalised A5, before the PI shift below. For example, a4
            // - A4 = 0 with real Beta PI/2 and cry -PI gives A5 = -PI/2, which scatters.
            blade.scatter = (blade.A5 >= -Math.PI && blade.A5 <= 0.0);
            if(blade.A5 < -Math.PI/2.0 || blade.A5 > Math.PI/2.0)
                blade.A5 = blade.A5 + Math.PI;

            // *** Update kfs
            blade.kf_len = TASFormulas.KlenFromAngle(blade.A5, DA);

            // *** Update delta_es
            blade.delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, blade.kf_len);

            // *** Update qs
            blade.q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, blade.kf_len, a3, blade.A4);

            // If the UB inverse fails, the trace is printed and blade.q is set to NaN components.
            try {
                blade.q = new Point3D(Matrix.multiply(new double[] {blade.q_abs.getX(), blade.q_abs.getY(), 0}, current_sample.getUBInverse()));
            } catch (Exception e) {
                e.printStackTrace();
                blade.q = new Point3D(new double[] {Double.NaN, Double.NaN, Double.NaN});
            }

            // *** Update blade edge point coordinates (for plotting)
            blade.eab1 = new VTPoint2D(blade_rotate_radius, 0.);
            blade.eab1 = blade.eab1.rotateTo(new Angle(blade.cry).add(beta_absolute));
            blade.eab1 = blade.eab1.add(blade.eab_center);
            blade.eab2 = blade.eab1.central_symmetric(blade.eab_center);
        }
    }


    /**
     * Update assembly A5 value (Q-aligned mode)
     * @param mod spectrometer model
     * @param sample_table sample table coordinates
     * @param analyser analyser coordinates
     */
    public void updateAssemblyA5QAlignedMode(ISpectrometerModel mod,
                                             VTPoint2D sample_table,
                                             VTPoint2D analyser)
    {

        // Get spectrometer model current sample
        Sample current_sample = mod.getCurrentSample();

        // Get a2, a4 and a6 values
        double a2 = mod.getA2().getValue();
        double a4 = mod.getA4().getValue();
        double a6 = mod.getA6().getValue();
        double detector_a5 = a6/2.0; // detector a5 isn't constraint after a6

        // Get current beta angle
        Angle beta_absolute = new Angle(getRealBeta() + a2 + a4);

        if(detector_a5 > 0)
            cryOffset = Math.PI/2.0;
        else
            cryOffset = -Math.PI/2.0;

        // Get Q dir vector
        VTPoint2D q_dir = getQdirAbs();
        if(q_dir == null) // No reference Q dir
        {
            System.out.println("Warning : qdir is undefined.");
            // Without a reference direction the fallback (1,1) is used, so the aligned blades
            // follow that arbitrary line.
            q_dir = new VTPoint2D(1,1); // Fall back to an arbitrary Q dir
        }

        // Get ki zero
        VTPoint2D ki = mod.getKi();
        double ki_len = ki.getLength();
        VTPoint2D ki_origin = ki.scale(-1.0);

        // Get requested q_abs for central detector
        VTPoint2D q_abs_main = mod.getQabs();
        q_abs_main.add(ki);

        // For each blades
        for(int index_blade=0; index_blade<nbBlades; ++index_blade)
        {
            CrystalBlade blade = assembly[index_blade];

            // The main channel keeps the requested Q and takes A5 directly from A6/2.
            if(index_blade == main_channel)
            {
                blade.q_abs = q_abs_main;
                blade.cry = detector_a5 - a4 + blade.A4 - getRealBeta();
                if(detector_a5 > 0) blade.cry = blade.cry + Math.PI;
                blade.A5 = detector_a5;
                blade.scatter = true;
                blade.kf_len = TASFormulas.KlenFromAngle(blade.A5, DA);
                blade.delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, blade.kf_len);
                try {
                    blade.q = new Point3D(Matrix.multiply(new double[] {blade.q_abs.getX(), blade.q_abs.getY(), 0}, current_sample.getUBInverse()));
                } catch (Exception e) {
                    e.printStackTrace();
                    blade.q = new Point3D(new double[] {Double.NaN, Double.NaN, Double.NaN});
                }

            }
            else
            {
                // Rotate origin
                VTPoint2D rotated_q_abs = q_abs_main.rotate(ki_origin, new Angle(blade.A4 - a4));
                // Compute the intersection between qdir and rotated q_abs
                VTPoint2D q_abs_n = Intersect.line2line(ki_origin, rotated_q_abs, q_abs_main, q_abs_main.add(q_dir));

                // TODO: Check for every new blade ki0+qn == ki0+qdir (i.e. all {ki+q} are aligned on the same direction vector).

                blade.q_abs = q_abs_n;

                try {
                    blade.q = new Point3D(Matrix.multiply(new double[] {blade.q_abs.getX(), blade.q_abs.getY(), 0}, current_sample.getUBInverse()));
                } catch (Exception e) {
                    e.printStackTrace();
                    blade.q = new Point3D(new double[] {Double.NaN, Double.NaN, Double.NaN});
                }

                // In this mode kf is taken as the length of q + ki for the intersected q, not from
                // the blade angle.
                blade.kf_len = (blade.q_abs.add(ki)).getLength();
                int sa = (detector_a5 >= 0.0)? 1 : -1; // Sign of a5
                // The sign follows the detector A5. Math.asin returns NaN when PI/(kf_len*DA)
                // exceeds 1, so kf_len below PI/DA gives a NaN A5 and a NaN cry.
                blade.A5 = sa*Math.asin(Math.PI/(blade.kf_len*DA));
                blade.cry = blade.A5 - a4 + blade.A4;
                blade.cry = blade.cry - getRealBeta();
                if(detector_a5 > 0) blade.cry = blade.cry + Math.PI;
                blade.scatter = true;
                blade.delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, blade.kf_len);
            }

            // *** Update blade edge point coordinates (for plotting)
            blade.eab1 = new VTPoint2D(blade_rotate_radius, 0.);
            blade.eab1 = blade.eab1.rotateTo(new Angle(blade.cry).add(beta_absolute));
            blade.eab1 = blade.eab1.add(blade.eab_center);
            blade.eab2 = blade.eab1.central_symmetric(blade.eab_center);
        }
    }


    /**
     * Update assembly A5 value (Kf-constant mode)
     * @param mod spectrometer model
     * @param sample_table sample table coordinates
     * @param analyser analyser coordinates
     */
    public void updateAssemblyA5KfConstMode(ISpectrometerModel mod,
                                 VTPoint2D sample_table,
                                 VTPoint2D analyser)
    {
        // Get spectrometer model current sample
        Sample current_sample = mod.getCurrentSample();

        // Get ki
        double ki_len = mod.getKi().getLength();

        // *** Get needed angle values
        double a2 = mod.getA2().getValue();
        double a3 = mod.getA3().getValue();
        double a4 = mod.getA4().getValue();
        double a6 = mod.getA6().getValue();

        // *** Get current beta angle
        Angle beta_absolute = new Angle(getRealBeta() + a2 + a4);

        // Get needed kf values
        double const_kf_len = mod.getKf().getLength();

        // detector a5 isn't constraint after a6
        double detector_a5 = a6/2.0;
        if(detector_a5 > 0)
            cryOffset = Math.PI/2.0;
        else
            cryOffset = -Math.PI/2.0;

        // *** Update deltaE
        double const_delta_e = TASFormulas.deltaEfromKilenKflen(ki_len, const_kf_len);

        for(int indexBlade=0; indexBlade<getNbBlades(); ++indexBlade)
        {
            CrystalBlade blade = assembly[indexBlade];

            // Every blade shares the detector A5 and the same kf and deltaE. Only cry follows each
            // blade's A4.
            blade.cry = Angle.normalizeMinusPI_PI(detector_a5 - a4 + blade.A4 - getRealBeta());

            if(detector_a5 > 0) blade.cry = blade.cry + Math.PI;
            blade.A5 = detector_a5;
            blade.scatter = true;
            blade.kf_len = const_kf_len;
            blade.delta_e = const_delta_e;

            // *** Update qs
            blade.q_abs = TASFormulas.QabsFromKilKflA3A4_Bis(ki_len, const_kf_len, a3, blade.A4);

            try {
                blade.q = new Point3D(Matrix.multiply(new double[] {blade.q_abs.getX(), blade.q_abs.getY(), 0}, current_sample.getUBInverse()));
            } catch (Exception e) {
                e.printStackTrace();
                blade.q = new Point3D(new double[] {Double.NaN, Double.NaN, Double.NaN});
            }

            // *** Update blade edge point coordinates (for plotting)
            blade.eab1 = new VTPoint2D(blade_rotate_radius, 0.);
            blade.eab1 = blade.eab1.rotateTo(new Angle(blade.cry).add(beta_absolute));
            blade.eab1 = blade.eab1.add(blade.eab_center);
            blade.eab2 = blade.eab1.central_symmetric(blade.eab_center);
        }
    }


    /**
     * Update collimator cry value related to crystals in multiplexed mode
     * @param mod spectrometer model
     */
    public void updateCollimator(ISpectrometerModel mod)
    {
        // Without the collimator option, lam values are left untouched.
        if(!this.hasCollimatorOption) return;

        // Get value needed for calculation
        double a4 = mod.getA4().getValue();

        // *** Set the a4 offset + angle between detector & collimator = PI/2
        double collimator_angle_limit = 1.37444678594553447284050706693345;
        double f1 = Math.PI / 2 - a4;
        // A negative real Beta is shifted up by one full turn, so -PI/4 becomes 7*PI/4.
        double l_beta = (getRealBeta() < 0)? getRealBeta() + 2 * Math.PI : getRealBeta();

        for(int index_blade=0; index_blade<nbBlades-1; ++index_blade)
        {
            if(assembly[index_blade].scatter && assembly[index_blade+1].scatter)
            {
                // Both neighbours must scatter, otherwise lam keeps its previous value. The
                // formula is lam = PI/2 - a4 + mean of the two A4 + sum of the two A5 - real Beta,
                // clamped to +/-collimator_angle_limit.
                double f2_A4 = (assembly[index_blade].A4 + assembly[index_blade+1].A4)/2.0; // A4 averaging to compensate A5
                double f3_A5 = (assembly[index_blade].A5 + assembly[index_blade+1].A5);
                double l_lam = f1 + f2_A4 + f3_A5 - l_beta;

                if(l_lam > collimator_angle_limit) l_lam = collimator_angle_limit;
                if(l_lam < -collimator_angle_limit) l_lam = -collimator_angle_limit;

                collimator[index_blade].lam = l_lam;
            }
        }
    }


    /**
     * Update assembly picking helpers and virtual ROI positions
     * @param mod spectrometer model
     * @param sample_table sample table coordinates
     * @param analyser analyser coordinates
     */
    public void updatePickingHelpersAndROI(ISpectrometerModel mod,
                                           VTPoint2D sample_table,
                                           VTPoint2D analyser,
                                           VTPoint2D detector  // centre of the detector
                )
    {
        // *** Get needed angle values
        double a2 = mod.getA2().getValue();
        double a4 = mod.getA4().getValue();
        double a6 = mod.getA6().getValue();

        // *** Get current betas
        Angle beta_absolute = new Angle(getRealBeta() + a2 + a4);
        Angle detector_absolute = new Angle(a2 + a4 + a6);

        // *****************************************************************************************************
        // *** Update assembly handle
        // *****************************************************************************************************
        assembly_handle = new VTPoint2D(0.198, 0.);
        assembly_handle = assembly_handle.rotateTo(beta_absolute);
        assembly_handle = assembly_handle.add(analyser);


        // *****************************************************************************************************
        // *** Update detector helpers
        // *****************************************************************************************************
        VTPoint2D half_psd_vector = new VTPoint2D(detector_width/2.0, 0.0).rotateTo(detector_absolute);
        // The half-width vector is turned a quarter turn, as (-y, x), so the 0.4 long detector
        // segment lies perpendicular to the a2 + a4 + a6 direction and is centred on the detector
        // point.
        detector_e1 = new VTPoint2D(detector.getX() - half_psd_vector.getY(), detector.getY() + half_psd_vector.getX());
        detector_e2 = new VTPoint2D(detector.getX() + half_psd_vector.getY(), detector.getY() - half_psd_vector.getX());


        if(hasCollimatorOption)
        {
            // *****************************************************************************************************
            // *** Update collimator helpers
            // *****************************************************************************************************
            for(int indexBlade=0; indexBlade<getNbBlades()-1; ++indexBlade)
            {
                CollimatorBlade col_blade = collimator[indexBlade];

                // Collimator blades start collimator_blade_gap (0.04) from their pivot and end at
                // gap + length (0.24), at lam - PI/2 relative to the assembly direction.
                Angle col_blade_angle = (new Angle(col_blade.lam - Math.PI/2.0)).add(beta_absolute);
                col_blade.ecb1 = new VTPoint2D(collimator_blade_gap, 0);
                col_blade.ecb1 = col_blade.ecb1.rotateTo(col_blade_angle);
                col_blade.ecb1 = col_blade.ecb1.add(col_blade.ecb_rot_center);

                col_blade.ecb2 = new VTPoint2D(collimator_blade_length + collimator_blade_gap, 0);
                col_blade.ecb2 = col_blade.ecb2.rotateTo(col_blade_angle);
                col_blade.ecb2 = col_blade.ecb2.add(col_blade.ecb_rot_center);
            }
        }


        // *****************************************************************************************************
        // *** Update detector ROI for each blade
        // *****************************************************************************************************
        for(int indexBlade=0; indexBlade<getNbBlades(); ++indexBlade)
        {
            CrystalBlade blade = assembly[indexBlade];

            // *** Get a5
            Angle theta = new Angle(Math.PI + 2.0*blade.A5);

            // *** Get eab on detector
            VTPoint2D reflected_point = sample_table.rotate(blade.eab_center, theta);
            blade.eab_center_on_detector = Intersect.ray2segment(blade.eab_center, reflected_point, detector_e1, detector_e2);

            // *** Get eab1 on detector
            reflected_point = sample_table.central_symmetric(blade.eab1);
            reflected_point = reflected_point.axialSymmetric(blade.eab1, blade.eab2);
            blade.eab1_on_detector = Intersect.ray2segment(blade.eab1, reflected_point, detector_e1, detector_e2);

            // *** Get eab2 on detector
            reflected_point = sample_table.central_symmetric(blade.eab2);
            reflected_point = reflected_point.axialSymmetric(blade.eab1, blade.eab2);
            blade.eab2_on_detector = Intersect.ray2segment(blade.eab2, reflected_point, detector_e1, detector_e2);


            // A ROI is kept only when the centre ray reaches the detector. A missing left edge
            // falls back to channel 0, and a missing right edge falls back to detector_hres (54).
            // Rows are fixed at 40 to 210 of the 256 vertical pixels.
            if(blade.eab_center_on_detector != null)
            {
                int lROI = 0, rROI = 0;
                double lxD = 0, rxD = 0;

                // *** Compute left ROI position
                if(blade.eab1_on_detector != null)
                {
                    lxD = blade.eab1_on_detector.minus(detector_e1).getLength();
                    lROI = channelFromXD(lxD);
                }

                // *** Compute right ROI position
                if(blade.eab2_on_detector != null)
                {
                    rxD = blade.eab2_on_detector.minus(detector_e1).getLength();
                    rROI = channelFromXD(rxD);
                }
                else
                    rROI = detector_hres;

                blade.roi[0] = lROI;
                blade.roi[1] = 40;
                blade.roi[2] = rROI;
                blade.roi[3] = 210;
            }
            else
            {
                // *** Blade centre reflection doesn't reach the detector
                blade.roi[0] = -1;
                blade.roi[1] = -1;
                blade.roi[2] = -1;
                blade.roi[3] = -1;
            }
        }
    }


    /**
     * The channel width is 0.4/54, about 0.0074. xD is the distance from detector_e1 and is
     * rounded to the nearest channel, so 0.2 maps to 27 and the full 0.4 maps to 54.
     */
    public int channelFromXD(double xD)
    {
        return (int) Math.round(xD/(detector_width/detector_hres));
    }

    /**
     * Compute the kf vectors aligned on q_dir
     * @param ki ki vector
     * @param q_dir vector used for alignement
     * @param alignedKf output array receiving one kf per blade (null if none)
     */
    public void computeAlignedKf(VTPoint2D ki,
                                  VTPoint2D q_dir,
                                  VTPoint2D[] alignedKf)
    {
        // Get ki zero
        VTPoint2D ki_origin = ki.scale(-1.0);
        // Get requested q_abs for central detector
        VTPoint2D q_abs_main = assembly[main_channel].q_abs;

        // For each blades
        for(int index_blade=0; index_blade<nbBlades; ++index_blade)
        {
            if(index_blade == main_channel)
            {
                alignedKf[main_channel] = q_abs_main.add(ki);
            }
            else
            {
                // Compute the intersection between q_dir and current q_abs
                VTPoint2D final_q_abs_n = Intersect.line2line(ki_origin, assembly[index_blade].q_abs, q_abs_main, q_abs_main.add(q_dir));

                if(final_q_abs_n != null)
                {
                    alignedKf[index_blade] = final_q_abs_n.add(ki);
                }
                else
                {
                    alignedKf[index_blade] = null;
                }
            }


        }
    }


    public VTPoint2D getAssembly_e1()
    {
        return assembly_e1;
    }


    public VTPoint2D getAssembly_e2()
    {
        return assembly_e2;
    }

}
