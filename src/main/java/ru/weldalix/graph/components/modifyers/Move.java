package ru.weldalix.graph.components.modifyers;

/**
 * Сдвиг примитива на (dx, dy). Дочерним элементам не передается: сдвиги родителей учитываются
 * при расчете суммарного сдвига примитива.
 */
public class Move extends ModifyerBase
{
    private double dx;

    private double dy;

    /**
     * Offsets are stored as given, so zero and negative values are accepted, and with no setters a
     * move is fixed once built.
     */
    public Move(double dx, double dy)
    {
        super(false, false);
        this.dx = dx;
        this.dy = dy;
    }

    public double getDx()
    {
        return dx;
    }

    public double getDy()
    {
        return dy;
    }
}
