package utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFormattedTextField;

public final class Utils {

    /**
     * These shared DecimalFormat instances are not synchronized, so format calls should come from
     * one thread at a time.
     */
    static NumberFormat numberformat = NumberFormat.getNumberInstance(Locale.ENGLISH);
    // unlike Java's "%6f" formatter, DecimalFormat can expand beyond character limit for numbers
    // along with constant 1-position reserved for sign
    static NumberFormat numberformat2dec = NumberFormat.getNumberInstance(Locale.ENGLISH);

    static {
        // Patterns apply only when the locale yields a DecimalFormat; otherwise the default format
        // stays. format gives " 2.5" and "-1.235" for 2.5 and -1.23456; format2dec gives " 2.5"
        // and "-1.23".
        if (numberformat instanceof DecimalFormat) {
            ((DecimalFormat) numberformat).applyPattern(" ######0.0##;-######0.0##");
        }
        if (numberformat2dec instanceof DecimalFormat) {
            ((DecimalFormat) numberformat2dec).applyPattern(" ######0.0#;-######0.0#");
        }
    }

    /**
     * Returns the square of a number (x*x).
     *
     * @param a number to square.
     * @return The result of a*a.
     */
    public static double sqr(double a) {
        return a * a;
    }

    public static double clamp(double i, double low, double high) {
        return Math.max(Math.min(i, high), low);
    }

    public static float clamp(float i, float low, float high) {
        return Math.max(Math.min(i, high), low);
    }

    public static int clamp(int i, int low, int high) {
        return Math.max(Math.min(i, high), low);
    }

    public static long clamp(long i, long low, long high) {
        return Math.max(Math.min(i, high), low);
    }

    // Rounds to 2 decimals
    public static double round(double d) {
        // Rounds half up on d * 100, so 2.678 gives 2.68.
        return (Math.round(d * 100)) / 100.0;
    }

    /**
     * Formats a double to a string with up to 3 decimals.
     *
     * @param d a number to format.
     * @return A string representation of the number.
     */
    public static String format(double d) {
        return numberformat.format(d);
    }

    /**
     * Formats a double to a string,
     * but this uses only 2 decimals instead of 3.
     * @param d a number to format.
     * @return A string representation of the number.
     */
    public static String format2dec(double d) {
        return numberformat2dec.format(d);
    }

    /**
     * Format anything (universal) <br/> Doesn't work for complex objects, they
     * will be tricked to do java.text.DecimalFormat#format(java.lang.Object)
     */
    public static String format(Object d) {
        // NumberFormat.format(Object) accepts only Number values; anything else throws
        // IllegalArgumentException.
        return numberformat.format(d);
    }

    /**
     * Enter commits a valid edit through doEnter, and gaining focus selects the whole text.
     */
    public static JFormattedTextField createJFormattedTextField(final JFormattedTextField.AbstractFormatter formater) {
        JFormattedTextField jftf = new JFormattedTextField(formater);
        jftf.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Utils.doEnter(e);
            }
        });
        jftf.addFocusListener(new FormatterSelectAllListener(jftf));
        return jftf;
    }

    public static JFormattedTextField createJFormattedTextField(final Format formater) {
        JFormattedTextField jftf = new JFormattedTextField(formater);
        jftf.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Utils.doEnter(e);
            }
        });
        jftf.addFocusListener(new FormatSelectAllListener(jftf));
        return jftf;
    }

    public static void doEnter(ActionEvent e) {
        // The event source must be a JFormattedTextField, or this cast fails.
        JFormattedTextField j = (JFormattedTextField) e.getSource();
        // Invalid text stays in the field uncommitted, and the value keeps its previous setting.
        if (j.isEditValid()) {
            try {
                j.commitEdit();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
    }
}
