/*
 * Checks that ModalDialog's main returns with a modal, undecorated dialog showing, found by
 * polling the open windows; windows are disposed after the test.
 */
package fentato;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModalDialogTest {

    @AfterEach
    void closeWindows() throws Exception {
        Gui.disposeAll();
    }

    @Test
    void mainShowsTheEmptyModalDialog() throws Exception {
        ModalDialog.main(new String[0]);
        final ModalDialog dialog = Gui.showing(ModalDialog.class, null);
        assertTrue(dialog.isModal());
        assertTrue(dialog.isUndecorated());
    }
}
