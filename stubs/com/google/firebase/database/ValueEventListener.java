/*
 * Stand-in for the Firebase Realtime Database SDK: told of a query's whole contents when they
 * change.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
