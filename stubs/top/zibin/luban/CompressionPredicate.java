// Stand-in for Luban's CompressionPredicate: true = compress this path.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
