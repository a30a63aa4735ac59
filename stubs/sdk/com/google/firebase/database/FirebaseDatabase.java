// Stands in for FirebaseDatabase of com.google.firebase:firebase-database (the Realtime Database),
// which is not served here. One in-memory tree for the whole process: every reference, the app's
// and a test's playing the other side, reads and writes the same data, and listeners hear each
// change on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps one in-memory tree for the whole process that every DatabaseReference reads and writes.
 * write normalizes the value, splices it in with put (dropping maps left empty), then re-reads
 * each registration's path. deliver then posts value or child events to the main looper, but only
 * where the value differs from what that listener last saw. goOffline replays the queued
 * onDisconnect writes through the same write path.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Keys that read as 32-bit integers come first, in numeric order, then the rest as text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) return ia.compareTo(ib);
            if (ia != null) return -1;
            if (ib != null) return 1;
            return a.compareTo(b);
        }
    };

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    /** null, a leaf (String, Boolean, Long, Double) or a TreeMap of children. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Object[]> disconnectWrites = new ArrayList<>();
    private long lastPushTime;
    private long pushCounter;

    /**
     * Needs no FirebaseApp here, whereas Firebase's getInstance throws IllegalStateException when
     * the default FirebaseApp has not been initialised.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, new ArrayList<String>()).child(path);
    }

    /**
     * Stands for this client's connection dropping: the writes registered with onDisconnect()
     * are carried out now, in the order they were registered, and then forgotten.
     */
    public void goOffline() {
        List<Object[]> writes;
        synchronized (this) {
            writes = new ArrayList<>(disconnectWrites);
            disconnectWrites.clear();
        }
        for (Object[] w : writes) {
            @SuppressWarnings("unchecked")
            List<String> path = (List<String>) w[0];
            write(path, w[1]);
        }
    }

    synchronized void addDisconnectWrite(List<String> path, Object value) {
        disconnectWrites.add(new Object[] {path, value});
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    synchronized void write(List<String> path, Object value) {
        // ServerValue.TIMESTAMP takes this device's clock here, whereas Firebase fills in the
        // server's time.
        Object stored = normalize(value, System.currentTimeMillis());
        root = put(root, path, 0, stored);
        for (Registration r : new ArrayList<>(registrations)) {
            deliver(r, read(r.path));
        }
    }

    synchronized void listen(Registration r) {
        registrations.add(r);
        deliver(r, read(r.path));
    }

    synchronized void listenOnce(final List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(lastKey(path), read(path));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    synchronized void unlisten(List<String> path, Object listener) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.path.equals(path) && (r.valueListener == listener || r.childListener == listener)) {
                r.active = false;
                registrations.remove(r);
            }
        }
    }

    /** An ordered key: 8 characters of the time, then 12 of a counter, so later keys sort later. */
    synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        lastPushTime = now;
        pushCounter++;
        // The last 12 characters come from a process-wide counter, whereas Firebase uses random
        // characters there, so these keys follow one another predictably.
        return encode(now, 8) + encode(pushCounter, 12);
    }

    private static String encode(long n, int length) {
        char[] out = new char[length];
        for (int i = length - 1; i >= 0; i--) {
            out[i] = PUSH_CHARS.charAt((int) (n % 64));
            n = n / 64;
        }
        return new String(out);
    }

    /** Compares the listener's last view with the current value and posts what changed. */
    private void deliver(final Registration r, final Object now) {
        boolean first = !r.delivered;
        Object before = r.last;
        if (!first && equal(before, now)) return;
        r.delivered = true;
        r.last = now;
        final String key = lastKey(r.path);
        // onCancelled is never called here, whereas Firebase calls it when the server refuses a
        // listener, for example under its security rules.
        if (r.valueListener != null) {
            final DataSnapshot snapshot = new DataSnapshot(key, now);
            post(new Runnable() {
                @Override
                public void run() {
                    if (r.active) r.valueListener.onDataChange(snapshot);
                }
            });
            return;
        }
        Map<String, Object> oldChildren = children(before);
        final TreeMap<String, Object> newChildren = children(now);
        for (final String k : oldChildren.keySet()) {
            if (!newChildren.containsKey(k)) {
                final DataSnapshot gone = new DataSnapshot(k, oldChildren.get(k));
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (r.active) r.childListener.onChildRemoved(gone);
                    }
                });
            }
        }
        for (final String k : newChildren.keySet()) {
            final boolean added = !oldChildren.containsKey(k);
            if (!added && equal(oldChildren.get(k), newChildren.get(k))) continue;
            final DataSnapshot snapshot = new DataSnapshot(k, newChildren.get(k));
            final String previous = newChildren.lowerKey(k);
            post(new Runnable() {
                @Override
                public void run() {
                    if (!r.active) return;
                    if (added) {
                        r.childListener.onChildAdded(snapshot, previous);
                    } else {
                        r.childListener.onChildChanged(snapshot, previous);
                    }
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node) {
        if (node instanceof TreeMap) return (TreeMap<String, Object>) node;
        return new TreeMap<>(KEY_ORDER);
    }

    static String lastKey(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) return value;
        TreeMap<String, Object> map = node instanceof TreeMap
                ? (TreeMap<String, Object>) node : new TreeMap<String, Object>(KEY_ORDER);
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Turns what a caller writes into the stored form; ServerValue.TIMESTAMP becomes the time. */
    private static Object normalize(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Map) {
            Map<?, ?> in = (Map<?, ?>) value;
            if (in.size() == 1 && "timestamp".equals(in.get(".sv"))) return now;
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : in.entrySet()) {
                String key = String.valueOf(e.getKey());
                DatabaseReference.checkKey(key);
                Object child = normalize(e.getValue(), now);
                if (child != null) out.put(key, child);
            }
            return out.isEmpty() ? null : out;
        }
        throw new DatabaseException("Cannot store a value of type " + value.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof TreeMap)) return node;
        TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> e : ((TreeMap<String, Object>) node).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    private static Integer asInt(String s) {
        if (s.isEmpty() || s.length() > 11) return null;
        try {
            Integer n = Integer.valueOf(s);
            return n.toString().equals(s) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<String> split(String pathString) {
        List<String> out = new ArrayList<>();
        for (String part : Arrays.asList(pathString.split("/"))) {
            if (!part.isEmpty()) out.add(part);
        }
        return out;
    }

    /** One listener at one path and the value it was last told about. */
    static class Registration {
        final List<String> path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object last;
        boolean delivered;
        boolean active = true;

        Registration(List<String> path, ValueEventListener valueListener,
                ChildEventListener childListener) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }
}
