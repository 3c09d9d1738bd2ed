/*
 * Stand-in for the Firebase Realtime Database SDK, which no registry here serves: a working
 * replacement of the server, holding one tree of nodes in memory for the app's process (it starts
 * empty). As the real SDK does, it tells listeners of changes later, on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** The value at path: a Map for a node with children, a String for a leaf, or null. */
    Object valueAt(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Merges children into the node at path (a null value removes that child). */
    @SuppressWarnings("unchecked")
    void update(List<String> path, Map<String, Object> children) {
        Map<String, Object> node = root;
        for (String key : path) {
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new TreeMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        for (Map.Entry<String, Object> child : children.entrySet()) {
            if (child.getValue() == null) {
                node.remove(child.getKey());
            } else {
                node.put(child.getKey(), copy(child.getValue()));
            }
        }
        for (Registration registration : registrations) {
            post(registration);
        }
    }

    /** Registers one of the two listeners; a class may be both, so the caller says which. */
    void listen(Query query, ChildEventListener children, ValueEventListener value) {
        Registration registration = new Registration(query, children, value);
        registrations.add(registration);
        post(registration);
    }

    void stopListening(Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.children == listener || registration.value == listener) {
                registration.active = false;
                it.remove();
            }
        }
    }

    /** A deep copy, so that what a listener was shown never changes under it. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
            copy.put(child.getKey(), copy(child.getValue()));
        }
        return copy;
    }

    private void post(final Registration registration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registration.deliver();
            }
        });
    }

    /** One listener on one query, with the children that it was last told of. */
    private static class Registration {
        final Query query;
        final ChildEventListener children;
        final ValueEventListener value;
        boolean active = true;
        LinkedHashMap<String, Object> shown;

        Registration(Query query, ChildEventListener children, ValueEventListener value) {
            this.query = query;
            this.children = children;
            this.value = value;
        }

        void deliver() {
            if (!active) {
                return;
            }
            LinkedHashMap<String, Object> now = query.children();
            LinkedHashMap<String, Object> before = shown;
            shown = now;
            if (value != null) {
                if (before == null || !before.equals(now)) {
                    // A query that holds nothing has no value, as a missing node has none.
                    value.onDataChange(new DataSnapshot(query.getRef(), query.getRef().getKey(),
                            now.isEmpty() ? null : now));
                }
                return;
            }
            if (before == null) {
                before = new LinkedHashMap<>();
            }
            // Replays the changes on the order the listener holds, so that each event's previous
            // key is the one that the listener has in front of that child.
            List<String> order = new ArrayList<>(before.keySet());
            for (Map.Entry<String, Object> child : before.entrySet()) {
                if (!now.containsKey(child.getKey())) {
                    order.remove(child.getKey());
                    children.onChildRemoved(snapshot(child.getKey(), child.getValue()));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> child : now.entrySet()) {
                String key = child.getKey();
                DataSnapshot snapshot = snapshot(key, child.getValue());
                if (!before.containsKey(key)) {
                    order.add(order.indexOf(previous) + 1, key);
                    children.onChildAdded(snapshot, previous);
                } else {
                    if (!child.getValue().equals(before.get(key))) {
                        children.onChildChanged(snapshot, previous);
                    }
                    if (order.indexOf(key) != order.indexOf(previous) + 1) {
                        order.remove(key);
                        order.add(order.indexOf(previous) + 1, key);
                        children.onChildMoved(snapshot, previous);
                    }
                }
                previous = key;
            }
        }

        private DataSnapshot snapshot(String key, Object value) {
            return new DataSnapshot(query.getRef().child(key), key, value);
        }
    }
}
