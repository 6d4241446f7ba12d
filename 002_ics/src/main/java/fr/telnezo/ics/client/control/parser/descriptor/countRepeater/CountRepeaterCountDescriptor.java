/*
 * Describes a count repeater's count clause from three strings, each of which may be blank.
 */
package fr.telnezo.ics.client.control.parser.descriptor.countRepeater;

public class CountRepeaterCountDescriptor implements ICountRepeaterDescriptor {
    private String countType;
    private String countValue;
    private String timeUnit;

    /**
     * Blank or whitespace-only arguments leave their field null so toString skips them; a null
     * argument throws NullPointerException at trim().
     */
    public CountRepeaterCountDescriptor(String countType, String countValue, String timeUnit) {
        if (countType.trim().length() > 0)
            this.countType = countType;
        if (countValue.trim().length() > 0)
            this.countValue = countValue;
        if (timeUnit.trim().length() > 0)
            this.timeUnit = timeUnit;
    }

    /**
     * For ("loop", "5", "s") this gives "Count 5 s loop\n"; the newline appears only when a type
     * was kept.
     */
    @Override
    public String toString() {
        String string = "Count ";

        if (countValue != null)
            string += countValue + " ";

        if (timeUnit != null)
            string += timeUnit + " ";

        if (countType != null)
            string += countType + "\n";

        return string;
    }
}
