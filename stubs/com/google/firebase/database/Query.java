/*
 * Stand-in for the Firebase Realtime Database SDK: a query holds the children of its node that
 * meet its filter, ordered by the ordered-by child's value (compared as strings), then by key; a
 * plain reference's children are ordered by key.
 */
package com.google.firebase.database;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders by the child's value compared as strings, so 10 sorts before 9, unlike Firebase, which
 * orders numbers numerically ahead of strings; keys also compare as plain strings, where Firebase
 * puts integer-like keys first in numeric order.
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy, equal, start, end;

    Query(FirebaseDatabase database, List<String> path, String orderBy, String equal, String start,
          String end) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, equal, start, end);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value, start, end);
    }

    public Query startAt(String value) {
        return new Query(database, path, orderBy, equal, value, end);
    }

    public Query endAt(String value) {
        return new Query(database, path, orderBy, equal, start, value);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(this, listener, null);
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, null, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.stopListening(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(listener);
    }

    /** The children that this query holds now, in its order. */
    LinkedHashMap<String, Object> children() {
        Object node = database.valueAt(path);
        List<Map.Entry<String, Object>> matching = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                String value = orderedValue(child.getValue());
                boolean filtered = equal != null || start != null || end != null;
                // A number value matches equalTo("5") in this stub because values are turned into
                // strings, unlike Firebase, where a string filter never matches a number.
                if (filtered && (value == null
                        || equal != null && !value.equals(equal)
                        || start != null && value.compareTo(start) < 0
                        || end != null && value.compareTo(end) > 0)) {
                    continue;
                }
                matching.add(new AbstractMap.SimpleEntry<>(
                        (String) child.getKey(), FirebaseDatabase.copy(child.getValue())));
            }
        }
        Collections.sort(matching, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                String first = orderedValue(a.getValue());
                String second = orderedValue(b.getValue());
                if (first != null && second != null && !first.equals(second)) {
                    return first.compareTo(second);
                }
                if (first == null ^ second == null) {
                    return first == null ? -1 : 1;
                }
                return a.getKey().compareTo(b.getKey());
            }
        });
        LinkedHashMap<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : matching) {
            children.put(child.getKey(), child.getValue());
        }
        return children;
    }

    /** The ordered-by child's value as a string, or null when there is none. */
    private String orderedValue(Object child) {
        if (orderBy == null || !(child instanceof Map)) {
            return null;
        }
        Object value = ((Map<?, ?>) child).get(orderBy);
        return value == null ? null : String.valueOf(value);
    }
}
