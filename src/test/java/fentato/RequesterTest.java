/*
 * Runs each Requester ask on a worker thread through Gui.ask, as a calling program would, finds
 * the ModalDialog it shows, answers it by typing, clicking or pressing on the event thread, and
 * checks the returned value within the helper's timeout. Asks that reject an answer show a fresh
 * dialog, so each step passes the dialog it just answered as previous and waits for the next one.
 * Slider moves are checked through the recorder, which keeps every reported array.
 */
package fentato;

import static fentato.Gui.all;
import static fentato.Gui.ask;
import static fentato.Gui.click;
import static fentato.Gui.first;
import static fentato.Gui.onEdt;
import static fentato.Gui.press;
import static fentato.Gui.result;
import static fentato.Gui.showing;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RequesterTest {

    /**
     * Never shown; it is every dialog's owner and, in the placement test, the frame the dialog is
     * centred on.
     */
    private final JFrame owner = new JFrame();
    private final Requester requester = new Requester();
    private final List<int[]> seen = new CopyOnWriteArrayList<int[]>();
    private final ValueChangeInterface recorder = new ValueChangeInterface() {
        @Override
        public void onValueChanged(final int[] newValues) {
            // Stores a copy, so each entry keeps the values of its own report even if the passed
            // array later changes.
            seen.add(newValues.clone());
        }
    };

    @AfterEach
    void closeWindows() throws Exception {
        Gui.disposeAll();
    }

    /**
     * Types after the preset in the next showing dialog's field and presses Enter.
     */
    private ModalDialog enter(final ModalDialog previous, final String typed) throws Exception {
        final ModalDialog dialog = showing(ModalDialog.class, previous);
        final JTextField field = first(dialog, JTextField.class);
        onEdt(new Runnable() {
            @Override
            public void run() {
                // Caret to the end so typing appends to the preset; postActionEvent stands in for
                // pressing Enter.
                field.setCaretPosition(field.getText().length());
                field.replaceSelection(typed);
                field.postActionEvent();
            }
        });
        return dialog;
    }

    /**
     * Both color asks take the same labels and palette; rgb picks which one runs.
     */
    private FutureTask<int[]> askColors(final boolean rgb, final ColorPalette palette) {
        return ask(new Callable<int[]>() {
            @Override
            public int[] call() {
                final String[] labels = { "Pen", "Paper" };
                return rgb ? requester.askColorsRGB(owner, labels, palette) : requester.askColorsIndices(owner, labels, palette);
            }
        });
    }

    @Test
    void askStringReturnsThePresetWithWhatWasTyped() throws Exception {
        final FutureTask<String> text = ask(new Callable<String>() {
            @Override
            public String call() {
                return requester.askString(owner, "Name?", "abc");
            }
        });
        // The preset abc stays in the field, so typing def returns abcdef.
        enter(null, "def");
        assertEquals("abcdef", result(text));
    }

    @Test
    void askNumberAsksAgainWithTheSamePresetUntilANumberIsEntered() throws Exception {
        final FutureTask<Integer> number = ask(new Callable<Integer>() {
            @Override
            public Integer call() {
                return requester.askNumber(owner, "How many?", 42);
            }
        });
        // 42x is not a number, so a second dialog opens with 42 again, and typing 7 there gives
        // 427; the inner enter returns the first dialog so the outer one waits for the new one.
        enter(enter(null, "x"), "7");
        assertEquals(427, (int) result(number));
    }

    @Test
    void askDimensionParsesWidthByHeightAndAsksAgainOtherwise() throws Exception {
        final FutureTask<Dimension> size = ask(new Callable<Dimension>() {
            @Override
            public Dimension call() {
                return requester.askDimension(owner, "Size?", "");
            }
        });
        // 640 alone is rejected, and closing the dialog that follows counts as no answer and opens
        // another.
        final ModalDialog dialog = showing(ModalDialog.class, enter(null, "640"));
        onEdt(new Runnable() {
            @Override
            public void run() {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        // The spaced 640 x 480 is rejected as well; only 640x480 parses.
        enter(enter(dialog, "640 x 480"), "640x480");
        assertEquals(new Dimension(640, 480), result(size));
    }

    @Test
    void askChoiceReturnsTheLowerCaseHotkeyOfTheClickedButton() throws Exception {
        // Index 0 is never clicked; Cancel has no parentheses and still gives c.
        final String[] expected = { null, "n", "a", "c" };
        ModalDialog dialog = null;
        for (int i = 1; i < expected.length; i++) {
            final FutureTask<String> choice = ask(new Callable<String>() {
                @Override
                public String call() {
                    return requester.askChoice(owner, "Save?", "(Y)es|(N)o|Save (a)s|Cancel");
                }
            });
            // Each round passes the previous dialog so it waits for the new one.
            dialog = showing(ModalDialog.class, dialog);
            final List<JButton> buttons = all(dialog, JButton.class);
            assertEquals(4, buttons.size());
            // The hotkey letter is shown underlined through HTML.
            assertEquals("<html>Save <u>a</u>s</html>", buttons.get(2).getText());
            click(buttons.get(i));
            assertEquals(expected[i], result(choice));
        }
    }

    @Test
    void askColorsReturnsOnePickPerLabelAndLeavesTheCallersPaletteAlone() throws Exception {
        final ColorPalette palette = new ColorPalette(null, 20);
        ModalDialog dialog = null;
        for (final boolean rgb : new boolean[] { false, true }) {
            final FutureTask<int[]> colors = askColors(rgb, palette);
            dialog = showing(ModalDialog.class, dialog);
            final JLabel title = first(dialog, JLabel.class);
            final ColorPalette picker = first(dialog, ColorPalette.class);
            assertEquals("Pen", title.getText());
            // The picker's grid starts 1 pixel down rather than 20 + 1, so the same cell maths
            // gives 35; the first pick moves the title to the second label and keeps the dialog
            // open.
            press(picker, 16 + 3 * 12 + 5, 1 + 2 * 12 + 5, MouseEvent.BUTTON1); // index 35
            assertEquals("Paper", title.getText());
            assertTrue(dialog.isShowing());
            press(picker, 16 + 5 * 12 + 5, 1 + 12 + 5, MouseEvent.BUTTON1); // index 21
            // RGB results must equal the caller's colors at those indices, so the picker shows the
            // same map.
            final int[] expected = rgb ? new int[] { palette.getColor(35).getRGB(), palette.getColor(21).getRGB() } : new int[] { 35, 21 };
            assertArrayEquals(expected, result(colors));
        }
        // After both rounds the caller's palette still has foreground 255, so picks in the dialog
        // did not select in it.
        assertEquals(255, palette.getSelectedForeground());
    }

    @Test
    void askValueSpansLowToHighAndReportsOneElementArrays() throws Exception {
        final FutureTask<Integer> value = ask(new Callable<Integer>() {
            @Override
            public Integer call() {
                return requester.askValue(owner, "Level", 20, 80, 30, recorder);
            }
        });
        final ModalDialog dialog = showing(ModalDialog.class, null);
        final JSlider slider = first(dialog, JSlider.class);
        assertEquals(20, slider.getMinimum());
        assertEquals(80, slider.getMaximum());
        onEdt(new Runnable() {
            @Override
            public void run() {
                slider.setValue(64);
            }
        });
        // setValue on the event thread fires the listener before invokeAndWait returns, so the
        // last report is already recorded.
        assertArrayEquals(new int[] { 64 }, seen.get(seen.size() - 1));
        for (final int[] values : seen)
            assertEquals(1, values.length);
        click(first(dialog, JButton.class));
        // Clicking the first button returns the slider's current value.
        assertEquals(64, (int) result(value));
    }

    @Test
    void askValuesReportsAllSlidersAndAnyDoneReturnsThem() throws Exception {
        final FutureTask<int[]> values = ask(new Callable<int[]>() {
            @Override
            public int[] call() {
                return requester.askValues(owner, new String[] { "Red", "Green", "Blue" }, 0, 255, 128, recorder);
            }
        });
        final ModalDialog dialog = showing(ModalDialog.class, null);
        final List<JSlider> sliders = all(dialog, JSlider.class);
        assertEquals(3, sliders.size());
        onEdt(new Runnable() {
            @Override
            public void run() {
                sliders.get(2).setValue(200);
                sliders.get(0).setValue(10);
            }
        });
        // Two moves give two reports; the last carries all three sliders, the middle one still at
        // its preset 128.
        assertArrayEquals(new int[] { 10, 128, 200 }, seen.get(seen.size() - 1));
        click(all(dialog, JButton.class).get(1));
        // Clicking button 1 returns the current values of all three sliders.
        assertArrayEquals(new int[] { 10, 128, 200 }, result(values));
    }

    @Test
    void dialogIsCenteredTwoFifthsDownAndShiftedByTheOffset() throws Exception {
        owner.setBounds(100, 50, 800, 600);
        requester.setDialogOffset(7, -9);
        final FutureTask<String> text = ask(new Callable<String>() {
            @Override
            public String call() {
                return requester.askString(owner, "Where?", "");
            }
        });
        final ModalDialog dialog = showing(ModalDialog.class, null);
        // x is the owner's left plus half the spare width plus 7, y the owner's top plus two
        // fifths of the spare height minus 9; a 300 by 200 dialog would sit at 100 + 250 + 7 = 357
        // and 50 + 160 - 9 = 201.
        assertEquals(new Point(100 + (800 - dialog.getWidth()) / 2 + 7, 50 + (600 - dialog.getHeight()) * 2 / 5 - 9), dialog.getLocation());
        enter(null, "");
        // Typing nothing after the empty preset returns an empty string.
        assertEquals("", result(text));
    }
}
