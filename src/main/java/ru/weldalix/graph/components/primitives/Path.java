/*
 * Holds a polyline as a path string made of an "M x y" start followed by " L x y" segments, and
 * converts between that string and coordinate pairs. The fromArray and updateInstanceByVA methods
 * write the string from numbers. The asVerticesArray, getA and getZ methods parse it back.
 * getCenter depends on getA and getZ, so it only sees the two ends, rounded to whole units, and
 * not the points between them.
 */
package ru.weldalix.graph.components.primitives;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Path extends Primitive
{
    public List<Double[]> asVerticesArray()
    {
        List<Double[]> result = new ArrayList<>();
        // Splitting on spaces, commas and the letters M, L, m and l removes the command letters,
        // and the remaining tokens are read two at a time as x and y, so the path must hold an
        // even number of numeric tokens.
        List<String> split = Arrays.asList(StringUtils.split(path, " ,MLml"));
        for (Iterator<String> iterator = split.iterator(); iterator.hasNext();)
            result.add(new Double[] { Double.parseDouble(iterator.next()), Double.parseDouble(iterator.next()) });
        return result;
    }

    public void updateInstanceByVA(List<Double[]> coords)
    {
        StringBuilder sb = new StringBuilder();

        int i = 0;

        for (Double[] vert : coords)
        {
            double x = vert[0];
            double y = vert[1];

            // The first vertex opens with M and each later one adds an L segment, so an empty list
            // leaves an empty path.
            if (i++ == 0)
                sb.append("M").append(x).append(" ").append(y);
            else
                sb.append(" L").append(x).append(" ").append(y);
        }
        path = sb.toString();
    }

    public static Path fromArray(double[] coords)
    {
        StringBuilder sb = new StringBuilder();

        // The array must hold x,y pairs, because an odd length fails when coords[i + 1] is read.
        for (int i = 0; i < coords.length; i += 2)
        {
            double x = coords[i];
            double y = coords[i + 1];

            if (i == 0)
                sb.append("M").append(x).append(" ").append(y);
            else
                sb.append(" L").append(x).append(" ").append(y);
        }

        return new Path(sb.toString());
    }

    private String path;

    public Path(String path)
    {
        this.path = path;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    @Override
    public Point getCenter()
    {
        // Example: A=(10,21) and Z=(30,40) give the center (20, 30.5), because the halving is done
        // in double.
        Point endA = getA();
        Point endZ = getZ();
        return new Point((endA.x + endZ.x) / 2, (endA.y + endZ.y) / 2);
    }

    public Point getA()
    {
        // This parse depends on the exact layout written by this class: it drops the leading M and
        // splits on " L". For "M10.4 20.6 L30 40" it returns (10,21).
        String[] coords = path.substring(1).split(" L");
        double x = Double.valueOf(coords[0].split(" ")[0]);
        double y = Double.valueOf(coords[0].split(" ")[1]);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public Point getZ()
    {
        String[] coords = path.substring(1).split(" L");
        double x = Double.valueOf(coords[coords.length - 1].split(" ")[0]);
        double y = Double.valueOf(coords[coords.length - 1].split(" ")[1]);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }
}
