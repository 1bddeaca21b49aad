/*
 * Shows a title above a single-line text field seeded with the preset. Pressing Enter in the field
 * fires its action, which schedules the dialog to close and records the text. getSelection then
 * returns the entered string, or null if the dialog closed without Enter.
 */
package fentato;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class StringInputPanel extends JPanel implements ActionListener {

    private final ModalDialog dialog;
    private String selection = null;

    public StringInputPanel(final ModalDialog dialog, final String title, final String preset) {
        this.dialog = dialog;
        this.setBorder(new EmptyBorder(8, 16, 8, 16));
        this.setLayout(new BorderLayout());
        JLabel titleLabel = new JLabel(title);
        titleLabel.setBorder(new EmptyBorder(10, 6, 14, 0));
        add(BorderLayout.NORTH, titleLabel);
        JPanel stringPanel = createStringPanel(preset);
        add(BorderLayout.CENTER, stringPanel);
    }

    public String getSelection() {
        return selection;
    }

    private JPanel createStringPanel(final String preset) {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setBorder(new EmptyBorder(0, 3, 12, 3));
        // A one-cell grid stretches the field to the panel's full width.
        panel.setLayout(new GridLayout(1, 1, 4, 0));
        final JTextField inputField = new JTextField(preset);
        panel.add(inputField);
        inputField.addActionListener(this);
        return panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // close only queues the hide, so the text is stored before the caller's blocking show
        // returns.
        dialog.close();
        final Object o = e.getSource();
        if (o instanceof JTextField) {
            final JTextField inputField = (JTextField) o;
            selection = inputField.getText();
        }
    }
}
