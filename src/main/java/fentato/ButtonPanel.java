/*
 * Builds a prompt panel with a title label above one row of buttons, one button per "|"-separated
 * entry in the label list. A letter in parentheses marks an entry's hotkey, which becomes the
 * button's mnemonic, is shown underlined, and is stored lower-cased as the button's name. Pressing
 * any button asks the owning ModalDialog to close and records that name. getSelection then returns
 * the single hotkey letter as a string, or null if no button was pressed.
 */
package fentato;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ButtonPanel extends JPanel implements ActionListener {

    private final ModalDialog dialog;
    /**
     * Stays null unless a button fires, for example when the dialog is closed from its window
     * decorations.
     */
    private String selection = null;

    public ButtonPanel(final ModalDialog dialog, final String title, final String labelList) {
        this.dialog = dialog;
        this.setBorder(new EmptyBorder(8, 16, 8, 16));
        this.setLayout(new BorderLayout());
        JLabel titleLabel = new JLabel(title);
        titleLabel.setBorder(new EmptyBorder(10, 6, 14, 0));
        add(BorderLayout.NORTH, titleLabel);
        JPanel bp = createButtonPanel(labelList);
        add(BorderLayout.CENTER, bp);
    }

    public String getSelection() {
        return selection;
    }

    private JPanel createButtonPanel(final String labelList) {
        // split takes a regular expression, so the bar must be escaped; "(Y)es|(N)o" gives the
        // labels "(Y)es" and "(N)o" with hotkeys 'y' and 'n'.
        String[] labels = labelList.split("\\|");
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setBorder(new EmptyBorder(0, 3, 12, 3));
        panel.setLayout(new GridLayout(1, labels.length, 4, 0));
        for (int i = 0; i < labels.length; i++) {
            final char hotkey = hotkey(labels[i]);
            final String label = htmlify(labels[i]);
            final JButton button = new JButton(label);
            button.setMargin(new Insets(4, 8, 4, 8));
            // The name is how actionPerformed learns which button fired, so two labels with the
            // same hotkey produce the same selection.
            button.setName(Character.toString(hotkey));
            button.setMnemonic(Character.toUpperCase(hotkey));
            panel.add(button);
            button.addActionListener(this);
        }
        return panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // close only queues the hide, so the selection below is stored before the caller's
        // blocking show returns and reads it.
        dialog.close();
        final Object o = e.getSource();
        if (o instanceof JButton) {
            final JButton button = (JButton) o;
            selection = button.getName();
        }
    }

    /**
     * Takes the character right after the first '(' or, failing that, the first character,
     * lower-cased: "Sa(v)e" gives 'v' and "Load" gives 'l'. An empty label, or one ending in '(',
     * throws from charAt.
     */
    private char hotkey(final String label) {
        char result = label.charAt(0);
        final int pos = label.indexOf('(');
        if (pos >= 0)
            result = label.charAt(pos + 1);
        return Character.toLowerCase(result);
    }

    /**
     * Replaces every parenthesis with underline tags so the hotkey appears underlined: "Sa(v)e"
     * becomes "<html>Sa<u>v</u>e</html>", and the parentheses themselves no longer show.
     */
    private String htmlify(final String label) {
        String htmlLabel = label;
        htmlLabel = htmlLabel.replace("(", "<u>");
        htmlLabel = htmlLabel.replace(")", "</u>");
        return "<html>" + htmlLabel + "</html>";
    }
}
