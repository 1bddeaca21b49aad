/*
 * Stacks one slider panel per message vertically, all with the same range and default. Each slider
 * change writes its value into its own slot of a shared array and passes the whole array to the
 * optional callback. getValues returns that same live array, and the Done button of any embedded
 * panel hides the whole dialog.
 */
package fentato;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class MultiValueInputPanel extends JPanel {

    private final int[] values;

    MultiValueInputPanel(final ModalDialog modalDialog, final String[] messages, final int low, final int high, final int def, final ValueChangeInterface callback) {
        values = new int[messages.length];
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        for (int i = 0; i < messages.length; i++) {
            // Captured per iteration so each listener updates its own slot.
            final int index = i;
            values[index] = def;
            final ValueInputPanel panel = new ValueInputPanel(modalDialog, messages[i], low, high, def, new ValueChangeInterface() {
                @Override
                public void onValueChanged(int[] newValues) {
                    // Only the first element is used, since each ValueInputPanel sends one-element
                    // arrays.
                    values[index] = newValues[0];
                    if (callback != null)
                        callback.onValueChanged(values);
                }
            });
            add(panel);
        }
    }

    int[] getValues() {
        return values;
    }
}
