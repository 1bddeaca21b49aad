/*
 * Prompts for one integer with a message label, a slider with labelled ticks over the given range,
 * and a Done button. Moving the slider relabels the button with the value and, when a callback is
 * set, sends the callback a fresh one-element array. Done hides the dialog directly, which ends
 * the modal show so the caller can read getValue.
 */
package fentato;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ValueInputPanel extends JPanel {

    private ModalDialog modalDialog;
    private ValueChangeInterface callback;
    private JButton jButton1;
    private JLabel jLabel1;
    private JSlider jSlider1;

    ValueInputPanel(final ModalDialog modalDialog, final String message, final int low, final int high, final int def, final ValueChangeInterface callback) {
        this.modalDialog = modalDialog;
        this.callback = callback;
        initComponents();
        jLabel1.setText(message);
        // These setters can fire the change listener added in initComponents, so the callback may
        // run and the button may show the value before the dialog appears; a default outside
        // low..high is clamped by the slider's model.
        jSlider1.setMinimum(low);
        jSlider1.setMaximum(high);
        jSlider1.setValue(def);
        jSlider1.setMajorTickSpacing(10);
        // Matches the dialog's light gray so the slider and button blend in.
        jSlider1.setBackground(modalDialog.getBackground());
        jButton1.setBackground(modalDialog.getBackground());
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jSlider1 = new JSlider();
        jButton1 = new JButton();

        setBorder(BorderFactory.createEmptyBorder(8, 16, 8, 16));
        setLayout(new BorderLayout());

        jLabel1.setText("Message");
        jLabel1.setBorder(BorderFactory.createEmptyBorder(10, 6, 14, 0));
        jLabel1.setPreferredSize(new Dimension(499, 36));
        add(jLabel1, BorderLayout.NORTH);

        jSlider1.setMajorTickSpacing(10);
        jSlider1.setPaintLabels(true);
        jSlider1.setPaintTicks(true);
        jSlider1.setBorder(BorderFactory.createEmptyBorder(1, 1, 16, 1));
        jSlider1.setPreferredSize(new Dimension(400, 46));
        jSlider1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jSlider1StateChanged(evt);
            }
        });
        add(jSlider1, BorderLayout.CENTER);

        jButton1.setText("Done");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        add(jButton1, BorderLayout.PAGE_END);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Runs on the event thread, so the hide happens at once rather than being queued through
        // close.
        modalDialog.setVisible(false);
    }

    private void jSlider1StateChanged(ChangeEvent evt) {
        jButton1.setText("Actual: " + jSlider1.getValue());
        if (callback != null) {
            // A new array on each change, so a kept reference is not overwritten by later moves.
            final int[] values = new int[1];
            values[0] = jSlider1.getValue();
            callback.onValueChanged(values);
        }
    }

    int getValue() {
        return jSlider1.getValue();
    }

}
