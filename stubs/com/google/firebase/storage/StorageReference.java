/*
 * Stand-in for the Firebase Storage SDK: a path in storage, kept as a file under the app's files
 * folder.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the bytes of the content at uri, read through the app's ContentResolver. */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> upload = new TaskCompletionSource<>();
        Context context = StorageContextProvider.context;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException("Nothing to read at " + uri);
            }
            File file = file();
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            upload.setResult(new UploadTask.TaskSnapshot());
        } catch (Exception e) {
            upload.setException(e);
        }
        return new UploadTask(upload.getTask());
    }

    /** A URI of the stored copy, or a failure when nothing is stored at this path. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file() {
        return new File(new File(StorageContextProvider.context.getFilesDir(), "storage"), path);
    }
}
