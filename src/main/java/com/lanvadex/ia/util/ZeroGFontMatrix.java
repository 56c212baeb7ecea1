package com.lanvadex.ia.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * This class attempts to convert the existing zerog font set which is proportionally
 * defined on a 10 point fixed font to the platform specific fonts depending on the jvm
 * settings.
 */
public class ZeroGFontMatrix {

    /**
     *  font information
     */
    public static Font baseFont;
    public static Font plainFont;
    public static Font boldFont;
    public static Font boldFontB;
    public static Font boldFontC;
    public static Font labelFont;
    public static Font regularFont;
    public static Font regularFont12;
    public static Font boldFont12;
    public static Font regularFontJ;
    public static Font boldFont13;
    public static Font font14;
    public static Font baseFontM;
    public static Font boldFontN;
    public static Font boldFont10;
    public static Font labelFontP;
    public static Font dialogFont16;
    public static Font plainFont12;
    public static Font baseFontS;
    public static Font regularFontT;
    public static Font font9;
    public static Font font14Plain;
    public static Font font12Plain;
    public static Font labelFontX;
    public static Font regularFontY;
    public static Font regularFontZ;
    public static Font monoFont12;
    public static Font regularFontAB;
    public static Font regularFontAC;
    public static Font baseFontAD;
    public static Font dialogFont16Plain;
    public static Font font14Dialog;
    public static Font regularFontAG;
    public static int contentWidth;
    public static int contentHeight;
    public static int contentOffsetY;
    private static int plainStyle;


    /**
     *  Initializes the font matrix to the current default settings of the host java vm.
     */
    public static void initialize() {
	// plainStyle is assigned before any font that uses it is built further down.
	plainStyle = Font.PLAIN;
	Toolkit kit = Toolkit.getDefaultToolkit();

	// determine the size for an appropriate wrapping of text
	FontMetrics fm = kit.getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
	// Measures a reference sentence in 12 point Dialog against 345 pixels. 1 to 15 pixels over
	// gives sizeAdjust 1 and more than 15 gives 2; for example a width of 355 gives 1 and 370
	// gives 2. sizeAdjust is not reset here, so a repeat call with diff <= 0 keeps the earlier
	// value.
	int diff = fm.stringWidth("I do NOT accept the terms of the License Agreement") - 345;

	if (diff > 0) {
	    if (diff > 15) {
		sizeAdjust = 2;
	    } else {
		sizeAdjust = 1;
	    }
	}

	String family = getFontFamily();
	String familyName = getFamilyName();

	// The base font shrinks by at most one point, so it is 10 or 9 while the other sizes drop by
	// the full sizeAdjust.
	baseFont = new Font(family, Font.PLAIN, 10 - ((sizeAdjust <= 0) ? 0 : 1));
	font9 = new Font(family, Font.PLAIN, 9 - sizeAdjust);
	plainFont = baseFont;
	labelFont = new Font(familyName, Font.PLAIN, 11 - sizeAdjust);

	regularFont12 = new Font(family, Font.PLAIN, 12 - sizeAdjust);
	boldFont12 = new Font(family, Font.BOLD, 12 - sizeAdjust);
	font14 = new Font(family, Font.PLAIN, 14 - sizeAdjust);

	// These aliases share one Font instance with regularFont12 instead of building new ones.
	regularFont = regularFont12;
	regularFontJ = regularFont12;
	baseFontM = baseFont;
	labelFontP = labelFont;
	monoFont12 = new Font("Monospaced", Font.PLAIN, 12 - sizeAdjust);
	regularFontAB = regularFont12;
	baseFontS = baseFont;
	regularFontT = regularFont12;
	labelFontX = labelFont;
	regularFontY = regularFont12;
	baseFontAD = baseFont;

	boldFont10 = new Font(family, Font.BOLD, 10 - sizeAdjust);
	boldFont = boldFont12;
	boldFontB = boldFont;
	boldFontC = boldFont;
	boldFontN = boldFont;

	boldFont13 = new Font(family, Font.BOLD, 13 - sizeAdjust);
	plainFont12 = new Font(family, plainStyle, 12 - sizeAdjust);
	font14Plain = new Font(family, plainStyle, 14 - sizeAdjust);
	font12Plain = new Font(family, plainStyle, 12 - sizeAdjust);
	dialogFont16 = new Font(familyName, plainStyle, 16 - sizeAdjust);
	regularFontZ = regularFont12;
	dialogFont16Plain = new Font(familyName, plainStyle, 16 - sizeAdjust);
	font14Dialog = new Font(familyName, plainStyle, 14 - sizeAdjust);
	regularFontAC = regularFont12;
	regularFontAG = regularFont12;

	int extraHeight = 0;
	int extraWidth = 0;

	// The two line heights are summed, less 37, and any excess gets 3 pixels of margin. For
	// example 22 + 18 = 40 gives 3 + 3 = 6, so contentHeight is 406 and contentOffsetY is 113. A
	// sum of 37 or less keeps 400 and 110.
	fm = kit.getFontMetrics(dialogFont16);
	extraHeight = fm.getAscent() + fm.getDescent();
	fm = kit.getFontMetrics(plainFont12);
	extraHeight += (fm.getAscent() + fm.getDescent());
	extraHeight -= 37;
	extraHeight = ((extraHeight <= 0) ? 0 : extraHeight + 3);
	contentHeight = 400 + extraHeight;
	if (extraHeight > 0) {
	    contentOffsetY = 110 + extraHeight / 2;
	} else {
	    contentOffsetY = 110;
	}

	// Uses the same sentence in the reduced label font, over 325 pixels. For example a width of
	// 360 gives 608 + 35 = 643. The width never exceeds 670.
	fm = kit.getFontMetrics(labelFontX);
	extraWidth = fm.stringWidth("I do NOT accept the terms of the License Agreement");
	extraWidth -= 325;
	extraWidth = ((extraWidth <= 0) ? 0 : extraWidth);
	contentWidth = 608 + extraWidth;
	contentWidth = Math.min(contentWidth, 670);
    }


