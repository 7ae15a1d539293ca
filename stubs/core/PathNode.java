// Stand-in for AndroidX core PathParser.PathDataNode.
package core;

import android.graphics.Path;
import android.util.PathParser;

public final class PathNode {
    /** The command letter, e.g. 'M' or 'c'. */
    public char type;
    public float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathNode(PathNode source) {
        this.type = source.type;
        this.params = source.params.clone();
    }

    /** Adds the nodes' commands to path, by handing their path-data string to the platform parser. */
    public static void toPath(PathNode[] nodes, Path path) {
        StringBuilder data = new StringBuilder();
        for (PathNode node : nodes) {
            data.append(node.type);
            for (int i = 0; i < node.params.length; i++) {
                // Pairs after a move's first are lines (SVG); the host's parser would move to each.
                if (i > 0 && i % 2 == 0 && (node.type == 'M' || node.type == 'm')) {
                    data.append(node.type == 'M' ? 'L' : 'l');
                }
                data.append(' ').append(node.params[i]);
            }
        }
        if (data.length() > 0) {
            path.addPath(PathParser.createPathFromPathData(data.toString()));
        }
    }
}
