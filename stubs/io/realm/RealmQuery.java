// Stand-in for io.realm.RealmQuery: a mutable builder over the objects of a class in a store, or
// over the elements of a list or results. Conditions read the model fields by reflection along
// dotted paths (a list on the way means "any element"); conditions are ANDed, or() starts a new
// alternative (AND binds tighter), and beginGroup()/endGroup() nest. Sort and distinct apply after
// filtering, in the order called.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;

public class RealmQuery<E> {

    /** Alternatives (ORed), each a chain of conditions (ANDed). */
    private static final class Group implements Predicate<Object> {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<>());
        }

        @Override
        public boolean test(Object object) {
            for (List<Predicate<Object>> chain : alternatives) {
                boolean all = true;
                for (Predicate<Object> condition : chain) {
                    if (!condition.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }

        Group copy() {
            Group copy = new Group();
            copy.alternatives.clear();
            for (List<Predicate<Object>> chain : alternatives) {
                List<Predicate<Object>> chainCopy = new ArrayList<>();
                for (Predicate<Object> condition : chain) {
                    chainCopy.add(condition instanceof Group ? ((Group) condition).copy() : condition);
                }
                copy.alternatives.add(chainCopy);
            }
            return copy;
        }
    }

    private final Store store;
    private final Class<?> clazz;
    private final Collection<?> base;
    private final Group root;
    private final Deque<Group> open = new ArrayDeque<>();
    private final List<UnaryOperator<List<E>>> steps;

    /** The objects of clazz in store, or the elements of base. */
    RealmQuery(Store store, Class<?> clazz, Collection<?> base) {
        this(store, clazz, base, new Group(), new ArrayList<>());
    }

    private RealmQuery(Store store, Class<?> clazz, Collection<?> base, Group root, List<UnaryOperator<List<E>>> steps) {
        this.store = store;
        this.clazz = clazz;
        this.base = base;
        this.root = root;
        this.steps = steps;
        open.push(root);
    }

    RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> alternatives = open.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    private static void collect(Object object, String[] path, int i, List<Object> out) {
        if (i == path.length || object == null) {
            out.add(object);
            return;
        }
        Object value = Store.get(object, Store.field(object.getClass(), path[i]));
        if (value instanceof Collection && i + 1 < path.length) {
            for (Object element : (Collection<?>) value) {
                collect(element, path, i + 1, out);
            }
        } else {
            collect(value, path, i + 1, out);
        }
    }

    private static List<Object> values(Object object, String path) {
        List<Object> out = new ArrayList<>();
        collect(object, path.split("\\."), 0, out);
        return out;
    }

    private static Object value(Object object, String path) {
        List<Object> values = values(object, path);
        return values.isEmpty() ? null : values.get(0);
    }

    /** A condition on the value(s) at a path: true when any of them passes. */
    private RealmQuery<E> where(String path, Predicate<Object> test) {
        // The path is split and its fields are looked up only when the query is evaluated, so a
        // bad field name gives no error here; Realm checks it when the condition is added.
        return add(object -> {
            for (Object value : values(object, path)) {
                if (test.test(value)) {
                    return true;
                }
            }
            return false;
        });
    }

    private static String fold(String s, Case casing) {
        // Lower-cases any letter Java knows, while Realm folds case only for Latin characters, so
        // non-Latin text can match insensitively here but not in Realm.
        return casing == Case.INSENSITIVE ? s.toLowerCase(Locale.ROOT) : s;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    private List<E> filter() {
        List<?> source = new ArrayList<>(base != null ? base : store.all(clazz));
        List<E> rows = new ArrayList<>();
        for (Object object : source) {
            if (root.test(object)) {
                @SuppressWarnings("unchecked") E row = (E) object;
                rows.add(row);
            }
        }
        return rows;
    }

    List<E> run() {
        List<E> rows = filter();
        for (UnaryOperator<List<E>> step : steps) {
            rows = step.apply(rows);
        }
        return rows;
    }

    // ---- groups ---------------------------------------------------------------------------------

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        add(group);
        open.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (open.size() == 1) {
            throw new UnsupportedOperationException("endGroup() called without a matching beginGroup()");
        }
        open.pop();
        return this;
    }

    public RealmQuery<E> or() {
        open.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    // ---- results --------------------------------------------------------------------------------

    /** The number of matching objects; sort and distinct do not change it. */
    public long count() {
        return filter().size();
    }

    /** Live results of a copy of this query as it is now. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(store, new RealmQuery<>(store, clazz, base, root.copy(), new ArrayList<>(steps)));
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    // ---- conditions -----------------------------------------------------------------------------

    public RealmQuery<E> isNull(String fieldName) {
        return where(fieldName, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, Objects::nonNull);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return where(fieldName, v -> !Objects.equals(v, value));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return where(fieldName, v -> v instanceof String && value != null && ((String) v).contains(value));
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return where(fieldName, v -> v instanceof String && value != null
                && fold((String) v, casing).startsWith(fold(value, casing)));
    }

    /** '*' matches any run of characters and '?' one character; the whole value must match. */
    public RealmQuery<E> like(String fieldName, String value, Case casing) {
        StringBuilder regex = new StringBuilder();
        for (char c : value.toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Pattern pattern = Pattern.compile(regex.toString(),
                Pattern.DOTALL | (casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0));
        return where(fieldName, v -> v instanceof String && pattern.matcher((String) v).matches());
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        // A field of another type just fails the test here, as in the other typed conditions
        // below; Realm throws IllegalArgumentException for such a type mismatch.
        return where(fieldName, v -> v instanceof Number && ((Number) v).doubleValue() >= value);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return where(fieldName, v -> v instanceof Number && ((Number) v).doubleValue() <= value);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return where(fieldName, v -> v instanceof Date && value != null && !((Date) v).before(value));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return where(fieldName, v -> v instanceof Date && value != null && !((Date) v).after(value));
    }

    /** Inclusive at both ends. */
    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return where(fieldName, v -> v instanceof Date && from != null && to != null
                && !((Date) v).before(from) && !((Date) v).after(to));
    }

    // ---- order ----------------------------------------------------------------------------------

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    /** By several fields (nulls first when ascending; stable). */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        String[] fields = fieldNames.clone();
        Sort[] orders = sortOrders.clone();
        steps.add(rows -> {
            List<E> sorted = new ArrayList<>(rows);
            sorted.sort((x, y) -> {
                for (int i = 0; i < fields.length; i++) {
                    int c = compare(value(x, fields[i]), value(y, fields[i]));
                    if (c != 0) {
                        return orders[i] == Sort.ASCENDING ? c : -c;
                    }
                }
                return 0;
            });
            return sorted;
        });
        return this;
    }

    /** The first object for each value of the field, in order. */
    public RealmQuery<E> distinct(String fieldName) {
        steps.add(rows -> {
            Set<Object> seen = new HashSet<>();
            List<E> out = new ArrayList<>();
            for (E row : rows) {
                if (seen.add(value(row, fieldName))) {
                    out.add(row);
                }
            }
            return out;
        });
        return this;
    }
}
