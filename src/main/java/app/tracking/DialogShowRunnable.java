/*
 * A Runnable that shows the given AlertDialog when it runs, so showing can be posted to a handler
 * or view queue. Every mode value reaches the same default branch.
 */
package app.tracking;

public final class DialogShowRunnable implements Runnable {

    public final int mode;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogShowRunnable(androidx.appcompat.app.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                this.dialog.show();
        }
    }
}
