package hp.ov.util;

import java.text.CollationKey;
import java.text.Collator;

/**
  * Quick sort algorithm implementation.
  *
  */

public class Qsort {
    // Uses String collation
    private static boolean emptyString(String str)
    {
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Null or empty strings compare greater than any other string. They sort last in ascending
     * order and first in descending order.
     */
    public static int collation(String aStr, String bStr, Collator collator)
    {
        boolean aEmpty, bEmpty;
        aEmpty = emptyString(aStr);
        bEmpty = emptyString(bStr);
        // Empty string always go last
        if (aEmpty && bEmpty) {
            return 0;
        }
        if (aEmpty) {
            return 1;
        }
        if (bEmpty) {
            return -1;
        }
        return collator.compare(aStr, bStr);
    }
    // Use Collation Key
    public static int collation(CollationKey aKey, CollationKey bKey)
    {
        // Null keys always go last
        if (aKey == null && bKey == null) {
            return 0;
        }
        // Null keys follow the same rule: greater than any key.
        if (aKey == null) {
            return 1;
        }
        if (bKey == null) {
            return -1;
        }
        return aKey.compareTo(bKey);
    }


    public static interface Comparer {
        int compare(Object a, Object b);
    }

    /**
     * Quick sort
     * @param objs Objects to be sorted
     * @param obj_cmp Compare method for the object
     */
    public static void sort(Object[] objs, Comparer obj_cmp)
    {
        sort(objs, null, 0, objs.length-1, true, obj_cmp);
    }
    public static void sort(Object[] objs, boolean ascending, Comparer obj_cmp)
    {
        sort(objs, null, 0, objs.length-1, ascending, obj_cmp);
    }
    /**
     * Quick sort
     * @param objs Objects to be sorted
     * @param obj_cmp Defines the object compare method
     */
    public static void sort(
            Object[] objs, int left, int right,
            boolean ascending, Comparer obj_cmp
    )
    {
        sort(objs, null, left, right, ascending, obj_cmp);
    }
    /**
     * Sorts objs[left..right] in place. When obj2 is given it gets the same swaps, so both arrays
     * stay aligned; it needs at least right+1 entries.
     */
    public static void sort(
            Object[] objs, Object[] obj2, int left, int right,
            boolean ascending, Comparer obj_cmp
    )
    {
        // Less than 2 elements need no sorting
        if (objs == null || objs.length < 2) {
            return;
        }
        int i = left ;
        int j = right ;
        // The pivot value is taken once and used for all comparisons, even if swaps move it. For
        // example, left 0 and right 4 uses index 2.
        Object elem = objs[(left + right)/2] ;
        do {
            if (ascending) {
                // Low to high sorting
                while (i < right &&
                        obj_cmp.compare(elem, objs[i])>0) {
                    i++;
                }
                while (j > left &&
                        obj_cmp.compare(elem, objs[j])<0) {
                    j--;
                }
            } else {
                // High to low sorting
                while (i < right &&
                        obj_cmp.compare(elem, objs[i])<0) {
                    i++;
                }
                while (j > left &&
                        obj_cmp.compare(elem, objs[j])>0) {
                    j--;
                }
            }
            // Found two refrences to be swapped
            if (i < j) {
                Object temp = objs[i] ;
                objs[i] = objs[j] ;
                objs[j] = temp ;
                // Move same element in obj2 also
                if (obj2 != null) {
                    temp = obj2[i] ;
                    obj2[i] = obj2[j] ;
                    obj2[j] = temp ;
                }
            }
            // Stepping past the swapped or equal pair avoids rescanning it. The loop ends once j
            // drops below i.
            if (i <= j) {
                i++;
                j--;
            }
        } while (i <= j) ;

        // Recursively sort the lower element group
        if (left < j) {
            sort(objs, obj2, left, j,ascending, obj_cmp) ;
        }
        // Recursively sort the higher element group
        if (i<right) {
            sort(objs, obj2, i, right, ascending, obj_cmp) ;
        }
    }
}
