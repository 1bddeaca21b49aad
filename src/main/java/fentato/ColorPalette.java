/*
 * Draws a 256-entry color map as a 16 by 16 grid of 11-pixel swatches on a 12-pixel pitch, with a
 * white outline for the foreground index and a black one for the background index. A left press
 * selects the foreground, a right press the background, and a middle press opens a color chooser
 * for the current foreground. After any press the callback, if set, receives the foreground index.
 * The map comes from a supplied array or from one of two built-in layouts, and bestColorMatch maps
 * an ARGB value to the nearest entry.
 */
package fentato;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JPanel;

public class ColorPalette extends JPanel {

    /**
     * Vertical pixel offset of the grid, shared by painting and by the mouse hit test so the two
     * stay aligned.
     */
    final private int topMargin;
    private Color[] colorMap;
    /**
     * Index 255 is white in both built-in maps and index 0 is magenta.
     */
    private int selectedForeground = 255;
    private int selectedBackground = 0;
    private ColorPaletteInterface callback;

    public Color getColor(final int n) {
        return colorMap[n];
    }

    public int getSelectedForeground() {
        return selectedForeground;
    }

    public int getSelectedBackground() {
        return selectedBackground;
    }

    public void setSelectedForeground(final int s) {
        selectedForeground = s;
        repaint();
    }

    public Color[] getColors() {
        return colorMap;
    }

    /**
     * Copies into the existing array, so a longer input makes arraycopy throw, while a shorter one
     * leaves the remaining entries unchanged.
     */
    public final void setColors(final Color[] colors) {
        System.arraycopy(colors, 0, colorMap, 0, colors.length);
        repaint();
    }

    public void setColor(final int i, final Color color) {
        if (color == null)
            throw new IllegalArgumentException("Color " + i + " must not be null.");
        colorMap[i] = color;
        repaint();
    }

    /**
     * Scans all 256 entries and keeps the first index with the smallest weighted sum of squared
     * channel differences (red x2, green x3, blue x1). Example: pure red against magenta
     * (255,0,255) gives 0 + 0 + 65025 = 65025.
     */
    public int bestColorMatch(final int argb) {
        final int a = (argb >>> 24) & 255;
        final int r = (argb >>> 16) & 255;
        final int g = (argb >>> 8) & 255;
        final int b = argb & 255;
        // Alpha is read only for this cut-off; the comparison below ignores it.
        if (a < 128)
            return 0; // almost transparent areas map to index 0
        int bestDiff = Integer.MAX_VALUE;
        int bestIndex = 0;
        for (int i = 0; i < 256; i++) {
            final int argb2 = getColor(i).getRGB();
            final int r2 = (argb2 >>> 16) & 255;
            final int g2 = (argb2 >>> 8) & 255;
            final int b2 = argb2 & 255;
            int diff = 0;
            diff += (r2 - r) * (r2 - r) * 2; // A simple weighted Euclidean metric.
            diff += (g2 - g) * (g2 - g) * 3;
            diff += (b2 - b) * (b2 - b);
            // The comparison is strict, so on a tie the lower index wins.
            if (diff < bestDiff) {
                bestDiff = diff;
                bestIndex = i;
                if (bestDiff == 0)
                    return bestIndex; // A perfect fit found -> return immediately
            }
        }
        return bestIndex;
    }

    /**
     * Height is the margin plus 16 rows of 12 pixels plus 1 for the bottom outline, which gives
     * 193 when the margin is 0.
     */
    private ColorPalette(final ColorPaletteInterface callback, final int tm, final int colors) {
        topMargin = tm;
        this.callback = callback;
        colorMap = new Color[colors];
        setPreferredSize(new Dimension(222, topMargin + 192 + 1));
        addMouseListener(new MouseEventHandler());
    }

    public ColorPalette(final ColorPaletteInterface callback, final Color[] colors, final int tm) {
        this(callback, tm, 256);
        this.setColors(colors);
    }

    public ColorPalette(final ColorPaletteInterface callback, final int tm) {
        this(callback, tm, 256);
        buildColorMapHSB();
    }

    /**
     * Layout: magenta at 0, then the 6x6x6 cube at 1..216 with red varying fastest in steps of 51,
     * then 15 greys at 216..230, 15 warm tones at 231..245, black at 246..254 and white at 255.
     * This method allocates a new array, unlike buildColorMapHSB.
     */
    public void buildColorMapRGB() { // Create a color map with 256 colors.
        colorMap = new Color[256];
        int i = 0;
        colorMap[i++] = new Color(255, 0, 255); // The first color is magenta.
        for (int b = 0; b < 6; b++) // 6 * 6 * 6 color cube.
            for (int g = 0; g < 6; g++)
                for (int r = 0; r < 6; r++)
                    colorMap[i++] = new Color(r * 51, g * 51, b * 51); // Pure, normal colors.
        i--; // The cube's last entry (white) gets overwritten.
        for (int n = 1; n < 16; n++) // Achromatic gradient.
            colorMap[i++] = new Color(n * 16 - 1, n * 16 - 1, n * 16 - 1);
        // Example: n=1 gives (15, 13, 12), because the 0.9 and 0.8 scales are truncated by the int
        // cast.
        for (int n = 1; n < 16; n++) // Warm gradient.
            colorMap[i++] = new Color(n * 16 - 1, (int) ( (n * 16 - 1) * 0.9), (int) ( (n * 16 - 1) * 0.8));
        while (i < 255)
            colorMap[i++] = Color.BLACK; // Fill the remaining slots with black.
        colorMap[i++] = Color.WHITE; // White is the last index.
        repaint(100);
    }

