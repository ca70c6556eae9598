/*
 * Settles a Task for an AuthCall. complete gives the task a result when no status is passed, and
 * otherwise an exception whose kind depends on what the call recorded.
 */
package auth.internal;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

public final class TaskCompletion<ResultT, CallbackT> {
    public final com.google.android.gms.tasks.TaskCompletionSource<ResultT> taskSource;
    public final AuthCall<ResultT, CallbackT> call;

    public TaskCompletion(AuthCall<ResultT, CallbackT> call, com.google.android.gms.tasks.TaskCompletionSource<ResultT> task) {
        this.call = call;
        this.taskSource = task;
    }

    /**
     * A non-null status always wins and result is ignored; with a null status, result is set even
     * when it is null. A TaskCompletionSource takes only one outcome, so a second call throws
     * IllegalStateException.
     */
    public final void complete(ResultT result, Status status) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(this.taskSource, "completion source cannot be null");
        if (status != null) {
            // resultInfo is checked before pendingCredential. In this first branch the status
            // itself is not passed on; the exception is built from the FirebaseAuth instance for
            // call.app and resultInfo.
            if (this.call.resultInfo != null) {
                // the credential is only passed on for reauthentication calls
                this.taskSource.setException(AuthExceptions.forAuthInstance(FirebaseAuth.getInstance(this.call.app), this.call.resultInfo, ("reauthenticateWithCredential".equals(this.call.getMethodName()) || "reauthenticateWithCredentialWithData".equals(this.call.getMethodName())) ? this.call.reauthCredential : null));
            } else if (this.call.pendingCredential != null) {
                this.taskSource.setException(AuthExceptions.fromStatusAndCredential(status, this.call.pendingCredential, this.call.detail, this.call.extra));
            } else {
                this.taskSource.setException(AuthExceptions.fromStatus(status));
            }
        } else {
            this.taskSource.setResult(result);
        }
    }
}
