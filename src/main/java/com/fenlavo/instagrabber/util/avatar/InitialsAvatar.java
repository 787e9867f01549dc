/*
 * Turns a name into initials and renders them as a text drawable, either rectangular or round. The
 * fill color is chosen by ColorGenerator from the initials, not the full name. The colored variant
 * uses the given color for the text and border while keeping that fill.
 */
package com.fenlavo.instagrabber.util.avatar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class InitialsAvatar {

    // private
    private static String initials(String name) {
        String[] names;
        String result;
        try {
            // A null or empty name yields "", which is then still passed to the color generator
            // and the drawable builder.
            if (TextUtils.isEmpty(name)) return "";

            result = "";

            // Take the first letter of every chunk separated with space
            names = name.split(" ");
        } catch (Throwable th) {
            return "";
        }
        // Splitting on single spaces, "red  blue fox" gives "red", "", "blue" and "fox". This
        // yields "rbf", and the letters keep their original case.
        for (String n : names) {
            try {
                result += n.substring(0, 1);
            } catch (Throwable th) {
                // An empty chunk (two spaces in a row, or a leading space) is skipped
                continue;
            }
        }
        return result;
    }

    // public
    public static Drawable getDrawable(String name) {
        ColorGenerator generator = ColorGenerator.INSTANCE;
        String initials = initials(name);
        // Names with the same initials, for example "Red Box" and "Rob Baker", get the same color,
        // because only the initials reach the generator.
        int color = generator.getColor(initials);
        return TextDrawables.builder().buildRect(initials, color);
    }

    public static Drawable getRoundDrawable(String name) {
        ColorGenerator generator = ColorGenerator.INSTANCE;
        String initials = initials(name);
        int color = generator.getColor(initials);
        return TextDrawables.builder().buildRound(initials, color);
    }

    public static Drawable getColoredDrawable(String name, int color) {
        ColorGenerator generator = ColorGenerator.INSTANCE;
        String initials = initials(name);
        // The fill still comes from the initials. The color argument only sets the text and border
        // color.
        int origenColor = generator.getColor(initials);
        TextDrawables.Builder builder = (TextDrawables.Builder) TextDrawables.builder();
        builder.textColor(color).borderColor(color);
        return builder.buildRound(initials, origenColor);
    }

}
