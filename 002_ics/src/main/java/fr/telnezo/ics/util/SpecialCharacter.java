/*
 * Holds string constants for special characters used in displayed text, each written as a Unicode
 * escape. The class is abstract and has only static fields, so it is never instantiated and its
 * constants are read as SpecialCharacter.name.
 */
package fr.telnezo.ics.util;

public abstract class SpecialCharacter {
    
    /**
     * Special character definition
     */
    public static final String alpha = "\u03b1";
    public static final String beta = "\u03b2";
    public static final String gamma = "\u03b3";
    public static final String delta = "\u03b4";
    public static final String epsilon = "\u03b5";
    public static final String zeta = "\u03b6";
    public static final String eta = "\u03b7";
    public static final String theta = "\u03b8";
    public static final String iota = "\u03b9";
    public static final String kappa = "\u03ba";
    public static final String lambda = "\u03bb";
    public static final String mu = "\u03bc";
    public static final String nu = "\u03bd";
    public static final String xi = "\u03be";
    public static final String omicron = "\u03bf";
    public static final String pi = "\u03c0";
    public static final String rho = "\u03c1";
    public static final String sigma = "\u03c3";
    public static final String tau = "\u03c4";
    public static final String upsilon = "\u03c5";
    public static final String phi = "\u03c6";
    public static final String chi = "\u03c7";
    public static final String psi = "\u03c8";
    public static final String omega = "\u03c9";

    /**
     * Delta and Omega differ from delta and omega only in case. Java names are case-sensitive, so
     * both pairs coexist and callers must use the exact case to get the capital or the small
     * letter.
     */
    public static final String Delta = "\u0394";
    public static final String Omega = "\u03A9";

    public static final String degree = "\u00b0";
    public static final String angstrom = "\u00c5";
    /**
     * Composite units reuse the same escapes as the single constants. angstromthree is the
     * angstrom escape followed by the superscriptthree escape, and angstromminusone is angstrom,
     * superscriptminus and superscriptone in that order, so these are multi-character strings.
     */
    public static final String angstromthree = "\u00c5\u00b3";
    public static final String angstromminusone = "\u00c5\u207b\u00b9";
    public static final String superscriptminus = "\u207b";
    public static final String superscriptone = "\u00b9";
    public static final String superscripttwo = "\u00b2";
    public static final String superscriptthree = "\u00b3";

    public static final String cross = "\u00d7";

}
