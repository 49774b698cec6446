/*
 * A stateless singleton using String.compareTo, so ids sort character by character: "10" comes
 * before "9".
 */
package app.sorting;

import java.util.Comparator;

/** Orders the media store's folder ids as text, so the album list keeps one order. */
public final class FolderIdComparator implements Comparator<String> {
    public static final FolderIdComparator INSTANCE = new FolderIdComparator();

    @Override
    public int compare(String first, String second) {
        return first.compareTo(second);
    }
}
