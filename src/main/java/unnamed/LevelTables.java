/*
 * Ten-entry tables, indexed by level 0 to 9 and read in parallel, plus maxBlockSize, which
 * Math.min fixes at 0xFFFB.
 */
package unnamed;

public interface LevelTables {
    public static final int maxBlockSize = Math.min(0xFFFF, 0xFFFB);
    public static final int[] goodLength = {0, 4, 4, 4, 4, 8, 8, 8, 32, 32};
    public static final int[] maxLazy = {0, 4, 5, 6, 4, 16, 16, 32, 128, 258};
    public static final int[] niceLength = {0, 8, 16, 32, 16, 32, 128, 128, 258, 258};
    public static final int[] maxChain = {0, 4, 8, 32, 16, 32, 128, 256, 1024, 4096};
    public static final int[] deflateFunction = {0, 1, 1, 1, 1, 2, 2, 2, 2, 2};
}
