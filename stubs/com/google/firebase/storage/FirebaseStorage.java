/*
 * Stand-in for the Firebase Storage SDK, which no registry here serves: a working replacement
 * that keeps each stored file in the app's own files folder, under its path.
 */
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
