/*
 * Holds a single wavelength in ångströms, fixed when the static factory creates it. toString
 * prints that value followed by " Å".
 */
package utils.datatypes;

/**
 * A neutron wavelength.
 */
public class Wavelength {
    private final double angstroms;

    private Wavelength(double angstroms) {
        this.angstroms = angstroms;
    }

    public static Wavelength createFromAngstroms(double angstroms) {
        return new Wavelength(angstroms);
    }

    public double getAngstromValue() {
        return angstroms;
    }

    @Override
    public String toString() {
        return angstroms + " Å";
    }
}
