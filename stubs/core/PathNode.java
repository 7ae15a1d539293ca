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
            for (float param : node.params) {
                data.append(' ').append(param);
            }
        }
        if (data.length() > 0) {
            path.addPath(PathParser.createPathFromPathData(data.toString()));
        }
    }
}
