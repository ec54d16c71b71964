package app.work.constraints;

import android.content.Context;

import db.worktag.o_2;

import app.work.k_2;

import app.work.constraints.c_2;

import y1.e_2;
import y1.f_2;
import y1.g_2;
import y1.h_2;

/**
 * Checks work against a fixed list of seven controllers. Every read or write of their tracked ids
 * and of field d happens under lock.
 */
public class ConstraintsTracker implements y1.c_2.a_2 {

	public static final String TAG = k_2.e("WorkConstraintsTracker");
	public final c_2 callback;

	public final y1.c_2[] constraintControllers;

	public final Object lock;

	public ConstraintsTracker(Context context, d2.a_2 taskExecutor, c_2 callback) {
		// Controllers receive the application context rather than the caller's context.
		Context appContext = context.getApplicationContext();
		this.callback = callback;
		this.constraintControllers = new y1.c_2[] {
			new y1.a_2(appContext, taskExecutor),
			new y1.b_2(appContext, taskExecutor),
			new h_2(appContext, taskExecutor),
			new y1.d_2(appContext, taskExecutor),
			new g_2(appContext, taskExecutor),
			new f_2(appContext, taskExecutor),
			new e_2(appContext, taskExecutor)};
		this.lock = new Object();
	}

	/**
	 * Returns false as soon as one controller blocks the given work, true otherwise.
	 */
	public boolean isWorkConstrained(String workSpecId) {
		// A controller whose b is null never blocks work, whatever ids it tracks.
		synchronized (this.lock) {
			for (y1.c_2 controller :
				this.constraintControllers) {
				// A controller blocks the work when it tracks it and its current state is constrained.
				boolean isTracking = controller.b != null && controller.c(controller.b) && controller.a.contains(workSpecId);
				if (isTracking) {
					k_2.c().a(
						TAG, String.format("Work %s constrained by %s", workSpecId, controller.getClass().getSimpleName()));
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Replace the current list of constraint controllers' Work IDs.
	 */
	public void replaceWorkSpecs(Iterable<o_2> workSpecs) {
		// Order matters: each controller's d is cleared before d(workSpecs) swaps its ids, and is
		// set back to this only afterwards.
		synchronized (this.lock) {
			// This stops the controllers first
			for (y1.c_2 constraintController :
				constraintControllers) {
				// Only controllers that currently have a d are detached, so e(null, b) is not
				// repeated for one that is already detached.
				if (constraintController.d != null) {
					constraintController.d = null;
					constraintController.e(null, constraintController.b);
				}
			}

			// This tracks the new work spec ids
			for (y1.c_2 constraintController1 :
				constraintControllers) {
				constraintController1.d(workSpecs);
			}

			// Start the controllers
			for (y1.c_2 constraintController2 : constraintControllers) {
				// Controllers already pointing at this tracker are skipped, so e(this, b) runs at
				// most once per controller per call.
				if (constraintController2.d != this) {
					constraintController2.d = this;
					constraintController2.e(this, constraintController2.b);
				}
			}
		}
	}

	/**
	 * Clears the tracked work of every controller that tracks any.
	 */
	public void reset() {
		synchronized (this.lock) {
			for (y1.c_2 constraintController :
				constraintControllers) {
				// Controllers that track nothing are left alone, so c.b is called only for those
				// that actually lose ids.
				if (!constraintController.a.isEmpty()) {
					constraintController.a.clear();
					constraintController.c.b(constraintController);
				}
			}
		}
	}
}
