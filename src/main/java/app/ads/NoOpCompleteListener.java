/*
 * Completion listener for void tasks that ignores the result; ReviewFlowListener attaches its
 * single shared instance to the review flow task.
 */
package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class NoOpCompleteListener implements OnCompleteListener<Void> {

    public static final NoOpCompleteListener noOpCompleteListener = new NoOpCompleteListener();

    @Override
    public final void onComplete(Task<Void> it) {
    }
}
