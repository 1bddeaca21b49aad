/*
 * Puts a color palette in a frame, whose listener prints the foreground index each press reports
 * together with the palette's background, then takes the main thread through every kind of request
 * the Requester offers, printing each answer as it comes back. Each ask blocks until its dialog is
 * answered, so the prints follow the order of the calls.
 */
import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JFrame;

import fentato.ColorPalette;
import fentato.ColorPaletteInterface;
import fentato.Requester;
import fentato.ValueChangeInterface;

/**
 * The calling program's part: a frame holding a palette, then each ask of the requester in turn,
 * printing every result. Closing the frame ends the program.
 */
public class RequesterExample {

    /**
     * Static so the anonymous listener can read the background; main assigns it before the frame
     * is shown, so no press can reach the listener while it is null.
     */
    private static ColorPalette palette;

    public static void main(final String[] args) {
        final JFrame frame = new JFrame("fentato example");
        palette = new ColorPalette(new ColorPaletteInterface() {
            @Override
            public void onColorSelected(final int colorIndex) {
                System.out.println("palette: foreground " + colorIndex + ", background " + palette.getSelectedBackground());
            }
        }, 8);
        final ValueChangeInterface printer = new ValueChangeInterface() {
            @Override
            public void onValueChanged(final int[] newValues) {
                System.out.println("moved: " + Arrays.toString(newValues));
            }
        };
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(BorderLayout.CENTER, palette);
        frame.setSize(640, 480);
        frame.setVisible(true);

        final Requester requester = new Requester();
        System.out.println("string: " + requester.askString(frame, "Your name?", "fentato"));
        System.out.println("number: " + requester.askNumber(frame, "How many layers?", 3));
        System.out.println("dimension: " + requester.askDimension(frame, "Canvas size?", "640x480"));
        // Each parenthesised letter is a hotkey, and the call returns the clicked one in lower
        // case, such as "a" for Save as.
        System.out.println("choice: " + requester.askChoice(frame, "Save changes?", "(Y)es|(N)o|Save (a)s"));
        System.out.println("colors RGB: " + Arrays.toString(requester.askColorsRGB(frame, new String[] { "Pick the pen", "Pick the paper" }, palette)));
        System.out.println("colors indices: " + Arrays.toString(requester.askColorsIndices(frame, new String[] { "Pick the pen", "Pick the paper" }, palette)));
        // Range 1 to 64; printer gets a one-element array on each move, while askValues below
        // reports all three values.
        System.out.println("value: " + requester.askValue(frame, "Brush size", 1, 64, 8, printer));
        System.out.println("values: " + Arrays.toString(requester.askValues(frame, new String[] { "Red", "Green", "Blue" }, 0, 255, 128, printer)));
    }
}
