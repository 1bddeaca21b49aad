/*
 * Lets a ColorPalette report the foreground index after each mouse press.
 */
package fentato;

public interface ColorPaletteInterface {
    void onColorSelected(final int colorIndex);
}