    /**
     *
     *@return    the modifier of font sizes
     */
    public static int getSizeAdjust() {
	// Returns 0, 1 or 2.
	return sizeAdjust;
    }


    /**
     *  strip all white characters from a String
     *
     *@param  str  String to strip spaces from
     *@return      striped String
     */
    private static String stripSpaces(String str) {

	// Only the space character is removed; tabs and other whitespace stay. The result is
	// lower-cased, so comparisons ignore case.
	StringBuffer temp = new StringBuffer();
	char[] charList = str.toCharArray();

	for (int i = 0; i < charList.length; i++) {
	    if (charList[i] != ' ') {
		temp.append(charList[i]);
	    }
	}

	return temp.toString().toLowerCase();
    }


    /**
     *  Accepts a String to be checked against a valid platform specific font name list.
     *  The String is stripped of all its white space characters and compared.
     *
     *@param  str  String to be checked if it forms a valid font name
     *@return      the status if the String is a valid font family name
     */
    private static boolean isFontFamily(String str) {

	// Prints every check to standard output. The name is true only when the family the Font
	// resolves to matches the request after stripping.
	System.out.println("checking: " + stripSpaces((new Font(stripSpaces(str), Font.PLAIN, 1)).getFamily()) + " = " + stripSpaces(str));
	return (stripSpaces((new Font(stripSpaces(str), Font.PLAIN, 1)).getFamily()).equals(stripSpaces(str)));
    }


    /**
     *  Returns the font family name to use.
     *
     *@return    the String with a valid font family name
     */
    private static String getFontFamily() {

       // Computed once and cached; the result is always SansSerif.
       if (fontFamily == null) {
          //Hardcode to SansSerif on all platforms
          fontFamily = "SansSerif";
       }

       return fontFamily;
    }

    /**
     *  Returns the font family name used for the label and dialog fonts.
     *
     *@return    the String with a proper font family name
     */
    private static String getFamilyName() {

	return getFontFamily();

    }

    /**
     * These initializers must stay above the static block. If they came after it, they would reset
     * sizeAdjust and fontFamily once initialize() had set them.
     */
    private static int sizeAdjust = 0;
    private static String fontFamily = null;

    static {
	// Fills every public field the first time the class is used, so readers never see null fonts.
	initialize();
    }

}