    /**
     * Writes into the array made by the constructor: magenta at 0, warm tones at 1..15, then HSB
     * sweeps, low-saturation pastels and black filler up to 254, and white at 255.
     */
    public final void buildColorMapHSB() { // Create a color map with 256 colors.
        int i = 0;
        colorMap[i++] = new Color(255, 0, 255); // The first color is magenta.
        for (int n = 1; n < 16; n++) // Warm gradient.
            colorMap[i++] = new Color(n * 16 - 1, (int) ( (n * 16 - 1) * 0.9), (int) ( (n * 16 - 1) * 0.8));
        for (float s = 0.28f; s < 1.0; s += 0.28f) // 3 saturations
            for (float h = 0.0F; h < 1.0; h += 0.125) // 8 hues
                for (float b = 1 / 9f; b < 1.0; b += 1 / 9f) // 8 brightnesses
                    colorMap[i++] = Color.getHSBColor(h, s, b); // Pure, normal colors.
        for (float h = 0.0F; h < 1.0; h += 0.125)
            for (float b = 0.6f; b < 1.0; b += 0.1f)
                colorMap[i++] = Color.getHSBColor(h, 0.1f, b);
        while (i < 255)
            colorMap[i++] = Color.BLACK;
        colorMap[i++] = Color.WHITE; // White is the last index.
        // Runs last, so whatever the loops above wrote to indices 240..255 is replaced by a ramp
        // from 0 to 255 in steps of 17.
        for (int n = 0; n < 16; n++)
            // Achromatic gradient, hardwired into the last row.
            colorMap[240 + n] = new Color(n * 17, n * 17, n * 17);
        repaint(100);
    }

    @Override
    public void paint(final Graphics gr) {
        super.paint(gr);
        gr.setColor(Color.GRAY);
        // The gray square fills behind the whole grid, so the 1-pixel gaps between 11-pixel
        // swatches show as grid lines.
        gr.fillRect(15, topMargin, 193, 193);
        for (int i = 0; i < 256; i++) {
            // Index to cell: 37 gives column 5 and row 2, so its swatch starts at x 76 and y
            // topMargin+25.
            final int x = i & 15;
            final int y = i >>> 4;
            gr.setColor(colorMap[i]);
            gr.fillRect(16 + x * 12, topMargin + 1 + y * 12, 11, 11);
            if (i == selectedForeground) {
                gr.setColor(Color.WHITE);
                gr.drawRect(16 + x * 12 - 1, topMargin + y * 12, 12, 12);
            }
            // Drawn after the foreground outline, so when both share an index only the black
            // outline shows.
            if (i == selectedBackground) {
                gr.setColor(Color.BLACK);
                gr.drawRect(16 + x * 12 - 1, topMargin + y * 12, 12, 12);
            }
        }
    }

    public void editSelectedColor() {
        chooseColor(selectedForeground);
    }

    private void chooseColor(final int i) {
        final Color color = JColorChooser.showDialog(this, "Choose Or Mix A Color", colorMap[i]);
        // A cancelled dialog returns null and leaves the color unchanged.
        if (color != null)
            setColor(i, color);
    }

    private class MouseEventHandler extends MouseAdapter {
        @Override
        public void mousePressed(final MouseEvent e) {
            // Integer division truncates toward zero, so presses up to 11 pixels left of or above
            // the grid still land in column or row 0; the clamps below map any other outside press
            // to the nearest edge cell.
            int x = (e.getX() - 16) / 12;
            int y = (e.getY() - topMargin - 1) / 12;
            if (x < 0)
                x = 0;
            if (x > 15)
                x = 15;
            if (y < 0)
                y = 0;
            if (y > 15)
                y = 15;
            if (e.getButton() == MouseEvent.BUTTON1)
                selectedForeground = y * 16 + x;
            else if (e.getButton() == MouseEvent.BUTTON3)
                selectedBackground = y * 16 + x;
            else if (e.getButton() == MouseEvent.BUTTON2) {
                chooseColor(selectedForeground);
            }
            // Fires for every button, a right press included, and always reports the foreground
            // index, not the index just clicked.
            if (callback != null)
                callback.onColorSelected(selectedForeground);
            repaint(50);
        }
    }
}
