package net.syrovel;

public abstract class IndexUtil {
    // References are one-based, indices are zero-based
    public static int toZeroBased(int oneBasedIndex) {
        if (oneBasedIndex == 0) {
            // Zero is not a valid one-based index. "throw null" raises a NullPointerException.
            throw null;
        }
        return oneBasedIndex - 1;
    }
}
