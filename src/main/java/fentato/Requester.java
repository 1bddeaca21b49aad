/*
 * Shows prompts: each ask method builds a new ModalDialog with a matching panel, shows it at the
 * stored offset, and reads the panel's result once the modal show returns. askNumber and
 * askDimension repeat askString until the text parses.
 */
package fentato;

import java.awt.Dimension;

import javax.swing.JFrame;

public class Requester {

    /**
     * Pixel shifts applied to every later dialog's centered position; both are 0 until
     * setDialogOffset is called.
     */
    private int xoff;
    private int yoff;

    public Requester() {
    }

    public void setDialogOffset(final int xoff, final int yoff) {
        this.xoff = xoff;
        this.yoff = yoff;
    }

    public String askString(final JFrame parent, final String message, final String preset) {
        final ModalDialog md = new ModalDialog(parent);
        final StringInputPanel sp = new StringInputPanel(md, message, preset);
        md.show(sp, xoff, yoff);
        // Null if the dialog was closed without pressing Enter in the field.
        return sp.getSelection();
    }

    public int askNumber(final JFrame parent, final String message, final int preset) {
        boolean ok = false;
        int result = preset;
        // Repeats until parseInt succeeds, showing the original preset each time; a null answer
        // throws too, so it also leads to another prompt.
        while (!ok) {
            final String input = askString(parent, message, "" + preset);
            try {
                result = Integer.parseInt(input);
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Expects "WIDTHxHEIGHT" with a lower-case x. For example, "640x480" gives 640 by 480. Asks
     * again unless there are exactly two parts that parse as ints.
     */
    public Dimension askDimension(final JFrame parent, final String message, final String preset) {
        Dimension result = null;
        do {
            final String raster = askString(parent, message, preset);
            // A null answer gives no parts and repeats the loop; "640x480x3" gives three parts and
            // also repeats, as does "Ax480" once parsing resets result to null.
            final String[] parts = raster == null ? new String[0] : raster.split("x");
            if (parts.length == 2) {
                result = new Dimension();
                try {
                    result.width = Integer.parseInt(parts[0]);
                    result.height = Integer.parseInt(parts[1]);
                } catch (NumberFormatException e) {
                    result = null;
                }
            }
        } while (result == null);
        return result;
    }

    public String askChoice(final JFrame parent, final String message, final String choices) {
        final ModalDialog modalDialog = new ModalDialog(parent);
        final ButtonPanel bp = new ButtonPanel(modalDialog, message, choices);
        modalDialog.show(bp, xoff, yoff);
        // The pressed button's hotkey letter, or null.
        return bp.getSelection();
    }

    public int[] askColorsRGB(final JFrame parent, final String[] messages, final ColorPalette colorPalette) {
        final ModalDialog modalDialog = new ModalDialog(parent);
        final ColorChoicePanel cp = new ColorChoicePanel(modalDialog, colorPalette, messages);
        modalDialog.show(cp, xoff, yoff);
        // One packed color per message, with 0 in any slot left unanswered.
        return cp.getColorsRGB();
    }

    public int[] askColorsIndices(final JFrame parent, final String[] messages, final ColorPalette colorPalette) {
        final ModalDialog modalDialog = new ModalDialog(parent);
        final ColorChoicePanel cp = new ColorChoicePanel(modalDialog, colorPalette, messages);
        modalDialog.show(cp, xoff, yoff);
        return cp.getColorsIndices();
    }

    public int askValue(final JFrame parent, final String message, final int low, final int high, final int def, final ValueChangeInterface callback) {
        final ModalDialog modalDialog = new ModalDialog(parent);
        final ValueInputPanel vp = new ValueInputPanel(modalDialog, message, low, high, def, callback);
        modalDialog.show(vp, xoff, yoff);
        // The slider's position when the dialog was hidden.
        return vp.getValue();
    }

    public int[] askValues(final JFrame parent, final String[] messages, final int low, final int high, final int def, final ValueChangeInterface callback) {
        final ModalDialog modalDialog = new ModalDialog(parent);
        final MultiValueInputPanel vp = new MultiValueInputPanel(modalDialog, messages, low, high, def, callback);
        modalDialog.show(vp, xoff, yoff);
        return vp.getValues();
    }
}
