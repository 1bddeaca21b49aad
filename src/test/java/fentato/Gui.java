package fentato;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs an ask call on a worker thread as a calling program would, waits a few seconds
 * at most for the dialog it shows, and finds and drives components on the event thread.
 */
final class Gui {

    private static final int SECONDS = 10;

    private Gui() {
    }

    static <T> FutureTask<T> ask(final Callable<T> call) {
        final FutureTask<T> task = new FutureTask<T>(call);
        final Thread thread = new Thread(task, "ask");
        thread.setDaemon(true);
        thread.start();
        return task;
    }

    static <T> T result(final FutureTask<T> task) throws Exception {
        return task.get(SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Waits for a showing window of the given type other than the previous one, and until every
     * modal dialog shown has entered its loop: a dialog hidden before that leaves show() waiting.
     */
    static <T extends Window> T showing(final Class<T> type, final Window previous) throws InterruptedException {
        final long end = System.currentTimeMillis() + SECONDS * 1000;
        while (System.currentTimeMillis() < end) {
            for (final Window w : Window.getWindows())
                if (type.isInstance(w) && w != previous && w.isShowing() && modalLoopsEntered())
                    return type.cast(w);
            Thread.sleep(20);
        }
        throw new AssertionError("No " + type.getSimpleName() + " showed.");
    }

    private static boolean modalLoopsEntered() {
        for (final StackTraceElement[] stack : Thread.getAllStackTraces().values())
            for (final StackTraceElement e : stack) {
                if (e.getClassName().equals("java.awt.WaitDispatchSupport") && e.getMethodName().equals("enter"))
                    break;
                if (e.getClassName().equals("java.awt.Dialog") && e.getMethodName().equals("show"))
                    return false;
            }
        return true;
    }

    /**
     * All components of the given type below root, depth first, in the order they were added.
     */
    static <T extends Component> List<T> all(final Container root, final Class<T> type) {
        final List<T> found = new ArrayList<T>();
        for (final Component c : root.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }

    static <T extends Component> T first(final Container root, final Class<T> type) {
        return all(root, type).get(0);
    }

    static void onEdt(final Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static void click(final AbstractButton button) throws Exception {
        onEdt(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    /**
     * Presses the given mouse button at a pixel of the component and returns once it is handled.
     */
    static void press(final Component c, final int x, final int y, final int button) throws Exception {
        onEdt(new Runnable() {
            @Override
            public void run() {
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false, button));
            }
        });
    }

    /**
     * Disposes on the event thread: a dispose from another thread can wait forever when the event
     * thread disposes the same window first, as the shared owner of a closed dialog.
     */
    static void disposeAll() throws Exception {
        onEdt(new Runnable() {
            @Override
            public void run() {
                for (final Window w : Window.getWindows())
                    w.dispose();
            }
        });
    }
}
