/*
 * Drives a ColorPalette through simulated mouse presses and through the color chooser it opens,
 * and checks its nearest-color search and its two built-in color maps. Presses go through
 * Gui.press on the event thread. Calls that open a modal chooser block until it closes, so they
 * run on a worker thread through Gui.ask while the test thread answers the chooser. The listener
 * records every index it is given in seen.
 */
package fentato;

import static fentato.Gui.ask;
import static fentato.Gui.first;
import static fentato.Gui.onEdt;
import static fentato.Gui.press;
import static fentato.Gui.result;
import static fentato.Gui.showing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ColorPaletteTest {

    /**
     * Copy-on-write because the listener adds from the event thread while the test thread reads.
     */
    private final List<Integer> seen = new CopyOnWriteArrayList<Integer>();
    private final ColorPalette palette = new ColorPalette(new ColorPaletteInterface() {
        @Override
        public void onColorSelected(final int colorIndex) {
            seen.add(colorIndex);
        }
    }, 20);

    /**
     * Disposing every window keeps a chooser left by one test from being found by showing() in the
     * next.
     */
    @AfterEach
    void closeWindows() throws Exception {
        Gui.disposeAll();
    }

    /**
     * Waits for the color chooser, sets its color and presses the button with the given UI text.
     */
    private JDialog choose(final JDialog previous, final Color color, final String buttonKey) throws Exception {
        final JDialog chooser = showing(JDialog.class, previous);
        assertEquals("Choose Or Mix A Color", chooser.getTitle());
        onEdt(new Runnable() {
            @Override
            public void run() {
                first(chooser, JColorChooser.class).setColor(color);
            }
        });
        // Matching the look and feel's own button texts finds OK or Cancel whatever the locale.
        for (final JButton button : Gui.all(chooser, JButton.class))
            if (button.getText().equals(UIManager.getString(buttonKey)))
                Gui.click(button);
        // Returned so the next call can pass it as previous and wait for a new chooser instead of
        // this one.
        return chooser;
    }

    @Test
    void pressesSelectForegroundOrBackgroundClampedToTheGrid() throws Exception {
        // Cells are 12 pixels wide in a grid of 16 columns that starts 16 pixels from the left and
        // 20 + 1 down; column 3 of row 2 is 2 * 16 + 3 = 35, pressed 5 pixels into the cell.
        press(palette, 16 + 3 * 12 + 5, 20 + 1 + 2 * 12 + 5, MouseEvent.BUTTON1); // index 35
        press(palette, 16 + 5 * 12 + 5, 20 + 1 + 12 + 5, MouseEvent.BUTTON3); // index 21
        assertEquals(35, palette.getSelectedForeground());
        assertEquals(21, palette.getSelectedBackground());
        // Presses outside the grid clamp to the nearest cell: x 2 gives column 0 and y 400 the
        // last row, 15 * 16 = 240; x 500 gives column 15 of row 0.
        press(palette, 2, 400, MouseEvent.BUTTON1); // below and left of the grid: index 240
        press(palette, 500, 3, MouseEvent.BUTTON3); // above and right of the grid: index 15
        assertEquals(240, palette.getSelectedForeground());
        assertEquals(15, palette.getSelectedBackground());
        // The listener gets the foreground on every press, so the right-button presses repeat 35
        // and 240 instead of reporting 21 and 15.
        assertEquals(Arrays.asList(35, 35, 240, 240), seen);
    }

    @Test
    void editingTheForegroundColorSetsItOnOkAndKeepsItOnCancel() throws Exception {
        palette.setSelectedForeground(9);
        // editSelectedColor waits for the modal chooser, so it runs on a worker while this thread
        // drives the chooser.
        final FutureTask<Void> edit = ask(new Callable<Void>() {
            @Override
            public Void call() {
                palette.editSelectedColor();
                return null;
            }
        });
        final JDialog chooser = choose(null, new Color(1, 2, 3), "ColorChooser.okText");
        result(edit);
        assertEquals(new Color(1, 2, 3), palette.getColor(9));
        final FutureTask<Void> middle = ask(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // press waits on the event thread until the press is handled, and this one opens a
                // chooser that blocks until closed, so it also runs as an ask.
                press(palette, 100, 100, MouseEvent.BUTTON2);
                return null;
            }
        });
        choose(chooser, new Color(4, 5, 6), "ColorChooser.cancelText");
        result(middle);
        assertEquals(new Color(1, 2, 3), palette.getColor(9));
        // Only one report, index 9, arrives over the whole test; the middle press at (100, 100)
        // reports no other index.
        assertEquals(Arrays.asList(9), seen);
    }

    @Test
    void bestColorMatchUsesTheWeightedDistance() {
        final Color[] black = new Color[256];
        Arrays.fill(black, Color.BLACK);
        final ColorPalette p = new ColorPalette(null, black, 0);
        // Distance is the squared channel differences weighted 2 for red, 3 for green and 1 for
        // blue; against gray 200 the blue entry wins at 169.
        p.setColor(10, new Color(210, 200, 200)); // red off by 10: 2 * 100 = 200
        p.setColor(20, new Color(200, 209, 200)); // green off by 9: 3 * 81 = 243
        p.setColor(30, new Color(200, 200, 213)); // blue off by 13: 169, though farthest unweighted
        p.setColor(40, new Color(100, 100, 90));
        p.setColor(50, new Color(100, 100, 110));
        // 0xFFC8D1C8 is 200, 209, 200, an exact match for entry 20.
        assertEquals(20, p.bestColorMatch(0xFFC8D1C8));
        assertEquals(30, p.bestColorMatch(0xFFC8C8C8));
        // Against gray 100, entries 40 and 50 are both 10 off in blue, a distance of 100 each.
        assertEquals(40, p.bestColorMatch(0xFF646464)); // a tie goes to the lower index
        // Alpha 0x80 still searches the palette; 0x7F, one below, returns index 0 instead of 20.
        assertEquals(20, p.bestColorMatch(0x80C8D1C8));
        assertEquals(0, p.bestColorMatch(0x7FC8D1C8));
    }

    @Test
    void colorMapsFollowTheDocumentedLayout() {
        // The default HSB map: magenta, the warm ramp, and a gray last row ending in white.
        assertEquals(new Color(255, 0, 255), palette.getColor(0));
        assertEquals(new Color(15, 13, 12), palette.getColor(1));
        assertEquals(new Color(239, 215, 191), palette.getColor(15));
        for (int n = 0; n < 16; n++)
            assertEquals(new Color(n * 17, n * 17, n * 17), palette.getColor(240 + n));
        // The RGB map: magenta, the cube from black without white, the grays, the warm ramp,
        // black, and white last.
        palette.buildColorMapRGB();
        assertEquals(new Color(255, 0, 255), palette.getColor(0));
        assertEquals(Color.BLACK, palette.getColor(1));
        // Index 3 below is 102, 0, 0, so red steps fastest in 51s and the last cube entry before
        // the left-out white is 204, 255, 255.
        assertEquals(new Color(204, 255, 255), palette.getColor(215));
        assertEquals(new Color(15, 15, 15), palette.getColor(216));
        assertEquals(new Color(239, 215, 191), palette.getColor(245));
        assertEquals(Color.BLACK, palette.getColor(254));
        assertEquals(Color.WHITE, palette.getColor(255));
        // A null color is refused with an exception and leaves the entry unchanged.
        assertThrows(IllegalArgumentException.class, new Executable() {
            @Override
            public void execute() {
                palette.setColor(3, null);
            }
        });
        assertEquals(new Color(102, 0, 0), palette.getColor(3));
    }
}
