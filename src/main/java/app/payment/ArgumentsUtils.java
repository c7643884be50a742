/*
 * Reads loosely typed call arguments. Any map becomes a map with string keys, and string lookups
 * try several keys in order, returning the first value that is non-blank after trimming. Input
 * that is not a map yields an empty map, so later lookups return the fallback instead of failing.
 */
package app.payment;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ranges.RangesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class ArgumentsUtils {
    public static final Map asMap(Object arguments) {
        return toStringKeyMap(arguments);
    }

    public static final String getStringOr(Map map, String[] keys, String fallback) {
        return findFirstNonBlank(map, keys, fallback);
    }

    public static final Map toStringKeyMap(Object value) {
        if (!(value instanceof Map)) return MapsKt.emptyMap();
        Iterable entries = ((Map) value).entrySet();
        // Capacity is sized from the entry count but is never below 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10)), 16);
        // LinkedHashMap keeps the source map's iteration order.
        Map destination = new LinkedHashMap(capacity);
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Keys pass through String.valueOf, so a null key becomes "null", and keys that give
            // the same string collapse into one entry, with the later value kept.
            destination.put(String.valueOf(entry.getKey()), entry.getValue());
        }

        return destination;
    }

    // Returns the first trimmed, non-empty value among the given keys, else the fallback.
    public static final String findFirstNonBlank(Map map, String[] keys, String fallback) {
        for (String key : keys) {
            Object value = map.get(key);
            String text;
            String trimmed;
            // Example: if the keys hold null, then whitespace only, then " abc ", the first two
            // are skipped and "abc" is returned.
            if (value != null && (text = value.toString()) != null) {
                trimmed = StringsKt.trim(text).toString();
            } else {
                trimmed = null;
            }

            if (trimmed == null) {
                trimmed = "";
            }

            if (trimmed.length() > 0) {
                return trimmed;
            }
        }

        return fallback;
    }

    public static String getStringOr$default(Map map, String[] keys, String fallback, int mask, Object marker) {
        // Bit 2 marks a missing fallback argument. The mask counts value parameters only (keys is
        // bit 1, fallback bit 2); the receiver takes no bit.
        if ((mask & 2) != 0) {
            fallback = "";
        }

        return findFirstNonBlank(map, keys, fallback);
    }
}
