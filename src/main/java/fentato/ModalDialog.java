/*
 * A modal JDialog that hosts one child component inside a raised bevel, an 8-pixel light gray
 * margin and an etched inner panel. show installs the child, packs, positions the dialog against
 * its owner and then blocks in setVisible until the dialog is hidden. Child panels end the wait by
 * calling close, which defers the hide to the event queue so their handlers finish first.
 */
package fentato;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ModalDialog extends JDialog {

    private JPanel mainPanel;

    // Constructors
    public ModalDialog(final JFrame parent) {
        // Empty title and no window decorations.
        this(parent, "", true);
    }

    public ModalDialog(final JFrame parent, final String title, final boolean undecorated) {
        super(parent, title, true);

        // Must precede the pack in initComponents, since a displayable dialog cannot change its
        // decoration.
        setUndecorated(undecorated);
        initComponents();

        setBackground(Color.LIGHT_GRAY);
        final Border outerBorder = new BevelBorder(BevelBorder.RAISED);
        // Replaces the GroupLayout set by initComponents, so its 400 by 300 sizing only affects
        // that first pack; show packs again around the real child.
        getContentPane().setLayout(new BorderLayout());
        getRootPane().setBorder(outerBorder);

        final JPanel marginPanel = new JPanel(new BorderLayout());
        marginPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
        marginPanel.setBackground(Color.LIGHT_GRAY);

        final Border mainBorder = new EtchedBorder(EtchedBorder.LOWERED);
        mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(mainBorder);
        marginPanel.add(BorderLayout.CENTER, mainPanel);
        getContentPane().add(BorderLayout.CENTER, marginPanel);
    }

    public void setChildComponent(final JComponent child) {
        child.setBackground(Color.LIGHT_GRAY);
        // removeAll keeps exactly one child, and validate lays out the panel again after the swap.
        mainPanel.removeAll();
        mainPanel.add(child);
        mainPanel.validate();
    }

    public void show(final JComponent child, final int xoff, final int yoff) {
        setChildComponent(child);
        pack();
        final Window parent = getOwner();
        // Centers horizontally and places the dialog two fifths down, then shifts it by the
        // offsets. Example: an owner at (100,50) of 800x600 with a 300x200 dialog gives x 350+xoff
        // and y 210+yoff.
        setLocation(parent.getX() + (parent.getWidth() - getWidth()) / 2 + xoff,
                parent.getY() + (parent.getHeight() - getHeight()) * 2 / 5 + yoff);
        // Blocks here because the dialog is modal, so callers can read the panel's result as soon
        // as show returns.
        setVisible(true);
    }

    public void close() {
        // Deferring the hide lets the current event handler store its result before the blocked
        // show resumes.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        });
    }

    /**
     * Sets up the default layout; called from within the constructor.
     */
    private void initComponents() {

        // Closing from the window decorations disposes the dialog and ends the modal wait without
        // any panel storing a result.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 300, Short.MAX_VALUE));

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(final String args[]) {
        // Opens an empty, ownerless dialog on the event thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new ModalDialog(null).setVisible(true);
            }
        });
    }
}
