// Stand-in for Firebase Storage's UploadTask: the outcome of StorageReference.putFile.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    /** The listener runs on the main thread. */
    public UploadTask addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    /** The result of a finished upload (the code reads nothing from it). */
    public static final class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
