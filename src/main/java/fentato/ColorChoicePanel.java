/*
 * Asks for a sequence of colors, one per label, using a palette grid and a title that shows the
 * current label. Each palette click stores the clicked index and its packed color in the slot for
 * the current step and moves the title on to the next label. After the last label it closes the
 * dialog. Both result arrays are sized to the labels, so steps never answered keep the value 0.
 */
package fentato;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ColorChoicePanel extends JPanel implements ColorPaletteInterface {

    private final ModalDialog dialog;
    private final JLabel titleLabel;
    private final String[] labels;
    private final ColorPalette colorPalette;
    /**
     * Counts the answered labels and doubles as the next slot to fill; it must stay below
     * labels.length when onColorSelected writes.
     */
    private int choicesMade;
    private int[] colorChoices;
    private int[] colorChoicesIndices;

    public ColorChoicePanel(final ModalDialog dialog, final ColorPalette colorPalette, final String[] labels) {
        this.setBorder(new EmptyBorder(8, 8, 8, 8));
        this.setLayout(new BorderLayout());
        this.dialog = dialog;
        this.labels = labels;
        choicesMade = 0;
        colorChoices = new int[labels.length];
        colorChoicesIndices = new int[labels.length];
        titleLabel = new JLabel(labels[choicesMade]);
        titleLabel.setBorder(new EmptyBorder(10, 6, 14, 0));
        add(BorderLayout.NORTH, titleLabel);
        // A new palette with this panel as its callback and no top margin; setColors copies the
        // given palette's colors into the new palette's own array.
        this.colorPalette = new ColorPalette(this, colorPalette.getColors(), 0);
        this.colorPalette.setBackground(Color.LIGHT_GRAY);
        this.colorPalette.setBorder(new EmptyBorder(0, 0, 24, 0));
        add(BorderLayout.CENTER, this.colorPalette);
    }

    public int[] getColorsRGB() {
        return colorChoices;
    }

    public int[] getColorsIndices() {
        return colorChoicesIndices;
    }

    @Override
    public void onColorSelected(final int colorIndex) {
        final Color[] colors = colorPalette.getColors();
        colorChoicesIndices[choicesMade] = colorIndex;
        // getRGB packs the alpha into the top byte as well, so opaque colors give negative ints.
        colorChoices[choicesMade] = colors[colorIndex].getRGB();
        ++choicesMade;
        if (choicesMade < labels.length) {
            titleLabel.setText(labels[choicesMade]);
        } else dialog.close();
    }
}
