/*
 * Builds a lookup table, kept in static fields, from numeric command codes to the image file names
 * used to draw command boxes. Each code is a binary string constant, and each image is a matching
 * constant whose name adds the suffix _IMAGE. fillMap builds each pair of field names,
 * insertElement asks Nomad.getVariableValue for both values under the runtime class name, and
 * getIntValue turns the code into an int key. A concrete subclass must be constructed before init
 * is called, because the constructor records the class name that every lookup uses.
 */
package fr.telnezo.ics.client.view.factory;

import fr.telnezo.ics.common.Nomad;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public abstract class CommandImageFactory {

    protected final static Logger LOGGER = Logger.getLogger(CommandImageFactory.class.getName());

    /**
     * Maps the int value of each command code to its image file name. It stays null until init
     * runs, and each init replaces it with a new map rather than clearing the old one.
     */
    protected static Map imageFileNames = null;
    protected static Map images = new HashMap();

    /**
     * Names the same file as SIZE10_ATOMIC_SELECTED_IMAGE, but fillMap does not load it into
     * imageFileNames.
     */
    public static String DEFAULT_COMMAND_BOX = "box10Selected.png";

    /**
     * Minimised codes have nine digits so they sit above every eight-digit SIZE code. For example,
     * "111110000" parses to 496, while the largest SIZE code parses to 165.
     */
    public static String MINIMISED_ATOMIC_UNSELECTED = "111110000";
    public static String MINIMISED_ATOMIC_SELECTED = "111110001";
    public static String MINIMISED_SCAN_UNSELECTED = "111110010";
    public static String MINIMISED_SCAN_SELECTED = "111110011";
    public static String MINIMISED_FOR_LOOP_UNSELECTED = "111110100";
    public static String MINIMISED_FOR_LOOP_SELECTED = "111110101";
    /**
     * The if codes put kind digits 011 after the minimised prefix 11111, so they parse to 502 and
     * 503. Atomic, scan and for loop use 000, 001 and 010, as in the SIZE codes.
     */
    public static String MINIMISED_IF_UNSELECTED = "111110110";
    public static String MINIMISED_IF_SELECTED = "111110111";

    /**
     * Maximised codes keep the nine-digit layout with the upper digits set to 00001, so they parse
     * to 22 and 23. These fall in the gap between the SIZE1 codes (16 to 21) and the SIZE2 codes
     * (32 to 37).
     */
    public static String MAXIMISED_IF_UNSELECTED = "000010110";
    public static String MAXIMISED_IF_SELECTED = "000010111";

    /**
     * Break-if uses kind digits 100 after the minimised prefix, giving 504 and 505, just above the
     * minimised if codes.
     */
    public static String MINIMISED_BREAK_IF_UNSELECTED = "111111000";
    public static String MINIMISED_BREAK_IF_SELECTED = "111111001";

    /**
     * These parse to 24 and 25, still below the first SIZE2 code, so no two codes in the table
     * collide. A collision would let the later put in fillMap overwrite the earlier image.
     */
    public static String MAXIMISED_BREAK_IF_UNSELECTED = "000011000";
    public static String MAXIMISED_BREAK_IF_SELECTED = "000011001";

    /**
     * In the eight-digit SIZE codes, the upper four digits hold the size (0000 to 1010), the next
     * three the kind (000 atomic, 001 scan, 010 for loop) and the last digit the selected flag.
     * For example, SIZE3_SCAN_SELECTED splits as 0011 001 1 and parses to 51.
     */
    public static String SIZE0_ATOMIC_UNSELECTED = "00000000";
    public static String SIZE0_ATOMIC_SELECTED = "00000001";
    public static String SIZE0_SCAN_UNSELECTED = "00000010";
    public static String SIZE0_SCAN_SELECTED = "00000011";
    public static String SIZE0_FOR_LOOP_UNSELECTED = "00000100";
    public static String SIZE0_FOR_LOOP_SELECTED = "00000101";

    public static String SIZE1_ATOMIC_UNSELECTED = "00010000";
    public static String SIZE1_ATOMIC_SELECTED = "00010001";
    public static String SIZE1_SCAN_UNSELECTED = "00010010";
    public static String SIZE1_SCAN_SELECTED = "00010011";
    public static String SIZE1_FOR_LOOP_UNSELECTED = "00010100";
    public static String SIZE1_FOR_LOOP_SELECTED = "00010101";

    public static String SIZE2_ATOMIC_UNSELECTED = "00100000";
    public static String SIZE2_ATOMIC_SELECTED = "00100001";
    public static String SIZE2_SCAN_UNSELECTED = "00100010";
    public static String SIZE2_SCAN_SELECTED = "00100011";
    public static String SIZE2_FOR_LOOP_UNSELECTED = "00100100";
    public static String SIZE2_FOR_LOOP_SELECTED = "00100101";

    public static String SIZE3_ATOMIC_UNSELECTED = "00110000";
    public static String SIZE3_ATOMIC_SELECTED = "00110001";
    public static String SIZE3_SCAN_UNSELECTED = "00110010";
    public static String SIZE3_SCAN_SELECTED = "00110011";
    public static String SIZE3_FOR_LOOP_UNSELECTED = "00110100";
    public static String SIZE3_FOR_LOOP_SELECTED = "00110101";

    public static String SIZE4_ATOMIC_UNSELECTED = "01000000";
    public static String SIZE4_ATOMIC_SELECTED = "01000001";
    public static String SIZE4_SCAN_UNSELECTED = "01000010";
    public static String SIZE4_SCAN_SELECTED = "01000011";
    public static String SIZE4_FOR_LOOP_UNSELECTED = "01000100";
    public static String SIZE4_FOR_LOOP_SELECTED = "01000101";

    public static String SIZE5_ATOMIC_UNSELECTED = "01010000";
    public static String SIZE5_ATOMIC_SELECTED = "01010001";
    public static String SIZE5_SCAN_UNSELECTED = "01010010";
    public static String SIZE5_SCAN_SELECTED = "01010011";
    public static String SIZE5_FOR_LOOP_UNSELECTED = "01010100";
    public static String SIZE5_FOR_LOOP_SELECTED = "01010101";

    public static String SIZE6_ATOMIC_UNSELECTED = "01100000";
    public static String SIZE6_ATOMIC_SELECTED = "01100001";
    public static String SIZE6_SCAN_UNSELECTED = "01100010";
    public static String SIZE6_SCAN_SELECTED = "01100011";
    public static String SIZE6_FOR_LOOP_UNSELECTED = "01100100";
    public static String SIZE6_FOR_LOOP_SELECTED = "01100101";

    public static String SIZE7_ATOMIC_UNSELECTED = "01110000";
    public static String SIZE7_ATOMIC_SELECTED = "01110001";
    public static String SIZE7_SCAN_UNSELECTED = "01110010";
    public static String SIZE7_SCAN_SELECTED = "01110011";
    public static String SIZE7_FOR_LOOP_UNSELECTED = "01110100";
    public static String SIZE7_FOR_LOOP_SELECTED = "01110101";

    public static String SIZE8_ATOMIC_UNSELECTED = "10000000";
    public static String SIZE8_ATOMIC_SELECTED = "10000001";
    public static String SIZE8_SCAN_UNSELECTED = "10000010";
    public static String SIZE8_SCAN_SELECTED = "10000011";
    public static String SIZE8_FOR_LOOP_UNSELECTED = "10000100";
    public static String SIZE8_FOR_LOOP_SELECTED = "10000101";

    public static String SIZE9_ATOMIC_UNSELECTED = "10010000";
    public static String SIZE9_ATOMIC_SELECTED = "10010001";
    public static String SIZE9_SCAN_UNSELECTED = "10010010";
    public static String SIZE9_SCAN_SELECTED = "10010011";
    public static String SIZE9_FOR_LOOP_UNSELECTED = "10010100";
    public static String SIZE9_FOR_LOOP_SELECTED = "10010101";

    public static String SIZE10_ATOMIC_UNSELECTED = "10100000";
    public static String SIZE10_ATOMIC_SELECTED = "10100001";
    public static String SIZE10_SCAN_UNSELECTED = "10100010";
    public static String SIZE10_SCAN_SELECTED = "10100011";
    public static String SIZE10_FOR_LOOP_UNSELECTED = "10100100";
    public static String SIZE10_FOR_LOOP_SELECTED = "10100101";

    // Images (file names)

    public static String MINIMISED_ATOMIC_UNSELECTED_IMAGE = "boxClosed.png";
    public static String MINIMISED_ATOMIC_SELECTED_IMAGE = "boxClosedSelected.png";
    /**
     * The minimised scan state reuses the minimised atomic files, so codes 498 and 499 map to the
     * same images as 496 and 497.
     */
    public static String MINIMISED_SCAN_UNSELECTED_IMAGE = "boxClosed.png";
    public static String MINIMISED_SCAN_SELECTED_IMAGE = "boxClosedSelected.png";
    public static String MINIMISED_FOR_LOOP_UNSELECTED_IMAGE = "forLoopClosed.png";
    public static String MINIMISED_FOR_LOOP_SELECTED_IMAGE = "forLoopClosedSelected.png";

    /**
     * Atomic images follow boxN, scan images boxNComplex and for-loop images forLoopN, with
     * Selected appended for the selected state. fillMap finds each one only if its field name is
     * exactly the code's field name plus _IMAGE.
     */
    public static String SIZE0_ATOMIC_UNSELECTED_IMAGE = "box0.png";
    public static String SIZE0_ATOMIC_SELECTED_IMAGE = "box0Selected.png";
    public static String SIZE0_SCAN_UNSELECTED_IMAGE = "box0Complex.png";
    public static String SIZE0_SCAN_SELECTED_IMAGE = "box0ComplexSelected.png";
    public static String SIZE0_FOR_LOOP_UNSELECTED_IMAGE = "forLoop0.png";
    public static String SIZE0_FOR_LOOP_SELECTED_IMAGE = "forLoop0Selected.png";

    public static String SIZE1_ATOMIC_UNSELECTED_IMAGE = "box1.png";
    public static String SIZE1_ATOMIC_SELECTED_IMAGE = "box1Selected.png";
    public static String SIZE1_SCAN_UNSELECTED_IMAGE = "box1Complex.png";
    public static String SIZE1_SCAN_SELECTED_IMAGE = "box1ComplexSelected.png";
    public static String SIZE1_FOR_LOOP_UNSELECTED_IMAGE = "forLoop1.png";
    public static String SIZE1_FOR_LOOP_SELECTED_IMAGE = "forLoop1Selected.png";

    public static String SIZE2_ATOMIC_UNSELECTED_IMAGE = "box2.png";
    public static String SIZE2_ATOMIC_SELECTED_IMAGE = "box2Selected.png";
    public static String SIZE2_SCAN_UNSELECTED_IMAGE = "box2Complex.png";
    public static String SIZE2_SCAN_SELECTED_IMAGE = "box2ComplexSelected.png";
    public static String SIZE2_FOR_LOOP_UNSELECTED_IMAGE = "forLoop2.png";
    public static String SIZE2_FOR_LOOP_SELECTED_IMAGE = "forLoop2Selected.png";

    public static String SIZE3_ATOMIC_UNSELECTED_IMAGE = "box3.png";
    public static String SIZE3_ATOMIC_SELECTED_IMAGE = "box3Selected.png";
    public static String SIZE3_SCAN_UNSELECTED_IMAGE = "box3Complex.png";
    public static String SIZE3_SCAN_SELECTED_IMAGE = "box3ComplexSelected.png";
    public static String SIZE3_FOR_LOOP_UNSELECTED_IMAGE = "forLoop3.png";
    public static String SIZE3_FOR_LOOP_SELECTED_IMAGE = "forLoop3Selected.png";

    public static String SIZE4_ATOMIC_UNSELECTED_IMAGE = "box4.png";
    public static String SIZE4_ATOMIC_SELECTED_IMAGE = "box4Selected.png";
    public static String SIZE4_SCAN_UNSELECTED_IMAGE = "box4Complex.png";
    public static String SIZE4_SCAN_SELECTED_IMAGE = "box4ComplexSelected.png";
    public static String SIZE4_FOR_LOOP_UNSELECTED_IMAGE = "forLoop4.png";
    public static String SIZE4_FOR_LOOP_SELECTED_IMAGE = "forLoop4Selected.png";

    public static String SIZE5_ATOMIC_UNSELECTED_IMAGE = "box5.png";
    public static String SIZE5_ATOMIC_SELECTED_IMAGE = "box5Selected.png";
    public static String SIZE5_SCAN_UNSELECTED_IMAGE = "box5Complex.png";
    public static String SIZE5_SCAN_SELECTED_IMAGE = "box5ComplexSelected.png";
    public static String SIZE5_FOR_LOOP_UNSELECTED_IMAGE = "forLoop5.png";
    public static String SIZE5_FOR_LOOP_SELECTED_IMAGE = "forLoop5Selected.png";

    public static String SIZE6_ATOMIC_UNSELECTED_IMAGE = "box6.png";
    public static String SIZE6_ATOMIC_SELECTED_IMAGE = "box6Selected.png";
    public static String SIZE6_SCAN_UNSELECTED_IMAGE = "box6Complex.png";
    public static String SIZE6_SCAN_SELECTED_IMAGE = "box6ComplexSelected.png";
    public static String SIZE6_FOR_LOOP_UNSELECTED_IMAGE = "forLoop6.png";
    public static String SIZE6_FOR_LOOP_SELECTED_IMAGE = "forLoop6Selected.png";

    public static String SIZE7_ATOMIC_UNSELECTED_IMAGE = "box7.png";
    public static String SIZE7_ATOMIC_SELECTED_IMAGE = "box7Selected.png";
    public static String SIZE7_SCAN_UNSELECTED_IMAGE = "box7Complex.png";
    public static String SIZE7_SCAN_SELECTED_IMAGE = "box7ComplexSelected.png";
    public static String SIZE7_FOR_LOOP_UNSELECTED_IMAGE = "forLoop7.png";
    public static String SIZE7_FOR_LOOP_SELECTED_IMAGE = "forLoop7Selected.png";

    public static String SIZE8_ATOMIC_UNSELECTED_IMAGE = "box8.png";
    public static String SIZE8_ATOMIC_SELECTED_IMAGE = "box8Selected.png";
    public static String SIZE8_SCAN_UNSELECTED_IMAGE = "box8Complex.png";
    public static String SIZE8_SCAN_SELECTED_IMAGE = "box8ComplexSelected.png";
    public static String SIZE8_FOR_LOOP_UNSELECTED_IMAGE = "forLoop8.png";
    public static String SIZE8_FOR_LOOP_SELECTED_IMAGE = "forLoop8Selected.png";

    public static String SIZE9_ATOMIC_UNSELECTED_IMAGE = "box9.png";
    public static String SIZE9_ATOMIC_SELECTED_IMAGE = "box9Selected.png";
    public static String SIZE9_SCAN_UNSELECTED_IMAGE = "box9Complex.png";
    public static String SIZE9_SCAN_SELECTED_IMAGE = "box9ComplexSelected.png";
    public static String SIZE9_FOR_LOOP_UNSELECTED_IMAGE = "forLoop9.png";
    public static String SIZE9_FOR_LOOP_SELECTED_IMAGE = "forLoop9Selected.png";

    public static String SIZE10_ATOMIC_UNSELECTED_IMAGE = "box10.png";
    public static String SIZE10_ATOMIC_SELECTED_IMAGE = "box10Selected.png";
    public static String SIZE10_SCAN_UNSELECTED_IMAGE = "box10Complex.png";
    public static String SIZE10_SCAN_SELECTED_IMAGE = "box10ComplexSelected.png";
    public static String SIZE10_FOR_LOOP_UNSELECTED_IMAGE = "forLoop10.png";
    public static String SIZE10_FOR_LOOP_SELECTED_IMAGE = "forLoop10Selected.png";

    public static String MINIMISED_IF_UNSELECTED_IMAGE = "ifClosed.png";
    public static String MINIMISED_IF_SELECTED_IMAGE = "ifClosedSelected.png";
    public static String MAXIMISED_IF_UNSELECTED_IMAGE = "if.png";
    public static String MAXIMISED_IF_SELECTED_IMAGE = "ifSelected.png";

    public static String MINIMISED_BREAK_IF_UNSELECTED_IMAGE = "breakIfClosed.png";
    public static String MINIMISED_BREAK_IF_SELECTED_IMAGE = "breakIfClosedSelected.png";
    public static String MAXIMISED_BREAK_IF_UNSELECTED_IMAGE = "breakIf.png";
    public static String MAXIMISED_BREAK_IF_SELECTED_IMAGE = "breakIfSelected.png";

    /**
     * Holds the runtime class name passed to every lookup in insertElement. Because it is static,
     * the most recently constructed factory sets it for every instance, and it is null until a
     * subclass is constructed.
     */
    public static String className = null;

    /**
     * Records the concrete subclass's name, so later lookups by field name pass that subclass's
     * name.
     */
    protected CommandImageFactory() {
        className = getClass().getName();
    }

    /**
     * Must be called after construction, or imageFileNames holds nothing. Calling it again
     * discards the previous map and builds a fresh one.
     */
    public void init() {
        fillMap();
    }

    /**
     * Loads 80 code-to-image pairs: six per size for sizes 0 to 10 (66), six minimised box and
     * loop states, and four each for if and break-if. Key and image field names are built as
     * strings, so a field renamed without updating these strings is left out whenever the lookup
     * yields null.
     */
    private void fillMap() {
        String keyName = "";
        String imageName = "";

        // A new map is assigned instead of clearing the old one, so any caller still holding the
        // previous map keeps its old contents.
        imageFileNames = new HashMap();

        // Sizes 0 to 10. For each size the atomic, scan and for-loop states are added.
        for (int i = 0; i <= 10; i++) {
            // For i = 3 this builds SIZE3_ATOMIC_UNSELECTED and SIZE3_ATOMIC_UNSELECTED_IMAGE,
            // which insertElement turns into the pair 48 to box3.png.
            keyName = "SIZE" + i + "_ATOMIC_UNSELECTED";
            imageName = keyName + "_IMAGE";
            insertElement(keyName, imageName);

            keyName = "SIZE" + i + "_ATOMIC_SELECTED";
            imageName = keyName + "_IMAGE";
            insertElement(keyName, imageName);

            keyName = "SIZE" + i + "_SCAN_UNSELECTED";
            imageName = keyName + "_IMAGE";
            insertElement(keyName, imageName);

            keyName = "SIZE" + i + "_SCAN_SELECTED";
            imageName = keyName + "_IMAGE";
            insertElement(keyName, imageName);

            keyName = "SIZE" + i + "_FOR_LOOP_UNSELECTED";
            imageName = keyName + "_IMAGE";
            insertElement(keyName, imageName);

            keyName = "SIZE" + i + "_FOR_LOOP_SELECTED";
            imageName = keyName + "_IMAGE";
            insertElement(keyName, imageName);
        }
        // The minimised and maximised states have no size digits, so they are inserted one by one
        // after the loop.
        keyName = "MINIMISED_ATOMIC_UNSELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MINIMISED_ATOMIC_SELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MINIMISED_SCAN_UNSELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MINIMISED_SCAN_SELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MINIMISED_FOR_LOOP_UNSELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MINIMISED_FOR_LOOP_SELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);

        keyName = "MINIMISED_IF_UNSELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MINIMISED_IF_SELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MAXIMISED_IF_UNSELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MAXIMISED_IF_SELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);

        keyName = "MINIMISED_BREAK_IF_UNSELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MINIMISED_BREAK_IF_SELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MAXIMISED_BREAK_IF_UNSELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
        keyName = "MAXIMISED_BREAK_IF_SELECTED";
        imageName = keyName + "_IMAGE";
        insertElement(keyName, imageName);
    }

    /**
     * Resolves both field names to their values and stores the pair. If either lookup yields null,
     * the pair is left out without any log entry, so a missing image shows up only as an absent
     * key.
     */
    private void insertElement(String keyName, String imageName) {
        // Get the value of the variable named keyName
        String keyValue = Nomad.getVariableValue(className, keyName);
        // Get the value of the variable named imageName
        String imageValue = Nomad.getVariableValue(className, imageName);

        if (keyValue != null && imageValue != null) {
            // The key is the parsed int, not the string, so two codes that differ only in leading
            // zeros would share one entry.
            imageFileNames.put(getIntValue(keyValue), imageValue);
        }
    }

    /*
     * Static method that converts a String filled with binaries to a decimal int
     */
    private static int getIntValue(String binaryValue) {
        // Parses in radix 2, so "00110011" gives 51 and "111110000" gives 496. Any character other
        // than 0 or 1 makes Integer.parseInt throw NumberFormatException, which propagates out of
        // init. Nine digits stay far within int range.
        return Integer.parseInt(binaryValue,2);
    }
}
